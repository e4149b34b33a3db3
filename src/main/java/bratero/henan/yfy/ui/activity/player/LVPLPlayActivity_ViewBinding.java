/*
 * Binds the player activity's layout views to that activity's fields and routes their clicks and
 * focus changes to two handler methods on it, using the ButterKnife binding library. The activity
 * is bound through the constructor, which looks up each view by id under a root view, casts it,
 * stores it in an activity field and, for some views, attaches listeners. Views that receive
 * listeners are also kept in this object's own fields so the listeners can be detached later.
 * Calling unbind once, after the bindings are no longer needed, nulls every activity field,
 * detaches those listeners and makes any later unbind call throw.
 */
package bratero.henan.yfy.ui.activity.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;

import bratero.henan.yfy.R;
import bratero.henan.yfy.util.MarqueeTextView;
import bratero.henan.yfy.view.ClickRelativeLayout;
import bratero.henan.yfy.view.TvRecyclerView;
import bratero.henan.yfy.view.WheelView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object only needs to keep it and call
 * unbind once when the views are being torn down. Between construction and unbind, every bound
 * field on the activity refers to a view from the searched hierarchy.
 */
public class LVPLPlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. unbind sets it to null, and that null is the only
   * signal that the bindings were already cleared, so a second unbind call throws instead of
   * running again.
   */
  private LVPLPlayActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, a focus listener or both.
   * The activity's own fields are nulled in unbind before the listeners are removed, so these
   * fields are what unbind uses to reach the views and set their listeners back to null.
   */
  private View tvRenewTipView;
  private View tvRenewTipHalfLiveView;
  private View tvRenewTipHalfReviewView;
  private View etExchangeView;
  private View tvSureExchangeView;
  private View etExchangeHalfLiveView;
  private View tvSureExchangeHalfLiveView;
  private View etExchangeHalfReviewView;
  private View tvSureExchangeHalfReviewView;
  private View rlSequenceView;
  private View rlUpdateView;
  private View rlGuideView;
  private View btnLiveView;
  private View btnUserView;
  private View btnContactView;
  private View btnSettingView;
  private View tvLoginOutView;
  private View loginOutSureView;
  private View loginOutCancelView;
  private View tvFavoriteView;
  private View signalRvView;
  private View playerRvView;
  private View feedBackRvView;
  private View llAddProgramView;
  private View llActivityView;
  private View tvSureSuccessView;
  private View tvSureFailedView;
  private View tvNum1View;
  private View tvNum2View;
  private View tvNum3View;
  private View tvNum4View;
  private View tvNum5View;
  private View tvNum6View;
  private View tvNum7View;
  private View tvNum8View;
  private View tvNum9View;
  private View tvCancelView;
  private View tvNum0View;
  private View tvCommitView;
  private View llVipView;
  private View etIncludeVipExchangeView;
  private View tvIncludeVipSureExchangeView;
  private View tvIncludeVipBuyProductGoExchangeView;
  private View tvIncludeVipBuyProductRuleView;

  /**
   * Binds against the whole window of the activity. The layout must already be inflated into the
   * window when this runs, because every lookup below requires its view to exist.
   */
  @UiThread
  public LVPLPlayActivity_ViewBinding(LVPLPlayActivity target) {
    // Passes the window's decor view as the search root, so any view anywhere in the activity's
    // window, including included sub-layouts, can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all the binding. The source view is the root searched for every id, so a caller can pass
   * a narrower root than the decor view, but then every required id must still exist under that
   * root or construction fails partway.
   */
  @UiThread
  public LVPLPlayActivity_ViewBinding(final LVPLPlayActivity target, View source) {
    // The activity is stored first so that unbind, and the null check that guards it, always refer
    // to the activity these bindings were attached to.
    this.target = target;

    // One local variable is reused for every view that needs both a cast field and listeners. Each
    // such block assigns it, casts it into the activity field, saves it in a private field and
    // attaches listeners before it is overwritten by the next lookup.
    View view;
    // findRequiredViewAsType looks up the id under source and casts the result to the given class.
    // If the id is missing or the view has another type, ButterKnife throws an
    // IllegalStateException whose message uses the quoted description to name the field, so one
    // bad id stops binding at that line.
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
    target.tvTimeShift = Utils.findRequiredViewAsType(source, R.id.tvTimeShift, "field 'tvTimeShift'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
    target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", RelativeLayout.class);
    target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
    target.mQuitView = Utils.findRequiredViewAsType(source, R.id.quit_view, "field 'mQuitView'", LinearLayout.class);
    target.mPlayOne = Utils.findRequiredViewAsType(source, R.id.play_one, "field 'mPlayOne'", RelativeLayout.class);
    target.mPlayTwo = Utils.findRequiredViewAsType(source, R.id.play_two, "field 'mPlayTwo'", RelativeLayout.class);
    target.mPlayThree = Utils.findRequiredViewAsType(source, R.id.play_three, "field 'mPlayThree'", RelativeLayout.class);
    target.mWatchRecordContainer = Utils.findRequiredViewAsType(source, R.id.watch_record_container, "field 'mWatchRecordContainer'", RelativeLayout.class);
    target.mRecordTimeView = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTimeView'", TextView.class);
    // These list containers are typed as the leanback VerticalGridView, so the layout must declare
    // views of that class or a subclass for these ids, or the cast check throws.
    target.recyclerOne = Utils.findRequiredViewAsType(source, R.id.recyclerOne, "field 'recyclerOne'", VerticalGridView.class);
    target.recyclerTwo = Utils.findRequiredViewAsType(source, R.id.recyclerTwo, "field 'recyclerTwo'", VerticalGridView.class);
    target.recyclerTwoChannel = Utils.findRequiredViewAsType(source, R.id.recyclerTwoChannel, "field 'recyclerTwoChannel'", VerticalGridView.class);
    target.recyclerThree = Utils.findRequiredViewAsType(source, R.id.recyclerThree, "field 'recyclerThree'", VerticalGridView.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.llRv, "field 'llRv'", LinearLayout.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    target.reviewRecyclerChannel = Utils.findRequiredViewAsType(source, R.id.review_recycler_channel, "field 'reviewRecyclerChannel'", VerticalGridView.class);
    target.reviewRecyclerDate = Utils.findRequiredViewAsType(source, R.id.review_recycler_date, "field 'reviewRecyclerDate'", VerticalGridView.class);
    target.reviewRecyclerProgram = Utils.findRequiredViewAsType(source, R.id.review_recyclerProgram, "field 'reviewRecyclerProgram'", VerticalGridView.class);
    target.llRvReview = Utils.findRequiredViewAsType(source, R.id.llRvReview, "field 'llRvReview'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.timeCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.time_current_position_time, "field 'timeCurrentPositionTime'", TextView.class);
    target.timeSeekBar = Utils.findRequiredViewAsType(source, R.id.time_seek_bar, "field 'timeSeekBar'", SeekBar.class);
    target.timeDurationTime = Utils.findRequiredViewAsType(source, R.id.time_duration_time, "field 'timeDurationTime'", TextView.class);
    target.timeSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.time_seek_bottom_panel, "field 'timeSeekBottomPanel'", RelativeLayout.class);
    // Fields and ids do not always share a name. Here and below, the id passed to R.id is what
    // must match the layout, while the quoted text only appears in error messages, so renaming an
    // id in the layout needs the same change in the matching call here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvSeekTime = Utils.findRequiredViewAsType(source, R.id.tvSeekTime, "field 'tvSeekTime'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", TextView.class);
    target.intenertSpeed = Utils.findRequiredViewAsType(source, R.id.intenert_speed, "field 'intenertSpeed'", TextView.class);
    target.rlProgressLoading = Utils.findRequiredViewAsType(source, R.id.rl_progress_loading, "field 'rlProgressLoading'", RelativeLayout.class);
    target.rlChannelTips = Utils.findRequiredViewAsType(source, R.id.rlChannelTips, "field 'rlChannelTips'", RelativeLayout.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.tvNowProgram = Utils.findRequiredViewAsType(source, R.id.tvNowProgram, "field 'tvNowProgram'", TextView.class);
    target.tvNextProgram = Utils.findRequiredViewAsType(source, R.id.tvNextProgram, "field 'tvNextProgram'", TextView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    target.codeImageHalf = Utils.findRequiredViewAsType(source, R.id.codeImageHalf, "field 'codeImageHalf'", ImageView.class);
    target.ivLoginSuccessHalf = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalf, "field 'ivLoginSuccessHalf'", ImageView.class);
    target.rlLoginHalfLive = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfLive, "field 'rlLoginHalfLive'", RelativeLayout.class);
    target.rlLoginHalfReview = Utils.findRequiredViewAsType(source, R.id.rlLoginHalfReview, "field 'rlLoginHalfReview'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    // The field name and the id differ: the field rlfullScreenWechatLogin is found through
    // R.id.fullScreenWechatLogin. Any search for the id in layouts has to use the id spelling.
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.fullScreenWechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImageHalfReview = Utils.findRequiredViewAsType(source, R.id.codeImageHalfReview, "field 'codeImageHalfReview'", ImageView.class);
    target.ivLoginSuccessHalfReview = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccessHalfReview, "field 'ivLoginSuccessHalfReview'", ImageView.class);
    target.llGoReview = Utils.findRequiredViewAsType(source, R.id.llGoReview, "field 'llGoReview'", LinearLayout.class);
    target.llTwoGoReview = Utils.findRequiredViewAsType(source, R.id.llTwoGoReview, "field 'llTwoGoReview'", LinearLayout.class);
    target.llGoLive = Utils.findRequiredViewAsType(source, R.id.llGoLive, "field 'llGoLive'", LinearLayout.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    // The field rlIncludeBuyProduct is bound to the id rlIncludeBuyProduct1, not an id of its own
    // name, so the layout element that carries the trailing digit is the one this field controls.
    target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct1, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
    target.ivBuyCodeHalfLive = Utils.findRequiredViewAsType(source, R.id.ivBuyCodeHalfLive, "field 'ivBuyCodeHalfLive'", ImageView.class);
    target.ivBuySuccessHalfLive = Utils.findRequiredViewAsType(source, R.id.ivBuySuccessHalfLive, "field 'ivBuySuccessHalfLive'", ImageView.class);
    target.rlIncludeBuyProductHalfLive = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProductHalfLive, "field 'rlIncludeBuyProductHalfLive'", RelativeLayout.class);
    target.ivBuyCodeHalfReview = Utils.findRequiredViewAsType(source, R.id.ivBuyCodeHalfReview, "field 'ivBuyCodeHalfReview'", ImageView.class);
    target.ivBuySuccessHalfReview = Utils.findRequiredViewAsType(source, R.id.ivBuySuccessHalfReview, "field 'ivBuySuccessHalfReview'", ImageView.class);
    target.rlIncludeBuyProductHalfReview = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProductHalfReview, "field 'rlIncludeBuyProductHalfReview'", RelativeLayout.class);
    target.rlBuyCode = Utils.findRequiredViewAsType(source, R.id.rlBuyCode, "field 'rlBuyCode'", RelativeLayout.class);
    target.rlBuyCodeHalfLive = Utils.findRequiredViewAsType(source, R.id.rlBuyCodeHalfLive, "field 'rlBuyCodeHalfLive'", RelativeLayout.class);
    target.rlBuyCodeHalfReview = Utils.findRequiredViewAsType(source, R.id.rlBuyCodeHalfReview, "field 'rlBuyCodeHalfReview'", RelativeLayout.class);
    // The full-screen product list is cast to the app's TvRecyclerView, while the two half-screen
    // lists below are only cast to the plain support RecyclerView. Code that uses TvRecyclerView
    // methods can only do so on this one field.
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", TvRecyclerView.class);
    target.vgProductHalfLive = Utils.findRequiredViewAsType(source, R.id.vgProductHalfLive, "field 'vgProductHalfLive'", RecyclerView.class);
    target.vgProductHalfReview = Utils.findRequiredViewAsType(source, R.id.vgProductHalfReview, "field 'vgProductHalfReview'", RecyclerView.class);
    // For views that also get listeners the lookup is split in two. findRequiredView only checks
    // that the id exists, and castView then checks the type. The description string names both the
    // field and the handler methods so a missing view's error message says which bindings failed.
    view = Utils.findRequiredView(source, R.id.tvRenewTip, "field 'tvRenewTip', method 'OnClick', and method 'onFocusChange'");
    // The cast view goes into the activity field before any listener is attached, so the field is
    // already set by the time any handler for this view could run.
    target.tvRenewTip = Utils.castView(view, R.id.tvRenewTip, "field 'tvRenewTip'", TextView.class);
    // Saved so unbind can still reach this view after the activity's field has been set to null.
    tvRenewTipView = view;
    // ButterKnife's DebouncingOnClickListener calls doClick for a click and ignores further clicks
    // that arrive before its reset runs on the main thread. Rapid double presses on a remote or
    // touch screen therefore reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding funnels into the same OnClick method with the
        // clicked view as its argument. The activity has to tell the sources apart by the view it
        // receives, typically by its id.
        target.OnClick(v);
      }
    });
    // Focus changes are forwarded to the activity's onFocusChange on both gaining and losing
    // focus, because this listener calls it in either case.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Only the view is passed on and the hasFocus flag is dropped. The handler cannot tell
        // from its argument whether focus was gained or lost and has to read the view's current
        // focus state itself.
        target.onFocusChange(v);
      }
    });
    // The half-screen live variant of the renew prompt gets the same two listeners as the
    // full-screen one. All three variants of this view send events to the same two methods, so the
    // handlers must tell them apart by the view.
    view = Utils.findRequiredView(source, R.id.tvRenewTipHalfLive, "field 'tvRenewTipHalfLive', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTipHalfLive = Utils.castView(view, R.id.tvRenewTipHalfLive, "field 'tvRenewTipHalfLive'", TextView.class);
    tvRenewTipHalfLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The half-screen review variant completes the set of three renew prompts, each bound and
    // wired in the same way.
    view = Utils.findRequiredView(source, R.id.tvRenewTipHalfReview, "field 'tvRenewTipHalfReview', method 'OnClick', and method 'onFocusChange'");
    target.tvRenewTipHalfReview = Utils.castView(view, R.id.tvRenewTipHalfReview, "field 'tvRenewTipHalfReview'", TextView.class);
    tvRenewTipHalfReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The views from here to the next listener block are only bound as fields. The activity can
    // show, hide or update them, but events on them go to listeners the activity sets itself, if
    // any.
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.changeSignalSource = Utils.findRequiredViewAsType(source, R.id.changeSignalSource, "field 'changeSignalSource'", LinearLayout.class);
    target.llLiveMore = Utils.findRequiredViewAsType(source, R.id.llLiveMore, "field 'llLiveMore'", LinearLayout.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    // This input field only gets a focus listener and no click listener. Typing into it is not
    // observed here, so the activity has to read its text at the moment it needs the value.
    view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
    target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
    etExchangeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The confirm button next to the input above gets both click and focus listeners. The click
    // reaches OnClick, where the activity can read the input's text.
    view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
    tvSureExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // scrollView is typed as the framework ScrollView, so the layout must use that class or a
    // subclass for this id.
    target.rlExchange = Utils.findRequiredViewAsType(source, R.id.rlExchange, "field 'rlExchange'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvExchangeHalfLive = Utils.findRequiredViewAsType(source, R.id.tvExchangeHalfLive, "field 'tvExchangeHalfLive'", TextView.class);
    // Same input-plus-confirm pairing as the full-screen version, here for the half-screen live
    // layout, again focus-only on the input.
    view = Utils.findRequiredView(source, R.id.etExchangeHalfLive, "field 'etExchangeHalfLive' and method 'onFocusChange'");
    target.etExchangeHalfLive = Utils.castView(view, R.id.etExchangeHalfLive, "field 'etExchangeHalfLive'", EditText.class);
    etExchangeHalfLiveView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Confirm button for the half-screen live input. Its events reach the same OnClick and
    // onFocusChange as the full-screen confirm button.
    view = Utils.findRequiredView(source, R.id.tvSureExchangeHalfLive, "field 'tvSureExchangeHalfLive', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchangeHalfLive = Utils.castView(view, R.id.tvSureExchangeHalfLive, "field 'tvSureExchangeHalfLive'", TextView.class);
    tvSureExchangeHalfLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlExchangeHalfLive = Utils.findRequiredViewAsType(source, R.id.rlExchangeHalfLive, "field 'rlExchangeHalfLive'", RelativeLayout.class);
    target.tvExchangeHalfReview = Utils.findRequiredViewAsType(source, R.id.tvExchangeHalfReview, "field 'tvExchangeHalfReview'", TextView.class);
    // Half-screen review input, focus listener only, mirroring the other two input fields.
    view = Utils.findRequiredView(source, R.id.etExchangeHalfReview, "field 'etExchangeHalfReview' and method 'onFocusChange'");
    target.etExchangeHalfReview = Utils.castView(view, R.id.etExchangeHalfReview, "field 'etExchangeHalfReview'", EditText.class);
    etExchangeHalfReviewView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Half-screen review confirm button, the third of three confirm buttons that all share one
    // click handler.
    view = Utils.findRequiredView(source, R.id.tvSureExchangeHalfReview, "field 'tvSureExchangeHalfReview', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchangeHalfReview = Utils.castView(view, R.id.tvSureExchangeHalfReview, "field 'tvSureExchangeHalfReview'", TextView.class);
    tvSureExchangeHalfReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.rlExchangeHalfReview = Utils.findRequiredViewAsType(source, R.id.rlExchangeHalfReview, "field 'rlExchangeHalfReview'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleHalfLive = Utils.findRequiredViewAsType(source, R.id.tvTitleHalfLive, "field 'tvTitleHalfLive'", TextView.class);
    target.tvTitleHalfReview = Utils.findRequiredViewAsType(source, R.id.tvTitleHalfReview, "field 'tvTitleHalfReview'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvChannelId = Utils.findRequiredViewAsType(source, R.id.tvChannelId, "field 'tvChannelId'", TextView.class);
    target.llIcon = Utils.findRequiredViewAsType(source, R.id.llIcon, "field 'llIcon'", LinearLayout.class);
    target.llLiveOne = Utils.findRequiredViewAsType(source, R.id.llLiveOne, "field 'llLiveOne'", LinearLayout.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.llLive, "field 'llLive'", LinearLayout.class);
    target.llLiveTwo = Utils.findRequiredViewAsType(source, R.id.llLiveTwo, "field 'llLiveTwo'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.llSetting, "field 'llSetting'", LinearLayout.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rlContact, "field 'rlContact'", RelativeLayout.class);
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tvSequence, "field 'tvSequence'", TextView.class);
    // This row is cast to the app's ClickRelativeLayout but gets only a focus listener here. A
    // click on it does not reach OnClick through this binding.
    view = Utils.findRequiredView(source, R.id.rlSequence, "field 'rlSequence' and method 'onFocusChange'");
    target.rlSequence = Utils.castView(view, R.id.rlSequence, "field 'rlSequence'", ClickRelativeLayout.class);
    rlSequenceView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.imgDot, "field 'imgDot'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // Like the row above, a ClickRelativeLayout bound with a focus listener only.
    view = Utils.findRequiredView(source, R.id.rlUpdate, "field 'rlUpdate' and method 'onFocusChange'");
    target.rlUpdate = Utils.castView(view, R.id.rlUpdate, "field 'rlUpdate'", ClickRelativeLayout.class);
    rlUpdateView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Third ClickRelativeLayout row, again only wired for focus changes.
    view = Utils.findRequiredView(source, R.id.rlGuide, "field 'rlGuide' and method 'onFocusChange'");
    target.rlGuide = Utils.castView(view, R.id.rlGuide, "field 'rlGuide'", ClickRelativeLayout.class);
    rlGuideView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // These four LinearLayouts get focus listeners only, so moving focus across them, for example
    // with a remote's arrow keys, drives the activity's onFocusChange, while activating them
    // reaches no click handler set here.
    view = Utils.findRequiredView(source, R.id.btnLive, "field 'btnLive' and method 'onFocusChange'");
    target.btnLive = Utils.castView(view, R.id.btnLive, "field 'btnLive'", LinearLayout.class);
    btnLiveView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUser, "field 'btnUser' and method 'onFocusChange'");
    target.btnUser = Utils.castView(view, R.id.btnUser, "field 'btnUser'", LinearLayout.class);
    btnUserView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContact, "field 'btnContact' and method 'onFocusChange'");
    target.btnContact = Utils.castView(view, R.id.btnContact, "field 'btnContact'", LinearLayout.class);
    btnContactView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetting, "field 'btnSetting' and method 'onFocusChange'");
    target.btnSetting = Utils.castView(view, R.id.btnSetting, "field 'btnSetting'", LinearLayout.class);
    btnSettingView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Label and icon views for the buttons above are bound without listeners, so the focus handler
    // can change their look when the matching button gains or loses focus.
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tvLive, "field 'tvLive'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.ivIconLive = Utils.findRequiredViewAsType(source, R.id.ivIconLive, "field 'ivIconLive'", ImageView.class);
    target.ivIconUser = Utils.findRequiredViewAsType(source, R.id.ivIconUser, "field 'ivIconUser'", ImageView.class);
    target.ivIconSetting = Utils.findRequiredViewAsType(source, R.id.ivIconSetting, "field 'ivIconSetting'", ImageView.class);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rlUser, "field 'rlUser'", RelativeLayout.class);
    target.rlUserLogin = Utils.findRequiredViewAsType(source, R.id.rlUserLogin, "field 'rlUserLogin'", RelativeLayout.class);
    target.rlUserOrder = Utils.findRequiredViewAsType(source, R.id.rlUserOrder, "field 'rlUserOrder'", RelativeLayout.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", VerticalGridView.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'orderContainer'", LinearLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    // rcHeader must be the third-party RCRelativeLayout, otherwise the cast check throws during
    // binding.
    target.rcHeader = Utils.findRequiredViewAsType(source, R.id.rcHeader, "field 'rcHeader'", RCRelativeLayout.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.rlLoginOut = Utils.findRequiredViewAsType(source, R.id.rlLoginOut, "field 'rlLoginOut'", RelativeLayout.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'imgVip'", ImageView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, R.id.tvVipDate, "field 'tvVipDate'", TextView.class);
    // This view and the two below it each get both listeners, and all three send their clicks to
    // the one OnClick method.
    view = Utils.findRequiredView(source, R.id.tvLoginOut, "field 'tvLoginOut', method 'OnClick', and method 'onFocusChange'");
    target.tvLoginOut = Utils.castView(view, R.id.tvLoginOut, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Second view of the trio. Its id loginOutSure must be told apart from loginOutCancel inside
    // OnClick, since both arrive there.
    view = Utils.findRequiredView(source, R.id.loginOutSure, "field 'loginOutSure', method 'OnClick', and method 'onFocusChange'");
    target.loginOutSure = Utils.castView(view, R.id.loginOutSure, "field 'loginOutSure'", TextView.class);
    loginOutSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Last of the trio. After this block no more listeners are attached until the favorite toggle
    // further down.
    view = Utils.findRequiredView(source, R.id.loginOutCancel, "field 'loginOutCancel', method 'OnClick', and method 'onFocusChange'");
    target.loginOutCancel = Utils.castView(view, R.id.loginOutCancel, "field 'loginOutCancel'", TextView.class);
    loginOutCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Four text views bound by numbered ids with no listeners, so the activity fills or reads them
    // directly.
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tvCode1, "field 'tvCode1'", TextView.class);
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tvCode2, "field 'tvCode2'", TextView.class);
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tvCode3, "field 'tvCode3'", TextView.class);
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tvCode4, "field 'tvCode4'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.llNoOrder = Utils.findRequiredViewAsType(source, R.id.llNoOrder, "field 'llNoOrder'", LinearLayout.class);
    target.codeUserImage = Utils.findRequiredViewAsType(source, R.id.codeUserImage, "field 'codeUserImage'", ImageView.class);
    target.ivUserLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivUserLoginSuccess, "field 'ivUserLoginSuccess'", ImageView.class);
    target.rlGuideLayout = Utils.findRequiredViewAsType(source, R.id.rlGuideLayout, "field 'rlGuideLayout'", RelativeLayout.class);
    target.ivBigImg = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'ivBigImg'", ImageView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    // These four are bound with findRequiredView only, with no cast, so the fields are plain View
    // and any layout view type is accepted for these ids.
    target.viewOne = Utils.findRequiredView(source, R.id.viewOne, "field 'viewOne'");
    target.viewTwo = Utils.findRequiredView(source, R.id.viewTwo, "field 'viewTwo'");
    target.viewThree = Utils.findRequiredView(source, R.id.viewThree, "field 'viewThree'");
    target.viewFour = Utils.findRequiredView(source, R.id.viewFour, "field 'viewFour'");
    target.rlNoReview = Utils.findRequiredViewAsType(source, R.id.rlNoReview, "field 'rlNoReview'", RelativeLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.ivIsFavorite = Utils.findRequiredViewAsType(source, R.id.ivIsFavorite, "field 'ivIsFavorite'", ImageView.class);
    // The favorite toggle gets both click and focus listeners. The two image views just above it
    // are bound without listeners, for the activity to update.
    view = Utils.findRequiredView(source, R.id.tvFavorite, "field 'tvFavorite', method 'OnClick', and method 'onFocusChange'");
    target.tvFavorite = Utils.castView(view, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
    tvFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.ivSignal, "field 'ivSignal'", ImageView.class);
    // signalRv must be the app's WheelView. It receives clicks and focus changes, and both go to
    // the shared handlers.
    view = Utils.findRequiredView(source, R.id.signalRv, "field 'signalRv', method 'OnClick', and method 'onFocusChange'");
    target.signalRv = Utils.castView(view, R.id.signalRv, "field 'signalRv'", WheelView.class);
    signalRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.ivPlayer, "field 'ivPlayer'", ImageView.class);
    // Second WheelView, wired the same way as signalRv.
    view = Utils.findRequiredView(source, R.id.playerRv, "field 'playerRv', method 'OnClick', and method 'onFocusChange'");
    target.playerRv = Utils.castView(view, R.id.playerRv, "field 'playerRv'", WheelView.class);
    playerRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivFeedBack = Utils.findRequiredViewAsType(source, R.id.ivFeedBack, "field 'ivFeedBack'", ImageView.class);
    // Third WheelView, again with both listeners. It is the last view before the add-program
    // block.
    view = Utils.findRequiredView(source, R.id.feedBackRv, "field 'feedBackRv', method 'OnClick', and method 'onFocusChange'");
    target.feedBackRv = Utils.castView(view, R.id.feedBackRv, "field 'feedBackRv'", WheelView.class);
    feedBackRvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The field is mAddProgramLinearLayout, but the id is ll_add_program and the saved view field
    // is llAddProgramView, named after the id. Only focus changes are forwarded.
    view = Utils.findRequiredView(source, R.id.ll_add_program, "field 'mAddProgramLinearLayout' and method 'onFocusChange'");
    target.mAddProgramLinearLayout = Utils.castView(view, R.id.ll_add_program, "field 'mAddProgramLinearLayout'", LinearLayout.class);
    llAddProgramView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // mAddProgramRelative is bound to rl_add_program but cast to LinearLayout, so the layout must
    // declare that id as a LinearLayout or a subclass, whatever the id suggests.
    target.mAddProgramRelative = Utils.findRequiredViewAsType(source, R.id.rl_add_program, "field 'mAddProgramRelative'", LinearLayout.class);
    target.mAddProgramText = Utils.findRequiredViewAsType(source, R.id.tv_add_program, "field 'mAddProgramText'", TextView.class);
    // Same arrangement as the add-program block: field mActivityLinearLayout, id ll_activity,
    // saved as llActivityView, focus listener only.
    view = Utils.findRequiredView(source, R.id.ll_activity, "field 'mActivityLinearLayout' and method 'onFocusChange'");
    target.mActivityLinearLayout = Utils.castView(view, R.id.ll_activity, "field 'mActivityLinearLayout'", LinearLayout.class);
    llActivityView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.mActivityRelative = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'mActivityRelative'", RelativeLayout.class);
    target.mActivityText = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mActivityText'", TextView.class);
    // mGifImageView must be a GifImageView from the android-gif-drawable library for the cast to
    // pass.
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.iv_gif_activity, "field 'mGifImageView'", GifImageView.class);
    target.tvSubmitCode = Utils.findRequiredViewAsType(source, R.id.tvSubmitCode, "field 'tvSubmitCode'", TextView.class);
    // This confirm view and tvSureFailed get click listeners only, no focus listeners. unbind
    // correspondingly removes just their click listener.
    view = Utils.findRequiredView(source, R.id.tvSureSuccess, "field 'tvSureSuccess' and method 'OnClick'");
    target.tvSureSuccess = Utils.castView(view, R.id.tvSureSuccess, "field 'tvSureSuccess'", TextView.class);
    tvSureSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rlSuccess, "field 'rlSuccess'", RelativeLayout.class);
    // The second click-only confirm view. OnClick receives it with the same method as
    // tvSureSuccess and must check the view to know which one was pressed.
    view = Utils.findRequiredView(source, R.id.tvSureFailed, "field 'tvSureFailed' and method 'OnClick'");
    target.tvSureFailed = Utils.castView(view, R.id.tvSureFailed, "field 'tvSureFailed'", TextView.class);
    tvSureFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rlFailed, "field 'rlFailed'", RelativeLayout.class);
    // llUpdateLogResult is cast to RelativeLayout, and progressBar is found under the id
    // progressBarLog, not under its field name.
    target.llUpdateLogResult = Utils.findRequiredViewAsType(source, R.id.llUpdateLogResult, "field 'llUpdateLogResult'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLog, "field 'progressBar'", ProgressBar.class);
    target.mSeekTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_seek_time, "field 'mSeekTimeLinearLayout'", LinearLayout.class);
    target.mPlayingCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle, "field 'mPlayingCircleLinearLayout'", LinearLayout.class);
    target.ivAddProgram = Utils.findRequiredViewAsType(source, R.id.iv_add_program, "field 'ivAddProgram'", ImageView.class);
    // Five EditText fields are bound in a row here, and the sixth, edNum6, is bound after the
    // keypad below. None of them gets a listener here.
    target.edNum1 = Utils.findRequiredViewAsType(source, R.id.ed_num1, "field 'edNum1'", EditText.class);
    target.edNum2 = Utils.findRequiredViewAsType(source, R.id.ed_num2, "field 'edNum2'", EditText.class);
    target.edNum3 = Utils.findRequiredViewAsType(source, R.id.ed_num3, "field 'edNum3'", EditText.class);
    target.edNum4 = Utils.findRequiredViewAsType(source, R.id.ed_num4, "field 'edNum4'", EditText.class);
    target.edNum5 = Utils.findRequiredViewAsType(source, R.id.ed_num5, "field 'edNum5'", EditText.class);
    // Digit key 1. Each digit key from here through tv_num0 gets only a debounced click listener,
    // so a held or doubled press is delivered once before the reset runs.
    view = Utils.findRequiredView(source, R.id.tv_num1, "field 'tvNum1' and method 'OnClick'");
    target.tvNum1 = Utils.castView(view, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    tvNum1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 2, wired like key 1.
    view = Utils.findRequiredView(source, R.id.tv_num2, "field 'tvNum2' and method 'OnClick'");
    target.tvNum2 = Utils.castView(view, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    tvNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 3, same click-only wiring.
    view = Utils.findRequiredView(source, R.id.tv_num3, "field 'tvNum3' and method 'OnClick'");
    target.tvNum3 = Utils.castView(view, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    tvNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 4, same click-only wiring.
    view = Utils.findRequiredView(source, R.id.tv_num4, "field 'tvNum4' and method 'OnClick'");
    target.tvNum4 = Utils.castView(view, R.id.tv_num4, "field 'tvNum4'", TextView.class);
    tvNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 5, same click-only wiring.
    view = Utils.findRequiredView(source, R.id.tv_num5, "field 'tvNum5' and method 'OnClick'");
    target.tvNum5 = Utils.castView(view, R.id.tv_num5, "field 'tvNum5'", TextView.class);
    tvNum5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 6, same click-only wiring.
    view = Utils.findRequiredView(source, R.id.tv_num6, "field 'tvNum6' and method 'OnClick'");
    target.tvNum6 = Utils.castView(view, R.id.tv_num6, "field 'tvNum6'", TextView.class);
    tvNum6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 7, same click-only wiring.
    view = Utils.findRequiredView(source, R.id.tv_num7, "field 'tvNum7' and method 'OnClick'");
    target.tvNum7 = Utils.castView(view, R.id.tv_num7, "field 'tvNum7'", TextView.class);
    tvNum7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 8, same click-only wiring.
    view = Utils.findRequiredView(source, R.id.tv_num8, "field 'tvNum8' and method 'OnClick'");
    target.tvNum8 = Utils.castView(view, R.id.tv_num8, "field 'tvNum8'", TextView.class);
    tvNum8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 9. The next two bound keys are tv_cancel and then tv_num0, so the binding order
    // here does not run 0 to 9.
    view = Utils.findRequiredView(source, R.id.tv_num9, "field 'tvNum9' and method 'OnClick'");
    target.tvNum9 = Utils.castView(view, R.id.tv_num9, "field 'tvNum9'", TextView.class);
    tvNum9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The cancel key sits between key 9 and key 0 in binding order. It uses the same OnClick as
    // the digits, so the handler must tell it apart by its view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'OnClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Digit key 0, bound after cancel and before commit.
    view = Utils.findRequiredView(source, R.id.tv_num0, "field 'tvNum0' and method 'OnClick'");
    target.tvNum0 = Utils.castView(view, R.id.tv_num0, "field 'tvNum0'", TextView.class);
    tvNum0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The commit key is the last clickable key. It also reaches the shared OnClick, where the
    // activity can read the text fields bound above.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The sixth EditText, separated from the first five by the keypad bindings but nulled in
    // unbind in the same way.
    target.edNum6 = Utils.findRequiredViewAsType(source, R.id.ed_num6, "field 'edNum6'", EditText.class);
    target.llFavorites = Utils.findRequiredViewAsType(source, R.id.llFavorites, "field 'llFavorites'", LinearLayout.class);
    target.rlAddNoprogram = Utils.findRequiredViewAsType(source, R.id.rl_add_noprogram, "field 'rlAddNoprogram'", LinearLayout.class);
    target.tvAddProgramtext = Utils.findRequiredViewAsType(source, R.id.tv_add_programtext, "field 'tvAddProgramtext'", TextView.class);
    // llVip gets only a focus listener, like the add-program and activity rows, and is saved in
    // llVipView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onFocusChange'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    llVipView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.iv2Activity = Utils.findRequiredViewAsType(source, R.id.iv2_activity, "field 'iv2Activity'", ImageView.class);
    // The field name iv_no_activity keeps the id's underscore spelling, unlike the surrounding
    // camel-case fields.
    target.iv_no_activity = Utils.findRequiredViewAsType(source, R.id.iv_no_activity, "field 'iv_no_activity'", ImageView.class);
    target.llPlayingCircle2 = Utils.findRequiredViewAsType(source, R.id.ll_playing_circle2, "field 'llPlayingCircle2'", LinearLayout.class);
    target.tvSeekTime2 = Utils.findRequiredViewAsType(source, R.id.tvSeekTime2, "field 'tvSeekTime2'", TextView.class);
    target.llSeekTime2 = Utils.findRequiredViewAsType(source, R.id.ll_seek_time2, "field 'llSeekTime2'", LinearLayout.class);
    // These three are plain View bindings with no cast, like viewOne to viewFour above.
    target.viewAddProgram = Utils.findRequiredView(source, R.id.view_add_program, "field 'viewAddProgram'");
    target.viewVip = Utils.findRequiredView(source, R.id.view_vip, "field 'viewVip'");
    target.viewActivity = Utils.findRequiredView(source, R.id.view_activity, "field 'viewActivity'");
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.rlIncludeVipExchangeProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipExchangeProduct, "field 'rlIncludeVipExchangeProduct'", RelativeLayout.class);
    target.ivIncludeVipAd = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipAd, "field 'ivIncludeVipAd'", ImageView.class);
    target.tvIncludeVipExchange = Utils.findRequiredViewAsType(source, R.id.tvIncludeVipExchange, "field 'tvIncludeVipExchange'", TextView.class);
    // Input field of the VIP exchange block, focus listener only, in the same pattern as the other
    // three exchange inputs.
    view = Utils.findRequiredView(source, R.id.etIncludeVipExchange, "field 'etIncludeVipExchange' and method 'onFocusChange'");
    target.etIncludeVipExchange = Utils.castView(view, R.id.etIncludeVipExchange, "field 'etIncludeVipExchange'", EditText.class);
    etIncludeVipExchangeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The VIP exchange confirm gets both listeners, making four confirm-type views that all share
    // OnClick.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipSureExchange, "field 'tvIncludeVipSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipSureExchange = Utils.castView(view, R.id.tvIncludeVipSureExchange, "field 'tvIncludeVipSureExchange'", TextView.class);
    tvIncludeVipSureExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The VIP purchase block's containers are bound without listeners. vgIncludeVipBuyProduct
    // below is cast to the app's TvRecyclerView, like the full-screen vgProduct.
    target.rlIncludeVipBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProduct, "field 'rlIncludeVipBuyProduct'", RelativeLayout.class);
    target.rlIncludeVipBuyProductVg = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProductVg, "field 'rlIncludeVipBuyProductVg'", RelativeLayout.class);
    target.vgIncludeVipBuyProduct = Utils.findRequiredViewAsType(source, R.id.vgIncludeVipBuyProduct, "field 'vgIncludeVipBuyProduct'", TvRecyclerView.class);
    // This action view and the rule view below both get click and focus listeners, and both are
    // saved for unbind.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipBuyProductGoExchange, "field 'tvIncludeVipBuyProductGoExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipBuyProductGoExchange = Utils.castView(view, R.id.tvIncludeVipBuyProductGoExchange, "field 'tvIncludeVipBuyProductGoExchange'", TextView.class);
    tvIncludeVipBuyProductGoExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // The last view in the constructor that receives listeners. Everything bound after it is
    // field-only.
    view = Utils.findRequiredView(source, R.id.tvIncludeVipBuyProductRule, "field 'tvIncludeVipBuyProductRule', method 'OnClick', and method 'onFocusChange'");
    target.tvIncludeVipBuyProductRule = Utils.castView(view, R.id.tvIncludeVipBuyProductRule, "field 'tvIncludeVipBuyProductRule'", TextView.class);
    tvIncludeVipBuyProductRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v);
      }
    });
    // Code image, success image and container for the VIP purchase block, bound for the activity
    // to show or hide.
    target.ivIncludeVipBuyProductCode = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipBuyProductCode, "field 'ivIncludeVipBuyProductCode'", ImageView.class);
    target.ivIncludeVipBuyProductSuccess = Utils.findRequiredViewAsType(source, R.id.ivIncludeVipBuyProductSuccess, "field 'ivIncludeVipBuyProductSuccess'", ImageView.class);
    target.rlIncludeVipBuyProductBuyCode = Utils.findRequiredViewAsType(source, R.id.rlIncludeVipBuyProductBuyCode, "field 'rlIncludeVipBuyProductBuyCode'", RelativeLayout.class);
    target.mAddCircleLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_circle, "field 'mAddCircleLinearLayout'", LinearLayout.class);
    target.mAddTimeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mAddTimeLinearLayout'", LinearLayout.class);
    target.mAddProgramNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_program_name, "field 'mAddProgramNameLinearLayout'", LinearLayout.class);
    target.halfLiveLine = Utils.findRequiredView(source, R.id.halfLiveLine, "field 'halfLiveLine'");
    target.mLookBackText = Utils.findRequiredViewAsType(source, R.id.tv_look_back, "field 'mLookBackText'", TextView.class);
    // Several expiry containers use ids that differ from their field names: llCodeExpire for the
    // full-screen field, llCodeExpireHalf for the half-live field and llCodeUserExpire for the
    // user field.
    target.llCodeExpireFullScreen = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'llCodeExpireFullScreen'", LinearLayout.class);
    target.llCodeExpireHalfLive = Utils.findRequiredViewAsType(source, R.id.llCodeExpireHalf, "field 'llCodeExpireHalfLive'", LinearLayout.class);
    target.llCodeExpireHalfReview = Utils.findRequiredViewAsType(source, R.id.llCodeExpireHalfReview, "field 'llCodeExpireHalfReview'", LinearLayout.class);
    target.llCodeExpireUser = Utils.findRequiredViewAsType(source, R.id.llCodeUserExpire, "field 'llCodeExpireUser'", LinearLayout.class);
    target.llBuyProductCodeExpireFullScreen = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireFullScreen, "field 'llBuyProductCodeExpireFullScreen'", LinearLayout.class);
    target.llBuyProductCodeExpireHalfLive = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireHalfLive, "field 'llBuyProductCodeExpireHalfLive'", LinearLayout.class);
    target.llBuyProductCodeExpireHalfReview = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireHalfReview, "field 'llBuyProductCodeExpireHalfReview'", LinearLayout.class);
    target.llIncludeVipBuyProductCodeExpire = Utils.findRequiredViewAsType(source, R.id.llIncludeVipBuyProductCodeExpire, "field 'llIncludeVipBuyProductCodeExpire'", LinearLayout.class);
    // tvMarquee must be the app's MarqueeTextView for the cast check to pass.
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tvMarquee, "field 'tvMarquee'", MarqueeTextView.class);
    // The four payment-option rows are leanback HorizontalGridView instances. The full-screen one
    // is found under the id gvPayWay, without the FullScreen suffix its field carries.
    target.gvIncludeVipBuyProductPayWay = Utils.findRequiredViewAsType(source, R.id.gvIncludeVipBuyProductPayWay, "field 'gvIncludeVipBuyProductPayWay'", HorizontalGridView.class);
    target.gvPayWayFullScreen = Utils.findRequiredViewAsType(source, R.id.gvPayWay, "field 'gvPayWayFullScreen'", HorizontalGridView.class);
    target.gvPayWayHalfLive = Utils.findRequiredViewAsType(source, R.id.gvPayWayHalfLive, "field 'gvPayWayHalfLive'", HorizontalGridView.class);
    target.gvPayWayHalfReview = Utils.findRequiredViewAsType(source, R.id.gvPayWayHalfReview, "field 'gvPayWayHalfReview'", HorizontalGridView.class);
    target.ivShiyi = Utils.findRequiredViewAsType(source, R.id.ivShiyi, "field 'ivShiyi'", ImageView.class);
    target.tvShiyi = Utils.findRequiredViewAsType(source, R.id.tvShiyi, "field 'tvShiyi'", TextView.class);
    target.ivCaidan = Utils.findRequiredViewAsType(source, R.id.ivCaidan, "field 'ivCaidan'", ImageView.class);
    target.tvCaidan = Utils.findRequiredViewAsType(source, R.id.tvCaidan, "field 'tvCaidan'", TextView.class);
    // Both of the last two fields are found under ids ending in 1, tvReviewing1 and
    // tvTimeShifting1, not under their field names.
    target.tvReviewing = Utils.findRequiredViewAsType(source, R.id.tvReviewing1, "field 'tvReviewing'", TextView.class);
    target.tvTimeShifting = Utils.findRequiredViewAsType(source, R.id.tvTimeShifting1, "field 'tvTimeShifting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work. A second
    // call then sees null and throws, instead of nulling fields and calling methods on view fields
    // that are already null.
    LVPLPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity field bound in the constructor is set back to null, so code in the activity
    // that touches a bound view after unbind gets a NullPointerException instead of a stale view.
    target.mMediaSurfaceView = null;
    target.mPauseImage = null;
    target.mSeekBar = null;
    target.mCurrentPositionTime = null;
    target.tvTimeShift = null;
    target.mDurationTime = null;
    target.mSeekBottomPanel = null;
    target.mSeekView = null;
    target.mQuitView = null;
    target.mPlayOne = null;
    target.mPlayTwo = null;
    target.mPlayThree = null;
    target.mWatchRecordContainer = null;
    target.mRecordTimeView = null;
    target.recyclerOne = null;
    target.recyclerTwo = null;
    target.recyclerTwoChannel = null;
    target.recyclerThree = null;
    target.llRv = null;
    target.ivOrder = null;
    target.reviewRecyclerChannel = null;
    target.reviewRecyclerDate = null;
    target.reviewRecyclerProgram = null;
    target.llRvReview = null;
    target.tvNumber = null;
    target.timeCurrentPositionTime = null;
    target.timeSeekBar = null;
    target.timeDurationTime = null;
    target.timeSeekBottomPanel = null;
    target.title = null;
    target.tvSeekTime = null;
    target.channelName = null;
    target.intenertSpeed = null;
    target.rlProgressLoading = null;
    target.rlChannelTips = null;
    target.tvChannelName = null;
    target.tvNowProgram = null;
    target.tvNextProgram = null;
    target.ivAd = null;
    target.codeImageHalf = null;
    target.ivLoginSuccessHalf = null;
    target.rlLoginHalfLive = null;
    target.rlLoginHalfReview = null;
    target.codeImage = null;
    target.ivLoginSuccess = null;
    target.rlfullScreenWechatLogin = null;
    target.codeImageHalfReview = null;
    target.ivLoginSuccessHalfReview = null;
    target.llGoReview = null;
    target.llTwoGoReview = null;
    target.llGoLive = null;
    target.ivBuyCode = null;
    target.ivBuySuccess = null;
    target.rlIncludeBuyProduct = null;
    target.ivBuyCodeHalfLive = null;
    target.ivBuySuccessHalfLive = null;
    target.rlIncludeBuyProductHalfLive = null;
    target.ivBuyCodeHalfReview = null;
    target.ivBuySuccessHalfReview = null;
    target.rlIncludeBuyProductHalfReview = null;
    target.rlBuyCode = null;
    target.rlBuyCodeHalfLive = null;
    target.rlBuyCodeHalfReview = null;
    target.vgProduct = null;
    target.vgProductHalfLive = null;
    target.vgProductHalfReview = null;
    target.tvRenewTip = null;
    target.tvRenewTipHalfLive = null;
    target.tvRenewTipHalfReview = null;
    target.llRenewDatail = null;
    target.changeSignalSource = null;
    target.llLiveMore = null;
    target.tvExchange = null;
    target.etExchange = null;
    target.tvSureExchange = null;
    target.rlExchange = null;
    target.scrollView = null;
    target.tvExchangeHalfLive = null;
    target.etExchangeHalfLive = null;
    target.tvSureExchangeHalfLive = null;
    target.rlExchangeHalfLive = null;
    target.tvExchangeHalfReview = null;
    target.etExchangeHalfReview = null;
    target.tvSureExchangeHalfReview = null;
    target.rlExchangeHalfReview = null;
    target.tvTitle = null;
    target.tvTitleHalfLive = null;
    target.tvTitleHalfReview = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvChannelId = null;
    target.llIcon = null;
    target.llLiveOne = null;
    target.llLive = null;
    target.llLiveTwo = null;
    target.llSetting = null;
    target.rlContact = null;
    target.tvSequence = null;
    target.rlSequence = null;
    target.imgDot = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.rlGuide = null;
    target.btnLive = null;
    target.btnUser = null;
    target.btnContact = null;
    target.btnSetting = null;
    target.tvLive = null;
    target.tvUser = null;
    target.tvSetting = null;
    target.tvContact = null;
    target.ivIconLive = null;
    target.ivIconUser = null;
    target.ivIconSetting = null;
    target.rlUser = null;
    target.rlUserLogin = null;
    target.rlUserOrder = null;
    target.orderList = null;
    target.orderContainer = null;
    target.ivHeader = null;
    target.rcHeader = null;
    target.headerName = null;
    target.rlLoginOut = null;
    target.imgVip = null;
    target.tvVipDate = null;
    target.tvLoginOut = null;
    target.loginOutSure = null;
    target.loginOutCancel = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.rlTop = null;
    target.llNoOrder = null;
    target.codeUserImage = null;
    target.ivUserLoginSuccess = null;
    target.rlGuideLayout = null;
    target.ivBigImg = null;
    target.tvMac = null;
    target.viewOne = null;
    target.viewTwo = null;
    target.viewThree = null;
    target.viewFour = null;
    target.rlNoReview = null;
    target.ivFavorite = null;
    target.ivIsFavorite = null;
    target.tvFavorite = null;
    target.ivSignal = null;
    target.signalRv = null;
    target.ivPlayer = null;
    target.playerRv = null;
    target.ivFeedBack = null;
    target.feedBackRv = null;
    target.mAddProgramLinearLayout = null;
    target.mAddProgramRelative = null;
    target.mAddProgramText = null;
    target.mActivityLinearLayout = null;
    target.mActivityRelative = null;
    target.mActivityText = null;
    target.mGifImageView = null;
    target.tvSubmitCode = null;
    target.tvSureSuccess = null;
    target.rlSuccess = null;
    target.tvSureFailed = null;
    target.rlFailed = null;
    target.llUpdateLogResult = null;
    target.progressBar = null;
    target.mSeekTimeLinearLayout = null;
    target.mPlayingCircleLinearLayout = null;
    target.ivAddProgram = null;
    target.edNum1 = null;
    target.edNum2 = null;
    target.edNum3 = null;
    target.edNum4 = null;
    target.edNum5 = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum6 = null;
    target.tvNum7 = null;
    target.tvNum8 = null;
    target.tvNum9 = null;
    target.tvCancel = null;
    target.tvNum0 = null;
    target.tvCommit = null;
    target.edNum6 = null;
    target.llFavorites = null;
    target.rlAddNoprogram = null;
    target.tvAddProgramtext = null;
    target.llVip = null;
    target.ivActivity = null;
    target.iv2Activity = null;
    target.iv_no_activity = null;
    target.llPlayingCircle2 = null;
    target.tvSeekTime2 = null;
    target.llSeekTime2 = null;
    target.viewAddProgram = null;
    target.viewVip = null;
    target.viewActivity = null;
    target.ivVip = null;
    target.tvVip = null;
    target.rlIncludeVipExchangeProduct = null;
    target.ivIncludeVipAd = null;
    target.tvIncludeVipExchange = null;
    target.etIncludeVipExchange = null;
    target.tvIncludeVipSureExchange = null;
    target.rlIncludeVipBuyProduct = null;
    target.rlIncludeVipBuyProductVg = null;
    target.vgIncludeVipBuyProduct = null;
    target.tvIncludeVipBuyProductGoExchange = null;
    target.tvIncludeVipBuyProductRule = null;
    target.ivIncludeVipBuyProductCode = null;
    target.ivIncludeVipBuyProductSuccess = null;
    target.rlIncludeVipBuyProductBuyCode = null;
    target.mAddCircleLinearLayout = null;
    target.mAddTimeLinearLayout = null;
    target.mAddProgramNameLinearLayout = null;
    target.halfLiveLine = null;
    target.mLookBackText = null;
    target.llCodeExpireFullScreen = null;
    target.llCodeExpireHalfLive = null;
    target.llCodeExpireHalfReview = null;
    target.llCodeExpireUser = null;
    target.llBuyProductCodeExpireFullScreen = null;
    target.llBuyProductCodeExpireHalfLive = null;
    target.llBuyProductCodeExpireHalfReview = null;
    target.llIncludeVipBuyProductCodeExpire = null;
    target.tvMarquee = null;
    target.gvIncludeVipBuyProductPayWay = null;
    target.gvPayWayFullScreen = null;
    target.gvPayWayHalfLive = null;
    target.gvPayWayHalfReview = null;
    target.ivShiyi = null;
    target.tvShiyi = null;
    target.ivCaidan = null;
    target.tvCaidan = null;
    target.tvReviewing = null;
    target.tvTimeShifting = null;

    // Listener removal comes after the activity fields are cleared and uses this object's saved
    // view fields. The anonymous listeners capture the activity, so setting them to null drops the
    // views' references back to it.
    tvRenewTipView.setOnClickListener(null);
    // Views that got both listeners have both cleared. Views that got only one have only that one
    // cleared, matching what the constructor attached.
    tvRenewTipView.setOnFocusChangeListener(null);
    tvRenewTipView = null;
    tvRenewTipHalfLiveView.setOnClickListener(null);
    tvRenewTipHalfLiveView.setOnFocusChangeListener(null);
    tvRenewTipHalfLiveView = null;
    tvRenewTipHalfReviewView.setOnClickListener(null);
    tvRenewTipHalfReviewView.setOnFocusChangeListener(null);
    tvRenewTipHalfReviewView = null;
    // Input fields had only a focus listener, so only that listener is cleared for them.
    etExchangeView.setOnFocusChangeListener(null);
    etExchangeView = null;
    tvSureExchangeView.setOnClickListener(null);
    tvSureExchangeView.setOnFocusChangeListener(null);
    tvSureExchangeView = null;
    etExchangeHalfLiveView.setOnFocusChangeListener(null);
    etExchangeHalfLiveView = null;
    tvSureExchangeHalfLiveView.setOnClickListener(null);
    tvSureExchangeHalfLiveView.setOnFocusChangeListener(null);
    tvSureExchangeHalfLiveView = null;
    etExchangeHalfReviewView.setOnFocusChangeListener(null);
    etExchangeHalfReviewView = null;
    tvSureExchangeHalfReviewView.setOnClickListener(null);
    tvSureExchangeHalfReviewView.setOnFocusChangeListener(null);
    tvSureExchangeHalfReviewView = null;
    // The ClickRelativeLayout rows and the four button layouts had focus listeners only and are
    // cleared the same way.
    rlSequenceView.setOnFocusChangeListener(null);
    rlSequenceView = null;
    rlUpdateView.setOnFocusChangeListener(null);
    rlUpdateView = null;
    rlGuideView.setOnFocusChangeListener(null);
    rlGuideView = null;
    btnLiveView.setOnFocusChangeListener(null);
    btnLiveView = null;
    btnUserView.setOnFocusChangeListener(null);
    btnUserView = null;
    btnContactView.setOnFocusChangeListener(null);
    btnContactView = null;
    btnSettingView.setOnFocusChangeListener(null);
    btnSettingView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView.setOnFocusChangeListener(null);
    tvLoginOutView = null;
    loginOutSureView.setOnClickListener(null);
    loginOutSureView.setOnFocusChangeListener(null);
    loginOutSureView = null;
    loginOutCancelView.setOnClickListener(null);
    loginOutCancelView.setOnFocusChangeListener(null);
    loginOutCancelView = null;
    tvFavoriteView.setOnClickListener(null);
    tvFavoriteView.setOnFocusChangeListener(null);
    tvFavoriteView = null;
    signalRvView.setOnClickListener(null);
    signalRvView.setOnFocusChangeListener(null);
    signalRvView = null;
    playerRvView.setOnClickListener(null);
    playerRvView.setOnFocusChangeListener(null);
    playerRvView = null;
    feedBackRvView.setOnClickListener(null);
    feedBackRvView.setOnFocusChangeListener(null);
    feedBackRvView = null;
    llAddProgramView.setOnFocusChangeListener(null);
    llAddProgramView = null;
    llActivityView.setOnFocusChangeListener(null);
    llActivityView = null;
    // The two confirm views and the keypad keys had only click listeners, so only
    // setOnClickListener(null) is called on them.
    tvSureSuccessView.setOnClickListener(null);
    tvSureSuccessView = null;
    tvSureFailedView.setOnClickListener(null);
    tvSureFailedView = null;
    // The keypad keys are cleared in the same order they were bound, with cancel between key 9 and
    // key 0.
    tvNum1View.setOnClickListener(null);
    tvNum1View = null;
    tvNum2View.setOnClickListener(null);
    tvNum2View = null;
    tvNum3View.setOnClickListener(null);
    tvNum3View = null;
    tvNum4View.setOnClickListener(null);
    tvNum4View = null;
    tvNum5View.setOnClickListener(null);
    tvNum5View = null;
    tvNum6View.setOnClickListener(null);
    tvNum6View = null;
    tvNum7View.setOnClickListener(null);
    tvNum7View = null;
    tvNum8View.setOnClickListener(null);
    tvNum8View = null;
    tvNum9View.setOnClickListener(null);
    tvNum9View = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvNum0View.setOnClickListener(null);
    tvNum0View = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    // The remaining views are the VIP row and the VIP exchange and purchase views, cleared to
    // match how each was wired.
    llVipView.setOnFocusChangeListener(null);
    llVipView = null;
    etIncludeVipExchangeView.setOnFocusChangeListener(null);
    etIncludeVipExchangeView = null;
    tvIncludeVipSureExchangeView.setOnClickListener(null);
    tvIncludeVipSureExchangeView.setOnFocusChangeListener(null);
    tvIncludeVipSureExchangeView = null;
    tvIncludeVipBuyProductGoExchangeView.setOnClickListener(null);
    tvIncludeVipBuyProductGoExchangeView.setOnFocusChangeListener(null);
    tvIncludeVipBuyProductGoExchangeView = null;
    tvIncludeVipBuyProductRuleView.setOnClickListener(null);
    tvIncludeVipBuyProductRuleView.setOnFocusChangeListener(null);
    // After this last reference is cleared, this object holds no views and no activity, and it
    // cannot be bound again.
    tvIncludeVipBuyProductRuleView = null;
  }
}
