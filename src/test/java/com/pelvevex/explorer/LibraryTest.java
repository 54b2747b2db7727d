/*
 * Drives the library pages opened from the main page's drawer, which gather files of one kind from
 * every folder on the SD card into one list. Each test reaches a library through library(), which
 * starts the app with no path and taps a drawer row, then checks actions against the disk with
 * names(). paste() goes back to a main page on the SD card root through the drawer, where copies
 * and cuts are pasted. The card is emptied before each test, so earlier fixtures do not show in
 * the lists.
 */
package com.pelvevex.explorer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pelvevex.libs.utils.FileUtils;
import com.pelvevex.utils.KeyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Before
    public void emptyCard() {
        // The card outlives a test: what other tests made goes.
        FileUtils.deleteFiles(new File(KeyUtils.SDCARD_PATH));
    }

    @Test
    public void eachLibraryListsItsFilesFromEveryFolder() throws Exception {
        // One file of each kind per folder, with f.pdf a level down, so a library must search
        // folders recursively and keep only its own kinds; e.zip is in none of the four.
        Host.folder("one", "a.txt", "b.mp3", "c.jpg", "d.mp4", "e.zip");
        Host.folder("two", "deep/f.pdf", "g.wav", "h.png", "i.mkv", "j.md");
        int[] rows = {R.id.rlDocument, R.id.rlMusic, R.id.rlPictures, R.id.rlVideos};
        // The first entry of each row is the library's name, used in the hint; the rest are the
        // expected files, sorted by name across folders.
        String[][] shown = {{"Documents", "a.txt", "f.pdf", "j.md"}, {"Music", "b.mp3", "g.wav"},
                {"Pictures", "c.jpg", "h.png"}, {"Videos", "d.mp4", "i.mkv"}};
        for (int i = 0; i < rows.length; i++) {
            LibraryActivity library = library(rows[i]);
            List<String> names = Arrays.asList(shown[i]).subList(1, shown[i].length);
            assertEquals(names, Host.shown(library));
            assertEquals(names.size() + " items", Host.text(library, R.id.tvSize));
            assertEquals("Enter " + shown[i][0] + " name...", ((EditText) library.findViewById(R.id.tvName)).getHint().toString());
        }
    }

    @Test
    public void typingFiltersDoneHidesTheKeyboardAndALongPressChecksThePressedRow() throws Exception {
        File dir = Host.folder("filter", "a.txt", "ab.txt", "B.md");
        // cab.pdf in another folder shows the filter working over the whole library.
        Host.folder("other", "cab.pdf");
        LibraryActivity library = library(R.id.rlDocument);
        EditText name = library.findViewById(R.id.tvName);
        // The user taps the box: it takes the focus and the keyboard shows.
        shadowOf(library).setCurrentFocus(name);
        InputMethodManager keyboard = (InputMethodManager) library.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(name, 0);
        // Matching ignores case and takes substrings: "b" keeps ab.txt, B.md and cab.pdf and drops
        // a.txt.
        name.setText("b");
        List<String> filtered = Arrays.asList("ab.txt", "B.md", "cab.pdf");
        assertEquals(filtered, Host.shown(library));
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.idle();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // Done hides the keyboard but keeps the filter.
        assertEquals(filtered, Host.shown(library));

        // B.md is second of the filtered rows, ab.txt second of all: Delete takes the row pressed.
        Host.longPress(Host.row(library, "B.md"));
        // Dismissing the option dialog leaves selection mode on with the pressed row checked, so
        // Delete acts on it.
        ShadowDialog.getLatestDialog().dismiss();
        Host.click(library, R.id.imgDelete);
        assertEquals(Arrays.asList("ab.txt", "cab.pdf"), Host.shown(library));
        // a.txt, filtered out, survives, and ab.txt, at the same index in the full list, is kept.
        assertEquals(Arrays.asList("a.txt", "ab.txt"), names(dir));
    }

    @Test
    public void copyAndCutArePastedOnceOnAMainPageAndTheLibraryTakesItsEventsBack() throws Exception {
        File one = Host.folder("one", "a.txt", "b.txt");
        Host.folder("two", "c.txt");
        LibraryActivity library = library(R.id.rlDocument);
        Host.click(library, R.id.imgSelect);
        Host.click(library, R.id.imgSelectAll);
        // In selection mode this click unchecks b.txt, leaving a.txt and c.txt to copy.
        Host.row(library, "b.txt").performClick();
        Host.click(library, R.id.imgCopy);
        assertEquals(View.GONE, library.findViewById(R.id.llSelect).getVisibility());
        MainActivity main = paste(library);
        // b.txt was not copied; the folders list first.
        assertEquals(Arrays.asList("one", "two", "a.txt", "c.txt"), Host.shown(main));

        // Back from the main page: the long press and the option dialog serve the library.
        main.onBackPressed();
        // The test resumes the library itself, as the system would when main closes; the long
        // press below only works if the library takes its handlers back on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(library);
        Host.longPress(Host.row(library, "b.txt"));
        assertEquals(View.VISIBLE, library.findViewById(R.id.llSelect).getVisibility());
        tap(R.id.tvZipTo);
        assertEquals("Cannot use this function on libraries", ShadowToast.getTextOfLatestToast());
        Host.longPress(Host.row(library, "b.txt"));
        tap(R.id.tvCut);
        // Only b.txt is new: the first paste used up the copy, so a.txt and c.txt are not pasted
        // again as numbered copies.
        assertEquals(Arrays.asList("one", "two", "a.txt", "b.txt", "c.txt"), Host.shown(paste(library)));
        assertEquals(Arrays.asList("a.txt"), names(one));
    }

    @Test
    public void severalFilesAreRenamedAndDeletedOnDisk() throws Exception {
        File one = Host.folder("one", "a.txt", "b.txt");
        File two = Host.folder("two", "c.txt", "d.txt");
        LibraryActivity library = library(R.id.rlDocument);
        Host.click(library, R.id.imgSelect);
        // Three files across two folders.
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            Host.row(library, name).performClick();
        }
        Host.click(library, R.id.imgRename);
        // The dialog offers the first checked name, and that file takes the typed name as is.
        assertEquals("a.txt", rename("new.v2.txt"));
        // The number goes before the last extension only.
        assertEquals(Arrays.asList("new.v2.txt", "new.v21.txt"), names(one));
        // c.txt, in the other folder, takes the next number, 2, so numbering runs over the whole
        // selection, not per folder.
        assertEquals(Arrays.asList("d.txt", "new.v22.txt"), names(two));

        Host.click(library, R.id.imgSelect);
        Host.row(library, "d.txt").performClick();
        Host.row(library, "new.v21.txt").performClick();
        // While the delete runs, the user checks one more and taps Copy: only the two go.
        List<Runnable> running = new ArrayList<>();
        // Queuing the task instead of running it keeps the delete pending while the checks and
        // Copy below happen.
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        Host.click(library, R.id.imgDelete);
        Host.row(library, "new.v2.txt").performClick();
        Host.click(library, R.id.imgCopy);
        // The direct executor is restored first, so any task the delete starts also runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The delete takes only what was checked when Delete was tapped, not new.v2.txt checked
        // later.
        running.get(0).run();
        Host.idle();
        assertEquals(Arrays.asList("new.v2.txt", "new.v22.txt"), Host.shown(library));
        assertEquals("2 items", Host.text(library, R.id.tvSize));
        assertEquals(Arrays.asList("new.v2.txt"), names(one));

        // One file through the option dialog: Rename, then Delete.
        Host.longPress(Host.row(library, "new.v22.txt"));
        tap(R.id.tvRename);
        rename("z.txt");
        assertEquals(Arrays.asList("z.txt"), names(two));
        Host.longPress(Host.row(library, "z.txt"));
        tap(R.id.tvDelete);
        assertEquals(Arrays.asList("new.v2.txt"), Host.shown(library));
        // The file went from its own folder, leaving two empty.
        assertEquals(0, two.list().length);
    }

    @Test
    public void backClosesTheDrawerThenSelectionThenTheTextThenLeaves() throws Exception {
        Host.folder("back", "a.txt", "b.txt");
        LibraryActivity library = library(R.id.rlDocument);
        EditText name = library.findViewById(R.id.tvName);
        name.setText("a");
        Host.click(library, R.id.imgSelect);
        Host.click(library, R.id.imgMenu);
        // Extra frames let the drawer's animation finish before isDrawerOpen is read.
        Host.frames(library);
        DrawerLayout drawer = library.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        library.onBackPressed();
        Host.frames(library);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        View select = library.findViewById(R.id.llSelect);
        assertEquals(View.VISIBLE, select.getVisibility());
        library.onBackPressed();
        // Leaving selection keeps the typed filter, so only a.txt shows.
        assertEquals(View.GONE, select.getVisibility());
        assertEquals(Arrays.asList("a.txt"), Host.shown(library));
        library.onBackPressed();
        // This back clears the text and restores the full list without leaving the page.
        assertEquals(Arrays.asList("a.txt", "b.txt"), Host.shown(library));
        assertFalse(library.isFinishing());
        library.onBackPressed();
        assertTrue(library.isFinishing());
    }

    /** From the start, opens the drawer and one of its library rows. */
    private static LibraryActivity library(int row) {
        // The page reached is taken as a MainActivity; a page of another class would fail here
        // with a ClassCastException.
        MainActivity main = Host.start(new Intent(Intent.ACTION_MAIN));
        Host.click(main, R.id.imgMenu);
        Host.click(main, row);
        return Host.follow(main);
    }

    /** Opens the SD card on a main page through the drawer and pastes there. */
    private static MainActivity paste(LibraryActivity library) {
        Host.click(library, R.id.imgMenu);
        // rlExternal opens the SD card root on a new main page.
        Host.click(library, R.id.rlExternal);
        MainActivity main = Host.follow(library);
        Host.click(main, R.id.imgPaste);
        return main;
    }

    /** Taps a view of the dialog in front. */
    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Host.idle();
    }

    /** Types name in the rename dialog in front and taps OK; returns the name it offered. */
    private static String rename(String name) {
        EditText text = ShadowDialog.getLatestDialog().findViewById(com.pelvevex.ninexgenlibs.R.id.etContent);
        // Read before replacing it, so callers learn the name the dialog suggested.
        String offered = text.getText().toString();
        text.setText(name);
        tap(com.pelvevex.ninexgenlibs.R.id.rlOK);
        return offered;
    }

    private static List<String> names(File dir) {
        // File.list gives no order, so the sort keeps comparisons stable.
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
