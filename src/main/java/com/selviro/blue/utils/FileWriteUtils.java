/*
 * Appends one timestamped line per call to the log file set in BleConfig, using the context saved
 * by BleManage.init.
 */
package com.selviro.blue.utils;

import android.content.Context;

import com.selviro.blue.BleConfig;
import com.selviro.blue.BleManage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把一行日志追加到 BleConfig.setFileInfo 指定的文件（应用外部文件目录/目录名/文件名.txt）。
 * 关闭时什么也不做；写失败时忽略。
 */
public class FileWriteUtils {

    /**
     * Synchronized, so lines written from different threads through this method do not interleave;
     * each call opens and closes the file.
     */
    public static synchronized void initWrite(String line) {
        BleConfig config = BleManage.getInstance().getConfig();
        Context context = BleManage.getInstance().getContext();
        if (!config.isFileLog() || context == null) {
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, and the line is
        // then dropped.
        File dir = context.getExternalFilesDir(config.getFileDir());
        if (dir == null) {
            return;
        }
        // Millisecond timestamp in the device's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, config.getFileName() + ".txt"), true)) {
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            config.log("写文件失败 " + e);
        }
    }
}
