/*
 * Creates the database file and its one table, whose rows hold both scanned and created codes,
 * told apart by his_type. The column-name constants are visible to the whole package, so
 * HistoryManager builds its queries and values from the same names.
 */
package com.google.zxing.client.android.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database that holds both histories.
 */
final class HistoryDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "code_history.db";
    private static final int DB_VERSION = 1;

    static final String TABLE = "history";
    static final String ID = "id";
    static final String TEXT = "text";
    static final String FORMAT = "format";
    static final String DISPLAY = "display";
    static final String TIMESTAMP = "timestamp";
    static final String HIS_TYPE = "his_type";

    HistoryDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being reused; timestamp holds the Result
        // timestamp as an integer.
        db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TEXT + " TEXT, " + FORMAT + " TEXT, " + DISPLAY + " TEXT, "
                + TIMESTAMP + " INTEGER, " + HIS_TYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
