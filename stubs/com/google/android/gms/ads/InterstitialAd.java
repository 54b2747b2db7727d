// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * Full-screen ad. Every load ends in onAdFailedToLoad with error 3 (no ad available), delivered
 * later on the main thread like a real network answer, so isLoaded stays false and show does
 * nothing.
 */
public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mMainHandler;
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
        mMainHandler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Starts a load. Without an ad unit id the failure is an invalid request, otherwise no fill.
     * The listener set at the time of the answer is the one told.
     */
    public void loadAd(AdRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }
        final int errorCode = (mAdUnitId == null || mAdUnitId.isEmpty())
                ? ERROR_CODE_INVALID_REQUEST : ERROR_CODE_NO_FILL;
        // Posting rather than calling back here keeps a listener that reloads on failure from
        // recursing inside loadAd.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    /**
     * Always false: the stand-in never receives an ad.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the ad if one is loaded. None ever is, so this only logs.
     */
    public void show() {
        if (!isLoaded()) {
            Log.w(TAG, "show called before an ad was loaded; nothing shown");
        }
    }
}
