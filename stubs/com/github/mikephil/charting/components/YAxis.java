// Stand-in for MPAndroidChart 3.x YAxis: a y axis; the left one's range scales the lines.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }
}
