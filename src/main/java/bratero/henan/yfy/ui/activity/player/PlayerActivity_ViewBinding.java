/*
 * Connects the player activity's fields to views in its inflated layout and forwards focus and
 * click events on three of them to the activity. The constructor looks up each required view by
 * id, casts it to the declared type, stores it in the activity's field, and attaches listeners
 * where the activity has a handler. The activity's fields stay filled between construction and
 * unbind(). unbind() nulls those fields and detaches the listeners, and it may run only once per
 * instance.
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

import com.open.leanback.widget.HorizontalGridView;

import bratero.henan.yfy.R;

/**
 * Holds the activity only between construction and unbind(); a null target means the bindings were
 * already cleared.
 */
public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Kept apart from target.etExchange because unbind() nulls the activity's fields before it
   * removes listeners, so these three references are what it uses to detach them.
   */
  private View etExchangeView;

  private View tvSureExchangeView;

  private View tvRenewTipView;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if source has no view with
    // the id or the view is not of the given class. A layout that lacks any of these ids therefore
    // fails here instead of leaving a null field.
    target.rlfullScreenWechatLogin = Utils.findRequiredViewAsType(source, R.id.WechatLogin, "field 'rlfullScreenWechatLogin'", RelativeLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.ivLoginSuccess = Utils.findRequiredViewAsType(source, R.id.ivLoginSuccess, "field 'ivLoginSuccess'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.vgProduct = Utils.findRequiredViewAsType(source, R.id.vgProduct, "field 'vgProduct'", RecyclerView.class);
    target.ivBuyCode = Utils.findRequiredViewAsType(source, R.id.ivBuyCode, "field 'ivBuyCode'", ImageView.class);
    target.ivBuySuccess = Utils.findRequiredViewAsType(source, R.id.ivBuySuccess, "field 'ivBuySuccess'", ImageView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'", TextView.class);
    // Looks up the raw view and then casts it, instead of using the single typed helper, because
    // the same view is also needed to attach listeners and to be kept for unbind().
    view = Utils.findRequiredView(source, R.id.etExchange, "field 'etExchange' and method 'onFocusChange'");
    target.etExchange = Utils.castView(view, R.id.etExchange, "field 'etExchange'", EditText.class);
    etExchangeView = view;
    // The hasFocus flag p1 is dropped. The activity's onFocusChange receives only the view and is
    // called both when focus is gained and when it is lost, so it must check the focus state
    // itself.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSureExchange, "field 'tvSureExchange', method 'OnClick', and method 'onFocusChange'");
    target.tvSureExchange = Utils.castView(view, R.id.tvSureExchange, "field 'tvSureExchange'", TextView.class);
    tvSureExchangeView = view;
    // The debouncing listener ignores further clicks on any debounced view until a runnable posted
    // to the view's queue re-enables them, so a fast double press delivers only one OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The exchange button, tvRenewTip and the other bound views all share OnClick, which has
        // to tell the clicked view apart from p0.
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
    // Some layout ids differ from the field names, for example rlIncludeBuyProduct1 feeds
    // rlIncludeBuyProduct and gvPayWay feeds gvPayWayFullScreen. Renaming either side needs a
    // matching change here.
    target.rlIncludeBuyProduct = Utils.findRequiredViewAsType(source, R.id.rlIncludeBuyProduct1, "field 'rlIncludeBuyProduct'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llRenewDatail = Utils.findRequiredViewAsType(source, R.id.llRenewDatail, "field 'llRenewDatail'", LinearLayout.class);
    target.mMediaSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaSurfaceView'", SurfaceView.class);
    target.mPauseImage = Utils.findRequiredViewAsType(source, R.id.pause_image, "field 'mPauseImage'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentPositionTime = Utils.findRequiredViewAsType(source, R.id.current_position_time, "field 'mCurrentPositionTime'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.duration_time, "field 'mDurationTime'", TextView.class);
    target.mSeekState = Utils.findRequiredViewAsType(source, R.id.seek_state, "field 'mSeekState'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressBar'", ProgressBar.class);
    target.mSeekBarPanel = Utils.findRequiredViewAsType(source, R.id.seek_bar_panel, "field 'mSeekBarPanel'", LinearLayout.class);
    target.mSeekBottomPanel = Utils.findRequiredViewAsType(source, R.id.seek_bottom_panel, "field 'mSeekBottomPanel'", LinearLayout.class);
    target.mSeekView = Utils.findRequiredViewAsType(source, R.id.seek_view, "field 'mSeekView'", RelativeLayout.class);
    target.mWatchRecordContainer = Utils.findRequiredViewAsType(source, R.id.watch_record_container, "field 'mWatchRecordContainer'", RelativeLayout.class);
    target.mRecordTimeView = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTimeView'", TextView.class);
    target.mCodeExpire = Utils.findRequiredViewAsType(source, R.id.llCodeExpire, "field 'mCodeExpire'", LinearLayout.class);
    target.llBuyProductCodeExpire = Utils.findRequiredViewAsType(source, R.id.llBuyProductCodeExpireFullScreen, "field 'llBuyProductCodeExpire'", LinearLayout.class);
    target.gvPayWayFullScreen = Utils.findRequiredViewAsType(source, R.id.gvPayWay, "field 'gvPayWayFullScreen'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind() throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so that the instance counts as unbound even though the
    // following steps continue with the local copy.
    this.target = null;

    // Nulling every field that was assigned in the constructor stops the activity from holding the
    // views after unbinding.
    target.rlfullScreenWechatLogin = null;
    target.codeImage = null;
    target.ivLoginSuccess = null;
    target.tvTitle = null;
    target.vgProduct = null;
    target.ivBuyCode = null;
    target.ivBuySuccess = null;
    target.rlMiddle = null;
    target.tvExchange = null;
    target.etExchange = null;
    target.tvSureExchange = null;
    target.rlExchange = null;
    target.tvRenewTip = null;
    target.rlIncludeBuyProduct = null;
    target.scrollView = null;
    target.llRenewDatail = null;
    target.mMediaSurfaceView = null;
    target.mPauseImage = null;
    target.mSeekBar = null;
    target.mCurrentPositionTime = null;
    target.mDurationTime = null;
    target.mSeekState = null;
    target.mProgressBar = null;
    target.mSeekBarPanel = null;
    target.mSeekBottomPanel = null;
    target.mSeekView = null;
    target.mWatchRecordContainer = null;
    target.mRecordTimeView = null;
    target.mCodeExpire = null;
    target.llBuyProductCodeExpire = null;
    target.gvPayWayFullScreen = null;

    // The anonymous listeners capture target, so they are removed from the views that were kept.
    // Otherwise the views would keep calling into the activity and keep it reachable.
    etExchangeView.setOnFocusChangeListener(null);
    etExchangeView = null;
    tvSureExchangeView.setOnClickListener(null);
    tvSureExchangeView.setOnFocusChangeListener(null);
    tvSureExchangeView = null;
    tvRenewTipView.setOnClickListener(null);
    tvRenewTipView.setOnFocusChangeListener(null);
    tvRenewTipView = null;
  }
}
