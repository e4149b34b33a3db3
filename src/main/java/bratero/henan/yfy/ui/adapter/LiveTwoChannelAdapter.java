/*
 * Binds a list of LiveBeanNew.Contents channel entries into focusable RecyclerView rows for D-pad
 * navigation. Each entry's isCheck flag sets the colour of its name and the choice of arrow icon,
 * and its focusCheck flag decides whether the arrow shows. When focus reaches a position different
 * from otherPos, the row is restyled, otherPos is updated and OneCallback.refresh is called; a
 * click calls refresh every time. setData and setOneCallback must both run before rows are bound
 * or focused, because binding reads the list and both listeners call the callback. setData only
 * stores the list reference, so the caller notifies the adapter to redraw.
 */
package bratero.henan.yfy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.util.GlideUtils;

import java.util.List;

public class LiveTwoChannelAdapter extends RecyclerView.Adapter<LiveTwoChannelAdapter.ViewHolder> {

    private Context mContext;
    private List<LiveBeanNew.Contents> list;
    private OneCallback callback;
    /**
     * Position that last triggered refresh through focus. The value -1 means none yet, so the
     * first focused row, including row 0, triggers it. It is public so the owner can read or reset
     * it.
     */
    public int otherPos = -1;
    /**
     * Checked by isDestroy before each image load in the focus listener, so no load starts once
     * this activity is finishing or destroyed.
     */
    private Activity mActivity;

    public LiveTwoChannelAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public void setOneCallback(OneCallback callback) {
        this.callback = callback;
    }

    public void setData(List<LiveBeanNew.Contents> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public LiveTwoChannelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_two_channel, parent, false);
        // Rows must be focusable for D-pad focus to land on them; the focus listener below depends
        // on it.
        view.setFocusable(true);
        return new LiveTwoChannelAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (position < list.size()) {
            holder.dateView.setText(list.get(position).element_name);
            holder.dateView.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));
            holder.focusArrow.setVisibility(list.get(position).focusCheck ? View.VISIBLE : View.INVISIBLE);
            // The icon drawable follows isCheck, while its visibility above follows focusCheck, so
            // the two flags are independent.
            GlideUtils.loadLocalImage(list.get(position).isCheck ? R.drawable.ic_one_focus : R.drawable.ic_one_normal,
                    mContext, holder.focusArrow);
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    holder.channelItem.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon : R.color.transparent);
                    if (hasFocus) {
                        holder.dateView.setTextColor(mContext.getResources().getColor(R.color.white));
                        // A MARQUEE ellipsize scrolls only while the TextView is selected or
                        // focused, so selecting it lets long names scroll. Losing focus switches
                        // back to END truncation.
                        holder.dateView.setSelected(true);
                        holder.dateView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        if (!isDestroy(mActivity)) {
                            GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.focusArrow);
                        }
                    } else {
                        holder.dateView.setEllipsize(TextUtils.TruncateAt.END);
                        // The listener keeps the position from bind time, so the list may have
                        // been replaced or shortened by the time focus leaves. In that case the
                        // row falls back to the unchecked white style instead of reading a stale
                        // index.
                        if (list == null || position >= list.size()) {
                            holder.dateView.setTextColor(mContext.getResources().getColor(R.color.white));
                            if (!isDestroy(mActivity)) {
                                GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.focusArrow);
                            }
                        } else if (list.get(position).isCheck) {
                            holder.dateView.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                            if (!isDestroy(mActivity)) {
                                GlideUtils.loadLocalImage(R.drawable.ic_one_focus, mContext, holder.focusArrow);
                            }
                        } else {
                            holder.dateView.setTextColor(mContext.getResources().getColor(R.color.white));
                            if (!isDestroy(mActivity)) {
                                GlideUtils.loadLocalImage(R.drawable.ic_one_normal, mContext, holder.focusArrow);
                            }
                        }
                    }

                    // Example: with otherPos at -1, focus reaching row 2 sets otherPos to 2 and
                    // calls refresh(2). Moving focus away and back to row 2 calls nothing, while
                    // focusing row 3 calls refresh(3).
                    if (otherPos != position && hasFocus && position < list.size()) {
                        otherPos = position;
                        callback.refresh(position);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks skip the otherPos check, so clicking the already focused row still
                    // calls refresh with its position.
                    callback.refresh(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no row is bound before setData.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;

        ImageView focusArrow;

        RelativeLayout channelItem;

        ViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.tvDate);
            focusArrow = view.findViewById(R.id.ivFocusArrow);
            channelItem = view.findViewById(R.id.rlChannelItem);
        }
    }


    public interface OneCallback {
        void refresh(int position);
    }


    /**
     * Returns true when the activity is null, finishing or destroyed. isDestroyed exists only from
     * API 17 (JELLY_BEAN_MR1), so on older versions only isFinishing is consulted.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }


}
