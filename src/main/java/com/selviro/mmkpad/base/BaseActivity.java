/*
 * Common base for the app's activities. onCreate keeps the screen on, registers the activity with
 * a shared collector, sets the subclass layout, injects views and then calls the subclass init.
 * While the activity is resumed, Bluetooth disconnect callbacks post to a main-thread handler that
 * plays a sound and opens a close-machine dialog. Navigation helpers put extras under fixed keys,
 * mostly "value", which getValue reads back. Stored member and institution records supply ids and
 * tokens, and a small permission flow reports its outcome through hooks that subclasses can
 * override.
 */
package com.selviro.mmkpad.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;
import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.ble.service.DisConnctUtil;
import com.selviro.mmkpad.ble.service.DisConnectCallback;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.net.dto.game.MechanismDto;
import com.selviro.mmkpad.net.http.OkHttp;
import com.selviro.mmkpad.ui.drill.record.PostpartumLacationRecordActivity;
import com.selviro.mmkpad.ui.drill.type.TypeUtil;
import com.selviro.mmkpad.ui.main.view.MainActivity;
import com.selviro.mmkpad.util.DialogUtils;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.util.SoundPlayUtils;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on first use by getHttp and then reused for the life of this activity.
     */
    private OkHttp mHttp;

    protected abstract void init();

    /**
     * Runs on the main looper, so the disconnect callback can post here from any thread and the
     * dialog is still built on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Finishes every activity in the collector, then starts MainActivity from this
                // one.
                case 1001:
                    ActivityCollectorUtils.finishAll();
                    showActivity(MainActivity.class);
                    break;
                // Posted by the disconnect callback that onResume registers.
                case 1:
                    SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    // The dialog receives this handler plus code 1001 or 1002. Only 1001 has a
                    // case in this switch. The flag is reset to false in every onPause.
                    if (MyApp.getInstance().getCanClose()) {
                        DialogUtils.crateDialogForCloseMachine(BaseActivity.this, 1001, handler);
                    } else {
                        DialogUtils.crateDialogForCloseMachine(BaseActivity.this, 1002, handler);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window already has the flag when the activity is
        // created.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.addActivity(this);
        // The layout must be set before inject so the views it binds exist, and init runs after
        // both so subclasses can use bound views.
        setContentView(setLayoutId());
        ViewUtils.inject(this);
        init();
        setStatusBar();
        LogUtils.e("activity::" + toString());
    }

    // 状态栏
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, initColor(), 0);
    }

    protected int initColor() {
        return getResources().getColor(R.color.title_color);
    }

    protected abstract int setLayoutId();


    public void showActivity(Class<?> cl) {
        // null resolves to the String overload, because String is more specific than Serializable,
        // so the intent carries no extra.
        showActivity(cl, null);
    }

    public void showActivity(Class<?> cl, int id) {
        Intent intent = new Intent(this, cl);
        intent.putExtra("value", id);
        startActivity(intent);
    }

    /**
     * Puts the list of Integers under "value" as an integer ArrayList extra, not a Serializable
     * one.
     */
    public void showActivity1(Class<?> cl, ArrayList<Integer> list) {
        Intent intent = new Intent(this, cl);
        intent.putIntegerArrayListExtra("value", list);
        startActivity(intent);
    }

    public void showActivity(Class<?> cl, String id) {
        Intent intent = new Intent(this, cl);
        if (id != null) {
            intent.putExtra("value", id);
        }
        startActivity(intent);
    }

    public void showActivity(Class<?> cl, String title, String url) {
        Intent intent = new Intent(this, cl);
        if (title != null) {
            intent.putExtra("title", title);
        }
        if (url != null) {
            intent.putExtra("url", url);
        }
        startActivity(intent);
    }

    /**
     * The lazy check keeps one client per activity. Fragments reach the same instance through
     * their host.
     */
    public OkHttp getHttp() {
        if (mHttp == null) {
            mHttp = new OkHttp(this);
        }
        return mHttp;
    }

    public void showActivity(Class<?> cl, Serializable obj) {
        Intent intent = new Intent(this, cl);
        if (obj != null) {
            intent.putExtra("value", obj);
        }
        startActivity(intent);
    }

    /**
     * Reads back the "value" extra written by the String and Serializable overloads. It returns
     * null when the extra is absent.
     */
    public Serializable getValue() {
        return getIntent().getSerializableExtra("value");
    }

    public void showActivityForResult(Class<?> cl, int requestCode) {
        Intent intent = new Intent(this, cl);
        startActivityForResult(intent, requestCode);
    }

    public void showActivityForResult(Class<?> cl, int requestCode, Serializable obj) {
        Intent intent = new Intent(this, cl);
        if (obj != null) {
            intent.putExtra("value", obj);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showActivitySetResult(int resultCode, String data) {
        Intent intent = new Intent();
        // The extra uses the string itself as both key and value, so the caller's onActivityResult
        // must look it up by that same text.
        intent.putExtra(data + "", data);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Starts the activity for a result, the same as showActivityForResult with an object. It does
     * not set a result or finish this activity.
     */
    public void showActivitySetResult(Class<?> cl, int requestCode, Serializable obj) {
        Intent intent = new Intent(this, cl);
        if (obj != null) {
            intent.putExtra("value", obj);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showRecordActivity(String type) {
        Intent intent = new Intent(this, PostpartumLacationRecordActivity.class);
        // The title is derived from type through TypeUtil. The raw type is also passed on.
        intent.putExtra("title", TypeUtil.recordTitle(this, type));
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Returns the stored member's id as text, for example 42 gives "42", or "" when no member is
     * saved.
     */
    public String getUserId_2() {
        PaitentBean p = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
        if (p != null) {
            return p.getId() + "";
        }
        return "";
    }

    public String getToken() {
       // Unlike getUserId_2, this returns null rather than "" when no member is stored.
       PaitentBean p = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
        if (p == null) {
            return null;
        }
        return p.getToken();
    }

    /**
     * The institution id falls back to "", while getMechanismToken below falls back to null.
     */
    public String getMechanismId() {
        MechanismDto c = SPHelper.getInstance().getBean("MechanismInfo", MechanismDto.class);
        if (c == null) {
            return "";
        }
        return c.getId();
    }

    public String getMechanismToken() {
        MechanismDto c = SPHelper.getInstance().getBean("MechanismInfo", MechanismDto.class);
        if (c == null) {
            return null;
        }
        return c.getToken();
    }


    public boolean isConnected() {
        DeviceState g = BleManage.getInstance().getMySingleDriver().getDeviceState();
        // DISCONNECT, DISCONNECTING, UNKNOW and CONNECTING count as not connected. Every other
        // state counts as connected.
        if (g == DeviceState.DISCONNECT || g == DeviceState.DISCONNECTING || g == DeviceState.UNKNOW || g == DeviceState.CONNECTING) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is removed from the collector both in finish() and here.
        ActivityCollectorUtils.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the close permission each time an activity leaves the foreground, so the
        // disconnect dialog gets 1002 unless the flag is set again.
        MyApp.getInstance().setCanClose(false);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityCollectorUtils.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers a new callback on every resume, so a disconnect is delivered as message 1 to
        // this activity's handler.
        DisConnctUtil.setCallBack(new DisConnectCallback() {
            @Override
            public void disconnect() {
                handler.sendEmptyMessage(1);
            }
        });
        LogUtils.e("设置完成1");
        LogUtils.e("设置成功");
    }

    /**
     * One missing permission triggers a request for the whole array under request code 1.
     * Otherwise okPermissions() runs at once, since every permission is already granted.
     */
    public void requestPermission(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                return;
            }
        }
        okPermissions();
    }


    /**
     * Empty hook that subclasses override. It runs when all permissions were already granted or
     * when the request is answered with the first permission granted.
     */
    public void okPermissions() {

    }

    /**
     * Empty hook for a denied or cancelled request.
     */
    public void notPermissions() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked. With two permissions where the first is granted
            // and the second denied, okPermissions runs. An empty array, as from a cancelled
            // request, goes to notPermissions.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                okPermissions();
            } else {
                notPermissions();
            }
        }
    }

}
