/*
 * Interstitial ad listener that sets the shared InterstitialUtils.isShow flag to false on a click
 * and does nothing when loading fails.
 */
package com.pelvevex.utils;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {

    @Override
    public void onAdClicked() {
        InterstitialUtils.isShow = false;
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }
}
