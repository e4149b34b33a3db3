package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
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
import com.google.gson.Gson;
import com.otvcloud.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.CreateOrderBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.PayOrderBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.OrderQueryBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 直播点播播放器
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    private Context mContext;

    private DataLoader loader;

    /**
     * "live" resumes a channel after a full-screen purchase. Any other value resumes the review
     * list.
     */
    private String playStateTemp = "live";

    //订购相关
    @BindView(R.id.channel_name)
    TextView channelName;//频道名称

    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvExchange)
    TextView tvExchange;

    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;

    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;

    @BindView(R.id.rlIncludeVipBuyProductBuyCode)
    RelativeLayout rlIncludeVipBuyProductBuyCode;
    @BindView(R.id.ivIncludeVipBuyProductCode)
    ImageView ivIncludeVipBuyProductCode;
    @BindView(R.id.ivIncludeVipBuyProductSuccess)
    ImageView ivIncludeVipBuyProductSuccess;

    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;

    @BindView(R.id.rlBuyCodeHalfLive)
    RelativeLayout rlBuyCodeHalfLive;//半屏直播
    @BindView(R.id.ivBuyCodeHalfLive)
    ImageView ivBuyCodeHalfLive;
    @BindView(R.id.ivBuySuccessHalfLive)
    ImageView ivBuySuccessHalfLive;
    @BindView(R.id.rlBuyCodeHalfReview)
    RelativeLayout rlBuyCodeHalfReview;//半屏点播
    @BindView(R.id.ivBuyCodeHalfReview)
    ImageView ivBuyCodeHalfReview;
    @BindView(R.id.ivBuySuccessHalfReview)
    ImageView ivBuySuccessHalfReview;

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;

    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;

    private TimeCount timeCount;
    private boolean isFirstRecommend = true;

    @BindView(R.id.llIncludeVipBuyProductCodeExpire)
    LinearLayout llIncludeVipBuyProductCodeExpire;//VIP订购二维码过期
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;//全屏订购二维码过期
    @BindView(R.id.llBuyProductCodeExpireHalfLive)
    LinearLayout llBuyProductCodeExpireHalfLive;//半屏直播订购二维码过期
    @BindView(R.id.llBuyProductCodeExpireHalfReview)
    LinearLayout llBuyProductCodeExpireHalfReview;//半屏点播订购二维码过期

    /**
     * Holds the running order poll. A new container replaces it for each order.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable buyProductExpireDisposable;

    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();

    private int reviewProgramIndex = 0;

    private String videoName = "";
    private String videoShortName = "";

    /**
     * 1-based position into phychannelList. 1 means the first entry.
     */
    private int programShortIndex = 1;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();

    /**
     * Chooses between the trailer and the channel or review list when full-screen playback
     * resumes. It also chooses which video name is reported.
     */
    private boolean getListFinished = false;
    private String shortSource = "push-button";

    /**
     * 创建预订单并显示付费二维码，之后轮询订单状态
     */
    public void chargeCreateSub(String channelId, final int num, String openId) {
        // An empty openId returns before any request, so no order is created, no QR code is shown
        // and no polling starts.
        if ("".equals(openId) || openId.isEmpty())
            return;
        loader.createOrderNew(channelId, AcKeeper.getOpenId(App.getInstance()), openId, AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {
            @Override
            public void onDataLoaded(CreateOrderBean data, String errInfo) {
                // The order payload arrives as a JSON string in data.data and is parsed into
                // PayOrderBean. A null response or payload takes the else branch, which shows a
                // toast and reports service-error-1.
                if (data != null && data.data != null) {
                    // Every expired-code overlay is hidden before a new code is drawn, so a code
                    // that expired in one layout does not stay on screen over a fresh one.
                    llBuyProductCodeExpireFullScreen.setVisibility(View.GONE);
                    llBuyProductCodeExpireHalfLive.setVisibility(View.GONE);
                    llBuyProductCodeExpireHalfReview.setVisibility(View.GONE);
                    llIncludeVipBuyProductCodeExpire.setVisibility(View.GONE);
                    //请求预订单成功，获取二维码去支付
                    final PayOrderBean payOrderBean = new Gson().fromJson(data.data, PayOrderBean.class);
                    // A missing or empty codeUrl ends the callback silently. No QR code, poll,
                    // expiry timer or toast follows, and the overlays stay hidden.
                    if (payOrderBean != null && payOrderBean.codeUrl != null && !payOrderBean.codeUrl.isEmpty()) {
                        Bitmap qrbm = EncodingUtils.create2DCode(payOrderBean.codeUrl, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                        // num picks the layout. 0 is full screen, 1 is half-screen live, 2 is
                        // half-screen review and 3 is the VIP panel. Any other value still creates
                        // the order and starts polling, but no code is drawn.
                        if (num == 0) {
                            rlBuyCode.setVisibility(View.VISIBLE);
                            ivBuyCode.setImageBitmap(qrbm);
                        } else if (num == 1) {
                            rlBuyCodeHalfLive.setVisibility(View.VISIBLE);
                            ivBuyCodeHalfLive.setImageBitmap(qrbm);
                        } else if (num == 2) {
                            rlBuyCodeHalfReview.setVisibility(View.VISIBLE);
                            ivBuyCodeHalfReview.setImageBitmap(qrbm);
                        } else if (num == 3) {
                            ivIncludeVipBuyProductSuccess.setVisibility(View.GONE);
                            rlIncludeVipBuyProductBuyCode.setVisibility(View.VISIBLE);
                            ivIncludeVipBuyProductCode.setImageBitmap(qrbm);
                        }

                        // Any earlier poll and expiry timer are ended first, so calling this again
                        // for a new order does not leave an old poll running beside the new one.
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                        //清空buyProductExpireDisposable
                        disposeComposite1(buyProductExpireDisposable);

                        // The VIP panel (num 3) never clears the first-recommend flag. Only the
                        // other three layouts do.
                        if (isFirstRecommend && num != 3) {
                            isFirstRecommend = false;
                        }

                        orderDisposable = new CompositeDisposable();
                        // The order is queried every 5 seconds, with the first query 5 seconds
                        // after the code appears. Ticks are observed on the main thread because
                        // the success path changes views. Each tick sends a new query without
                        // waiting for the last one to return. Only status 2 stops the poll, so any
                        // other status keeps it running until the expiry timer or a later call
                        // ends it.
                        orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        loader.orderQuery(payOrderBean.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                            @Override
                                            public void onDataLoaded(OrderQueryBean.Data data, String errInfo) {
                                                //订单状态 2 为成功
                                                if (data != null && data.status == 2) {
                                                    //成功--上报订购打点
                                                    Order order = data.userorder;
                                                    if (order != null) {
                                                        // The reported order period is in days. With unit 1
                                                        // it is months times 30, so month_number 3 gives 90.
                                                        // With unit 2 month_number is already the day count.
                                                        // Any other unit reports 0.
                                                        int date1 = 0;
                                                        if (data.unit == 1) {
                                                            date1 = data.month_number * 30;
                                                        } else if (data.unit == 2) {
                                                            date1 = data.month_number;
                                                        }
                                                        // The programme name sent is videoShortName once the
                                                        // list has loaded, otherwise videoName. deal_price
                                                        // is sent as text.
                                                        TrackerLoader.orderDataInfo1(order.order_no, order.open_id,
                                                                order.category_name + "/" + order.product_name,
                                                                order.fee_type_name, "" + order.deal_price,
                                                                TimeUtils.resetTimeStyle(order.subscribe_time), data.channelName,
                                                                getListFinished ? videoShortName : videoName,
                                                                "" + date1,// 订购周期（天）
                                                                MacKeeper.getMac());
                                                    }
                                                    //成功--停止轮询，显示成功界面
                                                    disposeComposite1(orderDisposable);
                                                    // Both the poll and the expiry timer stop here, so
                                                    // the success view is not replaced by an
                                                    // expired-code overlay.
                                                    disposeComposite1(buyProductExpireDisposable);

                                                    if (num == 0) {
                                                        rlBuyCode.setVisibility(View.GONE);
                                                        ivBuySuccess.setVisibility(View.VISIBLE);
                                                    } else if (num == 1) {
                                                        rlBuyCodeHalfLive.setVisibility(View.GONE);
                                                        ivBuySuccessHalfLive.setVisibility(View.VISIBLE);
                                                    } else if (num == 2) {
                                                        rlBuyCodeHalfReview.setVisibility(View.GONE);
                                                        ivBuySuccessHalfReview.setVisibility(View.VISIBLE);
                                                    } else if (num == 3) {
                                                        rlIncludeVipBuyProductBuyCode.setVisibility(View.GONE);
                                                        ivIncludeVipBuyProductSuccess.setVisibility(View.VISIBLE);
                                                    }

                                                    //2秒后关闭订购界面并恢复播放
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Each branch resets the exchange-code input of its
                                                            // own layout. It restores the hint colour, shows the
                                                            // field, empties its text and hides the matching
                                                            // tvExchange view. It also shows the navigation rows
                                                            // again.
                                                            if (num == 0) {
                                                                rlIncludeBuyProduct.setVisibility(View.GONE);
                                                                if (timeCount != null) {
                                                                    timeCount.cancel();
                                                                }
                                                                etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                                etExchange.setVisibility(View.VISIBLE);
                                                                etExchange.getText().clear();
                                                                tvExchange.setVisibility(View.GONE);
                                                                ivBuySuccess.setVisibility(View.GONE);
                                                                llGoLive.setVisibility(View.VISIBLE);
                                                                llGoReview.setVisibility(View.VISIBLE);
                                                                llTwoGoReview.setVisibility(View.VISIBLE);

                                                                // Full screen resumes what was playing. Before the
                                                                // list has loaded it plays the trailer. Otherwise
                                                                // any playStateTemp other than "live" resumes the
                                                                // review item at reviewProgramIndex.
                                                                if (getListFinished) {
                                                                    if (playStateTemp.equals("live")) {
                                                                        // programShortIndex is 1-based, so index 1 reads the
                                                                        // first channel in phychannelList. The first
                                                                        // argument is true only for caterender_type 2 or 4.
                                                                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4 ? true : false, phychannelList.get(programShortIndex - 1), shortSource);
                                                                    } else {
                                                                        setReviewVideoUrl(reviewProgramIndex, reviewProgramList);
                                                                    }
                                                                } else {
                                                                    playTrailor();
                                                                }
                                                            } else if (num == 1) {
                                                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                                if (timeCount != null) {
                                                                    timeCount.cancel();
                                                                }
                                                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                                                etExchangeHalfLive.getText().clear();
                                                                tvExchangeHalfLive.setVisibility(View.GONE);
                                                                ivBuySuccessHalfLive.setVisibility(View.GONE);
                                                                llGoLive.setVisibility(View.VISIBLE);
                                                                llGoReview.setVisibility(View.VISIBLE);
                                                                llTwoGoReview.setVisibility(View.VISIBLE);

                                                                // Half-screen live takes the first argument from
                                                                // whether llLiveTwo is showing, not from
                                                                // caterender_type.
                                                                if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                                                    setVideoUrl(true, phychannelList.get(programShortIndex - 1), shortSource);
                                                                } else {
                                                                    setVideoUrl(false, phychannelList.get(programShortIndex - 1), shortSource);
                                                                }
                                                            } else if (num == 2) {
                                                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                                if (timeCount != null) {
                                                                    timeCount.cancel();
                                                                }
                                                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                                                etExchangeHalfReview.getText().clear();
                                                                tvExchangeHalfReview.setVisibility(View.GONE);
                                                                ivBuySuccessHalfReview.setVisibility(View.GONE);
                                                                llGoLive.setVisibility(View.VISIBLE);
                                                                llGoReview.setVisibility(View.VISIBLE);
                                                                llTwoGoReview.setVisibility(View.VISIBLE);

                                                                // Half-screen review always resumes the review list
                                                                // at reviewProgramIndex, whatever playStateTemp
                                                                // holds.
                                                                setReviewVideoUrl(reviewProgramIndex, reviewProgramList);
                                                            } else if (num == 3) {
                                                                //取消之前定时器
                                                                if (timeCount != null) {
                                                                    timeCount.cancel();
                                                                }
                                                            }
                                                        }
                                                    }, 2000);
                                                }
                                            }
                                        });
                                    }
                                }));

                        // The expiry timer is started only after the poll is set up, and it is
                        // always a fresh container, so the disposal above never touches it.
                        buyProductExpireDisposable = new CompositeDisposable();
                        buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                    }
                } else {
                    ToastUtils.shortShow("付费二维码获取失败，请切换频道重试");
                    TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请切换频道重试+" + errInfo);
                }
            }
        });
    }

}
