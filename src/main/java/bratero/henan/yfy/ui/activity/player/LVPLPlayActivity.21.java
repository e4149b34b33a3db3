package bratero.henan.yfy.ui.activity.player;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import bratero.henan.yfy.R;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;

/**
 * Player screen for live, timeshift and "dianbo" playback. Message codes sent through mHandler are
 * re-armed on every key press, so each delayed message fires only after the last press in a burst.
 */
public class LVPLPlayActivity extends AppCompatActivity implements
        Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    /**
     * Compared against "live" and "dianbo". Any other value gets the non-dianbo branches in
     * switchPanel.
     */
    private String trueState = "live";
    @BindView(R.id.tvTimeShifting1)
    TextView tvTimeShifting;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    private boolean isShiYi = false;

    @BindView(R.id.quit_view)
    LinearLayout mQuitView;         // 点播或回看时退出 提示界面
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;       // 快进快退提示界面
    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;
    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.ll_playing_circle)
    LinearLayout mPlayingCircleLinearLayout;
    @BindView(R.id.ll_seek_time)
    LinearLayout mSeekTimeLinearLayout;
    @BindView(R.id.tv_look_back)
    TextView mLookBackText;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;


    private OTVMediaPlayer3 mMediaPlayer;

    private boolean isSeekLoading;

    private String nowDate = "";
    private String backDate = "";

    private boolean isCompletion = false;       // 是否播放完成
    private int mState = 0;
    /**
     * Target position in milliseconds that seek presses build up. In timeshift it is an offset
     * kept between 0 and 21600000, and case 2 adds it to backSpTime.
     */
    private int mTempPosition = 0;
    /**
     * While true, the next normal seek first reads the real position. After that, presses add to
     * the previous target instead of the player position.
     */
    private boolean isFirstSeek = true;
    private boolean isSeektime = true;

    /**
     * 直播状态下点击快进快退时的操作, true：直播下快进快退时的暂停直播和恢复直播, false：刷新播放源进行时移
     */
    private boolean isLiveBackSeek = true;
    private String originalUrl = "";

    private String videoId = "";    // 点播ID
    private String channelId = "";  // 直播ID
    private String videoName = "";  // 视频名字
    private boolean isPause = false;        // 是否暂停状态

    /**
     * 记录直播暂停或时移播放的开始点
     */
    private long backSpTime = 0;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;

    /**
     * 是否为时移拖动操作
     */
    private boolean isSeekDrag = false;

    /**
     * 进入时移只获取一次节目列表
     */
    private boolean canGetTimeShiftProgram = true;

    /**
     * Created with this activity as its Callback, so the delayed codes below arrive in this
     * class's handleMessage on the thread that built the activity.
     */
    private Handler mHandler = new Handler(this);


    /**
     * 切换播放面板
     *
     * @param type 快进、返回或其他状态的标识值
     */
    private void switchPanel(int type) {
        if (mMediaPlayer == null) {//若player为空，直接返回
            return;
        }
        // mState is recorded before any check, so it holds the type even when the pause is refused
        // or the type falls to default.
        mState = type;
        switch (type) {
            case 0:
                // 恢复播放
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.removeMessages(1003);
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
                break;
            case 1:
                //若已经时移或处于直播或llrv可见时或loading过程中
                if (isShiYi || trueState.equals("live") || llRv.getVisibility() == View.VISIBLE || isSeekLoading) {
                    LogUtil.i("-----时移和直播、llrv可见时、loadding过程中无暂停功能");
                } else {
                    mSeekView.setVisibility(View.VISIBLE);
                    rlProgressLoading.setVisibility(View.GONE);
                    mPauseImage.setVisibility(View.VISIBLE);
                    mPauseImage.setImageResource(R.drawable.stopbtm);

                    mQuitView.setVisibility(View.GONE);

                    // Pending delayed codes are dropped before pausing, so none of them fires once
                    // the pause panel is up.
                    mHandler.removeMessages(1003);
                    mHandler.removeMessages(1002);
                    mHandler.removeMessages(1001);
                    mHandler.removeMessages(1007);
                    mHandler.removeMessages(1008);
                    playPause();
                }

                break;
            case 2:
                // 继续播放
                if (SystemUtils.isNetworkConnected()) {
                    mSeekView.setVisibility(View.GONE);
                    isPause = false;
                    // When isLiveBackSeek is false, resuming restarts the stream from a timeshift
                    // URL instead of calling playStart.
                    if (!isLiveBackSeek) {
                        Log.e("999999999", "switchPanel: " + originalUrl);
                        String backUrl = originalUrl.replace("/live/", "/timeshift/");
                        // The date part always comes from getNowDate3. Only the time part moves,
                        // by backSpTime plus the seek offset.
                        String startT = TimeUtils.getNowDate3() + " " + TimeUtils.formatTime2(backSpTime + mTempPosition);
                        // The start time is joined with '&', so originalUrl is expected to already
                        // carry a query string.
                        String u = backUrl + "&starttime=" + startT;
                        Log.e("999999999", "switchPanel: u=" + u);
                        playVideo(u, videoId, videoName);
                        // Returns instead of breaking. Nothing follows the switch, so the effect
                        // is the same.
                        return;
                    } else {
                        playStart();
                    }
                } else {
                    ToastUtils.shortShow("网络连接失败，请检查网络");
                }

                break;
            case 3:
                // 快进
                mHandler.removeMessages(1008);
                changeSignalSource.setVisibility(View.GONE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);
                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(true, false, false);
                break;
            case 4:
                // 快退
                mHandler.removeMessages(1008);
                changeSignalSource.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                sendTrack(9);
                rlChannelTips.setVisibility(View.GONE);

                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(false, false, false);
                break;
            case 5:
                // 时移快进
                changeSignalSource.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                // The timeshift program list is requested on the first timeshift seek only. The
                // flag is cleared here and in cases 6, 9 and 10.
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);

                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(true, true, false);
                break;
            case 6:
                // 时移快退
                changeSignalSource.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(false, true, false);
                break;
            case 9:
                // 时移快进（长步长）
                changeSignalSource.setVisibility(View.GONE);

                tvTimeShift.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);

                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(true, true, true);
                break;
            case 8:
                // 快退（长步长）
                mHandler.removeMessages(1008);
                changeSignalSource.setVisibility(View.GONE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                sendTrack(9);
                rlChannelTips.setVisibility(View.GONE);

                if (trueState.equals("dianbo")) {
                    timeSeekBar.setVisibility(View.GONE);
                    mPlayingCircleLinearLayout.setVisibility(View.GONE);
                    mSeekTimeLinearLayout.setVisibility(View.GONE);
                    mLookBackText.setVisibility(View.GONE);
                } else {
                    mLookBackText.setVisibility(View.VISIBLE);
                }
                playSeek(false, false, true);
                break;
            case 7:
                // 快进（长步长）
                mHandler.removeMessages(1008);
                changeSignalSource.setVisibility(View.GONE);

                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.rightbtm);
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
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
                break;
            case 10:
                // 时移快退（长步长）
                changeSignalSource.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mPauseImage.setVisibility(View.VISIBLE);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.leftbtm);
                mSeekBottomPanel.setVisibility(View.GONE);
                if (canGetTimeShiftProgram) {
                    getShiyiProgramList(channelId);
                    canGetTimeShiftProgram = false;
                }
                timeSeekBottomPanel.setVisibility(View.VISIBLE);
                tvTimeShifting.setVisibility(View.VISIBLE);
                mQuitView.setVisibility(View.GONE);
                llRv.setVisibility(View.GONE);
                llRvReview.setVisibility(View.GONE);
                rlChannelTips.setVisibility(View.GONE);
                sendTrack(9);
                timeSeekBar.setVisibility(View.VISIBLE);
                mPlayingCircleLinearLayout.setVisibility(View.VISIBLE);
                mSeekTimeLinearLayout.setVisibility(View.VISIBLE);
                playSeek(false, true, true);
                break;
            default:
                break;
        }
    }

    /**
     * 播放快进，快退
     *
     * @param isLeft      true 表示快进,false 表示快退
     * @param isTimeShift 时移状态
     * @param longtime    表示快进快退时移 true 表示为30秒钟，false的话表示为10秒钟
     */
    private void playSeek(boolean isLeft, boolean isTimeShift, boolean longtime) {
        // Both flags are set before any early return, including the isCompletion exit below.
        isSeekLoading = true;
        isSeekDrag = true;
        mHandler.removeMessages(3005);
        // Short step is 10 s. The long step (timeShiftTime) is 30 s.
        int playTime = 10000;
        int timeShiftTime = 1000 * 30;  // 30秒

        if (!isTimeShift) {
            LogUtil.i("--------------------------------------!isTimeShift");
            mHandler.removeMessages(1008);
            // 1008 is pushed back 10 s on every normal seek press, so it fires 10 s after the last
            // one.
            mHandler.sendEmptyMessageDelayed(1008, 10000);
            // After completion the press only re-arms 1008. The position and panels are left as
            // they are.
            if (isCompletion) {
                return;
            }
            // The player is started if paused, so a normal seek also ends a pause.
            if (mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }
            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            // Despite its name, isLeft == true moves forward (adds) and false moves back, as the
            // switchPanel cases show.
            if (isLeft) {
                if (!longtime) {
                    mTempPosition = mTempPosition + playTime;
                } else {
                    mTempPosition = mTempPosition + timeShiftTime;
                }
            } else {
                if (!longtime) {
                    mTempPosition = mTempPosition - playTime;
                } else {
                    mTempPosition = mTempPosition - timeShiftTime;
                }
            }
            // mMediaPlayer is dereferenced without a check here. The shown caller, switchPanel,
            // returns first when it is null. Past the end, the target lands 3 s before it:
            // duration 600000, target 595000 + 10000 = 605000 → 597000. At or below 0 it becomes 1
            // ms.
            if (mTempPosition >= mMediaPlayer.getDuration()) {
                mTempPosition = mMediaPlayer.getDuration() - 3000;
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }
            if (isSeektime)
                refreshSeekBar(mTempPosition);
            // On the first press the seek view is shown and 1003 and 1009 are scheduled 1 s out.
            // On later presses, while it is visible, 1001 is re-armed 2 s after the latest press.
            if (mSeekView.getVisibility() == View.GONE) {
                mSeekView.setVisibility(View.VISIBLE);
                tvTimeShift.setVisibility(View.GONE);
                tvTimeShifting.setVisibility(View.GONE);
                mHandler.removeMessages(1003);
                mHandler.sendEmptyMessageDelayed(1003, 1000);
                mHandler.removeMessages(1009);
                mHandler.sendEmptyMessageDelayed(1009, 1000);
            } else {
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 2000);
            }
        } else {

            // 时移快进快退
            if (isLeft) {
                if (!longtime) {
                    mTempPosition = mTempPosition + playTime;
                } else {
                    mTempPosition = mTempPosition + timeShiftTime;
                }
            } else {
                if (!longtime) {
                    mTempPosition = mTempPosition - playTime;
                } else {
                    mTempPosition = mTempPosition - timeShiftTime;
                }
            }
            // 时移范围为 0 到 6 小时
            if (mTempPosition <= 0) {
                mTempPosition = 0;
            } else if (mTempPosition >= 21600000) {
                mTempPosition = 21600000;
            }
            refreshTimeSeekBar(mTempPosition);

            mHandler.removeMessages(1002);
            mHandler.removeMessages(1005);
            // 1005 is re-armed on each timeshift press, so it fires 2 s after the last one.
            mHandler.sendEmptyMessageDelayed(1005, 2000);
        }
        // Runs on both paths, so the seek view is visible after every seek, including timeshift.
        mSeekView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新时移播放进度条
     *
     * @param pos 播放进度
     */
    private void refreshTimeSeekBar(int pos) {
        // Does nothing when there is no player, even though only views are updated.
        if (mMediaPlayer != null) {
            // 21600000 ms = 6 h, the same bound playSeek clamps the timeshift offset to.
            int duration = 21600000; // 6 小时
            timeSeekBar.setProgress(pos);
            timeSeekBar.setMax(duration);
            // The labels show backDate and nowDate, not pos. Only the bar moves with pos.
            timeCurrentPositionTime.setText(backDate);
            timeDurationTime.setText(nowDate);

        }
    }
}
