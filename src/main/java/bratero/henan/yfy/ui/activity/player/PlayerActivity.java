/*
 * Plays one channel full screen and gates it behind a server check: programAuthenticationBig
 * either returns an encrypted stream URL, which is decrypted and passed to playVideo, or refuses
 * playback. A refusal opens a login QR overlay for guests or a product purchase QR overlay for
 * logged-in users. The check runs in onCreate, on later resumes, after a login that keeps the
 * channel, after a paid order and after a successful voucher exchange. The login overlay polls
 * every 3 s through the POLLING message and expires after 60 s; the purchase overlay polls the
 * order every 5 s and expires after 180 s. mHandler also drives the remote-control seek panel, a
 * one-second position tick and a delayed ScreenService start after key presses. Watch time is
 * reported through fireUserEvent by a Timer and once more in onDestroy.
 */
package bratero.henan.yfy.ui.activity.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.grtech.Grtech;
import com.open.leanback.widget.HorizontalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import com.otvcloud.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.CreateOrderBean;
import bratero.henan.yfy.data.bean.PayOrderBean;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.data.model.OrderQueryBean;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.data.model.TicketOrderBean;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.receiver.HomeReceiver;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.AppKeyBoardMgr;
import bratero.henan.yfy.util.BitmapUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.ModeKeeper;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.UploadKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yfy.ybk.YbkSDK;

/**
 * Implements every player listener and Handler.Callback itself, so all player events and all
 * mHandler messages are handled by this one object and share its fields.
 */
public class PlayerActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener {

    /**
     * Start of the watch span not yet reported. playVideo sets it, the Timer task moves it forward
     * after each report, and onDestroy reports the remainder only when it is non-zero.
     */
    private long startTime = 0;
    /**
     * Periodic watch-time reporter. playVideo cancels the old one before creating a new one, so at
     * most one is running; onDestroy cancels it and clears the field.
     */
    public Timer timer;
    /**
     * Single loader instance used for every request here; its callbacks update views, so they must
     * not outlive the views they touch.
     */
    private DataLoader loader;
    private Context mContext;

    @BindView(R.id.llCodeExpire)
    LinearLayout mCodeExpire;

    /**
     * Id returned by beginEvent("prepare") for the current stream. The same id is passed to
     * endEvent on completion, on destroy, on a confirmed Back press and on the type-1003 EventBus
     * message.
     */
    private int mEventId = 0;

