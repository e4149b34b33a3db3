/*
 * Holds two booleans in their own preferences file: token, false until set, and isFirst, true
 * until set otherwise. Each setter commits synchronously, and clear restores both defaults.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：收视卡设置存储类
 */

public class SxkSettingKeeper {

    private static final String TOKEN = "yxds_sxk_setting";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    public static void setToken(boolean token) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putBoolean("token", token);
        edit.commit();
    }

    public static boolean getToken() {
        return sp().getBoolean("token", false);
    }

    public static void setIsFirst(boolean isFirst) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putBoolean("isFirst", isFirst);
        edit.commit();
    }

    public static boolean getIsFirst() {
        // Defaults to true, so a fresh install or a cleared file reads as first.
        return sp().getBoolean("isFirst", true);
    }

    /**
     * 清空数据
     */
    public static void clear() {
        sp().edit().clear().commit();
    }
}
