// Stand-in for xUtils 2 (com.lidroid.xutils) LogUtils: switchable logging to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Only e exists here, so allowD, allowI, allowV and allowW change nothing in this stub.
 */
public class LogUtils {
    public static String customTagPrefix = "";

    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;

    public static void e(String content) {
        if (allowE) {
            Log.e(generateTag(), String.valueOf(content));
        }
    }

    /**
     * 标签为 "前缀:调用类.方法(行号)"，与原库的格式一致。
     */
    private static String generateTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
        return customTagPrefix == null || customTagPrefix.isEmpty() ? tag : customTagPrefix + ":" + tag;
    }
}
