/*
 * Plays programs picked from a two-row channel menu on a TV, and runs the authorization, trial,
 * login and purchase flows around playback. Startup loads the categories and then the schedule of
 * the chosen category. A picked program goes through setVideoUrl, which authenticates it and then
 * either asks getFollowUrl for a stream url and hands it to playVideo, starts a ten-minute trial,
 * or opens the login or product overlay. Remote keys reach dispatchKeyEvent, onKeyDown and
 * onKeyUp, which step through the schedule, pause, and seek inside a review or on-demand stream or
 * inside a two-hour time-shift window of a live channel. Seek commits, panel hiding, login polling
 * and order creation run as delayed Handler messages in handleMessage, while RxJava timers drive
 * the trial, the menu auto-hide, QR expiry and order polling; shared fields such as trueState,
 * mTempPosition, isShiYi and isLiveBackSeek carry the playback mode between them.
 */
package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.open.leanback.widget.HorizontalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.bean.SearchColumnsBean;
import bratero.henan.yfy.data.bean.SearchProgramesBean;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapter;
import bratero.henan.yfy.ui.adapter.SxkFourAdapter;
import bratero.henan.yfy.ui.adapter.SxkOneAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.SeekBarControl;
import bratero.henan.yfy.util.SxkSettingKeeper;
import bratero.henan.yfy.view.TvRecyclerView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.SkKeeper;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.util.MediaPlayerFactory3;

import com.grtech.Grtech;

import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.util.SignalSourceKeeper;
import java.text.SimpleDateFormat;

import android.view.KeyEvent;

import bratero.henan.yfy.util.ClickUtils1;
import bratero.henan.yfy.util.SettingKeeper;

import com.otvcloud.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;

import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.ModeKeeper;

import bratero.henan.yfy.util.ThreadUtils;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import yfy.ybk.YbkSDK;

import android.os.Message;

import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ChargeCreateHandleBean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.aliyun.sls.android.sdk.utils.IPService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.UploadKeeper;

import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.TokenKeeper;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.os.CountDownTimer;

import butterknife.OnClick;
import butterknife.OnFocusChange;
import com.google.gson.Gson;

import bratero.henan.yfy.data.bean.CreateOrderBean;
import bratero.henan.yfy.data.bean.PayOrderBean;
import bratero.henan.yfy.data.model.OrderQueryBean;
import bratero.henan.yfy.data.model.TicketOrderBean;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.util.AppKeyBoardMgr;
import bratero.henan.yfy.util.ClickUtils;


/**
 * 直播/回看播放界面
 */



