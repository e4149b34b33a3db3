/*
 * Checks for an active, connected network through the app's ConnectivityManager and converts dp to
 * pixels for a context's screen density.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import bratero.henan.yfy.App;

/**
 * description：系统相关工具
 */

public class SystemUtils {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5 rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
