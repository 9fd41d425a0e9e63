/*
 * Paints the status bar with a colour darkened by an amount from 0 to 255.
 */
package com.ys.module.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    // statusBarAlpha 0-255，0 为原色，越大越暗
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Each channel is scaled by 1 - alpha/255. Alpha 51 gives 0.8, so red 200 becomes 160, and
        // alpha 255 gives black. The input colour's own alpha is replaced by full opacity.
        float a = 1 - statusBarAlpha / 255f;
        int dark = Color.argb(255, (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        // setStatusBarColor takes effect only when system bar backgrounds are drawn and
        // translucent status is cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(dark);
    }
}
