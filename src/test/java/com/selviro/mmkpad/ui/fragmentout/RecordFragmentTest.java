package com.selviro.mmkpad.ui.fragmentout;

import android.widget.TextView;

import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.selviro.mmkpad.ui.fragmentout.RecordSteps.*;
import static org.junit.Assert.assertEquals;

/** 训练记录标签按四组显示次数；单机版来自本地库，网络版来自服务器。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RecordFragmentTest {

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id, 0)).getText().toString();
    }

    private static void assertCounts(Phone phone, String... counts) {
        for (int i = 0; i < counts.length; i++) {
            // The failure message is the view id, so a mismatch names the group that failed.
            assertEquals("tv_record_times_" + (i + 1), counts[i], text(phone, "tv_record_times_" + (i + 1)));
        }
    }

    @Test
    public void singleCountsPerGroupFromLocalRecords() {
        Phone phone = boot();
        long me = singleMain(phone, "13912600001", "记录甲");
        saveSingle(me, "chcr", "2024-03-01", null);
        saveSingle(me, "rfby", "2024-03-10", null);
        saveSingle(me, "zgfj", "2024-03-02", null);
        saveSingle(me, "p1", "2024-03-03", null);
        saveSingle(me, "zdy3", "2024-03-03", null);
        saveSingle(me, "pdjpg", "2024-03-04", "{}");
        saveSingle(me + 1000, "chcr", "2024-03-01", null); // 别的患者的记录不算
        tab(phone, 4);
        // Six records of this patient give counts that add up to six. The record saved under me +
        // 1000 is left out.
        assertCounts(phone, "2次", "1次", "2次", "1次");

        // 训练页存下记录后通知记录页刷新
        saveSingle(me, "chcr3", "2024-03-11", null);
        // The new record only shows after the update call. Adding chcr3 takes the first group from
        // 2 to 3.
        RecordUpdateUtil.updateRecord();
        assertEquals("3次", text(phone, "tv_record_times_1"));

        // 日期范围只显示所选日期
        pickDate(phone, "start_time", 2024, 3, 5);
        pickDate(phone, "end_time", 2024, 3, 9);
        // Picking 3 and 5 shows as zero-padded "2024-03-05".
        assertEquals("2024-03-05", text(phone, "start_time"));
        assertEquals("2024-03-09", text(phone, "end_time"));
    }

    @Test
    public void netCountsPerGroupFromServer() {
        Phone phone = boot();
        netMain(phone, "13912600002");
        saveNet(phone, "chcr2", "2024-04-01", null);
        saveNet(phone, "chhf", "2024-04-02", null);
        saveNet(phone, "fzjkf", "2024-04-02", null);
        saveNet(phone, "p10", "2024-04-03", null);
        saveNet(phone, "pdjpg", "2024-04-04", "{}");
        tab(phone, 4);
        // Five server records give counts adding up to five, with the second group holding two.
        assertCounts(phone, "1次", "2次", "1次", "1次");
    }
}
