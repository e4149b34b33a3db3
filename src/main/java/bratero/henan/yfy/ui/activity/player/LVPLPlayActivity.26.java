package bratero.henan.yfy.ui.activity.player;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.sls.android.sdk.utils.IPService;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.UploadKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Player screen that takes all OTVPlayer callbacks itself and also runs the login and purchase
 * overlays, so playback and panel state share one object and one Handler.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private CompositeDisposable buyProductExpireDisposable;

    @BindView(R.id.codeImageHalf)
    ImageView codeImageHalf;

    @BindView(R.id.codeImageHalfReview)
    ImageView codeImageHalfReview;
    private long duration;

    @BindView(R.id.etExchange)
    EditText etExchange;

    @BindView(R.id.ivLoginSuccessHalf)
    ImageView ivLoginSuccessHalf;

    @BindView(R.id.llCodeExpireHalf)
    LinearLayout llCodeExpireHalfLive;

    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;

    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;

    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;
    private Context mContext;
    private OTVMediaPlayer3 mMediaPlayer;
    private int oneWidth;

    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;

    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;

    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;

    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;

    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;

    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    private long startTimePlay;
    private TimeCount timeCount;
    public Timer timer;
    private long trackerPlayTime;

    @BindView(R.id.tvExchange)
    TextView tvExchange;
    public boolean isAsyncGetIp = false;
    public String source_ip = "";
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private int oneIndex = 1;
    /**
     * Values seen here are "live", "dianbo" and "review"; "live" is the only one onPrepared
     * rewrites.
     */
    private String trueState = "live";
    private boolean isShiYi = false;
    private String channelId = "";
    private boolean isPause = false;
    private boolean isLiveOneRight = true;
    private int mEventId = 0;
    private boolean isPlaying = false;
    /**
     * Zero means no start time recorded yet; onPrepared fills it once and leaves later values
     * alone.
     */
    private long trackSeekTimeShiftStartTime = 0;
    private long trackReviewStartTime = 0;
    private boolean isNormalPlay = false;
    /**
     * This activity is the Handler callback, so messages 3000 to 3004 come back through
     * handleMessage here.
     */
    private Handler mHandler = new Handler(this);
    private String onErrorChannelId = "";
    private String onErrorUrl = "";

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
}
