/*
 * Drives the home screen of a TV app. It builds a vertical RecyclerView whose header holds a
 * live-preview SurfaceView and two promo tiles, fills it from a built-in JSON placeholder, and
 * then refills it from the server's index blocks. Every preview start runs the same chain:
 * programAuthenticationBig, then freeFollow, optionally hnDataLoder.playUrl, and finally
 * playVideo, which reuses one OTVMediaPlayer3 field. Lifecycle methods, the scroll listener, key
 * handling and EventBus messages start and release that player. A one-second timer redraws the
 * clock. After the index loads, startup moves on to a version check, a startup ad and, when asked,
 * an APK download.
 */
package bratero.henan.yfy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.grtech.Grtech;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import com.otvcloud.tracker.Tracker;
import com.otvcloud.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AdListBean;
import bratero.henan.yfy.data.bean.CheckUpdateBean;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.IndexRecommendBean;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.NoticeBean;
import bratero.henan.yfy.data.bean.UpdateBeanNew;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.data.model.RecommendClassifyBean;
import bratero.henan.yfy.data.model.UploadAKSKBean;
import bratero.henan.yfy.receiver.HomeReceiver;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.activity.ChangeModeActivity;
import bratero.henan.yfy.ui.activity.DiagnosticInformationActivity;
import bratero.henan.yfy.ui.activity.OrderAllActivity;
import bratero.henan.yfy.ui.activity.download.ForceUpdateActivityNew;
import bratero.henan.yfy.ui.activity.player.SxkActivity;
import bratero.henan.yfy.ui.activity.user.LoginOutActivityNew;
import bratero.henan.yfy.ui.activity.user.UserActivityNew;
import bratero.henan.yfy.ui.activity.user.WeChatLoginActivity;
import bratero.henan.yfy.ui.adapter.MainVgAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.AdListKeeper;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.DateTimeUtil;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.DownLoadManager;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.IpKeeper;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.JsonUtils;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.ModeKeeper;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TrackFirstKeeper;
import bratero.henan.yfy.util.TypeKeeper;
import bratero.henan.yfy.util.UploadKeeper;
import bratero.henan.yfy.util.VideoKeeper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yfy.ybk.YbkSDK;

/**
 * The activity is itself the SurfaceHolder callback and all four OTVPlayer listeners, so the same
 * instance is registered on the header surface in getHeader and on the player in playVideoSub. The
 * playback state is shared by every authentication callback and by the lifecycle methods:
 * mMediaPlayer, mPlayUrl, sessionId, and the videoId/videoName/channelId trio. Each callback
 * writes that state before calling playVideo, and the last callback to arrive decides what plays.
 */
