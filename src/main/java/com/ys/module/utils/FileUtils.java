/*
 * Appends one text line per call to a log file, opening and closing the file each time.
 */
package com.ys.module.utils;

import java.io.File;
import java.io.FileWriter;

/**
 * 数据日志：把一行文字追加到应用缓存目录下的 data_log.txt
 * （Android 把 java.io.tmpdir 设为应用的缓存目录，不需要存储权限）
 */
public class FileUtils {

    // 蓝牙回调线程里调用，加锁；写入失败忽略
    public static synchronized void initData(String line) {
        try {
            // Passing true opens the file in append mode so earlier lines stay. The writer uses
            // the platform's default charset.
            FileWriter writer = new FileWriter(new File(System.getProperty("java.io.tmpdir"), "data_log.txt"), true);
            try {
                writer.write(line + "\n");
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            // 忽略
        }
    }
}
