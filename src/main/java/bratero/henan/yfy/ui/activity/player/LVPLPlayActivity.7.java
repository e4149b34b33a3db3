package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import com.otvcloud.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapterHalf;
import bratero.henan.yfy.ui.adapter.ProductAdapterVip;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.ModeKeeper;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.TvRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Player screen that drives one OTVMediaPlayer3 and its tracker, and receives surface and
 * OTVPlayer player callbacks.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback
        , SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener
        , OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener
        , OTVPlayer.OnVideoSizeChangedListener {

    private SurfaceHolder mHolder;

    @BindView(R.id.channel_name)
    TextView channelName;

    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;

    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWayFullScreen;

    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;

    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    @BindView(R.id.vgProductHalfReview)
    RecyclerView vgProductHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;

    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    @BindView(R.id.gvIncludeVipBuyProductPayWay)
    HorizontalGridView gvIncludeVipBuyProductPayWay;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.vgProductHalfLive)
    RecyclerView vgProductHalfLive;

    private CompositeDisposable programDisposable;
    /**
     * Playback position in milliseconds, advanced by 1000 on each timeshift tick.
     */
    private int mTempPosition = 0;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    private ProductAdapter productAdapter;
    private ProductAdapterVip productIncludeVipAdapter;
    private String channelId = "";
    private boolean isPause = false;
    /**
     * Offset added to mTempPosition only for the displayed time.
     */
    private long backSpTime = 0;

    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    private PayWayAdapter payWayAdapter, payWayFullScreenAdapter, payWayHalfLiveAdapter, payWayHalfReviewAdapter;
    private ProductAdapterHalf productAdapterHalf;
    private boolean isPlaying = false;
    private boolean isThree;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.gvPayWayHalfLive)
    HorizontalGridView gvPayWayHalfLive;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.gvPayWayHalfReview)
    HorizontalGridView gvPayWayHalfReview;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.vgIncludeVipBuyProduct)
    TvRecyclerView vgIncludeVipBuyProduct;

    private Context mContext;

    private OTVMediaPlayer3 mMediaPlayer;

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

}
