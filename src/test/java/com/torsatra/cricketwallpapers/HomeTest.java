/*
 * End-to-end tests of the launcher, the three home pages, a category's photo grid and the menu,
 * run against the test content server. View type 1 marks an ad row and type 2 a content row.
 * Fetched categories are cached under "platerCategories" and recent photos under
 * "playerRecentData"; with no connection, the cached categories are shown and a toast asks the
 * user to connect.
 */
package com.torsatra.cricketwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsatra.cricketwallpapers.activity.CateAct;
import com.torsatra.cricketwallpapers.activity.FullScreenAct;
import com.torsatra.cricketwallpapers.activity.MainAct;
import com.torsatra.cricketwallpapers.activity.OtherOptionAct;
import com.torsatra.cricketwallpapers.activity.SplashScreenAct;
import com.torsatra.cricketwallpapers.model.Category;
import com.torsatra.cricketwallpapers.utils.AppPrefs;
import com.torsatra.cricketwallpapers.utils.FavoritesStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HomeTest extends AppTestBase {

    /**
     * Three cached categories with 12, 5 and 6 photos, used when the device is offline.
     */
    private static final String CACHED_CATEGORIES = "{\"categories\":["
            + "{\"name\":\"Batsmen\",\"folderName\":\"Batsmen\",\"imageName\":\"batsmen\",\"startIndex\":1,\"endIndex\":12,\"imageCount\":12},"
            + "{\"name\":\"Bowlers\",\"folderName\":\"Bowlers\",\"imageName\":\"bowlers\",\"startIndex\":1,\"endIndex\":5,\"imageCount\":5},"
            + "{\"name\":\"Captains\",\"folderName\":\"Captains\",\"imageName\":\"captains\",\"startIndex\":1,\"endIndex\":6,\"imageCount\":6}]}";

    private MainAct main;

    private MainAct start() {
        main = Robolectric.buildActivity(MainAct.class).setup().get();
        return main;
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    @Test
    public void splashStoresTheServerAddressAndOpensMain() {
        // Clearing the address makes the splash fall back to R.string.base_url.
        AppPrefs.getInstance().putString("mainBaseUrl", "");
        SplashScreenAct splash = Robolectric.setupActivity(SplashScreenAct.class);

        assertEquals(splash.getString(R.string.base_url), AppPrefs.getInstance().getString("mainBaseUrl", ""));
        assertTrue(splash.isFinishing());
        // The splash initializes AdManager, and the interstitial is loaded by the time setup
        // returns.
        assertTrue(AdManager.interstitialAd.isLoaded());
        follow(splash, MainAct.class);
    }

    @Test
    public void splashKeepsAStoredAddress() {
        Robolectric.setupActivity(SplashScreenAct.class);
        // AppTestBase stored the server's address, and the splash leaves a non-empty address
        // alone.
        assertEquals(server.baseUrl(), AppPrefs.getInstance().getString("mainBaseUrl", ""));
    }

    @Test
    public void categoriesAreFetchedListedWithAnAdRowAndCached() throws Exception {
        start();
        RecyclerView categories = list(R.id.recyclerViewCategoryList);
        // Five rows: the server's four categories plus one ad row at position 2.
        await(() -> count(categories) == 5);
        assertEquals(1, categories.getAdapter().getItemViewType(2));
        // Splitting on "name" gives one more piece than there are names, so 4 means four
        // categories were cached.
        assertEquals(4, AppPrefs.getInstance().getString("platerCategories", "").split("\"name\"").length - 1);

        ImageView image = row(categories, 0).findViewById(R.id.imageView1);
        await(() -> !(image.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void cachedCategoriesShowOfflineWithoutAdRows() throws Exception {
        AppPrefs.getInstance().putString("platerCategories", CACHED_CATEGORIES);
        Device.wifi(false);
        start();
        RecyclerView categories = list(R.id.recyclerViewCategoryList);

        // All three cached categories show as type 2 rows, with no ad row when offline.
        assertEquals(3, count(categories));
        for (int i = 0; i < 3; i++) {
            assertEquals(2, categories.getAdapter().getItemViewType(i));
        }
        assertEquals(main.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryAdRowsGoAtTwoThenEverySix() throws Exception {
        start();
        RecyclerView categories = list(R.id.recyclerViewCategoryList);
        await(() -> count(categories) == 5);
        // Ten categories, C0 to C9, sent on the same action that MainAct uses for its category
        // fetch.
        StringBuilder json = new StringBuilder("{\"categories\":[");
        for (int i = 0; i < 10; i++) {
            json.append(i == 0 ? "" : ",").append("{\"name\":\"C").append(i).append("\"}");
        }
        main.sendBroadcast(new Intent("dataReceiver1").putExtra("response", json + "]}"));
        // 12 rows: ten categories plus two ad rows.
        await(() -> count(categories) == 12);

        for (int i = 0; i < 12; i++) {
            // The ads sit at 2 and 9: two categories come first, then C2 to C7 fill rows 3 to 8,
            // then the next ad follows.
            assertEquals("row " + i, i == 2 || i == 9 ? 1 : 2, categories.getAdapter().getItemViewType(i));
        }
    }

    @Test
    public void tappingACategoryOpensItsPhotosHighestFirst() throws Exception {
        start();
        RecyclerView categories = list(R.id.recyclerViewCategoryList);
        await(() -> count(categories) == 5);
        row(categories, 0).performClick();

        CateAct photos = follow(main, CateAct.class);
        assertEquals("Batsmen", ((Category) photos.getIntent().getSerializableExtra("Model")).getName());
        RecyclerView grid = photos.findViewById(R.id.recyclerViewSuperLike);
        // Batsmen runs from 1 to 12, giving 12 photos plus one ad row at position 5, so 13 rows.
        assertEquals(13, count(grid));
        for (int i = 0; i < 13; i++) {
            assertEquals("tile " + i, i == 5 ? 1 : 2, grid.getAdapter().getItemViewType(i));
        }

        // Photos are listed highest first: 12, 11, 10, 9 and 8 fill rows 0 to 4, the ad is row 5,
        // so row 6 is 7.jpeg.
        row(grid, 6).performClick();
        Intent viewer = shadowOf(photos).getNextStartedActivity();
        List<String> model = viewer.getStringArrayListExtra("Model");
        assertEquals(photo("Batsmen/12.jpeg"), model.get(0));
        // The viewer's list starts at 12.jpeg and its Position extra points at 7.jpeg, index 5 in
        // the photo list, which does not include the ad row.
        assertEquals(photo("Batsmen/7.jpeg"), model.get(viewer.getIntExtra("Position", -1)));
    }

    @Test
    public void recentPhotosAreFetchedNewestFirstWithAnAdSlotAndCached() throws Exception {
        start();
        RecyclerView recent = list(R.id.recyclerViewRecentList);
        await(() -> count(recent) == 11);
        // The recent list reaches 11 rows, with its ad slot at position 8.
        assertEquals(1, recent.getAdapter().getItemViewType(8));
        // The newest photo, Captains/2.jpeg, is first in the cache and in row 0.
        assertTrue(AppPrefs.getInstance().getString("playerRecentData", "").contains(photo("Captains/2.jpeg")));

        row(recent, 0).performClick();
        FullScreenAct viewer = follow(main, FullScreenAct.class);
        // The viewer opens on the photo that was tapped.
        assertEquals(photo("Captains/2.jpeg"), viewer.imageList.get(viewer.viewPager.getCurrentItem()));
    }

    @Test
    public void favouritesListShowsAnAdAfterEveryThirdAndRefreshesOnReturn() throws Exception {
        // Five favourites with an ad after the third give rows u0, u1, u2, ad, u3, u4, so 6 rows
        // with the ad at 3.
        FavoritesStore.saveFavorites("u0,u1,u2,u3,u4");
        start();
        RecyclerView favourites = list(R.id.recyclerViewSuperLike);
        assertEquals(6, count(favourites));
        assertEquals(1, favourites.getAdapter().getItemViewType(3));

        // Row 4 holds u3; the viewer is opened for a result with Position 3, skipping the ad row.
        row(favourites, 4).performClick();
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(3, opened.getIntExtra("Position", -1));
        FavoritesStore.saveFavorites("u0,u4");
        // Even a cancelled result reloads the favourites: u0 and u4 give 2 rows, too few for an
        // ad.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals(2, count(favourites));
    }

    @Test
    public void favouritesTabShowsItsEmptyStateThenListsNewFavourites() {
        start();
        // With no favourites stored, the page shows its empty state.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel_not_photo).getVisibility());

        FavoritesStore.saveFavorites("u0,u1");
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.rel_not_photo).getVisibility());
        assertEquals(2, count(list(R.id.recyclerViewSuperLike)));
        assertEquals(main.getString(R.string.txt_favrouite), main.getTitle());
    }

    @Test
    public void menuOpensAutoWallpaperAndAbout() {
        start();
        shadowOf(main).clickMenuItem(R.id.action_auto_wallpaper);
        OtherOptionAct auto = follow(main, OtherOptionAct.class);
        // OtherOptionAct's fragment sets the title: txt_auto_wallpaper here, txt_about_us for the
        // about screen.
        assertEquals(main.getString(R.string.txt_auto_wallpaper), auto.getTitle());

        shadowOf(main).clickMenuItem(R.id.action_about);
        OtherOptionAct about = follow(main, OtherOptionAct.class);
        assertEquals(main.getString(R.string.txt_about_us), about.getTitle());
        // The about page shows the version as "1.0".
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
