/*
 * Stores one int, the chosen server switch id, under "domain" in the "yxds_change_domain"
 * preferences through the application instance.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * 切换服务器地址
 */

public class ChangeDomainKeeper {
    private static final String TOKEN = "yxds_change_domain";

    public static void setDomain(int changeId) {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt("domain", changeId);
        editor.commit();
    }

    /**
     * The value is autoboxed from getInt, so the result is never null; it is 0 when unset or after
     * clear.
     */
    public static Integer getDomain() {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        return sharedPrefs.getInt("domain", 0);
    }

    public static void clear() {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.clear();
        editor.commit();
    }
}
