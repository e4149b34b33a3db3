/*
 * Connects a login activity to the views in its layout, and later releases them. The constructor
 * looks up each view by resource id and stores it in a field on the activity. Fourteen keypad and
 * send-code views also get a click listener and a focus listener, and both just call the
 * activity's OnClick or OnFocusChange with that view. This class keeps its own reference to each
 * of those fourteen views so that unbind can detach their listeners. unbind then clears the
 * activity's fields, and it can run only once per binding.
 */
package bratero.henan.yfy.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.view.WheelView;

/**
 * Made once per activity, on the UI thread. A failed lookup in the constructor throws, so the
 * activity's fields are either all set or the binding never finishes.
 */
public class LoginActivityNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, and a null value here is how
   * a second unbind call is detected.
   */
  private LoginActivityNew target;

  /**
   * The fourteen viewTv fields hold the plain View objects that received listeners. unbind can
   * then reach them after the activity's own fields are cleared, without looking them up again.
   */
  private View viewTvNum0;

  private View viewTvNum1;

  private View viewTvNum4;

  private View viewTvNum7;

  private View viewTvNum2;

  private View viewTvNum5;

  private View viewTvNum8;

  private View viewTvNum3;

  private View viewTvNum6;

  private View viewTvNum9;

  private View viewTvClear;

  private View viewTvDelete;

  private View viewTvSendCode;

  private View viewTvSendCodeAgain;

  /**
   * Uses the window's decor view as the root to search. The activity's content must already be
   * set, or the required lookups will not find their ids.
   */
  @UiThread
  public LoginActivityNew_ViewBinding(LoginActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that each id is searched under. Each listener below captures target, and
   * that is why this parameter is final.
   */
  @UiThread
  public LoginActivityNew_ViewBinding(final LoginActivityNew target, View source) {
    this.target = target;

    // Holds one view at a time and is reused for every view that gets listeners. Each one is saved
    // to its viewTv field before the variable is overwritten.
    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is missing,
    // and also when the view is not of the class given. The quoted text names the field in that
    // error message.
    target.mCodeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'mCodeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    target.mCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'mCodeExpire'", LinearLayout.class);
    target.rlActivityWechatLogin = Utils.findRequiredViewAsType(source, R.id.rlIncludeWechatLogin, "field 'rlActivityWechatLogin'", RelativeLayout.class);
    target.gvLoginWay = Utils.findRequiredViewAsType(source, R.id.gvLoginWay, "field 'gvLoginWay'", HorizontalGridView.class);
    target.rlLoginWay = Utils.findRequiredViewAsType(source, R.id.rlLoginWay, "field 'rlLoginWay'", RelativeLayout.class);
    target.opvOne = Utils.findRequiredViewAsType(source, R.id.opvOne, "field 'opvOne'", WheelView.class);
    target.opvTwo = Utils.findRequiredViewAsType(source, R.id.opvTwo, "field 'opvTwo'", WheelView.class);
    target.opvThree = Utils.findRequiredViewAsType(source, R.id.opvThree, "field 'opvThree'", WheelView.class);
    target.rlPrefecture = Utils.findRequiredViewAsType(source, R.id.rlPrefecture, "field 'rlPrefecture'", RelativeLayout.class);
    // The field and id are used exactly as they are spelled in the activity and layout. Changing
    // one without the other breaks the lookup or fails compilation.
    target.etMoblie = Utils.findRequiredViewAsType(source, R.id.etMoblie, "field 'etMoblie'", EditText.class);
    target.llMobileTop = Utils.findRequiredViewAsType(source, R.id.llMobileTop, "field 'llMobileTop'", LinearLayout.class);
    // Each view with listeners is handled in four steps. It is found without a type check, then
    // cast to TextView and stored on the activity, then kept here for unbind, and then given its
    // two listeners. The message lists the field and both methods, so a missing id reports every
    // binding it affects.
    view = Utils.findRequiredView(source, R.id.tvNum0, "field 'tvNum0', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum0 = Utils.castView(view, R.id.tvNum0, "field 'tvNum0'", TextView.class);
    viewTvNum0 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before an earlier
    // debounced click has been released on the main thread. The lock that does this is shared by
    // every such listener, so two quick taps on different keys can still lose the second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The hasFocus flag is thrown away. OnFocusChange is called on both gaining and losing focus,
    // so the activity must check the view's state itself if it cares which.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    // Same pattern as above for the key with id tvNum1. Only the id, the field and the stored view
    // change from key to key.
    view = Utils.findRequiredView(source, R.id.tvNum1, "field 'tvNum1', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum1 = Utils.castView(view, R.id.tvNum1, "field 'tvNum1'", TextView.class);
    viewTvNum1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNum4, "field 'tvNum4', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum4 = Utils.castView(view, R.id.tvNum4, "field 'tvNum4'", TextView.class);
    viewTvNum4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNum7, "field 'tvNum7', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum7 = Utils.castView(view, R.id.tvNum7, "field 'tvNum7'", TextView.class);
    viewTvNum7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    // rlNumOne is a plain container with no listeners. It is bound between the keys, so in the
    // order of lookups it falls after keys 0, 1, 4 and 7.
    target.rlNumOne = Utils.findRequiredViewAsType(source, R.id.rlNumOne, "field 'rlNumOne'", RelativeLayout.class);
    // The keys are bound in the order 2, 5, 8 here and then 3, 6, 9 below. This order only decides
    // which missing id fails first, because every key gets the same listener pair.
    view = Utils.findRequiredView(source, R.id.tvNum2, "field 'tvNum2', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum2 = Utils.castView(view, R.id.tvNum2, "field 'tvNum2'", TextView.class);
    viewTvNum2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNum5, "field 'tvNum5', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum5 = Utils.castView(view, R.id.tvNum5, "field 'tvNum5'", TextView.class);
    viewTvNum5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNum8, "field 'tvNum8', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum8 = Utils.castView(view, R.id.tvNum8, "field 'tvNum8'", TextView.class);
    viewTvNum8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    // rlNumTwo is bound without listeners, like rlNumOne and rlNumThree.
    target.rlNumTwo = Utils.findRequiredViewAsType(source, R.id.rlNumTwo, "field 'rlNumTwo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvNum3, "field 'tvNum3', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum3 = Utils.castView(view, R.id.tvNum3, "field 'tvNum3'", TextView.class);
    viewTvNum3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNum6, "field 'tvNum6', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum6 = Utils.castView(view, R.id.tvNum6, "field 'tvNum6'", TextView.class);
    viewTvNum6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNum9, "field 'tvNum9', method 'OnClick', and method 'OnFocusChange'");
    target.tvNum9 = Utils.castView(view, R.id.tvNum9, "field 'tvNum9'", TextView.class);
    viewTvNum9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    target.rlNumThree = Utils.findRequiredViewAsType(source, R.id.rlNumThree, "field 'rlNumThree'", RelativeLayout.class);
    // Clear and delete forward to the same OnClick as the digit keys. The view passed in is the
    // only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'tvClear', method 'OnClick', and method 'OnFocusChange'");
    target.tvClear = Utils.castView(view, R.id.tvClear, "field 'tvClear'", TextView.class);
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete', method 'OnClick', and method 'OnFocusChange'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    // The remaining containers are bound with type checks only. llMobileMiddle is checked as a
    // RelativeLayout, so a layout that uses another class for that id throws here.
    target.rlNumFour = Utils.findRequiredViewAsType(source, R.id.rlNumFour, "field 'rlNumFour'", RelativeLayout.class);
    target.llMobileMiddle = Utils.findRequiredViewAsType(source, R.id.llMobileMiddle, "field 'llMobileMiddle'", RelativeLayout.class);
    target.rlMoblie = Utils.findRequiredViewAsType(source, R.id.rlMoblie, "field 'rlMoblie'", RelativeLayout.class);
    target.rlMobileLogin = Utils.findRequiredViewAsType(source, R.id.rlMobileLogin, "field 'rlMobileLogin'", RelativeLayout.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);
    // The send-code view uses the same OnClick and OnFocusChange pair as the keypad. The
    // activity's handlers therefore cover sixteen different ids, counting keys, clear, delete and
    // both send-code views.
    view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'tvSendCode', method 'OnClick', and method 'OnFocusChange'");
    target.tvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    // tvHasSendCode and the five tvCode views are display-only. They get no listeners, so unbind
    // only nulls their fields.
    target.tvHasSendCode = Utils.findRequiredViewAsType(source, R.id.tvHasSendCode, "field 'tvHasSendCode'", TextView.class);
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tvCode1, "field 'tvCode1'", TextView.class);
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tvCode2, "field 'tvCode2'", TextView.class);
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tvCode3, "field 'tvCode3'", TextView.class);
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tvCode4, "field 'tvCode4'", TextView.class);
    target.tvCode5 = Utils.findRequiredViewAsType(source, R.id.tvCode5, "field 'tvCode5'", TextView.class);
    // The send-again view is the fourteenth and last view with listeners. It has a matching
    // viewTvSendCodeAgain field that unbind releases.
    view = Utils.findRequiredView(source, R.id.tvSendCodeAgain, "field 'tvSendCodeAgain', method 'OnClick', and method 'OnFocusChange'");
    target.tvSendCodeAgain = Utils.castView(view, R.id.tvSendCodeAgain, "field 'tvSendCodeAgain'", TextView.class);
    viewTvSendCodeAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.OnFocusChange(v);
      }
    });
    // rlHasSendCode is the last lookup. If it is missing, the exception comes after every listener
    // above has already been attached.
    target.rlHasSendCode = Utils.findRequiredViewAsType(source, R.id.rlHasSendCode, "field 'rlHasSendCode'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call through, as the annotation requires. Calling it a
   * second time throws instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivityNew target = this.target;
    // Guards against a second unbind. Without it, the nulling below would hit a null target, and
    // the viewTv fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before any work, so a failure partway through still
    // counts as unbound.
    this.target = null;

    // Nulls every field the constructor set on the activity, including the ones already released
    // through their viewTv copies. After this, the activity must not touch these fields until it
    // binds again.
    target.mCodeImage = null;
    target.ivLoginSuccess = null;
    target.mCodeExpire = null;
    target.rlActivityWechatLogin = null;
    target.gvLoginWay = null;
    target.rlLoginWay = null;
    target.opvOne = null;
    target.opvTwo = null;
    target.opvThree = null;
    target.rlPrefecture = null;
    target.etMoblie = null;
    target.llMobileTop = null;
    target.tvNum0 = null;
    target.tvNum1 = null;
    target.tvNum4 = null;
    target.tvNum7 = null;
    target.rlNumOne = null;
    target.tvNum2 = null;
    target.tvNum5 = null;
    target.tvNum8 = null;
    target.rlNumTwo = null;
    target.tvNum3 = null;
    target.tvNum6 = null;
    target.tvNum9 = null;
    target.rlNumThree = null;
    target.tvClear = null;
    target.tvDelete = null;
    target.rlNumFour = null;
    target.llMobileMiddle = null;
    target.rlMoblie = null;
    target.rlMobileLogin = null;
    target.rlLogin = null;
    target.tvSendCode = null;
    target.tvHasSendCode = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.tvCode5 = null;
    target.tvSendCodeAgain = null;
    target.rlHasSendCode = null;

    // Each listener holds a reference to the activity. Removing both listeners from every stored
    // view keeps views that outlive this binding from keeping the activity alive and from calling
    // OnClick or OnFocusChange on it afterwards.
    viewTvNum0.setOnClickListener(null);
    viewTvNum0.setOnFocusChangeListener(null);
    viewTvNum0 = null;
    viewTvNum1.setOnClickListener(null);
    viewTvNum1.setOnFocusChangeListener(null);
    viewTvNum1 = null;
    viewTvNum4.setOnClickListener(null);
    viewTvNum4.setOnFocusChangeListener(null);
    viewTvNum4 = null;
    viewTvNum7.setOnClickListener(null);
    viewTvNum7.setOnFocusChangeListener(null);
    viewTvNum7 = null;
    viewTvNum2.setOnClickListener(null);
    viewTvNum2.setOnFocusChangeListener(null);
    viewTvNum2 = null;
    viewTvNum5.setOnClickListener(null);
    viewTvNum5.setOnFocusChangeListener(null);
    viewTvNum5 = null;
    viewTvNum8.setOnClickListener(null);
    viewTvNum8.setOnFocusChangeListener(null);
    viewTvNum8 = null;
    viewTvNum3.setOnClickListener(null);
    viewTvNum3.setOnFocusChangeListener(null);
    viewTvNum3 = null;
    viewTvNum6.setOnClickListener(null);
    viewTvNum6.setOnFocusChangeListener(null);
    viewTvNum6 = null;
    viewTvNum9.setOnClickListener(null);
    viewTvNum9.setOnFocusChangeListener(null);
    viewTvNum9 = null;
    // The clear and delete views are released the same way as the digit keys, click listener first
    // and then focus listener.
    viewTvClear.setOnClickListener(null);
    viewTvClear.setOnFocusChangeListener(null);
    viewTvClear = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete.setOnFocusChangeListener(null);
    viewTvDelete = null;
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode.setOnFocusChangeListener(null);
    viewTvSendCode = null;
    // The last view with listeners. After this line every viewTv field is null, and this binding
    // holds no view references.
    viewTvSendCodeAgain.setOnClickListener(null);
    viewTvSendCodeAgain.setOnFocusChangeListener(null);
    viewTvSendCodeAgain = null;
  }
}
