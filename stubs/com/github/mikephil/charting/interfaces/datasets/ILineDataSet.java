// Stand-in for MPAndroidChart 3.x ILineDataSet: a line's points and the colour and width it is drawn with.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean addEntry(Entry e);

    int getColor();

    /** 线宽，单位 dp */
    float getLineWidth();
}
