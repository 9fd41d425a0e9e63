/*
 * Sets or clears an image on one side of a TextView, loading the drawable from a resource and
 * sizing it to its intrinsic bounds.
 */
package com.selviro.mmkpad.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class UsualTool {


    /**
     * Each setter passes null for the other three sides, so placing an image also removes any
     * image already on another side.
     */
    public static void setImageRight(Context mContext, TextView style, int res) {
        Drawable checkStyle;
        checkStyle = mContext.getResources().getDrawable(res);
        style.setCompoundDrawablesWithIntrinsicBounds(null, null, checkStyle, null);
    }

    public static void setImageLeft(Context mContext, TextView style, int res) {
        Drawable checkStyle;
        checkStyle = mContext.getResources().getDrawable(res);
        style.setCompoundDrawablesWithIntrinsicBounds(checkStyle, null, null, null);
    }


    public static void setImageTop(Context mContext, TextView style, int res) {
        Drawable checkStyle;
        checkStyle = mContext.getResources().getDrawable(res);
        style.setCompoundDrawablesWithIntrinsicBounds(null, checkStyle, null, null);
    }

    public static void removeImage(TextView style) {
        style.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }


}
