/*
 * Keeps one device address as a string under a single key in a named shared-preferences file.
 * getAddress reads it, saveAddress overwrites it, and cleanAll removes it.
 */
package com.selviro.mmkpad.ble;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ys.module.utils.StringUtils;

public class ShareperferencesDevice {

    private static final String SHARE_NAME = "selviro_mmk_share";
    private static final String SHARE_CURRENT_CONNECTED_DEVICE = "device";



    /**
     * get the address of the connected device
     */
    public static String getAddress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_APPEND);
        if (preferences == null) {
            return null;
        }

        // A missing key comes back as "" after trim, not null. Only the null-preferences branch
        // above returns null.
        String address = preferences.getString(SHARE_CURRENT_CONNECTED_DEVICE, "").trim();
        if (StringUtils.isEmpty(address)) {
            Log.e("data :",address);
        }
        return address;
    }

    /**
     * save the address of the connected device
     */

    public static void saveAddress(Context context, String address) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARE_CURRENT_CONNECTED_DEVICE, address);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }


    public static void cleanAll(Context context){
        // Putting null removes the key, so a later getAddress returns "".
        saveAddress(context,null);
    }

}
