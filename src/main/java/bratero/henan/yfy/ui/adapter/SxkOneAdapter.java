/*
 * Shows category names as a focusable list in which focus or a click tells the caller, through
 * SxkOneCallback.refresh, which category to load. Checked entries are drawn in the FAAC7F colour,
 * while a focused entry gets the bg_sxk_classify background and white text. otherPos remembers the
 * position last reported by focus, so focus returning to that entry doesn't refresh again. The
 * caller can reset otherPos with setotherPos, and clicks always report.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.SearchColumnsBean;

import java.util.ArrayList;
import java.util.List;

public class SxkOneAdapter extends RecyclerView.Adapter<SxkOneAdapter.ViewHolder> {

    private List<SearchColumnsBean.Data> list = new ArrayList<>();
    private Context mContext;
    private int foucusPos = 0;
    /**
     * Position last passed to refresh from a focus change; it starts at 0, so focus first landing
     * on item 0 does not call refresh.
     */
    private int otherPos = 0;

    private SxkOneCallback callback;

    public interface SxkOneCallback {
        void refresh(int position);
    }

    public void setSxkOneCallback(SxkOneCallback callback) {

        this.callback = callback;
    }

    public SxkOneAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Syncs otherPos from outside. If it is set to 3, focus arriving on item 3 is ignored, while
     * focus on item 4 calls refresh(4) and makes 4 the new otherPos.
     */
    public void setotherPos(int position) {
        this.otherPos = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sxk_classify, viewGroup, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        viewHolder.dateText.setText(list.get(position).name);

        if (position < list.size()) {

            viewHolder.dateText.setText(list.get(position).name);
            viewHolder.dateText.setTextColor(mContext.getResources().getColor(list.get(position).isCheck ? R.color.color_FAAC7F : R.color.white));

            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {

                    // The highlight background is shown only while the item has focus.
                    viewHolder.itemLayout.setBackgroundResource(hasFocus ? R.drawable.bg_sxk_classify : R.color.transparent);

                    if (hasFocus) {
                        viewHolder.dateText.setSelected(true);
                        viewHolder.dateText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        viewHolder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        viewHolder.dateText.setEllipsize(TextUtils.TruncateAt.END);

                        // When focus leaves, the text returns to FAAC7F only for a checked entry,
                        // matching the colour chosen at bind time.
                        if (list != null && position < list.size() && list.get(position).isCheck) {
                            viewHolder.dateText.setTextColor(mContext.getResources().getColor(R.color.color_FAAC7F));
                        } else {
                            viewHolder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    }

                    // otherPos and foucusPos are both updated before refresh is called; the
                    // callback must be set before any item gains focus.
                    if (otherPos != position && hasFocus) {
                        otherPos = position;
                        foucusPos = position;
                        callback.refresh(position);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks skip the otherPos check, so clicking the item that already has focus
                    // still calls refresh.
                    foucusPos = position;
                    callback.refresh(position);
                }
            });
        }
    }

    /**
     * Replaces the reference without notifying; getItemCount reads the size directly, so the list
     * must be non-null.
     */
    public void setData(List<SearchColumnsBean.Data> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tvDate);
            itemLayout = view.findViewById(R.id.llItemOne);
        }
    }
}
