/*
 * Keeps the access token and its refresh token in a private preferences file of their own. Every
 * call reopens the file by name, so App.getInstance() must already be set. A value that was never
 * stored reads back as an empty string.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：token存储类
 */

public class TokenKeeper {

    private static final String TOKEN = "yxds_token";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    /**
     * Both values go into one commit, so they are written together, synchronously, on the calling
     * thread.
     */
    public static void setToken(String token, String refreshToken) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putString("token", token);
        edit.putString("refreshToken", refreshToken);
        edit.commit();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static String getRefreshToken() {
        return sp().getString("refreshToken", "");
    }

    /**
     * 清空数据
     */
    public static void clear() {
        sp().edit().clear().commit();
    }
}
