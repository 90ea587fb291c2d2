/*
 * Shows a swipeable full-screen pager of image URLs handed in by the starting intent, and lets the
 * user like, share, download or set the current image as wallpaper. Each action button first
 * checks write permission, then calls AdManager.showInterstitialEvery, whose onComplete callback
 * posts handleAction with the current page's URL after 500 ms. Download and set-wallpaper run an
 * AsyncTask that fetches and decodes the bitmap off the main thread, then writes a JPEG into the
 * app folder and registers it with the media store. The two tasks share savedFileName and
 * savedFileUri, so each save removes the file written by the previous save, whichever task wrote
 * it. Likes are kept in FavoritesStore as one comma-joined string of URLs.
 */
package com.torsatra.cricketwallpapers.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.torsatra.cricketwallpapers.AdManager;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.adapter.ImagePagerAdapter;
import com.torsatra.cricketwallpapers.extraCustom.AnimButton;
import com.torsatra.cricketwallpapers.utils.CrashReporter;
import com.torsatra.cricketwallpapers.utils.FavoritesStore;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FullScreenAct extends BaseAct {
    public ViewPager viewPager;

    View likeBackground;
    /**
     * Static, so it holds the button of the most recently created instance; the click handlers and
     * performLike all reach the button through this field.
     */
    public static AnimButton likeButton;

    ImageView likeImage;
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    ImagePagerAdapter adapter;

    ImageView backButton;
    Toolbar toolbar;
    /**
     * Replaced in onCreate by the intent's "Model" list; every action indexes it with
     * currentPosition, so that index must stay within its size.
     */
    public List<String> imageList = new ArrayList<>();

    /**
     * Written by the page listener and by each action callback. Delayed runnables read the field
     * when they run, not when they were posted, so a swipe during the 500 ms delay changes which
     * URL is used.
     */
    int currentPosition;

    /**
     * Name of the last JPEG written by either task, relative to the app folder; the next save
     * deletes that file before writing its own. savedFileUri holds the media-store URI of the last
     * successful insert and is what the wallpaper chooser receives.
     */
    String savedFileName;
    Uri savedFileUri;

    /**
     * Matches the action word case-insensitively, and unknown words do nothing. For share the url
     * argument is unused, because the page is identified by its index instead.
     */
    private void handleAction(String action, String url) {
        if (action.equalsIgnoreCase("share")) {
            currentPosition = viewPager.getCurrentItem();
            // Broadcast to the page at the current position
            final Intent intent = new Intent(currentPosition + "");
            intent.putExtra("share", "share");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(intent);
                }
            }, 500);
        } else if (action.equalsIgnoreCase("download")) {
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.execute(url);
        } else if (action.equalsIgnoreCase("SetWallpaper")) {
            // Wallpaper needs both read and write grants, which is stricter than the write-only
            // check the click handler made. If either is missing, the request goes out with code
            // 111 and nothing else happens on this tap.
            if (hasStoragePermission()) {
                SetWallpaperTask setWallpaperTask = new SetWallpaperTask();
                setWallpaperTask.execute(url);
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * Fetches the URL in doInBackground and saves it as a JPEG in onPostExecute. It returns null
     * on any failure, so onPostExecute only has to test the bitmap.
     */
    private class DownloadTask extends AsyncTask<String, Void, Bitmap> {
        // Each task keeps its own dialog, so a second task started before this one finishes
        // leaves the dialog this one dismisses alone.
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FullScreenAct.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getString(R.string.txt_downloading_image));
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;

            // A malformed URL, a network error or a stream that cannot be decoded all leave bitmap
            // null; decodeStream itself also returns null for data it cannot decode.
            try {
                URL imageUrl = new URL(url);
                try (InputStream input = imageUrl.openStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Compression and file writing run here on the UI thread, after the background fetch has
         * finished; the lint check is silenced for that.
         */
        @SuppressLint("WrongThread")
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                progressDialog.dismiss();

                // The folder is the external storage root joined directly to the app_folder
                // string, so that string must begin with a path separator to name a subdirectory.
                File fileDirectory = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder));
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
                // The millisecond timestamp makes each save's name differ, so the new file never
                // collides with the one about to be deleted.
                String fileName = getString(R.string.app_file) + System.currentTimeMillis() + ".jpeg";
                File file = new File(fileDirectory, fileName);

                // Remove the previously saved image so only the latest one is kept
                if (savedFileName != null) {
                    File fileToDelete = new File(fileDirectory, savedFileName);
                    if (fileToDelete.exists()) fileToDelete.delete();
                }
                // Recorded before the write, so even a failed write makes this name the one the
                // next save deletes.
                savedFileName = fileName;

                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    // insertImage may return null; savedFileUri then keeps the URI from an earlier
                    // save.
                    Uri savedUri = insertImage(file.getAbsolutePath());
                    if (savedUri != null) savedFileUri = savedUri;

                    // Scans the folder rather than the single file.
                    scanFile(FullScreenAct.this, fileDirectory.getAbsolutePath());

                    Toast.makeText(FullScreenAct.this, getString(R.string.txt_file_saved_successfully), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // The "" prefix turns a null exception message into the text "null" instead of
                    // passing null to makeText.
                    Toast.makeText(FullScreenAct.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(FullScreenAct.this, getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does the same fetch and save as DownloadTask, then hands the saved image to the system "set
     * as" chooser instead of showing a toast.
     */
    private class SetWallpaperTask extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FullScreenAct.this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getString(R.string.txt_setting_image));
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;

            try {
                URL imageUrl = new URL(url);
                try (InputStream input = imageUrl.openStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;

        }

        @SuppressLint("WrongThread")
        @Override
        protected void onPostExecute(Bitmap bitmap) {

            if (bitmap != null) {
                progressDialog.dismiss();

                File fileDirectory = new File(Environment.getExternalStorageDirectory().toString() + getString(R.string.app_folder));
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
                String fileName = getString(R.string.app_file) + System.currentTimeMillis() + ".jpeg";
                File file = new File(fileDirectory, fileName);

                // Remove the previously saved image so only the latest one is kept
                if (savedFileName != null) {
                    File fileToDelete = new File(fileDirectory, savedFileName);
                    if (fileToDelete.exists()) fileToDelete.delete();
                }
                savedFileName = fileName;

                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();

                    // If this insert returns null, the chooser gets whatever URI an earlier save
                    // left, or null when nothing was saved before.
                    Uri savedUri = insertImage(file.getAbsolutePath());
                    if (savedUri != null) savedFileUri = savedUri;

                    scanFile(FullScreenAct.this, fileDirectory.getAbsolutePath());

                    // ACTION_ATTACH_DATA with an image URI lets the user pick an app to apply the
                    // image; the chooser's result returns to onActivityResult with request code
                    // 123.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(savedFileUri, "image/*");
                    intent.putExtra("jpg", "image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), 123);
                } catch (Exception e) {
                    Toast.makeText(FullScreenAct.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(FullScreenAct.this, getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the download 500 ms after the ad flow's onComplete; the caller has already confirmed
     * write access.
     */
    private void downloadImage() {
        AdManager.showInterstitialEvery(this, AdManager.AdTrigger.ATTR_DOWNLOAD_IMAGE,
                new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        currentPosition = viewPager.getCurrentItem();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleAction("download", imageList.get(currentPosition));
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Share goes through its own ad trigger. Together with handleAction's own delay, the broadcast
     * leaves about a second after onComplete.
     */
    private void shareImage() {
        AdManager.showInterstitialEvery(this, AdManager.AdTrigger.ATTR_SHARE_IMAGE,
                new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        currentPosition = viewPager.getCurrentItem();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleAction("share", imageList.get(currentPosition));
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Plays over the image. The like background scales from half to full size and fades out
     * between 150 and 350 ms. The like image grows from 0.5 to 1 in 300 ms, then shrinks to 0.1
     * between 300 and 600 ms, after which it is hidden.
     */
    private void animateLike() {
        // Matches the scale-up start value, because after an earlier run the image would otherwise
        // still sit at scale 0.1.
        likeImage.setVisibility(View.VISIBLE);
        likeImage.setScaleY(0.5f);
        likeImage.setScaleX(0.5f);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bgScaleYAnim = ObjectAnimator.ofFloat(likeBackground, "scaleY", 0.5f, 1f);
        bgScaleYAnim.setDuration(200);
        bgScaleYAnim.setInterpolator(decelerateInterpolator);
        ObjectAnimator bgScaleXAnim = ObjectAnimator.ofFloat(likeBackground, "scaleX", 0.5f, 1f);
        bgScaleXAnim.setDuration(200);
        bgScaleXAnim.setInterpolator(decelerateInterpolator);
        ObjectAnimator bgAlphaAnim = ObjectAnimator.ofFloat(likeBackground, "alpha", 1f, 0f);
        bgAlphaAnim.setDuration(200);
        bgAlphaAnim.setStartDelay(150);
        bgAlphaAnim.setInterpolator(decelerateInterpolator);

        ObjectAnimator imgScaleUpYAnim = ObjectAnimator.ofFloat(likeImage, "scaleY", 0.5f, 1f);
        imgScaleUpYAnim.setDuration(300);
        imgScaleUpYAnim.setInterpolator(decelerateInterpolator);
        ObjectAnimator imgScaleUpXAnim = ObjectAnimator.ofFloat(likeImage, "scaleX", 0.5f, 1f);
        imgScaleUpXAnim.setDuration(300);
        imgScaleUpXAnim.setInterpolator(decelerateInterpolator);

        ObjectAnimator imgScaleDownYAnim = ObjectAnimator.ofFloat(likeImage, "scaleY", 1f, 0.1f);
        imgScaleDownYAnim.setDuration(300);
        imgScaleDownYAnim.setInterpolator(accelerateInterpolator);
        ObjectAnimator imgScaleDownXAnim = ObjectAnimator.ofFloat(likeImage, "scaleX", 1f, 0.1f);
        imgScaleDownXAnim.setDuration(300);
        imgScaleDownXAnim.setInterpolator(accelerateInterpolator);


        animatorSet.playTogether(bgScaleYAnim, bgScaleXAnim, bgAlphaAnim, imgScaleUpYAnim, imgScaleUpXAnim);
        // The scale-down is chained after the Y scale-up only. The X scale-up has the same 300 ms
        // duration, so both axes shrink together.
        animatorSet.play(imgScaleDownYAnim).with(imgScaleDownXAnim).after(imgScaleUpYAnim);

        // INVISIBLE keeps the layout unchanged, and the next call makes the image visible again.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                likeImage.setVisibility(View.INVISIBLE);
            }
        });

        animatorSet.start();
    }

    /**
     * Request code used by requestStoragePermission. onRequestPermissionsResult has no case for
     * it, so a grant from that prompt starts nothing until the user taps again.
     */
    int storagePermissionRequestCode = 111;

    /**
     * Wallpaper goes through its own ad trigger, and handleAction then checks both storage
     * permissions before starting SetWallpaperTask.
     */
    private void setWallpaper() {
        AdManager.showInterstitialEvery(this, AdManager.AdTrigger.ATTR_SET_WALLPAPER_IMAGE,
                new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        currentPosition = viewPager.getCurrentItem();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleAction("SetWallpaper", imageList.get(currentPosition));
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Registers the JPEG at imagePath with the media store by file path, with the current time as
     * date taken. It returns the new content URI, or null if the insert fails.
     */
    public Uri insertImage(String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, imagePath);

        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Passes no completion callback, so the method returns before the scan finishes.
     */
    public void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Maps the action to a request code: 1 (download) to 3, 2 (share) to 4 and 3 (wallpaper) to 5,
     * which onRequestPermissionsResult uses to resume that action. Any other value requests
     * nothing.
     */
    public void requestWritePermission(int actionType) {
        if (actionType == 1)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        if (actionType == 2)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        if (actionType == 3)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);

    }

    /**
     * True only when write and read external storage are both granted.
     */
    public boolean hasStoragePermission() {
        int writePermission = PermissionChecker.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = PermissionChecker.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        return (writePermission == PackageManager.PERMISSION_GRANTED &&
                readPermission == PackageManager.PERMISSION_GRANTED);
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, storagePermissionRequestCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_player_full);
        // Replaces the process-wide default handler, so uncaught exceptions on threads without
        // their own handler go to CrashReporter.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

        adView = findViewById(R.id.adView);
        // Starts hidden before loadAd is called.
        adView.setVisibility(View.GONE);
        loadAd(adView);

        viewPager = findViewById(R.id.viewPager);

        likeBackground = findViewById(R.id.vBgLike);
        likeImage = findViewById(R.id.ivLike);
        backButton = findViewById(R.id.iv_back);
        likeButton = findViewById(R.id.iv_like);
        toolbar = findViewById(R.id.mToolbar);

        // Requires the intent to carry "Model", a string list of image URLs, and "Position", an
        // index into it that defaults to 0. Both are copied into AppPrefs.
        imageList = getIntent().getStringArrayListExtra("Model");
        currentPosition = getIntent().getIntExtra("Position", 0);
        AppPrefs.getInstance().putStringList("viewImageList", imageList);
        AppPrefs.getInstance().putInt("viewImageCurrPos", currentPosition);

        adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the index on every page change keeps viewImageCurrPos in AppPrefs
                // matched to the page on screen.
                currentPosition = viewPager.getCurrentItem();
                AppPrefs.getInstance().putInt("viewImageCurrPos", currentPosition);

                // favorite or not
                String url = imageList.get(position);
                // Favorites are parsed again from the stored string on each page change and
                // matched by exact URL, so the like state always reflects what was last saved.
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(FavoritesStore.getFavorites().split(",")));
                if (list.contains(url)) {
                    likeButton.setChecked(true);
                } else {
                    likeButton.setChecked(false);
                }

                // Passes no callback, so nothing runs after the ad flow for a page change.
                AdManager.showInterstitialEvery(FullScreenAct.this, AdManager.AdTrigger.ATTR_PAGER_CHANGE, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOffscreenPageLimit(0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenAct.this.onBackPressed();
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED, returnIntent);
                FullScreenAct.this.finish();
            }
        });
        // Moves to the tapped image, then reads the index back so currentPosition holds what the
        // pager accepted.
        viewPager.setCurrentItem(currentPosition);

        currentPosition = viewPager.getCurrentItem();
        String url = imageList.get(currentPosition);
        // Sets the like state for the opening page the same way onPageSelected does for later
        // pages.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(FavoritesStore.getFavorites().split(",")));
        if (list.contains(url)) {
            likeButton.setChecked(true);
        } else {
            likeButton.setChecked(false);
        }

        findViewById(R.id.layout_wallpaperset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only write access is checked here. When it is missing, the request code leads
                // onRequestPermissionsResult back to this same action.
                if (ContextCompat.checkSelfPermission(FullScreenAct.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper();
                } else {
                    requestWritePermission(3);
                }
            }
        });
        findViewById(R.id.layout_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(FullScreenAct.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    requestWritePermission(2);
                }
            }
        });
        findViewById(R.id.layout_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(FullScreenAct.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadImage();
                } else {
                    requestWritePermission(1);
                }
            }
        });
        // Toggles the current URL in the favorites list and writes the list back. A stored "a,b"
        // splits into [a, b]; liking c saves "a,b,c", and unliking b saves "a,c". The check
        // animation plays only on a like.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = viewPager.getCurrentItem();
                String url = imageList.get(currentPosition);
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(FavoritesStore.getFavorites().split(",")));
                if (list.contains(url)) {
                    list.remove(url);
                    likeButton.setChecked(false);
                } else {
                    list.add(url);
                    likeButton.setChecked(true);
                    likeButton.playCheckAnimation();
                }
                // A comma is added only once fav has content, so leading empty elements from the
                // split leave no leading comma.
                String fav = "";
                for (int i = 0; i < list.size(); i++) {
                    if (fav.length() > 0) {
                        fav = fav + "," + list.get(i);
                    } else {
                        fav = list.get(i);
                    }
                }
                FavoritesStore.saveFavorites(fav);
            }
        });
    }

    /**
     * Re-reads the write permission instead of using grantResults, so the action resumes whenever
     * write access is now held. Codes 3, 4 and 5 resume download, share and wallpaper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 3: {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadImage();
                } else {
                    Toast.makeText(this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    Toast.makeText(this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5: {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper();
                } else {
                    Toast.makeText(this, getString(R.string.media_access_denied_msg), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Runs the like button's click handler, which toggles the favorite, then plays the burst
     * animation for both a like and an unlike.
     */
    public void performLike(View view) {
        likeButton.performClick();
        animateLike();
    }
}
