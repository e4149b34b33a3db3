/*
 * Shows a short toast with the application context from any thread.
 */
package bratero.henan.yfy.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import bratero.henan.yfy.App;

/**
 * 提示工具类
 */

public class ToastUtils {

    public static void shortShow(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // Toast.makeText needs a Looper on the calling thread, so background callers are
            // routed to the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
