/*
 * Caches one string (described as recommend JSON) in the private SharedPreferences file
 * "yxds_main_recommend" under the key "data". setData overwrites it with a synchronous commit,
 * getData returns an empty string when nothing is cached, and clear removes every key in the file.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：推荐位缓存类
 */

public class MainRecommendKeeper {

    private static final String TOKEN = "yxds_main_recommend";


    /**
     * 存储推荐位
     *
     * @param data recommend json
     */
    public static void setData(String data) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("data", data);
        edit.commit();
    }

    /**
     * 获取推荐位缓存
     *
     * @return recommend json
     */
    public static String getData() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        // Callers receive "" rather than null when the cache is empty.
        return sp.getString("data", "");
    }

    /**
     * 清空推荐缓存
     */
    public static void clear() {
        SharedPreferences sp = App.getInstance().getSharedPreferences(TOKEN, Context
                .MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
    }
}
