/*
 * Keeps one shared instance that checks a set of runtime permissions. It either reports them as
 * already granted or asks the system for the ones still missing, in a single call. The action is
 * invoked only when nothing is missing.
 */
package com.selviro.mmkpad.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。已全部允许时直接 onGranted；否则用 ActivityCompat 申请缺少的权限，
 * 结果回到界面的 onRequestPermissionsResult。
 */
public class PermissionsManager {

    /** BaseActivity.requestPermission 用的是 1 */
    public static final int REQUEST_CODE = 2;
    private static final PermissionsManager instance = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return instance;
    }

    private PermissionsManager() {
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        // An empty array leaves missing empty, so onGranted runs at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // Asks only for the missing permissions, so ones already granted are not requested again.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }
}
