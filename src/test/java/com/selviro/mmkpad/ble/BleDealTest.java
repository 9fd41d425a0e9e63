package com.selviro.mmkpad.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseReconnectActivity;
import com.selviro.mmkpad.db.entity.AlarmBean;
import com.selviro.mmkpad.ui.main.DeviceSteps;
import com.selviro.stub.phone.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** 设备通知经 BaseReconnectActivity 交给 BleDeal：拆帧、各类帧的字段和它们发出的本地广播。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class BleDealTest {
    private static final String P = "com.selviro.ysframework.ble.BleService.";

    private Phone phone;
    private final List<Intent> got = new ArrayList<>();

    @Before
    public void mainScreen() {
        phone = DeviceSteps.boot();
        phone.tap("btn_single_version");
        phone.tap("right_skip");
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{"ACTION_NOTIFY_DATA", "ACTION_NOTIFY_STRENGTH", "ACTION_NOTIFY_STRENGTHFB",
                "action_notify_strength_xbkf", "ACTION_NOTIFY_VOLUME", "ACTION_NOTIFY_VERSION", "ACTION_NOTIFY_LOW",
                "ACTION_NOTIFY_TYPE", "ACTION_NOTIFY_ALARM", "ACTION_NOTIFY_SHUTDOWN"}) {
            filter.addAction(P + a);
        }
        filter.addAction("com.selviro.ysframework.ACTION_LEASE_NUMBER");
        LocalBroadcastManager.getInstance(phone.top()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);
    }

    /** 像蓝牙驱动那样把一个通知包交给主页。 */
    private void notify(String packet) {
        ((BaseReconnectActivity) phone.top()).onNotify("5A:00:00:00:00:01", "cdeacb81", packet.getBytes());
        phone.settle();
    }

    private Intent only(String action) {
        Intent found = null;
        for (Intent i : got) {
            if (i.getAction().equals(action)) {
                assertEquals("只应有一条 " + action, null, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void framesSplitOrPackedAreEachParsedOnce() {
        notify("\u000212");
        assertEquals(0, got.size());
        notify("0\u0003");
        assertEquals(120, only(P + "ACTION_NOTIFY_DATA").getIntExtra(P + "NOTIFY_KEY_NAME", -1));

        got.clear();
        notify("\u0002C1005\u0003\u0002L2\u0003");
        assertEquals(2, got.size());
        assertEquals(5, only(P + "ACTION_NOTIFY_STRENGTH").getIntExtra(P + "NOTIFY_KEY_NAME2", -1));
        assertEquals(2, only(P + "ACTION_NOTIFY_VOLUME").getIntExtra("VOLUME_VALUE", -1));
    }

    @Test
    public void eachFrameKindCarriesItsFields() {
        notify("\u0002C3012\u0003\u0002C4099\u0003\u0002V1012\u0003\u0002G2\u0003\u0002I\u0003");
        assertEquals(12, only(P + "ACTION_NOTIFY_STRENGTHFB").getIntExtra(P + "NOTIFY_KEY_NAME1", -1));
        assertEquals(99, only(P + "action_notify_strength_xbkf").getIntExtra(P + "NOTIFY_KEY_NAME3", -1));
        assertEquals("1.0,1.2", only(P + "ACTION_NOTIFY_VERSION").getStringExtra(P + "NOTIFY_KEY_VERSION"));
        assertEquals(2, only(P + "ACTION_NOTIFY_LOW").getIntExtra(P + "NOTIFY_KEY_LOW", -1));
        only(P + "ACTION_NOTIFY_SHUTDOWN");

        // 型号：功能表在广播之前就换好
        notify("\u0002SN0001\u0003");
        assertEquals("30", only(P + "ACTION_NOTIFY_TYPE").getStringExtra(P + "NOTIFY_KEY_TYPE"));
        assertEquals("MMK218i", MyApp.getFunctionBean().name);
        assertEquals(false, MyApp.getFunctionBean().isXBKFOpen);

        // 报警：漏气在第一字节，电极 1~5 在其后；短帧缺的字段按“正常”
        notify("\u0002A1010\u0003");
        AlarmBean alarm = (AlarmBean) only(P + "ACTION_NOTIFY_ALARM").getSerializableExtra(P + "NOTIFY_KEY_NAME2");
        assertEquals("31", alarm.getB());
        assertEquals("30", alarm.getC());
        assertEquals("31", alarm.getD());
        assertEquals("30", alarm.getE());
        assertEquals("30", alarm.getG());

        // 剩余次数（最后发：胸部页收到非 0 的次数就打开治疗页）
        notify("\u0002K007\u0003");
        assertEquals(7, only("com.selviro.ysframework.ACTION_LEASE_NUMBER").getIntExtra("LEASE_NUMBER", -1));
    }
}
