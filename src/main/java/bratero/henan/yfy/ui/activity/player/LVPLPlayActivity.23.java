package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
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
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import com.umeng.analytics.MobclickAgent;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.WheelView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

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
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.signalRv)
    WheelView signalRv;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    private VideoUrlBean urlBean;
    //播放地址
    private String mVideoUrl = "";
    private String mVideoUrl2 = "";
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * Read as "live", "dianbo" or "review" when choosing the channel type for requests.
     */
    private String trueState = "live";
    private String programId = "1";
    private DataLoader loader;
    private Context mContext;
    private OTVMediaPlayer3 mMediaPlayer;
    private int mTempPosition = 0;
    private boolean isLiveBackSeek = true;
    private String originalUrl = "";
    private String originalUrl2 = "";
    private String videoId = "";
    private String channelType = "Live";
    private String videoName = "";
    private TimeCount timeCount;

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


    private boolean isPause = false;
    private boolean isFirst = true;
    private long backSpTime = 0;
    /**
     * true means the next onPause releases the player. This is cleared only while the user is sent
     * to login or purchase.
     */
    private boolean isHome = true;
    private boolean isPlayFirst = true;
    /**
     * Index of the selected signal source: 0 uses originalUrl and 1 uses originalUrl2.
     */
    private int isSign = 0;
    private List<String> signalList = new ArrayList<>();
    private Handler mHandler = new Handler(this);
    private long trackPlayStartTime = 0;
    private int loadingtimes = 0;
    private String isCanReview = "0";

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
}
