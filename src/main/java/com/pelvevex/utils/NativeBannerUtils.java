package com.pelvevex.utils;

import android.content.Context;
import android.view.View;

/**
 * Banner slot for dialogs and the drawer. Ads never load, so the container stays empty.
 */
public class NativeBannerUtils {

    public static View getView(Context context) {
        return AdsUtils.getView(context);
    }
}
