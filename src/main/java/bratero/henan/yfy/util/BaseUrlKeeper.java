/*
 * Stores one string under "url" in the "yxds_url" preferences through the application instance,
 * with a synchronous commit on each write.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

public class BaseUrlKeeper {
    private static final String TOKEN = "yxds_url";

    public static void setUrl(String url) {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("url", url);
        editor.commit();
    }

    /**
     * Returns "" when no URL was saved or after clear, so callers must handle the empty case.
     */
    public static String getUrl() {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);

        return sharedPrefs.getString("url", "");
    }

    public static void clear() {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.clear();
        editor.commit();
    }
}
