/*
 * Binds a list of strings to a RecyclerView where each entry is either a photo URL or an ad
 * placeholder. getItemViewType marks any entry containing "FBAds" as type 1 and the rest as type
 * 2, and onCreateViewHolder and onBindViewHolder branch on that number to build and fill an
 * AdHolder or a PhotoHolder. Photo rows load their image with Glide behind a spinner and animate
 * in a direction chosen from the last bound photo position, the one piece of state that changes
 * during binding. All ad rows share the single nativeAd given at construction and show an empty
 * view until it reports loaded.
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

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.torsatra.cricketwallpapers.R;
import com.torsatra.cricketwallpapers.listener.ClickPositionListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    /**
     * Position of the last bound photo row; starting at -1 makes the first bind use the upward
     * animation, because no position is <= -1.
     */
    int selectedPosition = -1;
    ClickPositionListener clickListener;
    /**
     * Shared by every ad row and may be null; since the field is public, the owner can replace it
     * and then rebind.
     */
    public NativeAd nativeAd = null;
    List<String> photoUrls;
    public PhotoAdapter(Activity activity, List<String> photoUrls,NativeAd fbNativeAd, ClickPositionListener clickListener) {
        this.activity = activity;
        this.photoUrls = photoUrls;
        this.clickListener = clickListener;
        this.nativeAd  = fbNativeAd;

    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    // 1 = native ad slot, 2 = photo
    @Override
    public int getItemViewType(int position) {
        String itemAtPosition = photoUrls.get(position);
        // A substring test, so any URL that merely contains FBAds also becomes an ad slot.
        if(itemAtPosition.contains("FBAds")){
            return 1;
        }else {
            return 2;
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type numbers must match getItemViewType: 1 inflates the ad layout, anything else the
        // photo row.
        if (viewType == 1) {
            View adView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_layout_vertical_cricketer,parent,false);
            return new AdHolder(adView);
        }
        View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_player__cricketer, parent, false);
        return new PhotoHolder(photoView);




    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        AVLoadingIndicatorView progressIndicator;

        public PhotoHolder(View itemView) {
            super(itemView);
            imageView = this.itemView.findViewById(R.id.imageView1);
            progressIndicator = this.itemView.findViewById(R.id.avi);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position counts ad slots, so it indexes the full list with placeholders,
                    // not a list of photos only.
                    clickListener.onItemClick(itemView,getAdapterPosition());

                }
            });
        }
    }

    public class  AdHolder extends RecyclerView.ViewHolder {

        LinearLayout nativeAdLayout;
        LinearLayout adViewLayout;
        LinearLayout adChoicesContainer;
        AdIconView adIconView;
        MediaView mediaView;
        TextView titleText;
        TextView socialContextText;
        TextView bodyText;
        Button callToActionButton;
        View emptyView;

        AdHolder(View itemView) {
            super(itemView);
            adViewLayout = itemView.findViewById(R.id.adViewLayout);
            emptyView  = itemView.findViewById(R.id.emptyView);
            nativeAdLayout = itemView.findViewById(R.id.native_ad_layout);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            adIconView = itemView.findViewById(R.id.native_ad_icon);
            titleText = itemView.findViewById(R.id.native_ad_title);
            mediaView = itemView.findViewById(R.id.native_ad_media);
            socialContextText = itemView.findViewById(R.id.native_ad_social_context);
            bodyText = itemView.findViewById(R.id.native_ad_body);
            callToActionButton = itemView.findViewById(R.id.native_ad_call_to_action);
        }

        /**
         * A null ad hides the ad layout and shows the empty view, so a recycled row does not keep
         * showing the previous ad.
         */
        public void bindAd(NativeAd ad){

            if(ad == null){
                emptyView.setVisibility(View.VISIBLE);
                adViewLayout.setVisibility(View.GONE);
                return;
            }else {
                adViewLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

            titleText.setText(ad.getAdvertiserName());
            socialContextText.setText(ad.getAdSocialContext());
            bodyText.setText(ad.getAdBodyText());
            callToActionButton.setText(ad.getAdCallToAction());
            // Holders are recycled and one ad object serves every ad row, so its previous view
            // registration is dropped before this row's views are registered.
            ad.unregisterView();

            // Clearing first keeps a recycled row from collecting one AdChoices view per bind.
            adChoicesContainer.removeAllViews();
            com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(activity, ad, true);
            adChoicesContainer.addView(adChoicesView);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleText);
            clickableViews.add(callToActionButton);
            ad.registerViewForInteraction(adChoicesContainer, mediaView,  clickableViews);

            // Registers again on the whole ad layout, this time with the icon view; in both calls
            // only the title and the call-to-action button are listed as clickable.
            ad.registerViewForInteraction(nativeAdLayout, mediaView, adIconView, Arrays.asList(new View[]{titleText, callToActionButton}));

        }
    }




    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's own view type, fixed when onCreateViewHolder built it from
        // getItemViewType.
        switch (holder.getItemViewType()){

            case 2:{
                final PhotoHolder photoHolder = (PhotoHolder) holder;
                // The progress indicator is hidden again when the photo loads or fails.
                photoHolder.progressIndicator.show();
                // Both listener callbacks return false, so Glide still sets the result on
                // imageView itself; the callbacks only hide the spinner.
                Glide.with(activity)
                        .load(photoUrls.get(position))
                        .placeholder(R.drawable.icon_place_holder)
                        .listener(new com.bumptech.glide.request.RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                photoHolder.progressIndicator.setVisibility(View.GONE);
                                photoHolder.progressIndicator.hide();
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                photoHolder.progressIndicator.setVisibility(View.GONE);
                                photoHolder.progressIndicator.hide();
                                return false;
                            }
                        }).into(photoHolder.imageView);

                // slide in from below when scrolling down, from above when scrolling up
                Animation animation = AnimationUtils.loadAnimation(this.activity, (position <= this.selectedPosition) ? R.anim.down_from_top : R.anim.up_from_bottom);
                holder.itemView.startAnimation(animation);
                // Example: binding 4 then 5 plays up_from_bottom for 5; scrolling back to 3 plays
                // down_from_top, since 3 <= 5. Ad rows never update this value.
                this.selectedPosition = position;
            }
            break;

            case 1:{
                AdHolder adHolder = (AdHolder) holder;
                // Until the ad reports loaded the slot shows the empty view, and it changes only
                // when the row is bound again, such as after the owner calls notifyDataSetChanged.
                if (this.nativeAd != null && this.nativeAd.isAdLoaded()) {
                    adHolder.bindAd(nativeAd);
                } else {
                    adHolder.bindAd(null);
                }
            }
            break;

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
