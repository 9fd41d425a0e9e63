// 替身：代替手机本身（Android 设备）。Robolectric 充当手机，供 ./start.sh 的终端会话和测试使用。
package com.selviro.stub.phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.selviro.blue.BleManage;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.ble.BleConstans;
import com.selviro.mmkpad.net.http.OkHttp;
import com.selviro.mmkpad.ui.drill.record.RecordUpdateUtil;
import com.selviro.mmkpad.ui.game.help.BearDialogHelper;
import com.selviro.mmkpad.ui.game.help.SharkDialogHelper;
import com.selviro.mmkpad.util.SPHelper;
import com.selviro.mmkpad.widget.WheelView;
import com.selviro.stub.device.DeviceStandIn;
import com.squareup.okhttp.Dispatcher;
import com.selviro.stub.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * 手机：Robolectric 按清单创建 MyApp，再打开启动页，
 * 服务器替身与设备替身在后面；它做手机的那一份：启动、切换、结束 Activity，
 * 并让人在终端里看屏幕、点击、输入、返回、等待。测试也通过它操作应用。
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w1280dp-h800dp-land", shadows = SurfaceShadow.class)
public class Phone {

    /** 设备替身，测试用它触发设备的事件。 */
    public DeviceStandIn device;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
    }

    /** 终端会话：每行一个命令。 */
    @Test
    public void session() throws Exception {
        Phone phone = boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        System.out.println("命令: show | tap ID或文字 [N] | type ID TEXT | turn N TEXT | back | wait SECONDS | restart | quit");
        System.out.println(phone.screen());
        String line;
        while ((line = in.readLine()) != null) {
            String[] p = line.trim().split("\\s+", 3);
            try {
                if (p[0].isEmpty() || p[0].equals("show")) {
                    // 只显示
                } else if (p[0].equals("tap")) {
                    phone.tap(p[1], p.length > 2 ? Integer.parseInt(p[2]) : 0);
                } else if (p[0].equals("type")) {
                    phone.type(p[1], p.length > 2 ? p[2] : "");
                } else if (p[0].equals("turn")) {
                    phone.turn(Integer.parseInt(p[1]), p.length > 2 ? p[2] : "");
                } else if (p[0].equals("back")) {
                    phone.back();
                } else if (p[0].equals("restart")) {
                    phone.restart();
                } else if (p[0].equals("wait")) {
                    phone.pass((long) (Double.parseDouble(p[1]) * 1000));
                } else if (p[0].equals("quit")) {
                    break;
                } else {
                    System.out.println("未知命令: " + p[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("出错: " + e);
            }
            System.out.println(phone.screen());
        }
    }

    /** 在 Robolectric 环境里启动服务器替身、设备替身，然后像手机一样打开启动页。 */
    public static Phone boot() {
        freshProcess();
        ServerStandIn.start();
        // 媒体有长度，背景音乐才能像真机一样播放（Robolectric 默认不知道媒体的长度）
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // 手机的时钟是真实时间（Robolectric 的时钟从 1970 年起）
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Phone phone = new Phone();
        phone.device = DeviceStandIn.install(RuntimeEnvironment.getApplication());
        phone.openLauncher();
        return phone;
    }

    private void openLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
    }

    /**
     * 下一次启动：应用的进程结束（页面都关掉，静态状态清空），手机留下的偏好设置、数据库，
     * 以及服务器和设备照旧；再像 boot() 一样打开启动页。
     */
    public void restart() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1) {
                // Each page here is paused, stopped and destroyed in turn. A process that the
                // system kills gets none of these callbacks.
                stack.get(i).pause().stop();
            }
            stack.get(i).destroy();
        }
        stack.clear();
        startIntents.clear();
        requestCodes.clear();
        freshProcess();
        openLauncher();
    }

    /**
     * 真机每次启动都是新进程；同一 JVM 里再开机时，先清掉上一次运行留在静态字段里的东西：
     * 偏好设置的缓存、本地广播（旧页面的接收者）、蓝牙驱动的连接和监听、设备功能、记录监听、游戏对话框助手。
     */
    private static void freshProcess() {
        // Only the statics named below are reset. Every other static field keeps its value from
        // the previous run, while a real new process starts all of them afresh.
        try {
            Field sp = SPHelper.class.getDeclaredField("sSharedPreferences");
            sp.setAccessible(true);
            sp.set(null, null);
            Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
            lbm.setAccessible(true);
            lbm.set(null, null);
            for (String name : new String[]{"singleDriver", "scannerDriver"}) {
                Field f = BleManage.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(BleManage.getInstance(), f.getType().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        RecordUpdateUtil.listenterSet.clear();
        MyApp.setFunctionBean(null);
        BleConstans.isOpenReconnectScanner = true;
        SharkDialogHelper.getInstance(null).dropInstance();
        BearDialogHelper.getInstance(null).dropInstance();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent, int requestCode) {
        int existing = existing(intent);
        if (existing >= 0) {
            // 清单的 launchMode 让已有的那个页面接收 intent：它上面的页面关掉，它回到前台
            ActivityController<? extends Activity> target = stack.get(existing);
            int top = stack.size() - 1;
            for (int i = top; i > existing; i--) {
                ActivityController<? extends Activity> above = stack.remove(i);
                startIntents.remove(i);
                requestCodes.remove(i);
                above.get().finish();
                if (i == top) {
                    above.pause().stop();
                }
                above.destroy();
            }
            if (existing == top) {
                target.pause().newIntent(intent).resume();
            } else {
                target.newIntent(intent).restart().resume();
            }
            return;
        }
        if (!stack.isEmpty()) {
            // The old top page is stopped before the new page is created. Android pauses it, runs
            // the new page up to onResume, and only then stops it.
            stack.get(stack.size() - 1).pause().stop();
        }
        // FLAG_ACTIVITY_CLEAR_TASK is the only intent flag read here or in existing(). Flags such
        // as FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP change nothing, unlike on
        // Android. Pages cleared here are destroyed without finish(), so isFinishing() stays false
        // for them.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.destroy();
            }
            stack.clear();
            startIntents.clear();
            requestCodes.clear();
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            startIntents.add(intent);
            requestCodes.add(requestCode);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按清单的 launchMode 接收这个 intent 的已有页面：singleTop 是最上面的同类页面，
     * singleTask、singleInstance 是栈里的同类页面；没有（或是 standard、清空任务）时 -1。
     */
    private int existing(Intent intent) {
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        if (mode == ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            return -1;
        }
        // singleInstance pages are looked for in this one stack, the same way as singleTask pages.
        // Android gives each singleInstance page a task of its own.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                continue;
            }
            if (a.getClass().getName().equals(intent.getComponent().getClassName())) {
                return i;
            }
            if (mode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                return -1;
            }
        }
        return -1;
    }

    /** 让主线程跑完，处理新打开和已结束的页面，直到不再变化。 */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            // Main-thread messages stop while network calls are waited for, and the looper clock
            // stands still. On a phone both run at the same time.
            awaitNetwork();
            shadowOf(Looper.getMainLooper()).idle();
            Activity top = top();
            ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                if (next.intent.getComponent() != null) {
                    launch(next.intent, next.requestCode);
                } else {
                    // 交给别的应用（如系统分享）：本页退到后台，人用完后回到本页
                    stack.get(stack.size() - 1).pause().stop().restart().resume();
                }
                continue;
            }
            if (!finishOne() && !networkBusy()) {
                return;
            }
        }
    }

    private static boolean networkBusy() {
        Dispatcher d = OkHttp.getHttp().getDispatcher();
        return d.getRunningCallCount() + d.getQueuedCallCount() > 0;
    }

    /** 等应用的网络请求（OkHttp 的工作线程）答完，答复才会排到主线程上。 */
    private static void awaitNetwork() {
        long end = System.currentTimeMillis() + 10000;
        while (networkBusy() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean finishOne() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            if (wasTop) {
                // The finished top page is stopped and destroyed before the page below resumes.
                // Android resumes the page below first and stops and destroys the finished one
                // after that.
                c.pause().stop();
            }
            c.destroy();
            stack.remove(i);
            Intent started = startIntents.remove(i);
            int requestCode = requestCodes.remove(i);
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (requestCode >= 0) {
                    ShadowActivity sa = shadowOf(a);
                    shadowOf(below.get()).receiveResult(started, sa.getResultCode(), sa.getResultIntent());
                }
                below.restart().resume();
            }
            return true;
        }
        return false;
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Activity owner = owner(shown.get(i).getContext());
            if (shown.get(i).isShowing() && (owner == null || owner == top())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** 对话框所属的页面；别的页面（已关或在下面）的对话框不算当前屏幕。 */
    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private View root() {
        Dialog d = dialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** 当前窗口（对话框优先）里所有显示着、id 名为 idName（或文字为 idName）的视图。 */
    public List<View> findAll(String idName) {
        List<View> out = new ArrayList<>();
        collect(root(), idName, out);
        return out;
    }

    private void collect(View v, String idName, List<View> out) {
        if (v == null || !v.isShown()) {
            return;
        }
        // 没有 id 的视图（标签、选择器的按钮）按它显示的文字找
        if (idName.equals(idName(v)) || v instanceof TextView && idName.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (View c : onScreen((ViewGroup) v)) {
                collect(c, idName, out);
            }
        }
    }

    /** 在屏幕上的子视图：ViewPager 只有当前页（翻页动画按结束时算），其余的页在屏幕外。 */
    private static List<View> onScreen(ViewGroup g) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            if (g instanceof ViewPager && !((ViewPager.LayoutParams) lp).isDecor
                    && (int) ReflectionHelpers.getField(lp, "position") != ((ViewPager) g).getCurrentItem()) {
                continue;
            }
            out.add(c);
        }
        return out;
    }

    /** 当前窗口里显示着的滚轮（选择器的 NumberPicker、应用的 WheelView），按屏幕上的顺序。 */
    private List<View> wheels() {
        List<View> out = new ArrayList<>();
        wheels(root(), out);
        return out;
    }

    private static void wheels(View v, List<View> out) {
        if (v == null || !v.isShown()) {
            return;
        }
        if (v instanceof NumberPicker || v instanceof WheelView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (View c : onScreen((ViewGroup) v)) {
                wheels(c, out);
            }
        }
    }

    /** 滚轮上各项显示的文字。 */
    private static List<String> items(View wheel) {
        if (wheel instanceof WheelView) {
            return ReflectionHelpers.getField(wheel, "items");
        }
        NumberPicker p = (NumberPicker) wheel;
        List<String> out = new ArrayList<>();
        for (int v = p.getMinValue(); v <= p.getMaxValue(); v++) {
            out.add(p.getDisplayedValues() != null ? p.getDisplayedValues()[v - p.getMinValue()]
                    : ReflectionHelpers.callInstanceMethod(p, "formatNumber", ReflectionHelpers.ClassParameter.from(int.class, v)));
        }
        return out;
    }

    /** 滚轮中间（选中）的是第几项。 */
    private static int current(View wheel) {
        if (wheel instanceof WheelView) {
            return ReflectionHelpers.getField(wheel, "selectedIndex");
        }
        return ((NumberPicker) wheel).getValue() - ((NumberPicker) wheel).getMinValue();
    }

    /**
     * 像人用手指拨滚轮一样，把屏幕上第 n 个滚轮拨到文字为 text 的项：按下，慢慢上下拖动，
     * 看到这一项到了中间就松手。滚轮自己处理这些触摸（联动的滚轮随之更新）。
     */
    public void turn(int n, String text) {
        List<View> all = wheels();
        if (n >= all.size()) {
            throw new IllegalArgumentException("没有显示着的滚轮 #" + n);
        }
        View w = all.get(n);
        int target = items(w).indexOf(text);
        if (target < 0) {
            throw new IllegalArgumentException("滚轮 " + n + " 上没有: " + text);
        }
        long t = SystemClock.uptimeMillis();
        float x = w.getWidth() / 2f, y = w.getHeight() / 2f;
        touch(w, t, MotionEvent.ACTION_DOWN, x, y);
        for (int moved = 0; current(w) != target && moved < 100000; moved++) {
            y += current(w) < target ? -1 : 1;
            t += 50;
            touch(w, t, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(w, t + 50, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    private static void touch(View v, long time, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(time, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    public View find(String idName, int index) {
        List<View> all = findAll(idName);
        if (all.size() <= index) {
            throw new IllegalArgumentException("没有显示着的视图: " + idName + (index > 0 ? " #" + index : ""));
        }
        return all.get(index);
    }

    public void tap(String idName, int index) {
        View v = find(idName, index);
        // 列表项的点击常在外层的 itemView 上
        while (v != null && !v.performClick()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        settle();
    }

    public void tap(String idName) {
        tap(idName, 0);
    }

    public void type(String idName, String text) {
        ((EditText) find(idName, 0)).setText(text);
        settle();
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) {
            // Back calls onBackPressed directly, so key listeners on the dialog or page never see
            // a back key as they would on a phone.
            d.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /** 让时间过去（主线程上到期的消息会执行）。 */
    public void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - t)));
            settle();
        }
    }

    /** 当前屏幕：页面、对话框、最后的 toast、显示着的文字及其 id。 */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("== 页面: ").append(top() == null ? "(无)" : top().getClass().getSimpleName());
        Dialog d = dialog();
        if (d != null) {
            sb.append("  对话框: ").append(d.getClass().getSimpleName());
        }
        sb.append("\n== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        texts(root(), sb);
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (v == null || !v.isShown()) {
            return;
        }
        String id = idName(v);
        if (v instanceof NumberPicker || v instanceof WheelView) {
            // 滚轮：序号（turn 用）和中间的那一项
            List<String> items = items(v);
            sb.append(id == null ? "-" : id).append(": [滚轮 ").append(wheels().indexOf(v)).append("] ")
                    .append(items.isEmpty() ? "" : items.get(current(v))).append('\n');
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText && ((EditText) v).getText().length() == 0
                    ? "(" + ((EditText) v).getHint() + ")" : ((TextView) v).getText();
            if (t.length() > 0 || id != null) {
                sb.append(id == null ? "-" : id).append(": ").append(t).append('\n');
            }
        } else if (v instanceof WebView) {
            sb.append(id).append(": [WebView ").append(shadowOf((WebView) v).getLastLoadedUrl()).append("]\n");
        } else if (id != null && v.isClickable()) {
            sb.append(id).append(": [").append(v.getClass().getSimpleName()).append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (View c : onScreen((ViewGroup) v)) {
                texts(c, sb);
            }
        }
    }

    private static String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || (id >>> 24) != 0x7f) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 供测试读取最后一条 toast。 */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
