/*
 * Keeps a static list of open activities so they can all be finished at once. Each entry stays
 * strongly referenced until removeActivity or finishAll drops it.
 */
package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：BaseActivity 创建时加入，结束或销毁时移除
 */
public class ActivityCollectorUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps each activity in the list once, even when it is added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    // finish 和 onDestroy 都会调用，重复移除无影响
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    // 结束所有 Activity；遍历副本，因为 finish() 会回调 removeActivity
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are skipped so they are not finished twice.
            // The clear afterwards empties the list even for entries that no callback removed.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    // 设备断开/关机后结束所有 Activity，与 finishAll 相同
    public static void finishAll2() {
        finishAll();
    }
}
