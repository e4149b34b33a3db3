/*
 * Runs a scan-to-login screen keyed on the device MAC: it shows a QR code built from the string
 * that macLogin returns, and paints the background with an ad image. Handler message 3000 polls
 * querylogin every 3 seconds until the server answers. An RxJava timer shows an expiry notice
 * after 60 seconds and stops the polling. A successful login stops polling and the timer, then
 * stores profile and VIP data. It then either re-authenticates and restarts MainActivity in a
 * fresh task, or simply finishes. Key presses reschedule message 2001, which starts ScreenService.
 */
package bratero.henan.yfy.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TokenKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录
 */

public class WeChatLoginActivity extends AppCompatActivity implements Handler.Callback {

    @BindView(R.id.code_image)
    ImageView               mCodeImage;
    @BindView(R.id.ivLoginSuccess)
    ImageView               ivLoginSuccess;
    /**
     * Made visible by the 60-second expiry tick and hidden whenever macLogin answers;
     * dispatchKeyEvent checks its visibility to decide whether Enter refreshes the code.
     */
    @BindView(R.id.llCodeExpire)
    LinearLayout            mCodeExpire;
    /**
     * Root layout whose background is replaced by the first ad image, if one arrives.
     */
    @BindView(R.id.rlActivityWechatLogin)
    RelativeLayout          rlActivityWechatLogin;
    private Context         mContext;
    private DataLoader      loader;
    /**
     * Built with this activity as callback, so delayed messages 3000 and 2001 are routed to
     * handleMessage on the thread that created the activity.
     */
    private Handler         mHandler         = new Handler(this);
    /**
     * Holds the expiry timer for the current code. It is replaced for each new code, and is
     * disposed and nulled on login success, on expiry or in onDestroy.
     */
    private CompositeDisposable loginExpireDisposable;

    /**
     * Visit start time. Zero marks the visit as already reported, so "page3-1" is recorded once,
     * from whichever runs first: the finish path or onDestroy.
     */
    private long pageRecordStartTime = 0;

