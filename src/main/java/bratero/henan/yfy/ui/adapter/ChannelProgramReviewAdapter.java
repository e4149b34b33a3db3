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
 * Adapter for the channel column of the review panel. Focusing a new row reports it and its group
 * (twoIndex) to ChannelCallback.refreshRight; a click asks for the channel to be played live.
 */
public class ChannelProgramReviewAdapter extends RecyclerView.Adapter<ChannelProgramReviewAdapter.ViewHolder> {

    private Context mContext;
    private List<LiveBeanNew.Contents> list;
    private ChannelCallback callback;
    /**
     * The row that had focus last. Focusing it again is not reported again.
     */
    private int focPos = 0;

    public ChannelProgramReviewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setChannelCallback(ChannelCallback callback) {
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
        holder.programView.setVisibility(View.GONE);
        style(holder, position, holder.itemView.hasFocus());
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                holder.nameView.setSelected(hasFocus);
                holder.nameView.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                style(holder, position, hasFocus);
                if (hasFocus && focPos != position) {
                    // Reported after the key that moved focus is handled, and only if the row
                    // still has focus then: the owner may move focus on at once.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            if (v.hasFocus() && focPos != position && list != null && position < list.size()) {
                                focPos = position;
                                if (callback != null) {
                                    callback.refreshRight(position, list.get(position).twoIndex);
                                }
                            }
                        }
                    });
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && list != null && position < list.size()) {
                    callback.playLive(position, list.get(position).twoIndex, list.get(position).programIndex);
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
     * refreshRight: position is the row, groupPos its group (twoIndex). playLive: position is the
     * row, position0 its group and position2 its channel number (programIndex).
     */
    public interface ChannelCallback {
        void refreshRight(int position, int groupPos);

        void playLive(int position, int position0, int position2);
    }
}
