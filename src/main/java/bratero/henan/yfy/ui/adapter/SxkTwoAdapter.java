/*
 * Renders SxkDateBean entries as focusable date tiles. Each tile's text, color, background and
 * scale depend on the bean's isCheck and isFocuseCheck flags and on live focus. onBindViewHolder
 * sets the resting look and installs a focus listener that swaps between the focused and resting
 * looks. When focus lands on a position other than the last one reported, that position is stored
 * in otherPos and passed to the sxkDateCallback through refreshRight.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.SxkDateBean;
import bratero.henan.yfy.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SxkTwoAdapter extends RecyclerView.Adapter<SxkTwoAdapter.ViewHolder> {
    private Context mContext;
    private List<SxkDateBean> list = new ArrayList<>();
    private sxkDateCallback callback;
    /**
     * Last position passed to the callback; it starts at 0, so focusing position 0 first reports
     * nothing.
     */
    private int otherPos = 0;

    public SxkTwoAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxk_date, parent, false);
        // Items must be focusable so D-pad navigation reaches them and fires the focus listener
        // set in onBindViewHolder.
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A tile that is not focus-checked shows only the first character of date, so date must be
        // non-empty there; a focus-checked tile shows the full string.
        holder.tvDate.setText(list.get(position).isFocuseCheck ? list.get(position).date : list.get(position).date.substring(0, 1));
        // Color by (isCheck, isFocuseCheck): (true, true) and (false, true) give color_sxk_date,
        // (true, false) gives color_FFBE98, and (false, false) gives white.
        holder.tvDate.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? list.get(position).isFocuseCheck ? R.color.color_sxk_date : R.color.color_FFBE98 : list.get(position).isFocuseCheck ? R.color.color_sxk_date : R.color.white));
        holder.ivBackground.setImageDrawable(mContext.getResources().getDrawable(list.get(position).isCheck ? list.get(position).isFocuseCheck ? R.drawable.bg_sxk_date_checked : R.drawable.bg_sxk_date_checked_unfocuse : list.get(position).isFocuseCheck ? R.drawable.bg_sxk_date_focuse_unchecked : R.drawable.bg_sxk_date_unchecked));
        // Focus-checked tiles are bound already enlarged (text 1.1, background 1.6), which matches
        // the focused state, so they look selected without focus.
        if (list.get(position).isFocuseCheck) {
            ViewUtils.scaleView(holder.tvDate, 1.1f, true);
            ViewUtils.scaleView(holder.ivBackground, 1.6f, true);
        } else {
            ViewUtils.scaleView(holder.tvDate, 1.1f, false);
            ViewUtils.scaleView(holder.ivBackground, 1.0f, false);
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewUtils.scaleView(holder.tvDate, 1.1f, true);
                    ViewUtils.scaleView(holder.ivBackground, 1.6f, true);
                } else {
                    // On losing focus, a focus-checked tile keeps its enlarged size while other
                    // tiles shrink back to 1.0.
                    if (list.get(position).isFocuseCheck) {
                        ViewUtils.scaleView(holder.tvDate, 1.1f, true);
                        ViewUtils.scaleView(holder.ivBackground, 1.6f, true);
                    } else {
                        ViewUtils.scaleView(holder.tvDate, 1.0f, false);
                        ViewUtils.scaleView(holder.ivBackground, 1.0f, false);
                    }

                }

                holder.tvDate.setText(hasFocus ? list.get(position).date : list.get(position).isFocuseCheck ? list.get(position).date : list.get(position).date.substring(0, 1));
                // While focused the text is white; otherwise a checked tile shows color_sxk_date
                // here, even when it is not focus-checked and was bound with color_FFBE98.
                holder.tvDate.setTextColor(mContext.getResources().getColor(hasFocus ? R.color.white : list.get(position).isCheck ? R.color.color_sxk_date : list.get(position).isFocuseCheck ? R.color.color_sxk_date : R.color.white));
                holder.ivBackground.setImageDrawable(mContext.getResources().getDrawable(hasFocus ? R.drawable.bg_sxk_date_focuse : list.get(position).isCheck ? list.get(position).isFocuseCheck ? R.drawable.bg_sxk_date_checked : R.drawable.bg_sxk_date_checked_unfocuse : list.get(position).isFocuseCheck ? R.drawable.bg_sxk_date_focuse_unchecked : R.drawable.bg_sxk_date_unchecked));
                // Example: when focus moves from 0 to 2, refreshRight(2) fires and otherPos
                // becomes 2; if focus leaves 2 and returns, nothing fires. The callback must be
                // set before this point.
                if (otherPos != position && hasFocus) {
                    otherPos = position;
                    callback.refreshRight(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setSxkDateCallback(final sxkDateCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the caller's list by reference and triggers no refresh, so the caller must notify the
     * adapter afterwards.
     */
    public void setData(List<SxkDateBean> dateBeans) {
        list = dateBeans;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        ImageView ivBackground;

        ViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvSxkDate);
            ivBackground = view.findViewById(R.id.ivSxkDateBg);
        }
    }

    public interface sxkDateCallback {
        void refreshRight(int position);
    }
}
