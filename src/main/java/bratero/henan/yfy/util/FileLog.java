/*
 * Runs a single logcat process that writes the device log into logcat-yxds.log in the log folder.
 * The three synchronized methods share the process handle and a stop flag, and the flag blocks new
 * starts until startDestroyLog clears it.
 */
package bratero.henan.yfy.util;

import android.content.Context;

import java.io.File;

/**
 * description：把logcat写入日志文件 logcat-yxds.log
 */
public class FileLog {
    private static Process process;
    private static boolean stopped = false;

    public static synchronized void writeLogFile(Context context) {
        // The flag stops a stopped log from restarting, and a non-null process stops a second
        // logcat from starting; after a failed start process stays null, so a later call tries
        // again.
        if (stopped || process != null) {
            return;
        }
        try {
            File file = new File(FileUtils.getLogDir(context), "logcat-yxds.log");
            file.createNewFile();
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", file.getAbsolutePath()});
        } catch (Exception e) {
            LogUtils.error("FileLog", "logcat not started: " + e);
        }
    }

    /**
     * 停止写日志并结束logcat进程
     */
    public static synchronized void stopDestoryLog() {
        stopped = true;
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    /**
     * 允许再次写日志
     */
    public static synchronized void startDestroyLog() {
        stopped = false;
    }
}
