/*
 * Shows player image URLs in a RecyclerView, where any URL containing "FBAds" is a slot for a
 * Facebook native ad. The type from getItemViewType decides whether onCreateViewHolder and
 * onBindViewHolder build a NativeAdViewHolder or an ImageViewHolder. An ImageViewHolder loads its
 * URL with Glide behind a loading indicator. Rows animate by scroll direction, clicks pass the
 * adapter position to the ClickPositionListener, and setImageUrls swaps in a new list.
 */
package com.torsatra.cricketwallpapers.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    /**
     * Holds the caller's own list rather than a copy. onBindViewHolder may rewrite entries in
     * place, so the list must be mutable.
     */
    List<String> imageUrls;
    ClickPositionListener clickListener;
    /**
     * Last bound image position, used to pick the slide direction. It starts at -1 so position 0
     * counts as moving down.
     */
    int selectedPosition = -1;

    public NativeAd nativeAd = null;

    public PlayerImageAdapter(Activity activity, List<String> items, NativeAd nativeAd, ClickPositionListener listener) {
        this.activity = activity;
        this.imageUrls = items;
        this.clickListener = listener;
        this.nativeAd = nativeAd;
    }

    @Override
    public int getItemCount() {
        return this.imageUrls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A substring match, so the marker can sit anywhere in the URL.
        if (this.imageUrls.get(position).contains("FBAds")) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_vertical_cricketer, parent, false);
            return new NativeAdViewHolder(adView);
        } else {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_player__cricketer, parent, false);
            return new ImageViewHolder(rowView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        switch (viewHolder.getItemViewType()) {
            case 1:
                ((NativeAdViewHolder) viewHolder).bindNativeAd(nativeAd != null && nativeAd.isAdLoaded() ? nativeAd : null);
                break;
            case 2:
                final ImageViewHolder imageHolder = (ImageViewHolder) viewHolder;
                // The indicator starts on every bind and stops when the photo loads or fails.
                imageHolder.loadingIndicator.show();

                // Rewrites the entry in the shared list, e.g. ".../Ronaldo/5.jpg" becomes
                // ".../ronaldo/5.jpg", so later binds of that position no longer match. replaceAll
                // takes a regex, but this pattern has no special characters and acts as a plain
                // replace. List.set throws UnsupportedOperationException on an unmodifiable list.
                if(imageUrls.get(position).contains("Ronaldo")){
                    imageUrls.set(position,imageUrls.get(position).replaceAll("Ronaldo","ronaldo"));
                }

                Glide.with(activity)
                        .load(imageUrls.get(position))
                        .placeholder(R.drawable.icon_place_holder)
                        .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                imageHolder.loadingIndicator.setVisibility(View.GONE);
                                imageHolder.loadingIndicator.hide();
                                // Returning false lets Glide still apply its error or placeholder
                                // drawable to the target; the listener only hides the indicator.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                imageHolder.loadingIndicator.setVisibility(View.GONE);
                                imageHolder.loadingIndicator.hide();
                                // Returning false lets Glide put the loaded image into the
                                // ImageView itself.
                                return false;
                            }
                        })
                        .into(imageHolder.imageView);
                // Binding 6 after 5 (scrolling down) slides the row up from the bottom; binding a
                // lower position slides it down from the top.
                Animation animation = AnimationUtils.loadAnimation(activity, (position > selectedPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
                imageHolder.itemView.startAnimation(animation);
                selectedPosition = position;
                break;
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        AVLoadingIndicatorView loadingIndicator;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView1);
            loadingIndicator = itemView.findViewById(R.id.avi);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position at click time, or RecyclerView.NO_POSITION (-1) if the row no
                    // longer has one.
                    clickListener.onItemClick(itemView, getAdapterPosition());
                }
            });

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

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

            // Without a loaded ad, the empty view stays visible, so the slot keeps a placeholder
            // instead of collapsing as in PlayerCategoryAdapter.
            if (ad == null) {
                adViewLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            } else {
                adViewLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                nativeAdTitle.setText(ad.getAdvertiserName());
                nativeAdSocialContext.setText(ad.getAdSocialContext());
                nativeAdBody.setText(ad.getAdBodyText());
                callToActionButton.setText(ad.getAdCallToAction());

                // Detaches the ad from any row it was registered on and clears old AdChoices
                // views, so a recycled row does not gain a second AdChoices icon.
                ad.unregisterView();
                adChoicesContainer.removeAllViews();
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(activity, ad, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(callToActionButton);
                // Both registrations make the title and call-to-action clickable. The second
                // covers the whole ad layout and adds the icon.
                ad.registerViewForInteraction(adChoicesContainer, nativeAdMedia, clickableViews);
                ad.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, Arrays.<View>asList(nativeAdTitle, callToActionButton));
            }
        }
    }

    /**
     * Replaces the list reference without notifying observers, so the caller must call
     * notifyDataSetChanged or a similar method for rows to update. From then on, item count and
     * view types come from the new list.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
