package com.selviro.mmkpad.util;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

/**
 * Calling showSingleDialog has no effect: no dialog is shown and the handler receives nothing.
 */
public class ChooserUtils {
    /**
     * 单项选择，当前为空实现
     *
     * @param activity
     * @param title
     * @param curr
     * @param handler
     * @param curWhat
     * @param datas
     */
    public static void showSingleDialog(Activity activity, String title, int curr, Handler handler, String curWhat, List<String> datas) {

    }


}
