// Stand-in for the Aliyun SLS Android SDK: the error a failed log post reports.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    public LogException(String message, Throwable cause) {
        super(message, cause);
    }
}
