/*
 * Shows one wallpaper in FullScreenAct, loading the image URL from its arguments with Glide and
 * forwarding double taps to the activity's like action. Sharing is driven by broadcast: while
 * resumed, each instance registers a ShareReceiver on an action equal to its position, and a
 * broadcast carrying a "share" extra triggers shareImage after a short delay. shareImage draws the
 * displayed view onto a bitmap, saves it to MediaStore on a background thread, then opens a share
 * chooser with the saved URI attached when saving worked. Without storage permissions it only
 * requests them.
 */
package com.torsatra.cricketwallpapers.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.activity.FullScreenAct;
import com.torsatra.cricketwallpapers.listener.DebouncedClickListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;

public class WallpaperFragment extends BaseFragment {

    /**
     * Static, so shared by every instance: each onCreateView overwrites it, leaving the URL of the
     * most recently created view.
     */
    public static String currentImage;
    ImageView wallpaperView;
    public Handler handler;
    /**
     * Read from "CurrentPosition"; it also names the broadcast action this instance listens on.
     */
    int position;
    ShareReceiver receiver;
    /**
     * Set by shareImage's background task; while null, shareText sends text only.
     */
    public Uri shareUri = null;

    AVLoadingIndicatorView loadingIndicator;
    int permissionRequestCode = 111;

    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(getActivity(), new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, permissionRequestCode);
    }

    /**
     * insertImage stores the bitmap in the shared image collection with the title "Title" and
     * returns the new content URI as a string, which is parsed into the Uri used for sharing.
     * Exceptions here are caught by shareImage's task, which then sets shareUri to null.
     */
    public Uri saveBitmap(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.row_item_pager_cricketer, container, false);
        // The arguments bundle must exist and carry both "CurrentPosition" and "CurrentImage".
        position = getArguments().getInt("CurrentPosition");
        wallpaperView = root.findViewById(R.id.iv_Wallpaper);
        currentImage = getArguments().getString("CurrentImage");
        loadingIndicator = root.findViewById(R.id.avi);
        loadingIndicator.show();
        // Both listener methods hide the indicator, so it disappears whether the load succeeds or
        // fails; returning false lets Glide carry on with its normal handling of the target.
        Glide.with(getActivity()).load(currentImage).placeholder(R.drawable.icon_place_holder).listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.hide();
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.hide();
                return false;
            }
        }).into(wallpaperView);
        wallpaperView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

            @Override
            public void onDoubleClick(View v) {
                ((FullScreenAct) getActivity()).performLike(v);
            }
        });
        return root;
    }

    public void shareText(String shareLink, Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (shareUri != null) {
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

        } else {
            shareIntent.setType("text/plain");

        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);

        // Lets the receiving app read the content URI in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.select_app_share)));
    }

    /**
     * Returns true only when both write and read storage are granted.
     */
    public boolean hasStoragePermissions() {
        int result = android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resultReadStorage = android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED && resultReadStorage == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public void shareImage() {
        // Render the displayed wallpaper onto a white bitmap before saving it for sharing
        Bitmap bitmap = Bitmap.createBitmap(wallpaperView.getMeasuredWidth(), wallpaperView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Transparent areas become white rather than black once the bitmap is saved as JPEG. The
        // view must already be measured, since createBitmap rejects a zero width or height.
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        wallpaperView.draw(canvas);
        if (hasStoragePermissions()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    // Runs off the main thread; onPostExecute runs on the main thread afterwards,
                    // so shareUri is set before shareText reads it.
                    try {
                        shareUri = saveBitmap(getActivity(), bitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                        shareUri = null;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    shareText(getString(R.string.app_name_share_text), getActivity());
                    super.onPostExecute(aVoid);
                }

            }.execute();

        } else {
            // This branch only asks for the permissions; nothing in this method shares afterwards.
            requestStoragePermissions();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Hides the soft keyboard using the window token of the view returned by onCreateView.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver is made on each resume and unregistered in onPause; at position 3 it
        // listens for the action "3".
        receiver = new WallpaperFragment.ShareReceiver();
        // Each page listens on an action named after its pager position
        getActivity().registerReceiver(receiver, new IntentFilter("" + position));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    public class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The Handler binds to the thread running onReceive, the main thread for receivers
            // registered this way, so shareImage draws the view there. The "share" extra is
            // checked only when the runnable fires 100 ms later.
            handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (intent.hasExtra("share")) {
                        shareImage();
                    }
                }
            };
            handler.postDelayed(runnable, 100);
        }
    }
}
