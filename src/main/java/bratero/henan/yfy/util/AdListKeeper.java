/*
 * Stores one string under "adList" in the "yxds_ad_list" preferences, going through the
 * application instance so callers need no Context.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

public class AdListKeeper {
    private static final String TOKEN = "yxds_ad_list";

    public static void setAdList(String list) {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("adList", list);
        editor.commit();
    }

    /**
     * Returns "" when nothing has been saved or after clear.
     */
    public static String getAdList() {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        return sharedPrefs.getString("adList", "");
    }

    /**
     * Removes every key in this preferences file, not only "adList".
     */
    public static void clear() {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.clear();
        editor.commit();
    }
}
