/*
 * Order list that loads page by page as focus moves. Each row shows the order number,
 * category/product, the price divided by 100, and the start and end dates in separate views. When
 * the inner ll_order_item gains focus, it is highlighted and its position is recorded for
 * getFocus. If that position is two rows before the end of the loaded pages, the next page is
 * requested. Rows have no click action here, setData must come before addMoreData, and addMoreData
 * only appends, so the host has to notify the adapter itself.
 */
package bratero.henan.yfy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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

public class OrderListAdapterNew extends RecyclerView.Adapter<OrderListAdapterNew.ViewHolder> {

    private List<Order> data;
    private Context mContext;
    private PageCallback callback;
    private int pos = 0;
    /**
     * Number of pages loaded so far; setData does not reset it, so a new list keeps counting from
     * the old page.
     */
    private int mPage;
    private int mPageSize;
    /**
     * Position of the row that most recently gained focus; 0 until any row has.
     */
    private int focusPos = 0;

    public OrderListAdapterNew(Context context, int page, int pageSize) {
        this.mContext = context;
        mPage = page;
        mPageSize = pageSize;
    }

    public void setPageCallback(PageCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public OrderListAdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent without being attached, so the XML root keeps
        // its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_new,parent,false);
        view.setFocusable(true);
        return new OrderListAdapterNew.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_order_number.setText(data.get(position).order_no);
        holder.tv_order_name.setText(data.get(position).category_name + "/" + data.get(position).product_name);
        BigDecimal b1 = new BigDecimal(data.get(position).deal_price);
        // For example, a deal_price of 1990 shows as 19.9.
        holder.tv_order_price.setText(String.valueOf(b1.divide(new BigDecimal(100))));

        // Each date shows its first ten characters with dashes turned into slashes; a null time is
        // skipped, leaving whatever text the recycled view already had.
        if(data.get(position).subscribe_time != null) {
            holder.tv_order_pay_time.setText(data.get(position).subscribe_time.substring(0, 10).replace("-", "/"));
        }
        if(data.get(position).expire_time != null){
            holder.tv_order_end_time.setText(data.get(position).expire_time.substring(0, 10).replace("-", "/"));
        }
        holder.ll_order_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The highlight follows focus on the inner layout, not on the item view.
                holder.ll_order_item.setBackgroundResource(hasFocus ? R.drawable.bg_live_icon:R.color.transparent);
                if(hasFocus){
                    focusPos = position;
                    // With mPageSize 20 and mPage 1, the request fires at position 18, and at
                    // position 38 once mPage is 2.
                    if(position == mPageSize * mPage - 2){
                        pos = position;
                        callback.nextPage();
                        mPage++;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<Order> d) {
        this.data = d;
    }

    public void addMoreData(List<Order> news) {
        // This only appends; call a notify method afterwards for the new rows to appear.
        data.addAll(news);
    }

    /**
     * Returns the last row position that gained focus, or 0 if none has.
     */
    public int getFocus(){
        return focusPos;
    }

    /**
     * Same conversion: "yyyy-MM-dd HH:mm:ss" in the device time zone to Unix seconds, or 0 when
     * the text cannot be parsed.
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
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_order_number;
        private TextView tv_order_name;
        private TextView tv_order_price;
        private TextView tv_order_pay_time;
        private TextView tv_order_end_time;
        private LinearLayout ll_order_item;

        ViewHolder(View itemView) {
            super(itemView);
            tv_order_number = (TextView) itemView.findViewById(R.id.order_number);
            tv_order_name = (TextView) itemView.findViewById(R.id.order_name);
            tv_order_price = (TextView) itemView.findViewById(R.id.order_price);
            tv_order_pay_time = (TextView) itemView.findViewById(R.id.tvOrderPayTime);
            tv_order_end_time = (TextView) itemView.findViewById(R.id.tvOrderEndTime);
            ll_order_item = (LinearLayout)itemView.findViewById(R.id.ll_order_item);
        }
    }


}
