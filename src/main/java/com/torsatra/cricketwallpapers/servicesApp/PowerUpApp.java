/*
 * When the auto-switch preference is on, schedules a repeating wake-up alarm that broadcasts to
 * PlayerImageSwitchApp. The first run is at the current time, and later runs follow at the
 * interval taken from FavoritesStore.
 */
package com.torsatra.cricketwallpapers.servicesApp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torsatra.cricketwallpapers.utils.AppPrefs;
import com.torsatra.cricketwallpapers.utils.FavoritesStore;

import java.util.Calendar;

public class PowerUpApp extends BroadcastReceiver {


  @Override
  public void onReceive(Context context, Intent intent) {

    if(AppPrefs.getInstance().getBoolean("autoSwitchImageTimings",false)) {
      Intent i = new Intent(context, PlayerImageSwitchApp.class);
      i.setAction("cricketPlayer.imageswitch.action");
      PendingIntent pintent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(System.currentTimeMillis());
      AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      // Cancels any alarm already set with the same request code and intent, so only one repeating
      // schedule remains.
      am.cancel(pintent);
      // getDuration is multiplied by 1000 as seconds, so a duration of 900 gives 900000 ms, which
      // is one switch every 15 minutes.
      am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000 * FavoritesStore.getDuration(), pintent);
    }
    

  }
}
