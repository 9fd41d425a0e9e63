/*
 * Exercises the Bluetooth connection on the home page against phone.device, whose model, battery,
 * link and power the test controls. It covers connecting and renaming from the device list, the
 * commands the device receives, the battery icon, link loss, and reconnecting. Each test boots
 * fresh through DeviceSteps, picks the single version and skips the patient list.
 */
package com.selviro.mmkpad.ui.main;

import android.widget.TextView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.stub.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 连接、改名、断开设备；断线提示、低电量、重连时的等待提示。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DeviceConnectTest {

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id, 0)).getText().toString();
    }

    @Test
    public void connectRenameAndDisconnectFromTheList() {
        Phone phone = DeviceSteps.boot();
        phone.tap("btn_single_version");
        phone.tap("right_skip");
        assertEquals("蓝牙失去连接", text(phone, "connect"));

        phone.tap("connect");
        // 2500 ms lets the scan list the device before its row, ll_root, is tapped.
        phone.pass(2500);
        assertEquals("Medical-MMK", text(phone, "tv_device_name"));
        phone.tap("ll_root");
        phone.pass(500);
        phone.tap("iv_edit");
        phone.type("et_content", "诊室一号");
        phone.tap("tv_confirm");
        assertEquals("诊室一号", text(phone, "tv_device_name"));
        phone.tap("cancel");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("诊室一号", text(phone, "connect"));
        assertTrue(phone.device.getReceived().contains("A81"));

        phone.tap("connect");
        phone.pass(2500);
        phone.tap("ll_root");
        phone.pass(500);
        // Tapping the connected row a second time disconnects it, and cancel then closes the list.
        phone.tap("cancel");
        assertEquals("蓝牙失去连接", text(phone, "connect"));
        // 用户自己断开：不弹断线提示
        assertTrue(phone.findAll("tv_reminder").isEmpty());
    }

    /** 有存储的型号（MMK430i）连上后收到当前时间：yyMMddHHmmss，月份从 1 数起。 */
    @Test
    public void aDeviceWithStorageGetsTodaysDate() {
        Phone phone = DeviceSteps.boot();
        phone.tap("btn_single_version");
        phone.tap("right_skip");
        phone.device.setModel('8');
        DeviceSteps.connect(phone);
        // The prefix is M plus yyMMdd, and 13 characters is M plus the twelve digits of
        // yyMMddHHmmss. Only the date part is compared, so the seconds sent do not matter.
        String today = "M" + new SimpleDateFormat("yyMMdd").format(new Date());
        assertTrue(phone.device.getReceived().stream().anyMatch(c -> c.startsWith(today) && c.length() == 13));
    }

    @Test
    public void linkLossAlertsAndTheListWaitsForTheReconnect() {
        Phone phone = DeviceSteps.boot();
        phone.tap("btn_single_version");
        phone.tap("right_skip");
        phone.device.setModel('A');
        DeviceSteps.connect(phone);

        // lowBattery(1) must switch the left compound drawable (index 0) of the connect button to
        // icon_bluetooth_1.
        phone.device.lowBattery(1);
        phone.pass(200);
        TextView connect = (TextView) phone.find("connect", 0);
        assertEquals(R.mipmap.icon_bluetooth_1, shadowOf(connect.getCompoundDrawables()[0]).getCreatedFromResId());

        phone.device.linkLoss();
        phone.pass(500);
        // Unlike a user disconnect, a link loss shows the reminder dialog.
        assertEquals("设备已关闭", text(phone, "tv_reminder"));
        phone.tap("tv_know");
        assertEquals("蓝牙失去连接", text(phone, "connect"));

        // 设备还没回来：再点它只提示正在连接；设备开机后连上
        phone.tap("connect");
        phone.pass(2500);
        phone.tap("ll_root");
        // The device is still off, so the second tap on the row brings the wait-for-connection
        // toast instead of a new attempt.
        phone.tap("ll_root");
        assertEquals(phone.top().getString(R.string.wait_connect_finish_text), phone.toast());
        phone.device.powerOn();
        phone.pass(500);
        phone.tap("cancel");
        assertEquals("Medical-MMK", text(phone, "connect"));
    }
}
