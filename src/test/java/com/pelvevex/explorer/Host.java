package com.pelvevex.explorer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the app from its start as the user would, on files the test makes. */
final class Host {
    private static Application sApplication;

    private Host() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Draws a second of frames, as the screen would: animations such as the drawer's run. */
    static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            idle();
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** A long press as a finger makes it: down, held for a second, up. */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Makes a folder under the SD card; names ending in "/" are sub-folders, others files. */
    static File folder(String name, String... children) throws IOException {
        File dir = new File(KeyUtils.SDCARD_PATH, name);
        dir.mkdirs();
        for (String child : children) {
            File f = new File(dir, child);
            if (child.endsWith("/")) {
                f.mkdirs();
            } else {
                f.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(child.getBytes());
                }
            }
        }
        return dir;
    }

    /** Starts SplashActivity with the permission granted (PATH extra when path is set), follows it. */
    static <T extends Activity> T start(String path) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (path != null) intent.putExtra(KeyUtils.PATH, path);
        return start(intent);
    }

    /** Starts SplashActivity by intent, as the launcher or a desktop shortcut does. */
    static <T extends Activity> T start(Intent intent) {
        // AsyncTask work runs at once on the calling thread, so every load ends before the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test has a new application, like a new process, which reads the view mode again.
        if (sApplication != RuntimeEnvironment.getApplication()) {
            sApplication = RuntimeEnvironment.getApplication();
            Globals.sView = null;
        }
        shadowOf(sApplication).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    /** Builds the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, next).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view, then draws frames so that animations such as the drawer's run. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        frames(activity);
    }

    static void back(Activity activity) {
        activity.onBackPressed();
        frames(activity);
    }

    /** The names that the grid shows, in order. */
    static List<String> shown(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.gridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** The grid's row that shows name. */
    static View row(Activity activity, String name) {
        RecyclerView grid = activity.findViewById(R.id.gridView);
        int i = shown(activity).indexOf(name);
        if (i < 0) throw new AssertionError(name + " not shown");
        return grid.getChildAt(i);
    }

    /** Waits for the image loader to show the wallpaper behind the page. */
    static void assertShown(Activity activity) throws InterruptedException {
        ImageView background = activity.findViewById(R.id.imgBackground);
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(background.getDrawable());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
