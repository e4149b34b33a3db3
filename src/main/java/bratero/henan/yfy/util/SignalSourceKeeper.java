/*
 * Persists the signal source as an int in its own preferences file, committing each write
 * synchronously; clear drops the saved value, so reads fall back to the default.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：信源存储类 (10: 未设置)
 */

public class SignalSourceKeeper {

    private static final String TOKEN = "yxds_signal_source";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    public static void setSignalSource(int signalSource) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putInt("signalSource", signalSource);
        edit.commit();
    }

    public static int getSignalSource() {
        return sp().getInt("signalSource", 10);
    }

    /**
     * 清空数据
     */
    public static void clear() {
        sp().edit().clear().commit();
    }
}
