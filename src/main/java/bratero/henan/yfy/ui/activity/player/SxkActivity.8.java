package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;

import bratero.henan.yfy.App;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ChargeCreateHandleBean;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Player screen for live, on-demand and time-shift playback. All delayed UI work runs on one
 * Handler keyed by integer message codes.
 */
public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(bratero.henan.yfy.R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;
    @BindView(bratero.henan.yfy.R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(bratero.henan.yfy.R.id.pause_image)
    ImageView mPauseImage;
    @BindView(bratero.henan.yfy.R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(bratero.henan.yfy.R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(bratero.henan.yfy.R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(bratero.henan.yfy.R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;
    @BindView(bratero.henan.yfy.R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(bratero.henan.yfy.R.id.tvTimeShift)
    TextView tvTimeShift;

    /**
     * Built during construction, the Handler binds to that thread's Looper, so every message below
     * runs on the main thread.
     */
    private Handler mHandler = new Handler(this);
    private boolean isPlaying = false;

    private OTVMediaPlayer3 mMediaPlayer;

    /**
     * Takes "Live", "dianbo" or "Review". The refresh loop and the tracking calls branch on these
     * exact strings.
     */
    private String trueState = "Live";
    /**
     * Millisecond offset inside the time-shift window. It is updated every second from
     * getPositionInfo while progress is being shown.
     */
    private int mTempPosition = 0;  //临时储存
    private boolean isFirstSeek = true;
    private boolean isSeek = true;
    private boolean isLiveBackSeek = true;
    private boolean isPause = false;
    private boolean isSeekTimePlaying = true;
    private boolean isSeekDrag = false;
    private DataLoader loader;
    private long backSpTime = 0;
    private String videoId = "";
    private String videoName = "";
    private String channelId = "";
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private boolean isPlayFirst = true;
    private boolean isNormalPlay = false;

    private String expireId = "";
    /**
     * "0" means the current URL came without a session; only playUrl sets a real value.
     */
    private String sessionId = "0";
    private boolean isShiYi = false;

    private HNDataLoder hnDataLoder;
    private long startTimePlay;
    private long startTimeShiyi;

    private Context mContext;

    private  boolean isSeekLoading=false;
    private String programName = "";
    private long trackerPlayTime;
    private long trackSeekTimeShiftStartTime = 0;  //拖动时移开始时间
    private long trackReviewStartTime = 0;  //回看开始时间

    private String shortStartTime = "";
    private String shortEndTime = "";
    private int timeShiftStartPosition;
    private int timeShiftPosition;
    private String mStartDateTime2;

    private float playingX;
    private int x21;


    @Override
    public void onPrepared(OTVPlayer otvPlayer) {
        Log.e("bbbbbb_播放器开始播放",""+System.currentTimeMillis());
        isPlaying = true;
        startTimePlay = System.currentTimeMillis();
        // A stream prepared while paused stays paused. Every state change and tracking step below
        // runs only when playback actually starts.
        if (isPause)
            otvPlayer.pause();
        else {
            otvPlayer.start();

            // The state only ever moves out of "Live", to "dianbo" when the stream reports a
            // positive duration. It never moves back here, and "Review" is never changed here.
            if (trueState.equals("Live"))
                trueState = mMediaPlayer.getDuration() > 0 ? "dianbo" : "Live";

            Log.e("aaaaaa",trueState);
            refreshSeekBar(mMediaPlayer.getCurrentPosition());

            // The click-to-play duration is reported only for normal playback outside time-shift.
            // It is measured from trackerPlayTime.
            if (isNormalPlay && !isShiYi)
                TrackerLoader.loadingTime(System.currentTimeMillis() - trackerPlayTime, "点击播放时长");



            // The Review start time and the time-shift start time are stamped only while they are
            // still 0. Later re-prepares keep the first value.
            if (trueState.equals("Review") && trackReviewStartTime == 0)
                trackReviewStartTime = System.currentTimeMillis();

            if (!trueState.equals("Review"))
                sendTrack(5);

            if (isShiYi && trackSeekTimeShiftStartTime == 0)
                trackSeekTimeShiftStartTime = System.currentTimeMillis();

        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 72:
                LogUtil.w(" mSeekBar.setProgress(1000);------");
                break;
            case 1001:
                LogUtil.w("isSeek------"+isSeek);
                if(mMediaPlayer!=null){
                    if(mMediaPlayer.isPlaying()){
                        Log.e("11110", "getPositionInfo: "+mTempPosition+","+getPositionInfo()+","+mMediaPlayer.getDuration() );
                        mMediaPlayer.seekTo(mTempPosition);
                        Log.e("11111", "getPositionInfo: "+mTempPosition+","+getPositionInfo()+","+mMediaPlayer.getDuration());
                        // Once the seek completes, playback restarts, and both the progress
                        // refresh (1003) and the end of seek loading (1009) are scheduled 1 s
                        // later. Any copies already pending are removed first.
                        mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(OTVPlayer mp) {
                                isSeekTimePlaying = true;
                                mp.start();
                                Log.e("11112", "getPositionInfo: "+mTempPosition+","+getPositionInfo()+","+mMediaPlayer.getDuration());
                                mHandler.removeMessages(1003);
                                mHandler.sendEmptyMessageDelayed(1003, 1000);
                                mHandler.removeMessages(1009);
                                mHandler.sendEmptyMessageDelayed(1009, 1000);
                            }
                        });
                    }
                }else if (mMediaPlayer != null) {
                    mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(OTVPlayer mp) {
                            mp.seekTo(mTempPosition);
                            mHandler.removeMessages(1003);
                            mHandler.sendEmptyMessageDelayed(1003, 1000);
                        }
                    });
                }
                // After a seek starts, the panel switch is pushed back to 4 s from now, and
                // isSeekDrag is cleared after 2 s.
                isFirstSeek = true;
                mHandler.removeMessages(1002);
                mHandler.sendEmptyMessageDelayed(1002, 4000);
                mHandler.sendEmptyMessageDelayed(3005, 2 * 1000);
                break;
            case 1003:
                LogUtil.w("PLAYBACK_UPDATE-------000");
                if (mMediaPlayer != null) {
                    LogUtil.w("PLAYBACK_UPDATE-------00000"+mMediaPlayer.isPlaying()+"---"+isPause);
                    if (mMediaPlayer.isPlaying() && !isPause) {
                        LogUtil.w("PLAYBACK_UPDATE-------111");
                        if (trueState.equals("Review")) {
                            mCurrentPositionTime.setText(mStartDateTime2);
                            // In Review the displayed clock is startTimeShiyi plus the player
                            // position. For example, a position of 60,000 shows one minute after
                            // startTimeShiyi.
                            long timeShiftTime = startTimeShiyi + mMediaPlayer.getCurrentPosition();
                            LogUtil.w("PLAYBACK_UPDATE-------2222");
                            // While a seek is loading, the bar and the time text are not
                            // overwritten, so the position the user dragged to stays on screen.
                            // Message 1009 clears the flag.
                            if (!isSeekLoading) {
                                LogUtil.w("PLAYBACK_UPDATE-------3333");
                                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                tvSeekTime2.setText(TimeUtils.setTime2(timeShiftTime));
                                mTempPosition = getPositionInfo();
                            }
                        }
                        if (trueState.equals("dianbo")) {
                            mCurrentPositionTime.setText("00:00:00");
                            if (!isSeekLoading) {
                                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                                tvSeekTime2.setText(getPlayTime(mMediaPlayer.getCurrentPosition()));
                                mTempPosition = getPositionInfo();
                            }
                        }
                    }


                    // The 1 s refresh loop reschedules itself whenever a player exists, playing or
                    // not. It stops only once mMediaPlayer is null. Removing the pending message
                    // first keeps at most one loop queued.
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 1000);
                }

                break;
            case 1002:
                switchPanel(0);
                break;
            case 1005:
                LogUtil.w("SEEK_TIME_END-------11111");
                if (mMediaPlayer != null) {
                    mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(OTVPlayer mp) {
                            // This listener serves whichever seek finishes next. It keeps the
                            // paused state and restarts the 1 s progress loop 1.5 s later.
                            if (!isPause)
                                mp.start();
                            else
                                mp.pause();
                            mHandler.removeMessages(1003);
                            mHandler.sendEmptyMessageDelayed(1003, 1500);
                        }
                    });
                    LogUtil.w("isSeek-------"+isSeek+"---------"+mMediaPlayer.isPlaying());
                    // With isSeek false, the break leaves the whole switch. That skips the panel
                    // timer (1002) and the isSeekDrag reset (3005) at the end of this case. The
                    // only follow-up is hiding the panels after 5 s, and only while playing.
                    if (!isSeek) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
                            mHandler.sendEmptyMessageDelayed(1007, 5 * 1000);
                        break;
                    } else {
                        mHandler.removeMessages(1007);
                        mPauseImage.setVisibility(View.GONE);
                        // 7200000 ms: the two-hour time-shift window
                        if (mTempPosition < 7200000) {
                            isLiveBackSeek = false;
                        } else {
                            isLiveBackSeek = true;
                        }
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        LogUtil.w(timeShiftStartPosition+"SEEK_TIME_END-------222222"+timeShiftPosition);
                        // Three-way split on where the drag ended. A target at or past
                        // timeShiftPosition means the live edge, so the live stream is requested
                        // with type "1" and isShiYi is cleared. A target at or before the window
                        // start (mTempPosition <= 0) clamps to the start. Anything between becomes
                        // a time-shift request at that offset.
                        if(timeShiftStartPosition+mTempPosition >= timeShiftPosition){
                            LogUtil.w("SEEK_TIME_END-------222222");
                            if (!isPause) {
                                LogUtil.w("SEEK_TIME_END-------isPause"+isPause);
                                loader.freeFollow(channelId, "1",
                                        TimeUtils.resetTimeStyle(shortStartTime),
                                        TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<FreeFollowBean>() {
                                            @Override
                                            public void onDataLoaded(FreeFollowBean data, String msg) {
                                                if (data != null && data.data != null && data.data.size() > 0) {
                                                    String url = "";
                                                    // Only a type "2" item that has a cp_channel_id,
                                                    // with hnDataLoder present, goes through playUrl.
                                                    // Every other item takes its URL from the response.
                                                    // Signal source 1 reads sourceurl; any other source
                                                    // reads url. If the chosen field is null or empty,
                                                    // playVideo gets an empty string.
                                                    if (data.data.get(0).type != null && data.data.get(0).type.equals("2")
                                                            && data.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                                        hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                            @Override
                                                            public void onDataLoaded(String key, String msgs) {
                                                                String url = "";
                                                                if (key != null && key.contains("True")) {
                                                                    // The key is split on spaces. The last token becomes
                                                                    // the play URL and the second token becomes
                                                                    // sessionId, so the response must hold at least two
                                                                    // tokens. The other paths reset sessionId to "0"
                                                                    // because their URL carries no session.
                                                                    String[] sessionKey = key.split(" ");
                                                                    key= sessionKey[sessionKey.length-1];
                                                                    sessionId = sessionKey[1];
                                                                    playVideo(key, videoId, videoName, programName);
                                                                    isShiYi = false;
                                                                    sendTrack(4);
                                                                    isPlayFirst =true;
                                                                } else {
                                                                    if (SignalSourceKeeper.getSignalSource() != 1) {
                                                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                                            url = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                                        }
                                                                    } else {

                                                                        if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                                            url = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                                        }
                                                                    }
                                                                    sessionId = "0";
                                                                    playVideo(url, videoId, videoName, programName);
                                                                    isShiYi = false;
                                                                    sendTrack(4);
                                                                    isPlayFirst =true;
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        if (SignalSourceKeeper.getSignalSource() != 1) {
                                                            if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                                url = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                            }
                                                        } else {

                                                            if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                                url = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                            }
                                                        }
                                                        sessionId = "0";
                                                        playVideo(url, videoId, videoName, programName);
                                                        isShiYi = false;
                                                        sendTrack(4);
                                                        isPlayFirst =true;
                                                    }
                                                }
                                            }
                                        });

                                // An empty open id is sent as "0". The reply only shows a toast
                                // when its data is null.
                                loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), trueState, "0", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                                        if (data.data != null) {
                                            int code = data.data.code;
                                        } else
                                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                    }
                                });
                            }
                            LogUtil.w("SEEK_TIME_END-------22isPause"+isPause);
                            // Returning to live ends the time-shift timer. mTempPosition is reset
                            // to 0 even when paused and no reload was requested.
                            disposeComposite(timeShiftDisposable);
                            mTempPosition = 0;
                        }else if(mTempPosition + timeShiftStartPosition <= timeShiftStartPosition){
                            LogUtil.w("SEEK_TIME_END-------3333333");
                         if (!isPause) {
                            // Clamped start: always the full 7,200,000 ms before the
                            // timeCheck-corrected current time, whatever the drag position was.
                            // The end bound is the same shortEndTime the other branches use.
                            loader.freeFollow(channelId, "3",
                                    TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - 7200000L) + "T" + TimeUtils.formatTime(backSpTime + timeShiftStartPosition),
                                    TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<FreeFollowBean>() {
                                        @Override
                                        public void onDataLoaded(FreeFollowBean data, String msg) {
                                            String url = "";
                                            sessionId = "0";
                                            if (data != null && data.data != null && data.data.size() > 0) {
                                                if (SignalSourceKeeper.getSignalSource() != 1) {
                                                    if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                        url = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                    }
                                                } else {

                                                    if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                        url = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                    }
                                                }
                                                playVideo(url, videoId, videoName, programName);
                                                isShiYi = true;
                                                isPlayFirst =true;
                                            }
                                        }
                                    });

                            loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), trueState, "0", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                @Override
                                public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                                    if (data.data != null) {
                                        int code = data.data.code;
                                    } else
                                        ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                }
                            });
                         }
                            // The old container is cleared and replaced so that only the timer for
                            // the new time-shift position stays subscribed.
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        }else{
                            LogUtil.w("SEEK_TIME_END-------4444444");
                            if (!isPause) {
                                // The start is now minus timeCheck minus the distance left to the
                                // live edge. For example, mTempPosition = 1,800,000 gives
                                // 7,200,000 − 1,800,000 = 5,400,000 ms, so playback starts 90
                                // minutes back. The clock part adds mTempPosition to backSpTime.
                                loader.freeFollow(channelId, "3",
                                        TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - (7200000 - mTempPosition)) + "T" + TimeUtils.formatTime(backSpTime + mTempPosition),
                                        TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<FreeFollowBean>() {
                                            @Override
                                            public void onDataLoaded(FreeFollowBean data, String msg) {
                                                String url = "";
                                                sessionId = "0";
                                                if (data != null && data.data != null && data.data.size() > 0) {
                                                    if (SignalSourceKeeper.getSignalSource() != 1) {
                                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                            url = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                        }
                                                    } else {

                                                        if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                            url = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                        }
                                                    }
                                                    playVideo(url, videoId, videoName, programName);
                                                    isShiYi = true;
                                                    isPlayFirst =true;
                                                }
                                            }
                                        });

                                loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), trueState, "0", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data, String msg) {
                                        if (data.data != null) {
                                            int code = data.data.code;
                                        } else
                                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                                    }
                                });
                            }
                            timeShiftDisposable.clear();
                            timeShiftDisposable = new CompositeDisposable();
                            timeShiftDisposable.add(getTimeShiftDisposable());
                        }
                    }
                }
                // The panel auto-switch is only scheduled while playing, so a paused seek keeps
                // its panel on screen.
                if (!isPause) {
                    mHandler.removeMessages(1002);
                    mHandler.sendEmptyMessageDelayed(1002, 4000);
                }
                mHandler.sendEmptyMessageDelayed(3005, 2 * 1000);
                break;
            case 1007:
                Log.e("SEEK_TIME5_END", "handleMessage: ");
                mSeekView.setVisibility(View.GONE);
                mSeekBottomPanel.setVisibility(View.GONE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                break;
            case 3000:
                getOpenId();
                break;

            case 3006:
                // msg.obj must be a ChargeCreateHandleBean. expireId is recorded after the
                // subscription call is issued.
                ChargeCreateHandleBean chargeCreateHandleBean = (ChargeCreateHandleBean) msg.obj;
                chargeCreateSub(chargeCreateHandleBean.getId(), chargeCreateHandleBean.getChannel());
                expireId = chargeCreateHandleBean.getId();
                break;

            case 3005:
                isSeekDrag = false;
                break;

            case 1009:
                Log.e("aaaaaaaaaaaaaaaa0", "handleMessage: " + isSeekLoading);
                // Clearing this lets the 1003 loop write progress again. The indicator only moves
                // when playingX is positive. x21/3 is integer division, so for example x21 = 100
                // adds 33.
                isSeekLoading = false;
                Log.e("aaaaaaaaaaaaaaaa", "handleMessage: " + isSeekLoading);
                if(playingX > 0)
                llPlayingCircle2.setX(playingX+(x21/3));
                LogUtil.w("changeUrl222---------------" + playingX+(x21/3) );
                break;

            case 1008:
                mSeekView.setVisibility(View.GONE);
                tvTimeShift.setVisibility(View.GONE);
                break;

            case 2001:
                Intent floatWindowIntent = new Intent(mContext, ScreenService.class);
                floatWindowIntent.putExtra("type",1);
                floatWindowIntent.putExtra("time",0);
                // From Android O on, a service started from the background must go through
                // startForegroundService.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(floatWindowIntent);
                }else {
                    startService(floatWindowIntent);
                }
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well. For a plain Handler
        // built with a callback, that does nothing.
        return false;
    }
}
