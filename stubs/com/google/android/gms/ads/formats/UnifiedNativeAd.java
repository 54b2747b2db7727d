// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * A loaded native ad and its assets. The stand-in never creates one, so the app only sees it
 * as null. Any asset may be null when the ad has none.
 */
public abstract class UnifiedNativeAd {

    /**
     * Receives an ad when a native load succeeds, which with the stand-in never happens.
     */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract VideoController getVideoController();

    public abstract void destroy();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract Double getStarRating();
}
