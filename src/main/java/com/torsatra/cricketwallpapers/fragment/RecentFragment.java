/*
 * Shows a two-column grid of player names, in reverse of their stored order, with native ad slots
 * mixed in while the device is online. onCreateView builds the grid from JSON cached in AppPrefs,
 * and onDataReceived rebuilds it whenever a "dataReceiver2" broadcast carries a response, writing
 * that response back under the same cache key. Both paths reverse the list, insert "FBAds" markers
 * and create a fresh PhotoAdapter whose clicks pass through AdManager's interstitial callback
 * before openFullScreen. The receiver is live only between onResume and onPause, and a loaded
 * native ad only refreshes whatever adapter already exists.
 */
package com.torsatra.cricketwallpapers.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.gson.Gson;
import com.torsatra.cricketwallpapers.AdManager;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.activity.FullScreenAct;
import com.torsatra.cricketwallpapers.adapter.PhotoAdapter;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;
import com.torsatra.cricketwallpapers.model.PlayerList;
import com.torsatra.cricketwallpapers.network.JsonModelParser;
import com.torsatra.cricketwallpapers.network.NetworkUtils;
import com.torsatra.cricketwallpapers.utils.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class RecentFragment extends BaseFragment {

    RecyclerView recyclerView;
    PlayerList recentData = new PlayerList();
    /**
     * Players in display order without ad markers; openFullScreen searches it and hands the whole
     * list to the full-screen activity.
     */
    List<String> playerList;
    PhotoAdapter adapter;
    /**
     * Stays null when the device was offline at view creation, because loadNativeAd only builds it
     * online; the adapter receives it either way.
     */
    NativeAd nativeAd;

    /**
     * Maps a clicked name back to its index in playerList, because adapter positions also count
     * the "FBAds" slots: with ten players, adapter index 9 holds playerList index 8. The first
     * case-insensitive match wins, and if nothing matches, as for a clicked ad slot, no "Position"
     * extra is added.
     */
    private void openFullScreen(String player) {
        Intent intent = new Intent(activity, FullScreenAct.class);
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).equalsIgnoreCase(player)) {
                intent.putExtra("Position", i);
                break;
            }
        }
        intent.putExtra("Model", (Serializable) playerList);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_recent_cricketer, container, false);
        recyclerView = root.findViewById(R.id.recyclerViewRecentList);
        loadNativeAd();
        // Without a cached value the grid gets no layout manager or adapter here, so it stays
        // empty until onDataReceived runs.
        String cachedRecent = AppPrefs.getInstance().getString("playerRecentData", "");
        if (!TextUtils.isEmpty(cachedRecent)) {
            // The cache holds the list in received order, since onDataReceived saves it before
            // reversing, so this reverse gives the same display order as a live update.
            recentData = new Gson().fromJson(cachedRecent, PlayerList.class);
            playerList = recentData.getPlayers();
            Collections.reverse(playerList);
            List<String> items = new ArrayList<>();
            List<String> itemsWithAds = new ArrayList<>();

            if (NetworkUtils.isOnline(activity)) {
                // Insert a native ad slot before every eighth item
                for (int i = 0; i < playerList.size(); i++) {
                    // With 20 players, markers go in at i = 8 and i = 16, giving 22 entries:
                    // players 0-7, ad, players 8-15, ad, players 16-19. Skipping i = 0 keeps an ad
                    // out of the first cell.
                    if (i != 0 && (i % 8) == 0) {
                        itemsWithAds.add("FBAds");
                        itemsWithAds.add(playerList.get(i));
                    } else {
                        itemsWithAds.add(playerList.get(i));
                    }
                }
            } else {
                // Offline, no markers are added, matching loadNativeAd, which requests no ad then.
                itemsWithAds.addAll(recentData.getPlayers());
            }
            items.addAll(itemsWithAds);

            adapter = new PhotoAdapter(activity, items, nativeAd,
                    new ClickPositionListener() {
                        @Override
                        public void onItemClick(View view, final int position) {
                            // openFullScreen runs only from the onComplete callback, after the
                            // interstitial helper has had its turn. The position indexes items,
                            // the marker-including list, so it matches the adapter.
                            AdManager.showInterstitialEvery(activity, AdManager.AdTrigger.ATTR_OPEN_MAIN_LIST,
                                    new AdManager.AdCallback() {
                                        @Override
                                        public void onComplete() {
                                            openFullScreen(items.get(position));
                                        }
                                    });
                        }
                    });

            GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 2);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }


        return root;
    }

    public BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDataReceived(intent.getStringExtra("response"));
        }
    };

    public void onDataReceived(String response) {
        try {
            // Broadcasts arriving while the fragment isn't attached are dropped.
            if (isAdded()) {
                JSONObject json = new JSONObject(response);
                // Any parse failure jumps to the catch, which only prints the stack trace, so the
                // grid and the cache keep their previous contents.
                recentData = JsonModelParser.parsePlayerList(json);

                // Saved before the reverse below, so the stored order stays as received.
                String gsonData = new Gson().toJson(recentData);
                AppPrefs.getInstance().putString("playerRecentData", gsonData);

                playerList = recentData.getPlayers();

                Collections.reverse(playerList);
                List<String> items = new ArrayList<>();
                List<String> itemsWithAds = new ArrayList<>();

                if (NetworkUtils.isOnline(activity)) {
                    // Insert a native ad slot before every eighth item
                    for (int i = 0; i < playerList.size(); i++) {
                        if (i != 0 && (i % 8) == 0) {
                            itemsWithAds.add("FBAds");
                            itemsWithAds.add(playerList.get(i));
                        } else {
                            itemsWithAds.add(playerList.get(i));
                        }
                    }
                } else {
                    itemsWithAds.addAll(recentData.getPlayers());
                }
                items.addAll(itemsWithAds);

                adapter = new PhotoAdapter(activity, items, nativeAd,
                        new ClickPositionListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                AdManager.showInterstitialEvery(activity, AdManager.AdTrigger.ATTR_OPEN_MAIN_LIST,
                                        new AdManager.AdCallback() {
                                            @Override
                                            public void onComplete() {
                                                openFullScreen(items.get(position));
                                            }
                                        });
                            }
                        });
                // Each broadcast replaces the adapter and layout manager instead of updating the
                // old adapter.
                GridLayoutManager mLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 2);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadNativeAd() {
        if (NetworkUtils.isOnline(activity)) {

            nativeAd = new NativeAd(activity, getString(R.string.user_tab_fb_native_ads_id));

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for an ad object that is no longer the current nativeAd,
                    // for example after loadNativeAd has run again.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // If the ad loads before any adapter exists, nothing is refreshed; an adapter
                    // built later receives this same nativeAd object through its constructor.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("onError", ad + " " + adError.getErrorCode() + " " + adError.getErrorMessage());

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }

            });
            nativeAd.loadAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            // Paired with the unregister in onPause so data broadcasts are handled only while
            // resumed; unregistering a receiver that isn't registered throws, so the two calls
            // must stay matched.
            activity.registerReceiver(dataReceiver, new IntentFilter("dataReceiver2"));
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
}
