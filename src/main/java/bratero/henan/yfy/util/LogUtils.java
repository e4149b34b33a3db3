package bratero.henan.yfy.util;

import android.util.Log;

/**
 * Messages are logged unprefixed. debug, waring and verbose are dropped when DEBUG is false. error
 * and info always log.
 */
public class LogUtils {

    /**
     * Debug 日志开关
     */
    private static boolean DEBUG = true;

    /**
     * TAG
     */
    private static final String TAG = "YXDS";

    /**
     * 设置Debug 模式日志
     *
     * @param level
     */
    public static void setDebugLog(boolean level) {
        // This is a static switch with no synchronization. It affects all later calls in the
        // process and starts as true again after a restart.
        DEBUG = level;
    }

    /**
     * 调试模式日志
     *
     * @param msg
     */
    public static void debug(String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    /**
     * 有TAG调试模式日志
     *
     * @param tag
     * @param msg
     */
    public static void debug(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, msg);
    }

    /**
     * 警告模式日志
     *
     * @param msg
     */
    public static void waring(String msg) {
        if (DEBUG)
            Log.w(TAG, msg);
    }

    /**
     * 有TAG警告模式日志
     *
     * @param tag
     * @param msg
     */
    public static void waring(String tag, String msg) {
        if (DEBUG)
            Log.w(tag, msg);
    }

    /**
     * 错误日志
     *
     * @param msg
     */
    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 有TAG错误日志
     *
     * @param tag
     * @param msg
     */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * 提示日志
     *
     * @param msg
     */
    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 有TAG提示日志
     *
     * @param tag
     * @param msg
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 详细日志
     *
     * @param msg
     */
    public static void verbose(String msg) {
        if (DEBUG)
            Log.v(TAG, msg);
    }

}
