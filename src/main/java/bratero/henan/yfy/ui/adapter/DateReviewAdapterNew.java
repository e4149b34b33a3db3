/*
 * Fills the review panel's date column and reports a date when it gains focus. Each focus change
 * redraws the row at once and posts the report, which goes out only if the row still has focus
 * when the runnable runs and it differs from focusPos. focusPos then becomes that date, and the
 * owner can also set it through setFoucus so that a date it loaded itself is not reported again.
 * Rows have no click listener, so only focus drives DateCallback.refreshRight. setData does not
 * notify the RecyclerView.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.model.live.ReviewDateBean;

import java.util.List;

/**
 * Adapter for the date column of the review panel. Focusing a new date reports it to
 * DateCallback.refreshRight, which fills the program column.
 */
public class DateReviewAdapterNew extends RecyclerView.Adapter<DateReviewAdapterNew.ViewHolder> {

    private Context mContext;
    private List<ReviewDateBean> list;
    private DateCallback callback;
    /**
     * The date reported last. Focusing it again is not reported again.
     */
    private int focusPos = -1;

    public DateReviewAdapterNew(Context mContext) {
        this.mContext = mContext;
    }

    public void setDateCallback(DateCallback callback) {
        this.callback = callback;
    }

    public void setData(List<ReviewDateBean> list) {
        this.list = list;
    }

    /**
     * Takes position as the date already shown, as after the owner loads a channel's dates.
     */
    public void setFoucus(int position) {
        this.focusPos = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_date_review, parent, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A position past the end of the list leaves the row as it was bound before.
        if (list == null || position >= list.size()) {
            return;
        }
        holder.dateView.setText(list.get(position).name);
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
                            // The bounds are checked again because the list can be replaced
                            // between the post and the run.
                            if (v.hasFocus() && focusPos != position && list != null && position < list.size()) {
                                focusPos = position;
                                if (callback != null) {
                                    callback.refreshRight(position);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void style(ViewHolder holder, int position, boolean hasFocus) {
        if (list == null || position >= list.size()) {
            return;
        }
        ReviewDateBean bean = list.get(position);
        // An unfocused date shows live_checked when isFocuseCheck is set, and its text takes the
        // highlight colour when isCheck is set; a focused date is always bg_live_icon with white
        // text.
        holder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon
                : bean.isFocuseCheck ? R.color.live_checked : R.color.transparent);
        holder.dateView.setTextColor(mContext.getResources().getColor(bean.isCheck && !hasFocus ? R.color.color_FAAC7F : R.color.white));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        TextView dateView;

        ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlLiveItem);
            dateView = view.findViewById(R.id.tvDate);
        }
    }

    public interface DateCallback {
        void refreshRight(int position);
    }
}
