// Stand-in for MPAndroidChart 3.x XAxis: the x axis (its labels are not drawn here).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public void setPosition(XAxisPosition pos) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
