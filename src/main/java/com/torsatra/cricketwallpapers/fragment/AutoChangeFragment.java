/*
 * Lists interval choices in a RecyclerView and schedules a repeating broadcast to
 * PlayerImageSwitchApp at the chosen interval. applyAutoSwitch stores a preference flag and builds
 * the labels, adding a final cancel row when the flag is true. It then highlights the row whose
 * seconds match the stored duration and installs a fresh adapter. Tapping an interval row rebuilds
 * the list with the cancel row and opens a confirm dialog; confirming saves the seconds, rebuilds
 * again and replaces the alarm. Tapping the cancel row saves a duration of 0 and rebuilds without
 * that row.
 */
package com.torsatra.cricketwallpapers.fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.adapter.DurationAdapter;
import com.torsatra.cricketwallpapers.extraCustom.MyTextView;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;
import com.torsatra.cricketwallpapers.servicesApp.PlayerImageSwitchApp;
import com.torsatra.cricketwallpapers.utils.AppPrefs;
import com.torsatra.cricketwallpapers.utils.FavoritesStore;

import java.util.Calendar;

public class AutoChangeFragment extends BaseFragment {
    RecyclerView recyclerView;
    DurationAdapter adapter;
    Dialog dialog;
    boolean autoSwitchEnabled = false;
    /**
     * Row labels; this can hold one entry more than durationSeconds, the trailing cancel row.
     */
    String[] durationLabels;
    /**
     * Interval in seconds for each row, matched by index to the first durationSeconds.length
     * labels.
     */
    int[] durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_auto_image_change, container, false);

        recyclerView = view.findViewById(R.id.recyclevieTimeedit);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Rebuilds the list from the stored flag, so the cancel row shows again whenever the flag
        // was left true.
        applyAutoSwitch(AppPrefs.getInstance().getBoolean("autoSwitchImageTimings", false));

        return view;
    }

    public void applyAutoSwitch(boolean isShowCancel) {
        AppPrefs.getInstance().putBoolean("autoSwitchImageTimings", isShowCancel);
        durationSeconds = getResources().getIntArray(R.array.array_seconds);

        if (!isShowCancel) {
            durationLabels = getResources().getStringArray(R.array.array_duration);
        } else {
            // Example: with three duration labels and the flag true, durationLabels gets four
            // entries and index 3 is the cancel row.
            String[] tempArray = getResources().getStringArray(R.array.array_duration);
            durationLabels = new String[tempArray.length + 1];
            for (int i = 0; i < tempArray.length; i++) {
                durationLabels[i] = tempArray[i];
            }
            durationLabels[tempArray.length] = "Cancel Auto Image Switcher";
        }

        // Stays -1, so no row is highlighted, when the stored duration matches no entry of
        // durationSeconds.
        int selectedIndex = -1;
        int seconds = FavoritesStore.getDuration();
        for (int i = 0; i < durationSeconds.length; i++) {
            if (seconds == durationSeconds[i]) {
                selectedIndex = i;
                break;
            }
        }

        adapter = new DurationAdapter(activity, durationLabels, selectedIndex, new ClickPositionListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // Positions below durationSeconds.length are intervals; the only higher position
                // is the appended cancel row.
                if (position < durationSeconds.length) {
                    // The rebuild happens before the dialog, so the cancel row appears even if the
                    // user dismisses the dialog without confirming.
                    applyAutoSwitch(true);
                    showConfirmDialog(position);
                } else {
                    FavoritesStore.saveDuration(0);
                    applyAutoSwitch(false);
                }
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    public void showConfirmDialog(final int position) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.app_confirm_autochange);

        MyTextView tv_text_confirm = dialog.findViewById(R.id.tv_text_confirm);
        MyTextView tv_ok = dialog.findViewById(R.id.tv_ok);

        tv_text_confirm.setText("" + getString(R.string.txt_do_you_want_to_set_duration) + " " + durationLabels[position] + " " + getString(R.string.txt_question_mark));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int seconds = durationSeconds[position];
                FavoritesStore.saveDuration(seconds);
                // Re-reads the flag, which is true since the tap, so the new adapter highlights
                // the duration just saved.
                applyAutoSwitch(AppPrefs.getInstance().getBoolean("autoSwitchImageTimings", false));
                scheduleAlarm(seconds);
            }
        });
        dialog.show();
    }

    public void scheduleAlarm(int seconds) {
        Intent intent = new Intent(activity, PlayerImageSwitchApp.class);
        intent.setAction("cricketPlayer.imageswitch.action");

        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier PendingIntent for this
        // action and receiver. The cancel call below then removes any alarm set with a matching
        // intent before the new one is set.
        PendingIntent pintent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        AlarmManager alarm = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pintent);

        // The first broadcast fires now and then repeats every seconds * 1000 ms; for example,
        // 3600 gives 3,600,000 ms. The int product stays in range only up to 2,147,483 seconds.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), seconds * 1000, pintent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            activity.setTitle(getString(R.string.txt_auto_wallpaper));
        }

    }
}
