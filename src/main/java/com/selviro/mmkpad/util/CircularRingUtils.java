package com.selviro.mmkpad.util;

import com.lidroid.xutils.util.LogUtils;

public class CircularRingUtils {
    /**
     * The centre is (handRadius, handRadius). The result is in degrees, clockwise from 12 o'clock.
     * For example, a point 10 right of and 10 below the centre gives asin 45, so the result is 180
     * - 45 = 135.
     */
    public static float getSweepAngle(float x, float y, float handRadius) {
        //点击当前点距离圆心的x轴距离
        float a = x - handRadius;
        //点击当前点距离圆心的y轴距离
        float b = y - handRadius;
        //当前点距圆心的距离
        double c = Math.sqrt(a * a + b * b);
        /**
         * 当前弧度转换为角度
         *
         * 角度 = 弧度 * 360 / (2 * π)
         */

        float sweepAngle = (float) (Math.asin(a / c) * 360 / (2 * Math.PI));
        LogUtils.e("sweepAngle" + sweepAngle);
//点击点在右边
        if (sweepAngle > 0) {
            if (y < handRadius) {
                //右上方，保持原值
            } //右下方
            else {
                sweepAngle = 180.0F - sweepAngle;
            }
        }//点击点在左边
        else {
            // A point straight above the centre returns 360 and one straight below returns 180.
            // The exact centre gives NaN, because a / c is 0 / 0.
            if (y > handRadius) {
                //左下方
                sweepAngle = 180.0F - sweepAngle;
            } else {
                //左上方
                sweepAngle += 360;
            }
        }
        return sweepAngle;

    }

    /**
     * true 在圆环里面
     * @param x 点击 x
     * @param y 点击 y
     * @param r 圆心坐标
     * @param radius 圆半径
     * @param width 圆环半宽度
     * @return
     */
    public static boolean isRingCentra(float x, float y, float r, float radius, float width) {
        float a = x - r;
        float b = y - r;
        float c = a * a + b * b;
        float d = (radius - width) * (radius - width);
        float e = (radius + width) * (radius + width);
        // Squared distances are compared, so no sqrt is needed. The inner edge is excluded and the
        // outer edge included.
        if (c > d && c <= e) {
            return true;
        }
        return false;
    }

    /**
     * true 在内圆里面
     * @param x 点击 x
     * @param y 点击 y
     * @param r 圆心坐标
     * @param radius 圆半径
     * @param width 圆环半宽度
     * @return
     */
    public static boolean isCircleCentra(float x, float y, float r, float radius, float width) {
        float a = x - r;
        float b = y - r;
        float c = a * a + b * b;
        float d = (radius - width) * (radius - width);

        // A point exactly at distance radius - width counts neither here nor in isRingCentra.
        if (c < d) {
            return true;
        }
        return false;
    }
}
