/*
 * Reads a text file from the app's assets and returns its whole content as one string.
 */
package com.selviro.mmkpad.cityChoice;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context,String fileName){//读取assets本地json文件

        StringBuilder stringBuilder=new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager=context.getAssets();
        //通过管理器打开文件并读取

        try (BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            // Lines are joined with no separator; on an IOException the trace is printed and
            // whatever was read so far, possibly nothing, is returned.
            while ((line=bufferedReader.readLine())!=null){
                stringBuilder.append(line);
            }

        }catch (IOException e){
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