public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private Context mContext;

    /**
     * 7,200,000 ms, the length of the time-shift window. Many methods below write the same span
     * literally as 7200000, 7200 * 1000 or 2 * 60 * 60 * 1000, so changing this constant alone
     * does not resize the window; every literal has to change with it.
     */
    private static final int twoHours = 2 * 60 * 60 * 1000;//2个小时

    @BindView(R.id.code_image)
    ImageView codeImage;//购买二维码
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;//购买成功
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;//购买二维码
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;//登录成功
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWay;//支付方式列表
    /**
     * Holds the pay-way configs that setProductFullScreen shows. Its getPayWayFocuseChannel()
     * supplies the channel for orders created from the Enter key on an expired QR, from the
     * product callback and from the pay-way callback.
     */
    private PayWayAdapter payWayFullScreenAdapter;

    /**
     * Created in onCreate only when App's hnUrl is non-empty, and null otherwise. In that case
     * getFollowUrl and the 1005 handler skip the playUrl request and play the url from the
     * freeFollow reply.
     */
    private HNDataLoder hnDataLoder;
    /**
     * Holds the three-minute QR expiry timer from getBuyProductExpireDisposable. It stays null
     * until the first payment QR is drawn, and disposeComposite accepts null, so showLoginFull and
     * onDestroy can dispose it at any time.
     */
    private CompositeDisposable buyProductExpireDisposable;
    private ProductAdapter productAdapter;
    /**
     * Holds the sixty-second login QR expiry timer. A disposed CompositeDisposable disposes
     * anything added to it later, so showLoginFull and getOpenId create a new instance each time
     * they draw a QR.
     */
    private CompositeDisposable loginExpireDisposable;

    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.tvSKRight)
    TextView tvSKRight;
    //结束页面
    @BindView(R.id.rlSKEnd)
    RelativeLayout rlSKEnd;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    private SurfaceHolder mHolder;
    /**
     * 播放器
     */
    private OTVMediaPlayer3 mMediaPlayer;
    /**
     * Built in onCreate with the full display width and the three add-layouts. getShiyiProgramList
     * empties those layouts and then asks it to load the channel's program list.
     */
    private SeekBarControl mSeekBarControl;

    @BindView(R.id.tv_look_back)
    TextView mLookBackText;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;//录播快进快退使用的
    @BindView(R.id.ll_add_time)
    LinearLayout mAddTimeLinearLayout;//录播快进快退使用的
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;//录播快进快退使用的当前进度的时间
    @BindView(R.id.ll_add_program_name)
    LinearLayout mAddProgramNameLinearLayout;//录播快进快退使用的播放节目的名称
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;//录播快进快退使用的退出播放
    // 直播快进快退面板
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;//录播快进快退使用的时间及进度条的线性布局
    @BindView(R.id.duration_time)
    TextView mDurationTime;//录播快进快退使用的节目的总时长
    @BindView(R.id.ll_playing_circle)
    LinearLayout mPlayingCircleLinearLayout;//录播快进快退使用的 播放的 || 符号
    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;//录播快进快退使用的设置进度条
    @BindView(R.id.pause_image)
    ImageView mPauseImage;//录播快进快退使用的暂停图片
    @BindView(R.id.ll_seek_time)
    LinearLayout mSeekTimeLinearLayout;//录播快进快退使用的设置快进或快退的时间的线性布局
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;//录播快进快退使用的 快进或快退的时间
    @BindView(R.id.ll_seek_time2)
    LinearLayout llSeekTime2;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.ll_add_circle)
    LinearLayout mAddCircleLinearLayout;//录播快进快退使用的 播放的 ||或者播放的符号

    // 进度条显示界面
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;//回看快进快退使用的时间及进度条的线性布局
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;//回看快进快退使用的当前进度的时间
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;//回看快进快退使用的节目的总时长
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;//回看快进快退使用的进度条

    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    @BindView(R.id.bgFocuse)
    View bgFocuse;
    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;
    @BindView(R.id.tv_pause_play)
    TextView tvPausePlay;//暂停播放文字指引
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;//二维码过期刷新
    @BindView(R.id.ivSetting)
    ImageView ivSetting;//进入设置
    @BindView(R.id.rlPayWay)
    RelativeLayout rlPayWay;//进入选择支付方式
    //分栏浮层（价格和包月微旬码）
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;//购买产品布局，初始不显示
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpire;//二维码过期刷新
    @BindView(R.id.rlVg)
    RelativeLayout rlVg;//进入购买或续费
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;//已购买的产品列表
    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;//购买二维码，初始不显示
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;//购买详情
    @BindView(R.id.rlMiddle)
    RelativeLayout rlMiddle;//中间
    @BindView(R.id.rlExchange)
    RelativeLayout rlExchange;//兑换码
    @BindView(R.id.etExchange)
    EditText etExchange;//兑换码填写
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;//过期时间显示
    @BindView(R.id.tvExchange)
    TextView tvExchange;//兑换码
    // 四象空台界面
    @BindView(R.id.rlSxk)
    RelativeLayout rlSxk;
    //登录布局
    @BindView(R.id.sxkLogin)
    RelativeLayout rlActivityWechatLogin;//扫码源动力响应布局
    @BindView(R.id.tvNumber)
    TextView tvNumber;//产品数量
    @BindView(R.id.llTip)
    LinearLayout llTip;//续费指引
    @BindView(R.id.tvOrder)
    TextView tvOrder;//订单号兑换码显示订单号
    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;//兑换确认按钮
    @BindView(R.id.llSxkNoProgram)
    LinearLayout llSxkNoProgram;
    @BindView(R.id.rlSxkGuide)
    RelativeLayout rlSxkGuide;

    @BindView(R.id.recyclerSxkOne)
    HorizontalGridView recyclerSxkOne;
    @BindView(R.id.recyclerSxkFour)
    HorizontalGridView recyclerSxkFour;

    /**
     * Pixel sizes read from the matching dimension resources in onCreate. The seek bar listeners
     * and the play-circle placement use x21, x86 and x150 to position labels relative to the bars.
     */
    private int x21;
    private int x86;
    private int x150;
    private int x169;
    private int x269;

    /**
     * Last positive x that the mSeekBar listener computed for llSeekTime2. Handler message 1009
     * and getFollowUrl move llPlayingCircle2 from it only when it is above zero, so a bar that has
     * never been laid out leaves the circle where it is.
     */
    private float playingX;
    /**
     * Start text of the current program, copied from shortStartTime in setVideoUrl.
     * mStartDateTime2 keeps the part after the first space, the time of day, which the Review
     * labels show on the left of the seek bar.
     */
    private String mStartDateTime;
    private String mStartDateTime2;
    private long startTimePlay;
    /**
     * Epoch milliseconds of the current program's start, parsed in setVideoUrl. For Review the
     * labels add the player position or duration to it. For example, a start of 20:00:00 plus a
     * position of 754,000 ms reads 20:12:34.
     */
    private long startTimeShiyi;
    /**
     * mTempPosition at the moment the time-shift window was set up. timeShiftStartPosition is
     * always this value minus 7,200,000, so the 1005 handler's test start + mTempPosition >=
     * timeShiftPosition reduces to mTempPosition >= 7,200,000, the live edge.
     */
    private int timeShiftPosition;
    // 时移的开始时间点
    private int timeShiftStartPosition;
    /**
     * onPrepared reports the current time minus this value as the click-to-play time, only when
     * isNormalPlay is true and playback is not time-shifted.
     */
    private long trackerPlayTime;

    private int doReset = 0;

    /**
     * Countdown started after an exchange-code attempt: 3 s on success and 5 s on failure.
     * showLoginFull and the paid-order callback cancel it before they reset the exchange field.
     */
    private TimeCount timeCount;

    /**
     * isSKing is true while the ten-minute trial timer from shikan runs. isSKEnd becomes true when
     * that timer fires or when an authorization succeeds. setVideoUrl opens the purchase path
     * after a failed authorization only when isSKEnd is true and isSKing is false.
     */
    private boolean isSKing = false;
    private boolean isSKEnd = false;

    /**
     * The code compares this against "Live" and "Review".
     */
    // Live 直播    dianbo 点播
    private String trueState = "Live";


    /**
     * switchPanel and handleMessage test the same numbers as literals: 0 normal, 1 pause, 2
     * replay, 3 and 4 a 10 s step, 5 and 6 a time-shift step, 7 to 10 the 30 s long-press steps,
     * and 72 a message case. A new or changed value here must also change the matching case
     * labels.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;//暂停
    private static final int STATE_REPLAY = 2;//重新播放
    private static final int STATE_SEEK_RIGHT = 3;//快进
    private static final int STATE_SEEK_LEFT = 4;//快退
    private static final int STATE_SEEK_RIGHT_LONG = 7;//长按快进
    private static final int STATE_SEEK_LEFT_LONG = 8;//长按快退

    private static final int STATE_SEEK_TIME_RIGHT = 5;//时移快进
    private static final int STATE_SEEK_TIME_LEFT = 6;//时移快退
    private static final int STATE_SEEK_TIME_RIGHT_LONG = 9;//长按时移快进
    private static final int STATE_SEEK_TIME_LEFT_LONG = 10;//长按时移快退

    private static final int STATE_SEEK = 72;//回看快进快退
    /**
     * These delays and step sizes (2000, 4000, 10000 and 30000 ms) equal the literals used in
     * playSeek and handleMessage. Those methods do not read the constants, so editing them here
     * changes nothing.
     */
    private static final int STATE_DELAYED_TIME_1 = 2000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_SEEK_MESC = 10000;
    private static final int STATE_SEEK_MESC_LONG = 30000;

    // 快进的时间
    // 记录点播视频位置
    // 临时储存
    private int mTempPosition = 0;
    // 回看的时候第一次播放
    // 第一次拖动点键时初始化数据
    private boolean isFirstSeek = true;
    // 是否拖动
    private boolean isSeek = true;
    // 是否拖动时,屏幕显示播放时间
    private boolean isSeektime = true;
    // 按左/时移是否是第一次
    // 直播回看
    private boolean isLiveBackSeek = true;
    /**
     * Labels for the right and left ends of the time-shift bar, written by refreshTimeSeekBar.
     * backDate is the HH:mm:ss time two hours before the clock corrected by App's timeCheck. It is
     * split on ':' wherever backSpTime is computed, so it must keep three numeric parts.
     */
    private String nowDate = "";
    private String backDate = "";

    /**
     * Set by playPause and cleared by playStart, playVideo and switchPanel(2). While it is true,
     * onPrepared and the seek-complete listeners leave the player paused, and the 4-second
     * auto-resume message 1002 is not posted.
     */
    private boolean isPause = false;

    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms
     * finishes the activity. For example, presses at 10,000 and 11,500 ms exit, while a second
     * press at 12,500 ms only shows the toast again.
     */
    private long exitTime = 0;//按键两次才能退出

    /**
     * Flags for the mSeekBar listener. isSeekTimePlaying is cleared after the first positive
     * position and set again by the 1001 seek-complete listener, so the listener acts once per
     * committed seek.
     */
    private boolean isSeekTimePlaying = true;
    private boolean isFristSeek = true;

    /**
     * Set by playSeek and cleared by message 3005, which is posted two seconds after a seek is
     * committed in the 1001 or 1005 handler.
     */
    private boolean isSeekDrag = false;
    /**
     * Time of day, in ms since midnight, two hours before the corrected clock. Time-shift labels
     * add mTempPosition to it, so position 0 reads as backDate and 7,200,000 reads two hours
     * later.
     */
    private long backSpTime = 0;

    /**
     * Set true by playVideo. The timeSeekBar listener moves the play circle on the first positive
     * position and then clears this flag. After that the circle moves only while isSeek is false.
     */
    private boolean iaPlayingVideo = true;
    /**
     * Makes getShiyiProgramList run once per stream. switchPanel and playPause clear it after
     * loading, and every non-time-shift play in getFollowUrl, doShiyi and 1005 sets it back to
     * true.
     */
    private boolean canGetTimeShiftProgram = true;

    //是否处于时移
    private boolean isShiYi = false;

    //原来的url地址
    private String originalUrl = "";
    private String originalUrl2 = "";

    /**
     * Set by playVideo from its arguments. The 1005 handler and doShiyi pass these values back to
     * playVideo when they replay the same channel at another offset.
     */
    private String videoId = "";
    private String videoName = "";
    /**
     * Channel of the program that setVideoUrl last got a reply for. freeFollow, authorization and
     * product requests from the seek, trial and purchase paths all use it.
     */
    private String channelId = "";
    private String channelType = "Live";
    /**
     * Last url decrypted in getFollowUrl. onResume re-runs setVideoUrl only when this is
     * non-empty, that is, only after a normal or review url has been resolved.
     */
    private String mVideoUrl = "";
    //带上时移参数的url
    private String mVideoUrl2 = "";

    private String channel_title = "";//频道标题
    private String short_channel_title = "";//用于统计的频道短标题（或者频道标题）
    private String programName = "";//节目名称

    private String shortChannelId = "";
    //开始时间用于统计和不统计
    private long trackPlayStartTime = 0;
    /**
     * Uses this activity as its Callback and is created in a field initializer on the main thread,
     * so handleMessage runs on the main thread. Every delayed UI step is a numeric message code,
     * and onDestroy removes them all.
     */
    private Handler mHandler = new Handler(this);

    private String lastPlayingId = "";

    /**
     * Id returned by beginEvent("prepare") in playVideoSub. Each path that releases the player
     * passes it to endEvent first, as does onCompletion.
     */
    private int mEventId = 0;

    /**
     * Channel and url of the last playVideoSub call. onError puts them into the log line it
     * uploads.
     */
    private String onErrorChannelId = "";
    private String onErrorUrl = "";//用于重试
    /**
     * False from the start of playVideoSub until onPrepared or onError sets it.
     */
    private boolean isPlaying = false;
    //判断是多长时间缓冲完成的
    private long startTime = 0;

    /**
     * Holds the one-second position ticker from getTimeShiftDisposable while playback is
     * time-shifted. The 1005 handler replaces it with a new composite for each new offset, and
     * doShiyi disposes it on the return to live.
     */
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();

    /**
     * Set true whenever a new stream is chosen and cleared by onInfo code 701.
     */
    private boolean isPlayFirst = true;
    /**
     * onError asks IPService for the IP only when isAsyncGetIp is true. source_ip is passed to
     * asyncUploadLog with the error log.
     */
    public boolean isAsyncGetIp = false;//是否异步获取IP
    public String source_ip = "";//ip返回的数据

    private boolean isNormalPlay = false;
    // 拖动时移开始时间
    private long trackSeekTimeShiftStartTime = 0;//开始时间用于统计时移使用
    // 回看开始时间
    private long trackReviewStartTime = 0;//开始时间用于统计回看使用

    /**
     * Data of the category row and the schedule row. The adapters receive these lists through
     * setData. On each item, isCheck marks the playing program or category and isFocuseCheck the
     * item to focus.
     */
    private List<SearchColumnsBean.Data> sxkClassify = new ArrayList<>();
    private List<SearchProgramesBean.Data> sxkProgrames = new ArrayList<>();

    /**
     * Adapters for the upper category row and the lower schedule row. initView creates them and
     * sets their click and focus callbacks.
     */
    private SxkOneAdapter sxkOneAdapter;//上面一排adapter
    private SxkFourAdapter sxkFourAdapter;//下面四个adapter

    /**
     * Index in sxkClassify of the current category. Several methods call
     * sxkClassify.get(oneFocusePos) without a range check, so it must stay below the list size.
     */
    private int oneFocusePos = 0;
    /**
     * Index in sxkProgrames that the schedule row focuses and scrolls to. asc, desc and
     * setVideoUrl keep it equal to the requested or playing index.
     */
    private int fourFocusePos = 0;

    /**
     * Schedule index of the last program that passed authorization or began a trial. asc and desc
     * step from it, so a refused program does not move the starting point.
     */
    private int playIndex = 0;
    /**
     * Schedule index being requested. setVideoUrl copies it into playIndex once the reply allows
     * playing.
     */
    private int shortPlayIndex = 0;
    private long daytime = 24 * 60 * 60 * 1000L;
    /**
     * Set true at the end of every setVideoUrl reply, including successful ones, so only the first
     * authorization failure in this activity's life can start a trial.
     */
    private boolean isFirstAuthFail = false;//第一次获取鉴权失败
    /**
     * Auto-hide timer for the menu, restarted by callMenu and by key presses on the menu.
     */
    private CompositeDisposable programDisposable = new CompositeDisposable();
    /**
     * Holds the trial timers that shikan adds. onDestroy disposes them.
     */
    private CompositeDisposable shikanDisposable = new CompositeDisposable();
    /**
     * Set true when getProgrameList loads another category, so the next asc or desc starts at
     * index 0 of the new list instead of stepping from playIndex. setVideoUrl sets it back to
     * false.
     */
    private boolean isRefreshProgrameList = false;

    /**
     * Set once categories arrive. The Enter key opens the menu only after that.
     */
    private boolean getClassifyListFinished = false;
    /**
     * Result of the last exchange-code attempt. TimeCount reads it to choose the text and what to
     * do when the countdown ends.
     */
    private boolean isSuccess = true;

    /********************** ---------------------------- 随心看end--------------------------**********************/
    private String shortStartTime = "";
    /**
     * shortStartTime, shortEndTime and the two name fields describe the current program.
     * setVideoUrl stores them from its arguments, and onResume, TimeCount and the paid-order
     * callback pass them back to setVideoUrl to play the same program again.
     */
    private String shortEndTime = "";
    private String shortVideoName = "";
    private String shortProgramName = "";
    private DataLoader loader;
    /**
     * Holds the five-second payment polling started by chargeCreateSub.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();

    private int productsize = 0;

    /**
     * Product id of the last order request from message 3006. Enter on an expired payment QR
     * orders it again.
     */
    private String expireId = "";

    /**
     * Time of the first down event (repeat count 0) of left or right. onKeyUp treats a release
     * within 500 ms of it as a single step.
     */
    private long longTime = 0;
    /**
     * "0" unless the hnDataLoder playUrl reply supplies a session. It goes into every VideoInfo
     * built for the tracker.
     */
    private String sessionId = "0";

    //创建方法
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Builds the screen, starts ScreenService after a delay, shows the first-use guide, and
        // then lets initView start loading data.
        super.onCreate(savedInstanceState);
        // Removing both saved fragment keys stops the framework from restoring fragments from a
        // previous instance into this layout.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        setContentView(R.layout.activity_sxk);
        // Must run after setContentView and before any @BindView field is read. mMediaSurfaceView
        // is the first field used below.
        ButterKnife.bind(this);

        mContext = this;

        mHolder = mMediaSurfaceView.getHolder();
        // The surface callbacks in this class are empty. playVideoSub hands the holder to the
        // player with setDisplay.
        mHolder.addCallback(this);
        //设置保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A single DataLoader serves every request in this screen.
        loader = new DataLoader();
        // hnDataLoder is created only when an hn url is configured. Code that uses it checks for
        // null.
        if (!App.getInstance().hnUrl.equals("")) {
            hnDataLoder = new HNDataLoder(App.getInstance().hnUrl);
        }

        // Pixel sizes for the seek label and play-circle placement. They are read once here,
        // before initSeekBar installs the listeners that use them.
        x21 = getResources().getDimensionPixelSize(R.dimen.x21);
        x86 = getResources().getDimensionPixelSize(R.dimen.x86);
        x150 = getResources().getDimensionPixelSize(R.dimen.x150);
        x169 = getResources().getDimensionPixelSize(R.dimen.x169);
        x269 = getResources().getDimensionPixelSize(R.dimen.x269);
        // Starts ScreenService 1.5 s after creation with extras type 1 and time 0. Handler message
        // 2001 starts the same service with the same extras.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, ScreenService.class);
                intent.putExtra("type", 1);
                intent.putExtra("time", 0);
                // Uses startForegroundService on Android 8.0 and later and startService on earlier
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }, 1500);

        // Shown once for a logged-in user. Any key dismisses it in dispatchKeyEvent, and getOpenId
        // shows it after a first login.
        if(AcKeeper.isLogin(mContext)&&SxkSettingKeeper.getIsFirst()){
            rlSxkGuide.setVisibility(View.VISIBLE);
            SxkSettingKeeper.setIsFirst(false);
        }


        // The display width goes to SeekBarControl, which lays out the program marks along the
        // seek bar.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mSeekBarControl = new SeekBarControl(this, dm.widthPixels, mAddCircleLinearLayout, mAddTimeLinearLayout, mAddProgramNameLinearLayout);
        timeSeekBar.setProgress(twoHours);
        timeSeekBar.setMax(twoHours);
        // initView sends the first data requests. initSeekBar then installs the bar listeners that
        // place the labels.
        initView();
        initSeekBar();
    }


    //region 时移参数


    // endregion


    /********************** ---------------------------- 随心看start--------------------------**********************/


    private void initView() {

        // Loads categories and the starting schedule, then creates the adapters and sets their
        // callbacks. The setting icon shows SxkSettingKeeper's token, the flag that getFollowUrl
        // reads to request a time-shift url for a live program that started less than two hours
        // ago.
        ivSetting.setImageDrawable(mContext.getResources().getDrawable(SxkSettingKeeper.getToken()?
                R.drawable.icon_sxk_checked_unfocuse:R.drawable.icon_sxk_unchecked_unfocuse));


        // 获取频道分类信息
        loader.searchColumns(new AsyncDataLoadListener<SearchColumnsBean>() {
            @Override
            public void onDataLoaded(SearchColumnsBean data, String error) {
                // The reply uses sxkOneAdapter and sxkFourAdapter, which are created further down
                // in initView, so this code depends on the reply arriving after initView returns.
                // An empty or failed reply leaves the lists empty and getClassifyListFinished
                // false.
                if (data != null && data.data != null && data.data.size() > 0) {
                    getClassifyListFinished = true;
                    sxkClassify.addAll(data.data);
                    Log.e("1111", "onDataLoaded: " + getIntent().getStringExtra("sxk_classify_id") + "," + getIntent().getStringExtra("sxk_schedule_id"));
                    if (sxkClassify.size() > 0) {
                        // The sxk_classify_id extra picks the starting category. If it is missing
                        // or matches no id, oneFocusePos stays 0 and the first category is used.
                        if (getIntent().getStringExtra("sxk_classify_id") != null && !getIntent().getStringExtra("sxk_classify_id").isEmpty()) {
                            for (int i = 0; i < sxkClassify.size(); i++) {
                                if (sxkClassify.get(i).id.equals(getIntent().getStringExtra("sxk_classify_id"))) {
                                    oneFocusePos = i;
                                    break;
                                }
                            }
                        }
                        // Marks the chosen category as both current and focused before the adapter
                        // has data, so callMenu shows it selected.
                        sxkClassify.get(oneFocusePos).isCheck = true;
                        sxkClassify.get(oneFocusePos).isFocuseCheck = true;
                        sxkOneAdapter.setotherPos(oneFocusePos);
                        // The schedule is looked up by the category's name, not its id.
                        loader.searchPrograms(sxkClassify.get(oneFocusePos).name, new AsyncDataLoadListener<SearchProgramesBean>() {
                            @Override
                            public void onDataLoaded(SearchProgramesBean data, String error) {

                                if (data != null && data.data != null && data.data.Schedule != null && data.data.Schedule.size() > 0) {
                                    sxkProgrames.addAll(data.data.Schedule);
                                    // Without a login the login overlay opens, and playback starts
                                    // only after getOpenId sees the login.
                                    if (!AcKeeper.isLogin(mContext)) {
                                        //未登录授权
                                        showLoginFull();
                                    } else {
                                        if (sxkProgrames != null && sxkProgrames.size() > 0) {

                                            // The sxk_schedule_id extra picks the starting
                                            // program. If it is missing or unmatched,
                                            // shortPlayIndex stays at its previous value (0 at
                                            // start).
                                            if (getIntent().getStringExtra("sxk_schedule_id") != null && !getIntent().getStringExtra("sxk_schedule_id").isEmpty()) {
                                                for (int i = 0; i < sxkProgrames.size(); i++) {
                                                    if (getIntent().getStringExtra("sxk_schedule_id").equals(sxkProgrames.get(i).id)) {
                                                        shortPlayIndex = i;
                                                        fourFocusePos = i;
                                                        break;
                                                    }
                                                }
                                                // 列表和休播时的焦点位置
                                                for (int i = 0; i < sxkProgrames.size(); i++) {
                                                    // Only the matched program keeps the focus mark.
                                                    sxkProgrames.get(i).isFocuseCheck = false;
                                                }
                                                sxkProgrames.get(fourFocusePos).isFocuseCheck = true;
                                            }


                                            // A program stamped "advance" has not started, so
                                            // nothing plays. The schedule is still shown through
                                            // callMenu below.
                                            if (!"advance".equals(sxkProgrames.get(shortPlayIndex).stamp)) {
                                                setVideoUrl(sxkProgrames.get(shortPlayIndex).channel_id, sxkProgrames.get(shortPlayIndex).name, sxkProgrames.get(shortPlayIndex).program_name, sxkProgrames.get(shortPlayIndex).stamp, sxkProgrames.get(shortPlayIndex).start_date_time, sxkProgrames.get(shortPlayIndex).end_date_time);
                                            }
                                        }
                                    }
                                } else {
                                    // An empty schedule shows the no-program view. fourFocusePos
                                    // returns to 0 so callMenu and later focus moves stay in
                                    // range.
                                    sxkProgrames.clear();
                                    llSxkNoProgram.setVisibility(View.VISIBLE);
                                    recyclerSxkFour.setVisibility(View.GONE);
                                    fourFocusePos = 0;
                                    if (!AcKeeper.isLogin(mContext)) {
                                        showLoginFull();
                                    }
                                }
                                // A logged-in user gets the menu after the first schedule reply,
                                // whether or not it held programs.
                                if (AcKeeper.isLogin(mContext)) {
                                    callMenu();
                                }
                            }
                        });
                    }
                }
            }
        });


        // The adapters start empty and get their lists from callMenu, setVideoUrl or
        // getProgrameList.
        sxkOneAdapter = new SxkOneAdapter(mContext);
        recyclerSxkOne.setAdapter(sxkOneAdapter);
        sxkFourAdapter = new SxkFourAdapter(mContext);
        recyclerSxkFour.setAdapter(sxkFourAdapter);

        // Product and pay-way adapters for the purchase overlay. Their data comes from
        // setProductFullScreen.
        payWayFullScreenAdapter = new PayWayAdapter(R.layout.item_pay_way);
        gvPayWay.setAdapter(payWayFullScreenAdapter);
        productAdapter = new ProductAdapter(R.layout.item_product);
        // The product list is vertical, so up and down keys move through products.
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgProduct.setAdapter(productAdapter);


        /**
         * 频道分类点击事件
         */
        sxkOneAdapter.setSxkOneCallback(new SxkOneAdapter.SxkOneCallback() {
            @Override
            public void refresh(int position) {
                // A category click only moves the focus mark and reloads the schedule row. The
                // playing program changes only when a program is clicked.
                oneFocusePos = position;
                for (int i = 0; i < sxkClassify.size(); i++) {
                    sxkClassify.get(i).isFocuseCheck = false;
                }
                sxkClassify.get(position).isFocuseCheck = true;
                sxkOneAdapter.notifyDataSetChanged();
                getProgrameList(sxkClassify.get(oneFocusePos).name);
            }


        });

        sxkFourAdapter.setSxkFourCallback(new SxkFourAdapter.SxkProgrameCallback() {
            @Override
            public void refresh(int i) {
                // Called as focus moves along the schedule row. It keeps fourFocusePos on the
                // focused item so the up key and callMenu can return to it.
                fourFocusePos = i;
                Log.e("111", "refresh: " + fourFocusePos);

            }

            @Override
            public void click(int i, boolean isAdvanced) {
                // Programs flagged advanced only show a toast. Any other click moves the focus
                // marks in both rows to this program and its category, then asks setVideoUrl to
                // play it.
                if (!isAdvanced) {
                    // 列表和休播时的焦点位置
                    for (int k = 0; k < sxkProgrames.size(); k++) {
                        sxkProgrames.get(k).isFocuseCheck = false;
                    }
                    sxkProgrames.get(i).isFocuseCheck = true;
                    sxkFourAdapter.notifyDataSetChanged();

                    for (int j = 0; j < sxkClassify.size(); j++) {
                        sxkClassify.get(j).isFocuseCheck = false;
                    }
                    sxkClassify.get(oneFocusePos).isFocuseCheck = true;
                    sxkOneAdapter.notifyDataSetChanged();

                    // setVideoUrl's reply reads shortPlayIndex, which is set two lines below. That
                    // order works only because the reply arrives after this method returns.
                    setVideoUrl(sxkProgrames.get(i).channel_id, sxkProgrames.get(i).name, sxkProgrames.get(i).program_name, sxkProgrames.get(i).stamp, sxkProgrames.get(i).start_date_time, sxkProgrames.get(i).end_date_time);
                    fourFocusePos = i;
                    shortPlayIndex = i;
                    // The menu closes right away, before authorization answers.
                    rlSxk.setVisibility(View.GONE);
                } else {
                    ToastUtils.shortShow("该节目未开始");
                }
            }
        });


    }


    private void initSeekBar() {

        // Time-shift bar listener. The floating label shows backSpTime + progress as a time of
        // day, and the label and play circle move in proportion to progress across the surface
        // width minus an x86 margin on each side.
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, backSpTime 66,605,000 plus progress 3,600,000 gives 70,205,000 ms,
                // which TimeUtils.formatSpTime shows as the time one hour after backDate.
                tvSeekTime.setText(TimeUtils.formatSpTime(backSpTime + progress));

                float offSetMax = Math.abs(seekBar.getMax());

                SystemUtils.dp2px(SxkActivity.this, 24.0F);
                // The usable track is the surface width minus x86 on each side. itemWidth is the
                // pixels per millisecond of window.
                float width = mMediaSurfaceView.getWidth() - x86 - x86;
                float itemWidth = width / offSetMax;

                // For example, with a surface width of 1920, x86 = 86 and x150 = 150, a progress
                // of 3,600,000 out of 7,200,000 gives 86 - 75 + 874 = 885 for the label's x.
                float cc = x86 - x150 / 2 + itemWidth * progress;
                mSeekTimeLinearLayout.setX(cc);
                LogUtil.w("------mPlayingCircleLinearLayout00000++++++" + cc);
                // The circle sits x21 / 3 pixels right of the label, using integer division, so
                // x21 = 21 gives 7. It moves on the first positive position after playVideo, and
                // after that only while isSeek is false.
                if (iaPlayingVideo && cc > 0) {
                    float circleX = cc + x21 / 3;
                    LogUtil.w("------mPlayingCircleLinearLayout11111++++++" + circleX);
                    mPlayingCircleLinearLayout.setX(circleX);
                    iaPlayingVideo = false;
                } else if (!isSeek) {
                    // Same placement as above, for time-shift steps started from the hidden panel.
                    float circleX = cc + x21 / 3;
                    mPlayingCircleLinearLayout.setX(circleX);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Review and on-demand bar listener. It centers llSeekTime2 over the thumb: bar left minus
        // half the label width plus width / max × progress.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float toX = tvSeekTime2.getWidth();
                float leftX = seekBar.getLeft();
                float offSetMax = Math.abs(seekBar.getMax());

                // For example, a bar left of 100, a label width of 120, a bar width of 1600, max
                // 600,000 and progress 300,000 give 100 - 60 + 800 = 840.
                float cc = leftX - toX / 2 + seekBar.getWidth() / offSetMax * progress;
                llSeekTime2.setX(cc);
                LogUtil.w("------mPlayingCircleLinearLayout111++++++" + cc);
                if (cc > 0) {
                    // Kept so that message 1009 can place llPlayingCircle2 x21 / 3 pixels right of
                    // the label after a seek.
                    playingX = cc;
                    if (isSeekTimePlaying) {
                        if (cc > 0) {
                            LogUtil.w("------mPlayingCircleLinearLayout22++++++" + cc);
                        } else {
                            if (!isFristSeek) {
                                LogUtil.w("------mPlayingCircleLinearLayout23++++++" + cc);
                            }
                            llPlayingCircle2.setX(x21);
                            isFristSeek = false;
                        }
                        isSeekTimePlaying = false;
                    }
                } else {
                    LogUtil.w("------mPlayingCircleLinearLayout00++++++" + cc);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }


    /********************** ---------------------------- 随心看start--------------------------**********************/

    /**
     * 试看10分钟，到时后重新请求授权，授权失败则弹出试看结束框
     */
    private void shikan() {
        // Every call adds another ten-minute timer to shikanDisposable. tvSKRight is visible while
        // the trial runs and is hidden when the timer's re-authorization answers.
        isSKing = true;
        tvSKRight.setVisibility(View.VISIBLE);
        // Subscribed on the io scheduler and observed on the main thread, so the view changes in
        // accept run on the UI thread.
        shikanDisposable.add(Observable
                .timer(10, TimeUnit.MINUTES).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // isSKEnd true with isSKing false is what later makes setVideoUrl open the
                        // purchase path instead of playing.
                        isSKEnd = true;
                        isSKing = false;
                        // Re-authorizes the stored program with the same fields as setVideoUrl. An
                        // empty open id is sent as "0".
                        loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), trueState, TimeUtils.resetTimeStyle(shortStartTime),
                                TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data, String error) {
                                        // A refusal shows the trial-end panel and calls
                                        // SkKeeper.setOneSk(). setVideoUrl compares
                                        // SkKeeper.getOneSk() with TimeUtils.getNowDate() to
                                        // decide whether another trial may start.
                                        if (data.data == null || data.data.code != 0) {
                                            tvSKRight.setVisibility(View.GONE);
                                            rlSKEnd.setVisibility(View.VISIBLE);
                                            SkKeeper.setOneSk();
                                        } else {
                                            tvSKRight.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                }));
    }


    /********************** ---------------------------- 随心看end--------------------------**********************/


    private void setVideoUrl(final String channel, final String videoName,final String programTitle, final String state,final String startTime,final String endTime) {

        // Authorizes a program and then picks one of three paths: play it, start a trial, or open
        // login or purchase. The arguments are copied into channelId, trueState and the short*
        // fields only when the reply arrives, so until then those fields still describe the
        // previous program.
        Log.e("11111111", "setVideoUrl: "+channel+","+videoName+state);
        loader.programAuthenticationFollow(channel, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), state, TimeUtils.resetTimeStyle(startTime), TimeUtils.resetTimeStyle(endTime), new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean praskBean, String errorCode) {

                // After any reply, the next asc or desc steps from playIndex rather than from
                // index 0.
                isRefreshProgrameList = false;

                // trueState takes the schedule's stamp here. onPrepared may later change "Live" to
                // "dianbo".
                trueState = state;
                channelId = channel;
                shortStartTime = startTime;
                shortEndTime = endTime;
                shortVideoName = videoName;
                shortProgramName = programTitle;
                mStartDateTime = shortStartTime;
                // startTimeShiyi is the program start as epoch ms, the base of the Review labels.
                startTimeShiyi = TimeUtils.date2TimeStamp(mStartDateTime, "yyy-MM-dd HH:mm:ss");
                // For start text of the form date, space, time, mStartDateTime2 keeps the time
                // part. With no space it keeps its previous value.
                String[] fStr1 = mStartDateTime.split(" ");
                if (fStr1.length > 1) {
                    mStartDateTime2 = fStr1[1];
                }
                // Code 0 in the reply's data means the program may be played.
                if ( praskBean.data != null && praskBean.data.code == 0) {

                    // Authorized: the requested index becomes playIndex and the program's url is
                    // fetched.
                    programName = shortProgramName;

                    // oneFocusePos must be a valid index into sxkClassify, or the get call below
                    // throws. A shortPlayIndex outside sxkProgrames only skips the program mark.
                    playIndex = shortPlayIndex;
                    fourFocusePos= shortPlayIndex;
                    // Setting isSKEnd after a success means a later failed authorization goes
                    // straight to the purchase path, with no trial.
                    isSKEnd = true;
                    // The argument order is channel, state, start time, end time, name, title.
                    // getFollowUrl's third parameter (named endTime) therefore receives the start
                    // time, and its fourth (named startTime) receives the end time.
                    getFollowUrl(channel, state, startTime, endTime,videoName ,programTitle);
                    // Only the playing program keeps the current and focus marks. The bounds check
                    // skips the mark when the index lies outside a schedule reloaded meanwhile.
                    for (int i = 0; i < sxkProgrames.size(); i++) {
                        sxkProgrames.get(i).isCheck = false;
                        sxkProgrames.get(i).isFocuseCheck = false;
                    }
                    if (fourFocusePos < sxkProgrames.size()) {
                        sxkProgrames.get(fourFocusePos).isCheck = true;
                        sxkProgrames.get(fourFocusePos).isFocuseCheck = true;
                    }

                    Log.e("111", "onDataLoaded: "+fourFocusePos);
                    sxkFourAdapter.setData(sxkProgrames);
                    sxkFourAdapter.notifyDataSetChanged();
                    for (int i = 0; i < sxkClassify.size(); i++) {
                        sxkClassify.get(i).isCheck = false;
                    }
                    sxkClassify.get(oneFocusePos).isCheck = true;
                    sxkOneAdapter.notifyDataSetChanged();
                } else {
                    // When SkKeeper.getOneSk() differs from TimeUtils.getNowDate(), a trial may
                    // still be allowed. Otherwise the else branch below goes straight to login or
                    // purchase.
                    if (!SkKeeper.getOneSk().equals(TimeUtils.getNowDate())) {

                        // Only the first refusal in this activity starts a trial. shikan sets
                        // isSKing, which makes the check below take the play branch, so the trial
                        // program plays right away.
                        if (!isFirstAuthFail){
                            rlSKEnd.setVisibility(View.GONE);
                            shikan();
                            playIndex= shortPlayIndex;
                            fourFocusePos= shortPlayIndex;
                            for (int i = 0; i < sxkProgrames.size(); i++) {
                                sxkProgrames.get(i).isCheck = false;
                                sxkProgrames.get(i).isFocuseCheck = false;
                            }
                            Log.e("111", "onDataLoaded: "+fourFocusePos);
                            sxkProgrames.get(fourFocusePos).isCheck = true;
                            sxkProgrames.get(fourFocusePos).isFocuseCheck = true;

                            sxkFourAdapter.setData(sxkProgrames);
                            sxkFourAdapter.notifyDataSetChanged();
                            for (int i = 0; i < sxkClassify.size(); i++) {
                                sxkClassify.get(i).isCheck = false;
                            }
                            sxkClassify.get(oneFocusePos).isCheck = true;
                            sxkOneAdapter.notifyDataSetChanged();
                        }

                        // Reached after a trial has ended or after an earlier success set isSKEnd.
                        // The menu closes, and a logged-out user gets the login overlay while a
                        // logged-in one gets the product overlay.
                        if (isSKEnd && !isSKing) {
                            Log.e("11111111", "onDataLoaded: ");
                            fourFocusePos= playIndex;
                            rlSxk.setVisibility(View.GONE);
                            if (!AcKeeper.isLogin(mContext)) {
                                showLoginFull();
                            } else {
                                // Refreshes the cached VIP flags before asking for products. If
                                // the VIP reply lacks either flag, the cache keeps its old values.
                                loader.  getVipInfo(AcKeeper.getOpenId(mContext),new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean vipInfoBean, String errorCode) {
                                        if(vipInfoBean!=null&&vipInfoBean.data!=null&&vipInfoBean.data.isVip!=null&&vipInfoBean.data.isFree!=null) {

                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                        }

                                        // Products for this channel and state. The reply decides
                                        // between the purchase overlay and leaving the screen.
                                        loader.getSxkProductNew(channel, trueState, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                            @Override
                                            public void onDataLoaded(AllProductBeanNew productBean, String errorCode) {
                                                // With at least one pay config, the first one is
                                                // pre-selected, and the product lists of all groups
                                                // are joined into one list. For example, groups of 2
                                                // and 3 products give 5.
                                                if (productBean != null && productBean.data != null && productBean.data.payconfig != null && productBean.data.payconfig.size() > 0) {
                                                    List mProdList = new ArrayList<>();
                                                    List<AllProductBeanNew.PayConfigBean> mProdType = new ArrayList<>();
                                                    for (int i = 0; i < productBean.data.payconfig.size(); i++) {
                                                        productBean.data.payconfig.get(i).checked = false;
                                                    }
                                                    productBean.data.payconfig.get(0).checked = true;
                                                    mProdType.addAll(productBean.data.payconfig);
                                                    for (int i = 0; i < productBean.data.product.size(); i++) {
                                                        if (productBean.data.product.get(i).productlist != null && productBean.data.product.get(i).productlist.size() > 0) {
                                                            for (int j = 0; j < productBean.data.product.get(i).productlist.size(); j++) {
                                                                mProdList.add(productBean.data.product.get(i).productlist.get(j));
                                                            }
                                                        }
                                                    }

                                                    setProductFullScreen(mProdType, mProdList, short_channel_title);
                                                } else {

                                                    // With no pay config, nothing can be bought, so the
                                                    // player is released (ending its tracker event
                                                    // first), a Review visit is reported, and the
                                                    // activity finishes.
                                                    if (mMediaPlayer != null) {
                                                        mMediaPlayer.endEvent(mEventId);
                                                        MediaPlayerFactory3.release();
                                                        mMediaPlayer = null;
                                                    }
                                                    if (trueState.equals("Review")){
                                                        sendTrack(5);
                                                    }

                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                });


                            }

                            resetTracker(mVideoUrl, channel, videoName, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())), programTitle);
                            mMediaPlayer.reset();
                        } else {
                            // Trial playback: the same steps as the authorized path, except
                            // isSKEnd is left unchanged.
                            programName = shortProgramName;
                            playIndex= shortPlayIndex;
                            fourFocusePos = shortPlayIndex;
                            getFollowUrl(channel, state, startTime, endTime,videoName ,programTitle);
                            for (int i = 0; i < sxkProgrames.size(); i++) {
                                sxkProgrames.get(i).isCheck = false;
                                sxkProgrames.get(i).isFocuseCheck = false;
                            }
                            sxkProgrames.get(fourFocusePos).isCheck = true;
                            sxkProgrames.get(fourFocusePos).isFocuseCheck = true;

                            Log.e("111", "onDataLoaded: "+fourFocusePos);
                            sxkFourAdapter.setData(sxkProgrames);
                            sxkFourAdapter.notifyDataSetChanged();
                            for (int i = 0; i < sxkClassify.size(); i++) {
                                sxkClassify.get(i).isCheck = false;
                            }
                            sxkClassify.get(oneFocusePos).isCheck = true;
                            sxkOneAdapter.notifyDataSetChanged();
                        }
                    } else {

                        // A trial was already used on this date: the menu closes and login or
                        // purchase opens without playing.
                        fourFocusePos = playIndex;
                        rlSxk.setVisibility(View.GONE);
                        if (!AcKeeper.isLogin(mContext)) {
                            showLoginFull();
                        } else {
                            loader.  getVipInfo(AcKeeper.getOpenId(mContext),new AsyncDataLoadListener<VipInfoBean>() {
                                @Override
                                public void onDataLoaded(VipInfoBean vipInfoBean, String errorCode) {
                                    if(vipInfoBean!=null&&vipInfoBean.data!=null&&vipInfoBean.data.isVip!=null&&vipInfoBean.data.isFree!=null)  {
                                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                    }
                                    loader.getSxkProductNew(channel, trueState, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                        @Override
                                        public void onDataLoaded(AllProductBeanNew productBean, String errorCode) {
                                            if (productBean != null && productBean.data != null && productBean.data.payconfig != null && productBean.data.payconfig.size() > 0) {
                                                List mProdList = new ArrayList<>();
                                                List<AllProductBeanNew.PayConfigBean> mProdType = new ArrayList<>();
                                                for (int i = 0; i < productBean.data.payconfig.size(); i++) {
                                                    productBean.data.payconfig.get(i).checked = false;
                                                }
                                                productBean.data.payconfig.get(0).checked = true;
                                                mProdType.addAll(productBean.data.payconfig);
                                                for (int i = 0; i < productBean.data.product.size(); i++) {
                                                    if (productBean.data.product.get(i).productlist != null && productBean.data.product.get(i).productlist.size() > 0) {
                                                        for (int j = 0; j < productBean.data.product.get(i).productlist.size(); j++) {
                                                            mProdList.add(productBean.data.product.get(i).productlist.get(j));
                                                        }
                                                    }
                                                }

                                                setProductFullScreen(mProdType, mProdList, short_channel_title);
                                            } else {
                                                if (mMediaPlayer != null) {
                                                    mMediaPlayer.endEvent(mEventId);
                                                    MediaPlayerFactory3.release();
                                                    mMediaPlayer = null;
                                                }
                                                if (trueState.equals("Review")){
                                                    sendTrack(5);
                                                }

                                                finish();
                                            }
                                        }
                                    });
                                }
                            });




                        }
                    }
                }
                // Set after every reply, so later refusals never start another trial.
                isFirstAuthFail = true;
            }
        });
    }


    /**
     * Asks freeFollow for the url of a program and plays it. Live programs use request type "3"
     * (time-shift) when the setting token is on and the start time lies less than two hours before
     * the corrected clock, and "1" otherwise. Any other state uses "2". Callers pass the start
     * time as endTime and the end time as startTime.
     */
    private void getFollowUrl(final String id, final String type, final String endTime, String startTime,
                              final String pic, final String programName) {
        Log.e("aaaaaa", "getFollowUrl: " + endTime + "," + startTime);
        String tempType;

        // For example, a start at 19:00:00 and a corrected time of 20:30:00 give 5,400,000 <
        // 7,200,000, so type "3" is used when the token is on. A start at 18:00:00 gives
        // 9,000,000, so type "1" is used.
        if (type.equals("Live")) {
            //已登录且直播结束不足两小时时请求时移地址
            if (SxkSettingKeeper.getToken() && System.currentTimeMillis() - App.getInstance().timeCheck - TimeUtils.getStringToDate(endTime, "yyyy-MM-dd HH:mm:ss") < 7200000){
                tempType = "3";
            } else {
                tempType = "1";
            }
        } else {
            tempType = "2";
        }
        String followEndTime;

        // For type "3", the first time argument joins TimeUtils.setNowDate of the moment two hours
        // before the corrected clock, a "T", and resetTimeStyle1 of the start time. The other
        // types pass resetTimeStyle of the start time.
        if (tempType.equals("3")) {
            followEndTime = TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - 7200000) + "T" + TimeUtils.resetTimeStyle1(endTime);
        } else {
            followEndTime = TimeUtils.resetTimeStyle(endTime);
        }

        // Copied into a final local so the anonymous listener can read it.
        final String finalTempType = tempType;
        loader.freeFollow(id, tempType, followEndTime,
                TimeUtils.resetTimeStyle(startTime), new AsyncDataLoadListener<FreeFollowBean>() {

                    @Override
                    public void onDataLoaded(FreeFollowBean data, String error) {
                        // Type "1" reply. An empty reply plays nothing.
                        if (finalTempType.equals("1")) {
                            if (data != null && data.data != null && data.data.size() > 0) {
                                // Uses the decrypted url from the reply unless the first entry has
                                // type "2", a cp_channel_id, and hnDataLoder exists. In that case
                                // hnDataLoder.playUrl supplies the url below.
                                if (data.data.get(0).type == null || !data.data.get(0).type.equals("2") || data.data.get(0).cp_channel_id == null || hnDataLoder == null) {
                                    sessionId = "0";
                                    // Signal source 1 takes sourceurl and any other value takes
                                    // url. Both are decrypted with Grtech.decrypt, and an empty
                                    // field leaves mVideoUrl as it was.
                                    if (SignalSourceKeeper.getSignalSource() != 1) {
                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                            mVideoUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                        }
                                    } else if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                        mVideoUrl = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                    }
                                    String url = mVideoUrl;
                                    // A fresh stream starts with no time-shift offset:
                                    // mTempPosition at 7,200,000 is the live edge, and the channel
                                    // program list may be loaded again.
                                    canGetTimeShiftProgram = true;
                                    mTempPosition = 7200000;
                                    refreshTimeSeekBar(7200000);
                                    // For Review, the next seek step reads the player position
                                    // first, and the circle goes back near the bar start when a
                                    // bar position is known.
                                    if (type.equals("Review")) {
                                        isFirstSeek = true;
                                        if (playingX > 0)
                                            llPlayingCircle2.setX(x21 / 3 + 11);
                                    }
                                    isShiYi = false;
                                    sessionId = "0";
                                    playVideo(url, id, pic, programName);
                                } else {
                                    // playUrl answers with a space-separated string. Only a reply
                                    // that contains "True" is used; anything else falls back to
                                    // the url in the freeFollow reply.
                                    hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String data1, String error1) {
                                            // For example, the reply "True S1 U1" gives sessionId
                                            // "S1" and url "U1": the url is the last token and the
                                            // session is the second.
                                            if (data1 != null && data1.contains("True")) {
                                                String[] split = data1.split(" ");
                                                mVideoUrl = split[split.length - 1];
                                                sessionId = split[1];
                                                playVideo(mVideoUrl, id, pic, programName);
                                            } else {
                                                // Same url choice as the direct path above, used
                                                // when playUrl fails.
                                                if (SignalSourceKeeper.getSignalSource() != 1) {
                                                    if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                        mVideoUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                    }
                                                } else if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                    mVideoUrl = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                }
                                                String url = mVideoUrl;
                                                canGetTimeShiftProgram = true;
                                                mTempPosition = 7200000;
                                                refreshTimeSeekBar(7200000);
                                                if (type.equals("Review")) {
                                                    isFirstSeek = true;
                                                    if (playingX > 0)
                                                        llPlayingCircle2.setX(x21 / 3 + 11);
                                                }
                                                isShiYi = false;
                                                sessionId = "0";
                                                playVideo(url, id, pic, programName);
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (finalTempType.equals("3")) {
                            // Type "3": playback starts inside the window, at the distance from
                            // the program start to now, measured back from the live edge.
                            isShiYi = true;
                            isPlayFirst = true;
                            // For example, a start 30 minutes ago gives 7,200,000 - 1,800,000 =
                            // 5,400,000, so timeShiftStartPosition becomes -1,800,000.
                            mTempPosition = 7200000 - (int) (System.currentTimeMillis() - App.getInstance().timeCheck -
                                    TimeUtils.getStringToDate(endTime, "yyyy-MM-dd HH:mm:ss"));//时移video初始化播放位置
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                            nowDate = sdf.format(TimeUtils.getStringToDate(endTime, "HH:mm:ss"));
                            // backDate is the time two hours before the corrected clock, and
                            // backSpTime is that time in ms since midnight. For example,
                            // "07:05:09" gives (25,200 + 300 + 9) × 1000 = 25,509,000.
                            backDate = TimeUtils.setTime2(System.currentTimeMillis() - App.getInstance().timeCheck - twoHours);
                            String[] dateArr = backDate.split(":");
                            backSpTime = (Integer.parseInt(dateArr[0]) * 60 * 60 + Integer.parseInt(dateArr[1]) * 60 + Integer.parseInt(dateArr[2])) * 1000;
                            // Records the offset where this window starts. The 1005 handler
                            // compares later offsets with it.
                            timeShiftPosition = mTempPosition;
                            timeShiftStartPosition = timeShiftPosition - 7200000;
                            refreshTimeSeekBar(mTempPosition);
                            Log.e("aaaaaa", "onDataLoaded: " + mTempPosition);
                            // isLiveBackSeek false means playback is inside the window, which lets
                            // the right key step forward in time-shift.
                            isLiveBackSeek = false;
                            sessionId = "0";
                            // Time-shift playback starts from the url of the reply.
                            playVideo(data != null && data.data != null && data.data.size() > 0 ? Grtech.decrypt(SignalSourceKeeper.getSignalSource() != 1 ? data.data.get(0).url : data.data.get(0).sourceurl, "0", "0") : "", id, pic, programName);
                        } else {
                            // Type "2" (not live). An empty reply plays nothing. Otherwise the url
                            // is chosen as above and playback starts at the window's live edge
                            // values.
                            if (data == null || data.data == null || data.data.size() == 0) return;
                            if (SignalSourceKeeper.getSignalSource() != 1) {
                                if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                    mVideoUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                }
                            } else if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                mVideoUrl = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                            }
                            // If neither url field is set, mVideoUrl keeps the previous program's
                            // url, and that url is played.
                            String url = mVideoUrl;
                            canGetTimeShiftProgram = true;
                            mTempPosition = 7200000;
                            refreshTimeSeekBar(7200000);

                            if (type.equals("Review")) {
                                isFirstSeek = true;
                                if (playingX > 0)
                                    llPlayingCircle2.setX(x21 / 3 + 11);
                            }
                            isShiYi = false;
                            playVideo(url, id, pic, programName);
                        }
                    }
                });
    }

    /**
     * Runs before onKeyDown and onKeyUp. Returning true consumes the key, so those methods never
     * see it. Only down events are handled here: up events and unhandled downs go to
     * super.dispatchKeyEvent, which leads to onKeyDown and onKeyUp.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Any key while the guide is showing only hides the guide.
        final int keyCode = event.getKeyCode();
        if (rlSxkGuide.getVisibility() == View.VISIBLE) {
            rlSxkGuide.setVisibility(View.GONE);
            return true;
        }
        // Key repeats (getRepeatCount() > 0) for left and right are handled here as long-press
        // seeks. A single press reaches onKeyUp, which applies the 500 ms test to longTime.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    //上
                    case KeyEvent.KEYCODE_DPAD_UP:
                        //播放界面：上下键切台
                        if (rlSxk.getVisibility() == View.GONE && rlActivityWechatLogin.getVisibility() != View.VISIBLE &&
                                rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                            // With no menu or overlay, up and down change program. ClickUtils1
                            // drops presses that come too fast.
                            if (!ClickUtils1.isFastClick()) {
                                Log.e("bbbbbb_开始上下键切台up", System.currentTimeMillis() + "");
                                // The "asc" sequence maps up to asc (next program) and "desc" maps
                                // it to desc. The down case uses the opposite mapping.
                                if (SettingKeeper.getSequence().equals("asc")) {
                                    asc();
                                } else if (SettingKeeper.getSequence().equals("desc")) {
                                    desc();
                                }
                            }
                        } else {
                            // Menu: from the schedule row, up goes to the category row at the
                            // current category.
                            if (rlSxk.getVisibility() == View.VISIBLE && recyclerSxkFour.hasFocus()) {
                                //空台1、4栏上键
                                recyclerSxkFour.clearFocus();
                                recyclerSxkOne.requestFocus();
                                recyclerSxkOne.scrollToPosition(oneFocusePos);
                            } else if (rlSxk.getVisibility() == View.VISIBLE && ivSetting.hasFocus()) {
                                //设置上键
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After 200 ms the setting icon gives up focus and becomes
                                        // unfocusable. Focus then goes to the category row when
                                        // there are no programs, or to the schedule row at
                                        // fourFocusePos.
                                        ivSetting.clearFocus();
                                        ivSetting.setFocusable(false);
                                        if (llSxkNoProgram.getVisibility() == View.VISIBLE) {
                                            recyclerSxkOne.requestFocus();
                                            recyclerSxkOne.scrollToPosition(oneFocusePos);
                                        } else {
                                            recyclerSxkFour.requestFocus();
                                            recyclerSxkFour.scrollToPosition(fourFocusePos);
                                        }
                                    }
                                }, 200);
                            }
                        }
                        //价格浮层界面：上键从产品列表切到支付方式
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && vgProduct.hasFocus() && productAdapter.lastone == 0) {
                            // Purchase overlay: up from the product list moves to the pay-way row
                            // only when productAdapter.lastone is 0.
                            vgProduct.clearFocus();
                            gvPayWay.requestFocus();
                        }
                        break;
                    //下
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        //播放界面：上下键切台
                        if (rlSxk.getVisibility() == View.GONE && rlActivityWechatLogin.getVisibility() != View.VISIBLE &&
                                rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                            // Same throttle and sequence mapping as up, reversed.
                            if (!ClickUtils1.isFastClick()) {
                                Log.e("bbbbbb_开始上下键切台down", System.currentTimeMillis() + "");
                                if (SettingKeeper.getSequence().equals("asc")) {
                                    desc();
                                } else if (SettingKeeper.getSequence().equals("desc")) {
                                    asc();
                                }
                            }
                        } else {
                            // Menu: down from the category row goes to the setting icon when the
                            // schedule is empty, or to the schedule row otherwise. Down from the
                            // schedule row goes to the icon, which is made focusable first.
                            if (rlSxk.getVisibility() == View.VISIBLE && recyclerSxkOne.hasFocus()) {
                                //空台1、4栏下键
                                recyclerSxkOne.clearFocus();
                                if (llSxkNoProgram.getVisibility() == View.VISIBLE) {
                                    ivSetting.setFocusable(true);
                                    ivSetting.requestFocus();
                                } else {
                                    recyclerSxkFour.requestFocus();
                                    recyclerSxkFour.scrollToPosition(fourFocusePos);
                                }
                            } else if (rlSxk.getVisibility() == View.VISIBLE && recyclerSxkFour.hasFocus()) {
                                //空台1、4栏下键
                                recyclerSxkFour.clearFocus();
                                ivSetting.setFocusable(true);
                                ivSetting.requestFocus();
                            } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && tvRenewTip.hasFocus()) {
                                //价格浮层界面：续费提示获得焦点时拦截下键
                                return true;
                            }
                        }
                        break;
                    //左
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        //播放界面：左键快退
                        if (rlSxk.getVisibility() != View.VISIBLE && rlActivityWechatLogin.getVisibility() != View.VISIBLE &&
                                rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                            // A new seek cancels the pending panel hide (1007) and the pending
                            // seek-loading clear (1009).
                            mHandler.removeMessages(1007);
                            mHandler.removeMessages(1009);
                            // isSeektime records whether the seek panel was already visible.
                            // playSeek refreshes the review bar only when it is true.
                            isSeek = true;
                            if (mSeekView.getVisibility() == View.VISIBLE) {
                                isSeektime = true;
                                LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                            } else {
                                isSeektime = false;
                                LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                            }
                            // A held left key on live playback with no duration opens the window
                            // the first time (live edge 7,200,000, backDate and backSpTime two
                            // hours back), then steps back 30 s with switchPanel(10).
                            if (event.getRepeatCount() > 0) {
                                if (trueState.equals("Live")) {
                                    if (mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                                        if (isLiveBackSeek) {
                                            nowDate = TimeUtils.getNowSpTime();
                                            backDate = TimeUtils.setTime2(System.currentTimeMillis() - App.getInstance().timeCheck - twoHours);
                                            String[] array = backDate.split(":");
                                            // Converts the "HH:MM:SS" string from
                                            // backDate (two hours back) to milliseconds. For
                                            // example, "01:02:03" gives (3600 + 120 + 3) * 1000 =
                                            // 3,723,000. The string must have three
                                            // colon-separated integer parts, otherwise split or
                                            // parseInt throws.
                                            backSpTime = ((Integer.parseInt(array[0]) * 60 * 60 + Integer.parseInt(array[1]) * 60 + Integer.parseInt(array[2])) * 1000);
                                            mTempPosition = 1000 * 60 * 60 * 2;
                                            LogUtil.w("isSeektime312111-" + mTempPosition);
                                            timeShiftPosition = mTempPosition;
                                            timeShiftStartPosition = timeShiftPosition - (1000 * 60 * 60 * 2);
                                            isLiveBackSeek = false;
                                        }
                                        // switchPanel(10) does nothing when there is no player, so
                                        // the held key is consumed either way.
                                        switchPanel(10);
                                        return true;
                                    }
                                }
                                //回看或者时移
                                else if (mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                                    // Review or on-demand streams with a known duration step back
                                    // 30 s with switchPanel(8).
                                    switchPanel(8);
                                    return true;
                                }
                            }
                        } else if (ivSetting.hasFocus() && SxkSettingKeeper.getToken()) {
                            //设置界面切换设置
                            SxkSettingKeeper.setToken(false);
                            // On the setting icon, left turns the token off, the flag getFollowUrl
                            // reads to choose time-shift urls, and restarts the menu's auto-hide
                            // timer.
                            ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_unchecked_unfocuse));
                            if (programDisposable != null) {
                                programDisposable.clear();
                                programDisposable = new CompositeDisposable();
                            }
                            programDisposable.add(getProgramDisposable());
                            return true;
                        } else if (gvPayWay.hasFocus()) {
                            // Returns false without calling super.dispatchKeyEvent, so neither the
                            // views nor onKeyDown get this left or right key from here.
                            return false;
                        }
                        break;
                    //右
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        //播放界面：右键快进
                        if (mMediaPlayer != null && rlSxk.getVisibility() != View.VISIBLE && rlActivityWechatLogin.getVisibility() != View.VISIBLE&&
                                rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                            // Same cancellation and isSeektime rule as the left key.
                            mHandler.removeMessages(1007);
                            mHandler.removeMessages(1009);
                            isSeek = true;
                            if (mSeekView.getVisibility() == View.VISIBLE) {
                                isSeektime = true;
                                LogUtil.i("--------------------------------------!44isSeektime:" + isSeektime);
                            } else {
                                isSeektime = false;
                                LogUtil.i("--------------------------------------!44isSeektime:" + isSeektime);
                            }
                            // Held right: live playback steps forward only once the window is open
                            // (isLiveBackSeek false) with switchPanel(9). A stream with a duration
                            // uses switchPanel(7).
                            if (event.getRepeatCount() > 0) {
                                if (trueState.equals("Live")) {
                                    if (mMediaPlayer.getDuration() <= 0) {
                                        if (!isLiveBackSeek) {
                                            switchPanel(9);
                                            return true;
                                        }
                                    }
                                }
                                //回看和时移
                                else if (mMediaPlayer.getDuration() > 0) {
                                    switchPanel(7);
                                    return true;
                                }
                            }
                        } else if (ivSetting.hasFocus() && !SxkSettingKeeper.getToken()) {
                            //设置界面切换设置
                            SxkSettingKeeper.setToken(true);
                            // On the setting icon, right turns the token on and restarts the
                            // auto-hide timer.
                            ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_checked_unfocuse));
                            if (programDisposable != null) {
                                programDisposable.clear();
                                programDisposable = new CompositeDisposable();
                            }
                            programDisposable.add(getProgramDisposable());
                            return true;
                        } else if (gvPayWay.hasFocus()) {
                            // Same as the left case: the pay-way row's right key is not passed on.
                            return false;
                        }
                        break;
                    //中
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        //遥控器确定键
                        Log.e("lllllllll", "dispatchKeyEvent: ");
                        //登录二维码过期，重新生成
                        if (rlActivityWechatLogin.getVisibility() == View.VISIBLE && llCodeExpire.getVisibility() == View.VISIBLE) {
                            // Enter on an expired login QR requests a new one.
                            showLoginFull();
                            //价格浮层界面：支付二维码过期，重新下单
                        } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && llBuyProductCodeExpireFullScreen.getVisibility() == View.VISIBLE && (vgProduct.hasFocus() || gvPayWay.hasFocus())) {
                            // Enter on an expired payment QR, with focus in the product or pay-way
                            // list, orders the last product again after chargeCreate's 500 ms
                            // debounce.
                            chargeCreate(expireId, 0, payWayFullScreenAdapter.getPayWayFocuseChannel());
                        } else {
                            // Enter on the trial-end panel, first press only, opens login or the
                            // product overlay in the same way setVideoUrl's purchase path does.
                            if (rlSKEnd.getVisibility() == View.VISIBLE && event.getRepeatCount() == 0 && !ClickUtils1.isFastClick()) {
                                Log.e("orderall111", "dispatchKeyEvent: ");
                                // Focus returns to the program that last played.
                                fourFocusePos = playIndex;
                                rlSKEnd.setVisibility(View.GONE);
                                rlSxk.setVisibility(View.GONE);
                                if (!AcKeeper.isLogin(mContext)) {
                                    showLoginFull();
                                } else {
                                    // The VIP cache refresh comes first, then the product request
                                    // for the stored channel and state.
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean bean, String code) {
                                            if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                                        AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), bean.data.isVip,
                                                        bean.data.isFree);
                                            }
                                            loader.getSxkProductNew(channelId, trueState, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew apbn, String message) {
                                                    // Same flattening as in setVideoUrl: the first pay
                                                    // config is pre-selected and all product lists are
                                                    // joined.
                                                    if (apbn != null && apbn.data != null && apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                                                        List<AllProductBeanNew.PayConfigBean> payConfigs = new ArrayList<>();
                                                        List productBeans = new ArrayList<>();
                                                        for (int i = 0; i < apbn.data.payconfig.size(); i++) {
                                                            apbn.data.payconfig.get(i).checked = false;
                                                        }
                                                        apbn.data.payconfig.get(0).checked = true;
                                                        payConfigs.addAll(apbn.data.payconfig);
                                                        for (int i = 0; i < apbn.data.product.size(); i++) {
                                                            if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                                                                for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                                                    productBeans.add(apbn.data.product.get(i).productlist.get(j));
                                                                }
                                                            }
                                                        }
                                                        setProductFullScreen(payConfigs, productBeans, short_channel_title);
                                                    } else {
                                                        // With nothing to sell, the player is released and
                                                        // the activity finishes.
                                                        if (mMediaPlayer != null) {
                                                            mMediaPlayer.endEvent(mEventId);
                                                            MediaPlayerFactory3.release();
                                                            mMediaPlayer = null;
                                                        }
                                                        if (trueState.equals("Review")) {
                                                            sendTrack(5);
                                                        }
                                                        finish();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                                // Consumed, so the press does not also pause or resume.
                                return true;
                            }
                            //播放界面
                            if (mSeekView.getVisibility() != View.VISIBLE && rlSxk.getVisibility() != View.VISIBLE &&
                                    rlActivityWechatLogin.getVisibility() != View.VISIBLE&&
                                    rlIncludeBuyProduct.getVisibility() != View.VISIBLE && rlSKEnd.getVisibility() != View.VISIBLE &&
                                    rlSKEnd.getVisibility() != View.VISIBLE) {
                                // During plain playback Enter opens the menu, but only after
                                // categories have loaded. Before that, the pause and resume code
                                // below runs instead.
                                if (getClassifyListFinished) {
                                    Log.e("callMenu", "dispatchKeyEvent: ");
                                    callMenu();
                                    return true;
                                }
                            }
                            //播放中则暂停，否则开始播放
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                // Enter toggles pause and play in the remaining cases, such as
                                // while the seek panel is visible. switchPanel(1) refuses to pause
                                // live, time-shifted or still-loading playback.
                                Log.e("aaaaaaaaaaaa", "switchPanel(STATE_PAUSE)");
                                switchPanel(1);
                            } else {
                                Log.e("aaaaaaaaaaaa", "playStart()");
                                playStart();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        // Keys not consumed above continue to the views and then to onKeyDown and onKeyUp.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Android key code 4 is the back key. Up, down, left and right only restart the menu timer
        // or move focus inside the exchange field.
        switch (keyCode) {
            case 4://返回键
                // Back closes the open renewal details first and returns focus to the renewal tip.
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    tvRenewTip.requestFocus();
                    return true;
                }
                // Back on the trial-end, login or product overlay ends the tracker event, releases
                // the player, reports a Review visit and finishes.
                if (rlSKEnd.getVisibility() == View.VISIBLE ||
                        rlActivityWechatLogin.getVisibility() == View.VISIBLE||
                        rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.endEvent(mEventId);
                        MediaPlayerFactory3.release();
                        mMediaPlayer = null;
                    }
                    if (trueState.equals("Review")) {
                        sendTrack(5);
                    }
                    finish();
                } else if (rlSxk.getVisibility() != View.VISIBLE) {
                    // In time-shift, back returns to live: the panels close, the bar goes to the
                    // live edge, the time-shift viewing time is reported, and doShiyi replays the
                    // channel's normal url.
                    if (isShiYi) {
                        mSeekView.setVisibility(View.GONE);
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        // Setting the live edge first makes doShiyi set isLiveBackSeek to true.
                        mTempPosition = 1000 * 60 * 60 * 2;
                        refreshTimeSeekBar(1000 * 60 * 60 * 2);
                        mHandler.removeMessages(1002);
                        mHandler.removeMessages(1005);
                        ToastUtils.shortShow("您已退出时移，正在进入直播");
                        isShiYi = false;
                        sendTrack(4);
                        doShiyi();
                    } else {
                        if (mSeekView.getVisibility() == View.GONE) {
                            // With no seek panel, the first back shows the exit toast and a second
                            // one within 2000 ms finishes.
                            if (System.currentTimeMillis() - exitTime > 2000) {
                                ToastUtils.shortShow("再按一次返回首页");
                                exitTime = System.currentTimeMillis();
                            } else {
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.endEvent(mEventId);
                                    MediaPlayerFactory3.release();
                                    mMediaPlayer = null;
                                }
                                if (trueState.equals("Review")) {
                                    sendTrack(5);
                                }
                                finish();
                            }
                        } else if (mSeekView.getVisibility() == View.VISIBLE) {
                            // With the seek panel showing, back only hides it, and resumes
                            // playback when the panel was opened by a pause.
                            mSeekView.setVisibility(View.GONE);
                            mSeekBottomPanel.setVisibility(View.GONE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            //从暂停的状态进入
                            if (isPause) {
                                playStart();
                            }
                        }
                    }
                } else {
                    // With the menu showing, back closes it and stops its auto-hide timer.
                    rlSxk.setVisibility(View.GONE);
                    disposeComposite(programDisposable);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP://上
                // Each up on the menu restarts the twelve-second auto-hide. The key still returns
                // false so it is not marked as handled here.
                if (rlSxk.getVisibility() == View.VISIBLE) {
                    //空台设置界面重新开始定时器
                    programDisposable.clear();
                    // The back path disposes programDisposable, and a disposed composite disposes
                    // anything added later, so a new one is created before the timer is added.
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    return false;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN://下
                if (rlSxk.getVisibility() == View.VISIBLE) {
                    //空台设置界面重新开始定时器
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    return false;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT://左
                //空台设置界面重新开始定时器
                if (rlSxk.getVisibility() == View.VISIBLE) {
                    // Same timer restart for left. Inside the two lists the key returns false.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    if (recyclerSxkOne.hasFocus()) {
                        return false;
                    }
                    if (recyclerSxkFour.hasFocus()) {
                        return false;
                    }
                }
                //支付的时候从右往左
                else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    // In the product overlay, left from the confirm button returns focus to the
                    // exchange-code field. Right does the reverse.
                    if (tvSureExchange.hasFocus()) {
                        etExchange.requestFocus();
                    }
                }
                //记录按下的时间
                if (event.getRepeatCount() == 0) {
                    // Only the first down event records the time, so a held key keeps its start
                    // time and its release falls outside the 500 ms window.
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT://右
                //空台设置界面重新开始定时器
                if (rlSxk.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    if (recyclerSxkOne.hasFocus()) {
                        return false;
                    }
                    if (recyclerSxkFour.hasFocus()) {
                        return false;
                    }
                }
                //支付的时候从左往右
                else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    if (etExchange.hasFocus()) {
                        tvSureExchange.requestFocus();
                    }
                }
                //记录按下的时间
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // A release within 500 ms of the first down counts as one 10 s step. For example, a down
        // at 10,000 and an up at 10,300 step, while an up at 10,800 goes to super.onKeyUp, since
        // repeats already did the seeking.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:

                if ((System.currentTimeMillis() - this.longTime) < 500) {

                    // Steps happen only during playback with no menu or overlay. A short press is
                    // consumed even when nothing steps.
                    if (rlSxk.getVisibility() != View.VISIBLE && rlActivityWechatLogin.getVisibility() != View.VISIBLE && rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                        // isSeek is true when the panel was already visible. The 1005 handler
                        // commits a time-shift step only when it is true; otherwise it only
                        // schedules hiding the panel.
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            if (trueState.equals("Live")) {
                                isSeek = true;
                                // The first left press on live opens the two-hour window. The same
                                // computation appears in dispatchKeyEvent.
                                if (isLiveBackSeek) {
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.setTime2(System.currentTimeMillis() - App.getInstance().timeCheck - twoHours);
                                    String[] backDates = backDate.split(":");
                                    // Parses backDate (two hours back) into milliseconds, e.g.
                                    // "18:30:05" gives (18*3600 + 30*60 + 5) * 1000 = 66,605,000.
                                    // The string must have at least three numeric parts, or
                                    // parsing throws. The int product stays in range, since
                                    // 23:59:59 gives 86,399,000.
                                    backSpTime = (Integer.parseInt(backDates[0]) * 60 * 60 + Integer.parseInt(backDates[1]) * 60 + Integer.parseInt(backDates[2])) * 1000;
                                    // The live edge: offset 7,200,000 with a window start of 0.
                                    mTempPosition = 7200 * 1000;
                                    timeShiftPosition = mTempPosition;
                                    timeShiftStartPosition = timeShiftPosition - (7200 * 1000);
                                    isLiveBackSeek = false;
                                }
                                //直播向前回放
                                switchPanel(6);
                            } else if (!trueState.equals("Live") && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                                //点播向左快退
                                switchPanel(4);
                                // switchPanel(4) steps a review or on-demand stream back 10 s.
                                return true;
                            }
                        } else {
                            if (trueState.equals("Live")) {
                                // Hidden panel: the step shows the panel without setting isSeek,
                                // so the 1005 handler only schedules the panel hide and does not
                                // switch streams.
                                isSeek = false;
                                if (isLiveBackSeek) {
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.setTime2(System.currentTimeMillis() - App.getInstance().timeCheck - twoHours);
                                    String[] backDates = backDate.split(":");
                                    // backDate split into hours, minutes and seconds. Each part
                                    // must parse as an integer.
                                    backSpTime = (Integer.parseInt(backDates[0]) * 60 * 60 + Integer.parseInt(backDates[1]) * 60 + Integer.parseInt(backDates[2])) * 1000;
                                    mTempPosition = 7200 * 1000;
                                    timeShiftPosition = mTempPosition;
                                    timeShiftStartPosition = timeShiftPosition - (7200 * 1000);
                                    isLiveBackSeek = false;
                                }
                                //直播向左回放
                                switchPanel(6);
                            } else if (!trueState.equals("Live") && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {//点播
                                //点播向后快退
                                switchPanel(4);
                                return true;
                            }
                        }
                    }
                    // Consumed whether or not a step happened.
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right needs a player instance, and mMediaPlayer.getDuration() is read without
                // another null check.
                if ((System.currentTimeMillis() - this.longTime) < 500) {

                    if (mMediaPlayer != null && rlSxk.getVisibility() != View.VISIBLE && rlActivityWechatLogin.getVisibility() != View.VISIBLE && rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            if (trueState.equals("Live")) {
                                isSeek = true;
                                // Live playback can step forward only inside the window. At the
                                // live edge (isLiveBackSeek true) the press does nothing.
                                if (!isLiveBackSeek) {
                                    //直播向前快进
                                    switchPanel(5);
                                    return true;
                                }

                            } else if (!trueState.equals("Live") && mMediaPlayer.getDuration() > 0) {
                                //点播向后快进
                                switchPanel(3);
                                return true;
                            }
                        } else {
                            if (trueState.equals("Live")) {
                                isSeek = false;
                                // Same rule with the panel hidden.
                                if (!isLiveBackSeek) {
                                    //直播向前快进
                                    switchPanel(5);
                                    return true;
                                }
                            } else if (!trueState.equals("Live") && mMediaPlayer.getDuration() > 0) {
                                //点播向右快进
                                switchPanel(3);
                                return true;
                            }
                        }

                    }
                    // Consumed short press.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Sets up the panels for a playback action and starts it. With no player, nothing happens.
     * Cases 3, 4, 7 and 8 use the review bar and call playSeek with isTimeShift false. Cases 5, 6,
     * 9 and 10 use the time-shift bar with isTimeShift true. Odd cases move forward, and 7 to 10
     * use the 30 s step. Each seek case reports the play page time with sendTrack(9).
     */
    private void switchPanel(int i) {
        if (mMediaPlayer == null) {
            return;
        }
        switch (i) {
            case 0: {//Normal
                // Case 0 is posted as message 1002 after a seek. It cancels any pending seek
                // commit, resume and progress tick, then starts the player if it is stopped.
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.removeMessages(1003);

                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }

            break;
            case 1: {
                //Pause
                if (isShiYi || trueState.equals("Live") || rlSxk.getVisibility() == View.VISIBLE || isSeekLoading) {
                    //时移和直播、llrv可见时、loadding过程中无暂停功能
                    Log.e("aaaaaaaaaaaaaaaaaa", "switchPanel: "+isShiYi+","+trueState.equals("Live")+","+(rlSxk.getVisibility() == View.VISIBLE)+","+isSeekLoading);
                    // No pause for time-shift, for "Live", while the menu is visible, or while a
                    // seek is loading.
                    LogUtil.i("-----时移和直播、llrv可见时、loadding过程中无暂停功能");
                    break;
                }

                LogUtil.i("暂停播放");
                // Shows the pause icon and hides the quit view before pausing.
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.stopbtm);
                mQuitView.setVisibility(View.GONE);

                // Pending resume, seek commit, progress and hide messages would undo the pause, so
                // they are removed first.
                mHandler.removeMessages(1003);
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.removeMessages(1007);
                mHandler.removeMessages(1008);
                playPause();
            }
            break;
            case 2: {
                //Play
                if (SystemUtils.isNetworkConnected()) {
                    // Replay needs a network connection and clears isPause before it starts.
                    mSeekView.setVisibility(View.GONE);
                    isPause = false;
                    if (!isLiveBackSeek) {
                        // Inside the window a time-shift url is built from originalUrl. For
                        // example, backSpTime 66,605,000 plus mTempPosition 3,600,000 gives
                        // 70,205,000 ms (19:30:05 as a time of day), which goes to
                        // TimeUtils.formatTime after the date and "T".
                        playVideo(originalUrl.replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition), videoId, videoName, programName);
                    } else {
                        // At the live edge, replay only resumes the current stream.
                        playStart();
                    }
                } else {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                }
            }
            break;
            case 3: {
                //Forward
                mHandler.removeMessages(1008);
                // Forward 10 s on a review or on-demand stream.
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                // Reports the time on the play page. sendTrack does nothing unless its start time
                // is set.
                sendTrack(9);
                // On-demand streams hide the time-shift bar, circle, label and look-back text.
                // Review keeps the look-back text.
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                // Arguments: forward, not time-shift, short step.
                playSeek(true, false, false);
            }
            break;

            case 4: {
                //Backward
                mHandler.removeMessages(1008);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                // Backward 10 s, same layout as case 3.
                playSeek(false, false, false);
            }
            break;

            // Time-shift forward 10 s. The review bottom panel is hidden and the time-shift panel
            // is shown.
            case 5: {
                //Forward
                tvTimeShift.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                // The first time-shift step of a stream loads the channel's program marks. Later
                // steps skip the load.
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                // Arguments: forward, time-shift, short step.
                playSeek(true, true, false);
            }
            break;
            case 6: {
                //Backward
                tvTimeShift.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                // Time-shift backward 10 s.
                playSeek(false, true, false);
            }
            break;
            // Forward 30 s on a held key.
            case 7: {
                //Forward
                mHandler.removeMessages(1008);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                // The third argument selects the 30 s step.
                playSeek(true, false, true);
            }
            break;

            case 8: {
                //Backward
                mHandler.removeMessages(1008);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                // Backward 30 s on a held key.
                playSeek(false, false, true);
            }
            break;

            // Time-shift forward 30 s on a held key.
            case 9: {
                //Forward
                tvTimeShift.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);

                // Arguments: forward, time-shift, long step.
                playSeek(true, true, true);
            }
            break;
            case 10: {
                //Backward
                tvTimeShift.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                // Time-shift backward 30 s on a held key.
                playSeek(false, true, true);
            }
            break;

            default:
                break;
        }
    }


    /**
     * Every stream start goes through here. An empty url shows a toast and leaves the current
     * player untouched. Otherwise the channel, title and program are stored and playVideoSub
     * resets or creates the player.
     */
    private void playVideo(String url, String channelId, String channelTitle, String programName) {
        if (url == null || "".equals(url)) {
            ToastUtils.shortShow("播放器地址为空");
            return;
        }
        // Stored before playback so that doShiyi and the 1005 handler can replay the same channel.
        this.videoId = channelId;
        this.videoName = channelTitle;
        this.programName = programName;
        Log.e("bbbbbb_urlPath", url);
        Log.e("bbbbbb_开始重设播放器", System.currentTimeMillis() + "");

        // If neither flag applies, the last forceUseSoftware setting stays in effect, since it is
        // set through a static call on OTVPlayer.
        if (App.getInstance().isTCLDecoding) {
            OTVPlayer.forceUseSoftware(false);
        } else if (DecodingKeeper.getDecoding() == 1) {
            OTVPlayer.forceUseSoftware(true);
        }

        // Lets the timeSeekBar listener place the play circle once more for the new stream.
        iaPlayingVideo = true;
        LogUtil.e(url + "");
        isPause = false;

        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);
        // playVideoSub catches every exception itself, so a failed start only leaves the previous
        // UI state.
        playVideoSub(url, channelId, channelTitle, programName);
    }

    /**
     * Replaces the tracker's VideoInfo for a new url on the existing player. Any exception while
     * building or applying it is ignored, so playback continues without the update.
     */
    private void resetTracker(String url, String channelId, String channelTitle, int isFree, String programName) {
        int nettype = 10;
        Log.e("bbbbbb_开始重设大数据探针", System.currentTimeMillis() + "");
        try {
            String state;
            // "lvpl" for Live and "vopl" for any other state. getPlayState supplies the finer
            // state stored inside VideoInfo.
            if (trueState.equals("Live")) {
                state = "lvpl";
            } else {
                state = "vopl";
            }
            // The decoder field is 2 for software decoding and 1 otherwise. The mode and sequence
            // fields are 1 when mode is "1" and the sequence is "desc". The channel label falls
            // back to a fixed name when AnalyticsConfig has none.
            VideoInfo mVideoInfo = MediaPlayerFactory3.getVideoInfo(channelId,
                    "随心看-" + programName,
                    channelTitle,
                    url == null ? "" : url,
                    getPlayState(trueState),
                    OTVPlayer.isUseSoftware() ? 2 : 1,
                    isFree,
                    nettype,
                    ModeKeeper.getMode().equals("1") ? 1 : 0,
                    SettingKeeper.getSequence().equals("desc") ? 1 : 0,
                    ChannelIdKeeper.getShortChannelId(),
                    App.getInstance().isTCL ? "TCL_NUM" : (AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance())),
                    AcKeeper.getOpenId(App.getInstance()),
                    ApkUtil.getAPPVersionName(App.getInstance()),
                    sessionId);

            // With no player yet, nothing is applied. playVideoSub then builds the tracker info
            // when it creates the player.
            if (mMediaPlayer != null) {
                mMediaPlayer.resetVideoTracker(this, state,
                        mVideoInfo);
            }
        } catch (Exception e) {
        }
        Log.e("bbbbbb_大数据探针设置完毕", System.currentTimeMillis() + "");
    }

    /**
     * The first call creates the player with tracker info. Later calls update the tracker and
     * reset the player. Each call then opens a "prepare" event, sets the url and listeners, binds
     * the surface and prepares asynchronously, so playback starts in onPrepared. Any exception is
     * printed, and the UI reset at the end is skipped.
     */
    private void playVideoSub(String url, String channelId, String channelTitle, String programName) {
        try {
            // The VideoInfo here takes the same fields as in resetTracker, including the free flag
            // parsed from AcKeeper. That value must be an integer string or parseInt throws into
            // the catch.
            if (mMediaPlayer == null) {
                int nettype = 10;
                VideoInfo mVideoInfo = MediaPlayerFactory3.getVideoInfo(channelId,
                        "随心看-" + programName,
                        channelTitle,
                        url == null ? "" : url,
                        getPlayState(trueState),
                        OTVPlayer.isUseSoftware() ? 2 : 1,
                        Integer.parseInt(AcKeeper.getIsFree(App.getInstance())),
                        nettype,
                        ModeKeeper.getMode().equals("1") ? 1 : 0,
                        SettingKeeper.getSequence().equals("desc") ? 1 : 0,
                        ChannelIdKeeper.getShortChannelId(),
                        App.getInstance().isTCL ? "TCL_NUM" : (AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance())),
                        AcKeeper.getOpenId(App.getInstance()),
                        ApkUtil.getAPPVersionName(App.getInstance()),
                        sessionId);
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(),
                        MediaPlayerFactory3.getTrackerInfo(getApplicationContext(), mVideoInfo, trueState.equals("Live") ? "lvpl" : "vopl"));
            } else {
                // An existing player keeps its instance. The tracker is updated before reset so
                // the new session carries the new url.
                int isFree = Integer.parseInt(AcKeeper.getIsFree(App.getInstance()));
                resetTracker(url, channelId, channelTitle, isFree, programName);
                mMediaPlayer.reset();
            }
            Log.e("bbbbbb_播放器reset完毕", System.currentTimeMillis() + "");
            // The event id is kept for endEvent when the stream completes or the player is
            // released.
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.startSend();
            // isPlaying stays false until onPrepared. onErrorUrl and onErrorChannelId go into the
            // error log from onError.
            isPlaying = false;
            startTimePlay = System.currentTimeMillis();
            onErrorChannelId = channelId;
            onErrorUrl = url == null ? "" : url;
            // 设置URL地址
            mMediaPlayer.setDataSource(url == null ? "" : url, 0);
            // 指定播放完成的监听器
            mMediaPlayer.setOnCompletionListener(this);
            // 指定异常监听器
            mMediaPlayer.setOnErrorListener(this);
            // 指定信息监听器
            mMediaPlayer.setOnInfoListener(this);
            // Listeners are set again after every reset so this activity receives every prepared,
            // info, error and completion callback.
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            if (doReset == 1) {
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
                doReset = 0;
            }
            // When the player reports a different uri type or player type than last time, the
            // surface view is hidden and shown again before setDisplay.
            if (mMediaPlayer.curUriType != mMediaPlayer.lastUriType || mMediaPlayer.curPlayerType != mMediaPlayer.lastPlayerType) {
                Log.e("SxkActivity", "playVideoSub======play1\u00a0refresh\u00a0view");
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
            }
            mMediaPlayer
                    .setDisplay(mMediaSurfaceView.getHolder());
            // Playback starts in onPrepared, which also applies isPause.
            mMediaPlayer.prepareAsync();


            // The review bar and its labels restart at zero until onPrepared and message 1003
            // refresh them.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            tvSeekTime2.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            channelName.setText(channelTitle);
            mSeekView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Removes the old program marks from the three add-layouts before SeekBarControl loads the
     * channel's list and fills them again.
     */
    private void getShiyiProgramList(String channelId) {
        LogUtil.w("channelId------"+channelId);
        mAddCircleLinearLayout.removeAllViews();
        mAddTimeLinearLayout.removeAllViews();
        mAddProgramNameLinearLayout.removeAllViews();

        if(loader!=null){
            LogUtil.w("channelId------"+"请求节目单");
        }
        mSeekBarControl.getProgramList(channelId,loader);
    }

    /**
     * Returns time-shift playback to the live stream. It sets a seek-complete listener that honors
     * isPause, marks the live edge, and when not paused plays the freeFollow type "1" url and
     * re-checks authorization. It then stops the time-shift ticker and sets the offset to 0. The
     * 1002 resume is posted four seconds later unless paused.
     */
    public void doShiyi() {
        if (mMediaPlayer != null) {
            // After any later seek the player resumes or stays paused according to isPause, and
            // the progress tick restarts after 1.5 s.
            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(OTVPlayer otvPlayer) {
                    if(!isPause){
                        otvPlayer.start();
                    }else{
                        otvPlayer.pause();
                    }
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 1500);
                }
            });
            LogUtil.w("isSeek-------"+isSeek+"---------"+mMediaPlayer.isPlaying());
            if(!isSeek&&mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
                mHandler.sendEmptyMessageDelayed(1007,5000);
            }
            mHandler.removeMessages(1007);
            mPauseImage.setVisibility(View.GONE);

            // The back key sets mTempPosition to 7,200,000 before calling, so this comes out true
            // and the right key stops stepping until the window is opened again.
            isLiveBackSeek = mTempPosition >= 2 * 60 * 60 * 1000;
            mSeekBottomPanel.setVisibility(View.GONE);
            timeSeekBottomPanel.setVisibility(View.GONE);
            LogUtil.w(timeShiftStartPosition+"SEEK_TIME_END-------222222"+timeShiftPosition);

            // When paused, the stream is not switched, and only the ticker and offset are reset
            // below.
            if(!isPause){
                LogUtil.w("SEEK_TIME_END-------isPause"+isPause);

                // Requests the program's normal url with the stored start and end text. An empty
                // reply leaves the time-shift stream playing.
                loader.freeFollow(channelId, "1", TimeUtils.resetTimeStyle(shortStartTime), TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<FreeFollowBean>() {
                    @Override
                    public void onDataLoaded(FreeFollowBean t, String message) {
                        if (t != null && t.data != null) {
                            if (t.data.size() > 0) {
                                String play_url = "";
                                // Signal source 1 uses sourceurl and any other value uses url.
                                // playVideo refuses an empty result with a toast.
                                if (SignalSourceKeeper.getSignalSource() != 1) {
                                    if (t.data.get(0).url != null && !t.data.get(0).url.isEmpty())
                                        play_url = Grtech.decrypt(t.data.get(0).url, "0", "0");
                                } else {
                                    if (t.data.get(0).sourceurl != null && !t.data.get(0).sourceurl.isEmpty())
                                        play_url = Grtech.decrypt(t.data.get(0).sourceurl, "0", "0");
                                }

                                // isShiYi is cleared and the program list may load again, since
                                // playback is now the normal stream.
                                playVideo(play_url, videoId, videoName, programName);
                                isShiYi = false;
                                isPlayFirst = true;
                                canGetTimeShiftProgram = true;
                            }
                        }

                    }
                });


                // Re-authorizes with start "0" and an empty end. Only a reply without data has a
                // visible effect, a toast.
                loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), trueState, "0", "",new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean t, String message) {

                        if (t.data != null) {
                            int code = t.data.code;
                        } else {
                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        }
                    }
                });



            }
            LogUtil.w("SEEK_TIME_END-------22isPause"+isPause);
            // Stops the time-shift ticker. A disposed composite disposes later additions, which is
            // why the 1005 handler creates a new one before adding a ticker.
            disposeComposite(timeShiftDisposable);
            mTempPosition=0;

        }
        // Posts the normal-mode reset 1002 four seconds later, unless paused.
        if(!isPause) {
            mHandler.removeMessages(1002);
            mHandler.sendEmptyMessageDelayed(1002, 4000);
        }
    }

    /**
     * Resumes a stopped player. The start icon shows, message 1007 hides the panels after 2 s, and
     * message 1003 starts the one-second progress tick. A playing or missing player is left as it
     * is.
     */
    public void playStart() {
        LogUtil.i("--------------------playStart");
        if (mMediaPlayer != null) {
            if(!mMediaPlayer.isPlaying()){
                isPause = false;
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.startbtm);
                mHandler.sendEmptyMessageDelayed(1007, 2000);
                mHandler.sendEmptyMessageDelayed(1003, 1000);

                mMediaPlayer.start();
            }

        }
    }

    /**
     * isPause is set even when there is no player or it is already stopped, so the next prepare or
     * seek completes into a paused state.
     */
    public void playPause() {
        isPause = true;
        if (mMediaPlayer != null) {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                // Non-live streams show the review bar while paused.
                if (!trueState.equals("Live")) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                } else {
                    // Live at the live edge shows the review bar with the stream duration. Inside
                    // the window the time-shift bar shows instead, with the program marks loaded
                    // once per stream.
                    if (isLiveBackSeek) {
                        mSeekBottomPanel.setVisibility(View.VISIBLE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
                        if (trueState.equals("Review")) {
                            mCurrentPositionTime.setText(mStartDateTime2);
                            String[] split5 = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss").split(" ");
                            if (split5.length > 1) {
                                mDurationTime.setText(split5[1]);
                            }
                            long l = startTimeShiyi + mMediaPlayer.getDuration();
                            tvSeekTime2.setText(TimeUtils.setTime2(l));
                        }
                        if (trueState.equals("dianbo")) {
                            mCurrentPositionTime.setText("00:00:00");
                        }
                    } else {
                        mSeekBottomPanel.setVisibility(View.GONE);
                        if(canGetTimeShiftProgram){
                            getShiyiProgramList(channelId);
                            canGetTimeShiftProgram=false;
                        }
                        timeSeekBottomPanel.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Moves the pending position by 10 s, or by 30 s when isTimeShiftFristAdd is true, and
     * schedules the commit. For review and on-demand streams it clamps to the duration and commits
     * with message 1001. For time-shift it clamps to the two-hour window and commits with message
     * 1005. Either way the commit waits 2 s after the last press.
     */
    private void playSeek(boolean isAdd, boolean isTimeShift, boolean isTimeShiftFristAdd) {
        // isSeekLoading blocks pausing and stops the 1003 tick from overwriting mTempPosition
        // until message 1009 clears it.
        isSeekLoading = true;
        isSeekDrag = true;
        // A new step cancels the pending isSeekDrag clear.
        mHandler.removeMessages(3005);
        if (!isTimeShift) {
            LogUtil.i("--------------------------------------!isTimeShift");
            mHandler.removeMessages(1008);
            // Message 1008 hides the seek view 10 s after the last step.
            mHandler.sendEmptyMessageDelayed(1008, 10000);
            // A stopped player is started, so that the commit's seekTo runs on a playing player.
            if (mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }

            // The first step of a run reads the player position. Later steps add to mTempPosition
            // until the 1001 commit sets isFirstSeek again.
            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            mTempPosition = isAdd ? mTempPosition + (isTimeShiftFristAdd ? 30000 : 10000) : mTempPosition - (isTimeShiftFristAdd ? 30000 : 10000);

            // For example, with a duration of 600,000, a position of 595,000 plus 10,000 gives
            // 605,000, which is clamped to 597,000. A result at or below zero becomes 1.
            if (mTempPosition >= mMediaPlayer.getDuration()) {//超最大
                mTempPosition = (int) mMediaPlayer.getDuration() - 3 * 1000;//最大值-3秒
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }
            // The bar and labels follow the step only when the panel was already visible at the
            // key press.
            if (isSeektime)
                refreshSeekBar(mTempPosition);

            // When the panel was hidden, this press only shows it, schedules the progress tick and
            // the seek-loading clear, and returns. Commits come from presses made while it is
            // visible.
            if (mSeekView.getVisibility() == View.GONE) {
                mSeekView.setVisibility(View.VISIBLE);
                tvTimeShift.setVisibility(View.GONE);
                mHandler.removeMessages(1003);
                mHandler.sendEmptyMessageDelayed(1003, 1000);
                mHandler.removeMessages(1009);
                mHandler.sendEmptyMessageDelayed(1009, 1000);
                return;
            } else {
                // Each step pushes the 1001 commit 2 s later and cancels the pending resume.
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 2000);
            }

        } else {
                    // For example, at the live edge 7,200,000 a long back step gives 7,170,000.
                    // Results are clamped to 0 and 7,200,000.
                    mTempPosition = isAdd ? mTempPosition + (isTimeShiftFristAdd ? 30000 : 10000) : mTempPosition - (isTimeShiftFristAdd ? 30000 : 10000);
                    if (mTempPosition <= 0) {
                        mTempPosition = 0;
                    } else if (mTempPosition >= 2 * 60 * 60 * 1000) {
                        mTempPosition = 2 * 60 * 60 * 1000;
                    }
                    // Moves the time-shift bar to the pending offset. The stream only changes when
                    // 1005 commits.
                    refreshTimeSeekBar(mTempPosition);
                    mHandler.removeMessages(1002);
                    mHandler.removeMessages(1005);
                    // Each step pushes the 1005 commit 2 s later and cancels the pending resume.
                    mHandler.sendEmptyMessageDelayed(1005, 2000);


        }
        // Keeps the seek view showing for the time-shift path, which has no early return.
        mSeekView.setVisibility(View.VISIBLE);

    }

    /**
     * Moves the time-shift bar and sets its end labels from backDate and nowDate. The max is
     * always the two-hour window.
     */
    private void refreshTimeSeekBar(int position) {
        timeSeekBar.setProgress((int) position);
        timeSeekBar.setMax(2 * 60 * 60 * 1000);
        timeCurrentPositionTime.setText(backDate);
        timeDurationTime.setText(nowDate);
    }

    /**
     * Moves the review bar to position and labels it. The default labels are durations from
     * getPlayTime. Review replaces them with clock times from the program start, and on-demand
     * streams show "00:00:00" on the left.
     */
    private void refreshSeekBar(int position) {
        if (mMediaPlayer != null) {
            mSeekBar.setProgress((int) position);
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime((int) position));

            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
            tvSeekTime2.setText(getPlayTime(position));

            // For example, a start of 20:00:00 with a duration of 3,600,000 labels the right end
            // 21:00:00, and a position of 600,000 labels the thumb 20:10:00.
            if (trueState.equals("Review")) {
                mCurrentPositionTime.setText(mStartDateTime2);
                String[] split5 = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss").split(" ");
                if (split5.length > 1) {
                    mDurationTime.setText(split5[1]);
                }
                long l = startTimeShiyi + position;
                tvSeekTime2.setText(TimeUtils.setTime2(l));

            }
            if (trueState.equals("dianbo")) {
                mCurrentPositionTime.setText("00:00:00");
            }
        }
    }

    /**
     * Current player position in ms, narrowed to int. The player must not be null.
     */
    public int getPositionInfo() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    /**
     * Maps trueState to the tracker state: "Live" gives "svpl" inside the time-shift window and
     * "lvpl" at the live edge, "dianbo" gives "lvpl", "Review" gives "bvpl", and any other value
     * gives "".
     */
    private String getPlayState(String playState) {
        String state = "";
        if (playState.equals("Live")) {
            state = !isLiveBackSeek?"svpl":"lvpl";
        } else if (playState.equals("dianbo")) {
            state = "lvpl";
        } else if (playState.equals("Review")) {
            state = "bvpl";
        }
        return state;
    }

    /**
     * Formats milliseconds as HH:mm:ss in GMT so the value reads as a duration, not a local clock
     * time. For example, 5,025,000 gives "01:23:45". Values of 24 hours or more wrap, because only
     * the time of day is printed.
     */
    private String getPlayTime(int msec) {
        Date date = new Date(msec);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String time = sdf.format(date);
        return time;
    }

    public void fireUserEvent(final long playtime, final String columnInfoId, final long expenseTime){
        // Returns early when playtime is zero, the id is empty, or expenseTime is not positive.
        if(playtime==0 || columnInfoId == null || columnInfoId.isEmpty() || expenseTime<=0)
            return;
        // Runs on a fixed pool of three threads, since the SDK call must stay off the main thread.
        // The result is only logged.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                final HashMap<String, String> result = new HashMap<>();
                final YbkSDK bklSDK = new YbkSDK();
                // The address comes from the "BKL" preferences with "0x" prepended. The id must
                // parse as an int, and the time is capped at 300: 450 is sent as 300 and 120 as
                // 120.
                final Map sdkResult = bklSDK.fireUserEvent(
                        "0x" + getSharedPreferences("BKL", MODE_PRIVATE).getString("address",""),
                        3,
                        "0x0000000000000000000000000000000000000000",
                        Integer.parseInt(columnInfoId),
                        (int) expenseTime > 300 ? 300 : (int) expenseTime);
                Log.d("bkl", "fireUserEvent: "+expenseTime+","+columnInfoId);
                Log.d("bkl", "fireUserEvent: "+sdkResult);
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }


    /**
     * Time-shift position ticker. The first tick comes 12 s after subscribing, then one every
     * second on the main thread.
     */
    private Disposable getTimeShiftDisposable() {
       return Observable.interval(12, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long s) {
                        LogUtil.w("------------------zzzzzzzzz");

                        // While playing and not paused, the offset grows by 1000 per tick. The
                        // test allows one step past 7,200,000, so it can reach 7,201,000.
                        if(mMediaPlayer != null&&!isPause&&mMediaPlayer.isPlaying()){
                                if (mTempPosition <= 7200000) {
                                    mTempPosition = mTempPosition + 1000;
                                    if(timeSeekBottomPanel.getVisibility()==View.VISIBLE){
                                        timeSeekBar.setProgress((int)mTempPosition);
                                        tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition+backSpTime));
                                        tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition+backSpTime));

                                    }
                                }

                            }else{
                            // While paused or stopped, only the labels are redrawn from the
                            // unchanged offset.
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition+backSpTime));
                            tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition+backSpTime));
                        }

                    }
                });
    }




    /**
     * True from playSeek until message 1009. While it is true, switchPanel(1) refuses to pause and
     * message 1003 does not copy the player position into mTempPosition.
     */
    private  boolean isSeekLoading=false;


    /**
     * Called when prepareAsync finishes. The player starts unless isPause is set.
     */
    @Override
    public void onPrepared(OTVPlayer otvPlayer) {
        Log.e("bbbbbb_播放器开始播放",""+System.currentTimeMillis());
        // Marks the stream as prepared and restarts the play timer.
        isPlaying = true;
        startTimePlay = System.currentTimeMillis();
        if (isPause)
            otvPlayer.pause();
        else {
            otvPlayer.start();

            // A "Live" stream that reports a positive duration becomes "dianbo" for this activity,
            // so later key handling treats it as on-demand.
            if (trueState.equals("Live"))
                trueState = mMediaPlayer.getDuration() > 0 ? "dianbo" : "Live";

            Log.e("aaaaaa",trueState);
            // Draws the review bar at the starting position.
            refreshSeekBar(mMediaPlayer.getCurrentPosition());

            if (isNormalPlay && !isShiYi)
                TrackerLoader.loadingTime(System.currentTimeMillis() - trackerPlayTime, "点击播放时长");



            // The first Review start records the time that sendTrack(5) later reports.
            if (trueState.equals("Review") && trackReviewStartTime == 0)
                trackReviewStartTime = System.currentTimeMillis();

            // Any other state reports a pending review time with sendTrack(5). sendTrack does
            // nothing when none is recorded.
            if (!trueState.equals("Review"))
                sendTrack(5);

            // The first start inside time-shift records the time that sendTrack(4) reports on the
            // return to live.
            if (isShiYi && trackSeekTimeShiftStartTime == 0)
                trackSeekTimeShiftStartTime = System.currentTimeMillis();

        }

    }

    /**
     * Runs every delayed step on the main thread. 1001 commits a review seek and 1005 a time-shift
     * seek. 1003 is the one-second progress tick, 1002 the normal-mode reset, 1007 and 1008 hide
     * panels, 1009 clears seek loading, 3005 clears the drag flag, 3000 polls login, 3006 creates
     * an order, and 2001 starts ScreenService. Returning false also lets the Handler run its own
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Only logs.
            case 72:
                LogUtil.w(" mSeekBar.setProgress(1000);------");
                break;
            // Commits a review or on-demand seek.
            case 1001:
                LogUtil.w("isSeek------"+isSeek);
                if(mMediaPlayer!=null){
                    // The seek is made only while the player is playing. Its completion restarts
                    // the player and reschedules the progress tick and the seek-loading clear for
                    // one second later.
                    if(mMediaPlayer.isPlaying()){
                        Log.e("11110", "getPositionInfo: "+mTempPosition+","+getPositionInfo()+","+mMediaPlayer.getDuration() );
                        mMediaPlayer.seekTo(mTempPosition);
                        Log.e("11111", "getPositionInfo: "+mTempPosition+","+getPositionInfo()+","+mMediaPlayer.getDuration());
                        // The listener is set after seekTo. The completion callback is expected to
                        // arrive later.
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer mp) {
                                isSeekTimePlaying = true;
                                mp.start();
                                Log.e("11112", "getPositionInfo: "+mTempPosition+","+getPositionInfo()+","+mMediaPlayer.getDuration());
                                mHandler.removeMessages(1003);
                                mHandler.sendEmptyMessageDelayed(1003, 1000);
                                mHandler.removeMessages(1009);
                                mHandler.sendEmptyMessageDelayed(1009, 1000);
                            }
                        });
                    }
                }else if (mMediaPlayer != null) {
                    mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(OTVPlayer mp) {
                            mp.seekTo(mTempPosition);
                            mHandler.removeMessages(1003);
                            mHandler.sendEmptyMessageDelayed(1003, 1000);
                        }
                    });
                }
                // The next step run reads the player position again. The normal-mode reset follows
                // 4 s later, and the drag flag clears after 2 s.
                isFirstSeek = true;
                mHandler.removeMessages(1002);
                mHandler.sendEmptyMessageDelayed(1002, 4000);
                mHandler.sendEmptyMessageDelayed(3005, 2 * 1000);
                break;
            // Progress tick. While the player plays unpaused, Review shows clock times from the
            // program start and on-demand shows durations. Neither overwrites mTempPosition during
            // a seek. The tick reposts itself every second for as long as a player exists.
            case 1003:
                LogUtil.w("PLAYBACK_UPDATE-------000");
                if (mMediaPlayer != null) {
                    LogUtil.w("PLAYBACK_UPDATE-------00000"+mMediaPlayer.isPlaying()+"---"+isPause);
                    if (mMediaPlayer.isPlaying() && !isPause) {
                        LogUtil.w("PLAYBACK_UPDATE-------111");
                        // Review: the thumb label is the program start plus the position, and
                        // mTempPosition follows the player so the next step starts from there.
                        if (trueState.equals("Review")) {
                            mCurrentPositionTime.setText(mStartDateTime2);
                            long timeShiftTime = startTimeShiyi + mMediaPlayer.getCurrentPosition();
                            LogUtil.w("PLAYBACK_UPDATE-------2222");
                            if (!isSeekLoading) {
                                LogUtil.w("PLAYBACK_UPDATE-------3333");
                                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                tvSeekTime2.setText(TimeUtils.setTime2(timeShiftTime));
                                mTempPosition = getPositionInfo();
                            }
                        }
                        // On-demand: the thumb label is the elapsed time from getPlayTime.
                        if (trueState.equals("dianbo")) {
                            mCurrentPositionTime.setText("00:00:00");
                            if (!isSeekLoading) {
                                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                tvSeekTime2.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                                mTempPosition = getPositionInfo();
                            }
                        }
                    }


                    // Reposted every second even when nothing was drawn. switchPanel cases 0 and 1
                    // and onDestroy stop it.
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 1000);
                }

                break;
            // Normal-mode reset, posted about 4 s after a seek commit.
            case 1002:
                switchPanel(0);
                break;
            // Commits a time-shift seek. The pending offset chooses the live stream, the window
            // start, or an offset inside the window.
            case 1005:
                LogUtil.w("SEEK_TIME_END-------11111");
                if (mMediaPlayer != null) {
                    // After the new stream seeks, it plays or stays paused according to isPause,
                    // and the progress tick restarts after 1.5 s.
                    mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(OTVPlayer mp) {
                            if (!isPause)
                                mp.start();
                            else
                                mp.pause();
                            mHandler.removeMessages(1003);
                            mHandler.sendEmptyMessageDelayed(1003, 1500);
                        }
                    });
                    LogUtil.w("isSeek-------"+isSeek+"---------"+mMediaPlayer.isPlaying());
                    // A step started with the panel hidden (isSeek false) switches no stream. When
                    // playing, it only schedules the panel hide 5 s later.
                    if (!isSeek) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                            mHandler.sendEmptyMessageDelayed(1007, 5 * 1000);
                        break;
                    } else {
                        // 1007 is cancelled because the panels are hidden right here.
                        mHandler.removeMessages(1007);
                        mPauseImage.setVisibility(View.GONE);
                        // 7200000 ms: the two-hour time-shift window
                        if (mTempPosition < 7200000) {
                            isLiveBackSeek = false;
                        } else {
                            isLiveBackSeek = true;
                        }
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        LogUtil.w(timeShiftStartPosition+"SEEK_TIME_END-------222222"+timeShiftPosition);
                        // Reached when the offset is at the live edge, 7,200,000 or more. The live
                        // url is played, a type "2" entry with a cp_channel_id goes through
                        // hnDataLoder first, and the time-shift viewing time is reported.
                        if(timeShiftStartPosition+mTempPosition >= timeShiftPosition){
                            LogUtil.w("SEEK_TIME_END-------222222");
                            if (!isPause) {
                                LogUtil.w("SEEK_TIME_END-------isPause"+isPause);
                                // Requests the normal url with the stored program times, in the
                                // same way doShiyi does.
                                loader.freeFollow(channelId, "1",
                                        TimeUtils.resetTimeStyle(shortStartTime),
                                        TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<FreeFollowBean>() {
                                            @Override
                                            public void onDataLoaded(FreeFollowBean data, String msg) {
                                                if (data != null && data.data != null && data.data.size() > 0) {
                                                    String url = "";
                                                    // Same choice as in getFollowUrl:
                                                    // hnDataLoder.playUrl supplies url and session when
                                                    // the entry allows it, and the reply's own url is
                                                    // used otherwise.
                                                    if (data.data.get(0).type != null && data.data.get(0).type.equals("2")
                                                            && data.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                                        hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String key, String msgs) {
                                                                String url = "";
                                                                // For example, "True S1 U1" plays "U1" with session
                                                                // "S1".
                                                                if (key != null && key.contains("True")) {
                                                                    String[] sessionKey = key.split(" ");
                                                                    key= sessionKey[sessionKey.length-1];
                                                                    sessionId = sessionKey[1];
                                                                    playVideo(key, videoId, videoName, programName);
                                                                    isShiYi = false;
                                                                    sendTrack(4);
                                                                    isPlayFirst =true;
                                                                } else {
                                                                    // If playUrl fails, the decrypted url from the
                                                                    // freeFollow reply is played with session "0".
                                                                    if (SignalSourceKeeper.getSignalSource() != 1) {
                                                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                                            url = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                                        }
                                                                    } else {

                                                                        if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                                            url = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                                        }
                                                                    }
                                                                    sessionId = "0";
                                                                    playVideo(url, videoId, videoName, programName);
                                                                    isShiYi = false;
                                                                    sendTrack(4);
                                                                    isPlayFirst =true;
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        if (SignalSourceKeeper.getSignalSource() != 1) {
                                                            if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                                url = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                            }
                                                        } else {

                                                            if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                                url = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                            }
                                                        }
                                                        sessionId = "0";
                                                        playVideo(url, videoId, videoName, programName);
                                                        isShiYi = false;
                                                        sendTrack(4);
                                                        isPlayFirst =true;
                                                    }
                                                }
                                            }
                                        });

                                // Authorization re-check. Only a reply without data shows the
                                // toast.
                                loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), trueState, "0", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                                        if (data.data != null) {
                                            int code = data.data.code;
                                        } else
                                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                    }
                                });
                            }
                            LogUtil.w("SEEK_TIME_END-------22isPause"+isPause);
                            // Live again: the ticker stops and the offset returns to 0.
                            disposeComposite(timeShiftDisposable);
                            mTempPosition = 0;
                        }else if(mTempPosition + timeShiftStartPosition <= timeShiftStartPosition){
                            // Offset at zero or below: plays the time-shift stream from the start
                            // of the window. The date is two hours before the corrected clock, and
                            // the time is backSpTime + timeShiftStartPosition.
                            LogUtil.w("SEEK_TIME_END-------3333333");
                         if (!isPause) {
                            // For example, backSpTime 66,605,000 with a window start of 0 passes
                            // 66,605,000 (18:30:05 as a time of day) to formatTime.
                            loader.freeFollow(channelId, "3",
                                    TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - 7200000L) + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition),
                                    TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<FreeFollowBean>() {
                                        @Override
                                        public void onDataLoaded(FreeFollowBean data, String msg) {
                                            String url = "";
                                            sessionId = "0";
                                            if (data != null && data.data != null && data.data.size() > 0) {
                                                if (SignalSourceKeeper.getSignalSource() != 1) {
                                                    if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                        url = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                    }
                                                } else {

                                                    if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                        url = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                    }
                                                }
                                                playVideo(url, videoId, videoName, programName);
                                                isShiYi = true;
                                                isPlayFirst =true;
                                            }
                                        }
                                    });

                            loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), trueState, "0", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                @Override
                                public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                                    if (data.data != null) {
                                        int code = data.data.code;
                                    } else
                                        ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                }
                            });
                         }
                            // The ticker restarts on a new composite even while paused. It only
                            // advances the offset while the player plays.
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        }else{
                            // Offset inside the window: the date is taken from the corrected clock
                            // minus the distance to the live edge, and the time from backSpTime +
                            // offset.
                            LogUtil.w("SEEK_TIME_END-------4444444");
                            if (!isPause) {
                                // For example, offset 5,400,000 and backSpTime 66,605,000 give a
                                // date from 1,800,000 ms ago and the time 72,005,000 ms, 20:00:05
                                // as a time of day.
                                loader.freeFollow(channelId, "3",
                                        TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - (7200000 - mTempPosition)) + "T" + TimeUtils.formatTime(backSpTime + mTempPosition),
                                        TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<FreeFollowBean>() {
                                            @Override
                                            public void onDataLoaded(FreeFollowBean data, String msg) {
                                                String url = "";
                                                sessionId = "0";
                                                if (data != null && data.data != null && data.data.size() > 0) {
                                                    if (SignalSourceKeeper.getSignalSource() != 1) {
                                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                            url = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                        }
                                                    } else {

                                                        if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                            url = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                        }
                                                    }
                                                    playVideo(url, videoId, videoName, programName);
                                                    isShiYi = true;
                                                    isPlayFirst =true;
                                                }
                                            }
                                        });

                                loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), trueState, "0", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                                        if (data.data != null) {
                                            int code = data.data.code;
                                        } else
                                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                    }
                                });
                            }
                            // Same ticker restart as above.
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        }
                    }
                }
                // The normal-mode reset follows 4 s later unless paused, and the drag flag clears
                // after 2 s.
                if (!isPause) {
                    mHandler.removeMessages(1002);
                    mHandler.sendEmptyMessageDelayed(1002, 4000);
                }
                // Posted on every 1005 message, including the hidden-panel steps that break out
                // earlier.
                mHandler.sendEmptyMessageDelayed(3005, 2 * 1000);
                break;
            // Hides the seek view and both bottom panels.
            case 1007:
                Log.e("SEEK_TIME5_END", "handleMessage: ");
                mSeekView.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                break;
            // One login poll. getOpenId posts the next one while the login is still pending.
            case 3000:
                getOpenId();
                break;

            case 3006:
                // Creates the order debounced by chargeCreate and remembers its product for the
                // Enter reorder.
                ChargeCreateHandleBean chargeCreateHandleBean = (ChargeCreateHandleBean) msg.obj;
                chargeCreateSub(chargeCreateHandleBean.getId(), chargeCreateHandleBean.getChannel());
                expireId = chargeCreateHandleBean.getId();
                break;

            // Ends the drag state two seconds after a commit.
            case 3005:
                isSeekDrag = false;
                break;

            // Ends seek loading so progress ticks and pause work again, and places the play circle
            // after the last known label x.
            case 1009:
                Log.e("aaaaaaaaaaaaaaaa0", "handleMessage: " + isSeekLoading);
                isSeekLoading = false;
                Log.e("aaaaaaaaaaaaaaaa", "handleMessage: " + isSeekLoading);
                if(playingX > 0)
                llPlayingCircle2.setX(playingX+(x21/3));
                LogUtil.w("changeUrl222---------------" + playingX+(x21/3) );
                break;

            // Hides the seek view and the time-shift label 10 s after the last review step.
            case 1008:
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
                break;

            // Starts ScreenService with the same extras as onCreate.
            case 2001:
                Intent floatWindowIntent = new Intent(mContext, ScreenService.class);
                floatWindowIntent.putExtra("type",1);
                floatWindowIntent.putExtra("time",0);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(floatWindowIntent);
                }else {
                    startService(floatWindowIntent);
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing
        // here.
        return false;
    }


    /**
     * Ends the tracker event, then moves to the next program after three seconds through asc. asc
     * shows a toast instead when the schedule has no later program.
     */
    @Override
    public void onCompletion(OTVPlayer otvPlayer) {
        if (mMediaPlayer != null) {
            mMediaPlayer.endEvent(mEventId);
        }
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        asc();
                    }
                });
    }

    /**
     * Reports a playback error and returns true so the player treats it as handled. Both what and
     * extra equal to 9999 stay silent, and what = -38 skips the toast but is still logged.
     */
    @Override
    public boolean onError(OTVPlayer otvPlayer, int what, int extra, String what_msg) {

        // Treats the stream as settled, like onPrepared does.
        isPlaying = true;
        if (what != -38) { // -38 不提示错误
            if (what != 9999 || extra != 9999) {
                ToastUtils.shortShow("播放错误");
            }
        }
        if (what != 9999 || extra != 9999) {
            TrackerLoader.appInterface("player-error-0", "0", what_msg);
        }
        // The IP request and log upload run on a three-thread pool, away from the main thread.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                //获取IP
                if (isAsyncGetIp) {
                    try {
                        IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", mHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //日志上传
                if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                    // The upload happens only when UploadKeeper holds non-empty ak and sk values.
                    // The log line carries the open id, MAC, IP, failing channel, url and message.
                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                    App.getInstance().asyncUploadLog(source_ip, "player-error-0 openid = " + AcKeeper.getOpenId(App.getInstance()) + ",mac = " + MacKeeper.getMac() + ",ip = " + IpUtil.GetNetIp() + ",channelid=" + onErrorChannelId + ",url=" + onErrorUrl + ",msg = " + what_msg, false);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
        // true tells the player the error was handled.
        return true;
    }

    /**
     * Code 701 shows the stored channel name and clears isPlayFirst. Code 702 only logs the play
     * state. Other codes are ignored. Returning false leaves them to the player.
     */
    @Override
    public boolean onInfo(OTVPlayer otvPlayer, int what, int extra) {
        switch (what) {
            case 701: {
                channelName.setText(videoName == null ? "" : videoName);
                if (isPlayFirst) {
                    isPlayFirst = false;
                }
                break;
            }
            case 3:
                break;
            case 702: {
                if (otvPlayer != null) {
                    Log.e("OTVPlayeronInfo", "onInfo: " + otvPlayer.isPlaying());
                }
                break;
            }
        }
        return false;
    }

    /**
     * 停止循环
     */
    private void disposeComposite(CompositeDisposable disp) {
        // Dispose first and then clear. Afterwards the composite disposes anything added to it, so
        // callers that restart a timer assign a new CompositeDisposable before adding.
        if (disp != null) {
            disp.dispose();
            disp.clear();
        }
    }

    /**
     * 显示UI
     */
    private void callMenu() {
        // Fills and shows the menu. The seek view hides, the category row scrolls to the current
        // category, and the clock label updates. Focus goes to the schedule row, or to the
        // category row when the schedule is empty. The twelve-second auto-hide restarts.
        mSeekView.setVisibility(View.GONE);

        // The adapters get the current lists each time, so flag changes made elsewhere show up.
        sxkOneAdapter.setData(sxkClassify);
        sxkOneAdapter.notifyDataSetChanged();
        recyclerSxkOne.scrollToPosition(oneFocusePos);
        tvCurrentTime.setText("当前时间：" + TimeUtils.getNowSpTime2());
        // With programs, focus and scroll go to fourFocusePos, which must be within sxkProgrames.
        if (sxkProgrames.size() > 0) {
            sxkFourAdapter.setData(sxkProgrames);
            sxkFourAdapter.notifyDataSetChanged();
            recyclerSxkFour.requestFocus();
            Log.e("111", "callMenu:" + "fourFocusePos= " + fourFocusePos);
            recyclerSxkFour.scrollToPosition(fourFocusePos);
            llSxkNoProgram.setVisibility(View.GONE);
            recyclerSxkFour.setVisibility(View.VISIBLE);
        } else {
            // Empty schedule: the no-program view shows and focus stays on the categories.
            llSxkNoProgram.setVisibility(View.VISIBLE);
            recyclerSxkFour.setVisibility(View.GONE);
            recyclerSxkOne.requestFocus();
        }
        rlSxk.setVisibility(View.VISIBLE);

        // Restarts auto-hide on a new composite, since one disposed by the timer itself would
        // dispose the new subscription.
        if (programDisposable != null) {
            programDisposable.clear();
            programDisposable = new CompositeDisposable();
        }
        programDisposable.add(getProgramDisposable());
    }

    private Disposable getProgramDisposable() {
        // Menu auto-hide. The first tick, 12 s after subscribing, hides the menu and the guide and
        // disposes the composite, so later ticks never run. Key presses restart the timer by
        // subscribing again.
        return Observable.interval(12, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Disposing here stops the interval after its first tick.
                        disposeComposite(programDisposable);
                        rlSxk.setVisibility(View.GONE);
                        rlSxkGuide.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops every timer before releasing the player, so no callback touches a released player.
        disposeComposite(shikanDisposable);
        disposeComposite(programDisposable);
        disposeComposite(orderDisposable);
        disposeComposite(buyProductExpireDisposable);
        disposeComposite(loginExpireDisposable);
        disposeComposite(timeShiftDisposable);
        // Ends the tracker event before releasing the player, as the other release paths do.
        if (mMediaPlayer != null) {
            mMediaPlayer.endEvent(mEventId);
            MediaPlayerFactory3.release();
            mMediaPlayer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3006);
            mHandler.removeMessages(1001);
            mHandler.removeMessages(1002);
            mHandler.removeMessages(1003);
            // The calls above only name specific codes. removeCallbacksAndMessages(null) clears
            // everything left, including 1005, 1007 and 3005.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 下一个节目
     */
    public void asc() {
        // Steps to the next program from playIndex, or to index 0 right after a category change. A
        // program that has not started, or the end of the list, shows a toast and moves the index
        // back. fourFocusePos always follows the result. Nothing happens without a network, and an
        // empty schedule only shows a toast.
        if (sxkProgrames.size() > 0) {
            if (SystemUtils.isNetworkConnected()) {
                // Starts from the last confirmed program, not the last requested one.
                shortPlayIndex = playIndex;
                if (isRefreshProgrameList) {
                    shortPlayIndex = 0;
                } else {
                    shortPlayIndex++;
                }
                Log.e("1111", "asc: " + shortPlayIndex + "," + sxkProgrames.size());
                if (shortPlayIndex < sxkProgrames.size()) {
                    // For example, with three programs, playIndex 1 and index 2 stamped "advance",
                    // the toast shows and shortPlayIndex returns to 1.
                    if ("advance".equals(sxkProgrames.get(shortPlayIndex).stamp)) {
                        ToastUtils.shortShow("该节目未开始");
                        if (isRefreshProgrameList) {
                            shortPlayIndex = 0;
                        } else {
                            shortPlayIndex--;
                        }
                    } else {
                        for (int i = 0; i < sxkProgrames.size(); i++) {
                            sxkProgrames.get(i).isFocuseCheck = false;
                        }
                        sxkProgrames.get(shortPlayIndex).isFocuseCheck = true;
                        setVideoUrl(sxkProgrames.get(shortPlayIndex).channel_id, sxkProgrames.get(shortPlayIndex).name, sxkProgrames.get(shortPlayIndex).program_name, sxkProgrames.get(shortPlayIndex).stamp, sxkProgrames.get(shortPlayIndex).start_date_time, sxkProgrames.get(shortPlayIndex).end_date_time);
                    }
                } else {
                    // For example, playIndex 2 with three programs reaches 3, which goes back to 2
                    // with the last-program toast.
                    shortPlayIndex--;
                    ToastUtils.shortShow("已是当前最后一个节目");
                }
                // The focus follows the requested index even before authorization answers.
                fourFocusePos = shortPlayIndex;
                Log.e("111", "asc: " + "fourFocusePos = " + fourFocusePos);
            }
        } else {
            ToastUtils.shortShow("当前无节目");
        }
    }

    /**
     * 上一个节目
     */
    public void desc() {
        // Mirrors asc, stepping backwards. After a category change it also goes to index 0.
        if (sxkProgrames.size() > 0) {
            if (SystemUtils.isNetworkConnected()) {
                // The first-program toast shows when stepping below 0, and the index goes back to
                // 0.
                shortPlayIndex = playIndex;
                if (isRefreshProgrameList) {
                    shortPlayIndex = 0;
                } else {
                    shortPlayIndex--;
                }
                Log.e("1111", "desc: " + shortPlayIndex + "," + sxkProgrames.size());
                // A "not started" program at the new index also moves the index back by one.
                if (shortPlayIndex >= 0) {
                    if ("advance".equals(sxkProgrames.get(shortPlayIndex).stamp)) {
                        ToastUtils.shortShow("该节目未开始");
                        if (isRefreshProgrameList) {
                            shortPlayIndex = 0;
                        } else {
                            shortPlayIndex++;
                        }
                    } else {
                        for (int i = 0; i < sxkProgrames.size(); i++) {
                            sxkProgrames.get(i).isFocuseCheck = false;
                        }
                        sxkProgrames.get(shortPlayIndex).isFocuseCheck = true;
                        setVideoUrl(sxkProgrames.get(shortPlayIndex).channel_id, sxkProgrames.get(shortPlayIndex).name, sxkProgrames.get(shortPlayIndex).program_name, sxkProgrames.get(shortPlayIndex).stamp, sxkProgrames.get(shortPlayIndex).start_date_time, sxkProgrames.get(shortPlayIndex).end_date_time);
                    }
                } else {
                    // For example, playIndex 0 gives -1, which goes back to 0 with the toast.
                    shortPlayIndex++;
                    ToastUtils.shortShow("已是当前第一个节目");
                }
                fourFocusePos = shortPlayIndex;
                Log.e("111", "asc: " + "fourFocusePos = " + fourFocusePos);
            }
        } else {
            ToastUtils.shortShow("当前无节目");
        }

    }

    /**
     * 获取节目列表
     */
    private void getProgrameList(String channelId) {
        // The category callback passes the category name as channelId. searchPrograms looks the
        // schedule up by that name.
        Log.e("1111111", "getProgrameList: " + sxkClassify.get(oneFocusePos).name);
        loader.searchPrograms(channelId, new AsyncDataLoadListener<SearchProgramesBean>() {
            @Override
            public void onDataLoaded(SearchProgramesBean data, String response) {
                Log.e("1111", "onDataLoaded: " + sxkClassify.get(oneFocusePos).name + ",," + data.serachValue);
                // Uses a reply only when its search value matches the category focused now.
                // Replies for categories the focus has already left are dropped, so a late reply
                // cannot replace the shown schedule.
                if (sxkClassify.get(oneFocusePos).name.equals(data.serachValue)) {
                    if (data != null && data.data != null && data.data.Schedule != null && data.data.Schedule.size() > 0) {
                        sxkProgrames.clear();
                        sxkProgrames.addAll(data.data.Schedule);
                        if (sxkProgrames != null && sxkProgrames.size() > 0) {
                            sxkFourAdapter.setData(sxkProgrames);
                            sxkFourAdapter.notifyDataSetChanged();
                            llSxkNoProgram.setVisibility(View.GONE);
                            recyclerSxkFour.setVisibility(View.VISIBLE);
                            fourFocusePos = 0;
                            recyclerSxkFour.scrollToPosition(fourFocusePos);
                        } else {
                            sxkProgrames.clear();
                            llSxkNoProgram.setVisibility(View.VISIBLE);
                            recyclerSxkFour.setVisibility(View.GONE);
                            fourFocusePos = 0;
                        }
                    } else {
                        sxkProgrames.clear();
                        llSxkNoProgram.setVisibility(View.VISIBLE);
                        recyclerSxkFour.setVisibility(View.GONE);
                        fourFocusePos = 0;
                    }
                    // The next asc or desc starts at index 0 of the new list.
                    isRefreshProgrameList = true;
                }
            }
        });
    }

    /**
     * 全屏登录
     */
    private void showLoginFull() {
        // Shows the login overlay and hides the menu and the product overlay. It stops the
        // exchange countdown and both order timers, resets the exchange field, and requests a
        // login QR that is polled every 3 s and expires after 60 s.
        rlSxk.setVisibility(View.GONE);
        // Loads the overlay's background image. If the reply has no image, the current background
        // stays.
        loader.getAdvertisementsTv("-1", "12", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean adBean, String response) {
                if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0 && adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0 && adBean.data.get(0).adList.get(0).image != null) {
                    // Glide is not called after the activity has finished or been destroyed.
                    if (!isDestroy(SxkActivity.this)) {
                        Glide.with(mContext).load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                rlActivityWechatLogin.setBackgroundDrawable(drawable);
                            }
                        });
                    }
                }
            }
        });
        // The login overlay shows at once. The QR appears when macLogin answers.
        rlActivityWechatLogin.setVisibility(View.VISIBLE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        // An exchange countdown still running would otherwise reload the program over the login
        // overlay when it ends.
        if (timeCount != null) {
            timeCount.cancel();
        }
        disposeComposite(orderDisposable);
        disposeComposite(buyProductExpireDisposable);
        // Returns the exchange field to its unfocused look with empty text.
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        disposeComposite(loginExpireDisposable);
        // A failed or empty reply leaves the expiry panel hidden and starts no polling.
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> request, String response) {
                // The expiry panel is hidden as soon as any reply arrives.
                llCodeExpire.setVisibility(View.GONE);
                if (request != null && request.data != null && !request.data.isEmpty()) {
                    // The QR bitmap size comes from the x400 and y400 dimension resources.
                    final Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeImage.setImageBitmap(bitmap);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                    }
                    // Login polling: message 3000 calls getOpenId three seconds later. Any pending
                    // poll is removed first so only one chain runs.
                    mHandler.sendEmptyMessageDelayed(3000, 3000);//发送轮询
                    // The 60 s expiry restarts on a new composite for each QR.
                    disposeComposite(loginExpireDisposable);
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable());
                }
            }
        });
    }

    private Disposable getLoginExpireDisposable() {
        // Login QR expiry: after 60 s the expiry panel shows, polling stops, and the composite is
        // disposed, so it fires once per QR.
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Enter on this panel calls showLoginFull for a new code.
                        llCodeExpire.setVisibility(View.VISIBLE);
                        mHandler.removeMessages(3000);
                        disposeComposite(loginExpireDisposable);
                    }
                });
    }

    private Disposable getBuyProductExpireDisposable() {
        // Payment QR expiry: after 180 s the expiry panel shows (only if the product overlay is
        // still visible) and payment polling stops.
        return Observable.interval(3 * 60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireFullScreen.setVisibility(View.VISIBLE);
                        }
                        // Disposing both composites ends the timer after this one tick and stops
                        // order polling.
                        disposeComposite(orderDisposable);
                        disposeComposite(buyProductExpireDisposable);
                    }
                });
    }


    /**
     * Opens the product overlay. It loads a background, sizes the pay-way row and fills it 50 ms
     * later, then lists the products for the first pay way and installs the pay-way callback.
     * payConfigs must not be empty, because get(0) is read.
     */
    private void setProductFullScreen(List<AllProductBeanNew.PayConfigBean> payConfigs, final List<ProductBean> products, String addTime) {
        rlSxk.setVisibility(View.GONE);

        // Background image for the product overlay. If the reply has no image, the current
        // background stays.
        loader.getAdvertisementsTv("-1", "18", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean bean, String message) {
                if (bean != null && bean.statusCode != null && bean.data != null
                        && bean.data.size() > 0 && bean.data.get(0).adList != null
                        && bean.data.get(0).adList.size() > 0 && bean.data.get(0).adList.get(0).image != null) {
                    if (!isDestroy(SxkActivity.this)) {
                        Glide.with(mContext)
                                .load(bean.data.get(0).adList.get(0).image)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        rlIncludeBuyProduct.setBackgroundDrawable(resource);
                                    }
                                });
                    }

                }
            }
        });

        // Clears the pay-way row unless the grid is computing its layout.
        if (!gvPayWay.isComputingLayout()) {
            payWayFullScreenAdapter.setNewData(null);
            payWayFullScreenAdapter.notifyDataSetChanged();
        }
        tvTitle.setText("扫码解锁" + shortVideoName);

        // The exchange-code field is reset to empty each time the overlay opens.
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        etExchange.setFocusable(true);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gvPayWay.getLayoutParams();
        // The row is 320 pixels per pay way. For example, three configs give 960.
        params.width = payConfigs.size() * 320;
        gvPayWay.setLayoutParams(params);

        // The data is set 50 ms later, once the width change above has been applied.
        if (!gvPayWay.isComputingLayout()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payWayFullScreenAdapter.setNewData(payConfigs);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
            }, 50);
        }


        // Products for the first pay way: cycle products are kept only when that pay way's iscycle
        // is "1".
        refreshProductFullScreen(products, "1".equals(payConfigs.get(0).iscycle), payConfigs.get(0).channel);


        // Choosing a pay way moves the checked mark, redraws the row and refilters the products
        // for its cycle flag.
        payWayFullScreenAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String channelid, boolean isYearPay, int position) {

                for (int j = 0; j < payConfigs.size(); j++) {
                    payConfigs.get(j).checked = false;
                }
                payConfigs.get(position).checked = true;


                if (!gvPayWay.isComputingLayout()) {
                    payWayFullScreenAdapter.setNewData(payConfigs);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
                refreshProductFullScreen(products, isYearPay, payWayFullScreenAdapter.getPayWayFocuseChannel());
            }
        });
    }


    /**
     * Lists the products allowed for a pay way and creates the first order. Without cycle support,
     * products with iscycle "1" are removed. The adapter is filled 50 ms later. An empty input
     * leaves the list and callback unchanged.
     */
    private void refreshProductFullScreen(final List<ProductBean> products, boolean yearvip, String channel) {
        final List<ProductBean> list = new ArrayList<>();

        if (products.size() > 0) {
            list.addAll(products);
            // The loop steps back after each removal so the next item is not skipped. For example,
            // [A cycle, B cycle, C] removes A at index 0, then B at index 0 again, and leaves [C].
            if (!yearvip) {
                // without a cycle pay way, cycle products are not offered
                for (int i = 0; i < list.size(); i++) {
                    if ("1".equals(list.get(i).iscycle)) {
                        list.remove(i);
                        i--;
                    }
                }
            }

            // If every product was filtered out, no list update and no order are made.
            if (list.size() > 0) {

                // Delayed by 50 ms, like the pay-way row. The order uses chargeCreate's debounce.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productsize = list.size();
                        productAdapter.setNewData(list);
                        //生成订单
                        chargeCreate(products.get(0).id, 0, channel);
                    }
                }, 50);


            }
            // Focusing a product orders it with the focused pay way's channel. The exchange hint
            // color returns to its unfocused look.
            productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
                @Override
                public void refresh(String productid, String name) {
                    etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                    chargeCreate(productid, 0, payWayFullScreenAdapter.getPayWayFocuseChannel());
                }
            });


        }
    }

    /**
     * Debounces orders: each call removes the pending 3006 message and posts a new one 500 ms
     * later. For example, three product focus changes within half a second create one order, for
     * the last product. skipAuto is stored in the bean, but message 3006 reads only the id and the
     * channel.
     */
    public void chargeCreate(String productid, int skipAuto, String channel) {
        mHandler.removeMessages(3006);
        ChargeCreateHandleBean bean = new ChargeCreateHandleBean();
        bean.setId(productid);
        bean.setType(skipAuto);
        bean.setChannel(channel);
        Message msg = mHandler.obtainMessage(3006, bean);
        mHandler.sendMessageDelayed(msg, 500);
    }


    /**
     * One login poll. When the user has logged in, it caches the user and VIP data and then either
     * restarts the app flow for a new channel id or closes the overlay and plays. If the QR was
     * replaced, it draws the new one. Otherwise it polls again in 3 s while the activity is alive.
     */
    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(final UserBean userBean, String message) {
                // islogin "0" means the login was completed. Polling and the expiry timer stop at
                // once.
                if (userBean != null && userBean.data != null && userBean.data.islogin != null && userBean.data.islogin.equals("0")) {
                    mHandler.removeMessages(3000);
                    disposeComposite(loginExpireDisposable);
                    SharedPreferencesUtils.setParam(SxkActivity.this, "is_login", "0");

                    // The VIP lookup runs only with an open id. A reply missing either flag shows
                    // the timeout toast instead of caching the user.
                    if (userBean.data.user.open_id != null) {
                        loader.getVipInfo(userBean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                            @Override
                            public void onDataLoaded(VipInfoBean vipInfoBean, String message) {

                                if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                    if (userBean != null && userBean.data != null && userBean.data.user != null) {

                                        //缓存用户信息
                                        AcKeeper.setUserInfo(App.getInstance(),
                                                userBean.data.user.id,
                                                userBean.data.user.nick_name,
                                                userBean.data.user.avatar == null ? " " : userBean.data.user.avatar,
                                                userBean.data.user.tele_phone,
                                                userBean.data.user.open_id,
                                                vipInfoBean.data.isVip,
                                                vipInfoBean.data.isFree);
                                        // Posts event 173 on EventBus after the user is cached.
                                        EventBus.getDefault().post(new MessageEvent(173));

                                    } else {

                                        ToastUtils.shortShow("登录超时，请重新登录");
                                    }
                                } else {

                                    ToastUtils.shortShow("登录超时，请重新登录");
                                }
                            }
                        });
                    }

                    // The success mark shows while the next steps run.
                    ivLoginSuccess.setVisibility(View.VISIBLE);

                    // When ChannelIdKeeper reports a changed channel id, the app re-authenticates
                    // and restarts from MainActivity. Otherwise this screen carries on.
                    if (ChannelIdKeeper.changeChannelId(userBean.data.user.channelId == null ? "0" : userBean.data.user.channelId)) {

                        loader.appAuth(false, MacKeeper.getMac(), "" + System.currentTimeMillis(), new AsyncDataLoadListener<AppAuthBean>() {
                            @Override
                            public void onDataLoaded(AppAuthBean bean, String message) {
                                Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long along) throws Exception {
                                                // With a token, the new channel id and tokens are
                                                // stored, the cached logo and recommendation data
                                                // are cleared, and MainActivity starts 1 s later in
                                                // a new task that replaces the old one. A reply
                                                // without a token relaunches the app.
                                                if (bean != null && bean.data != null && bean.data.token != null) {

                                                    ChannelIdKeeper.setShortChannelId(bean.data.channelId);
                                                    TokenKeeper.setToken(bean.data.token, bean.data.refreshToken);

                                                    MainLogoKeeper.clear();
                                                    MainLogoNewKeeper.clear();
                                                    MainRecommendKeeper.clear();
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent mIntent = new Intent(mContext, MainActivity.class);
                                                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(mIntent);
                                                        }
                                                    }, 1000);


                                                } else {
                                                    ApkUtil.relaunchApp();
                                                }
                                            }
                                        });
                            }
                        });
                    } else {
                        // Same channel: after 2 s the login overlay closes and the starting
                        // program is chosen again from the sxk_schedule_id extra. It plays unless
                        // it has not started, and the menu opens.
                        Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                rlActivityWechatLogin.setVisibility(View.GONE);
                                if (sxkProgrames != null && sxkProgrames.size() > 0) {
                                    if (getIntent().getStringExtra("sxk_schedule_id") != null && !getIntent().getStringExtra("sxk_schedule_id").isEmpty()) {
                                        for (int i = 0; i < sxkProgrames.size(); i++) {
                                            if (getIntent().getStringExtra("sxk_schedule_id").equals(sxkProgrames.get(i).id)) {
                                                shortPlayIndex = i;
                                                fourFocusePos = i;
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < sxkProgrames.size(); i++) {
                                            sxkProgrames.get(i).isFocuseCheck = false;
                                        }
                                        sxkProgrames.get(fourFocusePos).isFocuseCheck = true;
                                    }

                                    // The same "advance" rule as at startup: a program that has
                                    // not started is only focused.
                                    if (!"advance".equals(sxkProgrames.get(shortPlayIndex).stamp)) {
                                        setVideoUrl(sxkProgrames.get(shortPlayIndex).channel_id,
                                                sxkProgrames.get(shortPlayIndex).name,
                                                sxkProgrames.get(shortPlayIndex).program_name,
                                                sxkProgrames.get(shortPlayIndex).stamp,
                                                sxkProgrames.get(shortPlayIndex).start_date_time,
                                                sxkProgrames.get(shortPlayIndex).end_date_time);
                                    }
                                }

                                callMenu();
                                // The guide shows the first time only.
                                if (SxkSettingKeeper.getIsFirst()) {
                                    rlSxkGuide.setVisibility(View.VISIBLE);
                                    SxkSettingKeeper.setIsFirst(false);
                                }
                            }
                        });

                    }
                } else if (userBean != null && userBean.data != null && userBean.data.islogin != null && userBean.data.islogin.equals("2")) {
                    // islogin "2": the QR was replaced. A new one is drawn, and polling and the 60
                    // s expiry restart.
                    ToastUtils.shortShow("二维码已更新，请重新扫码！");
                    loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest<String> baseGRRequest, String message) {
                            if (baseGRRequest != null && baseGRRequest.data != null && !baseGRRequest.data.isEmpty()) {
                                Bitmap qrCode = EncodingUtils.create2DCode(baseGRRequest.data,
                                        getResources().getDimensionPixelOffset(R.dimen.x400),
                                        getResources().getDimensionPixelOffset(R.dimen.y400));
                                codeImage.setImageBitmap(qrCode);
                                mHandler.sendEmptyMessageDelayed(3000, 3000);
                                disposeComposite(loginExpireDisposable);
                                loginExpireDisposable = new CompositeDisposable();
                                loginExpireDisposable.add(getLoginExpireDisposable());
                            }
                        }
                    });

                } else if (!isDestroy(SxkActivity.this)) {
                    // Any other reply keeps polling every 3 s until the activity is finishing or
                    // destroyed.
                    mHandler.sendEmptyMessageDelayed(3000, 3000);
                }
            }
        });
    }


    /**
     * Creates an order for a product with the chosen pay channel and shows its payment QR. Payment
     * status is polled every five seconds, and the QR expires after three minutes. An empty
     * channel returns without a request. On a paid status the order is reported, and the program
     * plays again after two seconds.
     */
    public void chargeCreateSub(String subId, String activityId) {

        if (activityId.equals("") || activityId.isEmpty()) {
            return;
        }

        String openId = AcKeeper.getOpenId(App.getInstance());
        // The order carries the open id and VIP flag cached in AcKeeper.
        loader.createOrderNew(subId, openId, activityId, AcKeeper.getIsVip(App.getInstance()),
                new AsyncDataLoadListener<CreateOrderBean>() {
                    @Override
                    public void onDataLoaded(final CreateOrderBean mData, String errMessage) {
                        if (mData != null && mData.data != null) {
                            llBuyProductCodeExpireFullScreen.setVisibility(View.GONE);
                            // The order payload in data is a JSON string parsed into PayOrderBean.
                            // Without a codeUrl, no QR or polling starts.
                            final PayOrderBean payOrderBean = new Gson().fromJson(mData.data, PayOrderBean.class);
                            if (payOrderBean != null && payOrderBean.codeUrl != null) {
                                if (!payOrderBean.codeUrl.isEmpty()) {
                                    // QR size from the x400 and y400 dimension resources, the same
                                    // as the login QR.
                                    int w = getResources().getDimensionPixelOffset(R.dimen.x400);
                                    int h = getResources().getDimensionPixelOffset(R.dimen.y400);
                                    Bitmap bitmapCodeUrl = EncodingUtils.create2DCode(payOrderBean.codeUrl, w, h);
                                    rlBuyCode.setVisibility(View.VISIBLE);
                                    ivBuyCode.setImageBitmap(bitmapCodeUrl);

                                    // Old polling and expiry timers stop before the new ones
                                    // start, so only the latest order is polled.
                                    disposeComposite(orderDisposable);
                                    disposeComposite(buyProductExpireDisposable);
                                    orderDisposable = new CompositeDisposable();
                                    // poll the payment status every 5 seconds
                                    orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                            subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    // Status 2 counts as paid. Other statuses leave
                                                    // polling running until the expiry timer stops it.
                                                    loader.orderQuery(payOrderBean.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                                        @Override
                                                        public void onDataLoaded(OrderQueryBean.Data mData, String errMessage) {
                                                            if (mData != null && mData.status == 2) {
                                                                Order order = mData.userorder;
                                                                if (null != order) {
                                                                    int orderTimes = 0;
                                                                    // Order length in days for the report: unit 1 counts
                                                                    // months of 30 days and unit 2 counts days. For
                                                                    // example, unit 1 with month_number 3 gives 90, and
                                                                    // any other unit gives 0.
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
                                                                // Payment confirmed: both timers stop and the QR
                                                                // gives way to the success mark.
                                                                disposeComposite(orderDisposable);
                                                                disposeComposite(buyProductExpireDisposable);
                                                                rlBuyCode.setVisibility(View.GONE);
                                                                ivBuySuccess.setVisibility(View.VISIBLE);
                                                                // After 2 s the overlay closes, the exchange field
                                                                // resets, and setVideoUrl authorizes the stored
                                                                // program again.
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        rlIncludeBuyProduct.setVisibility(View.GONE);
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
                                    // The three-minute expiry starts with each new QR.
                                    buyProductExpireDisposable = new CompositeDisposable();
                                    buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                                }
                            }
                        } else {
                            // With no order data, a toast asks the user to switch channels, and
                            // the failure is reported with the loader's message.
                            ToastUtils.shortShow("付费二维码获取失败，请切换频道重试");
                            TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请切换频道重试" + "+" + errMessage);
                        }
                    }
                });
    }


    public static boolean isDestroy(Activity activity) {
        // On API 17 and later isDestroyed is also checked. Before that only finishing counts.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Click handler for the setting icon, the renewal tip and the exchange confirm button.
     */
    @OnClick({R.id.tvRenewTip, R.id.tvSureExchange, R.id.ivSetting})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Toggles the token that getFollowUrl reads for time-shift urls, updates the icon and
            // restarts the menu auto-hide.
            case R.id.ivSetting:
                if (SxkSettingKeeper.getToken()) {
                    SxkSettingKeeper.setToken(false);
                    ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_unchecked_unfocuse));
                } else {
                    SxkSettingKeeper.setToken(true);
                    ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_checked_unfocuse));
                }
                if (null != programDisposable) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                }
                programDisposable.add(getProgramDisposable());
                break;
            // Opens the renewal details and moves focus into its scroll view. Back closes it
            // again.
            case R.id.tvRenewTip:
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                break;
            case R.id.tvSureExchange:
                // Submits only when ClickUtils.isFastClick() returns true, and only with a
                // non-empty code.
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

    /**
     * Focus styling for the setting icon, the renewal tip and the exchange field pair. The field
     * and confirm button act as one control: it looks active while either has focus, and its text
     * is cleared when both lose it.
     */
    @OnFocusChange({R.id.tvRenewTip, R.id.ivSetting, R.id.etExchange, R.id.tvSureExchange})
    public void onFocusChange(View view) {
        switch (view.getId()) {
            case R.id.ivSetting:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSetting.getLayoutParams();

                // Only bgFocuse depends on focus. The icon follows the token in both branches.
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
            // The confirm button stays visible while either it or the field has focus.
            case R.id.tvSureExchange:
                rlExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() || etExchange.hasFocus() ? R.color.white : R.color.color_805B5E6B));
                etExchange.setHintTextColor(ContextCompat.getColor(mContext, view.hasFocus() || etExchange.hasFocus() ? R.color.color_333333 : R.color.white_41));
                etExchange.setHint(view.hasFocus() || etExchange.hasFocus() ? "输入兑换码" : "兑换码兑换");
                // Clearing when both lose focus drops any half-typed code.
                if (!view.hasFocus() && !etExchange.hasFocus())
                    etExchange.getText().clear();
                tvSureExchange.setBackgroundDrawable(ContextCompat.getDrawable(mContext, view.hasFocus() ? R.drawable.bg_tv_sure_exchange_focus : R.drawable.bg_tv_sure_exchange_normal));
                tvSureExchange.setVisibility(view.hasFocus() || etExchange.hasFocus() ? View.VISIBLE : View.GONE);
                break;
            // Same rules as the confirm button, seen from the field.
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
        // Redeems the typed exchange code for a logged-in user. A reply with statusCode and msg
        // hides the field and shows the result. Data "1" counts as success with a 3 s countdown,
        // and anything else as failure with 5 s. Logged-out users get no request.
        final String ticketCode = etExchange.getText().toString();
        if (AcKeeper.isLogin(this)) {
            AcKeeper.getUserId(App.getInstance());
            loader.createTicketOrder(ticketCode, new AsyncDataLoadListener<TicketOrderBean>() {
                @Override
                public void onDataLoaded(TicketOrderBean tickerOrder, String errMessage) {
                    // Replies missing statusCode or msg change nothing on screen.
                    if (null != tickerOrder && null != tickerOrder.statusCode && null != tickerOrder.msg) {
                        etExchange.setVisibility(View.GONE);
                        tvExchange.setVisibility(View.VISIBLE);
                        if ("1".equals(tickerOrder.data)) {
                            tvExchange.setText("兑换成功");
                            isSuccess = true;
                            // Each attempt creates a new countdown.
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
     * Returning to the screen authorizes and plays the stored program again, but only after a url
     * has been resolved once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // setVideoUrl opens the purchase path again when the program is still not authorized.
        if (!mVideoUrl.equals("")) {
            setVideoUrl(channelId, shortVideoName, shortProgramName, trueState, shortStartTime, shortEndTime);
        }
    }

    /**
     * Reports how long a view lasted, as LVPLPlayActivity.sendTrack does: 4 time-shift, 5 review,
     * 9 play page. Each start time is cleared once reported.
     */
    private void sendTrack(int status) {
        // Statuses other than 4, 5 and 9 do nothing.
        if (status == 4 && trackSeekTimeShiftStartTime != 0) {
            TrackerLoader.userPageAction("观看时移", System.currentTimeMillis() - trackSeekTimeShiftStartTime);
            trackSeekTimeShiftStartTime = 0;
        } else if (status == 5 && trackReviewStartTime != 0) {
            TrackerLoader.userPageAction("观看回看", System.currentTimeMillis() - trackReviewStartTime);
            trackReviewStartTime = 0;
        } else if (status == 9 && trackPlayStartTime != 0) {
            TrackerLoader.appPageRecord("page7-1", trackPlayStartTime, System.currentTimeMillis());
            trackPlayStartTime = 0;
        }
    }


    /**
     * Countdown shown after an exchange attempt. It is an inner class so it can reach the
     * activity's views and state.
     */
    class TimeCount extends CountDownTimer {

        /**
         * For example, new TimeCount(5000, 1000) ticks about once a second for five seconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the overlay is still open, the input field comes back empty and focused.
            if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                etExchange.setVisibility(View.VISIBLE);
                etExchange.getText().clear();
                etExchange.requestFocus();
                tvExchange.setVisibility(View.GONE);
            }
            // On success the keyboard hides, the overlay closes, and the program is authorized and
            // played again.
            if (isSuccess) {
                AppKeyBoardMgr.hideInputMethod(SxkActivity.this);
                rlIncludeBuyProduct.setVisibility(View.GONE);
                setVideoUrl(channelId, shortVideoName, shortProgramName, trueState, shortStartTime, shortEndTime);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds left. For example, 4,600 ms gives "4", shown as the failure text with
            // [4].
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


    /**
     * Buffering progress and video size changes are ignored.
     */
    @Override
    public void onBufferingUpdate(OTVPlayer player, int percent) {

    }

    @Override
    public void onVideoSizeChanged(OTVPlayer player, int width, int height) {

    }


    /**
     * The surface callbacks do nothing. playVideoSub binds the holder to the player with
     * setDisplay on each play.
     */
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
