// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad. Both do nothing unless overridden; a subclass overrides the ones it
 * reacts to.
 */
public abstract class AdListener {

    /**
     * Called when the user taps the ad. With the stand-in no ad is shown, so this never comes.
     */
    public void onAdClicked() {
        // Nothing to do by default.
    }

    /**
     * Called when a load ends without an ad. errorCode 3 means no ad was available.
     */
    public void onAdFailedToLoad(int errorCode) {
        // Nothing to do by default.
    }
}
