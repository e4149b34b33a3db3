/*
 * Reads and writes the share_data preferences file, keeping Booleans as booleans and storing every
 * other value as its String.valueOf text.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，按默认值/参数的类型存取
 */

public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.commit();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // Non-Boolean values read back as strings: setParam with 5 and then getParam with default
        // 0 returns "5", and a missing key with a null default returns "null".
        return sp.getString(key, String.valueOf(defaultObject));
    }
}
