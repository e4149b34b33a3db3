package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.sls.android.sdk.utils.IPService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.SaveFavoriteBean;
import bratero.henan.yfy.data.bean.ShareCodeBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.FileUtils;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.JsonUtils;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TrackFirstKeeper;
import bratero.henan.yfy.util.UploadKeeper;
import bratero.henan.yfy.view.WheelView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LVPLPlayActivity extends AppCompatActivity implements
        Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.tvFavorite)
    TextView tvFavorite;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.progressBarLog)
    ProgressBar progressBar;

    @BindView(R.id.tvIncludeVipBuyProductRule)
    TextView tvIncludeVipBuyProductRule;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ivIncludeVipAd)
    ImageView ivIncludeVipAd;
    @BindView(R.id.tvIncludeVipBuyProductGoExchange)
    TextView tvIncludeVipBuyProductGoExchange;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.tvIncludeVipSureExchange)
    TextView tvIncludeVipSureExchange;
    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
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
    @BindView(R.id.llLive)
    LinearLayout llLive;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    private DataLoader loader;
    @BindView(R.id.loginOutCancel)
    TextView loginOutCancel;
    @BindView(R.id.loginOutSure)
    TextView loginOutSure;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    private Context mContext;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.playerRv)
    WheelView playerRv;
    @BindView(R.id.rlLoginOut)
    RelativeLayout rlLoginOut;
    @BindView(R.id.signalRv)
    WheelView signalRv;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;
    public String source_ip = "";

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
}
