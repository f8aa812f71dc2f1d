/*
 * Reads bookmark titles and addresses from the browser's bookmark provider into two parallel lists
 * and shows the titles in a list. On a tap it returns the address at the same position with
 * RESULT_OK and then finishes.
 */
package com.google.zxing.client.android.share;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the browser's bookmarks; the chosen one's address goes back in the "url" extra.
 */
public final class BookmarkPickerActivity extends ListActivity {

    private static final Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
    private static final String[] PROJECTION = {"title", "url"};
    /**
     * Rows without an address are skipped, so every listed title has one to return.
     */
    private static final String SELECTION = "bookmark = 1 AND url IS NOT NULL";

    /**
     * Filled in the same loop as the titles, so an index here matches an adapter position.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        Cursor cursor = getContentResolver().query(BOOKMARKS_URI, PROJECTION, SELECTION, null, null);
        // Browsers that share no bookmarks give no cursor: the list stays empty.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    titles.add(cursor.getString(0));
                    urls.add(cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View view, int position, long id) {
        // position indexes urls directly, because both lists grew row by row together.
        setResult(RESULT_OK, new Intent().putExtra("url", urls.get(position)));
        finish();
    }
}
