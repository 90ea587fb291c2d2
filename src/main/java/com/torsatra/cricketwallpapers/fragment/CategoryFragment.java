/*
 * Shows the category list, mixing in native-ad placeholder rows when online, and opens a category
 * screen on tap. onCreateView starts loading the native ad, fills categories from JSON cached in
 * preferences and builds the adapter. While the fragment is resumed, a receiver for the
 * "dataReceiver1" broadcast passes the response extra to handleCategoriesResponse. That method
 * parses it, rewrites the cache and rebuilds the list the same way. Each tap first goes through
 * AdManager's interstitial step and opens the category only in its completion callback.
 */
package com.torsatra.cricketwallpapers.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.torsatra.cricketwallpapers.AdManager;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.activity.CateAct;
import com.torsatra.cricketwallpapers.adapter.PlayerCategoryAdapter;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;
import com.torsatra.cricketwallpapers.model.Category;
import com.torsatra.cricketwallpapers.model.CategoryList;
import com.torsatra.cricketwallpapers.network.JsonModelParser;
import com.torsatra.cricketwallpapers.network.NetworkUtils;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryFragment extends BaseFragment {
    RecyclerView recyclerView;
    PlayerCategoryAdapter adapter;
    NativeAd nativeAd;

    /**
     * categories holds the parsed categories; items is what the list shows and may also hold ad
     * rows, so positions differ between the two.
     */
    CategoryList categories = new CategoryList();
    List<Category> items;

    /**
     * Registered only between onResume and onPause, so a response broadcast while paused is not
     * received here.
     */
    public BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String response = intent.getStringExtra("response");
            handleCategoriesResponse(response);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            activity.registerReceiver(dataReceiver, new IntentFilter("dataReceiver1"));
            activity.setTitle(getString(R.string.app_name));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activity != null) {
            activity.unregisterReceiver(dataReceiver);
        }
    }

    /**
     * position indexes items, which includes ad rows, so the category is looked up again by name,
     * ignoring case, in categories. The first match is sent as the "Model" extra; with no match
     * the activity starts without it.
     */
    private void openCategory(int position) {
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
        Intent intent = new Intent(activity, CateAct.class);
        for (int i = 0; i < categories.getCategories().size(); i++) {
            if (items.get(position).getName().equalsIgnoreCase(categories.getCategories().get(i).getName())) {
                intent.putExtra("Model", categories.getCategories().get(i));
                break;
            }
        }
        startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_player_cate, container, false);

        recyclerView = view.findViewById(R.id.recyclerViewCategoryList);
        loadNativeAd();
        // This is the key handleCategoriesResponse writes; an empty value leaves the initial
        // categories in place.
        String cachedCategories = AppPrefs.getInstance().getString("platerCategories", "");
        if (!TextUtils.isEmpty(cachedCategories)) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            categories = gson.fromJson(cachedCategories, CategoryList.class);
        }
        items = new ArrayList<>();
       if (NetworkUtils.isOnline(activity)) {
           // ad placeholders go in at index 2 and then every 6 categories
           for (int i = 0, j = 2; i < categories.getCategories().size(); i++) {
               // Example: with 10 categories, placeholders go before categories 2 and 8, giving 12
               // rows where rows 2 and 9 are ads.
               if (j == i) {
                   Category category = new Category();
                   category.setName("FBAds");
                   j += 6;
                   items.add(category);
               }
               items.add(categories.getCategories().get(i));
           }
       }else{
           // Offline, no ad rows are added, matching loadNativeAd, which creates no ad then.
           items.addAll(categories.getCategories());
       }
        // nativeAd may be null or still loading here; onAdLoaded later refreshes this adapter.
        adapter = new PlayerCategoryAdapter(activity, items, nativeAd, new ClickPositionListener() {
            @Override
            public void onItemClick(View v, final int position) {
                AdManager.showInterstitialEvery(activity, AdManager.AdTrigger.ATTR_OPEN_FULL_SCREEN, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        openCategory(position);
                    }
                });
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Runs on each received broadcast and does nothing once the fragment is no longer added. A
     * JSON parse failure is printed and leaves the shown list unchanged.
     */
    public void handleCategoriesResponse(String response) {
        try {
            if (isAdded()) {
                JSONObject jsonObject = new JSONObject(response);
                categories = JsonModelParser.parseCategoryList(jsonObject);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                String categoriesJson = gson.toJson(categories);
                // Caching the converted list lets the next onCreateView show these categories
                // before any new response arrives.
                AppPrefs.getInstance().putString("platerCategories", categoriesJson);

                items = new ArrayList<>();
               // Same placement as in onCreateView: an ad row before categories 2, 8, 14 and so
               // on.
               if( NetworkUtils.isOnline(activity)){
                   for (int i = 0, j = 2; i < categories.getCategories().size(); i++) {
                       if (j == i) {
                           Category category = new Category();
                           category.setName("FBAds");
                           j += 6;
                           items.add(category);
                           items.add(categories.getCategories().get(i));
                       } else {
                           items.add(categories.getCategories().get(i));
                       }
                   }
               }else{
                   items.addAll(categories.getCategories());
               }

                // A new adapter replaces the old one, so click positions line up with the rebuilt
                // items.
                adapter = new PlayerCategoryAdapter(activity, items, nativeAd, new ClickPositionListener() {
                    @Override
                    public void onItemClick(View v, final int position) {
                        AdManager.showInterstitialEvery(activity, AdManager.AdTrigger.ATTR_OPEN_FULL_SCREEN, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                openCategory(position);
                            }
                        });
                    }
                });
                recyclerView.setAdapter(adapter);
                LinearLayoutManager llm = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(llm);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad only when online; when it loads, the adapter, which was given this
     * same ad object, is refreshed.
     */
    public void loadNativeAd() {
        if (NetworkUtils.isOnline(activity)) {
            nativeAd = new NativeAd(activity, getString(R.string.user_tab_fb_native_ads_id));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (nativeAd != null) {
                        // Only the ad this fragment created triggers the refresh; adapter is null
                        // if the ad loads before one has been built.
                        if (nativeAd == ad) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    // Load errors are only logged; items keeps its placeholder rows.
                    Log.d("onError", "" + ad + " " + error.getErrorCode() + " " + error.getErrorMessage());
                }


                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                }
            });
            nativeAd.loadAd();
        }

    }
}
