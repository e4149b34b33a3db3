package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.SaveFavoriteBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.TrackFirstKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private int reviewTrueIndex = 0;

    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.ivLoginSuccessHalf)
    ImageView ivLoginSuccessHalf;
    @BindView(R.id.ivLoginSuccessHalfReview)
    ImageView ivLoginSuccessHalfReview;
    @BindView(R.id.codeImageHalf)
    ImageView codeImageHalf;
    @BindView(R.id.codeImageHalfReview)
    ImageView codeImageHalfReview;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;
    @BindView(R.id.codeUserImage)
    ImageView codeUserImage;
    @BindView(R.id.ivUserLoginSuccess)
    ImageView ivUserLoginSuccess;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    private Context mContext;

    private DataLoader loader;

    private Map<String, List<ReviewItem.ObjBean>> reviewMap;

    public Timer timer;

    private String playStateTemp = "live";//当前的播放状态，默认为直播状态,回看为review

    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();

    private int reviewProgramIndex = 0;

    private String channelId = "";
    private String videoName = "";


    private int programShortIndex = 1;//每次打开就是第1个节目


    //是否包含短视频
    private boolean isShortThree = false;


    private Boolean is_fullScreen = false;

    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();


    private CompositeDisposable programDisposable;

    private boolean getListFinished = false;

    private CompositeDisposable loginExpireDisposable;

    private String shortSource = "push-button";

    private boolean oneIsFavorites = false;

    private boolean isAddProgram = false;

    private Handler mHandler = new Handler(this);

    private long trackUserCenterStartTime = 0L;

    private long trackAddChannelStartTime = 0L;

    private String isCanReview = "0";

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
                } else {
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

}
