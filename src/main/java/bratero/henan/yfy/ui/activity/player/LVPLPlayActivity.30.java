package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnFocusChange;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.otvcloud.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.ViewUtils;
import bratero.henan.yfy.view.ClickRelativeLayout;
import bratero.henan.yfy.view.WheelView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

/**
 * Player screen with a focus-driven side menu. Moving focus onto a menu button shows that button's
 * panel and hides the others, and the player and surface callbacks are all taken by this activity.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
    SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
    OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
  @BindView(R.id.rlIncludeVipBuyProduct)
  RelativeLayout rlIncludeVipBuyProduct;
  @BindView(R.id.rlIncludeVipExchangeProduct)
  RelativeLayout rlIncludeVipExchangeProduct;
  @BindView(R.id.llLiveTwo)
  LinearLayout llLiveTwo;
  @BindView(R.id.ivSignal)
  ImageView ivSignal;
  @BindView(R.id.ivPlayer)
  ImageView ivPlayer;
  @BindView(R.id.playerRv)
  WheelView playerRv;
  @BindView(R.id.ivFeedBack)
  ImageView ivFeedBack;
  @BindView(R.id.feedBackRv)
  WheelView feedBackRv;
  @BindView(R.id.rl_activity)
  RelativeLayout mActivityRelative;
  @BindView(R.id.llLive)
  LinearLayout llLive;
  @BindView(R.id.llRvReview)
  LinearLayout llRvReview;
  @BindView(R.id.btnLive)
  LinearLayout btnLive;
  @BindView(R.id.btnUser)
  LinearLayout btnUser;
  @BindView(R.id.btnContact)
  LinearLayout btnContact;
  @BindView(R.id.llSetting)
  LinearLayout llSetting;
  @BindView(R.id.btnSetting)
  LinearLayout btnSetting;
  @BindView(R.id.rl_add_program)
  LinearLayout mAddProgramRelative;
  @BindView(R.id.tv_add_program)
  TextView mAddProgramText;
  @BindView(R.id.tv_activity)
  TextView mActivityText;
  @BindView(R.id.ll_add_program)
  LinearLayout mAddProgramLinearLayout;
  @BindView(R.id.ivUserLoginSuccess)
  ImageView ivUserLoginSuccess;
  @BindView(R.id.codeUserImage)
  ImageView codeUserImage;
  @BindView(R.id.llCodeUserExpire)
  LinearLayout llCodeExpireUser;
  @BindView(R.id.rlContact)
  RelativeLayout rlContact;
  @BindView(R.id.rlExchange)
  RelativeLayout rlExchange;
  @BindView(R.id.etExchange)
  EditText etExchange;
  @BindView(R.id.rlLoginOut)
  RelativeLayout rlLoginOut;
  @BindView(R.id.ed_num1) EditText edNum1;
  @BindView(R.id.ed_num2) EditText edNum2;
  @BindView(R.id.ed_num3) EditText edNum3;
  @BindView(R.id.ed_num4) EditText edNum4;
  @BindView(R.id.ed_num5) EditText edNum5;
  @BindView(R.id.ed_num6) EditText edNum6;
  @BindView(R.id.loginOutSure) TextView loginOutSure;
  @BindView(R.id.loginOutCancel) TextView loginOutCancel;
  @BindView(R.id.rlExchangeHalfLive)
  RelativeLayout rlExchangeHalfLive;
  @BindView(R.id.etExchangeHalfLive)
  EditText etExchangeHalfLive;
  @BindView(R.id.rlLoginHalfLive)
  RelativeLayout rlLoginHalfLive;
  @BindView(R.id.rlExchangeHalfReview)
  RelativeLayout rlExchangeHalfReview;
  @BindView(R.id.etExchangeHalfReview)
  EditText etExchangeHalfReview;
  @BindView(R.id.etIncludeVipExchange)
  EditText etIncludeVipExchange;
  @BindView(R.id.iv_add_program)
  ImageView ivAddProgram;
  @BindView(R.id.rlGuide)
  ClickRelativeLayout rlGuide;
  @BindView(R.id.rlSequence)
  ClickRelativeLayout rlSequence;
  @BindView(R.id.rlUpdate)
  ClickRelativeLayout rlUpdate;
  @BindView(R.id.ivFavorite)
  ImageView ivFavorite;
  /**
   * Cleared together with the six ed_num fields in clardata(), so the list and those fields are
   * emptied at the same moments.
   */
  private List<String> lvnum = new ArrayList<>();
  private DataLoader loader;
  /**
   * Starts at 1. The live button sets it to 0 when a favorite is playing, otherwise to
   * findOneIndex(programIndex).
   */
  private int oneIndex = 1;
  private CompositeDisposable loginExpireDisposable;
  private CompositeDisposable buyProductExpireDisposable;
  private CompositeDisposable programDisposable;
  private Context mContext;
  /**
   * Stays 0 until the add-program panel is first shown through showFocusView.
   */
  private long trackAddChannelStartTime = 0;

  /**
   * Runs on both gaining and losing focus for every id listed here, and view.hasFocus() tells
   * which. An id listed without a matching case is silently ignored.
   */
  @OnFocusChange({R.id.btnContact, R.id.btnLive, R.id.btnSetting, R.id.btnUser,
      R.id.loginOutCancel,
      R.id.loginOutSure, R.id.ll_activity, R.id.rlGuide, R.id.rlSequence, R.id.rlUpdate,
      R.id.tvFavorite, R.id.tvLoginOut, R.id.signalRv, R.id.playerRv, R.id.feedBackRv,
      R.id.etExchange, R.id.tvSureExchange,
      R.id.etIncludeVipExchange,
      R.id.ll_add_program,
      R.id.etExchangeHalfLive,
      R.id.tvSureExchangeHalfLive,
      R.id.etExchangeHalfReview,
      R.id.tvSureExchangeHalfReview,
      R.id.tvIncludeVipSureExchange, R.id.tvIncludeVipBuyProductGoExchange,
      R.id.tvIncludeVipBuyProductRule, R.id.tvRenewTip,
      R.id.tvRenewTipHalfLive,
      R.id.tvRenewTipHalfReview,
      R.id.ll_vip,
  })
  public void onFocusChange(View view) {
    switch (view.getId()) {
      case R.id.etIncludeVipExchange:
        etIncludeVipExchange.setHint(view.hasFocus() || tvIncludeVipSureExchange.hasFocus() ?
            "输入兑换码" : "兑换码兑换");
        break;
      // The input box and its confirm button act as one unit. The panel stays highlighted, the
      // hint stays "输入兑换码" and the button stays visible while either of them holds focus at the
      // time of the callback.
      case R.id.etExchange:
        rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, (view.hasFocus() || tvSureExchange.hasFocus()) ? R.color.white : R.color.color_805B5E6B));
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, (view.hasFocus() || tvSureExchange.hasFocus()) ? R.color.color_333333 : R.color.white_41));
        etExchange.setHint(view.hasFocus() || tvSureExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
        // Typed text is dropped only when neither the box nor its button has focus, so stepping
        // from the box to the button keeps the code.
        if (!view.hasFocus() && !tvSureExchange.hasFocus()) {
          etExchange.getText().clear();
        }
        tvSureExchange.setVisibility(view.hasFocus() || tvSureExchange.hasFocus() ? View.VISIBLE : View.GONE);
        break;
      case R.id.tvSureExchange:
        rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, (view.hasFocus() || etExchange.hasFocus()) ? R.color.white : R.color.color_805B5E6B));
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, (view.hasFocus() || etExchange.hasFocus()) ? R.color.color_333333 : R.color.white_41));
        etExchange.setHint(view.hasFocus() || etExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
        if (!view.hasFocus() && !etExchange.hasFocus()) {
          etExchange.getText().clear();
        }
        tvSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() ? R.drawable.bg_tv_sure_exchange_focus : R.drawable.bg_tv_sure_exchange_normal));
        tvSureExchange.setVisibility(view.hasFocus() || etExchange.hasFocus() ? View.VISIBLE : View.GONE);
        break;
      case R.id.etExchangeHalfLive:
        rlExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext, (view.hasFocus() || tvSureExchangeHalfLive.hasFocus()) ? R.color.white : R.color.color_805B5E6B));
        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, (view.hasFocus() || tvSureExchangeHalfLive.hasFocus()) ? R.color.color_333333 : R.color.white_41));
        etExchangeHalfLive.setHint(view.hasFocus() || tvSureExchangeHalfLive.hasFocus() ? "输入兑换码" : "兑换码兑换");
        if (!view.hasFocus() && !tvSureExchangeHalfLive.hasFocus()) {
          etExchangeHalfLive.getText().clear();
        }
        tvSureExchangeHalfLive.setVisibility(view.hasFocus() || tvSureExchangeHalfLive.hasFocus() ? View.VISIBLE : View.GONE);
        break;
      case R.id.tvSureExchangeHalfLive:
        rlExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext, (view.hasFocus() || etExchangeHalfLive.hasFocus()) ? R.color.white : R.color.color_805B5E6B));
        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, (view.hasFocus() || etExchangeHalfLive.hasFocus()) ? R.color.color_333333 : R.color.white_41));
        etExchangeHalfLive.setHint(view.hasFocus() || etExchangeHalfLive.hasFocus() ? "输入兑换码" : "兑换码兑换");
        if (!view.hasFocus() && !etExchangeHalfLive.hasFocus()) {
          etExchangeHalfLive.getText().clear();
        }
        tvSureExchangeHalfLive.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() ? R.drawable.bg_tv_sure_exchange_focus : R.drawable.bg_tv_sure_exchange_normal));
        tvSureExchangeHalfLive.setVisibility(view.hasFocus() || tvSureExchangeHalfLive.hasFocus() ? View.VISIBLE : View.GONE);
        break;
      case R.id.etExchangeHalfReview:
        rlExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext, (view.hasFocus() || tvSureExchangeHalfReview.hasFocus()) ? R.color.white : R.color.color_805B5E6B));
        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, (view.hasFocus() || tvSureExchangeHalfReview.hasFocus()) ? R.color.color_333333 : R.color.white_41));
        etExchangeHalfReview.setHint(view.hasFocus() || tvSureExchangeHalfReview.hasFocus() ? "输入兑换码" : "兑换码兑换");
        if (!view.hasFocus() && !tvSureExchangeHalfReview.hasFocus()) {
          etExchangeHalfReview.getText().clear();
        }
        tvSureExchangeHalfReview.setVisibility(view.hasFocus() || tvSureExchangeHalfReview.hasFocus() ? View.VISIBLE : View.GONE);
        break;
      case R.id.tvSureExchangeHalfReview:
        rlExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext, (view.hasFocus() || etExchangeHalfReview.hasFocus()) ? R.color.white : R.color.color_805B5E6B));
        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, (view.hasFocus() || etExchangeHalfReview.hasFocus()) ? R.color.color_333333 : R.color.white_41));
        etExchangeHalfReview.setHint(view.hasFocus() || etExchangeHalfReview.hasFocus() ? "输入兑换码" : "兑换码兑换");
        if (!view.hasFocus() && !etExchangeHalfReview.hasFocus()) {
          etExchangeHalfReview.getText().clear();
        }
        tvSureExchangeHalfReview.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() ? R.drawable.bg_tv_sure_exchange_focus : R.drawable.bg_tv_sure_exchange_normal));
        tvSureExchangeHalfReview.setVisibility(view.hasFocus() || tvSureExchangeHalfReview.hasFocus() ? View.VISIBLE : View.GONE);
        break;
      // Unlike the other exchange boxes, this one only swaps hint and button colors and never
      // clears the typed text.
      case R.id.tvIncludeVipSureExchange://包含会员兑换确认
        etIncludeVipExchange.setHint(view.hasFocus() || etIncludeVipExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
        tvIncludeVipSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() ? R.drawable.bg_include_vip_exchange_btn_focus : R.drawable.bg_include_vip_exchange_btn_normal));
        tvIncludeVipSureExchange.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_5C400C : R.color.white));
        break;
      // Each panel hidden here is followed by a sendTrack call with its own code. Keep each call
      // next to the hide it follows when reordering.
      case R.id.btnContact: {
        if (view.hasFocus()) {
          refreshOrder = false;
          mPage = 1;
          disposeComposite(programDisposable);
          llLive.setVisibility(View.GONE);
          llLiveTwo.setVisibility(View.GONE);
          sendTrack(9);
          rlUser.setVisibility(View.GONE);
          sendTrack(8);
          rlUserLogin.setVisibility(View.GONE);
          llRvReview.setVisibility(View.GONE);
          llSetting.setVisibility(View.GONE);
          mAddProgramRelative.setVisibility(View.GONE);
          sendTrack(6);
          rlIncludeVipBuyProduct.setVisibility(View.GONE);
          sendTrack(1);
          rlIncludeVipExchangeProduct.setVisibility(View.GONE);
          sendTrack(2);
          rlContact.setVisibility(View.VISIBLE);
          tvContact.setVisibility(View.VISIBLE);
          // Stamped when the contact panel appears. Leaving the button hides the panel and calls
          // sendTrack(7).
          trackContactUsStartTime = System.currentTimeMillis();
        } else {
          rlContact.setVisibility(View.GONE);
          tvContact.setVisibility(View.GONE);
          sendTrack(7);
        }
      }
      break;
      case R.id.btnLive: {
        if (btnLive.hasFocus()) {
          oneIsFavorites = false;
          refreshOrder = true;
          this.mPage = 1;
          // Cancels pending 3000–3004 messages. The login QR flows below queue 3001, 3002 and 3003
          // with a 3000 ms delay, and without this one of them could fire after the user has moved
          // to another panel.
          if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);
          }
          // A disposed CompositeDisposable in RxJava disposes anything added to it afterwards. For
          // that reason the login flows build a fresh one before adding.
          disposeComposite1(loginExpireDisposable);
          resetIconIcon(0);
          // The start time is stamped only when the live panel was hidden. Refocusing the button
          // while the panel is already shown keeps the earlier time.
          if (llLive.getVisibility() != View.VISIBLE) {
            llLive.setVisibility(View.VISIBLE);
            trackPlayStartTime = System.currentTimeMillis();
          }
          rlUser.setVisibility(View.GONE);
          sendTrack(8);
          rlUserLogin.setVisibility(View.GONE);
          llSetting.setVisibility(View.GONE);
          mAddProgramRelative.setVisibility(View.GONE);
          sendTrack(6);
          rlIncludeVipBuyProduct.setVisibility(View.GONE);
          sendTrack(1);
          rlIncludeVipExchangeProduct.setVisibility(View.GONE);
          sendTrack(2);
          tvLive.setVisibility(View.VISIBLE);
          oneIndex = isPlayFavorite ? 0 : findOneIndex(programIndex);
          programDisposable.add(getProgramDisposable());
        } else {
          tvLive.setVisibility(View.GONE);
        }
      }
      break;
      case R.id.btnUser: {
        if (btnUser.hasFocus()) {
          rlLoginHalfLive.setVisibility(View.GONE);
          this.mPage = 1;
          disposeComposite(programDisposable);
          clardata();
          resetIconIcon(0);
          llLive.setVisibility(View.GONE);
          llLiveTwo.setVisibility(View.GONE);
          llRvReview.setVisibility(View.GONE);
          sendTrack(9);
          llSetting.setVisibility(View.GONE);
          mAddProgramRelative.setVisibility(View.GONE);
          sendTrack(6);
          rlIncludeVipBuyProduct.setVisibility(View.GONE);
          sendTrack(1);
          rlIncludeVipExchangeProduct.setVisibility(View.GONE);
          sendTrack(2);
          tvUser.setVisibility(View.VISIBLE);
          ivUserLoginSuccess.setVisibility(View.GONE);
          // When logged in, user info reloads only if refreshOrder is set. The live and
          // add-program entries set it to true, while the contact, setting, activity and VIP
          // entries set it to false.
          if (AcKeeper.isLogin(mContext)) {
            rlUser.setVisibility(View.VISIBLE);
            trackUserCenterStartTime = System.currentTimeMillis();
            rlUserOrder.setVisibility(View.VISIBLE);
            if (refreshOrder) {
              refreshUserInfo();
            }
          } else {
            if (mHandler != null) {
              mHandler.removeMessages(3000);
              mHandler.removeMessages(3001);
              mHandler.removeMessages(3002);
              mHandler.removeMessages(3003);
              mHandler.removeMessages(3004);
            }
            disposeComposite1(loginExpireDisposable);
            rlUserLogin.setVisibility(View.VISIBLE);
            // Not logged in: asks for a login code tied to the device MAC. A null or empty reply
            // hides the expiry layout but leaves the previous QR image and timers as they are.
            loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
              @Override
              public void onDataLoaded(@Nullable BaseGRRequest<String> data, String error) {
                llCodeExpireUser.setVisibility(View.GONE);
                if (null != data && null != data.data && !data.data.isEmpty()) {
                  // The code is drawn as a QR bitmap sized from the x400 and y400 dimens.
                  Bitmap mbitmap = EncodingUtils.create2DCode(data.data,
                      getResources().getDimensionPixelOffset(R.dimen.x400),
                      getResources().getDimensionPixelOffset(R.dimen.y400));
                  codeUserImage.setImageBitmap(mbitmap);
                  if (mHandler != null) {
                    mHandler.removeMessages(3000);
                    mHandler.removeMessages(3001);
                    mHandler.removeMessages(3002);
                    mHandler.removeMessages(3003);
                    mHandler.removeMessages(3004);
                  }
                  // Each login entry uses its own message and expiry argument. The user entry uses
                  // 3001 and 3, add-program uses 3002 and 4, and VIP uses 3003 and 5.
                  mHandler.sendEmptyMessageDelayed(3001, 3000);
                  disposeComposite1(loginExpireDisposable);
                  // Replaced rather than reused, because the old composite was just disposed and
                  // would reject new work.
                  loginExpireDisposable = new CompositeDisposable();
                  loginExpireDisposable.add(getLoginExpireDisposable(3));
                }
              }
            });
          }
        } else {
          tvUser.setVisibility(View.GONE);
        }
      }
      break;
      case R.id.btnSetting: {
        if (view.hasFocus()) {
          // The ad reply arrives after the panel switch below has already run. The background is
          // replaced only when the first ad of the first group has an image.
          loader.getAdvertisementsTv("-1","16", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(@Nullable ADBean data, String error) {
              if (data != null && data.statusCode != null && data.data != null &&
                data.data.size() > 0 && data.data.get(0).adList != null && data.data.get(0).adList.size() > 0
                && data.data.get(0).adList.get(0).image != null) {
                // The reply can arrive after the activity is gone, so the Glide load is skipped in
                // that case.
                if (!isDestroy(LVPLPlayActivity.this)) {
                  Glide.with(mContext).load(data.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                      llSetting.setBackgroundDrawable(resource);
                    }
                  });
                }
              }
            }
          });//设置点击设置背景图片
          refreshOrder = false;
          this.mPage = 1;
          disposeComposite(programDisposable);
          resetIconIcon(0);
          llLive.setVisibility(View.GONE);
          sendTrack(9);
          rlUser.setVisibility(View.GONE);
          sendTrack(8);
          rlUserLogin.setVisibility(View.GONE);
          llLiveTwo.setVisibility(View.GONE);
          llRvReview.setVisibility(View.GONE);
          mAddProgramRelative.setVisibility(View.GONE);
          sendTrack(6);
          rlIncludeVipBuyProduct.setVisibility(View.GONE);
          sendTrack(1);
          rlIncludeVipExchangeProduct.setVisibility(View.GONE);
          sendTrack(2);
          mActivityRelative.setVisibility(View.GONE);
          sendTrack(0);
          llSetting.setVisibility(View.VISIBLE);
          tvSetting.setVisibility(View.VISIBLE);
        } else {
          tvSetting.setVisibility(View.GONE);
        }
      }
      break;
      // Does a wider cleanup than the other menu entries. It also cancels message 3006 and
      // disposes the order and buy-product work.
      case R.id.ll_activity: {
        if (view.hasFocus()) {
          refreshOrder = false;
          disposeComposite(programDisposable);
          if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);
            mHandler.removeMessages(3006);
          }
          disposeComposite1(loginExpireDisposable);
          disposeComposite1(orderDisposable);
          disposeComposite1(buyProductExpireDisposable);
          mAddProgramRelative.setVisibility(View.GONE);
          sendTrack(6);
          mAddProgramText.setVisibility(View.GONE);
          rlUserOrder.setVisibility(View.GONE);
          rlUserLogin.setVisibility(View.GONE);
          rlLoginOut.setVisibility(View.GONE);
          mActivityRelative.setVisibility(View.VISIBLE);
          trackActivityStartTime = System.currentTimeMillis();
          mActivityText.setVisibility(View.VISIBLE);
          rlIncludeVipBuyProduct.setVisibility(View.GONE);
          sendTrack(1);
          rlIncludeVipExchangeProduct.setVisibility(View.GONE);
          sendTrack(2);
          llSetting.setVisibility(View.GONE);
        } else {
          mActivityText.setVisibility(View.GONE);
        }
      }
      break;
      case R.id.loginOutSure:
        disposeComposite(programDisposable);
        break;
      case R.id.loginOutCancel:
        disposeComposite(programDisposable);
        break;
      // When logged in, showFocusView handles the panels. Otherwise the QR login flow runs. In
      // both paths the order and buy-product work is disposed afterwards.
      case R.id.ll_add_program: {
        if (view.hasFocus()) {
          mActivityRelative.setVisibility(View.GONE);
          disposeComposite(programDisposable);
          refreshOrder = true;
          // Setting refreshOrder here means a later move to the user button reloads user info.
          if (AcKeeper.isLogin(mContext)) {
            showFocusView(mAddProgramLinearLayout, mAddProgramRelative, mAddProgramText, rlUser, rlIncludeVipBuyProduct);
            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
            sendTrack(2);
          } else {
            if (mHandler != null) {
              mHandler.removeMessages(3000);
              mHandler.removeMessages(3001);
              mHandler.removeMessages(3002);
              mHandler.removeMessages(3003);
              mHandler.removeMessages(3004);
              mHandler.removeMessages(3006);
            }
            disposeComposite1(loginExpireDisposable);
            disposeComposite1(orderDisposable);
            disposeComposite1(buyProductExpireDisposable);
            rlUserLogin.setVisibility(View.VISIBLE);
            loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
              @Override
              public void onDataLoaded(@Nullable BaseGRRequest<String> data, String error) {
                llCodeExpireUser.setVisibility(View.GONE);
                if (null != data && null != data.data && !data.data.isEmpty()) {
                  Bitmap mbitmap = EncodingUtils.create2DCode(data.data,
                      getResources().getDimensionPixelOffset(R.dimen.x400),
                      getResources().getDimensionPixelOffset(R.dimen.y400));
                  codeUserImage.setImageBitmap(mbitmap);
                  if (mHandler != null) {
                    mHandler.removeMessages(3000);
                    mHandler.removeMessages(3001);
                    mHandler.removeMessages(3002);
                    mHandler.removeMessages(3003);
                    mHandler.removeMessages(3004);
                    mHandler.removeMessages(3006);
                    mHandler.sendEmptyMessageDelayed(3002, 3000);
                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable(4));
                  }
                }
              }
            });
            mAddProgramText.setVisibility(View.VISIBLE);
          }
          disposeComposite1(orderDisposable);
          disposeComposite1(buyProductExpireDisposable);
        } else {
          mAddProgramText.setVisibility(View.GONE);
        }
      }
      break;
      case R.id.ll_vip: {
        if (view.hasFocus()) {
          disposeComposite(programDisposable);
          refreshOrder = false;
          clardata();
          resetIconIcon(0);
          llLive.setVisibility(View.GONE);
          llLiveTwo.setVisibility(View.GONE);
          llRvReview.setVisibility(View.GONE);
          sendTrack(9);
          mAddProgramRelative.setVisibility(View.GONE);
          sendTrack(6);
          mActivityRelative.setVisibility(View.GONE);
          sendTrack(0);
          // Login and order work runs only when the exchange product panel is not already showing.
          // Refocusing while it is open only shows the label.
          if (rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE) {
            if (AcKeeper.isLogin(mContext)) {
              // getOrderList runs only if the flag was already set. It is set afterwards, so every
              // later visit reloads the list.
              if (isRefreshVipOrderAllList) {
                getOrderList();
              }
              isRefreshVipOrderAllList = true;
            } else {
              if (mHandler != null) {
                mHandler.removeMessages(3000);
                mHandler.removeMessages(3001);
                mHandler.removeMessages(3002);
                mHandler.removeMessages(3003);
                mHandler.removeMessages(3004);
              }
              disposeComposite1(loginExpireDisposable);
              rlUserLogin.setVisibility(View.VISIBLE);
              loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                @Override
                public void onDataLoaded(@Nullable BaseGRRequest<String> data, String error) {
                  llCodeExpireUser.setVisibility(View.GONE);
                  if (null != data && null != data.data && !data.data.isEmpty()) {
                    Bitmap mbitmap = EncodingUtils.create2DCode(data.data,
                        getResources().getDimensionPixelOffset(R.dimen.x400),
                        getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeUserImage.setImageBitmap(mbitmap);
                    if (mHandler != null) {
                      mHandler.removeMessages(3000);
                      mHandler.removeMessages(3001);
                      mHandler.removeMessages(3002);
                      mHandler.removeMessages(3003);
                      mHandler.removeMessages(3004);
                    }
                    mHandler.sendEmptyMessageDelayed(3003, 3000);
                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable(5));
                  }
                }
              });
            }
          }
          tvVip.setVisibility(View.VISIBLE);
        } else {
          tvVip.setVisibility(View.GONE);
        }
      }
      break;
      // The background follows focus: bg_live_icon while focused, white_20 otherwise. Both
      // branches pick through the same expression.
      case R.id.tvFavorite: {
        if (view.hasFocus()) {
          ivFavorite.setBackgroundDrawable(ContextCompat.getDrawable(mContext, !view.hasFocus() ? R.color.white_20 : R.drawable.bg_live_icon));
        } else {
          ivFavorite.setBackgroundDrawable(ContextCompat.getDrawable(mContext, !view.hasFocus() ? R.color.white_20 : R.drawable.bg_live_icon));
        }
      }
      break;
      case R.id.signalRv: {
        if (view.hasFocus()) {
          ivSignal.setBackgroundDrawable(ContextCompat.getDrawable(mContext, !view.hasFocus() ? R.color.white_20 : R.drawable.bg_live_icon));
        } else {
          ivSignal.setBackgroundDrawable(ContextCompat.getDrawable(mContext, !view.hasFocus() ? R.color.white_20 : R.drawable.bg_live_icon));
        }
      }
      break;
      case R.id.playerRv: {
        if (view.hasFocus()) {
          ivPlayer.setBackgroundDrawable(ContextCompat.getDrawable(mContext, !view.hasFocus() ? R.color.white_20 : R.drawable.bg_live_icon));
        } else {
          ivPlayer.setBackgroundDrawable(ContextCompat.getDrawable(mContext, !view.hasFocus() ? R.color.white_20 : R.drawable.bg_live_icon));
        }
      }
      break;
      case R.id.feedBackRv: {
        if (view.hasFocus()) {
          ivFeedBack.setBackgroundDrawable(ContextCompat.getDrawable(mContext, !view.hasFocus() ? R.color.white_20 : R.drawable.bg_live_icon));
        } else {
          ivFeedBack.setBackgroundDrawable(ContextCompat.getDrawable(mContext, !view.hasFocus() ? R.color.white_20 : R.drawable.bg_live_icon));
        }
      }
      break;
      // Runs on both focus gain and loss. The row is transparent when unfocused and uses
      // bg_live_icon when focused.
      case R.id.rlGuide: {
        disposeComposite(programDisposable);
        rlGuide.setBackgroundResource(!rlGuide.hasFocus() ? R.color.transparent : R.drawable.bg_live_icon);
      }
      break;
      case R.id.rlSequence: {
        disposeComposite(programDisposable);
        rlSequence.setBackgroundResource(!rlSequence.hasFocus() ? R.color.transparent : R.drawable.bg_live_icon);
      }
      break;
      case R.id.rlUpdate: {
        disposeComposite(programDisposable);
        rlUpdate.setBackgroundResource(!rlUpdate.hasFocus() ? R.color.transparent : R.drawable.bg_live_icon);
      }
      break;
      case R.id.tvLoginOut: {
        disposeComposite(programDisposable);
      }
      break;
      // Text is color_E9C164 while focused and white otherwise. The two half-screen variants below
      // follow the same rule.
      case R.id.tvRenewTip: {
        tvRenewTip.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.white));
        break;
      }
      case R.id.tvRenewTipHalfLive: {
        tvRenewTipHalfLive.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.white));
        break;
      }
      case R.id.tvRenewTipHalfReview: {
        tvRenewTipHalfReview.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.white));
        break;
      }
      // Grows to 1.02 scale on focus and is restored on blur, together with the matching text and
      // background colors.
      case R.id.tvIncludeVipBuyProductGoExchange:
        tvIncludeVipBuyProductGoExchange.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_5C400C : R.color.white));
        tvIncludeVipBuyProductGoExchange.setBackgroundColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.color_80393B46));
        if (view.hasFocus()) {
          ViewUtils.scaleView(view, 1.02f, true);
        } else {
          ViewUtils.scaleView(view, false);
        }
        break;
      case R.id.tvIncludeVipBuyProductRule:
        tvIncludeVipBuyProductRule.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_5C400C : R.color.white));
        tvIncludeVipBuyProductRule.setBackgroundColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.color_80393B46));
        if (view.hasFocus()) {
          ViewUtils.scaleView(view, 1.02f, true);
        } else {
          ViewUtils.scaleView(view, false);
        }
        break;
    }
  }
  /**
   * Null-safe. After dispose() the composite cannot take new work, so a caller that needs to add
   * again must create a new instance.
   */
  private void disposeComposite(@Nullable CompositeDisposable compositeDisposable) {
    if (null != compositeDisposable) {
      compositeDisposable.dispose();
      compositeDisposable.clear();
    }
  }
  /**
   * Same behaviour as disposeComposite. The focus handler uses this one for the login, order and
   * buy-product composites.
   */
  private void disposeComposite1(@Nullable CompositeDisposable compositeDisposable) {
    if (null != compositeDisposable) {
      compositeDisposable.dispose();
      compositeDisposable.clear();
    }
  }

  /**
   * Empties the six ed_num fields and the lvnum list. The user and VIP entries call it when they
   * take focus.
   */
  public void clardata(){
    edNum1.setText("");
    edNum2.setText("");
    edNum3.setText("");
    edNum4.setText("");
    edNum5.setText("");
    edNum6.setText("");
    lvnum.clear();
  }

  /**
   * Resets the add-program icon to unchecked, then shows the panel and its label only if the given
   * layout still has focus. The user and buy-product panels are always hidden, followed by
   * sendTrack with 8, 1 and 2.
   */
  private void showFocusView(View linearLayout, View addProgramRelative, View addProgramText,
                             View rlUser, View rlIncludeVipBuyProduct) {
    ivAddProgram.setImageResource(R.drawable.icon_add_program_uncheck);
    if (linearLayout.hasFocus()) {
      addProgramRelative.setVisibility(View.VISIBLE);
      // Stamped each time the panel is shown, so it marks the most recent entry into add-program.
      trackAddChannelStartTime = System.currentTimeMillis();
      addProgramText.setVisibility(View.VISIBLE);
    } else {
      addProgramRelative.setVisibility(View.GONE);
      addProgramText.setVisibility(View.GONE);
    }
    rlUser.setVisibility(View.GONE);
    rlIncludeVipBuyProduct.setVisibility(View.GONE);
    sendTrack(8);
    sendTrack(1);
    sendTrack(2);
  }
}
