/*
 * Binds UserFragment's orderList and orderContainer to views in its layout by id, and clears both
 * fields in unbind.
 */
package bratero.henan.yfy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;

import bratero.henan.yfy.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, and the message names the field.
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", VerticalGridView.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'orderContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // Clearing this.target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderList = null;
    target.orderContainer = null;
  }
}
