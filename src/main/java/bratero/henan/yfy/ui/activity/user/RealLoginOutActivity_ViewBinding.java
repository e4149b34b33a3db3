/*
 * Binds RealLoginOutActivity's quit and cancel buttons to its onViewClicked(View) through
 * debouncing click listeners, and ButterKnife.bind in the activity's onCreate creates this
 * binding. No fields are injected. Only the two views are kept here, so that unbind can detach the
 * listeners.
 */
package bratero.henan.yfy.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bratero.henan.yfy.R;

public class RealLoginOutActivity_ViewBinding implements Unbinder {
  private RealLoginOutActivity target;

  private View btnQuiteView;
  private View btnCancelView;

  @UiThread
  public RealLoginOutActivity_ViewBinding(RealLoginOutActivity target) {
    // Searches from the decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealLoginOutActivity_ViewBinding(final RealLoginOutActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted method description if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.btnQuite, "method 'onViewClicked'");
    btnQuiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealLoginOutActivity target = this.target;
    // A second unbind throws here rather than touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their captured reference to the activity.
    btnQuiteView.setOnClickListener(null);
    btnQuiteView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
