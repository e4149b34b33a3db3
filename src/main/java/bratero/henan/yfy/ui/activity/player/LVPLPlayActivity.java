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

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.bean.UpdateBeanNew;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.receiver.VoiceReceiver;
import bratero.henan.yfy.util.MarqueeTextView;
import bratero.henan.yfy.view.ClickRelativeLayout;
import bratero.henan.yfy.view.TvRecyclerView;
import java.util.ArrayList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import bratero.henan.yfy.App;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.WatchConfigBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.activity.download.ForceUpdateActivityNew;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.JsonUtils;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.ModeKeeper;
import bratero.henan.yfy.util.NetSpeed;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import bratero.henan.yfy.data.bean.GetFavoritesBean;

import android.text.Spannable;

import bratero.henan.yfy.data.bean.FavoritesByTypebean;

import android.graphics.Bitmap;

import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.SaveFavoriteBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.TrackFirstKeeper;

import org.greenrobot.eventbus.EventBus;

import android.support.v7.widget.LinearLayoutManager;

import com.otvcloud.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;

import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.MediaPlayerFactory3;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.AppKeyBoardMgr;

import android.animation.ObjectAnimator;

import bratero.henan.yfy.data.model.live.ReviewBean;
import java.util.Iterator;
import java.util.Set;

import bratero.henan.yfy.util.GlideUtils;

import android.text.TextUtils;

import bratero.henan.yfy.util.ClickUtils1;

import com.grtech.Grtech;

import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.SignalSourceKeeper;

import bratero.henan.yfy.data.bean.NoticeBean;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.util.VideoKeeper;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.os.Message;

import bratero.henan.yfy.data.bean.ChargeCreateHandleBean;

import com.aliyun.sls.android.sdk.utils.IPService;

import bratero.henan.yfy.util.UploadKeeper;

import bratero.henan.yfy.data.model.TicketOrderBean;

import com.google.gson.Gson;

import bratero.henan.yfy.data.bean.CreateOrderBean;
import bratero.henan.yfy.data.bean.PayOrderBean;
import bratero.henan.yfy.data.model.OrderQueryBean;

import butterknife.OnFocusChange;
import bratero.henan.yfy.util.ViewUtils;

import butterknife.OnClick;

import bratero.henan.yfy.data.bean.ShareCodeBean;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import android.content.SharedPreferences;

import yfy.ybk.YbkSDK;

import bratero.henan.yfy.data.bean.CheckUpdateBean;
import bratero.henan.yfy.data.bean.CreateCodeBean;
import bratero.henan.yfy.data.bean.OrderInfoBean;
import bratero.henan.yfy.data.bean.OrderListBean;
import bratero.henan.yfy.util.MarqueeTextViewClickListener;

import android.graphics.Color;

import android.os.CountDownTimer;

/**
 * Player, surface and handler callbacks all arrive at this activity, so it must be the object
 * registered with each of them.
 */

/**
 * Activity that receives OTVPlayer and surface callbacks and builds the channel menu. The menu has
 * blocks, then channels or groups, then leaf channels of three-level blocks.
 */

/**
 * Player screen that drives one OTVMediaPlayer3 and its tracker, and receives surface and
 * OTVPlayer player callbacks.
 */

/**
 * This is the playback screen for live, review and time shift. It also hosts the login, buy, order
 * and settings panels over the video. Panel visibility decides how each remote key is routed in
 * onKeyDown.
 */

/**
 * Player screen with a live/on-demand channel menu and a review menu. It receives surface and
 * OTVPlayer callbacks.
 */

/**
 * Player screen that routes D-pad key-ups between the live lists, review lists, keypad, VIP, user
 * and seek panels. Focus is tested in a fixed order, so the first matching branch wins.
 */

/**
 * 直播、点播、回看播放界面
 */


/**
 * Full-screen player for live, replay and on-demand content. It handles up and down channel
 * stepping through asc and desc.
 */

/**
 * Player screen that also serves as its own surface, handler and OTVPlayer listener;
 * dispatchKeyEvent below decides which overlay, list or player action receives each remote-control
 * key.
 */

/**
 * Playback screen. It receives Handler messages, surface lifecycle events and OTVPlayer buffering,
 * completion, error, info, prepared and size callbacks.
 */

/**
 * Player screen for live, time-shift and review programs. It receives player events, surface
 * changes and handler messages itself.
 */

/**
 * Player screen for live, timeshift and "dianbo" playback. Message codes sent through mHandler are
 * re-armed on every key press, so each delayed message fires only after the last press in a burst.
 */

/**
 * 河南播放页
 */


/**
 * 直播及直播回看播放页
 */

/**
 * Player screen for "live", "review" and "dianbo" streams. Its UI runs on Handler messages handled
 * in handleMessage, and many of those messages post themselves or each other again. Each one is
 * removed with removeMessages before it is posted again, so only one copy stays queued.
 */

/**
 * Player screen that takes all OTVPlayer callbacks itself and also runs the login and purchase
 * overlays, so playback and panel state share one object and one Handler.
 */

/**
 * 直播点播播放器
 */

/**
 * Player screen with a focus-driven side menu. Moving focus onto a menu button shows that button's
 * panel and hides the others, and the player and surface callbacks are all taken by this activity.
 */

/**
 * This activity plays channels through OTVPlayer on a SurfaceHolder. Delayed work, including the
 * 3000–3004 messages, is handled here through Handler.Callback.
 */

/**
 * 播放页面
 */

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
    ///////////////////////////////////////////////////////////////////////////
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
    // 点播或回看时退出 提示界面
    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    // 快进快退提示界面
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
    /**
     * 回看预览
     */
    // 回看预览view整体
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    // 导航栏
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    // 导航栏
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    // 频道组
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    // 频道名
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
    // 日期
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    // 频道
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    //回看
    // 节目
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
    // 套餐兑换
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    // 半屏直播订购二维码过期
    @BindView(R.id.llBuyProductCodeExpireHalfLive)
    LinearLayout llBuyProductCodeExpireHalfLive;
    // 半屏点播订购二维码过期
    @BindView(R.id.llBuyProductCodeExpireHalfReview)
    LinearLayout llBuyProductCodeExpireHalfReview;
    // 半屏直播
    @BindView(R.id.rlBuyCodeHalfLive)
    RelativeLayout rlBuyCodeHalfLive;
    // 半屏点播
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
    //换台与回放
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
    // VIP订购二维码过期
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
    // 全屏订购二维码过期
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.codeImageHalfReview)
    ImageView codeImageHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    // 套餐兑换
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
    //订购相关
    // 频道名称
    @BindView(R.id.channel_name)
    TextView channelName;
    // 上
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    // 上
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    // 下 该图标只要 回看打开了就显示
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llLiveMore)
    LinearLayout llLiveMore;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    // 是否收藏
    @BindView(R.id.ivIsFavorite)
    ImageView ivIsFavorite;
    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    // 直播页面整体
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
     * This is disposed whenever a buy panel closes, together with the order subscription and the
     * countdown.
     */
    /**
     * Once dispose() has been called, a CompositeDisposable disposes anything added later right
     * away. Use clear() when the same container must keep accepting subscriptions.
     */
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * When set and layout one is showing, closing the live list also runs moveLeft.
     */
    /**
     * Set by callMenu: false for category types 1 and 3, true for the rest.
     */
    // 是否是三级菜单切台
    private boolean isThree;
    private int oneWidth;
    /**
     * Full width that both panels scale toward during the animations.
     */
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
    ///////////////////////////////////////////////////////////////////////////
    private OTVMediaPlayer3 mMediaPlayer;
    // 进度条控制
    //回看拖拽按钮view
    private SeekBarControl mSeekBarControl;
    /**
     * Seconds between startTimePlay and the last successful authorisation.
     */
    /**
     * Measured in seconds, not milliseconds.
     */
    private long duration;

    /**
     * Full screen, half-screen live and half-screen review each keep their own pay-way adapter, so
     * a change to one list leaves the other two untouched.
     */
    private PayWayAdapter payWayFullScreenAdapter;//全屏支付方法适配器
    private PayWayAdapter payWayHalfLiveAdapter;//半屏直播支付适配器
    private PayWayAdapter payWayHalfReviewAdapter;//半屏回看支付适配器
    /**
     * There is one pay-way adapter per purchase panel: the VIP include panel, half-screen live,
     * half-screen review and full screen. Enter and Left read the focused position or channel from
     * the adapter paired with the visible grid, so each adapter must stay bound to its own grid.
     */
    private PayWayAdapter payWayAdapter;
    private ProductAdapter productAdapter;
    private ProductAdapterVip productIncludeVipAdapter;//包含会员产品展示列表
    private ProductAdapterHalf productAdapterHalf;
    /**
     * The surface can be drawn into only between its created and destroyed callbacks, which this
     * activity receives through SurfaceHolder.Callback.
     */
    private SurfaceHolder mHolder;

    //时移日期和时间格式
    private String mStartDateTime, mStartDateTime2;
    /**
     * Stream URL of the last authorised channel. When authorisation for a new channel fails, it is
     * replayed, or the player is released if it is empty.
     */
    private String prevVideoUrl;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so a task that changes views
     * must post that work to the main thread. A cancelled Timer throws IllegalStateException on
     * any further schedule, so rescheduling needs a new instance.
     */
    private Timer mTimerSeek;
    /**
     * While this is true, the 1003 tick does not touch the seek bar or the time label. Message
     * 1009 clears it.
     */
    private boolean isSeekLoading;
    // 1级目录列表显示
    private LiveOneAdapter liveOneAdapter;
    // 2级目录列表显示
    // 直播二级adapter 在回看和直播都公用
    private LiveTwoAdapter liveTwoAdapter;
    /**
     * Fills the second column with groups when the selected block has three levels.
     */
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private DateReviewAdapterNew mReviewAdapter;
    private ProgramReviewAdapterNew mReviewAdapter2;
    /**
     * Keyed by channel element_id.
     */
    /**
     * This field is public, so code outside this activity can read or replace the map. Each String
     * key maps to a list of program tips.
     */
    public Map<String, List<LiveBeanNew.ProgramTips>> adChannel;
    // 3级目录列表显示
    // 直播三级 在回看和直播都公用
    private LiveThreeAdapter liveThreeAdapter;
    private float playingX;
    private float playSeekTimeX;
    private OrderListAdapterNew orderListAdapter;

    private HomeReceiver homeReceiver;
    private HNDataLoder hnDataLoder;
    // ---- 加载 ----
    private DataLoader loader;
    /**
     * Used for the hint colours, so it must be set before keys arrive.
     */
    private Context mContext;

    /**
     * This subscription is replaced each time the lists are navigated or closed, so only the
     * latest program request stays subscribed.
     */
    /**
     * Replaced on every callMenu call after the old one is cleared.
     */
    /**
     * Replaced on every handled D-pad key, then given a new program timer.
     */
    /**
     * The dispose-versus-clear rule on buyProductExpireDisposable holds here and for
     * loginExpireDisposable as well.
     */
    private CompositeDisposable programDisposable;
    /**
     * This is disposed whenever a login panel closes, together with handler messages 3000 to 3004.
     */
    private CompositeDisposable loginExpireDisposable;

    /**
     * Keyed by ReviewDateBean.name, so each date's programs are looked up by that name.
     */
    // 回看播放
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    /**
     * 21600000 ms is 6 hours: 6 × 60 × 60 × 1000.
     */
    private static final int twoHours = 21600000;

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
    /**
     * Set from message 1530101.
     */
    public String source_ip = "";
    long baseValue = 1;

    int orderIndex = 0;
    int orderCount = 0;

    /**
     * Cleared together with the six ed_num fields in clardata(), so the list and those fields are
     * emptied at the same moments.
     */
    /**
     * Holds at most six entries, one per edNum box. Nothing shown here ever removes an entry.
     */
    private List<String> lvnum = new ArrayList<>();
    // 信号源1
    // ---- 其它 ----
    //播放地址
    /**
     * mVideoUrl is the primary address and mVideoUrl2 the second source. An empty string means
     * that source is not available.
     */
    private String mVideoUrl = "";
    // 信号源2
    /**
     * Secondary stream URL, empty when the server gives none.
     */
    private String mVideoUrl2 = "";

    /**
     * Each kind of background work has its own CompositeDisposable, so clearing one group leaves
     * the others running. clear() leaves a group usable for new work. After dispose(), any
     * Disposable added to that group is disposed at once, so a disposed group cannot be reused.
     */
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    /**
     * Holds the running order poll. A new container replaces it for each order.
     */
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
    // 加载动画
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    // 续费提醒
    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;

    /**
     * This Timer is public and null until assigned. Its tasks run on the Timer's own thread, not
     * the main thread.
     */
    public Timer timer;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    // 当前无回看节目
    @BindView(R.id.rlNoReview)
    RelativeLayout rlNoReview;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    //全屏的微信头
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
    // 是否收藏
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
    // 用户体验报告上传成功提示
    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;
    // 确定兑换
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
    // 套餐
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    // 信号源列表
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
    // 直播登陆
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    // 直播的包含有用包月产品支持点播的看了一半的商品包
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    // 套餐
    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;
    // 续费提醒
    @BindView(R.id.tvRenewTipHalfLive)
    TextView tvRenewTipHalfLive;
    // 确定兑换
    @BindView(R.id.tvSureExchangeHalfLive)
    TextView tvSureExchangeHalfLive;
    @BindView(R.id.tvTitleHalfLive)
    TextView tvTitleHalfLive;
    @BindView(R.id.view_activity)
    View viewActivity;
    @BindView(R.id.rlExchangeHalfReview)
    RelativeLayout rlExchangeHalfReview;
    // 回看登录
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    // 回看的包含有用包月产品支持点播的看了一半的商品包
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    //图文看电视进入看回看
    // 套餐
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;
    // 续费提醒
    @BindView(R.id.tvRenewTipHalfReview)
    TextView tvRenewTipHalfReview;
    // 确定兑换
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
    // ---- 播放流 ----
    private VideoUrlBean urlBean;
    /**
     * Keyed by channel element_id; the first entry of each list supplies the shown program name.
     */
    // 直播的台内节目钱对，根据台ID获取台内节目单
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
     * This handler is bound to the thread that creates the activity, and it dispatches to
     * handleMessage on this class.
     */
    /**
     * The handler callback is this activity. Messages 3000–3004 are the delayed login and purchase
     * prompts that getReview cancels.
     */
    /**
     * Created with this activity as its Callback, so the delayed codes below arrive in this
     * class's handleMessage on the thread that built the activity.
     */
    /**
     * This activity is the Handler callback, so messages 3000 to 3004 come back through
     * handleMessage here.
     */
    /**
     * Messages are handled by this activity's handleMessage on the thread that creates the
     * activity.
     */
    /**
     * Built during field initialisation with no Looper argument, so it binds to the thread
     * creating the activity and routes messages to this activity's handleMessage.
     */
    /**
     * mHandler delivers its messages back to this activity's handleMessage.
     */
    /**
     * The handler is built with this activity as its Callback, so messages are handled by its
     * handleMessage(). The no-Looper constructor binds it to the Looper of the thread that creates
     * the activity.
     */
    private Handler mHandler = new Handler(this);
    /**
     * The first selected block is 1, used when channelId is not found in the menu.
     */
    // 当前正在播放的栏目
    // 直播界面第一层位置
    // 用于回放的频道信息
    /**
     * Each menu level keeps three positions: committed (Index), focused (FocusIndex) and the
     * committed copy saved at the last authorized play (Rember).
     */
    /**
     * Index into dateList used by message 2004. It starts at 1.
     */
    /**
     * Starts at 1. The live button sets it to 0 when a favorite is playing, otherwise to
     * findOneIndex(programIndex).
     */
    /**
     * oneIndex and oneFocusIndex start at 1, while the two and three indexes start at 0. Code that
     * resets them to 0 changes this starting state.
     */
    private int oneIndex = 1;
    // 菜单当前焦点栏目
    // 直播界面第一层焦点位置
    private int oneFocusIndex = 1;
    // 直播界面第二层位置 只针对于没有 频道节目单的直接点击直接直接播放的那种 因为直接节目单的不需要二层点击事件了
    private int twoIndex = 0;
    // 直播界面第二层焦点位置
    private int twoFocusIndex = 0;
    // 当前三级菜单焦点
    private int threeIndex = 0;
    private int threeFocusIndex = 0;
    private int oneIndexRember = 0;
    private int twoIndexRember = 0;
    private int threeIndexRember = 0;
    // 回看日期菜单光标位置
    // 回看界面第一层位置
    private int reviewIndex = 0;
    // 真实回看日期
    // 回看界面第一层位置 实际进去无回看页面要显示无回看
    // 用于回放频道播放
    /**
     * Index into reviewDateBeanList; that entry's name is the key into reviewMap.
     */
    private int reviewTrueIndex = 0;

    /**
     * These timestamps start at 0, not at the current time, until first assigned.
     */
    private long exitTime = 0;
    private long exitShiyiTime = 0;
    private long exitReviewTime=0;

    /**
     * Wall-clock millis. duration is measured from startTimePlay.
     */
    private long startTimePlay;
    // 时移的开始时间毫秒值
    private long startTimeShiyi;
    /**
     * Positions in milliseconds. When the live time-shift window opens, timeShiftPosition is set
     * to six hours and timeShiftStartPosition to six hours less, which is 0.
     */
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    private long trackerMenuTime;
    /**
     * Set to the current time when an authorised switch takes effect.
     */
    private long trackerPlayTime;

    /**
     * The shown code tests for "live", "review" and "dianbo".
     */
    /**
     * Selects the menu callMenu opens: "live" or "dianbo" give the channel menu, anything else the
     * review menu.
     */
    // live直播，review回放,dianbo点播
    /**
     * trueState changes once stream URLs arrive, while playStateTemp changes as soon as a switch
     * is requested.
     */
    /**
     * Compared against "live" and "dianbo". Any other value gets the non-dianbo branches in
     * switchPanel.
     */
    /**
     * Read as "live", "dianbo" or "review" when choosing the channel type for requests.
     */
    /**
     * Holds "live", "review" or "dianbo". When cpChannelType is chosen, any other value is treated
     * as "Live".
     */
    /**
     * Values seen here are "live", "dianbo" and "review"; "live" is the only one onPrepared
     * rewrites.
     */
    /**
     * The play state is held as a String, so it is compared by value with equals(), not ==. Both
     * state fields start in "live".
     */
    private String trueState = "live";

    // 当前的播放状态，默认为直播状态,回看为review
    // 播放状态标识
    /**
     * "live" resumes a channel after a full-screen purchase. Any other value resumes the review
     * list.
     */
    private String playStateTemp = "live";

    private boolean isShiYi = false;
    private long longTime = 0;
    private long stayTime = 0;
    private String nowDate = "";
    private String backDate = "";

    // 回看日期集合 后去直接根据日期名称
    /**
     * Review lists start empty, so size() is 0 and get(0) throws until they are filled.
     */
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<ReviewDateBean>();
    // 回看节目集合
    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<ReviewItem.ObjBean>();

    // 节目id
    /**
     * Starts as the string "1", not empty, so code that reads it before a program is chosen gets a
     * non-empty id.
     */
    private String programId = "1";

    //记录回放节目的下标
    // 显示、选择的item
    private int reviewProgramIndex = 0;

    // 是否播放完成
    private boolean isCompletion = false;
    private int mState = 0;
    /**
     * Playback position in milliseconds, advanced by 1000 on each timeshift tick.
     */
    /**
     * Target position in milliseconds that seek presses build up. In timeshift it is an offset
     * kept between 0 and 21600000, and case 2 adds it to backSpTime.
     */
    /**
     * Seek target in player milliseconds. It is reset to 0 after a return to live.
     */
    private int mTempPosition = 0;
    /**
     * While true, the next normal seek first reads the real position. After that, presses add to
     * the previous target instead of the player position.
     */
    private boolean isFirstSeek = true;
    private boolean isSeek = true;
    private boolean isSeektime = true;
    /**
     * Set to true again after every authorized review play.
     */
    /**
     * 直播状态下点击快进快退时的操作, true：直播下快进快退时的暂停直播和恢复直播, false：刷新播放源进行时移
     */
    private boolean isLiveBackSeek = true;

    // 日期集合 包含频道
    // 日期列表
    /**
     * Starts empty, so index-based reads need a size check before any data arrives.
     */
    private List<LiveBeanNew.Data> dateList = new ArrayList<LiveBeanNew.Data>();
    // 信号源1原始地址
    /**
     * This holds the primary address as last resolved, independent of which source is playing.
     */
    private String originalUrl = "";
    // 信号源2原始地址
    private String originalUrl2 = "";
    // 播放视频id
    // 点播ID
    private String videoId = "";
    // 频道id
    // 直播ID
    private String channelId = "";
    private String shortChannelId="";
    // 播放视频类型
    private String channelType = "Live";
    // 播放视频名称
    // 视频名字
    private String videoName = "";//节目名称
    // 播放视频名称
    private String videoShortName="";
    private boolean isRecomend = false;

    // 是否暂停状态
    private boolean isPause = false;
    /**
     * Offset added to mTempPosition only for the displayed time.
     */
    /**
     * 记录直播暂停或时移播放的开始点
     */
    private long backSpTime = 0;

    private boolean isFirst = true;

    private boolean  isFirstRecommend = true;
    /**
     * 1-based channel number of the current channel across all blocks.
     */
    /**
     * Running number stamped on each channel in phychannelList. The self-built channels are
     * numbered by incrementing first, so they start one past the previous count.
     */
    /**
     * One-based: programIndex 1 maps to phychannelList.get(0), so every lookup subtracts 1.
     */
    //下面是直播频道切换
    // 当前节目索引
    private int programIndex = 1;
    // 每次打开就是第1个节目
    // 快捷键跳台
    /**
     * 1-based index of the channel chosen by the last key step.
     */
    // 短节目中的位置
    /**
     * 1-based position into phychannelList. 1 means the first entry.
     */
    // 显示、选择的item
    private int programShortIndex = 1;
    /**
     * Scratch counter: first the count of old self-built channels to trim, then the running number
     * for the new ones.
     */
    private int addProgramShortIndex=0;
    /**
     * true means the next onPause releases the player. This is cleared only while the user is sent
     * to login or purchase.
     */
    private boolean isHome = true;
    // 系统弹出的窗口是否在全频下不拉伸
    /**
     * This is a boxed Boolean. Assigning null to it would throw on the next unboxing, so it starts
     * at false.
     */
    private Boolean is_fullScreen = false;
    private String lastPlayingId = "";
    private long startTime = 0;


    /**
     * Flat list of all playable channels, filled in numbering order.
     */
    // 短节目直播频道列表
    /**
     * Two separate channel lists are held, so filling one leaves the other's contents unchanged.
     */
    private List<LiveBeanNew.Contents>  phychannelList = new ArrayList<LiveBeanNew.Contents>();
    private List<LiveBeanNew.Contents>  refreshPhychannelList = new ArrayList<LiveBeanNew.Contents>();


    private boolean isLiveOneRight = true;
    // 当前回看展示状态
    private boolean isShowReview = true;

    // 事件id
    private int mEventId = 0;

    /**
     * These AnimatorSet instances are created once and kept for the life of the activity, not made
     * again for each animation.
     */
    private AnimatorSet set = new AnimatorSet();
    private AnimatorSet set2 = new AnimatorSet();

    private int requestUrl = 0;
    // 兑换成功->倒计时
    private boolean isSuccess = true;
    private int productsize = 0;
    /**
     * Must be true before callMenu will open the menu.
     */
    // 此值是判断是否获取到列表，没有获取到不允许按上下键切台
    /**
     * Chooses between the trailer and the channel or review list when full-screen playback
     * resumes. It also chooses which video name is reported.
     */
    /**
     * getListFinished decides which login or purchase arm runs. isPlayFirst is reset to true on
     * every new stream.
     */
    private boolean  getListFinished = false;
    /* 标志播放器是否是第一次准备播放 */
    private boolean isPlayFirst = true;
    private int recordProgram = 0;
    private boolean isStopGetReview = false;

    // 信源，信号源2为2，否则为0
    /**
     * Index of the selected signal source: 0 uses originalUrl and 1 uses originalUrl2.
     */
    private int isSign = 0;
    private String sequence = "asc";//默认升序
    private String source = "push-button";
    // 电视的btn事件
    // 用来记录快捷切台和点播换集的值
    /**
     * Passed as the source argument when playback resumes after a successful exchange.
     */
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

    // 信号源数据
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

    // 是否用第三季菜单点击播放过
    // 是否是播放收藏节目 true 是 ，false 不是
    private boolean isPlayFavorite = false;

    /**
     * Row that the second-level list scrolls to when the menu opens while a favorite plays.
     */
    // 收藏列表
    private int favoritesProgramIndex = 0;

    // 收藏列表按上下键切台
    private int favoritesProgramIndexShort=0;

    private int doReset = 0;

    /**
     * Set when a previously checked self-built channel is found in the newly loaded data.
     */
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
    /**
     * Zero means no start time recorded yet; onPrepared fills it once and leaves later values
     * alone.
     */
    private long trackSeekTimeShiftStartTime = 0;
    private long trackReviewStartTime = 0;
    private boolean isNormalPlay = false;

    /**
     * 是否为时移拖动操作
     */
    private boolean isSeekDrag = false;

    private boolean isCanChangeChannel = true;

    private boolean isFavoritesLogin = false;

    private String expireId = "";

    /**
     * 进入时移只获取一次节目列表
     */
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
    /**
     * Stays 0 until the add-program panel is first shown through showFocusView.
     */
    private long trackAddChannelStartTime = 0;
    private long trackContactUsStartTime = 0;

    private long changeTime = 0;

    /**
     * This is reset to 0 each time a new stream starts.
     */
    private int loadingtimes = 0;

    /**
     * "1" keeps the review entry hidden when favorites load.
     */
    /**
     * When this is "1", starting playback does not show llGoReview.
     */
    /**
     * These capability flags are strings, not booleans, and start as "0". Compare them by string
     * value.
     */
    private String isCanReview = "0";

    private String isCanTimeShift = "0";

    // 组播会话id
    /**
     * "0" means no session. It is set from the play-address reply only on the hnDataLoder path.
     */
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("aaaaaaaa","lvpl_create");
        // Drops saved fragment state so the support library does not restore fragments from a
        // previous instance of this activity when it is recreated.
        if(savedInstanceState != null){
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        // 设置播放界面
        setContentView(R.layout.activity_live_play_new2);
        Log.e("aaaaaaaa","lvpl_layout_e");
        ButterKnife.bind(this);
        Log.e("aaaaaaaa","lvpl_layout_b");
        // 上下文
        mContext = this;
        urlBean = new VideoUrlBean();
        urlMap = new HashMap<>();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        trackPlayStartTime = System.currentTimeMillis();

        // Measures local clock skew on a plain background thread, so it only writes App.timeCheck
        // and touches no views. The value is the server's HTTP Date header from
        // URLConnection.getDate(). A gap of up to one minute (1000*60 = 60,000 ms) counts as no
        // skew and stores 0. A larger gap stores local minus server. For example, a box running 5
        // minutes fast stores 300,000. Code elsewhere subtracts timeCheck from
        // System.currentTimeMillis() to get server time. On any exception, timeCheck keeps its
        // previous value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://api.m.taobao.com/rest/api3.do?api=mtop.common.getTimestamp");
                    URLConnection uc = url.openConnection();
                    uc.connect();
                    Log.e("11111","getSeverTime: "+uc.getDate()+","+System.currentTimeMillis());
                    if(Math.abs(System.currentTimeMillis()-uc.getDate())>1000*60){
                        App.getInstance().timeCheck = System.currentTimeMillis()-uc.getDate();
                        Log.e("11111","timeCheck: "+ App.getInstance().timeCheck);
                    }else {
                        App.getInstance().timeCheck = 0;
                    }
                } catch (Exception e) {
                    Log.e("11111","timeCheck: "+e.toString());

                    e.printStackTrace();
                }
            }//获取淘宝的服务器时间
        }).start();

        loader = new DataLoader();
        // hnDataLoder stays null when hnUrl is empty, so later users must check it.
        if(!App.getInstance().hnUrl.equals("")){
            hnDataLoder = new HNDataLoder(App.getInstance().hnUrl);
        }

        x21 = getResources().getDimensionPixelSize(R.dimen.x21);
        x40 = getResources().getDimensionPixelSize(R.dimen.x40);
        x10 = getResources().getDimensionPixelSize(R.dimen.x15);
        x86 = getResources().getDimensionPixelSize(R.dimen.x86);
        x150 = getResources().getDimensionPixelSize(R.dimen.x150);

        x169 = getResources().getDimensionPixelSize(R.dimen.x169);
        x269 = getResources().getDimensionPixelSize(R.dimen.x269);

        oneWidth = getResources().getDimensionPixelSize(R.dimen.x313);
        llReviewWidth = getResources().getDimensionPixelSize(R.dimen.x1920);

        // The in-memory default is kept unless a non-empty value is stored. The toggle below only
        // switches between "asc" and "desc".
        if (!SettingKeeper.getSequence().isEmpty()) {
            sequence = SettingKeeper.getSequence();
        }

        // The MAC is read once and cached. Later launches reuse the stored value.
        if(MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(mContext));
        }

        // Both receivers are registered with the same filter, so each one gets all four actions,
        // including ACTION_CLOSE_SYSTEM_DIALOGS.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.otvcloud.newlive.pre");
        filter.addAction("com.otvcloud.newlive.next");
        filter.addAction("com.otvcloud.newlive.playchannel");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        voiceReceiver = new VoiceReceiver();
        registerReceiver(voiceReceiver, filter);

        homeReceiver = new HomeReceiver();
        registerReceiver(homeReceiver, filter);



        loader.getKeyValue("watch_config", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean value1, String errorMsg) {
                // Each level is checked before parsing, and the value must be a JSON object.
                // Otherwise nothing in this block changes and the defaults stay.
                if (value1 != null && value1.data != null && value1.data.keyValue != null&&
                        !value1.data.keyValue.isEmpty()&& JsonUtils.IsJSONObject(value1.data.keyValue)) {
                    WatchConfigBean watchConfigBean = JsonUtils.fromJson(value1.data.keyValue, WatchConfigBean.class);
                    // review "0" shows the review entry and "1" hides it. Other values leave its
                    // visibility as it was. Elsewhere the entry is shown whenever isCanReview is
                    // not "1".
                    if(watchConfigBean.review!=null&&!watchConfigBean.review.isEmpty()){
                        isCanReview = watchConfigBean.review;
                        if (isCanReview.equals("0")){
                            llGoReview.setVisibility(View.VISIBLE);
                        }else if(isCanReview.equals("1")){
                            llGoReview.setVisibility(View.GONE);
                        }

                    }//是否显示回看
                    if(watchConfigBean.timeShift!=null&&!watchConfigBean.timeShift.isEmpty()){
                        isCanTimeShift = watchConfigBean.timeShift;
                        // timeShift "1" hides the menu icon and turns the time-shift entry into
                        // the menu entry. Any other value leaves both as they are.
                        if(!isCanTimeShift.isEmpty()&&isCanTimeShift.equals("1")){
                            ivCaidan.setVisibility(View.GONE);
                            tvCaidan.setVisibility(View.GONE);
                            ivShiyi.setImageDrawable(getResources().getDrawable(R.drawable.ic_shezhi));
                            tvShiyi.setText("菜单");
                        }
                    }//是否显示时移
                    Log.e("hhhh", "onDataLoaded: "+watchConfigBean.review+","+watchConfigBean.timeShift);
                    // The same tracker key is reported with "1" for a successful config load.
                    TrackerLoader.appInterface("service-error-4","1","");
                }
            }
        });//获取配置项信息



        //获取列表页广告
        if (!AcKeeper.isLogin(mContext)) {
            loader.getAdvertisementsTv("-1", "13", new AsyncDataLoadListener<ADBean>() {
                @Override
                public void onDataLoaded(ADBean value, String errorMsg) {
                    // Every level is checked down to the first image of the first group. The
                    // destroyed check matters because Glide rejects loads started from a destroyed
                    // activity.
                    if (value != null
                            && value.statusCode != null&& value.data != null && value.data.size() > 0
                            && value.data.get(0).adList != null && value.data.get(0).adList.size() > 0
                            && value.data.get(0).adList.get(0).image != null&&
                            !isDestroy(LVPLPlayActivity.this)) {
                        Glide.with(mContext).load(value.data.get(0).adList.get(0).image).into(new SimpleTarget < Drawable > () {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition < ? super Drawable > transition) {
                                rlLoginHalfLive.setBackgroundDrawable(resource);
                                rlLoginHalfReview.setBackgroundDrawable(resource);
                            }
                        });
                    }
                }
            });//半屏直播窗口

            loader.getAdvertisementsTv("-1", "17", new AsyncDataLoadListener<ADBean>() {
                @Override
                public void onDataLoaded(ADBean value, String errorMsg) {
                    if (value != null
                            && value.statusCode != null&& value.data != null && value.data.size() > 0
                            && value.data.get(0).adList != null && value.data.get(0).adList.size() > 0
                            && value.data.get(0).adList.get(0).image != null&&
                            !isDestroy(LVPLPlayActivity.this)) {
                        Glide.with(mContext).load(value.data.get(0).adList.get(0).image).into(new SimpleTarget < Drawable > () {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition < ? super Drawable > transition) {
                                rlUserLogin.setBackgroundDrawable(resource);
                            }
                        });
                    }
                }
            });//个人中心广告位
        }



        // Messages from NetSpeedTimer go to this activity's handleMessage through
        // Handler.Callback. The first sample comes after 1000 ms, then one every 1000 ms.
        Handler handler = new Handler(this);
        mNetSpeedTimer = new NetSpeedTimer(this, new NetSpeed(), handler).setDelayTime(1000).setPeriodTime(1000);
        mNetSpeedTimer.startSpeedTimer();//从此处开启网络速度监测

        if(getIntent().getBooleanExtra("show_toast",false)){
            ToastUtils.shortShow("已切换至长辈模式");
        }//切换至长辈模式的提示

        if (ModeKeeper.getMode().equals("1")) {
            loader.getKeyValue("tv_icon", new AsyncDataLoadListener<KeyValueBean>() {
                @Override
                public void onDataLoaded(KeyValueBean value1, String errorMsg) {
                    // The whole bean is cached as JSON when it has data. A null data field with
                    // status "200" still counts as success. Anything else is reported as a failure
                    // together with errorMsg.
                    if (value1 != null&&value1.data!=null) {
                        MainLogoKeeper.setData(JsonUtils.toJson(value1));
                        TrackerLoader.appInterface("service-error-4","1","");
                    }else if ( value1!=null&&value1.statusCode!=null&&"200".equals(value1.statusCode)){
                        TrackerLoader.appInterface("service-error-4","1","");
                    } else {
                        TrackerLoader.appInterface("service-error-4","0","tv_icon地区信息获取失败，请退出重新打开应用+"+errorMsg);
                    }
                }
            });
        }

        // The default is true, so checkVersion only runs when the caller explicitly says the main
        // activity is gone. checkVersion2 always runs.
        if(!getIntent().getBooleanExtra("mainactivity_exist",true)) {
            checkVersion();
        }

        checkVersion2();

        videoId = getIntent().getStringExtra("program_element_id");
        channelId = getIntent().getStringExtra("program_element_channel_id");
        // channelId and channel_title are normalised to "" so later equals calls cannot hit null.
        // videoName and videoShortName may still be null.
        if(channelId == null) {
            channelId = "";
        }
        videoName =  getIntent().getStringExtra("program_element_name");
        isRecomend = getIntent().getBooleanExtra("is_recommend",false);
        videoShortName = channel_title = videoName;
        if(channel_title == null) {
            channel_title = "";
        }

        long currentTime = System.currentTimeMillis();
        // A missing tracker_time defaults to one second ago, so it is logged as 1000 ms. An intent
        // stamped at 10,000 and read at 12,500 logs 2,500 ms.
        long intentTime = getIntent().getLongExtra("tracker_time",currentTime - 1000);
        TrackerLoader.loadingTime(currentTime - intentTime,"进入直播时长");

        rlProgressLoading.setVisibility(View.VISIBLE);
        channelName.setText(videoName);
        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Must run before the callbacks below are set. productIncludeVipAdapter and payWayAdapter
        // are dereferenced later in this method but never assigned in it.
        initView();//view初始化

        mSeekBarControl = new SeekBarControl(this, screenWidth, mAddCircleLinearLayout, mAddTimeLinearLayout,
                mAddProgramNameLinearLayout);

        timeSeekBar.setProgress(1000 * 60 * 60 * 6);
        // Six hours in milliseconds: 1000*60*60*6 = 21,600,000. The listener below formats
        // progress plus backSpTime as a time.
        timeSeekBar.setMax(1000 * 60 * 60 * 6);

        ActivityStackManager.getInstance().pushOneActivity(LVPLPlayActivity.this);
        // The service is started 1.5 s after creation, with type 1 and time 0, from a Handler on
        // the main looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(mContext, ScreenService.class);
                intent.putExtra("type", 1);
                intent.putExtra("time", 0);
                // From API 26 a background start must go through startForegroundService. The
                // service then has to call startForeground within a few seconds or the system
                // stops it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }, 1500);


        programDisposable = new CompositeDisposable();
        blocksVodsTvNewDisposable.add(getBlocksVodsTvNewDisposable());

        if (!SettingKeeper.getSequence().isEmpty()) {
            sequence = SettingKeeper.getSequence();
        }

        if (sequence.equals("asc")){
            tvSequence.setText("正向");
        }else if (sequence.equals("desc")){
            tvSequence.setText("反向");
        }
        tvVersion.setText("版本  "+ ApkUtil.getAPPVersionName(LVPLPlayActivity.this));

        rlSequence.setOnRigthActionListener(new ClickRelativeLayout.OnRigthActionListener() {
            @Override
            public void OnRigth() {
                // Only acts while this row has focus. It re-reads the stored value first so memory
                // and storage agree before flipping. Values other than "asc" or "desc" are left
                // unchanged.
                if( rlSequence.hasFocus()){
                    if (!SettingKeeper.getSequence().isEmpty()) {
                        sequence = SettingKeeper.getSequence();
                    }
                    if (sequence.equals("asc")) {
                        sequence = "desc";
                        SettingKeeper.setSequence("desc");
                        tvSequence.setText("反向");

                    } else if (sequence.equals("desc")) {
                        sequence = "asc";
                        SettingKeeper.setSequence("asc");
                        tvSequence.setText("正向");

                    }
                }


            }
        });

        //更新app
        rlUpdate.setOnCenterActionListener(new ClickRelativeLayout.OnCenterActionListener() {
            @Override
            public void onCenter() {
                TrackerLoader.appButtonRecord("button8-1");
                // This path is user-initiated and passes forceUpgrade 0. updateBean must be set
                // whenever update is true.
                if( update){
                    Intent intent = new Intent(mContext, ForceUpdateActivityNew.class);
                    intent.putExtra("downloadUrl", updateBean.apkUrl);
                    intent.putExtra("forceUpgrade", 0);
                    intent.putExtra("description",  updateBean.des);
                    intent.putExtra("code", updateBean.versionCode);
                    intent.putExtra("pac", updateBean.packageName);
                    intent.putExtra("number", updateBean.versionNumber);
                    startActivity(intent);
                }else {
                    ToastUtils.shortShow("当前已是最新版本");
                }

            }
        });
        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
        tvMac.setText("Mac地址："+MacKeeper.getMac());
        rlGuide.setOnCenterActionListener(new ClickRelativeLayout.OnCenterActionListener() {
            @Override
            public void onCenter() {
                TrackerLoader.appButtonRecord("button8-2");
                rlGuideLayout.setVisibility(View.VISIBLE);

            }
        });

        // The VIP entry is hidden for free channels.
        llVip.setVisibility(ChannelIdKeeper.getIsFree()? View.GONE:View.VISIBLE);
        liveOneAdapter = new LiveOneAdapter(mContext,LVPLPlayActivity.this);
        recyclerOne.setAdapter(liveOneAdapter);

        liveTwoAdapter = new LiveTwoAdapter(mContext);
        recyclerTwo.setAdapter(liveTwoAdapter);

        liveTwoChannelAdapter = new LiveTwoChannelAdapter(mContext,LVPLPlayActivity.this);
        recyclerTwoChannel.setAdapter(liveTwoChannelAdapter);

        liveThreeAdapter = new LiveThreeAdapter(mContext);
        recyclerThree.setAdapter(liveThreeAdapter);

        // Focus may leave the order list past its first and last rows, but not out of its sides.
        orderList.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        orderList.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);

        orderListAdapter = new OrderListAdapterNew(mContext, mPage, mPageSize);
        orderList.setAdapter(orderListAdapter);
        orderListAdapter.setPageCallback(new OrderListAdapterNew.PageCallback() {
            @Override
            public void nextPage() {
                // The page counter advances on every callback. A fetch only happens while mPage is
                // at most totalRow.
                mPage = mPage + 1;
                if (mPage <= totalRow) {
                    getOrderInfo();
                }
            }

            @Override
            public void showProduct(String productCode) {
            }
        });

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = scrollView.getScrollY();
            }
        });

        mReviewAdapter0 = new ChannelProgramReviewAdapter(mContext);
        reviewRecyclerChannel.setAdapter(mReviewAdapter0);

        mReviewAdapter = new DateReviewAdapterNew(mContext);
        reviewRecyclerDate.setAdapter(mReviewAdapter);

        mReviewAdapter2 = new ProgramReviewAdapterNew(mContext);
        reviewRecyclerProgram.setAdapter(mReviewAdapter2);

        liveOneAdapter.setOneCallback(new LiveOneAdapter.OneCallback() {
            @Override
            public void refresh(int position) {

                oneIndex = position;
                for (int i=0;i<dateList.size();i++){
                    dateList.get(i).isFocuseCheck = false;
                }
                rlAddNoprogram.setVisibility(View.GONE);
                dateList.get(oneIndex).isFocuseCheck = true;
                liveOneAdapter.setData(dateList);

                // The favourites block is only special at index 0, and the self-built block only
                // at the last index.
                if ((position==0&&dateList.get(position).block_name!=null&&dateList.get(position).block_name.equals("我的收藏"))
                        ||(dateList.size()-1==oneIndex&&dateList.get(position).block_name!=null&&dateList.get(position).block_name.equals("自建频道"))) {

                    if (AcKeeper.isLogin(mContext)) {
                        halfLiveLine.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                        // caterender_type 2 and 4 have no program column, so the list is narrower
                        // (x270 instead of x453). A height of -1 is MATCH_PARENT.
                        if (dateList.get(oneIndex).caterender_type==2||dateList.get(oneIndex).caterender_type==4){
                            liveTwoAdapter.setHasProgram(false);
                            params1.width = getResources().getDimensionPixelSize(R.dimen.x270);
                        }else {
                            liveTwoAdapter.setHasProgram(true);
                            params1.width = getResources().getDimensionPixelSize(R.dimen.x453);
                        }
                        params1.height = -1;

                        recyclerTwo.setLayoutParams(params1);

                        if (position==0){
                            recyclerTwo.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llFavorites.setVisibility(View.VISIBLE);

                            getFavorites();
                        }else {
                            recyclerTwo.setVisibility(View.GONE);
                            ImageSpan imageSpan;
                            imageSpan = new ImageSpan(getApplicationContext(), R.drawable.pd_addbtm);
                            SpannableString spanString = new SpannableString("进入左侧侧添加页面即可添加哦～");
                            // The character at index 4 (the fifth) is drawn as the pd_addbtm icon.
                            spanString.setSpan(imageSpan, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvAddProgramtext.setText(spanString);
                            rlAddNoprogram.setVisibility(View.VISIBLE);

                            llGoReview.setVisibility(View.GONE);
                            getProgramByShare();

                        }

                    } else {
                        halfLiveLine.setVisibility(View.GONE);

                        // Only the favourites or self-built entry reaches this point, so position
                        // 0 means favourites and anything else means self-built.
                        oneIsFavorites = position==0;
                        isAddProgram = position!=0;

                        // A zero-duration animator jumps straight to x169. The end listener sets
                        // the same width again with a MATCH_PARENT height.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(x269,x169).setDuration(0);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                ViewGroup.LayoutParams layoutParams = llIcon.getLayoutParams();
                                layoutParams.width = (int) animation.getAnimatedValue();
                                llIcon.requestLayout();
                            }
                        });

                        valueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                lp.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                lp.height = -1;
                                llIcon.setLayoutParams(lp);

                            }
                        });
                        valueAnimator.start();

                        resetView( false);
                        recyclerTwo.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.GONE);
                        showLoginLive();
                    }

                } else {
                    halfLiveLine.setVisibility(View.VISIBLE);
                    isAddProgram = false;
                    oneIsFavorites = false;
                    // Leaving a special block cancels pending messages 3000–3004 and the
                    // login-expiry subscription before the login panel is hidden.
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                    rlLoginHalfLive.setVisibility(View.GONE);
                    recyclerTwo.setVisibility(View.VISIBLE);
                    if (!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llFavorites.setVisibility(View.GONE);
                    liveTwoChannelAdapter.otherPos = -1;

                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                    if (dateList.get(oneIndex).caterender_type==2||dateList.get(oneIndex).caterender_type==4){
                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                        liveTwoAdapter.setHasProgram(false);
                        params1.width = getResources().getDimensionPixelSize(R.dimen.x270);
                    }else {
                        liveTwoAdapter.setHasProgram(true);
                        params1.width = getResources().getDimensionPixelSize(R.dimen.x453);
                    }
                    params1.height = -1;

                    recyclerTwo.setLayoutParams(params1);
                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                    liveTwoAdapter.notifyDataSetChanged();
                    recyclerTwo.scrollToPosition(0);
                }
                // Runs on the main looper 100 ms later. Each post redraws from the flags as they
                // are when it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        liveOneAdapter.notifyDataSetChanged();
                        liveTwoChannelAdapter.notifyDataSetChanged();
                    }
                }, 100);

            }
        });
        liveTwoAdapter.setProgramCallback(new LiveTwoAdapter.TwoCallback() {
            @Override
            public void changeUrl(int index,int position,int el) {
                Log.e("hhhhh", "changeUrl: "+index+","+position+","+el+","+oneIndex+","+twoIndex );

                if (index >= 0) {
                    if (SystemUtils.isNetworkConnected()) {
                        if (dateList != null && dateList.size() > 0) {
                            disposeComposite(timeShiftDisposable);
                            mSeekView.setVisibility(View.GONE);
                            mSeekBottomPanel.setVisibility(View.GONE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            isLiveOneRight = true;
                            shortSource = "menu";
                            if (!isCanReview.equals("1")) {
                                llGoReview.setVisibility(View.VISIBLE);
                            }
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            // The favourites block is played only when el is 0 and the first block
                            // is named favourites with content. In that case index selects the
                            // item.
                            if (el == 0&&dateList.get(0).block_name!=null&&dateList.get(0).block_name.equals("我的收藏")&&
                            dateList.get(0).contents!=null&&dateList.get(0).contents.size()>0) {

                                isPlayFavorite = true;
                                favoritesProgramIndexShort = index;
                                setVideoUrl(false,dateList.get(0).contents.get(index),shortSource);
                            } else {

                                isPlayFavorite = false;
                                favoritesProgramIndex = 0;
                                // position is 1-based, and 0 is clamped to the first channel:
                                // position 5 plays entry 4, and 0 plays entry 0.
                                setVideoUrl(false,phychannelList.get(position-1<0?0:position-1),shortSource);
                            }
                        }
                    } else {
                        ToastUtils.shortShow("网络连接失败，请检查网络");
                    }
                }

            }
        });
        liveTwoChannelAdapter.setOneCallback(new LiveTwoChannelAdapter.OneCallback() {
            @Override
            public void refresh(int position) {

                twoIndex = position;
                if (twoIndex>=0
                        &&dateList.get(oneIndex).contents!=null
                        &&dateList.get(oneIndex).contents.size()>0){
                    // Clamps to the last content item: 7 with 5 items becomes 4. A negative index
                    // or empty contents does nothing.
                    if (twoIndex>dateList.get(oneIndex).contents.size()-1){
                        twoIndex = dateList.get(oneIndex).contents.size()-1;
                    }
                    liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                    for (int i=0;i<dateList.get(oneIndex).contents.size();i++) {
                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                    }
                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;

                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            liveOneAdapter.notifyDataSetChanged();
                            liveTwoAdapter.notifyDataSetChanged();
                            liveTwoChannelAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                        }
                    }, 100);

                }
            }
        });
       // 直播频道三级节目
        liveThreeAdapter.setProgramCallback(new LiveThreeAdapter.DateCallback() {
            @Override
            public void changeUrl(int index,int position) {
                if (index >= 0) {
                    if (SystemUtils.isNetworkConnected()) {
                        if (dateList != null && dateList.size() > 0) {
                            isPlayFavorite=false;
                            disposeComposite(timeShiftDisposable);
                            mSeekView.setVisibility(View.GONE);
                            mSeekBottomPanel.setVisibility(View.GONE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            if (!isCanReview.equals("1")) {
                                llGoReview.setVisibility(View.VISIBLE);
                            }

                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            if (twoIndex<dateList.get(oneIndex).contents.size()) {//手动切换频道
                                isLiveOneRight = false;
                                shortSource = "menu";
                                // No clamp here, so position must be at least 1.
                                setVideoUrl(true,phychannelList.get(position-1),shortSource);
                            }
                        }
                    } else {
                        ToastUtils.shortShow("网络连接失败，请检查网络");
                    }
                }
            }
        });

        mReviewAdapter0.setChannelCallback(new ChannelProgramReviewAdapter.ChannelCallback() {
            @Override
            public void refreshRight(int position,int groupPos) {

                // Clears every focus flag in the block before one item is marked. Types 1 and 3
                // hold channels directly. Other types hold them one level deeper, and null
                // sub-lists are skipped.
                for (int i=0;i<dateList.get(oneIndex).contents.size();i++) {
                    if (dateList.get(oneIndex).caterender_type == 1||dateList.get(oneIndex).caterender_type == 3) {
                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                    } else {
                        if (dateList.get(oneIndex).contents.get(i).contents!=null){
                            for (int j=0;j<dateList.get(oneIndex).contents.get(i).contents.size();j++) {
                                dateList.get(oneIndex).contents.get(i).contents.get(j).focusCheck = false;
                            }
                        }

                    }
                }

                if (dateList.get(oneIndex).caterender_type == 1||dateList.get(oneIndex).caterender_type == 3) {
                    dateList.get(oneIndex).contents.get(position).focusCheck = true;
                    twoFocusIndex = position;

                    short_channel_title = dateList.get(oneIndex).contents.get(position).element_name;
                    programShortIndex = dateList.get(oneIndex).contents.get(position).programIndex;
                }else {
                    threeFocusIndex = position;
                    twoFocusIndex = groupPos;
                    dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).focusCheck = true;
                    short_channel_title = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).element_name;
                    programShortIndex = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).programIndex;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mReviewAdapter0.notifyDataSetChanged();
                        mReviewAdapter.notifyDataSetChanged();
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                }, 100);

                // Removing before sending coalesces calls made within 400 ms into a single message
                // 2004.
                mHandler.removeMessages(2004);
                mHandler.sendEmptyMessageDelayed(2004, 400);
            }


            @Override
            public void playLive(int position,int position0,int position2) {
                if (SystemUtils.isNetworkConnected()) {
                    canRight = false;
                    isStopGetReview = true;
                    levelReview(0);
                    llRv.setVisibility(View.VISIBLE);
                    liveOneAdapter.notifyDataSetChanged();
                    liveTwoAdapter.notifyDataSetChanged();
                    liveThreeAdapter.notifyDataSetChanged();
                    if (llLiveTwo.getVisibility() == View.VISIBLE) {
                        recyclerThree.requestFocus();
                        recyclerThree.scrollToPosition(threeFocusIndex);
                    } else {
                        if (dateList.get(oneFocusIndex).caterender_type!=1&&dateList.get(oneFocusIndex).caterender_type!=3){
                            liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                            recyclerOne.requestFocus();
                            recyclerOne.scrollToPosition(oneFocusIndex);
                        }

                        else {
                            for (int i=0;i<dateList.size();i++){
                                dateList.get(i).isCheck = false;
                                dateList.get(i).isFocuseCheck = false;
                            }
                            dateList.get(oneFocusIndex).isCheck = true;
                            dateList.get(oneFocusIndex).isFocuseCheck = true;
                            liveOneAdapter.setData(dateList);
                            liveOneAdapter.notifyDataSetChanged();
                            liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                            liveTwoAdapter.notifyDataSetChanged();
                            recyclerTwo.requestFocus();
                            recyclerTwo.scrollToPosition(twoFocusIndex);

                        }
                    }
                    // Types 2 and 4 play through the nested path, and only when position0 is
                    // inside contents. Other types play through the flat path.
                    if (dateList.get(oneIndex).caterender_type==2||dateList.get(oneIndex).caterender_type==4) {
                        if (dateList != null && dateList.size() > 0) {//手动切换频道
                            disposeComposite(timeShiftDisposable);
                            mSeekView.setVisibility(View.GONE);
                            mSeekBottomPanel.setVisibility(View.GONE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            if (position0<dateList.get(oneIndex).contents.size()) {//手动切换频道
                                isLiveOneRight = false;
                                shortSource = "menu";
                                // findProgramIndex must return at least 1, because its result
                                // minus one indexes phychannelList.
                                setVideoUrl(true,phychannelList.get(findProgramIndex(position2)-1),shortSource);
                            }
                        }
                    }else {
                        if (dateList != null && dateList.size() > 0) {
                            disposeComposite(timeShiftDisposable);
                            mSeekView.setVisibility(View.GONE);
                            mSeekBottomPanel.setVisibility(View.GONE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            isLiveOneRight = true;
                            shortSource = "menu";
                            setVideoUrl(false,phychannelList.get(findProgramIndex(position2)-1),shortSource);
                        }
                    }
                } else {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                }

            }
        });

        mReviewAdapter.setDateCallback(new DateReviewAdapterNew.DateCallback() {
            @Override
            public void refreshRight(int position) {//设置右侧列表 选中项
                reviewIndex = position;
                reviewProgramIndexing = 0;
                if (reviewMap.get(reviewDateBeanList.get(position).name)!=null&&
                        reviewMap.get(reviewDateBeanList.get(position).name).size()>0) {
                    for (int i = 0; i < reviewMap.get(reviewDateBeanList.get(position).name).size(); i++) {
                        // Both bounds are relative to corrected server time (now - timeCheck), so
                        // a program is airing when startTime <= 0 < endTime. For a 20:00–21:00
                        // program at corrected 20:30, startTime is -30 min and endTime is +30 min,
                        // so it matches. If several match, the last one wins. If none match, the
                        // index stays 0 and the list scrolls to the top.
                        long startTime = TimeUtils.getStringToDate(reviewMap.get(reviewDateBeanList.get(position).name)
                                .get(i).start_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis()-App.getInstance().timeCheck);
                        long endTime = TimeUtils.getStringToDate(reviewMap.get(reviewDateBeanList.get(position).name)
                                .get(i).end_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis()-App.getInstance().timeCheck);
                        if (startTime <= 0 && endTime > 0) {
                            reviewProgramIndexing = i;
                        }
                    }
                }

                mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(position).name));

                for (int i=0;i<reviewDateBeanList.size();i++){
                    reviewDateBeanList.get(i).isFocuseCheck = false;
                }
                reviewDateBeanList.get(reviewIndex).isFocuseCheck = true;
                mReviewAdapter.setData(reviewDateBeanList);
                if (reviewMap.get(reviewDateBeanList.get(position).name)!=null&&
                        reviewMap.get(reviewDateBeanList.get(position).name).size()>0
                        &&reviewMap.get(reviewDateBeanList.get(position).name).get(0)!=null){
                    // Hidden at once when the date has programs. The delayed post below then sets
                    // the final visibility either way.
                    rlNoReview.setVisibility(View.GONE);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mReviewAdapter.notifyDataSetChanged();
                        rlNoReview.setVisibility(reviewMap.get(reviewDateBeanList.get(position).name)!=null&&
                                reviewMap.get(reviewDateBeanList.get(position).name).size()>0
                                &&reviewMap.get(reviewDateBeanList.get(position).name).get(0)!=null?View.GONE:View.VISIBLE);
                        mReviewAdapter2.notifyDataSetChanged();
                        reviewRecyclerProgram.scrollToPosition(reviewProgramIndexing);
                    }
                }, 100);
            }
        });

        // 直播回看三级节目
        mReviewAdapter2.setProgramCallback(new ProgramReviewAdapterNew.DateCallback() {
            @Override
            public void changeUrl(int index, int playStatus) {
                if (SystemUtils.isNetworkConnected()) {
                    if (playingX > 0)
                        llPlayingCircle2.setX(x21 / 3 + 11.0f);
                    LogUtil.w("changeUrl---------------11.0" + x21 / 3);

                    if (reviewDateBeanList != null && reviewDateBeanList.size() > 0&&
                            reviewMap.get(reviewDateBeanList.get(reviewIndex).name)!=null&&
                            reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size()>0 ) {
                            if (index >= 0) {
                            // playStatus 0 plays the program. 2 means it has not started yet and 1
                            // means it is still airing; both only show a toast.
                            if (playStatus==0) {
                                disposeComposite(timeShiftDisposable);
                                mSeekBottomPanel.setVisibility(View.GONE);
                                timeSeekBottomPanel.setVisibility(View.GONE);
                                reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);

                                reviewProgramIndex = index;

                                shortSource = "menu";
                                setReviewVideoUrl(index,reviewProgramList);

                            }else if (playStatus==2) {
                                ToastUtils.shortShow("时间还没到，该节目无法播放哦！");
                            } else if (playStatus==1) {
                                ToastUtils.shortShow("节目还未播完，不支持回看哦！");
                            }
                        }

                    }
                } else {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                }
            }
        });//直播回看节目

        productIncludeVipAdapter.setProductAdapterCallback(new ProductAdapterVip.ProductCallback() {

            @Override
            public void refresh(String productCode, String categoryCode) {
                // 3 is passed as the second argument, and the pay channel is the one that has
                // focus at the moment of the call.
                chargeCreate(productCode,3,payWayAdapter.getPayWayFocuseChannel());

            }
        });

        payWayAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String payWay, boolean isRefresh,int position) {
                for (int i=0;i<listPayConfigIncludeVipBuyProduct.size();i++){
                    listPayConfigIncludeVipBuyProduct.get(i).checked = false;
                }
                listPayConfigIncludeVipBuyProduct.get(position).checked = true;
                // Notifying a RecyclerView while it computes layout throws IllegalStateException,
                // so the adapter refresh is skipped in that case. The checked flags above are
                // still updated, and the order list refresh below still runs.
                if(!gvIncludeVipBuyProductPayWay.isComputingLayout()) {
                    payWayAdapter.setNewData(listPayConfigIncludeVipBuyProduct);
                        payWayAdapter.notifyDataSetChanged();
                }
                refreshOrderAllList(isRefresh, payWayAdapter.getPayWayFocuseChannel());
            }
        });

        programDisposable.add(getProgramDisposable());
        // The increment runs on the main thread through observeOn, so stayTime only changes there.
        // The first tick comes one second after subscription.
        stayDisposable.add(Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        stayTime ++;
                    }
                }));
        playTrailor();



        loader.getAdvertisementsTv("-1", "7", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean value, String errorMsg) {
                if (value != null && value.data != null && value.data.size() > 0) {
                    ivActivity.setVisibility(View.GONE);
                    mGifImageView.setImageResource(R.drawable.icon_activity);
                    mGifImageView.setVisibility(View.VISIBLE);
                    iv2Activity.setVisibility(View.VISIBLE);
                    iv_no_activity.setVisibility(View.GONE);
                    // An empty first ad group, or a destroyed activity, puts the views back to the
                    // no-activity state before any Glide load.
                    if (value.data.get(0).adList.size() == 0||isDestroy(LVPLPlayActivity.this)) {
                        ivActivity.setVisibility(View.VISIBLE);
                        mGifImageView.setVisibility(View.GONE);
                        iv2Activity.setVisibility(View.GONE);
                        iv_no_activity.setVisibility(View.VISIBLE);
                        iv2Activity.setImageResource(0);
                        return;
                    }
                    RequestOptions options = new RequestOptions();
                    Glide.with(LVPLPlayActivity.this).load(value.data.get(0).adList.get(0).image).apply(options).into(iv2Activity);
                } else {
                    ivActivity.setVisibility(View.VISIBLE);
                    mGifImageView.setVisibility(View.GONE);
                    iv2Activity.setVisibility(View.GONE);
                    iv_no_activity.setVisibility(View.VISIBLE);
                    iv2Activity.setImageResource(0);
                }

            }
        });//全屏广告位

        gethome();
        TrackerLoader.userPageAccess(this,"HOME");

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvSeekTime.setText(TimeUtils.formatSpTime(progress + backSpTime));

                int maxRecord = Math.abs(seekBar.getMax());
                float dp24 = SystemUtils.dp2px(LVPLPlayActivity.this, 24);
                // Maps a millisecond progress to a pixel offset. With a 1200 px bar and the
                // six-hour max (21,600,000), eachWidth is about 0.0000556 px per ms. Progress
                // 10,800,000 (three hours) then lands at 600 px. With x86 = 86 and x150 = 150 that
                // gives 86 - 75 + 600 = 611. x150 / 2 is integer division.
                float eachWidth = (seekBar.getWidth()) / ((float) maxRecord);
                float seekViewX = x86 - x150 / 2 + eachWidth * progress;

                mSeekTimeLinearLayout.setX(seekViewX);
                playSeekTimeX = seekViewX;
                LogUtil.w("------mPlayingCircleLinearLayout00000++++++"+seekViewX);

                // Only the first update with a positive x moves the playing circle while
                // iaPlayingVideo is set. That update also clears iaPlayingVideo and
                // isFristShowPlayCircle. After that, the circle follows the label only while
                // isSeek is false.
                if (iaPlayingVideo&&seekViewX>0f) {
                    float playCircleX = seekViewX + x21 / 3;
                    LogUtil.w("------mPlayingCircleLinearLayout11111++++++"+playCircleX);
                    mPlayingCircleLinearLayout.setX(playCircleX);
                    iaPlayingVideo = false;
                    isFristShowPlayCircle = false;
                } else {
                    if (!isSeek) {
                        float playCircleX = seekViewX + x21 / 3;
                        mPlayingCircleLinearLayout.setX(playCircleX);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float timeWidth = tvSeekTime2.getWidth();
                float seekBarLeft = seekBar.getLeft();
                float maxRecord = Math.abs(seekBar.getMax());
                // Centres the time label over the thumb position. With left 100, a label 80 wide,
                // bar width 1000, max 200 and progress 50, x = 100 - 40 + 250 = 310. playingX only
                // records positive positions.
                float seekTimeX = seekBarLeft - timeWidth / 2.0f + seekBar.getWidth() / maxRecord * progress;
                llSeekTime2.setX(seekTimeX);
                LogUtil.w("------mPlayingCircleLinearLayout111++++++"+seekTimeX);
                if (seekTimeX > 0f) {
                    playingX = seekTimeX;
                    if (isSeekTimePlaying) {
                        if (seekTimeX > 0f) {
                            LogUtil.w("------mPlayingCircleLinearLayout22++++++"+seekTimeX);
                        } else {
                            if (!isFristSeek) {
                                LogUtil.w("------mPlayingCircleLinearLayout23++++++"+seekTimeX);
                            }
                            llPlayingCircle2.setX(x21);
                            isFristSeek = false;
                        }
                        isSeekTimePlaying = false;
                    }
                } else {
                    LogUtil.w("------mPlayingCircleLinearLayout00++++++"+seekTimeX);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        App.getInstance().getUploadResult(new App.UploadResult() {
            @Override
            public void getResult(boolean hasData, String errorCode1) {
                if (hasData) {
                    // The background step does nothing. The work is in onSuccess, which stores the
                    // error code and posts message 2002 after 400 ms, replacing any one already
                    // pending.
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {

                            errorCode = errorCode1;

                                mHandler.removeMessages(2002);
                                mHandler.sendEmptyMessageDelayed(2002,400);
                        }
                    });
                }else {
                    // With no data, message 2003 is posted after 400 ms, replacing any one already
                    // pending.
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {

                                mHandler.removeMessages(2003);
                                mHandler.sendEmptyMessageDelayed(2003,400);

                        }
                    });
                }
            }
        });

    }


    //获取直播频道
    private void gethome() {
        //判断缓存
        if (ScreenService.bean != null && ScreenService.bean.data != null && (System.currentTimeMillis() - ScreenService.getLiveTime < 600000L)) {
            // This is the same list object as ScreenService.bean.data, so the clears below also
            // empty the cached copy.
            dateList = ScreenService.bean.data;
            schedule = ScreenService.bean.schedule;
            adChannel = ScreenService.bean.adChannel;
            clearCheck();
            // Without login, or after a favorites change, the favorites block (first) and the
            // self-built block (last) are emptied so stale user content is not shown; the flag is
            // then reset.
            if (!AcKeeper.isLogin(mContext) || ScreenService.isOpFavorite) {
                if (dateList.get(0).block_name.equals("我的收藏") && dateList.get(0).contents != null && dateList.get(0).contents.size() > 0) {
                    dateList.get(0).contents.clear();
                }
                if (dateList.get(dateList.size() - 1).block_name.equals("自建频道") && dateList.get(dateList.size() - 1).contents != null && dateList.get(dateList.size() - 1).contents.size() > 0) {
                    dateList.get(dateList.size() - 1).contents.clear();
                }
                ScreenService.isOpFavorite = false;
            }
            getHomeSub();
        } else {
            loader.blocksVodsTvNew("live", AcKeeper.getOpenId(getApplicationContext()), new AsyncDataLoadListener<LiveBeanNew>() {
                @Override
                public void onDataLoaded(LiveBeanNew lbn, String message) {
                    if (lbn != null && lbn.data != null) {
                        dateList = lbn.data;
                        schedule = lbn.schedule;
                        adChannel = lbn.adChannel;
                        ScreenService.isOpFavorite = false;
                        getHomeSub();
                    } else {
                        // If the fetch fails, the cache is used whatever its age, with the same
                        // clearing rule; only when there is no cache does the user get a toast.
                        if (ScreenService.bean != null && ScreenService.bean.data != null) {
                            dateList = ScreenService.bean.data;
                            schedule = ScreenService.bean.schedule;
                            adChannel = ScreenService.bean.adChannel;
                            if (!AcKeeper.isLogin(mContext) || ScreenService.isOpFavorite) {
                                if (dateList.get(0).block_name.equals("我的收藏") && dateList.get(0).contents != null && dateList.get(0).contents.size() > 0) {
                                    dateList.get(0).contents.clear();
                                }
                                if (dateList.get(dateList.size() - 1).block_name.equals("自建频道") && dateList.get(dateList.size() - 1).contents != null && dateList.get(dateList.size() - 1).contents.size() > 0) {
                                    dateList.get(dateList.size() - 1).contents.clear();
                                }
                            }
                            ScreenService.isOpFavorite = false;
                            getHomeSub();
                        } else {
                            ToastUtils.shortShow("频道菜单飞走啦，请退回首页重新进入直播寻找它哦");
                        }
                    }
                }
            });
        }
    }

    //直播获取首页
    private void getHomeSub() {
        if (dateList.size() > 0) {
            // Block 0 is forced to a flat two-level layout so favorites always show as a single
            // list.
            dateList.get(0).caterender_type = 1;
            // favoritesLists is the same list as block 0 contents until getFavorites replaces it.
            favoritesLists = dateList.get(0).contents;
            for (int i = 0; i < dateList.size(); i++) {
                if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                    for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                        if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                            if (dateList.get(i).contents.get(j).contents != null && dateList.get(i).contents.get(j).contents.size() > 0) {
                                for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                    recordProgram++;
                                    dateList.get(i).contents.get(j).contents.get(k).oneIndex = i;
                                    dateList.get(i).contents.get(j).contents.get(k).programIndex = recordProgram;
                                    dateList.get(i).contents.get(j).contents.get(k).twoIndex = j;
                                    dateList.get(i).contents.get(j).contents.get(k).threeIndex = k;
                                    dateList.get(i).contents.get(j).contents.get(k).caterender_type = 2;
                                    // The first schedule entry for the channel is taken as its
                                    // current program name.
                                    if (schedule != null && schedule.size() > 0 &&
                                            dateList.get(i).contents.get(j).contents != null && dateList.get(i).contents.get(j).contents.size() > 0 &&
                                            dateList.get(i).contents.get(j).contents.get(k).element_id != null &&
                                            schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id) != null &&
                                            schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).size() > 0 &&
                                            schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).get(0) != null) {
                                        dateList.get(i).contents.get(j).contents.get(k).program_name = schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).get(0).program_name;
                                    }
                                    // A channel with no entry in adChannel gets a null tips list.
                                    if (adChannel != null && adChannel.size() > 0) {
                                        dateList.get(i).contents.get(j).contents.get(k).programTipsList = adChannel.get(dateList.get(i).contents.get(j).contents.get(k).element_id);
                                    }
                                    // phychannelList keeps every playable channel in numbering
                                    // order, so index k holds channel number k + 1.
                                    phychannelList.add(dateList.get(i).contents.get(j).contents.get(k));
                                }

                            }
                        } else {
                            // Numbering runs across all blocks in list order, so each channel gets
                            // a global 1-based number. For example, a two-channel block gives 1
                            // and 2, then a three-level block with groups of 3 and 2 channels
                            // gives 3 to 7. Three-level blocks (type 2 or 4) number their leaf
                            // channels; other blocks number their second-level items.
                            recordProgram++;
                            dateList.get(i).contents.get(j).programIndex = recordProgram;
                            dateList.get(i).contents.get(j).oneIndex = i;
                            dateList.get(i).contents.get(j).twoIndex = j;
                            dateList.get(i).contents.get(j).caterender_type = 1;
                            if (adChannel != null && adChannel.size() > 0) {
                                dateList.get(i).contents.get(j).programTipsList = adChannel.get(dateList.get(i).contents.get(j).element_id);
                            }
                            if (schedule != null && schedule.size() > 0 &&
                                    dateList.get(i).contents != null && dateList.get(i).contents.size() > 0 &&
                                    dateList.get(i).contents.get(j).element_id != null &&
                                    schedule.get(dateList.get(i).contents.get(j).element_id) != null &&
                                    schedule.get(dateList.get(i).contents.get(j).element_id).size() > 0 &&
                                    schedule.get(dateList.get(i).contents.get(j).element_id).get(0) != null) {
                                dateList.get(i).contents.get(j).program_name = schedule.get(dateList.get(i).contents.get(j).element_id).get(0).program_name;
                            }
                            phychannelList.add(dateList.get(i).contents.get(j));
                        }
                    }

                }
            }
            boolean isSame = false;
            // Finds channelId in the menu. Two-level blocks (type 1 or 3) match on the second
            // level, others on the third. Block 0 is searched first, so a favorited channel is
            // selected in favorites. The isSame checks carry each break out through every
            // enclosing loop.
            for (int i = 0; i < dateList.size(); i++) {

                if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                    for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                        if (dateList.get(i).caterender_type == 1 || dateList.get(i).caterender_type == 3) {
                            if (channelId.equals(dateList.get(i).contents.get(j).element_id)) {
                                isSame = true;
                                isThree = false;
                                //oneIndex 当前选中 焦点
                                oneIndex = i;
                                oneFocusIndex = i;
                                dateList.get(i).isCheck = true;
                                dateList.get(i).isFocuseCheck = true;
                                //twoIndex 当前选中 焦点
                                twoIndex = j;
                                dateList.get(oneIndex).isCheck = true;
                                dateList.get(oneIndex).isFocuseCheck = true;
                                dateList.get(oneIndex).contents.get(j).isCheck = true;
                                dateList.get(oneIndex).contents.get(j).focusCheck = true;
                                channelId = dateList.get(oneIndex).contents.get(twoIndex).element_id;
                                videoId = dateList.get(oneIndex).contents.get(twoIndex).element_id;
                                videoName = dateList.get(oneIndex).contents.get(twoIndex).element_name;
                                programId = dateList.get(oneIndex).contents.get(twoIndex).element_id;
                                channelType = dateList.get(oneIndex).contents.get(twoIndex).element_type;

                                break;
                            }
                            // Stops the loop over second-level items once a match is found.
                            if (isSame) break;
                        } else {
                            if (dateList.get(i).contents.size() > 0 && dateList.get(i).contents.get(j).contents != null && dateList.get(i).contents.get(j).contents.size() > 0) {
                                for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                    if (channelId.equals(dateList.get(i).contents.get(j).contents.get(k).element_id)) {
                                        isSame = true;
                                        isThree = true;
                                        //oneIndex 当前选中 焦点
                                        oneIndex = i;
                                        oneFocusIndex = i;
                                        dateList.get(i).isCheck = true;
                                        dateList.get(i).isFocuseCheck = true;
                                        //twoIndex 当前选中 焦点
                                        twoIndex = j;
                                        dateList.get(oneIndex).contents.get(j).isCheck = true;
                                        dateList.get(oneIndex).contents.get(j).focusCheck = true;
                                        threeIndex = k;
                                        dateList.get(oneIndex).contents.get(j).contents.get(k).isCheck = true;
                                        dateList.get(oneIndex).contents.get(j).contents.get(k).focusCheck = true;
                                        channelId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_id;
                                        videoId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_id;
                                        videoName = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_name;
                                        programId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_id;
                                        channelType = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_type;
                                        break;
                                    }
                                    if (isSame) break;
                                }

                            }

                        }
                    }

                }
                // Stops the outer loop once a match is found.
                if (isSame) break;
            }
            //一级==0 收藏里面的 不是收藏的话 这个已经变了不等于0了
            if (oneIndex == 0) {
                isPlayFavorite = true;
                favoritesProgramIndex = twoIndex;
            } else {
                isPlayFavorite = false;
            }
            if (isSame) {
                for (int k = 0; k < phychannelList.size(); k++) {
                    if (channelId.equals(phychannelList.get(k).element_id)) {
                        // Converts the 0-based list position to the 1-based channel number; a
                        // match at k = 4 gives programIndex 5.
                        programIndex = k + 1;
                        channel_title = phychannelList.get(programIndex - 1).element_name;
                        break;
                    }
                }
            } else {
                // An unknown channel falls back to channel number 1.
                programIndex = 1;

            }
            //给收藏设置编号
            if (dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") && favoritesLists.size() > 0) {
                for (int i = 0; i < favoritesLists.size(); i++) {
                    for (int k = 0; k < phychannelList.size(); k++) {
                        if (phychannelList.get(k).element_id != null && phychannelList.get(k).element_id.equals(favoritesLists.get(i).element_id)) {
                            favoritesLists.get(i).programIndex = phychannelList.get(k).programIndex;
                            break;
                        }

                    }
                }
            }


            programShortIndex = programIndex;
            liveOneAdapter.setData(dateList);
            liveOneAdapter.notifyDataSetChanged();
            // The second column is refilled only when the selected block has items, so an empty
            // block leaves the earlier list in place.
            if (dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                liveTwoAdapter.notifyDataSetChanged();
            }
            // For three-level blocks, the second column shows groups and the third shows the
            // channels of group twoIndex.
            if (dateList.get(oneIndex).caterender_type == 2 || dateList.get(oneIndex).caterender_type == 4) {
                isThree = true;
                isLiveOneRight = false;
                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                liveTwoChannelAdapter.notifyDataSetChanged();
                liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                liveThreeAdapter.notifyDataSetChanged();
                if (isSame)
                    recyclerThree.scrollToPosition(threeIndex);
            } else {
                isThree = false;
                isLiveOneRight = true;
                if (isSame)
                    recyclerTwo.scrollToPosition(twoIndex);
            }

            // The review list gets the list that holds the current channel: the leaf channels of
            // the group, or the block's items.
            mReviewAdapter0.setData(isThree ? dateList.get(oneIndex).contents.get(twoIndex).contents : dateList.get(oneIndex).contents);
            mReviewAdapter0.notifyDataSetChanged();
            // Set only when the menu has data; callMenu below runs either way.
            getListFinished = true;
        }
        callMenu();
    }


    /**
     * Reloads favorites from the server and, when the favorites block is selected, replaces block
     * 0 contents with the result.
     */
    private void getFavorites() {
        loader.getFavorites(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<GetFavoritesBean>() {
            @Override
            public void onDataLoaded(GetFavoritesBean ln, String message) {
                // Acts only while the favorites block is selected.
                if (oneIndex == 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏")) {
                    if (dateList.size() > 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") && ln != null && ln.data != null && ln.data.size() > 0) {
                        //设置右边节目背景
                        if (isPlayFavorite) {
                            for (int i = 0; i < ln.data.size(); i++) {
                                if (ln.data.get(i).element_id.equals(channelId)) {
                                    ln.data.get(i).isCheck = true;
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < ln.data.size(); i++) {
                            // Favorites here are numbered 1..n by position, unlike the global
                            // numbers set in getHomeSub.
                            ln.data.get(i).programIndex = i + 1;
                        }

                        favoritesLists = ln.data;
                        recyclerTwo.setVisibility(View.VISIBLE);
                        // The review entry is shown unless isCanReview is "1".
                        if (!isCanReview.equals("1")) {
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        llFavorites.setVisibility(View.GONE);
                        // From here, block 0 contents and favoritesLists are the same list, so the
                        // name and tips set below appear in both.
                        dateList.get(0).contents = favoritesLists;
                        for (int j = 0; j < ln.data.size(); j++) {

                            if (adChannel != null && adChannel.size() > 0) {
                                dateList.get(0).contents.get(j).programTipsList = adChannel.get(dateList.get(0).contents.get(j).element_id);
                            }

                            if (schedule != null && schedule.size() > 0 &&
                                    dateList.get(0).contents != null && dateList.get(0).contents.size() > 0 &&
                                    dateList.get(0).contents.get(j).element_id != null &&
                                    schedule.get(dateList.get(0).contents.get(j).element_id) != null &&
                                    schedule.get(dateList.get(0).contents.get(j).element_id).size() > 0 &&
                                    schedule.get(dateList.get(0).contents.get(j).element_id).get(0) != null) {
                                dateList.get(0).contents.get(j).program_name = schedule.get(dateList.get(0).contents.get(j).element_id).get(0).program_name;
                            }
                        }
                        liveTwoAdapter.setData(favoritesLists);
                        liveTwoAdapter.notifyDataSetChanged();

                    } else {
                        // An empty or failed response hides the list and the review entry and
                        // shows the empty-favorites view instead.
                        recyclerTwo.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.GONE);
                        llFavorites.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }


    /**
     * Loads the user's self-built channels and, when the last category is the
     * self-built one, replaces it and rebuilds the channel list and the adapters.
     */
    private void getProgramByShare() {
        loader.getFavoritesByType(AcKeeper.getOpenId(mContext), "Classify", new AsyncDataLoadListener<FavoritesByTypebean>() {
            @Override
            public void onDataLoaded(FavoritesByTypebean favoritesByTypebean, String s) {
                // Acts only while the last category is selected and is the self-built block;
                // otherwise the loaded data is dropped.
                if (oneIndex ==dateList.size()-1 && dateList.get(dateList.size()-1).block_name!=null&&dateList.get(dateList.size()-1).block_name.equals("自建频道")){
                    // Keeps the old self-built contents so their isCheck flags can be carried over
                    // to the freshly loaded data before the block is replaced.
                    addLists = dateList.get(dateList.size()-1).contents;

                                    // Reset so a selection restored on an earlier load does not
                                    // leak into this one.
                                    isChangeAddProgram = false;
                                    // Anything else, including an empty favorites result, shows
                                    // the empty hint instead of the list.
                                    if (favoritesByTypebean!=null&&favoritesByTypebean.data!=null&&favoritesByTypebean.data.contents!=null&&favoritesByTypebean.data.contents.size()>0&&dateList.get(dateList.size()-1).block_name!=null&&dateList.get(dateList.size()-1).block_name.equals("自建频道")){
                                        addProgramShortIndex =0;
                                        if (addLists!=null&&addLists.size()>0){
                                            for (int i = 0;i<addLists.size();i++){

                                                if (addLists.get(i).contents!=null&&addLists.get(i).contents.size()>0){

                                                    for (int j = 0;j<addLists.get(i).contents.size();j++){
                                                        for (int q = 0;q<favoritesByTypebean.data.contents.size();q++){
                                                            if (favoritesByTypebean.data.contents.get(q).contents!=null&&favoritesByTypebean.data.contents.get(q).contents.size()>0){
                                                                for (int w = 0;w < favoritesByTypebean.data.contents.get(q).contents.size();w++){
                                                                    if (addLists.get(i).contents.get(j).isCheck){
                                                                        // A match needs both the group element_id and the
                                                                        // channel element_id to agree, so a channel moved to
                                                                        // another group loses its selection.
                                                                        if (addLists.get(i).element_id.equals(favoritesByTypebean.data.contents.get(q).element_id)&&addLists.get(i).contents.get(j).element_id.equals(favoritesByTypebean.data.contents.get(q).contents.get(w).element_id)){
                                                                            favoritesByTypebean.data.contents.get(q).isCheck = true;
                                                                            favoritesByTypebean.data.contents.get(q).contents.get(w).isCheck = true;
                                                                            isChangeAddProgram = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // The break above leaves only the innermost loop.
                                                            // This one stops scanning further groups once a
                                                            // checked channel is matched. After the flag is set,
                                                            // later channels stop at the first group.
                                                            if (isChangeAddProgram){
                                                                break;
                                                            }
                                                        }
                                                        // Runs once per old channel whether or not a match
                                                        // was found, so the total equals the number of old
                                                        // self-built channels to trim.
                                                        addProgramShortIndex += 1;
                                                    }

                                                }
                                            }
                                        }
                                        // The loop above counts every old self-built channel, not
                                        // just matches. This step assumes those channels sit at
                                        // the end of phychannelList. Example: 12 entries, 3 of
                                        // them self-built, trims to 9, and numbering then
                                        // continues from the 9th entry's programIndex.
                                        if (addProgramShortIndex!=0){
                                            phychannelList = phychannelList.subList(0,phychannelList.size() - addProgramShortIndex);
                                        }
                                        addProgramShortIndex =phychannelList.get(phychannelList.size()-1).programIndex;
                                        // Remembers the running number that comes just before
                                        // the self-built channels.
                                        addProgramIndex = addProgramShortIndex;
                                        dateList.remove(dateList.size()-1);
                                        dateList.add(favoritesByTypebean.data);
                                        // The remove and add above leave the size unchanged. So
                                        // this holds whenever the check at the top passed.
                                        if (oneIndex==dateList.size()-1){
                                            dateList.get(dateList.size()-1).isFocuseCheck=true;
                                        }
                                        if (dateList.get(dateList.size()-1)!=null&&dateList.get(dateList.size()-1).contents!=null&&dateList.get(dateList.size()-1).contents.size()>0){
                                            for (int i = 0;i<dateList.get(dateList.size()-1).contents.size();i++){
                                                if (dateList.get(dateList.size()-1).contents.get(i).contents!=null&&dateList.get(dateList.size()-1).contents.get(i).contents.size()>0){
                                                        for (int j=0;j<dateList.get(dateList.size()-1).contents.get(i).contents.size();j++){
                                                            dateList.get(dateList.size()-1).contents.get(i).contents.get(j).oneIndex = dateList.size()-1;
                                                            dateList.get(dateList.size()-1).contents.get(i).contents.get(j).twoIndex = i;
                                                            dateList.get(dateList.size()-1).contents.get(i).contents.get(j).threeIndex = j;
                                                            // Incremented before it is assigned, so the new
                                                            // channels take the numbers right after the last
                                                            // kept one. The order of phychannelList.add below
                                                            // matches this numbering.
                                                            addProgramShortIndex+=1;
                                                            dateList.get(dateList.size()-1).contents.get(i).contents.get(j).programIndex = addProgramShortIndex;
                                                            if (adChannel!=null&&adChannel.size()>0){
                                                                // Tips are looked up by channel element_id; a
                                                                // channel without an entry gets null.
                                                                dateList.get(dateList.size()-1).contents.get(i).contents.get(j).programTipsList = adChannel.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id);
                                                            }
                                                            // Only the first schedule entry is used, as the
                                                            // channel's current program name.
                                                            if (schedule!=null&&schedule.size()>0&&dateList.get(dateList.size()-1).contents.get(i).contents!=null&&dateList.get(dateList.size()-1).contents.get(i).contents.size()>0&&dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id!=null&&schedule.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id)!=null&&schedule.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id).size()>0&&schedule.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id).get(0)!=null){
                                                                dateList.get(dateList.size()-1).contents.get(i).contents.get(j).program_name = schedule.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id).get(0).program_name;
                                                            }
                                                            phychannelList.add(dateList.get(dateList.size()-1).contents.get(i).contents.get(j));
                                                            if (isChangeAddProgram){
                                                                if (dateList.get(dateList.size()-1).contents.get(i).contents.get(j).isCheck){
                                                                    dateList.get(dateList.size()-1).isCheck=true;
                                                                    // Points the current selection at the restored
                                                                    // checked channel's running number.
                                                                    programIndex = addProgramShortIndex;
                                                                }
                                                            }
                                                        }

                                                }
                                            }
                                        }
                                        recyclerTwo.setVisibility(View.VISIBLE);
                                        // The review entry is shown unless isCanReview is "1".
                                        if (!isCanReview.equals("1")){
                                            llGoReview.setVisibility(View.VISIBLE);
                                        }
                                        llFavorites.setVisibility(View.GONE);
                                        rlAddNoprogram.setVisibility(View.GONE);
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                        if (isChangeAddProgram){
                                            liveTwoAdapter.setData(dateList.get(dateList.size()-1).contents);
                                            liveTwoAdapter.notifyDataSetChanged();
                                            liveTwoChannelAdapter.setData(dateList.get(dateList.size()-1).contents);
                                            liveTwoChannelAdapter.notifyDataSetChanged();
                                            // Shows the channels of the first group; the check at
                                            // the top guarantees this block has at least one
                                            // group.
                                            liveThreeAdapter.setData(dateList.get(dateList.size()-1).contents.get(0).contents);
                                            liveThreeAdapter.notifyDataSetChanged();
                                            layoutParams.width= getResources().getDimensionPixelSize(R.dimen.x270);
                                            liveTwoAdapter.setHasProgram(false);
                                        }else {
                                            // Categories with caterender_type 2 or 4 get the
                                            // narrow list without the program column. All others
                                            // get the wider x453 layout with it.
                                            if (dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).caterender_type==2){
                                                liveTwoAdapter.setHasProgram(false);
                                                layoutParams.width= getResources().getDimensionPixelSize(R.dimen.x270);
                                            }else if (dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).caterender_type==4){
                                                liveTwoAdapter.setHasProgram(false);
                                                layoutParams.width= getResources().getDimensionPixelSize(R.dimen.x270);
                                            }else {
                                                liveTwoAdapter.setHasProgram(true);
                                                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                            }
                                            liveTwoAdapter.setData(dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).contents);
                                            liveTwoAdapter.notifyDataSetChanged();
                                            liveTwoChannelAdapter.setData(dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).contents);
                                            liveTwoChannelAdapter.notifyDataSetChanged();
                                            liveThreeAdapter.setData(dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).contents.get(0).contents);
                                            liveThreeAdapter.notifyDataSetChanged();

                                        }
                                        // The modified params are set back so the new width and
                                        // height take effect.
                                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                        recyclerTwo.setLayoutParams(layoutParams);
                                    }else {
                                        recyclerTwo.setVisibility(View.GONE);
                                        ImageSpan imageSpan = new ImageSpan(getApplicationContext(), R.drawable.pd_addbtm);
                                        SpannableString spanString = new SpannableString("进入左侧侧添加页面即可添加哦～");
                                        // Draws the character at index 4 as the pd_addbtm image,
                                        // so the text must be at least 5 characters long.
                                        spanString.setSpan(imageSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvAddProgramtext.setText(spanString);
                                        rlAddNoprogram.setVisibility(View.VISIBLE);
                                        llGoReview.setVisibility(View.GONE);
                                    }
                }

            }
        });
    }


    // 是否取短节目前三个
    //是否包含短视频
    private boolean isShortThree = false;


    /**
     * Checks whether the QR login for this device's MAC has finished. loginType picks the panel: 4
     * is the full-screen code, 1 to 3 the user-panel code, and any other value the half-screen
     * code. An islogin of "0" takes the success path, "2" gets a new code, and any other reply
     * asks again after 3000 ms.
     */
    private void getOpenId(int loginType) {

        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(final UserBean bean, String message) {
                if (bean != null && bean.data != null && bean.data.islogin != null && bean.data.islogin.equals("0")) {
                    // Clears all five poll messages, not only the one for this loginType, so no
                    // poll left by another panel fires after the login has completed.
                    mHandler.removeMessages(3000);
                    mHandler.removeMessages(3001);
                    mHandler.removeMessages(3002);
                    mHandler.removeMessages(3003);
                    mHandler.removeMessages(3004);

                    disposeComposite1(loginExpireDisposable);

                    SharedPreferencesUtils.setParam(LVPLPlayActivity.this, "is_login", "0");

                    // The VIP lookup is not awaited. The panel updates and channel handling below
                    // run at once, whatever it returns.
                    if (bean.data.user.open_id != null) {
                        loader.getVipInfo(bean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                            @Override
                            public void onDataLoaded(VipInfoBean vipInfoBean, String message) {
                                if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                    if (bean != null && bean.data != null && bean.data.user != null) {
                                        AcKeeper.setUserInfo(App.getInstance(),
                                                bean.data.user.id,
                                                bean.data.user.nick_name,
                                                bean.data.user.avatar == null ? " " : bean.data.user.avatar,
                                                bean.data.user.tele_phone,
                                                bean.data.user.open_id,
                                                vipInfoBean.data.isVip,
                                                vipInfoBean.data.isFree);

                                        EventBus.getDefault().post(new MessageEvent(173));
                                        // Returning here skips the timeout toast. The toast shows
                                        // whenever isVip or isFree is missing from the reply.
                                        return;
                                    }
                                }
                                ToastUtils.shortShow("登录超时，请重新登录");

                            }
                        });
                    }

                    // The success mark is placed with the same rules as the QR image in the "2"
                    // branch, so it lands on the panel whose code was scanned.
                    if (loginType == 4) {
                        ivLoginSuccess.setVisibility(View.VISIBLE);
                    } else if (loginType == 1 || loginType == 2 || loginType == 3) {
                        ivUserLoginSuccess.setVisibility(View.VISIBLE);
                    } else {
                        if (is_fullScreen) {
                            ivLoginSuccess.setVisibility(View.VISIBLE);
                            ivLoginSuccessHalf.setVisibility(View.GONE);
                            ivLoginSuccessHalfReview.setVisibility(View.GONE);
                        } else {
                            ivLoginSuccess.setVisibility(View.GONE);

                            // In half screen the live list takes priority over the review list. If
                            // neither is visible, no mark is shown.
                            if (llRv.getVisibility() == View.VISIBLE) {
                                ivLoginSuccessHalf.setVisibility(View.VISIBLE);
                            } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                ivLoginSuccessHalfReview.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A null user channelId is passed as "0". When changeChannelId returns true
                    // the app re-authorises and restarts. Otherwise it carries on from the panel
                    // that started the login.
                    if (ChannelIdKeeper.changeChannelId(bean.data.user.channelId == null ? "0" : bean.data.user.channelId)) {

                        loader.appAuth(false, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                            @Override
                            public void onDataLoaded(AppAuthBean bean, String message) {
                                // The 2-second timer keeps the success mark on screen before
                                // anything changes. The result is observed on the main thread, so
                                // the views and the new Handler below may be used.
                                Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (bean != null && bean.data != null && bean.data.token != null) {
                                            // The new channel and tokens are stored, and the
                                            // main-page keepers cleared, before MainActivity is
                                            // started.
                                            ChannelIdKeeper.setShortChannelId(bean.data.channelId);//静默切换频道ID

                                            TokenKeeper.setToken(bean.data.token, bean.data.refreshToken);

                                            MainLogoKeeper.clear();
                                            MainLogoNewKeeper.clear();

                                            MainRecommendKeeper.clear();

                                            // This adds 1 more second, so the restart comes about
                                            // 3 s after the auth reply.
                                            new Handler().postDelayed(new Runnable() {

                                                @Override
                                                public void run() {

                                                    Intent intent = new Intent(mContext, MainActivity.class);

                                                    // CLEAR_TASK with NEW_TASK ends this activity and
                                                    // the rest of its task, so the new MainActivity is
                                                    // the only screen left.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                                    startActivity(intent);
                                                }
                                            }, 1000L);
                                        } else {
                                            // With no token in the auth reply, the whole app is
                                            // relaunched.
                                            ApkUtil.relaunchApp();
                                        }
                                    }
                                });

                            }
                        });

                    } else {
                        Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                Log.e("11111112", "onDataLoaded: " + loginType);

                                // Each loginType closes its own login panel and then goes on: 1
                                // opens the user centre, 2 opens add-program, 3 loads orders, 4
                                // adds a favourite, and any other value resumes playback.
                                if (loginType == 1) {

                                    ivUserLoginSuccess.setVisibility(View.GONE);

                                    rlUserLogin.setVisibility(View.GONE);
                                    rlUser.setVisibility(View.VISIBLE);

                                    // Start times are recorded as the panels open, for later
                                    // tracking.
                                    trackUserCenterStartTime = System.currentTimeMillis();

                                    refreshUserInfo();
                                } else if (loginType == 2) {

                                    ivUserLoginSuccess.setVisibility(View.GONE);

                                    rlUserLogin.setVisibility(View.GONE);

                                    mAddProgramRelative.setVisibility(View.VISIBLE);
                                    trackAddChannelStartTime = System.currentTimeMillis();
                                } else if (loginType == 3) {

                                    ivUserLoginSuccess.setVisibility(View.GONE);

                                    rlUserLogin.setVisibility(View.GONE);

                                    getOrderList();
                                } else if (loginType == 4) {

                                    ivLoginSuccess.setVisibility(View.GONE);

                                    rlfullScreenWechatLogin.setVisibility(View.GONE);

                                    // The favourite-click event is uploaded only once. The flag
                                    // stays set after that.
                                    if (!TrackFirstKeeper.getIsUploadClickFavorite()) {
                                        TrackerLoader.userAction("收藏功能");
                                        TrackFirstKeeper.setIsUploadClickFavorite(true);
                                    }

                                    // A save is sent only when isFavorite is "0". For any other
                                    // value the menu key is sent without saving.
                                    loader.isFavorite(AcKeeper.getOpenId(mContext), channelId, new AsyncDataLoadListener<SaveFavoriteBean>() {
                                        @Override
                                        public void onDataLoaded(SaveFavoriteBean saveFavoriteBean, String message) {
                                            if (saveFavoriteBean != null && saveFavoriteBean.data != null && saveFavoriteBean.data.isFavorite != null) {
                                                if (saveFavoriteBean.data.isFavorite.equals("0")) {
                                                    loader.saveFavorite(AcKeeper.getOpenId(mContext), channelId, "channel", videoName, new AsyncDataLoadListener<SaveFavoriteBean>() {
                                                        @Override
                                                        public void onDataLoaded(SaveFavoriteBean saveFavoriteBean, String message) {
                                                            if (saveFavoriteBean != null && saveFavoriteBean.data != null && saveFavoriteBean.data.isFavorite != null) {
                                                                // The success toast shows only for "1". Any other
                                                                // non-null value gives no message, and a null reply
                                                                // shows the failure toast.
                                                                if (saveFavoriteBean.data.isFavorite.equals("1")) {
                                                                    ToastUtils.shortShow("添加成功～～");
                                                                    ScreenService.isOpFavorite = true;
                                                                    callKeycodeMenu();
                                                                }
                                                            } else {
                                                                ToastUtils.shortShow("收藏操作失败～～");
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    callKeycodeMenu();
                                                }
                                            }
                                        }
                                    });


                                } else {
                                    if (is_fullScreen) {
                                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                                    } else {

                                        if (oneIsFavorites) {
                                            recyclerTwo.setVisibility(View.VISIBLE);
                                        }

                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        rlLoginHalfReview.setVisibility(View.GONE);

                                        // When isCanReview is "1", llGoReview stays hidden.
                                        // llTwoGoReview and llGoLive are always shown again.
                                        if (!isCanReview.equals("1")) {
                                            llGoReview.setVisibility(View.VISIBLE);
                                        }
                                        llTwoGoReview.setVisibility(View.VISIBLE);
                                        llGoLive.setVisibility(View.VISIBLE);

                                    }

                                    // Playback resumes in this order of priority: add-program,
                                    // favourites, the loaded channel list, then the trailer.
                                    if (isAddProgram) {
                                        // The old subscriptions are cleared and then replaced with
                                        // a fresh container holding a new program subscription.
                                        programDisposable.clear();

                                        programDisposable = new CompositeDisposable();
                                        programDisposable.add(getProgramDisposable());

                                        getProgramByShare();
                                    } else if (oneIsFavorites) {//我的收藏
                                        programDisposable.clear();

                                        programDisposable = new CompositeDisposable();
                                        programDisposable.add(getProgramDisposable());

                                        getFavorites();
                                    } else if (getListFinished) {
                                        // Review playback is chosen when the review list is
                                        // visible or playStateTemp is "review". Otherwise the live
                                        // channel plays.
                                        if (llRvReview.getVisibility() != View.VISIBLE && !playStateTemp.equals("review")) {
                                            // programShortIndex counts from 1, so 1 selects
                                            // phychannelList index 0.
                                            setVideoUrl(isShortThree, phychannelList.get(programShortIndex - 1), shortSource);
                                        } else {
                                            // reviewTrueIndex picks the date and reviewMap is
                                            // keyed by that date's name. reviewProgramIndex picks
                                            // the program within it.
                                            setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                        }

                                    } else {

                                        playTrailor();
                                    }
                                }


                            }
                        });
                    }


                } else if (bean != null && bean.data != null && bean.data.islogin != null && bean.data.islogin.equals("2")) {//二维码过期
                    ToastUtils.shortShow("二维码已更新，请重新扫码！");
                    loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest<String> request, String message) {
                            // With null or empty code data no image is redrawn and no poll is
                            // scheduled, so polling stops here.
                            if (request != null && request.data != null && !request.data.isEmpty()) {
                                // The code bitmap takes its width from dimen x400 and its height
                                // from dimen y400.
                                Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                if (loginType == 4) {
                                    codeImage.setImageBitmap(bitmap);
                                } else if (loginType == 1 || loginType == 2 || loginType == 3) {
                                    codeUserImage.setImageBitmap(bitmap);
                                } else {
                                    if (is_fullScreen) {
                                        codeImage.setImageBitmap(bitmap);
                                    } else {
                                        if (llRv.getVisibility() == View.VISIBLE) {
                                            codeImageHalf.setImageBitmap(bitmap);
                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                            codeImageHalfReview.setImageBitmap(bitmap);
                                        }
                                    }
                                }


                                // Same mapping as the retry below: message 3000 + loginType, after
                                // 3000 ms. A loginType outside 0 to 4 schedules nothing, so
                                // polling stops.
                                if (loginType == 0) {
                                    mHandler.sendEmptyMessageDelayed(3000, 3000);
                                } else if (loginType == 1) {
                                    mHandler.sendEmptyMessageDelayed(3001, 3000);
                                } else if (loginType == 2) {
                                    mHandler.sendEmptyMessageDelayed(3002, 3000);
                                } else if (loginType == 3) {
                                    mHandler.sendEmptyMessageDelayed(3003, 3000);
                                } else if (loginType == 4) {
                                    mHandler.sendEmptyMessageDelayed(3004, 3000);
                                }
                            }
                        }
                    });
                } else if (!isDestroy(LVPLPlayActivity.this)) {
                    // Any reply other than "0" or "2", including a null bean, only schedules the
                    // next poll: message 3000 + loginType after 3000 ms.
                    Log.e("11111111", "onDataLoaded: " + loginType);
                    if (loginType == 0) {
                        mHandler.sendEmptyMessageDelayed(3000, 3000);
                    } else if (loginType == 1) {
                        mHandler.sendEmptyMessageDelayed(3001, 3000);
                    } else if (loginType == 2) {
                        mHandler.sendEmptyMessageDelayed(3002, 3000);
                    } else if (loginType == 3) {
                        mHandler.sendEmptyMessageDelayed(3003, 3000);
                    } else if (loginType == 4) {
                        mHandler.sendEmptyMessageDelayed(3004, 3000);
                    }
                }
            }
        });
        // Runs as soon as the request is sent, before any reply arrives.
        btnLive.clearFocus();
    }


    private void initView() {
        productAdapter = new ProductAdapter(R.layout.item_product);
        productAdapterHalf = new ProductAdapterHalf(R.layout.item_product_half);
        productIncludeVipAdapter = new ProductAdapterVip(R.layout.item_product_include_vip_lvpl);
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgProduct.setAdapter(productAdapter);

        vgProductHalfLive.setLayoutManager(new LinearLayoutManager(mContext));
        vgProductHalfLive.setAdapter(productAdapterHalf);

        // The half-live and half-review lists share one ProductAdapterHalf, so new data appears in
        // both.
        vgProductHalfReview.setLayoutManager(new LinearLayoutManager(mContext));
        vgProductHalfReview.setAdapter(productAdapterHalf);

        vgIncludeVipBuyProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgIncludeVipBuyProduct.setAdapter(productIncludeVipAdapter);

        // Each pay-way grid gets its own adapter instance, unlike the half product lists.
        payWayAdapter = new PayWayAdapter(R.layout.item_pay_way);
        gvIncludeVipBuyProductPayWay.setAdapter(payWayAdapter);

        payWayFullScreenAdapter = new PayWayAdapter(R.layout.item_pay_way);
        gvPayWayFullScreen.setAdapter(payWayFullScreenAdapter);

        payWayHalfLiveAdapter = new PayWayAdapter(R.layout.item_pay_way);
        gvPayWayHalfLive.setAdapter(payWayHalfLiveAdapter);

        payWayHalfReviewAdapter = new PayWayAdapter(R.layout.item_pay_way);
        gvPayWayHalfReview.setAdapter(payWayHalfReviewAdapter);
    }

    private Disposable getTimeShiftDisposable() {
        // Ticks start after a 12 s delay, then come every second. observeOn puts accept() on the
        // main thread, so it may touch views.
        return Observable.interval(12, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        LogUtil.w("------------------zzzzzzzzz");
                        if (mMediaPlayer != null && !isPause && mMediaPlayer.isPlaying()) {
                            // Elapsed time stops growing once it passes 6 * 60 * 60 * 1000 =
                            // 21,600,000 ms (six hours). The check comes before the add, so the
                            // last value reached is 21,601,000.
                            if (mTempPosition <= 6 * 60 * 60 * 1000) {
                                mTempPosition += 1000;
                                // mTempPosition keeps advancing while the panel is hidden; only
                                // the seek bar and labels wait until it is shown.
                                if (timeSeekBottomPanel.getVisibility() == View.VISIBLE) {
                                    timeSeekBar.setProgress(mTempPosition);
                                    // Labels show mTempPosition offset by backSpTime, while the
                                    // seek bar gets mTempPosition alone. For example, 90 ticks
                                    // plus a backSpTime of 3,600,000 format 3,690,000 ms.
                                    tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                                    tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                                }
                            }
                        } else {
                            // While paused or not playing, the position is frozen but the labels
                            // are still refreshed from it.
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                            tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition + backSpTime));
                        }
                    }
                });
    }

    private Disposable getProgramDisposable() {
        // Starts after 12 s and then checks every 5 s.
        return Observable.interval(12, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Overlays are hidden only when no purchase, login, VIP, add-program or
                        // activity panel is showing; any of them being visible keeps everything
                        // up.
                        if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE && rlIncludeBuyProductHalfReview.getVisibility() == View.GONE && rlLoginHalfLive.getVisibility() == View.GONE && rlLoginHalfReview.getVisibility() == View.GONE && rlIncludeVipBuyProduct.getVisibility() != View.VISIBLE && rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE && rlUserLogin.getVisibility() != View.VISIBLE && mAddProgramRelative.getVisibility() != View.VISIBLE && mActivityRelative.getVisibility() != View.VISIBLE) {
                            disposeComposite(programDisposable);
                            reviewRecyclerDate.clearFocus();
                            reviewRecyclerProgram.clearFocus();
                            // This reads llRv's visibility, so it has to run before llRv is set
                            // GONE below. moveLeft runs only when llRv, isThree and llLiveOne all
                            // hold.
                            if (llRv.getVisibility() == View.VISIBLE) {
                                if (isThree) {
                                    if (llLiveOne.getVisibility() == View.VISIBLE)
                                        moveLeft(500);
                                }
                            }
                            llRv.setVisibility(View.GONE);
                            llRvReview.setVisibility(View.GONE);
                            sendTrack(9);
                            rlContact.setVisibility(View.GONE);
                            sendTrack(7);
                            llSetting.setVisibility(View.GONE);
                            mAddProgramRelative.setVisibility(View.GONE);
                            sendTrack(6);
                            rlUser.setVisibility(View.GONE);
                            sendTrack(8);
                            rlIncludeVipBuyProduct.setVisibility(View.GONE);
                            sendTrack(1);
                            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                            sendTrack(2);
                            mActivityRelative.setVisibility(View.GONE);
                            sendTrack(0);
                            resetIconIcon(1);
                        }
                    }
                });
    }

    private void clearCheck() {
        // Every item's contents list must be non-null. Only the third level is null-checked, and
        // it is walked only for caterender_type 2 or 4.
        for (int i = 0; i < dateList.size(); i++) {
            dateList.get(i).isCheck = false;
            dateList.get(i).isFocuseCheck = false;
            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                dateList.get(i).contents.get(j).isCheck = false;
                dateList.get(i).contents.get(j).focusCheck = false;
                if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                    if (dateList.get(i).contents.get(j).contents != null) {
                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                            dateList.get(i).contents.get(j).contents.get(k).isCheck = false;
                            dateList.get(i).contents.get(j).contents.get(k).focusCheck = false;
                        }
                    }
                }
            }
        }
        if (reviewMap != null) {
            if (reviewMap.size() > 0) {
                if (reviewDateBeanList != null) {
                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                        // Every name in reviewDateBeanList must be a key in reviewMap; a missing
                        // key makes get() return null and size() throw.
                        for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                            reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;

                        }
                    }

                }
            }
        }
    }

    private void playVideo(String url, String channelId, String channelName) {
        Log.e("bbbbbb_开始重设播放器", System.currentTimeMillis() + ",channelid = " + this.channelId);
        this.channelName.setText(channelName);
        // The TCL flag wins and turns forced software decoding off. Otherwise decoding mode 1
        // turns it on; any other mode leaves the earlier setting as it was.
        if (App.getInstance().isTCLDecoding) {
            OTVPlayer.forceUseSoftware(false);
        } else if (DecodingKeeper.getDecoding() == 1) {
            OTVPlayer.forceUseSoftware(true);

        }
        iaPlayingVideo = true;
        LogUtil.e(url + "");
        isPause = false;
        mHolder = mMediaSurfaceView.getHolder();
        //为SurfaceView绑定下生命周期监听器
        mHolder.addCallback(this);
        playVideoSub(url, channelId, channelName);
    }

    private void resetTracker(String url, String channelId, String channelName, int isFree) {
        Log.e("bbbbbb_开始重设大数据探针", System.currentTimeMillis() + ",channelid = " + this.channelId);
        if (url == null) url = "";
        // Any exception here is swallowed, so a tracker failure never stops playVideoSub from
        // going on to reset and play.
        try {
            // The channel field is "TCL_NUM" on TCL builds, otherwise the analytics channel,
            // falling back to "YUN_DIAN_SHI" when that is null. The decoder field is 2 for
            // software, 1 otherwise.
            VideoInfo localVideicInfo = MediaPlayerFactory3.getVideoInfo(channelId, channelName, channelName
                    , url, getPlayState(trueState), OTVPlayer.isUseSoftware() ? 2 : 1, isFree, 10, ModeKeeper.getMode().equals("1") ? 1 : 0, SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(),
                    App.getInstance().isTCL ? "TCL_NUM" : AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), ApkUtil.getAPPVersionName(App.getInstance())
                    , sessionId);
            if (mMediaPlayer != null) {
                // The tracker tag is "lvpl" when trueState is "live" and "vopl" for anything else.
                mMediaPlayer.resetVideoTracker(this, trueState.equals("live") ? "lvpl" : "vopl", localVideicInfo);
            }
        } catch (Exception e) {

        }
        Log.e("bbbbbb_大数据探针设置完毕", System.currentTimeMillis() + ",channelid = " + this.channelId);
    }

    private void playVideoSub(String url, String channelId, String channelName) {
        try {
            // A null or empty URL stops here with a toast, before the player or tracker is
            // touched.
            if (url == null || "".equals(url)) {
                ToastUtils.shortShow("播放器地址为空");
                return;
            }
            if (mMediaPlayer == null) {
                // Integer.parseInt on the free flag throws on non-numeric text; the catch at the
                // end then abandons the whole play request.
                VideoInfo localVideicInfo = MediaPlayerFactory3.getVideoInfo(channelId, channelName, channelName
                        , url == null ? "" : url, getPlayState(trueState), OTVPlayer.isUseSoftware() ? 2 : 1, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())), 10, ModeKeeper.getMode().equals("1") ? 1 : 0, SettingKeeper.getSequence().equals("desc") ? 1 : 0, ChannelIdKeeper.getShortChannelId(),
                        App.getInstance().isTCL ? "TCL_NUM" : AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), ApkUtil.getAPPVersionName(App.getInstance())
                        , sessionId);
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(),
                        MediaPlayerFactory3.getTrackerInfo(getApplicationContext(), localVideicInfo, trueState.equals("live") ? "lvpl" : "vopl"));
            } else {
                // An existing player gets its tracker reset first, then reset(). Only the first
                // call builds the player, together with its tracker.
                resetTracker(url, channelId, channelName, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())));
                mMediaPlayer.reset();
            }
            Log.e("bbbbbb_播放器reset完毕", System.currentTimeMillis() + ",channelid = " + this.channelId);
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.startSend();
            duration = 0;
            isPlaying = false;
            startTimePlay = System.currentTimeMillis();
            // The loading indicator is not shown while the channel number is on screen.
            if (tvNumber.getVisibility() != View.VISIBLE) {
                rlProgressLoading.setVisibility(View.VISIBLE);
            }
            // These are stored before setDataSource, so they are already set if a later step
            // throws.
            this.onErrorChannelId = channelId;
            this.onErrorUrl = url == null ? "" : url;
            mMediaPlayer.setDataSource(url == null ? "" : url, 0);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            // doReset is one-shot: it is cleared right after the view toggle.
            if (doReset == 1) {
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
                doReset = 0;
            }
            // The surface view is also toggled whenever the URI type or player type differs from
            // the previous one.
            if (mMediaPlayer.curUriType !=
                    mMediaPlayer.lastUriType || mMediaPlayer.curPlayerType != mMediaPlayer.lastPlayerType) {
                Log.e("LVPLPlayActivity", "playVideoSub======play1\u00a0refresh\u00a0view");
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
            }
            // The display is attached after any view toggling and before prepareAsync.
            mMediaPlayer.setDisplay(mMediaSurfaceView.getHolder());
            mMediaPlayer.prepareAsync();
            // Progress and times read zero until the new source reports its state.
            mSeekBar.setMax((int) (0));
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            tvSeekTime2.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            this.channelName.setText(channelName);
            mSeekView.setVisibility(View.GONE);
            isFirst = false;
            Log.e("ppppp111", "onDataLoaded:setgone" + System.currentTimeMillis());
            rlfullScreenWechatLogin.setVisibility(View.GONE);
            rlLoginHalfLive.setVisibility(View.GONE);
            rlLoginHalfReview.setVisibility(View.GONE);
            llGoLive.setVisibility(View.VISIBLE);
            // The review button is shown only when isCanReview is not "1"; isCanReview must not be
            // null.
            if (!isCanReview.equals("1")) {
                llGoReview.setVisibility(View.VISIBLE);
            }
            llTwoGoReview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onInfo(OTVPlayer otvPlayer, int what, int extra) {
        switch (what) {
            case 701://缓冲开始
                // The loading overlay stays hidden while the channel number is on screen.
                if (tvNumber.getVisibility() != View.VISIBLE) {
                    rlProgressLoading.setVisibility(View.VISIBLE);
                }
                // The first buffering event after start only clears the flag and shows no toast.
                // Later events show the toast unless the user is dragging the seek bar.
                if (!isPlayFirst) {
                    if(!isSeekDrag) {
                        ToastUtils.shortShow("如频道卡顿，按菜单键可换源");
                    }
                } else {
                    isPlayFirst = false;
                }
                channelName.setText(videoName == null ? "" : videoName);
                break;

            case 702://缓冲结束
                if(otvPlayer!=null) {
                    Log.e("OTVPlayeronInfo", "onInfo: " + otvPlayer.isPlaying());
                }
                rlProgressLoading.setVisibility(View.GONE);
                break;

            case 3://开始渲染
                rlProgressLoading.setVisibility(View.GONE);
                break;
        }
        // Returning false reports the event as not handled.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player may not exist yet when the surface is created. In that case no display is
        // attached here.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
        Log.e("LVPLPlayActivity", "surfaceCreated: ");
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("LVPLPlayActivity", "surfaceDestroyed: ");
    }
    private void refreshSeekBar(int progress) {
        if (mMediaPlayer != null) {
            mSeekBar.setProgress(progress);
            // The maximum is read again from the player on every refresh, so a duration that
            // changes during playback is followed.
            mSeekBar.setMax(mMediaPlayer.getDuration());//设置最大值
            mCurrentPositionTime.setText(getPlayTime(progress));//设置当前时间
            mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));//设置总时长
            tvSeekTime2.setText(getPlayTime(progress));
            // In review mode the labels show clock times rather than elapsed time. The start label
            // is mStartDateTime2, and the end label is startTimeShiyi plus the duration. For
            // example, a 20:00:00 start with a duration of 1,800,000 ms shows 20:30:00.
            if(trueState.equals("review")){
                mCurrentPositionTime.setText(mStartDateTime2);
                String[] timeStrings = TimeUtils.getDateToString(startTimeShiyi+mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss").split(" ");
                // Only the part after the space is used. If the formatted string has no space, the
                // end label keeps the HH:mm:ss duration set above.
                if(timeStrings.length>1) {
                    mDurationTime.setText(timeStrings[1]);//设置结束时间
                }
                // The seek label is the absolute time: the shift start plus the current progress
                // in milliseconds.
                long showTime = startTimeShiyi+progress;
                tvSeekTime2.setText(TimeUtils.setTime2(showTime));
            }
            if(trueState.equals("dianbo")){
                mCurrentPositionTime.setText("00:00:00");//设置当前时间
            }
        }

    }
    /**
     * 把时间戳格式化为HH:mm:ss，不考虑时区。
     */
    private String getPlayTime(int time) {
        Date d = new Date(time);
        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(d);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceReceiver != null) {
            unregisterReceiver(voiceReceiver);
        }
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
        }
        if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);
            mHandler.removeMessages(2001);
            mHandler.removeMessages(2002);
            mHandler.removeMessages(2003);
            mHandler.removeMessages(3006);
            mHandler.removeCallbacksAndMessages(null);
        }
        ActivityStackManager.getInstance().popOneActivity(this);
        if (mMediaPlayer != null) {
            // The event is ended while the player still exists. Only then is the player released
            // and its reference cleared.
            mMediaPlayer.endEvent(mEventId);
            MediaPlayerFactory3.release();
            mMediaPlayer= null;
        }
        mHandler.removeMessages(1001);
        mHandler.removeMessages(1002);
        mHandler.removeMessages(1003);
        mHandler.removeMessages(1004);
        disposeComposite(logDisposable);
        disposeComposite(programDisposable);
        disposeComposite(jumpDisposable);
        disposeComposite1(orderDisposable);
        disposeComposite(stayDisposable);
        disposeComposite(timeShiftDisposable);
        disposeComposite(tvShowDisposable);
        disposeComposite(settingDisposable);
        disposeComposite1(loginExpireDisposable);
        disposeComposite1(buyProductExpireDisposable);
        disposeComposite1(blocksVodsTvNewDisposable);

        if (mNetSpeedTimer != null) {
            //停止定时器
            mNetSpeedTimer.stopSpeedTimer();
        }

    }


    /**
     * Returning true consumes the key. Overlays are checked first, then the time-shift double
     * press, and then the per-key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the update log result is shown, every key is consumed. Only centre, Enter and Back
        // close it, so no other handling below runs until it is gone.
        if(llUpdateLogResult.getVisibility()==View.VISIBLE){
            if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER||keyCode==KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_BACK) {
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving time shift takes two Back presses within 2000 ms, and only while isShiYi is
            // set and neither list panel is open. For example, a first press at 10000 shows the
            // toast and stores 10000. A press at 11500 (1500 apart) exits. A press at 12100 (2100
            // apart) only shows the toast again and restarts the window.
            if (llRv.getVisibility() != View.VISIBLE && llRvReview.getVisibility() != View.VISIBLE && isShiYi) {
                if (System.currentTimeMillis() - exitShiyiTime > 2000) {
                    ToastUtils.shortShow("再按一次退出时移");
                    exitShiyiTime = System.currentTimeMillis();
                } else {
                    /*退出时移*/
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    tvTimeShifting.setVisibility(View.GONE);
                    // The seek position is reset and refreshed, and pending messages 1002 and 1005
                    // are dropped, before doShiyi runs. The seek bar and queued updates then no
                    // longer carry the time-shift position into live playback.
                    mTempPosition = 21600000;
                    refreshTimeSeekBar(mTempPosition);
                    mHandler.removeMessages(1002);
                    mHandler.removeMessages(1005);
                    ToastUtils.shortShow("您已退出时移，正在进入直播");
                    isShiYi = false;
                    sendTrack(4);
                    doShiyi();
                }

                return true;
            }
        }
        switch (keyCode) {
            // Back closes only the topmost panel, checked in this fixed order. Panels lower in the
            // chain stay open until a later press.
            case KeyEvent.KEYCODE_BACK:
                if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
                    llUpdateLogResult.setVisibility(View.GONE);
                } else if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                    rlGuideLayout.setVisibility(View.GONE);
                } else if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE) {
                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                    rlChannelTips.setVisibility(View.GONE);
                    // The same five handler messages are dropped wherever a login panel closes.
                    // This stops none of them from firing after the panel is gone.
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                    // When the activity was opened with isRecomend, closing the login panel ends
                    // the activity. A session in review is tracked with code 5 first.
                    if (isRecomend) {
                        if (trueState.equals("review")) {
                            sendTrack(5);
                        }
                        finish();
                    }
                } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    // While the renewal detail is open over the buy panel, Back closes only the
                    // detail and restores focus to the renewal tip. A second Back closes the panel
                    // itself.
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTip.requestFocus();
                    } else {
                        if (isRecomend) {
                            if (trueState.equals("review")) {
                                sendTrack(5);
                            }
                            finish();

                        } else {
                            // The exchange field loses focus and the keyboard is hidden before the
                            // panel goes. The countdown and the order and expiry subscriptions are
                            // stopped, and the field is reset to its hint colour and empty text,
                            // so the panel reopens clean.
                            etExchange.setFocusable(false);
                            AppKeyBoardMgr.hideInputMethod(LVPLPlayActivity.this);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            rlChannelTips.setVisibility(View.GONE);
                            if (timeCount != null) {
                                timeCount.cancel();
                            }

                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);

                            etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                            etExchange.setVisibility(View.VISIBLE);
                            etExchange.getText().clear();
                            tvExchange.setVisibility(View.GONE);
                        }

                    }
                } else if (rlLoginHalfLive.getVisibility() == View.VISIBLE) {
                    recyclerTwo.setVisibility(View.VISIBLE);
                    rlLoginHalfLive.setVisibility(View.GONE);
                    // llGoReview is shown again only when isCanReview is not "1". isCanReview and
                    // trueState must be non-null wherever equals is called on them.
                    if(!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                } else if (rlLoginHalfReview.getVisibility() == View.VISIBLE) {
                    rlLoginHalfReview.setVisibility(View.GONE);
                    if(!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTipHalfLive.requestFocus();
                    } else {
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
                        if(!isCanReview.equals("1")) {
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                        // Focus goes back to the list of whichever live layout is visible: the
                        // second list for layout one and the third list for layout two.
                        if (llLiveOne.getVisibility() == View.VISIBLE) {
                            recyclerTwo.requestFocus();
                        }
                        if (llLiveTwo.getVisibility() == View.VISIBLE) {
                            recyclerThree.requestFocus();
                        }
                    }
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTipHalfReview.requestFocus();
                    } else {
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }

                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);

                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                        etExchangeHalfReview.getText().clear();
                        tvExchangeHalfReview.setVisibility(View.GONE);
                        if(!isCanReview.equals("1")) {
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                        reviewRecyclerProgram.requestFocus();
                    }
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    // Back from the VIP exchange screen returns to the VIP buy screen rather than
                    // closing it. It tracks the exchange view with code 2 and restarts the VIP
                    // view timer.
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    rlIncludeVipBuyProduct.setVisibility(View.VISIBLE);
                    trackVipStartTime = System.currentTimeMillis();
                    etIncludeVipExchange.clearFocus();
                    tvIncludeVipSureExchange.clearFocus();
                    tvIncludeVipBuyProductGoExchange.requestFocus();
                    vgIncludeVipBuyProduct.setFocusable(true);
                } else if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    sendTrack(3);
                    if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE) {
                        tvIncludeVipBuyProductRule.requestFocus();
                    }
                } else if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE && mSeekView.getVisibility() == View.GONE) {
                    if (trueState.equals("review")) {
                        if (System.currentTimeMillis() - exitReviewTime > 2000) {
                            ToastUtils.shortShow("再按一次返回直播");
                            exitReviewTime = System.currentTimeMillis();
                        } else {
                            // trueState becomes "live" before doShiyi, so the switch back to live
                            // runs with the live state already set.
                            tvReviewing.setVisibility(View.GONE);
                            trueState = "live";
                            mTempPosition = 21600000;
                            refreshTimeSeekBar(mTempPosition);
                            mHandler.removeMessages(1002);
                            mHandler.removeMessages(1005);
                            doShiyi();
                        }
                    } else {
                        if (System.currentTimeMillis() - exitTime > 2000) {
                            ToastUtils.shortShow("再按一次返回首页");
                            exitTime = System.currentTimeMillis();
                        } else {
                            mHandler.removeMessages(3000);
                            mHandler.removeMessages(3001);
                            mHandler.removeMessages(3002);
                            mHandler.removeMessages(3003);
                            mHandler.removeMessages(3004);
                            disposeComposite1(loginExpireDisposable);
                            // The player's end event is sent before the shared player is released.
                            // The field is then set to null so later null checks in this class
                            // skip it.
                            if (mMediaPlayer != null) {


                                mMediaPlayer.endEvent(mEventId);
                                MediaPlayerFactory3.release();
                                mMediaPlayer = null;
                            }
                            // The main activity is started only when the extra is present and
                            // false. If the extra is missing, the default of true means this
                            // activity just finishes.
                            if (!(getIntent().getBooleanExtra("mainactivity_exist", true))) {
                                ActivityIntentUtil.getInstance().startMainActivity(this, false, false);
                            }
                            if (trueState.equals("review")) {
                                sendTrack(5);
                            }
                            finish();
                        }
                    }
                } else if (mSeekView.getVisibility() == View.VISIBLE) {
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    tvTimeShifting.setVisibility(View.GONE);
                    if (isPause) {
                        playStart();
                    }
                } else {
                    /*关闭换台提示界面*/
                    if (changeSignalSource.getVisibility() == View.VISIBLE) {
                        changeSignalSource.setVisibility(View.GONE);
                    }
                    // The pending program subscription is dropped and replaced. The new container
                    // gets its subscription at the end of this branch, whichever list panel was
                    // closed.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (llLiveTwo.getVisibility() == View.VISIBLE) {
                            // Back is ignored for the second live layout while the animation set
                            // is still running. This keeps a second moveRight from starting over
                            // the first.
                            if (!set.isRunning()) {
                                moveRight(500);
                                for (int i = 0; i < dateList.size(); i++) {
                                    for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                        dateList.get(i).contents.get(j).isCheck = false;
                                        dateList.get(i).contents.get(j).focusCheck = false;
                                    }
                                }

                                // The playing entry is marked with isCheck and focusCheck after
                                // every entry is cleared. For favourites it is group 0 at
                                // favoritesProgramIndex. Otherwise it comes from phychannelList at
                                // programIndex - 1, so programIndex counts from 1 and must be at
                                // least 1 here. For example, programIndex 3 reads
                                // phychannelList.get(2) and then its oneIndex group and twoIndex
                                // entry.
                                dateList.get(isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex)
                                        .contents.get(isPlayFavorite?favoritesProgramIndex:phychannelList.get(programIndex - 1).twoIndex).isCheck = true;

                                dateList.get(isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex)
                                        .contents.get(isPlayFavorite?favoritesProgramIndex:phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;

                                // The second list is refilled from the oneIndex group, which is
                                // the browsed group. It is not necessarily the group that holds
                                // the playing entry marked above.
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();

                                recyclerOne.setVisibility(View.VISIBLE);
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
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
                                if(!isCanReview.equals("1")) {
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                resetIconIcon(1);
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                    mHandler.removeMessages(3001);
                                    mHandler.removeMessages(3002);
                                    mHandler.removeMessages(3003);
                                    mHandler.removeMessages(3004);
                                    mHandler.removeMessages(3006);
                                }
                                disposeComposite1(loginExpireDisposable);
                            }
                        } else {
                            // An open logout dialog is closed alone and focus returns to the
                            // logout button. The key is consumed before any other panel is
                            // touched.
                            if (rlLoginOut.getVisibility() == View.VISIBLE) {
                                rlLoginOut.setVisibility(View.GONE);
                                btnUser.requestFocus();
                                tvLoginOut.requestFocus();
                                return true;
                            }
                            if (isThree && llLiveOne.getVisibility() == View.VISIBLE) {
                                moveLeft(500);
                            }
                            // Closing the live list hides every side panel it can hold. Each hide
                            // is followed by its own sendTrack code, and isStopGetReview is
                            // cleared.
                            isStopGetReview = false;
                            llRv.setVisibility(View.GONE);
                            sendTrack(9);
                            btnLive.clearFocus();
                            rlContact.setVisibility(View.GONE);
                            sendTrack(7);
                            llSetting.setVisibility(View.GONE);
                            mAddProgramRelative.setVisibility(View.GONE);
                            sendTrack(6);
                            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                            sendTrack(2);
                            rlIncludeVipBuyProduct.setVisibility(View.GONE);
                            sendTrack(1);
                            mActivityRelative.setVisibility(View.GONE);
                            sendTrack(0);
                            rlUser.setVisibility(View.GONE);
                            sendTrack(8);
                            rlUserLogin.setVisibility(View.GONE);
                            orderList.clearFocus();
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

                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        // Closing the review list sets isStopGetReview. It then restores the live
                        // lists to the remembered oneFocusIndex, twoFocusIndex and
                        // threeFocusIndex, on whichever live layout is visible.
                        isStopGetReview = true;
                        levelReview(500);
                        if (llLiveOne.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < dateList.size(); i++) {
                                dateList.get(i).isFocuseCheck = false;
                            }
                            dateList.get(oneFocusIndex).isFocuseCheck = true;
                            liveOneAdapter.setData(dateList);
                            liveOneAdapter.notifyDataSetChanged();

                            liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                            liveTwoAdapter.notifyDataSetChanged();
                            recyclerTwo.requestFocus();
                            recyclerTwo.scrollToPosition(twoFocusIndex);
                        } else if (recyclerTwoChannel.getVisibility() == View.VISIBLE) {
                            liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                            liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(twoFocusIndex).contents);
                            liveTwoChannelAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                            recyclerThree.requestFocus();
                            recyclerThree.scrollToPosition(threeFocusIndex);
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // The logout dialog keeps focus while it is open. Vertical keys are consumed
                // without moving.
                if ((loginOutSure.hasFocus() || loginOutCancel.hasFocus()) && rlLoginOut.getVisibility() == View.VISIBLE) {
                    return true;
                }


                // Up from the first order row jumps to the logout button above the order list.
                if (orderList.hasFocus() && orderListAdapter.getFocus() == 0) {
                    tvLoginOut.requestFocus();
                    return true;
                }
                if (tvLoginOut.hasFocus() || rlSequence.hasFocus() || llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (tvRenewTip.hasFocus()) {
                    tvRenewTip.clearFocus();
                    etExchange.requestFocus();
                    return true;
                }
                if (tvRenewTipHalfLive.hasFocus()) {
                    tvRenewTipHalfLive.clearFocus();
                    etExchangeHalfLive.requestFocus();
                    return true;
                }
                if (tvRenewTipHalfReview.hasFocus()) {
                    tvRenewTipHalfReview.clearFocus();
                    etExchangeHalfReview.requestFocus();
                    return true;
                }
                // Up from the exchange field or its confirm button goes back to the product grid,
                // not to the list behind the panel.
                if (etExchangeHalfLive.hasFocus() || tvSureExchangeHalfLive.hasFocus()) {

                    vgProductHalfLive.requestFocus();
                    return true;
                }
                Log.e("111", "onKeyDown: " + vgIncludeVipBuyProduct.hasFocus() + "," + productIncludeVipAdapter.lastone);
                // Up from the first VIP product moves to the pay way grid and scrolls it to the
                // pay way remembered by payWayAdapter.
                if ((vgIncludeVipBuyProduct.hasFocus() && productIncludeVipAdapter.lastone == 0)) {
                    Log.e("111", "onKeyDown: ");
                    vgIncludeVipBuyProduct.clearFocus();
                    gvIncludeVipBuyProductPayWay.requestFocus();
                    gvIncludeVipBuyProductPayWay.scrollToPosition(payWayAdapter.getPayWayFocusePos());
                    return true;
                }
                if (changeSignalSource.getVisibility() == View.GONE) {
                    if (!rlIncludeBuyProductHalfLive.hasFocus() && !rlIncludeBuyProductHalfReview.hasFocus() && !gvPayWayHalfLive.hasFocus() && !gvPayWayHalfReview.hasFocus()) {
                        if (llRv.getVisibility() == View.VISIBLE) {
                            is_fullScreen = false;
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            // At the top row of the second list, passUpThree looks for the
                            // previous group through orderIndex. Only on success does oneIndex
                            // move there, with focus on that group's last entry. orderIndex is
                            // then set back to 0.
                            if (liveTwoAdapter.getFocPos() == 0 && recyclerTwo.hasFocus()) {
                                orderIndex = oneIndex;
                                if (passUpThree()) {
                                    oneIndex = orderIndex;
                                    orderIndex = 0;
                                    liveOneAdapter.setFocus(oneIndex);
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveOneAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setData(null);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.setFocPos(dateList.get(oneIndex).contents.size() - 1);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                    mReviewAdapter0.setFocPos(liveTwoAdapter.getFocPos());
                                    mReviewAdapter0.notifyDataSetChanged();
                                    // Selection is posted 10 ms later so that it is applied after
                                    // the adapter has rebound the new group's rows.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerTwo.setSelectedPosition(liveTwoAdapter.getItemCount());
                                        }
                                    }, 10);
                                }
                            } else if (liveThreeAdapter.getFocPos() == 0 && recyclerThree.hasFocus()) {
                                // At the top of the third list, focus first steps back within the
                                // current group by lowering twoIndex and landing on that entry's
                                // last item. Only at twoIndex 0 does it move to a previous group.
                                if (twoIndex > 0) {
                                    twoIndex = twoIndex - 1;
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.setFocPos(dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1);
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    recyclerTwoChannel.setSelectedPosition(twoIndex);
                                    liveThreeAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.notifyDataSetChanged();

                                    recyclerThree.setSelectedPosition(liveThreeAdapter.getItemCount());
                                } else {
                                    orderCount = oneIndex;
                                    // The group picked by passUpTwo is used only if its contents
                                    // list is non-null and non-empty, because twoIndex becomes
                                    // size - 1 and is then indexed.
                                    if (passUpTwo() && dateList.get(orderCount).contents != null && dateList.get(orderCount).contents.size() > 0) {
                                        oneIndex = orderCount;
                                        orderCount = 0;
                                        liveOneAdapter.setFocus(oneIndex);
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateList.get(i).isFocuseCheck = false;
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                dateList.get(i).contents.get(j).focusCheck = false;
                                            }
                                        }
                                        // twoIndex must point at the new group's last entry before
                                        // focusCheck is set on it.
                                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoAdapter.setFocPos(dateList.get(oneIndex).contents.size() - 1);
                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        liveThreeAdapter.setFocPos(dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1);
                                        mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());

                                        recyclerTwoChannel.setSelectedPosition(twoIndex);
                                        liveOneAdapter.notifyDataSetChanged();
                                        liveTwoAdapter.notifyDataSetChanged();
                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                        liveThreeAdapter.notifyDataSetChanged();
                                        mReviewAdapter0.notifyDataSetChanged();
                                        recyclerThree.setSelectedPosition(liveThreeAdapter.getItemCount());
                                    }
                                }

                            }
                        }
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (etExchangeHalfReview.hasFocus() || tvSureExchangeHalfReview.hasFocus()) {
                            vgProductHalfReview.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    }
                }
                // Returning false here lets the default focus search still move focus between
                // rows. Only the cases above that return true stop it.
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if ((loginOutSure.hasFocus() || loginOutCancel.hasFocus()) && rlLoginOut.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (rlGuide.hasFocus() || llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // Moving down from the logout button only goes on when orders are listed below it
                if (tvLoginOut.hasFocus() && orderDataList.size() == 0) {
                    return true;
                }
                if (tvIncludeVipBuyProductGoExchange.hasFocus() || tvIncludeVipBuyProductRule.hasFocus()) {
                    return true;
                }
                // Down from the last VIP product goes to the exchange button. The exchange and
                // rule buttons are the bottom edge, so Down stops there.
                if ((vgIncludeVipBuyProduct.hasFocus() && productIncludeVipAdapter.lastone == productIncludeVipAdapter.getItemCount() - 1)) {
                    tvIncludeVipBuyProductGoExchange.requestFocus();
                    vgIncludeVipBuyProduct.clearFocus();
                    return true;
                }
                if (changeSignalSource.getVisibility() == View.GONE) {
                    if (llRv.getVisibility() == View.VISIBLE) {
                        // Down from the last half-screen product goes to the exchange field. From
                        // the field or its confirm button it goes to the renewal tip.
                        if (vgProductHalfLive.hasFocus() && productAdapterHalf.lastone == productsize - 1) {
                            etExchangeHalfLive.requestFocus();
                            return true;
                        }
                        if (etExchangeHalfLive.hasFocus() || tvSureExchangeHalfLive.hasFocus()) {
                            tvRenewTipHalfLive.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        // This guard keeps dateList.get(oneIndex) in range. If oneIndex is past
                        // the end, no page change is attempted and only the program subscription
                        // is renewed.
                        if (oneIndex < dateList.size()) {
                            if (liveTwoAdapter.getFocPos() == dateList.get(oneIndex).contents.size() - 1 && recyclerTwo.hasFocus()) {
                                orderIndex = oneIndex;
                                // At the bottom row of the second list, passDownThree picks the
                                // next group through orderIndex. Focus then lands on row 0 of that
                                // group, also posted 10 ms later so it follows the rebind.
                                if (passDownThree()) {
                                    oneIndex = orderIndex;
                                    orderIndex = 0;
                                    liveOneAdapter.setFocus(oneIndex);
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveOneAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setData(null);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setFocPos(liveTwoAdapter.getFocPos());
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                    mReviewAdapter0.notifyDataSetChanged();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerTwo.setSelectedPosition(0);
                                        }
                                    }, 10);
                                }
                            } else if (recyclerThree.hasFocus() && liveThreeAdapter.getFocPos() == dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1 && dateList.get(oneIndex).contents.get(twoIndex).contents != null) {
                                if (twoIndex < dateList.get(oneIndex).contents.size() - 1) {
                                    twoIndex = twoIndex + 1;
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    liveTwoChannelAdapter.notifyDataSetChanged();

                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.setFocPos(0);
                                    liveThreeAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                    mReviewAdapter0.notifyDataSetChanged();

                                    recyclerTwoChannel.setSelectedPosition(twoIndex);
                                    recyclerThree.setSelectedPosition(0);
                                } else {
                                    orderCount = oneIndex;
                                    if (passDownTwo() && dateList.get(orderCount).contents != null && dateList.get(orderCount).contents.size() > 0) {
                                        oneIndex = orderCount;
                                        orderCount = 0;
                                        liveOneAdapter.setFocus(oneIndex);
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateList.get(i).isFocuseCheck = false;
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                dateList.get(i).contents.get(j).focusCheck = false;
                                            }
                                        }
                                        // twoIndex is reset to 0 before the first entry of the new
                                        // group is marked.
                                        twoIndex = 0;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                        liveOneAdapter.notifyDataSetChanged();
                                        liveTwoAdapter.setFocPos(0);
                                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoAdapter.notifyDataSetChanged();
                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                        liveThreeAdapter.setFocPos(0);
                                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        liveThreeAdapter.notifyDataSetChanged();

                                        mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                        mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        mReviewAdapter0.notifyDataSetChanged();

                                        recyclerTwoChannel.setSelectedPosition(twoIndex);
                                        recyclerThree.setSelectedPosition(0);
                                    }
                                }

                            }

                        }
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (vgProductHalfReview.hasFocus() && productAdapterHalf.lastone == productsize - 1) {
                            etExchangeHalfReview.requestFocus();
                            return true;
                        }
                        if (etExchangeHalfReview.hasFocus() || tvSureExchangeHalfReview.hasFocus()) {
                            tvRenewTipHalfReview.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.e("11111111112", "onKeyDown: ");
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }

                // In the logout dialog, Left and Right move only between its two buttons and stop
                // at either end.
                if (loginOutCancel.hasFocus()) {
                    loginOutSure.requestFocus();
                    return true;
                }
                if (loginOutSure.hasFocus()) {
                    return true;
                }
                if (gvIncludeVipBuyProductPayWay.hasFocus()) {
                    return false;
                }
                // Only the first event of a press (repeat count 0) stores longTime. Held-key
                // repeats leave it unchanged, so it keeps the moment the press began. Left and
                // Right are consumed in every case except Left on the VIP pay way grid.
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (loginOutSure.hasFocus()) {
                    loginOutCancel.requestFocus();
                    return true;
                }
                if (loginOutCancel.hasFocus()) {
                    return true;
                }
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // With any panel or the seek view showing, centre and Enter pause through
                // switchPanel(1) while the player is playing, and otherwise resume. With nothing
                // showing, they open the menu.
                if (llRv.getVisibility() == View.VISIBLE || llRvReview.getVisibility() == View.VISIBLE
                        || llSetting.getVisibility() == View.VISIBLE || mAddProgramRelative.getVisibility() == View.VISIBLE
                        || rlContact.getVisibility() == View.VISIBLE || rlUser.getVisibility() == View.VISIBLE
                        || changeSignalSource.getVisibility() == View.VISIBLE || rlIncludeBuyProduct.getVisibility() == View.VISIBLE
                        || mSeekView.getVisibility() != View.GONE) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        switchPanel(1);
                    } else {
                        playStart();
                    }
                } else {
                    callMenu();
                }
            }
            return true;
            // Digit keys pass their own digit to jumpProgram.
            case KeyEvent.KEYCODE_0: {
                jumpProgram(0);
            }
            return true;
            case KeyEvent.KEYCODE_1:
                jumpProgram(1);
                return true;
            case KeyEvent.KEYCODE_2:
                jumpProgram(2);
                return true;
            case KeyEvent.KEYCODE_3:
                jumpProgram(3);
                return true;
            case KeyEvent.KEYCODE_4:
                jumpProgram(4);
                return true;
            case KeyEvent.KEYCODE_5:
                jumpProgram(5);
                return true;
            case KeyEvent.KEYCODE_6:

                jumpProgram(6);
                return true;
            case KeyEvent.KEYCODE_7:

                jumpProgram(7);
                return true;
            case KeyEvent.KEYCODE_8:
                jumpProgram(8);
                return true;
            case KeyEvent.KEYCODE_9:
                jumpProgram(9);
                return true;
        }
        // Keys not handled above fall back to the default activity handling.
        return super.onKeyDown(keyCode, event);
    }


    private void jumpProgram(int jumpNumber) {
        // The "数字换台" action is reported only while the keeper's flag is unset, and then the flag
        // is set.
        if (!TrackFirstKeeper.getNumberChangeChannelChannel()) {
            TrackerLoader.userAction("数字换台");
            TrackFirstKeeper.setNumberChangeChannelChannel(true);
        }
        tvNumber.setVisibility(View.VISIBLE);
        // Digits are joined as text, so pressing 1 then 2 looks up "12".
        this.jumpNumber += jumpNumber;
        tvNumber.setText(this.jumpNumber);
        jumpDisposable.clear();
        jumpDisposable = new CompositeDisposable();
        jumpDisposable.add(getJumpDisposable(this.jumpNumber));

    }

    private Disposable getJumpDisposable(final String  jumpNumber) {
        // The first tick comes 2 seconds after the latest digit, so a pause that long ends number
        // entry. Each new digit cancels the pending timer and restarts the wait.
        return Observable.interval(2, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The typed digits are reset before the lookup so the next key press
                        // starts a new number, whether or not a channel matches.
                        LVPLPlayActivity.this.jumpNumber = "";
                        tvNumber.setText(LVPLPlayActivity.this.jumpNumber);
                        disposeComposite(jumpDisposable);
                        if (channelIdInProgram(jumpNumber)) {
                            is_fullScreen = true;
                            tvNumber.setVisibility(View.GONE);
                            // caterender_type 2 or 4 passes true as the first argument.
                            setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type ==2||phychannelList.get(programShortIndex - 1).caterender_type ==4, phychannelList.get(programShortIndex - 1), shortSource);
                        } else {
                            ToastUtils.shortShow("无此频道编号，请重新输入");
                            tvNumber.setVisibility(View.GONE);
                        }
                    }
                });
    }

    // 遍历判断在不在list里
    private boolean channelIdInProgram(String programCode) {
        for (int i = 0; i < phychannelList.size(); i++) {
            // This is an exact string match on element_id, so "07" never matches "7". Null ids or
            // a null code are skipped.
            if (phychannelList.get(i).element_id != null && programCode != null && phychannelList.get(i).element_id.equals(programCode)) {
                // Stored 1-based, which is why the lookup below subtracts 1.
                programShortIndex = i + 1;
                return true;
            }
        }
        return false;
    }


    /**
     * Opens the channel or review menu 500 ms later, focused on what is playing. It does so only
     * when no signal-source, login or purchase overlay is visible and the channel data has loaded.
     */
    private void callMenu() {
        rlAddNoprogram.setVisibility(View.GONE);
        mSeekView.setVisibility(View.GONE);
        programDisposable.clear();//清空之前的订阅
        programDisposable = new CompositeDisposable();
        if (changeSignalSource.getVisibility() == View.GONE && rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE) {
            // The menu opens only when dateList and phychannelList are non-empty, getListFinished
            // is set and the channel menu is hidden.
            if (dateList != null && dateList.size() > 0 && getListFinished && phychannelList.size() > 0
                    && llRv.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE) {
                //延迟500毫秒打开菜单，进入后定位到正在播放的栏目
                Handler handler = new Handler();
                // Which branch runs is decided only after the 500 ms delay. The overlay and list
                // checks above are not repeated then; only llRvReview visibility is.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both stamps are taken when the delayed body starts, so the reported menu
                        // response time leaves out the 500 ms delay.
                        trackerMenuTime = System.currentTimeMillis();
                        trackPlayStartTime = System.currentTimeMillis();
                        is_fullScreen = false;
                        // "live" and "dianbo" open the channel menu. Every other state opens the
                        // review menu.
                        if (trueState.equals("live") || trueState.equals("dianbo")) {
                            if (llRvReview.getVisibility() == View.GONE) {
                                llLive.setVisibility(View.VISIBLE);
                                llRv.setVisibility(View.VISIBLE);
                                llLiveOne.setVisibility(View.VISIBLE);
                                recyclerTwo.setVisibility(View.VISIBLE);
                                rlChannelTips.setVisibility(View.GONE);
                                llFavorites.setVisibility(View.GONE);
                                oneIndex = oneFocusIndex;
                                btnLive.clearFocus();
                                // While a favorite plays, the menu always opens on the first
                                // category.
                                oneIndex = isPlayFavorite ? 0 : findOneIndex(programIndex);
                                oneFocusIndex = oneIndex;
                                // A negative result from findOneIndex is clamped to 0 for the
                                // focus index only.
                                oneFocusIndex = oneFocusIndex < 0 ? 0 : oneFocusIndex;
                                twoIndex = findTwoIndex(programIndex);
                                // Types 1 and 3 use the two-level menu (categories, then
                                // channels). Any other type adds a third level.
                                if (dateList.get(oneIndex).caterender_type == 1 ||
                                        dateList.get(oneIndex).caterender_type == 3) {
                                    isThree = false;
                                } else {
                                    threeIndex = findThreeIndex(programIndex);
                                    isThree = true;
                                }

                                if (isThree) {
                                    // All level-one and level-two flags are cleared first, so only
                                    // the playing entry shows as selected.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isCheck = false;
                                        dateList.get(i).isFocuseCheck = false;
                                        for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                            dateList.get(i).contents.get(j).isCheck = false;
                                            dateList.get(i).contents.get(j).focusCheck = false;
                                        }
                                    }
                                    //设置一级为定位选中，二级定位焦点选中特效
                                    dateList.get(oneFocusIndex).isCheck = true;
                                    dateList.get(oneFocusIndex).isFocuseCheck = true;
                                    liveOneAdapter.setData(dateList);
                                    liveOneAdapter.notifyDataSetChanged();
                                    //二级赋值数据
                                    liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                    // Level two and three are marked only when the playing
                                    // channel's twoIndex lies inside this category and that entry
                                    // has a non-empty third level. Otherwise liveThreeAdapter
                                    // keeps whatever data it last had.
                                    if (oneFocusIndex < dateList.size() && programIndex - 1 < phychannelList.size()) {
                                        if (phychannelList.get(programIndex - 1).twoIndex < dateList.get(oneFocusIndex).contents.size() &&
                                                dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents != null &&
                                                dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents.size() > 0) {
                                            //定位栏目二级菜单
                                            dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                            dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                            twoFocusIndex = phychannelList.get(programIndex - 1).twoIndex;

                                            dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents.get(threeIndex).isCheck = true;
                                            liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents);
                                        }
                                    }
                                    liveThreeAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    // Level three replaces level one on screen, so the first
                                    // column is hidden here.
                                    llLiveOne.setVisibility(View.GONE);
                                    llLiveTwo.setVisibility(View.VISIBLE);
                                    recyclerThree.requestFocus();
                                    recyclerThree.scrollToPosition(threeIndex);
                                    // In three-level mode the second column is narrowed to x270.
                                    // The two-level branch widens it to x453.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                    recyclerTwo.setLayoutParams(layoutParams);
                                } else {
                                    //立即把图标栏宽度收缩到x169
                                    if (!isLiveOneRight)
                                        moveRight(0);
                                    // A zero duration makes the icon bar jump straight from x269
                                    // to x169. onAnimationEnd then pins the width to the x169
                                    // dimension.
                                    ValueAnimator animator = ValueAnimator.ofInt(x269, x169).setDuration(0);
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {

                                            llIcon.getLayoutParams().width = (int) animation.getAnimatedValue();

                                            llIcon.requestLayout();
                                        }
                                    });
                                    animator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            llIcon.setLayoutParams(layoutParams);
                                        }
                                    });
                                    animator.start();

                                    // In two-level mode only the level-one flags are reset here.
                                    resetView(false);
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isCheck = false;
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                    recyclerTwo.setLayoutParams(layoutParams);

                                    //设置一级为定位选中，二级定位焦点选中特效
                                    dateList.get(oneFocusIndex).isCheck = true;
                                    dateList.get(oneFocusIndex).isFocuseCheck = true;
                                    liveOneAdapter.setData(dateList);
                                    liveOneAdapter.notifyDataSetChanged();

                                    liveTwoAdapter.setHasProgram(true);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    //定位正在播放的二级菜单
                                    recyclerTwo.requestFocus();
                                    // For a favorite, the list scrolls to favoritesProgramIndex
                                    // and no channel is marked checked. Otherwise the playing
                                    // channel's twoIndex is both checked and scrolled to.
                                    if (isPlayFavorite) {
                                        //设置二级栏目列表数据
                                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                        liveTwoAdapter.notifyDataSetChanged();
                                        recyclerTwo.scrollToPosition(favoritesProgramIndex);
                                    } else {
                                        //设置已选中效果
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                        //设置二级栏目列表数据
                                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                        liveTwoAdapter.notifyDataSetChanged();
                                        recyclerTwo.scrollToPosition(phychannelList.get(programIndex - 1).twoIndex);
                                    }

                                    llLiveOne.setVisibility(View.VISIBLE);
                                    llLiveTwo.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (llRvReview.getVisibility() == View.GONE) {
                                if (!isShowReview) {
                                    moveReview(0);
                                }
                                llLive.setVisibility(View.VISIBLE);
                                llRvReview.setVisibility(View.VISIBLE);
                                oneIndex = oneFocusIndex;

                                rlChannelTips.setVisibility(View.GONE);

                                // Categories of type 1 or 3 also reset the level-one column with
                                // moveRight(0) before the review panel is shown.
                                if (dateList.get(oneIndex).caterender_type == 1 ||
                                        dateList.get(oneIndex).caterender_type == 3) {

                                    moveRight(0);
                                }
                                //定位日期和正在回看的节目
                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                    reviewIndex = reviewTrueIndex;
                                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                        reviewDateBeanList.get(i).isCheck = false;
                                        reviewDateBeanList.get(i).isFocuseCheck = false;
                                    }
                                    // The first date is marked checked only if one of its programs
                                    // is checked. Any other date is marked unconditionally,
                                    // because the review being played lies on it.
                                    if (reviewTrueIndex == 0) {
                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null) {
                                            for (int k = 0; k < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size(); k++) {
                                                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).get(k).isCheck) {
                                                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                    }

                                    // The focus highlight always goes to the date being played,
                                    // whether or not it is marked checked.
                                    reviewDateBeanList.get(reviewTrueIndex).isFocuseCheck = true;
                                    mReviewAdapter.setData(reviewDateBeanList);
                                    mReviewAdapter.notifyDataSetChanged();


                                    // The program list comes from reviewMap under the date's name,
                                    // so names must match map keys.
                                    mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                    mReviewAdapter2.notifyDataSetChanged();
                                    reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                    reviewRecyclerProgram.requestFocus();
                                }
                            }
                        }
                        // This and the timing report run in both branches, even when nothing was
                        // shown because a panel was already visible.
                        resetIconFocusable(false);
                        resetIconIcon(1);
                        //菜单响应时长统计
                        TrackerLoader.loadingTime(System.currentTimeMillis() - trackerMenuTime, "菜单响应时长");
                    }
                }, 500);
            }
        }
        programDisposable.add(getProgramDisposable());
    }


    // Steps backwards (wrapping around) to the previous entry of type 1 or 3 that has contents.
    private boolean passUpThree() {
        --orderIndex;
        if (orderIndex >= 1) {
            if (dateList.get(orderIndex).contents.size()>0 && (dateList.get(orderIndex).caterender_type == 1 || dateList.get(orderIndex).caterender_type == 3)) {
                return true;
            } else {
                return passUpThree();
            }
        } else {
            // Wrapping sets the index to the list size so the recursive decrement lands on the
            // last entry. With 5 entries, index 1 steps to 0, wraps to 5, and entry 4 is checked
            // next. Entry 0 is never checked here.
            orderIndex = dateList.size();
            return passUpThree();
        }
    }

    // Steps backwards (wrapping around) to the previous entry of type 2 or 4.
    private boolean passUpTwo() {
        --orderCount;
        if (orderCount >= 0) {
            if(dateList.get(orderCount).caterender_type == 2 || dateList.get(orderCount).caterender_type == 4){
                return true;
            }else{
                return passUpTwo();
            }
        } else {
            // Wrapping to the list size makes the recursive decrement check the last entry. Entry
            // 0 stays reachable.
            orderCount = dateList.size();
            return passUpTwo();
        }
    }


    // Steps forwards (wrapping around) to the next entry of type 1 or 3 that has contents.
    private boolean passDownThree() {
        ++orderIndex;
        if (orderIndex <= dateList.size() - 1) {
            if ( dateList.get(orderIndex).contents.size()>0 && (dateList.get(orderIndex).caterender_type == 1 || dateList.get(orderIndex).caterender_type == 3)) {
                return true;
            } else {
                return passDownThree();
            }
        } else {
            // Wrapping to 0 means the next increment checks entry 1, so, as in passUpThree, entry
            // 0 is never picked.
            orderIndex = 0;
            return passDownThree();
        }
    }

    // Steps forwards (wrapping around) to the next entry of type 2 or 4.
    private boolean passDownTwo() {
        ++orderCount;
        if (orderCount <= dateList.size() - 1) {
            if( dateList.get(orderCount).caterender_type == 2 || dateList.get(orderCount).caterender_type == 4){
                return true;
            }else{
                return passDownTwo();
            }
        } else {
            // Wrapping to -1 makes the next increment check entry 0, so this pair, unlike the type
            // 1/3 pair, covers every index.
            orderCount = -1;
            return passDownTwo();
        }
    }

    /**
     * 动画启动
     * @param time
     */
    public void moveLeft(final int time) {
        // The flag is set before the slide runs, so it shows the target state while the animation
        // is still going.
        isLiveOneRight = false;
        // Slides the first panel left by its full width. The panels swap visibility only once the
        // slide ends.
        ObjectAnimator tra1 = ObjectAnimator.ofFloat(llLiveOne, "translationX", 0, -oneWidth);
        set.playTogether(tra1);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLiveOne.setVisibility(View.GONE);
                llLiveTwo.setVisibility(View.VISIBLE);
            }
        });
        // The time is taken in milliseconds.
        set.setDuration(time);
        set.start();
        // canRight is set right after start, not when the animation ends.
        canRight = true;
    }

    /**
     * 动画启动
     * @param time
     */
    public void moveRight(final int time) {
        isLiveOneRight = true;
        // Both panels start one width to the left and slide back together.
        final ObjectAnimator tra2_1 = ObjectAnimator.ofFloat(llLiveOne, "translationX", -oneWidth, 0);
        final ObjectAnimator tra2_2 = ObjectAnimator.ofFloat(llLiveTwo, "translationX", -oneWidth, 0);
        set2.playTogether(tra2_1, tra2_2);
        set2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLiveOne.setVisibility(View.VISIBLE);
                llLiveTwo.setVisibility(View.GONE);
            }
        });

        set2.setDuration(time);
        set2.start();
        canRight = true;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the update-log result is showing, every key-up is consumed here so nothing behind
        // it moves. Only center, enter or back close it.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK){
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The key is acted on only when less than 500 ms have passed since longTime.
                // Otherwise it breaks out to super.onKeyUp like any unhandled key.
                if (System.currentTimeMillis() - longTime < 500) {
                    //退出响应的页面
                    programDisposable.clear();//重置倒计时事件
                    // The cleared composite is replaced, so every handled key drops the pending
                    // program timer. A new one is added only at the end of the branch.
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        Log.e("bbbbbb", "onKeyUp: "+gvIncludeVipBuyProductPayWay.hasFocus()+","+payWayAdapter.getPayWayFocusePos() );
                        if (recyclerThree.hasFocus()) {
                            recyclerTwoChannel.requestFocus();
                            // The channel column scrolls to the row the third-level list belongs
                            // to.
                            recyclerTwoChannel.scrollToPosition(liveThreeAdapter.getTwoIndex());
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            // timeCount may not have been created yet.
                            if (timeCount != null) {
                                timeCount.cancel();
                            }

                            // Pending order and buy-product expiry work is dropped when leaving
                            // the panel, so it cannot act on a closed panel.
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
                            // llGoReview is shown again only when isCanReview is not "1".
                            // isCanReview must not be null here.
                            if(!isCanReview.equals("1")){
                                llGoReview.setVisibility(View.VISIBLE);
                            }
                            llTwoGoReview.setVisibility(View.VISIBLE);
                            if (mHandler != null) {
                                // These five message codes are always removed together when the
                                // half-screen panels reset, so none of their queued work runs
                                // after the panel closes. mHandler may still be null here.
                                mHandler.removeMessages(3000);
                                mHandler.removeMessages(3001);
                                mHandler.removeMessages(3002);
                                mHandler.removeMessages(3003);
                                mHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);

                        }else if (recyclerTwoChannel.hasFocus()){
                            // Nothing happens while animator set is still running, so a repeated
                            // press cannot start moveRight twice.
                            if (!set.isRunning()) {
                                moveRight(500);

                                // While favorites are playing, the check flags are left unchanged.
                                if (!isPlayFavorite){
                                    for (int i=0;i<dateList.get(oneIndex).contents.size();i++){
                                        dateList.get(oneIndex).contents.get(i).isCheck=false;
                                        dateList.get(oneIndex).contents.get(i).focusCheck=false;
                                    }
                                    // programIndex is 1-based: entry programIndex - 1 of
                                    // phychannelList holds the indices of the playing channel, and
                                    // 0 would throw. That channel may sit in a different category
                                    // from oneIndex, whose flags were cleared above.
                                    dateList.get(phychannelList.get(programIndex-1).oneIndex).contents.get(phychannelList.get(programIndex-1).twoIndex).isCheck=true;
                                    dateList.get(phychannelList.get(programIndex-1).oneIndex).contents.get(phychannelList.get(programIndex-1).twoIndex).focusCheck=true;
                                }

                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                recyclerOne.setVisibility(View.VISIBLE);
                                // recyclerOne is shown again because the right key hides it on
                                // type 2 and 4 categories.
                                recyclerOne.requestFocus();

                                recyclerOne.scrollToPosition(oneIndex);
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
                                if(!isCanReview.equals("1")){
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
                            }
                        } else if (recyclerTwo.hasFocus()) {
                            recyclerOne.setVisibility(View.VISIBLE);
                            recyclerOne.requestFocus();
                            recyclerOne.scrollToPosition(oneIndex);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                                mHandler.removeMessages(3001);
                                mHandler.removeMessages(3002);
                                mHandler.removeMessages(3003);
                                mHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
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
                            if(!isCanReview.equals("1")){
                                llGoReview.setVisibility(View.VISIBLE);
                            }
                            llTwoGoReview.setVisibility(View.VISIBLE);
                        } else if (recyclerOne.hasFocus()) {
                            // llIcon widens from x169 to x269 over 500 ms. On end, the width is
                            // set from R.dimen.x269 with full height, so the field and the
                            // dimension must agree or the panel jumps on the last frame.
                            ValueAnimator va = ValueAnimator.ofInt(x169, x269).setDuration(500);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                    llIcon.requestLayout();
                                }
                            });
                            va.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) llIcon.getLayoutParams());
                                    params.width = getResources().getDimensionPixelSize(R.dimen.x269);
                                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    llIcon.setLayoutParams(params);
                                }
                            });
                            va.start();
                            resetView(true);
                            resetIconIcon(0);
                            resetIconFocusable(true);
                            btnLive.requestFocus();
                        } else if (rlSequence.hasFocus() || rlUpdate.hasFocus() || rlGuide.hasFocus()) {
                            btnSetting.requestFocus();
                            resetIconIcon(0);
                        }
                        else if (vgIncludeVipBuyProduct.hasFocus() || tvIncludeVipBuyProductGoExchange.hasFocus()
                                ||  etIncludeVipExchange.hasFocus() || (gvIncludeVipBuyProductPayWay.hasFocus() && payWayAdapter.getPayWayFocusePos()==0)) {
                            resetIconFocusable(true);
                            resetIconIcon(0);
                            isRefreshVipOrderAllList =false;
                            llVip.requestFocus();

                        }
                        else if (tvNum1.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        }
                        else if (tvNum4.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        }
                        else if (tvNum7.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        }
                        else if (tvCancel.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        }
                        else if (tvNum2.hasFocus()) {
                            tvNum1.setFocusable(true);
                            tvNum1.setFocusableInTouchMode(true);
                            tvNum1.requestFocus();
                        }
                        else if (tvNum5.hasFocus()) {
                            tvNum4.setFocusable(true);
                            tvNum4.setFocusableInTouchMode(true);
                            tvNum4.requestFocus();
                        }
                        else if (tvNum8.hasFocus()) {
                            tvNum7.setFocusable(true);
                            tvNum7.setFocusableInTouchMode(true);
                            tvNum7.requestFocus();
                            resetIconIcon(3);
                        }
                        else if (tvNum0.hasFocus()) {
                            tvCancel.setFocusable(true);
                            tvCancel.setFocusableInTouchMode(true);
                            tvCancel.requestFocus();
                        }
                        else if (tvNum3.hasFocus()) {
                            tvNum2.setFocusable(true);
                            tvNum2.setFocusableInTouchMode(true);
                            tvNum2.requestFocus();
                        }
                        else if (tvNum6.hasFocus()) {
                            tvNum5.setFocusable(true);
                            tvNum5.setFocusableInTouchMode(true);
                            tvNum5.requestFocus();
                        }
                        else if (tvNum9.hasFocus()) {
                            tvNum8.setFocusable(true);
                            tvNum8.setFocusableInTouchMode(true);
                            tvNum8.requestFocus();
                        }
                        else if (tvCommit.hasFocus()) {
                            tvNum0.setFocusable(true);
                            tvNum0.setFocusableInTouchMode(true);
                            tvNum0.requestFocus();
                        }
                        else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            // In the HalfLive buy panel, left from the confirm button goes back to
                            // the code field. From anywhere else it returns to the list of
                            // whichever live layout is showing. In both cases the go buttons stay
                            // hidden while the panel is up.
                            if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE && tvSureExchangeHalfLive.hasFocus()) {
                                tvSureExchangeHalfLive.clearFocus();
                                etExchangeHalfLive.requestFocus();
                            } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                                recyclerTwo.requestFocus();
                            } else if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                recyclerThree.requestFocus();
                            }
                            llGoLive.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llTwoGoReview.setVisibility(View.GONE);
                        }
                        else if (tvLoginOut.hasFocus() || orderList.hasFocus()){
                            resetIconFocusable(true);
                            orderList.setFocusable(false);
                            refreshOrder= false;
                            btnUser.requestFocus();
                            resetIconIcon(0);
                        }
                        else if (tvIncludeVipBuyProductRule.hasFocus()){
                            tvIncludeVipBuyProductGoExchange.requestFocus();
                            tvIncludeVipBuyProductRule.clearFocus();
                        }
                        else if (tvIncludeVipSureExchange.hasFocus()) {
                            tvIncludeVipSureExchange.clearFocus();
                            etIncludeVipExchange.requestFocus();
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (reviewRecyclerProgram.hasFocus()) {
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            llCodeExpireHalfReview.setVisibility(View.GONE);
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                                mHandler.removeMessages(3001);
                                mHandler.removeMessages(3002);
                                mHandler.removeMessages(3003);
                                mHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            if(!isCanReview.equals("1")){
                                llGoReview.setVisibility(View.VISIBLE);
                            }
                            llTwoGoReview.setVisibility(View.VISIBLE);
                            llGoLive.setVisibility(View.VISIBLE);
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerChannel.requestFocus();

                            // Category type 2 keeps a third-level position, so the channel list
                            // scrolls to threeFocusIndex. Other types use twoFocusIndex.
                            if (dateList.get(oneFocusIndex).caterender_type == 2) {
                                reviewRecyclerChannel.scrollToPosition(threeFocusIndex);
                            } else {
                                reviewRecyclerChannel.scrollToPosition(twoFocusIndex);
                            }

                        } else if (reviewRecyclerChannel.hasFocus()) {

                            resetIconIcon(1);
                            isStopGetReview = true;
                            levelReview(500);

                            liveOneAdapter.notifyDataSetChanged();
                            liveTwoAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                            // Types 1 and 3 use the two-level list with programs, with recyclerTwo
                            // x453 wide. Other types use the channel column at x270 plus
                            // recyclerThree, and twoFocusIndex must be a valid index in the
                            // category.
                            if (dateList.get(oneFocusIndex).caterender_type == 1 || dateList.get(oneFocusIndex).caterender_type == 3) {
                                liveTwoAdapter.setHasProgram(true);
                                param.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                for (int i = 0; i < dateList.size(); i++) {
                                    dateList.get(i).isFocuseCheck=false;
                                }
                                dateList.get(oneFocusIndex).isFocuseCheck=true;
                                liveOneAdapter.setData(dateList);
                                liveOneAdapter.notifyDataSetChanged();
                                liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                                recyclerTwo.requestFocus();

                                recyclerTwo.scrollToPosition(twoFocusIndex);
                            } else {
                                liveTwoAdapter.setHasProgram(false);
                                param.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(twoFocusIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                liveThreeAdapter.notifyDataSetChanged();
                                recyclerThree.requestFocus();
                                recyclerThree.scrollToPosition(threeFocusIndex);
                            }
                            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            recyclerTwo.setLayoutParams(param);
                        }

                        else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            // Same rule for the HalfReview buy panel: confirm goes back to the
                            // code field, anything else returns to the review program list.
                            if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE && tvSureExchangeHalfReview.hasFocus()) {
                                tvSureExchangeHalfReview.clearFocus();
                                etExchangeHalfReview.requestFocus();
                            } else {
                                reviewRecyclerProgram.requestFocus();
                                llGoLive.setVisibility(View.GONE);
                                llGoReview.setVisibility(View.GONE);
                                llTwoGoReview.setVisibility(View.GONE);
                            }
                        }
                    } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && tvSureExchange.hasFocus()) {
                        tvSureExchange.clearFocus();
                        etExchange.requestFocus();
                    }


                    // The seek panels open only when every overlay is gone: both list layouts,
                    // signal source, loading, full-screen login and the buy panel.
                    if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE&& rlProgressLoading.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE&&rlfullScreenWechatLogin.getVisibility()==View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE) {
                        rlChannelTips.setVisibility(View.GONE);
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            // A live channel with isCanTimeShift other than "1" gets time-shift
                            // panel 6. Other content gets panel 4 only when the player reports a
                            // positive duration. The two halves of the outer if differ only in
                            // isSeek, which is true when mSeekView was already showing.
                            if (trueState.equals("live") && !isCanTimeShift.equals("1")) {
                                isSeek=true;
                                if (isLiveBackSeek){
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();

                                    String[] split = backDate.split(":");
                                    Log.e("iiiiiiiii", "onKeyUp: "+backDate );
                                    // backDate must split on ':' into at least three numeric
                                    // parts, hours, minutes and seconds, or parseInt or the array
                                    // index throws. Example: "01:02:03" gives (3600 + 120 + 3) *
                                    // 1000 = 3,723,000 ms. An int holds a full day, 86,400,000 ms,
                                    // with room to spare.
                                    backSpTime=(Integer.parseInt(split[0])*60*60+Integer.parseInt(split[1])*60+Integer.parseInt(split[2]))*1000;
                                    // The time-shift window is six hours, 6 * 60 * 60 * 1000 =
                                    // 21,600,000 ms, and the position starts at its end, so
                                    // timeShiftStartPosition comes out as 0.
                                    mTempPosition=6*60*60*1000;
                                    timeShiftPosition=mTempPosition;
                                    timeShiftStartPosition=timeShiftPosition-6*60*60*1000;
                                    // Clearing isLiveBackSeek makes this set-up run once, so later
                                    // left presses keep the position already reached. The
                                    // right-key path opens panel 5 only after this flag is
                                    // cleared.
                                    isLiveBackSeek=false;
                                }

                                switchPanel(6);

                            } else if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                                switchPanel(4);
                                return true;
                            }
                        } else {
                            if (trueState.equals("live") && !isCanTimeShift.equals("1")) {
                                isSeek=false;
                                if (isLiveBackSeek){
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();
                                    Log.e("iiiiiiiii", "onKeyUp: "+backDate );
                                    String[] split = backDate.split(":");
                                    backSpTime=(Integer.parseInt(split[0])*60*60+Integer.parseInt(split[1])*60+Integer.parseInt(split[2]))*1000;
                                    mTempPosition=6*60*60*1000;
                                    timeShiftPosition=mTempPosition;
                                    timeShiftStartPosition=timeShiftPosition-6*60*60*1000;
                                    isLiveBackSeek=false;
                                }
                                switchPanel(6);
                            } else if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                                switchPanel(4);
                                return true;
                            }
                        }


                    }
                    // The program timer is re-armed only on paths that reach this line. The return
                    // after switchPanel(4) leaves the fresh composite empty.
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (System.currentTimeMillis() - longTime < 500) {
                    //进入功能页的逻辑处理
                    if (dateList != null && dateList.size() > 0) {
                        programDisposable.clear();//重置倒计时事件
                        programDisposable = new CompositeDisposable();
                        // Focus does not move while the signal source or full-screen login is up,
                        // or before getListFinished is set. The seek check and timer reset below
                        // still run.
                        if (changeSignalSource.getVisibility()==View.GONE&&rlfullScreenWechatLogin.getVisibility()==View.GONE && getListFinished) {
                            if (llRv.getVisibility() == View.GONE) {
                                if (rlIncludeBuyProduct.getVisibility() == View.GONE) {
                                    // Review navigation is deferred by 500 ms, so the focus tests
                                    // inside see whatever holds focus then, not at key time. new
                                    // Handler() binds to the looper of the thread delivering key
                                    // events.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            is_fullScreen = false;
                                            // Both branches move focus the same way. This one
                                            // scrolls programs to reviewProgramIndexing for live
                                            // or dianbo; the other uses reviewProgramIndex.
                                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                                if (llRvReview.getVisibility() != View.GONE) {
                                                    if (reviewRecyclerChannel.hasFocus()) {
                                                        reviewRecyclerDate.requestFocus();
                                                        reviewRecyclerDate.scrollToPosition(0);
                                                    } else if (reviewRecyclerDate.hasFocus()) {
                                                        // While rlNoReview is showing there is no program
                                                        // list to enter, so focus stays on the dates.
                                                        if (rlNoReview.getVisibility() == View.GONE) {
                                                            reviewRecyclerProgram.requestFocus();
                                                            Log.e("kkkkkkkkk", "run: "+reviewProgramIndexing );
                                                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndexing);
                                                        }
                                                    } else if (reviewRecyclerProgram.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                                        rlIncludeBuyProductHalfReview.requestFocus();
                                                    } else if (etExchangeHalfReview.hasFocus()) {
                                                        tvSureExchangeHalfReview.requestFocus();
                                                    }
                                                }
                                            } else {
                                                if (llRvReview.getVisibility() != View.GONE) {
                                                    if (reviewRecyclerChannel.hasFocus()) {
                                                        reviewRecyclerDate.requestFocus();
                                                        reviewRecyclerDate.scrollToPosition(0);
                                                    } else if (reviewRecyclerDate.hasFocus()) {
                                                        if (rlNoReview.getVisibility() == View.GONE) {
                                                            reviewRecyclerProgram.requestFocus();
                                                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                                        }
                                                    } else if (reviewRecyclerProgram.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                                        rlIncludeBuyProductHalfReview.requestFocus();
                                                    } else if (etExchangeHalfReview.hasFocus()) {
                                                        tvSureExchangeHalfReview.requestFocus();
                                                    }
                                                }
                                            }
                                        }
                                    }, 500);
                                } else if (etExchange.hasFocus()) {
                                    tvSureExchange.requestFocus();
                                }
                            } else if (reviewRecyclerChannel.hasFocus()) {
                                recyclerOne.requestFocus();
                                reviewRecyclerDate.scrollToPosition(0);
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }

                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);
                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);

                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));

                                tvExchangeHalfReview.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                if(!isCanReview.equals("1")){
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
                            } else if (recyclerOne.hasFocus()) {
                                // With favorites showing or recyclerTwo hidden, the key is
                                // consumed and focus stays where it is.
                                if (llFavorites.getVisibility()==View.VISIBLE){
                                    return true;
                                }
                                if (recyclerTwo.getVisibility() == View.GONE) {
                                    return true;
                                }
                                // Empty or null contents leave focus on recyclerOne and skip the
                                // panel resets.
                                if (dateList != null && dateList.size() > 0 && dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                                    // Types 2 and 4 use the three-level layout, slid in by
                                    // moveLeft. Other types go straight to recyclerTwo.
                                    if (dateList.get(oneIndex).caterender_type == 2||dateList.get(oneIndex).caterender_type == 4) {
                                        // Same guard as on the left key: while set2 is running,
                                        // the press neither slides nor moves focus, but the panel
                                        // resets below still run.
                                        if (!set2.isRunning()) {
                                            moveLeft(500);
                                            recyclerTwoChannel.requestFocus();
                                            recyclerTwoChannel.scrollToPosition(0);
                                        }
                                    } else {
                                        recyclerTwo.requestFocus();
                                        recyclerTwo.scrollToPosition(0);
                                    }
                                    rlLoginHalfLive.setVisibility(View.GONE);
                                    rlLoginHalfReview.setVisibility(View.GONE);
                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                    if (timeCount != null) {
                                        timeCount.cancel();
                                    }

                                    disposeComposite1(orderDisposable);
                                    disposeComposite1(buyProductExpireDisposable);
                                    etExchangeHalfLive.setVisibility(View.VISIBLE);
                                    etExchangeHalfLive.getText().clear();
                                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    tvExchangeHalfLive.setVisibility(View.GONE);

                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    etExchangeHalfReview.getText().clear();
                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    if(!isCanReview.equals("1")){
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
                                }


                            } else if (recyclerTwo.hasFocus() && liveTwoAdapter.getUpPos() != -1) {
                                if (dateList.get(oneIndex).caterender_type != 2 &&dateList.get(oneIndex).caterender_type != 4) {
                                    // The review lookup needs canRight set and the buy panel
                                    // closed. With the buy panel open, right enters its pay-way
                                    // grid instead.
                                    if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE&&canRight) {
                                        for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                            dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                        }
                                        // Flags are reset in the category that oneIndex held
                                        // before this key. oneIndex is taken from the adapter only
                                        // afterwards, and the name and programIndex read below use
                                        // the new value.
                                        dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).focusCheck = true;
                                        twoFocusIndex = liveTwoAdapter.getFocPos();
                                        oneIndex = liveTwoAdapter.getOneIndex();
                                        isStopGetReview = false;
                                        short_channel_title = dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).element_name;
                                        programShortIndex = dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).programIndex;
                                        getReview();
                                    } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                                        gvPayWayHalfLive.requestFocus();
                                    } else if (etExchangeHalfLive.hasFocus()) {
                                        tvSureExchangeHalfLive.requestFocus();
                                    }
                                }
                                else {
                                    // For types 2 and 4, recyclerOne is hidden and focus moves to
                                    // the channel column.
                                    recyclerOne.setVisibility(View.GONE);
                                    recyclerTwoChannel.requestFocus();
                                    recyclerTwoChannel.scrollToPosition(0);
                                }
                            }
                            else if (recyclerTwoChannel.hasFocus()) {

                                //跳转界面并定位到二级节目
                                if (llLiveTwo.getVisibility() == View.VISIBLE && dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    // Only the selected channel keeps focusCheck, which marks the
                                    // row recyclerThree belongs to.
                                    dateList.get(oneIndex).contents.get(recyclerTwoChannel.getSelectedPosition()).focusCheck = true;
                                    recyclerThree.requestFocus();
                                    recyclerThree.scrollToPosition(0);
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
                                    if(!isCanReview.equals("1")){
                                        llGoReview.setVisibility(View.VISIBLE);
                                    }
                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    if (mHandler != null) {
                                        mHandler.removeMessages(3000);
                                        mHandler.removeMessages(3001);
                                        mHandler.removeMessages(3002);
                                        mHandler.removeMessages(3003);
                                        mHandler.removeMessages(3004);
                                    }
                                    disposeComposite1(loginExpireDisposable);
                                }



                            } else if (recyclerThree.hasFocus() && liveThreeAdapter.getUpPos() != -1) {
                                // The three focus indices are saved before getThreeReview so it
                                // reads the focused third-level item.
                                if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE&&canRight) {
                                    isStopGetReview = false;
                                    threeFocusIndex = liveThreeAdapter.getFocPos();
                                    twoFocusIndex = liveThreeAdapter.getTwoIndex();
                                    oneIndex = liveThreeAdapter.getOneIndex();
                                    short_channel_title = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).element_name;
                                    programShortIndex = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).programIndex;
                                    getThreeReview();
                                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                                    gvPayWayHalfLive.requestFocus();
                                }
                            }
                            else if (etExchangeHalfLive.hasFocus()) {
                            tvSureExchangeHalfLive.requestFocus();
                        }
                            else if (btnLive.hasFocus()) {
                                // The reverse of the left-key animation: llIcon narrows to x169,
                                // and the end width comes from R.dimen.x169, which must agree with
                                // the field.
                                ValueAnimator va = ValueAnimator.ofInt(x269, x169).setDuration(500);
                                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                        llIcon.requestLayout();
                                    }
                                });
                                va.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) llIcon.getLayoutParams());
                                        params.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                        llIcon.setLayoutParams(params);
                                    }
                                });
                                va.start();
                                resetView(false);
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
                                resetIconFocusable(false);
                                resetIconIcon(1);

                            }
                            else if (btnUser.hasFocus() && rlUserOrder.getVisibility() == View.VISIBLE) {
                                orderList.setFocusable(true);
                                refreshOrder = true;
                                tvLoginOut.requestFocus();
                                resetIconIcon(2);//修改选中图标下标
                                resetIconFocusable(false);
                            }
                            else if (btnSetting.hasFocus()) {
                                rlSequence.requestFocus();
                                resetIconIcon(5);
                            }
                            else if (mAddProgramLinearLayout.hasFocus() && rlUserLogin.getVisibility() == View.GONE) {
                                tvNum1.requestFocus();
                                resetIconIcon(3);
                                resetIconFocusable(false);
                            }
                            else if (tvNum1.hasFocus()) {
                                tvNum2.setFocusable(true);
                                tvNum2.setFocusableInTouchMode(true);
                                tvNum2.requestFocus();
                            }
                            else if (tvNum4.hasFocus()) {
                                tvNum5.setFocusable(true);
                                tvNum5.setFocusableInTouchMode(true);
                                tvNum5.requestFocus();
                            }
                            else if (tvNum7.hasFocus()) {
                                tvNum8.setFocusable(true);
                                tvNum8.setFocusableInTouchMode(true);
                                tvNum8.requestFocus();
                            }
                            else if (tvCancel.hasFocus()) {
                                tvNum0.setFocusable(true);
                                tvNum0.setFocusableInTouchMode(true);
                                tvNum0.requestFocus();
                            }
                            else if (tvNum2.hasFocus()) {
                                tvNum3.setFocusable(true);
                                tvNum3.setFocusableInTouchMode(true);
                                tvNum3.requestFocus();
                            }
                            else if (tvNum5.hasFocus()) {
                                tvNum6.setFocusable(true);
                                tvNum6.setFocusableInTouchMode(true);
                                tvNum6.requestFocus();
                            }
                            else if (tvNum8.hasFocus()) {
                                tvNum9.setFocusable(true);
                                tvNum9.setFocusableInTouchMode(true);
                                tvNum9.requestFocus();
                            }
                            else if (tvNum0.hasFocus()) {
                                tvCommit.setFocusable(true);
                                tvCommit.setFocusableInTouchMode(true);
                                tvCommit.requestFocus();

                            }
                            else if (tvNum1.hasFocus()) {
                                tvNum2.setFocusable(true);
                                tvNum2.setFocusableInTouchMode(true);
                                tvNum2.requestFocus();
                            }
                            else if (tvNum4.hasFocus()) {
                                tvNum5.setFocusable(true);
                                tvNum5.setFocusableInTouchMode(true);
                                tvNum5.requestFocus();
                            }
                            else if (tvNum7.hasFocus()) {
                                tvNum8.setFocusable(true);
                                tvNum8.setFocusableInTouchMode(true);
                                tvNum8.requestFocus();
                            }
                            else if (tvCancel.hasFocus()) {
                                tvNum0.setFocusable(true);
                                tvNum0.setFocusableInTouchMode(true);
                                tvNum0.requestFocus();
                            }
                            else if (llVip.hasFocus() && rlUserLogin.getVisibility() == View.GONE) {
                                resetIconFocusable(false);
                                if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                                    etIncludeVipExchange.requestFocus();

                                } else {
                                    gvIncludeVipBuyProductPayWay.requestFocus();
                                    gvIncludeVipBuyProductPayWay.scrollToPosition(0);
                                }
                                resetIconIcon(4);
                            }
                            else if (tvIncludeVipBuyProductGoExchange.hasFocus()){
                                tvIncludeVipBuyProductRule.requestFocus();
                                tvIncludeVipBuyProductGoExchange.clearFocus();
                            }
                            else if (etIncludeVipExchange.hasFocus()){
                                etIncludeVipExchange.clearFocus();
                                AppKeyBoardMgr.hideInputMethod(this);
                                tvIncludeVipSureExchange.requestFocus();
                            }
                        }

                        // Right opens live panel 5 only once the left key has set up the
                        // time-shift window, that is, with isLiveBackSeek false. Before that it
                        // falls through and only re-arms the program timer. Other content gets
                        // panel 3 only with a positive duration.
                        if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE && rlProgressLoading.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE&&rlfullScreenWechatLogin.getVisibility()==View.GONE&&rlIncludeBuyProduct.getVisibility() == View.GONE) {
                            rlChannelTips.setVisibility(View.GONE);
                            LogUtil.w("mSeekView.getVisibility2()======"+mSeekView.getVisibility());
                            if (mSeekView.getVisibility() == View.VISIBLE) {
                                if (trueState.equals("live") && !isCanTimeShift.equals("1")) {
                                    isSeek=true;
                                    if (!isLiveBackSeek){
                                        switchPanel(5);
                                        return true;
                                    }

                                } else if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                                    switchPanel(3);
                                    return true;
                                }
                            } else {
                                if (trueState.equals("live") && !isCanTimeShift.equals("1")) {
                                    isSeek=false;
                                    if (!isLiveBackSeek){
                                        switchPanel(5);
                                        return true;
                                    }

                                } else if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                                    switchPanel(3);
                                    return true;
                                }
                            }


                        }
                        // As on the left key, returns after switchPanel(5) or switchPanel(3), and
                        // the early returns on recyclerOne, leave no program timer armed.
                        programDisposable.add(getProgramDisposable());
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        // Other keys, and D-pad keys outside the 500 ms window, get default handling.
        return super.onKeyUp(keyCode,event);
    }


    /**
     * Turns focusability on or off for all seven menu entries together, so D-pad navigation either
     * reaches all of them or none.
     */
    private void resetIconFocusable(boolean b) {
        btnLive.setFocusable(b);
        btnSetting.setFocusable(b);
        btnUser.setFocusable(b);
        mAddProgramLinearLayout.setFocusable(b);
        mActivityLinearLayout.setFocusable(b);
        btnContact.setFocusable(b);
        llVip.setFocusable(b);
    }

    /**
     * Exactly one icon gets its focused image. Any type outside 1–5 leaves every icon normal.
     */
    private void resetIconIcon(int type) {
        //1 直播  2 用户  3 添加节目  4 VIP会员  5 设置
        ivIconLive.setImageResource(type == 1 ? R.drawable.icon_live_focus : R.drawable.icon_live_normal);
        ivIconUser.setImageResource(type == 2 ? R.drawable.icon_user_focus : R.drawable.icon_user_normal);
        ivAddProgram.setImageResource(type == 3 ? R.drawable.yf_ivpdao : R.drawable.icon_add_program_uncheck);
        ivVip.setImageResource(type == 4 ? R.drawable.icon_vip_checked : R.drawable.icon_vip_uncheck);
        ivIconSetting.setImageResource(type == 5 ? R.drawable.icon_setting_focus : R.drawable.icon_setting_normal);
    }

    /**
     * Sets the width of all seven spacer views at once: x180 when true, x140 when false.
     */
    private void resetView(boolean b) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewOne.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewOne.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewTwo.getLayoutParams();
        layoutParams1.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewTwo.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewThree.getLayoutParams();
        layoutParams2.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewThree.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) viewFour.getLayoutParams();
        layoutParams3.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewFour.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) viewActivity.getLayoutParams();
        layoutParams4.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewActivity.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) viewVip.getLayoutParams();
        layoutParams5.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewVip.setLayoutParams(layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) viewAddProgram.getLayoutParams();
        layoutParams6.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewAddProgram.setLayoutParams(layoutParams6);
    }

    // Loads the review schedule of the focused channel and shows the review panel.
    private void getThreeReview() {
        // isCanReview must not be null here. Equal to "1" means nothing is loaded at all.
        if (!isCanReview.equals("1")) {
            String elementId = "";
            String elementType = "";
            // With the review panel open, the channel comes from the review channel list's focus
            // and twoIndex. Otherwise it comes from the live lists' focus and twoFocusIndex.
            if (llRvReview.getVisibility() == View.VISIBLE) {
                // Types 1 and 3 keep channels directly in contents. Any other type nests them one
                // level deeper under the second-level index.
                if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                    int position = mReviewAdapter0.getFocPos();
                    elementId = dateList.get(oneIndex).contents.get(position).element_id;
                    elementType = dateList.get(oneIndex).contents.get(position).element_type;
                } else {
                    int position = mReviewAdapter0.getFocPos();
                    elementId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(position).element_id;
                    elementType = dateList.get(oneIndex).contents.get(twoIndex).contents.get(position).element_type;
                }
            } else {
                if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                    int position = liveTwoAdapter.getFocPos();
                    // -1 means no row has focus, so no request is sent.
                    if (position == -1) {
                        return;
                    }
                    elementId = dateList.get(oneIndex).contents.get(position).element_id;
                    elementType = dateList.get(oneIndex).contents.get(position).element_type;
                } else {
                    int position = liveThreeAdapter.getFocPos();
                    if (position == -1) {
                        return;
                    }
                    elementId = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).element_id;
                    elementType = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).element_type;
                }
            }
            loader.getReview(elementId, new AsyncDataLoadListener<ReviewBean>() {
                @Override
                public void onDataLoaded(ReviewBean bean, String text) {
                    // The flag drops exactly one response and then resets, so the next request is
                    // shown again.
                    if (isStopGetReview) {
                        isStopGetReview = false;
                        return;
                    }
                    // With no schedule data, the placeholder is shown and the program list and
                    // cached map are emptied, so the previous channel's schedule is not left on
                    // screen.
                    if (bean.data == null) {
                        ToastUtils.shortShow("当前无回看");
                        rlNoReview.setVisibility(View.VISIBLE);
                        mReviewAdapter2.setData(null);
                        mReviewAdapter2.notifyDataSetChanged();
                        if (reviewMap != null && reviewMap.size() > 0) {
                            reviewMap.clear();
                        }
                        return;
                    }
                    isThree = true;
                    // Remembers which first-level category the loaded review belongs to.
                    oneFocusIndex = oneIndex;
                    for (int i = 0; i < dateList.get(oneIndex).contents.get(twoFocusIndex).contents.size(); i++) {
                        dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(i).focusCheck = false;
                    }
                    // Only the focused channel carries focusCheck, so exactly one row is
                    // highlighted after the reload.
                    dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).focusCheck = true;
                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoFocusIndex).contents);
                    mReviewAdapter0.notifyDataSetChanged();
                    // Keeps the highlighted channel on screen after the list data is replaced.
                    reviewRecyclerChannel.scrollToPosition(threeFocusIndex);
                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();
                    reviewMap = bean.data;
                    // All review indexes restart at 0 for the new channel before the dates are
                    // rebuilt.
                    reviewDateBeanList.clear();
                    reviewIndex = 0;
                    reviewProgramIndex = 0;
                    reviewTrueIndex = 0;
                    // Date rows follow the iteration order of the returned map's keys.
                    Set<String> strings = reviewMap.keySet();
                    Iterator<String> iterator = strings.iterator();
                    while (iterator.hasNext()) {
                        reviewDateBeanList.add(new ReviewDateBean(iterator.next()));
                    }
                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                        reviewDateBeanList.get(i).isCheck = false;
                        reviewDateBeanList.get(i).isFocuseCheck = false;
                    }
                    // The date adapter is refreshed only when at least one date exists.
                    if (reviewDateBeanList.size() > 0) {
                        reviewIndex = 0;
                        reviewDateBeanList.get(0).isFocuseCheck = true;
                        mReviewAdapter.setFoucus(0);
                        mReviewAdapter.setData(reviewDateBeanList);
                        mReviewAdapter.notifyDataSetChanged();
                    }
                    if (reviewDateBeanList.size() > 0) {
                        // The placeholder shows when the first date has a null list, an empty list
                        // or a null first entry.
                        rlNoReview.setVisibility(reviewMap.get(reviewDateBeanList.get(0).name) == null || reviewMap.get(reviewDateBeanList.get(0).name).size() <= 0 || reviewMap.get(reviewDateBeanList.get(0).name).get(0) == null ? View.VISIBLE : View.GONE);
                        reviewProgramList = reviewMap.get(reviewDateBeanList.get(0).name);
                        reviewProgramIndex = 0;
                        for (int i = 0; i < reviewProgramList.size(); i++) {
                            // The "now" here is the device clock minus App.timeCheck. A program is
                            // current when its start is at or before that time and its end is
                            // after it, e.g. 20:00–20:30 matches at 20:15. If several programs
                            // match, the last one wins. If none matches, index 0 is kept.
                            if (TimeUtils.getStringToDate(reviewProgramList.get(i).start_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) <= 0 && TimeUtils.getStringToDate(reviewProgramList.get(i).end_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0) {
                                reviewProgramIndex = i;
                                reviewProgramIndexing = i;
                            }
                        }
                        mReviewAdapter2.setData(reviewProgramList);
                        reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                    // Focus moves to the program list only when the panel is being opened. If it
                    // is already open, focus stays where the user is.
                    if (llRvReview.getVisibility() == View.GONE) {
                        reviewRecyclerProgram.requestFocus();
                    }
                    llGoLive.setVisibility(View.VISIBLE);
                    if (!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    // This block runs only on the first opening of the panel. It hides the login
                    // and purchase overlays, stops their timer and subscriptions, and then calls
                    // moveReview.
                    if (llRvReview.getVisibility() != View.VISIBLE) {
                        oneFocusIndex = oneIndex;
                        llRvReview.setVisibility(View.VISIBLE);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                        if (timeCount != null)
                            timeCount.cancel();
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                        // The exchange inputs are returned to their empty state: hint colour
                        // restored, text cleared, and the entered-code label hidden.
                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                        etExchangeHalfLive.getText().clear();
                        tvExchangeHalfLive.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                        etExchangeHalfReview.getText().clear();
                        tvExchangeHalfReview.setVisibility(View.GONE);
                        // Pending messages 3000 to 3004 are removed so delayed work queued for the
                        // overlays does not run after the switch.
                        if (mHandler != null) {
                            mHandler.removeMessages(3000);
                            mHandler.removeMessages(3001);
                            mHandler.removeMessages(3002);
                            mHandler.removeMessages(3003);
                            mHandler.removeMessages(3004);
                        }
                        disposeComposite1(loginExpireDisposable);
                        moveReview(500);
                    }
                }
            });
        }
    }


    /**
     * Defaults start the live page on the second first-level entry and the first second-level
     * entry.
     */

    /**
     * Records the program on air for the selected date. It stays 0 when no program is on air.
     */


    /**
     * Set true by moveReview and false by levelReview at the start of their animations, not at the
     * end.
     */


    private void getReview() {
        // A value of "1" in isCanReview turns this method into a no-op, so no review request is
        // sent.
        if (isCanReview.equals("1")) {
            return;
        }

        String contentId = "";


        // With the review panel open, the channel comes from the review channel list's focus.
        // Otherwise it comes from the live two- or three-level lists.
        if (llRvReview.getVisibility() == View.VISIBLE) {
            // Types 1 and 3 hold channels directly under the category. Other types nest them one
            // level deeper under twoIndex.
            if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                int oneFocPos = mReviewAdapter0.getFocPos();
                contentId = dateList.get(oneIndex).contents.get(oneFocPos).element_id;//第二级 根据index
            } else {
                int oneFocPos = mReviewAdapter0.getFocPos();
                contentId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(oneFocPos).element_id;
            }
        } else {
            if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                int oneFocPos = liveTwoAdapter.getFocPos();
                // -1 means no item has focus, so nothing is loaded.
                if (oneFocPos == -1) {
                    return;
                } else {
                    contentId = dateList.get(oneIndex).contents.get(oneFocPos).element_id;//第二级 根据index
                    isThree = false;
                }
            } else {
                int twoFocPos = liveThreeAdapter.getFocPos();
                if (twoFocPos == -1) {
                    return;
                } else {
                    int indexThree = 0;
                    for (int i = 0; i < phychannelList.size(); i++) {
                        // Matches the focused third-level item to its phychannelList entry by
                        // element_id. If nothing matches, indexThree stays 0 and the first entry's
                        // twoIndex is used.
                        if (phychannelList.get(i).element_id.equals(liveThreeAdapter.getFocusPos())) {
                            indexThree = i;
                            break;
                        }
                    }
                    // The stored twoIndex of that entry picks the second-level group, and the
                    // third-level focus picks the channel inside it.
                    contentId = dateList.get(oneIndex).contents.get(phychannelList.get(indexThree).twoIndex).contents.get(twoFocPos).element_id;
                    isThree = true;
                }
            }
        }


        loader.getReview(contentId, new AsyncDataLoadListener<ReviewBean>() {

            @Override
            public void onDataLoaded(ReviewBean bean, String msg) {

                // The flag discards exactly one response and then resets itself, so the next
                // request is handled normally.
                if (isStopGetReview) {
                    isStopGetReview = false;
                    return;
                }
                if (bean.data != null) {


                    //使用 re第二级Adapter适配器
                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                    }
                    // twoFocusIndex must be a valid position in this category's contents, or this
                    // line throws.
                    dateList.get(oneIndex).contents.get(twoFocusIndex).focusCheck = true;
                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                    mReviewAdapter0.notifyDataSetChanged();
                    reviewRecyclerChannel.scrollToPosition(twoFocusIndex);
                    oneFocusIndex = oneIndex;


                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();

                    //第一级回看
                    reviewMap = bean.data;
                    // 取出数据放到List 界面展示
                    reviewDateBeanList.clear();
                    reviewIndex = 0;
                    reviewProgramIndex = 0;
                    // Dates appear in the key order of the returned map. The first one always gets
                    // focus.
                    Iterator iterator = reviewMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        reviewDateBeanList.add(new ReviewDateBean(key));
                    }
                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                        reviewDateBeanList.get(i).isCheck = false;
                        reviewDateBeanList.get(i).isFocuseCheck = false;
                    }
                    if (reviewDateBeanList.size() > 0) {
                        reviewIndex = 0;
                        //设置第一级焦点状态
                        reviewDateBeanList.get(reviewIndex).isFocuseCheck = true;
                        //焦点改变
                        mReviewAdapter.setFoucus(reviewIndex);
                        mReviewAdapter.setData(reviewDateBeanList);
                        mReviewAdapter.notifyDataSetChanged();
                    }

                    //获得第二级数据

                    if (reviewDateBeanList.size() > 0) {
                        //第二级数据
                        rlNoReview.setVisibility(reviewMap.get(reviewDateBeanList.get(reviewIndex).name) != null &&
                                reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() > 0 &&
                                reviewMap.get(reviewDateBeanList.get(reviewIndex).name).get(0) != null
                                ? View.GONE : View.VISIBLE);
                        reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                        //设置第二级焦点状态

                        reviewProgramIndex = 0;
                        reviewTrueIndex = 0;
                        for (int i = 0; i < reviewProgramList.size(); i++) {
                            //焦点落在正在播出的节目上：开始时间不晚于当前时间，结束时间晚于当前时间
                            if (TimeUtils.getStringToDate(reviewProgramList.get(i).start_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) <= 0
                                    && TimeUtils.getStringToDate(reviewProgramList.get(i).end_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0) {
                                reviewProgramIndex = i;
                                reviewTrueIndex = i;
                                reviewProgramIndexing = i;
                            }
                        }

                        mReviewAdapter2.setData(reviewProgramList);
                        reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);

                        mReviewAdapter2.notifyDataSetChanged();
                    }


                    // Program focus is requested only while the review panel is still hidden. The
                    // block below then opens it.
                    if (llRvReview.getVisibility() == View.GONE) {
                        reviewRecyclerProgram.requestFocus();
                    }


                    llGoLive.setVisibility(View.VISIBLE);

                    if (!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llTwoGoReview.setVisibility(View.VISIBLE);


                    // 回看
                    if (llRvReview.getVisibility() != View.VISIBLE) {
                        oneFocusIndex = oneIndex;
                        llRvReview.setVisibility(View.VISIBLE);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);

                        //清理购买计时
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
                        // 取消登录与购买提示的延时消息
                        if (mHandler != null) {
                            mHandler.removeMessages(3000);
                            mHandler.removeMessages(3001);
                            mHandler.removeMessages(3002);
                            mHandler.removeMessages(3003);
                            mHandler.removeMessages(3004);
                        }
                        disposeComposite1(loginExpireDisposable);
                        moveReview(500);
                    }


                } else {
                    ToastUtils.shortShow("当前无回看");
                    rlNoReview.setVisibility(View.VISIBLE);
                    mReviewAdapter2.setData(null);
                    mReviewAdapter2.notifyDataSetChanged();
                    // The map is emptied rather than replaced, so later lookups get null for every
                    // date.
                    if (reviewMap != null && reviewMap.size() > 0) {
                        reviewMap.clear();
                    }

                }


            }


        });
    }


    //设置直播控件显示的长度
    private void setViewRv(int currentNum, int allNum, int allWidth) {
        if (currentNum > 0 && allNum > 0) {
            // Integer scaling with the remainder dropped. For example, 134 of 269 at 1000 px gives
            // 134*1000/269 = 498. A zero or negative count skips the update, so the view keeps its
            // previous width and there is no division by zero.
            int llRvWidth = currentNum * allWidth / allNum;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRv.getLayoutParams();
            params.width = llRvWidth;
            // -1 is MATCH_PARENT.
            params.height = -1;
            llRv.setLayoutParams(params);
        }
    }

    private void setViewLLRv(int currentNum, int allNum, int allWidth) {
        if (currentNum > 0 && allNum > 0) {
            // Same scaling as setViewRv, applied to the review panel.
            int llRvWidth = currentNum * allWidth / allNum;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRvReview.getLayoutParams();
            params.width = llRvWidth;
            params.height = -1;
            llRvReview.setLayoutParams(params);
        }
    }


    //缩小进入直播
    public void levelReview(int time) {
        // The review panel is hidden right away. The live list slides in from the left and widens
        // as it moves.
        isShowReview = false;
        llRv.setVisibility(View.VISIBLE);
        int llRvWidth = getResources().getDimensionPixelSize(R.dimen.x269);
        llRvReview.setVisibility(View.GONE);

        ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(llRv, "translationX", -llRvWidth, 0);
        animatorLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs from -x269 to 0, so the visible part goes from 0 to
                // x269. The first frame computes 0 and is skipped by the guard.
                int moveWidth = Math.abs(((int) (float) animation.getAnimatedValue()));
                setViewRv(llRvWidth - moveWidth, llRvWidth, llReviewWidth);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorLeft);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //隐藏回看的
                llRvReview.setVisibility(View.GONE);
                // Shows the live page again once the slide has finished.
                llLive.setVisibility(View.VISIBLE);
                llRv.setVisibility(View.VISIBLE);


            }
        });
        // The collapse runs three times as long as the argument. For example, levelReview(500)
        // takes 1500 ms.
        set.setDuration(time * 3);
        set.start();
    }

    //放大进入回看
    public void moveReview(int time) {
        isShowReview = true;
        int llRvWidth = getResources().getDimensionPixelSize(R.dimen.x568);
        // The value runs from x568 to 0, so the review panel grows from width 0 to llReviewWidth.
        ObjectAnimator animatorRight = ObjectAnimator.ofFloat(llRvReview, "translationX", llRvWidth, 0);
        animatorRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int moveWidth = (int) (float) animation.getAnimatedValue();
                setViewLLRv(Math.abs(llRvWidth - moveWidth), llRvWidth, llReviewWidth);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorRight);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The live list is hidden only after the review panel has finished expanding.
                llRv.setVisibility(View.GONE);
                // Pins the review panel to its full width once the animation ends, whatever the
                // last frame set.
                setViewLLRv(llReviewWidth, llReviewWidth, llReviewWidth);

            }
        });
        set.setDuration(time);
        set.start();
    }


    /**
     * Menu position of the current channel, copied from the entry chosen on each live switch.
     */


    /**
     * Steps to the next live channel, favorite or replay program, depending on trueState and
     * isPlayFavorite. isShort1 marks a key shortcut, which is refused while an overlay is showing.
     */
    public void asc(boolean isShort1){
        // Key shortcuts are ignored while the switch controls, the quality or replay-day lists,
        // WeChat login or the purchase view are showing, or before the channel list has loaded.
        // Other callers skip only the control and list checks, because the test on the next line
        // repeats the login, purchase and list conditions.
        if(isShort1){//快捷键换台时，以下界面正在显示或列表未获取到则不换台
            if(changeSignalSource.getVisibility() != View.GONE//换台UI的控制按键正在显示
                    || llRv.getVisibility() != View.GONE// 俩种清晰度选择列表
                    || llRvReview.getVisibility() != View.GONE// 回看日的选择列表
                    || rlfullScreenWechatLogin.getVisibility() != View.GONE//微信登录
                    || rlIncludeBuyProduct.getVisibility() != View.GONE
                    || !getListFinished
                    || phychannelList.size()<=0
                    ){
                return;
            }
        }
        // This runs for every caller. With the purchase or login view showing, or no channel list,
        // the press does nothing.
        if (rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE && getListFinished && phychannelList.size() > 0) {
            is_fullScreen = true;
            // Without a network connection the press is dropped silently, and no index is changed.
            if (SystemUtils.isNetworkConnected()) {
                // 判断当前状态，点播或回放还是直播
                if (!trueState.equals("live") && !trueState.equals("dianbo")) {
                    if(reviewDateBeanList!=null && reviewDateBeanList.size()>0){
                        // The index moves forward before the checks and is moved back on refusal,
                        // so after a refused press it still points at the program that is playing.
                        reviewProgramIndex++;
                        // This line expects reviewMap to hold a list for the selected day, because
                        // get() is used without a null test. The callback below does test for
                        // null.
                        if(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()>0){
                            // 向下切台，只切到已结束的节目
                            if (reviewProgramIndex < (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)).size()
                                    && TimeUtils.getStringToDate((reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)).get(reviewProgramIndex).end_date_time, "yyyy-MM-dd HH:mm:ss")
                                    - (System.currentTimeMillis() - App.getInstance().timeCheck) < 0) {
                                // The switch plays after one second. The callback reads
                                // reviewProgramIndex and reviewTrueIndex when it runs, not when it
                                // was scheduled, so presses within that second all play the latest
                                // index.
                                Observable.timer(1L, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)!=null && (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)).size()>0){
                                                    shortSource="push-button";
                                                    setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                }else
                                                {
                                                    ToastUtils.shortShow("当前无该回放");
                                                }
                                            }
                                        });
                            } else {
                                reviewProgramIndex--;
                                ToastUtils.shortShow("当前已是这天最后一个回看");
                            }
                        }

                    }


                } else {
                    // 上下直播切台

                    if(!isPlayFavorite){
                        // Live channels are 1-based, so element programShortIndex - 1 is played.
                        // If the index is at or past the end, it wraps to the first channel: with
                        // 5 channels, programIndex 5 gives 1 and programIndex 2 gives 3. If
                        // programIndex is 0 or less, the previous programShortIndex is stepped
                        // instead.
                        if (programIndex >= phychannelList.size()) {
                            programShortIndex = 0;
                        } else if (programIndex > 0) {
                            programShortIndex = programIndex;
                        }
                        programShortIndex = programShortIndex + 1;
                        // Channels with caterender_type 2 or 4 count as third-level menu channels.
                        // The same test is passed to setVideoUrl as its first argument.
                        isThree = phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4;
                        oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
                        twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
                        threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
                        tvChannelName.setText(phychannelList.get(programShortIndex - 1).element_name);
                        tvChannelId.setText(phychannelList.get(programShortIndex - 1).element_id);
                        shortSource="push-button";
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1),shortSource);
                        //台标添加
                        if (!(MainLogoKeeper.getData().isEmpty()) && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                            KeyValueBean jsonObject = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                            // The logo and name are set only while this activity is not destroyed,
                            // so Glide is not started on a dead context.
                            if (jsonObject != null && jsonObject.data != null && !isDestroy(this)) {
                                GlideUtils.loadImage(jsonObject.data.keyValue == null ? "" : jsonObject.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                if (jsonObject.data.remark == null) {
                                    tvName.setText("");
                                } else if (jsonObject.data.remark.contains("(")) {
                                    // The station name is cut before the first half-width "(", or
                                    // else before a full-width "（", so "Name(HD)" shows as "Name".
                                    // The half-width bracket is checked first.
                                    tvName.setText(jsonObject.data.remark.substring(0, jsonObject.data.remark.indexOf("(")));
                                } else if (jsonObject.data.remark.contains("（")) {
                                    tvName.setText(jsonObject.data.remark.substring(0, jsonObject.data.remark.indexOf("（")));
                                } else {
                                    tvName.setText(jsonObject.data.remark);
                                }
                            }
                        }
                        // A disposed CompositeDisposable cannot take new work, so it is replaced.
                        // Disposing the old one cancels the earlier 10-second hide, and only the
                        // latest switch hides the bar.
                        disposeComposite1(channelTipsDisposable);
                        channelTipsDisposable=new CompositeDisposable();
                        // 频道条10秒后隐藏
                        channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        rlChannelTips.setVisibility(View.GONE);
                                        // After hiding, the composite is disposed so it holds no
                                        // finished timer. The next switch creates a fresh one.
                                        disposeComposite1(channelTipsDisposable);
                                    }
                                })
                        );
                    }else{//用收藏列表进行切台
                        // The favorites list is dateList.get(0).contents, so dateList must not be
                        // empty here. The step is taken from favoritesProgramIndex and wraps to 0
                        // at the end: with 4 favorites, index 3 gives 0.
                        favoritesProgramIndexShort=favoritesProgramIndex +1;
                        if (favoritesProgramIndexShort >= dateList.get(0).contents.size()) {
                            favoritesProgramIndexShort = 0;
                        }
                        shortSource="push-button";
                        setVideoUrl(false, dateList.get(0).contents.get(favoritesProgramIndexShort),shortSource);
                    }

                }

            }
        }

    }


    /**
     * 频道切换模块
     *
     */
    public void desc(boolean isShort1){
        if(isShort1){//快捷键换台时，以下界面正在显示或列表未获取到则不换台
            if(changeSignalSource.getVisibility() != View.GONE//换台UI的控制按键正在显示
                    || llRv.getVisibility() != View.GONE// 俩种清晰度选择列表
                    || llRvReview.getVisibility() != View.GONE// 回看日的选择列表
                    || rlfullScreenWechatLogin.getVisibility() != View.GONE//微信登录
                    || rlIncludeBuyProduct.getVisibility() != View.GONE
                    || !getListFinished
                    || phychannelList.size()<=0
                    ){
                return;
            }
        }
        if(rlfullScreenWechatLogin.getVisibility() == View.GONE
                && rlIncludeBuyProduct.getVisibility() == View.GONE
                && getListFinished
                && phychannelList.size()>0){
            is_fullScreen = true;
            if(SystemUtils.isNetworkConnected()){
                // 判断当前状态，点播或回放还是直播
                if (!trueState.equals("live") && !trueState.equals("dianbo")) {

                    if(reviewDateBeanList!=null && reviewDateBeanList.size()>0){
                        reviewProgramIndex--;


                        // Only the lower bound is checked when stepping back. A press from the
                        // first program moves the index back to 0 and shows a toast.
                        if(reviewProgramIndex>=0){
                            Observable.timer(1L, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)!=null && (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)).size()>0){
                                                shortSource="push-button";
                                                setReviewVideoUrl(reviewProgramIndex,reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                            }else{
                                                ToastUtils.shortShow("当前无该回放");
                                            }
                                        }
                                    });
                        }else{
                            reviewProgramIndex=reviewProgramIndex+1;
                            ToastUtils.shortShow("当前已是这天第一个回看");
                        }


                    }
                } else {
                    // 上下直播切台
                    if(!isPlayFavorite) {
                        // Stepping down from the first channel wraps to the last: with 5 channels,
                        // programIndex 1 gives 5 and programIndex 3 gives 2.
                        if (programIndex > 1) {
                            programShortIndex = programIndex;
                            programShortIndex = programShortIndex - 1;
                        } else if (programIndex <= 1) {
                            programShortIndex = phychannelList.size();
                        }
                        isThree = phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4;
                        oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
                        twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
                        threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
                        tvChannelName.setText(phychannelList.get(programShortIndex - 1).element_name);
                        tvChannelId.setText(phychannelList.get(programShortIndex - 1).element_id);

                        shortSource="push-button";
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                        //台标添加
                        if (!(MainLogoKeeper.getData().isEmpty()) && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {

                            KeyValueBean jsonObject = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                            if (jsonObject != null && jsonObject.data != null && !isDestroy(this)) {

                                GlideUtils.loadImage(jsonObject.data.keyValue == null ? "" : jsonObject.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                if (jsonObject.data.remark == null) {
                                    tvName.setText("");
                                } else if (jsonObject.data.remark.contains("(")) {
                                    tvName.setText(jsonObject.data.remark.substring(0, jsonObject.data.remark.indexOf("(")));
                                } else if (jsonObject.data.remark.contains("（")) {
                                    tvName.setText(jsonObject.data.remark.substring(0, jsonObject.data.remark.indexOf("（")));
                                } else {
                                    tvName.setText(jsonObject.data.remark);
                                }
                            }

                        }

                        disposeComposite1(channelTipsDisposable);
                        channelTipsDisposable = new CompositeDisposable();
                        // 频道条10秒后隐藏
                        channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        rlChannelTips.setVisibility(View.GONE);
                                        disposeComposite1(channelTipsDisposable);
                                    }
                                })
                        );
                    }else{
                        // Stepping back from favorite 0 wraps to the last entry: with 4 favorites,
                        // -1 becomes 3.
                        favoritesProgramIndexShort=favoritesProgramIndex -1;
                        if (favoritesProgramIndexShort < 0) {
                            favoritesProgramIndexShort = dateList.get(0).contents.size() -1;
                        }
                        shortSource="push-button";
                        setVideoUrl(false, dateList.get(0).contents.get(favoritesProgramIndexShort),shortSource);
                    }
                }


            }
        }

    }


    /**
     * Runs before any focused view sees the key. A branch that returns true or false skips super,
     * so the focused view never receives that key; only a break reaches the normal dispatch at the
     * end.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // While the update-log result is visible it is modal. Every key and every action is
        // swallowed, and only Center, Enter or Back closes it.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }
        // Only ACTION_DOWN is handled here. Long presses arrive as repeated ACTION_DOWN events
        // with getRepeatCount() above 0, which the seek branches rely on. Key-ups go straight to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Removing before re-sending keeps a single pending 2001. It therefore fires 1000 ms
            // after the last key press, not the first.
            mHandler.removeMessages(2001);
            mHandler.sendEmptyMessageDelayed(2001, 1000);
            switch (keyCode) {
                // Menu is always consumed here, whatever panel is open.
                case KeyEvent.KEYCODE_MENU:
                    callKeycodeMenu();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With the renew detail open, Up and Down scroll it by 300 px instead of
                    // changing channel.
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        scrollView.smoothScrollBy(0, -300);
                        return true;
                    } else if (rlfullScreenWechatLogin.getVisibility() == View.GONE &&
                            rlIncludeBuyProduct.getVisibility() == View.GONE &&
                            llRenewDatail.getVisibility() == View.GONE &&
                            llUpdateLogResult.getVisibility() != View.VISIBLE &&
                            rlIncludeVipBuyProduct.getVisibility() == View.GONE &&
                            rlIncludeBuyProductHalfLive.getVisibility() == View.GONE &&
                            rlIncludeBuyProductHalfReview.getVisibility() == View.GONE) {
                        // Channel switching is throttled by ClickUtils1.isFastClick. The direction
                        // depends on sequence: with "asc", Up calls asc and Down calls desc, and
                        // "desc" swaps them. Any other value switches nothing, and sequence must
                        // not be null.
                        if (!ClickUtils1.isFastClick()) {
                            Log.e("bbbbbb_开始上下键切台",System.currentTimeMillis()+",channelid = "+ channelId );
                            if (sequence.equals("asc")) {
                                asc(true);
                            } else if (sequence.equals("desc")) {
                                if (llRenewDatail.getVisibility() == View.VISIBLE && scrollY < 5) {
                                    return true;
                                }
                                desc(true);
                            }
                        }
                        // Wheel stepping runs whether or not the channel switch was throttled. The
                        // selection stops at 0 at the top.
                        if (signalRv.hasFocus()) {
                            if (mSeletion > 0) {
                                mSeletion--;
                                signalRv.setSelectedItemPosition(mSeletion);
                            } else {
                                mSeletion = 0;
                            }
                        } else if (playerRv.hasFocus()) {
                            if (mSeletion2 > 0) {
                                mSeletion2--;
                                playerRv.setSelectedItemPosition(mSeletion2);
                            } else {
                                mSeletion2 = 0;
                            }
                        } else if (feedBackRv.hasFocus()) {
                            if (mSeletion3 > 0) {
                                mSeletion3--;
                                feedBackRv.setSelectedItemPosition(mSeletion3);
                            } else {
                                mSeletion3 = 0;
                            }
                        }
                    } else {
                        // When a login or purchase overlay is open, Up is reported as handled only
                        // for the two half-screen pay-way grids.
                        return gvPayWayHalfLive.hasFocus() || gvPayWayHalfReview.hasFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The guide has pages pos 0..3, shown as guide1..guide4. Left steps back and
                    // stays at 0, and Right from page 3 closes the guide. Every Left or Right is
                    // consumed while the guide is visible.
                    if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                        if (pos == 1) {
                            pos = 0;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
                        } else if (pos == 2) {
                            pos = 1;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                        } else if (pos == 3) {
                            pos = 2;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                            tvMac.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    // Seeking is allowed only when no program list, loading view, signal-source
                    // panel, full-screen login or buy panel is showing.
                    if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE &&
                            rlProgressLoading.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE &&
                            rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE
                    ) {
                        // Pending 1007 and 1009 messages are dropped on every seek-key press, so
                        // none scheduled earlier runs during the seek.
                        mHandler.removeMessages(1007);
                        mHandler.removeMessages(1009);
                        isSeek = true;
                        // isSeektime records whether the seek bar was already showing when this
                        // press arrived.
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            isSeektime = true;
                            LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                        } else {
                            isSeektime = false;
                            LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                        }
                        Log.e("hhhh", "dispatchKeyEvent: " + event.getRepeatCount() + (mMediaPlayer != null ? mMediaPlayer.getDuration() : 0));
                        // A long press on live with no duration and isCanTimeShift not "1" enters
                        // live-back seeking (panel 10). trueState and isCanTimeShift must not be
                        // null.
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() <= 0 && !isCanTimeShift.equals("1")) {
                            if (isLiveBackSeek) {
                                //用来初始化时间
                                nowDate = TimeUtils.getNowSpTime();
                                //这里获取时间来计算
                                backDate = TimeUtils.getBackTime();
                                // backDate is parsed as "HH:mm:ss". For example, "01:30:15" gives
                                // (3600 + 1800 + 15) * 1000 = 5,415,000 ms. Fewer than three parts
                                // throws ArrayIndexOutOfBoundsException, and a non-numeric part
                                // throws NumberFormatException.
                                String[] ss = backDate.split(":");
                                backSpTime = (Integer.parseInt(ss[0]) * 60 * 60 +
                                        Integer.parseInt(ss[1]) * 60 +
                                        Integer.parseInt(ss[2])) * 1000;
                                //默认定位6个小时
                                mTempPosition = 1000 * 60 * 60 * 6;
                                LogUtil.w("isSeektime312111-" + mTempPosition);
                                // Clearing the flag makes only the first long-press repeat
                                // initialise the window. Later repeats keep the current position.
                                isLiveBackSeek = false;
                                // The position starts at 6 h = 21,600,000 ms, so
                                // timeShiftStartPosition is 21,600,000 - 21,600,000 = 0.
                                timeShiftPosition = mTempPosition;
                                //内容开始时间 = 当前进度时间 - 6小时
                                timeShiftStartPosition = timeShiftPosition - (1000 * 60 * 60 * 6);
                            }
                            switchPanel(10);
                            return true;
                        }
                        // On-demand content (not live, duration above 0) uses panel 8 for a long
                        // Left press and panel 7 for a long Right press.
                        if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() > 0) {
                            switchPanel(8);
                            return true;
                        }
                    }
                    // The settings focus chain runs tvFavorite, signalRv, playerRv, feedBackRv.
                    // Left moves one step toward tvFavorite, and each move restarts the settings
                    // display time.
                    if (signalRv.hasFocus()) {
                        tvFavorite.requestFocus();
                        resetSettingShowTime();
                        break;
                    } else if (feedBackRv.hasFocus()) {
                        playerRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    } else if (playerRv.hasFocus()) {
                        signalRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }else if (gvIncludeVipBuyProductPayWay.hasFocus()){
                        // At the first pay way, Left hands focus back to llVip with the icons made
                        // focusable again.
                        if (payWayAdapter.getPayWayFocusePos() == 0) {
                            resetIconFocusable(true);
                            resetIconIcon(0);
                            llVip.requestFocus();
                        }
                        return false;
                    }else if (gvPayWayHalfLive.hasFocus()){
                        // At the first pay way, focus returns to the program list of whichever
                        // live layout is visible: llLiveOne goes to recyclerTwo and llLiveTwo goes
                        // to recyclerThree. The three go-live and go-review hints are hidden.
                        if (payWayHalfLiveAdapter.getPayWayFocusePos() == 0) {
                            gvPayWayHalfLive.clearFocus();
                            if (llLiveOne.getVisibility() == View.VISIBLE) {
                                recyclerTwo.requestFocus();
                            } else if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                recyclerThree.requestFocus();
                            }
                            llGoLive.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llTwoGoReview.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }else if(gvPayWayHalfReview.hasFocus()){
                        // Same as the half-live grid, but focus always returns to the review
                        // program list.
                        if(payWayHalfReviewAdapter.getPayWayFocusePos() == 0){
                            gvPayWayHalfReview.clearFocus();
                            reviewRecyclerProgram.requestFocus();
                            llGoLive.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llTwoGoReview.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }else if(gvPayWayFullScreen.hasFocus()){
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        scrollView.smoothScrollBy(0, 300);
                        return true;
                    } else if (tvRenewTip.hasFocus()) {
                        return true;
                    } else if (rlfullScreenWechatLogin.getVisibility() == View.GONE &&
                            rlIncludeBuyProduct.getVisibility() == View.GONE &&
                            llRenewDatail.getVisibility() == View.GONE &&
                            llUpdateLogResult.getVisibility() != View.VISIBLE &&
                            rlIncludeVipBuyProduct.getVisibility() == View.GONE &&
                            rlIncludeBuyProductHalfLive.getVisibility() == View.GONE &&
                            rlIncludeBuyProductHalfReview.getVisibility() == View.GONE) {
                        if (!ClickUtils1.isFastClick()) {
                            Log.e("bbbbbb_开始上下键切台",System.currentTimeMillis()+",channelid = "+ channelId );
                            if (sequence.equals("asc")) {
                                if (llRenewDatail.getVisibility() == View.VISIBLE && scrollY < 5) {
                                    return true;
                                }
                                desc(true);
                            } else if (sequence.equals("desc")) {
                                asc(true);
                            }
                        }
                    }else if(gvPayWayHalfLive.hasFocus()){
                        vgProductHalfLive.requestFocus();
                        vgProductHalfLive.scrollToPosition(0);
                        return true;
                    }
                    // Downward stepping stops at the last index. With an empty list the stored
                    // index becomes size - 1, which is -1.
                    if (signalRv.hasFocus()) {
                        if (mSeletion < signalList.size() - 1) {
                            mSeletion++;
                            signalRv.setSelectedItemPosition(mSeletion);
                        } else {
                            mSeletion = signalList.size() - 1;
                        }
                    } else if (playerRv.hasFocus()) {
                        if (mSeletion2 < playerList.size() - 1) {
                            mSeletion2++;
                            playerRv.setSelectedItemPosition(mSeletion2);
                        } else {
                            mSeletion2 = playerList.size() - 1;
                        }
                    } else if (feedBackRv.hasFocus()) {
                        if (mSeletion3 < feedBackList.size() - 1) {
                            mSeletion3++;
                            feedBackRv.setSelectedItemPosition(mSeletion3);
                        } else {
                            mSeletion3 = feedBackList.size() - 1;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // A Right press on the last guide page hides the guide instead of advancing.
                    if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                        if (pos == 0) {
                            pos = 1;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 1) {
                            pos = 2;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 2) {
                            pos = 3;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide4));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 3) {
                            rlGuideLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    // Same gating as Left, but the player must also exist.
                    if (mMediaPlayer != null && llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE &&
                            rlProgressLoading.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE &&
                            rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE
                    ) {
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
                        Log.e("hhhhh", "dispatchKeyEvent: " + event.getRepeatCount());
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer.getDuration() <= 0 && !isCanTimeShift.equals("1")) {
                            // A long Right press on live opens panel 9 only after a long Left
                            // press has cleared isLiveBackSeek, that is, once the time-shift
                            // window has been initialised.
                            if (!isLiveBackSeek) {
                                switchPanel(9);
                                return true;
                            }
                        } else if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(7);
                            return true;
                        }
                    }
                    // This is the reverse of the Left chain.
                    if (tvFavorite.hasFocus()) {
                        signalRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    } else if (signalRv.hasFocus()) {
                        playerRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    } else if (playerRv.hasFocus()) {
                        feedBackRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }else if (gvIncludeVipBuyProductPayWay.hasFocus() ||
                            gvPayWayFullScreen.hasFocus() ||
                            gvPayWayHalfLive.hasFocus() ||
                            gvPayWayHalfReview.hasFocus()) {
                        // On any pay-way grid, Right is reported unhandled.
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    //全屏登录界面选中状态
                    if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE && llCodeExpireFullScreen.getVisibility() == View.VISIBLE) {
                        if (isFavoritesLogin) {
                            showLoginFull(1);
                        } else {
                            showLoginFull(0);
                        }
                    }
                    //半屏登录：直播回播
                    else if (rlLoginHalfLive.getVisibility() == View.VISIBLE && llCodeExpireHalfLive.getVisibility() == View.VISIBLE) {
                        showLoginLive();
                    } else if (rlLoginHalfReview.getVisibility() == View.VISIBLE && llCodeExpireHalfReview.getVisibility() == View.VISIBLE) {
                        showLoginReview();
                    } else if (rlUserLogin.getVisibility() == View.VISIBLE && llCodeExpireUser.getVisibility() == View.VISIBLE) {
                        // loginUser gets 3, 4 or 5 depending on whether the user button,
                        // add-program or VIP entry has focus.
                        if (btnUser.hasFocus()) {
                            loginUser(3);
                        } else if (mAddProgramLinearLayout.hasFocus()) {
                            loginUser(4);
                        } else if (llVip.hasFocus()) {
                            loginUser(5);
                        }
                    }
                    //全屏模式下购买服务
                    else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && llBuyProductCodeExpireFullScreen.getVisibility() == View.VISIBLE &&
                            (vgProduct.hasFocus() || gvPayWayFullScreen.hasFocus())) {
                        // chargeCreate's second argument marks the panel: 0 full screen, 1 half
                        // live, 2 half review, 3 VIP. The pay channel comes from that panel's
                        // adapter.
                        chargeCreate(expireId, 0, payWayFullScreenAdapter.getPayWayFocuseChannel());
                    }
                    //半屏模式下购买服务：直播
                    else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE && llBuyProductCodeExpireHalfLive.getVisibility() == View.VISIBLE &&
                            (vgProductHalfLive.hasFocus() || gvPayWayHalfLive.hasFocus())) {
                        chargeCreate(expireId, 1, payWayHalfLiveAdapter.getPayWayFocuseChannel());
                    } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE && llBuyProductCodeExpireHalfReview.getVisibility() == View.VISIBLE
                            && (vgProductHalfReview.hasFocus() || gvPayWayHalfReview.hasFocus())) {
                        chargeCreate(expireId, 2, payWayHalfReviewAdapter.getPayWayFocuseChannel());
                    } else if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE && llIncludeVipBuyProductCodeExpire.getVisibility() == View.VISIBLE
                            && (vgIncludeVipBuyProduct.hasFocus() || gvIncludeVipBuyProductPayWay.hasFocus())) {
                        chargeCreate(expireId, 3, payWayAdapter.getPayWayFocuseChannel());
                    }
                    // This is not part of the chain above, so typed channel digits are handled
                    // even after a login or charge call.
                    if (tvNumber.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(tvNumber.getText().toString())) {
                            disposeComposite(jumpDisposable);
                            // jumpDisposable is disposed before the typed number is looked up.
                            if (channelIdInProgram(jumpNumber)) {
                                is_fullScreen = true;
                                tvNumber.setVisibility(View.GONE);
                                //设置播放地址
                                setVideoUrl((phychannelList.get(programShortIndex -
                                                1).caterender_type ==
                                        2) || (phychannelList.get(programShortIndex -
                                        1).caterender_type ==
                                        4), phychannelList.get(programShortIndex - 1), shortSource);
                            } else {
                                ToastUtils.shortShow("无此频道编号，请重新输入");
                                tvNumber.setVisibility(View.GONE);
                            }
                            // The typed number is cleared whether or not the channel was found, so
                            // the next digit starts a new number.
                            jumpNumber = "";
                            tvNumber.setText(jumpNumber);
                            return true;
                        }
                    }
                    // Enter opens the menu only when no list, settings, add-program, contact,
                    // user, signal, buy, exchange or VIP panel is visible and the seek bar is
                    // GONE, not merely invisible.
                    if (((llRv.getVisibility() != View.VISIBLE) && (llRvReview.getVisibility() != View.VISIBLE) &&
                            (llSetting.getVisibility() != View.VISIBLE) && (mAddProgramRelative.getVisibility() != View.VISIBLE) &&
                            (rlContact.getVisibility() != View.VISIBLE) && (rlUser.getVisibility() != View.VISIBLE) &&
                            (changeSignalSource.getVisibility() != View.VISIBLE) && (rlIncludeBuyProduct.getVisibility() != View.VISIBLE) &&
                            mSeekView.getVisibility() == View.GONE) &&
                            (rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE) &&
                            (rlIncludeVipBuyProduct.getVisibility() != View.VISIBLE)
                    ) {
                        callMenu();
                        return true;
                    }
                    break;
            }
        }
        // Every key not consumed above, including all key-ups, goes through the normal dispatch.
        return super.dispatchKeyEvent(event);
    }


    long orderPage = 1L;


    private void setIsFavorite(boolean isFavorite) {
        tvFavorite.setText(isFavorite ? "取消收藏" : "添加收藏");
        // The label is always updated, but the image is only loaded while the activity is not
        // destroyed, so a late call does not start a Glide load on a dead context.
        if (!isDestroy(this)) {
            GlideUtils.loadLocalImage(isFavorite ? R.drawable.ic_cancel_collection : R.drawable.ic_add_collection, mContext, ivIsFavorite);
        }
    }

    /**
     * Restarts the five-second hide timer for the signal-source panel; clearing first leaves only
     * one pending timer, so each call pushes the hide back to a full five seconds.
     */
    private void resetSettingShowTime() {
        settingDisposable.clear();
        settingDisposable = new CompositeDisposable();
        // The first tick comes after 5 s and later ones every 1 s; the first tick hides the panel
        // and passes this same container to disposeComposite.
        settingDisposable.add(Observable.interval(5,1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        changeSignalSource.setVisibility(View.GONE);
                        disposeComposite(settingDisposable);
                    }
                }));
    }


    /**
     * 设置视频播放地址：先用缓存的流地址播放，再请求前后相邻节目的流地址并缓存。
     */
    private void setVideoUrl(boolean isShortThree, LiveBeanNew.Contents contents, final String element_id) {
            Log.e("bbbbbb_setVideoUrl",""+"id:"+contents.element_id+"------"+System.currentTimeMillis()+",channelid = " + channelId);

        playStateTemp = "live";
        canRight = false;

        // Starting live playback switches the visible list from the review list back to the live
        // list.
        if(llRvReview.getVisibility() == View.VISIBLE){
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }

        // programShortIndex is 1-based, so phychannelList entries are read at programShortIndex-1.
        programShortIndex = contents.programIndex;
        spliceId = "";
        if(isPlayFavorite){
            videoShortName = dateList.get(0).contents.get(favoritesProgramIndexShort).element_name;
            oneIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).oneIndex;
            twoIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).twoIndex;
            threeIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).threeIndex;
            // Favorites: one or two entries send all ids. With three or more, the current id comes
            // first; the last position adds the previous and the first id, and position 0 adds the
            // next and the last id.
            if(dateList.get(0).contents.size() == 1){
                spliceId = dateList.get(0).contents.get(0).element_id;
            }else if(dateList.get(0).contents.size() == 2) {
                spliceId = dateList.get(0).contents.get(0).element_id+","+dateList.get(0).contents.get(1).element_id;
            }else if(dateList.get(0).contents.size() >= 3) {
                spliceId = contents.element_id+",";
                if(favoritesProgramIndexShort >= dateList.get(0).contents.size()-1){
                    spliceId = spliceId+dateList.get(0).contents.get(favoritesProgramIndexShort-1).element_id+","+dateList.get(0).contents.get(0).element_id;
                }else if(favoritesProgramIndexShort <= 0){
                    spliceId = spliceId+dateList.get(0).contents.get(favoritesProgramIndexShort+1).element_id+","+dateList.get(0).contents.get(dateList.get(0).contents.size()-1).element_id;
                }
            }
        }else {
            videoShortName = phychannelList.get(programShortIndex-1).element_name;
            oneIndex = phychannelList.get(programShortIndex-1).oneIndex;
            twoIndex = phychannelList.get(programShortIndex-1).twoIndex;
            threeIndex = phychannelList.get(programShortIndex-1).threeIndex;

            // Builds "previous,current,next" around the current channel and wraps at both ends.
            // With 5 channels, index 1 gives ids of items 5,1,2 and index 5 gives items 4,5,1. A
            // list of one or two channels makes these reads run out of range.
            spliceId = phychannelList.get(programShortIndex-1).element_id+",";
            if(programShortIndex >= phychannelList.size()){
                spliceId = phychannelList.get(programShortIndex-2).element_id+","+spliceId+phychannelList.get(0).element_id;
            }else if(programShortIndex <= 1){
                spliceId = phychannelList.get(phychannelList.size()-1).element_id+","+spliceId+phychannelList.get(programShortIndex).element_id;
            }else {
                spliceId = phychannelList.get(programShortIndex-2).element_id+","+spliceId+phychannelList.get(programShortIndex).element_id;
            }
        }

        // Counts calls only; the requests below are not checked against it.
        requestUrl = requestUrl + 1;
        this.isShortThree = isShortThree;
        if (dateList != null && dateList.size() > 0 && oneIndex < dateList.size() && dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
            programId = contents.element_id;
            videoId = contents.element_id;
            videoName = contents.element_name;
            channelType = contents.element_type;

            // A cached entry is played at once without waiting. The freeFollow request below still
            // runs, to store addresses for this channel and its neighbours.
            if(programId != null && urlMap.containsKey(programId)){
                Log.e("bbbbbb_map中有id",""+System.currentTimeMillis()+",channelid = " + channelId);
                FreeFollowBean.FreeFollowData freeFollowData = urlMap.get(programId);
                if(freeFollowData != null) {
                    LogUtil.e("freeFollow1:App.getInstance().hnUrl="+App.getInstance().hnUrl+",ChangeDomainKeeper.getDomain()="+ChangeDomainKeeper.getDomain());
                    // Domain 0 with type "2" and a cp_channel_id asks hnDataLoder for a multicast
                    // address. If that reply lacks "True", the stored url is decrypted instead
                    // with sessionId "0".
                    if (ChangeDomainKeeper.getDomain() == 0) {
                        if (freeFollowData.type != null && freeFollowData.type.equals("2")
                                && freeFollowData.cp_channel_id != null && hnDataLoder != null) {
                            LogUtil.e("freeFollow2" + freeFollowData.type + "," + freeFollowData.cp_channel_id);
                            Log.e("bbbbbb_开始访问组播地址接口",""+System.currentTimeMillis()+",channelid = " + channelId);
                            hnDataLoder.playUrl("1", freeFollowData.cp_channel_id, new AsyncDataLoadListener<String>() {
                                @Override
                                public void onDataLoaded(String data, String message) {
                                    Log.e("bbbbbb_访问组播地址接口成功",""+System.currentTimeMillis()+",channelid = " + channelId);
                                    if (data != null && data.contains("True")) {
                                        LogUtil.e("hnDataLoder.playUrl:" + data);
                                        // The reply is split on single spaces: token 1 becomes
                                        // sessionId and the last token the stream URL. A reply
                                        // with fewer than two tokens throws here.
                                        String[] split = data.split(" ");
                                        mVideoUrl = split[split.length - 1];
                                        sessionId = split[1];
                                        playVideo(mVideoUrl, videoId, videoName);
                                    } else {
                                        if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                            mVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                            sessionId = "0";
                                            playVideo(mVideoUrl, videoId, videoName);
                                        }else {
                                            Log.e("aaaaaaa","未获取到内网播放地址");
                                        }
                                    }
                                }
                            });
                        } else {
                            if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                mVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                sessionId = "0";
                                playVideo(mVideoUrl, videoId, videoName);
                            }else {
                                Log.e("aaaaaaa","未获取到内网播放地址");
                            }
                        }
                    } else {
                        if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                            mVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                            sessionId = "0";
                            Log.e("bbbbbb_playVideo","mVideoUrl = "+mVideoUrl);
                            playVideo(mVideoUrl, videoId, videoName);
                        }else {
                            Log.e("aaaaaaa","未获取到外网播放地址");
                        }
                    }
                }
            }

            Log.e("bbbbbb_开始访问获取流地址接口",""+System.currentTimeMillis()+",channelid = " + channelId);
            loader.freeFollow(spliceId, "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                @Override
                public void onDataLoaded(FreeFollowBean data, String message) {
                    Log.e("bbbbbb_获取流地址成功",""+System.currentTimeMillis()+",channelid = " + channelId);
                    final String errorFreeFollow = "aaaaaaa";
                    if (data != null && data.data != null && data.data.size() > 0) {
                        Log.e("bbbbbb_获取流地址成功1",""+System.currentTimeMillis()+",programId = "+programId+","+urlMap.containsKey(programId));
                        // Only plays from the reply when the program was not cached, because the
                        // cached branch above has already started playback; the first matching
                        // channel_id wins.
                        if(programId != null && !urlMap.containsKey(programId)) {
                            Log.e("bbbbbb_获取流地址成功2",""+System.currentTimeMillis());
                            for (int i = 0; i < data.data.size(); i++) {
                                Log.e("bbbbbb_获取流地址成功3","i="+i);
                                if(data.data.get(i) != null && data.data.get(i).channel_id != null) {
                                    Log.e("bbbbbb_获取流地址成功4","data.data.get(i).channel_id="+data.data.get(i).channel_id+",programId = "+programId);
                                    if (data.data.get(i).channel_id.equals(programId)) {
                                        LogUtil.e("freeFollow1:App.getInstance().hnUrl="+App.getInstance().hnUrl+",ChangeDomainKeeper.getDomain()="+ChangeDomainKeeper.getDomain());
                                        if (ChangeDomainKeeper.getDomain() == 0) {
                                            if (data.data.get(i).type != null && data.data.get(i).type.equals("2")
                                                    && data.data.get(i).cp_channel_id != null && hnDataLoder != null) {
                                                LogUtil.e("freeFollow2" + data.data.get(i).type + "," + data.data.get(i).cp_channel_id);
                                                Log.e("bbbbbb_开始访问组播地址接口",""+System.currentTimeMillis()+",channelid = " + channelId);
                                                // A final copy of i is needed for the callback,
                                                // which reads data.data after the loop has moved on.
                                                final int dataIndex = i;
                                                hnDataLoder.playUrl("1", data.data.get(dataIndex).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                    @Override
                                                    public void onDataLoaded(String data_url, String message) {
                                                        Log.e("bbbbbb_访问组播地址接口成功",""+System.currentTimeMillis()+",channelid = " + channelId);
                                                        if (data_url != null && data_url.contains("True")) {
                                                            LogUtil.e("hnDataLoder.playUrl:" + data_url);
                                                            String[] split = data_url.split(" ");
                                                            mVideoUrl = split[split.length - 1];
                                                            sessionId = split[1];
                                                            playVideo(mVideoUrl, videoId, videoName);
                                                        } else {
                                                            if (data.data.get(dataIndex).url != null && !data.data.get(dataIndex).url.isEmpty()) {
                                                                mVideoUrl = Grtech.decrypt(data.data.get(dataIndex).url, "0", "0");
                                                                sessionId = "0";
                                                                playVideo(mVideoUrl, videoId, videoName);
                                                            }else {
                                                                Log.e(errorFreeFollow,"未获取到内网播放地址");
                                                            }
                                                        }
                                                    }
                                                });
                                                break;
                                            } else {
                                                if (data.data.get(i).url != null && !data.data.get(i).url.isEmpty()) {
                                                    mVideoUrl = Grtech.decrypt(data.data.get(i).url, "0", "0");
                                                    Log.e(errorFreeFollow,"url: "+data.data.get(i).url+","+mVideoUrl);
                                                    sessionId = "0";
                                                    playVideo(mVideoUrl, videoId, videoName);
                                                }else {
                                                    Log.e(errorFreeFollow,"未获取到内网播放地址");
                                                }
                                                break;
                                            }
                                        } else {
                                            if (data.data.get(i).url != null && !data.data.get(i).url.isEmpty()) {
                                                mVideoUrl = Grtech.decrypt(data.data.get(i).url, "0", "0");
                                                Log.e(errorFreeFollow,"url: "+data.data.get(i).url+","+mVideoUrl);
                                                sessionId = "0";
                                                playVideo(mVideoUrl, videoId, videoName);
                                            }else {
                                                Log.e(errorFreeFollow,"未获取到外网播放地址");
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Every returned entry is cached by channel_id whether or not one was
                        // played, so moving to a neighbour next time takes the cached path. A
                        // repeated channel_id keeps the last entry.
                        for(int i = 0; i < data.data.size(); i++)
                        {
                            urlMap.put(data.data.get(i).channel_id,data.data.get(i));
                        }
                    }
                }
            });
            // containsKey is evaluated now, when this call is made, giving 200 for a cached
            // program and 500 otherwise.
            authLiveProgram(isShortThree, contents, programId, urlMap.containsKey(programId)?200:500);
        }
    }

    /**
     * Picks between the two signal sources from a VideoUrlBean and starts playback. An empty url
     * keeps the previous mVideoUrl, and that value is still recorded as originalUrl.
     */
    private void setSignalUrl(VideoUrlBean data) {
        if (data.url != null && !data.url.isEmpty()) {
            mVideoUrl = Grtech.decrypt(data.url, "0", "0");
        }
        originalUrl = mVideoUrl;
        if (data.sourceurl != null && !data.sourceurl.isEmpty()) {
            mVideoUrl2 = Grtech.decrypt(data.sourceurl, "0", "0");
        }else {
            mVideoUrl2 = "";
        }
        signalList.clear();
        // Only source 1 is ever listed, and only when its address is non-empty.
        if(mVideoUrl != null && !mVideoUrl.isEmpty()){
            signalList.add("信号源1");
        }

        signalRv.setData(signalList);

        originalUrl2 = mVideoUrl2;

        // Source 2 is used only when it was chosen in SignalSourceKeeper and has an address.
        // Otherwise playback falls back to source 1, and check and isSign record which one played.
        if(SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
            data.check = "2";
            Log.e("bbbbbb_信源_2",""+System.currentTimeMillis()+",channelid = " + channelId);
            playVideo(mVideoUrl2, videoId, videoName);
            isSign = 2;
        }else {
            data.check = "0";
            Log.e("bbbbbb_信源_3",""+System.currentTimeMillis()+",channelid = " + channelId);
            playVideo(mVideoUrl, videoId, videoName);
            isSign = 0;
        }

    }


    // After the given delay, checks the live programme's authorisation; on success switches to the channel,
    // otherwise falls back to the previous stream and shows the login or purchase prompt.
    private void authLiveProgram(boolean threeLevel, LiveBeanNew.Contents content, String programId, int delayMs) {
        Log.e("bbbbbb_开始访问鉴权接口", System.currentTimeMillis() + ",programId = " + programId);
        // The check starts after delayMs and its callback runs on the main thread, so every view
        // change below happens on the UI thread.
        Observable.timer(delayMs, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // An empty openId is sent as "0", so a guest user still gets an authorisation
                // answer.
                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), "Live", "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean data, String url) {
                        Log.e("bbbbbb_鉴权接口访问成功", phychannelList.get(programShortIndex - 1).element_id + ",,," + data.programeId);
                        // Drops a stale reply: the result is used only when its programeId matches
                        // the element_id of the channel at programShortIndex - 1
                        // (programShortIndex is 1-based). If the user zaps again while this
                        // request is in flight, the older answer is ignored and no UI state
                        // changes.
                        if (data == null || data.programeId == null || !phychannelList.get(programShortIndex - 1).element_id.equals(data.programeId)) {
                            return;
                        }
                        // A reply without a data body takes the timeout branch at the bottom: the
                        // previous stream is replayed and a toast is shown.
                        if (data.data != null) {
                            Log.e("bbbbbb_鉴权接口访问成功", System.currentTimeMillis() + ",programId = " + programId);
                            // Only code 0 counts as authorised. Any other code takes the login or
                            // purchase path.
                            if (data.data.code == 0) {
                                tvReviewing.setVisibility(View.GONE);
                                tvTimeShifting.setVisibility(View.GONE);
                                if (programId != null) {
                                    if (urlMap.containsKey(programId)) {
                                        FreeFollowBean.FreeFollowData freeFollowData = (FreeFollowBean.FreeFollowData) urlMap.get(programId);
                                        if (freeFollowData != null) {
                                            LogUtil.e("freeFollow1:App.getInstance().hnUrl=" + App.getInstance().hnUrl + ",ChangeDomainKeeper.getDomain()=" + ChangeDomainKeeper.getDomain());
                                            // Domain 0 with a type "2" free-follow entry and a
                                            // cp_channel_id asks hnDataLoder for the URL. Other
                                            // entries decrypt freeFollowData.url with Grtech
                                            // directly and use "0" as the session id.
                                            if (ChangeDomainKeeper.getDomain() == 0) {
                                                if (freeFollowData.type != null && freeFollowData.type.equals("2") && freeFollowData.cp_channel_id != null && hnDataLoder != null) {
                                                    LogUtil.e("freeFollow2" + freeFollowData.type + "," + freeFollowData.cp_channel_id);
                                                    Log.e("bbbbbb_开始访问组播地址接口", System.currentTimeMillis() + ",channelid = " + channelId);
                                                    // This reply arrives asynchronously, so the
                                                    // assignments inside it land after the code below
                                                    // has already copied sessionId into preSessionId and
                                                    // gone on with the switch.
                                                    hnDataLoder.playUrl("1", freeFollowData.cp_channel_id, new AsyncDataLoadListener<String>() {
                                                        @Override
                                                        public void onDataLoaded(String data, String url) {
                                                            Log.e("bbbbbb_访问组播地址接口成功", System.currentTimeMillis() + ",channelid = " + channelId);
                                                            // A reply containing "True" is split on single
                                                            // spaces. The second token becomes sessionId and the
                                                            // last token becomes the stream URL, so it needs at
                                                            // least two tokens. Example: "True S1 X" gives
                                                            // sessionId "S1" and prevVideoUrl "X".
                                                            if (data != null && data.contains("True")) {
                                                                LogUtil.e("hnDataLoder.playUrl:" + data);
                                                                String[] dataArray = data.split(" ");
                                                                // The last token becomes the URL to fall back on if
                                                                // a later channel switch is refused.
                                                                prevVideoUrl = dataArray[dataArray.length - 1];
                                                                sessionId = dataArray[1];
                                                            } else if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                                                prevVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                                                sessionId = "0";
                                                            } else {
                                                                Log.e("aaaaaaa", "未获取到内网播放地址");
                                                            }
                                                        }
                                                    });
                                                } else if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                                    prevVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                                    sessionId = "0";
                                                    Log.e("bbbbbb_鉴权通过", "prevVideoUrl= " + prevVideoUrl);
                                                } else {
                                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                                }
                                            } else if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                                prevVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                                sessionId = "0";
                                            } else {
                                                Log.e("aaaaaaa", "未获取到外网播放地址");
                                            }
                                        }
                                    }
                                }
                                // Saves the session of the channel that now plays. A later refused
                                // or failed authorisation puts it back into sessionId before
                                // replaying prevVideoUrl.
                                preSessionId = sessionId;
                                if (isPlayFavorite) {
                                    favoritesProgramIndex = favoritesProgramIndexShort;
                                }
                                // Coming from on-demand or review playback, isFirstSeek is set
                                // again. The playing marker is repositioned only if it had been
                                // moved (playingX > 0).
                                if (trueState.equals("dianbo") || trueState.equals("review")) {
                                    isFirstSeek = true;
                                    if (playingX > 0) {
                                        llPlayingCircle2.setX(x21 / 3 + 11.0F);
                                    }
                                }
                                source = shortSource;
                                isNormalPlay = true;
                                trackerPlayTime = System.currentTimeMillis();
                                // Elapsed time since startTimePlay, in whole seconds after integer
                                // division. Example: 125,400 ms gives 125.
                                duration = (System.currentTimeMillis() - startTimePlay) / 1000;
                                programIndex = programShortIndex;
                                oneFocusIndex = isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex;
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlfullScreenWechatLogin.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProduct.setVisibility(View.GONE);
                                // Cancels the countdown and the order and buy-expiry subscriptions
                                // left by the previous channel, so their prompts cannot reappear
                                // over the newly authorised one.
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
                                if (!isCanReview.equals("1")) {
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                // Removes pending messages 3000 to 3004 so delayed work queued for
                                // the previous channel does not run after the switch.
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                    mHandler.removeMessages(3001);
                                    mHandler.removeMessages(3002);
                                    mHandler.removeMessages(3003);
                                    mHandler.removeMessages(3004);
                                }
                                // The login-expiry subscription is also disposed, for the same
                                // reason as the purchase timers above.
                                disposeComposite1(loginExpireDisposable);
                                // isThree records which level the current channel was chosen from.
                                // Later adapter refreshes read it.
                                isThree = threeLevel;
                                oneFocusIndex = oneIndex;
                                if (threeLevel) {
                                    threeIndex = content.threeIndex;
                                    threeFocusIndex = content.threeIndex;
                                } else {
                                    twoIndex = content.twoIndex;
                                    twoFocusIndex = content.twoIndex;
                                    liveTwoChannelAdapter.otherPos = -1;
                                }
                                isLiveBackSeek = true;
                                // The check flags are set only after clearCheck, so they are not
                                // wiped by it.
                                clearCheck();
                                dateList.get(oneIndex).isCheck = true;
                                dateList.get(oneIndex).isFocuseCheck = true;
                                content.isCheck = true;
                                content.focusCheck = true;
                                videoId = content.element_id;
                                channelId = content.element_id;
                                channelType = content.element_type;
                                videoName = content.element_name;
                                channel_title = content.element_name;
                                VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                                // isLiveBackSeek was set to true just above, so on every
                                // successful live switch mTempPosition is 6 * 60 * 60 * 1000 =
                                // 21,600,000 ms, i.e. six hours.
                                if (isLiveBackSeek) {
                                    mTempPosition = 6 * 60 * 60 * 1000;
                                }
                                // A successful switch always leaves time-shift and review mode and
                                // starts a fresh live play with loadingtimes reset to 0.
                                trueState = "live";
                                isShiYi = false;
                                isPlayFirst = true;
                                loadingtimes = 0;
                                liveOneAdapter.setData(dateList);
                                liveOneAdapter.notifyDataSetChanged();
                                if (!isThree) {
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.setFocPos(content.twoIndex);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                } else {
                                    // In three-level mode every second-level entry is unchecked
                                    // first. Then only the parent found through
                                    // phychannelList.get(programIndex - 1).twoIndex is marked.
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).isCheck = false;
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                    dateList.get(oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    // The third-level list and the review adapter read
                                    // contents.get(twoIndex), so twoIndex must already point at
                                    // the parent of this channel.
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                }
                                mReviewAdapter0.notifyDataSetChanged();
                                if (threeLevel) {
                                    moveLeft(0);
                                } else {
                                    moveRight(0);
                                }
                                // When the menu panel is open, it and every overlay on it are
                                // hidden. Each hide is followed by its own sendTrack code, so the
                                // calls should stay paired if this list changes.
                                if (llRv.getVisibility() == View.VISIBLE) {
                                    llRv.setVisibility(View.GONE);
                                    sendTrack(9);
                                    rlContact.setVisibility(View.GONE);
                                    sendTrack(7);
                                    llSetting.setVisibility(View.GONE);
                                    rlUser.setVisibility(View.GONE);
                                    sendTrack(8);
                                    rlUserLogin.setVisibility(View.GONE);
                                    mAddProgramRelative.setVisibility(View.GONE);
                                    sendTrack(6);
                                    rlAddNoprogram.setVisibility(View.GONE);
                                    mActivityRelative.setVisibility(View.GONE);
                                    sendTrack(0);
                                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                    sendTrack(2);
                                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                    sendTrack(1);
                                } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                    llRvReview.setVisibility(View.GONE);
                                }
                                // The time-shift programme list is requested for the new channel,
                                // and time-shift lookups are enabled from here on.
                                getShiyiProgramList(channelId);
                                canGetTimeShiftProgram = true;
                                Log.e("bbbbbb_开始访问节目预告接口", System.currentTimeMillis() + ",channelid = " + channelId);
                                loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                                    @Override
                                    public void onDataLoaded(NoticeBean data, String url) {

                                        Log.e("bbbbbb_节目预告接口访问完毕", System.currentTimeMillis() + ",channelid = " + channelId);
                                        // A programme-guide reply is used only if it is for the
                                        // channel that is current now. The user may have switched
                                        // again before it arrived.
                                        if (channelId.equals(data.channel_id)) {
                                            tvChannelName.setText(videoName);
                                            tvChannelId.setText(channelId);
                                            // The logo is loaded only when MainLogoKeeper holds a
                                            // non-empty JSON object. The isDestroy check keeps
                                            // Glide from loading into a finished activity.
                                            if (!MainLogoKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {

                                                final KeyValueBean keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                                if (keyValueBean != null && keyValueBean.data != null && !isDestroy(LVPLPlayActivity.this)) {
                                                    GlideUtils.loadImage(keyValueBean.data.keyValue == null ? "" : keyValueBean.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);

                                                    // The remark is cut at the first ASCII '(' or
                                                    // full-width '（'. Example: "Name(HD)" shows as
                                                    // "Name". A null remark shows an empty name.
                                                    if (keyValueBean.data.remark == null) {
                                                        tvName.setText("");
                                                    } else if (keyValueBean.data.remark.contains("(")) {
                                                        tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("(")));
                                                    } else if (keyValueBean.data.remark.contains("（")) {
                                                        tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("（")));
                                                    } else {
                                                        tvName.setText(keyValueBean.data.remark);
                                                    }
                                                }
                                            }
                                            rlChannelTips.setVisibility(View.VISIBLE);
                                            // Only the first two guide entries are read, and they
                                            // may come in either order. Status "1" fills the
                                            // now-playing field and "2" fills the next field.
                                            // programName always comes from entry 0, whatever its
                                            // status.
                                            if (data.data != null && data.data.size() > 0) {
                                                programName = data.data.get(0).program_name;
                                                if (data.data.size() > 1) {
                                                    if (data.data.get(0).status.equals("1")) {
                                                        tvNowProgram.setText(data.data.get(0).program_name);
                                                        if (data.data.get(1).status.equals("2")) {
                                                            tvNextProgram.setText(data.data.get(1).program_name);
                                                        }
                                                    } else if (data.data.get(0).status.equals("2")) {
                                                        tvNextProgram.setText(data.data.get(0).program_name);
                                                        if (data.data.get(1).status.equals("1")) {
                                                            tvNowProgram.setText(data.data.get(1).program_name);
                                                        }
                                                    }
                                                } else if (data.data.size() == 1) {
                                                    if (data.data.get(0).status.equals("1")) {
                                                        tvNowProgram.setText(data.data.get(0).program_name);
                                                        tvNextProgram.setText("暂无节目信息");
                                                    } else if (data.data.get(0).status.equals("2")) {
                                                        tvNowProgram.setText("暂无节目信息");
                                                        tvNextProgram.setText(data.data.get(0).program_name);
                                                    }
                                                }
                                            } else {
                                                programName = "";
                                                tvNowProgram.setText("暂无节目信息");
                                                tvNextProgram.setText("暂无节目信息");
                                            }
                                            loader.getAdvertisementsTv(channelId, "1", new AsyncDataLoadListener<ADBean>() {
                                                @Override
                                                public void onDataLoaded(ADBean adBean, String url) {
                                                    // The first image of the first ad group is shown.
                                                    // When there is none, the same call runs with an
                                                    // empty path, so both branches use the same corner
                                                    // arguments and differ only in the source.
                                                    if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0 && adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0) {
                                                        if (!isDestroy(LVPLPlayActivity.this))
                                                            GlideUtils.loadCornerImage(adBean.data.get(0).adList.get(0).image, LVPLPlayActivity.this, ivAd, 29, false, true, false, true);
                                                    } else {
                                                        if (!isDestroy(LVPLPlayActivity.this))
                                                            GlideUtils.loadCornerImage("", LVPLPlayActivity.this, ivAd, 29, false, true, false, true);
                                                    }
                                                }
                                            });
                                            // The channel tips banner hides 10 seconds after the
                                            // most recent switch. Any earlier timer is disposed
                                            // first, so it cannot hide the banner of a newer
                                            // switch early.
                                            disposeComposite1(channelTipsDisposable);
                                            channelTipsDisposable = new CompositeDisposable();
                                            channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) {
                                                            rlChannelTips.setVisibility(View.GONE);
                                                            disposeComposite1(channelTipsDisposable);
                                                        }
                                                    }));
                                        }
                                    }
                                });
                            } else {
                                // Refused: the channel is remembered as the short channel and the
                                // previous session is restored. The last authorised stream keeps
                                // playing.
                                isNormalPlay = false;
                                short_channel_title = content.element_name;
                                shortChannelId = content.element_id;
                                sessionId = preSessionId;
                                if (prevVideoUrl != null && !prevVideoUrl.isEmpty()) {
                                    Log.e("bbbbbb_鉴权接口不通过，开始播放前一频道", "prevVideoUrl = " + prevVideoUrl);
                                    playVideo(prevVideoUrl, shortChannelId, short_channel_title);
                                } else {
                                    // With no earlier stream, the tracker event is ended before
                                    // the player factory is released. The field is then nulled so
                                    // later checks skip the player.
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.endEvent(mEventId);
                                        MediaPlayerFactory3.release();
                                        mMediaPlayer = null;
                                    }
                                }
                                if (!threeLevel) {
                                    liveTwoChannelAdapter.otherPos = -1;
                                }
                                liveOneAdapter.setData(dateList);
                                liveOneAdapter.notifyDataSetChanged();
                                // caterender_type 1 or 3 refreshes the second-level list. Any
                                // other type refreshes the third-level list under
                                // contents.get(twoIndex).
                                if (content.caterender_type == 1 || content.caterender_type == 3) {
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.notifyDataSetChanged();
                                } else {
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.notifyDataSetChanged();
                                }
                                if (threeLevel) {
                                    moveLeft(0);
                                } else {
                                    moveRight(0);
                                }
                                canRight = true;
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                isHome = false;
                                // A guest gets the login prompt, half-screen or full-screen. A
                                // logged-in user gets the purchase options after the VIP state has
                                // been refreshed.
                                if (!AcKeeper.isLogin(mContext)) {
                                    if (!is_fullScreen) {
                                        // With a duration of 0, the width jumps from x269 to x169
                                        // in one step. The end listener then fixes the width to
                                        // the x169 dimension and the height to -1, which is
                                        // MATCH_PARENT.
                                        ValueAnimator va = ValueAnimator.ofInt(x269, x169).setDuration(0);
                                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                                llIcon.requestLayout();
                                            }
                                        });
                                        va.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                                linearLayoutParam.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                                linearLayoutParam.height = -1;
                                                llIcon.setLayoutParams(linearLayoutParam);
                                            }
                                        });
                                        va.start();
                                        resetView(false);
                                        Log.e("ppppp111", "onDataLoaded:showLoginLive " + System.currentTimeMillis());
                                        showLoginLive();
                                    } else {
                                        Log.e("ppppp111", "onDataLoaded: showLoginFull" + System.currentTimeMillis());
                                        showLoginFull(0);
                                        isFavoritesLogin = false;
                                    }
                                } else {
                                    // The stored user info is updated only when both isVip and
                                    // isFree are present. The product request runs whatever this
                                    // reply contains.
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean data, String message) {
                                            if (data != null && data.data != null && data.data.isVip != null && data.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(),
                                                        AcKeeper.getUserId(App.getInstance()),
                                                        AcKeeper.getUserName(App.getInstance()),
                                                        AcKeeper.getHeadImg(App.getInstance()),
                                                        AcKeeper.getTel(App.getInstance()),
                                                        AcKeeper.getOpenId(App.getInstance()),
                                                        data.data.isVip,
                                                        data.data.isFree);
                                            }
                                            // Uses the activity's programId field, not the
                                            // programId parameter of this method.
                                            loader.getAllProductNew(LVPLPlayActivity.this.programId, "Live", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew data, String message) {
                                                    // With no pay options, nothing is shown and no
                                                    // layout change is made.
                                                    if (data != null && data.data != null && data.data.payconfig != null && data.data.payconfig.size() > 0) {
                                                        List productLists = new ArrayList<>();
                                                        List payConfigList = new ArrayList<>();
                                                        // Every pay option is unchecked, then the first is
                                                        // preselected. Products from all groups are
                                                        // flattened into one list, and groups that are null
                                                        // or empty are skipped.
                                                        for (int i = 0; i < data.data.payconfig.size(); i++) {
                                                            data.data.payconfig.get(i).checked = false;
                                                        }
                                                        data.data.payconfig.get(0).checked = true;
                                                        payConfigList.addAll(data.data.payconfig);
                                                        for (int i = 0; i < data.data.product.size(); i++) {
                                                            if (data.data.product.get(i).productlist != null && data.data.product.get(i).productlist.size() > 0) {
                                                                for (int j = 0; j < data.data.product.get(i).productlist.size(); j++) {
                                                                    productLists.add(data.data.product.get(i).productlist.get(j));
                                                                }
                                                            }
                                                        }
                                                        if (!is_fullScreen) {
                                                            ValueAnimator va = ValueAnimator.ofInt(x269, x169).setDuration(0);
                                                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                @Override
                                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                                    llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                                                    llIcon.requestLayout();
                                                                }
                                                            });
                                                            va.addListener(new AnimatorListenerAdapter() {
                                                                @Override
                                                                public void onAnimationEnd(Animator animation) {
                                                                    LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                                                    linearLayoutParam.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                                                    linearLayoutParam.height = -1;
                                                                    llIcon.setLayoutParams(linearLayoutParam);
                                                                }
                                                            });
                                                            va.start();
                                                            resetView(false);
                                                            setProductHalfScreenLive(payConfigList, productLists, short_channel_title);
                                                        } else {
                                                            Log.e("ppp1", "onDataLoaded: ");
                                                            setProductFullScreen(payConfigList, productLists, short_channel_title);
                                                        }

                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } else {
                            // Same restore as a refused check: previous session and previous
                            // stream. canRight is re-enabled so navigation continues, and the user
                            // is told to switch channels to retry.
                            canRight = true;
                            short_channel_title = content.element_name;
                            shortChannelId = content.element_id;
                            sessionId = preSessionId;
                            playVideo(prevVideoUrl, shortChannelId, short_channel_title);
                            ToastUtils.shortShow("请求timeout,请切换频道重试");
                        }
                        // 500 ms after any answer that gets past the stale-reply check, focus is
                        // taken from all four grids unless the menu panel is showing. This way no
                        // hidden list keeps key focus while a video plays.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (llRv.getVisibility() != View.VISIBLE) {
                                    recyclerOne.clearFocus();
                                    recyclerTwo.clearFocus();
                                    recyclerTwoChannel.clearFocus();
                                    recyclerThree.clearFocus();
                                }
                            }
                        }, 500);
                    }
                });
            }
        });
    }


    long a = 1L;


    // Switches the player to a review (replay) program: fetches the stream URLs, checks
    // authorization, updates the program lists, or shows login / product offers.
    private void setReviewVideoUrl(int position, List<ReviewItem.ObjBean> beanList) {
        // The requested mode is set here, before any response. trueState only changes once the
        // stream URLs arrive.
        playStateTemp = "review";
        // Stops pending time-shift work so it cannot act on the player after the switch to review.
        disposeComposite(timeShiftDisposable);
        // When the list is empty or position is past its end, nothing is fetched. The review state
        // and the disposed time-shift work above still apply.
        if (beanList.size() > 0 && position < beanList.size()) {
            videoShortName = beanList.get(position).program_name;
            mStartDateTime = beanList.get(position).start_date_time;

            // Start time of the chosen program as a timestamp, kept in startTimeShiyi.
            startTimeShiyi = TimeUtils.date2TimeStamp(mStartDateTime, "yyy-MM-dd HH:mm:ss");

            //获取天的时分秒
            String[] times = mStartDateTime.split(" ");
            // Keeps only the time-of-day part after the space. With no space in the value,
            // mStartDateTime2 keeps its previous value.
            if (times.length > 1)
                mStartDateTime2 = times[1];


            // Start and end are reformatted by resetTimeStyle before being sent.
            loader.freeFollow(beanList.get(position).channel_id,
                    "2", TimeUtils.resetTimeStyle(beanList.get(position).start_date_time),
                    TimeUtils.resetTimeStyle(beanList.get(position).end_date_time)
                    , new AsyncDataLoadListener<FreeFollowBean>() {
                        @Override
                        public void onDataLoaded(final FreeFollowBean bean, String message) {
                            if (bean != null) {
                                if (bean.data != null && bean.data.size() > 0) {
                                    // Only the first entry of data is read.
                                    if (bean.data.get(0).url != null && !bean.data.get(0).url.isEmpty()) {
                                        // mVideoUrl is replaced only when a non-empty url arrives,
                                        // so it can keep the previous program's URL.
                                        mVideoUrl = Grtech.decrypt(bean.data.get(0).url, "0", "0");
                                    }
                                    if (bean.data.get(0).sourceurl != null && !bean.data.get(0).sourceurl.isEmpty()) {
                                        // The secondary URL is cleared when absent, so a stale one
                                        // is never chosen on the signal-source branch.
                                        mVideoUrl2 = Grtech.decrypt(bean.data.get(0).sourceurl, "0", "0");
                                    } else {
                                        mVideoUrl2 = "";
                                    }
                                    videoId = beanList.get(position).id;
                                    channelType = "Review";
                                    videoName = beanList.get(position).program_name;
                                    originalUrl = mVideoUrl;
                                    trueState = "review";
                                    // The signal list is rebuilt for every program. Source 1 is
                                    // listed only when the primary URL is non-empty.
                                    signalList.clear();
                                    if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                        signalList.add("信号源1");
                                    }
                                    // Signal source 1 prefers the secondary URL when one was
                                    // returned. The chosen path is recorded in check ("2"
                                    // secondary, "0" primary) and copied into urlBean.
                                    if (SignalSourceKeeper.getSignalSource() == 1 && (mVideoUrl2 != null && !mVideoUrl2.isEmpty())) {
                                        bean.data.get(0).check = "2";
                                        playVideo(mVideoUrl2, videoId, videoName);
                                    } else {
                                        bean.data.get(0).check = "0";
                                        playVideo(mVideoUrl, videoId, videoName);
                                    }
                                    // The session is reset to "0" on every new fetch. Only an
                                    // authorized play copies it into preSessionId.
                                    sessionId = "0";
                                    urlBean.check = bean.data.get(0).check;
                                    urlBean.url = bean.data.get(0).url;
                                    urlBean.sourceurl = bean.data.get(0).sourceurl;
                                }
                            }
                            // Authentication runs even when the stream request returned no bean.
                            // In that case mVideoUrl and the other fields keep their earlier
                            // values. An empty openId is sent as "0".
                            loader.programAuthenticationBig(beanList.get(position).channel_id, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" :
                                    AcKeeper.getOpenId(LVPLPlayActivity.this), "Review", "0",
                                    TimeUtils.resetTimeStyle(beanList.get(position).start_date_time),
                                    TimeUtils.resetTimeStyle(beanList.get(position).end_date_time), new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                        @Override
                                        public void onDataLoaded(final ProgramAuthenticationBigBean bean, String message) {
                                            // A response with no data goes to the timeout branch
                                            // below, whatever code would have said.
                                            if (bean.data != null) {
                                                // Code 0 means the program may be played. Any other
                                                // code leads to login or purchase.
                                                if (bean.data.code == 0) {
                                                    tvReviewing.setVisibility(View.VISIBLE);
                                                    tvTimeShifting.setVisibility(View.GONE);
                                                    // Saves the session and the URL actually playing, so
                                                    // a later refused or timed-out request can fall back
                                                    // to them.
                                                    preSessionId = sessionId;
                                                    if (SignalSourceKeeper.getSignalSource() == 1 && (mVideoUrl2 != null && !mVideoUrl2.isEmpty())) {
                                                        prevVideoUrl = mVideoUrl2;
                                                        Log.e("aaaaaaaaa_rev_2", prevVideoUrl);
                                                    } else {
                                                        prevVideoUrl = mVideoUrl;
                                                        Log.e("aaaaaaaaa_rev_1", prevVideoUrl);
                                                    }
                                                    source = shortSource;
                                                    isNormalPlay = true;
                                                    trackerPlayTime = System.currentTimeMillis();
                                                    // Seconds since startTimePlay, truncated by integer
                                                    // division. For example, 90,500 ms gives 90.
                                                    duration = (System.currentTimeMillis() - startTimePlay) / 1000L;
                                                    channelId = beanList.get(position).channel_id;
                                                    programIndex = programShortIndex;
                                                    channel_title = short_channel_title;
                                                    // Focused positions become the committed selection.
                                                    // The Rember copies hold what to restore when the
                                                    // menu is reopened.
                                                    twoIndex = twoFocusIndex;
                                                    threeIndex = threeFocusIndex;
                                                    oneFocusIndex = oneIndex;
                                                    oneIndexRember = oneIndex;
                                                    threeIndexRember = threeIndex;
                                                    twoIndexRember = twoIndex;
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    rlLoginHalfReview.setVisibility(View.GONE);
                                                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                    rlIncludeBuyProduct.setVisibility(View.GONE);
                                                    // Cancels the purchase countdown, the order and
                                                    // expiry subscriptions and the handler messages
                                                    // below. Without this, login or purchase overlays
                                                    // could reappear over the authorized program.
                                                    if (timeCount != null)
                                                        timeCount.cancel();
                                                    disposeComposite1(orderDisposable);
                                                    disposeComposite1(buyProductExpireDisposable);
                                                    // Resets the half-screen exchange field to its empty
                                                    // hint state for the next refusal.
                                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                                    etExchangeHalfReview.getText().clear();
                                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                                    if (mHandler != null) {
                                                        mHandler.removeMessages(3000);
                                                        mHandler.removeMessages(3001);
                                                        mHandler.removeMessages(3002);
                                                        mHandler.removeMessages(3003);
                                                        mHandler.removeMessages(3004);
                                                    }
                                                    disposeComposite1(loginExpireDisposable);
                                                    programId = beanList.get(position).channel_id;
                                                    channelType = "Review";
                                                    reviewProgramIndex = position;
                                                    isPause = false;


                                                    reviewTrueIndex = reviewIndex;
                                                    isLiveBackSeek = true;

                                                    // Marks are cleared first, so only the path to the
                                                    // playing item stays checked.
                                                    clearCheck();
                                                    // caterender_type 2 marks a three-level menu
                                                    // (category, channel, item). Other types stop at two
                                                    // levels. The indices must be in range for the level
                                                    // they address.
                                                    if (dateList.get(oneIndex).caterender_type == 2) {
                                                        dateList.get(oneIndex).isCheck = true;
                                                        dateList.get(oneIndex).isFocuseCheck = true;
                                                        dateList.get(oneIndex).contents.get(twoIndex).isCheck = true;
                                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                                        dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).isCheck = true;
                                                        dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).focusCheck = true;
                                                        liveThreeAdapter.notifyDataSetChanged();
                                                    } else {
                                                        dateList.get(oneIndex).contents.get(twoIndex).isCheck = true;
                                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                                        dateList.get(oneIndex).isCheck = true;
                                                        dateList.get(oneIndex).isFocuseCheck = true;
                                                        liveTwoAdapter.notifyDataSetChanged();
                                                    }
                                                    // reviewTrueIndex must be a valid index into
                                                    // reviewDateBeanList.
                                                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                                    reviewDateBeanList.get(reviewTrueIndex).isFocuseCheck = true;

                                                    beanList.get(position).isCheck = true;
                                                    // The adapter receives this date's list with the
                                                    // chosen program checked.
                                                    mReviewAdapter2.setData(beanList);

                                                    originalUrl = mVideoUrl;
                                                    videoId = beanList.get(position).id;
                                                    channelId = beanList.get(position).channel_id;
                                                    channelType = "Review";
                                                    videoName = beanList.get(position).program_name;
                                                    programName = beanList.get(position).program_name;
                                                    trueState = "review";
                                                    // Stores the playing program so it is known outside
                                                    // this screen.
                                                    VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                                                    isShiYi = false;
                                                    // When the live menu is open, it and every overlay
                                                    // beside it are hidden, with a track event for each
                                                    // hidden panel. Otherwise only the review menu is
                                                    // closed.
                                                    if (llRv.getVisibility() == View.VISIBLE) {
                                                        llRv.setVisibility(View.GONE);
                                                        rlContact.setVisibility(View.GONE);
                                                        sendTrack(7);
                                                        llSetting.setVisibility(View.GONE);
                                                        rlUser.setVisibility(View.GONE);
                                                        sendTrack(8);
                                                        rlUserLogin.setVisibility(View.GONE);
                                                        mAddProgramRelative.setVisibility(View.GONE);
                                                        sendTrack(6);
                                                        rlAddNoprogram.setVisibility(View.GONE);
                                                        mActivityRelative.setVisibility(View.GONE);
                                                        sendTrack(0);
                                                        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                                        sendTrack(2);
                                                        rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                                        sendTrack(1);
                                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                        llRvReview.setVisibility(View.GONE);
                                                    }
                                                    // Resets first-play state so loading is counted
                                                    // afresh for the new program.
                                                    isPlayFirst = true;
                                                    loadingtimes = 0;
                                                    mReviewAdapter0.notifyDataSetChanged();
                                                    mReviewAdapter2.notifyDataSetChanged();

                                                } else {// 回看 未购买
                                                    // Not authorized. The tapped program is remembered
                                                    // as the short selection, while playback reverts to
                                                    // the previous stream.
                                                    isNormalPlay = false;
                                                    short_channel_title = beanList.get(position).program_name;
                                                    shortChannelId = beanList.get(position).id;

                                                    Log.e("aaaaaaaa", "rev");

                                                    // Restores the session saved at the last authorized
                                                    // play, so a refused program falls back to the
                                                    // stream that was already allowed instead of the one
                                                    // just fetched.
                                                    sessionId = preSessionId;
                                                    playVideo(prevVideoUrl, shortChannelId, short_channel_title);


                                                    // Unchecks every program of every date. Each date
                                                    // name must have an entry in reviewMap.
                                                    if (reviewDateBeanList != null) {
                                                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                                            for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                                                reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                                                            }
                                                        }
                                                    }
                                                    mReviewAdapter2.notifyDataSetChanged();
                                                    // From here, shortChannelId holds the channel id
                                                    // rather than the program id passed to playVideo
                                                    // just above.
                                                    shortChannelId = beanList.get(position).channel_id;
                                                    isHome = false;
                                                    // A logged-out user gets the login overlay, half or
                                                    // full screen. A logged-in user gets the VIP state
                                                    // refreshed and then the product offers.
                                                    if (!AcKeeper.isLogin(mContext)) {
                                                        if (!is_fullScreen) {
                                                            showLoginReview();//半屏
                                                        } else
                                                        {
                                                            showLoginFull(0);//全屏
                                                       isFavoritesLogin = false;
                                                        }
                                                    } else {
                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                            @Override
                                                            public void onDataLoaded(VipInfoBean bean, String message) {
                                                                // Stored user info is updated only when both flags
                                                                // are present. Products are requested either way.
                                                                if (bean != null && bean.data != null)
                                                                    if (bean.data.isVip != null && bean.data.isFree != null) {
                                                                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance())
                                                                                , AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance())
                                                                                , bean.data.isVip, bean.data.isFree);
                                                                    }
                                                                loader.getAllProductNew(beanList.get(position).id, "Review", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                                    @Override
                                                                    public void onDataLoaded(AllProductBeanNew bean, String message) {
                                                                        // Offers are shown only when at least one pay option
                                                                        // exists.
                                                                        if (bean != null)
                                                                            if (bean.data != null)
                                                                                if (bean.data.payconfig != null && bean.data.payconfig.size() > 0) {
                                                                                    List productBeanList = new ArrayList<>();
                                                                                    List<AllProductBeanNew.PayConfigBean> payConfigBeanList = new ArrayList<>();
                                                                                    for (int i = 0; i < bean.data.payconfig.size(); i++) {
                                                                                        bean.data.payconfig.get(i).checked = false;
                                                                                    }
                                                                                    // The first pay option is preselected, and all
                                                                                    // others are unchecked.
                                                                                    bean.data.payconfig.get(0).checked = true;
                                                                                    payConfigBeanList.addAll(bean.data.payconfig);
                                                                                    // All products' entries are flattened into one list.
                                                                                    // Products with a null or empty list add nothing.
                                                                                    for (int i = 0; i < bean.data.product.size(); i++) {
                                                                                        if (bean.data.product.get(i).productlist != null && bean.data.product.get(i).productlist.size() > 0) {
                                                                                            for (int j = 0; j < bean.data.product.get(i).productlist.size(); j++) {
                                                                                                productBeanList.add(bean.data.product.get(i).productlist.get(j));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    // Half-screen and full-screen layouts each get their
                                                                                    // own offer panel with the same data.
                                                                                    if (!is_fullScreen) {
                                                                                        setProductHalfScreenReview(payConfigBeanList, productBeanList,
                                                                                                short_channel_title);
                                                                                    } else {
                                                                                        Log.e("ppp", "onDataLoaded: ");
                                                                                        setProductFullScreen(payConfigBeanList, productBeanList
                                                                                                , short_channel_title);
                                                                                    }
                                                                                }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                }

                                            } else {
                                                // No data from authentication is treated as a
                                                // timeout, and playback reverts to the last
                                                // authorized stream.
                                                ToastUtils.shortShow("请求timeout,请切换频道重试");
                                                short_channel_title = beanList.get(position).program_name;
                                                shortChannelId = beanList.get(position).id;
                                                playVideo(prevVideoUrl, shortChannelId, short_channel_title);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }


    /**
     * 切换播放面板
     *
     * @param type 快进、返回或其他状态的标识值
     */
    private void switchPanel(int type) {
        if (mMediaPlayer == null) {//若player为空，直接返回
            return;
        }
        // mState is recorded before any check, so it holds the type even when the pause is refused
        // or the type falls to default.
        mState = type;
        switch (type) {
            case 0:
                // 恢复播放
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.removeMessages(1003);
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                break;
            case 1:
                //若已经时移或处于直播或llrv可见时或loading过程中
                if (isShiYi || trueState.equals("live") || llRv.getVisibility() == View.VISIBLE || isSeekLoading) {
                    LogUtil.i("-----时移和直播、llrv可见时、loadding过程中无暂停功能");
                } else {
                    mSeekView.setVisibility(View.VISIBLE);
                    rlProgressLoading.setVisibility(View.GONE);
                    mPauseImage.setVisibility(View.VISIBLE);
                    mPauseImage.setImageResource(R.drawable.stopbtm);

                    mQuitView.setVisibility(View.GONE);

                    // Pending delayed codes are dropped before pausing, so none of them fires once
                    // the pause panel is up.
                    mHandler.removeMessages(1003);
                    mHandler.removeMessages(1002);
                    mHandler.removeMessages(1001);
                    mHandler.removeMessages(1007);
                    mHandler.removeMessages(1008);
                    playPause();
                }

                break;
            case 2:
                // 继续播放
                if (SystemUtils.isNetworkConnected()) {
                    mSeekView.setVisibility(View.GONE);
                    isPause = false;
                    // When isLiveBackSeek is false, resuming restarts the stream from a timeshift
                    // URL instead of calling playStart.
                    if (!isLiveBackSeek) {
                        Log.e("999999999", "switchPanel: " + originalUrl);
                        String backUrl = originalUrl.replace("/live/", "/timeshift/");
                        // The date part always comes from getNowDate3. Only the time part moves,
                        // by backSpTime plus the seek offset.
                        String startT = TimeUtils.getNowDate3() + " " + TimeUtils.formatTime2(backSpTime + mTempPosition);
                        // The start time is joined with '&', so originalUrl is expected to already
                        // carry a query string.
                        String u = backUrl + "&starttime=" + startT;
                        Log.e("999999999", "switchPanel: u=" + u);
                        playVideo(u, videoId, videoName);
                        // Returns instead of breaking. Nothing follows the switch, so the effect
                        // is the same.
                        return;
                    } else {
                        playStart();
                    }
                } else {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                }

                break;
            case 3:
                // 快进
                mHandler.removeMessages(1008);
                changeSignalSource.setVisibility(View.GONE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(true, false, false);
                break;
            case 4:
                // 快退
                mHandler.removeMessages(1008);
                changeSignalSource.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                sendTrack(9);
                rlChannelTips.setVisibility(View.GONE);

                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(false, false, false);
                break;
            case 5:
                // 时移快进
                changeSignalSource.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                // The timeshift program list is requested on the first timeshift seek only. The
                // flag is cleared here and in cases 6, 9 and 10.
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);

                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(true, true, false);
                break;
            case 6:
                // 时移快退
                changeSignalSource.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(false, true, false);
                break;
            case 9:
                // 时移快进（长步长）
                changeSignalSource.setVisibility(View.GONE);

                tvTimeShift.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);

                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(true, true, true);
                break;
            case 8:
                // 快退（长步长）
                mHandler.removeMessages(1008);
                changeSignalSource.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                sendTrack(9);
                rlChannelTips.setVisibility(View.GONE);

                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(false, false, true);
                break;
            case 7:
                // 快进（长步长）
                mHandler.removeMessages(1008);
                changeSignalSource.setVisibility(View.GONE);

                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(true, false, true);
                break;
            case 10:
                // 时移快退（长步长）
                changeSignalSource.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(false, true, true);
                break;
            default:
                break;
        }
    }

    /**
     * 播放快进，快退
     *
     * @param isLeft      true 表示快进,false 表示快退
     * @param isTimeShift 时移状态
     * @param longtime    表示快进快退时移 true 表示为30秒钟，false的话表示为10秒钟
     */
    private void playSeek(boolean isLeft, boolean isTimeShift, boolean longtime) {
        // Both flags are set before any early return, including the isCompletion exit below.
        isSeekLoading = true;
        isSeekDrag = true;
        mHandler.removeMessages(3005);
        // Short step is 10 s. The long step (timeShiftTime) is 30 s.
        int playTime = 10000;
        int timeShiftTime = 1000 * 30;  // 30秒

        if (!isTimeShift) {
            LogUtil.i("--------------------------------------!isTimeShift");
            mHandler.removeMessages(1008);
            // 1008 is pushed back 10 s on every normal seek press, so it fires 10 s after the last
            // one.
            mHandler.sendEmptyMessageDelayed(1008, 10000);
            // After completion the press only re-arms 1008. The position and panels are left as
            // they are.
            if (isCompletion) {
                return;
            }
            // The player is started if paused, so a normal seek also ends a pause.
            if (mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }
            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            // Despite its name, isLeft == true moves forward (adds) and false moves back, as the
            // switchPanel cases show.
            if (isLeft) {
                if (!longtime) {
                    mTempPosition = mTempPosition + playTime;
                } else {
                    mTempPosition = mTempPosition + timeShiftTime;
                }
            } else {
                if (!longtime) {
                    mTempPosition = mTempPosition - playTime;
                } else {
                    mTempPosition = mTempPosition - timeShiftTime;
                }
            }
            // mMediaPlayer is dereferenced without a check here. The shown caller, switchPanel,
            // returns first when it is null. Past the end, the target lands 3 s before it:
            // duration 600000, target 595000 + 10000 = 605000 → 597000. At or below 0 it becomes 1
            // ms.
            if (mTempPosition >= mMediaPlayer.getDuration()) {
                mTempPosition = mMediaPlayer.getDuration() - 3000;
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }
            if (isSeektime)
                refreshSeekBar(mTempPosition);
            // On the first press the seek view is shown and 1003 and 1009 are scheduled 1 s out.
            // On later presses, while it is visible, 1001 is re-armed 2 s after the latest press.
            if (mSeekView.getVisibility() == View.GONE) {
                mSeekView.setVisibility(View.VISIBLE);
                tvTimeShift.setVisibility(View.GONE);
                tvTimeShifting.setVisibility(View.GONE);
                mHandler.removeMessages(1003);
                mHandler.sendEmptyMessageDelayed(1003, 1000);
                mHandler.removeMessages(1009);
                mHandler.sendEmptyMessageDelayed(1009, 1000);
            } else {
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 2000);
            }
        } else {

            // 时移快进快退
            if (isLeft) {
                if (!longtime) {
                    mTempPosition = mTempPosition + playTime;
                } else {
                    mTempPosition = mTempPosition + timeShiftTime;
                }
            } else {
                if (!longtime) {
                    mTempPosition = mTempPosition - playTime;
                } else {
                    mTempPosition = mTempPosition - timeShiftTime;
                }
            }
            // 时移范围为 0 到 6 小时
            if (mTempPosition <= 0) {
                mTempPosition = 0;
            } else if (mTempPosition >= 21600000) {
                mTempPosition = 21600000;
            }
            refreshTimeSeekBar(mTempPosition);

            mHandler.removeMessages(1002);
            mHandler.removeMessages(1005);
            // 1005 is re-armed on each timeshift press, so it fires 2 s after the last one.
            mHandler.sendEmptyMessageDelayed(1005, 2000);
        }
        // Runs on both paths, so the seek view is visible after every seek, including timeshift.
        mSeekView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新时移播放进度条
     *
     * @param pos 播放进度
     */
    private void refreshTimeSeekBar(int pos) {
        // Does nothing when there is no player, even though only views are updated.
        if (mMediaPlayer != null) {
            // 21600000 ms = 6 h, the same bound playSeek clamps the timeshift offset to.
            int duration = 21600000; // 6 小时
            timeSeekBar.setProgress(pos);
            timeSeekBar.setMax(duration);
            // The labels show backDate and nowDate, not pos. Only the bar moves with pos.
            timeCurrentPositionTime.setText(backDate);
            timeDurationTime.setText(nowDate);

        }
    }


    /**
     * Ends a seek or time-shift. Unless paused, it asks for a new stream address and re-runs
     * program authentication, then clears mTempPosition. Nothing here runs when mMediaPlayer is
     * null. Only the 1002 reschedule at the end still applies.
     */
    public void doShiyi() {
        if (mMediaPlayer != null) {
            // After the seek lands, playback resumes or stays paused according to isPause, so a
            // seek made while paused does not start playing.
            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {

                @Override
                public void onSeekComplete(OTVPlayer mp) {
                    if(!isPause) {
                        mp.start();
                    }else{
                        mp.pause();
                    }
                    // Removing the message before re-sending keeps only one 1003 pending, 1.5 s
                    // after the latest seek.
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 1500);
                }
            });
            LogUtil.w("isSeek-------" + isSeek + "---------" + mMediaPlayer.isPlaying());
            if (!isSeek) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mHandler.sendEmptyMessageDelayed(1007, 5000);
                }
            }
            mHandler.removeMessages(1007);
            mPauseImage.setVisibility(View.GONE);
            // 回看超过 6 小时（毫秒）
            isLiveBackSeek = mTempPosition >= 21600000;
            mSeekBottomPanel.setVisibility(View.GONE);
            timeSeekBottomPanel.setVisibility(View.GONE);
            tvTimeShifting.setVisibility(View.GONE);
            LogUtil.w(timeShiftStartPosition + "SEEK_TIME_END-------222222" + timeShiftPosition);
            if(!isPause){
                // The auth type follows the state. "live" and "dianbo" pass channelType through,
                // "review" sends "Review", and any other state sends "Live".
                String t =trueState.equals("live")||trueState.equals("dianbo")?channelType:trueState.equals("review")?"Review":"Live";
                LogUtil.w("SEEK_TIME_END-------"+"isPause"+isPause);
                // The address lookup and the authentication call below are sent together. Their
                // callbacks can finish in either order. The branches read the one entry the guard
                // checks, not the guide page field pos.
                loader.freeFollow(channelId, "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                    @Override
                    public void onDataLoaded(FreeFollowBean freeFollowBean, String err) {
                        final int pos = 0;
                        if (freeFollowBean != null && freeFollowBean.data != null && freeFollowBean.data.size() > 0 && freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                            // Domain 0 with type "2" and a cp_channel_id asks hnDataLoder for a
                            // multicast address. Every other case decrypts the url from the
                            // response.
                            if (ChangeDomainKeeper.getDomain()==0) {
                                if(freeFollowBean.data.get(0).type!=null && freeFollowBean.data.get(0).type.equals("2") && freeFollowBean.data.get(0).cp_channel_id!=null && hnDataLoder!=null) {
                                    LogUtil.e("freeFollow2"+freeFollowBean.data.get(0).type+","+freeFollowBean.data.get(0).cp_channel_id);
                                    hnDataLoder.playUrl("1", freeFollowBean.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String xmlString, String err) {
                                            Log.e("bbbbbb_访问组播地址接口成功", System.currentTimeMillis() + ",channelid = " + channelId);
                                            // A reply containing "True" is split on single spaces.
                                            // The last token becomes the play URL and the second
                                            // token the session id. For example, "True s1 u1"
                                            // gives sessionId "s1" and URL "u1". The reply needs
                                            // at least two tokens.
                                            if (xmlString != null && xmlString.contains("True")) {
                                                LogUtil.e("hnDataLoder.playUrl:" + xmlString);
                                                String[] terminic = xmlString.split(" ");
                                                mVideoUrl = terminic[terminic.length - 1];
                                                sessionId = terminic[1];
                                                playVideo(mVideoUrl, videoId, videoName);
                                            } else if (freeFollowBean.data.get(pos).url != null && !freeFollowBean.data.get(pos).url.isEmpty()) {
                                                mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(pos).url, "0", "0");
                                                sessionId = "0";
                                                playVideo(mVideoUrl, videoId, videoName);
                                            } else {
                                                Log.e("aaaaaaa", "未获取到内网播放地址");
                                            }
                                        }
                                    });
                                }else if (freeFollowBean.data.get(pos).url != null && !freeFollowBean.data.get(pos).url.isEmpty()) {
                                    mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(pos).url, "0", "0");
                                    Log.e("aaaaaaa", "url: " + freeFollowBean.data.get(pos).url + "," + mVideoUrl);
                                    sessionId = "0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                } else {
                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                }

                            } else {
                                if (freeFollowBean.data.get(pos).url != null && !freeFollowBean.data.get(pos).url.isEmpty()) {
                                    mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(pos).url, "0", "0");
                                    Log.e("aaaaaaa", "url: " + freeFollowBean.data.get(pos).url + "," + mVideoUrl);
                                    sessionId = "0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                } else {
                                    Log.e("aaaaaaa", "未获取到外网播放地址");
                                }
                                // Only this branch clears the time-shift state. Resetting
                                // canGetTimeShiftProgram makes the next live pause fetch the
                                // time-shift program list again.
                                isShiYi = false;
                                isPlayFirst = true;
                                loadingtimes = 0;
                                canGetTimeShiftProgram = true;
                            }
                        }
                    }
                });
                // An empty openId is sent as "0".
                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty()?"0":AcKeeper.getOpenId(this), t, "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean programAuthenticationBigBean, String s) {
                        if (programAuthenticationBigBean.data != null) {
                            // On success, every login and purchase overlay is hidden and both
                            // exchange inputs are reset. The countdown and the order and expiry
                            // subscriptions are stopped, and pending 3000–3004 messages are
                            // dropped, so none of them can reopen an overlay later.
                            if (programAuthenticationBigBean.data.code == 0) {//鉴权成功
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
                                // The review entry appears only when isCanReview is not "1".
                                if(!isCanReview.equals("1")){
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
                            } else {
                                // endEvent runs before the shared player is released. Nulling
                                // mMediaPlayer makes later calls skip it. A player that is not
                                // playing is kept.
                                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                    mMediaPlayer.endEvent(mEventId);
                                    MediaPlayerFactory3.release();
                                    mMediaPlayer = null;
                                }
                                isHome = false;
                                // The login overlay goes on whichever panel is visible, live
                                // (llRv) before review (llRvReview). If neither is visible,
                                // nothing is shown.
                                if(!AcKeeper.isLogin(mContext)){
                                    if(llRv.getVisibility()==View.VISIBLE){
                                        showLoginLive();
                                    }else if(llRvReview.getVisibility()==View.VISIBLE){
                                        showLoginReview();
                                    }
                                }else{
                                    // The stored VIP flags are refreshed first, and only when both
                                    // isVip and isFree came back. The product list is requested
                                    // either way.
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String err) {
                                            if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(),
                                                        AcKeeper.getUserId(App.getInstance()),
                                                        AcKeeper.getUserName(App.getInstance()),
                                                        AcKeeper.getHeadImg(App.getInstance()),
                                                        AcKeeper.getTel(App.getInstance()),
                                                        AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                            }
                                            String t = trueState.equals("live") || trueState.equals("dianbo") ? channelType : trueState.equals("review") ? "Review" : "Live";
                                            loader.getAllProductNew(channelId, t, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew allProductBeanNew, String error) {
                                                    if (allProductBeanNew != null && allProductBeanNew.data != null && allProductBeanNew.data.payconfig != null && allProductBeanNew.data.payconfig.size() > 0) {
                                                        //获取支付方式
                                                        List list = new ArrayList<>();
                                                        List<AllProductBeanNew.PayConfigBean> payConfig = new ArrayList<>();
                                                        // Every pay option is unchecked, then the first one
                                                        // is marked checked as the default. The guard above
                                                        // ensures there is at least one.
                                                        for(int i=0;i<allProductBeanNew.data.payconfig.size();i++){
                                                            allProductBeanNew.data.payconfig.get(i).checked=false;
                                                        }
                                                        allProductBeanNew.data.payconfig.get(0).checked=true;
                                                        payConfig.addAll(allProductBeanNew.data.payconfig);
                                                        // Product lists from all groups are flattened into
                                                        // one list. Groups with a null or empty productlist
                                                        // add nothing.
                                                        for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                            if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                                for (int j = 0; j < allProductBeanNew.data.product.get(i).productlist.size(); j++) {
                                                                    list.add(allProductBeanNew.data.product.get(i).productlist.get(j));
                                                                }

                                                            }
                                                        }
                                                        // The purchase panel matches the visible panel, live
                                                        // before review.
                                                        if(llRv.getVisibility()==View.VISIBLE) {
                                                            setProductHalfScreenLive(payConfig, list, videoName);
                                                        }else if(llRvReview.getVisibility()==View.VISIBLE) {
                                                            setProductHalfScreenReview(payConfig, list, videoName);
                                                        }
                                                    }
                                                }
                                            });

                                        }
                                    });

                                }

                            }


                        } else {
                            //programAuthenticationBigBean.data为空的情况
                            ToastUtils.shortShow("请求timeout,请切换频道重试");
                        }
                    }
                });
            }
            LogUtil.w("SEEK_TIME_END-------"+"22isPause"+isPause);
            disposeComposite(timeShiftDisposable);
            // This is reset only after isLiveBackSeek has been read from it above. That flag
            // decides which panel playPause shows.
            mTempPosition = 0;

        }
        // Clearing first keeps a single 1002 pending, 4 s after the last seek. A paused player
        // gets none.
        if(!isPause) {
            mHandler.removeMessages(1002);
            mHandler.sendEmptyMessageDelayed(1002, 4000);

        }
    }

    /**
     * Pauses playback and picks the bottom panel. isPause is set even when there is no player or
     * it is not playing, so a later doShiyi skips the reload.
     */
    public void playPause() {
        isPause=true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            // Any state other than "live" shows the plain seek panel.
            if(!trueState.equals("live")){
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                tvTimeShifting.setVisibility(View.GONE);
            }else {
                // This branch covers a live channel with isLiveBackSeek set, meaning the last seek
                // reached 6 h (21,600,000 ms) or more. It shows the plain seek panel with the
                // player duration.
                if(isLiveBackSeek) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    tvTimeShifting.setVisibility(View.GONE);
                    mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));
                    // For review, the end label is a clock time: startTimeShiyi plus the duration,
                    // formatted. For example, start "2000-01-01 10:00:00" plus 3,600,000 ms shows
                    // "11:00:00".
                    if(trueState.equals("review")){
                        mCurrentPositionTime.setText(mStartDateTime2);
                        String s = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss");
                        String[] split = s.split(" ");
                        // Only the time part after the space is shown. The length check keeps the
                        // duration text if the formatted string has no space.
                        if(split.length>1){
                            mDurationTime.setText(split[1]);
                        }
                        long longStartDate = startTimeShiyi + mMediaPlayer.getDuration();
                        String shijianchuo = TimeUtils.setTime2(longStartDate);
                        tvSeekTime2.setText(shijianchuo);
                    }
                    if(trueState.equals("dianbo")){
                        mCurrentPositionTime.setText("00:00:00");
                    }

                } else {
                    mSeekBottomPanel.setVisibility(View.GONE);
                    // The time-shift program list is fetched only once. doShiyi has to reset
                    // canGetTimeShiftProgram before another pause can fetch it again.
                    if (canGetTimeShiftProgram) {
                        getShiyiProgramList(channelId);
                        canGetTimeShiftProgram = false;
                    }
                    timeSeekBottomPanel.setVisibility(View.VISIBLE);
                    tvTimeShifting.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Playback start, activity lifecycle handling (pause, resume, start, stop) and the login and purchase checks on resume.
    // Members used here, declared elsewhere in the class:
    //   private void getOpenId(int a)
    //   private void playVideo(String s, String s1, String s2)
    //   private void showLoginLive()
    //   private void showLoginReview()
    //   private void setProductHalfScreenLive(List<AllProductBeanNew.PayConfigBean> a, List<ProductBean> b, String s)
    //   private void setProductHalfScreenReview(List<AllProductBeanNew.PayConfigBean> a, List<ProductBean> b, String s)
    //   private void disposeComposite1(CompositeDisposable disposable)
    //   class TimeCount extends CountDownTimer


    public void playStart() {
        LogUtil.i("--------------------playStart");
        // Nothing happens when the player is missing or already playing. Otherwise the start icon
        // is shown and messages 1003 (after 1 s) and 1007 (after 2 s) are queued.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            isPause = false;
            mPauseImage.setVisibility(View.VISIBLE);
            mPauseImage.setImageResource(R.drawable.startbtm);
            mHandler.sendEmptyMessageDelayed(1007, 2000);
            mHandler.sendEmptyMessageDelayed(1003, 1000);
            mMediaPlayer.start();
        }
    }

    /**
     * The player must exist here. onPause sets it to null.
     */
    public int getPositionInfo() {
        return mMediaPlayer.getCurrentPosition();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session calls are skipped when App's isTCL flag is set. onResume follows
        // the same rule, so the calls stay paired.
        if (!App.getInstance().isTCL) {
            MobclickAgent.onPause(this);
        }
        // The player is released and nulled only while isHome is true. stopSend runs before stop,
        // and after this any call that uses mMediaPlayer must check it for null.
        if (mMediaPlayer != null && isHome) {
            mMediaPlayer.stopSend();
            mMediaPlayer.stop();
            MediaPlayerFactory3.release();
            mMediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!App.getInstance().isTCL) {
            MobclickAgent.onResume(this);
        }
        isHome = true;
        // The first onResume does nothing here. Only later resumes re-check the program's
        // authorization and restart playback, and only once a play address is known.
        if (!isFirst) {
            Log.e("LVPLPlayActivity", "onResume:isFirst =  " + isFirst);
            if (!mVideoUrl.equals("")) {
                Log.e("LVPLPlayActivity", "onResume: mVideoUrl = " + mVideoUrl);
                // This local variable shadows the field. "live" and "dianbo" use the field's
                // value, "review" maps to "Review", and any other state stays "Live".
                String channelType = "Live";
                if (trueState.equals("live") || trueState.equals("dianbo")) {
                    channelType = this.channelType;
                } else if (trueState.equals("review")) {
                    channelType = "Review";
                }
                // An empty open id is sent as "0".
                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), channelType, "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean authenticationBean, String errorMessage) {
                        // The response object itself is assumed non-null. Only a missing data part
                        // is treated as a timeout.
                        if (authenticationBean.data != null) {
                            if (authenticationBean.data.code == 0) {
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }
                                // The subscriptions and the countdown from the login and purchase
                                // panels are stopped so they cannot reopen a panel that was just
                                // hidden.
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
                                // The review entry is shown unless isCanReview is "1".
                                if (!isCanReview.equals("1")) {
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                // Pending 3000 to 3004 messages are dropped so none of them runs
                                // after access has been granted.
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                    mHandler.removeMessages(3001);
                                    mHandler.removeMessages(3002);
                                    mHandler.removeMessages(3003);
                                    mHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);

                                // An empty or missing url leaves the previous mVideoUrl in place,
                                // and originalUrl is then taken from it.
                                if (authenticationBean.data.url != null && !authenticationBean.data.url.isEmpty()) {
                                    mVideoUrl = Grtech.decrypt(authenticationBean.data.url, "0", "0");
                                }
                                originalUrl = mVideoUrl;
                                if (authenticationBean.data.sourceurl != null && !authenticationBean.data.sourceurl.isEmpty()) {
                                    mVideoUrl2 = Grtech.decrypt(authenticationBean.data.sourceurl, "0", "0");
                                } else {
                                    mVideoUrl2 = "";
                                }
                                signalList.clear();
                                // Only the first source is listed, and only when its address is
                                // non-empty. The second source is not added to the list here.
                                if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                    signalList.add("信号源1");
                                }
                                signalRv.setData(signalList);
                                originalUrl2 = mVideoUrl2;
                                if (!isLiveBackSeek) {
                                    if (!isPause) {
                                        // While playback is not paused and isLiveBackSeek is
                                        // false, the live address is turned into a time-shift
                                        // address that starts at today's date plus
                                        // formatTime2(backSpTime + mTempPosition). For example,
                                        // ".../live/ch1?k=v" becomes
                                        // ".../timeshift/ch1?k=v&starttime=<date> <time>". The "&"
                                        // is appended as is, so the address must already carry a
                                        // query string. When paused, the fresh live address is
                                        // kept.
                                        mVideoUrl = (isSign == 0 ? originalUrl : originalUrl2).replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.getNowDate3() + " " + TimeUtils.formatTime2(backSpTime + mTempPosition);
                                    }
                                }
                                // check is "2" only when source index 1 is selected and a second
                                // address exists; otherwise it is "0". urlBean must be non-null
                                // and receives the encrypted url and sourceurl, not the decrypted
                                // ones.
                                if (isSign == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                    authenticationBean.data.check = "2";
                                } else {
                                    authenticationBean.data.check = "0";
                                }
                                urlBean.check = authenticationBean.data.check;
                                urlBean.url = authenticationBean.data.url;
                                urlBean.sourceurl = authenticationBean.data.sourceurl;
                                playVideo(mVideoUrl, videoId, videoName);
                                // These are reset after playVideo so this restart counts as a
                                // fresh first load.
                                isPlayFirst = true;
                                loadingtimes = 0;
                            } else {
                                // A failed check clears isHome, so the next onPause keeps the
                                // player instead of releasing it. This covers leaving for a login
                                // or purchase screen. onResume sets isHome back to true.
                                isHome = false;
                                if (!AcKeeper.isLogin(mContext)) {
                                    // The login panel matches whichever list is showing. If
                                    // neither llRv nor llRvReview is visible, nothing is shown.
                                    if (llRv.getVisibility() == View.VISIBLE) {
                                        showLoginLive();
                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                        showLoginReview();
                                    }
                                } else {
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(final VipInfoBean bean, String errMsg) {
                                            // Stored user info is updated only when isVip and
                                            // isFree are both present. The product request runs
                                            // either way.
                                            if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(),
                                                        AcKeeper.getUserId(App.getInstance()),
                                                        AcKeeper.getUserName(App.getInstance()),
                                                        AcKeeper.getHeadImg(App.getInstance()),
                                                        AcKeeper.getTel(App.getInstance()),
                                                        AcKeeper.getOpenId(App.getInstance()), bean.data.isVip, bean.data.isFree);
                                            }
                                            String channelType = "Live";
                                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                                channelType = LVPLPlayActivity.this.channelType;
                                            } else if (trueState.equals("review")) {
                                                channelType = "Review";
                                            }
                                            loader.getAllProductNew(programId, channelType, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew apbn, String errMsg) {
                                                    if (apbn != null && apbn.data != null && apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                                                        List productBeans = new ArrayList<>();
                                                        List<AllProductBeanNew.PayConfigBean> payConfigBeans = new ArrayList<>();
                                                        // Exactly one pay option starts selected: the first
                                                        // one. product is read without a null check.
                                                        for (int i = 0; i < apbn.data.payconfig.size(); i++) {
                                                            apbn.data.payconfig.get(i).checked = false;
                                                        }
                                                        apbn.data.payconfig.get(0).checked = true;
                                                        payConfigBeans.addAll(apbn.data.payconfig);
                                                        for (int i = 0; i < apbn.data.product.size(); i++) {
                                                            if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                                                                for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                                                    productBeans.add(apbn.data.product.get(i).productlist.get(j));
                                                                }
                                                            }
                                                        }
                                                        // As with login, the purchase panel follows the
                                                        // visible list, and nothing is shown if neither is
                                                        // visible.
                                                        if (llRv.getVisibility() == View.VISIBLE) {
                                                            setProductHalfScreenLive(payConfigBeans, productBeans, videoName);
                                                        } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                            setProductHalfScreenReview(payConfigBeans, productBeans, videoName);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } else {
                            ToastUtils.shortShow("请求timeout,请切换频道重试");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with the unregister in onStop. EventBus throws if the same
        // subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // A non-zero start time means a page visit is being timed. It is reset after recording so
        // the visit is not logged twice.
        if (trackPlayStartTime != 0) {
            TrackerLoader.appPageRecord("page5-1", trackPlayStartTime, System.currentTimeMillis());
            trackPlayStartTime = 0;
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // player


    ///////////////////////////////////////////////////////////////////////////
    // timeShift


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 5) {
            // Once this flag is set, the re-authentication branch further down no longer runs,
            // because that branch requires isPause to be false.
            isPause = true;

            if (mMediaPlayer != null) mMediaPlayer.pause();
            if (!trueState.equals("live") && mMediaPlayer != null) {

                // Only non-live playback saves its position. The prepared listener below seeks
                // back to this value after a reconnect. Before any save it holds its starting
                // value of 1.
                a = mMediaPlayer.getCurrentPosition();

            }

            ToastUtils.shortShow("网络连接失败，请检查网络");
        } else if (event.type == 6) {
            // Non-live content replays the saved URL directly, with no new authentication, when a
            // player is left to replay it. Live timeshift that is not paused goes back through
            // authentication. Any other case with a player only switches the panel.
            if (!trueState.equals("live")) {
                if (mMediaPlayer == null) return;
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


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 72:
                // This case only logs and changes no state.
                LogUtil.w(" mSeekBar.setProgress(1000);------");
                break;
            // 隐藏提示框
            case 1004:
                mWatchRecordContainer.setVisibility(View.GONE);
                break;
            case 1002:
                switchPanel(0);
                break;
            // 显示网速
            case 101010:
                // msg.obj must be a String here. It is shown exactly as received.
                String str = (String) msg.obj;
                intenertSpeed.setText(str);
                break;
            case 1530101:
                // source_ip takes the String in msg.obj as it is.
                source_ip = (String) msg.obj;
                break;

            // 刷新播放进度，每秒一次
            case 1003:
                LogUtil.w("PLAYBACK_UPDATE-------000");
                if (mMediaPlayer != null) {
                    LogUtil.w("PLAYBACK_UPDATE-------00000" + mMediaPlayer.isPlaying() + "---" + isPause);
                    // Progress is updated only while the player is playing and not paused. The
                    // tick keeps rescheduling either way.
                    if (mMediaPlayer.isPlaying() && !isPause) {
                        LogUtil.w("PLAYBACK_UPDATE-------111");
                        if (trueState.equals("review")) {
                            mCurrentPositionTime.setText(mStartDateTime2);
                            // Review clock time is the review start plus the player position in
                            // ms. A start of 36,000,000 and a position of 90,000 give 36,090,000,
                            // which is 90 s later.
                            long timeReview = startTimeShiyi + mMediaPlayer.getCurrentPosition();
                            LogUtil.w("PLAYBACK_UPDATE-------2222");
                            // While a seek is pending, the bar and label are left alone so the
                            // tick does not overwrite the dragged position. Message 1009 clears
                            // the flag.
                            if (!isSeekLoading) {
                                LogUtil.w("PLAYBACK_UPDATE-------3333");
                                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                tvSeekTime2.setText(TimeUtils.setTime2(timeReview));
                                mTempPosition = getPositionInfo();
                            }
                        }

                        if (trueState.equals("dianbo")) {
                            // On-demand streams show a fixed start of 00:00:00, and tvSeekTime2
                            // shows the elapsed play time.
                            mCurrentPositionTime.setText("00:00:00");
                            if (!isSeekLoading) {
                                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                tvSeekTime2.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                                mTempPosition = getPositionInfo();
                            }
                        }
                    }
                    // Removing before posting again keeps one 1003 in the queue, even though the
                    // seek handlers post it too. The tick stops rescheduling only when
                    // mMediaPlayer is null.
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 1000);
                }
                break;
            case 1005: // 快进 快退 后 监听 时间
                LogUtil.w("SEEK_TIME_END-------11111");
                if (mMediaPlayer != null) {
                    // This listener is installed on every 1005. When the seek completes, playback
                    // resumes or stays paused according to isPause at that moment. The 1003
                    // progress tick then restarts 1.5 s later.
                    mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(OTVPlayer player) {
                            if (!isPause) {
                                player.start();
                            } else {
                                player.pause();
                            }
                            mHandler.removeMessages(1003);
                            mHandler.sendEmptyMessageDelayed(1003, 1500);
                        }
                    });
                    LogUtil.w("isSeek-------" + isSeek + "---------" + mMediaPlayer.isPlaying());
                    if (isSeek) {
                        // The pending 1007 auto-hide is cancelled, because the seek panels are
                        // hidden directly a few lines below.
                        mHandler.removeMessages(1007);
                        mPauseImage.setVisibility(View.GONE);
                        // 21,600,000 ms is 6 hours, the same span as the 1000 * 60 * 60 * 6 taken
                        // off the time-shift start date below. Targets of 6 hours or more set
                        // isLiveBackSeek.
                        if (mTempPosition < 21600000) {
                            isLiveBackSeek = false;
                        } else {
                            isLiveBackSeek = true;
                        }
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        LogUtil.w(timeShiftStartPosition + "SEEK_TIME_END-------222222" + timeShiftPosition);
                        // There are three outcomes, chosen by where the seek target falls relative
                        // to timeShiftStartPosition. A target at or beyond timeShiftPosition goes
                        // back to the live stream. A target of zero or less restarts time-shift
                        // from timeShiftStartPosition. Any target in between starts time-shift at
                        // backSpTime plus the target. With a start of 0 and a shift position of
                        // 3,600,000, a target of 3,600,000 goes live and 1,800,000 goes to
                        // time-shift.
                        if (timeShiftStartPosition + mTempPosition >= timeShiftPosition) {
                            LogUtil.w("SEEK_TIME_END-------222222");
                            // A seek made while paused skips authorisation and the stream request.
                            // Only the time-shift subscription below is reset.
                            if (!isPause) {
                                String cpChannelType = "";
                                // "live" and "dianbo" pass channelType through unchanged, "review"
                                // sends "Review", and any other state sends "Live".
                                if (trueState.equals("live") || trueState.equals("dianbo")) {
                                    cpChannelType = channelType;
                                } else if (trueState.equals("review")) {
                                    cpChannelType = "Review";
                                } else {
                                    cpChannelType = "Live";
                                }
                                LogUtil.w("SEEK_TIME_END-------isPause" + isPause);

                                // An empty openId is sent as "0".
                                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), cpChannelType, "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean bean, String msg) {
                                        // A reply without data counts as a timeout and only shows
                                        // a toast. Code 0 means the channel may be played. Any
                                        // other code leads to the login or purchase panel.
                                        if (bean.data != null) {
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
                                                // llGoReview is shown only when isCanReview is
                                                // something other than "1".
                                                if (!isCanReview.equals("1")) {
                                                    llGoReview.setVisibility(View.VISIBLE);
                                                }
                                                llTwoGoReview.setVisibility(View.VISIBLE);
                                                if (mHandler != null) {
                                                    // Messages 3000 to 3004 call getOpenId with 0 to 4.
                                                    // Once playback is authorised, any of them still
                                                    // queued are dropped.
                                                    mHandler.removeMessages(3000);
                                                    mHandler.removeMessages(3001);
                                                    mHandler.removeMessages(3002);
                                                    mHandler.removeMessages(3003);
                                                    mHandler.removeMessages(3004);
                                                }
                                                disposeComposite1(loginExpireDisposable);

                                                // Elapsed play time in whole seconds. Integer
                                                // division truncates, so 95,400 ms gives 95. This is
                                                // set before sendTrack(4) runs.
                                                duration = (System.currentTimeMillis() - startTimePlay) / 1000;
                                                // Going live clears isShiYi. Both time-shift
                                                // branches set it to true instead.
                                                isShiYi = false;
                                                sendTrack(4);
                                                isPlayFirst = true;
                                                loadingtimes = 0;
                                                loader.freeFollow(String.valueOf(channelId), "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                                                    @Override
                                                    public void onDataLoaded(FreeFollowBean freeFollowBean, String msg) {
                                                        // Only data.get(0) is read below, so the first entry
                                                        // decides which stream plays.
                                                        if (freeFollowBean == null || freeFollowBean.data == null) {
                                                            return;
                                                        }

                                                        // The hnDataLoder lookup is tried only for domain 0,
                                                        // and only when the first entry has type "2" and a
                                                        // cp_channel_id. In every other case the decrypted
                                                        // URL of the first entry plays directly.
                                                        if (ChangeDomainKeeper.getDomain() == 0) {
                                                            if (freeFollowBean.data.get(0).type != null && freeFollowBean.data.get(0).type.equals("2") && freeFollowBean.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                                                hnDataLoder.playUrl("1",
                                                                        freeFollowBean.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                                            @Override
                                                                            public void onDataLoaded(String s, String msg) {
                                                                                // Only a reply containing "True" is used. It is
                                                                                // split on single spaces: the second token becomes
                                                                                // the session id and the last token the URL. For a
                                                                                // reply "True x y", x is the session id and y the
                                                                                // URL.
                                                                                if (s != null && s.contains("True")) {
                                                                                    String[] strings = s.split(" ");
                                                                                    mVideoUrl = strings[strings.length - 1];
                                                                                    sessionId = strings[1];
                                                                                    tvTimeShifting.setVisibility(View.GONE);
                                                                                    playVideo(mVideoUrl, videoId, videoName);
                                                                                } else {
                                                                                    // Without a usable "True" reply this falls back to
                                                                                    // the decrypted URL of the first entry, with session
                                                                                    // id "0". If that URL is missing or empty, the code
                                                                                    // stops here and only logs.
                                                                                    if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                                                        mVideoUrl = Grtech.decrypt(
                                                                                                freeFollowBean.data.get(0).url, "0", "0");
                                                                                        sessionId = "0";
                                                                                        tvTimeShifting.setVisibility(View.GONE);
                                                                                        playVideo(mVideoUrl, videoId, videoName);
                                                                                    } else {
                                                                                        Log.e("aaaaaaa", "未获取到内网播放地址");
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                            } else {
                                                                if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                                    mVideoUrl = Grtech.decrypt(
                                                                            freeFollowBean.data.get(0).url, "0", "0");
                                                                    sessionId = "0";
                                                                    tvTimeShifting.setVisibility(View.GONE);
                                                                    playVideo(mVideoUrl, videoId, videoName);
                                                                } else {
                                                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                                                }
                                                            }
                                                        } else {
                                                            if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                                mVideoUrl = Grtech.decrypt(
                                                                        freeFollowBean.data.get(0).url, "0", "0");
                                                                sessionId = "0";
                                                                tvTimeShifting.setVisibility(View.GONE);
                                                                playVideo(mVideoUrl, videoId, videoName);
                                                            } else {
                                                                Log.e("aaaaaaa", "未获取到外网播放地址");
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                // When not authorised, a logged-out user gets the
                                                // login panel and a logged-in user gets the purchase
                                                // panel. Each opens on the live side or the review
                                                // side, depending on whether llRv or llRvReview is
                                                // visible. If neither is visible, nothing is shown.
                                                isHome = false;
                                                if (!AcKeeper.isLogin(mContext)) {
                                                    if (llRv.getVisibility() == View.VISIBLE) {
                                                        showLoginLive();
                                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                        showLoginReview();
                                                    }
                                                } else {
                                                    // 去订购
                                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                        @Override
                                                        public void onDataLoaded(VipInfoBean bean, String msg) {
                                                            // The VIP flags are stored only when both isVip and
                                                            // isFree are present. The product request goes ahead
                                                            // either way.
                                                            if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), bean.data.isVip, bean.data.isFree);
                                                            }
                                                            String cpChannelType = "";
                                                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                                                cpChannelType = channelType;
                                                            } else if (trueState.equals("review")) {
                                                                cpChannelType = "Review";
                                                            } else {
                                                                cpChannelType = "Live";
                                                            }
                                                            loader.getAllProductNew(channelId, cpChannelType,  AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                                @Override
                                                                public void onDataLoaded(AllProductBeanNew apbn, String msg) {
                                                                    if (apbn != null && apbn.data != null) {
                                                                        if (apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                                                                            List account = new ArrayList<>();
                                                                            List payconfig = new ArrayList<>();
                                                                            // Exactly one pay option ends up preselected: all
                                                                            // are cleared, then the first is checked. The size
                                                                            // check above guarantees there is a first entry.
                                                                            for (int i = 0; i < apbn.data.payconfig.size(); i++) {
                                                                                apbn.data.payconfig.get(i).checked = false;
                                                                            }
                                                                            apbn.data.payconfig.get(0).checked = true;
                                                                            payconfig.addAll(apbn.data.payconfig);
                                                                            // Every non-empty productlist is flattened into
                                                                            // account in product order. Null or empty lists are
                                                                            // skipped.
                                                                            for (int i = 0; i < apbn.data.product.size(); i++) {
                                                                                if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                                                                                    for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                                                                        account.add(apbn.data.product.get(i).productlist.get(j));
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (llRv.getVisibility() == View.VISIBLE) {
                                                                                setProductHalfScreenLive(payconfig, account, videoName);
                                                                            } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                                setProductHalfScreenReview(payconfig, account, videoName);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            ToastUtils.shortShow("请求timeout,请切换频道重试");
                                        }
                                    }
                                });
                            }
                            LogUtil.w("SEEK_TIME_END-------22isPause" + isPause);
                            // Going live ends the time-shift subscription without starting a new
                            // one, and the seek target goes back to 0.
                            disposeComposite(timeShiftDisposable);
                            mTempPosition = 0;

                        } else if (mTempPosition + timeShiftStartPosition <= timeShiftStartPosition) {
                            LogUtil.w("SEEK_TIME_END-------3333333");
                            if (!isPause) {
                                String cpChannelType = "";
                                if (trueState.equals("live") || trueState.equals("dianbo")) {
                                    cpChannelType = channelType;
                                } else if (trueState.equals("review")) {
                                    cpChannelType = "Review";
                                } else {
                                    cpChannelType = "Live";
                                }
                                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), cpChannelType, "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean bean, String msg) {
                                        if (bean.data != null) {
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

                                                isShiYi = true;
                                                isPlayFirst = true;
                                                loadingtimes = 0;
                                                Log.e("iiiiiiiii", "onDataLoaded: " + backSpTime + "," + timeShiftStartPosition);
                                                // The start argument is two parts joined together.
                                                // The first is the date of a moment 6 hours before
                                                // now, adjusted by App.getInstance().timeCheck. The
                                                // second is the time of day from backSpTime +
                                                // timeShiftStartPosition. The product 1000 * 60 * 60
                                                // * 6 is 21,600,000, which fits in an int before it
                                                // is subtracted from the long clock value.
                                                loader.freeFollow(String.valueOf(channelId), "3", TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - 1000 * 60 * 60 * 6) + TimeUtils.formatTime(backSpTime + timeShiftStartPosition), "", new AsyncDataLoadListener<FreeFollowBean>() {
                                                    @Override
                                                    public void onDataLoaded(FreeFollowBean bean, String msg) {
                                                        if (bean == null || bean.data == null) {
                                                            return;
                                                        }
                                                        sessionId = "0";
                                                        playVideo(Grtech.decrypt(
                                                            bean.data.get(0).url, "0", "0"), videoId, videoName);
                                                    }
                                                });
                                            } else {
                                                isHome = false;
                                                if (!AcKeeper.isLogin(mContext)) {
                                                    if (llRv.getVisibility() == View.VISIBLE) {
                                                        showLoginLive();
                                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                        showLoginReview();
                                                    }
                                                } else {
                                                    // 去订购
                                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                        @Override
                                                        public void onDataLoaded(VipInfoBean bean, String msg) {
                                                            if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), bean.data.isVip, bean.data.isFree);
                                                            }
                                                            String cpChannelType = "";
                                                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                                                cpChannelType = channelType;
                                                            } else if (trueState.equals("review")) {
                                                                cpChannelType = "Review";
                                                            } else {
                                                                cpChannelType = "Live";
                                                            }
                                                            loader.getAllProductNew(channelId, cpChannelType, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                                @Override
                                                                public void onDataLoaded(AllProductBeanNew apbn, String msg) {
                                                                    if (apbn != null && apbn.data != null) {
                                                                        if (apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                                                                            List account = new ArrayList<>();
                                                                            List payconfig = new ArrayList<>();
                                                                            for (int i = 0; i < apbn.data.payconfig.size(); i++) {
                                                                                apbn.data.payconfig.get(i).checked = false;
                                                                            }
                                                                            apbn.data.payconfig.get(0).checked = true;
                                                                            payconfig.addAll(apbn.data.payconfig);
                                                                            for (int i = 0; i < apbn.data.product.size(); i++) {
                                                                                if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                                                                                    for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                                                                        account.add(apbn.data.product.get(i).productlist.get(j));
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (llRv.getVisibility() == View.VISIBLE) {
                                                                                setProductHalfScreenLive(payconfig, account, videoName);
                                                                            } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                                setProductHalfScreenReview(payconfig, account, videoName);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            ToastUtils.shortShow("请求timeout,请切换频道重试");
                                        }
                                    }
                                });
                            }
                            // clear() disposes the old subscriptions before the new one is added.
                            // Repeated seeks therefore leave only one getTimeShiftDisposable
                            // subscription running.
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());

                        } else {
                            LogUtil.w("SEEK_TIME_END-------4444444");
                            if (!isPause) {
                                String cpChannelType = "";
                                if (trueState.equals("live") || trueState.equals("dianbo")) {
                                    cpChannelType = channelType;
                                } else if (trueState.equals("review")) {
                                    cpChannelType = "Review";
                                } else {
                                    cpChannelType = "Live";
                                }
                                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), cpChannelType, "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean bean, String msg) {
                                        if (bean.data != null) {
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

                                                isShiYi = true;
                                                isPlayFirst = true;
                                                loadingtimes = 0;
                                                Log.e("iiiiiiiii", "onDataLoaded: " + backSpTime + "," + mTempPosition);
                                                // This is the same request as the zero-target
                                                // branch, except the moment is the window start plus
                                                // the seek target (its date too).
                                                loader.freeFollow(String.valueOf(channelId), "3", TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - 1000 * 60 * 60 * 6 + mTempPosition) + TimeUtils.formatTime(backSpTime + mTempPosition), "", new AsyncDataLoadListener<FreeFollowBean>() {
                                                    @Override
                                                    public void onDataLoaded(FreeFollowBean bean, String msg) {
                                                        if (bean == null || bean.data == null) {
                                                            return;
                                                        }
                                                        sessionId = "0";
                                                        playVideo(Grtech.decrypt(
                                                            bean.data.get(0).url, "0", "0"), videoId, videoName);
                                                    }
                                                });
                                            } else {
                                                isHome = false;
                                                if (!AcKeeper.isLogin(mContext)) {
                                                    if (llRv.getVisibility() == View.VISIBLE) {
                                                        showLoginLive();
                                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                        showLoginReview();
                                                    }
                                                } else {
                                                    // 去订购
                                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                        @Override
                                                        public void onDataLoaded(VipInfoBean bean, String msg) {
                                                            if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), bean.data.isVip, bean.data.isFree);
                                                            }
                                                            String cpChannelType = "";
                                                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                                                cpChannelType = channelType;
                                                            } else if (trueState.equals("review")) {
                                                                cpChannelType = "Review";
                                                            } else {
                                                                cpChannelType = "Live";
                                                            }
                                                            loader.getAllProductNew(channelId, cpChannelType, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                                @Override
                                                                public void onDataLoaded(AllProductBeanNew apbn, String msg) {
                                                                    if (apbn != null && apbn.data != null) {
                                                                        if (apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                                                                            List account = new ArrayList<>();
                                                                            List payconfig = new ArrayList<>();
                                                                            for (int i = 0; i < apbn.data.payconfig.size(); i++) {
                                                                                apbn.data.payconfig.get(i).checked = false;
                                                                            }
                                                                            apbn.data.payconfig.get(0).checked = true;
                                                                            payconfig.addAll(apbn.data.payconfig);
                                                                            for (int i = 0; i < apbn.data.product.size(); i++) {
                                                                                if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                                                                                    for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                                                                        account.add(apbn.data.product.get(i).productlist.get(j));
                                                                                    }
                                                                                }
                                                                            }
                                                                            if (llRv.getVisibility() == View.VISIBLE) {
                                                                                setProductHalfScreenLive(payconfig, account, videoName);
                                                                            } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                                                setProductHalfScreenReview(payconfig, account, videoName);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            ToastUtils.shortShow("请求timeout,请切换频道重试");
                                        }
                                    }
                                });
                            }
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        }
                    } else {
                        // Without a seek, the seek panels are hidden 5 s later through 1007, but
                        // only while the player is playing.
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mHandler.sendEmptyMessageDelayed(1007, 5000);
                        }
                        // 未拖动进度时直接结束，不再安排后续消息
                        break;
                    }
                }
                // This is reached after a seek, or when mMediaPlayer is null. Unless paused,
                // switchPanel(0) runs 4 s later. isSeekDrag is cleared 2 s later through 3005.
                if (!isPause) {
                    mHandler.removeMessages(1002);
                    mHandler.sendEmptyMessageDelayed(1002, 4000);
                }
                mHandler.sendEmptyMessageDelayed(3005, 2000);
                break;
            // 隐藏 进度框  播放进度框
            case 1007:
                mSeekView.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                break;

            case 1009:
                // This re-enables the progress updates in 1003.
                isSeekLoading = false;
                // x21 / 3 is integer division, so an x21 of 100 adds 33 to playingX. The circle
                // moves only when playingX is positive.
                if (playingX > 0) {
                    llPlayingCircle2.setX(playingX + x21 / 3);
                }
                // In this log line the two values are joined as text, not added.
                LogUtil.w("changeUrl222---------------" + playingX + x21 / 3);
                break;
            case 3005:
                isSeekDrag = false;
                break;
            case 3000:
                getOpenId(0);
                break;
            case 3001:
                getOpenId(1);
                break;
            case 3002:
                getOpenId(2);
                break;
            case 3003:
                getOpenId(3);
                break;
            case 3004:
                getOpenId(4);
                break;

            case 2001: {
                Intent intent = new Intent(mContext, ScreenService.class);
                intent.putExtra("type", 1);
                intent.putExtra("time", 0);
                // From API 26 on, the service is started with startForegroundService. The break
                // keeps startService from running as well.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                    break;
                }
                startService(intent);
                break;
            }
            case 2002:
                progressBar.setVisibility(View.GONE);
                llUpdateLogResult.setVisibility(View.VISIBLE);
                rlSuccess.setVisibility(View.VISIBLE);
                rlFailed.setVisibility(View.GONE);
                // 2002 shows the success panel with errorCode as the reference number. Focus moves
                // to the visible confirm button. 2003 does the reverse for the failure panel.
                tvSubmitCode.setText("错误编号为：" + errorCode);
                tvSureFailed.clearFocus();
                tvSureSuccess.requestFocus();
                break;
            case 2003:
                progressBar.setVisibility(View.GONE);
                llUpdateLogResult.setVisibility(View.VISIBLE);
                rlFailed.setVisibility(View.VISIBLE);
                rlSuccess.setVisibility(View.GONE);
                tvSureFailed.requestFocus();
                tvSureSuccess.clearFocus();
                break;
            case 2004:
                // oneIndex starts at 1, so dateList must hold at least two entries when 2004
                // arrives. A caterender_type of 2 or 4 chooses getThreeReview.
                if (dateList.get(oneIndex).caterender_type == 2 || dateList.get(oneIndex).caterender_type == 4) {
                    getThreeReview();
                } else {
                    getReview();
                }
                break;
            // 跳转到 mTempPosition 后继续播放
            case 1001:
                LogUtil.w("isSeek------" + isSeek);
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        Log.e("11110", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());
                        // 1001 seeks only while the player is playing. Otherwise only the timers
                        // below are posted.
                        mMediaPlayer.seekTo(mTempPosition);
                        Log.e("11111", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer player) {
                                // Playback restarts after this seek whatever isPause says, unlike
                                // with the 1005 listener.
                                isSeekTimePlaying = true;
                                player.start();
                                Log.e("11112", "getPositionInfo: " + mTempPosition + "," + getPositionInfo() + "," + mMediaPlayer.getDuration());
                                mHandler.removeMessages(1003);
                                mHandler.sendEmptyMessageDelayed(1003, 1000);
                                mHandler.removeMessages(1009);
                                mHandler.sendEmptyMessageDelayed(1009, 1000);
                            }
                        });
                    }
                } else if (mMediaPlayer != null) {
                    mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(OTVPlayer player) {
                            player.seekTo(mTempPosition);
                            mHandler.removeMessages(1003);
                            mHandler.sendEmptyMessageDelayed(1003, 1000);
                        }
                    });
                }
                // These run even when no seek was made: switchPanel(0) after 4 s, and isSeekDrag
                // cleared after 2 s.
                isFirstSeek = true;
                mHandler.removeMessages(1002);
                mHandler.sendEmptyMessageDelayed(1002, 4000);
                mHandler.sendEmptyMessageDelayed(3005, 2000);

                break;
            case 1008:
                tvTimeShifting.setVisibility(View.GONE);
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
                break;
            case 3006: {
                // msg.obj must be a ChargeCreateHandleBean here. expireId is recorded after
                // chargeCreateSub is called with the same id.
                ChargeCreateHandleBean bean = (ChargeCreateHandleBean) msg.obj;
                chargeCreateSub(bean.getId(), bean.getType(), bean.getChannel());
                expireId = bean.getId();
                break;
            }
            default:
                break;
        }
        // Returning false means the Handler's own handleMessage also runs after this callback, for
        // every message.
        return false;
    }


    public void onCompletion(OTVPlayer otvPlayer) {
        if (mMediaPlayer instanceof OTVMediaPlayer3) {
            mMediaPlayer.endEvent(mEventId);
        }
        // oneIndex starts at 1, so by default playback restarts after completion unless it was set
        // below zero.
        if (oneIndex >= 0) {
            // continue playback after a short delay
            Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    asc(false);
                }
            });
        }
    }

    /**
     * Codes -38 and the pair 9999/9999 keep the loading view and skip the toast; only the
     * 9999/9999 pair skips the tracker event. Every error still takes the background path below.
     */
    public boolean onError(OTVPlayer otvPlayer, int i, int i2, String str) {
        isPlaying = true;
        if (i != -38 && (i != 9999 || i2 != 9999)) {
            rlProgressLoading.setVisibility(View.GONE);
            ToastUtils.shortShow("播放错误");
        }

        if (i != 9999 || i2 != 9999) {
            TrackerLoader.appInterface("player-error-0", "0", str);
        }
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                // The public IP lookup reports to mHandler, so its result arrives on the main
                // thread, not in this task.
                if (isAsyncGetIp) {
                    try {
                        IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", mHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Uploads only when both keys are non-null and non-empty; otherwise the error goes
                // no further than the tracker. source_ip may still be "" if no lookup has
                // answered.
                if (UploadKeeper.getAk() != null && UploadKeeper.getAk().isEmpty() == false && UploadKeeper.getSk() != null && UploadKeeper.getSk().isEmpty() == false) {
                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                    App.getInstance().asyncUploadLog(source_ip,
                            "player-error-0 openid = " + AcKeeper.getOpenId(App.getInstance()) + ",mac = " + MacKeeper.getMac()
                                    + ",ip = " + IpUtil.GetNetIp() + ",channelid=" + onErrorChannelId + ",url=" + onErrorUrl
                                    + ",msg = " + str, false);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });


        // The error is always reported as handled.
        return true;
    }

    public void onPrepared(OTVPlayer otvPlayer) {
        Log.e("bbbbbb_播放器开始播放", System.currentTimeMillis() + ",channelid = " + channelId);
        duration = (System.currentTimeMillis() - startTimePlay) / 1000;
        isPlaying = true;
        duration = 0;
        startTimePlay = System.currentTimeMillis();
        rlProgressLoading.setVisibility(View.GONE);
        // A stream that becomes ready while the screen is paused is held paused instead of
        // started.
        if (isPause) {
            otvPlayer.pause();
        } else {
            otvPlayer.start();
            Log.e("bbbbbb_mp.start()", System.currentTimeMillis() + ",channelid = " + channelId);
            if (trueState.equals("live")) {
                // A positive duration marks the stream as seekable content; this only moves away
                // from "live", never back.
                trueState = mMediaPlayer.getDuration() > 0 ? "dianbo" : "live";
            }
            refreshSeekBar(mMediaPlayer.getCurrentPosition());
            if (isNormalPlay) {
                if (!isShiYi) {
                    TrackerLoader.loadingTime(System.currentTimeMillis() - trackerPlayTime, "点击播放时长");
                }
            }
            if (trueState.equals("review")) {
                // Keeps the first review start across re-prepares, so the measured span covers the
                // whole review.
                if (trackReviewStartTime == 0) {
                    trackReviewStartTime = System.currentTimeMillis();
                }
            }
            // Review playback is not sent as event 5; its time is tracked through
            // trackReviewStartTime instead.
            if (!trueState.equals("review")) {
                sendTrack(5);
            }
            if (isShiYi) {
                if (trackSeekTimeShiftStartTime == 0) {
                    trackSeekTimeShiftStartTime = System.currentTimeMillis();
                }
            }
        }
    }

    private void showLoginLive() {
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfLive.setVisibility(View.VISIBLE);

        if (isLiveOneRight) {
            // Zero duration snaps the panel to translationX 0 at once, from a start of -oneWidth.
            ObjectAnimator.ofFloat(rlLoginHalfLive, "translationX", (float) (-oneWidth), 0.0f).setDuration(0).start();
        }
        ivLoginSuccessHalf.setVisibility(View.GONE);
        llCodeExpireHalfLive.setVisibility(View.GONE);
        // Clears all pending 3000 to 3004 messages so only one 3000 is queued, 3 seconds out,
        // whichever path posted last.
        if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);
            mHandler.sendEmptyMessageDelayed(3000, 3000);
        }

        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        if (timeCount != null) {
            timeCount.cancel();
        }

        // Stops the order, purchase-expiry and login-expiry subscriptions so no earlier panel's
        // timer fires over this one.
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        disposeComposite1(loginExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        // request a login QR code for this device
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            public void onDataLoaded(BaseGRRequest<String> resp, String error) {
                llCodeExpireHalfLive.setVisibility(View.GONE);
                // A null or empty reply leaves the previous code image and no new expiry timer;
                // the expired layout stays hidden.
                if (resp != null && resp.data != null && !resp.data.isEmpty()) {
                    Bitmap bitmap = EncodingUtils.create2DCode(resp.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeImageHalf.setImageBitmap(bitmap);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                        mHandler.sendEmptyMessageDelayed(3000, 3000);
                    }
                    // The old expiry timer goes before the new one is added, so only one runs.
                    // Argument 1 is the live panel, 2 the review panel.
                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable(1));
                }
            }
        });
    }

    private void showLoginReview() {
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfReview.setVisibility(View.VISIBLE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        // Unlike the live panel, no 3000 message is queued until a code arrives.
        if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);
        }
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        disposeComposite1(loginExpireDisposable);
        String mac = MacKeeper.getMac();
        loader.macLogin(mac, new AsyncDataLoadListener<BaseGRRequest<String>>() {
            public void onDataLoaded(BaseGRRequest<String> resp, String error) {
                llCodeExpireHalfReview.setVisibility(View.GONE);
                if (resp != null && resp.data != null && !resp.data.isEmpty()) {
                    Bitmap bitmap = EncodingUtils.create2DCode(resp.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeImageHalfReview.setImageBitmap(bitmap);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    mHandler.sendEmptyMessageDelayed(3000, 3000);
                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable(2));
                }
            }
        });
    }


    /**
     * Shows the full-screen login layer: it hides every other panel, stops the purchase timers and
     * orders, resets the three exchange fields, then asks for a new login code.
     */
    private void showLoginFull(int flag) {
        loader.getAdvertisementsTv("-1", "12", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean data, String tag) {
                // A status code must be present, but its value is not checked; the background is
                // set only when the first ad has an image.
                if (data != null && data.statusCode != null) {
                    if (data.data != null && data.data.size() > 0 && data.data.get(0).adList != null && data.data.get(0).adList.size() > 0 &&
                            data.data.get(0).adList.get(0).image != null) {
                        // The image load is skipped once this activity is destroyed, since the
                        // reply can arrive after that.
                        if (!isDestroy(LVPLPlayActivity.this)) {
                            Glide.with(mContext).load(data.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlfullScreenWechatLogin.setBackgroundDrawable(resource);
                                }
                            });
                        }
                    }
                }
            }
        });
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfLive.setVisibility(View.GONE);
        rlLoginHalfReview.setVisibility(View.GONE);

        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);

        llRv.setVisibility(View.GONE);

        rlContact.setVisibility(View.GONE);
        sendTrack(7);
        llSetting.setVisibility(View.GONE);

        rlUser.setVisibility(View.GONE);
        sendTrack(8);
        rlUserLogin.setVisibility(View.GONE);

        mAddProgramRelative.setVisibility(View.GONE);
        sendTrack(6);
        rlAddNoprogram.setVisibility(View.GONE);

        mActivityRelative.setVisibility(View.GONE);
        sendTrack(0);
        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
        sendTrack(2);

        rlIncludeVipBuyProduct.setVisibility(View.GONE);
        sendTrack(1);
        llRvReview.setVisibility(View.GONE);
        sendTrack(9);

        rlIncludeBuyProduct.setVisibility(View.GONE);
        // timeCount stays null until a countdown has been started.
        if (timeCount != null) {
            timeCount.cancel();
        }
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        // The exchange inputs are cleared and shown again, and their result text is hidden, so
        // reopening a panel starts with an empty field.
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchangeHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.getText().clear();
        tvExchangeHalfLive.setVisibility(View.GONE);
        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchangeHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.getText().clear();
        tvExchangeHalfReview.setVisibility(View.GONE);

        disposeComposite1(loginExpireDisposable);
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> data, String tag) {
                // The expired notice is hidden even when the reply carries no code, and in that
                // case the old QR image stays.
                llCodeExpireFullScreen.setVisibility(View.GONE);
                if (data != null && data.data != null && !data.data.isEmpty()) {
                    Bitmap mBitmap = EncodingUtils.create2DCode(data.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeImage.setImageBitmap(mBitmap);
                    // All pending login messages are removed before one is posted, so at most one
                    // of 3000 to 3004 is pending, and it fires 3000 ms later.
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    // Flag 0 posts 3000 and starts the expiry timer with flag 0; any other flag
                    // posts 3004 and starts the timer with flag 6.
                    if (flag == 0) {
                        mHandler.sendEmptyMessageDelayed(3000, 3000);

                        // The old expiry timer is disposed before the new one is created, so two
                        // timers never run at once.
                        disposeComposite1(loginExpireDisposable);
                        loginExpireDisposable = new CompositeDisposable();
                        loginExpireDisposable.add(getLoginExpireDisposable(flag));
                    } else {
                        mHandler.sendEmptyMessageDelayed(3004, 3000);

                        disposeComposite1(loginExpireDisposable);
                        loginExpireDisposable = new CompositeDisposable();
                        loginExpireDisposable.add(getLoginExpireDisposable(6));
                    }
                }
            }
        });
    }

    /**
     * Shows the login QR code in the user panel; flag 3, 4 or 5 picks message 3001, 3002 or 3003,
     * and any other flag posts no message but still starts the expiry timer.
     */
    public  void loginUser(int flag) {
        if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);
            // Only flag 4 also cancels a pending 3006.
            if (flag == 4) {
                mHandler.removeMessages(3006);
            }
        }
        // The running expiry timer is stopped before the request, so it cannot fire while a new
        // code is loading.
        disposeComposite1(loginExpireDisposable);


        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> data, String tag) {
                llCodeExpireUser.setVisibility(View.GONE);
                if (data != null && data.data != null && !data.data.isEmpty()) {
                    Bitmap mBitmap = EncodingUtils.create2DCode(data.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeUserImage.setImageBitmap(mBitmap);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                        if (flag == 4) {
                            mHandler.removeMessages(3006);
                        }
                    }

                    if (flag == 3) {
                        mHandler.sendEmptyMessageDelayed(3001, 3000);
                    } else if (flag == 4) {
                        mHandler.sendEmptyMessageDelayed(3002, 3000);
                    } else if (flag == 5) {
                        mHandler.sendEmptyMessageDelayed(3003, 3000);
                    }

                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable(flag));

                }
            }
        });
    }


    private void setProductHalfScreenLive(final List<AllProductBeanNew.PayConfigBean> payWaylistBeens, final List<ProductBean> productBeanS, String channeName) {
        loader.getAdvertisementsTv("-1", "19", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean data, String tag) {
                if (data != null && data.statusCode != null) {
                    if (data.data != null && data.data.size() > 0 && data.data.get(0).adList != null && data.data.get(0).adList.size() > 0 &&
                            data.data.get(0).adList.get(0).image != null) {
                        if (!isDestroy(LVPLPlayActivity.this)) {
                            Glide.with(mContext).load(data.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlIncludeBuyProductHalfLive.setBackgroundDrawable(resource);
                                }
                            });
                        }
                    }
                }
            }
        });
        // Adapter changes are skipped while the grid is computing a layout; the list is emptied
        // here and refilled 50 ms later, after the new width is set.
        if (!gvPayWayHalfLive.isComputingLayout()) {
            payWayHalfLiveAdapter.setNewData(null);
            payWayHalfLiveAdapter.notifyDataSetChanged();
        }
        rlChannelTips.setVisibility(View.GONE);
        llRv.setVisibility(View.VISIBLE);
        tvTitleHalfLive.setText("扫码解锁" + channeName);

        rlIncludeBuyProductHalfLive.setVisibility(View.VISIBLE);

        etExchangeHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.getText().clear();
        tvExchangeHalfLive.setVisibility(View.GONE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);
        if (isLiveOneRight) {
            // A zero-duration animation moves the panel straight back to translationX 0 when it
            // was shifted right.
            ObjectAnimator.ofFloat(rlIncludeBuyProductHalfLive, "translationX", -oneWidth, 0).setDuration(0L).start();
        }
        // The visible channel list gives up focus while the purchase panel is open;
        // refreshProductHalfLive makes it focusable again.
        if (llLiveTwo.getVisibility() == View.VISIBLE) {
            recyclerTwoChannel.clearFocus();
            recyclerTwoChannel.setFocusable(false);
        } else if (llLiveOne.getVisibility() == View.VISIBLE) {
            recyclerOne.clearFocus();
            recyclerOne.setFocusable(false);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gvPayWayHalfLive.getLayoutParams();
        // Each pay way gets a fixed 320 px of width, so three pay ways make the grid 960 px wide;
        // the list must not be empty, because element 0 is read below.
        params.width = payWaylistBeens.size() * (320);
        gvPayWayHalfLive.setLayoutParams(params);
        if (!gvPayWayHalfLive.isComputingLayout()) {
            // This is a new Handler on the current thread, so the delayed refill does not go
            // through mHandler and is not removed by its removeMessages calls.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payWayHalfLiveAdapter.setNewData(payWaylistBeens);
                    payWayHalfLiveAdapter.notifyDataSetChanged();
                }
            }, 50);
        }

        // The first pay way drives the initial product list; "1".equals treats a null iscycle as
        // not recurring.
        refreshProductHalfLive(productBeanS, "1".equals(payWaylistBeens.get(0).iscycle), payWaylistBeens.get(0).channel);

        payWayHalfLiveAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String channel, boolean iscycle, int position) {
                // Clearing every flag before setting the chosen one keeps exactly one pay way
                // checked.
                for (int i = 0; i < payWaylistBeens.size(); i++) {
                    payWaylistBeens.get(i).checked = false;
                }
                payWaylistBeens.get(position).checked = true;
                if (!gvPayWayHalfLive.isComputingLayout()) {
                    payWayHalfLiveAdapter.setNewData(payWaylistBeens);
                    payWayHalfLiveAdapter.notifyDataSetChanged();
                }
                // The product refresh uses the adapter's focused channel, not the channel argument
                // passed to this callback.
                refreshProductHalfLive(productBeanS, iscycle, payWayHalfLiveAdapter.getPayWayFocuseChannel());
            }
        });

    }

    /**
     * Products marked recurring are shown only when the selected pay way is recurring; the first
     * product is then charged through payChannel.
     */
    private void refreshProductHalfLive(List<ProductBean> productBeanS, boolean iscycle, final String payChannel) {
        // Filtering works on a copy, so the caller's product list is never shortened and can be
        // filtered again when another pay way is chosen.
        final List<ProductBean> temp = new ArrayList<>();
        if (productBeanS.size() > 0) {
            temp.addAll(productBeanS);
            if (!iscycle) {
                // drop recurring products when the pay way does not support them
                for (int i = 0; i < temp.size(); i++) {
                    if ("1".equals(temp.get(i).iscycle)) {
                        // Removing shifts the next element into index i, so i is stepped back to
                        // check it too; with [cycle, cycle, plain], both cycle items go and only
                        // plain remains.
                        temp.remove(i);
                        i--;
                    }
                }
            }
            // If every product was filtered out, nothing is posted and the adapter keeps whatever
            // products it showed before.
            if (temp.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productsize = temp.size();
                        productAdapterHalf.setNewData(temp);
                        chargeCreate(productBeanS.get(0).id, 1, payChannel);
                        // Focus only moves to the pay-way grid if the half-screen purchase panel
                        // is still showing when the delayed task runs.
                        if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            gvPayWayHalfLive.requestFocus();
                        }
                    }
                }, 50);
            }
            if (llLiveTwo.getVisibility() == View.VISIBLE) {
                recyclerTwoChannel.setFocusable(true);
            } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                recyclerOne.setFocusable(true);
            }
            productAdapterHalf.setProductAdapterCallback(new ProductAdapterHalf.ProductCallback() {
                @Override
                public void refresh(String productId, final String channelNum) {
                    if (llLiveTwo.getVisibility() == View.VISIBLE) {
                        recyclerTwoChannel.setFocusable(true);
                    } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                        recyclerOne.setFocusable(true);
                    }
                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                    chargeCreate(productId, 1, payWayHalfLiveAdapter.getPayWayFocuseChannel());
                }
            });

        }
    }


    //全屏回看 包月购买频道直接指定对象
    private void setProductHalfScreenReview(final List<AllProductBeanNew.PayConfigBean> payConfigs, final List<ProductBean> products, String name) {

        loader.getAdvertisementsTv("-1", "19", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(final ADBean adBean, String appId) {
                if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0) {
                    if (adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0) {
                        // Glide is not started once the activity is destroyed. Only the first ad's
                        // image becomes the panel background.
                        if (adBean.data.get(0).adList.get(0).image != null && !isDestroy(LVPLPlayActivity.this)) {
                            Glide.with(mContext).load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlIncludeBuyProductHalfReview.setBackgroundDrawable(resource);
                                }
                            });
                        }
                    }
                }

            }
        });


        // Adapter updates are skipped, not retried, while the grid is laying out, since
        // RecyclerView rejects change notifications during a layout pass. The list is emptied
        // first so old options are not shown at the new width.
        if (!gvPayWayHalfReview.isComputingLayout()) {
            payWayHalfReviewAdapter.setNewData(null);
            payWayHalfReviewAdapter.notifyDataSetChanged();
        }

        rlChannelTips.setVisibility(View.GONE);
        llRvReview.setVisibility(View.VISIBLE);
        tvTitleHalfReview.setText("扫码解锁" + name);
        rlIncludeBuyProductHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.getText().clear();
        tvExchangeHalfReview.setVisibility(View.GONE);

        //设置产品购买类型
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);


        //按支付方式数量设置列表宽度
        RelativeLayout.LayoutParams manParam =(RelativeLayout.LayoutParams)gvPayWayHalfReview.getLayoutParams();
        // Width grows by 320 px per payment option, so three options give 960. payConfigs must
        // hold at least one entry, because its first element also supplies the initial cycle flag
        // and channel below.
        manParam.width= payConfigs.size()*320;//设置当前控件布局的宽度
        gvPayWayHalfReview.setLayoutParams(manParam);//将设置好的布局参数应用到控件中

        if (!gvPayWayHalfReview.isComputingLayout()) {
            // The refill waits 50 ms so the new width is applied before the items bind.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    payWayHalfReviewAdapter.setNewData(payConfigs);
                    payWayHalfReviewAdapter.notifyDataSetChanged();
                }
            }, 50);
        }

        //筛选是否是包月产品
        refreshProductHalfReview(products,"1".equals(payConfigs.get(0).iscycle),payConfigs.get(0).channel);

        // Each call replaces the previous callback. After a pick, products are refiltered with the
        // adapter's focused channel rather than the channel used at setup.
        payWayHalfReviewAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String payWay, boolean isCycle, int position) {
                // Exactly one payment option stays checked: all are cleared, then the chosen
                // position is set.
                for(int i = 0;i<payConfigs.size();i++){
                    payConfigs.get(i).checked = false;
                }
                payConfigs.get(position).checked = true;
                if (!gvPayWayHalfReview.isComputingLayout()) {
                    payWayHalfReviewAdapter.setNewData(payConfigs);
                    payWayHalfReviewAdapter.notifyDataSetChanged();
                }
                refreshProductHalfReview(products,isCycle,payWayHalfReviewAdapter.getPayWayFocuseChannel());

            }
        });
    }

    /**
     * Filters a copy, so products itself is never changed. When isCycle is false, entries whose
     * iscycle is "1" are dropped; for example [A(1), B(0), C(1)] leaves [B]. An empty products
     * list does nothing and keeps the previous product callback.
     */
    private void refreshProductHalfReview(List<ProductBean> products, boolean isCycle, String channel) {
        List<ProductBean> recommend = new ArrayList<>();
        if (products.size() > 0) {//循环判断传过来的产品列表
            recommend.addAll(products);
            if (!isCycle) {
                //循环判断产品列表是否有符合要求的产品
                for (int i = 0; i < recommend.size(); i++) {
                    if ("1".equals(recommend.get(i).iscycle)) {
                        recommend.remove(i);
                        //删除后回退下标，避免跳过相邻元素
                        i--;
                    }
                }
            }
            // If filtering leaves nothing, the product grid keeps its earlier data and no order is
            // created.
            if (recommend.size() > 0) {
                // After 50 ms the filtered list is shown and its size stored in productsize. Focus
                // moves to the payment grid only if the panel is still visible by then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        productsize = recommend.size();
                        productAdapterHalf.setNewData(recommend);
                        // The order is created for the first entry of products, not of the
                        // filtered list.
                        chargeCreate(products.get(0).id, 2,channel);
                        if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE)
                            gvPayWayHalfReview.requestFocus();
                    }
                }, 50);
            }

            reviewRecyclerChannel.setFocusable(true);
            productAdapterHalf.setProductAdapterCallback(new ProductAdapterHalf.ProductCallback() {
                @Override
                public void refresh(String id, String price) {
                    reviewRecyclerChannel.setFocusable(true);
                    // Choosing a product resets the hint colour of the code input and requests an
                    // order on the currently focused payment channel.
                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                    chargeCreate(id, 2,payWayHalfReviewAdapter.getPayWayFocuseChannel());
                }
            });
        }
    }

    //全屏直播 指定对象 按次购买频道
    private void setProductFullScreen(List<AllProductBeanNew.PayConfigBean> payConfigs, final List<ProductBean> products, String name) {

        loader.getAdvertisementsTv("-1", "18", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(final ADBean adBean, String appId) {
                if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0) {
                    if (adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0) {
                        if (adBean.data.get(0).adList.get(0).image != null && !isDestroy(LVPLPlayActivity.this))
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


        if (!gvPayWayFullScreen.isComputingLayout()) {
            payWayFullScreenAdapter.setNewData(null);
            payWayFullScreenAdapter.notifyDataSetChanged();
        }



        // The full-screen buy panel takes over the screen, so every other panel, including the
        // half-screen review list, is hidden here.
        rlChannelTips.setVisibility(View.GONE);
        tvTitle.setText("扫码解锁" + name);
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        etExchange.setFocusable(true);
        llRv.setVisibility(View.GONE);
        rlContact.setVisibility(View.GONE);
        sendTrack(7);
        llSetting.setVisibility(View.GONE);
        rlUser.setVisibility(View.GONE);
        sendTrack(8);
        rlUserLogin.setVisibility(View.GONE);
        mAddProgramRelative.setVisibility(View.GONE);
        sendTrack(6);
        rlAddNoprogram.setVisibility(View.GONE);
        mActivityRelative.setVisibility(View.GONE);
        sendTrack(0);
        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
        sendTrack(2);
        rlIncludeVipBuyProduct.setVisibility(View.GONE);
        sendTrack(1);
        llRvReview.setVisibility(View.GONE);
        sendTrack(9);

        if(rlChannelTips.getVisibility() == View.VISIBLE){
            rlChannelTips.setVisibility(View.GONE);
        }

        //按支付方式数量设置列表宽度
        RelativeLayout.LayoutParams manParam =(RelativeLayout.LayoutParams)gvPayWayFullScreen.getLayoutParams();
        manParam.width=payConfigs.size()*320;//设置当前控件布局的宽度
        gvPayWayFullScreen.setLayoutParams(manParam);//将设置好的布局参数应用到控件中

        // Same 50 ms delay as the half-screen panel, so the items bind after the new width.
        if (!gvPayWayFullScreen.isComputingLayout()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    payWayFullScreenAdapter.setNewData(payConfigs);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
            }, 50);
        }

        //筛选是否是包月产品
        refreshProductFullScreen(products,"1".equals(payConfigs.get(0).iscycle),payConfigs.get(0).channel);

        payWayFullScreenAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String payWay, boolean isCycle, int position) {
                for(int i = 0;i<payConfigs.size();i++){
                    payConfigs.get(i).checked = false;
                }
                payConfigs.get(position).checked = true;
                if (!gvPayWayFullScreen.isComputingLayout()) {
                    payWayFullScreenAdapter.setNewData(payConfigs);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
                refreshProductFullScreen(products,isCycle,payWayFullScreenAdapter.getPayWayFocuseChannel());

            }
        });
    }

    private void refreshProductFullScreen(List<ProductBean> products, boolean isCycle, String channel) {
        List<ProductBean> recommend = new ArrayList<>();
        if (products.size() > 0) {
            recommend.addAll(products);
            if(!isCycle){
                for (int i = 0; i < recommend.size(); i++) {
                    if ("1".equals(recommend.get(i).iscycle)) {//iscycle 为 1 表示包月产品
                        recommend.remove(i);
                        //删除后回退下标，避免跳过相邻元素
                        i--;
                    }
                }
            }
            if (recommend.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        productsize = recommend.size();
                        productAdapter.setNewData(recommend);
                        chargeCreate(products.get(0).id, 0,channel);
                    }
                }, 50);
            }

            productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
                @Override
                public void refresh(String id, String price) {
                    // While isFirstRecommend is true, product selections create no order; the
                    // first order comes from the delayed task above.
                    if(!isFirstRecommend){
                        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        chargeCreate(id, 0,payWayFullScreenAdapter.getPayWayFocuseChannel());
                    }
                }
            });
        }
    }

    //输入的优惠码是否可用
    public void createTicketOrder(final int type) {
        // type picks the input box: 0 full-screen, 1 half-screen live, 2 half-screen review, 3
        // VIP. Any other value sends an empty code.
        String code = "";
        if (type == 0) {
            code = etExchange.getText().toString();
        } else if (type == 1) {
            code = etExchangeHalfLive.getText().toString();
        } else if (type == 2) {
            code = etExchangeHalfReview.getText().toString();
        } else if (type == 3) {
            code = etIncludeVipExchange.getText().toString();
        }
        // When no user is logged in, no request is made and the input stays visible.
        if (AcKeeper.isLogin(this)) {
            AcKeeper.getUserId(App.getInstance());
            loader.createTicketOrder(code, new AsyncDataLoadListener<TicketOrderBean>() {
                @Override
                public void onDataLoaded(TicketOrderBean o, String appId) {
                    // A response lacking statusCode or msg changes nothing. Otherwise the input
                    // box is swapped for the result text of the same type.
                    if (o != null && o.statusCode != null && o.msg != null) {
                        if (type == 0) {
                            etExchange.setVisibility(View.GONE);
                            tvExchange.setVisibility(View.VISIBLE);
                        } else if (type == 1) {
                            etExchangeHalfLive.setVisibility(View.GONE);
                            tvExchangeHalfLive.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            etExchangeHalfReview.setVisibility(View.GONE);
                            tvExchangeHalfReview.setVisibility(View.VISIBLE);
                        } else if (type == 3) {
                            etIncludeVipExchange.setVisibility(View.GONE);
                            tvIncludeVipExchange.setVisibility(View.VISIBLE);
                        }

                        //兑换成功
                        if (o.data.equals("1")) {
                            // A data value of "1" counts as redeemed; any other value is shown as
                            // a failure.
                            if (type == 0) {
                                tvExchange.setText("兑换成功");
                            } else if (type == 1) {
                                tvExchangeHalfLive.setText("兑换成功");
                            } else if (type == 2) {
                                tvExchangeHalfReview.setText("兑换成功");
                            } else if (type == 3) {
                                tvIncludeVipExchange.setText("兑换成功");
                            }
                            isSuccess = true;
                            // Success uses TimeCount(3000, 1000) and failure TimeCount(5000,
                            // 1000). Each response replaces the field with a new instance.
                            timeCount = new TimeCount(3000, 1000);
                        } else {
                            //兑换失败
                            if (type == 0) {
                                tvExchange.setText("兑换失败");
                            } else if (type == 1) {
                                tvExchangeHalfLive.setText("兑换失败");
                            } else if (type == 2) {
                                tvExchangeHalfReview.setText("兑换失败");
                            } else if (type == 3) {
                                tvIncludeVipExchange.setText("兑换失败");
                            }
                            isSuccess = false;
                            timeCount = new TimeCount(5000, 1000);
                        }
                        timeCount.start();
                    }
                }
            });
        }
    }

    //500ms 后发送创建订单消息，重复调用只保留最后一次
    public void chargeCreate(String id, int type,String channel) {
        // Any create-order message still pending is dropped first, so a burst of focus changes
        // within 500 ms sends one request, carrying only the last id, type and channel.
        mHandler.removeMessages(3006);
        ChargeCreateHandleBean createHandleBean = new ChargeCreateHandleBean();
        createHandleBean.setId(id);
        createHandleBean.setType(type);
        createHandleBean.setChannel(channel);
        // The bean travels as the message obj. Type is 0 from the full-screen live panel and 2
        // from the half-screen review panel.
        Message message = mHandler.obtainMessage(3006, createHandleBean);
        mHandler.sendMessageDelayed(message, 500);
    }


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


    @OnClick({
            R.id.tvFavorite, R.id.signalRv, R.id.playerRv, R.id.feedBackRv, R.id.tvSureSuccess, R.id.tvSureFailed,
            R.id.tvRenewTip, R.id.tvRenewTipHalfLive, R.id.tvRenewTipHalfReview, R.id.tvSureExchange,
            R.id.tvSureExchangeHalfLive, R.id.tvSureExchangeHalfReview, R.id.tvLoginOut, R.id.loginOutSure,
            R.id.loginOutCancel, R.id.tv_num0, R.id.tv_commit, R.id.tv_cancel, R.id.tv_num1, R.id.tv_num2,
            R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9,
            R.id.tvIncludeVipBuyProductRule, R.id.tvIncludeVipBuyProductGoExchange, R.id.tvIncludeVipSureExchange
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            // The argument to createTicketOrder says which code field is used: 0 etExchange, 1
            // etExchangeHalfLive, 2 etExchangeHalfReview, 3 etIncludeVipExchange. An empty field
            // only shows a prompt.
            case R.id.tvSureExchange:
                if (ClickUtils.isFastClick()) {
                    if (etExchange.getText().toString().length() > 0) {
                        createTicketOrder(0);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;

            case R.id.tvRenewTip:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                // With the controls behind made non-focusable, focus moves to the scrolling detail
                // panel instead.
                scrollView.requestFocus();
                break;

                case R.id.tvIncludeVipBuyProductRule:
                TrackerLoader.appButtonRecord("button7-2");
                trackRenewTipStartTime = System.currentTimeMillis();
                tvIncludeVipBuyProductRule.clearFocus();
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                mAddProgramRelative.setVisibility(View.GONE);
                sendTrack(6);
                break;

            case R.id.tvIncludeVipBuyProductGoExchange:
                TrackerLoader.appButtonRecord("button7-1");
                // Two ad requests run in parallel. The first response fills ivIncludeVipAd, and
                // the second becomes the exchange panel background. Each one is used only when
                // data, adList and the first image are all present.
                loader.getAdvertisementsTv("-1", "8", new AsyncDataLoadListener<ADBean>() {
                    @Override
                    public void onDataLoaded(ADBean bean, String msg) {
                        if (bean != null) {
                            if (bean.statusCode != null &&
                                    bean.data != null && bean.data.size() > 0 &&
                                    bean.data.get(0).adList != null && bean.data.get(0).adList.size() > 0 &&
                                    bean.data.get(0).adList.get(0).image != null) {
                                // The callback can arrive after the activity is destroyed, and
                                // Glide refuses to load into a destroyed activity, so the load is
                                // skipped then.
                                if (!isDestroy(LVPLPlayActivity.this)){
                                    GlideUtils.loadImageNoBg(bean.data.get(0).adList.get(0).image, mContext, ivIncludeVipAd);
                                }
                            }
                        }
                    }
                });
                loader.getAdvertisementsTv("-1", "14", new AsyncDataLoadListener<ADBean>() {
                    @Override
                    public void onDataLoaded(ADBean bean, String msg) {
                        if (bean != null) {
                            if (bean.statusCode != null &&
                                    bean.data != null && bean.data.size() > 0 &&
                                    bean.data.get(0).adList != null && bean.data.get(0).adList.size() > 0 &&
                                    bean.data.get(0).adList.get(0).image != null) {
                                if (!isDestroy(LVPLPlayActivity.this)){
                                    Glide.with(mContext).load(bean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            rlIncludeVipExchangeProduct.setBackgroundDrawable(resource);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });

                // The exchange panel is shown and its input takes focus before the buy panel and
                // the live and review lists are hidden.
                resetIconFocusable(false);
                rlIncludeVipExchangeProduct.setVisibility(View.VISIBLE);
                trackVipExchangeStartTime = System.currentTimeMillis();
                etIncludeVipExchange.requestFocus();
                rlIncludeVipBuyProduct.setVisibility(View.GONE);
                sendTrack(1);
                llLive.setVisibility(View.GONE);
                llLiveTwo.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                sendTrack(9);
                ivVip.setImageResource(R.drawable.icon_vip_checked);
                break;

            case R.id.tvIncludeVipSureExchange:
                if (ClickUtils.isFastClick()) {
                    if (etIncludeVipExchange.getText().toString().length() > 0) {
                        createTicketOrder(3);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;

            case R.id.tvRenewTipHalfLive:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                scrollView.requestFocus();
                break;

            case R.id.tvRenewTipHalfReview:
                trackRenewTipStartTime = System.currentTimeMillis();
                llRenewDatail.setVisibility(View.VISIBLE);
                setViewFocusable(false);
                scrollView.requestFocus();
                break;

            case R.id.tvSureExchangeHalfLive:
                if (ClickUtils.isFastClick()) {
                    if (etExchangeHalfLive.getText().toString().length() > 0) {
                        createTicketOrder(1);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvSureExchangeHalfReview:
                if (ClickUtils.isFastClick()) {
                    if (etExchangeHalfReview.getText().toString().length() > 0) {
                        createTicketOrder(2);
                    } else {
                        ToastUtils.shortShow("请输入兑换码");
                    }
                }
                break;
            case R.id.tvSureSuccess:
                llUpdateLogResult.setVisibility(View.GONE);
                tvSureSuccess.clearFocus();
                tvSureFailed.clearFocus();
                break;
            case R.id.tvSureFailed:
                llUpdateLogResult.setVisibility(View.GONE);
                tvSureSuccess.clearFocus();
                tvSureFailed.clearFocus();
                break;
            case R.id.tv_cancel:
                //点击代表就是删除
                if (lvnum.size() > 0) {
                    lvnum.remove(lvnum.size() - 1);
                    StringBuilder builder = new StringBuilder();
                    for (String s : lvnum) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(s);
                    }

                }

                //在这之前，需要将削后的list给显示出来
                if (lvnum.size() > 0) {
                    edNum1.setText(lvnum.get(0));
                } else {
                    edNum1.setText("");
                }
                if (lvnum.size() > 1) {
                    edNum2.setText(lvnum.get(1));
                } else {
                    edNum2.setText("");
                }

                if (lvnum.size() > 2) {
                    edNum3.setText(lvnum.get(2));
                } else {
                    edNum3.setText("");
                }
                if (lvnum.size() > 3) {
                    edNum4.setText(lvnum.get(3));
                } else {
                    edNum4.setText("");
                }
                if (lvnum.size() > 4) {
                    edNum5.setText(lvnum.get(4));
                } else {
                    edNum5.setText("");
                }
                if (lvnum.size() > 5) {
                    edNum6.setText(lvnum.get(5));
                } else {
                    edNum6.setText("");
                }
                break;
//点击确认按钮，将lvnum拼装成字符串，直接调用接口都可以了
            case R.id.tv_commit:
                // The digits are joined with no separator, so ["1","2","3","4","5","6"] becomes
                // "123456".
                StringBuilder builder = new StringBuilder();
                for (String s : lvnum) {
                    builder.append(s);
                }

                //判断当前list是否达到六位数
                if (lvnum.size() > 5) {
                    // The first commit with a full code sends the usage event once; after that the
                    // flag suppresses it.
                    if (!TrackFirstKeeper.getIsUploadAddChannel()) {
                        TrackerLoader.userAction("添加功能");
                        TrackFirstKeeper.setIsUploadAddChannel(true);
                    }

                    loader.getAuthenticateShareCode(AcKeeper.getOpenId(getApplicationContext()),
                            builder.toString(), new AsyncDataLoadListener<ShareCodeBean>() {
                                @Override
                                public void onDataLoaded(ShareCodeBean bean, String msg) {
                                    if (bean != null) {
                                         // Only data == 1 counts as success. Then the boxes and
                                         // the list are cleared before the shared programs are
                                         // reloaded. Any other value shows the "not open" message,
                                         // and a null bean shows nothing.
                                         if (bean.data == 1){
                                             edNum1.setText("");
                                             edNum2.setText("");
                                             edNum3.setText("");
                                             edNum4.setText("");
                                             edNum5.setText("");
                                             edNum6.setText("");
                                             lvnum.clear();

                                             ToastUtils.shortShow("添加成功，可在频道菜单中观看～");
                                             getProgramByShare();

                                         }else {
                                             ToastUtils.shortShow("功能暂未开放，敬请期待");
                                         }
                                    }
                                }
                            });
                } else {
                    ToastUtils.shortShow("请输入六位数分享码～");
                }

                break;

            //按下数字键，交给num处理
            case R.id.tv_num1:
                num("1");
                break;

            case R.id.tv_num2:
                num("2");
                break;

            case R.id.tv_num3:
                num("3");
                break;

            case R.id.tv_num4:
                num("4");
                break;

            case R.id.tv_num5:
                num("5");
                break;

            case R.id.tv_num6:
                num("6");
                break;

            case R.id.tv_num7:
                num("7");
                break;

            case R.id.tv_num8:
                num("8");
                break;

            case R.id.tv_num9:
                num("9");
                break;

            case R.id.tv_num0:
                // Only digit 0 records the first-use event for number channel change; the other
                // digits go straight to num.
                if (!TrackFirstKeeper.getNumberChangeChannelChannel()) {
                    TrackerLoader.userAction("数字换台");
                    TrackFirstKeeper.setNumberChangeChannelChannel(true);
                }
                num("0");
                break;

            case R.id.tvLoginOut://登出按钮
                rlLoginOut.setVisibility(View.VISIBLE);
                loginOutSure.requestFocus();
                break;

            case R.id.loginOutCancel://取消
                rlLoginOut.setVisibility(View.GONE);
                btnUser.requestFocus();
                tvLoginOut.requestFocus();
                break;

            case R.id.loginOutSure://确认
                TrackerLoader.appButtonRecord("button6-1");
                // The login data is cleared before any navigation, so the screens started here see
                // a logged-out user.
                AcKeeper.clear(mContext);
                // The default is true, so a missing extra means the main activity is assumed to
                // exist. It is started here only when the caller passed false, so that closing
                // this screen after logout still leaves one to return to.
                if (!getIntent().getBooleanExtra("mainactivity_exist", true)) {
                    ActivityIntentUtil.getInstance().startMainActivity(this, false, false);
                }
                // In the review state, a tracking event is sent before the screen closes.
                if (trueState.equals("review")){
                    sendTrack(5);
                }
                finish();
                break;

            case R.id.tvFavorite:
                if (ClickUtils.isFastClick()) {
                    if (AcKeeper.isLogin(mContext)) {
                        if (!TrackFirstKeeper.getIsUploadClickFavorite()) {
                            TrackerLoader.userAction("收藏功能");
                            TrackFirstKeeper.setIsUploadClickFavorite(true);
                        }
                        loader.saveFavorite(AcKeeper.getOpenId(mContext),channelId,"channel",
                                channel_title,new AsyncDataLoadListener<SaveFavoriteBean>() {
                            @Override
                            public void onDataLoaded(SaveFavoriteBean bean, String msg) {
                                if (bean != null){
                                    if (bean.data == null || bean.data.isFavorite == null){
                                        ToastUtils.shortShow("收藏操作失败～～");
                                        return;
                                    }
                                    // isFavorite "1" marks the channel as favorite and "0" clears
                                    // it. A null data or null isFavorite is reported as a failure
                                    // before any state changes.
                                    setIsFavorite(bean.data.isFavorite.equals("1"));
                                    if (bean.data.isFavorite.equals("0")){//取消收藏
                                        isPlayFavorite = false;
                                        // After unfavoriting, programIndex becomes the 1-based
                                        // position of channelId in phychannelList, and
                                        // channel_title is reloaded from that entry. For example,
                                        // a match at i = 2 gives programIndex 3 and the title of
                                        // element 2. With no match, both stay unchanged. Every
                                        // element is cast to LiveBeanNew.Contents.
                                        for (int i = 0; i < phychannelList.size(); i++) {
                                            if (channelId.equals(((LiveBeanNew.Contents) phychannelList.get(i)).element_id))
                                            {
                                                programIndex = i + 1;
                                                channel_title = ((LiveBeanNew.Contents) phychannelList.get(programIndex - 1)).element_name;
                                                break;
                                            }
                                        }
                                    }
                                    // This is set for every non-null response, whether the channel
                                    // was added or removed.
                                    ScreenService.isOpFavorite = true;
                                }else {
                                    ToastUtils.shortShow("收藏操作失败～～");
                                }
                            }
                        });
                    } else {
                        // When the user is not logged in, the settings panel closes and the login
                        // screen opens in mode 1. isFavoritesLogin records that the login came
                        // from the favorite button.
                        changeSignalSource.setVisibility(View.GONE);
                        showLoginFull(1);
                        isFavoritesLogin = true;
                    }
                }
                break;
            case R.id.playerRv:
                int decoding = DecodingKeeper.getDecoding();
                DecodingKeeper.setDecoding(playerRv.getSelectedItemPosition());
                boolean b = false;
                // A decoder switch only takes effect when the wheel position differs from the
                // stored one and isTCLDecoding is false. Position 0 calls forceUseSoftware(false)
                // and position 1 calls forceUseSoftware(true). A stored 0 or 10 both count as
                // already on position 0, so neither triggers a reset.
                if (playerRv.getSelectedItemPosition() == 0 && (decoding != 0 && decoding != 10)) {
                    if (!App.getInstance().isTCLDecoding) {
                        OTVPlayer.forceUseSoftware(false);
                        b = true;
                        doReset = 1;
                    }
                } else if (playerRv.getSelectedItemPosition() == 1 && (decoding != 1)) {

                    if (!App.getInstance().isTCLDecoding) {
                        OTVPlayer.forceUseSoftware(true);
                        b = true;
                    }
                }
                // The stream restarts only after the decoder mode changed. It replays the URL that
                // matches urlBean.check: "0" plays mVideoUrl and "2" plays mVideoUrl2. Any other
                // check value, or a missing urlBean, leaves playback as it is.
                if (b) {
                    if (urlBean != null && null != urlBean.check) {
                        if (urlBean.check.equals("0")) {
                            playVideo(mVideoUrl, videoId, videoName);
                        } else if (urlBean.check.equals("2")) {
                            playVideo(mVideoUrl2, videoId, videoName);
                        }
                    }
                }
                if (AcKeeper.isLogin(getApplicationContext())) {
                    loader.saveDecoding(AcKeeper.getOpenId(getApplicationContext()), playerRv.getSelectedItemPosition() + "", new AsyncDataLoadListener<BaseGRRequest>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest bean, String msg) {

                        }
                    });
                }
                playerRv.setCheckRectColor(playerRv.getSelectedItemPosition(), true);
                changeSignalSource.setVisibility(View.GONE);
                disposeComposite(settingDisposable);
                break;

            case R.id.signalRv:
                SignalSourceKeeper.setSignalSource(signalRv.getSelectedItemPosition());

                // Without urlBean or its check value, only the local signal source is stored.
                // Nothing replays, nothing is sent to the server, and the settings panel stays
                // open.
                if (urlBean != null && null != urlBean.check) {
                    // Position 0 maps to check "0" and mVideoUrl, and position 1 maps to check "2"
                    // and mVideoUrl2. isSign keeps the same 0/2 code as check. Other positions
                    // only repaint and reset the bars below.
                    if (signalRv.getSelectedItemPosition() == 0) {
                        urlBean.check = "0";
                        isSign = 0;
                        playVideo(mVideoUrl, videoId, videoName);
                    } else if (signalRv.getSelectedItemPosition() == 1) {
                        urlBean.check = "2";
                        isSign = 2;
                        playVideo(mVideoUrl2, videoId, videoName);
                    }
                    //判断是否已经登陆
                    if (AcKeeper.isLogin(getApplicationContext())) {
                        // The signal source is saved to the server only for a logged-in user, and
                        // the response is ignored.
                        loader.saveSingalSource(AcKeeper.getOpenId(getApplicationContext()),
                                signalRv.getSelectedItemPosition() + "",
                                new AsyncDataLoadListener<BaseGRRequest>() {
                                    @Override
                                    public void onDataLoaded(BaseGRRequest bean, String msg) {

                                    }
                                });
                    }

                    signalRv.setCheckRectColor(signalRv.getSelectedItemPosition(), true);

                    // The time bar spans six hours in milliseconds, 6 * 3600 * 1000 = 21,600,000,
                    // which fits in an int. Its thumb sits at the end, and both labels show
                    // nowDate. mTempPosition holds the same end value.
                    timeSeekBar.setProgress(6 * 3600 * 1000);
                    timeSeekBar.setMax(6 * 3600 * 1000);          //6小时的时间准备
                    mTempPosition = 6 * 3600 * 1000;
                    timeCurrentPositionTime.setText(nowDate);
                    timeDurationTime.setText(nowDate);

                    // The playback bar gets zero length and zeroed labels, so nothing from the
                    // previous source stays on screen while the new one loads.
                    mSeekBar.setMax(0);
                    mSeekBar.setProgress(0);
                    mCurrentPositionTime.setText("00:00:00");
                    tvSeekTime2.setText("00:00:00");
                    mDurationTime.setText("00:00:00");

                    isPlayFirst = true;
                    loadingtimes = 0;
                    changeSignalSource.setVisibility(View.GONE);
                    disposeComposite(settingDisposable);
                }
                break;
            case R.id.feedBackRv:
                //上传日志
                if (ClickUtils.isFastClick()) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Reading the log file and uploading it run off the UI thread.
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            String logData = "";
                            // A missing or unreadable log file is ignored. logData then stays "",
                            // and the upload below still goes ahead. Each line is trimmed and ends
                            // with "\n".
                            try {
                                String filePath = FileUtils.getLogDir(LVPLPlayActivity.this) + "logcat-yxds.log";
                                File file = new File(filePath);
                                BufferedReader reader = new BufferedReader(new FileReader(file));
                                StringBuilder builder = new StringBuilder();
                                String txt = null;
                                while ((txt = reader.readLine()) != null) {
                                    builder.append(txt.trim()).append("\n");
                                }
                                reader.close();
                                logData = builder.toString();
                            } catch (IOException e) {
                            }
                            // The IP lookup is asynchronous, and its result is delivered through
                            // mHandler.
                            if (isAsyncGetIp) {
                                try {
                                    IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", mHandler);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The upload happens only when both upload keys are non-empty.
                            // Otherwise the log that was read is dropped without a message.
                            if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                                KeyValueBean valueKey = null;
                                // The remark falls back to "云电视" when the stored logo data is
                                // empty, is not a JSON object, or has no remark.
                                if (!MainLogoKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoKeeper.getData()))
                                    valueKey = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                                // The last argument is the text of the feedback item selected on
                                // the wheel.
                                App.getInstance().asyncUploadLog(source_ip, logData, channelId, videoName, valueKey == null || valueKey.data.remark == null ? "云电视" : valueKey.data.remark, "" + feedBackRv.getSelectedItemData());

                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {

                        }
                    });
                }
                // The panel closes and settingDisposable is disposed right away, without waiting
                // for the background upload.
                changeSignalSource.setVisibility(View.GONE);
                disposeComposite(settingDisposable);
                break;
        }
    }


    int d = 0;


    /**
     * Appends one entry and mirrors the list into the six boxes by index. Once six entries are
     * held, later calls are ignored and no box changes.
     */
    public void num(String num){
        if (lvnum.size()<6){
            lvnum.add(num);
            if (lvnum.size()>0){
                edNum1.setText(lvnum.get(0));
            }

            if (lvnum.size()>1){
                edNum2.setText(lvnum.get(1));
            }
            if (lvnum.size()>2){
                edNum3.setText(lvnum.get(2));
            }
            if (lvnum.size()>3){
                edNum4.setText(lvnum.get(3));
            }
            if (lvnum.size()>4){
                edNum5.setText(lvnum.get(4));
            }
            if (lvnum.size()>5){
                edNum6.setText(lvnum.get(5));
            }
        }
    }

    /**
     * Switches focus on every list, exchange field, confirm button and renewal tip together. The
     * six edNum boxes are left out, so their focus state never changes here.
     */
    public void setViewFocusable(boolean focusable) {
        recyclerOne.setFocusable(focusable);
        recyclerTwo.setFocusable(focusable);
        recyclerTwoChannel.setFocusable(focusable);
        recyclerThree.setFocusable(focusable);
        reviewRecyclerChannel.setFocusable(focusable);
        reviewRecyclerDate.setFocusable(focusable);
        reviewRecyclerProgram.setFocusable(focusable);
        vgProduct.setFocusable(focusable);
        vgProductHalfLive.setFocusable(focusable);
        vgProductHalfReview.setFocusable(focusable);
        etExchange.setFocusable(focusable);
        etExchangeHalfLive.setFocusable(focusable);
        etExchangeHalfReview.setFocusable(focusable);
        tvSureExchange.setFocusable(focusable);
        tvSureExchangeHalfLive.setFocusable(focusable);
        tvSureExchangeHalfReview.setFocusable(focusable);
        tvRenewTip.setFocusable(focusable);
        tvRenewTipHalfLive.setFocusable(focusable);
        tvRenewTipHalfReview.setFocusable(focusable);
    }


    //发送用户浏览事件统计
    public void fireUserEvent(long productio,String eventype, long secs){
        // Invalid input returns before any background task is created. Invalid means a zero id, a
        // null or empty type, or zero or negative seconds.
        if ((productio == 0) || (eventype == null || eventype.isEmpty()) || (secs <=0))
        {
            return;
        }
        // The SDK call runs off the calling thread through ThreadUtils. The caller gets no result
        // back.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                Map resultMap = new HashMap<>();
                YbkSDK ybk = new YbkSDK();
                SharedPreferences sp = getSharedPreferences("BKL",0);
                String add = sp.getString("address","");
                // The address stored under "address" in the "BKL" preferences is sent with a "0x"
                // prefix.
                add = "0x"+add;
                // duration is capped at 300 seconds
                resultMap = ybk.fireUserEvent(add,3,"0x0000000000000000000000000000000000000000",Integer.parseInt(eventype),(int)secs>300?300:(int)secs);
                Log.d("bkl","fireUserEvent: "+secs+","+eventype);
                Log.d("bkl","fireUserEvent: "+resultMap);
                return null;
            }

            // The SDK result is only logged above. Nothing acts on it here.
            @Override
            public void onSuccess(Void aVoid) {

            }
        });


    }


    /**
     * Checks entitlement for channelId and then either starts free playback or shows the login or
     * purchase panel. All work happens in nested loader callbacks, so each step runs only after
     * the previous request answers.
     */
    public void playTrailor() {
        // An empty open id is sent as "0", so a logged-out user still gets an entitlement answer.
        loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), channelType, "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean b, String nnn1) {
                // A null data block means no usable answer. It ends in the toast below, with no
                // playback and no panel change.
                if (b.data != null) {
                    // Only code 0 leads to playback. Any other code takes the login or purchase
                    // path.
                    if (b.data.code == 0) {
                        loader.freeFollow(String.valueOf(channelId), "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                            @Override
                            public void onDataLoaded(FreeFollowBean freeFollowBean, String nnn1) {
                                // Only the first free-follow entry is used. A null or empty list
                                // does nothing: no toast, no playback, and the current panels stay
                                // as they are.
                                if (freeFollowBean != null && freeFollowBean.data != null && freeFollowBean.data.size() > 0) {
                                    // Domain 0 with a type "2" entry that has a cp_channel_id asks
                                    // hnDataLoder for the play address. Every other case decrypts
                                    // the url and sourceurl fields locally.
                                    if (ChangeDomainKeeper.getDomain() == 0) {
                                        if (freeFollowBean.data.get(0).type != null && freeFollowBean.data.get(0).type.equals("2") && freeFollowBean.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                            hnDataLoder.playUrl("1", freeFollowBean.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                @Override
                                                public void onDataLoaded(String s, String nnn1) {
                                                    // A reply containing "True" is split on spaces. The
                                                    // last token is used for both sources and the second
                                                    // token is the session id. For example, "True s1 u"
                                                    // gives sessionId "s1" and both URLs "u".
                                                    if (s != null && s.contains("True")) {
                                                        String[] ss = s.split(" ");
                                                        mVideoUrl = ss[ss.length - 1];
                                                        mVideoUrl2 = ss[ss.length - 1];
                                                        sessionId = ss[1];
                                                    } else {
                                                        // Without a "True" reply, a blank url or sourceurl
                                                        // field clears that URL. The session falls back to
                                                        // "0".
                                                        if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                            mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                                        } else {
                                                            mVideoUrl = "";
                                                        }

                                                        if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                                            mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                                        } else {
                                                            mVideoUrl2 = "";
                                                        }

                                                        sessionId = "0";
                                                    }
                                                    // originalUrl always keeps the primary address, even
                                                    // when the second source ends up playing.
                                                    originalUrl = mVideoUrl;
                                                    // The second source is chosen only when the stored
                                                    // preference is 1 and mVideoUrl2 is non-empty.
                                                    // Otherwise playback falls back to the primary URL.
                                                    if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                                        prevVideoUrl = mVideoUrl2;
                                                        Log.e("aaaaaaaaa_rev_2", prevVideoUrl);
                                                    } else {
                                                        prevVideoUrl = mVideoUrl;
                                                        Log.e("aaaaaaaaa_rev_1", prevVideoUrl);
                                                    }
                                                    // preSessionId records the session that belongs to
                                                    // the stream about to start.
                                                    preSessionId = sessionId;
                                                    // These lines hide every login, user, settings and
                                                    // purchase overlay before playback starts. The
                                                    // sendTrack calls sit between specific hides. The
                                                    // same sequence repeats in the two branches below,
                                                    // so keep all three in step.
                                                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    llRv.setVisibility(View.GONE);
                                                    rlUser.setVisibility(View.GONE);
                                                    sendTrack(8);
                                                    rlUserLogin.setVisibility(View.GONE);
                                                    llSetting.setVisibility(View.GONE);
                                                    mAddProgramRelative.setVisibility(View.GONE);
                                                    sendTrack(6);
                                                    rlContact.setVisibility(View.GONE);
                                                    sendTrack(7);
                                                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                                    sendTrack(2);
                                                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                                    sendTrack(1);
                                                    llRvReview.setVisibility(View.GONE);
                                                    llGoLive.setVisibility(View.VISIBLE);
                                                    // When isCanReview is "1", llGoReview is not touched
                                                    // and keeps whatever visibility it already had.
                                                    // llTwoGoReview is always shown.
                                                    if (!isCanReview.equals("1")) {
                                                        llGoReview.setVisibility(View.VISIBLE);
                                                    }
                                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                                    // This drops any queued 3000–3004 messages so that
                                                    // callbacks scheduled for the previous state do not
                                                    // fire after playback switches.
                                                    if (mHandler != null) {
                                                        mHandler.removeMessages(3000);
                                                        mHandler.removeMessages(3001);
                                                        mHandler.removeMessages(3002);
                                                        mHandler.removeMessages(3003);
                                                        mHandler.removeMessages(3004);
                                                    }
                                                    // The login-expiry subscription is disposed because
                                                    // the user is now playing, not waiting on login.
                                                    disposeComposite1(loginExpireDisposable);
                                                    // The signal list is rebuilt from scratch with at
                                                    // most one label. That label is added only when the
                                                    // primary URL is non-empty, so the list is empty
                                                    // when only mVideoUrl2 exists.
                                                    signalList.clear();
                                                    if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                                        signalList.add("信号源1");
                                                    }
                                                    signalRv.setData(signalList);
                                                    getShiyiProgramList(channelId);
                                                    canGetTimeShiftProgram = true;
                                                    // check becomes "2" when the second source plays and
                                                    // "0" for the primary. It is written onto the
                                                    // free-follow entry and then copied into urlBean.
                                                    if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                                        freeFollowBean.data.get(0).check = "2";
                                                        playVideo(mVideoUrl2, videoId, videoName);
                                                    } else {
                                                        freeFollowBean.data.get(0).check = "0";
                                                        playVideo(mVideoUrl, videoId, videoName);
                                                    }
                                                    // urlBean must already be non-null here. It receives
                                                    // the still-encrypted url and sourceurl fields, not
                                                    // the decrypted addresses.
                                                    urlBean.check = freeFollowBean.data.get(0).check;
                                                    urlBean.url = freeFollowBean.data.get(0).url;
                                                    urlBean.sourceurl = freeFollowBean.data.get(0).sourceurl;

                                                    // These counters are reset so the new stream is
                                                    // treated as a first play with no loading retries
                                                    // counted.
                                                    isPlayFirst = true;
                                                    loadingtimes = 0;
                                                }
                                            });
                                        } else {
                                            // In this branch a blank url field leaves mVideoUrl at
                                            // its previous value, while a blank sourceurl clears
                                            // mVideoUrl2. sessionId and preSessionId are not
                                            // changed here.
                                            if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                            }
                                            originalUrl = mVideoUrl;
                                            if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                                mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                            } else {
                                                mVideoUrl2 = "";
                                            }
                                            if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                                prevVideoUrl = mVideoUrl2;
                                                Log.e("aaaaaaaaa_rev_2", prevVideoUrl);
                                            } else {
                                                prevVideoUrl = mVideoUrl;
                                                Log.e("aaaaaaaaa_rev_1", prevVideoUrl);
                                            }
                                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            llRv.setVisibility(View.GONE);
                                            rlUser.setVisibility(View.GONE);
                                            sendTrack(8);
                                            rlUserLogin.setVisibility(View.GONE);
                                            llSetting.setVisibility(View.GONE);
                                            mAddProgramRelative.setVisibility(View.GONE);
                                            sendTrack(6);
                                            rlContact.setVisibility(View.GONE);
                                            sendTrack(7);
                                            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                            sendTrack(2);
                                            rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                            sendTrack(1);
                                            llRvReview.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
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
                                            // Both URLs are decrypted again from the same fields
                                            // before the signal list and playback use them.
                                            if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                            }

                                            if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                                mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                            } else {
                                                mVideoUrl2 = "";
                                            }
                                            signalList.clear();
                                            if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                                signalList.add("信号源1");
                                            }
                                            signalRv.setData(signalList);
                                            getShiyiProgramList(channelId);
                                            canGetTimeShiftProgram = true;
                                            if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                                freeFollowBean.data.get(0).check = "2";
                                                playVideo(mVideoUrl2, videoId, videoName);
                                            } else {
                                                freeFollowBean.data.get(0).check = "0";
                                                playVideo(mVideoUrl, videoId, videoName);
                                            }
                                            urlBean.check = freeFollowBean.data.get(0).check;
                                            urlBean.url = freeFollowBean.data.get(0).url;
                                            urlBean.sourceurl = freeFollowBean.data.get(0).sourceurl;

                                            isPlayFirst = true;
                                            loadingtimes = 0;
                                        }
                                    } else {
                                        if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                            mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                        }
                                        originalUrl = mVideoUrl;
                                        if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                            mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                        } else {
                                            mVideoUrl2 = "";
                                        }
                                        if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                            prevVideoUrl = mVideoUrl2;
                                            Log.e("aaaaaaaaa_rev_2", prevVideoUrl);
                                        } else {
                                            prevVideoUrl = mVideoUrl;
                                            Log.e("aaaaaaaaa_rev_1", prevVideoUrl);
                                        }
                                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        llRv.setVisibility(View.GONE);
                                        rlUser.setVisibility(View.GONE);
                                        sendTrack(8);
                                        rlUserLogin.setVisibility(View.GONE);
                                        llSetting.setVisibility(View.GONE);
                                        mAddProgramRelative.setVisibility(View.GONE);
                                        sendTrack(6);
                                        rlContact.setVisibility(View.GONE);
                                        sendTrack(7);
                                        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                        sendTrack(2);
                                        rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                        sendTrack(1);
                                        llRvReview.setVisibility(View.GONE);
                                        llGoLive.setVisibility(View.VISIBLE);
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
                                        if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                            mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                        }

                                        if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                            mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                        } else {
                                            mVideoUrl2 = "";
                                        }
                                        signalList.clear();
                                        if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                            signalList.add("信号源1");
                                        }
                                        signalRv.setData(signalList);
                                        getShiyiProgramList(channelId);
                                        canGetTimeShiftProgram = true;
                                        if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                            freeFollowBean.data.get(0).check = "2";
                                            playVideo(mVideoUrl2, videoId, videoName);
                                        } else {
                                            freeFollowBean.data.get(0).check = "0";
                                            playVideo(mVideoUrl, videoId, videoName);
                                        }
                                        urlBean.check = freeFollowBean.data.get(0).check;
                                        urlBean.url = freeFollowBean.data.get(0).url;
                                        urlBean.sourceurl = freeFollowBean.data.get(0).sourceurl;

                                        isPlayFirst = true;
                                        loadingtimes = 0;
                                    }
                                }
                            }
                        });

                    } else {
                        // Both arms run the same flow. A logged-out user gets the login panel, and
                        // a logged-in user has VIP state refreshed before the product panel is
                        // loaded.
                        if (getListFinished) {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                is_fullScreen = false;
                                showLoginLive();
                                isFavoritesLogin = false;
                            } else {
                                // The VIP refresh comes first so the stored isVip and isFree flags
                                // are current before products are requested.
                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean shouCangBean, String nnn1) {
                                        // Stored user info is rewritten only when both isVip and
                                        // isFree are present. The other fields are re-read from
                                        // storage, so only the two flags change. Products are
                                        // loaded whether or not this update happens.
                                        if (shouCangBean != null && shouCangBean.data != null && shouCangBean.data.isVip != null && shouCangBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), shouCangBean.data.isVip, shouCangBean.data.isFree);
                                        }
                                        is_fullScreen = false;
                                        loader.getAllProductNew(channelId, channelType, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                            @Override
                                            public void onDataLoaded(AllProductBeanNew allProductBeanNew, String nnn1) {
                                                // The product panel is built only when at least one
                                                // pay config exists. Otherwise nothing is shown and
                                                // the user stays on the current screen.
                                                if (allProductBeanNew != null && allProductBeanNew.data != null && allProductBeanNew.data.payconfig != null && allProductBeanNew.data.payconfig.size() > 0) {
                                                    List list = new ArrayList<>();
                                                    List<AllProductBeanNew.PayConfigBean> list1 = new ArrayList<>();
                                                    // Exactly one pay config ends up selected, always
                                                    // the first, whatever the server marked as checked.
                                                    for (int i = 0; i < allProductBeanNew.data.payconfig.size(); i++) {
                                                        allProductBeanNew.data.payconfig.get(i).checked = false;
                                                    }
                                                    allProductBeanNew.data.payconfig.get(0).checked = true;
                                                    list1.addAll(allProductBeanNew.data.payconfig);
                                                    // Products from all groups are flattened into one
                                                    // list in group order. Groups with a null or empty
                                                    // productlist add nothing.
                                                    for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                        if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                            for (int i1 = 0; i1 < allProductBeanNew.data.product.get(i).productlist.size(); i1++) {
                                                                list.add(allProductBeanNew.data.product.get(i).productlist.get(i1));
                                                            }
                                                        }
                                                    }
                                                    setProductHalfScreenLive(list1, list, videoName);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                is_fullScreen = false;
                                showLoginLive();
                                isFavoritesLogin = false;
                            } else {
                                // This is the same VIP refresh and product load as the branch
                                // above.
                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean shouCangBean, String nnn1) {
                                        if (shouCangBean != null && shouCangBean.data != null && shouCangBean.data.isVip != null && shouCangBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), shouCangBean.data.isVip, shouCangBean.data.isFree);
                                        }
                                        is_fullScreen = false;
                                        loader.getAllProductNew(channelId, channelType, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                            @Override
                                            public void onDataLoaded(AllProductBeanNew allProductBeanNew, String nnn1) {
                                                if (allProductBeanNew != null && allProductBeanNew.data != null && allProductBeanNew.data.payconfig != null && allProductBeanNew.data.payconfig.size() > 0) {
                                                    List list = new ArrayList<>();
                                                    List<AllProductBeanNew.PayConfigBean> list1 = new ArrayList<>();
                                                    for (int i = 0; i < allProductBeanNew.data.payconfig.size(); i++) {
                                                        allProductBeanNew.data.payconfig.get(i).checked = false;
                                                    }
                                                    allProductBeanNew.data.payconfig.get(0).checked = true;
                                                    list1.addAll(allProductBeanNew.data.payconfig);
                                                    for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                        if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                            for (int i1 = 0; i1 < allProductBeanNew.data.product.get(i).productlist.size(); i1++) {
                                                                list.add(allProductBeanNew.data.product.get(i).productlist.get(i1));
                                                            }
                                                        }
                                                    }
                                                    setProductHalfScreenLive(list1, list, videoName);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // A null data block tells the user to switch channel and retry. Playback state
                    // is left unchanged.
                    ToastUtils.shortShow("请求timeout,请切换频道重试");
                }
            }
        });
    }

    // This file shows part of the LVPLPlayActivity class: its order, user, vip, version and
    // product-payment handling. It uses these members declared elsewhere in the class:
    //   public static boolean isDestroy(Activity activity)
    //   private void getOpenId(int a)
    //   public void chargeCreate(String s, int i, String s1)


    List<Order> orderDataList = new ArrayList<>();


    private void getOrderInfo() {
        loader.orderList(mPage + "", mPageSize + "", new AsyncDataLoadListener<OrderListBean>() {

            @Override
            public void onDataLoaded(OrderListBean olb, String memo) {
                // A page only counts when it has at least one order; an empty first page switches
                // to the "no order" view, and an empty later page leaves the list as it is.
                if (olb.data != null && olb.data.list != null && olb.data.list.list != null && olb.data.list.list.size() > 0) {
                    orderDataList.addAll(olb.data.list.list);
                    // Despite its name, totalRow holds the server's page count, not a row count.
                    totalRow = olb.data.list.totalPage;
                    // Only the first page switches the views and forces a full redraw; later pages
                    // are appended to orderDataList and handed to the adapter again.
                    if (mPage == 1) {
                        orderList.setVisibility(View.VISIBLE);
                        llNoOrder.setVisibility(View.GONE);
                        orderListAdapter.setData(orderDataList);
                        orderListAdapter.notifyDataSetChanged();
                    } else
                        orderListAdapter.setData(orderDataList);
                } else if (mPage == 1) {
                    orderList.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                }
                // Cleared after every response, including empty ones, so the next refresh is not
                // skipped by a stale flag.
                refreshOrder = false;
            }
        });
    }

    /**
     * 获取手动升级配置并刷新版本提示
     */
    private void checkVersion2() {
        loader.getAutonomyUpdateKeyValue("tv_apkUpdate_manual", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean bean, String memo) {
                if (bean != null && bean.data != null && bean.data.keyValue != null && !bean.data.keyValue.isEmpty()) {
                    if (JsonUtils.IsJSONObject(bean.data.keyValue)) {
                        updateBean = new Gson().fromJson(bean.data.keyValue, UpdateBeanNew.class);

                        // versionCode arrives as text and is compared as an int against the
                        // installed build; update stays true only while the server version is
                        // strictly higher.
                        if (updateBean.versionCode != null && Integer.parseInt(updateBean.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {
                            imgDot.setVisibility(View.VISIBLE);
                            tvVersion.setText("[ 新版本上线 ]   版本  " + ApkUtil.getAPPVersionName(mContext));
                            update = true;
                        } else {
                            imgDot.setVisibility(View.GONE);
                            tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(mContext));
                            update = false;
                        }
                    }
                }
            }
        });
    }

    private void checkVersion() {
        loader.getUPdateKeyValue(App.getInstance().getPackageName(), new AsyncDataLoadListener<CheckUpdateBean>() {
            @Override
            public void onDataLoaded(CheckUpdateBean bean, String memo) {
                // Anything but a "200" status ends the check without touching the screen.
                if (bean == null || bean.statusCode == null || !bean.statusCode.equals("200")) return;
                if (bean != null && bean.data != null && bean.data.keyValue != null && !bean.data.keyValue.isEmpty()) {
                    if (JsonUtils.IsJSONObject(bean.data.keyValue)) {
                        UpdateBeanNew newUpdate = new Gson().fromJson(bean.data.keyValue, UpdateBeanNew.class);
                        // Only a strictly higher server versionCode opens the update screen; an
                        // equal or lower one does nothing.
                        if (newUpdate.versionCode != null && Integer.parseInt(newUpdate.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {//当前版本号低于接口返回的版本号 就升级
                            Intent intent = new Intent(mContext, ForceUpdateActivityNew.class);
                            intent.putExtra("downloadUrl", newUpdate.apkUrl);
                            intent.putExtra("forceUpgrade", newUpdate.type);
                            intent.putExtra("description", newUpdate.des);
                            intent.putExtra("code", newUpdate.versionCode);
                            intent.putExtra("number", newUpdate.versionNumber);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    private void getOrderList() {
        // The old pay options are cleared first so the grid shows nothing stale while the new ones
        // load.
        listPayConfigIncludeVipBuyProduct.clear();
        // The adapter is only told about changes when the grid is not inside a layout pass;
        // RecyclerView-based grids reject data changes during layout.
        if (!gvIncludeVipBuyProductPayWay.isComputingLayout()) {
            payWayAdapter.setNewData(listPayConfigIncludeVipBuyProduct);
            payWayAdapter.notifyDataSetChanged();
        }

        rlIncludeVipBuyProduct.setVisibility(View.VISIBLE);
        trackVipStartTime = System.currentTimeMillis();
        loader.getAllProductNew("0", "0", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
            @Override
            public void onDataLoaded(AllProductBeanNew apbn, String memo) {
                if (apbn != null && apbn.data != null && apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                    // Exactly one pay option is selected: every option is reset, then the first
                    // one is checked.
                    for (int i = 0; i < apbn.data.payconfig.size(); i++) {//初始化全选为false
                        apbn.data.payconfig.get(i).checked = false;
                    }
                    apbn.data.payconfig.get(0).checked = true;
                    listPayConfigIncludeVipBuyProduct.clear();
                    listPayConfigIncludeVipBuyProduct.addAll(apbn.data.payconfig);


                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gvIncludeVipBuyProductPayWay.getLayoutParams();
                    // The grid is sized to its content, 320 per option; three options give a width
                    // of 960.
                    layoutParams.width = 320 * apbn.data.payconfig.size();
                    gvIncludeVipBuyProductPayWay.setLayoutParams(layoutParams);

                    productAllList.clear();
                    // Products arrive grouped by category; each one is stamped with its group's
                    // sp_code and name and flattened into productAllList.
                    for (int i = 0; i < apbn.data.product.size(); i++) {
                        if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                            for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                apbn.data.product.get(i).productlist.get(j).category_spcode = apbn.data.product.get(i).category.sp_code;
                                apbn.data.product.get(i).productlist.get(j).category_name = apbn.data.product.get(i).category.category_name;
                                productAllList.add(apbn.data.product.get(i).productlist.get(j));
                                if (!gvIncludeVipBuyProductPayWay.isComputingLayout()) {
                                    payWayAdapter.setNewData(listPayConfigIncludeVipBuyProduct);
                                    payWayAdapter.notifyDataSetChanged();
                                }
                                // This runs once per product added, so several refreshes are
                                // queued; they run in order, and the last one sees the full
                                // flattened list. Whether cycle products are shown follows the
                                // first pay option's iscycle.
                                refreshOrderAllList("1".equals(listPayConfigIncludeVipBuyProduct.get(0).iscycle), apbn.data.payconfig.get(0).channel);
                            }
                        }
                    }
                    // The login panel is hidden and the background ad fetched only when at least
                    // one product was found.
                    if (productAllList.size() > 0) {
                        ivUserLoginSuccess.setVisibility(View.GONE);
                        rlUserLogin.setVisibility(View.GONE);
                        loader.getAdvertisementsTv("-1", "9", new AsyncDataLoadListener<ADBean>() {
                            @Override
                            public void onDataLoaded(ADBean bean, String memo) {
                                // The first image of the first ad becomes the background; with no
                                // usable ad, or once the activity is destroyed, a fixed color is
                                // used.
                                if (bean != null && bean.statusCode != null && bean.data != null && bean.data.size() > 0 && bean.data.get(0).adList != null && bean.data.get(0).adList.size() > 0 && bean.data.get(0).adList.get(0).image != null
                                        && !isDestroy(LVPLPlayActivity.this)) {
                                    Glide.with(mContext).load(bean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            rlIncludeVipBuyProduct.setBackgroundDrawable(resource);
                                        }
                                    });
                                } else
                                    rlIncludeVipBuyProduct.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_900D1124));
                            }
                        });
                    }

                }
            }
        });
        loader.getOrderInfo(new AsyncDataLoadListener<OrderInfoBean>() {
            @Override
            public void onDataLoaded(OrderInfoBean bean, String memo) {
                if (bean != null && bean.data != null && bean.data != null && bean.data.size() > 0) {
                    for (int i = 0; i < bean.data.size(); i++) {
                        // Entries without a phone number or product name are skipped.
                        if (bean.data.get(i).mobile != null && !bean.data.get(i).mobile.isEmpty() && bean.data.get(i).product_name != null && !bean.data.get(i).product_name.isEmpty()) {
                            // The middle four of eleven digits are masked, so 12345678901 becomes
                            // 123****8901.
                            textArrays.add(bean.data.get(i).mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "刚刚买了" + bean.data.get(i).product_name);
                        }
                    }
                    // textArrays is not cleared here, so each call adds its lines to those already
                    // there.
                    tvMarquee.setTextArraysAndClickListener(textArrays, new MarqueeTextViewClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        });
    }


    /**
     * Builds the product list for the chosen pay option: with iscycle false, products whose
     * iscycle is "1" are left out.
     */
    private void refreshOrderAllList(boolean iscycle, final String channel) {
        // A copy is filled so the delayed task is not affected by later changes to productAllList.
        final List<ProductBean> list = new ArrayList<>();
        if (productAllList.size() > 0) {
            list.addAll(productAllList);
            if (!iscycle) {
                for (int i = 0; i < list.size(); i++) {
                    if ("1".equals(list.get(i).iscycle)) {
                        list.remove(i);
                        // The step back keeps the loop on the element that moved into the removed
                        // slot; without it, two cycle products in a row would leave the second one
                        // in.
                        i--;
                    }
                }
            }
            // Applied after 50 ms; the first product in the list is preselected, charged with type
            // 3 on the given channel, and remembered in expireId.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    productIncludeVipAdapter.setNewData(list);
                    productIncludeVipAdapter.notifyDataSetChanged();
                    chargeCreate(list.get(0).id, 3, channel);
                    expireId = list.get(0).id;
                }
            }, 50);
        }
    }

    private void refreshUserInfo() {
        orderDataList.clear();
        rlUserLogin.setVisibility(View.GONE);
        rlUserOrder.setVisibility(View.VISIBLE);
        // Paging starts over from the first page of orders.
        totalRow = 0;
        mPage = 1;
        loader.invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {
            @Override
            public void onDataLoaded(CreateCodeBean cu, String memo) {
                // The invitation code fills four single-character boxes, so it is shown only when
                // it is exactly four characters long.
                if (cu != null && cu.data != null && cu.data.code != null && !cu.data.code.isEmpty() && cu.data.code.length() == 4) {
                    tvCode1.setText(cu.data.code.charAt(0) + "");
                    tvCode2.setText(cu.data.code.charAt(1) + "");
                    tvCode3.setText(cu.data.code.charAt(2) + "");
                    tvCode4.setText(cu.data.code.charAt(3) + "");
                }
            }
        });
        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
            @Override
            public void onDataLoaded(VipInfoBean vib, String memo) {
                if (vib != null && vib.data != null && vib.data.isVip != null && vib.data.isFree != null) {
                    // The stored user record is rewritten with its current fields kept and only
                    // the vip and free flags replaced.
                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),
                            AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vib.data.isVip, vib.data.isFree);
                    imgVip.setVisibility(vib.data.isVip.equals("1") ? View.VISIBLE : View.GONE);
                    if (vib.data.isVip.equals("1") && vib.data.list != null && vib.data.list.size() > 0) {
                        for (int i = 0; i < vib.data.list.size(); i++) {
                            // The first entry of type 1 gives the expiry; its first ten characters
                            // turn "yyyy-MM-dd..." into "yyyy/MM/dd".
                            if (vib.data.list.get(i).type == 1 && vib.data.list.get(i).expire_time.length() >= 10) {
                                tvVipDate.setText(vib.data.list.get(i).expire_time.substring(0, 10).replace("-", "/") + "  到期  丨 支持同时登录2台设备");
                                break;
                            }
                        }
                    }
                }
                // Name and avatar are refreshed even when the vip data is incomplete.
                headerName.setText(AcKeeper.getUserName(mContext));
                if (!isDestroy(LVPLPlayActivity.this))
                    GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
            }
        });
        orderDataList.clear();
        getOrderInfo();
    }


    /**
     * Maps a program type to a play state: "live" gives lvpl or svpl depending on isLiveBackSeek,
     * "dianbo" gives lvpl, "review" gives bvpl, and any other value gives an empty string.
     */
    private String getPlayState(String programType) {
        String currentPlayState = "";
        if (programType.equals("live")) {
            currentPlayState = isLiveBackSeek ? "lvpl" : "svpl";
        } else if (programType.equals("dianbo")) {
            currentPlayState = "lvpl";
        } else if (programType.equals("review")) {
            currentPlayState = "bvpl";
        }
        return currentPlayState;
    }

    /**
     * Returns current when some channel has that programIndex, otherwise 0, so a miss cannot be
     * told apart from a real index 0.
     */
    private int findProgramIndex(int current) {
        int progid = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == current) {
                progid = current;
                break;
            }
        }
        return progid;
    }

    /**
     * oneIndex of the first channel whose programIndex matches, or 0 when none does.
     */
    private int findOneIndex(int current) {
        int progid = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == current) {
                progid = phychannelList.get(i).oneIndex;
                break;
            }
        }
        return progid;
    }

    /**
     * twoIndex of the first channel whose programIndex matches, or 0 when none does.
     */
    private int findTwoIndex(int current) {
        int progid = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == current) {
                progid = phychannelList.get(i).twoIndex;
                break;
            }
        }
        return progid;
    }

    /**
     * threeIndex of the first channel whose programIndex matches, or 0 when none does.
     */
    private int findThreeIndex(int current) {
        int progid = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == current) {
                progid = phychannelList.get(i).threeIndex;
                break;
            }
        }
        return progid;
    }

    private void getShiyiProgramList(String channelId) {
        LogUtil.w("channelId------" + channelId);
        // The dot, time and name rows are emptied before the new program list is requested, so
        // items from the previous channel do not stay on the timeline.
        mAddCircleLinearLayout.removeAllViews();
        mAddTimeLinearLayout.removeAllViews();
        mAddProgramNameLinearLayout.removeAllViews();
        if (loader != null)
            LogUtil.w("channelId------请求节目单");

        mSeekBarControl.getProgramList(channelId, loader);
    }


    /**
     * Opens the settings menu only when the login, purchase and log-result panels are all hidden,
     * so it never draws over one of them. Any pending handler messages 3000 to 3004 are dropped
     * and the login QR expiry timer is stopped first.
     */
    private void callKeycodeMenu() {
        if (rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE
                && llUpdateLogResult.getVisibility() == View.GONE) {
            timeSeekBottomPanel.setVisibility(View.GONE);
            mSeekBottomPanel.setVisibility(View.GONE);
            if (mHandler != null) {
                mHandler.removeMessages(3000);
                mHandler.removeMessages(3001);
                mHandler.removeMessages(3002);
                mHandler.removeMessages(3003);
                mHandler.removeMessages(3004);
            }
            disposeComposite1(loginExpireDisposable);

            // The three lists are cleared and rebuilt on every call, so opening the menu
            // repeatedly does not add duplicate entries.
            signalList.clear();
            playerList.clear();
            feedBackList.clear();

            signalList.add("信号源1");
            // The favorite state is set later, from the async callback. When not logged in it is
            // set to false at once, without a request.
            if (AcKeeper.isLogin(mContext)) {
                loader.isFavorite(AcKeeper.getOpenId(mContext), channelId, new AsyncDataLoadListener<SaveFavoriteBean>() {
                    @Override
                    public void onDataLoaded(SaveFavoriteBean bean, String noMoreData) {
                        // A missing bean, data or isFavorite field counts as not a favorite. Only
                        // the exact string "1" counts as a favorite.
                        if (bean != null && bean.data != null && bean.data.isFavorite != null) {
                            setIsFavorite(bean.data.isFavorite.equals("1"));
                        } else {
                            setIsFavorite(false);
                        }
                    }
                });
            } else {
                setIsFavorite(false);
            }

            signalRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            signalRv.setData(signalList);//设置滚轮数据
            signalRv.setCyclic(false);//设置不显示循环数据
            signalRv.setShowDivider(false);
            signalRv.setNormalItemTextColor(Color.WHITE);
            signalRv.setSelectedItemTextColor(Color.WHITE);
            signalRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));
            // When urlBean is null, the wheel and mSeletion keep their previous values.
            if (urlBean != null) {
                // A null check is written back into urlBean as "0", so later reads of the bean see
                // "0" instead of null.
                if (urlBean.check == null) {
                    urlBean.check = "0";

                    signalRv.setSelectedItemPosition(0);
                    signalRv.setCheckRectColor(0, true);
                    mSeletion = 0;
                } else {
                    // Any value other than "0" or "2" leaves the wheel position and mSeletion as
                    // they were.
                    if (urlBean.check.equals("0")) {
                        signalRv.setSelectedItemPosition(0);
                        signalRv.setCheckRectColor(0, true);
                        mSeletion = 0;
                    } else if (urlBean.check.equals("2")) {
                        signalRv.setSelectedItemPosition(1);
                        signalRv.setCheckRectColor(1, true);
                        mSeletion = 1;
                    }
                }
            }

            // player
            playerList.add("智能解码");
            playerList.add("软解码");
            playerRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            playerRv.setData(playerList);//设置滚轮数据
            playerRv.setCyclic(false);//设置不显示循环数据
            playerRv.setShowDivider(false);
            playerRv.setNormalItemTextColor(Color.WHITE);
            playerRv.setSelectedItemTextColor(Color.WHITE);
            playerRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));

            // Only a stored decoding of 1 selects the second entry. Every other value, including
            // unset, falls back to the first entry.
            if (DecodingKeeper.getDecoding() == 1) {
                playerRv.setSelectedItemPosition(1);
                playerRv.setCheckRectColor(1, true);
                mSeletion2 = 1;
            } else {
                playerRv.setSelectedItemPosition(0);
                playerRv.setCheckRectColor(0, true);
                mSeletion2 = 0;
            }


            feedBackList.add("换台较慢");
            feedBackList.add("操作卡顿");
            feedBackList.add("播放卡顿");
            feedBackList.add("音画异步");
            feedBackList.add("有声音无图像");
            feedBackList.add("操作闪退");
            feedBackRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            feedBackRv.setData(feedBackList);//设置滚轮数据
            feedBackRv.setCyclic(false);//设置不显示循环数据
            feedBackRv.setShowDivider(false);
            feedBackRv.setNormalItemTextColor(Color.WHITE);
            feedBackRv.setSelectedItemTextColor(Color.WHITE);
            feedBackRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));
            feedBackRv.setCurved(false);
            feedBackRv.setVisibleItems(3);
            // The feedback wheel always reopens at its first entry, whatever was chosen last time.
            mSeletion3 = 0;
            feedBackRv.setSelectedItemPosition(0);
            feedBackRv.setCheckRectColor(0, false);

            tvFavorite.requestFocus();

            // Moving any of the three wheels calls resetSettingShowTime, the same call made when
            // the menu opens.
            signalRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView view, Object o, int position) {
                    resetSettingShowTime();

                }
            });

            playerRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView view, Object o, int position) {
                    resetSettingShowTime();

                }
            });

            feedBackRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView view, Object o, int position) {
                    resetSettingShowTime();

                }
            });
            // Each hidden panel is paired with its tracking code: 9 play, 7 contact, 6 add
            // channel, 2 exchange, 1 VIP, 8 user center. sendTrack does nothing for a page whose
            // start time is 0, so hiding a panel that was not being timed logs nothing.
            llRv.setVisibility(View.GONE);
            sendTrack(9);
            rlContact.setVisibility(View.GONE);
            sendTrack(7);
            llSetting.setVisibility(View.GONE);
            mAddProgramRelative.setVisibility(View.GONE);
            sendTrack(6);
            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
            sendTrack(2);
            rlIncludeVipBuyProduct.setVisibility(View.GONE);
            sendTrack(1);
            rlUser.setVisibility(View.GONE);
            sendTrack(8);
            rlUserLogin.setVisibility(View.GONE);
            llRvReview.setVisibility(View.GONE);
            rlChannelTips.setVisibility(View.GONE);
            changeSignalSource.setVisibility(View.VISIBLE);

            resetSettingShowTime();

        }
    }


    /**
     * Codes 0 to 9 each own one start-time field, and 0 in a field means that page is not being
     * timed. Each branch reports the elapsed milliseconds and then zeroes the field, so one visit
     * is reported at most once. For example, a start of 10000 and a current time of 25000 report
     * 15000. Codes 0 and 1 send both records, codes 2 to 5 send only userPageAction, and codes 6
     * to 9 send only appPageRecord. Any other code is ignored.
     */
    private void sendTrack(int view) {
        if (view == 0) {
            //活动页
            if (trackActivityStartTime != 0) {
                TrackerLoader.userPageAction("活动页", System.currentTimeMillis() - trackActivityStartTime);
                TrackerLoader.appPageRecord("page7-5", trackActivityStartTime, System.currentTimeMillis());
                trackActivityStartTime = 0;
            }
        } else if (view == 1) {
            //VIP页
            if (trackVipStartTime != 0) {
                TrackerLoader.userPageAction("VIP页", System.currentTimeMillis() - trackVipStartTime);
                TrackerLoader.appPageRecord("page7-4", trackVipStartTime, System.currentTimeMillis());
                trackVipStartTime = 0;
            }
        } else if (view == 2) {
            //兑换中心页
            if (trackVipExchangeStartTime != 0) {
                TrackerLoader.userPageAction("兑换中心页", System.currentTimeMillis() - trackVipExchangeStartTime);
                trackVipExchangeStartTime = 0;
            }
        } else if (view == 3) {
            //服务协议页
            if (trackRenewTipStartTime != 0) {
                TrackerLoader.userPageAction("服务协议页", System.currentTimeMillis() - trackRenewTipStartTime);
                trackRenewTipStartTime = 0;
            }
        } else if (view == 4) {
            //观看时移
            if (trackSeekTimeShiftStartTime != 0) {
                TrackerLoader.userPageAction("观看时移", System.currentTimeMillis() - trackSeekTimeShiftStartTime);
                trackSeekTimeShiftStartTime = 0;
            }
        } else if (view == 5) {
            //观看回看
            if (trackReviewStartTime != 0) {
                TrackerLoader.userPageAction("观看回看", System.currentTimeMillis() - trackReviewStartTime);
                trackReviewStartTime = 0;
            }
        } else if (view == 6) {
            //添加频道页
            if (trackAddChannelStartTime != 0) {
                TrackerLoader.appPageRecord("page7-3", trackAddChannelStartTime, System.currentTimeMillis());
                trackAddChannelStartTime = 0;
            }
        } else if (view == 7) {
            //联系我们页
            if (trackContactUsStartTime != 0) {
                TrackerLoader.appPageRecord("page7-6", trackContactUsStartTime, System.currentTimeMillis());
                trackContactUsStartTime = 0;
            }
        } else if (view == 8) {
            //用户中心
            if (trackUserCenterStartTime != 0) {
                TrackerLoader.appPageRecord("page7-2", trackUserCenterStartTime, System.currentTimeMillis());
                trackUserCenterStartTime = 0;
            }
        } else if (view == 9) {
            //播放页
            if (trackPlayStartTime != 0) {
                TrackerLoader.appPageRecord("page7-1", trackPlayStartTime, System.currentTimeMillis());
                trackPlayStartTime = 0;
            }
        }
    }

    /**
     * The first tick comes 60 seconds after subscribing, not at once. Ticks are observed on the
     * main thread because the callback changes view visibility.
     */
    private Disposable getLoginExpireDisposable(final int code) {
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Codes 0 and 6 share the full-screen overlay, and codes 3, 4 and 5 share
                        // the user overlay. A code outside 0 to 6 shows no overlay and sends no
                        // event, but still clears the messages and the composite.
                        if (code == 0 || code == 6) {
                            llCodeExpireFullScreen.setVisibility(View.VISIBLE);
                        } else if (code == 1) {
                            llCodeExpireHalfLive.setVisibility(View.VISIBLE);
                        } else if (code == 2) {
                            llCodeExpireHalfReview.setVisibility(View.VISIBLE);
                        } else if (code == 3 || code == 4) {
                            llCodeExpireUser.setVisibility(View.VISIBLE);
                        } else if (code == 5) {
                            llCodeExpireUser.setVisibility(View.VISIBLE);
                        }
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                        // Disposing the composite on the first tick stops later ticks only when
                        // this subscription was added to loginExpireDisposable, which makes the
                        // expiry fire once.
                        disposeComposite1(loginExpireDisposable);
                        switch (code) {
                            case 0:
                                TrackerLoader.appInterface("Login-lose-4", "0", "频道上下键切台登录二维码过期");
                                break;
                            case 1:
                                TrackerLoader.appInterface("Login-lose-5", "0", "频道列表直播（半屏）登录二维码过期");
                                break;
                            case 2:
                                TrackerLoader.appInterface("Login-lose-6", "0", "频道列表回看（半屏）登录二维码过期");
                                break;
                            case 3:
                                TrackerLoader.appInterface("Login-lose-7", "0", "列表菜单个人中心登录二维码过期");
                                break;
                            case 4:
                                TrackerLoader.appInterface("Login-lose-8", "0", "频道菜单内测功能登录二维码过期");
                                break;
                            case 5:
                                TrackerLoader.appInterface("Login-lose-9", "0", "列表菜单购买页登录二维码过期");
                                break;
                            case 6:
                                TrackerLoader.appInterface("Login-lose-10", "0", "频道设置收藏按钮登录二维码过期");
                                break;
                        }
                    }
                });
    }

    /**
     * The first tick comes after 180 seconds, on the main thread.
     */
    private Disposable getBuyProductExpireDisposable() {
        return Observable.interval(180, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The panels are checked in a fixed order, and only the first visible one
                        // gets its expired overlay and tracking event. If none is visible, nothing
                        // is shown.
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireFullScreen.setVisibility(View.VISIBLE);
                            TrackerLoader.appInterface("buy-lose-3", "0", "直播页全屏购买二维码过期");
                        } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireHalfLive.setVisibility(View.VISIBLE);
                            TrackerLoader.appInterface("buy-lose-4", "0", "直播半屏购买二维码过期");
                        } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireHalfReview.setVisibility(View.VISIBLE);
                            TrackerLoader.appInterface("buy-lose-5", "0", "回看半屏购买二维码过期");
                        } else if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE) {
                            llIncludeVipBuyProductCodeExpire.setVisibility(View.VISIBLE);
                            TrackerLoader.appInterface("buy-lose-6", "0", "频道菜单服务订购二维码过期");
                        }
                        // Both composites are disposed on every tick, whether or not any panel was
                        // visible.
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                    }
                });
    }


    //播放器――短视频

    /**
     * Chooses between the success and failure text and decides whether the panel closes when the
     * countdown ends.
     */

    /**
     * Key is the channel element_id; index 0 of each list is shown as the current program name.
     */


    /** 60分钟一次刷新schedule */
    private Disposable getBlocksVodsTvNewDisposable() {

        // The first tick comes 60 minutes after subscribing, not at once. The timer keeps firing
        // until the returned Disposable is disposed.
        return Observable.interval(60, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        loader.blocksVodsTvNew("live", AcKeeper.getOpenId(LVPLPlayActivity.this.getApplicationContext()), new AsyncDataLoadListener<LiveBeanNew>() {
                            @Override
                            public void onDataLoaded(LiveBeanNew result, String from) {
                                // The stored schedule is replaced only by a non-empty map. A null
                                // or empty result keeps the previous one.
                                if (result != null && result.schedule != null && result.schedule.size() > 0) {
                                    schedule = result.schedule;
                                }

                                // With an empty dateList nothing is updated and neither adapter is
                                // notified.
                                if (dateList.size() > 0) {
                                    // The first row is forced to type 1 before the loop. It is
                                    // therefore always handled as a single-level container below.
                                    dateList.get(0).caterender_type = 1;

                                    for (int i = 0; i < dateList.size(); i++) {
                                        if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                                            //一级容器
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                // Types 2 and 4 hold a second level of items, so
                                                // names are written to the nested contents. Every
                                                // other type is written at the first level.
                                                if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                                                    //二级容器
                                                    if (dateList.get(i).contents.get(j).contents != null && dateList.get(i).contents.get(j).contents.size() > 0) {

                                                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                                            // The first entry in a channel's schedule list is
                                                            // taken as its current program. A missing
                                                            // element_id, a missing key or an empty list leaves
                                                            // the old program_name unchanged.
                                                            if (result != null && result.schedule != null && result.schedule.size() > 0 && dateList.get(i).contents.get(j).contents.get(k).element_id != null
                                                                    && result.schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id) != null && result.schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).size() > 0
                                                                    && result.schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).get(0) != null) {
                                                                dateList.get(i).contents.get(j).contents.get(k).program_name = result.schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).get(0).program_name;
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    if (result != null && result.schedule != null && result.schedule.size() > 0 && dateList.get(i).contents.get(j).element_id != null
                                                            && result.schedule.get(dateList.get(i).contents.get(j).element_id) != null && result.schedule.get(dateList.get(i).contents.get(j).element_id).size() > 0
                                                            && result.schedule.get(dateList.get(i).contents.get(j).element_id).get(0) != null) {
                                                        dateList.get(i).contents.get(j).program_name = result.schedule.get(dateList.get(i).contents.get(j).element_id).get(0).program_name;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Both adapters are refreshed once, after every row has been
                                    // updated.
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveThreeAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onVideoSizeChanged(OTVPlayer mp, int width, int height) {

    }

    @Override
    public void onBufferingUpdate(OTVPlayer mp, int percent) {

    }

    /**
     * Countdown shown after an exchange attempt. onTick writes the status text and onFinish
     * restores the input field of the visible panel.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Never changed in this method, so only caterender_type 2 or 4 makes the call below
            // pass true.
            boolean isShortThree = false;

            // Only the first visible panel in this order is reset. If several are visible, the
            // later ones keep showing their status text.
            if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                etExchange.setVisibility(View.VISIBLE);
                etExchange.getText().clear();
                etExchange.requestFocus();
                tvExchange.setVisibility(View.GONE);
            } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                etExchangeHalfLive.setVisibility(View.VISIBLE);
                etExchangeHalfLive.getText().clear();
                etExchangeHalfLive.requestFocus();
                tvExchangeHalfLive.setVisibility(View.GONE);
            } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                etExchangeHalfReview.setVisibility(View.VISIBLE);
                etExchangeHalfReview.getText().clear();
                etExchangeHalfReview.requestFocus();
                tvExchangeHalfReview.setVisibility(View.GONE);
            } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                etIncludeVipExchange.setVisibility(View.VISIBLE);
                etIncludeVipExchange.getText().clear();
                etIncludeVipExchange.requestFocus();
                tvIncludeVipExchange.setVisibility(View.GONE);
            }

            // Only a successful exchange outside the VIP panel closes the three buy panels, hides
            // the keyboard and resumes playback. On failure, or when the VIP panel is showing, the
            // panel stays open with its input field reset.
            if (isSuccess && !(rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE)) {
                AppKeyBoardMgr.hideInputMethod(LVPLPlayActivity.this);
                rlIncludeBuyProduct.setVisibility(View.GONE);
                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);

                if (llRvReview.getVisibility() == View.VISIBLE) {
                    // reviewTrueIndex selects the date entry, and that entry's name is the key
                    // into reviewMap. reviewProgramIndex then picks the program within that day.
                    setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                } else {
                    // programShortIndex counts from 1, so the item is read at programShortIndex -
                    // 1. For caterender_type 2 or 4 this passes true; for any other type it passes
                    // isShortThree, which is always false here.
                    setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4 ? true : isShortThree, phychannelList.get(programShortIndex - 1), shortSource);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Seconds are truncated, not rounded. For example, 4999 ms shows as "4".
            String value = String.valueOf((int) (millisUntilFinished / 1000));

            // The success text has no countdown; only the failure text shows the remaining
            // seconds.
            if (isSuccess) {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换成功");
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfLive.setText("兑换成功");
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfReview.setText("兑换成功");
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    tvIncludeVipExchange.setText("兑换成功");
                }

            } else {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换失败[" + value + "]");
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfLive.setText("兑换失败[" + value + "]");
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfReview.setText("兑换失败[" + value + "]");
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    tvIncludeVipExchange.setText("兑换失败[" + value + "]");
                }
            }
        }
    }
}
