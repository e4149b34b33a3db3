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
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.SeekBarControl;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import yfy.ybk.YbkSDK;

public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener
        , OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.time_current_position_time)
    TextView timeCurrentPositionTime;

    @BindView(R.id.time_duration_time)
    TextView timeDurationTime;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.duration_time)
    TextView mDurationTime;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.ll_add_program_name)
    LinearLayout mAddProgramNameLinearLayout;
    @BindView(R.id.ll_add_circle)
    LinearLayout mAddCircleLinearLayout;
    @BindView(R.id.ll_add_time)
    LinearLayout mAddTimeLinearLayout;
    @BindView(R.id.tvTimeShift)
    TextView tvTimeShift;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;

    /**
     * 播放器
     */
    private OTVMediaPlayer3 mMediaPlayer;

    /**
     * Compared by exact string against "Live", "Review" and "dianbo".
     */
    private String trueState = "Live";


    /**
     * Seek or time-shift offset, in milliseconds.
     */
    private int mTempPosition = 0; //记录点播视频位置
    private boolean isFirstSeek = true;//第一次拖动点键时初始化数据

    private boolean isSeek = true;//是否拖动
    private boolean isSeektime = true;//是否拖动时,屏幕显示播放时间
    private boolean isLiveBackSeek = true;//直播回看

    private String nowDate = "";
    private String backDate = "";
    private DataLoader loader;
    private boolean isPause = false;
    private int timeShiftStartPosition;
    private int timeShiftPosition;
    private boolean isSeekDrag=false;
    private long backSpTime=0;
    private boolean canGetTimeShiftProgram=true;

    private boolean isShiYi=false;

    private String videoId="";
    private String videoName = "";
    private String channelId = "";
    private String programName = "";
    private String mStartDateTime2;
    private long startTimeShiyi;
    private SeekBarControl mSeekBarControl;
    private Handler mHandler = new Handler(this);
    private boolean isPlaying = false;
    private  CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private String shortStartTime="";
    private String shortEndTime="";
    private boolean isPlayFirst=true;
    private boolean isSeekLoading;

    /**
     * The three program-list containers are emptied before mSeekBarControl refills them, so
     * entries do not pile up across sessions.
     */
    private void getShiyiProgramList(String channelId) {
        LogUtil.w("channelId------"+channelId);
        mAddCircleLinearLayout.removeAllViews();
        mAddTimeLinearLayout.removeAllViews();
        mAddProgramNameLinearLayout.removeAllViews();

        if(loader!=null){
            LogUtil.w("channelId------"+"请求节目单");
        }
        mSeekBarControl.getProgramList(channelId,loader);
    }

    public void doShiyi() {
        if (mMediaPlayer != null) {
            // After a seek, the play or pause state chosen by the user is restored, and 1003 is
            // rescheduled 1.5 s later.
            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(OTVPlayer otvPlayer) {
                    if(!isPause){
                        otvPlayer.start();
                    }else{
                        otvPlayer.pause();
                    }
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 1500);
                }
            });
            LogUtil.w("isSeek-------"+isSeek+"---------"+mMediaPlayer.isPlaying());
            if(!isSeek&&mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
                mHandler.sendEmptyMessageDelayed(1007,5000);
            }
            mHandler.removeMessages(1007);
            mPauseImage.setVisibility(View.GONE);

            // Live time-shift offsets are capped at 7,200,000 ms (2 h) in playSeek, so this
            // becomes true only once the offset has reached that cap. It must be computed before
            // mTempPosition is reset to 0 below.
            isLiveBackSeek = mTempPosition >= 2 * 60 * 60 * 1000;
            mSeekBottomPanel.setVisibility(View.GONE);
            timeSeekBottomPanel.setVisibility(View.GONE);
            LogUtil.w(timeShiftStartPosition+"SEEK_TIME_END-------222222"+timeShiftPosition);

            // A new stream is requested only when playback is not paused. A paused seek keeps the
            // current stream.
            if(!isPause){
                LogUtil.w("SEEK_TIME_END-------isPause"+isPause);

                loader.freeFollow(channelId, "1", TimeUtils.resetTimeStyle(shortStartTime), TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<FreeFollowBean>() {
                    @Override
                    public void onDataLoaded(FreeFollowBean t, String message) {
                        if (t != null && t.data != null) {
                            if (t.data.size() > 0) {
                                String play_url = "";
                                // Signal source 1 plays sourceurl and any other source plays url.
                                // When the chosen field is null or empty, playVideo still runs
                                // with an empty URL.
                                if (SignalSourceKeeper.getSignalSource() != 1) {
                                    if (t.data.get(0).url != null && !t.data.get(0).url.isEmpty())
                                        play_url = Grtech.decrypt(t.data.get(0).url, "0", "0");
                                } else {
                                    if (t.data.get(0).sourceurl != null && !t.data.get(0).sourceurl.isEmpty())
                                        play_url = Grtech.decrypt(t.data.get(0).sourceurl, "0", "0");
                                }

                                playVideo(play_url, videoId, videoName, programName);
                                isShiYi = false;
                                // Re-arms the flags so that the next pause fetches the time-shift
                                // program list again.
                                isPlayFirst = true;
                                canGetTimeShiftProgram = true;
                            }
                        }

                    }
                });


                // An empty open id is sent as "0".
                loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), trueState, "0", "",new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean t, String message) {

                        // When the response has no data, only a toast is shown and playback is not
                        // changed.
                        if (t.data != null) {
                            int code = t.data.code;
                        } else {
                            ToastUtils.shortShow("该频道正在开小差，请切换频道重试");
                        }
                    }
                });



            }
            LogUtil.w("SEEK_TIME_END-------22isPause"+isPause);
            // Stops the time-shift tick stream before the offset is reset, so a late tick cannot
            // advance the reset value.
            disposeComposite(timeShiftDisposable);
            mTempPosition=0;

        }
        // Schedules 1002 after 4 s only while playing. A paused screen keeps its panels.
        if(!isPause) {
            mHandler.removeMessages(1002);
            mHandler.sendEmptyMessageDelayed(1002, 4000);
        }
    }

    public void playStart() {
        LogUtil.i("--------------------playStart");
        if (mMediaPlayer != null) {
            // Acts only when the player is not already playing, so repeated presses do not
            // re-queue 1007 and 1003.
            if(!mMediaPlayer.isPlaying()){
                isPause = false;
                mPauseImage.setVisibility(View.VISIBLE);
                mPauseImage.setImageResource(R.drawable.startbtm);
                mHandler.sendEmptyMessageDelayed(1007, 2000);
                mHandler.sendEmptyMessageDelayed(1003, 1000);

                mMediaPlayer.start();
            }

        }
    }

    public void playPause() {
        // Pause intent is recorded even when there is no player or it is already stopped.
        isPause = true;
        if (mMediaPlayer != null) {
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                if (!trueState.equals("Live")) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                } else {
                    // Once the offset has reached the 2 h cap, the regular seek panel is used
                    // instead of the time-shift panel.
                    if (isLiveBackSeek) {
                        mSeekBottomPanel.setVisibility(View.VISIBLE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
                        if (trueState.equals("Review")) {
                            mCurrentPositionTime.setText(mStartDateTime2);
                            // For Review, the end label shows the wall-clock time at
                            // startTimeShiyi plus the duration, taking only the HH:mm:ss part.
                            String[] split5 = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss").split(" ");
                            if (split5.length > 1) {
                                mDurationTime.setText(split5[1]);
                            }
                            long l = startTimeShiyi + mMediaPlayer.getDuration();
                            tvSeekTime2.setText(TimeUtils.setTime2(l));
                        }
                        if (trueState.equals("dianbo")) {
                            mCurrentPositionTime.setText("00:00:00");
                        }
                    } else {
                        mSeekBottomPanel.setVisibility(View.GONE);
                        // The program list is fetched once per time-shift session. doShiyi re-arms
                        // it.
                        if(canGetTimeShiftProgram){
                            getShiyiProgramList(channelId);
                            canGetTimeShiftProgram=false;
                        }
                        timeSeekBottomPanel.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    private void playSeek(boolean isAdd, boolean isTimeShift, boolean isTimeShiftFristAdd) {
        // Marks a seek in progress and cancels any pending 3005 before the position changes.
        isSeekLoading = true;
        isSeekDrag = true;
        mHandler.removeMessages(3005);
        if (!isTimeShift) {
            LogUtil.i("--------------------------------------!isTimeShift");
            mHandler.removeMessages(1008);
            mHandler.sendEmptyMessageDelayed(1008, 10000);
            if (mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }

            // Only the first seek reads the player position. Later presses build on mTempPosition
            // until doShiyi sets it back to 0.
            if (isFirstSeek) {
                isFirstSeek = false;
                mTempPosition = getPositionInfo();
            }
            // Each press moves 30 s when isTimeShiftFristAdd is set, otherwise 10 s. For example,
            // 60,000 ms plus a first-add step gives 90,000 ms.
            mTempPosition = isAdd ? mTempPosition + (isTimeShiftFristAdd ? 30000 : 10000) : mTempPosition - (isTimeShiftFristAdd ? 30000 : 10000);

            // The target is clamped to 3 s before the end. For a 600,000 ms video it becomes
            // 597,000. The lower bound is 1 rather than 0.
            if (mTempPosition >= mMediaPlayer.getDuration()) {//超最大
                mTempPosition = (int) mMediaPlayer.getDuration() - 3 * 1000;//最大值-3秒
            } else if (mTempPosition <= 0) {
                mTempPosition = 1;
            }
            if (isSeektime)
                refreshSeekBar(mTempPosition);

            // The first press only reveals the seek view and returns, so the position is shown but
            // no 1001 is scheduled. Later presses restart the 2 s 1001 delay.
            if (mSeekView.getVisibility() == View.GONE) {
                mSeekView.setVisibility(View.VISIBLE);
                tvTimeShift.setVisibility(View.GONE);
                mHandler.removeMessages(1003);
                mHandler.sendEmptyMessageDelayed(1003, 1000);
                mHandler.removeMessages(1009);
                mHandler.sendEmptyMessageDelayed(1009, 1000);
                return;
            } else {
                mHandler.removeMessages(1002);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 2000);
            }

        } else {
                    // Time-shift offsets are clamped to 0..7,200,000 ms, which matches the fixed
                    // max of timeSeekBar.
                    mTempPosition = isAdd ? mTempPosition + (isTimeShiftFristAdd ? 30000 : 10000) : mTempPosition - (isTimeShiftFristAdd ? 30000 : 10000);
                    if (mTempPosition <= 0) {
                        mTempPosition = 0;
                    } else if (mTempPosition >= 2 * 60 * 60 * 1000) {
                        mTempPosition = 2 * 60 * 60 * 1000;
                    }
                    refreshTimeSeekBar(mTempPosition);
                    mHandler.removeMessages(1002);
                    mHandler.removeMessages(1005);
                    mHandler.sendEmptyMessageDelayed(1005, 2000);


        }
        mSeekView.setVisibility(View.VISIBLE);

    }

    private void refreshTimeSeekBar(int position) {
        timeSeekBar.setProgress((int) position);
        timeSeekBar.setMax(2 * 60 * 60 * 1000);
        timeCurrentPositionTime.setText(backDate);
        timeDurationTime.setText(nowDate);
    }

    private void refreshSeekBar(int position) {
        if (mMediaPlayer != null) {
            mSeekBar.setProgress((int) position);
            mSeekBar.setMax((int) mMediaPlayer.getDuration());
            mCurrentPositionTime.setText(getPlayTime((int) position));

            mDurationTime.setText(getPlayTime((int) mMediaPlayer.getDuration()));
            tvSeekTime2.setText(getPlayTime(position));

            // Review labels show wall-clock times: the start time on the left and start plus
            // position for the seek readout.
            if (trueState.equals("Review")) {
                mCurrentPositionTime.setText(mStartDateTime2);
                String[] split5 = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss").split(" ");
                if (split5.length > 1) {
                    mDurationTime.setText(split5[1]);
                }
                long l = startTimeShiyi + position;
                tvSeekTime2.setText(TimeUtils.setTime2(l));

            }
            // Dianbo always shows "00:00:00" as the current label, overriding the formatted
            // position.
            if (trueState.equals("dianbo")) {
                mCurrentPositionTime.setText("00:00:00");
            }
        }
    }

    /**
     * Requires a non-null mMediaPlayer. Playback time is in milliseconds and is narrowed to int.
     */
    public int getPositionInfo() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    /**
     * Unknown states map to an empty string.
     */
    private String getPlayState(String playState) {
        String state = "";
        if (playState.equals("Live")) {
            state = !isLiveBackSeek?"svpl":"lvpl";
        } else if (playState.equals("dianbo")) {
            state = "lvpl";
        } else if (playState.equals("Review")) {
            state = "bvpl";
        }
        return state;
    }

    /**
     * The GMT zone makes a millisecond count format as a duration. For example, 3,725,000 becomes
     * "01:02:05". Values of 24 h or more wrap, because HH is the hour of day.
     */
    private String getPlayTime(int msec) {
        Date date = new Date(msec);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String time = sdf.format(date);
        return time;
    }

    public void fireUserEvent(final long playtime, final String columnInfoId, final long expenseTime){
        // Nothing is sent for a zero play time, a missing column id or a non-positive expense.
        if(playtime==0 || columnInfoId == null || columnInfoId.isEmpty() || expenseTime<=0)
            return;
        // The SDK call runs on a worker thread, off the UI thread.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                final HashMap<String, String> result = new HashMap<>();
                final YbkSDK bklSDK = new YbkSDK();
                final Map sdkResult = bklSDK.fireUserEvent(
                        "0x" + getSharedPreferences("BKL", MODE_PRIVATE).getString("address",""),
                        3,
                        "0x0000000000000000000000000000000000000000",
                        Integer.parseInt(columnInfoId),
                        (int) expenseTime > 300 ? 300 : (int) expenseTime);
                Log.d("bkl", "fireUserEvent: "+expenseTime+","+columnInfoId);
                Log.d("bkl", "fireUserEvent: "+sdkResult);
                return null;
            }

            @Override
            public void onSuccess(Void result) {

            }
        });
    }


    private Disposable getTimeShiftDisposable() {
       // Ticks begin after 12 s and then arrive every 1 s. They are observed on the main thread,
       // so views can be updated here. The caller owns the returned Disposable and must dispose it
       // to stop ticking.
       return Observable.interval(12, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long s) {
                        LogUtil.w("------------------zzzzzzzzz");

                        if(mMediaPlayer != null&&!isPause&&mMediaPlayer.isPlaying()){
                                // The bound is checked before adding, so the offset can reach
                                // 7,201,000 ms. For example, 7,200,000 becomes 7,201,000 and then
                                // stops growing.
                                if (mTempPosition <= 7200000) {
                                    mTempPosition = mTempPosition + 1000;
                                    if(timeSeekBottomPanel.getVisibility()==View.VISIBLE){
                                        timeSeekBar.setProgress((int)mTempPosition);
                                        tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition+backSpTime));
                                        tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition+backSpTime));

                                    }
                                }

                            }else{
                            // When paused or not playing, the labels are refreshed from the
                            // current offset without advancing it.
                            tvSeekTime.setText(TimeUtils.formatSpTime(mTempPosition+backSpTime));
                            tvSeekTime2.setText(TimeUtils.formatSpTime(mTempPosition+backSpTime));
                        }

                    }
                });
    }

}
