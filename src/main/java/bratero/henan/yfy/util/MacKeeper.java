/*
 * Persists a single MAC string in the private SharedPreferences file "yxds_mac" under the key
 * "mac", using the App singleton as the Context. setMac stores it with a synchronous commit,
 * getMac returns an empty string when nothing is stored, and clear removes every key in that file.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：mac存储类
 */

public class MacKeeper {

    private static final String TOKEN = "yxds_mac";


    /**
     * 存储mac
     *
     * @param data 要存储的mac内容
     */
    public static void setMac(String data) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("mac", data);
        // commit blocks until the write finishes, so the value is readable as soon as this method
        // returns.
        edit.commit();
    }

    /**
     * 获取存储的mac地址
     *
     * @return
     */
    public static String getMac() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        return sp.getString("mac", "");
    }

    /**
     * 清空数据
     */
    public static void clear() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }
}
