/*
 * Robolectric tests of the navigation drawer on the main and library screens. Activities are built
 * through the Host helper, and each screen a click starts is taken over with Host.follow.
 * Favourites are added from the item long-press dialog, then read back from the drawer's list rows
 * by their shown name. The second test ends by starting a fresh main page to check which
 * favourites persist.
 */
package com.pelvevex.explorer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevex.utils.KeyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerOpensEachLibraryAndBothStoragesOnBothScreens() throws Exception {
        MainActivity main = Host.start(Host.folder("drawer").getPath());
        Host.click(main, R.id.imgMenu);
        Host.frames(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        // The remove-ads row is expected hidden in the drawer here, and again on the library page
        // below.
        assertEquals(View.GONE, main.findViewById(R.id.rlRemoveAds).getVisibility());

        int[] rows = {R.id.rlDocument, R.id.rlMusic, R.id.rlPictures, R.id.rlVideos};
        String[] keys = {KeyUtils.DOCUMENT, KeyUtils.MUSIC, KeyUtils.PICTURES, KeyUtils.VIDEOS};
        LibraryActivity library = null;
        // Each row is clicked on the same main page. The library it opens must carry its key in
        // the PATH extra, so Documents, Music, Pictures and Videos are checked in that order. The
        // last library, Videos, stays in library.
        for (int i = 0; i < rows.length; i++) {
            Host.click(main, rows[i]);
            library = Host.follow(main);
            assertEquals(keys[i], library.getIntent().getStringExtra(KeyUtils.PATH));
        }
        assertEquals(View.GONE, library.findViewById(R.id.rlRemoveAds).getVisibility());
        Host.click(library, R.id.imgMenu);
        Host.click(library, R.id.rlExternal);
        // From a library's drawer, External opens a main page at SDCARD_PATH and Internal opens
        // one at ROOT_PATH. etSearch is read as the shown folder.
        assertEquals(KeyUtils.SDCARD_PATH, Host.text(Host.follow(library), R.id.etSearch));
        Host.click(library, R.id.rlInternal);
        assertEquals(KeyUtils.ROOT_PATH, Host.text(Host.follow(library), R.id.etSearch));
    }

    @Test
    public void favouritesOpenAndOneIsDeletedWhileTheOtherStaysAfterARestart() throws Exception {
        // "sub/" is expected to be a folder: its favourite opens a main page rather than a view
        // intent.
        File dir = Host.folder("favs", "sub/", "note.txt");
        MainActivity main = Host.start(dir.getPath());
        for (String name : new String[]{"sub", "note.txt"}) {
            Host.longPress(Host.row(main, name));
            ShadowDialog.getLatestDialog().findViewById(R.id.tvAddToFavorite).performClick();
            Host.idle();
        }
        // Only the last toast is checked, after both items were added; the order assertion shows
        // they are listed in the order they were added.
        assertEquals("Added to favourite !", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("sub", "note.txt"), new ArrayList<>(favourites(main).keySet()));

        favourites(main).get("note.txt").performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(dir, "note.txt")), view.getData());
        favourites(main).get("sub").performClick();
        MainActivity sub = Host.follow(main);
        assertEquals(new File(dir, "sub").getPath(), Host.text(sub, R.id.etSearch));

        // A long press only asks, the page in front takes the answer: Cancel keeps, OK deletes.
        for (int button : new int[]{com.pelvevex.ninexgenlibs.R.id.rlCancel, com.pelvevex.ninexgenlibs.R.id.rlOK}) {
            Host.longPress(favourites(sub).get("sub"));
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            Host.idle();
            // Cancel leaves both favourites (2); OK removes "sub", leaving 1.
            assertEquals(button == com.pelvevex.ninexgenlibs.R.id.rlOK ? 1 : 2, favourites(sub).size());
        }
        assertEquals("deleted !", ShadowToast.getTextOfLatestToast());
        // Deleting from the dialog must not navigate, even though a click on the same row opens
        // the folder.
        assertNull(shadowOf(sub).getNextStartedActivity());
        // A main page started without PATH shows the stored favourites, so only "note.txt" may
        // survive the restart.
        assertEquals(Arrays.asList("note.txt"), new ArrayList<>(favourites(Host.start(new Intent(Intent.ACTION_MAIN))).keySet()));
    }

    /** The drawer's favourite rows by the name they show. */
    private static Map<String, View> favourites(Activity activity) {
        // Reads only attached rows, which is enough for the two favourites here. The LinkedHashMap
        // keeps the list order for the order assertions.
        ListView list = activity.findViewById(R.id.listView);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tvName)).getText().toString(), row);
        }
        return rows;
    }
}
