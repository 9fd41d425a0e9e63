/*
 * Opens free training in the single build and starts it. The test checks the countdown text, then
 * compares the chart's entry count two seconds apart to show that readings keep arriving.
 */
package com.selviro.mmkpad.ui.drill.activity.swfkxl;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selviro.mmkpad.ui.drill.activity.TrainingTab;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 生物反馈自由训练：开始时倒数，之后设备的实时读数画进曲线图。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class FreeTrainingTest {

    @Test
    public void liveReadingsAreDrawn() {
        Phone phone = TrainingTab.open(true, "13911800001", 0);
        phone.tap("rl_free_tm", 0);
        phone.pass(2000);
        assertEquals(SwfkxlZyxlActivity.class, phone.top().getClass());
        phone.tap("btn_start");
        // 开始前 7 秒的倒数显示在 tv_count_down
        phone.pass(2100);
        assertEquals("0:06", ((TextView) phone.find("tv_count_down", 0)).getText().toString());
        // The extra 7900 ms brings the total to 10 s after start, past the countdown.
        phone.pass(7900);
        assertTrue(phone.device.getReceived().contains("G050"));
        LineChart chart = (LineChart) phone.find("line_chart", 0);
        int drawn = chart.getData().getEntryCount();
        phone.pass(2000);
        // drawn > 10 shows readings were already plotted; a larger count two seconds later shows
        // plotting continues.
        assertTrue(drawn > 10);
        assertTrue(chart.getData().getEntryCount() > drawn);
    }
}
