/*
 * Decodes a drawable resource into a Bitmap and writes it as a quality-100 JPEG into a fixed
 * folder under external storage, creating the folder if it is absent. Returns the absolute path of
 * the file.
 */
package com.selviro.mmkpad.ui.game.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.selviro.mmkpad.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	
	public static String getPath(Activity activity){
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.transparency);
		File sdCadPath = new File(Environment.getExternalStorageDirectory(), "xxx");
		if (!sdCadPath.exists()) {
			sdCadPath.mkdir();
        }
		File file = new File(sdCadPath,"xxx" + ".jpg");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			 try {
				if (fOut != null) {
					fOut.flush();
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The path is returned whether or not the write succeeded, because the
		// FileNotFoundException is only printed.
		return file.getAbsolutePath();
	}
}
