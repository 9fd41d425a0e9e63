// Stand-in for MPAndroidChart 3.x AxisBase: an axis; keeps the fixed range used to scale the lines, grid styling is not kept.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    /** NaN 表示按数据自动取值 */
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridColor(int color) {
    }
}
