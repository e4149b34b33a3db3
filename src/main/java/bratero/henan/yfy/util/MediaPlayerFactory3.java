/*
 * Holds one shared OTVMediaPlayer3 and, when App.hnUrl is set, an HNDataLoder that keeps the
 * current playback session alive. getInstance creates the player lazily, and getVideoInfo builds a
 * VideoInfo and also switches sessions: it stops the previous keep-alive, releases the previous
 * session id if it differs, and starts a 30-second keep-alive for the new one. release ends the
 * keep-alive, releases the current session and destroys the player. All of this state is static,
 * so every caller shares one session.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.util.Log;

import com.otvcloud.tracker.OTVMediaPlayer3;
import com.otvcloud.tracker.Tracker;
import com.otvcloud.tracker.entity.VideoInfo;

import bratero.henan.yfy.App;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MediaPlayerFactory3 {

    private MediaPlayerFactory3() {
    }



    /**
     * Only one player exists at a time; release sets this back to null.
     */
    private static OTVMediaPlayer3 instance = null;

    public static OTVMediaPlayer3 getInstance(Context context, OTVMediaPlayer3.TrackerInfo trackerInfo) {
        // Only the first call's context and trackerInfo are used, and later calls return the
        // existing player unchanged.
        if (instance == null) {
            instance = new OTVMediaPlayer3(context, trackerInfo);
        }

        // The loader is rebuilt on each call while hnUrl is non-empty; with an empty hnUrl the
        // previous loader, possibly null, is kept.
        if (!App.getInstance().hnUrl.equals("")) {
            hnDataLoder = new HNDataLoder(App.getInstance().hnUrl);
        }
        return instance;
    }

    /**
     * Stays null until getInstance runs with a non-empty hnUrl, and while it is null getVideoInfo
     * does no session handling.
     */
    private static HNDataLoder hnDataLoder;
    /**
     * Holds at most one running keep-alive timer, which is replaced on each session switch.
     */
    private static CompositeDisposable keepAliveDisposable;

    public static OTVMediaPlayer3.TrackerInfo getTrackerInfo(Context mContext, VideoInfo videoInfo, String sortName) {
        Tracker tracker = Tracker.getInstance("920024", mContext, null);
        OTVMediaPlayer3.TrackerInfo trackerInfo = new OTVMediaPlayer3.TrackerInfo(
                tracker, sortName, videoInfo);
        return trackerInfo;
    }

    /**
     * "0" means no session: preSessionId is the id last given a keep-alive, and sessionId is the
     * most recent filePath.
     */
    private static String preSessionId = "0";
    private static String sessionId = "0";

    public static VideoInfo getVideoInfo(String cid,
                                         String title,
                                         String stay,
                                         String urlArray,
                                         String reserve1,
                                         int limitTime,
                                         int fastPlay,
                                         int is_seed,
                                         int start_pos,
                                         int end_pos,
                                         String is_openChannel,
                                         String productId,
                                         String channelId,
                                         String serviceId,
                                         String filePath
    ) {
        // The filePath argument becomes the session id that keep-alive and release use.
        sessionId = filePath;
        Log.e("aaaaaaaaaa", "getVideoInfo:preSessionId = " + preSessionId + ",sessionId = " + sessionId);
        if (hnDataLoder != null) {
            Log.e("aaaaaaaaaa", "getVideoInfo:1");
            // The old timer is stopped before any new one starts, so two timers never ping at
            // once.
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable.clear();
                keepAliveDisposable = null;
            }
            // With preSessionId "a" and a new sessionId "b", session "a" is released; if the new
            // id is also "a", nothing is released and only the timer restarts.
            if (!preSessionId.equals("0") && !preSessionId.equals(sessionId)) {
                Log.e("aaaaaaaaaa", "getVideoInfo:2");
                hnDataLoder.releaseUDP(preSessionId, new AsyncDataLoadListener<String>() {
                    @Override
                    public void onDataLoaded(String from, String data) {

                    }
                });
            }
            // A session id of "0" gets no keep-alive timer.
            if (!sessionId.equals("0")) {
                keepAliveDisposable = new CompositeDisposable();
                keepAliveDisposable.add(getKeepAliveDisposable());
            }
        }


        VideoInfo videoInfo = new VideoInfo(cid,
                reserve1,
                limitTime,
                fastPlay,
                is_seed,
                start_pos,
                end_pos,
                is_openChannel,
                productId,
                channelId,
                serviceId);

        // These four fields are set after the constructor, because its arguments do not include
        // title, tag or URL.
        videoInfo.VideoID = cid;
        videoInfo.VideoName = title;
        videoInfo.VideoTag = stay;
        videoInfo.VideoUrl = urlArray;
        return videoInfo;
    }


    /**
     * 释放资源
     */
    public static void release() {
        // Without a player this returns at once, leaving any running keep-alive and session
        // untouched.
        if (instance == null) {
            return;
        }
        if (keepAliveDisposable != null) {
            keepAliveDisposable.dispose();
            keepAliveDisposable.clear();
            keepAliveDisposable = null;
        }
        // preSessionId is not reset here, so a later getVideoInfo with a different id sends a
        // release for that old id as well.
        if (!sessionId.equals("0") && hnDataLoder != null) {
            hnDataLoder.releaseUDP(sessionId, new AsyncDataLoadListener<String>() {
                @Override
                public void onDataLoaded(String from, String data) {

                }
            });
        }

        instance.release();
        instance = null;
    }

    /**
     * 保活
     *
     * @return
     */
    private static Disposable getKeepAliveDisposable() {
        Log.e("aaaaaaaaaa", "getKeepAliveDisposable:" + sessionId);
        // Records the id now being kept alive, so the next getVideoInfo knows which session to
        // release.
        preSessionId = sessionId;
        // The first tick fires immediately (delay 0), then every 30 seconds; ticks are delivered
        // on the main thread.
        return Observable.interval(0, 30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The static sessionId is read on each tick, so a keep-alive always
                        // carries the latest id, and responses are ignored.
                        if (hnDataLoder != null) {
                            //请求保活
                            hnDataLoder.keepAlive(sessionId, new AsyncDataLoadListener<String>() {
                                @Override
                                public void onDataLoaded(String from, String data) {

                                }
                            });
                        }
                    }
                });
    }

}
