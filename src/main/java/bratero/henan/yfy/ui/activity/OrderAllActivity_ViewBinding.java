/*
 * Binds OrderAllActivity's view fields from a root view and connects tvGoExchange and tvRule to
 * the activity's shared click and focus handlers. Every lookup goes through Butterknife's Utils,
 * which throw when a required id is absent or of the wrong type, so the layout must contain every
 * id used here. The two views that carry listeners are also kept in fields, so unbind can detach
 * their listeners after it clears the activity's fields.
 */
package bratero.henan.yfy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.util.MarqueeTextView;
import bratero.henan.yfy.view.TvRecyclerView;

public class OrderAllActivity_ViewBinding implements Unbinder {
  private OrderAllActivity target;

  /**
   * Kept only so unbind can remove the listeners on tvGoExchange after the activity's own field
   * has been set to null.
   */
  private View viewTvGoExchange;

  private View viewTvRule;

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target) {
    // Uses the decor view as the root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAllActivity_ViewBinding(final OrderAllActivity target, View source) {
    this.target = target;

    View view;
    // Field and id names differ here: rlfullScreenWechatLogin comes from the WechatLogin id, and
    // rlIncludeBuyProduct comes from rlIncludeBuyProduct1.
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.WechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", TvRecyclerView.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct1, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    // findRequiredView returns the view untyped, so the same view can be cast into the field and
    // also receive listeners; the description string is what the thrown error reports if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.tvGoExchange, "field 'tvGoExchange', method 'onViewClicked', and method 'onFocusChange'");
    target.tvGoExchange = Utils.castView(view, R.id.tvGoExchange, "field 'tvGoExchange'", TextView.class);
    viewTvGoExchange = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double press reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The hasFocus flag is dropped, so onFocusChange runs both when focus is gained and when it is
    // lost, and the activity has to work from the view it is given.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule', method 'onViewClicked', and method 'onFocusChange'");
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    // Both views share one onViewClicked, which has to branch on the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlBuyCode = Utils.findRequiredViewAsType(source, R.id.rlBuyCode, "field 'rlBuyCode'", RelativeLayout.class);
    target.mCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'mCodeExpire'", LinearLayout.class);
    target.llBuyProductCodeExpire = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpire, "field 'llBuyProductCodeExpire'", LinearLayout.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tvMarquee, "field 'tvMarquee'", MarqueeTextView.class);
    target.gvPayWay = Utils.findRequiredViewAsType(source, R.id.gvPayWay, "field 'gvPayWay'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlfullScreenWechatLogin = null;
    target.codeImage = null;
    target.ivLoginSuccess = null;
    target.vgProduct = null;
    target.ivBuyCode = null;
    target.ivBuySuccess = null;
    target.rlMiddle = null;
    target.rlIncludeBuyProduct = null;
    target.scrollView = null;
    target.llRenewDatail = null;
    target.tvGoExchange = null;
    target.tvRule = null;
    target.rlBuyCode = null;
    target.mCodeExpire = null;
    target.llBuyProductCodeExpire = null;
    target.tvMarquee = null;
    target.gvPayWay = null;

    // Removing the listeners stops these views from holding references to the activity after
    // unbind.
    viewTvGoExchange.setOnClickListener(null);
    viewTvGoExchange.setOnFocusChangeListener(null);
    viewTvGoExchange = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule.setOnFocusChangeListener(null);
    viewTvRule = null;
  }
}
