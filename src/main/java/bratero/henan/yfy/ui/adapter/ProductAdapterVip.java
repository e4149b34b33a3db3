/*
 * Binds and reports focus exactly as ProductAdapter; only the layout differs.
 */
package bratero.henan.yfy.ui.adapter;

/**
 * 会员产品列表（VIP购买页与直播VIP浮层）：与全屏列表相同，条目布局各自不同
 */
public class ProductAdapterVip extends ProductAdapter {

    public ProductAdapterVip(int layoutResId) {
        super(layoutResId);
    }
}
