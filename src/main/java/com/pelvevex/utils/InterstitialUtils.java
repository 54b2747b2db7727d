package com.pelvevex.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvevex.libs.utils.Utils;

/**
 * Full-screen ad shown when leaving a library. isShow starts true and is cleared for good once an
 * ad is clicked (see InterstitialAdListener).
 */
public class InterstitialUtils {
    private static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";

    static boolean isShow = true;
    private static InterstitialAd sInterstitialAd;

    /**
     * Starts loading a new ad, unless ads were removed in the settings.
     */
    public static void LoadInterstitial(Context context) {
        if (Utils.getBooleanPreferences(context, KeyUtils.IS_REMOVE_ADS)) {
            sInterstitialAd = null;
            return;
        }
        if (Globals.sAds == null) {
            Globals.sAds = new AdRequest.Builder().build();
        }
        sInterstitialAd = new InterstitialAd(context);
        sInterstitialAd.setAdUnitId(INTERSTITIAL_ID);
        sInterstitialAd.setAdListener(new InterstitialAdListener());
        sInterstitialAd.loadAd(Globals.sAds);
    }

    /**
     * Shows the ad only when one has loaded and no ad was clicked before.
     */
    public static void ShowInterstitial() {
        if (isShow && sInterstitialAd != null && sInterstitialAd.isLoaded()) {
            sInterstitialAd.show();
        }
    }
}
