package com.pelvevex.libs.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Returns a picked file to the app that asked for one.
 */
public class IntentUtils {

    /**
     * Sets RESULT_OK with the file:// uri of path as the intent data. The caller finishes the
     * activity.
     */
    public static void backData(Activity activity, String path) {
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(new File(path)));
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
