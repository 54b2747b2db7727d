// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Holder of the native ad asset types the app reads.
 */
public abstract class NativeAd {

    /**
     * An image asset: a drawable when already loaded, else the uri to fetch it from.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
