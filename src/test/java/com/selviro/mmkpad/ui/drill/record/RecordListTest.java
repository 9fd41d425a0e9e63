/*
 * Uses RecordSteps helpers to boot the app, create a single or networked member, and save records,
 * then walks the record tab. One test filters a programme's list by a date range. Another checks
 * that every row in three groups opens an activity whose type extra matches its programme. The
 * last stores a pdjpg report built by report and opens its result charts.
 */
package com.selviro.mmkpad.ui.drill.record;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.net.dto.AccessBean;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.selviro.mmkpad.ui.fragmentout.RecordSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 各项目的记录列表（日期筛选、暂无记录）和评估结果页。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RecordListTest {

    private static String text(Phone phone, String id, int n) {
        return ((TextView) phone.find(id, n)).getText().toString();
    }

    @Test
    public void singleListOfOneProgrammeFilteredByDates() {
        Phone phone = boot();
        long me = singleMain(phone, "13912700001", "记录乙");
        // Three rxgbt records on 1, 10 and 20 March; only the 10th falls inside the 5–15 March
        // range picked below.
        saveSingle(me, "rxgbt", "2024-03-01", null);
        saveSingle(me, "rxgbt", "2024-03-10", null);
        saveSingle(me, "rxgbt", "2024-03-20", null);
        tab(phone, 4);
        phone.tap("rl_check_record_1");
        // Compared by simple name, since that class is not imported here.
        assertEquals("XbkfRecordActivity", phone.top().getClass().getSimpleName());
        assertEquals("3次", text(phone, "tv_record_times_4", 0));
        phone.tap("rl_check_record_4");
        assertEquals(PostpartumLacationRecordActivity.class, phone.top().getClass());
        assertEquals("乳腺管不通记录", text(phone, "tv_bar_title", 0));
        // One ll_item per record before any filter.
        assertEquals(3, phone.findAll("ll_item").size());

        pickDate(phone, "start_time", 2024, 3, 5);
        pickDate(phone, "end_time", 2024, 3, 15);
        phone.tap("tv_search");
        assertEquals(1, phone.findAll("ll_item").size());
        // The row shows 10:20:30 although only a date was passed to saveSingle.
        assertEquals("开始时间:10:20:30  2024-03-10", text(phone, "tv_start_time", 0));
        // Clearing the filter restores the full list.
        phone.tap("tv_clear");
        assertEquals(3, phone.findAll("ll_item").size());

        phone.back();
        phone.tap("rl_check_record_5");
        assertEquals("乳腺增生记录", text(phone, "tv_bar_title", 0));
        // Row 5 has no saved records, so the empty view and the toast appear.
        assertEquals(1, phone.findAll("ll_no_record").size());
        assertEquals("暂无训练记录!!!", phone.toast());
    }

    /** 各项目记录页：每一行打开的正是它显示次数的那个项目。 */
    @Test
    public void eachRowOpensTheProgrammeItCounts() {
        Phone phone = boot();
        singleMain(phone, "13912700002", "记录丙");
        tab(phone, 4);
        // Expected type extras for each row, in row order, for the first three record groups.
        List<List<String>> groups = Arrays.asList(
                Arrays.asList("chcr", "chcr2", "chcr3", "rxgbt", "rxzs", "rfby"),
                Arrays.asList("zgfj", "zgfj2", "zgfj3", "fzjkf", "chpn", "chhf"),
                Arrays.asList("p1", "p2", "p3", "p4", "p5", "p6", "zdy1", "zdy2", "zdy3", "p7", "p8", "p9", "p10"));
        for (int g = 0; g < groups.size(); g++) {
            phone.tap("rl_check_record_" + (g + 1));
            for (int i = 0; i < groups.get(g).size(); i++) {
                phone.tap("rl_check_record_" + (i + 1));
                // The message names group and row, so a failing row is easy to find.
                assertEquals("行 " + (g + 1) + "/" + (i + 1), groups.get(g).get(i), phone.top().getIntent().getStringExtra("type"));
                phone.back();
            }
            phone.back();
        }
    }

    /**
     * Serialises an AccessBean with the result word, both ranks set to 4, and the same points in
     * list1 and list2.
     */
    private static String report(String result, Integer... list) {
        AccessBean b = new AccessBean();
        b.setResult(result);
        b.setRank_1_num(4);
        b.setRank_2_num(4);
        b.setList1(Arrays.asList(list));
        b.setList2(Arrays.asList(list));
        return new Gson().toJson(b);
    }

    /** 网络版：没有评估记录时显示暂无记录；存了以后列出，点开看结果和曲线。 */
    @Test
    public void netAssessmentRecordOpensItsResultCharts() {
        Phone phone = boot();
        netMain(phone, "13912700003");
        tab(phone, 4);
        phone.tap("rl_check_record_4");
        phone.tap("rl_check_record_2");
        assertEquals(PDJPGRecordActivity.class, phone.top().getClass());
        assertEquals(1, phone.findAll("ll_no_record").size());
        assertEquals("暂无训练记录!!!", phone.toast());
        phone.back();

        // Four points are saved, so the chart below is expected to hold four entries.
        saveNet(phone, "pdjpg", "2024-05-06", report("良好", 10, 40, 60, 30));
        phone.tap("rl_check_record_2");
        assertEquals("评估结果:良好", text(phone, "tv_max_strength", 0));
        phone.tap("ll_item");
        assertEquals(PDjResultActivity.class, phone.top().getClass());
        assertTrue(text(phone, "test_result", 0).endsWith("良好"));
        // Date and time are separated by three spaces in this view.
        assertEquals("2024-05-06   10:20:30", text(phone, "test_date", 0));
        assertEquals("13912700003", text(phone, "tv_user_name", 0));
        LineChart chart = phone.top().findViewById(R.id.line_chart_i);
        // line_chart_i holds one entry per list value.
        assertEquals(4, chart.getData().getEntryCount());
    }
}
