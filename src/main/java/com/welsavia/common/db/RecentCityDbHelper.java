package com.welsavia.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cities the user picked lately, in table recentcity (id, name, date). The city picker shows
 * the three newest by date after the hot cities.
 */
public class RecentCityDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "recent_city.db";
    private static final int DATABASE_VERSION = 1;

    public RecentCityDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists recentcity (id integer primary key autoincrement, name varchar(40), date integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
