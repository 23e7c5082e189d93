/*
 * Returns the path of a PNG copy of the app's default image resource in the share directory,
 * writing the file only when it does not yet exist.
 */
package com.welmenix.jumet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welmenix.jumet.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分享用的本地图片
 */
public class ImagePathInitUtil {

    public static String initImagePath(Context context) {
        File file = new File(FileUtil.getInstance(context).getDir("share"), "share_logo.png");
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.defaults);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // compress reports failure by returning false, so it is turned into an exception
                // to reach the cleanup below.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new java.io.IOException("compress failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write removes the partial file so the next call tries again; the path
                // is returned even when no file exists.
                file.delete();
            }
        }
        return file.getAbsolutePath();
    }
}
