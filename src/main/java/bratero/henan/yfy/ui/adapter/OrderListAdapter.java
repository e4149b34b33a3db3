/*
 * RecyclerView adapter for a list of orders that loads page by page and is navigated by focus.
 * Each row shows the order number, category/product, the price divided by 100 and a date range.
 * Rows with pay_type 2 or 3 also show a state label and report their product_id through
 * PageCallback when clicked. When the row two before the end of the loaded pages gains focus, the
 * callback is asked for the next page; the host then calls addMoreData, and afterwards that row
 * takes focus again. setData must be called before addMoreData, and a PageCallback must be set
 * before any row can gain focus or be clicked.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.model.order.Order;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private List<Order> data;
    private Context mContext;
    private PageCallback callback;
    /**
     * Position of the row that made the last page request; 0 means none, so a row at position 0
     * never gets its focus restored.
     */
    private int pos = 0;
    /**
     * Number of pages loaded so far; together with mPageSize it decides which row triggers paging.
     */
    private int mPage;
    private int mPageSize;

    public OrderListAdapter(Context context, int page, int pageSize) {
        this.mContext = context;
        mPage = page;
        mPageSize = pageSize;
    }

    public void setPageCallback(PageCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so no parent applies the layout_* attributes of the
        // XML root.
        View view = View.inflate(mContext, R.layout.item_order, null);
        view.setFocusable(true);
        return new OrderListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // INVISIBLE rather than GONE keeps the row layout the same for orders that have no state
        // label.
        if(data.get(position).pay_type == 2 || data.get(position).pay_type == 3){
            holder.tv_order_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_order_state.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is guarded by the same pay_type test, so only orders showing the state
                // label are reported.
                if(data.get(position).pay_type == 2 || data.get(position).pay_type == 3){
                    callback.showProduct(data.get(position).product_id);
                }
            }
        });

        holder.tv_order_number.setText(data.get(position).order_no);
        holder.tv_order_name.setText(data.get(position).category_name + "/" + data.get(position).product_name);
        // For example, a deal_price of 1990 shows as 19.9; dividing by 100 always terminates, so
        // divide needs no rounding mode.
        BigDecimal b1 = new BigDecimal(data.get(position).deal_price);
        holder.tv_order_price.setText(String.valueOf(b1.divide(new BigDecimal(100))));

        if(data.get(position).subscribe_time != null && data.get(position).expire_time != null) {
            // Only the first ten characters of each time are kept, with dashes turned into
            // slashes, so a yyyy-MM-dd value shows as yyyy/MM/dd. If either time is null the text
            // is left as it was.
            holder.tv_order_pay_time.setText(data.get(position).subscribe_time.substring(0, 10).replace("-", "/") + " - " + data.get(position).expire_time.substring(0, 10).replace("-", "/"));
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    // Tells the host whether the focused row is the last one loaded.
                    if (position == data.size()-1){
                        callback.scrollToLastOne(true);
                    } else {
                        callback.scrollToLastOne(false);
                    }
                    view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_live_icon));
                    holder.tv_order_number.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    holder.tv_order_name.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    holder.tv_order_price.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    holder.tv_order_pay_time.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    // With mPageSize 10 and mPage 1, the request fires when position 8 gains
                    // focus; mPage then becomes 2, so the next request fires at position 18.
                    if(position == mPageSize * mPage - 2){
                        pos = position;
                        callback.nextPage();
                        mPage++;
                    }
                } else {
                    holder.tv_order_number.setTextColor(mContext.getResources().getColor(R.color.color_61626e));
                    holder.tv_order_name.setTextColor(mContext.getResources().getColor(R.color.color_61626e));
                    holder.tv_order_price.setTextColor(mContext.getResources().getColor(R.color.color_61626e));
                    holder.tv_order_pay_time.setTextColor(mContext.getResources().getColor(R.color.color_61626e));
                    view.setBackgroundResource(R.color.transparent);
                }
            }
        });
        // addMoreData rebinds every row, and at that point the row that requested the page asks
        // for focus again so the cursor stays where it was.
        if(pos != 0 && position == pos){
            holder.ll_order_item.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<Order> d) {
        this.data = d;
        // A new list starts paging again from page 1.
        mPage = 1;
    }

    public void addMoreData(List<Order> news) {
        data.addAll(news);
        // A full refresh rebinds the remembered row, which lets the focus restore above run.
        notifyDataSetChanged();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device time zone and returns Unix seconds with the
     * milliseconds dropped; unparseable text returns 0.
     */
    public static long dateToTimestamp(String dataStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(dataStr);
            long l = d.getTime();
            return l / 1000;
        } catch (ParseException e) {
            return 0L;
        }
    }

    public interface PageCallback {
        void nextPage();

        void showProduct(String product_id);

        /**
         * Receives true when the last loaded row gains focus and false for any other row.
         */
        void scrollToLastOne(boolean scrollToLast);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_order_number;
        private TextView tv_order_name;
        private TextView tv_order_price;
        private TextView tv_order_pay_time;
        private TextView tv_order_state;
        private LinearLayout ll_order_item;

        ViewHolder(View itemView) {
            super(itemView);
            tv_order_number = (TextView) itemView.findViewById(R.id.order_number);
            tv_order_name = (TextView) itemView.findViewById(R.id.order_name);
            tv_order_price = (TextView) itemView.findViewById(R.id.order_price);
            tv_order_pay_time = (TextView) itemView.findViewById(R.id.order_pay_time);
            tv_order_state = (TextView) itemView.findViewById(R.id.order_state);
            ll_order_item = (LinearLayout)itemView.findViewById(R.id.ll_order_item);
        }
    }


}
