/*
 * Creates a DatabaseHelper from the given context and holds it with a database field that starts
 * as null.
 */
package com.welsavia.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database = null;

    public DatabaseManager(Context context) {
        databaseHelper = new DatabaseHelper (context);
    }
}
