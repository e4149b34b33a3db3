/*
 * Binds LoginOutQustionBean.Option items as focusable rows that show the option text and a checked
 * or unchecked icon. When a row gains focus, its adapter position is stored in focusePos (read
 * back through getFocusePos) and its background is swapped. A click shows the checked icon and
 * reports the row position to the Callback, which must be set before any click.
 */
package bratero.henan.yfy.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.LoginOutQustionBean;

public class UnLoginReasonOptionAdapter extends BaseQuickAdapter {
    private Callback callback;
    private int focusePos = 0;

    public UnLoginReasonOptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to Option, so the adapter's data must hold only Option objects.
        convertOption(helper, (LoginOutQustionBean.Option) item);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getFocusePos() {
        return focusePos;
    }

    protected void convertOption(final BaseViewHolder holder, final LoginOutQustionBean.Option item) {
        holder.itemView.setFocusable(true);
        holder.setVisible(R.id.ivChecked, item.check);
        holder.setVisible(R.id.ivUnCheck, !item.check);
        holder.setText(R.id.tvOption, item.content);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusePos = holder.getAdapterPosition();
                }
                holder.itemView.setBackgroundResource(hasFocus ? R.drawable.bg_unlogin_reason_focuse : R.color.trans);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons change only on this row's views and item.check is not updated here, so
                // a later rebind draws the icons from the bean again.
                holder.setVisible(R.id.ivUnCheck, false);
                holder.setVisible(R.id.ivChecked, true);
                callback.select(holder.getAdapterPosition());
            }
        });
    }

    public interface Callback {
        void select(int pos);
    }
}
