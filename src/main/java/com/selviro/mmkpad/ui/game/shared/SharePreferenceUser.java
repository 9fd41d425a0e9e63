/*
 * Persists a set of unrelated values, each in its own SharedPreferences file and key, by
 * Java-serializing the object, Base64-encoding the bytes and storing the text with putString.
 * Every save method has a read method that opens the same file name and key, and a pair only works
 * while both strings match exactly. Saves commit synchronously and, on a serialization
 * IOException, print the trace and leave the old value. Reads return null for a missing key or any
 * decode failure, except readIsLock and readIsPush, which fall back to true, so a null result
 * can't tell "never saved" from "unreadable".
 */
package com.selviro.mmkpad.ui.game.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selviro.mmkpad.db.dto.ResourceDTO;
import com.selviro.mmkpad.net.dto.AccessBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class SharePreferenceUser {
    /**
     * 开始保存运动开始的时间
     */
    public static void saveTrainDate(Context context, String startTime) {
        // Stores only this string in a file of its own; a null startTime still writes a serialized
        // null, so the key becomes present and readTrainDate later returns null through
        // readObject.
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share.sharedpreferences_traindate", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(startTime);

            // encodeBase64 here emits no line breaks, so the value stays one string; its size
            // grows by a third, for example 30 bytes become 40 characters.
            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);


            spe = sp.edit();
            spe.putString("SHAREDPREFERENCES_TRAIN_DATE", memBase64);
            // commit writes the file on the calling thread before returning, so each save here
            // blocks until the disk write ends; keep that in mind before calling these from a
            // thread that must not block.
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存训练的时间信息
     */
    public static void saveAllDate(Context context, List mList) {
        // The whole list is written as one object, so each element must be Serializable; otherwise
        // writeObject throws NotSerializableException, caught below as an IOException, and the
        // previously stored list stays.
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(mList);      //写到byte[]内存字节数组  用来把对象写出去

            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);

            spe = sp.edit();
            spe.putString("date", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取训练的时间信息
     */
    public static List readDate(Context context) {
        // Returns a raw List whose element types are whatever saveAllDate was given; the caller
        // must cast them.
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share_date", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("date", "");
        List mList = null;
        // A key never written comes back as the "" default and yields null without touching Base64
        // or the streams.
        if (memBase64 == "") {
            Log.e("taa", "出现了空值");
            return null;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        // Failures at either level, a bad stream header from the constructor or an unknown class
        // from readObject, are printed and leave mList null.
        try {
            in = new ObjectInputStream(bais);
            try {
                // readObject rebuilds the whole list in one step; if a class in the stored graph
                // is no longer on the classpath, ClassNotFoundException ends the read with null.
                mList = (List) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 读取训练开始的时间
     */
    public static String readTrainDate(Context context) {
        // Mirror of saveTrainDate using the same file and key; returns null if nothing was saved
        // or the bytes can't be deserialized.
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share.sharedpreferences_traindate", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("SHAREDPREFERENCES_TRAIN_DATE", "");
        String mList = null;
        if (memBase64 == "") {
            return null;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(bais);
            try {
                // The cast expects the String saveTrainDate wrote; on any caught failure mList
                // keeps its initial null.
                mList = (String) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Overwrites the single AccessBean kept in sharedpreferences_pdjpg_data; a null argument is
     * accepted and is how cleanPDJData empties it.
     */
    public static void savePDJData(Context context, AccessBean accessBean) {
        SharedPreferences sp = context.getSharedPreferences("sharedpreferences_pdjpg_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(accessBean);

            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);
            spe = sp.edit();
            spe.putString("SHAREDPREFERENCES_PDJPG_DATA", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void cleanPDJData(Context context){
        // Clearing stores a serialized null rather than removing the key: the stored text is
        // non-empty, so readPDJData skips its missing-key branch and log line and returns null
        // from readObject instead.
        savePDJData(context,null);
    }

    public static AccessBean readPDJData(Context context) {
        // A null result means cleared, never saved or unreadable; callers can't tell these apart
        // from the return value.
        SharedPreferences sp = context.getSharedPreferences("sharedpreferences_pdjpg_data", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("SHAREDPREFERENCES_PDJPG_DATA", "");
        AccessBean mList = null;
        if (memBase64 == "") {
            Log.e("taa", "出现了空值");
            return null;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(bais);
            try {
                // A stored serialized null passes this cast unchanged, which is how a cleared
                // entry comes back as null.
                mList = (AccessBean) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }


    public static void saveIsLock(Context context, boolean isLock) {
        // The boolean is autoboxed to Boolean before writeObject, which is the type readIsLock
        // unboxes.
        SharedPreferences sp = context.getSharedPreferences("ISLOCK", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(isLock);

            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);


            spe = sp.edit();
            spe.putString("islock", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveBluMap(Context context, Map map) {
        // The map's keys and values are serialized along with it, so each needs to be Serializable
        // for the write to succeed; a failure leaves the previously stored map.
        SharedPreferences sp = context.getSharedPreferences("BLUMAP", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(map);

            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);


            spe = sp.edit();
            spe.putString("blumap", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Map readBluMap(Context context) {
        // Returns a raw Map, or null when the key is missing or decoding fails.
        SharedPreferences sp = context.getSharedPreferences("BLUMAP", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("blumap", "");
        if (memBase64 == "") {
            return null;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        Map map = null;
        try {
            in = new ObjectInputStream(bais);
            try {
                map = (Map) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static boolean readIsLock(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ISLOCK", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("islock", "");
        // Starts at true, so a missing key and every decode failure both return true; only a
        // successfully read false changes the result.
        boolean mList = true;
        if (memBase64 == "") {
            return true;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;

        try {
            in = new ObjectInputStream(bais);
            try {
                // The (boolean) cast goes through Boolean and unboxes it, matching the autoboxed
                // value saveIsLock wrote.
                mList = (boolean) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }


    public static void saveIsPush(Context context, boolean isPush) {
        // File name and key are the same string; readIsPush must use both unchanged.
        SharedPreferences sp = context.getSharedPreferences("SHAREDPREFERENCES_ISPUSH", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            // isPush is autoboxed to Boolean, the type readIsPush unboxes.
            oos.writeObject(isPush);

            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);


            spe = sp.edit();
            spe.putString("SHAREDPREFERENCES_ISPUSH", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean readIsPush(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SHAREDPREFERENCES_ISPUSH", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("SHAREDPREFERENCES_ISPUSH", "");
        // Defaults to true as readIsLock does: missing or unreadable data reads as true.
        boolean mList = true;
        if (memBase64 == "") {
            return true;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;

        try {
            in = new ObjectInputStream(bais);
            try {
                // Only a successfully decoded value replaces the true default set above.
                mList = (boolean) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }

    // 添加版本号到share
    public static void saveDeviceVersion(Context context, String deviceVersion) {
        // Stores the version string in its own file, whose name doubles as the key.
        SharedPreferences sp = context.getSharedPreferences("SHAREDPREFERENCES_VERSION", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(deviceVersion);

            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);


            spe = sp.edit();
            spe.putString("SHAREDPREFERENCES_VERSION", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // 从share中读取版本号
    public static String readDeviceVersion(Context context) {
        // Returns null when no version was saved or the stored bytes fail to deserialize.
        SharedPreferences sp = context.getSharedPreferences("SHAREDPREFERENCES_VERSION", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("SHAREDPREFERENCES_VERSION", "");
        String mList = null;
        if (memBase64 == "") {
            return null;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(bais);
            try {
                mList = (String) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }

    // 从share中读取Resource
    public static ResourceDTO readShareResourceDTO(Context context) {
        // Shares the selviro_mmk_share file with the game settings and the device address, under
        // its own key usr_all_info.
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share", Context.MODE_PRIVATE);
        String memBase64;
        // Decodes the object under usr_all_info as a ResourceDTO in the same Base64-of-serialized
        // format the save methods here use, so whatever writes this key must use that format too.
        memBase64 = sp.getString("usr_all_info", "");
        ResourceDTO mList = null;
        if (memBase64 == "") {
            Log.e("taa", "出现了空值");
            return null;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(bais);
            try {
                mList = (ResourceDTO) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static void saveweekDay(Context context, Map weekDayDate) {
        // This file also holds the week2Day map; the editor only puts this method's key, so
        // committing here leaves SHAREDPREFERENCES_WEEK2DAY_DATE intact.
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share_weekday_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(weekDayDate);      //写到byte[]内存字节数组  用来把对象写出去

            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);

            spe = sp.edit();
            // Each write replaces the whole stored map for this key; entries are not merged with
            // the previous map.
            spe.putString("SHAREDPREFERENCES_WEEKDAY_DATE", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The generic cast is unchecked: entries aren't verified as String to Boolean, so a wrongly
     * typed entry only fails when a caller uses it.
     */
    public static Map<String, Boolean> readWeekDay(Context context) {
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share_weekday_date", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("SHAREDPREFERENCES_WEEKDAY_DATE", "");
        Map<String, Boolean> mList = null;
        if (memBase64 == "") {
            Log.e("taa", "出现了空值");
            return null;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(bais);
            try {
                mList = (Map<String, Boolean>) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Same as readWeekDay but for the second key in the shared file; the two maps are stored and
     * read independently.
     */
    public static Map<String, Boolean> readWeek2Day(Context context) {
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share_weekday_date", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("SHAREDPREFERENCES_WEEK2DAY_DATE", "");
        Map<String, Boolean> mList = null;
        if (memBase64 == "") {
            Log.e("taa", "出现了空值");
            return null;
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(bais);
            try {
                mList = (Map<String, Boolean>) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }

    public static void saveweek2Day(Context context, Map week2DayDate) {
        // Counterpart of saveweekDay for the second key; writing one map never replaces the other.
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share_weekday_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(week2DayDate);      //写到byte[]内存字节数组  用来把对象写出去

            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);

            spe = sp.edit();
            spe.putString("SHAREDPREFERENCES_WEEK2DAY_DATE", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
