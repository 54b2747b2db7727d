/*
 * Tests the start of the app under Robolectric. MainActivity opens the folder given as a path and
 * reopens the saved folder when started without one, and SplashActivity handles a refused storage
 * permission and then continues once it is granted.
 */
package com.pelvevex.explorer;

import android.content.Intent;
import android.provider.Settings;

import com.pelvevex.utils.KeyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheFolderAndTheNextStartReturnsThere() throws Exception {
        File dir = Host.folder("start", "b.txt", "a.jpg", "sub/");
        MainActivity main = Host.start(dir.getPath());
        // The folder comes first and the files follow in name order, not in creation order: b.txt
        // was created before a.jpg.
        assertEquals(Arrays.asList("sub", "a.jpg", "b.txt"), Host.shown(main));
        // The count includes the folder, so three entries give "3 items".
        assertEquals("3 items", Host.text(main, R.id.tvSize));
        assertEquals(dir.getPath(), Host.text(main, R.id.etSearch));

        // Without a PATH extra the saved folder opens again.
        MainActivity again = Host.start(new Intent(Intent.ACTION_MAIN));
        assertEquals(Arrays.asList("sub", "a.jpg", "b.txt"), Host.shown(again));
    }

    @Test
    public void refusedPermissionToastsAndOpensTheSettingsPageAndGoesOnOnceGranted() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        SplashActivity splash = controller.get();
        // -1 is the value of PackageManager.PERMISSION_DENIED, so this reports the write
        // permission as refused.
        splash.onRequestPermissionsResult(SplashActivity.MULTIPLE_PERMISSIONS,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("Please allow all permissions", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app's own package, via a package: Uri.
        assertEquals("package:com.pelvevex.explorer", settings.getDataString());
        // The SD card folder exists even though the permission was refused.
        assertTrue(new File(KeyUtils.SDCARD_PATH).exists());

        // The user grants it there and comes back.
        shadowOf(splash.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Walking the activity from pause through restart to resume copies the return from the
        // settings page, and after it MainActivity is the next started activity.
        controller.pause().stop().restart().start().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
