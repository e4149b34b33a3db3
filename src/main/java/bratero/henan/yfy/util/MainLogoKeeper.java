/*
 * Caches one string (described as logo JSON) in the private SharedPreferences file
 * "yxds_main_logo" under the key "data". setData overwrites it with a synchronous commit, getData
 * returns an empty string when nothing is cached, and clear empties the file.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：首页logo缓存类
 */

public class MainLogoKeeper {

    private static final String TOKEN = "yxds_main_logo";


    /**
     * 存储首页logo缓存类
     *
     * @param data logo json
     */
    public static void setData(String data) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("data", data);
        edit.commit();
    }

    /**
     * 获取首页logo缓存类
     *
     * @return
     */
    public static String getData() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        // An empty string signals that there is no cached logo data, so callers must handle ""
        // before parsing.
        return sp.getString("data", "");
    }

    /**
     * 清空首页logo缓存类
     */
    public static void clear() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }
}
