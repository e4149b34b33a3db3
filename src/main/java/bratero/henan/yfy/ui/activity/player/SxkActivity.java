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

/**
 * Full-screen player screen. It handles its own surface, Handler messages and every OTVPlayer
 * callback, so all player events come back to this one object.
 */
public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private Context mContext;

    /**
     * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000. This is the span of the
     * time-shift seek bar.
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
    private PayWayAdapter payWayFullScreenAdapter;

    private HNDataLoder hnDataLoder;
    private CompositeDisposable buyProductExpireDisposable;
    private ProductAdapter productAdapter;
    private CompositeDisposable loginExpireDisposable;

    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.tvSKRight)
    TextView tvSKRight;
    @BindView(R.id.rlSKEnd)
    RelativeLayout rlSKEnd;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    private SurfaceHolder mHolder;
    private OTVMediaPlayer3 mMediaPlayer;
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
    @BindView(R.id.rlSxk)
    RelativeLayout rlSxk;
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

    private int x21;
    private int x86;
    private int x150;
    private int x169;
    private int x269;

    private float playingX;
    private boolean isSeekLoading;
    private String mStartDateTime;
    private String mStartDateTime2;
    private long startTimePlay;
    private long startTimeShiyi;
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    private long trackerPlayTime;

    private int doReset = 0;

    private TimeCount timeCount;

    private boolean isSKing = false;
    private boolean isSKEnd = false;

    private String trueState = "Live";


    /**
     * State codes are told apart only by value, so each one must stay distinct. The numbers do not
     * follow the grouping: plain seek uses 3/4, long-press seek 7/8, time-shift 5/6 and long-press
     * time-shift 9/10.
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
     * These constants are milliseconds. 2000 and 4000 are 2 s and 4 s delays, 10000 is 10 s and
     * 30000 is 30 s.
     */
    private static final int STATE_DELAYED_TIME_1 = 2000;
    private static final int STATE_DELAYED_TIME_4 = 4000;
    private static final int STATE_SEEK_MESC = 10000;
    private static final int STATE_SEEK_MESC_LONG = 30000;

    private int mTempPosition = 0;
    private boolean isFirstSeek = true;
    private boolean isSeek = true;
    private boolean isSeektime = true;
    private boolean isLiveBackSeek = true;
    private String nowDate = "";
    private String backDate = "";

    private boolean isPause = false;

    private long exitTime = 0;//按键两次才能退出

    private boolean isSeekTimePlaying = true;
    private boolean isFristSeek = true;

    private boolean isSeekDrag = false;
    private long backSpTime = 0;

    private boolean iaPlayingVideo = true;
    private boolean canGetTimeShiftProgram = true;

    private boolean isShiYi = false;

    //原来的url地址
    private String originalUrl = "";
    private String originalUrl2 = "";

    private String videoId = "";
    private String videoName = "";
    private String channelId = "";
    private String channelType = "Live";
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
     * Created when the field is initialised, which happens on the UI thread. Its messages
     * therefore reach handleMessage on the main looper.
     */
    private Handler mHandler = new Handler(this);

    private String lastPlayingId = "";

    private int mEventId = 0;

    private String onErrorChannelId = "";
    private String onErrorUrl = "";//用于重试
    private boolean isPlaying = false;
    //判断是多长时间缓冲完成的
    private long startTime = 0;

    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();

    private boolean isPlayFirst = true;
    public boolean isAsyncGetIp = false;//是否异步获取IP
    public String source_ip = "";//ip返回的数据

    private boolean isNormalPlay = false;
    private long trackSeekTimeShiftStartTime = 0;//开始时间用于统计时移使用
    private long trackReviewStartTime = 0;//开始时间用于统计回看使用

    private List<SearchColumnsBean.Data> sxkClassify = new ArrayList<>();
    private List<SearchProgramesBean.Data> sxkProgrames = new ArrayList<>();

    private SxkOneAdapter sxkOneAdapter;//上面一排adapter
    private SxkFourAdapter sxkFourAdapter;//下面四个adapter

    private int oneFocusePos = 0;
    private int fourFocusePos = 0;

    private int playIndex = 0;
    private int shortPlayIndex = 0;
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private long daytime = 24 * 60 * 60 * 1000L;
    private boolean isFirstAuthFail = false;//第一次获取鉴权失败
    private CompositeDisposable programDisposable = new CompositeDisposable();
    private CompositeDisposable shikanDisposable = new CompositeDisposable();
    private boolean isRefreshProgrameList = false;

    private boolean getClassifyListFinished = false;
    private boolean isSuccess = true;

    private String shortStartTime = "";
    private String shortEndTime = "";
    private String shortVideoName = "";
    private String shortProgramName = "";
    private DataLoader loader;
    private CompositeDisposable orderDisposable = new CompositeDisposable();

    private int productsize = 0;

    private String expireId = "";

    private long longTime = 0;
    /**
     * Holds "0" until a real session id is assigned.
     */
    private String sessionId = "0";

    //创建方法
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        setContentView(R.layout.activity_sxk);
        ButterKnife.bind(this);

        mContext = this;

        // Playback can only draw once the surface exists, so this activity listens for
        // surfaceCreated and surfaceDestroyed on the holder.
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);
        //设置保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // hnDataLoder is built only when hnUrl is non-empty. Otherwise it stays null, so every use
        // of it must allow for null.
        loader = new DataLoader();
        if (!App.getInstance().hnUrl.equals("")) {
            hnDataLoder = new HNDataLoder(App.getInstance().hnUrl);
        }

        // Dimension resources are read once as whole pixels for the current density and reused in
        // later layout work.
        x21 = getResources().getDimensionPixelSize(R.dimen.x21);
        x86 = getResources().getDimensionPixelSize(R.dimen.x86);
        x150 = getResources().getDimensionPixelSize(R.dimen.x150);
        x169 = getResources().getDimensionPixelSize(R.dimen.x169);
        x269 = getResources().getDimensionPixelSize(R.dimen.x269);
        // The screen service is started 1500 ms after creation. From Android 8.0 (API 26) a
        // background start must go through startForegroundService, and the service then has to
        // call startForeground within a few seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, ScreenService.class);
                intent.putExtra("type", 1);
                intent.putExtra("time", 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }, 1500);

        // The guide is shown at most once, and only to a logged-in user. The flag is cleared at
        // the moment it is shown, so the guide will not come back even if it is left without being
        // dismissed.
        if(AcKeeper.isLogin(mContext)&&SxkSettingKeeper.getIsFirst()){
            rlSxkGuide.setVisibility(View.VISIBLE);
            SxkSettingKeeper.setIsFirst(false);
        }


        // The seek overlay is laid out against the display width in pixels, so SeekBarControl gets
        // that width here.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mSeekBarControl = new SeekBarControl(this, dm.widthPixels, mAddCircleLinearLayout, mAddTimeLinearLayout, mAddProgramNameLinearLayout);
        timeSeekBar.setProgress(twoHours);
        timeSeekBar.setMax(twoHours);
        // Views are bound and the seek bar control exists by this point, so initView and
        // initSeekBar can use them.
        initView();
        initSeekBar();
    }
}
