package bratero.henan.yfy.ui.activity.player;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import com.otvcloud.tracker.entity.VideoInfo;
import com.umeng.analytics.AnalyticsConfig;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.ModeKeeper;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;

public class SxkActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    /**
     * Every check compares against "Live", so any other value is handled as on-demand.
     */
    private String trueState = "Live";//Live 直播    dianbo 点播

    @BindView(R.id.tv_look_back)
    TextView mLookBackText;

    @BindView(R.id.rlSxk)
    RelativeLayout rlSxk;
    @BindView(R.id.sxkLogin)
    RelativeLayout rlActivityWechatLogin;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;

    private int mTempPosition = 0;

    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;

    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;

    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;

    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;

    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;

    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;

    @BindView(R.id.duration_time)
    TextView mDurationTime;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;

    @BindView(R.id.channel_name)
    TextView channelName;

    @BindView(R.id.quit_view)
    LinearLayout mQuitView;
    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;
    @BindView(R.id.ll_seek_time)
    LinearLayout mSeekTimeLinearLayout;

    @BindView(R.id.ll_playing_circle)
    LinearLayout mPlayingCircleLinearLayout;


    @BindView(R.id.pause_image)
    ImageView mPauseImage;

    private boolean isSeek = true;
    private boolean isLiveBackSeek = true;//按左/时移是否是第一次
    private String nowDate = "";
    private String backDate = "";

    private boolean isPause = false;
    private long backSpTime = 0;

    private SurfaceHolder mHolder;
    private boolean iaPlayingVideo = true;
    private OTVMediaPlayer3 mMediaPlayer;

    private boolean canGetTimeShiftProgram = true;
    /**
     * Time-shift positions are in milliseconds within the two-hour window.
     */
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    private boolean isShiYi = false;
    private boolean isSeekLoading;

    private String originalUrl = "";
    private String videoId = "";
    private String videoName = "";
    private String channelId = "";
    private String programName = "";
    /**
     * Created with the activity, so messages run on the main thread through this activity's
     * handleMessage.
     */
    private Handler mHandler = new Handler(this);

    private int mEventId = 0;
    /**
     * The value 1 asks playVideoSub for a one-time surface view refresh.
     */
    private int doReset = 0;
    private String onErrorChannelId = "";
    private String onErrorUrl = "";
    private boolean isPlaying = false;
    /**
     * The time base for the 500 ms key-up window in onKeyUp.
     */
    private long longTime = 0L;
    private long startTimePlay;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:

                // Key-ups are handled only within 500 ms of longTime. Later ones fall through to
                // the default handling.
                if ((System.currentTimeMillis() - this.longTime) < 500) {

                    // No seeking while any of the three overlay layouts is visible, but the key is
                    // still consumed.
                    if (rlSxk.getVisibility() != View.VISIBLE && rlActivityWechatLogin.getVisibility() != View.VISIBLE && rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            if (trueState.equals("Live")) {
                                isSeek = true;
                                if (isLiveBackSeek) {
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();
                                    String[] backDates = backDate.split(":");
                                    // Parses getBackTime() as "H:M:S" into milliseconds, e.g.
                                    // "18:30:05" gives (18*3600 + 30*60 + 5) * 1000 = 66,605,000.
                                    // The string must have at least three numeric parts, or
                                    // parsing throws. The int product stays in range, since
                                    // 23:59:59 gives 86,399,000.
                                    backSpTime = (Integer.parseInt(backDates[0]) * 60 * 60 + Integer.parseInt(backDates[1]) * 60 + Integer.parseInt(backDates[2])) * 1000;
                                    // The time-shift window spans 0 to 7,200,000 ms (two hours),
                                    // and the position starts at its upper end, so
                                    // timeShiftStartPosition works out to 0.
                                    mTempPosition = 7200 * 1000;
                                    timeShiftPosition = mTempPosition;
                                    timeShiftStartPosition = timeShiftPosition - (7200 * 1000);
                                    // This setup runs only on the first live left press. Clearing
                                    // the flag also enables live fast-forward on the right key and
                                    // switches Play to the time-shift URL.
                                    isLiveBackSeek = false;
                                }
                                //直播向前回放
                                switchPanel(6);
                            } else if (!trueState.equals("Live") && mMediaPlayer.getDuration() > 0) {
                                //点播向左快退
                                switchPanel(4);
                                return true;
                            }
                        } else {
                            if (trueState.equals("Live")) {
                                isSeek = false;
                                if (isLiveBackSeek) {
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();
                                    String[] backDates = backDate.split(":");
                                    backSpTime = (Integer.parseInt(backDates[0]) * 60 * 60 + Integer.parseInt(backDates[1]) * 60 + Integer.parseInt(backDates[2])) * 1000;
                                    mTempPosition = 7200 * 1000;
                                    timeShiftPosition = mTempPosition;
                                    timeShiftStartPosition = timeShiftPosition - (7200 * 1000);
                                    isLiveBackSeek = false;
                                }
                                //直播向左回放
                                switchPanel(6);
                            } else if (!trueState.equals("Live") && mMediaPlayer.getDuration() > 0) {//点播
                                //点播向后快退
                                switchPanel(4);
                                return true;
                            }
                        }
                    }
                    // Within the 500 ms window the left key is always consumed, even when no
                    // branch acted.
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if ((System.currentTimeMillis() - this.longTime) < 500) {

                    if (mMediaPlayer != null && rlSxk.getVisibility() != View.VISIBLE && rlActivityWechatLogin.getVisibility() != View.VISIBLE && rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            if (trueState.equals("Live")) {
                                isSeek = true;
                                // Live fast-forward is allowed only after a backward time-shift
                                // has set up the window.
                                if (!isLiveBackSeek) {
                                    //直播向前快进
                                    switchPanel(5);
                                    return true;
                                }

                            } else if (!trueState.equals("Live") && mMediaPlayer.getDuration() > 0) {
                                //点播向后快进
                                switchPanel(3);
                                return true;
                            }
                        } else {
                            if (trueState.equals("Live")) {
                                isSeek = false;
                                if (!isLiveBackSeek) {
                                    //直播向前快进
                                    switchPanel(5);
                                    return true;
                                }
                            } else if (!trueState.equals("Live") && mMediaPlayer.getDuration() > 0) {
                                //点播向右快进
                                switchPanel(3);
                                return true;
                            }
                        }

                    }
                    // Like the left key, the right key is consumed within the window even when
                    // nothing was done.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * The mode codes are: 0 resume, 1 pause, 2 play, 3/4 on-demand forward/back, 5/6 time-shift
     * forward/back. Codes 7 to 10 repeat 3 to 6 with the third playSeek argument set to true.
     * Nothing happens while no player exists.
     */
    private void switchPanel(int i) {
        if (mMediaPlayer == null) {
            return;
        }
        switch (i) {
            case 0: {//Normal
                // Pending 1001 to 1003 messages are dropped before resuming so they do not act on
                // the resumed state.
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.removeMessages(1003);

                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }

            break;
            case 1: {
                //Pause
                if (isShiYi || trueState.equals("Live") || rlSxk.getVisibility() == View.VISIBLE || isSeekLoading) {
                    //时移和直播、llrv可见时、loadding过程中无暂停功能
                    Log.e("aaaaaaaaaaaaaaaaaa", "switchPanel: "+isShiYi+","+trueState.equals("Live")+","+(rlSxk.getVisibility() == View.VISIBLE)+","+isSeekLoading);
                    LogUtil.i("-----时移和直播、llrv可见时、loadding过程中无暂停功能");
                    break;
                }

                LogUtil.i("暂停播放");
                mSeekView.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.stopbtm);
                mQuitView.setVisibility(View.GONE);

                // Scheduled messages are cleared so none of them fire while paused.
                mHandler.removeMessages(1003);
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.removeMessages(1007);
                mHandler.removeMessages(1008);
                playPause();
            }
            break;
            case 2: {
                //Play
                if (SystemUtils.isNetworkConnected()) {
                    mSeekView.setVisibility(View.GONE);
                    isPause = false;
                    if (!isLiveBackSeek) {
                        // After a time-shift session has started, play rebuilds the URL from
                        // originalUrl. "/live/" becomes "/timeshift/", and a starttime of today's
                        // date, "T", then backSpTime + mTempPosition is appended. With the numbers
                        // above that is 66,605,000 + 7,200,000 = 73,805,000 ms. The parameter is
                        // joined with "&", so originalUrl needs to carry a query string already.
                        playVideo(originalUrl.replace("/live/", "/timeshift/") + "&starttime=" + TimeUtils.getNowDate() + "T" + TimeUtils.formatTime(backSpTime + mTempPosition), videoId, videoName, programName);
                    } else {
                        playStart();
                    }
                } else {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                }
            }
            break;
            case 3: {
                //Forward
                mHandler.removeMessages(1008);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                // Only "dianbo" hides the time seek widgets. Any other state shows the look-back
                // text.
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(true, false, false);
            }
            break;

            case 4: {
                //Backward
                mHandler.removeMessages(1008);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(false, false, false);
            }
            break;

            case 5: {
                //Forward
                tvTimeShift.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                // The program list is fetched on the first time-shift press only, and the flag
                // stays cleared afterwards.
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(true, true, false);
            }
            break;
            case 6: {
                //Backward
                tvTimeShift.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(false, true, false);
            }
            break;
            case 7: {
                //Forward
                mHandler.removeMessages(1008);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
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
            }
            break;

            case 8: {
                //Backward
                mHandler.removeMessages(1008);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(false, false, true);
            }
            break;

            case 9: {
                //Forward
                tvTimeShift.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);

                playSeek(true, true, true);
            }
            break;
            case 10: {
                //Backward
                tvTimeShift.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                rlSxk.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(false, true, true);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Passed to both VideoInfo builds as the session id.
     */
    private String sessionId = "0";

    /**
     * An empty or null URL only shows a toast; the previous stream and stored ids are left
     * untouched.
     */
    private void playVideo(String url, String channelId, String channelTitle, String programName) {
        if (url == null || "".equals(url)) {
            ToastUtils.shortShow("播放器地址为空");
            return;
        }
        this.videoId = channelId;
        this.videoName = channelTitle;
        this.programName = programName;
        Log.e("bbbbbb_urlPath", url);
        Log.e("bbbbbb_开始重设播放器", System.currentTimeMillis() + "");

        // The TCL flag forces hardware decoding, and decoding setting 1 forces software. Otherwise
        // forceUseSoftware is not called, so whatever static choice was set earlier stays in
        // effect.
        if (App.getInstance().isTCLDecoding) {
            OTVPlayer.forceUseSoftware(false);
        } else if (DecodingKeeper.getDecoding() == 1) {
            OTVPlayer.forceUseSoftware(true);
        }

        iaPlayingVideo = true;
        LogUtil.e(url + "");
        isPause = false;

        mHolder = mMediaSurfaceView.getHolder();
        mHolder.addCallback(this);
        playVideoSub(url, channelId, channelTitle, programName);
    }

    /**
     * Builds the same VideoInfo fields as the first-play path in playVideoSub, so both must change
     * together. The decoder field is 2 for software and 1 for hardware. Mode "1" and sequence
     * "desc" map to 1. The channel label is "TCL_NUM" on TCL, otherwise the analytics channel, or
     * "YUN_DIAN_SHI" when that is null.
     */
    private void resetTracker(String url, String channelId, String channelTitle, int isFree, String programName) {
        int nettype = 10;
        Log.e("bbbbbb_开始重设大数据探针", System.currentTimeMillis() + "");
        try {
            String state;
            // The state is "lvpl" only for "Live"; every other value counts as on-demand.
            if (trueState.equals("Live")) {
                state = "lvpl";
            } else {
                state = "vopl";
            }
            // Any exception while building or resetting the tracker is swallowed, so tracking
            // problems never stop the player reset that follows.
            VideoInfo mVideoInfo = MediaPlayerFactory3.getVideoInfo(channelId,
                    "随心看-" + programName,
                    channelTitle,
                    url == null ? "" : url,
                    getPlayState(trueState),
                    OTVPlayer.isUseSoftware() ? 2 : 1,
                    isFree,
                    nettype,
                    ModeKeeper.getMode().equals("1") ? 1 : 0,
                    SettingKeeper.getSequence().equals("desc") ? 1 : 0,
                    ChannelIdKeeper.getShortChannelId(),
                    App.getInstance().isTCL ? "TCL_NUM" : (AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance())),
                    AcKeeper.getOpenId(App.getInstance()),
                    ApkUtil.getAPPVersionName(App.getInstance()),
                    sessionId);

            if (mMediaPlayer != null) {
                mMediaPlayer.resetVideoTracker(this, state,
                        mVideoInfo);
            }
        } catch (Exception e) {
        }
        Log.e("bbbbbb_大数据探针设置完毕", System.currentTimeMillis() + "");
    }

    /**
     * The player is created on the first call and reused afterwards, with reset() clearing the
     * previous source.
     */
    private void playVideoSub(String url, String channelId, String channelTitle, String programName) {
        try {
            if (mMediaPlayer == null) {
                int nettype = 10;
                VideoInfo mVideoInfo = MediaPlayerFactory3.getVideoInfo(channelId,
                        "随心看-" + programName,
                        channelTitle,
                        url == null ? "" : url,
                        getPlayState(trueState),
                        OTVPlayer.isUseSoftware() ? 2 : 1,
                        Integer.parseInt(AcKeeper.getIsFree(App.getInstance())),
                        nettype,
                        ModeKeeper.getMode().equals("1") ? 1 : 0,
                        SettingKeeper.getSequence().equals("desc") ? 1 : 0,
                        ChannelIdKeeper.getShortChannelId(),
                        App.getInstance().isTCL ? "TCL_NUM" : (AnalyticsConfig.getChannel(App.getInstance()) == null ? "YUN_DIAN_SHI" : AnalyticsConfig.getChannel(App.getInstance())),
                        AcKeeper.getOpenId(App.getInstance()),
                        ApkUtil.getAPPVersionName(App.getInstance()),
                        sessionId);
                mMediaPlayer = MediaPlayerFactory3.getInstance(getApplicationContext(),
                        MediaPlayerFactory3.getTrackerInfo(getApplicationContext(), mVideoInfo, trueState.equals("Live") ? "lvpl" : "vopl"));
            } else {
                // A non-numeric isFree value throws here, before the tracker or player reset. The
                // catch below then leaves nothing prepared.
                int isFree = Integer.parseInt(AcKeeper.getIsFree(App.getInstance()));
                // On later plays the tracker is reset before the player itself, so the new
                // VideoInfo is in place ahead of the next prepare.
                resetTracker(url, channelId, channelTitle, isFree, programName);
                mMediaPlayer.reset();
            }
            Log.e("bbbbbb_播放器reset完毕", System.currentTimeMillis() + "");
            // The id of the "prepare" event is kept in mEventId. The start time and the error
            // channel and URL are recorded before setDataSource, so they always match the URL
            // being loaded.
            mEventId = mMediaPlayer.beginEvent("prepare");
            mMediaPlayer.startSend();
            isPlaying = false;
            startTimePlay = System.currentTimeMillis();
            onErrorChannelId = channelId;
            onErrorUrl = url == null ? "" : url;
            // 设置URL地址
            mMediaPlayer.setDataSource(url == null ? "" : url, 0);
            // 指定播放完成的监听器
            mMediaPlayer.setOnCompletionListener(this);
            // 指定异常监听器
            mMediaPlayer.setOnErrorListener(this);
            // 指定信息监听器
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnPreparedListener(this);
            // The visibility toggle happens at most once per request, because doReset is cleared
            // right after.
            if (doReset == 1) {
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
                doReset = 0;
            }
            // The surface view is also toggled when the URI type or player type differs from the
            // previous play.
            if (mMediaPlayer.curUriType != mMediaPlayer.lastUriType || mMediaPlayer.curPlayerType != mMediaPlayer.lastPlayerType) {
                Log.e("SxkActivity", "playVideoSub======play1\u00a0refresh\u00a0view");
                mMediaSurfaceView.setVisibility(View.GONE);
                mMediaSurfaceView.setVisibility(View.VISIBLE);
            }
            // The display is attached only after any visibility toggle, so the player gets the
            // holder of the refreshed view.
            mMediaPlayer
                    .setDisplay(mMediaSurfaceView.getHolder());
            // Preparation is asynchronous and finishes through the OnPreparedListener set above.
            mMediaPlayer.prepareAsync();


            // Seek bar and time labels are zeroed until the new stream reports its duration.
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mCurrentPositionTime.setText("00:00:00");
            tvSeekTime2.setText("00:00:00");
            mDurationTime.setText("00:00:00");
            channelName.setText(channelTitle);
            mSeekView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
