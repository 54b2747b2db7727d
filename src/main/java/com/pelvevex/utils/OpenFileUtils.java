package com.pelvevex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelvevex.model.ItemModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands files to other apps as file:// uris; Globals.initData relaxes the VM policy so Android
 * lets them through.
 */
public class OpenFileUtils {

    private static Intent getViewIntent(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), ExplorerUtils.getTypeShare(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Starts intent, or shows message when no app takes it.
     */
    private static void start(Activity activity, Intent intent, String message) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the file in the default app for its type, without a chooser.
     */
    public static void open(Activity activity, ItemModel item) {
        start(activity, getViewIntent(activity, item.mDir), "No app can open this file");
    }

    /**
     * Same as open, but always lets the user pick the app.
     */
    public static void openWith(Activity activity, String path) {
        start(activity, Intent.createChooser(getViewIntent(activity, path), "Open with"),
                "No app can open this file");
    }

    public static void share(Activity activity, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, Intent.createChooser(intent, "Share"), "No app can share this file");
    }

    public static void shareMulti(Activity activity, ArrayList<String> paths, String type) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(type);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, Intent.createChooser(intent, "Share"), "No app can share these files");
    }
}
