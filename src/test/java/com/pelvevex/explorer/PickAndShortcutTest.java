package com.pelvevex.explorer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickAndShortcutTest {

    @Test
    public void getContentBrowsesAndHandsTheTappedFileBack() throws Exception {
        File dir = Host.folder("pick", "sub/song.mp3", "sub/deep/", "top.txt");
        Host.start(dir.getPath());
        Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(get, 0).activityInfo.name);

        MainActivity picker = Robolectric.buildActivity(MainActivity.class, get).setup().get();
        Host.idle();
        Host.row(picker, "sub").performClick();
        MainActivity sub = Host.follow(picker);
        Host.row(sub, "song.mp3").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.fromFile(new File(dir, "sub/song.mp3")), shadowOf(picker).getResultIntent().getData());
        assertTrue(sub.isFinishing());
    }

    @Test
    public void desktopShortcutOpensItsFolder() throws Exception {
        File dir = Host.folder("desk", "fav/a.txt", "fav/b.txt");
        MainActivity main = Host.start(dir.getPath());
        Host.row(main, "fav").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddToDesktop).performClick();
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("fav", pinned.get(0).getShortLabel());

        MainActivity opened = Host.start(pinned.get(0).getIntent());
        assertEquals(Arrays.asList("a.txt", "b.txt"), Host.shown(opened));
    }
}
