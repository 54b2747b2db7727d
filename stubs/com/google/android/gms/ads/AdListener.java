// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad; a subclass overrides the ones it reacts to.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
