// Stand-in for the outside player library's com.otvcloud.player.OTVPlayer (no registry serves it).
// Own code written from the app's calls: every call is handed on to android.media.MediaPlayer, and
// the MediaPlayer's events reach the listener interfaces the app implements. The software/hardware
// decoding switch is only recorded (MediaPlayer has no such switch). The buffering and video-size
// listener types are those the app implements; nothing in the app registers them.
package com.otvcloud.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class OTVPlayer {

    public interface OnPreparedListener {
        void onPrepared(OTVPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(OTVPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(OTVPlayer player, int what, int extra, String msg);
    }

    public interface OnInfoListener {
        boolean onInfo(OTVPlayer player, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(OTVPlayer player, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(OTVPlayer player, int width, int height);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(OTVPlayer player);
    }

    private static boolean sUseSoftware = false;

    public static void forceUseSoftware(boolean useSoftware) {
        sUseSoftware = useSoftware;
    }

    public static boolean isUseSoftware() {
        return sUseSoftware;
    }

    /** "&lt;player&gt; JNI: &lt;native part&gt;"; this stand-in has no native part of its own. */
    public static String getVersion() {
        return "OTVPlayer stand-in on android.media.MediaPlayer, " + (sUseSoftware ? "software" : "hardware")
                + " decoding JNI: none";
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private String mUrl = "";
    private int mStartPosition;
    private OnPreparedListener mOnPrepared;
    private OnCompletionListener mOnCompletion;
    private OnErrorListener mOnError;
    private OnInfoListener mOnInfo;
    private OnSeekCompleteListener mOnSeekComplete;

    public OTVPlayer() {
        Events events = new Events();
        mPlayer.setOnPreparedListener(events);
        mPlayer.setOnCompletionListener(events);
        mPlayer.setOnErrorListener(events);
        mPlayer.setOnInfoListener(events);
        mPlayer.setOnSeekCompleteListener(events);
    }

    /**
     * Sets the source to play from startPosition (ms; 0 = from the start). A player that has played
     * before is reset first, so a new source can be set in any state.
     */
    public void setDataSource(String url, int startPosition) throws IOException {
        mPlayer.reset();
        mUrl = url;
        mStartPosition = startPosition;
        mPlayer.setDataSource(url);
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    public void stop() {
        mPlayer.stop();
    }

    public void reset() {
        mPlayer.reset();
    }

    public void release() {
        mPlayer.release();
    }

    public boolean isPlaying() {
        try {
            return mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Length in ms; 0 while nothing is prepared. */
    public int getDuration() {
        try {
            return Math.max(mPlayer.getDuration(), 0);
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getCurrentPosition() {
        try {
            return mPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnError = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfo = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekComplete = listener;
    }

    private class Events implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mStartPosition > 0) {
                mp.seekTo(mStartPosition);
            }
            if (mOnPrepared != null) {
                mOnPrepared.onPrepared(OTVPlayer.this);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mOnCompletion != null) {
                mOnCompletion.onCompletion(OTVPlayer.this);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return mOnError != null && mOnError.onError(OTVPlayer.this, what, extra,
                    "MediaPlayer error what=" + what + " extra=" + extra + " url=" + mUrl);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return mOnInfo != null && mOnInfo.onInfo(OTVPlayer.this, what, extra);
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (mOnSeekComplete != null) {
                mOnSeekComplete.onSeekComplete(OTVPlayer.this);
            }
        }
    }
}
