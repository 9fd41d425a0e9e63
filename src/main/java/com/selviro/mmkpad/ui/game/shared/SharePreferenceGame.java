/*
 * Keeps one GameSettingBean in the selviro_mmk_share preferences under the gamesetting key,
 * turning it into Java-serialized bytes and then Base64 text. saveShareMember produces that text
 * and readShareMember reverses it, so the two must agree on file, key and encoding.
 * readShareMember never returns null: a missing key or any decode failure yields a new bean whose
 * four flags are true.
 */
package com.selviro.mmkpad.ui.game.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public class SharePreferenceGame {

    //读取游戏的设置信息
    public static GameSettingBean readShareMember(Context context) {
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share", Context.MODE_PRIVATE);
        String memBase64;
        memBase64 = sp.getString("gamesetting", "");
        // A key that was never saved comes back as the "" default, which sends the caller straight
        // to a default bean without decoding anything.
        if (memBase64 == "") {
            return new GameSettingBean();
        }
        byte[] base64Bytes = Base64.decodeBase64(memBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream in = null;
        GameSettingBean gameSettingBean = null;
        // ObjectInputStream reads the stream header in its constructor, so bytes that aren't a
        // serialized stream fail there with StreamCorruptedException; that catch must precede
        // IOException because it is a subclass.
        try {
            in = new ObjectInputStream(bais);
            try {
                gameSettingBean = (GameSettingBean) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gameSettingBean == null) {
            return new GameSettingBean();
        }
        return gameSettingBean;
    }


    /**
     * Shares the selviro_mmk_share file with the device address and the resource entry, and
     * replaces only the gamesetting key. If serialization fails, nothing is written and the old
     * value stays.
     */
    public static void saveShareMember(Context context, GameSettingBean gameSettingBean) {
        SharedPreferences sp = context.getSharedPreferences("selviro_mmk_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe;
        String memBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(gameSettingBean);

            // Base64 turns the binary stream into text that putString can hold; every 3 bytes
            // become 4 characters, so 300 serialized bytes are stored as 400.
            byte[] base64Bytes = Base64.encodeBase64(baos.toByteArray());
            memBase64 = new String(base64Bytes);


            spe = sp.edit();
            spe.putString("gamesetting", memBase64);
            spe.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
