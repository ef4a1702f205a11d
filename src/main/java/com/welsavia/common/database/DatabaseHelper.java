/*
 * Defines the app's local SQLite schema: seven tables that hold text content rows. The platform
 * calls onCreate the first time the file is opened and calls onUpgrade when the stored version is
 * older. onUpgrade empties the cached tables by dropping them and then reuses onCreate to rebuild
 * them.
 */
package com.welsavia.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens welsavia.db at schema version 1; raising the version makes existing installs run onUpgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "welsavia.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets onUpgrade call this method again over tables that were not dropped.
        // Autoincrement keeps ids rising instead of reusing the ids of deleted rows.
        db.execSQL("create table if not exists home_pager (" +
                "id integer PRIMARY KEY Autoincrement," +
                "position text," +
                "content text)");
        db.execSQL("create table if not exists pre_news (" +
                "id integer PRIMARY KEY Autoincrement," +
                "position text," +
                "content text)");
        db.execSQL("create table if not exists pre_person (" +
                "id integer PRIMARY KEY Autoincrement," +
                "position text," +
                "content text)");
        db.execSQL("create table if not exists home_banner (" +
                "id integer PRIMARY KEY Autoincrement," +
                "position text," +
                "content text)");
        db.execSQL("create table if not exists user_message (" +
                "id integer PRIMARY KEY Autoincrement," +
                "position text," +
                "content text)");
        db.execSQL("create table if not exists welfare (" +
                "id integer PRIMARY KEY Autoincrement," +
                "position text," +
                "content text)");
        // Unlike the other six tables, user_info has no position column, so each row holds only an
        // id and content.
        db.execSQL("create table if not exists user_info (" +
                "id integer PRIMARY KEY Autoincrement," +
                "content text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping these tables before onCreate throws away every cached row in the six tables on
        // any version change.
        db.execSQL("DROP TABLE IF EXISTS home_pager");
        db.execSQL("DROP TABLE IF EXISTS home_banner");
        db.execSQL("DROP TABLE IF EXISTS pre_news");
        db.execSQL("DROP TABLE IF EXISTS pre_person");
        db.execSQL("DROP TABLE IF EXISTS user_message");
        db.execSQL("DROP TABLE IF EXISTS welfare");
        // user_info is not in the drop list, and onCreate's "if not exists" leaves that table and
        // its rows in place.
        onCreate(db);
    }
}
