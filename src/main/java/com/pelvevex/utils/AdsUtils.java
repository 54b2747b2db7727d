/*
 * Keeps at most one native ad in a static field shared by every caller and renders it into a
 * FrameLayout container. refreshAd is the entry point: it draws any ad already held into the
 * container, then calls loadAds for the same container and orientation. populateAppInstallAdView
 * does the drawing: it inflates one of two layouts, registers each asset view with the ad view,
 * fills text and images, and hands the ad over last. releaseAdmob pauses any video, destroys the
 * held ad and clears the field, so later refreshes draw nothing until a new ad is stored.
 */
package com.pelvevex.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelvevex.explorer.R;

public class AdsUtils {
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_ID_1 = "ca-app-pub-0000000000000000/0000000000";
    private static long mMSecond;
    private static UnifiedNativeAd mUnifiedNativeAd;

    private static final long refreshTime = 30000L;

    /**
     * Returns an empty container that fills its parent; it shows nothing until refreshAd draws an
     * ad into it.
     */
    public static FrameLayout getView(Context context) {
        FrameLayout fl = new FrameLayout(context);
        fl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return fl;
    }

    /**
     * With no ad held, the container is left exactly as it was.
     */
    private static void fillLocalAds(FrameLayout fl, boolean isPortail) {
        if (mUnifiedNativeAd != null) {
            populateAppInstallAdView(fl, isPortail);
        }
    }

    /**
     * Video is paused before destroy so playback stops first; the field is set to null even when
     * it already was.
     */
    private static void releaseAdmob() {
        if (mUnifiedNativeAd != null) {
            if (mUnifiedNativeAd.getVideoController() != null) {
                mUnifiedNativeAd.getVideoController().pause();
            }
            mUnifiedNativeAd.destroy();
        }
        mUnifiedNativeAd = null;
    }

    // Ad loading is disabled.
    private static void loadAds(FrameLayout fl, boolean isPortail) {
    }

    private static void populateAppInstallAdView(FrameLayout fl, boolean isPortail) {
        // Both the container and the ad must be non-null, otherwise nothing changes.
        if (fl != null && mUnifiedNativeAd != null) {
            // Removing old children first keeps repeated refreshes from stacking ad views in one
            // container.
            fl.removeAllViews();
            // True selects ad_unified1, false selects ad_unified2; both must define every id
            // looked up below.
            int layout = isPortail ? R.layout.ad_unified1 : R.layout.ad_unified2;

            // The layout's root must be a UnifiedNativeAdView or this cast throws.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(fl.getContext()).inflate(layout, null);
            fl.addView(adView);

            RatingBar ratingBar = adView.findViewById(R.id.appinstall_stars);
            TextView price = adView.findViewById(R.id.appinstall_price);
            ImageView icon = adView.findViewById(R.id.appinstall_app_icon);

            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
            adView.setBodyView(adView.findViewById(R.id.appinstall_body));
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
            adView.setIconView(icon);
            adView.setPriceView(price);
            adView.setStarRatingView(ratingBar);

            ImageView imageview = adView.findViewById(R.id.img_background);
            MediaView mediaVideoView = adView.findViewById(R.id.appinstall_media);
            adView.setMediaView(mediaVideoView);

            // The first image is used only when the list is non-empty and its first entry is
            // non-null; a ready drawable wins over loading the URI through Globals.sImageLoader,
            // and with neither the view is shown but stays empty.
            if (mUnifiedNativeAd.getImages() != null
                    && mUnifiedNativeAd.getImages().size() > 0
                    && mUnifiedNativeAd.getImages().get(0) != null) {
                imageview.setVisibility(View.VISIBLE);
                if (mUnifiedNativeAd.getImages().get(0).getDrawable() != null) {
                    imageview.setImageDrawable(mUnifiedNativeAd.getImages().get(0).getDrawable());
                } else if (mUnifiedNativeAd.getImages().get(0).getUri() != null) {
                    Globals.sImageLoader.displayImage(mUnifiedNativeAd.getImages().get(0).getUri().toString(), imageview);
                }

                adView.setImageView(imageview);
            } else {
                imageview.setVisibility(View.GONE);
            }

            // Headline
            if (mUnifiedNativeAd.getHeadline() != null) {
                ((TextView) adView.getHeadlineView()).setText(mUnifiedNativeAd.getHeadline());
            }

            // Body
            if (mUnifiedNativeAd.getBody() != null) {
                ((TextView) adView.getBodyView()).setText(mUnifiedNativeAd.getBody());
            }

            // The call-to-action view must be a Button, as the headline and body views must be
            // TextViews, or these casts throw.
            if (mUnifiedNativeAd.getCallToAction() != null) {
                ((Button) adView.getCallToActionView()).setText(mUnifiedNativeAd.getCallToAction());
            }

            // Icon
            if (mUnifiedNativeAd.getIcon() != null) {
                icon.setVisibility(View.VISIBLE);
                if (mUnifiedNativeAd.getIcon().getDrawable() != null) {
                    icon.setImageDrawable(mUnifiedNativeAd.getIcon().getDrawable());
                } else if (mUnifiedNativeAd.getIcon().getUri() != null) {
                    Globals.sImageLoader.displayImage(mUnifiedNativeAd.getIcon().getUri().toString(), icon);
                }
            } else {
                icon.setVisibility(View.GONE);
            }
            // Price text: price, then advertiser or store, joined by " - "
            String priceStr = "";
            // Empty strings count as missing, and the advertiser takes precedence over the store.
            // Example: price "$1.99", no advertiser, store "Shop" gives "$1.99 - Shop"; no price
            // with advertiser "Acme" gives just "Acme"; nothing at all gives "".
            if (mUnifiedNativeAd.getPrice() != null && !mUnifiedNativeAd.getPrice().equals("")) {
                priceStr = mUnifiedNativeAd.getPrice();
            }
            if (mUnifiedNativeAd.getAdvertiser() != null && !mUnifiedNativeAd.getAdvertiser().equals("")) {
                if (!priceStr.equals("")) {
                    priceStr += " - ";
                }
                priceStr += mUnifiedNativeAd.getAdvertiser();
            } else if (mUnifiedNativeAd.getStore() != null && !mUnifiedNativeAd.getStore().equals("")) {
                if (!priceStr.equals("")) {
                    priceStr += " - ";
                }
                priceStr += mUnifiedNativeAd.getStore();
            }
            price.setText(priceStr);

            // The rating bar gets the star rating as a float; with no rating it is hidden.
            if (mUnifiedNativeAd.getStarRating() != null) {
                price.setVisibility(View.VISIBLE);
                ratingBar.setRating(mUnifiedNativeAd.getStarRating().floatValue());
            } else {
                ratingBar.setVisibility(View.GONE);
            }

            // This comes after every asset view has been registered above, so the SDK ties clicks
            // and impressions to those views.
            adView.setNativeAd(mUnifiedNativeAd);
        }
    }

    /**
     * A null container skips loadAds; fillLocalAds still runs but draws nothing, because
     * populateAppInstallAdView checks the container.
     */
    public static void refreshAd(FrameLayout fl, boolean isPortail) {
        fillLocalAds(fl, isPortail);
        if (fl != null) {
            loadAds(fl, isPortail);
        }
    }

}
