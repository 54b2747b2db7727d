package com.pelvevex.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.widget.Toast;

import com.pelvevex.explorer.LibraryActivity;
import com.pelvevex.explorer.MainActivity;
import com.pelvevex.explorer.R;
import com.pelvevex.explorer.SplashActivity;

import java.io.File;

/**
 * Screen changes. Every target reads its argument from the KeyUtils.PATH extra.
 */
public class ReplaceTo {

    /**
     * Opens the folder at path in a new main page.
     */
    public static void mainPage(Activity activity, String path) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(KeyUtils.PATH, path);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Opens a library; key is one of DOCUMENT, MUSIC, VIDEOS or PICTURES.
     */
    public static void libraryPage(Activity activity, String key) {
        Intent intent = new Intent(activity, LibraryActivity.class);
        intent.putExtra(KeyUtils.PATH, key);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Restarts from the splash screen, which sets the globals up again, and closes activity.
     */
    public static void splashPage(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Asks the launcher to pin a home-screen shortcut that opens path through the splash screen.
     * The shortcut id is the path, so pinning the same path again updates the same shortcut.
     */
    public static void createShortcut(Activity activity, String path) {
        File file = new File(path);
        int icon = file.isDirectory() ? R.drawable.ic_folder1 : R.drawable.ic_file;

        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra(KeyUtils.PATH, path);

        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, path)
                .setShortLabel(file.getName())
                .setIcon(IconCompat.createWithResource(activity, icon))
                .setIntent(intent)
                .build();
        if (!ShortcutManagerCompat.requestPinShortcut(activity, info, null)) {
            Toast.makeText(activity.getApplicationContext(), "Could not add the shortcut", Toast.LENGTH_LONG).show();
        }
    }
}
