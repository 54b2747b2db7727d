// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Banner container. loadAd clears what it holds and no ad ever arrives, so it stays empty.
 * Layout attributes such as the ad size and unit id are ignored.
 */
public class AdView extends FrameLayout {
    private static final String TAG = "AdView";

    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a load. The stand-in has no ad server: the view is emptied and nothing is added.
     * Ignored after destroy.
     */
    public void loadAd(AdRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }
        if (mDestroyed) {
            Log.w(TAG, "loadAd called after destroy; ignored");
            return;
        }
        removeAllViews();
        Log.d(TAG, "No ad served (Google Mobile Ads stand-in)");
    }

    /**
     * Restarts ad refresh after a pause. No ad is ever shown, so there is no refresh to restart.
     */
    public void resume() {
        if (mDestroyed) {
            Log.w(TAG, "resume called after destroy; ignored");
        }
    }

    /**
     * Releases the view: it is emptied and later loads are ignored.
     */
    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
