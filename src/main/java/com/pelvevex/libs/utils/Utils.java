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
     * Returns the stored string, or "" when the key is absent. A value stored under another type
     * is returned as its string form.
     */
    public static String getStringPreferences(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        try {
            return preferences.getString(key, "");
        } catch (ClassCastException e) {
            Object value = preferences.getAll().get(key);
            return value == null ? "" : String.valueOf(value);
        }
    }

    /**
     * Stores value under key. apply() updates the in-memory copy at once, so a read right after
     * sees the new value.
     */
    public static void setStringPreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns the stored boolean, or false when the key is absent. A string value counts as true
     * only when it reads "true" (any case).
     */
    public static boolean getBooleanPreferences(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        try {
            return preferences.getBoolean(key, false);
        } catch (ClassCastException e) {
            Object value = preferences.getAll().get(key);
            return value != null && Boolean.parseBoolean(String.valueOf(value));
        }
    }

    /**
     * Longer side over shorter side of the activity's display, so always at least 1. For example,
     * 1080x1920 gives 1.777. Returns 1 when the size is not known yet.
     */
    public static float getRateScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            metrics = activity.getResources().getDisplayMetrics();
        }
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (shortSide <= 0) {
            return 1.0F;
        }
        return longSide / shortSide;
    }

    /**
     * Converts dp to whole pixels with the context's density, rounded to the nearest pixel.
     */
    public static int convertDpToPixels(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * True when there is an active network and it is connected. Without the network-state
     * permission the answer is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }
}
