package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.LiveBeanNew;

import java.util.List;

/**
 * Adapter for the third-level list of the live menu: the channels of one group of a three-level
 * block. A click reports the row and the channel number (programIndex) to DateCallback.
 */
public class LiveThreeAdapter extends RecyclerView.Adapter<LiveThreeAdapter.ViewHolder> {

    private Context mContext;
    private List<LiveBeanNew.Contents> list;
    private DateCallback callback;
    /**
     * The row that had focus last; -1 until a row is focused.
     */
    private int focPos = -1;
    /**
     * The row that has focus now; -1 while none has.
     */
    private int upPos = -1;

    public LiveThreeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setProgramCallback(DateCallback callback) {
        this.callback = callback;
    }

    public void setData(List<LiveBeanNew.Contents> list) {
        this.list = list;
    }

    public int getFocPos() {
        return focPos;
    }

    public void setFocPos(int focPos) {
        this.focPos = focPos;
    }

    public int getUpPos() {
        return upPos;
    }

    private LiveBeanNew.Contents focused() {
        return list != null && focPos >= 0 && focPos < list.size() ? list.get(focPos) : null;
    }

    /**
     * The element_id of the focused channel, or null.
     */
    public String getFocusPos() {
        return focused() == null ? null : focused().element_id;
    }

    /**
     * The block of the focused channel.
     */
    public int getOneIndex() {
        return focused() == null ? 0 : focused().oneIndex;
    }

    /**
     * The group of the focused channel.
     */
    public int getTwoIndex() {
        return focused() == null ? 0 : focused().twoIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_two, parent, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (list == null || position >= list.size()) {
            return;
        }
        LiveBeanNew.Contents item = list.get(position);
        holder.numberView.setText(String.format("%03d", item.programIndex));
        holder.nameView.setText(item.element_name);
        holder.programView.setText(item.program_name == null ? "" : item.program_name);
        style(holder, position, holder.itemView.hasFocus());
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focPos = position;
                    upPos = position;
                } else if (upPos == position) {
                    upPos = -1;
                }
                holder.nameView.setSelected(hasFocus);
                holder.nameView.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                style(holder, position, hasFocus);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && list != null && position < list.size()) {
                    callback.changeUrl(position, list.get(position).programIndex);
                }
            }
        });
    }

    private void style(ViewHolder holder, int position, boolean hasFocus) {
        if (list == null || position >= list.size()) {
            return;
        }
        LiveBeanNew.Contents item = list.get(position);
        holder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon
                : item.focusCheck ? R.color.live_checked : R.color.transparent);
        int color = mContext.getResources().getColor(item.isCheck && !hasFocus ? R.color.color_FAAC7F : R.color.white);
        holder.numberView.setTextColor(color);
        holder.nameView.setTextColor(color);
        holder.programView.setTextColor(color);
        holder.playingView.setVisibility(item.isCheck ? View.VISIBLE : View.GONE);
        holder.playingView.setImageResource(hasFocus ? R.drawable.playing_focuse : R.drawable.playing);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        TextView numberView;
        TextView nameView;
        TextView programView;
        ImageView playingView;

        ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlLiveItem);
            numberView = view.findViewById(R.id.tvNumber);
            nameView = view.findViewById(R.id.tvName);
            programView = view.findViewById(R.id.tvProgram);
            playingView = view.findViewById(R.id.ivPlaying);
        }
    }

    /**
     * index is the row and position the channel number (1-based, into the flat channel list).
     */
    public interface DateCallback {
        void changeUrl(int index, int position);
    }
}
