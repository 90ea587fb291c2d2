/*
 * Tests for auto wallpaper switching: the settings screen's period list and confirm dialog, the
 * alarm receiver PlayerImageSwitchApp, and re-arming after boot. Switching is on when the
 * "autoSwitchImageTimings" preference is true, the period in seconds is kept by FavoritesStore,
 * and the receiver picks a photo from the categories cached under "platerCategories". A wallpaper
 * counts as set once the system wallpaper id is positive.
 */
package com.torsatra.cricketwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torsatra.cricketwallpapers.activity.OtherOptionAct;
import com.torsatra.cricketwallpapers.servicesApp.PlayerImageSwitchApp;
import com.torsatra.cricketwallpapers.utils.AppPrefs;
import com.torsatra.cricketwallpapers.utils.FavoritesStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

public class AutoWallpaperTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static boolean switching() {
        return AppPrefs.getInstance().getBoolean("autoSwitchImageTimings", false);
    }

    private void alarmBroadcast() {
        // An explicit broadcast with the receiver's action stands in for the alarm firing.
        app.sendBroadcast(new Intent(app, PlayerImageSwitchApp.class).setAction("cricketPlayer.imageswitch.action"));
    }

    private boolean wallpaperSet() {
        return WallpaperManager.getInstance(app).getWallpaperId(WallpaperManager.FLAG_SYSTEM) > 0;
    }

    private void cacheCategories() {
        // One category of 12 photos, with no startIndex or endIndex, so the receiver must work
        // from folderName and imageCount alone.
        AppPrefs.getInstance().putString("platerCategories",
                "{\"categories\":[{\"name\":\"Batsmen\",\"folderName\":\"Batsmen\",\"imageCount\":12}]}");
    }

    @Test
    public void confirmingAPeriodSetsARepeatingAlarmAndCancelTurnsSwitchingOff() throws Exception {
        Intent intent = new Intent(app, OtherOptionAct.class)
                .putExtra(OtherOptionAct.EXTRA_SCREEN, OtherOptionAct.SCREEN_AUTO_WALLPAPER);
        OtherOptionAct settings = Robolectric.buildActivity(OtherOptionAct.class, intent).setup().get();
        RecyclerView durations = settings.findViewById(R.id.recyclevieTimeedit);
        // Six periods are offered while switching is off.
        assertEquals(6, count(durations));

        // Row 2 is the one-hour period, as the dialog text shows.
        row(durations, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to change the wallpaper every 1 Hour ?",
                ((TextView) dialog.findViewById(R.id.tv_text_confirm)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();

        // The alarm interval is in milliseconds and the stored period in seconds: 3600 s times
        // 1000 gives 3,600,000 ms.
        assertEquals(3600 * 1000L, alarms().getNextScheduledAlarm().interval);
        assertEquals(3600, FavoritesStore.getDuration());
        assertTrue(switching());
        // Once switching is on, the list gains a seventh row, and row 6, the last one, turns
        // switching off.
        assertEquals(7, count(durations));

        row(durations, 6).performClick();
        // Turning it off clears the preference, stores a period of 0 and shrinks the list back to
        // six rows.
        assertFalse(switching());
        assertEquals(0, FavoritesStore.getDuration());
        assertEquals(6, count(durations));
    }

    @Test
    public void alarmSetsACachedCategoryPhotoAsTheWallpaper() throws Exception {
        cacheCategories();
        AppPrefs.getInstance().putBoolean("autoSwitchImageTimings", true);
        alarmBroadcast();
        await(this::wallpaperSet);
    }

    @Test
    public void everyAlarmPicksAPhotoThatExists() throws Exception {
        // The category has one photo, so every pick must be that photo. If the fetch fails, the
        // wallpaper id does not rise and the wait below fails.
        AppPrefs.getInstance().putString("platerCategories",
                "{\"categories\":[{\"name\":\"Legends\",\"folderName\":\"Legends\",\"imageCount\":1}]}");
        AppPrefs.getInstance().putBoolean("autoSwitchImageTimings", true);
        for (int i = 0; i < 8; i++) {
            // Each of the eight alarms must raise the wallpaper id above its value from before
            // that alarm.
            int before = WallpaperManager.getInstance(app).getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            alarmBroadcast();
            await(() -> WallpaperManager.getInstance(app).getWallpaperId(WallpaperManager.FLAG_SYSTEM) > before);
        }
    }

    @Test
    public void alarmDoesNothingWithSwitchingOff() throws Exception {
        cacheCategories();
        alarmBroadcast();
        // Nothing should happen, so the test idles for a full 2 seconds and then checks that no
        // wallpaper was set; the idleUntil result is not checked.
        long end = System.nanoTime() + 2_000_000_000L;
        Device.idleUntil(() -> System.nanoTime() > end);
        assertFalse(wallpaperSet());
    }

    @Test
    public void bootReArmsTheAlarmOnlyWhenSwitchingIsOn() {
        // A period of 900 s is stored while switching is off, so the first boot must not schedule
        // an alarm. Once switching is on, boot schedules 900 times 1000, or 900,000 ms.
        FavoritesStore.saveDuration(900);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms().peekNextScheduledAlarm());

        AppPrefs.getInstance().putBoolean("autoSwitchImageTimings", true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(900 * 1000L, alarms().getNextScheduledAlarm().interval);
    }
}
