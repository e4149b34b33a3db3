/*
 * Persists a mode string in the private SharedPreferences file "change_mode" under the key "mode",
 * using the App singleton as the Context. setMode stores it with a synchronous commit, getMode
 * returns "0" when nothing is stored, and clear removes every key so later reads fall back to "0".
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：改变模式存储类
 */

public class ModeKeeper {

    private static final String ACCOUNT = "change_mode";


    /**
     * 存储改变模式
     *
     * @param data 模式
     */
    public static void setMode(String data) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("mode", data);
        edit.commit();
    }

    /**
     * 获取存储的模式
     *
     * @return
     */
    public static String getMode() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context
                .MODE_PRIVATE);
        // Unlike the other keepers, the default here is "0" rather than an empty string, so
        // callers always get a mode value.
        return sp.getString("mode", "0");
    }

    /**
     * 清空数据
     */
    public static void clear() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        // commit blocks until the file is written, so getMode sees the default immediately
        // afterwards.
        edit.commit();
    }
}
