/*
 * Binds BigImageActivity's ivBigImg to the view with id iv_big_img, searching the window's decor
 * view when no root view is given. findRequiredViewAsType throws if the view is missing or of
 * another type. unbind clears the field and may run only once; a second call throws
 * IllegalStateException.
 */
package bratero.henan.yfy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bratero.henan.yfy.R;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
    this.target = target;

    target.ivBigImg = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'ivBigImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind hits the check above.
    this.target = null;

    target.ivBigImg = null;
  }
}
