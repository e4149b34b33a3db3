/*
 * Connects MemberExchangeFragment to an inflated layout. The constructor looks up each required
 * view by id, casts it into a field of the fragment, and attaches listeners that pass focus
 * changes and debounced clicks to the fragment's own methods. unbind reverses this: it nulls those
 * fields and detaches the listeners it added. It can run only once per binding object.
 */
package bratero.henan.yfy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import bratero.henan.yfy.R;

public class MemberExchangeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null to spot a second call.
   */
  private MemberExchangeFragment target;

  /**
   * Kept so that unbind can remove this view's focus listener without looking the view up again.
   */
  private View etCodeView;

  private View tvSureView;

  @UiThread
  public MemberExchangeFragment_ViewBinding(final MemberExchangeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etCode, "field 'etCode' and method 'onFocusChange'");
    target.etCode = Utils.castView(view, R.id.etCode, "field 'etCode'", EditText.class);
    etCodeView = view;
    // Only the view is forwarded and the gained or lost flag p1 is dropped, so the fragment's
    // handler must check hasFocus itself.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure', method 'onViewClicked', and method 'onFocusChange'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // ButterKnife's debouncing listener passes on one click and ignores further clicks until the
    // next main-loop pass, so a quick double press calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    // These views get no listeners, so only the field is set; the call throws if the id is missing
    // or the view has another type.
    target.ivExchangeDialogIcon = Utils.findRequiredViewAsType(source, R.id.ivExchangeDialogIcon, "field 'ivExchangeDialogIcon'", ImageView.class);
    target.tvExchangeDilogTitle = Utils.findRequiredViewAsType(source, R.id.tvExchangeDilogTitle, "field 'tvExchangeDilogTitle'", TextView.class);
    target.tvExchangeDilogSubTitle = Utils.findRequiredViewAsType(source, R.id.tvExchangeDilogSubTitle, "field 'tvExchangeDilogSubTitle'", TextView.class);
    target.rlFragmentMemberExchange = Utils.findRequiredViewAsType(source, R.id.rl_fragment_member_exchange, "field 'rlFragmentMemberExchange'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberExchangeFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;
    target.tvSure = null;
    target.ivExchangeDialogIcon = null;
    target.tvExchangeDilogTitle = null;
    target.tvExchangeDilogSubTitle = null;
    target.rlFragmentMemberExchange = null;

    // Detaching the anonymous listeners drops their hidden references to the fragment.
    etCodeView.setOnFocusChangeListener(null);
    etCodeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView.setOnFocusChangeListener(null);
    tvSureView = null;
  }
}
