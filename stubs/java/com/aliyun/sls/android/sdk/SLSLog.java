// Stand-in for the Aliyun SLS Android SDK: its own logging switch.
package com.aliyun.sls.android.sdk;

public class SLSLog {
    static boolean enabled;

    /**
     * Only sets a flag that nothing reads, where the SDK's own call turns on its Logcat output.
     */
    public static void enableLog() {
        enabled = true;
    }
}
