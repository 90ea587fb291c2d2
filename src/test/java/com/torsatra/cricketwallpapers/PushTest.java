/*
 * These tests push intents through the app's messaging service under Robolectric and read the
 * posted notification back through the shadow NotificationManager. They check its title, text,
 * large icon and action button, and which intent each action sends. A new-token intent must leave
 * the topic in the FirebaseMessaging singleton's set.
 */
package com.torsatra.cricketwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.torsatra.cricketwallpapers.activity.SplashScreenAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppTestBase {

    private static void deliver(Intent intent) {
        // startCommand passes flags 0 and start id 1 to onStartCommand, which turns the intent
        // into the message callback.
        Robolectric.buildService(AppFBMessageService.class, intent).create().startCommand(0, 1);
    }

    /**
     * The action extra picks the button under test. The other extras give the title, text, button
     * label and image URL that the notification is checked against.
     */
    private Notification push(String action) {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "New photos").putExtra("message", "Fresh wallpapers")
                .putExtra("action", action).putExtra("actionText", "Open").putExtra("image", photo("A/1.jpeg")));
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // A second push in one test still counts 1 only because each push posts under id 4789 and
        // replaces the earlier one.
        assertEquals(1, notifications.size());
        return notifications.getNotification(4789);
    }

    @Test
    public void messageBecomesANotificationWithARateUsButton() {
        Uri listing = Uri.parse("market://details?id=com.torsatra.cricketwallpapers");
        // Registers a store activity for the market: listing so the package manager can resolve a
        // view intent for it.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, listing), store);
        Notification notification = push("rateus");
        assertEquals("New photos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh wallpapers", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());
        assertEquals("Open", notification.actions[0].title);
        // The button's pending intent must carry exactly the listing URI as its data.
        assertEquals(listing,
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getData());
    }

    @Test
    public void newImagesButtonOpensTheAppAndOtherActionsAddNone() {
        Notification notification = push("newimages");
        assertEquals(SplashScreenAct.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        // An action the app does not know leaves the notification with no actions array at all,
        // not an empty one.
        assertNull(push("other").actions);
    }

    @Test
    public void newTokenSubscribesToTheTopic() {
        // The FirebaseMessaging stub is a static singleton whose topic set outlives each test, so
        // it is emptied first. Without this, an earlier subscription could pass the check.
        com.google.firebase.messaging.FirebaseMessaging.getInstance().topics.clear();
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));
        assertTrue(com.google.firebase.messaging.FirebaseMessaging.getInstance().topics.contains("CricketPlayerImages"));
    }
}
