/*
 * Robolectric setup shared by the tests: before each test Wi-Fi is on, no interstitial is held,
 * and a fresh content server's address is stored as mainBaseUrl. Helpers wait for asynchronous
 * work, follow started activities and reach RecyclerView rows.
 */
package com.torsatra.cricketwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsatra.cricketwallpapers.utils.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Each test runs on a device with Wi-Fi against its own content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ContentServer server;
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void setUpHost() throws IOException {
        // The default handler is saved and restored in tearDownHost, so a handler installed during
        // one test does not carry into the next.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The static interstitial survives between tests, so it is cleared to start each test
        // without a loaded ad.
        AdManager.interstitialAd = null;
        Device.wifi(true);
        server = ContentServer.start(0);
        // Storing this server's address before any activity starts means the app fetches from it,
        // and SplashScreenAct keeps it because it is not empty.
        AppPrefs.getInstance().putString("mainBaseUrl", server.baseUrl());
    }

    @After
    public void tearDownHost() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    protected String photo(String path) {
        return server.baseUrl() + "/v_apps/CricketerPhotos/" + path;
    }

    /**
     * The test fails if Device.idleUntil gives up before the condition holds.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(Device.idleUntil(done));
    }

    /** Starts the activity that `from` asked for, as the host would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static int count(RecyclerView list) {
        // A list without an adapter, for example before its data arrives, counts as 0 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static View row(RecyclerView list, int position) throws InterruptedException {
        // RecyclerView binds only rows on screen, and findViewHolderForAdapterPosition returns
        // null for the others, so the test scrolls first and waits for the bind.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
