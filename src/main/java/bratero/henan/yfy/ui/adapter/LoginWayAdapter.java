/*
 * Lists login options from LoginConfigBean rows, showing the ivPayWay marker and enlarged text on
 * any row whose checked flag is set. When focus moves onto a row, its adapter position is stored
 * in loginWayFocusePos and the marker gets the focused background. If that row is not yet checked,
 * LoginWayCallback.refresh is also called with its position. When focus leaves, the row returns to
 * the look its checked flag implies, with the normal background.
 */
package bratero.henan.yfy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.LoginConfigBean;
import bratero.henan.yfy.util.ViewUtils;

public class LoginWayAdapter extends BaseQuickAdapter<LoginConfigBean, BaseViewHolder>{


    /**
     * Must be set before an unchecked row can gain focus, because the focus listener calls it
     * directly.
     */
    private LoginWayCallback callback;

    /**
     * Keeps the last focused position even after focus leaves the list; it stays 0 until a row is
     * focused.
     */
    private int loginWayFocusePos = 0;//焦点的位置


    public void setLoginWayAdapterCallback(LoginWayCallback callback) {
        this.callback = callback;
    }

    public int getLoginWayFocusePos() {
        return loginWayFocusePos;
    }

    public LoginWayAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginConfigBean item) {
        bindLoginWay(helper,item);
    }

    protected void bindLoginWay(BaseViewHolder holder,final LoginConfigBean config){
        final TextView tvPayWay = (TextView) holder.getView(R.id.tvPayWay);
        final ImageView ivPayWay = (ImageView) holder.getView(R.id.ivPayWay);
        tvPayWay.setText(config.name);

        if (config.checked) {
            ivPayWay.setVisibility(View.VISIBLE);
            ViewUtils.scaleView(tvPayWay,1.6f,true);
            // Checking current focus lets a rebind of the focused checked row keep the focused
            // background instead of resetting it.
            if (holder.itemView.hasFocus()){
                holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_focuse));
            }else {
                holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_normal));
            }
        }else {
            ivPayWay.setVisibility(View.INVISIBLE);
            ViewUtils.scaleView(tvPayWay,false);
        }

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus){
                // getAdapterPosition returns -1 (NO_POSITION) when the holder has no current item
                // position, so focus events in that state are ignored.
                if (hasFocus && holder.getAdapterPosition()>=0){
                    loginWayFocusePos = holder.getAdapterPosition();
                    ViewUtils.scaleView(tvPayWay,1.6f,true);
                    ivPayWay.setVisibility(View.VISIBLE);
                    holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_focuse));
                    // Focusing the checked row needs no callback; focusing any other row reports
                    // its position. For example, focus moving from checked row 0 to row 1 calls
                    // refresh(1).
                    if (!config.checked){
                        callback.refresh(holder.getAdapterPosition());
                    }
                }else {
                    if (config.checked){
                        ViewUtils.scaleView(tvPayWay,1.6f,true);
                    }else {
                        ViewUtils.scaleView(tvPayWay,false);
                    }
                    ivPayWay.setVisibility(config.checked ? View.VISIBLE : View.INVISIBLE);
                    holder.setImageDrawable(R.id.ivPayWay, mContext.getResources().getDrawable(R.drawable.bg_pay_way_normal));
                }
            }
        });

    }

    public interface LoginWayCallback{
        void refresh(int pos);
    }

}
