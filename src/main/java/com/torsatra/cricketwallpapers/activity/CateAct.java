/*
 * Shows one category's wallpapers as a two-column grid and opens a tapped image full screen.
 * onCreate reads the Category from the intent extra "Model" and builds the image URLs for its
 * index range. The grid adapter gets a copy with ad placeholders mixed in, while a separate list
 * holding only the images is kept for the full-screen viewer. A Facebook native ad is requested
 * first and handed to the adapter as the same object, so when it finishes loading onAdLoaded only
 * has to refresh the adapter. Item taps go through an interstitial step and open the viewer from
 * its completion callback.
 */
package com.torsatra.cricketwallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.torsatra.cricketwallpapers.AdManager;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.adapter.PlayerImageAdapter;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;
import com.torsatra.cricketwallpapers.model.Category;
import com.torsatra.cricketwallpapers.network.NetworkUtils;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CateAct extends BaseAct {

    RecyclerView recyclerView;

    PlayerImageAdapter adapter;

    ImageView backButton;

    /**
     * Image URLs only, without ad placeholders, in the same reversed order as the grid; reassigned
     * in onCreate and passed whole to FullScreenAct.
     */
    List<String> imageList = new ArrayList<>();

    NativeAd nativeAd;


    /**
     * Finds the first imageList entry equal to url, ignoring case, and sends its index as
     * "Position" together with the full list. The index comes from imageList, not from the grid,
     * so ad slots before the image do not shift it; if nothing matches, no Position extra is
     * added.
     */
    private void openFullScreen(String url){
        Intent intent = new Intent(CateAct.this, FullScreenAct.class);

        for (int i = 0; i < imageList.size(); i++) {

            if (imageList.get(i).equalsIgnoreCase(url)) {
                intent.putExtra("Position", i);
                break;
            }
        }
        intent.putExtra("Model", (Serializable) imageList);
        startActivity(intent);
    }


    public void loadNativeAd() {
        // Offline, no ad object is created and nativeAd stays null, which is what the adapter then
        // receives.
        if (NetworkUtils.isOnline(this)) {

            nativeAd = new NativeAd(this, getString(R.string.user_tab_fb_native_ads_id));
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {

                }
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                    // Refreshes only when the loaded ad is the one this activity holds and the
                    // adapter already exists; loadNativeAd runs before the adapter is built in
                    // onCreate.
                    if (CateAct.this.nativeAd != null && CateAct.this.nativeAd == ad && adapter !=null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    Log.d("onError", ad + " " + adError.getErrorCode() + " " + adError.getErrorMessage());
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            nativeAd.loadAd();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cate);

        recyclerView = findViewById(R.id.recyclerViewSuperLike);
        backButton = findViewById(R.id.iv_back);

        loadNativeAd();

        final Category categoryModel = (Category) getIntent().getSerializableExtra("Model");

        baseUrl = AppPrefs.getInstance().getString("mainBaseUrl", "");

        final List<String> urls = new ArrayList<>();

        imageList = new ArrayList<>();

        // Worked example: start 1 and end 10 give urls 1..7, FBAds, 8, 9, 10 (11 entries) and
        // imageList 1..10; after reversal the grid starts at 10 and the placeholder sits at grid
        // position 3. Both ends of the range are included, and index 0 gets no placeholder even
        // though 0 % 8 is 0.
        for (int i = categoryModel.getStartIndex(); i <= categoryModel.getEndIndex(); i++) {

            // every 8th slot gets a native ad placeholder
            if ((i != 0) && (i % 8) == 0) urls.add("FBAds");

            urls.add(baseUrl + "/v_apps/CricketerPhotos/" + categoryModel.getName() + "/" +i + ".jpeg");

            imageList.add(baseUrl + "/v_apps/CricketerPhotos/" + categoryModel.getName() + "/" +i + ".jpeg");
        }
        Collections.reverse(urls);
        Collections.reverse(imageList);

        adapter = new PlayerImageAdapter(this, urls, nativeAd, new ClickPositionListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // The tap position is a grid position, so it indexes urls, placeholders included;
                // the viewer opens from onComplete after AdManager's interstitial step, not
                // directly from the tap.
                AdManager.showInterstitialEvery(CateAct.this, AdManager.AdTrigger.ATTR_CATEGORY_ITEM_CLICK,
                        new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                openFullScreen(urls.get(position));
                            }
                        });

            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
