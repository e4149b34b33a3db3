/*
 * Connects a MainActivity to its inflated layout: the constructor looks up each required view by
 * id inside a source view, casts it and stores it in the activity's fields, then wires click and
 * focus listeners that forward to the activity's onViewClicked and onFocusChange. Six of the views
 * that get listeners are also kept in this object's own fields, because unbind needs them to
 * detach those listeners after it has nulled the activity's fields. The constructor must run
 * before unbind, and unbind may run only once per instance.
 */
package bratero.henan.yfy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It is non-null from construction until unbind, and unbind relies on its null
   * state to detect a second call.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity's btnLogin field so unbind can still remove the listener after
   * nulling that field; the other ...ClickedView fields follow the same pattern.
   */
  private View loginClickedView;

  private View userCenterClickedView;

  private View operationDescriptionClickedView;

  private View orderClickedView;

  private View diagnosticInformationClickedView;

  private View sxkClickedView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and uses the
    // quoted text to name the field in the message. A layout lacking any of these ids therefore
    // fails here, not later with a null field.
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
    target.mSystemTime = Utils.findRequiredViewAsType(source, R.id.system_time, "field 'mSystemTime'", TextView.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
    target.vgMain = Utils.findRequiredViewAsType(source, R.id.vgMain, "field 'vgMain'", RecyclerView.class);
    // Views that also get a listener are first fetched untyped, so the same View can be cast into
    // the field, remembered for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    loginClickedView = view;
    // The debouncing listener shares one enable flag across all its instances. After a click is
    // dispatched, further clicks on any of these views are ignored until a reset posted to the
    // main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserCenter = Utils.findRequiredViewAsType(source, R.id.tvUserCenter, "field 'tvUserCenter'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlUserCenter, "field 'rlUserCenter', method 'onViewClicked', and method 'onFocusChange'");
    target.rlUserCenter = Utils.castView(view, R.id.rlUserCenter, "field 'rlUserCenter'", RelativeLayout.class);
    userCenterClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Focus events on this layout go to the same onFocusChange that ivSxk uses. hasFocus is
    // dropped, so the activity is called both on gaining and on losing focus and must query the
    // view itself.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.btnQuite = Utils.findRequiredViewAsType(source, R.id.btnQuite, "field 'btnQuite'", TextView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvSeekProgress = Utils.findRequiredViewAsType(source, R.id.tv_seek_progress, "field 'tvSeekProgress'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvOperationDescription, "field 'tvOperationDescription' and method 'onViewClicked'");
    target.tvOperationDescription = Utils.castView(view, R.id.tvOperationDescription, "field 'tvOperationDescription'", TextView.class);
    operationDescriptionClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    orderClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDiagnosticInformation, "field 'tvDiagnosticInformation' and method 'onViewClicked'");
    target.tvDiagnosticInformation = Utils.castView(view, R.id.tvDiagnosticInformation, "field 'tvDiagnosticInformation'", TextView.class);
    diagnosticInformationClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rlTip, "field 'rlTip'", RelativeLayout.class);
    target.ivDownloadTip = Utils.findRequiredViewAsType(source, R.id.ivDownloadTip, "field 'ivDownloadTip'", ImageView.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rlAd, "field 'rlAd'", RelativeLayout.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tvAd, "field 'tvAd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSxk, "field 'ivSxk', method 'onViewClicked', and method 'onFocusChange'");
    target.ivSxk = Utils.castView(view, R.id.ivSxk, "field 'ivSxk'", ImageView.class);
    sxkClickedView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind fails fast. The field is cleared before any other step, so later calls
    // still throw even if a step below throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppName = null;
    target.mSystemTime = null;
    target.iconImg = null;
    target.vgMain = null;
    target.btnLogin = null;
    target.tvUserCenter = null;
    target.ivHeader = null;
    target.rlUserCenter = null;
    target.tvShow = null;
    target.btnQuite = null;
    target.rlDownload = null;
    target.seekBar = null;
    target.tvSeekProgress = null;
    target.rlProgress = null;
    target.tvVersion = null;
    target.rlMain = null;
    target.tvOperationDescription = null;
    target.tvOrder = null;
    target.tvDiagnosticInformation = null;
    target.rlTip = null;
    target.ivDownloadTip = null;
    target.rlAd = null;
    target.ivAd = null;
    target.tvAd = null;
    target.ivSxk = null;

    // Removing the listeners breaks the chain from view to listener to activity. Focus listeners
    // are removed only on the two views that received one.
    loginClickedView.setOnClickListener(null);
    loginClickedView = null;
    userCenterClickedView.setOnClickListener(null);
    userCenterClickedView.setOnFocusChangeListener(null);
    userCenterClickedView = null;
    operationDescriptionClickedView.setOnClickListener(null);
    operationDescriptionClickedView = null;
    orderClickedView.setOnClickListener(null);
    orderClickedView = null;
    diagnosticInformationClickedView.setOnClickListener(null);
    diagnosticInformationClickedView = null;
    sxkClickedView.setOnClickListener(null);
    sxkClickedView.setOnFocusChangeListener(null);
    sxkClickedView = null;
  }
}
