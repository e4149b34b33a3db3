/*
 * Records, one flag at a time, whether a one-time tracking report has already been sent, in a
 * private preferences file of its own. Each flag has a setter that commits at once on the calling
 * thread and a getter that reads false until the flag is set. A fresh install or clear() therefore
 * makes every report due again.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：首次埋点上报标记存储类
 */

public class TrackFirstKeeper {

    private static final String TOKEN = "yxds_track_first";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, so the flag is on disk before the method returns, and a crash
     * right after a report cannot make it be sent twice.
     */
    public static void setIsUploadClickFavorite(boolean data) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putBoolean("IsUploadClickFavorite", data);
        edit.commit();
    }

    public static boolean getIsUploadClickFavorite() {
        return sp().getBoolean("IsUploadClickFavorite", false);
    }

    public static void setNumberChangeChannelChannel(boolean data) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putBoolean("NumberChangeChannelChannel", data);
        edit.commit();
    }

    public static boolean getNumberChangeChannelChannel() {
        return sp().getBoolean("NumberChangeChannelChannel", false);
    }

    public static void setIsUploadAddChannel(boolean data) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putBoolean("IsUploadAddChannel", data);
        edit.commit();
    }

    public static boolean getIsUploadAddChannel() {
        return sp().getBoolean("IsUploadAddChannel", false);
    }

    public static void setIsUploadMainScroll(boolean data) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putBoolean("IsUploadMainScroll", data);
        edit.commit();
    }

    public static boolean getIsUploadMainScroll() {
        return sp().getBoolean("IsUploadMainScroll", false);
    }

    /**
     * 清空数据
     */
    public static void clear() {
        // Removes every flag in this file only; the other keepers' files are untouched.
        sp().edit().clear().commit();
    }
}
