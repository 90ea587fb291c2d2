/*
 * Shows player categories in a RecyclerView with animated rows, where an item named "FBAds" stands
 * in for a Facebook native ad. getItemViewType picks type 1 for those items and 2 otherwise.
 * onCreateViewHolder and onBindViewHolder branch on that type to build and fill either a
 * NativeAdViewHolder or a CategoryViewHolder. Category images come through Glide from a base URL
 * stored in AppPrefs, and row clicks go to the ClickPositionListener with the adapter position.
 */
package com.torsatra.cricketwallpapers.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.model.Category;
import com.torsatra.cricketwallpapers.utils.AppPrefs;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<Category> items;
    ClickPositionListener clickListener;
    /**
     * Read once in the constructor, so a later change to "mainBaseUrl" in AppPrefs reaches only
     * adapters created afterwards.
     */
    String baseUrl = "";
    int screenWidth;
    /**
     * Position of the last bound category row. It starts at -1 so the first bound row counts as
     * moving down the list.
     */
    int selectedPosition = -1;

    /**
     * May be null or still loading. Binding checks isAdLoaded each time, so an ad that loads later
     * appears when its row is bound again.
     */
    public NativeAd nativeAd = null;


    public PlayerCategoryAdapter(Activity activity, List<Category> items, NativeAd nativeAd, ClickPositionListener listener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = listener;
        baseUrl = AppPrefs.getInstance().getString("mainBaseUrl", "");
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        this.nativeAd = nativeAd;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so "fbads" also marks an ad slot.
        if (this.items.get(position).getName().equalsIgnoreCase("FBAds")) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_horizontal_cricketer, parent, false);
            return new NativeAdViewHolder(adView);
        } else {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_player_category_cricketer, parent, false);
            return new CategoryViewHolder(rowView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        switch (viewHolder.getItemViewType()) {
            case 1:
                ((NativeAdViewHolder) viewHolder).bindNativeAd(nativeAd != null && nativeAd.isAdLoaded() ? nativeAd : null);
                break;
            case 2:
                CategoryViewHolder categoryHolder = (CategoryViewHolder) viewHolder;
                // For image name "dhoni" this gives baseUrl +
                // "/v_apps/CricketerPhotos//category/dhoni.jpg"; only the name part varies.
                String imagePath = baseUrl + "/v_apps/CricketerPhotos//category/" + items.get(position).getImageName() + ".jpg";
                Glide.with(activity)
                        .load(imagePath)
                        .placeholder(R.drawable.icon_player_logo)
                        .into(categoryHolder.imageView);
                // Binding a higher position than the last one, such as 4 after 3, slides the row
                // up from the bottom. Binding a lower one, such as 3 after 4, slides it down from
                // the top.
                Animation animation = AnimationUtils.loadAnimation(activity, (position > selectedPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
                categoryHolder.backgroundLayout.startAnimation(animation);
                selectedPosition = position;
                break;
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout backgroundLayout;

        public CategoryViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView1);
            backgroundLayout = itemView.findViewById(R.id.rel_back);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, not at bind time,
                    // so it stays correct after items move. It is RecyclerView.NO_POSITION (-1)
                    // while the row has no place in the data.
                    clickListener.onItemClick(itemView, getAdapterPosition());
                }
            });

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the views of one ad row; as rows scroll, the same holder may be bound to the ad again.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout nativeAdLayout;
        LinearLayout adViewLayout;
        LinearLayout adChoicesContainer;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        Button callToActionButton;
        View emptyView;

        NativeAdViewHolder(View itemView) {
            super(itemView);

            adViewLayout = itemView.findViewById(R.id.adViewLayout);
            emptyView = itemView.findViewById(R.id.emptyView);

            nativeAdLayout = itemView.findViewById(R.id.native_ad_layout);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            nativeAdBody = itemView.findViewById(R.id.native_ad_body);
            callToActionButton = itemView.findViewById(R.id.native_ad_call_to_action);
        }

        public void bindNativeAd(NativeAd ad) {

            // With no loaded ad, both the ad layout and the empty view are hidden, so the row
            // takes up no space.
            if (ad == null) {
                adViewLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);

            } else {
                adViewLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                nativeAdTitle.setText(ad.getAdvertiserName());
                nativeAdSocialContext.setText(ad.getAdSocialContext());
                nativeAdBody.setText(ad.getAdBodyText());
                callToActionButton.setText(ad.getAdCallToAction());

                // Detaches the ad from whichever row held it before and removes old AdChoices
                // views, so binding a recycled row again does not stack a second AdChoices icon.
                ad.unregisterView();
                adChoicesContainer.removeAllViews();
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(activity, ad, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(callToActionButton);
                // Both registrations make the title and call-to-action clickable. The second
                // covers the whole ad layout and adds the icon view.
                ad.registerViewForInteraction(adChoicesContainer, nativeAdMedia, clickableViews);
                ad.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, Arrays.<View>asList(nativeAdTitle, callToActionButton));
            }
        }
    }

}
