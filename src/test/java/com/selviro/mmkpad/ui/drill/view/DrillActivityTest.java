/*
 * Runs the electrical-stimulation treatment flow on the simulated Phone and device stub, in a
 * landscape tablet configuration. treatAndOpenRecords connects, opens the drill screen, sets the
 * time and strength, and lets about four minutes of virtual time pass. It then stops the session
 * and checks the saved record on the record page, so it covers saving, listing and the commands
 * sent to the device. The two tests call it once with a single-device login and once with a
 * networked login. A third test covers starting while disconnected, on a model without this
 * function, and with no uses left; a fourth covers losing the link while on the drill screen.
 */
package com.selviro.mmkpad.ui.drill.view;

import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.ui.drill.record.PostpartumLacationRecordActivity;
import com.selviro.mmkpad.ui.main.DeviceSteps;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 电刺激治疗——开始、强度与时间加减、停止，记录保存并在记录页显示；没连接、不支持、次数用完。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DrillActivityTest {

    /**
     * Casts the n-th match (0-based) of the view id to TextView, so it only suits text views.
     */
    private static String text(Phone phone, String id, int n) {
        return ((TextView) phone.find(id, n)).getText().toString();
    }

    /** 在胸部第一个方案上做一次 5 分钟治疗，强度调到 3 再降到 2，练 4 分多钟后停止，查看报告。 */
    private static void treatAndOpenRecords(Phone phone) {
        DeviceSteps.connect(phone);
        phone.tap("ll_btn_start");
        phone.pass(300);
        assertEquals(DrillActivity.class, phone.top().getClass());
        // 时间（第二个加减控件）从 20 分钟减到 5 分钟，每次都告诉设备
        for (int i = 0; i < 3; i++) {
            phone.tap("iv_btn_reduce", 1);
        }
        // Three taps take the time from 20:00 to 5:00, so each tap is 5 minutes. The short pass
        // lets the stub's replies arrive before the label and the received log are read.
        phone.pass(100);
        assertEquals("5:00", text(phone, "tv_time", 1));
        assertTrue(phone.device.getReceived().contains("D105"));

        phone.tap("tv_start");
        // The button label changing to the stop string is the only sign here that the session
        // really started.
        assertEquals(phone.top().getString(R.string.stop_text), text(phone, "tv_start", 0));
        // 强度只在设备回答后变化
        for (int i = 0; i < 3; i++) {
            // Each tap waits 100 ms because the value only moves when the device answers. Three
            // increases reach 3, which later shows as the maximum strength, and the one reduce
            // below leaves 2.
            phone.tap("iv_btn_increase", 0);
            phone.pass(100);
        }
        phone.tap("iv_btn_reduce", 0);
        phone.pass(100);
        // Index 0 of tv_time is the first plus/minus control, the strength. Index 1 is the time
        // control.
        assertEquals("2", text(phone, "tv_time", 0));

        // 241000 ms is 4 min 1 s of virtual time, short of the 5:00 set above, so the stop tap
        // ends the session. The record then reads 4 minutes.
        phone.pass(241000);
        phone.tap("tv_start");
        phone.tap("tv_confirm");
        assertEquals("训练完成", text(phone, "tv_title", 0));
        // Cancelling the finish dialog is what leads on to the record page.
        phone.tap("tv_cancel");
        assertEquals(PostpartumLacationRecordActivity.class, phone.top().getClass());
        assertEquals("最大强度:3", text(phone, "tv_max_strength", 0));
        assertEquals("时长:4分钟", text(phone, "tv_duration", 0));
        // 手机的时钟是真实时间：记录是今天的
        Calendar today = Calendar.getInstance();
        // Expects two spaces and then an unpadded year-month-day, for example "  2024-3-5". MONTH
        // needs +1 because Calendar months start at 0.
        assertTrue(text(phone, "tv_start_time", 0).endsWith("  " + today.get(Calendar.YEAR) + "-"
                + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH)));
        assertTrue(phone.device.getReceived().contains("E20"));
    }

    @Test
    public void singleSessionIsSavedAndListed() {
        treatAndOpenRecords(DeviceSteps.single("13911200001", "刺激单机"));
    }

    @Test
    public void networkedSessionIsSavedAndListed() {
        treatAndOpenRecords(DeviceSteps.net("13911200002"));
    }

    @Test
    public void startIsRefusedWithoutDeviceFunctionOrUses() {
        // A new phone that has never connected: start must be refused with the disconnected
        // reminder.
        Phone phone = DeviceSteps.single("13911200003", "刺激拒绝");
        phone.tap("ll_btn_start");
        assertEquals("蓝牙已断开连接", text(phone, "tv_reminder", 0));
        phone.tap("tv_know");

        // MMK218i 没有胸部（小病快方）功能
        phone.device.setModel('0');
        DeviceSteps.connect(phone);
        phone.tap("ll_btn_start");
        phone.pass(300);
        assertEquals("设备暂不支持该功能", text(phone, "tv_reminder", 0));
        phone.tap("tv_know");
        // Goes through connect and the ll_root entry again with waits, so the next model setting
        // is read on a fresh connection.
        phone.tap("connect");
        phone.pass(2500);
        phone.tap("ll_root");
        phone.pass(500);

        // MMK520i 查询剩余次数：用完时不开始治疗
        phone.device.setModel('5');
        // A lease of 0 means no uses remain. The tap on ll_root and the cancel below go through
        // the connect flow once more before start is tried.
        phone.device.setLease(0);
        phone.tap("ll_root");
        phone.pass(500);
        phone.tap("cancel");
        phone.tap("ll_btn_start");
        phone.pass(2000);
        // Refusal here means the drill screen is never opened and the zero-uses reminder shows on
        // the main page.
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(phone.top().getString(R.string.lease_number_zero_text), text(phone, "tv_reminder", 0));
    }

    @Test
    public void linkLossOnTheDrillScreenAlertsAndRefusesToStart() {
        Phone phone = DeviceSteps.single("13911200004", "刺激断线");
        DeviceSteps.connect(phone);
        phone.tap("ll_btn_start");
        phone.pass(300);
        // The link drops after the drill screen is already open: the screen stays and shows the
        // closed-device reminder.
        phone.device.linkLoss();
        phone.pass(300);
        assertEquals(DrillActivity.class, phone.top().getClass());
        assertEquals("设备已关闭", text(phone, "tv_reminder", 0));
        // performClick on the activity's view reaches the start button while the reminder dialog
        // is still open. The button must keep its start label.
        phone.top().findViewById(R.id.tv_start).performClick();
        assertEquals("蓝牙连接中断，正在重连中", phone.toast());
        assertEquals(phone.top().getString(R.string.start_text), ((TextView) phone.top().findViewById(R.id.tv_start)).getText().toString());
    }
}
