/*
 * Decodes twice. The first pass reads only the bounds to pick a power-of-two sample size that
 * brings the longer side to at most 1280. The second decodes the pixels at that size and writes
 * them at JPEG quality 80 to a new temp file in the "pic" directory from FileUtil, so each call
 * leaves a new file.
 */
package com.welmenix.jumet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片
 */
public class BitmapUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * 按比例缩小并压缩成JPEG，返回压缩后文件的路径；失败时返回原路径
     */
    public static String compress(String imagePath, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // For example, a 4000 by 3000 image gives 4000, 2000, then 1000, so sample ends at 4. If
        // bounds decoding fails the sizes are -1 and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        File file;
        try {
            file = File.createTempFile("pic", ".jpg", new File(FileUtil.getInstance(context).getDir("pic")));
        } catch (Exception e) {
            return imagePath;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return imagePath;
        }
        return file.getAbsolutePath();
    }
}
