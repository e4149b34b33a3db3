/*
 * Stores one int, the decoding setting, in a private SharedPreferences file named by TOKEN, read
 * through the App instance. getDecoding returns 10 when nothing is stored. Writes use commit, so
 * the value is on disk when the call returns.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：解码方式存储类 (10: 未设置)
 */

public class DecodingKeeper {

    private static final String TOKEN = "yxds_decoding";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    public static void setDecoding(int decoding) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putInt("decoding", decoding);
        edit.commit();
    }

    public static int getDecoding() {
        return sp().getInt("decoding", 10);
    }

    /**
     * 清空数据
     */
    public static void clear() {
        // Removes every key in the file, so getDecoding gives 10 again afterwards.
        sp().edit().clear().commit();
    }
}
