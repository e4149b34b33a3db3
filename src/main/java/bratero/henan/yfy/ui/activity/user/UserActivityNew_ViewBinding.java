/*
 * Attaches UserActivityNew to its layout by filling the activity's header, tab, container and VIP
 * view fields. The five tab views and the sign-out view get a focus listener forwarding to
 * onFocusChange(View), and the sign-out view also gets a debouncing click listener calling
 * onViewClicked(). unbind, allowed once, nulls those fields and removes every listener through
 * views kept here. The focus callback drops the hasFocus flag, so the activity is called both when
 * a view gains focus and when it loses it, and must tell those apart itself.
 */
package bratero.henan.yfy.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bratero.henan.yfy.R;

public class UserActivityNew_ViewBinding implements Unbinder {
  private UserActivityNew target;

  /**
   * Held apart from the activity's fields so unbind can reach the views after nulling those fields
   * and clear the listeners that capture the activity.
   */
  private View tvTabVipView;
  private View tvTabExchangeView;
  private View tvTabUserView;
  private View tvTabContactView;
  private View tvTabSetView;
  private View tvLoginOutView;

  @UiThread
  public UserActivityNew_ViewBinding(UserActivityNew target) {
    // The decor view is the lookup root, so the layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivityNew_ViewBinding(final UserActivityNew target, View source) {
    this.target = target;

    View view;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    // Throws IllegalStateException with the quoted description when the id is absent; castView
    // throws likewise if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_tab_vip, "field 'tvTabVip' and method 'onFocusChange'");
    target.tvTabVip = Utils.castView(view, R.id.tv_tab_vip, "field 'tvTabVip'", TextView.class);
    tvTabVipView = view;
    // Only the view is passed on, so moving focus between tabs calls onFocusChange for both the
    // tab left and the tab entered.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChange(focusedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_exchange, "field 'tvTabExchange' and method 'onFocusChange'");
    target.tvTabExchange = Utils.castView(view, R.id.tv_tab_exchange, "field 'tvTabExchange'", TextView.class);
    tvTabExchangeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChange(focusedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_user, "field 'tvTabUser' and method 'onFocusChange'");
    target.tvTabUser = Utils.castView(view, R.id.tv_tab_user, "field 'tvTabUser'", TextView.class);
    tvTabUserView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChange(focusedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_contact, "field 'tvTabContact' and method 'onFocusChange'");
    target.tvTabContact = Utils.castView(view, R.id.tv_tab_contact, "field 'tvTabContact'", TextView.class);
    tvTabContactView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChange(focusedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_set, "field 'tvTabSet' and method 'onFocusChange'");
    target.tvTabSet = Utils.castView(view, R.id.tv_tab_set, "field 'tvTabSet'", TextView.class);
    tvTabSetView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChange(focusedView);
      }
    });
    // Bound without listeners; a missing id or a wrong type throws here.
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.fragmentsContain = Utils.findRequiredViewAsType(source, R.id.fragments_contain, "field 'fragmentsContain'", FrameLayout.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tvVipDate, "field 'tvVipDate'", TextView.class);
    // This view carries both listeners: a click reaches onViewClicked() without the view, and
    // focus changes reach the same onFocusChange as the tabs.
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "field 'tvLoginOut', method 'onViewClicked', and method 'onFocusChange'");
    target.tvLoginOut = Utils.castView(view, R.id.tvLoginOut, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChange(focusedView);
      }
    });
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'imgVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivityNew target = this.target;
    // A repeat unbind fails here before any nulled view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvTabVip = null;
    target.tvTabExchange = null;
    target.tvTabUser = null;
    target.tvTabContact = null;
    target.tvTabSet = null;
    target.llTab = null;
    target.fragmentsContain = null;
    target.headerName = null;
    target.tvVipDate = null;
    target.tvLoginOut = null;
    target.imgVip = null;

    tvTabVipView.setOnFocusChangeListener(null);
    tvTabVipView = null;
    tvTabExchangeView.setOnFocusChangeListener(null);
    tvTabExchangeView = null;
    tvTabUserView.setOnFocusChangeListener(null);
    tvTabUserView = null;
    tvTabContactView.setOnFocusChangeListener(null);
    tvTabContactView = null;
    tvTabSetView.setOnFocusChangeListener(null);
    tvTabSetView = null;
    // Both listeners are cleared because this view holds two, each capturing the activity.
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView.setOnFocusChangeListener(null);
    tvLoginOutView = null;
  }
}
