// Stand-in for the outside analytics library's com.otvcloud.tracker.OTVMediaPlayer3 (no registry
// serves it): the player the screens hold. Own code written from its callers: it is an OTVPlayer
// (so the listeners get this same object) that also keeps the play-tracking state: the events begun
// and ended, whether reports are being sent, the video being tracked, and the URI type and player
// type of this and the previous source. An analytics service is not rebuilt: reports go to the log.
package com.otvcloud.tracker;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.entity.VideoInfo;

import java.io.IOException;

public class OTVMediaPlayer3 extends OTVPlayer {

    private static final String TAG = "OTVMediaPlayer3";
    private static final int URI_OTHER = 0, URI_FILE = 1, URI_HLS = 2, URI_STREAM = 3;
    private static final int PLAYER_HARDWARE = 1, PLAYER_SOFTWARE = 2;

    public static class TrackerInfo {
        public final Tracker tracker;
        public final String sortName;
        public final VideoInfo videoInfo;

        public TrackerInfo(Tracker tracker, String sortName, VideoInfo videoInfo) {
            this.tracker = tracker;
            this.sortName = sortName;
            this.videoInfo = videoInfo;
        }
    }

    /** URI type (URI_*) and player type (PLAYER_*) of the current and of the previous source. */
    public int curUriType, lastUriType, curPlayerType, lastPlayerType;

    private final SparseArray<String> mEventNames = new SparseArray<>();
    private final SparseArray<Long> mEventStarts = new SparseArray<>();
    private int mNextEventId = 1;
    private boolean mSending;
    private String mSortName;
    private VideoInfo mVideoInfo;

    public OTVMediaPlayer3(Context context, TrackerInfo trackerInfo) {
        mSortName = trackerInfo.sortName;
        mVideoInfo = trackerInfo.videoInfo;
    }

    @Override
    public void setDataSource(String url, int startPosition) throws IOException {
        lastUriType = curUriType;
        lastPlayerType = curPlayerType;
        curUriType = uriType(url);
        curPlayerType = isUseSoftware() ? PLAYER_SOFTWARE : PLAYER_HARDWARE;
        super.setDataSource(url, startPosition);
    }

    private static int uriType(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equals("file")) {
            return url.isEmpty() ? URI_OTHER : URI_FILE;
        }
        if (url.contains(".m3u8")) {
            return URI_HLS;
        }
        return scheme.startsWith("http") ? URI_FILE : URI_STREAM;
    }

    /** Puts another video under tracking, as the player is reused for it. */
    public void resetVideoTracker(Context context, String sortName, VideoInfo videoInfo) {
        mSortName = sortName;
        mVideoInfo = videoInfo;
        mEventNames.clear();
        mEventStarts.clear();
    }

    /** Starts a timed event; returns its id for endEvent. */
    public int beginEvent(String name) {
        int id = mNextEventId++;
        mEventNames.put(id, name);
        mEventStarts.put(id, SystemClock.elapsedRealtime());
        return id;
    }

    /** Ends an event begun by beginEvent and reports its length; an unknown or ended id is ignored. */
    public void endEvent(int id) {
        Long start = mEventStarts.get(id);
        if (start == null) {
            return;
        }
        report("event " + mEventNames.get(id) + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        mEventNames.remove(id);
        mEventStarts.remove(id);
    }

    /** Starts reporting the play of the tracked video; stopSend ends it. */
    public void startSend() {
        if (!mSending) {
            mSending = true;
            report("play");
        }
    }

    public void stopSend() {
        if (mSending) {
            mSending = false;
            report("stop");
        }
    }

    private void report(String what) {
        Log.i(TAG, what + " " + mSortName + " video=" + (mVideoInfo == null ? null : mVideoInfo.VideoID + " "
                + mVideoInfo.VideoName) + " uri=" + curUriType + " player=" + curPlayerType);
    }
}
