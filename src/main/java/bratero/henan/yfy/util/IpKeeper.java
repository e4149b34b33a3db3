/*
 * Persists a single IP string in the private SharedPreferences file "ip_address" under the key
 * "ip", using the App singleton as the Context. setToken writes it, getToken reads it back and
 * returns an empty string when nothing was stored, and clear wipes every key in that file.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：ip存储类
 */

public class IpKeeper {

    private static final String ACCOUNT = "ip_address";


    /**
     * 存储Ip
     *
     * @param data 要存储的ip内容
     */
    public static void setToken(String data) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("ip", data);
        // commit writes synchronously, so a getToken call made right after sees the new value.
        edit.commit();
    }

    /**
     * 获取存储的ip地址
     *
     * @return
     */
    public static String getToken() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context
                .MODE_PRIVATE);
        // An empty string means no IP has been saved yet or the file was cleared.
        return sp.getString("ip", "");
    }

    /**
     * 清空数据
     */
    public static void clear() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(ACCOUNT, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }
}
