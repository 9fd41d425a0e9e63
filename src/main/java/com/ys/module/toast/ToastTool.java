/*
 * Shows short or long toasts from a string or a string resource, and all four overloads go through
 * show.
 */
package com.ys.module.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示，null 文本不提示
 */
public class ToastTool {

    public static void showNormalShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showNormalShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showNormalLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showNormalLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * An empty string is not null, so it still shows a blank toast. Building the toast on the
     * application context keeps it from holding an Activity.
     */
    private static void show(Context context, String text, int duration) {
        if (text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
