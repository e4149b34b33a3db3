/*
 * Wires LoginOutActivityNew's view fields and click handling to a layout. The constructor looks up
 * each id under a root view, stores the views in the activity's fields and gives four buttons a
 * debouncing click listener, all forwarding to the same onViewClicked(View). unbind undoes this,
 * nulling the activity's fields and detaching the listeners through views it kept itself.
 * Construction needs the layout already set, and unbind may run only once.
 */
package bratero.henan.yfy.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;

import bratero.henan.yfy.R;

public class LoginOutActivityNew_ViewBinding implements Unbinder {
  private LoginOutActivityNew target;

  /**
   * Kept apart from the activity's fields so unbind can still detach the listeners after those
   * fields are nulled; each anonymous listener holds the activity.
   */
  private View btnCancelView;
  private View btnQuiteView;
  private View btnUnLoginCancelView;
  private View btnUnLoginQuiteView;

  @UiThread
  public LoginOutActivityNew_ViewBinding(LoginOutActivityNew target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOutActivityNew_ViewBinding(final LoginOutActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method if the id
    // is absent; castView throws likewise if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // The debouncing listener drops a repeat click delivered before the previous one was handled;
    // the activity tells the four buttons apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuite, "field 'btnQuite' and method 'onViewClicked'");
    target.btnQuite = Utils.castView(view, R.id.btnQuite, "field 'btnQuite'", Button.class);
    btnQuiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain field bindings with no listener; each throws if the id is missing or the view has
    // another type.
    target.gvAd = Utils.findRequiredViewAsType(source, R.id.gvAd, "field 'gvAd'", VerticalGridView.class);
    target.bigImg = Utils.findRequiredViewAsType(source, R.id.bigImg, "field 'bigImg'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvSeekProgress = Utils.findRequiredViewAsType(source, R.id.tv_seek_progress, "field 'tvSeekProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.llOne, "field 'llOne'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.vgOption = Utils.findRequiredViewAsType(source, R.id.vgOption, "field 'vgOption'", VerticalGridView.class);
    view = Utils.findRequiredView(source, R.id.btnUnLoginCancel, "field 'btnUnLoginCancel' and method 'onViewClicked'");
    target.btnUnLoginCancel = Utils.castView(view, R.id.btnUnLoginCancel, "field 'btnUnLoginCancel'", Button.class);
    btnUnLoginCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUnLoginQuite, "field 'btnUnLoginQuite' and method 'onViewClicked'");
    target.btnUnLoginQuite = Utils.castView(view, R.id.btnUnLoginQuite, "field 'btnUnLoginQuite'", Button.class);
    btnUnLoginQuiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.llTwo, "field 'llTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOutActivityNew target = this.target;
    // A second unbind fails here instead of dereferencing views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this instance no longer reaches the activity even if a later step throws.
    this.target = null;

    target.btnCancel = null;
    target.btnQuite = null;
    target.gvAd = null;
    target.bigImg = null;
    target.seekBar = null;
    target.tvSeekProgress = null;
    target.rlProgress = null;
    target.rlDownload = null;
    target.llOne = null;
    target.tvTitle = null;
    target.vgOption = null;
    target.btnUnLoginCancel = null;
    target.btnUnLoginQuite = null;
    target.llTwo = null;

    // Detaching the listeners releases the reference to the activity that they hold through the
    // still-living views.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnQuiteView.setOnClickListener(null);
    btnQuiteView = null;
    btnUnLoginCancelView.setOnClickListener(null);
    btnUnLoginCancelView = null;
    btnUnLoginQuiteView.setOnClickListener(null);
    btnUnLoginQuiteView = null;
  }
}
