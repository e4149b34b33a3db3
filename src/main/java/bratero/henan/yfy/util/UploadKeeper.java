/*
 * Keeps an AK/SK pair for log upload in a private preferences file of its own. Both values are
 * committed together, synchronously, and an unset value reads as an empty string.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;

import bratero.henan.yfy.App;

/**
 * description：日志上传AK/SK存储类
 */

public class UploadKeeper {

    private static final String TOKEN = "yxds_upload";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(TOKEN, Context.MODE_PRIVATE);
    }

    /**
     * One commit for both keys, so a reader never sees a new AK paired with an old SK.
     */
    public static void setAKSK(String ak, String sk) {
        SharedPreferences.Editor edit = sp().edit();
        edit.putString("ak", ak);
        edit.putString("sk", sk);
        edit.commit();
    }

    public static String getAk() {
        return sp().getString("ak", "");
    }

    public static String getSk() {
        return sp().getString("sk", "");
    }

    /**
     * 清空数据
     */
    public static void clear() {
        sp().edit().clear().commit();
    }
}
