package bratero.henan.yfy.ui.activity.player;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import bratero.henan.yfy.R;
import bratero.henan.yfy.receiver.HomeReceiver;
import bratero.henan.yfy.receiver.VoiceReceiver;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.NetSpeedTimer;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener{

    private HomeReceiver homeReceiver;
    private VoiceReceiver voiceReceiver;
    private long startTimeShiyi;//时移的开始时间毫秒值

    private NetSpeedTimer mNetSpeedTimer;
    private OTVMediaPlayer3 mMediaPlayer;

    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable programDisposable;
    private CompositeDisposable jumpDisposable = new CompositeDisposable();
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private CompositeDisposable tvShowDisposable = new CompositeDisposable();
    private CompositeDisposable settingDisposable = new CompositeDisposable();
    private CompositeDisposable logDisposable = new CompositeDisposable();
    private CompositeDisposable blocksVodsTvNewDisposable = new CompositeDisposable();

    /**
     * The shown code tests for "live", "review" and "dianbo".
     */
    private String trueState = "live";
    private String videoName = "";
    private int mEventId = 0;//事件id
    /* 标志播放器是否是第一次准备播放 */
    private boolean isPlayFirst = true;
    //时移日期和时间格式
    private String mStartDateTime2;

    private boolean isSeekDrag = false;

    @BindView(R.id.rl_progress_loading)
    RelativeLayout rlProgressLoading;//加载动画

    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;

    @BindView(R.id.duration_time)
    TextView mDurationTime;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.channel_name)
    TextView channelName;

    @BindView(R.id.tvNumber)
    TextView tvNumber;

    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;




    /**
     * This handler is bound to the thread that creates the activity, and it dispatches to
     * handleMessage on this class.
     */
    private Handler mHandler = new Handler(this);

    @Override
    public boolean onInfo(OTVPlayer otvPlayer, int what, int extra) {
        switch (what) {
            case 701://缓冲开始
                // The loading overlay stays hidden while the channel number is on screen.
                if (tvNumber.getVisibility() != View.VISIBLE) {
                    rlProgressLoading.setVisibility(View.VISIBLE);
                }
                // The first buffering event after start only clears the flag and shows no toast.
                // Later events show the toast unless the user is dragging the seek bar.
                if (!isPlayFirst) {
                    if(!isSeekDrag) {
                        ToastUtils.shortShow("如频道卡顿，按菜单键可换源");
                    }
                } else {
                    isPlayFirst = false;
                }
                channelName.setText(videoName == null ? "" : videoName);
                break;

            case 702://缓冲结束
                if(otvPlayer!=null) {
                    Log.e("OTVPlayeronInfo", "onInfo: " + otvPlayer.isPlaying());
                }
                rlProgressLoading.setVisibility(View.GONE);
                break;

            case 3://开始渲染
                rlProgressLoading.setVisibility(View.GONE);
                break;
        }
        // Returning false reports the event as not handled.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player may not exist yet when the surface is created. In that case no display is
        // attached here.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
        Log.e("LVPLPlayActivity", "surfaceCreated: ");
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("LVPLPlayActivity", "surfaceDestroyed: ");
    }
    private void refreshSeekBar(int progress) {
        if (mMediaPlayer != null) {
            mSeekBar.setProgress(progress);
            // The maximum is read again from the player on every refresh, so a duration that
            // changes during playback is followed.
            mSeekBar.setMax(mMediaPlayer.getDuration());//设置最大值
            mCurrentPositionTime.setText(getPlayTime(progress));//设置当前时间
            mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));//设置总时长
            tvSeekTime2.setText(getPlayTime(progress));
            // In review mode the labels show clock times rather than elapsed time. The start label
            // is mStartDateTime2, and the end label is startTimeShiyi plus the duration. For
            // example, a 20:00:00 start with a duration of 1,800,000 ms shows 20:30:00.
            if(trueState.equals("review")){
                mCurrentPositionTime.setText(mStartDateTime2);
                String[] timeStrings = TimeUtils.getDateToString(startTimeShiyi+mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss").split(" ");
                // Only the part after the space is used. If the formatted string has no space, the
                // end label keeps the HH:mm:ss duration set above.
                if(timeStrings.length>1) {
                    mDurationTime.setText(timeStrings[1]);//设置结束时间
                }
                // The seek label is the absolute time: the shift start plus the current progress
                // in milliseconds.
                long showTime = startTimeShiyi+progress;
                tvSeekTime2.setText(TimeUtils.setTime2(showTime));
            }
            if(trueState.equals("dianbo")){
                mCurrentPositionTime.setText("00:00:00");//设置当前时间
            }
        }

    }
    /**
     * 把时间戳格式化为HH:mm:ss，不考虑时区。
     */
    private String getPlayTime(int time) {
        Date d = new Date(time);
        DateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(d);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (voiceReceiver != null) {
            unregisterReceiver(voiceReceiver);
        }
        if (homeReceiver != null) {
            unregisterReceiver(homeReceiver);
        }
        if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);
            mHandler.removeMessages(2001);
            mHandler.removeMessages(2002);
            mHandler.removeMessages(2003);
            mHandler.removeMessages(3006);
            mHandler.removeCallbacksAndMessages(null);
        }
        ActivityStackManager.getInstance().popOneActivity(this);
        if (mMediaPlayer != null) {
            // The event is ended while the player still exists. Only then is the player released
            // and its reference cleared.
            mMediaPlayer.endEvent(mEventId);
            MediaPlayerFactory3.release();
            mMediaPlayer= null;
        }
        mHandler.removeMessages(1001);
        mHandler.removeMessages(1002);
        mHandler.removeMessages(1003);
        mHandler.removeMessages(1004);
        disposeComposite(logDisposable);
        disposeComposite(programDisposable);
        disposeComposite(jumpDisposable);
        disposeComposite1(orderDisposable);
        disposeComposite(stayDisposable);
        disposeComposite(timeShiftDisposable);
        disposeComposite(tvShowDisposable);
        disposeComposite(settingDisposable);
        disposeComposite1(loginExpireDisposable);
        disposeComposite1(buyProductExpireDisposable);
        disposeComposite1(blocksVodsTvNewDisposable);

        if (mNetSpeedTimer != null) {
            //停止定时器
            mNetSpeedTimer.stopSpeedTimer();
        }

    }
}
