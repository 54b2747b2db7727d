/*
 * Tests MainActivity under Robolectric in two roles: as the picker that answers
 * ACTION_GET_CONTENT, and as the target of a pinned desktop shortcut. Each test builds a folder
 * with Host.folder, starts the activity, clicks rows, and follows the activity that a folder tap
 * launches. The result is then read from the first picker activity. The cold-start test clears the
 * image loader and Globals statics and runs AsyncTasks inline, so the picker must set them up
 * itself.
 */
package com.pelvevex.explorer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvevex.libs.utils.KeyWordUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickAndShortcutTest {

    @Test
    public void getContentBrowsesAndHandsTheTappedFileBack() throws Exception {
        // Entries ending in "/" come out as folders, as StartTest's expected list shows.
        File dir = Host.folder("pick", "sub/song.mp3", "sub/deep/", "top.txt");
        Host.start(dir.getPath());
        // The manifest must resolve a GET_CONTENT intent with CATEGORY_OPENABLE and any type to
        // MainActivity, or other apps could not reach the picker.
        Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(get, 0).activityInfo.name);

        MainActivity picker = Robolectric.buildActivity(MainActivity.class, get).setup().get();
        Host.idle();
        // In pick mode a tapped folder opens in another MainActivity rather than being returned,
        // and Host.follow picks up that started activity.
        Host.row(picker, "sub").performClick();
        MainActivity sub = Host.follow(picker);
        Host.row(sub, "song.mp3").performClick();
        // The result is set on the first picker activity, not on the subfolder one, and the
        // subfolder activity finishes; for this folder the Uri is file:…/pick/sub/song.mp3.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.fromFile(new File(dir, "sub/song.mp3")), shadowOf(picker).getResultIntent().getData());
        assertTrue(sub.isFinishing());
    }

    @Test
    public void getContentInANewProcessSetsUpTheAppFirst() throws Exception {
        File dir = Host.folder("cold", "sub/song.mp3");
        // A real PNG from the app resources is used as the wallpaper, so the image setup gets a
        // decodable file.
        Files.copy(Paths.get("src/main/res/drawable/ic_folder2.png"), new File(dir, "wall.png").toPath());
        Application app = RuntimeEnvironment.getApplication();
        Utils.setStringPreferences(app, KeyWordUtils.WALLPAPER, dir + "/wall.png");
        // With HISTORY_PATH pointing at the folder, the picker opens there even though its intent
        // has no path.
        Utils.setStringPreferences(app, KeyUtils.HISTORY_PATH, dir.getPath());
        // The statics as a new process has them: nothing ran SplashActivity.
        ImageLoader.getInstance().destroy();
        Globals.sImageLoader = null;
        Globals.sView = null;
        // AsyncTasks now run at once on the calling thread, so the listing is loaded before
        // assertShown without an idle call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        MainActivity picker = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_GET_CONTENT)).setup().get();
        Host.assertShown(picker);
        Host.row(picker, "sub").performClick();
        Host.row(Host.follow(picker), "song.mp3").performClick();
        assertEquals(Uri.fromFile(new File(dir, "sub/song.mp3")), shadowOf(picker).getResultIntent().getData());
    }

    @Test
    public void desktopShortcutOpensItsFolder() throws Exception {
        File dir = Host.folder("desk", "fav/a.txt", "fav/b.txt");
        MainActivity main = Host.start(dir.getPath());
        Host.row(main, "fav").performLongClick();
        // The long-press dialog's add-to-desktop item is what pins the shortcut.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddToDesktop).performClick();
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The shortcut's short label is the folder's name.
        assertEquals("fav", pinned.get(0).getShortLabel());

        // Starting from the shortcut's own intent must open the pinned folder and list its two
        // files in name order.
        MainActivity opened = Host.start(pinned.get(0).getIntent());
        assertEquals(Arrays.asList("a.txt", "b.txt"), Host.shown(opened));
    }
}
