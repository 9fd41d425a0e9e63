/*
 * Writes a bitmap as a PNG into an mmk folder on external storage, named by the current
 * millisecond time. It then registers the file with the system gallery and asks the media scanner
 * to index it. Returns the compression result, or false on an I/O error.
 */
package com.selviro.mmkpad.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {
    //保存到图库

    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        final String basePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "mmk";
        File appDir = new File(basePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            try {
                // PNG is lossless, so the quality value 40 has no effect on the output.
                isSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 40, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // True only means compression succeeded; the gallery insert and broadcast are not
            // reflected in the result.
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