public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000. getAd multiplies an ad's
     * show_type, read as a count of days, by this value, so show_type "3" becomes 259,200,000 ms.
     * The constant is declared long, so those products are computed in long arithmetic.
     */
    private static final long oneDayTime = 24L * 60 * 60 * 1000;
    private Context mContext;
    @BindView(R.id.vgMain)
    RecyclerView vgMain;
    private MainVgAdapter mainVgAdapter;
    private View bgView;
    private RelativeLayout media_container;
    private ImageView imgContainer;
    private ImageView imgTips;
    private ProgressBar mProgressBar;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mCreateHolder;


    @BindView(R.id.system_time)
    TextView mSystemTime;
    @BindView(R.id.app_name)
    TextView mAppName;
    @BindView(R.id.btnQuite)
    TextView btnQuite;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.icon_img)
    ImageView iconImg;

    /**
     * Main-thread handler with two message kinds. TIMER_TIME is posted every second by the
     * scheduler created in onResume and redraws the clock. 10086 is removed and re-sent one second
     * ahead on every key press in dispatchKeyEvent, so it fires only after a full second without
     * key-downs. It then starts ScreenService with time 0 and type 0, using startForegroundService
     * from API 26 on and startService below that.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_TIME) {
                timeShow();
            } else if (msg.what == 10086) {
                Intent serviceIntent = new Intent(mContext, ScreenService.class);
                serviceIntent.putExtra("time", 0);
                serviceIntent.putExtra("type", 0);
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            }
        }
    };
    /**
     * Created fresh in every onResume and shut down and nulled in every onPause, so the clock only
     * ticks while the page is in the foreground.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private static final int TIMER_TIME = 100;
    /**
     * Last stream address resolved by an authentication chain. Resume, scroll-back and
     * onCompletion replay it when no remembered channel is stored in VideoKeeper. It stays empty
     * until the first chain succeeds, and each replay path checks it with TextUtils.isEmpty before
     * use.
     */
    private String mPlayUrl = "";
    private DataLoader loader;


    /**
     * Written by onKeyDown: true after DPAD_UP and false after DPAD_DOWN. The scroll listener
     * re-enables focus on the two promo tiles only when scrolling settles after an upward move.
     */
    private boolean isUp = false;
    private View viewOne;
    private View viewTwo;
    private RCRelativeLayout rlOne;
    private ImageView ivOne;
    private TextView tvProgramOne;
    private RCRelativeLayout rlTwo;
    private ImageView ivTwo;
    private TextView tvProgramTwo;
    private ImageView ivTagOne;
    private ImageView ivTagTwo;

    /**
     * programId always mirrors channelId. Together with videoId, videoName and channelId it
     * describes whatever the header preview currently targets. Those values are handed to the live
     * player on click and to the mode screen in onViewClicked.
     */
    public String programId;
    public String videoId;
    private String videoName = "";
    private String channelId = "";

    /**
     * First content item of the "live" block, saved by blocksVodsIndexTv. playOriginalTrailor
     * switches the preview to it when a remembered channel fails authentication or playback.
     */
    private RecommendClassifyBean.Contents contentsBean;

    /**
     * Index data for the whole page. It starts as the placeholder parsed in onCreate and is
     * replaced by blocksVodsIndexTv with the server reply or the cached copy. The tile click
     * handlers read roll1Index and roll2Index from it. The per-block recommend callbacks fill its
     * contents by position k.
     */
    private RecommendClassifyBean data0;

    private boolean isFirstPlayVideo = true;//用于区分首次播放视频是由播放器处理，还是由onResume()处理

    private long startTime = 0;
    private int mEventId = 0;
    /**
     * Positions inside data0.data of the blocks whose block_code is "live", "roll3" and "roll2",
     * in that order of fields; -1 means no such block has been seen. roll1Index holds the "roll3"
     * block and roll2Index the "roll2" block.
     */
    private int liveIndex = -1;
    private int roll1Index = -1;
    private int roll2Index = -1;
    /**
     * recommendList is what the adapter shows, sorted by seq. recommendListSp keeps the raw
     * recommend blocks for use when every per-block request fails. recommendListCnxk and
     * recommendListDjdzk collect the items of blocks with type "2" and type "1", so duplicates can
     * be removed from the type "1" block.
     */
    private List<RecommendClassifyBean.Data> recommendList = new ArrayList<>();
    private List<RecommendClassifyBean.Data> recommendListSp = new ArrayList<>();
    private List<RecommendClassifyBean.Contents> recommendListCnxk = new ArrayList<>();
    private List<RecommendClassifyBean.Contents> recommendListDjdzk = new ArrayList<>();
    private List<RecommendClassifyBean.Contents> recommendListDjdzkNew = new ArrayList<>();
    /**
     * Tells which source the preview is using. 1 is the channel remembered in VideoKeeper and 2 is
     * the first item of the live block. 3 means playOriginalTrailor was called before the live
     * block existed, so blocksVodsIndexTv must use the live item even when a remembered channel is
     * stored.
     */
    private int playRemenber = 0;
    private long duration = 0;
    private String programName = "";
    private String source = "my_app";
    /**
     * startTimePlay marks the start of the current preview play; onPause and event 1003 turn it
     * into duration in seconds. trackerStartTime is taken once in onCreate, and the first
     * onPrepared reports the time since then as the home page loading time.
     */
    private boolean isPlaying = false;
    private long startTimePlay;
    private long trackerStartTime;


    /**
     * Index, in the list being processed by getAd, of the entry with ad_type 5. getAd sets it
     * while walking the list, and it stays -1 when no such entry has been seen.
     */
    private int renewIndex = -1;
    private int vipIndex = -1;
    private int playIndex = -1;

    /**
     * Download task currently in progress. It is set in pending and cleared on completion or
     * error. While it reports isUsing, onMessageEvent refuses a second download and shows a toast.
     */
    private BaseDownloadTask baseDownloadTask;

    /**
     * Click target of the startup ad, filled by getAd from the ad that was shown. intent 5 and 6
     * make the confirm key open the order page. intent 7 opens the live player for intentId and
     * intentName. With -1, or any other value, confirm only swallows the key.
     */
    private int intent = -1;
    private String intentId = "";
    private String intentName = "";
    private int clickId = 0;
    private String clickName = "";
    /**
     * trackStartTime is reset in every onResume. sendTrack reports the time spent on the page once
     * and then zeroes it, so several exits before the next resume produce one report.
     */
    private boolean isFirstTracker = true;
    private long trackStartTime = 0;


    @BindView(R.id.rlTip)
    RelativeLayout rlTip;
    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;

    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_seek_progress)
    TextView tvSeekProgress;
    @BindView(R.id.ivDownloadTip)
    ImageView ivDownloadTip;
    @BindView(R.id.rlAd)
    RelativeLayout rlAd;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvUserCenter)
    TextView tvUserCenter;
    @BindView(R.id.rlUserCenter)
    RelativeLayout rlUserCenter;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvShow)
    TextView tvShow;

    @BindView(R.id.ivAd)
    ImageView ivAd;
    @BindView(R.id.tvAd)
    TextView tvAd;
    @BindView(R.id.tvOperationDescription)
    TextView tvOperationDescription;
    @BindView(R.id.tvDiagnosticInformation)
    TextView tvDiagnosticInformation;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.ivSxk)
    ImageView ivSxk;

    private HomeReceiver homeReceiver;

    private boolean mSurfaceViewIsShown = true;//是否看的见SurfaceView

    /**
     * Channel and address passed to the latest setDataSource call. The error log uploaded from
     * onError describes the stream that actually failed, even if channelId has been changed by a
     * later callback.
     */
    private String onErrorChannelId = "";
    private String onErrorUrl = "";

    /**
     * Single player for the header preview. It is null whenever released: on pause, on
     * scroll-away, on back, and on event 1003. playVideoSub creates it through MediaPlayerFactory3
     * when null and otherwise resets the existing instance.
     */
    private OTVMediaPlayer3 mMediaPlayer;

    /**
     * Created only when App.hnUrl is non-empty. Every chain checks it for null before asking it
     * for an address, and otherwise plays the decrypted freeFollow url directly.
     */
    private HNDataLoder hnDataLoder;
    private long pageRecordAdStartTime = 0;
    /**
     * recommendListSize counts the recommend blocks in the latest index reply.
     * indexRecommendFailedTimes counts their per-block requests whose reply was rejected. When the
     * two become equal and nothing has been shown, the raw blocks are displayed instead. Example:
     * 3 recommend blocks whose 3 requests all fail reach 3 == 3 and trigger that fallback.
     */
    private int indexRecommendFailedTimes = 0;
    private int recommendListSize = 0;
    /**
     * Session id sent with the tracker VideoInfo. It is the second space-separated token of a
     * hnDataLoder playUrl reply, or "0" whenever the address came from decrypting a freeFollow
     * url.
     */
    private String sessionId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ooo", "onCreate: ");
        if (savedInstanceState != null) {
            // 移除fragment的保存状态
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
            savedInstanceState.remove("android:fragments");
        }
        setContentView(R.layout.activity_main2);
        mContext = this;
        // ButterKnife.bind must follow setContentView so the @BindView fields exist. mContext has
        // to be set before getHeader and initData, which use it to inflate views and load images.
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Needed for the @Subscribe handler onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // HomeReceiver is registered for ACTION_CLOSE_SYSTEM_DIALOGS, which the system broadcasts
        // when system dialogs should close, for example on the home key. onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeReceiver = new HomeReceiver();
        registerReceiver(homeReceiver, filter);

        trackerStartTime = System.currentTimeMillis();
        // The MAC address is read once and cached in MacKeeper. The account registration below and
        // the error log in onError read the cached value.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }
        // token失效提示
        if (AcKeeper.isLogin(mContext) && getIntent().getBooleanExtra("show_token_failed_toast", false)) {
            ToastUtils.shortShow("网络连接失败，请检查网络后重新打开");
        }
        rlMain.setVisibility(View.VISIBLE);

        // Built-in placeholder with two identical "recommend" blocks of four empty-named items
        // each, so the list has rows to render and focus before the network answers. It contains
        // no live, roll2 or roll3 block, which is why both tiles are set visible by hand below.
        // blocksVodsIndexTv replaces it once the index arrives.
        data0 = JsonUtils.fromJson("{\n" +
                "\t\"msg\": \"success\",\n" +
                "\t\"data\": [{\n" +
                "\t\t\"block_img_path\": null,\n" +
                "\t\t\"caterender_type\": 0,\n" +
                "\t\t\"block_desc\": null,\n" +
                "\t\t\"create_time\": \"2019-07-09 18:06:16\",\n" +
                "\t\t\"block_seq\": 4,\n" +
                "\t\t\"block_name\": \"\",\n" +
                "\t\t\"page_id\": 9580,\n" +
                "\t\t\"update_time\": null,\n" +
                "\t\t\"big_img_path\": null,\n" +
                "\t\t\"small_img_path\": null,\n" +
                "\t\t\"contents\": [{\n" +
                "\t\t\t\"create_time\": \"2019-12-07 22:19:24\",\n" +
                "\t\t\t\"element_id\": 41,\n" +
                "\t\t\t\"element_type\": \"\",\n" +
                "\t\t\t\"block_id\": 61942,\n" +
                "\t\t\t\"url\": null,\n" +
                "\t\t\t\"element_img\": \"\",\n" +
                "\t\t\t\"block_name\": \"\",\n" +
                "\t\t\t\"sequence\": 3,\n" +
                "\t\t\t\"element_big_img\": null,\n" +
                "\t\t\t\"id\": 165803,\n" +
                "\t\t\t\"sp_code\": \"1\",\n" +
                "\t\t\t\"search_name\": null,\n" +
                "\t\t\t\"versioncode\": null,\n" +
                "\t\t\t\"element_name\": \"\",\n" +
                "\t\t\t\"versionname\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"create_time\": \"2020-01-17 11:00:48\",\n" +
                "\t\t\t\"element_id\": 7010,\n" +
                "\t\t\t\"element_type\": \"\",\n" +
                "\t\t\t\"block_id\": 61942,\n" +
                "\t\t\t\"url\": null,\n" +
                "\t\t\t\"element_img\": \"\",\n" +
                "\t\t\t\"block_name\": \"\",\n" +
                "\t\t\t\"sequence\": 4,\n" +
                "\t\t\t\"element_big_img\": null,\n" +
                "\t\t\t\"id\": 165804,\n" +
                "\t\t\t\"sp_code\": \"1\",\n" +
                "\t\t\t\"search_name\": null,\n" +
                "\t\t\t\"versioncode\": null,\n" +
                "\t\t\t\"element_name\": \"\",\n" +
                "\t\t\t\"versionname\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"create_time\": \"2019-07-09 18:14:00\",\n" +
                "\t\t\t\"element_id\": 7093,\n" +
                "\t\t\t\"element_type\": \"\",\n" +
                "\t\t\t\"block_id\": 61942,\n" +
                "\t\t\t\"url\": null,\n" +
                "\t\t\t\"element_img\": \"\",\n" +
                "\t\t\t\"block_name\": \"\",\n" +
                "\t\t\t\"sequence\": 5,\n" +
                "\t\t\t\"element_big_img\": null,\n" +
                "\t\t\t\"id\": 165805,\n" +
                "\t\t\t\"sp_code\": \"1\",\n" +
                "\t\t\t\"search_name\": null,\n" +
                "\t\t\t\"versioncode\": null,\n" +
                "\t\t\t\"element_name\": \"\",\n" +
                "\t\t\t\"versionname\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"create_time\": \"2019-11-05 11:33:37\",\n" +
                "\t\t\t\"element_id\": 7008,\n" +
                "\t\t\t\"element_type\": \"\",\n" +
                "\t\t\t\"block_id\": 61942,\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"element_img\": \"\",\n" +
                "\t\t\t\"block_name\": \"\",\n" +
                "\t\t\t\"sequence\": 6,\n" +
                "\t\t\t\"element_big_img\": null,\n" +
                "\t\t\t\"id\": 165806,\n" +
                "\t\t\t\"sp_code\": \"1\",\n" +
                "\t\t\t\"search_name\": null,\n" +
                "\t\t\t\"versioncode\": null,\n" +
                "\t\t\t\"element_name\": \"\",\n" +
                "\t\t\t\"versionname\": \"com.1\"\n" +
                "\t\t}],\n" +
                "\t\t\"isTop\": null,\n" +
                "\t\t\"block_code\": \"recommend\",\n" +
                "\t\t\"id\": 61942,\n" +
                "\t\t\"sp_code\": \"1\",\n" +
                "\t\t\"categoryId\": null,\n" +
                "\t\t\"channelId\": 9013,\n" +
                "\t\t\"status\": 1\n" +
                "\t},{\n" +
                "\t\t\"block_img_path\": null,\n" +
                "\t\t\"caterender_type\": 0,\n" +
                "\t\t\"block_desc\": null,\n" +
                "\t\t\"create_time\": \"2019-07-09 18:06:16\",\n" +
                "\t\t\"block_seq\": 4,\n" +
                "\t\t\"block_name\": \"\",\n" +
                "\t\t\"page_id\": 9580,\n" +
                "\t\t\"update_time\": null,\n" +
                "\t\t\"big_img_path\": null,\n" +
                "\t\t\"small_img_path\": null,\n" +
                "\t\t\"contents\": [{\n" +
                "\t\t\t\"create_time\": \"2019-12-07 22:19:24\",\n" +
                "\t\t\t\"element_id\": 41,\n" +
                "\t\t\t\"element_type\": \"\",\n" +
                "\t\t\t\"block_id\": 61942,\n" +
                "\t\t\t\"url\": null,\n" +
                "\t\t\t\"element_img\": \"\",\n" +
                "\t\t\t\"block_name\": \"\",\n" +
                "\t\t\t\"sequence\": 3,\n" +
                "\t\t\t\"element_big_img\": null,\n" +
                "\t\t\t\"id\": 165803,\n" +
                "\t\t\t\"sp_code\": \"1\",\n" +
                "\t\t\t\"search_name\": null,\n" +
                "\t\t\t\"versioncode\": null,\n" +
                "\t\t\t\"element_name\": \"\",\n" +
                "\t\t\t\"versionname\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"create_time\": \"2020-01-17 11:00:48\",\n" +
                "\t\t\t\"element_id\": 7010,\n" +
                "\t\t\t\"element_type\": \"\",\n" +
                "\t\t\t\"block_id\": 61942,\n" +
                "\t\t\t\"url\": null,\n" +
                "\t\t\t\"element_img\": \"\",\n" +
                "\t\t\t\"block_name\": \"\",\n" +
                "\t\t\t\"sequence\": 4,\n" +
                "\t\t\t\"element_big_img\": null,\n" +
                "\t\t\t\"id\": 165804,\n" +
                "\t\t\t\"sp_code\": \"1\",\n" +
                "\t\t\t\"search_name\": null,\n" +
                "\t\t\t\"versioncode\": null,\n" +
                "\t\t\t\"element_name\": \"\",\n" +
                "\t\t\t\"versionname\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"create_time\": \"2019-07-09 18:14:00\",\n" +
                "\t\t\t\"element_id\": 7093,\n" +
                "\t\t\t\"element_type\": \"\",\n" +
                "\t\t\t\"block_id\": 61942,\n" +
                "\t\t\t\"url\": null,\n" +
                "\t\t\t\"element_img\": \"\",\n" +
                "\t\t\t\"block_name\": \"\",\n" +
                "\t\t\t\"sequence\": 5,\n" +
                "\t\t\t\"element_big_img\": null,\n" +
                "\t\t\t\"id\": 165805,\n" +
                "\t\t\t\"sp_code\": \"1\",\n" +
                "\t\t\t\"search_name\": null,\n" +
                "\t\t\t\"versioncode\": null,\n" +
                "\t\t\t\"element_name\": \"\",\n" +
                "\t\t\t\"versionname\": null\n" +
                "\t\t}, {\n" +
                "\t\t\t\"create_time\": \"2019-11-05 11:33:37\",\n" +
                "\t\t\t\"element_id\": 7008,\n" +
                "\t\t\t\"element_type\": \"\",\n" +
                "\t\t\t\"block_id\": 61942,\n" +
                "\t\t\t\"url\": \"\",\n" +
                "\t\t\t\"element_img\": \"\",\n" +
                "\t\t\t\"block_name\": \"\",\n" +
                "\t\t\t\"sequence\": 6,\n" +
                "\t\t\t\"element_big_img\": null,\n" +
                "\t\t\t\"id\": 165806,\n" +
                "\t\t\t\"sp_code\": \"1\",\n" +
                "\t\t\t\"search_name\": null,\n" +
                "\t\t\t\"versioncode\": null,\n" +
                "\t\t\t\"element_name\": \"\",\n" +
                "\t\t\t\"versionname\": \"com.1\"\n" +
                "\t\t}],\n" +
                "\t\t\"isTop\": null,\n" +
                "\t\t\"block_code\": \"recommend\",\n" +
                "\t\t\"id\": 61942,\n" +
                "\t\t\"sp_code\": \"1\",\n" +
                "\t\t\"categoryId\": null,\n" +
                "\t\t\"channelId\": 9013,\n" +
                "\t\t\"status\": 1\n" +
                "\t}],\n" +
                "\t\"statusCode\": \"200\"\n" +
                "}", RecommendClassifyBean.class);

        // getHeader must run before the header is used, because it assigns media_container, rlOne,
        // rlTwo and the preview surface. The next lines and initData all use those fields, and the
        // header has to be added before setAdapter.
        LinearLayoutManager mgr = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        vgMain.setLayoutManager(mgr);
        mainVgAdapter = new MainVgAdapter(R.layout.item_main_vg);
        mainVgAdapter.addHeaderView(getHeader());
        vgMain.setAdapter(mainVgAdapter);
        // Only blocks whose block_code is "recommend" become list rows. With the placeholder both
        // blocks qualify, so the adapter starts with two rows.
        for (int i = 0; i < data0.data.size(); i++) {
            if (data0.data.get(i).block_code != null && !data0.data.get(i).block_code.isEmpty() && data0.data.get(i).block_code.equals("recommend")) {
                recommendList.add(data0.data.get(i));
            }
        }
        rlOne.setVisibility(View.VISIBLE);
        rlTwo.setVisibility(View.VISIBLE);
        if (recommendList != null && recommendList.size() > 0) {
            mainVgAdapter.setNewData(recommendList);
        }
        initData();


        // Runs on the fixed pool, off the main thread. It registers an account with YbkSDK under
        // the cached MAC only when no address is stored in the "BKL" preferences. The returned
        // address is saved only when result is 1. fireUserEvent later reads that address back.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                SharedPreferences sharedPreferences = getSharedPreferences("BKL", Context.MODE_PRIVATE);
                if (sharedPreferences.getString("address", "").isEmpty()) {
                    Map<String, Object> ret = new HashMap<>();
                    YbkSDK bkl = new YbkSDK();

                    Map map = bkl.accountRegister(MacKeeper.getMac(), "", "");
                    Log.d("bkl", "onCreate: " + map.toString());
                    if ((int) map.get("result") == 1) {
                        //存注册地址
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("address", (String) map.get("address"));
                        editor.commit();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });

        // Background thread that compares the local clock with the Date header of an HTTP reply.
        // If they differ by more than 60,000 ms, local minus server time goes into App.timeCheck;
        // otherwise timeCheck is 0. Example: local 1,000,090,000 and server 1,000,000,000 gives
        // 90,000. A network failure only logs and leaves timeCheck as it was.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp");
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    Log.e("11111", "getSeverTime: " + conn.getDate() + "," + System.currentTimeMillis());
                    if (Math.abs(System.currentTimeMillis() - conn.getDate()) > 1000 * 60) {
                        App.getInstance().timeCheck = System.currentTimeMillis() - conn.getDate();
                        Log.e("11111", "timeCheck: " + App.getInstance().timeCheck);
                    } else {
                        App.getInstance().timeCheck = 0;
                    }
                } catch (Exception e) {
                    Log.e("11111", "timeCheck: " + e.toString());
                    e.printStackTrace();
                }
            }
        }).start();


        // Clears the stored account, then re-reads the login state to lay out the user area. The
        // login button therefore shows again unless AcKeeper still reports a login after clear.
        btnQuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcKeeper.clear(mContext);
                if (AcKeeper.isLogin(mContext)) {
                    rlUserCenter.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.GONE);
                    if (!isDestroy(MainActivity.this)) {
                        GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
                    }
                } else {
                    rlUserCenter.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                }
            }
        });

        // Keeps the percentage bubble rlProgress centred over the thumb. The track is inset 15 dp
        // at each end, so x = bar left − bubble width / 2 + inset + (bar width − 2 × inset) / max
        // × progress. Example with an inset of 20 px, left 100, bubble 60, width 540, max 100 and
        // progress 50: 100 − 30 + 20 + 5 × 50 = 340.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float w = rlProgress.getWidth();
                float x = seekBar.getLeft() - w / 2 + SystemUtils.dp2px(MainActivity.this, 15) + (seekBar.getWidth() - SystemUtils.dp2px(MainActivity.this, 15) * 2) / (float) Math.abs(seekBar.getMax()) * progress;
                rlProgress.setX(x);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Starts every network load for the page. That covers the remembered-channel preview, the
     * index, the login check, the logos and the upload keys. It also wires the scroll listener and
     * the adapter callbacks. blocksVodsIndexTv may start a second preview chain once the index
     * arrives.
     */
    private void initData() {
        loader = new DataLoader();
        // Without App.hnUrl, hnDataLoder stays null and every playUrl branch below falls through
        // to the decrypted freeFollow url.
        if (!App.getInstance().hnUrl.equals("")) {
            hnDataLoder = new HNDataLoder(App.getInstance().hnUrl);
        }
        // A channel remembered in VideoKeeper is tried first so the preview resumes where the user
        // left off. All three stored values must be non-empty, and isTCLDecoding mode skips this
        // because playVideo would return anyway.
        if (!App.getInstance().isTCLDecoding && !VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
            videoId = VideoKeeper.getVideoId();
            videoName = VideoKeeper.getVideoName();
            channelId = VideoKeeper.getChannelId();
            programId = channelId;
            playRemenber = 1;
            Log.e("oooo", "programAuthenticationBigStart: ");
            // The authentication chain repeated throughout this class. programAuthenticationBig is
            // called with the open id and the VIP flag, each sent as "0" when empty. On code 0,
            // freeFollow supplies the stream entry and getnotice the programme name. Any other
            // code calls playOriginalTrailor while playRemenber is still 1.
            loader.programAuthenticationBig(channelId + "", AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), "Live", AcKeeper.getIsVip(this).isEmpty() ? "0" : AcKeeper.getIsVip(this), "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                @Override
                public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                    if (data.data != null && data.data.code == 0) {
                        loader.freeFollow(channelId + "", "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                            @Override
                            public void onDataLoaded(FreeFollowBean data, String msg) {
                                if (data != null && data.data != null && data.data.size() > 0) {
                                    // With domain 0, an entry of type "2" that has a cp_channel_id
                                    // is first resolved through hnDataLoder. In every other case,
                                    // and when that reply lacks "True", the entry's url is
                                    // decrypted with Grtech and played with sessionId "0". If no
                                    // url exists either, only a log line is written.
                                    if (ChangeDomainKeeper.getDomain() == 0) {
                                        if (data.data.get(0).type != null && data.data.get(0).type.equals("2") && data.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                            hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                @Override
                                                public void onDataLoaded(String result, String msg) {
                                                    // A usable reply contains "True" and is split on
                                                    // single spaces. The last token is the play address
                                                    // and the second is the session id. Example: the
                                                    // tokens "True", "s1", "addr" give sessionId "s1"
                                                    // and play "addr".
                                                    if (result != null && result.contains("True")) {
                                                        String url = result;
                                                        String[] ss = url.split(" ");
                                                        mPlayUrl = ss[ss.length - 1];
                                                        sessionId = ss[1];
                                                        playVideo(mPlayUrl);
                                                    } else if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                        mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                        sessionId = "0";
                                                        playVideo(mPlayUrl);
                                                    } else {
                                                        Log.e("aaaaaaa", "未获取到内网播放地址");
                                                    }
                                                }
                                            });
                                        } else {
                                            if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                sessionId = "0";
                                                playVideo(mPlayUrl);
                                            } else {
                                                Log.e("aaaaaaa", "未获取到内网播放地址");
                                            }
                                        }
                                    } else {
                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                            mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                            sessionId = "0";
                                            playVideo(mPlayUrl);
                                        } else {
                                            Log.e("aaaaaaa", "未获取到外网播放地址");
                                        }
                                    }
                                }
                            }
                        });

                        // Runs alongside freeFollow and does not wait for playback. It only keeps
                        // the first entry's program_name in programName.
                        loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                            @Override
                            public void onDataLoaded(NoticeBean data, String msg) {
                                if (data != null && data.data != null && data.data.size() > 0) {
                                    programName = data.data.get(0).program_name;
                                }
                            }
                        });
                    } else {
                        if (playRemenber == 1) {
                            playOriginalTrailor();
                        }
                    }
                }
            });
        }
        tvVersion.setText("v" + ApkUtil.getAPPVersionName(this));

        // The index reply goes to blocksVodsIndexTv, which also handles a null reply by falling
        // back to the cached copy.
        loader.blocksVodsIndexTv("index", new AsyncDataLoadListener<RecommendClassifyBean>() {
            @Override
            public void onDataLoaded(RecommendClassifyBean data, String msg) {
                blocksVodsIndexTv(data);
            }
        });

        // Focus starts on the preview so the remote's first key press acts on it.
        media_container.requestFocus();

        // Two checks run for a logged-in user. getUserByOpenId clears the stored account and swaps
        // in the login button when its reply is not a 200 with data. getVipInfo rewrites the
        // stored user info with the fresh isVip and isFree values and keeps every other field as
        // stored.
        if (AcKeeper.isLogin(App.getInstance())) {
            loader.getUserByOpenId(new AsyncDataLoadListener<BaseGRRequest>() {
                @Override
                public void onDataLoaded(BaseGRRequest data, String msg) {
                    if (data == null || data.data == null || data.statusCode == null || !data.statusCode.equals("200")) {//token失效
                        AcKeeper.clear(App.getInstance());
                        rlUserCenter.setVisibility(View.GONE);
                        btnLogin.setVisibility(View.VISIBLE);
                    }
                }
            });
            loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                @Override
                public void onDataLoaded(VipInfoBean data, String msg) {
                    if (data != null && data.data != null && data.data.isVip != null && data.data.isFree != null) {
                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), data.data.isVip, data.data.isFree);
                    }
                }
            });
        }
        // Lays out the user area from the stored login right away; the getUserByOpenId reply above
        // may switch it back once it arrives.
        if (AcKeeper.isLogin(mContext)) {
            rlUserCenter.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            if (!isDestroy(this)) {
                GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
            }
        } else {
            rlUserCenter.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }

        // Both logo keys follow the same pattern. A reply without data is replaced by the JSON
        // cached in the keeper, and a reply with data is cached again. The outcome is reported
        // under service-error-4: "1" for data or a 200 status, otherwise "0" with the message.
        // Only tv_icon_new loads an image.
        loader.getKeyValue("tv_icon", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean t, String msg) {
                if ((t == null || t.data == null) && !MainLogoKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                    t = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                }
                if (t != null && t.data != null) {
                    MainLogoKeeper.setData(JsonUtils.toJson(t));
                    TrackerLoader.appInterface("service-error-4", "1", "");
                } else if (t != null && t.statusCode != null && "200".equals(t.statusCode)) {
                    TrackerLoader.appInterface("service-error-4", "1", "");
                } else {
                    TrackerLoader.appInterface("service-error-4", "0", "tv_icon地区信息获取失败，请退出重新打开应用+" + msg);
                }
            }
        });
        loader.getKeyValue("tv_icon_new", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean t, String msg) {
                if ((t == null || t.data == null) && !MainLogoNewKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoNewKeeper.getData())) {
                    t = JsonUtils.fromJson(MainLogoNewKeeper.getData(), KeyValueBean.class);
                }
                if (t != null && t.data != null) {
                    MainLogoNewKeeper.setData(JsonUtils.toJson(t));
                    if (!isDestroy(MainActivity.this)) {
                        GlideUtils.loadImageNoBg(t.data.keyValue == null ? "" : t.data.keyValue, mContext, iconImg);
                    }
                    TrackerLoader.appInterface("service-error-4", "1", "");
                } else if (t != null && t.statusCode != null && "200".equals(t.statusCode)) {
                    TrackerLoader.appInterface("service-error-4", "1", "");
                } else {
                    TrackerLoader.appInterface("service-error-4", "0", "tv_icon_new地区信息获取失败，请退出重新打开应用+" + msg);
                }
            }
        });
        // onError needs both upload keys before it uploads a player error log; until this reply
        // stores them, such logs are skipped.
        loader.getUploadAKSK(new AsyncDataLoadListener<UploadAKSKBean>() {
            @Override
            public void onDataLoaded(UploadAKSKBean t, String msg) {
                if (t != null && t.data != null) {
                    UploadKeeper.setAKSK(t.data.AK, t.data.SK);
                }
            }
        });

        // Acts only when scrolling settles. If the preview surface is on screen and no player
        // exists, the preview restarts. If the surface has scrolled out of view, the tiles lose
        // focusability and the player is released, so no stream plays off screen.
        vgMain.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mSurfaceView.isShown()) {
                        mSurfaceViewIsShown = true;
                        // The tiles regain focusability 50 ms later, and only after an upward move
                        // with no top-bar button holding focus.
                        if (isUp && !tvUserCenter.isFocused() && !btnLogin.isFocused() && !btnQuite.isFocused()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlOne.setFocusable(true);
                                    rlTwo.setFocusable(true);
                                }
                            }, 50);
                        }
                        // mMediaPlayer is null after a scroll-away release. A remembered channel
                        // is authenticated again through the full chain; otherwise the last
                        // resolved mPlayUrl is replayed directly.
                        if (mMediaPlayer == null) {
                            Log.e("2222222222222223", "onKeyDown: " + VideoKeeper.getChannelId() + "," + VideoKeeper.getVideoId() + "," + VideoKeeper.getVideoName());
                            if (!VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
                                videoId = VideoKeeper.getVideoId();
                                videoName = VideoKeeper.getVideoName();
                                channelId = VideoKeeper.getChannelId();
                                programId = channelId;
                                playRemenber = 1;
                                loader.programAuthenticationBig(channelId + "", AcKeeper.getOpenId(MainActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(MainActivity.this), "Live", AcKeeper.getIsVip(MainActivity.this).isEmpty() ? "0" : AcKeeper.getIsVip(MainActivity.this), "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                                        if (data.data != null && data.data.code == 0) {
                                            loader.freeFollow(channelId + "", "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                                                @Override
                                                public void onDataLoaded(FreeFollowBean data, String msg) {
                                                    if (data != null && data.data != null && data.data.size() > 0) {
                                                        if (ChangeDomainKeeper.getDomain() == 0) {
                                                            if (data.data.get(0).type != null && data.data.get(0).type.equals("2") && data.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                                                hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                                    @Override
                                                                    public void onDataLoaded(String result, String msg) {
                                                                        if (result != null && result.contains("True")) {
                                                                            String url = result;
                                                                            String[] ss = url.split(" ");
                                                                            mPlayUrl = ss[ss.length - 1];
                                                                            sessionId = ss[1];
                                                                            playVideo(mPlayUrl);
                                                                        } else if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                                            mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                                            sessionId = "0";
                                                                            playVideo(mPlayUrl);
                                                                        } else {
                                                                            Log.e("aaaaaaa", "未获取到内网播放地址");
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                                    mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                                    sessionId = "0";
                                                                    playVideo(mPlayUrl);
                                                                } else {
                                                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                                                }
                                                            }
                                                        } else {
                                                            if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                                mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                                sessionId = "0";
                                                                playVideo(mPlayUrl);
                                                            } else {
                                                                Log.e("aaaaaaa", "未获取到外网播放地址");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            if (playRemenber == 1) {
                                                playOriginalTrailor();
                                            }
                                        }
                                    }
                                });
                            } else {
                                if (!TextUtils.isEmpty(mPlayUrl))
                                    playVideo(mPlayUrl);
                            }
                        }
                    } else {
                        // Recording the surface as hidden makes onResume and onError skip their
                        // preview restarts and toasts until the preview is visible again.
                        mSurfaceViewIsShown = false;
                        rlOne.setFocusable(false);
                        rlTwo.setFocusable(false);
                        if (mMediaPlayer != null) {
                            // endEvent closes the tracker event opened by beginEvent in
                            // playVideoSub, and it must run before the factory releases the
                            // player.
                            mMediaPlayer.endEvent(mEventId);
                            MediaPlayerFactory3.release();
                            mMediaPlayer = null;
                        }
                    }
                }
            }
        });

        // The adapter calls track when the user scrolls the list down, which records the scroll
        // and marks it uploaded. It calls intent before opening a page, which reports the time
        // spent here through sendTrack.
        mainVgAdapter.setScrollCallback(new MainVgAdapter.ScrollCallback() {
            @Override
            public void track() {
                TrackerLoader.userAction("首页下翻");
                TrackFirstKeeper.setIsUploadMainScroll(true);
            }

            @Override
            public void intent() {
                sendTrack();
            }
        });
    }


    /**
     * Applies an index reply. It finds the live, roll3, roll2 and recommend blocks and fires one
     * indexRecommend request per recommend block. It then fills the preview and tiles and unlocks
     * top-bar focus. A reply without data falls back to the JSON cached in MainRecommendKeeper.
     * With neither, only the remembered channel can play.
     */
    private void blocksVodsIndexTv(RecommendClassifyBean data) {
        // 请求失败时使用缓存兜底
        if ((data == null || data.data == null) && !MainRecommendKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainRecommendKeeper.getData())) {
            data = JsonUtils.fromJson(MainRecommendKeeper.getData(), RecommendClassifyBean.class);
        }
        // data0 is replaced even by null, so the tile click handlers see the same data the screen
        // was built from; they check for null and return.
        data0 = data;
        if (data != null && data.data != null && data.data.size() > 0) {
            // The counters and lists are reset for each reply, because this method replaces the
            // placeholder rows and any earlier reply.
            indexRecommendFailedTimes = 0;
            recommendListSize = 0;
            recommendList.clear();
            recommendListSp.clear();
            // Counted before any request is sent, so recommendListSize is complete before the
            // first failure callback compares against it.
            for (int i = 0; i < data.data.size(); i++) {
                if (data.data.get(i).block_code != null && !data.data.get(i).block_code.isEmpty() && data.data.get(i).block_code.equals("recommend")) {
                    recommendListSize++;
                }
            }
            // If several blocks share a code, the last one wins for live, roll3 and roll2. The
            // indexes are only ever set, not cleared, by this loop.
            for (int i = 0; i < data.data.size(); i++) {
                if (data.data.get(i).block_code != null && !data.data.get(i).block_code.isEmpty() && data.data.get(i).block_code.equals("live")) {
                    liveIndex = i;
                } else if (data.data.get(i).block_code != null && !data.data.get(i).block_code.isEmpty() && data.data.get(i).block_code.equals("roll3")) {
                    roll1Index = i;
                } else if (data.data.get(i).block_code != null && !data.data.get(i).block_code.isEmpty() && data.data.get(i).block_code.equals("roll2")) {
                    roll2Index = i;
                } else if (data.data.get(i).block_code != null && !data.data.get(i).block_code.isEmpty() && data.data.get(i).block_code.equals("recommend")) {
                    recommendListSp.add(data.data.get(i));
                    // seq records the block's position in the reply. The comparator below sorts
                    // recommendList by it, so rows appear in server order whatever order the
                    // replies arrive in.
                    data.data.get(i).seq = i;
                    // id and k are captured because a newer reply may have replaced data0 by the
                    // time this callback runs. The check below compares the id at position k
                    // against the captured one.
                    final String id = data.data.get(i).id;
                    final int k = i;
                    // The tracker cookie id is sent with each block request, alongside the block's
                    // id and type.
                    loader.indexRecommend("" + data.data.get(i).id, Tracker.getInstance("TRACKER_APP_ID", App.getInstance(), null).getCookieID(), data.data.get(i).type, new AsyncDataLoadListener<IndexRecommendBean>() {
                        @Override
                        public void onDataLoaded(IndexRecommendBean data, String msg) {
                            // The reply is accepted only when searchValue echoes the block id and
                            // data0 still holds that id at k. Any other reply, including a null
                            // one, is counted as a failure in the else branch.
                            if (id != null && data != null && data.searchValue != null && data.searchValue.equals(id) && data0 != null && data0.data != null && data0.data.size() > 0 && data0.data.get(k).id.equals(id)) {// 确认返回的数据仍对应当前位置
                                // The block's contents are rebuilt from scratch. Each reply item
                                // is copied field by field into a new Contents, and a null source
                                // field leaves the new object's default in place.
                                data0.data.get(k).contents = new ArrayList<>();
                                if (data != null && data.data != null && data.data.size() > 0) {
                                    for (int j = 0; j < data.data.size(); j++) {
                                        RecommendClassifyBean demo = new RecommendClassifyBean();
                                        RecommendClassifyBean.Contents d = demo.new Contents();
                                        if (data.data.get(j).element_id != null) {
                                            d.element_id = data.data.get(j).element_id;
                                        }
                                        if (data.data.get(j).element_type != null) {
                                            d.element_type = data.data.get(j).element_type;
                                        }
                                        if (data.data.get(j).url != null) {
                                            d.url = data.data.get(j).url;
                                        }
                                        if (data.data.get(j).element_img != null) {
                                            d.element_img = data.data.get(j).element_img;
                                        }
                                        if (data.data.get(j).element_big_img != null) {
                                            d.element_big_img = data.data.get(j).element_big_img;
                                        }
                                        if (data.data.get(j).id != null) {
                                            d.id = data.data.get(j).id;
                                        }
                                        if (data.data.get(j).versioncode != null) {
                                            d.versioncode = data.data.get(j).versioncode;
                                        }
                                        if (data.data.get(j).element_name != null) {
                                            d.element_name = data.data.get(j).element_name;
                                        }
                                        if (data.data.get(j).versionname != null) {
                                            d.versionname = data.data.get(j).versionname;
                                        }
                                        if (data.data.get(j).classify_id != null) {
                                            d.classify_id = data.data.get(j).classify_id;
                                        }
                                        if (data.data.get(j).classify_name != null) {
                                            d.classify_name = data.data.get(j).classify_name;
                                        }
                                        if (data.data.get(j).schedule_id != null) {
                                            d.schedule_id = data.data.get(j).schedule_id;
                                        }
                                        if (data.data.get(j).program_name != null) {
                                            d.program_name = data.data.get(j).program_name;
                                        }
                                        data0.data.get(k).contents.add(d);
                                        // Items of type "2" blocks are collected in
                                        // recommendListCnxk and items of type "1" blocks in
                                        // recommendListDjdzk, for the duplicate removal below.
                                        if ("2".equals(data0.data.get(k).type)) {
                                            recommendListCnxk.add(d);
                                        } else if ("1".equals(data0.data.get(k).type)) {
                                            recommendListDjdzk.add(d);
                                        }
                                    }
                                    // The merged data0 is cached after each accepted block, so a
                                    // later failed index request can rebuild the page from
                                    // MainRecommendKeeper.
                                    MainRecommendKeeper.setData(JsonUtils.toJson(data0));
                                    recommendList.add(data0.data.get(k));
                                    // Only the sign of o1.seq − o2.seq is returned.
                                    // Collections.sort is stable, so blocks with equal seq keep
                                    // their insertion order.
                                    Collections.sort(recommendList, new Comparator<RecommendClassifyBean.Data>() {
                                        @Override
                                        public int compare(RecommendClassifyBean.Data o1, RecommendClassifyBean.Data o2) {
                                            int exp = o1.seq - o2.seq;
                                            if (exp > 0) {
                                                return 1;
                                            } else if (exp < 0) {
                                                return -1;
                                            }
                                            return 0;
                                        }
                                    });
                                    if (recommendList != null && recommendList.size() > 0) {
                                        // Once both lists have items, each type "2" item removes
                                        // at most one type "1" item with the same element_id.
                                        // Example: type "1" holding ids A, B, C and type "2"
                                        // holding B leaves A, C.
                                        if (recommendListCnxk.size() > 0 && recommendListDjdzk.size() > 0) {
                                            for (int cnxkIndex = 0; cnxkIndex < recommendListCnxk.size(); cnxkIndex++) {
                                                for (int djdzkIndex = 0; djdzkIndex < recommendListDjdzk.size(); djdzkIndex++) {
                                                    if (recommendListDjdzk.get(djdzkIndex).element_id.equals(recommendListCnxk.get(cnxkIndex).element_id)) {
                                                        recommendListDjdzk.remove(djdzkIndex);
                                                        break;
                                                    }
                                                }
                                            }
                                            Log.e("1111", "onDataLoaded: " + recommendListDjdzk.size());
                                            // A size above 7 means at least 8, so subList(0, 8)
                                            // keeps exactly the first eight items and never
                                            // exceeds the list.
                                            if (recommendListDjdzk.size() > 7) {
                                                recommendListDjdzk = recommendListDjdzk.subList(0, 8);
                                            }
                                            // Every type "1" block, both in the shown list and in
                                            // data0, receives the deduplicated items. data0 is
                                            // then cached again, so a later cache fallback shows
                                            // the same rows.
                                            for (int listIndex = 0; listIndex < recommendList.size(); listIndex++) {
                                                if ("1".equals(recommendList.get(listIndex).type)) {
                                                    recommendList.get(listIndex).contents.clear();
                                                    recommendList.get(listIndex).contents.addAll(recommendListDjdzk);
                                                }
                                            }
                                            for (int listIndex = 0; listIndex < data0.data.size(); listIndex++) {
                                                if ("1".equals(data0.data.get(listIndex).type)) {
                                                    data0.data.get(listIndex).contents.clear();
                                                    data0.data.get(listIndex).contents.addAll(recommendListDjdzk);
                                                }
                                            }
                                            MainRecommendKeeper.setData(JsonUtils.toJson(data0));
                                        }
                                        if (recommendList != null && recommendList.size() > 0) {
                                            mainVgAdapter.setNewData(recommendList);
                                        }
                                    }
                                    // Top-bar views are made unfocusable and focus is pulled back
                                    // to the preview while the list is replaced. Focusability
                                    // returns 500 ms later, so the refresh cannot leave focus
                                    // stranded in the top bar.
                                    rlUserCenter.setFocusable(false);
                                    btnLogin.setFocusable(false);
                                    tvOrder.setFocusable(false);
                                    tvOperationDescription.setFocusable(false);
                                    tvDiagnosticInformation.setFocusable(false);
                                    ivSxk.setFocusable(false);
                                    media_container.requestFocus();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rlUserCenter.setFocusable(true);
                                            btnLogin.setFocusable(true);
                                            tvOperationDescription.setFocusable(true);
                                            tvDiagnosticInformation.setFocusable(true);
                                            tvOrder.setFocusable(true);
                                            ivSxk.setFocusable(true);
                                            media_container.requestFocus();
                                        }
                                    }, 500);
                                }
                            } else {
                                // Example: with recommendListSize 2 and both requests rejected,
                                // the second rejection displays recommendListSp. If any block was
                                // accepted first, recommendList is non-empty and this fallback
                                // does nothing.
                                indexRecommendFailedTimes++;
                                Log.e("failedTimes", "onDataLoaded: " + indexRecommendFailedTimes);
                                if (indexRecommendFailedTimes == recommendListSize && (recommendList == null || recommendList.size() == 0) && recommendListSp != null && recommendListSp.size() > 0) {
                                    recommendList.addAll(recommendListSp);
                                    mainVgAdapter.setNewData(recommendList);
                                    rlUserCenter.setFocusable(false);
                                    btnLogin.setFocusable(false);
                                    tvOrder.setFocusable(false);
                                    tvOperationDescription.setFocusable(false);
                                    tvDiagnosticInformation.setFocusable(false);
                                    ivSxk.setFocusable(false);
                                    media_container.requestFocus();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rlUserCenter.setFocusable(true);
                                            btnLogin.setFocusable(true);
                                            tvOrder.setFocusable(true);
                                            tvOperationDescription.setFocusable(true);
                                            tvDiagnosticInformation.setFocusable(true);
                                            ivSxk.setFocusable(true);
                                            initPression();
                                            media_container.requestFocus();
                                        }
                                    }, 50);
                                }
                            }
                        }
                    });
                }
            }

            // The live block's first item becomes contentsBean. A remembered channel still takes
            // priority unless playRemenber is 3; in that case the live item is used with
            // playRemenber 2.
            if (liveIndex > -1) {
                if (data.data.get(liveIndex) != null && data.data.get(liveIndex).contents != null && data.data.get(liveIndex).contents.size() > 0) {
                    contentsBean = data.data.get(liveIndex).contents.get(0);
                    if (playRemenber != 3 && !VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
                        videoId = VideoKeeper.getVideoId();
                        videoName = VideoKeeper.getVideoName();
                        channelId = VideoKeeper.getChannelId();
                        programId = channelId;
                        playRemenber = 1;
                    } else {
                        videoId = contentsBean.element_id == null ? " " : contentsBean.element_id;
                        videoName = contentsBean.element_name == null ? " " : contentsBean.element_name;
                        channelId = contentsBean.element_id == null ? " " : contentsBean.element_id;
                        programId = channelId;
                        playRemenber = 2;
                    }
                    // Only the live-item case starts a chain here. For a remembered channel the
                    // chain is the one started in initData.
                    if (playRemenber == 2) {
                        Log.e("ooo", "programAuthenticationBigStart: ");
                        loader.programAuthenticationBig(channelId + "", AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), "Live", AcKeeper.getIsVip(this).isEmpty() ? "0" : AcKeeper.getIsVip(this), "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                            @Override
                            public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                                if (data.data != null && data.data.code == 0) {
                                    loader.freeFollow(channelId + "", "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                                        @Override
                                        public void onDataLoaded(FreeFollowBean data, String msg) {
                                            if (data != null && data.data != null && data.data.size() > 0) {
                                                if (ChangeDomainKeeper.getDomain() == 0) {
                                                    if (data.data.get(0).type != null && data.data.get(0).type.equals("2") && data.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                                        hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String result, String msg) {
                                                                if (result != null && result.contains("True")) {
                                                                    String url = result;
                                                                    String[] ss = url.split(" ");
                                                                    mPlayUrl = ss[ss.length - 1];
                                                                    sessionId = ss[1];
                                                                    playVideo(mPlayUrl);
                                                                } else if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                                    mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                                    sessionId = "0";
                                                                    playVideo(mPlayUrl);
                                                                } else {
                                                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                            mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                            sessionId = "0";
                                                            playVideo(mPlayUrl);
                                                        } else {
                                                            Log.e("aaaaaaa", "未获取到内网播放地址");
                                                        }
                                                    }
                                                } else {
                                                    if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                        mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                        sessionId = "0";
                                                        playVideo(mPlayUrl);
                                                    } else {
                                                        Log.e("aaaaaaa", "未获取到外网播放地址");
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                                        @Override
                                        public void onDataLoaded(NoticeBean data, String msg) {
                                            if (data != null && data.data != null && data.data.size() > 0) {
                                                programName = data.data.get(0).program_name;
                                            }
                                        }
                                    });
                                } else {
                                    // This path set playRemenber to 2. Unless another chain
                                    // changed it in the meantime, a failed authentication of the
                                    // live item plays nothing further.
                                    if (playRemenber == 1) {
                                        playOriginalTrailor();
                                    }
                                }
                            }
                        });
                    }
                }
            }
            // The roll3 tile is filled first, and the roll2 tile is only considered when roll3 has
            // content; if roll3 is missing or empty, both tiles are hidden. The first item's
            // element_type picks the corner tag: trailer, review, picture2, apk and sxk each have
            // a drawable, and any other type hides the tag.
            if (roll1Index > -1 && data.data.get(roll1Index).contents.size() > 0) {
                rlOne.setVisibility(View.VISIBLE);
                if (!isDestroy(MainActivity.this)) {
                    GlideUtils.loadImage(data.data.get(roll1Index).contents.get(0).element_img, mContext, ivOne);
                    tvProgramOne.setText(data.data.get(roll1Index).contents.get(0).element_name == null ? "" : data.data.get(roll1Index).contents.get(0).element_name);
                    if (data.data.get(roll1Index).contents.get(0).element_type.equals("trailer")) {
                        ivTagOne.setVisibility(View.VISIBLE);
                        ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_herald));
                    } else if (data.data.get(roll1Index).contents.get(0).element_type.equals("review")) {
                        ivTagOne.setVisibility(View.VISIBLE);
                        ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_review));
                    } else if (data.data.get(roll1Index).contents.get(0).element_type.equals("picture2")) {
                        ivTagOne.setVisibility(View.VISIBLE);
                        ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_activity));
                    } else if (data.data.get(roll1Index).contents.get(0).element_type.equals("apk")) {
                        ivTagOne.setVisibility(View.VISIBLE);
                        ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
                    } else if (data.data.get(roll1Index).contents.get(0).element_type.equals("sxk")) {
                        ivTagOne.setVisibility(View.VISIBLE);
                        ivTagOne.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_sxk));
                    } else {
                        ivTagOne.setVisibility(View.GONE);
                    }

                    if (roll2Index > -1 && data.data.get(roll2Index).contents.size() > 0) {
                        rlTwo.setVisibility(View.VISIBLE);
                        if (!isDestroy(MainActivity.this)) {
                            GlideUtils.loadImage(data.data.get(roll2Index).contents.get(0).element_img, mContext, ivTwo);
                        }
                        tvProgramTwo.setText(data.data.get(roll2Index).contents.get(0).element_name == null ? "" : data.data.get(roll2Index).contents.get(0).element_name);
                        if (data.data.get(roll2Index).contents.get(0).element_type.equals("trailer")) {
                            ivTagTwo.setVisibility(View.VISIBLE);
                            ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_herald));
                        } else if (data.data.get(roll2Index).contents.get(0).element_type.equals("review")) {
                            ivTagTwo.setVisibility(View.VISIBLE);
                            ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_review));
                        } else if (data.data.get(roll2Index).contents.get(0).element_type.equals("picture2")) {
                            ivTagTwo.setVisibility(View.VISIBLE);
                            ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_activity));
                        } else if (data.data.get(roll2Index).contents.get(0).element_type.equals("apk")) {
                            ivTagTwo.setVisibility(View.VISIBLE);
                            ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_apk));
                        } else if (data.data.get(roll2Index).contents.get(0).element_type.equals("sxk")) {
                            ivTagTwo.setVisibility(View.VISIBLE);
                            ivTagTwo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tag_sxk));
                        } else {
                            ivTagTwo.setVisibility(View.GONE);
                        }
                    } else {
                        rlTwo.setVisibility(View.GONE);
                    }
                }
            } else {
                rlOne.setVisibility(View.GONE);
                rlTwo.setVisibility(View.GONE);
            }

            // The same focus lock as above, released after 50 ms. The release also calls
            // initPression, so the version check and the ad follow every successful index reply.
            rlUserCenter.setFocusable(false);
            btnLogin.setFocusable(false);
            tvOrder.setFocusable(false);
            tvOperationDescription.setFocusable(false);
            tvDiagnosticInformation.setFocusable(false);
            ivSxk.setFocusable(false);
            media_container.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlUserCenter.setFocusable(true);
                    btnLogin.setFocusable(true);
                    tvOrder.setFocusable(true);
                    tvOperationDescription.setFocusable(true);
                    tvDiagnosticInformation.setFocusable(true);
                    ivSxk.setFocusable(true);
                    initPression();
                    media_container.requestFocus();
                }
            }, 50);
        } else {
            // 直播框录播兜底
            if (!VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
                videoId = VideoKeeper.getVideoId();
                videoName = VideoKeeper.getVideoName();
                channelId = VideoKeeper.getChannelId();
                programId = channelId;
                playRemenber = 1;
                loader.programAuthenticationBig(channelId + "", AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), "Live", AcKeeper.getIsVip(this).isEmpty() ? "0" : AcKeeper.getIsVip(this), "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                        if (data.data != null && data.data.code == 0) {
                            loader.freeFollow(channelId + "", "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                                @Override
                                public void onDataLoaded(FreeFollowBean data, String msg) {
                                    if (data != null && data.data != null && data.data.size() > 0) {
                                        if (ChangeDomainKeeper.getDomain() == 0) {
                                            if (data.data.get(0).type != null && data.data.get(0).type.equals("2") && data.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                                hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                    @Override
                                                    public void onDataLoaded(String result, String msg) {
                                                        if (result != null && result.contains("True")) {
                                                            String url = result;
                                                            String[] ss = url.split(" ");
                                                            mPlayUrl = ss[ss.length - 1];
                                                            sessionId = ss[1];
                                                            playVideo(mPlayUrl);
                                                        } else if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                            mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                            sessionId = "0";
                                                            playVideo(mPlayUrl);
                                                        } else {
                                                            Log.e("aaaaaaa", "未获取到内网播放地址");
                                                        }
                                                    }
                                                });
                                            } else {
                                                if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                    mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                    sessionId = "0";
                                                    playVideo(mPlayUrl);
                                                } else {
                                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                                }
                                            }
                                        } else {
                                            if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                sessionId = "0";
                                                playVideo(mPlayUrl);
                                            } else {
                                                Log.e("aaaaaaa", "未获取到外网播放地址");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
            rlUserCenter.setFocusable(false);
            btnLogin.setFocusable(false);
            tvOrder.setFocusable(false);
            tvOperationDescription.setFocusable(false);
            tvDiagnosticInformation.setFocusable(false);
            ivSxk.setFocusable(false);
            media_container.requestFocus();

            // When IpKeeper's token equals this value, the top-bar views stay unfocusable and
            // initPression is never reached from this path.
            if (IpKeeper.getToken().equals("df.vendor.example")) {
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlUserCenter.setFocusable(true);
                    btnLogin.setFocusable(true);
                    tvOrder.setFocusable(true);
                    tvOperationDescription.setFocusable(true);
                    tvDiagnosticInformation.setFocusable(true);
                    ivSxk.setFocusable(true);
                    initPression();
                    media_container.requestFocus();
                }
            }, 50);
        }
    }

    /**
     * Inflates the header, stores its views in fields, and attaches focus and click behaviour to
     * the preview and both tiles. The activity is registered as the surface callback here, so
     * surfaceCreated can attach an existing player to the surface.
     */
    private View getHeader() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_header, null, false);
        bgView = view.findViewById(R.id.bgView);
        media_container = (RelativeLayout) view.findViewById(R.id.media_container);
        imgContainer = (ImageView) view.findViewById(R.id.imgContainer);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.surface);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        imgTips = (ImageView) view.findViewById(R.id.imgTips);


        // In isTCLDecoding mode a static image replaces the preview and playVideo never starts a
        // stream, so the loading spinner and tip are hidden.
        if (App.getInstance().isTCLDecoding) {
            imgContainer.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            imgTips.setVisibility(View.GONE);
        } else {
            imgContainer.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            imgTips.setVisibility(View.VISIBLE);
        }
        ivOne = (ImageView) view.findViewById(R.id.ivOne);
        ivTwo = (ImageView) view.findViewById(R.id.ivTwo);
        rlOne = (RCRelativeLayout) view.findViewById(R.id.rlOne);
        rlTwo = (RCRelativeLayout) view.findViewById(R.id.rlTwo);
        viewOne = view.findViewById(R.id.viewOne);
        viewTwo = view.findViewById(R.id.viewTwo);
        tvProgramOne = (TextView) view.findViewById(R.id.tvProgramOne);
        tvProgramTwo = (TextView) view.findViewById(R.id.tvProgramTwo);
        ivTagOne = (ImageView) view.findViewById(R.id.ivTagOne);
        ivTagTwo = (ImageView) view.findViewById(R.id.ivTagTwo);

        mCreateHolder = mSurfaceView.getHolder();
        mCreateHolder.addCallback(this);
        media_container.requestFocus();
        // Focusing the preview shows its highlight, makes both tiles focusable again after the
        // scroll listener may have disabled them, and jumps the list back to the top.
        media_container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                bgView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    if (!rlOne.isFocusable()) {
                        rlOne.setFocusable(true);
                    }
                    if (!rlTwo.isFocusable()) {
                        rlTwo.setFocusable(true);
                    }
                    vgMain.scrollToPosition(0);
                }
            }
        });
        // Opens the full live player for the current preview target. mSurfaceViewIsShown is set so
        // that onResume restarts the preview on return.
        media_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTrack();
                ActivityIntentUtil.getInstance().startLVPLActivity(mContext, videoId, videoName, channelId, false, false, true);
                mSurfaceViewIsShown = true;
            }
        });
        // A focused tile shows its overlay and title and scrolls the list smoothly back to the
        // header; losing focus hides both again.
        rlOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewOne.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                tvProgramOne.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    vgMain.smoothScrollToPosition(0);
                }
            }
        });

        rlTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewTwo.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                tvProgramTwo.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    vgMain.smoothScrollToPosition(0);
                }
            }
        });
        // The handler proceeds only when ClickUtils.isFastClick returns true, and ignores clicks
        // until data0 has blocks and a roll3 block was found. The first item's element_type picks
        // the target: live, trailer and review open the live player, and video opens the player.
        // picture2 opens the big image, apk installs or launches an app, specialPrice opens the
        // order page and sxk its page. Other types do nothing.
        rlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (data0 == null || data0.data == null || data0.data.size() <= 0 || roll1Index <= -1) {
                        return;
                    }
                    if (!App.getInstance().isTCL) {
                        MobclickAgent.onEvent(mContext, "ad_number", "" + data0.data.get(roll1Index).contents.get(0).element_name);
                        MobclickAgent.onEvent(mContext, "click_pos", "1-1");

                    }
                    if ((data0.data.get(roll1Index).contents.get(0).element_type.equals("live") || data0.data.get(roll1Index).contents.get(0).element_type.equals("trailer") || data0.data.get(roll1Index).contents.get(0).element_type.equals("review")) && mContext != null) {
                        sendTrack();
                        ActivityIntentUtil.getInstance().startLVPLActivity(mContext, data0.data.get(roll1Index).contents.get(0) != null && data0.data.get(roll1Index).contents.get(0).id != null ? data0.data.get(roll1Index).contents.get(0).id : "0", data0.data.get(roll1Index).contents.get(0).element_name, data0.data.get(roll1Index).contents.get(0).element_id, true, false, true);
                    } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("video")) {
                        sendTrack();
                        ActivityIntentUtil.getInstance().startPlayerActivity(mContext, data0.data.get(roll1Index).contents.get(0) != null && data0.data.get(roll1Index).contents.get(0).id != null ? data0.data.get(roll1Index).contents.get(0).id : "0", data0.data.get(roll1Index).contents.get(0).element_name, data0.data.get(roll1Index).contents.get(0).element_id);
                    } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("picture2")) {
                        sendTrack();
                        ActivityIntentUtil.getInstance().startBigImgActivity(mContext, data0.data.get(roll1Index).contents.get(0).element_big_img);
                    } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("apk")) {
                        // If the package named in versionname is not installed, a type-10 event
                        // carrying the item url is posted, and onMessageEvent turns it into a
                        // download. The download is skipped when versioncode equals this app's own
                        // version code; for example, "25" against 25 posts nothing. An installed
                        // package is launched instead.
                        if (!ApkUtil.checkAppInstalled(mContext, data0.data.get(roll1Index).contents.get(0).versionname == null ? "" : data0.data.get(roll1Index).contents.get(0).versionname)) {

                            if (data0.data.get(roll1Index).contents.get(0).versioncode == null || data0.data.get(roll1Index).contents.get(0).versioncode.isEmpty() || Integer.parseInt(data0.data.get(roll1Index).contents.get(0).versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())) {
                                EventBus.getDefault().post(new MessageEvent(10, data0.data.get(roll1Index).contents.get(0).url));
                            }
                        } else {
                            sendTrack();
                            ApkUtil.startAPP(mContext, data0.data.get(roll1Index).contents.get(0).versionname == null ? "" : data0.data.get(roll1Index).contents.get(0).versionname);
                        }
                    } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("specialPrice")) {
                        sendTrack();
                        Intent intent = new Intent(mContext, OrderAllActivity.class);
                        intent.putExtra("name", data0.data.get(roll1Index).contents.get(0).element_name);
                        startActivity(intent);
                    } else if (data0.data.get(roll1Index).contents.get(0).element_type.equals("sxk")) {
                        sendTrack();
                        Intent intent = new Intent(mContext, SxkActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // The same dispatch as rlOne, for the first item of the roll2 block, reported with click
        // position "1-2".
        rlTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    if (data0 == null || data0.data == null || data0.data.size() <= 0 || roll2Index <= -1) {
                        return;
                    }
                    if (!App.getInstance().isTCL) {
                        MobclickAgent.onEvent(mContext, "ad_number", "" + data0.data.get(roll2Index).contents.get(0).element_name);
                        MobclickAgent.onEvent(mContext, "click_pos", "1-2");
                    }
                    if ((data0.data.get(roll2Index).contents.get(0).element_type.equals("live") || data0.data.get(roll2Index).contents.get(0).element_type.equals("trailer") || data0.data.get(roll2Index).contents.get(0).element_type.equals("review")) && mContext != null) {
                        sendTrack();
                        ActivityIntentUtil.getInstance().startLVPLActivity(mContext, data0.data.get(roll2Index).contents.get(0) != null && data0.data.get(roll2Index).contents.get(0).id != null ? data0.data.get(roll2Index).contents.get(0).id : "0", data0.data.get(roll2Index).contents.get(0).element_name, data0.data.get(roll2Index).contents.get(0).element_id, true, false, true);
                    } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("video")) {
                        sendTrack();
                        ActivityIntentUtil.getInstance().startPlayerActivity(mContext, data0.data.get(roll2Index).contents.get(0) != null && data0.data.get(roll2Index).contents.get(0).id != null ? data0.data.get(roll2Index).contents.get(0).id : "0", data0.data.get(roll2Index).contents.get(0).element_name, data0.data.get(roll2Index).contents.get(0).element_id);
                    } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("picture2")) {
                        sendTrack();
                        ActivityIntentUtil.getInstance().startBigImgActivity(mContext, data0.data.get(roll2Index).contents.get(0).element_big_img);
                    } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("apk")) {
                        if (!ApkUtil.checkAppInstalled(mContext, data0.data.get(roll2Index).contents.get(0).versionname == null ? "" : data0.data.get(roll2Index).contents.get(0).versionname)) {

                            if (data0.data.get(roll2Index).contents.get(0).versioncode == null || data0.data.get(roll2Index).contents.get(0).versioncode.isEmpty() || Integer.parseInt(data0.data.get(roll2Index).contents.get(0).versioncode) != ApkUtil.getAPPVersionCodeFromAPP(App.getInstance().getApplicationContext())) {
                                EventBus.getDefault().post(new MessageEvent(10, data0.data.get(roll2Index).contents.get(0).url));
                            }
                        } else {
                            sendTrack();
                            ApkUtil.startAPP(mContext, data0.data.get(roll2Index).contents.get(0).versionname == null ? "" : data0.data.get(roll2Index).contents.get(0).versionname);
                        }
                    } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("specialPrice")) {
                        sendTrack();
                        Intent intent = new Intent(mContext, OrderAllActivity.class);
                        intent.putExtra("name", data0.data.get(roll2Index).contents.get(0).element_name);
                        startActivity(intent);
                    } else if (data0.data.get(roll2Index).contents.get(0).element_type.equals("sxk")) {
                        sendTrack();
                        Intent intent = new Intent(mContext, SxkActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Runs on every return to the page. It resets the page timer and restarts ScreenService. From
     * the second call on it restarts a visible preview. It then refreshes the login area under the
     * focus lock and starts the one-second clock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!App.getInstance().isTCL) {
            MobclickAgent.onResume(this);
        }
        trackStartTime = System.currentTimeMillis();

        Intent serviceIntent = new Intent(mContext, ScreenService.class);
        serviceIntent.putExtra("time", 0);
        serviceIntent.putExtra("type", 0);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }

        Log.e("111111", "onResume: isFirstPlayVideo" + isFirstPlayVideo + "," + mSurfaceViewIsShown);
        // isFirstPlayVideo is cleared at the end of this method, so this restart runs from the
        // second resume onward. It also needs the preview to have been visible, because onPause
        // always released the player.
        if (!isFirstPlayVideo && mSurfaceViewIsShown) {
            Log.e("2222222222222223", "onKeyDown: " + VideoKeeper.getChannelId() + "," + VideoKeeper.getVideoId() + "," + VideoKeeper.getVideoName());
            if (!VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
                videoId = VideoKeeper.getVideoId();
                videoName = VideoKeeper.getVideoName();
                channelId = VideoKeeper.getChannelId();
                programId = channelId;
                playRemenber = 1;
                loader.programAuthenticationBig(channelId + "", AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), "Live", AcKeeper.getIsVip(this).isEmpty() ? "0" : AcKeeper.getIsVip(this), "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                        if (data.data != null && data.data.code == 0) {
                            loader.freeFollow(channelId + "", "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                                @Override
                                public void onDataLoaded(FreeFollowBean data, String msg) {
                                    if (data != null && data.data != null && data.data.size() > 0) {
                                        if (ChangeDomainKeeper.getDomain() == 0) {
                                            if (data.data.get(0).type != null && data.data.get(0).type.equals("2") && data.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                                hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                    @Override
                                                    public void onDataLoaded(String result, String msg) {
                                                        if (result != null && result.contains("True")) {
                                                            String url = result;
                                                            String[] ss = url.split(" ");
                                                            mPlayUrl = ss[ss.length - 1];
                                                            sessionId = ss[1];
                                                            playVideo(mPlayUrl);
                                                        } else if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                            mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                            sessionId = "0";
                                                            playVideo(mPlayUrl);
                                                        } else {
                                                            Log.e("aaaaaaa", "未获取到内网播放地址");
                                                        }
                                                    }
                                                });
                                            } else {
                                                if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                    mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                    sessionId = "0";
                                                    playVideo(mPlayUrl);
                                                } else {
                                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                                }
                                            }
                                        } else {
                                            if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                sessionId = "0";
                                                playVideo(mPlayUrl);
                                            } else {
                                                Log.e("aaaaaaa", "未获取到外网播放地址");
                                            }
                                        }
                                    }
                                }
                            });
                            // Besides the freeFollow request, a url carried in the authentication
                            // reply itself is decrypted and played straight away.
                            if (data.data.url != null) {
                                mPlayUrl = Grtech.decrypt(data.data.url, "0", "0");
                                sessionId = "0";
                                playVideo(mPlayUrl);
                            }
                        } else {
                            if (playRemenber == 1) {
                                playOriginalTrailor();
                            }
                        }
                    }
                });
            } else {
                // Without a remembered channel, the last resolved address is replayed one second
                // after resume.
                if (!TextUtils.isEmpty(mPlayUrl))
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playVideo(mPlayUrl);
                        }
                    }, 1000);
            }
        }
        isFirstPlayVideo = false;

        // The order button is hidden when ChannelIdKeeper reports the channel as free.
        tvOrder.setVisibility(ChannelIdKeeper.getIsFree() ? View.GONE : View.VISIBLE);
        rlUserCenter.setFocusable(false);
        btnLogin.setFocusable(false);
        tvOperationDescription.setFocusable(false);
        tvDiagnosticInformation.setFocusable(false);
        tvOrder.setFocusable(false);
        ivSxk.setFocusable(false);
        if (AcKeeper.isLogin(mContext)) {
            rlUserCenter.setVisibility(View.VISIBLE);
            if (!isDestroy(this)) {
                GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
            }
            btnLogin.setVisibility(View.GONE);

        } else {
            rlUserCenter.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        }
        if (mSurfaceViewIsShown) {
            media_container.requestFocus();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rlUserCenter.setFocusable(true);
                btnLogin.setFocusable(true);
                tvOperationDescription.setFocusable(true);
                tvDiagnosticInformation.setFocusable(true);
                tvOrder.setFocusable(true);
                ivSxk.setFocusable(true);
                if (mSurfaceViewIsShown) {
                    media_container.requestFocus();
                }
            }
        }, 500);

        // A single-thread scheduler posts TIMER_TIME at once and then every second. The message
        // goes through mHandler because timeShow changes views and must run on the main thread.
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TIMER_TIME);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    /**
     * Stops and releases the preview on every pause, so no stream keeps running behind another
     * activity. Shutting down mScheduledExecutorService assumes onResume created it. The duration
     * since startTimePlay is recorded first, in seconds.
     */
    @Override
    protected void onPause() {
        super.onPause();

        duration = (System.currentTimeMillis() - startTimePlay) / 1000;
        if (!App.getInstance().isTCL) {
            MobclickAgent.onPause(this);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stopSend();
            mMediaPlayer.endEvent(mEventId);
            MediaPlayerFactory3.release();//此处释放
            mMediaPlayer = null;
            Log.e("aaaaaaa", "release");
        }
        mScheduledExecutorService.shutdownNow();
        mScheduledExecutorService = null;
    }


    /**
     * Re-applies the condensed font and shows the current time as HH:mm. Every tick within a
     * minute, for example 14:05:00 to 14:05:59, shows the same "14:05".
     */
    private void timeShow() {
        long currentTime = System.currentTimeMillis();
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-CondensedLight.otf");
        mSystemTime.setTypeface(typeFace);
        mSystemTime.setText(DateTimeUtil.toTime(currentTime, "HH:mm"));
    }

    /**
     * Entry point for every preview start. It returns at once in isTCLDecoding mode and forces
     * software decoding when DecodingKeeper reports 1. An empty url hides the spinner and shows a
     * toast. The stored isFree flag is parsed as an int and passed on as the authorization value,
     * so it must be numeric text.
     */
    public void playVideo(String url) {
        if (App.getInstance().isTCLDecoding) {
            return;
        }
        if (DecodingKeeper.getDecoding() == 1) {
            OTVPlayer.forceUseSoftware(true);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        LogUtil.e("" + url);
        if (url == null || "".equals(url)) {
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.shortShow(App.getInstance().getString(R.string.play_no_url));
            return;
        }
        playVideoSub(url, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())));
    }

    /**
     * Builds the tracker VideoInfo, then creates the player once or resets the existing one. It
     * opens a prepare event, sets the data source and listeners, attaches the surface and prepares
     * asynchronously, and onPrepared starts playback. Any exception is only printed.
     */
    private void playVideoSub(String url, int IS_AUTHORIZED) {
        try {
            // The decoder value is 2 for software decoding and 1 otherwise. Mode "1" and sequence
            // "desc" each become 1, else 0. The channel label is "TCL_NUM" when isTCL is set,
            // otherwise the analytics channel, or "YUN_DIAN_SHI" when that is null.
            VideoInfo videoInfo = MediaPlayerFactory3.getVideoInfo(channelId, videoName, videoName, url == null ? "" : url, "lvpl", OTVPlayer.isUseSoftware() ? 2 : 1, IS_AUTHORIZED, 10, ModeKeeper.getMode().equals("1") ? 1 : 0, SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(), App.getInstance().isTCL ? "TCL_NUM" : AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), ApkUtil.getAPPVersionName(App.getInstance()), sessionId);
            if (mMediaPlayer == null) {
                //只初始化一次，之后通过reset方法进行重用
                Log.e("qwert", "playVideoSub: mMediaPlayer is null ");
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(),
                        MediaPlayerFactory3.getTrackerInfo(getApplicationContext(),
                                videoInfo, "lvpl"));
            } else {
                Log.e("qwert", "playVideoSub: mMediaPlayer is not null ");
                mMediaPlayer.resetVideoTracker(MainActivity.this, "lvpl", videoInfo);
                mMediaPlayer.reset();
            }
            isPlaying = false;
            startTime = System.currentTimeMillis();

            duration = 0;

            source = TypeKeeper.getType().equals("0") ? "my_app" : "ismartv";
            startTimePlay = System.currentTimeMillis();
            // The event id is kept so endEvent can close this prepare event on completion, release
            // or scroll-away.
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.startSend();
            mCreateHolder = mSurfaceView.getHolder();
            mCreateHolder.addCallback(this);
            Log.e("ooo", "setDataSource ");
            onErrorChannelId = channelId;
            onErrorUrl = url;
            mMediaPlayer.setDataSource(url, 0);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setScreenOnWhilePlaying(true);// 设置屏幕常亮
            mMediaPlayer.setOnCompletionListener(this);
            // 播放地址类型或播放器类型变化时刷新SurfaceView
            if (mMediaPlayer.curUriType != mMediaPlayer.lastUriType || mMediaPlayer.curPlayerType != mMediaPlayer.lastPlayerType) {
                Log.e("MainActivity", "playVideoSub======play1\u00a0refresh\u00a0view");
                // Hiding and showing the SurfaceView makes the system destroy and recreate its
                // surface. surfaceCreated then hands the fresh holder to the player.
                mSurfaceView.setVisibility(View.GONE);
                mSurfaceView.setVisibility(View.VISIBLE);
            }
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restarts the play timer at the moment playback actually begins, starts the player and hides
     * the spinner. Only the first prepare since onCreate reports the page loading time, measured
     * from trackerStartTime.
     */
    @Override
    public void onPrepared(OTVPlayer mp) {
        duration = (System.currentTimeMillis() - startTimePlay) / 1000;

        duration = 0;
        startTimePlay = System.currentTimeMillis();
        mp.start();
        mProgressBar.setVisibility(View.GONE);
        Log.e("qqqqqq", "onPrepared: ");
        if (isFirstTracker) {
            isFirstTracker = false;
            TrackerLoader.loadingTime(System.currentTimeMillis() - trackerStartTime, "首页加载时长");
        }
    }

    /**
     * Always returns true. Unless what is -38 or both codes are 9999, and only while the preview
     * is visible, the user sees a toast and a remembered channel falls back to the live item.
     * Every error except 9999/9999 is reported as player-error-0. A detailed log is uploaded in
     * the background once both upload keys are stored.
     */
    @Override
    public boolean onError(OTVPlayer mp, int what, int extra, String msg) {
        Log.e("aaaaaaaa", "player error" + what);
        if (what != -38 && (!(what == 9999 && extra == 9999)) && mSurfaceViewIsShown) {
            mProgressBar.setVisibility(View.GONE);
            ToastUtils.shortShow(App.getInstance().getString(R.string.play_error));
            if (playRemenber == 1) {
                playOriginalTrailor();
            }
        }
        if (!(what == 9999 && extra == 9999)) {
            TrackerLoader.appInterface("player-error-0", "0", msg);
        }
        // 直播各种失败日志
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {

            @Override
            public Void doInBackground() {
                if (!(UploadKeeper.getAk() == null || UploadKeeper.getAk().isEmpty() || UploadKeeper.getSk() == null || UploadKeeper.getSk().isEmpty())) {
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

    /**
     * Shows the spinner while buffering (701) and hides it when buffering ends (702) or rendering
     * starts (3), as the log labels say. Returns false for every code.
     */
    @Override
    public boolean onInfo(OTVPlayer mp, int what, int extra) {
        switch (what) {
            case 3:
                mProgressBar.setVisibility(View.GONE);
                Log.e("ooo", "onInfo: MEDIA_INFO_VIDEO_RENDERING_START");
                break;
            case 701:
                mProgressBar.setVisibility(View.VISIBLE);
                Log.e("ooo", "onInfo: MEDIA_INFO_BUFFERING_START");
                break;

            case 702:
                mProgressBar.setVisibility(View.GONE);
                Log.e("ooo", "onInfo: MEDIA_INFO_BUFFERING_END");
                break;
        }
        return false;
    }

    /**
     * Attaches a new surface to an existing player. This covers the surface recreation in
     * playVideoSub and on event 7001.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer != null && holder != null) {
            mMediaPlayer.setDisplay(holder);
        }
        Log.e("MainActivity", "surfaceCreated: ");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("MainActivity", "surfaceDestroyed: ");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * When the stream ends, the tracker event is closed and the same address is played again, so
     * the preview loops for as long as mPlayUrl is set.
     */
    @Override
    public void onCompletion(OTVPlayer mp) {
        //播放完毕
        if (mMediaPlayer instanceof OTVMediaPlayer3)
            mMediaPlayer.endEvent(mEventId);
        if (!TextUtils.isEmpty(mPlayUrl))
            playVideo(mPlayUrl);
    }

    /**
     * True for a null, finishing or destroyed activity. isDestroyed is only consulted from API 17,
     * where it exists. Callers check this before starting Glide loads.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 记录按键方向
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key still goes to the default handling; only the direction of the last vertical
        // move is recorded.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                isUp = true;
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                isUp = false;
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reports viewing time through YbkSDK only when userId is non-zero, contentId is non-empty and
     * playSeconds is positive. The call runs on the fixed pool. The stored address is sent with a
     * "0x" prefix, and contentId must parse as an int. Example: 450 seconds is sent as 300, while
     * 120 stays 120.
     */
    public void fireUserEvent(long userId, final String contentId, final long playSeconds) {
        if (userId != 0 && contentId != null && !contentId.isEmpty() && playSeconds > 0) {
            ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() {
                    new HashMap<>();
                    YbkSDK bkl = new YbkSDK();
                    SharedPreferences sharedPreferences = App.getInstance().getApplicationContext().getSharedPreferences("BKL", Context.MODE_PRIVATE);
                    Log.d("bkl", "fireUserEvent: " + playSeconds + "," + contentId);
                    String address = "0x" + sharedPreferences.getString("address", "");
                    int eventId = Integer.parseInt(contentId);
                    // 时长上限300
                    Log.d("bkl", "fireUserEvent: " + bkl.fireUserEvent(address, 3, "0x0000000000000000000000000000000000000000", eventId, (int) playSeconds > 300 ? 300 : (int) playSeconds));
                    return null;
                }

                @Override
                public void onSuccess(Void result) {

                }
            });
        }
    }

    /**
     * Switches the preview to the live-block item saved in contentsBean and runs the
     * authentication chain for it with playRemenber 2. A failed authentication here does nothing
     * further. Without contentsBean it only records state 3, which blocksVodsIndexTv checks when
     * the index arrives.
     */
    public void playOriginalTrailor() {
        if (contentsBean != null) {
            videoId = contentsBean.element_id == null ? " " : contentsBean.element_id;
            videoName = contentsBean.element_name == null ? " " : contentsBean.element_name;
            channelId = contentsBean.element_id == null ? " " : contentsBean.element_id;
            programId = channelId;
            playRemenber = 2;
            loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), "Live", AcKeeper.getIsVip(this).isEmpty() ? "0" : AcKeeper.getIsVip(this), "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                @Override
                public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                    if (data.data != null && data.data.code == 0) {
                        loader.freeFollow(channelId + "", "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                            @Override
                            public void onDataLoaded(FreeFollowBean data, String msg) {
                                if (data != null && data.data != null && data.data.size() > 0) {
                                    if (ChangeDomainKeeper.getDomain() == 0) {
                                        if (data.data.get(0).type != null && data.data.get(0).type.equals("2") && data.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                            hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                @Override
                                                public void onDataLoaded(String result, String msg) {
                                                    if (result != null && result.contains("True")) {
                                                        String[] ss = result.split(" ");
                                                        mPlayUrl = ss[ss.length - 1];
                                                        sessionId = ss[1];
                                                        playVideo(mPlayUrl);
                                                    } else if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                        mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                        sessionId = "0";
                                                        playVideo(mPlayUrl);
                                                    } else {
                                                        Log.e("aaaaaaa", "未获取到内网播放地址");
                                                    }
                                                }
                                            });
                                        } else {
                                            if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                sessionId = "0";
                                                playVideo(mPlayUrl);
                                            } else {
                                                Log.e("aaaaaaa", "未获取到内网播放地址");
                                            }
                                        }
                                    } else {
                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                            mPlayUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                            sessionId = "0";
                                            playVideo(mPlayUrl);
                                        } else {
                                            Log.e("aaaaaaa", "未获取到外网播放地址");
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else {
            playRemenber = 3; // 直播块未到：到达后播放其频道
        }
    }

    /**
     * Nothing runs when the launching intent set show_ad to false. Otherwise the version check
     * runs, and it leads on to the startup ad.
     */
    private void initPression() {
        if (!getIntent().getBooleanExtra("show_ad", true)) {
            return;
        }
        checkVersion();
    }

    /**
     * Update info arrives as JSON text in keyValue. A versionCode above the installed one drops
     * window focus, reports page time and opens the update screen with the download details; for
     * example, "31" against 30 opens it. An equal or lower code, or a non-200 reply, goes on to
     * getAd. A 200 reply without valid JSON shows neither.
     */
    private void checkVersion() {
        loader.getUPdateKeyValue(App.getInstance().getPackageName(), new AsyncDataLoadListener<CheckUpdateBean>() {
            @Override
            public void onDataLoaded(CheckUpdateBean data, String msg) {
                if (data != null && data.statusCode != null && data.statusCode.equals("200")) {
                    if (data.data != null && data.data.keyValue != null && !data.data.keyValue.isEmpty() && JsonUtils.IsJSONObject(data.data.keyValue)) {
                        Gson gson = new Gson();
                        UpdateBeanNew ubn = gson.fromJson(data.data.keyValue, UpdateBeanNew.class);
                        if (ubn.versionCode != null && Integer.parseInt(ubn.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {//有新版本
                            onWindowFocusChanged(false);
                            sendTrack();

                            Intent intent = new Intent(mContext, ForceUpdateActivityNew.class);
                            intent.putExtra("downloadUrl", ubn.apkUrl);
                            intent.putExtra("forceUpgrade", ubn.type);
                            intent.putExtra("description", ubn.des);
                            intent.putExtra("code", ubn.versionCode);
                            intent.putExtra("number", ubn.versionNumber);
                            startActivity(intent);
                        } else {
                            getAd();
                        }
                    }
                } else {//版本信息出错
                    getAd();
                }
            }
        });
    }

    /**
     * Request code 1 repeats the version check once the permission is granted, still honouring
     * show_ad. A denial only shows a toast; other codes go to the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (getIntent().getBooleanExtra("show_ad", true)) {
                        checkVersion();
                    }
                } else {
                    ToastUtils.shortShow("请开启读写权限！");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each top-bar target reports the page time through sendTrack before leaving, and every target
     * except login also records its button id. Login and the mode screen are opened for a result,
     * and 996 is checked in onActivityResult. The order page is told whether this is a renewal
     * (isVip "1") or a first purchase.
     */
    @OnClick({R.id.btnLogin, R.id.rlUserCenter, R.id.tvDiagnosticInformation, R.id.tvOperationDescription, R.id.ivSxk, R.id.tvOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                sendTrack();
                startActivityForResult(new Intent(mContext, WeChatLoginActivity.class), 10000);
                break;
            case R.id.rlUserCenter:
                TrackerLoader.appButtonRecord("button3-1");
                sendTrack();
                Intent intent = new Intent(mContext, UserActivityNew.class);
                intent.putExtra("NUM", 0);
                startActivity(intent);
                break;
            case R.id.ivSxk:
                TrackerLoader.appButtonRecord("button3-5");
                sendTrack();
                startActivity(new Intent(mContext, SxkActivity.class));
                break;
            case R.id.tvOrder:
                TrackerLoader.appButtonRecord("button3-2");
                sendTrack();
                Intent intentOrder = new Intent(mContext, OrderAllActivity.class);
                intentOrder.putExtra("name", AcKeeper.getIsVip(mContext).equals("1") ? "首页续费VIP" : "首页订购VIP");
                startActivity(intentOrder);
                break;
            case R.id.tvOperationDescription:
                TrackerLoader.appButtonRecord("button3-3");
                sendTrack();
                Intent intentOp = new Intent(mContext, ChangeModeActivity.class);
                intentOp.putExtra("program_element_id", videoId);
                intentOp.putExtra("program_element_name", videoName);
                intentOp.putExtra("program_element_channel_id", channelId);
                startActivityForResult(intentOp, 996);
                break;
            case R.id.tvDiagnosticInformation:
                TrackerLoader.appButtonRecord("button3-4");
                sendTrack();
                startActivity(new Intent(mContext, DiagnosticInformationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * As focus moves, the sxk icon swaps between its checked and unchecked drawables, and the
     * user-centre text colour swaps between dark and white.
     */
    @OnFocusChange({R.id.rlUserCenter, R.id.ivSxk})
    public void onFocusChange(View view) {
        int id = view.getId();
        if (id == R.id.ivSxk) {
            ivSxk.setImageDrawable(mContext.getResources().getDrawable(view.hasFocus() ? R.drawable.icon_sxk_checked : R.drawable.icon_sxk_unchecked));
        } else if (id == R.id.rlUserCenter) {
            tvUserCenter.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_383637 : R.color.white));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clears the downloader's task data and drops every pending handler message, including the
     * clock and ScreenService ones. It also unregisters from EventBus and removes the home
     * receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileDownloader.getImpl().clearAllTaskData();
        mHandler.removeMessages(TIMER_TIME);
        mHandler.removeMessages(10086);
        mHandler.removeCallbacksAndMessages(null);
        if (vgMain != null) {
            vgMain = null;
        }
        if (mainVgAdapter != null) {
            mainVgAdapter = null;
        }
        EventBus.getDefault().unregister(this);
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
        }
    }

    /**
     * Sees keys before the view tree. Every key-down re-arms message 10086, so it fires one second
     * after the last key. Back first closes the download panel, then the ad, and otherwise opens
     * the exit screen; it never reaches the default back handling. While the ad is shown, confirm
     * opens its target and every other key is swallowed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mHandler.removeMessages(10086);
            mHandler.sendEmptyMessageDelayed(10086, 1000);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (rlDownload.getVisibility() == View.VISIBLE) {
                    rlDownload.setVisibility(View.GONE);
                    return true;
                }
                if (rlAd.getVisibility() == View.VISIBLE) {
                    rlAd.setVisibility(View.GONE);
                    media_container.setClickable(true);
                    // page2-1 records how long the ad stayed on screen. The start time is zeroed
                    // so the same display is reported only once.
                    if (pageRecordAdStartTime != 0) {
                        TrackerLoader.appPageRecord("page2-1", pageRecordAdStartTime, System.currentTimeMillis());
                        pageRecordAdStartTime = 0;
                    }
                    return true;
                }
                source = "EXIT";
                // The player is released only while it reports playing; a player that is still
                // preparing stays assigned.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.endEvent(mEventId);
                    MediaPlayerFactory3.release();//此处释放
                    mMediaPlayer = null;
                }
                sendTrack();
                Intent intentq = new Intent(this, LoginOutActivityNew.class);
                startActivity(intentq);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (rlAd.getVisibility() == View.VISIBLE) {
                    media_container.setClickable(false);
                    if (ClickUtils.isFastClick()) {
                        // 5 and 6 both open the order page, and 7 opens the live player for the
                        // channel stored by getAd. Each branch closes the ad and makes the preview
                        // clickable again.
                        if (intent == 5) {
                            if (!App.getInstance().isTCL) {
                                MobclickAgent.onEvent(mContext, "ad_number", clickName);
                                MobclickAgent.onEvent(mContext, "click_pos", "0-1");
                            }
                            sendTrack();
                            Intent intentQ = new Intent(mContext, OrderAllActivity.class);
                            intentQ.putExtra("name", "启动推荐位");
                            startActivity(intentQ);
                            rlAd.setVisibility(View.GONE);
                            media_container.setClickable(true);
                        } else if (intent == 6) {
                            if (!App.getInstance().isTCL) {
                                MobclickAgent.onEvent(mContext, "ad_number", clickName);
                                MobclickAgent.onEvent(mContext, "click_pos", "0-2");
                            }
                            sendTrack();
                            Intent intentW = new Intent(mContext, OrderAllActivity.class);
                            intentW.putExtra("name", "启动推荐位");
                            startActivity(intentW);
                            rlAd.setVisibility(View.GONE);
                            media_container.setClickable(true);
                        } else if (intent == 7) {
                            if (!App.getInstance().isTCL) {
                                MobclickAgent.onEvent(mContext, "ad_number", clickName);
                                MobclickAgent.onEvent(mContext, "click_pos", "0-3");
                            }
                            sendTrack();
                            ActivityIntentUtil.getInstance().startLVPLActivity(mContext, intentId, intentName, intentId, true, false, true);
                            rlAd.setVisibility(View.GONE);
                            media_container.setClickable(true);
                        }
                    }
                    return true;
                }
            } else if (rlAd.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs on the main thread. Type 13 restores window focus and shows the ad when show_ad allows
     * it. Type 10 starts a download for a path containing ".apk" unless one is already running.
     * Type 20 refreshes the login area under the focus lock. Type 7001 recreates the preview
     * surface and type 1003 releases the player the way onPause does; 173 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 13) {
            onWindowFocusChanged(true);
            if (getIntent().getBooleanExtra("show_ad", true)) {
                getAd();
            }
        } else if (event.type == 10) {
            if (event.path != null && event.path.contains(".apk")) {
                if (this.baseDownloadTask != null) {
                    if (this.baseDownloadTask.isUsing()) {
                        ToastUtils.shortShow("正在下载中");
                        return;
                    }
                }
                // The bar is reset to 0 out of 100 before the download starts; the first progress
                // callback then replaces the maximum with the real byte count.
                seekBar.setMax(100);
                seekBar.setProgress(0);
                rlDownload.setVisibility(View.VISIBLE);
                downloadApk(true, event.path);
            }
        } else if (event.type == 20) {
            rlUserCenter.setFocusable(false);
            btnLogin.setFocusable(false);
            tvOperationDescription.setFocusable(false);
            tvDiagnosticInformation.setFocusable(false);
            tvOrder.setFocusable(false);
            ivSxk.setFocusable(false);
            vgMain.scrollToPosition(0);
            if (AcKeeper.isLogin(mContext)) {
                rlUserCenter.setVisibility(View.VISIBLE);
                if (!isDestroy(this)) {
                    GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
                }
                btnLogin.setVisibility(View.GONE);

            } else {
                rlUserCenter.setVisibility(View.GONE);
                btnLogin.setVisibility(View.VISIBLE);
            }
            media_container.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlUserCenter.setFocusable(true);
                    btnLogin.setFocusable(true);
                    tvOperationDescription.setFocusable(true);
                    tvDiagnosticInformation.setFocusable(true);
                    tvOrder.setFocusable(true);
                    ivSxk.setFocusable(true);
                    media_container.requestFocus();
                }
            }, 500);
        } else if (event.type == 173) {
            // 不处理
        } else if (event.type == 7001) {
            mSurfaceView.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
        } else if (event.type == 1003) {
            Log.e("homereceiver", "onMessageEvent: mainactivity 1003");
            duration = (System.currentTimeMillis() - startTimePlay) / 1000;
            if (!App.getInstance().isTCL) {
                MobclickAgent.onPause(this);
            }
            if (mMediaPlayer != null) {
                Log.e("aaaaaaa", "release");
                mMediaPlayer.stopSend();
                mMediaPlayer.endEvent(mEventId);
                MediaPlayerFactory3.release();//此处释放
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Downloads url to the path DownLoadManager chooses for this retry flag. On completion the
     * panel closes after 800 ms, the folder is set to mode 755 and the file to 644 so other
     * processes can read it, and installation starts. The first failure retries once with retry
     * false, and the second shows a toast.
     */
    private void downloadApk(final Boolean retry, final String url) {
        final String apkPath = new DownLoadManager(this).getApkPath(url, retry);
        FileDownloader.getImpl().create(url).setPath(apkPath).setListener(new FileDownloadListener() {
            // Last total reported by progress, used to fill the bar completely on completion.
            int totalBytes = 0;

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                baseDownloadTask = task;
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                seekBar.setMax(totalBytes);
                seekBar.setProgress(soFarBytes);
                // The percentage is computed in float and then truncated; for example, 3,000,000
                // of 12,000,000 bytes shows "25%".
                tvSeekProgress.setText((int) ((float) soFarBytes / totalBytes * 100) + "%");
                this.totalBytes = totalBytes;
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                seekBar.setProgress(totalBytes);
                tvSeekProgress.setText("100%");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlDownload.setVisibility(View.GONE);
                        tvSeekProgress.setText("0%");
                        baseDownloadTask = null;
                        FileDownloader.getImpl().clearAllTaskData();
                        File file = new File(apkPath);
                        try {
                            String command = "chmod 755 " + file.getParent();
                            Runtime.getRuntime().exec(command);
                            String command1 = "chmod 644 " + file.getAbsolutePath();
                            Runtime.getRuntime().exec(command1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ApkUtil.installAPK(MainActivity.this, file);
                    }
                }, 800);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                baseDownloadTask = null;
                rlDownload.setVisibility(View.GONE);
                if (retry) {
                    downloadApk(false, url);
                } else {
                    ToastUtils.shortShow("下载失败");
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }

    /**
     * Chooses which startup ad to show, if any. The fresh list is merged with the cached one so
     * each ad keeps its stored end_time. A renewal ad (ad_type 5) goes only to a VIP whose expiry
     * is near. Otherwise the first other ad that is due and has an image is shown, its next
     * end_time is set, and the list is cached again.
     */
    private void getAd() {
        loader.getAdvertisementsTv("-1", "5", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean bean, String msg) {
                if (bean != null && bean.statusCode != null && bean.data != null && bean.data.size() > 0 && bean.data.get(0).adList != null && bean.data.get(0).adList.size() > 0 && bean.statusCode.equals("200")) {
                    ADBean.Data data = bean.data.get(0);
                    List<ADBean.AdList> adList = bean.data.get(0).adList;
                    List cachedList = new ArrayList<>();
                    new HashSet<>();
                    long currentTime = System.currentTimeMillis();
                    // On first run the cache is seeded with the fresh list, wrapped as {"adList":
                    // …} so that AdListBean can parse it back.
                    if (AdListKeeper.getAdList().equals("")) {
                        AdListKeeper.setAdList("{\"adList\":" + JsonUtils.toJson(adList) + "}");
                    }
                    if (!AdListKeeper.getAdList().equals("") && JsonUtils.IsJSONObject(AdListKeeper.getAdList())) {
                        cachedList = JsonUtils.fromJson(AdListKeeper.getAdList(), AdListBean.class).adList;
                    }
                    // 用缓存中的同id广告替换（续费广告除外），保留上次记录的展示截止时间
                    for (int i = 0; i < adList.size(); i++) {
                        if (cachedList != null && cachedList.size() > 0) {
                            for (int j = 0; j < cachedList.size(); j++) {
                                if (adList.get(i).id == ((ADBean.AdList) cachedList.get(j)).id && adList.get(i).ad_type != 5) {
                                    adList.set(i, (ADBean.AdList) cachedList.get(j));
                                    break;
                                }
                            }
                        }
                        if (adList.get(i).ad_type == 5) {
                            renewIndex = i;
                        }
                    }
                    // The renewal ad is skipped when there is no ad_type 5 entry, the user is not
                    // a VIP, or the expiry is missing or already past. It is also skipped when the
                    // expiry is show_type days away or more, or the ad has no image. Example with
                    // show_type "7": expiry 3 days away shows it, 8 days away skips it.
                    if (renewIndex == -1 || data.isVip == null || !data.isVip.equals("1") || data.vip_expire_time == null
                            || TimeUtils.date2TimeStamp(data.vip_expire_time, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis() <= 0
                            || TimeUtils.date2TimeStamp(data.vip_expire_time, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis() >= Long.parseLong(adList.get(renewIndex).show_type != null && !adList.get(renewIndex).show_type.isEmpty() ? adList.get(renewIndex).show_type : "0") * oneDayTime
                            || adList.get(renewIndex).image == null || adList.get(renewIndex).image.isEmpty()) {
                        // Sorts by show_type text in descending order. Because the comparison is
                        // textual, "9" sorts before "10".
                        Collections.sort(adList, new Comparator<ADBean.AdList>() {
                            @Override
                            public int compare(ADBean.AdList o1, ADBean.AdList o2) {
                                if (o1.show_type != null && o2.show_type != null) {
                                    return o2.show_type.compareTo(o1.show_type);
                                }
                                return -1;
                            }
                        });
                        for (int i = 0; i < adList.size(); i++) {
                            ADBean.AdList ad = adList.get(i);
                            // Skips the renewal ad, any ad whose end_time is still ahead, and any
                            // ad without an image. The first remaining ad is shown and the loop
                            // stops. Its end_time becomes now plus show_type days, so show_type
                            // "2" pushes it 172,800,000 ms ahead.
                            if (ad.ad_type == 5 || currentTime < ad.end_time || ad.image == null || ad.image.isEmpty()) {
                                continue;
                            }
                            ad.end_time = currentTime + Integer.parseInt(ad.show_type == null ? "0" : ad.show_type) * oneDayTime;
                            rlAd.setVisibility(View.VISIBLE);
                            pageRecordAdStartTime = System.currentTimeMillis();
                            if (!isDestroy(MainActivity.this)) {
                                GlideUtils.loadImageNoBg(ad.image, mContext, ivAd);
                            }
                            // Only an ad with a link shows the hint text and becomes clickable.
                            // ad_type 6 stores its id and name; ad_type 7 also stores the channel
                            // to open. Other linked types leave intent as it was.
                            if (ad.link != null && !ad.link.isEmpty()) {
                                tvAd.setVisibility(View.VISIBLE);
                                if (ad.ad_type == 6) {
                                    intent = 6;
                                    clickId = ad.id;
                                    clickName = ad.name != null && !ad.name.isEmpty() ? ad.name : "0";
                                } else if (ad.ad_type == 7) {
                                    intent = 7;
                                    clickId = ad.id;
                                    clickName = ad.name != null && !ad.name.isEmpty() ? ad.name : "0";
                                    intentId = ad.channel_id;
                                    intentName = ad.channel_name;
                                }
                            } else {
                                tvAd.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // The new end_time values are cached, so the next launch knows which ads
                        // are not yet due.
                        AdListKeeper.setAdList("{\"adList\":" + JsonUtils.toJson(adList) + "}");
                        return;
                    }
                    // 会员即将到期，展示续费广告
                    rlAd.setVisibility(View.VISIBLE);
                    pageRecordAdStartTime = System.currentTimeMillis();
                    if (!isDestroy(MainActivity.this)) {
                        GlideUtils.loadImageNoBg(adList.get(renewIndex).image, mContext, ivAd);
                    }
                    // A renewal ad with a link sets intent 5, so the confirm key opens the order
                    // page.
                    if (adList.get(renewIndex).link != null && !adList.get(renewIndex).link.isEmpty()) {
                        intent = 5;
                        clickId = adList.get(renewIndex).id;
                        clickName = adList.get(renewIndex).name != null && !adList.get(renewIndex).name.isEmpty() ? adList.get(renewIndex).name : "0";
                        tvAd.setVisibility(View.VISIBLE);
                    } else {
                        tvAd.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 996 comes from the mode screen opened in onViewClicked; focus goes back to the
        // preview for any result.
        if (requestCode == 996 && resultCode == RESULT_OK) {
            ToastUtils.shortShow("已切换至普通模式");
        }
        media_container.requestFocus();
    }

    /**
     * Reports the time since trackStartTime as the home page duration, both as a user action and
     * as a page2-2 record. It then zeroes the start, so later calls do nothing until onResume sets
     * it again. Example: resumed at 10,000 and leaving at 25,000 reports 15,000 ms.
     */
    private void sendTrack() {
        if (trackStartTime != 0) {
            TrackerLoader.userPageAction("首页", System.currentTimeMillis() - trackStartTime);
            TrackerLoader.appPageRecord("page2-2", trackStartTime, System.currentTimeMillis());
            trackStartTime = 0;
        }
    }
}
