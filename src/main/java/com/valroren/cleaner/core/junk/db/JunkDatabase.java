package com.valroren.cleaner.core.junk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Known junk paths of apps: package name, app name, the path below the storage root (encoded with
 * EncryptUtils) and a description. Ships with the table and no rows.
 */
public class JunkDatabase extends SQLiteOpenHelper {
    private static JunkDatabase instance;

    private JunkDatabase(Context context) {
        super(context, "junk.db", null, 1);
    }

    public static synchronized JunkDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new JunkDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE junk_path (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg_name TEXT, app_name TEXT, path TEXT, des TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The rows of the given packages.
     */
    public Cursor queryPaths(List<String> packages) {
        String marks = TextUtils.join(",", Collections.nCopies(packages.size(), "?"));
        return getReadableDatabase().query("junk_path", null, "pkg_name IN (" + marks + ")",
                packages.toArray(new String[0]), null, null, null);
    }

    public Cursor queryAll() {
        return getReadableDatabase().query("junk_path", null, null, null, null, null, null);
    }
}
