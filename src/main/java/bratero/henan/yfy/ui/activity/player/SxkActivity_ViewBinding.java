/*
 * Connects the time-shift playback activity's fields to views in its inflated layout and forwards
 * click and focus events on four of them to the activity. The constructor finds each required view
 * by id, casts it to the declared type, assigns it to the activity's field, and attaches listeners
 * for the handlers the activity declares. The settings icon, the exchange input, the exchange
 * confirm button and the renew tip feed the same two activity methods. unbind() then nulls every
 * assigned field and removes those listeners using the view references this object kept. It may be
 * called only once per instance, after construction has completed.
 */
package bratero.henan.yfy.ui.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.view.TvRecyclerView;

/**
 * Lives alongside the activity from construction until unbind(). A null target marks an instance
 * that has already been unbound.
 */
public class SxkActivity_ViewBinding implements Unbinder {
  private SxkActivity target;

  /**
   * The four views with listeners are kept here because unbind() clears the activity's own fields
   * first and still needs these references to detach the listeners.
   */
  private View etExchangeView;

  private View tvSureExchangeView;

  private View tvRenewTipView;

  private View ivSettingView;

  @UiThread
  public SxkActivity_ViewBinding(SxkActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // this; otherwise the first required id lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SxkActivity_ViewBinding(final SxkActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only labels the field in the IllegalStateException that is thrown when no
    // view with the id exists or the view is not of the requested class. It has no effect on a
    // successful binding.
    target.tvSKRight = Utils.findRequiredViewAsType(source, R.id.tvSKRight, "field 'tvSKRight'", TextView.class);
    target.rlSxk = Utils.findRequiredViewAsType(source, R.id.rlSxk, "field 'rlSxk'", RelativeLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
    target.rlSKEnd = Utils.findRequiredViewAsType(source, R.id.rlSKEnd, "field 'rlSKEnd'", RelativeLayout.class);
    target.mQuitView = Utils.findRequiredViewAsType(source, R.id.quit_view, "field 'mQuitView'", LinearLayout.class);
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
    target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", RelativeLayout.class);
    target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
    target.tvTimeShift = Utils.findRequiredViewAsType(source, R.id.tvTimeShift, "field 'tvTimeShift'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
    target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
    target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", RelativeLayout.class);
    target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
    target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
    target.llPlayingCircle2 = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle2, "field 'llPlayingCircle2'", LinearLayout.class);
    target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
    target.tvSeekTime2 = Utils.findRequiredViewAsType(source, R.id.tvSeekTime2, "field 'tvSeekTime2'", TextView.class);
    target.llSeekTime2 = Utils.findRequiredViewAsType(source, R.id.ll_seek_time2, "field 'llSeekTime2'", LinearLayout.class);
    target.mPlayingCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle, "field 'mPlayingCircleLinearLayout'", LinearLayout.class);
    target.mSeekTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_seek_time, "field 'mSeekTimeLinearLayout'", LinearLayout.class);
    target.mLookBackText = Utils.findRequiredViewAsType(source, R.id.tv_look_back, "field 'mLookBackText'", TextView.class);
    target.mAddCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_circle, "field 'mAddCircleLinearLayout'", LinearLayout.class);
    target.mAddTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mAddTimeLinearLayout'", LinearLayout.class);
    target.mAddProgramNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_program_name, "field 'mAddProgramNameLinearLayout'", LinearLayout.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
    // Both grids are cast to the leanback HorizontalGridView, so the layout must declare that
    // class or a subclass for these ids, or construction throws a class-mismatch error.
    target.recyclerSxkOne = Utils.findRequiredViewAsType(source, R.id.recyclerSxkOne, "field 'recyclerSxkOne'", HorizontalGridView.class);
    target.recyclerSxkFour = Utils.findRequiredViewAsType(source, R.id.recyclerSxkFour, "field 'recyclerSxkFour'", HorizontalGridView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.llSxkNoProgram = Utils.findRequiredViewAsType(source, R.id.llSxkNoProgram, "field 'llSxkNoProgram'", LinearLayout.class);
    target.tvPausePlay = Utils.findRequiredViewAsType(source, R.id.tv_pause_play, "field 'tvPausePlay'", TextView.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    // Uses the same llCodeExpire id that the other player screen stores as mCodeExpire, so the two
    // layouts must keep this id.
    target.llCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'llCodeExpire'", LinearLayout.class);
    // The field name does not follow the id, so a change to either rlActivityWechatLogin or
    // sxkLogin has to be mirrored here.
    target.rlActivityWechatLogin = Utils.findRequiredViewAsType(source, R.id.sxkLogin, "field 'rlActivityWechatLogin'", RelativeLayout.class);
    target.gvPayWay = Utils.findRequiredViewAsType(source, R.id.gvPayWay, "field 'gvPayWay'", HorizontalGridView.class);
    target.rlPayWay = Utils.findRequiredViewAsType(source, R.id.rlPayWay, "field 'rlPayWay'", RelativeLayout.class);
    // Cast to the app's TvRecyclerView rather than a plain RecyclerView, so the layout element for
    // vgProduct must be that class or one of its subclasses.
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", TvRecyclerView.class);
    target.rlVg = Utils.findRequiredViewAsType(source, R.id.rlVg, "field 'rlVg'", RelativeLayout.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.rlBuyCode = Utils.findRequiredViewAsType(source, R.id.rlBuyCode, "field 'rlBuyCode'", RelativeLayout.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    target.llBuyProductCodeExpireFullScreen = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireFullScreen, "field 'llBuyProductCodeExpireFullScreen'", LinearLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    // The view is found uncast first because the same reference is cast for the field, receives a
    // listener and is kept for unbind().
    view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
    target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
    etExchangeView = view;
    // Only the view is passed on; the hasFocus flag p1 is discarded. The activity's onFocusChange
    // runs on both gaining and losing focus and has to query the view to tell the two apart.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
    tvSureExchangeView = view;
    // With the debouncing listener, once one debounced view handles a click, other clicks are
    // ignored until a runnable posted to the view's queue re-enables them. A rapid double press
    // therefore produces only one OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The confirm button, the renew tip and the settings icon all route to one OnClick, so
        // that method must branch on the view it receives.
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    target.rlExchange = Utils.findRequiredViewAsType(source, R.id.rlExchange, "field 'rlExchange'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRenewTip, "field 'tvRenewTip', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTip = Utils.castView(view, R.id.tvRenewTip, "field 'tvRenewTip'", TextView.class);
    tvRenewTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    // The id has a trailing 1 that the field name does not, so a change to the id has to be
    // mirrored here.
    target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct1, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.llTip, "field 'llTip'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The settings icon gets the same pair of click and focus listeners as the exchange controls,
    // and its view is kept in ivSettingView for removal in unbind().
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting', method 'OnClick', and method 'onFocusChange'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    // Left as a plain View with no cast, so any view class in the layout satisfies this lookup.
    target.bgFocuse = Utils.findRequiredView(source, R.id.bgFocuse, "field 'bgFocuse'");
    target.rlSxkGuide = Utils.findRequiredViewAsType(source, R.id.rlSxkGuide, "field 'rlSxkGuide'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SxkActivity target = this.target;
    // Throws on a second unbind() before anything else changes, so the views are never touched
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields and listeners are released, so a call that fails partway still
    // leaves the instance marked as unbound.
    this.target = null;

    // Nulls each field that the constructor assigned, including the four listener views, so the
    // activity no longer references any bound view after this point.
    target.tvSKRight = null;
    target.rlSxk = null;
    target.tvOrder = null;
    target.rlSKEnd = null;
    target.mQuitView = null;
    target.mMediaSurfaceView = null;
    target.mPauseImage = null;
    target.mSeekBar = null;
    target.tvSeekTime = null;
    target.timeSeekBottomPanel = null;
    target.mCurrentPositionTime = null;
    target.tvTimeShift = null;
    target.mDurationTime = null;
    target.timeCurrentPositionTime = null;
    target.mSeekBottomPanel = null;
    target.timeSeekBar = null;
    target.mSeekView = null;
    target.llPlayingCircle2 = null;
    target.timeDurationTime = null;
    target.tvSeekTime2 = null;
    target.llSeekTime2 = null;
    target.mPlayingCircleLinearLayout = null;
    target.mSeekTimeLinearLayout = null;
    target.mLookBackText = null;
    target.mAddCircleLinearLayout = null;
    target.mAddTimeLinearLayout = null;
    target.mAddProgramNameLinearLayout = null;
    target.channelName = null;
    target.recyclerSxkOne = null;
    target.recyclerSxkFour = null;
    target.tvCurrentTime = null;
    target.llSxkNoProgram = null;
    target.tvPausePlay = null;
    target.codeImage = null;
    target.ivLoginSuccess = null;
    target.llCodeExpire = null;
    target.rlActivityWechatLogin = null;
    target.gvPayWay = null;
    target.rlPayWay = null;
    target.vgProduct = null;
    target.rlVg = null;
    target.ivBuyCode = null;
    target.rlBuyCode = null;
    target.ivBuySuccess = null;
    target.llBuyProductCodeExpireFullScreen = null;
    target.rlMiddle = null;
    target.tvExchange = null;
    target.etExchange = null;
    target.tvSureExchange = null;
    target.rlExchange = null;
    target.tvRenewTip = null;
    target.rlIncludeBuyProduct = null;
    target.llTip = null;
    target.tvNumber = null;
    target.tvTitle = null;
    target.llRenewDatail = null;
    target.scrollView = null;
    target.ivSetting = null;
    target.bgFocuse = null;
    target.rlSxkGuide = null;

    // The listener objects capture target, so each kept view has its click and focus listeners set
    // to null. Without this, a view could still call into the activity after unbinding and keep it
    // reachable.
    etExchangeView.setOnFocusChangeListener(null);
    etExchangeView = null;
    tvSureExchangeView.setOnClickListener(null);
    tvSureExchangeView.setOnFocusChangeListener(null);
    tvSureExchangeView = null;
    tvRenewTipView.setOnClickListener(null);
    tvRenewTipView.setOnFocusChangeListener(null);
    tvRenewTipView = null;
    // ivSettingView is detached last, just like the other three kept views, by clearing both its
    // click and focus listeners before the reference itself is dropped.
    ivSettingView.setOnClickListener(null);
    ivSettingView.setOnFocusChangeListener(null);
    ivSettingView = null;
  }
}
