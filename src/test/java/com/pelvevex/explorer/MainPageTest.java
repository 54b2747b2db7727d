/*
 * Checks the main page's browsing, address bar, search, view settings and wallpaper by driving the
 * app from the splash screen with Host and reading the views back. Folders open as new main pages
 * that Host.follow builds, while files, pickers and choosers show only as started intents that the
 * tests inspect. Settings are checked twice: on the page that changed them and on a page started
 * again, which must read them from the preferences.
 */
package com.pelvevex.explorer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevex.libs.utils.KeyWordUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.utils.KeyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @Test
    public void browseOpensFoldersAndFilesRefreshesAndBacksOutInOrder() throws Exception {
        File dir = Host.folder("browse", "notes.txt", "docs/a.pdf", "docs/b.pdf");
        MainActivity main = Host.start(dir.getPath());
        // The folder opens on a new page, so main still lists browse for the steps below.
        Host.row(main, "docs").performClick();
        MainActivity docs = Host.follow(main);
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), Host.shown(docs));
        assertEquals("2 items", Host.text(docs, R.id.tvSize));

        Host.row(main, "notes.txt").performClick();
        // A file tap starts its viewer directly with no chooser, unlike Open with in the option
        // dialog.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(dir, "notes.txt")), view.getData());
        assertEquals("text/plain", view.getType());

        // Pull to refresh shows a file made meanwhile.
        new File(dir, "new.txt").createNewFile();
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in a private field; calling it directly does what
        // a pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Host.idle();
        assertEquals(Arrays.asList("docs", "new.txt", "notes.txt"), Host.shown(main));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Host.click(main, R.id.imgMenu);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Settings, a typed search and selection mode each add one more layer for the backs below
        // to close, in reverse order.
        Host.click(main, R.id.imgSetting);
        ((EditText) main.findViewById(R.id.etTopBarSearch)).setText("no");
        Host.click(main, R.id.imgSelect);
        Host.back(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Host.back(main);
        assertEquals(View.GONE, main.findViewById(R.id.llSetting).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgSetting).getVisibility());
        Host.back(main);
        assertEquals(View.GONE, main.findViewById(R.id.llSelect).getVisibility());
        Host.back(main);
        // The fourth back clears the search text; only the fifth finishes the page.
        assertEquals("", Host.text(main, R.id.etTopBarSearch));
        assertFalse(main.isFinishing());
        Host.back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void addressBarOpensATypedFolderAndRefusesAFile() throws Exception {
        File dir = Host.folder("address", "sub/x.txt", "file.txt");
        MainActivity main = Host.start(dir.getPath());
        EditText address = main.findViewById(R.id.etSearch);
        // The bar is not editable until tvEdit is tapped, which also gives it focus.
        assertFalse(address.isFocusableInTouchMode());
        Host.click(main, R.id.tvEdit);
        assertTrue(address.hasFocus());

        address.setText(dir + "/file.txt");
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(dir + "/file.txt is not a folder", ShadowToast.getTextOfLatestToast());
        // On refusal the bar goes back to the current folder's path.
        assertEquals(dir.getPath(), address.getText().toString());

        Host.click(main, R.id.tvEdit);
        address.setText(dir + "/sub");
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A typed folder opens as a new page, as a tapped one does.
        MainActivity sub = Host.follow(main);
        assertEquals(Arrays.asList("x.txt"), Host.shown(sub));
    }

    @Test
    public void topBarSearchOpensAndFiltersByName() throws Exception {
        File dir = Host.folder("search", "Apple.txt", "banana.txt", "grape/");
        MainActivity main = Host.start(dir.getPath());
        View bar = main.findViewById(R.id.rlTopBarSearch);
        Host.click(main, R.id.imgSearch);
        Host.idle();
        // A width above zero shows the bar has opened.
        assertTrue(bar.getLayoutParams().width > 0);

        ((EditText) main.findViewById(R.id.etTopBarSearch)).setText("AP");
        Host.idle();
        // "AP" matches grape and Apple.txt ignoring case; the folder still lists first.
        assertEquals(Arrays.asList("grape", "Apple.txt"), Host.shown(main));
    }

    @Test
    public void viewModeAndFolderColourAreShownAndKept() throws Exception {
        File dir = Host.folder("modes", "f/", "g.txt");
        MainActivity main = Host.start(dir.getPath());
        RecyclerView grid = main.findViewById(R.id.gridView);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Each pair is a view-mode row id and the span count expected after it; list and detail
        // use one column, and detail is chosen last.
        String[][] modes = {{"rlMediumIcon", "5"}, {"rlSmallIcon", "6"}, {"rlList", "1"}, {"rlLargeIcon", "4"}, {"rlDetail", "1"}};
        for (String[] mode : modes) {
            Host.click(main, R.id.imgView);
            // Ids are looked up by name since the table holds strings, and that name is the
            // assertion message when a mode fails.
            int id = main.getResources().getIdentifier(mode[0], "id", main.getPackageName());
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            Host.idle();
            assertEquals(mode[0], mode[1], "" + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }
        // In detail mode each row shows its full path.
        assertEquals(dir + "/g.txt", ((TextView) Host.row(main, "g.txt").findViewById(R.id.tvPath)).getText().toString());

        Host.click(main, R.id.imgColor);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl3).performClick();
        Host.idle();
        ImageView icon = Host.row(main, "f").findViewById(R.id.imgIcon);
        // getCreatedFromResId tells which drawable the icon was built from, so choosing rl3 must
        // give ic_folder3.
        assertEquals(R.drawable.ic_folder3, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A new start reads both back from the preferences.
        assertEquals(KeyUtils.DETAIL, Utils.getStringPreferences(main, KeyUtils.VIEW));
        MainActivity again = Host.start(dir.getPath());
        assertEquals(dir + "/g.txt", ((TextView) Host.row(again, "g.txt").findViewById(R.id.tvPath)).getText().toString());
        icon = Host.row(again, "f").findViewById(R.id.imgIcon);
        assertEquals(R.drawable.ic_folder3, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedWallpaperIsKeptAndShownOnBothScreens() throws Exception {
        File dir = Host.folder("wall");
        File picture = new File(dir, "wall.png");
        // A real PNG from the app's resources gives the image loader something to decode.
        Files.copy(Paths.get("src/main/res/drawable/ic_folder2.png"), picture.toPath());
        MainActivity main = Host.start(dir.getPath());
        Host.click(main, R.id.imgWallpaper);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the picker's answer to the page as if the gallery returned the
        // file.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The preference keeps the file path, not the URI.
        assertEquals(picture.getPath(), Utils.getStringPreferences(main, KeyWordUtils.WALLPAPER));
        Host.assertShown(main);

        Host.click(main, R.id.imgMenu);
        Host.click(main, R.id.rlPictures);
        // The library page opened from the drawer must show the same wallpaper.
        Host.assertShown(Host.follow(main));
    }
}
