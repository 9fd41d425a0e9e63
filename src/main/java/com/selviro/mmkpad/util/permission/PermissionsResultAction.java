/*
 * Callback pair that callers subclass; onDenied receives one permission name per call.
 */
package com.selviro.mmkpad.util.permission;

/**
 * 权限申请结果：全部已允许时 onGranted；onDenied 为界面对被拒绝权限的处理。
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
