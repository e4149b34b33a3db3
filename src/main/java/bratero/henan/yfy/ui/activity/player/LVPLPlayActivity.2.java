package bratero.henan.yfy.ui.activity.player;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.bean.UpdateBeanNew;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.receiver.VoiceReceiver;
import bratero.henan.yfy.util.MarqueeTextView;
import bratero.henan.yfy.view.ClickRelativeLayout;
import bratero.henan.yfy.view.TvRecyclerView;
import bratero.henan.yfy.view.WheelView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Player, surface and handler callbacks all arrive at this activity, so it must be the object
 * registered with each of them.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private int x169;
    private int x86;
    private int x40;
    private int x21;
    private int x150;
    private int x269;
    private int x10;

    private int screenWidth;
    /**
     * Starts as an empty list, not null, so it can be iterated before anything is added.
     */
    private List<String> textArrays = new ArrayList<>();

    /**
     * These fields are public, so other classes can read and change them directly.
     */
    public boolean isAsyncGetIp = false;
    public String source_ip = "";
    long baseValue = 1;

    List<Order> orderList = new ArrayList<>();
    int orderIndex = 0;
    int orderCount = 0;

    private List<String> lvnum = new ArrayList<>();
    private String mVideoUrl = "";
    private String mVideoUrl2 = "";

    /**
     * Each kind of background work has its own CompositeDisposable, so clearing one group leaves
     * the others running. clear() leaves a group usable for new work. After dispose(), any
     * Disposable added to that group is disposed at once, so a disposed group cannot be reused.
     */
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable tvShowDisposable = new CompositeDisposable();
    private CompositeDisposable channelTipsDisposable = new CompositeDisposable();
    private CompositeDisposable settingDisposable = new CompositeDisposable();
    private CompositeDisposable logDisposable = new CompositeDisposable();
    private CompositeDisposable blocksVodsTvNewDisposable = new CompositeDisposable();

    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;

    /**
     * This Timer is public and null until assigned. Its tasks run on the Timer's own thread, not
     * the main thread.
     */
    public Timer timer;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlNoReview)
    RelativeLayout rlNoReview;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.rlUpdate)
    ClickRelativeLayout rlUpdate;
    @BindView(R.id.rlGuide)
    ClickRelativeLayout rlGuide;
    @BindView(R.id.rlSequence)
    ClickRelativeLayout rlSequence;
    @BindView(R.id.tvSequence)
    TextView tvSequence;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvChannelId)
    TextView tvChannelId;
    @BindView(R.id.tvNowProgram)
    TextView tvNowProgram;
    @BindView(R.id.tvNextProgram)
    TextView tvNextProgram;
    @BindView(R.id.view_vip)
    View viewVip;
    @BindView(R.id.rlLoginOut)
    RelativeLayout rlLoginOut;

    @BindView(R.id.rlGuideLayout)
    RelativeLayout rlGuideLayout;
    @BindView(R.id.rlUserOrder)
    RelativeLayout rlUserOrder;
    @BindView(R.id.tvMarquee)
    MarqueeTextView tvMarquee;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    @BindView(R.id.tvShiyi)
    TextView tvShiyi;
    @BindView(R.id.tvVipDate)
    TextView tvVipDate;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.tvFavorite)
    TextView tvFavorite;
    @BindView(R.id.tvCaidan)
    TextView tvCaidan;
    @BindView(R.id.tvLive)
    TextView tvLive;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.rlFailed)
    RelativeLayout rlFailed;
    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;
    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;
    @BindView(R.id.tvSureSuccess)
    TextView tvSureSuccess;
    @BindView(R.id.tvSureFailed)
    TextView tvSureFailed;
    @BindView(R.id.tvReviewing1)
    TextView tvReviewing;
    @BindView(R.id.tvTimeShifting1)
    TextView tvTimeShifting;
    @BindView(R.id.view_add_program)
    View viewAddProgram;
    @BindView(R.id.tv_add_programtext)
    TextView tvAddProgramtext;
    @BindView(R.id.tvSubmitCode)
    TextView tvSubmitCode;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.signalRv)
    WheelView signalRv;
    @BindView(R.id.tvCode1)
    TextView tvCode1;
    @BindView(R.id.tvCode2)
    TextView tvCode2;
    @BindView(R.id.tvCode3)
    TextView tvCode3;
    @BindView(R.id.tvCode4)
    TextView tvCode4;
    @BindView(R.id.rlIncludeVipBuyProductBuyCode)
    RelativeLayout rlIncludeVipBuyProductBuyCode;
    @BindView(R.id.rlIncludeVipBuyProductVg)
    RelativeLayout rlIncludeVipBuyProductVg;
    @BindView(R.id.vgIncludeVipBuyProduct)
    TvRecyclerView vgIncludeVipBuyProduct;
    @BindView(R.id.tvIncludeVipBuyProductRule)
    TextView tvIncludeVipBuyProductRule;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;
    @BindView(R.id.tvRenewTipHalfLive)
    TextView tvRenewTipHalfLive;
    @BindView(R.id.tvSureExchangeHalfLive)
    TextView tvSureExchangeHalfLive;
    @BindView(R.id.tvTitleHalfLive)
    TextView tvTitleHalfLive;
    @BindView(R.id.view_activity)
    View viewActivity;
    @BindView(R.id.rlExchangeHalfReview)
    RelativeLayout rlExchangeHalfReview;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;
    @BindView(R.id.tvRenewTipHalfReview)
    TextView tvRenewTipHalfReview;
    @BindView(R.id.tvSureExchangeHalfReview)
    TextView tvSureExchangeHalfReview;
    @BindView(R.id.tvTitleHalfReview)
    TextView tvTitleHalfReview;


    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.tvIncludeVipExchange)
    TextView tvIncludeVipExchange;
    @BindView(R.id.tvIncludeVipSureExchange)
    TextView tvIncludeVipSureExchange;
    @BindView(R.id.tvIncludeVipBuyProductGoExchange)
    TextView tvIncludeVipBuyProductGoExchange;


    @BindView(R.id.viewOne)
    View viewOne;
    @BindView(R.id.viewTwo)
    View viewTwo;
    @BindView(R.id.viewThree)
    View viewThree;
    @BindView(R.id.viewFour)
    View viewFour;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_num4)
    TextView tvNum4;
    @BindView(R.id.tv_num5)
    TextView tvNum5;
    @BindView(R.id.tv_num6)
    TextView tvNum6;
    @BindView(R.id.tv_num7)
    TextView tvNum7;
    @BindView(R.id.tv_num8)
    TextView tvNum8;
    @BindView(R.id.tv_num9)
    TextView tvNum9;
    @BindView(R.id.tv_num0)
    TextView tvNum0;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.title)
    TextView title;

    private int scrollY;

    private String spliceId;
    private VideoUrlBean urlBean;
    /**
     * These reference fields start as null, not empty. Each must be assigned before it is
     * dereferenced.
     */
    public Map<String, List<LiveBeanNew.Program>> schedule;
    private Map<String, FreeFollowBean.FreeFollowData> urlMap;
    private UpdateBeanNew updateBean;
    private VoiceReceiver voiceReceiver;
    private TimeCount timeCount;
    private int totalRow;
    /**
     * The handler is built with this activity as its Callback, so messages are handled by its
     * handleMessage(). The no-Looper constructor binds it to the Looper of the thread that creates
     * the activity.
     */
    private Handler mHandler = new Handler(this);
    /**
     * oneIndex and oneFocusIndex start at 1, while the two and three indexes start at 0. Code that
     * resets them to 0 changes this starting state.
     */
    private int oneIndex = 1;
    private int oneFocusIndex = 1;
    private int twoIndex = 0;
    private int twoFocusIndex = 0;
    private int threeIndex = 0;
    private int threeFocusIndex = 0;
    private int oneIndexRember = 0;
    private int twoIndexRember = 0;
    private int threeIndexRember = 0;
    private int reviewIndex = 0;
    private int reviewTrueIndex = 0;

    /**
     * These timestamps start at 0, not at the current time, until first assigned.
     */
    private long exitTime = 0;
    private long exitShiyiTime = 0;
    private long exitReviewTime=0;

    private long startTimePlay;
    private long startTimeShiyi;
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    private long trackerMenuTime;
    private long trackerPlayTime;

    /**
     * The play state is held as a String, so it is compared by value with equals(), not ==. Both
     * state fields start in "live".
     */
    private String trueState = "live";

    private String playStateTemp = "live";

    private boolean isShiYi = false;
    private long longTime = 0;
    private long stayTime = 0;
    private String nowDate = "";
    private String backDate = "";

    /**
     * Review lists start empty, so size() is 0 and get(0) throws until they are filled.
     */
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<ReviewDateBean>();
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<ReviewItem.ObjBean>();

    /**
     * Starts as the string "1", not empty, so code that reads it before a program is chosen gets a
     * non-empty id.
     */
    private String programId = "1";

    private int reviewProgramIndex = 0;

    private boolean isCompletion = false;
    private int mState = 0;
    private int mTempPosition = 0;
    private boolean isFirstSeek = true;
    private boolean isSeek = true;
    private boolean isSeektime = true;
    private boolean isLiveBackSeek = true;

    /**
     * Starts empty, so index-based reads need a size check before any data arrives.
     */
    private List<LiveBeanNew.Data> dateList = new ArrayList<LiveBeanNew.Data>();
    private String originalUrl = "";
    private String originalUrl2 = "";
    private String videoId = "";
    private String channelId = "";
    private String shortChannelId="";
    private String channelType = "Live";
    private String videoName = "";//节目名称
    private String videoShortName="";
    private boolean isRecomend = false;

    private boolean isPause = false;
    private long backSpTime = 0;

    private boolean isFirst = true;

    private boolean  isFirstRecommend = true;
    private int programIndex = 1;
    private int programShortIndex = 1;
    private int addProgramShortIndex=0;
    private boolean isHome = true;
    /**
     * This is a boxed Boolean. Assigning null to it would throw on the next unboxing, so it starts
     * at false.
     */
    private Boolean is_fullScreen = false;
    private String lastPlayingId = "";
    private long startTime = 0;


    /**
     * Two separate channel lists are held, so filling one leaves the other's contents unchanged.
     */
    private List<LiveBeanNew.Contents>  phychannelList = new ArrayList<LiveBeanNew.Contents>();
    private List<LiveBeanNew.Contents>  refreshPhychannelList = new ArrayList<LiveBeanNew.Contents>();


    private boolean isLiveOneRight = true;
    private boolean isShowReview = true;

    private int mEventId = 0;

    /**
     * These AnimatorSet instances are created once and kept for the life of the activity, not made
     * again for each animation.
     */
    private AnimatorSet set = new AnimatorSet();
    private AnimatorSet set2 = new AnimatorSet();

    private int requestUrl = 0;
    private boolean isSuccess = true;
    private int productsize = 0;
    private boolean  getListFinished = false;
    private boolean isPlayFirst = true;
    private int recordProgram = 0;
    private boolean isStopGetReview = false;

    private int isSign = 0;
    private String sequence = "asc";//默认升序
    private String source = "push-button";
    private String shortSource = "push-button";
    private String channel_title = "";
    private String short_channel_title = "";
    private  String programName = "";

    private boolean isPlaying = false;
    private boolean canRight = true;

    /**
     * The first page requested is 1, not 0. Each page holds mPageSize items, so the first request
     * covers the first 10 items.
     */
    private int mPage = 1;
    private int mPageSize = 10;

    /**
     * This is boxed like is_fullScreen, so it must never be set to null while it is read as a
     * plain boolean.
     */
    private Boolean update = false;
    private int pos = 0;
    private boolean refreshOrder = true;

    private String jumpNumber = "";

    private List<String> signalList = new ArrayList<>();//信号list
    private List<String> playerList = new ArrayList<>();//播放器list
    private List<String> feedBackList = new ArrayList<>();//反馈list

    private int mSeletion = 0;
    private int mSeletion2 = 0;
    private int mSeletion3 = 0;


    private String errorCode = "";

    /**
     * Favorites and added-channel lists start empty, not null.
     */
    private List<LiveBeanNew.Contents> favoritesLists = new ArrayList<>();
    private List<LiveBeanNew.Contents> addLists = new ArrayList<>();

    private boolean oneIsFavorites=false;

    private boolean isAddProgram = false;

    private boolean isPlayFavorite = false;

    private int favoritesProgramIndex = 0;

    private int favoritesProgramIndexShort=0;

    private int doReset = 0;

    private boolean isChangeAddProgram = false;

    private boolean isSeekTimePlaying = true;

    private boolean iaPlayingVideo = true;

    private boolean isFristShowPlayCircle = true;

    private int addProgramIndex=0;

    private boolean isFristSeek = true;

    private long trackActivityStartTime = 0;
    private long trackVipStartTime = 0;
    private long trackVipExchangeStartTime = 0;
    private long trackRenewTipStartTime = 0;
    private long trackSeekTimeShiftStartTime = 0;
    private long trackReviewStartTime = 0;
    private boolean isNormalPlay = false;

    private boolean isSeekDrag = false;

    private boolean isCanChangeChannel = true;

    private boolean isFavoritesLogin = false;

    private String expireId = "";

    private boolean canGetTimeShiftProgram = true;

    /**
     * Starts empty until pay configuration is loaded, so the product lists can be iterated safely
     * beforehand.
     */
    private List<AllProductBeanNew.PayConfigBean> listPayConfigIncludeVipBuyProduct = new ArrayList<>();

    private List<ProductBean> productAllList = new ArrayList<>();

    private boolean isRefreshVipOrderAllList = true;

    private String onErrorChannelId = "";

    private String onErrorUrl = "";

    private long trackPlayStartTime = 0;
    private long trackMenuStartTime = 0;
    private long trackUserCenterStartTime = 0;
    private long trackAddChannelStartTime = 0;
    private long trackContactUsStartTime = 0;

    private long changeTime = 0;

    private int loadingtimes = 0;

    /**
     * These capability flags are strings, not booleans, and start as "0". Compare them by string
     * value.
     */
    private String isCanReview = "0";

    private String isCanTimeShift = "0";

    /**
     * Both session ids start at the same value, "0", so they compare equal until one is replaced.
     */
    private String sessionId = "0";
    private String preSessionId = "0";

    private int reviewProgramIndexing = 0;

    /**
     * Returns true for a null activity as well as one that is finishing or destroyed, so callers
     * can skip view or dialog work on an activity being torn down. It is static and takes any
     * Activity, not only this one.
     */
    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed() exists only from API 17. The SDK_INT check short-circuits first, so older
        // devices never call it and fall back to the null and isFinishing() checks alone.
        if (mActivity== null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
