/*
 * Connects a SettingCenterFragment to the views in its inflated layout and detaches them again.
 * The constructor looks up each required view by id from source and assigns it to the fragment's
 * field. For five ClickRelativeLayout rows it also installs a focus listener that calls the
 * fragment's onFocusChange. unbind may run once after construction: it clears the fragment's
 * fields and removes those listeners, and a second call throws.
 */
package bratero.henan.yfy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bratero.henan.yfy.R;
import bratero.henan.yfy.view.ClickRelativeLayout;

public class SettingCenterFragment_ViewBinding implements Unbinder {
  private SettingCenterFragment target;

  /**
   * Each row view is kept here, apart from the fragment's typed field, so unbind can still remove
   * its focus listener after the fragment's fields are nulled.
   */
  private View rlSequenceView;

  private View rlUpdateView;

  private View rlGuideView;

  private View rlDecodeView;

  private View rlSignalSourceView;

  @UiThread
  public SettingCenterFragment_ViewBinding(final SettingCenterFragment target, View source) {
    this.target = target;

    View view;
    // The description string is what the lookup reports when the id is missing from source or the
    // view is not a TextView, so a layout without tvSequence fails here during binding.
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tvSequence, "field 'tvSequence'", TextView.class);
    // One lookup serves both the typed field and the listener; castView then checks that the view
    // is a ClickRelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlSequence, "field 'rlSequence' and method 'onFocusChange'");
    target.rlSequence = Utils.castView(view, R.id.rlSequence, "field 'rlSequence'", ClickRelativeLayout.class);
    rlSequenceView = view;
    // The listener drops hasFocus, so the fragment's onFocusChange runs both when the row gains
    // focus and when it loses it, and must inspect v itself to tell rows and cases apart.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.imgDot, "field 'imgDot'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUpdate, "field 'rlUpdate' and method 'onFocusChange'");
    target.rlUpdate = Utils.castView(view, R.id.rlUpdate, "field 'rlUpdate'", ClickRelativeLayout.class);
    rlUpdateView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGuide, "field 'rlGuide' and method 'onFocusChange'");
    target.rlGuide = Utils.castView(view, R.id.rlGuide, "field 'rlGuide'", ClickRelativeLayout.class);
    rlGuideView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.tvDecode = Utils.findRequiredViewAsType(source, R.id.tvDecode, "field 'tvDecode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlDecode, "field 'rlDecode' and method 'onFocusChange'");
    target.rlDecode = Utils.castView(view, R.id.rlDecode, "field 'rlDecode'", ClickRelativeLayout.class);
    rlDecodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.tvSignalSource = Utils.findRequiredViewAsType(source, R.id.tvSignalSource, "field 'tvSignalSource'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSignalSource, "field 'rlSignalSource' and method 'onFocusChange'");
    target.rlSignalSource = Utils.castView(view, R.id.rlSignalSource, "field 'rlSignalSource'", ClickRelativeLayout.class);
    rlSignalSourceView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.llFragmentCenter = Utils.findRequiredViewAsType(source, R.id.llFragmentCenter, "field 'llFragmentCenter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCenterFragment target = this.target;
    // Reading and nulling this.target first makes a repeated unbind fail fast instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSequence = null;
    target.rlSequence = null;
    target.imgDot = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.rlGuide = null;
    target.tvDecode = null;
    target.rlDecode = null;
    target.tvSignalSource = null;
    target.rlSignalSource = null;
    target.llFragmentCenter = null;

    // Listeners are removed after the fragment's fields are cleared; the saved row views still
    // point at the same objects, so this works even though target.rlSequence is already null.
    rlSequenceView.setOnFocusChangeListener(null);
    rlSequenceView = null;
    rlUpdateView.setOnFocusChangeListener(null);
    rlUpdateView = null;
    rlGuideView.setOnFocusChangeListener(null);
    rlGuideView = null;
    rlDecodeView.setOnFocusChangeListener(null);
    rlDecodeView = null;
    rlSignalSourceView.setOnFocusChangeListener(null);
    rlSignalSourceView = null;
  }
}
