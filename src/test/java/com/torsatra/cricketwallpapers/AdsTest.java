/*
 * Robolectric tests for how often AdManager shows an interstitial per trigger, and for the native
 * ad slot in a category's photo grid. adsShown treats a call whose callback did not run right away
 * as one that showed an interstitial; idling the main looper then lets the ad close and the
 * callback run. Without Wi-Fi no ad loads, and every call continues at once. The native ad tests
 * open CateAct for a 12-photo category and check row 5, the ad slot.
 */
package com.torsatra.cricketwallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.torsatra.cricketwallpapers.activity.CateAct;
import com.torsatra.cricketwallpapers.model.Category;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private int completed;
    /**
     * Each completed step adds one to completed, so comparing it before and after a call shows
     * whether the callback ran.
     */
    private final AdManager.AdCallback next = () -> completed++;

    /** The calls, of those given, on which the next step waited for the ad to close. */
    private List<Integer> adsShown(AdManager.AdTrigger trigger, int calls) {
        List<Integer> shown = new ArrayList<>();
        for (int call = 1; call <= calls; call++) {
            int before = completed;
            AdManager.showInterstitialEvery(app, trigger, next);
            // An unchanged count means the step is waiting for an ad to close; idling the main
            // looper runs the close and the callback.
            if (completed == before) {
                shown.add(call);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Shown or not, every call must complete exactly once.
            assertEquals(before + 1, completed);
        }
        return shown;
    }

    @Test
    public void loadedInterstitialShowsPerTriggerAtItsFrequency() {
        AdManager.initialize(app);
        // Share shows on calls 2 and 5, a gap of three, and download on calls 2 and 4, a gap of
        // two. Download starts again at call 2 after five share calls, so each trigger keeps its
        // own count.
        assertEquals(Arrays.asList(2, 5), adsShown(AdManager.AdTrigger.ATTR_SHARE_IMAGE, 5));
        assertEquals(Arrays.asList(2, 4), adsShown(AdManager.AdTrigger.ATTR_DOWNLOAD_IMAGE, 4));
    }

    @Test
    public void withoutALoadedInterstitialTheNextStepRunsAtOnce() {
        // Wi-Fi goes off before initialize, so no interstitial is loaded for any call.
        Device.wifi(false);
        AdManager.initialize(app);
        assertEquals(Arrays.asList(), adsShown(AdManager.AdTrigger.ATTR_SHARE_IMAGE, 5));
    }

    private View adSlot() throws InterruptedException {
        // Only the name and the index range 1 to 12 are given; the other fields stay at their
        // defaults.
        Category batsmen = new Gson().fromJson("{\"name\":\"Batsmen\",\"startIndex\":1,\"endIndex\":12}", Category.class);
        CateAct photos = Robolectric.buildActivity(CateAct.class,
                new Intent(app, CateAct.class).putExtra("Model", batsmen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With 12 photos the grid has 13 rows, and position 5 is the ad slot, as HomeTest also
        // checks.
        return row((RecyclerView) photos.findViewById(R.id.recyclerViewSuperLike), 5);
    }

    @Test
    public void loadedNativeAdFillsTheSlot() throws Exception {
        View slot = adSlot();
        assertEquals(View.VISIBLE, slot.findViewById(R.id.adViewLayout).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.emptyView).getVisibility());
        // A loaded native ad puts exactly one view into the ad choices container.
        assertEquals(1, ((ViewGroup) slot.findViewById(R.id.ad_choices_container)).getChildCount());
    }

    @Test
    public void withoutANativeAdTheSlotShowsItsEmptyView() throws Exception {
        Device.wifi(false);
        View slot = adSlot();
        assertEquals(View.GONE, slot.findViewById(R.id.adViewLayout).getVisibility());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.emptyView).getVisibility());
    }
}