    @BindView(R.id.WechatLogin)
    RelativeLayout rlfullScreenWechatLogin;

    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.vgProduct)
    RecyclerView vgProduct;
    /**
     * Filled by refreshProductFullScreen; its callback is replaced on each refresh, so only the
     * latest payment channel is used for orders.
     */
    private ProductAdapter productAdapter;
    private int productsize = 0;
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWayFullScreen;
    /**
     * Holds the payment methods; getPayWayFocuseChannel and getPayWayFocusePos are read from it
     * when orders are re-created and when focus moves up from the product list.
     */
    private PayWayAdapter payWayFullScreenAdapter;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    @BindView(R.id.rlMiddle)
    RelativeLayout rlMiddle;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpire;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;

    /**
     * Each container holds one timer or poll: the 60 s login-code expiry, the 180 s payment-code
     * expiry, and the 5 s order-status poll. They are replaced rather than reused, which is why
     * every use checks for null first.
     */
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    @BindView(R.id.rlExchange)
    RelativeLayout rlExchange;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    /**
     * Countdown started after a voucher is redeemed; a new instance is created for each
     * redemption.
     */
    private TimeCount timeCount;
    /**
     * Chooses what TimeCount displays and whether its finish re-runs authorization;
     * createTicketOrder sets it before the countdown starts.
     */
    private boolean isSuccess = true;
    /**
     * Message code for one login poll step. Each send passes its own literal 3000 ms delay, so
     * changing this constant changes only the message code, not the poll interval.
     */
    private static final int POLLING = 3000;

    /**
     * 1 s debounce before a seek target is applied, 4 s before the seek panel hides again, and 15
     * s of playback skipped per held-key repeat.
     */
    private static final int STATE_DELAYED_TIME_1 = 1000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_SEEK_MESC = 15000;


    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    /**
     * Holder of the video surface; its callback is this activity, so surfaceCreated can rebind the
     * player.
     */
    private SurfaceHolder mHolder;
    /**
     * Decrypted URL of the current stream. Never null after playVideo; onResume re-authorizes only
     * while it is non-empty.
     */
    private String mVideoUrl = "";
    /**
     * Created once by MediaPlayerFactory3 and reset for each later stream. Set back to null
     * whenever it is released, which is what switchPanel, refreshSeekBar and the handler cases
     * test before using it.
     */
    private OTVMediaPlayer3 mMediaPlayer;
    @BindView(R.id.progress_loading)
    ProgressBar mProgressBar;

    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.seek_state)
    ImageView mSeekState;
    @BindView(R.id.seek_bar_panel)
    LinearLayout mSeekBarPanel;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.seek_bottom_panel)
    LinearLayout mSeekBottomPanel;

    @BindView(R.id.record_time)
    TextView mRecordTimeView;

    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;

    /**
     * Time of the last Back press that only showed the exit hint; another press within 2000 ms of
     * it closes the screen.
     */
    private long exitTime = 0;
    /**
     * playSeek does nothing while this is true.
     */
    private boolean isCompletion = false;
    // 当前面板状态
    private int mState = 1010;

    /**
     * Seek target in milliseconds, built up across held-key repeats. isFirstSeek makes the first
     * step start from the real playback position; message 1001 applies the target and resets both
     * fields.
     */
    private int mTempPosition = 0;
    private boolean isFirstSeek = true;
    private String videoId = "";
    private String videoName = "";
    private String channelId = "";
    /**
     * Set by playPause and cleared only by playVideo. While set, onPrepared pauses a freshly
     * prepared stream instead of starting it, onResume skips re-authorization, and the 1003 tick
     * stops updating the position label.
     */
    private boolean isPause = false;
    /**
     * Cleared once playVideoSub has run, so onResume re-authorizes only after a stream has been
     * started at least once.
     */
    private boolean isFirst = true;
    private int isPayUser = 0;
    private String expireId = "";
    private HomeReceiver homeReceiver;
    /**
     * Built on the main thread with this activity as its callback, so every delayed message sent
     * to it is handled by handleMessage on the main thread.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Id and URL of the stream last given to the player, kept only for the error log that onError
     * uploads.
     */
    private String onErrorChannelId = "";
    private String onErrorUrl = "";
    /**
     * Passed unchanged into every VideoInfo built by playVideoSub.
     */
    private String sessionId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        mContext = this;

        // Keeps the display on for the whole activity, not only while the player reports that it
        // is playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loader = new DataLoader();
        // Registering the callback lets surfaceCreated pass the surface to the player when the
        // surface appears after the player already exists.
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);


        videoId = getIntent().getStringExtra("play_id");
        channelId = getIntent().getStringExtra("play_channelId");
        videoName = getIntent().getStringExtra("play_name");
        // This local startTime shadows the field and only measures how long the screen took to
        // open. Without a tracker_time extra the default makes the reported value exactly 1000 ms;
        // a tracker_time 2500 ms before now reports 2500.
        long startTime = System.currentTimeMillis();
        long beginTime = getIntent().getLongExtra("tracker_time", startTime - 1000);
        TrackerLoader.loadingTime(startTime - beginTime, "进入直播时长");
        // Looks up the device MAC only when none is cached, because macLogin, querylogin, appAuth
        // and the error log all send it.
        if (MacKeeper.getMac().equals("")) {
            String mac = IpUtil.getIptvMacString(mContext);
            MacKeeper.setMac(mac);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        initView();
        // Registered on the shared activity stack here and removed again in onDestroy.
        ActivityStackManager.getInstance().pushOneActivity(this);
        // Starts ScreenService with type 1 and time 0 after 1.5 s. On Android O and later
        // startForegroundService is used, because that platform version restricts plain
        // startService calls from the background.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent service = new Intent(mContext, ScreenService.class);
                    service.putExtra("type", 1);
                    service.putExtra("time", 0);
                    startForegroundService(service);
                } else {
                    Intent service = new Intent(mContext, ScreenService.class);
                    service.putExtra("type", 1);
                    service.putExtra("time", 0);
                    startService(service);
                }
            }
        }, 1500);
        // Receives the system close-dialogs broadcast; the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        homeReceiver = new HomeReceiver();
        registerReceiver(homeReceiver, filter);
        // Both adapters start empty and are filled by setProduct once the server has returned
        // payment methods and products.
        productAdapter = new ProductAdapter(R.layout.item_product);
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgProduct.setAdapter(productAdapter);
        payWayFullScreenAdapter = new PayWayAdapter(R.layout.item_pay_way);
        gvPayWayFullScreen.setAdapter(payWayFullScreenAdapter);
        TrackerLoader.userPageAccess(this, "HOME");
        // Authorization request; an empty open id is sent as "0". A reply with data.code 0 carries
        // an encrypted URL that is decrypted and played. Any other code keeps playback blocked and
        // shows the login overlay for guests or, for logged-in users, refreshes VIP flags and
        // builds the purchase overlay.
        loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(PlayerActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(PlayerActivity.this), "program", "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean programAuthenticationBigBean, String msg) {
                if (programAuthenticationBigBean.data != null) {
                    //已授权界面
                    if (programAuthenticationBigBean.data.code == 0) {
                        // The URL is decrypted with fixed "0" arguments and stored in mVideoUrl
                        // before playVideo stores it again.
                        mVideoUrl = Grtech.decrypt(programAuthenticationBigBean.data.url, "0", "0");
                        playVideo(mVideoUrl, videoId, videoName);
                        //未授权界面
                    } else {
                        //提示登录
                        if (!AcKeeper.isLogin(mContext)) {
                            // 1.获取微信登录二维码
                            showLogin();
                        } else {
                            //获取vip信息
                            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                @Override
                                public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                    // Refreshes the stored VIP and free flags while keeping the
                                    // cached id, name, avatar, phone and open id. Products are
                                    // fetched whether or not this reply was usable.
                                    if (vipInfoBean != null) {
                                        if (vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                        }
                                    }
                                    loader.getAllProductNew(channelId, "program", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                        @Override
                                        public void onDataLoaded(AllProductBeanNew allProductBeanNew, String msg) {
                                            // Only a non-empty payment configuration list opens
                                            // the purchase overlay; with none, nothing is shown
                                            // and playback stays blocked.
                                            if (allProductBeanNew != null && allProductBeanNew.data != null) {
                                                List<AllProductBeanNew.PayConfigBean> payConfigBeans = allProductBeanNew.data.payconfig;
                                                List<ProductBean> productBeans = new ArrayList<>();
                                                if (payConfigBeans != null && payConfigBeans.size() > 0) {
                                                    List<AllProductBeanNew.PayConfigBean> payConfigBeansResult = new ArrayList<>();
                                                    // Exactly one payment method ends up checked, the
                                                    // first, so the grid opens on it and setProduct
                                                    // takes its channel and cycle flag.
                                                    for (int i = 0; i < payConfigBeans.size(); i++) {
                                                        payConfigBeans.get(i).checked = false;
                                                    }
                                                    payConfigBeans.get(0).checked = true;
                                                    payConfigBeansResult.addAll(payConfigBeans);
                                                    // Flattens the product groups into one list in
                                                    // server order, skipping groups whose productlist is
                                                    // null or empty; groups of 2, 0 and 3 items give 5
                                                    // products.
                                                    for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                        if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                            for (int j = 0; j < allProductBeanNew.data.product.get(i).productlist.size(); j++) {
                                                                productBeans.add(allProductBeanNew.data.product.get(i).productlist.get(j));
                                                            }
                                                        }
                                                    }
                                                    setProduct(payConfigBeansResult, productBeans);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                } else {
                    // A reply without data shows a try-another-channel toast and leaves the screen
                    // without playback or overlay.
                    ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                }
            }
        });
    }


    /**
     * Runs after binding, before any stream or overlay is shown.
     */
    private void initView() {
        // 调整进度滑块的大小
        BitmapDrawable bitmapDrawable = BitmapUtil.getSeekThumbDrawable(PlayerActivity.this, R.drawable.progress_button, getResources().getDimensionPixelOffset(R.dimen.x73), getResources()
                .getDimensionPixelOffset(R.dimen.y73));
        // The thumb is rebuilt from progress_button at the x73 by y73 dimensions so its size
        // follows the dimension resources.
        mSeekBar.setThumb(bitmapDrawable);
    }

    /**
     * Chooses the decoder, restarts the watch-time timer, then leaves player setup to
     * playVideoSub. The isFree flag from AcKeeper is parsed as an int here, so a non-numeric value
     * throws before any player work.
     */
    private void playVideo(String videoUrl, final String videoId, final String videoName) {
        // On TCL builds software decoding is explicitly not forced; otherwise it is forced only
        // when the saved decoding setting is 1 and left unchanged for any other setting.
        if (App.getInstance().isTCLDecoding) {
            OTVPlayer.forceUseSoftware(false);
        } else {
            if (DecodingKeeper.getDecoding() == 1) {
                OTVPlayer.forceUseSoftware(true);
            }
        }
        startTime = System.currentTimeMillis();
        // Cancelling first keeps a single reporting timer alive when a new stream starts on the
        // same screen.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Runs after 100 ms and then every 300000 ms on the Timer's own thread. The first run sees
        // under a second elapsed and reports nothing; a run 300.1 s after start reports 300 and
        // restarts the span from that moment.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long endTime = System.currentTimeMillis();
                long seconds = (endTime - startTime) / 1000;
                if (seconds > 1) {
                    fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
                    startTime = endTime;
                }
            }
        }, 100, 300000);
        // A null URL is stored as an empty string, which onResume treats as no stream.
        mVideoUrl = videoUrl == null ? "" : videoUrl;
        isPause = false;
        LogUtil.e("" + videoUrl);

        // isFree is parsed from the stored string and handed on for the tracker VideoInfo.
        playVideoSub(videoUrl, videoId, videoName, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())));
    }

    /**
     * Configures the shared player for one stream and starts asynchronous preparation; onPrepared
     * later starts or pauses it. Any exception is only printed, leaving the previous player and UI
     * state in place.
     */
    private void playVideoSub(final String videoUrl, String videoId, final String videoName, int isFree) {
        String customPlayerId = "vopl";
        try {
            // Tracker description: decoder type 2 for software and 1 otherwise, mode 1 only when
            // ModeKeeper returns "1", order 1 only for "desc", and the channel label TCL_NUM on
            // TCL builds, else the analytics channel, or YUN_DIAN_SHI when that is null.
            VideoInfo info = MediaPlayerFactory3.getVideoInfo(videoId, videoName, videoName, videoUrl == null ? "" : videoUrl, customPlayerId, OTVPlayer.isUseSoftware() ? 2 : 1, isFree, 10, ModeKeeper.getMode().equals("1") ? 1 : 0, SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(), App.getInstance().isTCL ? "TCL_NUM" : AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), ApkUtil.getAPPVersionName(App.getInstance()), sessionId);
            // The first stream builds the player together with its tracker; later streams reuse
            // it, rebinding the tracker to the new VideoInfo and resetting the player before the
            // new data source is set.
            if (null == mMediaPlayer) {
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(), MediaPlayerFactory3.getTrackerInfo(getApplicationContext(), info, customPlayerId));
            } else {
                mMediaPlayer.resetVideoTracker(this, customPlayerId, info);
                mMediaPlayer.reset();
            }
            // A prepare event is opened for each stream and its id kept in mEventId for the later
            // endEvent call.
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.startSend();
            // Recorded before setDataSource so an error raised for this stream is logged with its
            // id and URL.
            onErrorChannelId = videoId;
            onErrorUrl = videoUrl == null ? "" : videoUrl;
            // Listeners are attached before prepareAsync so prepare, info and error callbacks for
            // this stream reach this activity.
            mMediaPlayer.setDataSource(videoUrl == null ? "" : videoUrl, 0);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);

            // 播放器类型变化时重建显示视图
            if (mMediaPlayer.curUriType != mMediaPlayer.lastUriType || mMediaPlayer.curPlayerType != mMediaPlayer.lastPlayerType) {
                Log.e("PlayerActivity", "playVideoSub======play1\u00a0refresh\u00a0view");
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
            }
            // The display is set on every stream, after the optional view refresh above, so the
            // player always draws into the current holder.
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();
            // The seek UI starts at zero; refreshSeekBar sets the real maximum from getDuration
            // once the stream is prepared.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            mDurationTime.setText("00:00:00");

            // The loading spinner stays until onPrepared or a render-start info event hides it,
            // and the seek panel is hidden for the new stream.
            mProgressBar.setVisibility(View.VISIBLE);
            mSeekView.setVisibility(View.GONE);
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a newly created surface to an existing player; before any player exists, playVideoSub
     * sets the display itself.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (null != mMediaPlayer) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Progress, maximum and both labels all use the player's milliseconds, and the maximum is read
     * again on each call; nothing changes when there is no player.
     */
    private void refreshSeekBar(int currentPosition) {
        if (null != mMediaPlayer) {
            mSeekBar.setProgress(currentPosition);
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime(currentPosition));
            mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));
        }
    }

    /**
     * Treats a millisecond count as an instant after the epoch and formats it in GMT, which turns
     * it into an hours:minutes:seconds duration; 3723000 gives 01:02:03. Counts of 24 hours or
     * more wrap, because HH only reaches 23.
     */
    private String getPlayTime(int time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    /**
     * Tears down in this order: receiver, a notice to other EventBus subscribers, player and
     * tracker, pending handler work, a final watch-time report, the Timer, and both QR expiry
     * timers.
     */
    @Override
    protected void onDestroy() {
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
        }

        // Posts a type-1 event for other subscribers before the activity itself is finished off.
        EventBus.getDefault().post(new MessageEvent(1));
        super.onDestroy();

        ActivityStackManager.getInstance().popOneActivity(this);
        if (mMediaPlayer != null) {
            // Tracker sending stops and the prepare event is closed before the factory releases
            // the player.
            mMediaPlayer.stopSend();
            mMediaPlayer.endEvent(mEventId);
            MediaPlayerFactory3.release();
            mMediaPlayer = null;
        }
        // removeCallbacksAndMessages(null) clears every message and runnable queued on mHandler,
        // including the login poll, seek, hide and tick messages. Runnables posted through
        // separate new Handler() instances are on their own queues and are not affected.
        this.mHandler.removeMessages(1001);
        this.mHandler.removeMessages(1002);
        this.mHandler.removeMessages(1003);
        this.mHandler.removeMessages(1004);
        this.mHandler.removeCallbacksAndMessages(null);
        if (mHandler != null) {
            mHandler.removeMessages(2001);
            mHandler.removeCallbacksAndMessages(null);
        }
        // Reports the last partial span; fireUserEvent drops it when it rounds down to zero
        // seconds.
        long endTime = System.currentTimeMillis();
        if (startTime != 0) {
            fireUserEvent(endTime, videoId, (endTime - startTime) / 1000);
        }
        // Cancelling the Timer also stops its reporting task from running after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Disposing stops the pending expiry callbacks, which would otherwise touch views of a
        // destroyed activity.
        if (loginExpireDisposable != null) {
            loginExpireDisposable.dispose();
            loginExpireDisposable.clear();
            loginExpireDisposable = null;
        }
        if (buyProductExpireDisposable != null) {
            buyProductExpireDisposable.dispose();
            buyProductExpireDisposable.clear();
            buyProductExpireDisposable = null;
        }
    }


    /**
     * Handles Back, Center and Enter itself and always consumes them; every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With the renewal details open, Back only closes them and returns focus to the
                // tip that opened them.
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    tvRenewTip.requestFocus();
                } else if (System.currentTimeMillis() - exitTime > 2000) {
                    ToastUtils.shortShow("再按一次返回首页");
                    exitTime = System.currentTimeMillis();
                } else {
                    // The player is released here before finish so playback stops at once rather
                    // than waiting for onDestroy.
                    if (mMediaPlayer != null) {
                        mMediaPlayer.endEvent(mEventId);
                        MediaPlayerFactory3.release();
                        mMediaPlayer = null;
                    }
                    finish();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center first serves an expired QR code: on the login overlay it requests a new
                // login code, and on the purchase overlay it re-creates the order for expireId on
                // the focused payment channel after 500 ms. Otherwise it toggles pause and resume.
                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE && mCodeExpire.getVisibility() == View.VISIBLE) {
                    showLogin();
                } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && llBuyProductCodeExpire.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chargeCreate(expireId, payWayFullScreenAdapter.getPayWayFocuseChannel());
                        }
                    }, 500);
                } else {
                    // Every state other than 1011, including the seek states, leads to a pause.
                    if (mState == 1011) {
                        switchPanel(1012);
                    } else {
                        switchPanel(1011);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
                // Enter does exactly what Center does.
                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE && mCodeExpire.getVisibility() == View.VISIBLE) {
                    showLogin();
                } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && llBuyProductCodeExpire.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chargeCreate(expireId, payWayFullScreenAdapter.getPayWayFocuseChannel());
                        }
                    }, 500);
                } else {
                    if (mState == 1011) {
                        switchPanel(1012);
                    } else {
                        switchPanel(1011);
                    }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sees every key before the views and onKeyDown; returning true here keeps the key from
     * reaching either.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        if (action == KeyEvent.ACTION_DOWN) {
            // 按键后延时启动屏幕服务
            mHandler.removeMessages(2001);
            mHandler.sendEmptyMessageDelayed(2001, 1000);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // While the renewal details are open, Left and Right are swallowed so focus
                    // stays on the details.
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    // Rewind needs a held key, that is a repeat count above 0, and a known
                    // duration; a single tap only moves focus.
                    if (event.getRepeatCount() > 0 && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                        switchPanel(1014);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    // Fast-forward needs a held key too, but only while playing. When the stream
                    // is not playing and the product list has focus, Right is swallowed to keep
                    // focus in the list.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        if (event.getRepeatCount() > 0 && mMediaPlayer.getDuration() > 0) {
                            switchPanel(1013);
                        }
                    } else if (vgProduct.hasFocus()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        // Up and Down scroll the open renewal details by 300 pixels per press
                        // instead of moving focus.
                        scrollView.smoothScrollBy(0, -300);
                        return true;
                    }
                    // From the product list, Up jumps to the payment grid, scrolled to the focused
                    // method, only when productAdapter.lastone is 0; the key then still goes on to
                    // super.
                    if (vgProduct.hasFocus() && productAdapter.lastone == 0) {
                        vgProduct.clearFocus();
                        gvPayWayFullScreen.requestFocus();
                        gvPayWayFullScreen.scrollToPosition(payWayFullScreenAdapter.getPayWayFocusePos());
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        scrollView.smoothScrollBy(0, 300);
                        return true;
                    }
                    // Down is swallowed while the renewal tip has focus.
                    if (tvRenewTip.hasFocus()) {
                        return true;
                    }
                    // Any other Down press returns false without calling super, so neither the
                    // views nor onKeyDown receive it.
                    return false;
            }

        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Records and applies a panel state. It returns before recording anything when there is no
     * player, so the seek and pause panels never appear before a stream is set up.
     */
    private void switchPanel(int state) {
        if (mMediaPlayer == null) {
            return;
        }
        mState = state;
        switch (state) {
            //正常播放 操作面板消失
            case 1010:
                // Cancels a pending seek apply, panel hide and clock tick, hides the panel and
                // resumes the stream if it is not playing.
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.removeMessages(1003);
                mSeekView.setVisibility(View.GONE);
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                break;
            //暂停
            case 1011:
                // The pause panel replaces the spinner, and pending seek, hide and tick messages
                // are dropped so it stays on screen.
                mSeekView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mHandler.removeMessages(1003);
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mSeekState.setImageResource(R.drawable.btn_pause);
                playPause();
                break;
            //启动播放
            case 1012:
                // Resuming is refused with a network-failure toast while there is no connection;
                // the pause panel then stays visible.
                if (SystemUtils.isNetworkConnected()) {
                    mSeekView.setVisibility(View.GONE);
                    playStart();
                } else {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                }
                break;
            //快进
            case 1013:
                // Each held-key repeat reaches this case again and moves the target one more step.
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                playSeek(true);
                break;
            //快退
            case 1014:
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                // The rewind icon is set here; the pause icon is set in the pause case.
                mSeekState.setImageResource(R.drawable.seek_left);
                playSeek(false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a seek target without moving the player yet; message 1001 performs the seek one
     * second after the last step. From position 100000 ms two fast-forward steps give 130000. With
     * duration 600000, a target of 610000 is clamped to 597000, and any target of 0 or less
     * becomes 1.
     */
    private void playSeek(boolean isAdd) {
        if (isCompletion) {
            return;
        }
        // A paused stream is resumed first, because message 1001 only seeks while the player is
        // playing.
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        if (isFirstSeek) {
            isFirstSeek = false;
            mTempPosition = getPositionInfo();
        }
        mTempPosition = isAdd ? mTempPosition + STATE_SEEK_MESC : mTempPosition - STATE_SEEK_MESC;
        if (mTempPosition >= mMediaPlayer.getDuration()) {
            mTempPosition = mMediaPlayer.getDuration() - 3000;
        } else if (mTempPosition <= 0) {
            mTempPosition = 1;
        }
        refreshSeekBar(mTempPosition);
        // Re-sending 1001 on every step debounces it, so only the step not followed by another
        // within 1 s is applied; a pending panel hide is dropped as well.
        mHandler.removeMessages(1002);
        mHandler.removeMessages(1001);
        mHandler.sendEmptyMessageDelayed(1001, STATE_DELAYED_TIME_1);
    }


    /**
     * The pause flag is set even when nothing is playing, so a stream that is still preparing is
     * paused by onPrepared once ready.
     */
    public void playPause() {
        isPause = true;
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mSeekBottomPanel.setVisibility(View.VISIBLE);
            refreshSeekBar(mMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Resumes without clearing isPause; only playVideo clears that flag.
     */
    public void playStart() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Assumes a player exists; playSeek reaches it only through switchPanel, which returns early
     * without one.
     */
    public int getPositionInfo() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking is skipped on TCL builds, matching onPause.
        if (!App.getInstance().isTCL)
            MobclickAgent.onResume(this);
        if (!isFirst) {
            // On later resumes, while a stream URL and player exist and the user has not paused,
            // authorization is re-run. A refused check brings back the login or purchase overlay;
            // an accepted one restarts the stream with a freshly decrypted URL.
            if (!mVideoUrl.equals("") && mMediaPlayer != null && !isPause) {
                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(PlayerActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(PlayerActivity.this), "program", "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean programAuthenticationBigBean, String msg) {
                        if (programAuthenticationBigBean.data != null) {
                            //已授权界面
                            if (programAuthenticationBigBean.data.code == 0) {
                                mVideoUrl = Grtech.decrypt(programAuthenticationBigBean.data.url, "0", "0");
                                playVideo(mVideoUrl, videoId, videoName);
                                //未授权界面
                            } else {
                                //提示登录
                                if (!AcKeeper.isLogin(mContext)) {
                                    showLogin();
                                } else {
                                    //获取vip信息
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                            if (vipInfoBean != null) {
                                                if (vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                                }
                                            }
                                            loader.getAllProductNew(channelId, "program", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew allProductBeanNew, String msg) {
                                                    if (allProductBeanNew != null && allProductBeanNew.data != null) {
                                                        List<AllProductBeanNew.PayConfigBean> payConfigBeans = allProductBeanNew.data.payconfig;
                                                        List<ProductBean> productBeans = new ArrayList<>();
                                                        if (payConfigBeans != null && payConfigBeans.size() > 0) {
                                                            List<AllProductBeanNew.PayConfigBean> payConfigBeansResult = new ArrayList<>();
                                                            for (int i = 0; i < payConfigBeans.size(); i++) {
                                                                payConfigBeans.get(i).checked = false;
                                                            }
                                                            payConfigBeans.get(0).checked = true;
                                                            payConfigBeansResult.addAll(payConfigBeans);
                                                            for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                                if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                                    for (int j = 0; j < allProductBeanNew.data.product.get(i).productlist.size(); j++) {
                                                                        productBeans.add(allProductBeanNew.data.product.get(i).productlist.get(j));
                                                                    }
                                                                }
                                                            }
                                                            setProduct(payConfigBeansResult, productBeans);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        }
                    }
                });
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics session opened in onResume, again only on non-TCL builds.
        if (!App.getInstance().isTCL)
            MobclickAgent.onPause(this);
    }

    // OTVPlayer.OnPreparedListener
    @Override
    public void onPrepared(OTVPlayer player) {
        mProgressBar.setVisibility(View.GONE);
        if (isPause) {
            player.pause();
        } else {
            player.start();
            refreshSeekBar(mMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Returns true so the player treats the error as handled. The toast is skipped for what -38
     * and for the pair 9999/9999, and the tracker report only for that pair. The log upload is
     * attempted for every error.
     */
    @Override
    public boolean onError(OTVPlayer player, int what, int extra, String msg) {
        if (!(what == -38 || (what == 9999 && extra == 9999))) {
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.shortShow("播放错误");
        }
        if (!(what == 9999 && extra == 9999)) {
            TrackerLoader.appInterface("player-error-0", "0", msg);
        }
        // The upload runs on a fixed pool of 3 threads, and only when UploadKeeper.getAk() and
        // getSk() both return non-empty strings.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                    App.getInstance().asyncUploadLog("", "player-error-0 openid = " + AcKeeper.getOpenId(App.getInstance()) + ",mac = " + MacKeeper.getMac() + ",ip = " + IpUtil.GetNetIp() + ",channelid=" + onErrorChannelId + ",url=" + onErrorUrl + ",msg = " + msg, false);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
        return true;
    }

    // OTVPlayer.OnCompletionListener
    @Override
    public void onCompletion(OTVPlayer player) {
        if ((mMediaPlayer instanceof OTVMediaPlayer3)) {
            mMediaPlayer.endEvent(mEventId);
        }
    }

    @Override
    public boolean onInfo(OTVPlayer player, int what, int extra) {
        switch (what) {
            // 开始渲染
            case 3:
                mProgressBar.setVisibility(View.GONE);
                break;
            // 开始缓冲
            case 701:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            // 缓冲结束
            case 702:
                if (mMediaPlayer.isPlaying()) {
                    mProgressBar.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }

    /**
     * Sends one watch span in the background. A zero time, a null or empty id, or a non-positive
     * duration is dropped. The id, which callers here fill with videoId, goes through
     * Integer.parseInt, so a non-numeric id makes the task throw.
     */
    public void fireUserEvent(long createTime, String channelId, long duration) {
        if (createTime == 0 || channelId == null || channelId.isEmpty() || duration <= 0)
            return;
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                Map userEvent = new HashMap();
                YbkSDK ybkSDK = new YbkSDK();
                String address = "0x" + getSharedPreferences("BKL", 0).getString("address", "");
                // The duration is capped at 300, matching the Timer's 300000 ms period: 420 is
                // sent as 300.
                userEvent = ybkSDK.fireUserEvent(address, 3, "0x0000000000000000000000000000000000000000", Integer.parseInt(channelId), (int) duration > 300 ? 300 : (int) duration);
                Log.d("bkl", "fireUserEvent: " + duration + "," + channelId);
                Log.d("bkl", "fireUserEvent: " + userEvent);
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }

    /**
     * Switches to the login overlay, loads its background from advertisement slot 12, and asks for
     * a login code bound to this MAC. A non-empty code is drawn as a QR bitmap, the first poll is
     * queued for 3 s later, and a fresh 60 s expiry timer starts.
     */
    private void showLogin() {
        loader.getAdvertisementsTv("-1", "12", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean adBean, String msg) {
                if (adBean != null && adBean.statusCode != null) {
                    if (adBean.data != null && adBean.data.size() > 0 && adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0 && adBean.data.get(0).adList.get(0).image != null) {
                        // Glide rejects a destroyed activity, so the background load is skipped
                        // once the activity is finishing or destroyed.
                        if (!isDestroy(PlayerActivity.this))
                            Glide.with(mContext).load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlfullScreenWechatLogin.setBackgroundDrawable(resource);
                                }
                            });
                    }
                }
            }
        });
        // The login overlay replaces the purchase overlay; both never show together through this
        // path.
        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> stringBaseGRRequest, String msg) {
                // The expired notice is hidden on any reply, even one that carries no code.
                mCodeExpire.setVisibility(View.GONE);
                if (stringBaseGRRequest != null && stringBaseGRRequest.data != null && !stringBaseGRRequest.data.isEmpty()) {
                    Bitmap qrCode = EncodingUtils.create2DCode(stringBaseGRRequest.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeImage.setImageBitmap(qrCode);
                    mHandler.sendEmptyMessageDelayed(POLLING, 3000);
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable());
                }
            }
        });
    }

    /**
     * One login poll step, sent by POLLING. islogin "0" completes the login, "2" means the
     * displayed code was replaced and a new one is fetched, and any other value queues the next
     * poll in 3 s while the activity is alive.
     */
    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(UserBean userBean, String msg) {
                if (userBean.data.islogin.equals("0")) {
                    // Stops polling and the code expiry before any follow-up request, so a slow
                    // reply cannot trigger a second completion.
                    mHandler.removeMessages(POLLING);
                    if (loginExpireDisposable != null) {
                        loginExpireDisposable.dispose();
                        loginExpireDisposable.clear();
                        loginExpireDisposable = null;
                    }
                    SharedPreferencesUtils.setParam(PlayerActivity.this, "is_login", "0");
                    if (userBean.data.user.open_id != null) {
                        // Only when both replies are complete are the user fields stored and a
                        // type-173 event posted; otherwise a login-timeout toast is shown and
                        // nothing is stored.
                        loader.getVipInfo(userBean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                            @Override
                            public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                if (userBean == null || userBean.data == null || userBean.data.user == null || vipInfoBean == null || vipInfoBean.data == null || vipInfoBean.data.isVip == null || vipInfoBean.data.isFree == null) {
                                    ToastUtils.shortShow("登录超时，请重新登录");
                                    return;
                                }
                                AcKeeper.setUserInfo(App.getInstance(), userBean.data.user.id, userBean.data.user.nick_name, userBean.data.user.avatar == null ? " " : userBean.data.user.avatar, userBean.data.user.tele_phone, userBean.data.user.open_id, vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                EventBus.getDefault().post(new MessageEvent(173));
                            }
                        });
                    }
                    // The success icon is shown immediately, before the VIP reply arrives.
                    ivLoginSuccess.setVisibility(View.VISIBLE);
                    // When ChannelIdKeeper.changeChannelId returns true for the user's channel,
                    // where a missing channel counts as "0", the device is re-authenticated, the
                    // new token stored, cached home data cleared and MainActivity restarted in a
                    // fresh task after 1 s. An auth reply without a token relaunches the app.
                    if (ChannelIdKeeper.changeChannelId(userBean.data.user.channelId == null ? "0" : userBean.data.user.channelId)) {
                        loader.appAuth(false, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                            @Override
                            public void onDataLoaded(AppAuthBean appAuthBean, String msg) {
                                if (appAuthBean == null || appAuthBean.data == null || appAuthBean.data.token == null) {
                                    ApkUtil.relaunchApp();
                                    return;
                                }
                                ChannelIdKeeper.setShortChannelId(appAuthBean.data.channelId);
                                TokenKeeper.setToken(appAuthBean.data.token, appAuthBean.data.refreshToken);
                                MainLogoKeeper.clear();
                                MainLogoNewKeeper.clear();
                                MainRecommendKeeper.clear();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent(mContext, MainActivity.class);
                                        // NEW_TASK with CLEAR_TASK discards the current task, this
                                        // screen included, so the home screen starts clean on the
                                        // new channel.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                }, 1000);
                            }
                        });
                    } else {
                        // With the channel unchanged, the success icon stays for 2 s; then the
                        // overlay closes on the main thread and authorization is re-run with the
                        // new open id.
                        Observable.timer(2, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long attr) throws Exception {
                                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                                        loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(PlayerActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(PlayerActivity.this), "program", "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                            @Override
                                            public void onDataLoaded(ProgramAuthenticationBigBean programAuthenticationBigBean, String msg) {
                                                if (programAuthenticationBigBean.data != null) {
                                                    //已授权界面
                                                    if (programAuthenticationBigBean.data.code == 0) {
                                                        mVideoUrl = Grtech.decrypt(programAuthenticationBigBean.data.url, "0", "0");
                                                        playVideo(mVideoUrl, videoId, videoName);
                                                        //未授权界面
                                                    } else {
                                                        //提示登录
                                                        if (!AcKeeper.isLogin(mContext)) {
                                                            showLogin();
                                                        } else {
                                                            //获取vip信息
                                                            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                                @Override
                                                                public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                                                    if (vipInfoBean != null) {
                                                                        if (vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                                                        }
                                                                    }
                                                                    loader.getAllProductNew(channelId, "program", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                                        @Override
                                                                        public void onDataLoaded(AllProductBeanNew allProductBeanNew, String msg) {
                                                                            if (allProductBeanNew != null && allProductBeanNew.data != null) {
                                                                                List<AllProductBeanNew.PayConfigBean> payConfigBeans = allProductBeanNew.data.payconfig;
                                                                                List<ProductBean> productBeans = new ArrayList<>();
                                                                                if (payConfigBeans != null && payConfigBeans.size() > 0) {
                                                                                    List<AllProductBeanNew.PayConfigBean> payConfigBeansResult = new ArrayList<>();
                                                                                    for (int i = 0; i < payConfigBeans.size(); i++) {
                                                                                        payConfigBeans.get(i).checked = false;
                                                                                    }
                                                                                    payConfigBeans.get(0).checked = true;
                                                                                    payConfigBeansResult.addAll(payConfigBeans);
                                                                                    for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                                                        if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                                                            for (int j = 0; j < allProductBeanNew.data.product.get(i).productlist.size(); j++) {
                                                                                                productBeans.add(allProductBeanNew.data.product.get(i).productlist.get(j));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    setProduct(payConfigBeansResult, productBeans);
                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }
                                                    }
                                                } else {
                                                    ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                } else if (userBean.data.islogin.equals("2")) {
                    // The user is told to scan again while a replacement code is requested.
                    ToastUtils.shortShow("二维码已更新，请重新扫码！");
                    // The replacement code keeps polling and gets its own 60 s expiry timer.
                    loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest<String> stringBaseGRRequest, String msg) {
                            if (stringBaseGRRequest != null && stringBaseGRRequest.data != null && !stringBaseGRRequest.data.isEmpty()) {
                                Bitmap qrCode = EncodingUtils.create2DCode(stringBaseGRRequest.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                codeImage.setImageBitmap(qrCode);
                                mHandler.sendEmptyMessageDelayed(POLLING, 3000);
                                // The old expiry timer is disposed first so it cannot mark the new
                                // code as expired.
                                if (loginExpireDisposable != null) {
                                    loginExpireDisposable.dispose();
                                }
                                loginExpireDisposable = new CompositeDisposable();
                                loginExpireDisposable.add(getLoginExpireDisposable());
                            }
                        }
                    });
                } else if (!isDestroy(PlayerActivity.this)) {
                    mHandler.sendEmptyMessageDelayed(POLLING, 3000);
                }
            }
        });
    }

    /**
     * Shows the purchase overlay for the given payment methods and products. Callers pass a
     * non-empty payWays list whose first entry is checked; its cycle flag and channel choose the
     * initial products and order.
     */
    private void setProduct(List<AllProductBeanNew.PayConfigBean> payWays, List<ProductBean> productBeanList) {
        // Loads the overlay background from advertisement slot 18, with the same
        // destroyed-activity guard as the login overlay.
        loader.getAdvertisementsTv("-1", "18", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean adBean, String msg) {
                if (adBean != null && adBean.statusCode != null) {
                    if (adBean.data != null && adBean.data.size() > 0 && adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0 && adBean.data.get(0).adList.get(0).image != null) {
                        if (!isDestroy(PlayerActivity.this))
                            Glide.with(mContext).load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlIncludeBuyProduct.setBackgroundDrawable(resource);
                                }
                            });
                    }
                }
            }
        });
        // The title prefixes a scan-to-unlock phrase to videoName.
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        tvTitle.setText("扫码解锁" + videoName);
        RelativeLayout.LayoutParams paramsPayWay = (RelativeLayout.LayoutParams) gvPayWayFullScreen.getLayoutParams();
        // The grid width grows by 320 pixels per payment method: 3 methods give 960.
        paramsPayWay.width = payWays.size() * 320;
        gvPayWayFullScreen.setLayoutParams(paramsPayWay);
        // Data is only pushed while the grid is not computing a layout, because RecyclerView does
        // not allow data-set notifications during layout.
        if (!gvPayWayFullScreen.isComputingLayout()) {
            payWayFullScreenAdapter.setNewData(payWays);
            payWayFullScreenAdapter.notifyDataSetChanged();
        }
        // A cycle value of "1" on the first method keeps recurring products in the list.
        refreshProductFullScreen(productBeanList, "1".equals(payWays.get(0).iscycle), payWays.get(0).channel);
        // Picking another method moves the checked flag on the shared list and rebuilds the
        // products. The channel is read from the adapter's focused method, not from the callback
        // argument.
        payWayFullScreenAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String channel, boolean iscycle, int position) {
                for (int i = 0; i < payWays.size(); i++) {
                    payWays.get(i).checked = false;
                }
                payWays.get(position).checked = true;
                if (!gvPayWayFullScreen.isComputingLayout()) {
                    payWayFullScreenAdapter.setNewData(payWays);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
                refreshProductFullScreen(productBeanList, iscycle, payWayFullScreenAdapter.getPayWayFocuseChannel());
            }
        });
    }


    /**
     * Builds the product list for one payment method and creates an order for its first product.
     * It works on a copy, so the caller's list keeps every product for later method changes.
     */
    private void refreshProductFullScreen(final List<ProductBean> productBeanList, final boolean iscycle, final String channel) {
        final List<ProductBean> productdata = new ArrayList<>();
        if (productBeanList.size() > 0) {
            productdata.addAll(productBeanList);
            // 非连续包月的支付方式去掉连续包月产品
            if (!iscycle) {
                // Removing shifts the next product into slot i, so i steps back to check it. With
                // A and B recurring and C not, A is removed at 0, B moves to 0 and is removed, and
                // C remains.
                for (int i = 0; i < productdata.size(); i++) {
                    if ("1".equals(productdata.get(i).iscycle)) {
                        productdata.remove(i);
                        i--;
                    }
                }
            }
            // When filtering leaves nothing, the adapter keeps its previous items and no order is
            // created.
            if (productdata.size() > 0) {
                // Data and the first order are applied 50 ms later. The first product becomes
                // expireId, which is the product a Center press re-orders once the payment code
                // expires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productsize = productdata.size();
                        productAdapter.setNewData(productdata);
                        chargeCreate(productdata.get(0).id, channel);
                        expireId = productdata.get(0).id;
                    }
                }, 50);
            }
            // Choosing a product creates its order 500 ms later on the channel captured when this
            // list was built, and makes it the new expireId.
            productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
                @Override
                public void refresh(final String productid, final String productname) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chargeCreate(productid, channel);
                            expireId = productid;
                        }
                    }, 500);
                }
            });
        }


    }

    /**
     * Creates an order for product id on a payment channel and shows its payment QR. An empty
     * channel returns at once. A reply with a code replaces the previous order poll and expiry and
     * polls every 5 s; a reply without data shows an error toast and reports it.
     */
    public void chargeCreate(String id, final String channel) {
        if (channel.equals("") || channel.isEmpty()) {
            return;
        }
        loader.createOrderNew(id, AcKeeper.getOpenId(App.getInstance()), channel, AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {
            @Override
            public void onDataLoaded(CreateOrderBean createOrderBean, String msg) {
                if (createOrderBean != null && createOrderBean.data != null) {
                    // Any reply with data hides the expired notice, even if no code can be drawn
                    // from it.
                    llBuyProductCodeExpire.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // data is a JSON string, parsed with Gson into PayOrderBean.
                    final PayOrderBean payOrderBean = gson.fromJson(createOrderBean.data, PayOrderBean.class);
                    if (payOrderBean != null) {
                        if (payOrderBean.codeUrl != null && !payOrderBean.codeUrl.isEmpty()) {
                            Bitmap qrCode = EncodingUtils.create2DCode(payOrderBean.codeUrl, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                            ivBuyCode.setVisibility(View.VISIBLE);
                            ivBuyCode.setImageBitmap(qrCode);
                            // The poll and expiry of any previous order are cancelled so only the
                            // newest code is watched.
                            if (orderDisposable != null) {
                                orderDisposable.dispose();
                                orderDisposable.clear();
                                orderDisposable = null;
                            }
                            if (buyProductExpireDisposable != null) {
                                buyProductExpireDisposable.dispose();
                                buyProductExpireDisposable.clear();
                                buyProductExpireDisposable = null;
                            }
                            orderDisposable = new CompositeDisposable();
                            // First query after 5 s, then every 5 s on the main thread until
                            // success, expiry, or a new order.
                            orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            loader.orderQuery(payOrderBean.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                                @Override
                                                public void onDataLoaded(OrderQueryBean.Data data, String msg) {
                                                    // Replies with any status other than 2 are ignored
                                                    // and the poll keeps running.
                                                    if (data == null || data.status != 2)
                                                        return;
                                                    Order order = data.userorder;
                                                    // Purchased days for the tracker: unit 1 counts
                                                    // months as 30 days, unit 2 counts days directly,
                                                    // any other unit leaves 0. Unit 1 with month_number
                                                    // 3 gives 90.
                                                    int day = 0;
                                                    if (order != null) {
                                                        if (data.unit == 1) {
                                                            day = data.month_number * 30;
                                                        } else if (data.unit == 2) {
                                                            day = data.month_number;
                                                        }
                                                        TrackerLoader.orderDataInfo1(order.order_no, order.open_id, order.category_name + "/" + order.product_name, order.fee_type_name, order.deal_price + "", TimeUtils.resetTimeStyle(order.subscribe_time), data.channelName, videoName, day + "", MacKeeper.getMac());

                                                    }
                                                    // Stopping the poll here makes the success path run
                                                    // once per order.
                                                    if (orderDisposable != null) {
                                                        orderDisposable.dispose();
                                                    }
                                                    ivBuyCode.setVisibility(View.GONE);
                                                    ivBuySuccess.setVisibility(View.VISIBLE);
                                                    // After 2 s of the success icon the overlay closes
                                                    // and authorization is re-run; a null URL in that
                                                    // reply is stored as an empty string instead of
                                                    // being decrypted.
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            rlIncludeBuyProduct.setVisibility(View.GONE);
                                                            ivBuySuccess.setVisibility(View.GONE);
                                                            loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(PlayerActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(PlayerActivity.this), "program", "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                                                @Override
                                                                public void onDataLoaded(ProgramAuthenticationBigBean programAuthenticationBigBean, String msg) {
                                                                    if (programAuthenticationBigBean.data != null) {
                                                                        //已授权界面
                                                                        if (programAuthenticationBigBean.data.code == 0) {
                                                                            if (programAuthenticationBigBean.data.url == null) {
                                                                                mVideoUrl = "";
                                                                            } else {
                                                                                mVideoUrl = Grtech.decrypt(programAuthenticationBigBean.data.url, "0", "0");
                                                                            }
                                                                            playVideo(mVideoUrl, videoId, videoName);
                                                                            //未授权界面
                                                                        } else {
                                                                            //提示登录
                                                                            if (!AcKeeper.isLogin(mContext)) {
                                                                                showLogin();
                                                                            } else {
                                                                                //获取vip信息
                                                                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                                                    @Override
                                                                                    public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                                                                        if (vipInfoBean != null) {
                                                                                            if (vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                                                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                                                                            }
                                                                                        }
                                                                                        loader.getAllProductNew(channelId, "program", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                                                            @Override
                                                                                            public void onDataLoaded(AllProductBeanNew allProductBeanNew, String msg) {
                                                                                                if (allProductBeanNew != null && allProductBeanNew.data != null) {
                                                                                                    List<AllProductBeanNew.PayConfigBean> payConfigBeans = allProductBeanNew.data.payconfig;
                                                                                                    List<ProductBean> productBeans = new ArrayList<>();
                                                                                                    if (payConfigBeans != null && payConfigBeans.size() > 0) {
                                                                                                        List<AllProductBeanNew.PayConfigBean> payConfigBeansResult = new ArrayList<>();
                                                                                                        for (int i = 0; i < payConfigBeans.size(); i++) {
                                                                                                            payConfigBeans.get(i).checked = false;
                                                                                                        }
                                                                                                        payConfigBeans.get(0).checked = true;
                                                                                                        payConfigBeansResult.addAll(payConfigBeans);
                                                                                                        for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                                                                            if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                                                                                for (int j = 0; j < allProductBeanNew.data.product.get(i).productlist.size(); j++) {
                                                                                                                    productBeans.add(allProductBeanNew.data.product.get(i).productlist.get(j));
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                        setProduct(payConfigBeansResult, productBeans);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                });
                                                                            }
                                                                        }
                                                                    } else {
                                                                        ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }, 2000);


                                                }
                                            });
                                        }
                                    }));
                            // The 180 s expiry starts together with the poll and is replaced by
                            // the next order.
                            buyProductExpireDisposable = new CompositeDisposable();
                            buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                        }
                    }
                } else {
                    ToastUtils.shortShow("付费二维码获取失败，请切换频道重试");
                    // The failure is also reported with the loader message appended, so the cause
                    // reaches the tracker.
                    TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请切换频道重试+" + msg);
                }
            }
        });
    }

    /**
     * Countdown after a voucher redemption. Each tick writes the result into tvExchange while the
     * purchase overlay is shown, with the remaining whole seconds on failure: 3999 ms left shows
     * 3. On finish the input field returns empty and focused, and on success both overlays close,
     * the keyboard hides and authorization is re-run.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String countDownTime = String.valueOf((int) (millisUntilFinished / 1000));
            if (isSuccess) {
                if (rlIncludeBuyProduct.getVisibility() != View.VISIBLE)
                    return;
                tvExchange.setText("兑换成功");
            } else {
                if (rlIncludeBuyProduct.getVisibility() != View.VISIBLE)
                    return;
                tvExchange.setText("兑换失败[" + countDownTime + "]");
            }
        }

        @Override
        public void onFinish() {
            // The input field is restored only if the purchase overlay is still on screen.
            if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                etExchange.setVisibility(View.VISIBLE);
                etExchange.setText("");
                etExchange.requestFocus();
                tvExchange.setVisibility(View.GONE);
            }
            // A successful voucher hides both overlays before the check, so the player becomes
            // visible as soon as authorization passes.
            if (isSuccess) {
                rlfullScreenWechatLogin.setVisibility(View.GONE);
                rlIncludeBuyProduct.setVisibility(View.GONE);
                AppKeyBoardMgr.hideInputMethod(PlayerActivity.this);
                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(PlayerActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(PlayerActivity.this), "program", "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean programAuthenticationBigBean, String msg) {
                        if (programAuthenticationBigBean.data != null) {
                            //已授权界面
                            if (programAuthenticationBigBean.data.code == 0) {
                                mVideoUrl = Grtech.decrypt(programAuthenticationBigBean.data.url, "0", "0");
                                playVideo(mVideoUrl, videoId, videoName);
                                //未授权界面
                            } else {
                                //提示登录
                                if (!AcKeeper.isLogin(mContext)) {
                                    // 1.获取微信登录二维码
                                    showLogin();
                                } else {
                                    //获取vip信息
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String msg) {
                                            if (vipInfoBean != null) {
                                                if (vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                                }
                                            }
                                            loader.getAllProductNew(channelId, "program", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew allProductBeanNew, String msg) {
                                                    if (allProductBeanNew != null && allProductBeanNew.data != null) {
                                                        List<AllProductBeanNew.PayConfigBean> payConfigBeans = allProductBeanNew.data.payconfig;
                                                        List<ProductBean> productBeans = new ArrayList<>();
                                                        if (payConfigBeans != null && payConfigBeans.size() > 0) {
                                                            List<AllProductBeanNew.PayConfigBean> payConfigBeansResult = new ArrayList<>();
                                                            for (int i = 0; i < payConfigBeans.size(); i++) {
                                                                payConfigBeans.get(i).checked = false;
                                                            }
                                                            payConfigBeans.get(0).checked = true;
                                                            payConfigBeansResult.addAll(payConfigBeans);
                                                            for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                                if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                                    for (int j = 0; j < allProductBeanNew.data.product.get(i).productlist.size(); j++) {
                                                                        productBeans.add(allProductBeanNew.data.product.get(i).productlist.get(j));
                                                                    }
                                                                }
                                                            }
                                                            setProduct(payConfigBeansResult, productBeans);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        }
                    }
                });
            }
        }
    }


    /**
     * The code field and its confirm button act as one control: while either has focus the box is
     * white with a dark hint and the button visible; once focus leaves both, the text is cleared
     * and the button hidden. Checking the other view's focus keeps the box open while focus moves
     * between them.
     */
    @OnFocusChange({R.id.tvRenewTip, R.id.etExchange, R.id.tvSureExchange})
    public void onFocusChange(View v) {
        switch (v.getId()) {
            //优惠码兑换
            case R.id.etExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, v.hasFocus() || tvSureExchange.hasFocus() ? R.color.white : R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, v.hasFocus() || tvSureExchange.hasFocus() ? R.color.color_333333 : R.color.white));
                etExchange.setHint(v.hasFocus() || tvSureExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
                if (!v.hasFocus() && !tvSureExchange.hasFocus()) {
                    etExchange.setText("");
                }
                tvSureExchange.setVisibility(v.hasFocus() || tvSureExchange.hasFocus() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tvSureExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, v.hasFocus() || etExchange.hasFocus() ? R.color.white : R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, v.hasFocus() || etExchange.hasFocus() ? R.color.color_333333 : R.color.white));
                etExchange.setHint(v.hasFocus() || etExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
                if (!v.hasFocus() && !etExchange.hasFocus()) {
                    etExchange.setText("");
                }
                // Only the confirm button swaps its own background between focused and normal.
                tvSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, v.hasFocus() ? R.drawable.bg_tv_sure_exchange_focus : R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchange.setVisibility(v.hasFocus() || etExchange.hasFocus() ? View.VISIBLE : View.GONE);
                break;
            case R.id.tvRenewTip:
                // The renewal tip only changes its text colour with focus.
                tvRenewTip.setTextColor(ContextCompat.getColor(mContext, v.hasFocus() ? R.color.color_FBD779 : R.color.white));
                break;

        }
    }
    /**
     * Fires first after 60 s and disposes its own container, so in practice it acts once. It shows
     * the expired notice, stops polling and reports the expiry; Center then requests a new code
     * through showLogin.
     */
    private Disposable getLoginExpireDisposable() {
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mCodeExpire.setVisibility(View.VISIBLE);
                        mHandler.removeMessages(POLLING);
                        if (loginExpireDisposable != null) {
                            loginExpireDisposable.dispose();
                            loginExpireDisposable.clear();
                            loginExpireDisposable = null;
                        }
                        TrackerLoader.appInterface("Login-lose-3", "0", "首页推荐video登录二维码过期");
                    }
                });
    }

    /**
     * Fires every 180 s until chargeCreate or onDestroy disposes it. Each firing shows the expired
     * notice, stops the order poll and reports the expiry; Center then re-creates the order for
     * expireId.
     */
    private Disposable getBuyProductExpireDisposable() {
        return Observable.interval(180, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        llBuyProductCodeExpire.setVisibility(View.VISIBLE);
                        if (orderDisposable != null) {
                            orderDisposable.dispose();
                            orderDisposable.clear();
                            orderDisposable = null;
                        }
                        TrackerLoader.appInterface("buy-lose-2", "0", "首页推荐video购买二维码过期");
                    }
                });
    }

    /**
     * Confirm needs a non-empty code, otherwise a prompt toast is shown; the renewal tip opens the
     * details and focuses the scroll view so Up and Down scroll it.
     */
    @OnClick({R.id.tvRenewTip, R.id.tvSureExchange})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tvSureExchange:
                if (etExchange.getText().toString().length() > 0) {
                    createTicketOrder();
                } else {
                    ToastUtils.shortShow("请输入兑换码");
                }
                break;
            case R.id.tvRenewTip:
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                break;
        }
    }

    /**
     * Redeems the typed code for a logged-in user and does nothing otherwise. A complete reply
     * hides the field and starts a TimeCount: 3 s when data is "1", 5 s for any other value.
     */
    public void createTicketOrder() {
        final String ticket = etExchange.getText().toString();
        if (AcKeeper.isLogin(this)) {
            AcKeeper.getUserId(App.getInstance());
            loader.createTicketOrder(ticket, new AsyncDataLoadListener<TicketOrderBean>() {
                @Override
                public void onDataLoaded(TicketOrderBean ticketOrderBean, String msg) {
                    // Replies missing the status code or message leave the field visible and start
                    // no countdown.
                    if (ticketOrderBean != null && ticketOrderBean.statusCode != null && ticketOrderBean.msg != null) {
                        etExchange.setVisibility(View.GONE);
                        tvExchange.setVisibility(View.VISIBLE);
                        if (ticketOrderBean.data.equals("1")) {
                            tvExchange.setText("兑换成功");
                            isSuccess = true;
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

    /**
     * Runs every delayed task queued on mHandler on the main thread, and returns false for all of
     * them.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case POLLING:
                getOpenId();
                break;
            // Starts ScreenService 1 s after the last key press, the same way onCreate does.
            case 2001:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent service = new Intent(mContext, ScreenService.class);
                    service.putExtra("type", 1);
                    service.putExtra("time", 0);
                    startForegroundService(service);
                } else {
                    Intent service = new Intent(mContext, ScreenService.class);
                    service.putExtra("type", 1);
                    service.putExtra("time", 0);
                    startService(service);
                }
                break;
            // Applies the collected seek target. While playing, the player seeks and, once the
            // seek completes, resumes and starts the one-second clock tick. In every case the seek
            // state is reset and the panel is set to hide 4 s later.
            case 1001:
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.seekTo(mTempPosition);
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer mp) {
                                mp.start();
                                mHandler.removeMessages(1003);
                                mHandler.sendEmptyMessageDelayed(1003, 1000);
                            }
                        });
                    }
                } else if (mMediaPlayer != null) {
                    mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(OTVPlayer mp) {
                            mp.seekTo(mTempPosition);
                            mHandler.removeMessages(1003);
                            mHandler.sendEmptyMessageDelayed(1003, 1000);
                        }
                    });
                }
                // Resetting here makes the next held key start again from the real playback
                // position.
                isFirstSeek = true;
                mTempPosition = 0;
                mHandler.removeMessages(1002);
                mHandler.sendEmptyMessageDelayed(1002, STATE_DELAYED_TIME_4);
                break;
            case 1002:
                // Hides the seek panel and resumes playback if it had stopped.
                switchPanel(1010);
                break;
            // Updates the position label once per second while playing and not paused, and
            // reschedules itself for as long as a player exists.
            case 1003:
                if (null != mMediaPlayer) {
                    if (mMediaPlayer.isPlaying() && !isPause) {
                        mCurrentPositionTime.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                    }
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 1000);
                }
                break;
            case 1004:
                // Hides the watch record container.
                mWatchRecordContainer.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    /**
     * True for a null, finishing or destroyed activity; isDestroyed is checked only from API 17,
     * where it first exists.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * EventBus delivery is tied to the started period, so events posted while this screen is
     * stopped are not received.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A type-1003 event releases the player and closes this screen; it is only seen while started,
     * and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 1003) {
            Log.e("homereceiver", "onMessageEvent: playactivity 1003");
            if (mMediaPlayer != null) {
                mMediaPlayer.endEvent(mEventId);
                MediaPlayerFactory3.release();
                mMediaPlayer = null;
            }
            finish();
        }
    }
}
