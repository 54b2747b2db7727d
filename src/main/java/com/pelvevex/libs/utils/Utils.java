package com.pelvevex.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Preference, screen and network helpers. Preferences live in the default shared preferences of
 * the application.
 */
public class Utils {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the stored string, or "" when the key is absent.
     */
    public static String getStringPreferences(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /**
     * Stores value under key. apply() updates the in-memory copy at once, so a read right after
     * sees the new value.
     */
    public static void setStringPreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns the stored boolean, or false when the key is absent.
     */
    public static boolean getBooleanPreferences(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * Longer side over shorter side of the activity's display, so always at least 1. For example,
     * 1080x1920 gives 1.777.
     */
    public static float getRateScreen(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Converts dp to whole pixels with the context's density, rounded to the nearest pixel.
     */
    public static int convertDpToPixels(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
