/*
 * These tests open FullScreenAct on a list of photo URLs and a start position, then drive its
 * pager and its like, download, wallpaper and share controls. They check the results in the
 * preferences, the favourites string, the rows of the test media store, the latest toast and the
 * intents the activity started. Saving and sharing finish off the main thread, so those tests wait
 * for a toast or a started activity before asserting. The last test checks that the viewer
 * installs CrashReporter and that it still hands each crash to the handler that was in place
 * before.
 */
package com.torsatra.cricketwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torsatra.cricketwallpapers.activity.FullScreenAct;
import com.torsatra.cricketwallpapers.utils.AppPrefs;
import com.torsatra.cricketwallpapers.utils.CrashReporter;
import com.torsatra.cricketwallpapers.utils.FavoritesStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ViewerTest extends AppTestBase {
    /**
     * The media store provider set up before each test. Each insert appends a copy of its values
     * here and gets back the row count as its id, so the first row is id 1.
     */
    private Device.MediaStoreHost mediaStore;

    @Before
    public void setUpMediaStore() {
        mediaStore = Device.mediaStore();
    }

    /**
     * setup() drives the activity through create, start and resume, so the pager and its first
     * pages exist when this returns.
     */
    private FullScreenAct open(int position, String... photos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenAct.class);
        intent.putExtra("Model", new ArrayList<>(Arrays.asList(photos)));
        intent.putExtra("Position", position);
        return Robolectric.buildActivity(FullScreenAct.class, intent).setup().get();
    }

    /**
     * Pages are matched by their CurrentPosition argument and not by order. A page the pager has
     * not built yet gives an AssertionError instead of a null view.
     */
    private static View pageImage(FullScreenAct viewer, int position) {
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("CurrentPosition") == position) {
                return page.getView().findViewById(R.id.iv_Wallpaper);
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static File[] savedFiles() {
        File folder = new File(Environment.getExternalStorageDirectory(), "CricketWallpapers");
        // listFiles gives null while the folder does not exist yet, so the first save in a run
        // counts from 0.
        File[] files = folder.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void opensOnThePhotoAndFollowsSwipes() {
        FullScreenAct viewer = open(1, photo("A/1.jpeg"), photo("A/2.jpeg"), photo("A/3.jpeg"));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // The default of -1 shows that the swipe itself wrote the index: moving to page 2 stores
        // 2.
        assertEquals(2, AppPrefs.getInstance().getInt("viewImageCurrPos", -1));
    }

    @Test
    public void likeButtonAndDoubleTapToggleFavourites() throws Exception {
        // Favourites are kept as one comma-joined string, and clearing it first makes the expected
        // strings exact.
        FavoritesStore.saveFavorites("");
        FullScreenAct viewer = open(0, photo("A/1.jpeg"), photo("A/2.jpeg"));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        View like = viewer.findViewById(R.id.iv_like);

        like.performClick();
        assertEquals(photo("A/1.jpeg"), FavoritesStore.getFavorites());
        pager.setCurrentItem(1);
        like.performClick();
        assertEquals(photo("A/1.jpeg") + "," + photo("A/2.jpeg"), FavoritesStore.getFavorites());

        View image = pageImage(viewer, 1);
        // One tap leaves the favourites unchanged. The second tap makes a double tap on page 1,
        // whose photo is already a favourite, so A/2 is removed and only A/1 remains.
        image.performClick();
        assertEquals(photo("A/1.jpeg") + "," + photo("A/2.jpeg"), FavoritesStore.getFavorites());
        image.performClick();
        assertEquals(photo("A/1.jpeg"), FavoritesStore.getFavorites());
    }

    @Test
    public void downloadSavesTheJpegWithAToast() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FullScreenAct viewer = open(0, photo("A/1.jpeg"));
        int before = savedFiles().length;

        viewer.findViewById(R.id.layout_download).performClick();
        String saved = viewer.getString(R.string.txt_file_saved_successfully);
        // The success toast marks the end of the background save, and the file and row checks are
        // only valid after it.
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        File[] files = savedFiles();
        assertEquals(before + 1, files.length);
        // Row 0 is the first insert after the provider was set up for this test. It must be typed
        // image/jpeg, and its _data path must end in .jpeg.
        assertEquals("image/jpeg", mediaStore.rows.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(mediaStore.rows.get(0).getAsString(MediaStore.Images.ImageColumns.DATA).endsWith(".jpeg"));
        assertNotNull(BitmapFactory.decodeFile(files[files.length - 1].getPath()));
    }

    @Test
    public void downloadOfABadImageGivesTheErrorToast() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The content server answers 404 for any path that is not one of its JSON files or a
        // .jpeg/.jpg, so this download must fail.
        FullScreenAct viewer = open(0, server.baseUrl() + "/missing");

        viewer.findViewById(R.id.layout_download).performClick();
        String error = viewer.getString(R.string.error_downloading);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void setAsWallpaperSavesAndOffersTheImage() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FullScreenAct viewer = open(0, photo("A/1.jpeg"));

        viewer.findViewById(R.id.layout_wallpaperset).performClick();
        ShadowActivity shadow = shadowOf(viewer);
        // Setting the wallpaper starts a chooser for a result with request code 123. The chooser
        // wraps an ACTION_ATTACH_DATA intent whose data is a media store URI.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(123, chooser.requestCode);
        Intent offered = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, offered.getAction());
        assertEquals(MediaStore.AUTHORITY, offered.getData().getAuthority());
    }

    @Test
    public void shareDrawsThePageAndOpensTheChooser() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FullScreenAct viewer = open(0, photo("A/1.jpeg"));

        viewer.findViewById(R.id.layout_share).performClick();
        ShadowActivity shadow = shadowOf(viewer);
        // Sharing starts a plain chooser whose wrapped ACTION_SEND intent streams a media store
        // URI. The single row shows that the drawn page was inserted once.
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent offered = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, offered.getAction());
        Uri stored = offered.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(MediaStore.AUTHORITY, stored.getAuthority());
        assertEquals(1, mediaStore.rows.size());
    }

    @Test
    public void storagePermissionIsAskedThenRunsOrRefuses() throws Exception {
        // Storage is not granted here, so the download click must ask for WRITE_EXTERNAL_STORAGE
        // with request code 3 instead of saving.
        FullScreenAct viewer = open(0, photo("A/1.jpeg"));
        viewer.findViewById(R.id.layout_download).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // A denied result, sent here with request code 4, must show the refusal toast.
        viewer.onRequestPermissionsResult(4, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(viewer.getString(R.string.media_access_denied_msg), ShadowToast.getTextOfLatestToast());

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the permission is granted, the result for code 3 must carry on with the pending
        // download, so the success toast appears.
        viewer.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        String saved = viewer.getString(R.string.txt_file_saved_successfully);
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void crashAfterOpeningTheViewerGoesThroughCrashReporter() {
        Throwable[] handed = new Throwable[1];
        // The handler is installed before the viewer opens, so CrashReporter finds it as the prior
        // default. The one-element array lets the lambda record the throwable.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handed[0] = throwable);
        open(0, photo("A/1.jpeg"));

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashReporter);
        RuntimeException crash = new RuntimeException("boom");
        // Calling the installed handler must pass the very same exception on to the earlier
        // handler.
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handed[0]);
    }
}
