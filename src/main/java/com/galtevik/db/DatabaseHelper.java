/*
 * Stores notification messages in one SQLite table and reads them back as Notifications objects.
 * insert adds a row with unread 0 and a formatted time, updateUnread turns every 0 into 1, and
 * deleteConversation removes rows by _id. get hands out a raw cursor over all columns, which
 * getMessage walks to build the list before closing the cursor and the helper. Each method opens
 * the writable database itself, so a call after getMessage reopens it.
 */
package com.galtevik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galtevik.model.Notifications;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "qrcode.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME_MESSAGES = "androidim_messages";

    //Message table column fields
    private static final String _ID = "_id";
    private static final String MESSAGE_MESSAGE = "message";
    private static final String MESSAGE_UNREAD = "unread";
    private static final String MESSAGE_TIME = "time";

    private static final String TABLE_MESSAGE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME_MESSAGES;

    /**
     * _id has no primary key or unique constraint, so several rows may share one id; the time
     * default applies only when an insert leaves that column out.
     */
    private static final String TABLE_MESSAGE_CREATE =
            "CREATE TABLE " + TABLE_NAME_MESSAGES + " (" + _ID + " INTEGER , " +
                    MESSAGE_MESSAGE + " VARCHAR(200), " +
                    MESSAGE_UNREAD + " INTEGER, " +
                    MESSAGE_TIME + " DATETIME DEFAULT CURRENT_TIMESTAMP " + ");";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(TABLE_MESSAGE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the change; the table is left as it is.
        Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

    }

    /**
     * Formats the current time as month/day/year, a 12-hour hour, minutes and an English AM or PM
     * marker; insert stores this text in place of the column's default timestamp.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH);
        return dateFormat.format(new Date());
    }

    /**
     * Remove the messages whose id matches the given value from the database.
     *
     * @return long Number of rows deleted
     */
    public long deleteConversation(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete(TABLE_NAME_MESSAGES, _ID + "=?", new String[]{id});
    }


    public void insert(String message) {
        // Holds the id written to _id, then the result of db.insert, which is -1 when the row is
        // not added; if getWritableDatabase throws, it stays 1, and the finally block logs
        // whichever value it holds last.
        long rowId = 1;

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            // Every row gets _id 1, so deleteConversation("1") removes all rows inserted here.
            values.put(_ID, rowId);
            values.put(MESSAGE_MESSAGE, message);
            values.put(MESSAGE_UNREAD, 0);
            values.put(MESSAGE_TIME, getDateTime());
            Log.e(TAG, "insert()" + values);
            rowId = db.insert(TABLE_NAME_MESSAGES, null, values);

        } catch (SQLiteException e) {
            Log.e(TAG, "insert()" + e);
        } finally {
            Log.d(TAG, "insert(): rowId=" + rowId);
        }
    }

    public void updateUnread() {
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE " + TABLE_NAME_MESSAGES + " SET " + MESSAGE_UNREAD + "=? WHERE " + MESSAGE_UNREAD + "=?" + ";";
        // Binds 1 as the new value and 0 as the match, marking every row still at 0; rows already
        // at 1 are untouched.
        db.execSQL(updateQuery, new Object[]{1, 0});
    }

    /**
     * Columns come back in table order: 0 _id, 1 message, 2 unread, 3 time. The caller owns the
     * cursor and must close it.
     */
    public Cursor get() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME_MESSAGES;
        return db.rawQuery(selectQuery, null);
    }

    public ArrayList<Notifications> getMessage() {
        // An empty table returns an empty list. The cursor and the helper are closed on every path
        // that returns.
        Cursor cursor = get();
        ArrayList<Notifications> arrList = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            int counter = 0;
            int arrayLength = cursor.getCount();

            while (!cursor.isAfterLast() && counter < arrayLength) {
                counter++;
                try {
                    Log.i("DB DETAILS", cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
                    // Builds each Notifications from message (column 1), time (column 3) and
                    // unread (column 2); a row that throws is logged and skipped, and the loop
                    // moves on to the next row.
                    arrList.add(new Notifications(cursor.getString(1), cursor.getString(3), cursor.getInt(2)));
                    Log.i("Array DETAILS", arrList.get(counter - 1).getContent() + "  " + arrList.get(counter - 1).getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();

            }
        }
        cursor.close();
        // Closes the helper's open database; later calls reopen it through getWritableDatabase.
        this.close();
        return arrList;
    }
}
