/*
 * Both public methods work on the same list built by dirs: the internal cache, the external cache
 * when available, and each extra path. Sizes are summed recursively and formatted with two
 * decimals, and clearing deletes each child depth first.
 */
package com.welmenix.jumet.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 缓存大小与清除：应用的缓存目录（内部、外部）加上调用者给的目录
 */
public class DataCleanManager {

    /**
     * 所有缓存目录的总大小，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context, List<String> dirs) throws Exception {
        long size = 0;
        for (File dir : dirs(context, dirs)) {
            // A path that lies inside another listed directory is counted in both.
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    /**
     * 清空所有缓存目录里的内容，目录本身保留
     */
    public static void clearAllCache(Context context, List<String> dirs) {
        for (File dir : dirs(context, dirs)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDir(f);
                }
            }
        }
    }

    private static List<File> dirs(Context context, List<String> extra) {
        List<File> dirs = new ArrayList<File>();
        dirs.add(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            dirs.add(context.getExternalCacheDir());
        }
        if (extra != null) {
            for (String path : extra) {
                dirs.add(new File(path));
            }
        }
        return dirs;
    }

    private static long getFolderSize(File file) {
        if (!file.isDirectory()) {
            // A file or a missing path ends up here, and File.length gives 0 for a path that does
            // not exist.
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

    private static void deleteDir(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. For a
        // plain file, listFiles returns null and the file is deleted directly.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        file.delete();
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int i = -1;
        // For example, 1310720 bytes divides to 1280 KB, then to 1.25 MB, giving "1.25MB". The
        // index i stops at GB, so larger sizes stay in GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.CHINA, "%.2f%s", value, units[i]);
    }
}