    /**
     * Message 3000 polls login status and message 2001 starts ScreenService. Returning false lets
     * Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3000:
                getOpenId();
                break;
            // screen saver
            case 2001:
                Intent screenIntent = new Intent(WeChatLoginActivity.this, ScreenService.class);
                screenIntent.putExtra("type", 0);
                screenIntent.putExtra("time", 0);
                // From Android O onward, services launched from the background must be started as
                // foreground services.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(screenIntent);
                } else {
                    startService(screenIntent);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        ButterKnife.bind(this);
        mContext = this;
        ActivityStackManager.getInstance().pushOneActivity(this);

        pageRecordStartTime = System.currentTimeMillis();

        // Every login request is keyed on the cached MAC, so it is filled once from IpUtil when
        // empty.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(WeChatLoginActivity.this));
        }
        loader = new DataLoader();

        initData();
    }

    /**
     * Starts two independent requests: an ad for the background, and a fresh login code.
     * dispatchKeyEvent calls this again to replace an expired code, which reloads the ad too.
     */
    private void initData() {
        //广告
        loader.getAdvertisementsTv("-1", "12", new AsyncDataLoadListener<ADBean>() {

            @Override
            public void onDataLoaded(final ADBean result, String message) {
                // Only the first ad's first image is used; a null or empty value at any level
                // leaves the background unchanged.
                if (result != null && result.statusCode != null && result.data != null && result.data.size() > 0 && result.data.get(0).adList != null && result.data.get(0).adList.size() > 0 && result.data.get(0).adList.get(0).image != null) {
                    // The answer may arrive after the activity is finishing or destroyed; in that
                    // case no image load is started.
                    if (WeChatLoginActivity.isDestroy(WeChatLoginActivity.this)) return;
                    Glide.with(mContext).load(result.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            rlActivityWechatLogin.setBackgroundDrawable(resource);
                        }
                    });
                }
            }
        });

        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> result, String message) {
                mCodeExpire.setVisibility(View.GONE);
                if (result != null && result.data != null && !result.data.isEmpty()) {
                    // result.data is the text encoded into the QR image, sized from the x400 and
                    // y400 dimension resources.
                    Bitmap qrCodeBitmap = EncodingUtils.create2DCode(result.data,
                            getResources().getDimensionPixelOffset(R.dimen.x400),
                            getResources().getDimensionPixelOffset(R.dimen.y400));
                    mCodeImage.setImageBitmap(qrCodeBitmap);
                    // First poll comes 3 seconds after the code is shown; each poll that is not a
                    // success or a refresh schedules the next one.
                    mHandler.sendEmptyMessageDelayed(3000, 3000);

                    // A new container per code means the 60-second countdown starts when this code
                    // is drawn.
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable());
                }
            }
        });
    }

    /**
     * Asks whether the code for this MAC has been scanned. islogin "0" means logged in and "2"
     * means the server issued a new code. Anything else, including a null answer, polls again in 3
     * seconds while the activity is alive.
     */
    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(final UserBean result, String message) {
                if (result != null && result.data != null && result.data.islogin != null && result.data.islogin.equals("0")) {
                    // Polling and the expiry timer are stopped before the VIP request, so no
                    // further poll or expiry notice fires while it is pending.
                    mHandler.removeMessages(3000);
                    if (loginExpireDisposable != null) {
                        loginExpireDisposable.dispose();
                        loginExpireDisposable.clear();
                        loginExpireDisposable = null;
                    }
                    SharedPreferencesUtils.setParam(WeChatLoginActivity.this, "is_login", "0");
                    //获取VIP信息
                    loader.getVipInfo(result.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                        @Override
                        public void onDataLoaded(final VipInfoBean vipResult, String message) {
                            // If any field needed below is missing, a timeout toast is shown and
                            // no user data is stored.
                            if (result == null || result.data == null || result.data.user == null || vipResult == null || vipResult.data == null || vipResult.data.isVip == null || vipResult.data.isFree == null) {
                                ToastUtils.shortShow("登录超时，请重新登录");
                                return;
                            }

                            // User data is stored before event 173 is posted.
                            AcKeeper.setUserInfo(App.getInstance(),
                                    result.data.user.id,
                                    result.data.user.nick_name,
                                    result.data.user.avatar,
                                    result.data.user.tele_phone,
                                    result.data.user.open_id,
                                    vipResult.data.isVip,
                                    vipResult.data.isFree);

                            EventBus.getDefault().post(new MessageEvent(173));

                            // A null channel id is passed as "0". If changeChannelId returns true,
                            // the app re-authenticates after 1 second and restarts MainActivity.
                            // Otherwise this screen only finishes after 1 second.
                            if (ChannelIdKeeper.changeChannelId(result.data.user.channelId == null ? "0" : result.data.user.channelId))
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Re-authenticates this MAC, passing the current time in
                                        // milliseconds as a string.
                                        loader.appAuth(false,
                                                MacKeeper.getMac(),
                                                System.currentTimeMillis() + "",
                                                new AsyncDataLoadListener<AppAuthBean>() {
                                                    @Override
                                                    public void onDataLoaded(AppAuthBean result, String message) {
                                                        // With a token: the short channel id and both tokens
                                                        // are saved, and three main-screen keepers are
                                                        // cleared before MainActivity starts again.
                                                        if (result != null && result.data != null && result.data.token != null) {
                                                            ChannelIdKeeper.setShortChannelId(result.data.channelId);
                                                            TokenKeeper.setToken(result.data.token, result.data.refreshToken);
                                                            MainLogoKeeper.clear();
                                                            MainLogoNewKeeper.clear();
                                                            MainRecommendKeeper.clear();

                                                            Intent intent = new Intent(WeChatLoginActivity.this, MainActivity.class);
                                                            // NEW_TASK with CLEAR_TASK removes every activity of
                                                            // the task, this one included, before MainActivity
                                                            // starts.
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(intent);
                                                        } else {
                                                            // With no token the whole app is relaunched instead.
                                                            ApkUtil.relaunchApp();
                                                        }
                                                    }
                                                });

                                    }
                                }, 1000);
                            else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Zeroing pageRecordStartTime after recording stops
                                        // onDestroy from recording the visit a second time.
                                        finish();
                                        EventBus.getDefault().post(new MessageEvent(20));

                                        if (pageRecordStartTime != 0) {
                                            TrackerLoader.appPageRecord("page3-1", pageRecordStartTime, System.currentTimeMillis());
                                            pageRecordStartTime = 0;
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    });
                    // The success icon is shown as soon as the login is confirmed, before the VIP
                    // answer arrives.
                    ivLoginSuccess.setVisibility(View.VISIBLE);
                }else if (result != null && result.data != null && result.data.islogin != null && result.data.islogin.equals("2")){
                    ToastUtils.shortShow("二维码已更新，请重新扫码！");
                    // Fetches the replacement code the same way initData does, restarts the
                    // 3-second polling, and swaps the old expiry timer for a new 60-second one.
                    loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest<String> result, String message) {
                            if (result != null && result.data != null && !result.data.isEmpty()) {
                                Bitmap qrCodeBitmap = EncodingUtils.create2DCode(result.data,
                                        getResources().getDimensionPixelOffset(R.dimen.x400),
                                        getResources().getDimensionPixelOffset(R.dimen.y400));
                                mCodeImage.setImageBitmap(qrCodeBitmap);
                                mHandler.sendEmptyMessageDelayed(3000, 3000);
                                if (loginExpireDisposable != null) {
                                    loginExpireDisposable.dispose();
                                }
                                loginExpireDisposable = new CompositeDisposable();
                                loginExpireDisposable.add(getLoginExpireDisposable());
                            }
                        }
                    });
                } else if (!isDestroy(WeChatLoginActivity.this)) {
                    mHandler.sendEmptyMessageDelayed(3000, 3000);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session is paired across onResume and onPause, and both are skipped when
        // isTCL is set.
        if (!App.getInstance().isTCL)
            MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!App.getInstance().isTCL)
            MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key-down cancels the pending 2001 and sets it again, so ScreenService starts 1
        // second after the most recent key-down. For example, presses 0.5 seconds apart keep
        // pushing it back.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mHandler.removeMessages(2001);
            mHandler.sendEmptyMessageDelayed(2001, 1000);
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && mCodeExpire.getVisibility() == View.VISIBLE) {
            initData();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Pending polls and screen-service messages are dropped so none of them run after destroy.
        mHandler.removeMessages(3000);
        mHandler.removeMessages(2001);
        mHandler.removeCallbacksAndMessages(null);

        if (loginExpireDisposable != null) {
            loginExpireDisposable.dispose();
            loginExpireDisposable.clear();
            loginExpireDisposable = null;
        }

        FileDownloader.getImpl().clearAllTaskData();
        // Records the visit here if the finish path has not already done so.
        if(pageRecordStartTime != 0){
            TrackerLoader.appPageRecord("page3-1", pageRecordStartTime, System.currentTimeMillis());
            pageRecordStartTime = 0;
        }
        super.onDestroy();
    }

    //二维码失效
    private Disposable getLoginExpireDisposable() {
        // The first tick comes 60 seconds after subscribing. It is timed on the io scheduler and
        // delivered on the main thread, because it changes views.
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // On the first tick the notice appears, polling stops and the container
                        // disposes its own subscription, so only that one tick acts.
                        mCodeExpire.setVisibility(View.VISIBLE);
                        mHandler.removeMessages(3000);
                        if (loginExpireDisposable != null) {
                            loginExpireDisposable.dispose();
                            loginExpireDisposable.clear();
                            loginExpireDisposable = null;
                        }
                        TrackerLoader.appInterface("Login-lose-1", "0", "首页登录按钮二维码过期");
                    }
                });
    }

    /**
     * True for null, for a finishing activity, or on API 17 and later for a destroyed one.
     * isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing()
                || (android.os.Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
