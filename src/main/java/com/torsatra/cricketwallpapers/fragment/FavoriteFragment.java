/*
 * Shows saved favourite image URLs in a two-column grid, or an empty-state layout when there are
 * none. The favourites come from FavoritesStore as one string, which is stripped of brackets and
 * split on commas. A tap passes AdManager's interstitial step, then opens FullScreenAct with the
 * whole favourite list and the tapped image's index. When that activity returns RESULT_CANCELED,
 * the list is read again and the existing adapter is refreshed.
 */
package com.torsatra.cricketwallpapers.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.torsatra.cricketwallpapers.AdManager;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.activity.FullScreenAct;
import com.torsatra.cricketwallpapers.adapter.PlayerImageAdapter;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;
import com.torsatra.cricketwallpapers.network.NetworkUtils;
import com.torsatra.cricketwallpapers.utils.FavoritesStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteFragment extends BaseFragment {
    RecyclerView recyclerView;
    PlayerImageAdapter adapter;
    NativeAd nativeAd;
    RelativeLayout noPhotoLayout;
    /**
     * favoriteUrls holds the URLs only; items adds "FBAds" entries, so a grid position must be
     * mapped back to a favourite index.
     */
    List<String> favoriteUrls = new ArrayList<>();
    List<String> items;

    /**
     * Maps the grid position to the first favourite URL equal to it, ignoring case; if none
     * matches, "Position" is not set.
     */
    private void openFullScreen(int position) {
        Intent intent = new Intent(activity, FullScreenAct.class);
        for (int i = 0; i < favoriteUrls.size(); i++) {
            if (items.get(position).equalsIgnoreCase(favoriteUrls.get(i))) {
                intent.putExtra("Position", i);
                break;
            }
        }
        intent.putExtra("Model", (Serializable) favoriteUrls);
        // Request code 111 is the one onActivityResult checks.
        startActivityForResult(intent, 111);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_player_fav_cricketer, container, false);

        recyclerView = view.findViewById(R.id.recyclerViewSuperLike);
        noPhotoLayout = view.findViewById(R.id.rel_not_photo);

        loadNativeAd();


        String favList = FavoritesStore.getFavorites();
        // Example: "[u1,u2]" becomes "u1,u2", which the split below turns into two URLs.
        favList = favList.replace("[", "").replace("]", "");

        if (!favList.equalsIgnoreCase("")) {
            noPhotoLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // split drops trailing empty strings, so a value made only of commas yields an empty
            // list and reaches the else branch.
            favoriteUrls = new ArrayList<String>(Arrays.asList(favList.split(",")));

            if (favoriteUrls.size() != 0) {
                noPhotoLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // an ad placeholder after every third favorite
                items = new ArrayList<String>();
                // Example: 7 favourites give u0 u1 u2 ad u3 u4 u5 ad u6, nine grid cells.
                for (int i = 0; i < favoriteUrls.size(); i++) {
                    if (i != 0 && i % 3 == 0) {
                        items.add("FBAds");
                    }
                    items.add(favoriteUrls.get(i));
                }

                // nativeAd is null when offline and may still be loading otherwise.
                adapter = new PlayerImageAdapter(activity, items, nativeAd, new ClickPositionListener() {
                    @Override
                    public void onItemClick(View v, final int position) {
                        AdManager.showInterstitialEvery(activity, AdManager.AdTrigger.ATTR_FAV_CLICK, new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                openFullScreen(position);
                            }
                        });
                    }
                });
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                noPhotoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noPhotoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_CANCELED) {

                String favList = FavoritesStore.getFavorites();
                favList = favList.replace("[", "").replace("]", "");

                if (!favList.equalsIgnoreCase("")) {
                    favoriteUrls = new ArrayList<String>(Arrays.asList(favList.split(",")));
                } else {
                    favoriteUrls = new ArrayList<String>();
                }

                if (favoriteUrls.size() != 0) {
                    noPhotoLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    items = new ArrayList<String>();
                    for (int i = 0; i < favoriteUrls.size(); i++) {
                        if (i != 0 && i % 3 == 0) {
                            items.add("FBAds");
                        }
                        items.add(favoriteUrls.get(i));
                    }
                    // The existing adapter receives the rebuilt list instead of a new adapter
                    // being created.
                    adapter.setImageUrls(items);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noPhotoLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Requests a native ad only when online; once it loads, the adapter that was given this ad
     * object is refreshed.
     */
    public void loadNativeAd() {
        if (NetworkUtils.isOnline(activity)) {
            nativeAd = new NativeAd(activity, getString(R.string.user_tab_fb_native_ads_id));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (nativeAd != null) {
                        if (nativeAd == ad) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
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

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            activity.setTitle(getString(R.string.txt_favrouite));
        }

    }
}
