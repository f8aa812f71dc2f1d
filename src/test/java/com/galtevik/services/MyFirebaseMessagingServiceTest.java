/*
 * Tests MyFirebaseMessagingService by handing it messaging-event and new-token intents through a
 * Robolectric service controller. It then inspects what the service leaves behind: posted
 * notifications, their tap intents, the ActivityNotification list they open, registrations
 * received by a local AppServer, and the stored notification count with its broadcast. The static
 * notificationId is reset where a test looks a notification up by id 0. Each delivery idles the
 * main looper so that work the service posts has run.
 */
package com.galtevik.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevik.ActivityNotification;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands the service an intent the way FCM delivers one. */
    private void deliver(Intent intent) {
        ServiceController<MyFirebaseMessagingService> controller = Robolectric.buildService(MyFirebaseMessagingService.class, intent);
        // create runs first; startCommand then hands the intent to the service with flags 0 and
        // start id 1.
        controller.create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message is stored and posted; the notification's tap lists it in ActivityNotification. */
    @Test
    public void messageIsStoredAndNotificationOpensList() {
        // The gcm.notification.body extra carries the notification body, which becomes the posted
        // notification's text.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("gcm.notification.body", "Sale today"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Sale today", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent reads the Intent wrapped in the PendingIntent, so the screen is built
        // from exactly what a tap would send.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(ActivityNotification.class.getName(), tap.getComponent().getClassName());
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class, tap).setup().get();
        ListView list = screen.findViewById(R.id.listNotify);
        // The list holds just the one stored message.
        assertEquals(1, list.getAdapter().getCount());
        TextView content = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content);
        assertEquals("Sale today", content.getText().toString());
    }

    /** A data-only push is posted too; each notification opens with its own text; a recycled row shows its own. */
    @Test
    public void eachMessageKeepsItsOwnText() {
        // Resets the static counter so the first notification posted here gets id 0, which
        // getNotification(0) looks up; otherwise an earlier test's count would shift the id.
        MyFirebaseMessagingService.notificationId = 0;
        // A "message" extra without a notification body is a data-only push, and it is still
        // posted.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("message", "First"));
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.body", "Second"));

        Notification first = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("First", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        // The tap intent carries the text under "message", so each notification opens with its own
        // text.
        assertEquals("First", tap.getStringExtra("message"));
        ListView list = Robolectric.buildActivity(ActivityNotification.class, tap).setup().get().findViewById(R.id.listNotify);
        // Row 0 is passed back as the convertView for row 1, so the adapter must overwrite the
        // recycled row's text; the expected "Second" also shows that rows follow delivery order.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Second", ((TextView) list.getAdapter().getView(1, row, list).findViewById(R.id.tv_content)).getText().toString());
    }

    /** A new token reaches the app server stand-in. */
    @Test
    public void newTokenReachesAppServer() throws Exception {
        // The server listens on the api_base_url port, so the service's registration call reaches
        // it.
        AppServer server = new AppServer(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        try {
            // Registrations are read right after delivery; exactly one record must hold the token
            // as gcm_id and "android" as device.
            deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-123"));
            List<Map<String, String>> registrations = server.getRegistrations();
            assertEquals(1, registrations.size());
            assertEquals("tok-123", registrations.get(0).get("gcm_id"));
            assertEquals("android", registrations.get(0).get("device"));
        } finally {
            server.stop();
        }
    }

    /** updateCount raises the stored count by one and broadcasts it. */
    @Test
    public void updateCountIncrementsAndBroadcasts() {
        // Starting from 4, one updateCount call must store 5 and broadcast 5.
        Utils.getInstance(app).setInt("Notify_count", 4);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().updateCount();

        assertEquals(5, Utils.getInstance(app).getInt("Notify_count"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Checks the most recent broadcast, which must carry the new count under
        // Extra_Notify_count; the default of 0 would reveal a missing extra.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("intent_notification_count", last.getAction());
        assertEquals(5, last.getIntExtra("Extra_Notify_count", 0));
    }
}
