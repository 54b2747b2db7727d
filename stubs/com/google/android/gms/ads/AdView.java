// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner container. No ad ever arrives, so it stays empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a load; the stand-in has no ad server, so nothing is added.
     */
    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
    }
}
