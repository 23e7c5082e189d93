/*
 * The constructor records the directory for the database. openDateBase copies the bundled file
 * there only if no file exists yet, then opens it, so a later bundled copy never replaces one
 * already on disk.
 */
package com.welmenix.jumet.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welmenix.jumet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 城市库：第一次打开时把res/raw里的china_city_name.db(表T_City)复制到DB_PATH下
 */
public class DBManager {
    public static final String DB_NAME = "china_city_name.db";
    public static String DB_PATH;
    private Context context;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context;
        // DB_PATH is static, so each construction overwrites it for every user; it is set here
        // before openDateBase can run.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent();
    }

    public void openDateBase() {
        database = openDateBase(DB_PATH + "/" + DB_NAME);
    }

    private SQLiteDatabase openDateBase(String dbFile) {
        File file = new File(dbFile);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getResources().openRawResource(R.raw.china_city_name);
                 FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partial copy so the next open retries; database stays null, which
                // closeDatabase checks for.
                file.delete();
                return null;
            }
        }
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }
}
