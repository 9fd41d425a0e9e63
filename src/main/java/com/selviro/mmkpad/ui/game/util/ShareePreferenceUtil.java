/*
 * Persists a RecordBean and a SettingBean for each of two games, bear and shark. Each object is
 * Java-serialized, the bytes are Base64-encoded, and the string is stored under a fixed key in its
 * own private SharedPreferences file. Each save method has a matching read method that uses the
 * same file and key and reverses the steps, returning null when nothing is stored or decoding
 * fails. Errors are printed rather than thrown, so callers see a failure only as a null read.
 * clearAll writes a serialized null to all four slots.
 */
package com.selviro.mmkpad.ui.game.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selviro.mmkpad.db.gamebean.RecordBean;
import com.selviro.mmkpad.db.gamebean.SettingBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 *         类描述：SharedPreferences 工具类,存储缓存对象
 */
public class ShareePreferenceUtil {

    /**
     * Four separate preference file names, one per game and data kind. A read and its matching
     * save must use the same name here and the same key string, or the read finds nothing.
     */
    private static final String BEAR_GAME_SETTING_VALUE = "selviro_mmk_bear_game_Ssetting";
    private static final String BEAR_GAME_RECORD_VALUE = "selviro_mmk_bear_game_record";
    private static final String SHARK_GAME_RECORD_VALUE = "selviro_mmk_shark_game_record";
    private static final String SHARK_GAME_SETTING_VALUE = "selviro_mmk_shark_game_Ssetting";

    public ShareePreferenceUtil() {
    }

    /**
     * Takes the string under "sharkRecord", decodes it from Base64 and deserializes a RecordBean
     * from the bytes. Returns null if nothing is stored, if the stored object was null, or if the
     * stream is corrupt or its class cannot be loaded.
     */
    public static RecordBean readMySharkRecord(Context context) {
        SharedPreferences sharePerference = context
                .getSharedPreferences(SHARK_GAME_RECORD_VALUE, Context.MODE_PRIVATE);
        String personBase64 = sharePerference.getString("sharkRecord", "");
        // When the key is absent, getString hands back the empty default, and the method stops
        // here with null instead of decoding empty bytes.
        if (personBase64 == "") {
            return null;
        }
        byte[] objBytes = Base64.decodeBase64(personBase64.getBytes());
        ByteArrayInputStream bi = new ByteArrayInputStream(objBytes);
        ObjectInputStream oi;
        RecordBean recordBean = null;
        try {
            oi = new ObjectInputStream(bi);
            try {
                // The cast assumes the stored object is a RecordBean; an object of another type
                // would raise ClassCastException, which none of the catches here handle.
                recordBean = (RecordBean) oi.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return recordBean;
    }

    /**
     * Serializes recordBean with ObjectOutputStream, Base64-encodes the bytes into a String and
     * stores it under "sharkRecord". A null bean is written as a serialized null, so a later read
     * returns null. An IOException is logged and the stored value is left unchanged.
     */
    public static void saveMySharkRecord(Context context, RecordBean recordBean) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SHARK_GAME_RECORD_VALUE, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(recordBean);
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其进行base64编码
            String sharkBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sharkRecord", sharkBase64);
            // commit writes synchronously on the calling thread, so the value is on disk before
            // this method returns.
            editor.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveMySharkRecord", e.toString());
        }

    }


    /**
     * Same steps as readMySharkRecord, but for a SettingBean under "sharkSetting" in the shark
     * settings file; returns null when unset or on failure.
     */
    public static SettingBean readMySharkSetting(Context context) {
        SharedPreferences sharePerference = context
                .getSharedPreferences(SHARK_GAME_SETTING_VALUE, Context.MODE_PRIVATE);
        String personBase64 = sharePerference.getString("sharkSetting", "");
        if (personBase64 == "") {
            return null;
        }
        byte[] objBytes = Base64.decodeBase64(personBase64.getBytes());
        ByteArrayInputStream bi = new ByteArrayInputStream(objBytes);
        ObjectInputStream oi;
        SettingBean settingBean = null;

        try {
            oi = new ObjectInputStream(bi);
            try {
                settingBean = (SettingBean) oi.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return settingBean;

    }

    /**
     * Mirror of readMySharkSetting: serializes the SettingBean, Base64-encodes it and commits it
     * under "sharkSetting".
     */
    public static void saveMySharkSetting(Context context, SettingBean settingBean) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SHARK_GAME_SETTING_VALUE, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(settingBean);
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其进行base64编码
            String sharkBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sharkSetting", sharkBase64);
            editor.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveMySharkSetting", e.toString());
        }

    }



    /**
     * Reads the bear game's SettingBean from "bearSetting" with the same decode-and-deserialize
     * steps; returns null when unset or unreadable.
     */
    public static SettingBean readMyBearSetting(Context context) {
        SharedPreferences sharePerference = context
                .getSharedPreferences(BEAR_GAME_SETTING_VALUE, Context.MODE_PRIVATE);
        String personBase64 = sharePerference.getString("bearSetting", "");
        if (personBase64 == "") {
            return null;
        }
        byte[] objBytes = Base64.decodeBase64(personBase64.getBytes());
        ByteArrayInputStream bi = new ByteArrayInputStream(objBytes);
        ObjectInputStream oi;
        SettingBean settingBean = null;

        try {
            oi = new ObjectInputStream(bi);
            try {
                settingBean = (SettingBean) oi.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return settingBean;

    }

    /**
     * Stores the bear game's SettingBean under "bearSetting", the key that readMyBearSetting looks
     * up.
     */
    public static void saveMyBearSetting(Context context, SettingBean settingBean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(BEAR_GAME_SETTING_VALUE, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(settingBean);
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其进行base64编码
            String sharkBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("bearSetting", sharkBase64);
            editor.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveMySharkRecord",e.toString());
        }

    }

    /**
     * Stores the bear game's RecordBean under "bearRecord"; passing null overwrites any record
     * with a serialized null.
     */
    public static void saveMyBearRecord(Context context, RecordBean recordBean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(BEAR_GAME_RECORD_VALUE, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(recordBean);
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其进行base64编码
            String sharkBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("bearRecord", sharkBase64);
            editor.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("saveMyBearRecord", e.toString());
        }

    }

    /**
     * Counterpart of saveMyBearRecord: decodes and deserializes the "bearRecord" value, returning
     * null if it is unset or unreadable.
     */
    public static RecordBean readMyBearRecord(Context context) {
        SharedPreferences sharePerference = context.getSharedPreferences(BEAR_GAME_RECORD_VALUE, Context.MODE_PRIVATE);
        String personBase64 = sharePerference.getString("bearRecord", "");
        if (personBase64 == "") {
            return null;
        }
        byte[] objBytes = Base64.decodeBase64(personBase64.getBytes());
        ByteArrayInputStream bi = new ByteArrayInputStream(objBytes);
        ObjectInputStream oi;
        RecordBean recordBean = null;
        try {
            oi = new ObjectInputStream(bi);
            try {
                recordBean = (RecordBean) oi.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return recordBean;
    }

    /**
     * 清空所有数据
     *
     * @param context
     */
    public static void clearAll(Context context) {
        // Each call stores a serialized null rather than removing the key, so the four files keep
        // a value and every later read returns null.
        saveMyBearRecord(context, null);
        saveMySharkRecord(context, null);
        saveMyBearSetting(context, null);
        saveMySharkSetting(context, null);
    }

}
