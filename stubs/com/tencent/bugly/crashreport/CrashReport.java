// Stand-in for Tencent Bugly CrashReport: records uncaught crashes in the local log only (nothing is sent anywhere), then hands them on.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, final String appId, boolean isDebug) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "崩溃 appId=" + appId + " 线程=" + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
        if (isDebug) {
            Log.d(TAG, "initCrashReport appId=" + appId + "（仅记录到本地日志）");
        }
    }
}
