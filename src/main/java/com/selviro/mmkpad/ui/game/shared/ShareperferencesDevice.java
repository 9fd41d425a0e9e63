/*
 * Stores and reads a plain string under the device key of selviro_mmk_share, with no
 * serialization, so it sits beside the Base64 entries in that file.
 */
package com.selviro.mmkpad.ui.game.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ys.module.utils.StringUtils;

public class ShareperferencesDevice {

    public static String getAddress(Context mcontext) {
        SharedPreferences sp = mcontext.getSharedPreferences("selviro_mmk_share", Context.MODE_APPEND);
        if (sp == null) {
            return null;
        }
        String data = sp.getString("device", "").trim();
        if (StringUtils.isEmpty(data)) {
            Log.e("data :", data);
        }
        return data;
    }

    public static void saveAddress(Context mcontext, String address) {
        SharedPreferences sp = mcontext.getSharedPreferences("selviro_mmk_share", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("device", address);
        editor.commit();
    }

    public static void cleanAll(Context context) {
        // The editor treats putString with null as removing the key, so getAddress afterwards
        // returns the trimmed default, an empty string.
        saveAddress(context, null);
    }

}
