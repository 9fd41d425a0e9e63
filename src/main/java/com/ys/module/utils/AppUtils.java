/*
 * Reads a device identifier and the app's version name, and returns an empty string when a lookup
 * throws.
 */
package com.ys.module.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 应用与设备信息
 */
public class AppUtils {

    // 设备标识：优先 IMEI（需要 READ_PHONE_STATE，Android 10 起不可用），否则 ANDROID_ID，都取不到返回 ""
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the permission, getDeviceId throws SecurityException. The catch sends that
            // case on to ANDROID_ID, and the check below does the same for a null manager or an
            // empty id.
            String imei = tm == null ? null : tm.getDeviceId();
            if (!StringUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (Exception e) {
            // 没有权限或系统不允许
        }
        try {
            return StringUtils.getNotNullString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    // 版本名 versionName
    public static String getVersion(Context context) {
        try {
            // Flags 0 asks for no extra package details. versionName is returned as it is, so a
            // manifest without one gives null, not "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
