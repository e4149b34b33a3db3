package bratero.henan.yfy.ui.activity.player;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.SxkSettingKeeper;
import bratero.henan.yfy.util.TimeUtils;
import java.text.SimpleDateFormat;

public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private boolean isFirstSeek = true;//回看的时候第一次播放
    private boolean isLiveBackSeek = true;
    private boolean canGetTimeShiftProgram = true;
    private boolean isPlayFirst = true;
    private int timeShiftStartPosition;//时移的开始时间点
    private String nowDate = "";
    private String backDate = "";
    private long backSpTime = 0;
    private boolean isShiYi = false;
    private String mVideoUrl = "";
    private DataLoader loader;
    private HNDataLoder hnDataLoder;
    private int timeShiftPosition;
    private float playingX;
    private int x21;

    private int mTempPosition = 0;
    private String sessionId = "0";

    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;

    private void getFollowUrl(final String id, final String type, final String endTime, String startTime,
                              final String pic, final String programName) {
        Log.e("aaaaaa", "getFollowUrl: " + endTime + "," + startTime);
        String tempType;

        if (type.equals("Live")) {
            //已登录且直播结束不足两小时时请求时移地址
            if (SxkSettingKeeper.getToken() && System.currentTimeMillis() - App.getInstance().timeCheck - TimeUtils.getStringToDate(endTime, "yyyy-MM-dd HH:mm:ss") < 7200000){
                tempType = "3";
            } else {
                tempType = "1";
            }
        } else {
            tempType = "2";
        }
        String followEndTime;

        if (tempType.equals("3")) {
            // For time-shift, the end time is the date of (corrected now minus two hours) joined
            // by "T" to the time-of-day of endTime. Other types reformat endTime as a whole.
            followEndTime = TimeUtils.setNowDate(System.currentTimeMillis() - App.getInstance().timeCheck - 7200000) + "T" + TimeUtils.resetTimeStyle1(endTime);
        } else {
            followEndTime = TimeUtils.resetTimeStyle(endTime);
        }

        // This is a final copy of tempType for use inside the anonymous listener.
        final String finalTempType = tempType;
        loader.freeFollow(id, tempType, followEndTime,
                TimeUtils.resetTimeStyle(startTime), new AsyncDataLoadListener<FreeFollowBean>() {

                    @Override
                    public void onDataLoaded(FreeFollowBean data, String error) {
                        if (finalTempType.equals("1")) {
                            // A null reply or an empty list plays nothing.
                            if (data != null && data.data != null && data.data.size() > 0) {
                                // Any of these missing means falling back to the decrypted url
                                // from the freeFollow reply. Only a first item of type "2" with a
                                // cp_channel_id asks hnDataLoder for a url.
                                if (data.data.get(0).type == null || !data.data.get(0).type.equals("2") || data.data.get(0).cp_channel_id == null || hnDataLoder == null) {
                                    sessionId = "0";
                                    // Signal source 1 takes sourceurl, and every other source
                                    // takes url. If the chosen field is null or empty, mVideoUrl
                                    // keeps its previous value.
                                    if (SignalSourceKeeper.getSignalSource() != 1) {
                                        if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                            mVideoUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                        }
                                    } else if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                        mVideoUrl = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                    }
                                    String url = mVideoUrl;
                                    canGetTimeShiftProgram = true;
                                    // Outside time-shift the position and seek bar are set to the
                                    // full two-hour mark.
                                    mTempPosition = 7200000;
                                    refreshTimeSeekBar(7200000);
                                    if (type.equals("Review")) {
                                        isFirstSeek = true;
                                        // The circle is moved only once playingX is positive. x21
                                        // / 3 is integer division.
                                        if (playingX > 0)
                                            llPlayingCircle2.setX(x21 / 3 + 11);
                                    }
                                    isShiYi = false;
                                    sessionId = "0";
                                    playVideo(url, id, pic, programName);
                                } else {
                                    hnDataLoder.playUrl("1", data.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String data1, String error1) {
                                            // A reply counts as usable only if it contains "True".
                                            // Its space-separated fields then supply the play url
                                            // as the last field and the session id as the second
                                            // field, so at least two fields are expected.
                                            if (data1 != null && data1.contains("True")) {
                                                String[] split = data1.split(" ");
                                                mVideoUrl = split[split.length - 1];
                                                sessionId = split[1];
                                                playVideo(mVideoUrl, id, pic, programName);
                                            } else {
                                                // When playUrl gives no usable reply, the same
                                                // fallback runs as in the branch above.
                                                if (SignalSourceKeeper.getSignalSource() != 1) {
                                                    if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                                        mVideoUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                                    }
                                                } else if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                                    mVideoUrl = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                                                }
                                                String url = mVideoUrl;
                                                canGetTimeShiftProgram = true;
                                                mTempPosition = 7200000;
                                                refreshTimeSeekBar(7200000);
                                                if (type.equals("Review")) {
                                                    isFirstSeek = true;
                                                    if (playingX > 0)
                                                        llPlayingCircle2.setX(x21 / 3 + 11);
                                                }
                                                isShiYi = false;
                                                sessionId = "0";
                                                playVideo(url, id, pic, programName);
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (finalTempType.equals("3")) {
                            isShiYi = true;
                            isPlayFirst = true;
                            // The time-shift start position is two hours minus the time elapsed
                            // since endTime. For example, ending 30 minutes ago gives 7200000 -
                            // 1800000 = 5400000.
                            mTempPosition = 7200000 - (int) (System.currentTimeMillis() - App.getInstance().timeCheck -
                                    TimeUtils.getStringToDate(endTime, "yyyy-MM-dd HH:mm:ss"));//时移video初始化播放位置
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                            nowDate = sdf.format(TimeUtils.getStringToDate(endTime, "HH:mm:ss"));
                            backDate = TimeUtils.getBackTime();
                            String[] dateArr = backDate.split(":");
                            // This turns an "HH:mm:ss" back time into milliseconds. For example,
                            // "01:30:00" gives (3600 + 1800) * 1000 = 5400000. It needs three
                            // numeric fields, or parseInt and the array index throw.
                            backSpTime = (Integer.parseInt(dateArr[0]) * 60 * 60 + Integer.parseInt(dateArr[1]) * 60 + Integer.parseInt(dateArr[2])) * 1000;
                            timeShiftPosition = mTempPosition;
                            // This is the start of the two-hour window relative to the current
                            // position. With the example above it is 5400000 - 7200000 = -1800000.
                            timeShiftStartPosition = timeShiftPosition - 7200000;
                            refreshTimeSeekBar(mTempPosition);
                            Log.e("aaaaaa", "onDataLoaded: " + mTempPosition);
                            isLiveBackSeek = false;
                            sessionId = "0";
                            // Time-shift playback is started with an empty url.
                            playVideo("", id, pic, programName);
                        } else {
                            // Type "2" (review) uses the same url selection without the
                            // hnDataLoder path.
                            if (SignalSourceKeeper.getSignalSource() != 1) {
                                if (data.data.get(0).url != null && !data.data.get(0).url.isEmpty()) {
                                    mVideoUrl = Grtech.decrypt(data.data.get(0).url, "0", "0");
                                }
                            } else if (data.data.get(0).sourceurl != null && !data.data.get(0).sourceurl.isEmpty()) {
                                mVideoUrl = Grtech.decrypt(data.data.get(0).sourceurl, "0", "0");
                            }
                            String url = mVideoUrl;
                            canGetTimeShiftProgram = true;
                            mTempPosition = 7200000;
                            refreshTimeSeekBar(7200000);

                            if (type.equals("Review")) {
                                isFirstSeek = true;
                                if (playingX > 0)
                                    llPlayingCircle2.setX(x21 / 3 + 11);
                            }
                            isShiYi = false;
                            playVideo(url, id, pic, programName);
                        }
                    }
                });
    }
}
