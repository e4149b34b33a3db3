package bratero.henan.yfy.ui.activity.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import com.google.gson.Gson;
import com.otvcloud.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.CreateOrderBean;
import bratero.henan.yfy.data.bean.PayOrderBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.OrderQueryBean;
import bratero.henan.yfy.data.model.TicketOrderBean;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.AppKeyBoardMgr;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.SxkSettingKeeper;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {


    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;
    @BindView(R.id.rlExchange)
    RelativeLayout rlExchange;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;
    @BindView(R.id.channel_name)
    TextView channelName;

    private DataLoader loader;
    private Context mContext;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    private TimeCount timeCount;
    private String trueState = "Live";
    private String videoName = "";
    private String channelId = "";
    private String mVideoUrl = "";
    private CompositeDisposable programDisposable = new CompositeDisposable();
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.bgFocuse)
    View bgFocuse;
    private boolean isSuccess = true;
    private String shortStartTime = "";
    private String shortEndTime = "";
    private CompositeDisposable buyProductExpireDisposable;
    private String shortVideoName = "";
    private String shortProgramName = "";
    private CompositeDisposable orderDisposable = new CompositeDisposable();

    public void chargeCreateSub(String subId, String activityId) {

        // An empty activityId creates no order and leaves the current screen unchanged.
        if (activityId.equals("") || activityId.isEmpty()) {
            return;
        }

        String openId = AcKeeper.getOpenId(App.getInstance());
        loader.createOrderNew(subId, openId, activityId, AcKeeper.getIsVip(App.getInstance()),
                new AsyncDataLoadListener<CreateOrderBean>() {
                    @Override
                    public void onDataLoaded(final CreateOrderBean mData, String errMessage) {
                        if (mData != null && mData.data != null) {
                            llBuyProductCodeExpireFullScreen.setVisibility(View.GONE);
                            final PayOrderBean payOrderBean = new Gson().fromJson(mData.data, PayOrderBean.class);
                            // A missing or empty codeUrl shows no QR code and starts no polling,
                            // with no toast. Only a null response or null data reaches the error
                            // branch below.
                            if (payOrderBean != null && payOrderBean.codeUrl != null) {
                                if (!payOrderBean.codeUrl.isEmpty()) {
                                    // The QR bitmap takes its size from the x400 and y400
                                    // dimensions, so it scales with the screen density buckets.
                                    int w = getResources().getDimensionPixelOffset(R.dimen.x400);
                                    int h = getResources().getDimensionPixelOffset(R.dimen.y400);
                                    Bitmap bitmapCodeUrl = EncodingUtils.create2DCode(payOrderBean.codeUrl, w, h);
                                    rlBuyCode.setVisibility(View.VISIBLE);
                                    ivBuyCode.setImageBitmap(bitmapCodeUrl);

                                    // Both the previous payment poll and its expiry timer are
                                    // dropped before new ones start, so only the latest order is
                                    // ever queried; without this, two pollers could each report a
                                    // payment and restart playback.
                                    disposeComposite(orderDisposable);
                                    disposeComposite(buyProductExpireDisposable);
                                    orderDisposable = new CompositeDisposable();
                                    // poll the payment status every 5 seconds
                                    orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                            subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    loader.orderQuery(payOrderBean.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                                        @Override
                                                        public void onDataLoaded(OrderQueryBean.Data mData, String errMessage) {
                                                            // Only status 2 ends the poll and shows the success
                                                            // image; a null result or any other status leaves
                                                            // the 5-second poll running until the expiry
                                                            // disposable or a newer order stops it.
                                                            if (mData != null && mData.status == 2) {
                                                                Order order = mData.userorder;
                                                                if (null != order) {
                                                                    int orderTimes = 0;
                                                                    // orderTimes is month_number times 30 for unit 1 (3
                                                                    // gives 90), month_number unchanged for unit 2, and
                                                                    // 0 for any other unit.
                                                                    if (mData.unit == 1) {
                                                                        orderTimes = mData.month_number * 30;
                                                                    } else if (mData.unit == 2) {
                                                                        orderTimes = mData.month_number;
                                                                    }
                                                                    TrackerLoader.orderDataInfo1(
                                                                            order.order_no,
                                                                            order.open_id,
                                                                            order.category_name + "/" + order.product_name,
                                                                            order.fee_type_name,
                                                                            order.deal_price + "",
                                                                            TimeUtils.resetTimeStyle(order.subscribe_time),
                                                                            mData.channelName, videoName, orderTimes + "", MacKeeper.getMac());
                                                                }
                                                                // Polling stops before the success UI is shown, so a
                                                                // later tick cannot log the same order again or
                                                                // queue a second delayed restart.
                                                                disposeComposite(orderDisposable);
                                                                disposeComposite(buyProductExpireDisposable);
                                                                rlBuyCode.setVisibility(View.GONE);
                                                                ivBuySuccess.setVisibility(View.VISIBLE);
                                                                // This Handler is created on the main thread, since
                                                                // results are observed there. The 2000 ms delay
                                                                // keeps the success image on screen before the panel
                                                                // hides and playback restarts.
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        rlIncludeBuyProduct.setVisibility(View.GONE);
                                                                        // Cancelling a running exchange countdown keeps its
                                                                        // onFinish from also calling setVideoUrl after this
                                                                        // restart.
                                                                        if (null != timeCount) {
                                                                            timeCount.cancel();
                                                                        }
                                                                        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                                        etExchange.setVisibility(View.VISIBLE);
                                                                        etExchange.getText().clear();
                                                                        tvExchange.setVisibility(View.GONE);
                                                                        ivBuySuccess.setVisibility(View.GONE);
                                                                        setVideoUrl(channelId, shortVideoName, shortProgramName, trueState, shortStartTime, shortEndTime);
                                                                    }
                                                                }, 2000);
                                                            }
                                                        }
                                                    });
                                                }
                                            }));
                                    // The expiry disposable is created after the poll so both are
                                    // replaced and disposed as a pair.
                                    buyProductExpireDisposable = new CompositeDisposable();
                                    buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                                }
                            }
                        } else {
                            ToastUtils.shortShow("付费二维码获取失败，请切换频道重试");
                            TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请切换频道重试" + "+" + errMessage);
                        }
                    }
                });
    }


    public static boolean isDestroy(Activity activity) {
        // isDestroyed() exists only from API 17, so older devices rely on isFinishing() alone. A
        // null activity counts as destroyed.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @OnClick({R.id.tvRenewTip, R.id.tvSureExchange, R.id.ivSetting})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivSetting:
                // The toggle is stored through SxkSettingKeeper, and the icon is switched to match
                // the new value.
                if (SxkSettingKeeper.getToken()) {
                    SxkSettingKeeper.setToken(false);
                    ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_unchecked_unfocuse));
                } else {
                    SxkSettingKeeper.setToken(true);
                    ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_checked_unfocuse));
                }
                // The old program subscription is cleared and replaced before adding a new one, so
                // toggling the setting never leaves two subscriptions running.
                if (null != programDisposable) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                }
                programDisposable.add(getProgramDisposable());
                break;
            case R.id.tvRenewTip:
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                break;
            case R.id.tvSureExchange:
                // The exchange runs only when ClickUtils.isFastClick() returns true. An empty code
                // shows a toast and creates no order.
                if (ClickUtils.isFastClick()) {
                    if (etExchange.getText().toString().length() > 0) {
                        createTicketOrder();
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
        }
    }

    @OnFocusChange({R.id.tvRenewTip, R.id.ivSetting, R.id.etExchange, R.id.tvSureExchange})
    public void onFocusChange(View view) {
        switch (view.getId()) {
            case R.id.ivSetting:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSetting.getLayoutParams();

                if (view.hasFocus()) {
                    bgFocuse.setVisibility(View.VISIBLE);
                    if (SxkSettingKeeper.getToken()) {
                        ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_checked_unfocuse));
                    } else {
                        ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_unchecked_unfocuse));
                    }
                } else {
                    bgFocuse.setVisibility(View.GONE);
                    if (SxkSettingKeeper.getToken()) {
                        ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_checked_unfocuse));
                    } else {
                        ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_unchecked_unfocuse));
                    }
                }
                break;
            case R.id.tvSureExchange:
                // The field and the confirm button act as one focus group: the box stays white and
                // the text is kept while focus moves between them, and the entered code is cleared
                // only when neither has focus.
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() || etExchange.hasFocus() ? R.color.white : R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, view.hasFocus() || etExchange.hasFocus() ? R.color.color_333333 : R.color.white_41));
                etExchange.setHint(view.hasFocus() || etExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
                if (!view.hasFocus() && !etExchange.hasFocus())
                    etExchange.getText().clear();
                tvSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() ? R.drawable.bg_tv_sure_exchange_focus : R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchange.setVisibility(view.hasFocus() || etExchange.hasFocus() ? View.VISIBLE : View.GONE);
                break;
            case R.id.etExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() || tvSureExchange.hasFocus() ? R.color.white : R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, view.hasFocus() || tvSureExchange.hasFocus() ? R.color.color_333333 : R.color.white_41));
                etExchange.setHint(view.hasFocus() || tvSureExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
                if (!view.hasFocus() && !tvSureExchange.hasFocus())
                    etExchange.getText().clear();
                tvSureExchange.setVisibility(view.hasFocus() || tvSureExchange.hasFocus() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tvRenewTip:
                tvRenewTip.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.white));
                break;
        }
    }

    // 创建一个订单
    public void createTicketOrder() {
        final String ticketCode = etExchange.getText().toString();
        // Nothing happens when the user is not logged in: no order, no message.
        if (AcKeeper.isLogin(this)) {
            AcKeeper.getUserId(App.getInstance());
            loader.createTicketOrder(ticketCode, new AsyncDataLoadListener<TicketOrderBean>() {
                @Override
                public void onDataLoaded(TicketOrderBean tickerOrder, String errMessage) {
                    // A reply counts only when statusCode and msg are both present. Success
                    // depends solely on data being the string "1", and a null data reads as
                    // failure.
                    if (null != tickerOrder && null != tickerOrder.statusCode && null != tickerOrder.msg) {
                        etExchange.setVisibility(View.GONE);
                        tvExchange.setVisibility(View.VISIBLE);
                        if ("1".equals(tickerOrder.data)) {
                            tvExchange.setText("兑换成功");
                            isSuccess = true;
                            // Success counts down 3 s and failure 5 s. TimeCount.onFinish reads
                            // isSuccess, so it must be set before start().
                            timeCount = new TimeCount(3000, 1000);
                        } else {
                            tvExchange.setText("兑换失败");
                            isSuccess = false;
                            timeCount = new TimeCount(5000, 1000);
                        }
                        timeCount.start();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is restarted with the saved channel and program fields only after a URL has
        // been set once.
        if (!mVideoUrl.equals("")) {
            setVideoUrl(channelId, shortVideoName, shortProgramName, trueState, shortStartTime, shortEndTime);
        }
    }

    private void sendTrack(int status) {
    }


    /**
     * Countdown shown after a ticket exchange. On finish it restores the input and, after a
     * success, hides the purchase panel and restarts playback.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The input is restored only while the purchase panel is still visible, so a panel
            // already closed by a payment is left alone.
            if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                etExchange.setVisibility(View.VISIBLE);
                etExchange.getText().clear();
                etExchange.requestFocus();
                tvExchange.setVisibility(View.GONE);
            }
            // After a failure the panel stays open with the field refocused, so another code can
            // be entered.
            if (isSuccess) {
                AppKeyBoardMgr.hideInputMethod(SxkActivity.this);
                rlIncludeBuyProduct.setVisibility(View.GONE);
                setVideoUrl(channelId, shortVideoName, shortProgramName, trueState, shortStartTime, shortEndTime);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates: 4200 ms left shows as "[4]", so the 5-second failure
            // label counts 4, 3, 2, 1 rather than from 5.
            String secondRemaining = String.valueOf((int) (millisUntilFinished / 1000));
            if (isSuccess) {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换成功");
                }
            } else {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换失败[" + secondRemaining + "]");
                }
            }
        }
    }


    @Override
    public void onBufferingUpdate(OTVPlayer player, int percent) {

    }

    @Override
    public void onVideoSizeChanged(OTVPlayer player, int width, int height) {

    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


}
