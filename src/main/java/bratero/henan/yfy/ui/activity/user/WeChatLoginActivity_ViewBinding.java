/*
 * Fills the four bound view fields of WeChatLoginActivity by looking up resource ids under a root
 * view, and unbind nulls them again. ButterKnife.bind(this) in the activity reaches this class
 * through its name.
 */
package bratero.henan.yfy.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bratero.henan.yfy.R;

public class WeChatLoginActivity_ViewBinding implements Unbinder {
  private WeChatLoginActivity target;

  @UiThread
  public WeChatLoginActivity_ViewBinding(WeChatLoginActivity target) {
    // The activity constructor searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatLoginActivity_ViewBinding(WeChatLoginActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws, and the quoted text names the field in that error.
    target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    target.mCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'mCodeExpire'", LinearLayout.class);
    target.rlActivityWechatLogin = Utils.findRequiredViewAsType(source, R.id.rlActivityWechatLogin, "field 'rlActivityWechatLogin'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatLoginActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeImage = null;
    target.ivLoginSuccess = null;
    target.mCodeExpire = null;
    target.rlActivityWechatLogin = null;
  }
}
