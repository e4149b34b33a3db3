/*
 * Binds and reports focus exactly as ProductAdapter; only the layout differs.
 */
package bratero.henan.yfy.ui.adapter;

/**
 * 产品列表（半屏购买浮层）：与全屏列表相同，只是条目布局更小
 */
public class ProductAdapterHalf extends ProductAdapter {

    public ProductAdapterHalf(int layoutResId) {
        super(layoutResId);
    }
}
