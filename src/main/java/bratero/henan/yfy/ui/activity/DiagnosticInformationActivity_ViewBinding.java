/*
 * Connects DiagnosticInformationActivity's @BindView fields and its @OnClick method to the views
 * of its layout. The constructor looks up each view by id under a root view, casts it to the
 * field's type and stores it on the target. The three clickable views also get a debouncing
 * listener that forwards to onViewClicked. Those three views are kept here so unbind can detach
 * their listeners; unbind then clears every field and can run only once.
 */
package bratero.henan.yfy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bratero.henan.yfy.R;

public class DiagnosticInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null in unbind, which is how a second unbind is
   * detected.
   */
  private DiagnosticInformationActivity target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the two fields below.
   */
  private View tvSendLogView;

  private View tvSureSuccessView;

  private View tvSureFailedView;

  @UiThread
  public DiagnosticInformationActivity_ViewBinding(DiagnosticInformationActivity target) {
    // The one-argument form searches the whole window through the decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiagnosticInformationActivity_ViewBinding(final DiagnosticInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvEquipmentType = Utils.findRequiredViewAsType(source, R.id.tvEquipmentType, "field 'tvEquipmentType'", TextView.class);
    target.tvEquipmentIP = Utils.findRequiredViewAsType(source, R.id.tvEquipmentIP, "field 'tvEquipmentIP'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tvMac, "field 'tvMac'", TextView.class);
    target.tvCDN = Utils.findRequiredViewAsType(source, R.id.tvCDN, "field 'tvCDN'", TextView.class);
    target.tvDataState = Utils.findRequiredViewAsType(source, R.id.tvDataState, "field 'tvDataState'", TextView.class);
    target.tvDataIP = Utils.findRequiredViewAsType(source, R.id.tvDataIP, "field 'tvDataIP'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvClientCode = Utils.findRequiredViewAsType(source, R.id.tvClientCode, "field 'tvClientCode'", TextView.class);
    // Clickable views are first found as plain views, so one reference can be cast for the field,
    // kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tvSendLog, "field 'tvSendLog' and method 'onViewClicked'");
    target.tvSendLog = Utils.castView(view, R.id.tvSendLog, "field 'tvSendLog'", TextView.class);
    tvSendLogView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, then passes the
    // clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChangeDomain = Utils.findRequiredViewAsType(source, R.id.tvChangeDomain, "field 'tvChangeDomain'", TextView.class);
    target.tvSubmitCode = Utils.findRequiredViewAsType(source, R.id.tvSubmitCode, "field 'tvSubmitCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSureSuccess, "field 'tvSureSuccess' and method 'onViewClicked'");
    target.tvSureSuccess = Utils.castView(view, R.id.tvSureSuccess, "field 'tvSureSuccess'", TextView.class);
    tvSureSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rlSuccess, "field 'rlSuccess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSureFailed, "field 'tvSureFailed' and method 'onViewClicked'");
    target.tvSureFailed = Utils.castView(view, R.id.tvSureFailed, "field 'tvSureFailed'", TextView.class);
    tvSureFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rlFailed, "field 'rlFailed'", RelativeLayout.class);
    target.llUpdateLogResult = Utils.findRequiredViewAsType(source, R.id.llUpdateLogResult, "field 'llUpdateLogResult'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvPlayerVersion1 = Utils.findRequiredViewAsType(source, R.id.tvPlayerVersion1, "field 'tvPlayerVersion1'", TextView.class);
    target.tvPlayerVersion2 = Utils.findRequiredViewAsType(source, R.id.tvPlayerVersion2, "field 'tvPlayerVersion2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosticInformationActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEquipmentType = null;
    target.tvEquipmentIP = null;
    target.tvMac = null;
    target.tvCDN = null;
    target.tvDataState = null;
    target.tvDataIP = null;
    target.tvTime = null;
    target.tvClientCode = null;
    target.tvSendLog = null;
    target.tvChangeDomain = null;
    target.tvSubmitCode = null;
    target.tvSureSuccess = null;
    target.rlSuccess = null;
    target.tvSureFailed = null;
    target.rlFailed = null;
    target.llUpdateLogResult = null;
    target.progressBar = null;
    target.tvPlayerVersion1 = null;
    target.tvPlayerVersion2 = null;

    // Listeners are removed so these views no longer call into the activity after unbind.
    tvSendLogView.setOnClickListener(null);
    tvSendLogView = null;
    tvSureSuccessView.setOnClickListener(null);
    tvSureSuccessView = null;
    tvSureFailedView.setOnClickListener(null);
    tvSureFailedView = null;
  }
}
