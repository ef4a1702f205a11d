/*
 * Provides a city database that ships as an asset and is copied onto the device the first time it
 * is needed. prepareDatabase checks whether a database at the fixed path can be opened. If it
 * cannot, the method creates the directory, removes any stale file, creates an empty database and
 * overwrites it with the asset bytes. It must run before getReadableDatabase or
 * getWritableDatabase, because opening first would create an empty database at the same path,
 * which databaseExists would then accept. onCreate and onUpgrade do nothing, so the schema comes
 * entirely from the asset.
 */
package com.welsavia.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CityDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Fixed absolute path. The no-argument constructor joins it with databaseName to give
     * SQLiteOpenHelper a full path.
     */
    private static String databasePath = "/data/data/com.welsavia/databases/";
    private static String databaseName = "meituan_cities.db";
    private static String assetName = "meituan_cities.db";
    private SQLiteDatabase database = null;
    private final Context context;

    public CityDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory cursorFactory, int databaseVersion) {
        // The cursorFactory argument is not passed on, and the superclass always receives null.
        super(context, databaseName, null, databaseVersion);
        this.context = context;
    }

    public CityDatabaseHelper(Context context, String databaseName, int databaseVersion) {
        this(context, databaseName, null, databaseVersion);
    }

    public CityDatabaseHelper(Context context, String databaseName) {
        // The default version is 3. A different stored version triggers onUpgrade, which does
        // nothing here.
        this(context, databaseName, 3);
    }

    public CityDatabaseHelper(Context context) {
        this(context, databasePath + databaseName);
    }

    /**
     * 准备数据库
     *
     * @throws IOException
     */
    public void prepareDatabase() throws IOException {
        // Existence is decided by a successful read-only open, not by the file merely being
        // present, so an unreadable file counts as missing and is replaced.
        boolean databaseExist = databaseExists();
        if (!databaseExist) {
            try {
                File file = new File(databasePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File oldDatabase = new File(databasePath + databaseName);
                if (oldDatabase.exists()) {
                    oldDatabase.delete();
                }
                // Creates and closes an empty database file at the target path, which the asset
                // copy then overwrites byte for byte.
                SQLiteDatabase.openOrCreateDatabase(oldDatabase, null).close();
                copyDatabaseFromAssets();
            } catch (IOException ioe) {
                // Copy failures are rethrown as an Error, not an IOException, so callers that
                // catch IOException will not see them.
                throw new Error("错误");
            }
        }
    }

    /**
     * 判断是否存在数据库文件
     *
     * @return true:存在
     */
    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        String path = databasePath + databaseName;
        try {
            // Any SQLiteException, including a missing file, is swallowed and leads to a false
            // result.
            checkDB = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * 拷贝prepare好的数据库
     *
     * @throws IOException
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream in = context.getAssets().open(assetName);
        String path = databasePath + databaseName;
        OutputStream out = new FileOutputStream(path);
        // Copies the asset in 1024-byte chunks until read reports the end of the stream.
        byte buf[] = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        out.flush();
        out.close();
        in.close();
    }

    @Override
    public synchronized void close() {
        // Closes this helper's own database reference, if one is set, before SQLiteOpenHelper
        // closes the database it holds.
        if (database != null)
            database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
