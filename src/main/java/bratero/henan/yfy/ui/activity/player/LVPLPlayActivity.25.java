package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.ChargeCreateHandleBean;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

/**
 * Player screen for "live", "review" and "dianbo" streams. Its UI runs on Handler messages handled
 * in handleMessage, and many of those messages post themselves or each other again. Each one is
 * removed with removeMessages before it is posted again, so only one copy stays queued.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    private long startTimePlay;
    private Context mContext;
    private TimeCount timeCount;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable loginExpireDisposable;
    private String mVideoUrl = "";
    @BindView(R.id.tvSubmitCode)
    TextView tvSubmitCode;

    @BindView(R.id.time_seek_bottom_panel)
            RelativeLayout timeSeekBottomPanel;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;

    private DataLoader loader;
    private HNDataLoder hnDataLoder;
    private OTVMediaPlayer3 mMediaPlayer;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    @BindView(R.id.progressBarLog)
    ProgressBar progressBar;
    @BindView(R.id.rlFailed)
    RelativeLayout rlFailed;
    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;//用户体验报告上传成功提示
    @BindView(R.id.tvSureSuccess)
    TextView tvSureSuccess;
    @BindView(R.id.tvSureFailed) // 确定
            TextView tvSureFailed;
    @BindView(R.id.seek_view)
            RelativeLayout mSeekView;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.seek_bar) // 播放进度条
            SeekBar mSeekBar;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.ll_playing_circle2)
            LinearLayout llPlayingCircle2;
    private float playingX;
    private int x21;
    @BindView(R.id.watch_record_container) // 提示框
            RelativeLayout mWatchRecordContainer;

    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.intenert_speed)
    TextView intenertSpeed;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.tvTimeShifting1)
            TextView tvTimeShifting;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;

    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    private long startTimeShiyi;
    private String mStartDateTime2;
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    private boolean isShiYi = false;
    /**
     * Set from message 1530101.
     */
    public String source_ip = "";
    long a = 1L;
    /**
     * While this is true, the 1003 tick does not touch the seek bar or the time label. Message
     * 1009 clears it.
     */
    private boolean isSeekLoading;
    private boolean isFirstSeek = true;
    /**
     * Index into dateList used by message 2004. It starts at 1.
     */
    private int oneIndex = 1;
    /**
     * Holds "live", "review" or "dianbo". When cpChannelType is chosen, any other value is treated
     * as "Live".
     */
    private String trueState = "live";
    /**
     * Seek target in player milliseconds. It is reset to 0 after a return to live.
     */
    private int mTempPosition = 0;
    /**
     * Measured in seconds, not milliseconds.
     */
    private long duration;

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
                                                // branch, except the time of day is backSpTime plus
                                                // the seek target.
                                                loader.freeFollow(String.valueOf(channelId), "3", TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - 1000 * 60 * 60 * 6) + TimeUtils.formatTime(backSpTime + mTempPosition), "", new AsyncDataLoadListener<FreeFollowBean>() {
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
}
