package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.WheelView;
import io.reactivex.disposables.CompositeDisposable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播及直播回看播放页
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private DataLoader loader;
    private Context mContext;
    long a = 1;
    private VideoUrlBean urlBean;

    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable buyProductExpireDisposable;

    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.signalRv)
    WheelView signalRv;

    ///////////////////////////////////////////////////////////////////////////
    // player
    ///////////////////////////////////////////////////////////////////////////
    private OTVMediaPlayer3 mMediaPlayer;

    private String mVideoUrl = "";
    private String mVideoUrl2 = "";

    private CompositeDisposable orderDisposable = new CompositeDisposable();

    private String trueState = "live";

    ///////////////////////////////////////////////////////////////////////////
    // timeShift
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    private boolean isShiYi = false;
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();
    private String programId = "1";
    private int reviewProgramIndex = 0;
    private int mTempPosition = 0;

    private TimeCount timeCount;

    private boolean isLiveBackSeek = true;
    private String originalUrl = "";
    private String originalUrl2 = "";
    private String videoId = "";
    private String channelType = "Live";
    private String videoName = "";

    private boolean isPause = false;

    private long backSpTime = 0;

    private int programIndex = 1;
    private int programShortIndex = 1;

    private boolean isHome = true;

    private Boolean is_fullScreen = false;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();

    private int mEventId = 0;
    private boolean isPlayFirst = true;

    private int isSign = 0;
    private String shortSource = "push-button";
    private List<String> signalList = new ArrayList<>();
    private int doReset = 0;
    private long trackSeekTimeShiftStartTime = 0L;
    private long trackReviewStartTime = 0L;
    private Handler mHandler = new Handler(this);
    private String onErrorChannelId = "";
    private String onErrorUrl = "";
    private int loadingtimes = 0;
    private String isCanReview = "0";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 5) {
            // Once this flag is set, the re-authentication branch further down no longer runs,
            // because that branch requires isPause to be false.
            isPause = true;

            mMediaPlayer.pause();
            if (!trueState.equals("live")) {

                // Only non-live playback saves its position. The prepared listener below seeks
                // back to this value after a reconnect. Before any save it holds its starting
                // value of 1.
                a = mMediaPlayer.getCurrentPosition();

            }

            ToastUtils.shortShow("网络连接失败，请检查网络");
        } else if (event.type == 6) {
            // Non-live content replays the saved URL directly, with no new authentication. Live
            // timeshift that is not paused goes back through authentication. Any other case with a
            // player only switches the panel.
            if (!trueState.equals("live")) {
                try {
                    // These record which program and URL are being started, so an error raised
                    // during this prepare can be tied to them.
                    onErrorChannelId = programId;
                    onErrorUrl = mVideoUrl;

                    mMediaPlayer.setDataSource(mVideoUrl, 0);

                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnErrorListener(this);
                    mMediaPlayer.setOnInfoListener(this);
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.setScreenOnWhilePlaying(true);
                    mMediaPlayer.setOnPreparedListener(new OTVPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(OTVPlayer player) {
                            player.start();
                            // The seek is issued after start() and uses the position saved on
                            // disconnect. The long is cast to int here.
                            player.seekTo((int) a);

                            // The zero check means a re-prepare keeps the first review start time
                            // instead of resetting it. The timeshift start time below follows the
                            // same rule.
                            if (trueState.equals("review") && trackReviewStartTime == 0) {
                                trackReviewStartTime = System.currentTimeMillis();
                            }

                            if (!trueState.equals("review")) {
                                sendTrack(5);
                            }

                            if (isShiYi && trackSeekTimeShiftStartTime == 0) {
                                trackSeekTimeShiftStartTime = System.currentTimeMillis();
                            }
                        }
                    });
                    // Hiding and then showing the SurfaceView makes the surface get recreated.
                    // doReset is a one-shot request and is cleared once used.
                    if (doReset == 1) {
                        mMediaSurfaceView.setVisibility(View.GONE);
                        mMediaSurfaceView.setVisibility(View.VISIBLE);

                        doReset = 0;
                    }

                    // The surface is also refreshed when the URI type or player type has changed
                    // since the last play, so the new pipeline renders to a fresh surface.
                    if (mMediaPlayer.curUriType != mMediaPlayer.lastUriType || mMediaPlayer.curPlayerType != mMediaPlayer.lastPlayerType) {
                        Log.e("LVPLPlayActivity", "onMessageEvent======play1\u00a0refresh\u00a0view");
                        mMediaSurfaceView.setVisibility(View.GONE);
                        mMediaSurfaceView.setVisibility(View.VISIBLE);
                    }

                    // The display has to be attached before prepareAsync so the prepared player
                    // has a surface to draw on.
                    mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (!isLiveBackSeek && !isPause) {
                // States other than live and dianbo map to "Review" for review and to "Live" for
                // everything else. Live and dianbo use channelType instead. For example, trueState
                // "review" gives "Review", and trueState "live" gives channelType, which starts as
                // "Live".
                String state = !trueState.equals("live") && !trueState.equals("dianbo")
                        ? (trueState.equals("review") ? "Review" : "Live") : channelType;
                // 重新鉴权后从时移位置继续播放
                loader.programAuthenticationBig(programId,
                        AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), state, "0", "", "",
                        new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                            @Override
                            public void onDataLoaded(ProgramAuthenticationBigBean bean, String msg) {
                                // A response without data is reported as a timeout and stops here.
                                // It is not retried.
                                if (bean.data == null) {
                                    ToastUtils.shortShow("请求timeout,请切换频道重试");
                                    return;
                                }
                                // Code 0 means playback is allowed. All login and purchase
                                // prompts, countdowns, expiry subscriptions and pending 3000–3004
                                // messages are cleared before the new stream starts.
                                if (bean.data.code == 0) {
                                    rlLoginHalfLive.setVisibility(View.GONE);
                                    rlLoginHalfReview.setVisibility(View.GONE);
                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                    if (timeCount != null) {
                                        timeCount.cancel();
                                    }
                                    disposeComposite1(orderDisposable);
                                    disposeComposite1(buyProductExpireDisposable);
                                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    etExchangeHalfLive.setVisibility(View.VISIBLE);
                                    etExchangeHalfLive.getText().clear();
                                    tvExchangeHalfLive.setVisibility(View.GONE);
                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                    etExchangeHalfReview.getText().clear();
                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    // The review entry is shown only when isCanReview is not "1".
                                    // The second review entry is always shown.
                                    if (!isCanReview.equals("1")) {
                                        llGoReview.setVisibility(View.VISIBLE);
                                    }
                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                    if (mHandler != null) {
                                        mHandler.removeMessages(3000);
                                        mHandler.removeMessages(3001);
                                        mHandler.removeMessages(3002);
                                        mHandler.removeMessages(3003);
                                        mHandler.removeMessages(3004);
                                    }
                                    disposeComposite1(loginExpireDisposable);
                                    // An empty or missing url leaves mVideoUrl as it was. That
                                    // current value then becomes originalUrl.
                                    if (bean.data.url != null && !bean.data.url.isEmpty()) {
                                        mVideoUrl = Grtech.decrypt(bean.data.url, "0", "0");
                                    }
                                    originalUrl = mVideoUrl;
                                    // A missing sourceurl clears the second source, so an earlier
                                    // source does not carry over.
                                    if (bean.data.sourceurl != null && !bean.data.sourceurl.isEmpty()) {
                                        mVideoUrl2 = Grtech.decrypt(bean.data.sourceurl, "0", "0");
                                    } else {
                                        mVideoUrl2 = "";
                                    }
                                    // The signal list is rebuilt on every grant and only ever gets
                                    // one entry, taken from the primary URL.
                                    signalList.clear();
                                    if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                        signalList.add("信号源1");
                                    }
                                    signalRv.setData(signalList);
                                    originalUrl2 = mVideoUrl2;
                                    // The timeshift URL swaps "/live/" for "/timeshift/" and
                                    // appends a starttime of today's date plus backSpTime +
                                    // mTempPosition. For example, ".../live/ch?k=v" becomes
                                    // ".../timeshift/ch?k=v&starttime=<date> <time>". Because the
                                    // parameter is appended with "&", the base URL is expected to
                                    // carry a query already.
                                    mVideoUrl = (isSign == 0 ? originalUrl : originalUrl2).replace("/live/", "/timeshift/")
                                            + "&starttime=" + TimeUtils.getNowDate3() + " "
                                            + TimeUtils.formatTime2(backSpTime + mTempPosition);
                                    // check becomes "2" only when the second source is selected
                                    // and present. Otherwise it is "0". The same value is copied
                                    // into urlBean, which must already exist.
                                    if (isSign == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                        bean.data.check = "2";
                                    } else {
                                        bean.data.check = "0";
                                    }
                                    urlBean.check = bean.data.check;
                                    urlBean.url = bean.data.url;
                                    urlBean.sourceurl = bean.data.sourceurl;
                                    playVideo(mVideoUrl, videoId, videoName);
                                    // Starting a new stream resets the first-play flag and the
                                    // loading counter.
                                    isPlayFirst = true;
                                    loadingtimes = 0;
                                } else {
                                    // If the user is not logged in, the login prompt goes to
                                    // whichever list is visible. The live list takes priority. If
                                    // neither list is visible, no prompt appears.
                                    isHome = false;
                                    if (!AcKeeper.isLogin(mContext)) {
                                        if (llRv.getVisibility() == View.VISIBLE) {
                                            showLoginLive();
                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                            showLoginReview();
                                        }
                                    } else {
                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                            @Override
                                            public void onDataLoaded(VipInfoBean vipInfo, String vipMsg) {
                                                // Cached user info is updated only when both VIP
                                                // fields are present. The product query runs either
                                                // way.
                                                if (vipInfo != null && vipInfo.data != null && vipInfo.data.isVip != null
                                                        && vipInfo.data.isFree != null) {
                                                    AcKeeper.setUserInfo(App.getInstance(),
                                                            AcKeeper.getUserId(App.getInstance()),
                                                            AcKeeper.getUserName(App.getInstance()),
                                                            AcKeeper.getHeadImg(App.getInstance()),
                                                            AcKeeper.getTel(App.getInstance()),
                                                            AcKeeper.getOpenId(App.getInstance()), vipInfo.data.isVip,
                                                            vipInfo.data.isFree);
                                                }
                                                // This is the same state mapping as above, applied
                                                // to the product query.
                                                String productState = "Live";
                                                if (!trueState.equals("live") && !trueState.equals("dianbo")) {
                                                    if (trueState.equals("review")) {
                                                        productState = "Review";
                                                    }
                                                } else {
                                                    productState = channelType;
                                                }
                                                loader.getAllProductNew(programId, productState, AcKeeper.getOpenId(mContext),
                                                        new AsyncDataLoadListener<AllProductBeanNew>() {
                                                            @Override
                                                            public void onDataLoaded(AllProductBeanNew productBean, String productMsg) {
                                                                // Products are shown only when at least one payment
                                                                // config exists. Every config is unchecked and then
                                                                // the first is checked, so exactly one starts
                                                                // selected. data.product must be non-null here.
                                                                if (productBean != null && productBean.data != null
                                                                        && productBean.data.payconfig != null
                                                                        && productBean.data.payconfig.size() > 0) {
                                                                    List productList = new ArrayList<>();
                                                                    List payConfigList = new ArrayList<>();
                                                                    for (int i = 0; i < productBean.data.payconfig.size(); i++) {
                                                                        productBean.data.payconfig.get(i).checked = false;
                                                                    }
                                                                    productBean.data.payconfig.get(0).checked = true;
                                                                    payConfigList.addAll(productBean.data.payconfig);
                                                                    for (int i = 0; i < productBean.data.product.size(); i++) {
                                                                        if (productBean.data.product.get(i).productlist != null
                                                                                && productBean.data.product.get(i).productlist.size() > 0) {
                                                                            for (int j = 0; j < productBean.data.product.get(i).productlist.size(); j++) {
                                                                                productList.add(productBean.data.product.get(i).productlist.get(j));
                                                                            }
                                                                        }
                                                                    }
                                                                    // The purchase panel follows the same
                                                                    // live-before-review priority as the login prompt.
                                                                    if (llRv.getVisibility() == View.VISIBLE) {
                                                                        setProductHalfScreenLive(payConfigList, productList, videoName);
                                                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                        setProductHalfScreenReview(payConfigList, productList, videoName);
                                                                    }
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                                    }
                                }
                            }
                        });
            } else if (mMediaPlayer != null) {
                switchPanel(2);
            }
        } else if (event.type == 7) {
            if (trueState.equals("live")) {
                // programIndex is 1-based, so it must be between 1 and the list size. An empty
                // list throws here.
                setVideoUrl(true, this.phychannelList.get(programIndex - 1), shortSource);
            } else {
                setReviewVideoUrl(reviewProgramIndex, this.reviewProgramList);
            }
        } else if (event.type == 1001) {
            asc(false);
        } else if (event.type == 1000) {
            desc(false);
        } else if (event.type == 1002) {
            if (channelIdInProgram(event.path)) {
                // The full-screen flag is set before playback starts. The first argument is true
                // only for caterender_type 2 or 4.
                is_fullScreen = true;
                setVideoUrl(
                        phychannelList.get(programShortIndex - 1).caterender_type == 2
                                || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
            } else {
                ToastUtils.shortShow("无此频道");
            }
        } else if (event.type == 1003) {

            Log.e("homereceiver", "onMessageEvent: lvplplayactivity 1003");
            // Teardown clears pending messages and subscriptions first, so no callback runs
            // against a released player.
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);

            disposeComposite1(loginExpireDisposable);
            if (mMediaPlayer != null) {
                // The tracking event is ended while the player still exists. The reference is then
                // set to null so later events skip the player.
                mMediaPlayer.endEvent(mEventId);

                MediaPlayerFactory3.release();
                mMediaPlayer = null;
            }
            // The main activity is started only when the extra is explicitly false. A missing
            // extra defaults to true and starts nothing.
            if (!getIntent().getBooleanExtra("mainactivity_exist", true)) {
                ActivityIntentUtil.getInstance().startMainActivity(this, false, false);
            }

            // For review, a type 5 track is sent on exit. Other states send it from the prepared
            // listener instead.
            if (trueState.equals("review")) {
                sendTrack(5);
            }
            finish();
        }
    }
}
