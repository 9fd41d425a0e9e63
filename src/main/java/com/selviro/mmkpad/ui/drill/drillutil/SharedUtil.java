/*
 * Stores Java lists in SharedPreferences by serializing them with ObjectOutputStream and saving
 * the bytes as a Base64 string, and reads them back the reverse way. There are two save/read
 * pairs: drill records go to one preferences file under the caller's key plus "data", and image
 * URL lists go to another under the key plus "imgUrl". A list saved by one pair can be read only
 * by the matching read method with the same key. Failures are logged and swallowed, so a save may
 * do nothing and a read may return null.
 */
package com.selviro.mmkpad.ui.drill.drillutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class SharedUtil {

    //保存  记录的数据
    public static void saveRecordDate(Context context, String str, List data) {
        // Every element of the list must be Serializable. Otherwise writeObject throws an
        // IOException, which is caught below, and nothing is stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_mmk_share_chcr_date", Context.MODE_PRIVATE);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(data);
            // 将字节流编码成base64的字符串
            String mRecordDate = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(str + "data", mRecordDate);
            // commit writes to disk before it returns, so the data is in place when this method
            // returns.
            editor.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //读取历史记录的数据
    public static List readRecordDate(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_mmk_share_chcr_date", Context.MODE_PRIVATE);
        List mList = null;
        // The key is the caller's string plus "data", matching saveRecordDate; a different suffix
        // would find nothing.
        String mRecordDate = sharedPreferences.getString(str + "data", "");
        if (mRecordDate == "") {
            Log.e("taa", "出现了空值");
            // Null here means nothing usable was stored, so callers must treat null, not an empty
            // list, as the missing case.
            return null;
        }
        byte[] mBase64 = Base64.decodeBase64(mRecordDate.getBytes());
        // 创建字节数组输入流
        ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
        ObjectInputStream ois = null;
        try {
            // 创建对象输入流，并封装字节流
            ois = new ObjectInputStream(bais);
            try {
                // 将字节流转换为对象
                mList = (List) ois.readObject();
            } catch (ClassNotFoundException e) {
                // A list whose classes can't be loaded leaves mList null.
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            // StreamCorruptedException is a subclass of IOException, so its catch must stay before
            // the general one; both leave mList null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mList;
    }

    //保存 康复区  的图片链接数据
    public static void saveDrillImgUrl(Context context, String str, List data) {
        // This uses a separate preferences file from the record methods, so the same key string
        // does not collide between the two.
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_mmk_share_kfq_imgurls_date", Context.MODE_PRIVATE);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(data);
            // 将字节流编码成base64的字符串
            String mRecordDate = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(str + "imgUrl", mRecordDate);
            editor.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //读取 康复区 的图片链接数据
    public static List readDrillImgUrl(Context context, String str) {
        // Mirrors readRecordDate, with the other file and the "imgUrl" suffix; it returns null in
        // the same cases.
        SharedPreferences sharedPreferences = context.getSharedPreferences("selviro_mmk_share_kfq_imgurls_date", Context.MODE_PRIVATE);
        List mList = null;
        String mRecordDate = sharedPreferences.getString(str + "imgUrl", "");
        if (mRecordDate == "") {
            Log.e("taa", "出现了空值");
            return null;
        }
        byte[] mBase64 = Base64.decodeBase64(mRecordDate.getBytes());
        // 创建字节数组输入流
        ByteArrayInputStream bais = new ByteArrayInputStream(mBase64);
        ObjectInputStream ois = null;
        try {
            // 创建对象输入流，并封装字节流
            ois = new ObjectInputStream(bais);
            try {
                // 将字节流转换为对象
                mList = (List) ois.readObject();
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

}
