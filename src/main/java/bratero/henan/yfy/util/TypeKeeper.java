/*
 * Stores a launch type string and a time in a private preferences file of its own. Both are
 * committed synchronously, and an unset type reads as an empty string.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：启动类型存储类
 */

public class TypeKeeper {

    private static final String TOKEN = "yxds_type";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    public static void setType(String type) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putString("type", type);
        edit.commit();
    }

    public static String getType() {
        return sp().getString("type", "");
    }

    /**
     * The time is stored as a long under its own key, and clear() removes it together with the
     * type.
     */
    public static void setTime(long time) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putLong("time", time);
        edit.commit();
    }

    /**
     * 清空数据
     */
    public static void clear() {
        sp().edit().clear().commit();
    }
}
