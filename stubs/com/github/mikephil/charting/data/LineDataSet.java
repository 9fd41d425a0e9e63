// Stand-in for MPAndroidChart 3.x LineDataSet: the points of one line; keeps its colour and width, other styling is not kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;

    /** yVals 为 null 时从空列表开始；label 只用于图例，这里不绘制 */
    public LineDataSet(List<Entry> yVals, String label) {
        entries = yVals != null ? yVals : new ArrayList<Entry>();
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public boolean addEntry(Entry e) {
        return entries.add(e);
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Kept unclamped and in dp; MPAndroidChart clamps it to 0–10 and stores pixels, so its
     * getLineWidth returns pixels, not dp.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    // 以下只影响样式，这里不保存（线条按折线绘制）

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setMode(Mode mode) {
    }

    public enum Mode {
        CUBIC_BEZIER
    }
}
