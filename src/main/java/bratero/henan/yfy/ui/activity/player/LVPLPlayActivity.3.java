package bratero.henan.yfy.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.bean.WatchConfigBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.receiver.HomeReceiver;
import bratero.henan.yfy.receiver.VoiceReceiver;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.activity.download.ForceUpdateActivityNew;
import bratero.henan.yfy.ui.adapter.ChannelProgramReviewAdapter;
import bratero.henan.yfy.ui.adapter.DateReviewAdapterNew;
import bratero.henan.yfy.ui.adapter.LiveOneAdapter;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.ui.adapter.OrderListAdapterNew;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapterVip;
import bratero.henan.yfy.ui.adapter.ProgramReviewAdapterNew;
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
import bratero.henan.yfy.util.NetSpeedTimer;
import bratero.henan.yfy.util.SeekBarControl;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.ClickRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

public class LVPLPlayActivity extends AppCompatActivity implements  Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener{
    @BindView(R.id.halfLiveLine)
    View halfLiveLine;
    @BindView(R.id.iv_gif_activity)
    GifImageView mGifImageView;

    @BindView(R.id.ll_add_circle)
    LinearLayout mAddCircleLinearLayout;

    @BindView(R.id.ll_add_program_name)
    LinearLayout mAddProgramNameLinearLayout;

    @BindView(R.id.ll_add_time)
    LinearLayout mAddTimeLinearLayout;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.ll_playing_circle)
    LinearLayout mPlayingCircleLinearLayout;
    @BindView(R.id.ll_seek_time)
    LinearLayout mSeekTimeLinearLayout;
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.ivShiyi)
    ImageView ivShiyi;
    @BindView(R.id.iv2_activity)
    ImageView iv2Activity;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.ivCaidan)
    ImageView ivCaidan;
    @BindView(R.id.iv_no_activity)
    ImageView iv_no_activity;
    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.ll_seek_time2)
    LinearLayout llSeekTime2;
    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.gvIncludeVipBuyProductPayWay)
    HorizontalGridView gvIncludeVipBuyProductPayWay;
    private SeekBarControl mSeekBarControl; // 进度条控制

    private SurfaceHolder mHolder;

    private NetSpeedTimer mNetSpeedTimer;
    private CompositeDisposable programDisposable;

    private HNDataLoder hnDataLoder;
    private HomeReceiver homeReceiver;
    private LiveOneAdapter liveOneAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private int llReviewWidth;
    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;
    private Context mContext;
    private DateReviewAdapterNew mReviewAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private int oneWidth;
    private OrderListAdapterNew orderListAdapter;
    private PayWayAdapter payWayAdapter;
    private float playSeekTimeX;
    private float playingX;
    private ProductAdapterVip productIncludeVipAdapter;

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
}
