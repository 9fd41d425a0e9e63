/*
 * Measures and empties the app's internal and external cache directories. Both the size report and
 * the clearing walk the directory trees recursively. A null or missing directory, such as an
 * absent external cache, counts as empty.
 */
package com.selviro.mmkpad.util.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清理
 */
public class DataCleanManager {

    /** 缓存总大小，如 "0B"、"12.3KB"、"1.2MB" */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Sums both caches; getFolderSize returns 0 for a null or missing directory.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB: 5,242,880 bytes gives
        // 5120 KB and then 5.0MB, and 1,536 bytes gives 1.5KB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /** 删除目录下的内容，目录本身保留 */
    private static void deleteDir(File dir) {
        // A null dir, a plain file or an unreadable directory yields null and ends the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Empties each subdirectory first, because File.delete fails on a directory that is
            // not empty.
            deleteDir(f);
            f.delete();
        }
    }
}
