/*
 * Lists the available payment methods. The checked method shows its icon and its text scaled to
 * 1.60, and the icon's drawable switches between the focused and normal versions. When focus lands
 * on an unchecked method, its channel and position are recorded and PayWayCallback.refresh is
 * called with its id, whether iscycle is "1", and its position. getPayWayFocuseChannel and
 * getPayWayFocusePos return the last method that gained focus.
 */
package bratero.henan.yfy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.util.ViewUtils;

/**
 * 支付方式
 */
public class PayWayAdapter extends BaseQuickAdapter {
    private PayWayCallback callback;
    /**
     * Channel of the last method that gained focus; "" until any method has.
     */
    private String payWayFocuseChannel = "";
    private int payWayFocusePos = 0;

    protected  void convert(BaseViewHolder baseViewHolder, Object recommemdT){
        bindPayWay(baseViewHolder, (AllProductBeanNew.PayConfigBean) recommemdT);
    }

    public PayWayAdapter(int mainLayoutRes) {
        super(mainLayoutRes);
    }

    public void setPayWayAdapterCallback(PayWayCallback callback) {
        this.callback = callback;
    }

    public String getPayWayFocuseChannel() {
        return payWayFocuseChannel;
    }

    public int getPayWayFocusePos() {
        return payWayFocusePos;
    }

    protected void bindPayWay(final BaseViewHolder holder, final AllProductBeanNew.PayConfigBean payWay) {
        final TextView payWayText = holder.getView(R.id.tvPayWay);
        final ImageView payWayIcon = holder.getView(R.id.ivPayWay);

        payWayText.setText(payWay.name);
        if (payWay.checked) {
            payWayIcon.setVisibility(View.VISIBLE);
            ViewUtils.scaleView(payWayText, 1.60f, true);
            // If the item still has focus when it is rebound, it keeps the focused drawable.
            if (holder.itemView.hasFocus()) {
                holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_focuse));
            } else {
                holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_normal));
            }
        }else {
            payWayIcon.setVisibility(View.INVISIBLE);
            ViewUtils.scaleView(payWayText, false);
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // getAdapterPosition returns -1 for a holder that is no longer bound, so a focus
                // event on such a holder goes to the unfocused branch.
                if (hasFocus && holder.getAdapterPosition() >= 0) {
                    payWayFocuseChannel = payWay.channel;
                    payWayFocusePos = holder.getAdapterPosition();
                    ViewUtils.scaleView(payWayText, 1.60f, true);
                    payWayIcon.setVisibility(View.VISIBLE);
                    holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_focuse));
                    // Focusing the method that is already checked does not call refresh again.
                    if (!payWay.checked) {
                        if ("1".equals(payWay.iscycle)) {
                            callback.refresh(payWay.id,true,holder.getAdapterPosition());
                        }else {
                            callback.refresh(payWay.id,false,holder.getAdapterPosition());
                        }
                    }
                }else{
                    if (payWay.checked) {
                        ViewUtils.scaleView(payWayText, 1.60f, true);
                    }else {
                        ViewUtils.scaleView(payWayText, false);
                    }
                    // Losing focus returns the item to its bound state: a checked method keeps its
                    // icon and scale but gets the normal drawable.
                    payWayIcon.setVisibility(payWay.checked ? View.VISIBLE : View.INVISIBLE);
                    holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_normal));
                }
            }
        });

    }

    public interface PayWayCallback {
        /**
         * The arguments are the method id, whether iscycle equals "1", and the method's adapter
         * position.
         */
        void refresh(String id, boolean isCircle,int d);
    }
}
