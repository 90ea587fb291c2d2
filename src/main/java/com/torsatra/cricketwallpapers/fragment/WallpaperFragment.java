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

import com.a.a.e_2;
import com.a.a.h.b.j;
import com.a.a.h.d;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.activity.FullScreenAct;
import com.torsatra.cricketwallpapers.listener.DebouncedClickListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayOutputStream;

public class WallpaperFragment extends BaseFragment {

    public static String currentImage;
    ImageView wallpaperView;
    public Handler handler;
    int position;
    ShareReceiver receiver;
    public Uri shareUri = null;

    AVLoadingIndicatorView loadingIndicator;
    int permissionRequestCode = 111;

    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(m(), new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, permissionRequestCode);
    }

    public Uri saveBitmap(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.row_item_pager_cricketer, container, false);
        position = i().getInt("CurrentPosition");
        wallpaperView = (ImageView) root.findViewById(R.id.iv_Wallpaper);
        currentImage = i().getString("CurrentImage");
        loadingIndicator = (AVLoadingIndicatorView) root.findViewById(R.id.avi);
        loadingIndicator.b();
        e_2.a(m()).a(currentImage).a(R.drawable.icon_place_holder).a(new d<String, com.a.a.d.d.b.b_2>() {
            @Override
            public boolean a(Exception e, String s, j<com.a.a.d.d.b.b_2> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean a(com.a.a.d.d.b.b_2 resource, String s, j<com.a.a.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.a();
                return false;
            }
        }).a(wallpaperView);
        wallpaperView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

            @Override
            public void onDoubleClick(View v) {
                ((FullScreenAct) m()).performLike(v);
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

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.select_app_share)));
    }

    public boolean hasStoragePermissions() {
        int result = android.support.v4.a.a_2.a(k(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int resultReadStorage = android.support.v4.a.a_2.a(k(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED && resultReadStorage == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public void shareImage() {
        // Render the displayed wallpaper onto a white bitmap before saving it for sharing
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(wallpaperView.getMeasuredWidth(), wallpaperView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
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
                    try {
                        shareUri = saveBitmap(m(), bitmap);

                    } catch (Exception e) {
                        e.toString();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    shareText(a(R.string.app_name_share_text), m());
                    super.onPostExecute(aVoid);
                }

            }.execute();

        } else {
            requestStoragePermissions();
        }
    }

    @Override
    public void d(Bundle bundle) {
        super.d(bundle);
        InputMethodManager inputMethodManager = (InputMethodManager) m().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(t().getWindowToken(), 0);
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void u() {
        super.u();
        receiver = new WallpaperFragment.ShareReceiver();
        // Each page listens on an action named after its pager position
        m().registerReceiver(receiver, new IntentFilter("" + position));
    }

    @Override
    public void v() {
        super.v();
        m().unregisterReceiver(receiver);
    }

    public class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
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
