/*
 * Records the current server-corrected date as yyyyMMdd from TimeUtils.getNowDate in its own
 * preferences file and reads it back. It returns an empty string before any record and after
 * clear.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：试看日期存储类
 */

public class SkKeeper {

    private static final String TOKEN = "yxds_sk";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    public static void setOneSk() {
        SharedPreferences.Editor edit = sp().edit();
        edit.putString("oneSk", TimeUtils.getNowDate());
        edit.commit();
    }

    public static String getOneSk() {
        return sp().getString("oneSk", "");
    }

    /**
     * 清空数据
     */
    public static void clear() {
        sp().edit().clear().commit();
    }
}
