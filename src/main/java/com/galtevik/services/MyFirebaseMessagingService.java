/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is posted to the server through a
 * Retrofit ApiInterface. Each incoming message's text is saved through DatabaseHelper and then
 * shown as a notification that opens ActivityNotification. The static notificationId is shared by
 * all instances and grows by one per notification, so each one gets its own id and PendingIntent.
 * isAppIsInBackground looks for the app's package among the packages reported as in the
 * foreground, and updateCount keeps a stored counter and broadcasts its new value.
 */
package com.galtevik.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galtevik.ActivityNotification;
import com.galtevik.ActivitySplash;
import com.galtevik.api.ApiInterface;
import com.galtevik.db.DatabaseHelper;
import com.galtevik.main.MainApplication;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Receives FCM token refreshes and messages. Each notification body (for a data-only message, its
 * "message" data) is stored in the database and shown as a system notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    /**
     * Shared by every instance for the life of the process and used both as the notification id
     * and as the PendingIntent request code; it starts again at 0 when the process restarts.
     */
    static int notificationId = 0;
    /**
     * Set in onMessageReceived just before generateNotification, which inserts through it, so
     * generateNotification relies on that assignment having happened first.
     */
    DatabaseHelper NotifyDB;
    int chat_count = 0;

    /**
     * Called when the registration token is updated.
     */
    @Override
    public void onNewToken(String token) {
        LogUtils.d(TAG, "Refreshed token received");

        sendRegistrationToServer(token);
    }

    /**
     * Called when message is received.
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.d(TAG, "From: " + remoteMessage.getFrom());
        LogUtils.d(TAG, "Notification Message Body: " + (remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody()));
        LogUtils.d(TAG, "Notification Message Body: " + remoteMessage.getData());
        // A new helper is made for each message, on the application context.
        NotifyDB = new DatabaseHelper(MainApplication.getGlobalContext());
        // A data-only message has no notification part; its text is the data's "message".
        String message = remoteMessage.getNotification() == null ? remoteMessage.getData().get("message") : remoteMessage.getNotification().getBody();
        // If the message has neither a notification part nor a "message" data entry, message is
        // null and is passed on as it is.
        generateNotification(MainApplication.getGlobalContext(), message);
    }

    void generateNotification(Context context, String message) {
        // The same channel id goes to the builder and to the channel created for Android O and
        // later, so the two must match.
        String CHANNEL_ID = MainApplication.getGlobalContext().getString(R.string.default_notification_channel_id);
        // The text is stored before the notification is built.
        NotifyDB.insert(message);
        Resources res = context.getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker(message)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle(builder).bigText(message))
                .setContentTitle(MainApplication.getGlobalContext().getString(in.myinnos.library.R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setSmallIcon(R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent aIntent = new Intent(context, ActivityNotification.class);
        aIntent.setData(new Uri.Builder().scheme("data").appendQueryParameter("text", "my text").build());
        aIntent.putExtra("message", message);
        // NEW_TASK is needed to start an activity from a notification, and CLEAR_TASK replaces
        // whatever task the app already had.
        aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Pressing back from ActivityNotification leads through the parent activities that the
        // manifest declares for ActivitySplash.
        stackBuilder.addParentStack(ActivitySplash.class);
        stackBuilder.addNextIntent(aIntent);
        // The data URI is fixed, so the notification's id as request code keeps one PendingIntent
        // per notification; a new message does not overwrite an earlier one's extras.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //If on Oreo then notification required a notification channel.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists does not add a second channel, so running
            // this on every message is harmless.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification n = builder.build();
        n.defaults |= Notification.DEFAULT_SOUND;
        // Post-increment: the first message posts with id 0 and the second with id 1, so both stay
        // in the shade instead of the second replacing the first.
        notificationManager.notify(notificationId++, n);
    }

    /**
     * Checking app is in foreground or background..
     */
    private boolean isAppIsInBackground() {
        // Starts as true and turns false only if the app's package name is found among the active
        // packages.
        boolean isInBackground = true;
        String[] activeProcesses;
        // Lollipop and later read the foreground processes; older versions read the package of the
        // top task's top activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activeProcesses = getActivePackages(MainApplication.getGlobalContext());
        } else {
            activeProcesses = getActivePackagesCompat(MainApplication.getGlobalContext());
        }
        if (activeProcesses != null) {
            for (String activeProcess : activeProcesses) {
                if (activeProcess.equals(MainApplication.getGlobalContext().getPackageName())) {
                    isInBackground = false;
                }
            }
        }
        return isInBackground;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    String[] getActivePackages(Context context) {
        // A set, so a package listed by several foreground processes appears once.
        final Set<String> activePackages = new HashSet<>();
        final ActivityManager activityManager = (ActivityManager) MainApplication.getGlobalContext().getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            // Only processes marked as foreground count, and every package loaded in such a
            // process is added.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                activePackages.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return activePackages.toArray(new String[activePackages.size()]);
    }

    String[] getActivePackagesCompat(Context context) {
        final ActivityManager activityManager = (ActivityManager) MainApplication.getGlobalContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, so the result holds exactly one package, that of
        // its top activity.
        final List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        ComponentName componentName = taskInfo.get(0).topActivity;
        final String[] activePackages = new String[1];
        activePackages[0] = componentName.getPackageName();
        return activePackages;
    }

    private void sendRegistrationToServer(String token) {
        // The server's address is the api_base_url resource. FCM calls onNewToken off the main
        // thread, so the call runs in place. The app has no user id or API key to send.
        ApiInterface api = new Retrofit.Builder().baseUrl(MainApplication.getGlobalContext().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        try {
            // The HTTP status code is only logged; a non-2xx answer is not treated as a failure
            // here.
            LogUtils.d(TAG, "updategcm answered " + api.updateGCM("", "", "android", token).execute().code());
        } catch (IOException e) {
            // A network or I/O failure is logged and the token is not sent again by this method.
            LogUtils.d(TAG, "updategcm failed: " + e);
        }
    }

    public void updateCount() {
        // Reads the stored counter, adds one, saves it and broadcasts it: a stored 4 becomes 5,
        // and 5 is sent as "Extra_Notify_count" on the "intent_notification_count" action.
        int s = Utils.getInstance(MainApplication.getGlobalContext()).getInt("Notify_count");
        s++;
        Utils.getInstance(MainApplication.getGlobalContext()).setInt("Notify_count", s);
        Intent intent = new Intent("intent_notification_count");
        intent.putExtra("Extra_Notify_count", s);
        LogUtils.i("BroadCase send  intent_notification_count");
        MainApplication.getGlobalContext().sendBroadcast(intent);
    }
}
