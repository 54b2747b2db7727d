// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads;

/**
 * A request for an ad, made with new AdRequest.Builder().build(). It carries no targeting; one
 * instance can be reused for several loads.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
