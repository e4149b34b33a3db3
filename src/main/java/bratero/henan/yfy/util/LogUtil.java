package bratero.henan.yfy.util;

import android.content.Context;
import android.util.Log;

/**
 * Every level logs under the single tag TAG. Each message is prefixed with the caller's thread
 * name, thread id, file and line, for example "[main(1): MainActivity.java:42] - msg".
 */
public class LogUtil {
    private static final boolean ISDEBUG = true;
    private static final String TAG = "aaaaaaaaaaaaa";

    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }
        // Frames are skipped if they are native, from Thread.getStackTrace itself, or from
        // LogUtil. The first remaining frame is the code that asked to log.
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }
            return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId()
                    + "): " + st.getFileName() + ":" + st.getLineNumber() + "]";
        }
        // Reached only when every frame was skipped. createMessage then logs the bare message.
        return null;
    }

    private static String createMessage(String msg) {
        String functionName = getFunctionName();
        String message = (functionName == null) ? msg : (functionName + " - " + msg);
        return message;
    }

    public static void v(String message) {
        Log.v(TAG, createMessage(message));
    }

    public static void v(String message, Throwable tr) {
        Log.v(TAG, createMessage(message), tr);
    }

    public static void d(String message) {
        Log.d(TAG, createMessage(message));
    }

    public static void d(String message, Throwable tr) {
        Log.d(TAG, createMessage(message), tr);
    }

    /**
     * Send an info log message.
     *
     * @param message The message you would like logged.
     */
    public static void i(String message) {
        Log.i(TAG, createMessage(message));
    }

    /**
     * Send an info log message and log the exception.
     *
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */
    public static void i(String message, Throwable tr) {
        Log.i(TAG, createMessage(message), tr);
    }

    /**
     * Send a warn log message.
     *
     * @param message The message you would like logged.
     */
    public static void w(String message) {
        Log.w(TAG, createMessage(message));
    }

    /**
     * Send a warn log message and log the exception.
     *
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */
    public static void w(String message, Throwable tr) {
        Log.w(TAG, createMessage(message), tr);
    }

    /**
     * Send an error log message.
     *
     * @param message The message you would like logged.
     */
    public static void e(String message) {
        Log.e(TAG, createMessage(message));
    }

    /**
     * Send an error log message and log the exception.
     *
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */
    public static void e(String message, Throwable tr) {
        Log.e(TAG, createMessage(message), tr);
    }


    /**
     * Emits an action=Start record under tag CH_ER_COLLECT, as pipe-separated key:value pairs.
     * Only the Log.d call is guarded. An exception from ApkUtil.getAPPVersionName still reaches
     * the caller.
     */
    public static void CHLOG_START(Context context){
        String logMessage = "reportType:action|saveType:append|sort:CH_APP|subClass:otvcloud|reportInfo:version="
                + ApkUtil.getAPPVersionName(context) + ";action=Start;Page=App_Page";
        try{
            Log.d("CH_ER_COLLECT",logMessage);
        }catch (Exception e){

        }
    }

    /**
     * Same record format as CHLOG_START, with action=Quit.
     */
    public static void CHLOG_END(Context context){
        String logMessage = "reportType:action|saveType:append|sort:CH_APP|subClass:otvcloud|reportInfo:version="
                + ApkUtil.getAPPVersionName(context) + ";action=Quit;Page=App_Page";
        try{
            Log.d("CH_ER_COLLECT",logMessage);
        }catch (Exception e){

        }
    }

}
