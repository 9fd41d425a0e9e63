/*
 * Runs the pelvic floor assessment through the Phone stub. assess taps through inflating, starting
 * and waiting out the run, confirms, and returns the grade word from the result page. Two tests
 * check where that word is stored: the local record table in the single build, and the server's
 * getRecords in the networked build. Two more check the guards before starting (no link,
 * unsupported model) and that a link loss mid-run stops the assessment.
 */
package com.selviro.mmkpad.ui.drill.activity.pdjxl;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.liteOrm.entity.RecordEntity;
import com.selviro.mmkpad.liteOrm.util.RecordServiceImp;
import com.selviro.mmkpad.ui.drill.activity.TrainingTab;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 盆底肌评估，设备读数给出结果和等级，并存为 "pdjpg" 记录。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PdjpgAssessmentTest {

    /** 充气、开始、走完 71 秒的评估，确认完成，到结果页；返回结果页上的等级文字。 */
    private static String assess(Phone phone) {
        phone.tap("ll_btn_start");
        assertEquals(PdjpgDrillActivity.class, phone.top().getClass());
        phone.tap("tv_air_contral");
        // 6500 ms lets inflation finish before btn_start is tapped.
        phone.pass(6500);
        phone.tap("btn_start");
        // Waiting 72 s, longer than the run, means the finishing dialog is already up when
        // tv_confirm is tapped.
        phone.pass(72000);
        phone.tap("tv_confirm");
        assertEquals(PdjpgResultActivity.class, phone.top().getClass());
        // getReceived holds what the device stub was sent, so this checks the command issued
        // during the assessment.
        assertTrue(phone.device.getReceived().contains("P5"));
        return ((TextView) phone.find("tv_test_word", 0)).getText().toString();
    }

    @Test
    public void singleVersionSavesTheAssessmentLocally() {
        Phone phone = TrainingTab.open(true, "13911600001", 1);
        String word = assess(phone);
        List<RecordEntity> records = RecordServiceImp.getInstance().findAll();
        // Each test uses its own phone number, so exactly one record is expected; contains(word)
        // ties the stored report to the grade shown on screen.
        assertEquals(1, records.size());
        assertEquals("pdjpg", records.get(0).getRecoveryType());
        assertTrue(records.get(0).getReportsData().contains(word));
    }

    @Test
    public void networkedVersionSavesTheAssessmentOnTheServer() {
        Phone phone = TrainingTab.open(false, "13911600002", 1);
        String word = assess(phone);
        JsonArray records = TrainingTab.server("/recovery/getRecords", "recoveryType=pdjpg").getAsJsonArray("records");
        assertEquals(1, records.size());
        assertTrue(records.get(0).getAsJsonObject().get("reportsData").getAsString().contains(word));
    }

    /** 设备未连接：提示蓝牙已断开的对话框；设备没有此功能：不支持的对话框。都不打开训练页。 */
    @Test
    public void startNeedsAConnectedDeviceWithTheFunction() {
        // The last argument is false and the device is connected only later by
        // TrainingTab.connect, so this first tap meets the disconnected guard.
        Phone phone = TrainingTab.open(true, "13911600003", 1, false);
        phone.tap("ll_btn_start");
        assertEquals("蓝牙已断开连接", ((TextView) phone.find("tv_reminder", 0)).getText().toString());
        phone.tap("tv_know");
        assertEquals(MainActivity.class, phone.top().getClass());

        // The model is set before connecting so the app sees it when the link is made.
        phone.device.setModel('0');
        TrainingTab.connect(phone);
        phone.tap("ll_btn_start");
        assertEquals("设备暂不支持该功能", ((TextView) phone.find("tv_reminder", 0)).getText().toString());
        phone.tap("tv_know");
        // 生物反馈页（第 0 页）的自由训练
        ((ViewPager) phone.find("view_pager", 0)).setCurrentItem(0);
        phone.settle();
        phone.tap("rl_free_tm", 0);
        assertEquals("设备暂不支持该功能", ((TextView) phone.find("tv_reminder", 0)).getText().toString());
        // Still on MainActivity: neither refused start opened a training page.
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    /** 评估中设备断线：停下评估（开始键回来），弹出设备已关闭。 */
    @Test
    public void linkLossDuringTheAssessmentStopsIt() {
        Phone phone = TrainingTab.open(true, "13911600004", 1);
        phone.tap("ll_btn_start");
        phone.tap("tv_air_contral");
        phone.pass(6500);
        phone.tap("btn_start");
        phone.pass(5000);
        // The link drops 5 s into the run; the 300 ms pass lets the app react before the
        // assertions.
        phone.device.linkLoss();
        phone.pass(300);
        assertEquals("设备已关闭", ((TextView) phone.find("tv_reminder", 0)).getText().toString());
        // btn_start visible again shows the run was stopped and can be started anew.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.btn_start).getVisibility());
    }
}
