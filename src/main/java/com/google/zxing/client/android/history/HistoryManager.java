/*
 * Stores history rows through HistoryDbHelper and turns them back into HistoryItem objects with a
 * rebuilt Result. Each public method opens the database, does one insert, delete or query, and
 * closes it in a finally block, so no handle outlives a call. All reads go through query, which
 * sorts by timestamp and then by id, both descending, so findHistoryItem can take the first row.
 */
package com.google.zxing.client.android.history;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the codes the user scanned (type "2") and created (type "1").
 */
public final class HistoryManager {

    /**
     * query reads the cursor by index in this order: 0 id, 1 text, 2 format, 3 display, 4
     * timestamp, 5 his_type.
     */
    private static final String[] COLUMNS = {
            HistoryDbHelper.ID, HistoryDbHelper.TEXT, HistoryDbHelper.FORMAT,
            HistoryDbHelper.DISPLAY, HistoryDbHelper.TIMESTAMP, HistoryDbHelper.HIS_TYPE};
    /**
     * Equal timestamps fall back to the larger id, which is the later insert: rows at 1000 with
     * ids 4 and 7 come as 7 then 4.
     */
    private static final String NEWEST_FIRST = HistoryDbHelper.TIMESTAMP + " DESC, " + HistoryDbHelper.ID + " DESC";

    private final HistoryDbHelper helper;

    public HistoryManager(Activity activity) {
        helper = new HistoryDbHelper(activity);
    }

    /** Adds a scanned code; the lists show its text. */
    public void addHistoryItem(Result result, String hisType) {
        addHistoryItem(result, result.getText(), hisType);
    }

    /** Adds a code; display is the text the lists show for it. */
    public void addHistoryItem(Result result, String display, String hisType) {
        ContentValues values = new ContentValues();
        values.put(HistoryDbHelper.TEXT, result.getText());
        // The format is stored as the enum's string, which query turns back into a format with
        // BarcodeFormat.valueOf.
        values.put(HistoryDbHelper.FORMAT, result.getBarcodeFormat().toString());
        values.put(HistoryDbHelper.DISPLAY, display);
        values.put(HistoryDbHelper.TIMESTAMP, result.getTimestamp());
        values.put(HistoryDbHelper.HIS_TYPE, hisType);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.insert(HistoryDbHelper.TABLE, null, values);
        } finally {
            db.close();
        }
    }

    /** The items of one type, newest first. */
    public List<HistoryItem> buildHistoryItems(String hisType) {
        return query(HistoryDbHelper.HIS_TYPE + " = ?", new String[]{hisType});
    }

    /** The newest item whose code carries this text, or null. */
    public HistoryItem findHistoryItem(String text) {
        List<HistoryItem> items = query(HistoryDbHelper.TEXT + " = ?", new String[]{text});
        // Returns null when nothing matches; among duplicates the newest row wins.
        return items.isEmpty() ? null : items.get(0);
    }

    public void deleteHistoryItem(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(HistoryDbHelper.TABLE, HistoryDbHelper.ID + " = ?", new String[]{String.valueOf(id)});
        } finally {
            db.close();
        }
    }

    /** Deletes both histories. */
    public void clearHistory() {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // A null where clause removes every row of both types.
            db.delete(HistoryDbHelper.TABLE, null, null);
        } finally {
            db.close();
        }
    }

    private List<HistoryItem> query(String selection, String[] args) {
        List<HistoryItem> items = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(HistoryDbHelper.TABLE, COLUMNS, selection, args, null, null, NEWEST_FIRST);
            while (cursor.moveToNext()) {
                // Raw bytes and result points are not stored, so the rebuilt Result has null for
                // both; an unknown format name makes valueOf throw IllegalArgumentException.
                Result result = new Result(cursor.getString(1), null, null,
                        BarcodeFormat.valueOf(cursor.getString(2)), cursor.getLong(4));
                items.add(new HistoryItem(cursor.getInt(0), result, cursor.getString(3), cursor.getString(5)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return items;
    }
}
