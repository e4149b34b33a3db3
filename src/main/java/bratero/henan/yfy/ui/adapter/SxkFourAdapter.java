/*
 * Binds search-result programs into focusable poster cards. Each card shows a poster loaded
 * through GlideUtils, the program and channel names, a playing marker from isCheck, and either a
 * heat score or a Live/Review/advance tag image. Focus changes restyle the card and record the
 * focused position, which the caller reads through getFocPos. A click reports the position, and
 * whether the item is an advance entry, to the SxkProgrameCallback set through setSxkFourCallback.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.SearchProgramesBean;
import bratero.henan.yfy.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SxkFourAdapter extends RecyclerView.Adapter<SxkFourAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setData; getItemCount reads the size without a null
     * check, so setData needs a non-null list.
     */
    private List<SearchProgramesBean.Data> list = new ArrayList<>();
    private Context mContext;
    /**
     * Last position that gained focus; it stays 0 until a card is focused and is not reset by
     * setData.
     */
    private int foucusPos = 0;

    private SxkProgrameCallback callback;

    public void setSxkFourCallback(SxkProgrameCallback callback) {
        this.callback = callback;
    }

    public SxkFourAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<SearchProgramesBean.Data> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxk_program, viewGroup, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        GlideUtils.loadImage(list.get(position).poster, mContext, viewHolder.imgView, R.drawable.bg_loading_type_one);

        // A heat_primeval of "0" hides the score and shows the tag for the stamp, where Live,
        // Review and advance each map to their own icon and any other stamp hides the tag. Any
        // other heat value is shown as the score, with no tag.
        if ("0".equals(list.get(position).heat_primeval)) {
            viewHolder.scoreLayout.setVisibility(View.GONE);

            if ("Live".equals(list.get(position).stamp)) {
                GlideUtils.loadLocalImage(R.drawable.icon_sxk_live, mContext, viewHolder.tagImage);
                viewHolder.tagImage.setVisibility(View.VISIBLE);
            } else if ("Review".equals(list.get(position).stamp)) {
                GlideUtils.loadLocalImage(R.drawable.icon_sxk_review, mContext, viewHolder.tagImage);
                viewHolder.tagImage.setVisibility(View.VISIBLE);
            } else if ("advance".equals(list.get(position).stamp)) {
                GlideUtils.loadLocalImage(R.drawable.icon_sxk_herald, mContext, viewHolder.tagImage);
                viewHolder.tagImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagImage.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tagImage.setVisibility(View.GONE);
            viewHolder.scoreLayout.setVisibility(View.VISIBLE);
            viewHolder.scoreText.setText(list.get(position).heat_primeval);
        }

        viewHolder.programText.setText(list.get(position).program_name);
        viewHolder.channelNameText.setText(list.get(position).name);
        // INVISIBLE rather than GONE keeps the marker's space, so the card layout doesn't shift
        // between playing and idle items.
        viewHolder.playingImage.setVisibility(list.get(position).isCheck ? View.VISIBLE : View.INVISIBLE);

        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The position is captured at bind time; rebinding replaces this listener with one
                // for the new position.
                if (hasFocus) {
                    Log.e("111", "onFocusChange: " + position);
                    foucusPos = position;
                    viewHolder.programText.setSelected(true);
                    viewHolder.programText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    viewHolder.programText.setEllipsize(TextUtils.TruncateAt.END);
                }
                // Focus shows bgView and switches the bottom bar from the CC151414 colour to
                // 4F90E8.
                viewHolder.bgView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

                viewHolder.bottomLayout.setBackgroundColor(mContext.getResources().getColor(hasFocus ? R.color.color_4F90E8 : R.color.color_CC151414));
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAdvance is true only for the stamp "advance"; the callback is used without a
                // null check, so it must be set before a click.
                callback.click(position, "advance".equals(list.get(position).stamp) ? true : false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View bgView;
        ImageView imgView;
        TextView programText;
        ImageView tagImage;
        TextView channelNameText;
        RelativeLayout bottomLayout;
        ImageView playingImage;
        TextView scoreText;
        RelativeLayout scoreLayout;

        ViewHolder(View view) {
            super(view);
            bgView = view.findViewById(R.id.bgView);
            imgView = view.findViewById(R.id.img);
            programText = view.findViewById(R.id.tvProgram);
            tagImage = view.findViewById(R.id.ivTag);
            channelNameText = view.findViewById(R.id.channelName);
            bottomLayout = view.findViewById(R.id.rlBottom);
            playingImage = view.findViewById(R.id.ivPlaying);
            scoreText = view.findViewById(R.id.tvScore);
            scoreLayout = view.findViewById(R.id.rlScore);
        }
    }

    public interface SxkProgrameCallback {
        void click(int position, boolean isAdvance);

        void refresh(int position);
    }

    /**
     * Returns the position last recorded by the focus listener.
     */
    public int getFocPos() {
        return foucusPos;
    }
}
