/*
 * Sets a randomly chosen player photo as the device wallpaper each time a broadcast arrives. It
 * reads a JSON category list cached in preferences, picks a random category and a random image
 * number inside it, and builds the image URL from a stored base URL. Only when the auto-switch
 * preference is on does it download the image. goAsync keeps the broadcast open while an AsyncTask
 * fetches the bitmap in the background; onPostExecute then applies the bitmap and closes the
 * broadcast.
 */
package com.torsatra.cricketwallpapers.servicesApp;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsatra.cricketwallpapers.model.CategoryList;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class PlayerImageSwitchApp extends BroadcastReceiver {



  @Override
  public void onReceive(Context context, Intent intent) {
    CategoryList list = null;
    String cachedCategories =  AppPrefs.getInstance().getString("platerCategories","");
    // With no cached JSON, list stays null and the receiver does nothing.
    if(!TextUtils.isEmpty(cachedCategories)) {
       list = new Gson().fromJson(cachedCategories,CategoryList.class);
    }

    int min = 0;
    if(list != null) {
      int max = list.getCategories().size();
      Random random = new Random();
      // nextInt needs a bound above zero, so this expects at least one category; with 3
      // categories, folder is 0, 1 or 2.
      int folder = random.nextInt(max - min) + min;
      max = list.getCategories().get(folder).getImageCount();
      random = new Random();
      // Photos are numbered from 1: a count of 5 gives an index from 1 to 5.
      int image = random.nextInt(max - min) + min + 1;
      // For example, folder name X and image 4 give base + "/v_apps/CricketerPhotos/X/4.jpeg".
      String url = AppPrefs.getInstance().getString("mainBaseUrl","") + "/v_apps/CricketerPhotos/"+list.getCategories().get(folder).getFolderName()+"/"+image+".jpeg";
      if(AppPrefs.getInstance().getBoolean("autoSwitchImageTimings",false))
      {
        setWallpaperFromUrl(url,context);
      }

    }



  }
  public void setWallpaperFromUrl(String url,Context context){
    // Called while onReceive is still running, so the broadcast stays open until
    // pendingResult.finish().
    final PendingResult pendingResult = goAsync();
    new AsyncTask<Void, Void, Bitmap>() {
      @Override
      protected Bitmap doInBackground(Void... params) {
        try {
          URL imageUrl = new URL(url);
          HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();


          connection.setDoInput(true);
          connection.connect();
          try (InputStream inputStream = connection.getInputStream()) {
            // decodeStream returns null for data it cannot decode, and onPostExecute then skips
            // the wallpaper change.
            return BitmapFactory.decodeStream(inputStream);
          } finally {
            connection.disconnect();
          }
        } catch (Exception e) {
          // Any network or URL failure also yields null, leaving the current wallpaper unchanged.
          e.printStackTrace();
          return null;
        }
      }

      @Override
      protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
          WallpaperManager manager = WallpaperManager.getInstance(context);
          try {
            manager.setBitmap(result);
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        // Runs whether or not a bitmap arrived, so the held broadcast is always released.
        pendingResult.finish();
      }
    }.execute();
  }
}
