// Stand-in for MPAndroidChart 3.x ComponentBase: the common switches of chart components (styling only, not kept).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    // 本替身不绘制坐标轴、图例和描述，以下样式不保存

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }
}
