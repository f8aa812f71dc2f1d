/*
 * Builds a list screen from the messages that DatabaseHelper.getMessage returns, shown through
 * NotifyAdapter.
 */
package com.galtevik;

import android.os.Bundle;
import android.widget.ListView;

import com.galtevik.adapter.NotifyAdapter;
import com.galtevik.db.DatabaseHelper;
import com.startappitalia.qrcodejapan.R;

/**
 * Lists the push messages stored by MyFirebaseMessagingService; its notifications open this screen.
 */
public class ActivityNotification extends BaseActivity {

    ListView listNotify;
    DatabaseHelper NotifyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        listNotify = findViewById(R.id.listNotify);
        NotifyDB = new DatabaseHelper(this);
        // The adapter gets the messages read once here, so messages stored while the screen is
        // open appear only when the screen is created again.
        listNotify.setAdapter(new NotifyAdapter(this, NotifyDB.getMessage()));
    }
}
