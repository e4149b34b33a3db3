/*
 * Binds products as name and price rows through BaseQuickAdapter and reports to ProductCallback
 * each time focus moves to a new product. lastone holds the reported position, and an
 * AdapterDataObserver sets it back to 0 on every full data change. Price text comes from
 * sale_price through exact decimal division by 100.
 */
package bratero.henan.yfy.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.ProductBean;

/**
 * 产品列表（全屏购买浮层）
 */
public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    private ProductCallback callback;
    /**
     * Position of the focused product. The host creates the order for the first product when the
     * list is filled, so it restarts at 0 with every data change and focusing that row asks for
     * no new order.
     */
    public int lastone = 0;

    public ProductAdapter(int layoutResId) {
        super(layoutResId);
        // Only onChanged is overridden, so item range notifications leave lastone as it is.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                lastone = 0;
            }
        });
    }

    public void setProductAdapterCallback(ProductCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ProductBean product) {
        holder.setText(R.id.tvProductName, product.name);
        // sale_price is in hundredths, so 1990 shows as ¥19.9.
        holder.setText(R.id.tvProductPrice, "¥" + new BigDecimal(product.sale_price).divide(new BigDecimal(100)).toPlainString());
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The position is read when focus arrives rather than at bind time, so it follows
                // moves in the list, while product is the one bound in this convert call.
                int position = holder.getAdapterPosition();
                // A detached or rebinding holder reports a negative position and is ignored.
                if (hasFocus && position >= 0 && position != lastone) {
                    lastone = position;
                    if (callback != null) {
                        callback.refresh(product.id, product.name);
                    }
                }
            }
        });
    }

    public interface ProductCallback {
        /**
         * Receives the id and the name of the product that gained focus.
         */
        void refresh(String id, String name);
    }
}
