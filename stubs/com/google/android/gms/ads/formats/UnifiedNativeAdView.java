// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of a native ad layout. The asset views are registered with the setters, then setNativeAd
 * binds the ad. The stand-in only keeps the references; it tracks no clicks or impressions.
 */
public class UnifiedNativeAdView extends FrameLayout {
    private View mHeadlineView;
    private View mBodyView;
    private View mCallToActionView;
    private View mIconView;
    private View mPriceView;
    private View mStarRatingView;
    private View mImageView;
    private MediaView mMediaView;
    private UnifiedNativeAd mNativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public View getHeadlineView() {
        return mHeadlineView;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public View getBodyView() {
        return mBodyView;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public View getCallToActionView() {
        return mCallToActionView;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setPriceView(View view) {
        mPriceView = view;
    }

    public View getPriceView() {
        return mPriceView;
    }

    public void setStarRatingView(View view) {
        mStarRatingView = view;
    }

    public View getStarRatingView() {
        return mStarRatingView;
    }

    public void setImageView(View view) {
        mImageView = view;
    }

    public View getImageView() {
        return mImageView;
    }

    public void setMediaView(MediaView view) {
        mMediaView = view;
    }

    public MediaView getMediaView() {
        return mMediaView;
    }

    /**
     * Binds ad to this view, replacing any earlier one. Call it after the asset views are set.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        mNativeAd = ad;
    }
}
