/*
 * Turns incoming Firebase data messages into a system notification and keeps the device subscribed
 * to a topic. onMessageReceived copies the payload keys into instance fields and downloads the
 * optional image. showNotification then reads those fields, so they carry state from one message
 * to its display. Tapping opens SplashScreenAct, and an "action" value of "rateus" or "newimages"
 * adds one button. Each new token subscribes the device to the topic again.
 */
package com.torsatra.cricketwallpapers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.torsatra.cricketwallpapers.activity.SplashScreenAct;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppFBMessageService extends FirebaseMessagingService {

    /**
     * Set to the app name by createNotificationChannel before each notification is built.
     */
    public String channelId = "";

    /**
     * Both branches return the launcher mipmap, so the icon is the same on every API level.
     */
    public static int getSmallIcon(NotificationCompat.Builder builder, Context con) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = android.support.v4.content.ContextCompat.getColor(con, R.color.colorPrimary);
            return R.mipmap.ic_launcher;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Filled from the data payload by onMessageReceived; any key missing from the payload leaves
     * its field null.
     */
    String action;
    String message;       //message
    String actionText;    //action button text
    String title;         //title
    String imageUrl;
    Bitmap bitmap;

    /**
     * The channel id, name and description are all the app name. Creating a channel whose id
     * already exists does not add a second one, so this runs on every message. Channels exist only
     * from API 26 (O); below that, the id is just kept for the builder.
     */
    private void createNotificationChannel(NotificationManager notifymanager) {

        CharSequence name = getString(R.string.app_name);
        String des = getString(R.string.app_name);
        channelId = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int imp = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, imp);
            notificationChannel.setDescription(des);
            notifymanager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Falls back to a sound bundled in the app's resources when the device has no default
     * notification sound.
     */
    private void setDefaultSound(NotificationCompat.Builder builder) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (defaultSoundUri == null) {
            defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/2131689472");
        }
        builder.setSound(defaultSoundUri);
    }

    private void showNotification(String message, Bitmap bitmap) {

        // These flags reuse an existing splash activity at the top of a cleared task instead of
        // stacking a new one.
        Intent appIntent = new Intent(this, SplashScreenAct.class);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means each notification updates the same
        // PendingIntent rather than creating another.
        PendingIntent contentIntent = PendingIntent
                .getActivity(this, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT, null);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel(mNotificationManager);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent);

        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }

        // Only "rateus" and "newimages" add a button, labelled with actionText. Any other action
        // value gives a notification with no button.
        if (!TextUtils.isEmpty(action)) {

            if (TextUtils.equals("rateus", action)) {
                PendingIntent actionPi = createRateUsIntent();
                builder.addAction(0, actionText, actionPi);
            }else if (TextUtils.equals("newimages", action)){
                builder.addAction(0, actionText, contentIntent);
            }
        }

        builder.setSmallIcon(getSmallIcon(builder, getApplicationContext()));
        // The values are off and on durations in milliseconds: wait 1000 ms, then vibrate 1000 ms.
        builder.setVibrate(new long[]{1000, 1000});
        setDefaultSound(builder);
        // The fixed id 4789 makes each new message replace the previous notification instead of
        // stacking.
        mNotificationManager.notify(4789, builder.build());
    }

    /**
     * Subscribes this install to the CricketPlayerImages topic; only success is logged.
     */
    private void subscribeToTopic(String token) {
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("CricketPlayerImages").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d("success", "success topic register");
            }
        });
    }

    /**
     * Firebase calls this on a background thread, so the image can be downloaded synchronously
     * before the notification is shown. Without an "image" key, downloadBitmap returns null and
     * the notification has no large icon.
     */
    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        action = remoteMessage.getData().get("action");
        message = remoteMessage.getData().get("message");
        actionText = remoteMessage.getData().get("actionText");
        title = remoteMessage.getData().get("title");
        imageUrl = remoteMessage.getData().get("image");
        bitmap = downloadBitmap(imageUrl);
        showNotification(message, bitmap);
    }

    /**
     * Opens the app's store listing, or its web page when no app handles it. Request code 111
     * keeps this PendingIntent apart from the content intent, which uses 0.
     */
    public PendingIntent createRateUsIntent() {
        String appPackageName = getPackageName();
        Intent willBeFiredIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        if (willBeFiredIntent.resolveActivity(getPackageManager()) == null) {
            willBeFiredIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        }

        // NEW_TASK is needed because the activity is started from a PendingIntent rather than from
        // inside an existing activity.
        willBeFiredIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(this, 111, willBeFiredIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    public void onNewToken(String token) {
        Log.d("FirebaseMessageService", "Refreshed token: " + token);
        subscribeToTopic(token);
    }

    /**
     * Returns null on any exception, including a null or malformed url and network errors.
     * BitmapFactory also returns null for data it cannot decode, so callers must accept null.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream first, then the finally block disconnects.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
