/*
 * Static helpers around the package manager: they read this app's version, check whether a package
 * is installed and launch it, hand an APK file to the system installer, relaunch the app and test
 * whether it is in the foreground. Every launch uses FLAG_ACTIVITY_NEW_TASK because the Context
 * passed in need not be an Activity. Lookups that throw NameNotFoundException fall back to "", 0
 * or false.
 */
package bratero.henan.yfy.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;

import java.io.File;
import java.util.List;

import bratero.henan.yfy.App;

/**
 * 应用信息、安装、启动工具类
 */

public class ApkUtil {

    public static String getAPPVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAPPVersionCodeFromAPP(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the false result comes from the catch.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startAPP(Context context, String packageName) {
        // getLaunchIntentForPackage gives null for a package with no launcher activity, and then
        // nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void installAPK(Context context, File file) {
        // a file:// uri is handed to the installer
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void relaunchApp() {
        relaunchApp(false);
    }

    /**
     * 重启应用
     *
     * @param isKillProcess 是否结束当前进程
     */
    public static void relaunchApp(boolean isKillProcess) {
        App app = App.getInstance();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK clears the app's existing task before the launch
            // activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        }
        if (isKillProcess) {
            // Runs after startActivity has been sent, so the relaunch request is already made when
            // the process ends.
            Process.killProcess(Process.myPid());
        }
    }

    public static boolean isAppForeground() {
        App app = App.getInstance();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        // Only the process named after the package is checked, and only IMPORTANCE_FOREGROUND
        // counts, so a visible but not foreground app gives false.
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.processName.equals(app.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
