// Stand-in for AndroidAutoSize LogUtils: debug logging, off unless the "AndroidAutoSize" log tag is enabled (setprop log.tag.AndroidAutoSize DEBUG).
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    public static void d(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.e(TAG, message);
        }
    }
}
