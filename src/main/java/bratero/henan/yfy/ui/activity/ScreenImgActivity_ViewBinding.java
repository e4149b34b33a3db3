/*
 * Connects the activity's image view to target.image. The one-argument constructor searches the
 * window's decor view. unbind clears the field and drops the target, so a second call to unbind
 * throws IllegalStateException.
 */
package bratero.henan.yfy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bratero.henan.yfy.R;

public class ScreenImgActivity_ViewBinding implements Unbinder {
  private ScreenImgActivity target;

  @UiThread
  public ScreenImgActivity_ViewBinding(ScreenImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenImgActivity_ViewBinding(ScreenImgActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not an ImageView, so the
    // binding never leaves the field silently null.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenImgActivity target = this.target;
    // A null target means unbind already ran once; this check is what makes the second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
