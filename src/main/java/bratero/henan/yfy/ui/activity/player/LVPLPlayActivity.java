package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.gcssloop.widget.RCRelativeLayout;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.receiver.HomeReceiver;
import bratero.henan.yfy.ui.adapter.ChannelProgramReviewAdapter;
import bratero.henan.yfy.ui.adapter.DateReviewAdapterNew;
import bratero.henan.yfy.ui.adapter.LiveOneAdapter;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.ui.adapter.OrderListAdapterNew;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapterHalf;
import bratero.henan.yfy.ui.adapter.ProductAdapterVip;
import bratero.henan.yfy.ui.adapter.ProgramReviewAdapterNew;
import bratero.henan.yfy.util.NetSpeedTimer;
import bratero.henan.yfy.util.SeekBarControl;
import bratero.henan.yfy.view.WheelView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own listener for every player event (prepared, buffering, info, size change,
 * completion, error), for the surface lifecycle and for handler messages, so all of these
 * callbacks share the fields below.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {
    //全屏播放界面
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    /**
     * ButterKnife fills these fields only when bind is called on this activity, and they are null
     * until then. They must stay non-private. The declared type must match the view in the layout,
     * or the cast fails at bind time.
     */
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.play_one)
    RelativeLayout mPlayOne;
    @BindView(R.id.play_two)
    RelativeLayout mPlayTwo;
    @BindView(R.id.play_three)
    RelativeLayout mPlayThree;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.ll_seek_time)
    LinearLayout mSeekTimeLinearLayout;
    @BindView(R.id.ll_playing_circle)
    LinearLayout mPlayingCircleLinearLayout;
    @BindView(R.id.record_time)
    TextView mRecordTimeView;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.playerRv)
    WheelView playerRv;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.watch_record_container)
    RelativeLayout mWatchRecordContainer;
    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;
    @BindView(R.id.iv_add_program)
    ImageView ivAddProgram;
    @BindView(R.id.iv_gif_activity)
    GifImageView mGifImageView;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.iv_no_activity)
    ImageView iv_no_activity;
    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;
    @BindView(R.id.ll_seek_time2)
    LinearLayout llSeekTime2;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv2_activity)
    ImageView iv2Activity;
    @BindView(R.id.tv_activity)
    TextView mActivityText;
    /**
     * The declared LinearLayout type, not the rl prefix of the id, decides what the layout must
     * hold here.
     */
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.ll_activity)
    LinearLayout mActivityLinearLayout;
    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;
    /**
     * The layout must put a LinearLayout at rl_add_program, matching the declared type.
     */
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.tv_add_program)
    TextView mAddProgramText;
    @BindView(R.id.ll_add_program_name)
    LinearLayout mAddProgramNameLinearLayout;
    @BindView(R.id.ll_add_time)
    LinearLayout mAddTimeLinearLayout;
    @BindView(R.id.ll_add_circle)
    LinearLayout mAddCircleLinearLayout;
    @BindView(R.id.tv_look_back)
    TextView mLookBackText;
    @BindView(R.id.codeImageHalf)
    ImageView codeImageHalf;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.llBuyProductCodeExpireHalfLive)
    LinearLayout llBuyProductCodeExpireHalfLive;
    @BindView(R.id.llBuyProductCodeExpireHalfReview)
    LinearLayout llBuyProductCodeExpireHalfReview;
    @BindView(R.id.rlBuyCodeHalfLive)
    RelativeLayout rlBuyCodeHalfLive;
    @BindView(R.id.rlBuyCodeHalfReview)
    RelativeLayout rlBuyCodeHalfReview;
    @BindView(R.id.rlExchangeHalfLive)
    RelativeLayout rlExchangeHalfLive;
    @BindView(R.id.ivBuyCodeHalfLive)
    ImageView ivBuyCodeHalfLive;
    @BindView(R.id.ivBuySuccessHalfLive)
    ImageView ivBuySuccessHalfLive;
    @BindView(R.id.ivLoginSuccessHalf)
    ImageView ivLoginSuccessHalf;
    @BindView(R.id.gvPayWayHalfLive)
    HorizontalGridView gvPayWayHalfLive;
    @BindView(R.id.ivBuyCodeHalfReview)
    ImageView ivBuyCodeHalfReview;
    @BindView(R.id.ivBuySuccessHalfReview)
    ImageView ivBuySuccessHalfReview;
    @BindView(R.id.ivLoginSuccessHalfReview)
    ImageView ivLoginSuccessHalfReview;
    @BindView(R.id.gvPayWayHalfReview)
    HorizontalGridView gvPayWayHalfReview;
    /**
     * The field name differs from its id, llCodeExpireHalf. Search the layout by id.
     */
    @BindView(R.id.llCodeExpireHalf)
    LinearLayout llCodeExpireHalfLive;
    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;
    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;
    @BindView(R.id.rcHeader)
    RCRelativeLayout rcHeader;
    @BindView(R.id.halfLiveLine)
    View halfLiveLine;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    //购买产品展示页
    @BindView(R.id.imgDot)
    ImageView imgDot;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.codeUserImage)
    ImageView codeUserImage;
    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    @BindView(R.id.rlExchange)
    RelativeLayout rlExchange;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.ivIncludeVipAd)
    ImageView ivIncludeVipAd;
    @BindView(R.id.ivIncludeVipBuyProductSuccess)
    ImageView ivIncludeVipBuyProductSuccess;
    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;
    @BindView(R.id.ivIncludeVipBuyProductCode)
    ImageView ivIncludeVipBuyProductCode;
    @BindView(R.id.gvIncludeVipBuyProductPayWay)
    HorizontalGridView gvIncludeVipBuyProductPayWay;
    @BindView(R.id.llIncludeVipBuyProductCodeExpire)
    LinearLayout llIncludeVipBuyProductCodeExpire;
    /**
     * The layout id for this field is llCodeExpire.
     */
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpireFullScreen;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;
    /**
     * The layout id for this field is gvPayWay.
     */
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWayFullScreen;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.codeImageHalfReview)
    ImageView codeImageHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.ivShiyi)
    ImageView ivShiyi;
    @BindView(R.id.ed_num1)
    EditText edNum1;
    @BindView(R.id.ed_num2)
    EditText edNum2;
    @BindView(R.id.ed_num3)
    EditText edNum3;
    @BindView(R.id.ed_num4)
    EditText edNum4;
    @BindView(R.id.ed_num5)
    EditText edNum5;
    @BindView(R.id.ed_num6)
    EditText edNum6;
    @BindView(R.id.intenert_speed)
    TextView intenertSpeed;
    @BindView(R.id.progressBarLog)
    ProgressBar progressBar;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    //直播菜单
    @BindView(R.id.ivIconLive)
    ImageView ivIconLive;
    @BindView(R.id.ivPlayer)
    ImageView ivPlayer;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.ivIconSetting)
    ImageView ivIconSetting;
    @BindView(R.id.ivIconUser)
    ImageView ivIconUser;
    @BindView(R.id.ivCaidan)
    ImageView ivCaidan;
    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llLiveMore)
    LinearLayout llLiveMore;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.ivIsFavorite)
    ImageView ivIsFavorite;
    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    @BindView(R.id.llLive)
    LinearLayout llLive;
    //设置菜单
    @BindView(R.id.btnSetting)
    LinearLayout btnSetting;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.ivOrder)
    ImageView ivOrder;
    @BindView(R.id.ivFavorite)
    ImageView ivFavorite;
    @BindView(R.id.ivFeedBack)
    ImageView ivFeedBack;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.loginOutSure)
    TextView loginOutSure;
    @BindView(R.id.loginOutCancel)
    TextView loginOutCancel;
    @BindView(R.id.ivUserLoginSuccess)
    ImageView ivUserLoginSuccess;
    //个人
    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    /**
     * The layout id for this field is llCodeUserExpire.
     */
    @BindView(R.id.llCodeUserExpire)
    LinearLayout llCodeExpireUser;
    @BindView(R.id.imgVip)
    ImageView imgVip;
    @BindView(R.id.llNoOrder)
    LinearLayout llNoOrder;
    @BindView(R.id.order_container)
    LinearLayout orderContainer;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    //首页
    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.btnContact)
    LinearLayout btnContact;
    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.ivSignal)
    ImageView ivSignal;
    /**
     * Once dispose() has been called, a CompositeDisposable disposes anything added later right
     * away. Use clear() when the same container must keep accepting subscriptions.
     */
    private CompositeDisposable buyProductExpireDisposable;
    private boolean isThree;
    private boolean isShortThree;
    private int oneWidth;
    private int llReviewWidth;
    private static final int STATE_NONE = 0;
    private static final int STATE_PAUSE = 1;
    private static final int STATE_REPLAY = 2;
    /**
     * The state codes take the values 0 to 10 and 72, all distinct, so a switch over them never
     * matches two states. A new code must avoid every value already used.
     */
    private static final int STATE_SEEK = 72;
    /**
     * Right and left come in pairs: 3/4 plain, 7/8 long, 5/6 time variant, 9/10 long time variant.
     * A new direction or length needs a fresh value for each side.
     */
    private static final int STATE_SEEK_RIGHT = 3;
    private static final int STATE_SEEK_LEFT = 4;
    private static final int STATE_SEEK_RIGHT_LONG = 7;
    private static final int STATE_SEEK_LEFT_LONG = 8;
    private static final int STATE_SEEK_TIME_RIGHT = 5;
    private static final int STATE_SEEK_TIME_LEFT = 6;
    private static final int STATE_SEEK_TIME_RIGHT_LONG = 9;
    private static final int STATE_SEEK_TIME_LEFT_LONG = 10;
    /**
     * These four values do not belong to the code numbering above. STATE_SEEK_MESC_LONG is three
     * times STATE_SEEK_MESC, and STATE_DELAYED_TIME_4 is twice STATE_DELAYED_TIME_1.
     */
    private static final int STATE_SEEK_MESC = 10000;
    private static final int STATE_SEEK_MESC_LONG = 30000;
    private static final int STATE_DELAYED_TIME_1 = 2000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private NetSpeedTimer mNetSpeedTimer;
    private OTVMediaPlayer3 mMediaPlayer;
    private SeekBarControl mSeekBarControl;
    private long duration;

    /**
     * Full screen, half-screen live and half-screen review each keep their own pay-way adapter, so
     * a change to one list leaves the other two untouched.
     */
    private PayWayAdapter payWayFullScreenAdapter;//全屏支付方法适配器
    private PayWayAdapter payWayHalfLiveAdapter;//半屏直播支付适配器
    private PayWayAdapter payWayHalfReviewAdapter;//半屏回看支付适配器
    private PayWayAdapter payWayAdapter;
    private ProductAdapter productAdapter;
    private ProductAdapterVip productIncludeVipAdapter;//包含会员产品展示列表
    private ProductAdapterHalf productAdapterHalf;
    /**
     * The surface can be drawn into only between its created and destroyed callbacks, which this
     * activity receives through SurfaceHolder.Callback.
     */
    private SurfaceHolder mHolder;

    private String mStartDateTime, mStartDateTime2;
    private String prevVideoUrl;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so a task that changes views
     * must post that work to the main thread. A cancelled Timer throws IllegalStateException on
     * any further schedule, so rescheduling needs a new instance.
     */
    private Timer mTimerSeek;
    private boolean isSeekLoading;
    private LiveOneAdapter liveOneAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private DateReviewAdapterNew mReviewAdapter;
    private ProgramReviewAdapterNew mReviewAdapter2;
    /**
     * This field is public, so code outside this activity can read or replace the map. Each String
     * key maps to a list of program tips.
     */
    public Map<String, List<LiveBeanNew.ProgramTips>> adChannel;
    private LiveThreeAdapter liveThreeAdapter;
    private float playingX;
    private float playSeekTimeX;
    private OrderListAdapterNew orderListAdapter;

    private HomeReceiver homeReceiver;
    private HNDataLoder hnDataLoder;
    private DataLoader loader;
    private Context mContext;

    /**
     * The dispose-versus-clear rule on buyProductExpireDisposable holds here and for
     * loginExpireDisposable as well.
     */
    private CompositeDisposable programDisposable;
    private CompositeDisposable loginExpireDisposable;

    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    /**
     * 21600000 ms is 6 hours: 6 × 60 × 60 × 1000.
     */
    private static final int twoHours = 21600000;
}
