/*
 * Runs the app's splash screen: a background thread probes a configurable host and picks domain 0
 * on HTTP 200 or domain 1 otherwise, then mHandler shows a toast on the main thread. Startup reads
 * the first-open flag, fills the MAC if none is stored, records the launch type and start time,
 * and then authenticates; from API 23 it waits for storage permissions first. Every auth callback
 * calls getStartupPageAd, which preloads live data and either shows an image ad with a per-second
 * countdown or waits 1 s. Either way it then opens the guide screen, the main screen or elder
 * mode. The back key skips the ad once canFinish is set, and isFinish stops a second navigation.
 */
package bratero.henan.yfy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.ModeKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.TypeKeeper;
import bratero.henan.yfy.util.VideoKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The fields here pass state between the auth callbacks, the ad countdown, the back-key handler
 * and onDestroy, all of which run on the main thread except the network probe.
 */
public class CountDownADActivity extends AppCompatActivity {
    @BindView(R.id.play_home)
    FrameLayout mPlayHome;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.rlCountDownAD)
    RelativeLayout rlCountDownAD;
    @BindView(R.id.ivAd)
    ImageView ivAd;

    /**
     * Read from the preference "firstOpenYXDS" with default true, so a launch with no stored value
     * goes to the guide screen on every exit path instead of main or elder mode.
     */
    private boolean isFirst;
    private String type;
    /**
     * Becomes true on the first countdown tick that leaves five seconds or less; until then the
     * back key is swallowed and does nothing.
     */
    private boolean canFinish = false;
    /**
     * Set by the back-key path and by startElderMode(true); the countdown checks it so it does not
     * start a second activity after a skip.
     */
    private boolean isFinish = false;
    private String TAG = "CountDownADActivity";
    private Context mContext;
    DataLoader dataLoader = new DataLoader();
    private boolean havePic = false;
    /**
     * Overwritten by the ad's play_time before any countdown uses it, and from then on read as
     * whole seconds, one per tick.
     */
    private int picShowTime = 2000;
    private boolean isCallBack = false;
    private String token;
    private long startTime; //开始启动应用的时间（测试应用启动时长）
    /**
     * stayDisposable holds the 7-second token check and timeDisposable the countdown interval;
     * skip paths dispose and null them, which is why every later use checks for null.
     */
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeDisposable = new CompositeDisposable();
    /**
     * True when auth returned no token; it is passed to whichever activity is started next.
     */
    private boolean showTonkenFailedToast = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down);
        ButterKnife.bind(this);
        Log.e("CountDownADActivity", "onCreate: ");
        mContext = this;
        //检测网络
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The host comes from the system property yfy.probe.host, with a built-in
                    // default; the blocking HTTP call runs on this separate thread, not the UI
                    // thread.
                    URL url = new URL("http://" + System.getProperty("yfy.probe.host", "172.30.104.20"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10000);
                    int respondCode = connection.getResponseCode();
                    Log.e(TAG, "run: respondcode = " + respondCode);
                    // Only an exact 200 selects domain 0; any other status, and any exception such
                    // as a connect timeout after 10 s, selects domain 1.
                    if (respondCode == 200) {
                        //内网
                        ChangeDomainKeeper.setDomain(0);
                        // Removing a pending message of the same code first leaves at most one
                        // queued toast of each kind.
                        mHandler.removeMessages(1000);
                        mHandler.sendEmptyMessage(1000);
                    } else {
                        ChangeDomainKeeper.setDomain(1);
                        mHandler.removeMessages(1001);
                        mHandler.sendEmptyMessage(1001);
                    }
                } catch (Exception e) {
                    ChangeDomainKeeper.setDomain(1);
                    mHandler.removeMessages(1001);
                    mHandler.sendEmptyMessage(1001);
                    Log.e(TAG, "run: exception---" + e);
                    e.printStackTrace();
                }
            }
        }).start();
        // getParam returns an Object that is cast to boolean; the default of true applies when
        // nothing is stored yet.
        isFirst = (boolean) SharedPreferencesUtils.getParam(mContext, "firstOpenYXDS", true);
        //获取设备mac
        if (MacKeeper.getMac().equals("")) {
            // The MAC lookup only happens when MacKeeper has none yet; appAuth later sends
            // whatever MacKeeper holds.
            MacKeeper.setMac(IpUtil.getIptvMacString(mContext));
        }
        //上传启动应用日志
        LogUtil.CHLOG_START(mContext);
        type = getIntent().getStringExtra("type");
        // Only an extra equal to "1" sets type "1"; a missing extra or any other value sets "0".
        if (type != null && type.equals("1")) {
            TypeKeeper.setType("1");
        } else {
            TypeKeeper.setType("0");
        }
        //记录启动应用开始时间
        startTime = System.currentTimeMillis();
        // The local startTime feeds the launch-duration tracking in the navigation runnables, and
        // TypeKeeper keeps its own copy of the start time.
        TypeKeeper.setTime(System.currentTimeMillis());
        // Below API 23 there are no runtime permissions, so auth starts at once; on 23 and above
        // requestPermission either authenticates directly or defers to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermission();
        } else {
            AcKeeper.setAcFile();
            // The current time in milliseconds is sent as a string alongside the MAC; the callback
            // calls getStartupPageAd whether or not a token came back, so the splash continues
            // without auth.
            dataLoader.appAuth(true, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                @Override
                public void onDataLoaded(AppAuthBean data, String message) {
                    // The token, channel id and refresh token are stored only when the whole chain
                    // is non-null; otherwise only the failure flag is set.
                    if (data != null && data.data != null && data.data.token != null) {
                        token = data.data.token;
                        ChannelIdKeeper.setShortChannelId(data.data.channelId);
                        TokenKeeper.setToken(data.data.token, data.data.refreshToken);
                        showTonkenFailedToast = false;
                    } else {
                        showTonkenFailedToast = true;
                    }
                    getStartupPageAd();
                }
            });
        }
    }

    /**
     * 获取开屏广告
     */
    private void getStartupPageAd() {
        // searchDomain runs before the ad request; the live-data preload is started right after
        // the ad request, and its callback does not depend on the ad result.
        dataLoader.searchDomain();
        dataLoader.getAdvertisementsTv("-1", "2", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(final ADBean data, String message) {
                // The ad path needs a non-null statusCode, a non-empty data list and a non-null
                // adList on its first entry; anything else falls to the last else branch and
                // navigates after 1 s.
                if (data != null && data.statusCode != null && data.data != null && data.data.size() > 0 && data.data.get(0).adList != null) {
                    if (data.data.get(0).adList.size() > 0) {
                        // The loop finds the first ad with ad_type 2 and a non-empty image and
                        // breaks there. If that ad has an empty play_time, havePic stays false and
                        // the no-ad fallback runs.
                        for (int i = 0; i < data.data.get(0).adList.size(); i++) {
                            if (data.data.get(0).adList.get(i).ad_type == 2) {
                                if (data.data.get(0).adList.get(i).image != null && data.data.get(0).adList.get(i).image.length() > 0) {
                                    final String imageUrl = data.data.get(0).adList.get(i).image;
                                    if (data.data.get(0).adList.get(i).play_time != null && !data.data.get(0).adList.get(i).play_time.isEmpty()) {
                                        havePic = true;
                                        // play_time is parsed as whole seconds; a non-numeric
                                        // value throws NumberFormatException inside this callback.
                                        picShowTime = Integer.parseInt(data.data.get(0).adList.get(i).play_time);
                                        // The ad appears after the same 1 s delay that the
                                        // fallback paths use before they navigate.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //显示开屏广告图
                                                ivAd.setVisibility(View.VISIBLE);
                                                //判断当前页面是否已经销毁
                                                if (isDestroy(CountDownADActivity.this))
                                                    return;
                                                //加载图片
                                                GlideUtils.loadImage(imageUrl, CountDownADActivity.this, ivAd, R.drawable.bg_ad);
                                                //记录应用启动时长
                                                TrackerLoader.loadingTime(System.currentTimeMillis() - startTime, "应用启动时长");
                                                rlCountDownAD.setVisibility(View.VISIBLE);
                                                // Above 5 seconds the label shows only the time; at
                                                // 5 or below it adds the back-key hint, but
                                                // canFinish only becomes true on the first tick.
                                                if (picShowTime > 5) {
                                                    tvCountDown.setText("广告" + picShowTime + "秒");
                                                } else if (picShowTime >= 0) {
                                                    tvCountDown.setText("广告" + picShowTime + "秒 | 按返回键跳过");
                                                }
                                                // The interval ticks once a second, with the first
                                                // tick one second after subscribing. With play_time
                                                // 7, the label starts at "广告7秒". Ticks then give 6,
                                                // then 5 (hint shown, canFinish set), and so on to
                                                // 0. Navigation fires on the seventh tick, about 8 s
                                                // after the ad response. The interval keeps running
                                                // until it is disposed.
                                                timeDisposable.add(Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) {
                                                        // Values below zero leave the label unchanged.
                                                        // Navigation happens on the tick that lands exactly
                                                        // on zero, or on the first tick if already below it.
                                                        picShowTime = picShowTime - 1;
                                                        if (picShowTime > 5) {
                                                            tvCountDown.setText("广告" + picShowTime + "秒");
                                                        } else {
                                                            if (picShowTime >= 0) {
                                                                tvCountDown.setText("广告" + picShowTime + "秒 | 按返回键跳过");
                                                            }
                                                            // canFinish is never reset, so once set the back key
                                                            // can skip for the rest of the countdown.
                                                            canFinish = true;
                                                        }
                                                        // For example, with play_time 0 the first tick
                                                        // (aLong 0) makes picShowTime -1 and navigates;
                                                        // later negative ticks do not match, so navigation
                                                        // happens only once.
                                                        if ((picShowTime == 0 || (picShowTime < 0 && aLong == 0)) && !isFinish) {
                                                            //需要引导页
                                                            if (isFirst) {
                                                                // finish right after starting the next screen
                                                                // removes the splash from the back stack.
                                                                ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                                                                finish();
                                                            } else {
                                                                //1.普通模式
                                                                if (ModeKeeper.getMode().equals("0")) {
                                                                    //直接进入主界面
                                                                    ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                                                                    finish();
                                                                } else {
                                                                    // Any mode other than "0" goes through
                                                                    // startElderMode, which disposes the timers and
                                                                    // finishes the splash itself.
                                                                    startElderMode(false);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }));
                                            }
                                        }, 1000);
                                    }
                                    break;
                                }
                            }
                        }
                        // When havePic is set the countdown owns navigation; otherwise no usable
                        // ad was found and the 1 s fallback below runs.
                        if (havePic)
                            return;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //记录应用启动时长
                                TrackerLoader.loadingTime(System.currentTimeMillis() - startTime, "应用启动时长");
                                //需要引导页
                                if (isFirst) {
                                    ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                                    finish();
                                } else {
                                    //1.普通模式
                                    if (ModeKeeper.getMode().equals("0")) {
                                        //直接进入主界面
                                        ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                                        finish();
                                    } else {
                                        startElderMode(false);
                                    }
                                }
                            }
                        }, 1000);
                    } else {
                        // An empty adList takes the same 1 s fallback: launch time is tracked,
                        // then the guide, main screen or elder mode opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //记录应用启动时长
                                TrackerLoader.loadingTime(System.currentTimeMillis() - startTime, "应用启动时长");
                                //需要引导页
                                if (isFirst) {
                                    ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                                    finish();
                                } else {
                                    //1.普通模式
                                    if (ModeKeeper.getMode().equals("0")) {
                                        //直接进入主界面
                                        ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                                        finish();
                                    } else {
                                        startElderMode(false);
                                    }
                                }
                            }
                        }, 1000);
                    }
                } else {
                    // A null or incomplete ad response uses the same fallback, so the splash
                    // always moves on even when the ad request fails.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //记录应用启动时长
                            TrackerLoader.loadingTime(System.currentTimeMillis() - startTime, "应用启动时长");
                            //需要引导页
                            if (isFirst) {
                                ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                                finish();
                            } else {
                                //1.普通模式
                                if (ModeKeeper.getMode().equals("0")) {
                                    //直接进入主界面
                                    ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                                    finish();
                                } else {
                                    startElderMode(false);
                                }
                            }
                        }
                    }, 1000);
                }
            }
        });
        //预加载直播数据
        dataLoader.blocksVodsTvNew("live", AcKeeper.getOpenId(getApplicationContext()), new AsyncDataLoadListener<LiveBeanNew>() {
            @Override
            public void onDataLoaded(LiveBeanNew data, String message) {
                // The preloaded live data and its fetch time are stored in static ScreenService
                // fields, whatever the ad outcome was.
                ScreenService.bean = data;
                ScreenService.getLiveTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * A request code for the storage permissions only; it is matched in onRequestPermissionsResult
     * and is unrelated to the handler message 1001.
     */
    private static final int PERMISSION_CODES = 1001;

    private static String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * 申请权限
     */
    @TargetApi(23)
    private void requestPermission() {
        // Only permissions not yet granted are collected. If none are missing, auth starts at once
        // as on older APIs; otherwise the request goes to the system and the flow resumes in
        // onRequestPermissionsResult.
        List<String> denys = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                denys.add(perm);
        }
        if (denys.size() > 0) {
            requestPermissions(denys.toArray(new String[denys.size()]), PERMISSION_CODES);
        } else {
            // setAcFile runs before appAuth on every auth path.
            AcKeeper.setAcFile();
            dataLoader.appAuth(true, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                @Override
                public void onDataLoaded(AppAuthBean data, String message) {
                    if (data != null && data.data != null && data.data.token != null) {
                        token = data.data.token;
                        ChannelIdKeeper.setShortChannelId(data.data.channelId);
                        TokenKeeper.setToken(data.data.token, data.data.refreshToken);
                        showTonkenFailedToast = false;
                    } else {
                        showTonkenFailedToast = true;
                    }
                    getStartupPageAd();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go only to the superclass.
        if (requestCode == PERMISSION_CODES) {
            //权限已申请
            if (grantResults.length > 0) {
                boolean isAllGranted = true;
                // One denial is enough to clear isAllGranted; a denial closes the splash without a
                // toast and without authenticating.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                    }
                }
                if (isAllGranted) {
                    //判断是否有token
                    stayDisposable.add(Observable.timer(7, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (token == null || token.isEmpty()) {
                                ToastUtils.shortShow("网络连接失败，请检查网络");
                                Log.e(TAG, "run: 网络连接失败，请检查网络");
                                finish();
                            }
                        }
                    }));
                    //生成AC文件
                    AcKeeper.setAcFile();
                    // Same auth call and callback as the other two paths; the token it sets is
                    // what the 7 s check reads.
                    dataLoader.appAuth(true, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                        @Override
                        public void onDataLoaded(AppAuthBean data, String message) {
                            if (data != null && data.data != null && data.data.token != null) {
                                token = data.data.token;
                                ChannelIdKeeper.setShortChannelId(data.data.channelId);
                                TokenKeeper.setToken(data.data.token, data.data.refreshToken);
                                showTonkenFailedToast = false;
                            } else {
                                showTonkenFailedToast = true;
                            }
                            getStartupPageAd();
                        }
                    });
                } else {//权限拒绝
                    finish();
                }
            } else {//权限获取失败
                ToastUtils.shortShow("权限获取失败，请重新进入");
                finish();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back-key event is consumed by returning true, so back never closes the splash
        // directly; it only skips once canFinish is true and no navigation has happened. Other
        // keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (canFinish && !isFinish) {
                // The skip is recorded as a button event before navigating.
                TrackerLoader.appButtonRecord("button1-1");
                Log.d(TAG, "dispatchKeyEvent: " + canFinish);
                if (isFirst) {
                    ActivityIntentUtil.getInstance().startGuideActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                    // isFinish is set so the countdown cannot start another activity after this
                    // skip.
                    isFinish = true;
                    // The disposables are nulled after disposal, so onDestroy and later skips see
                    // null and skip them.
                    if (stayDisposable != null) {
                        stayDisposable.dispose();
                        stayDisposable.clear();
                        stayDisposable = null;
                    }
                    if (timeDisposable != null) {
                        timeDisposable.dispose();
                        timeDisposable.clear();
                        timeDisposable = null;
                    }
                    finish();
                } else {
                    if (ModeKeeper.getMode().equals("0")) {
                        ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true, showTonkenFailedToast);
                        isFinish = true;
                        if (stayDisposable != null) {
                            stayDisposable.dispose();
                            stayDisposable.clear();
                            stayDisposable = null;
                        }
                        if (timeDisposable != null) {
                            timeDisposable.dispose();
                            timeDisposable.clear();
                            timeDisposable = null;
                        }
                        finish();
                    } else {
                        // Passing true makes startElderMode set isFinish, unlike the countdown and
                        // fallback paths, which pass false.
                        startElderMode(true);
                    }
                }
            }
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true for a null activity, one that is finishing, or on API 17 and above one already
     * destroyed; the delayed ad runnable returns early on true.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also disposes timers still live when the splash closed another way, such as the 7 s
        // check's finish or a countdown navigation in normal mode; after a skip the fields are
        // already null.
        if (stayDisposable != null) {
            stayDisposable.dispose();
            stayDisposable.clear();
        }
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable.clear();
        }
        if (mHandler != null) {
            mHandler.removeMessages(1000);
            mHandler.removeMessages(1001);
            // Passing null removes every pending message and callback of mHandler, so a probe
            // result that arrives after destruction is dropped.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The saved video opens in the player only when VideoKeeper has a non-empty id, name and
     * channel id; otherwise the main screen opens. The parameter hides the canFinish field and
     * only decides whether isFinish is set; the timers are always disposed and the splash
     * finished.
     */
    private void startElderMode(boolean canFinish) {
        if (!VideoKeeper.getVideoId().isEmpty() && !VideoKeeper.getVideoName().isEmpty() && !VideoKeeper.getChannelId().isEmpty()) {
            ActivityIntentUtil.getInstance().startLVPLActivity(mContext, VideoKeeper.getVideoId(),
                    VideoKeeper.getVideoName(), VideoKeeper.getChannelId(), false, false, false);
        } else {
            ActivityIntentUtil.getInstance().startMainActivity(CountDownADActivity.this, true, showTonkenFailedToast);
        }
        if (canFinish)
            isFinish = true;
        if (stayDisposable != null) {
            stayDisposable.dispose();
            stayDisposable.clear();
            stayDisposable = null;
        }
        if (timeDisposable != null) {
            timeDisposable.dispose();
            timeDisposable.clear();
            timeDisposable = null;
        }
        finish();
    }

    /**
     * Created while the activity is constructed on the main thread, so messages from the probe
     * thread show toasts there: 1000 for the internal network (domain 0) and 1001 for the external
     * network (domain 1).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                //内网
                ToastUtils.shortShow("当前网络为内网");
            } else if (msg.what == 1001) {
                //外网
                ToastUtils.shortShow("当前网络为外网");
            }
        }
    };
}
