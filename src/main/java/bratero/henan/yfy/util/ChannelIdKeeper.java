/*
 * Persists a short channel id string and a free flag in the "channel_id" preferences through the
 * application instance. AcKeeper writes the short id into its JSON mirror and restores it from
 * there. The defaults are "0" and false.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

public class ChannelIdKeeper {
    private static final String ChannelId = "channel_id";

    /**
     * This boolean lives apart from AcKeeper's string isFree; the two are never synchronised here.
     */
    public static void setIsFree(boolean isFree) {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(ChannelId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("isFree", isFree);
        editor.commit();
    }

    public static void setShortChannelId(String shortChannelId) {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(ChannelId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("short_channel_id", shortChannelId);
        editor.commit();
    }

    public static boolean getIsFree() {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(ChannelId, Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("isFree", false);
    }

    /**
     * Returns "0" when no id has been stored, which is also the value AcKeeper writes into its
     * file in that case.
     */
    public static String getShortChannelId() {
        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(ChannelId, Context.MODE_PRIVATE);
        return sharedPrefs.getString("short_channel_id", "0");
    }

    /**
     * 改变频道id
     *
     * @return 如果短id一致 短id没有变
     */
    public static boolean changeChannelId(String shortId) {

        // shortId must be non-null; e.g. with "0" stored, "12" is saved and true returned, and a
        // second call with "12" returns false without writing.
        if (!shortId.equals(getShortChannelId())) {

            SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(ChannelId, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("short_channel_id", shortId);
            editor.commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes both keys, so the getters fall back to "0" and false.
     */
    public static void clear() {

        SharedPreferences sharedPrefs = App.getInstance().getSharedPreferences(ChannelId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.clear();
        editor.commit();
    }
}
