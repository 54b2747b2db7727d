/*
 * Drives the real launch path end to end under Robolectric rather than asserting anything. The
 * splash screen is built from the package's launcher intent, then each activity it starts is built
 * in turn until one starts nothing. The test waits on the main looper for the list to fill, prints
 * it and draws the window to a file.
 */
package com.pelvevex.explorer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvevex.utils.KeyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host (not a test):
 * mvn -q test -Dtest=AppLauncher -Dpath=/some/folder
 * It starts SplashActivity by its launcher intent (with the PATH extra when a folder is given, as a
 * desktop shortcut does), grants the storage permission, follows each started activity, prints the
 * items that the main page shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the app runs with storage access as if the user had already
        // allowed it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An empty default means no -Dpath was given, so no PATH extra is added and the app starts
        // as from the launcher icon.
        String path = System.getProperty("path", "");
        if (!path.isEmpty()) intent.putExtra(KeyUtils.PATH, path);

        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // setup() creates, starts and resumes each activity, and the loop then asks that activity
        // what it started. The loop ends at the first screen that starts nothing, which is left in
        // activity.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        TextView size = activity.findViewById(R.id.tvSize);
        // Polls for at most 500 rounds. Each round sleeps 10 ms so other threads can run, then
        // advances the main looper by 20 ms. It stops early once tvSize ends with "items".
        for (int i = 0; i < 500 && !size.getText().toString().endsWith("items"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView grid = activity.findViewById(R.id.gridView);
        TextView folder = activity.findViewById(R.id.etSearch);
        System.out.println(activity.getClass().getSimpleName() + " " + folder.getText() + ": " + size.getText());
        // getChildCount counts only the rows the RecyclerView has laid out, so only the visible
        // items are printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText());
        }

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view laid out by setup(); createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
