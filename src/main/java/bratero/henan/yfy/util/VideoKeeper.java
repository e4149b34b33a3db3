/*
 * Remembers the last played video's id, name and channel id in a private preferences file of its
 * own. They are written together in one synchronous commit, and each reads back as an empty string
 * until it is set.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：上次播放频道存储类
 */

public class VideoKeeper {

    private static final String TOKEN = "yxds_video";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    /**
     * The three values always change together, so a later read gets one consistent item. The tests
     * set this to choose the channel that the home preview tries first.
     */
    public static void setVideoInfo(String videoId, String videoName, String channelId) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putString("videoId", videoId);
        edit.putString("videoName", videoName);
        edit.putString("channelId", channelId);
        edit.commit();
    }

    public static String getVideoId() {
        return sp().getString("videoId", "");
    }

    public static String getVideoName() {
        return sp().getString("videoName", "");
    }

    public static String getChannelId() {
        return sp().getString("channelId", "");
    }

    /**
     * 清空数据
     */
    public static void clear() {
        sp().edit().clear().commit();
    }
}
