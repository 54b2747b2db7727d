/*
 * Native-ad load callback that keeps the container and orientation flag given to its constructor;
 * the loaded callback's body is empty, so a loaded ad is neither stored nor drawn.
 */
package com.pelvevex.utils;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final FrameLayout fL;
    final boolean isPortail;

    NativeAdLoadedListener(FrameLayout fl, boolean isPortail) {
        this.fL = fl;
        this.isPortail = isPortail;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
    }
}
