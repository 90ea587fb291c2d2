// Stand-in for the Android host: starts the content server stand-in, launches the app's launcher
// activity under Robolectric, follows it into MainAct and shows what the screen lists.
// Run: mvn -q test -Dtest=StartApp (not part of the test run).
package com.torsatra.cricketwallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.torsatra.cricketwallpapers.activity.MainAct;
import com.torsatra.cricketwallpapers.activity.SplashScreenAct;
import com.torsatra.cricketwallpapers.model.Category;
import com.torsatra.cricketwallpapers.model.CategoryList;
import com.torsatra.cricketwallpapers.model.PlayerList;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(0);
        try {
            Device.wifi(true);
            AppPrefs.getInstance().putString("mainBaseUrl", server.baseUrl());
            SplashScreenAct splash = Robolectric.setupActivity(SplashScreenAct.class);
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();

            RecyclerView categories = main.findViewById(R.id.recyclerViewCategoryList);
            RecyclerView recent = main.findViewById(R.id.recyclerViewRecentList);
            Device.idleUntil(() -> count(categories) > 0 && count(recent) > 0);
            // gives Glide a moment to put the images in place
            long end = System.nanoTime() + 2_000_000_000L;
            Device.idleUntil(() -> System.nanoTime() > end);

            System.out.println("Title: " + main.getTitle());
            CategoryList cached = new Gson().fromJson(
                    AppPrefs.getInstance().getString("platerCategories", ""), CategoryList.class);
            List<String> names = new ArrayList<>();
            for (Category category : cached.getCategories()) {
                names.add(category.getName());
            }
            printRows("Categories", categories, names);
            // the recent list shows the cached photos newest first
            List<String> photos = new Gson().fromJson(
                    AppPrefs.getInstance().getString("playerRecentData", ""), PlayerList.class).getPlayers();
            Collections.reverse(photos);
            printRows("Recent", recent, photos);

            View screen = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Glide's cross-fades start at their first draw, and nothing draws frames here:
            // draw once, let them run, then draw the picture
            screen.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        } finally {
            server.stop();
        }
    }

    /** Prints each row of the list: the next of the items, or [ad] for an ad slot. */
    private static void printRows(String title, RecyclerView list, List<String> items) {
        Iterator<String> item = items.iterator();
        System.out.println(title + ":");
        for (int i = 0; i < count(list); i++) {
            System.out.println("  " + (list.getAdapter().getItemViewType(i) == 1 ? "[ad]" : item.next()));
        }
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
