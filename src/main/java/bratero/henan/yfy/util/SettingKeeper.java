/*
 * Stores the playback sort order as a string in its own preferences file, defaulting to asc;
 * commit makes each write synchronous.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：回看排序存储类 (asc/desc)
 */

public class SettingKeeper {

    private static final String TOKEN = "yxds_setting";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    public static void setSequence(String sequence) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putString("sequence", sequence);
        edit.commit();
    }

    public static String getSequence() {
        return sp().getString("sequence", "asc");
    }

    /**
     * 清空数据
     */
    public static void clear() {
        // Wipes every key in this file, so getSequence returns asc again.
        sp().edit().clear().commit();
    }
}
