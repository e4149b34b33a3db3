/*
 * Handles uncaught exceptions by logging the stack trace and appending it to the same
 * logcat-yxds.log that FileLog fills. It then passes the crash on to whichever default handler
 * existed when it was built.
 */
package bratero.henan.yfy.util;

import android.content.Context;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * description：未捕获异常写入日志文件，再交给系统默认处理
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public MyCrashHandler(Context context) {
        this.context = context;
        // Whatever handler is the default at construction time receives the crash afterwards.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        LogUtils.error("crash in " + t.getName() + "\n" + sw);
        // The file is opened in append mode so the trace follows the existing log lines; a write
        // failure is ignored so the default handler still runs.
        try (FileWriter writer = new FileWriter(FileUtils.getLogDir(context) + "logcat-yxds.log", true)) {
            writer.write("crash in " + t.getName() + "\n" + sw);
        } catch (Exception ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
