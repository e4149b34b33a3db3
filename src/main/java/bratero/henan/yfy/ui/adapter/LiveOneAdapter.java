/*
 * First-level list of the live menu: one row per block. Focus changes redraw the row and post a
 * report to OneCallback.refresh, which goes out only if the row still has focus, its position is
 * not focusPos and the activity check passes. A click records the row and reports it straight
 * away, without those checks. focusPos is shared by both paths and by setFocus, so the owner can
 * mark a block as already reported.
 */
package bratero.henan.yfy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.LiveBeanNew;

import java.util.List;

/**
 * Adapter for the first-level list of the live menu (the blocks). The block of the playing channel
 * (isCheck) is drawn in the highlight colour, the block whose channels are shown (isFocuseCheck)
 * keeps a marker while focus is elsewhere. Focusing a new row reports it to OneCallback.
 */
public class LiveOneAdapter extends RecyclerView.Adapter<LiveOneAdapter.ViewHolder> {

    private Context mContext;
    private Activity mActivity;
    private List<LiveBeanNew.Data> list;
    private OneCallback callback;
    /**
     * The last position reported to refresh; focusing that row again does not report it again.
     */
    private int focusPos = -1;

    /**
     * mActivity is kept only to be passed to LiveTwoChannelAdapter.isDestroy before a posted
     * report goes out.
     */
    public LiveOneAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public void setOneCallback(OneCallback callback) {
        this.callback = callback;
    }

    public void setData(List<LiveBeanNew.Data> list) {
        this.list = list;
    }

    /**
     * Takes position as the row already reported, as when the owner moves to another block itself.
     */
    public void setFocus(int position) {
        this.focusPos = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_one, parent, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (list == null || position >= list.size()) {
            return;
        }
        LiveBeanNew.Data data = list.get(position);
        holder.nameView.setText(data.block_name);
        style(holder, position, holder.itemView.hasFocus());
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                style(holder, position, hasFocus);
                if (hasFocus && focusPos != position) {
                    // Reported after the key that moved focus is handled, and only if the row
                    // still has focus then: the owner may move focus on at once.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            // focusPos changes only when the report goes out, so with no callback
                            // set, or while isDestroy(mActivity) is true, a later focus on the
                            // same row is tried again.
                            if (v.hasFocus() && focusPos != position && list != null && position < list.size()
                                    && callback != null && !LiveTwoChannelAdapter.isDestroy(mActivity)) {
                                focusPos = position;
                                callback.refresh(position);
                            }
                        }
                    });
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click reports even when the row is already focusPos, so clicking a block again
                // always asks for a refresh.
                focusPos = position;
                if (callback != null) {
                    callback.refresh(position);
                }
            }
        });
    }

    private void style(ViewHolder holder, int position, boolean hasFocus) {
        if (list == null || position >= list.size()) {
            return;
        }
        LiveBeanNew.Data data = list.get(position);
        holder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon
                : data.isFocuseCheck ? R.color.live_checked : R.color.transparent);
        holder.nameView.setTextColor(mContext.getResources().getColor(data.isCheck && !hasFocus ? R.color.color_FAAC7F : R.color.white));
        // INVISIBLE rather than GONE keeps the arrow's space, so the name does not move when the
        // arrow shows or hides.
        holder.arrowView.setVisibility(data.isFocuseCheck || hasFocus ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        TextView nameView;
        ImageView arrowView;

        ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlLiveItem);
            nameView = view.findViewById(R.id.tvName);
            arrowView = view.findViewById(R.id.ivFocusArrow);
        }
    }

    public interface OneCallback {
        void refresh(int position);
    }
}
