/*
 * Keeps one instance per process that resolves named subdirectories under the app's internal files
 * directory.
 */
package com.welmenix.jumet.util;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录
 */
public class FileUtil {
    private static FileUtil instance;
    private final File root;

    private FileUtil(Context context) {
        root = context.getApplicationContext().getFilesDir();
    }

    public static synchronized FileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtil(context);
        }
        return instance;
    }

    /**
     * 目录的绝对路径，不存在时创建
     */
    public String getDir(String name) {
        File dir = new File(root, name);
        // The result of mkdirs is ignored, so an existing directory yields the same path and a
        // failed create still returns it.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
