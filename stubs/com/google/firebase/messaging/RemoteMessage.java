// Stand-in for Firebase Cloud Messaging's RemoteMessage: one message as FCM hands it to the app.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String from;
    private final Notification notification;
    private final Map<String, String> data;

    /**
     * A message from sender {@code from}; {@code body} is the notification text (null for a
     * data-only message, which then has no notification part); {@code data} the key/value payload.
     */
    public RemoteMessage(String from, String body, Map<String, String> data) {
        this.from = from;
        this.notification = body == null ? null : new Notification(body);
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
    }

    /**
     * A message from the extras of an FCM delivery intent: "from", the notification body under
     * "gcm.notification.body", and every other key not reserved by FCM ("google.*", "gcm.*",
     * "from", "collapse_key", "message_type") as data.
     */
    public RemoteMessage(Bundle extras) {
        this(extras.getString("from"), extras.getString("gcm.notification.body"), dataOf(extras));
    }

    private static Map<String, String> dataOf(Bundle extras) {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                    || key.equals("collapse_key") || key.equals("message_type")) {
                continue;
            }
            Object value = extras.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public String getFrom() {
        return from;
    }

    /** The notification part, or null when the message carries data only. */
    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
