/*
 * Drives the explorer's file actions on the main page through Robolectric. Each test starts at the
 * splash screen on a folder that Host.folder builds under the SD card, then checks both what the
 * grid shows and what is on disk. The private helpers wrap the gestures the tests repeat: turning
 * on selection mode and checking rows, long-pressing for the option dialog, typing into the shared
 * edit dialog, and pulling the wrapped intent out of a chooser. Host.folder writes each file's own
 * relative path as its content, so reading a file back shows which original it came from after a
 * copy, move or rename.
 */
package com.pelvevex.explorer;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main page's file actions, from the start, on files on disk. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    /** Enters selection mode and taps each named row to check it. */
    private static void select(Activity main, String... names) {
        // imgSelect toggles selection mode, so callers must leave it off beforehand; idling after
        // each row click lets the grid rebind before the next row is looked up.
        Host.click(main, R.id.imgSelect);
        for (String name : names) {
            Host.row(main, name).performClick();
            Host.idle();
        }
    }

    /** Taps a folder's row and returns the main page it opens. */
    private static MainActivity open(Activity main, String folder) {
        // The click only starts a new MainActivity for the folder, and Host.follow builds it, so
        // callers must read the folder's contents from the returned page, not from main.
        Host.row(main, folder).performClick();
        return Host.follow(main);
    }

    /** Long-presses the row and taps the option dialog's entry. */
    private static void option(Activity main, String name, int entry) {
        // performLongClick calls the row's long-click listener directly, unlike Host.longPress,
        // which feeds touch events; the option dialog it opens is then the latest dialog.
        Host.row(main, name).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        Host.idle();
    }

    /** Types text into the edit dialog that is showing and taps OK. */
    private static void type(String text) {
        // The edit dialog's views come from the ninexgenlibs R, not the app's, which is why both
        // ids are qualified.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.pelvevex.ninexgenlibs.R.id.etContent)).setText(text);
        dialog.findViewById(com.pelvevex.ninexgenlibs.R.id.rlOK).performClick();
        Host.idle();
    }

    /** The intent inside the chooser that main started last. */
    private static Intent chosen(Activity main) {
        // Each call consumes the next started intent, so it must follow the action that opened the
        // chooser; if nothing was started, chooser is null and the test fails on getAction.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Keeps the given order, so comparing with EXTRA_STREAM also checks the order in which the app
     * sent the files.
     */
    private static List<Uri> uris(File dir, String... names) {
        Uri[] uris = new Uri[names.length];
        for (int i = 0; i < names.length; i++) uris[i] = Uri.fromFile(new File(dir, names[i]));
        return Arrays.asList(uris);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Every path under root with its content ("/" for a folder). */
    private static Map<String, String> tree(File root) throws IOException {
        // A TreeMap sorts the keys, so two trees compare equal regardless of walk order; the root
        // itself appears under the empty relative path as "/".
        Map<String, String> map = new TreeMap<>();
        try (Stream<Path> paths = Files.walk(root.toPath())) {
            // Stream is not Iterable, so the method reference adapts it; a plain loop also lets
            // read's IOException pass out, which a forEach lambda could not.
            for (Path p : (Iterable<Path>) paths::iterator) {
                map.put(root.toPath().relativize(p).toString(), Files.isDirectory(p) ? "/" : read(p.toFile()));
            }
        }
        return map;
    }

    @Test
    public void newFolderIsMadeAndATakenNameIsRefused() throws Exception {
        // f.txt exists as a file, so the second New has a name to collide with.
        File dir = Host.folder("new", "old/", "f.txt");
        MainActivity main = Host.start(dir.getPath());

        Host.click(main, R.id.imgNew);
        type("made");
        assertTrue(new File(dir, "made").isDirectory());
        // Folders come before files, each group sorted by name, and the tvSize count includes
        // both.
        assertEquals(Arrays.asList("made", "old", "f.txt"), Host.shown(main));
        assertEquals("3 items", Host.text(main, R.id.tvSize));

        Host.click(main, R.id.imgNew);
        type("f.txt");
        assertEquals("Cannot create folder f.txt", ShadowToast.getTextOfLatestToast());
        // The taken name is left as it was, still a file and not replaced by a folder.
        assertTrue(new File(dir, "f.txt").isFile());
        assertEquals(Arrays.asList("made", "old", "f.txt"), Host.shown(main));
    }

    @Test
    public void selectionSharesFilesRenamesAndDeletesSeveral() throws Exception {
        // sub holds s.txt, so deleting the folder must take its content too.
        File dir = Host.folder("select", "w.txt", "x.txt", "y.txt", "sub/s.txt");
        MainActivity main = Host.start(dir.getPath());

        // Select all, Share: the files go at once, the folder does not.
        Host.click(main, R.id.imgSelect);
        Host.click(main, R.id.imgSelectAll);
        Host.click(main, R.id.imgShare);
        Intent send = chosen(main);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // sub is missing from the stream even though Select all checked it.
        assertEquals(uris(dir, "w.txt", "x.txt", "y.txt"), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // Share leaves selection mode, which select below relies on, since its first imgSelect
        // click toggles.
        assertEquals(View.GONE, main.findViewById(R.id.llSelect).getVisibility());

        // Rename two: the second gets its number before the last extension only.
        select(main, "x.txt", "y.txt");
        Host.click(main, R.id.imgRename);
        type("n.b.c");
        // Contents show which file got which name: x.txt, checked first, keeps the typed name as
        // is.
        assertEquals("x.txt", read(new File(dir, "n.b.c")));
        assertEquals("y.txt", read(new File(dir, "n.b1.c")));
        // n.b.c lists before n.b1.c because '.' sorts before '1'; sub, as a folder, stays first.
        assertEquals(Arrays.asList("sub", "n.b.c", "n.b1.c", "w.txt"), Host.shown(main));

        // Delete a folder and a file.
        select(main, "sub", "w.txt");
        Host.click(main, R.id.imgDelete);
        assertFalse(new File(dir, "sub").exists());
        assertFalse(new File(dir, "w.txt").exists());
        assertEquals(Arrays.asList("n.b.c", "n.b1.c"), Host.shown(main));
        assertEquals("2 items", Host.text(main, R.id.tvSize));
    }

    @Test
    public void pasteCopiesWithoutOverwritingCutMovesAndCancelDrops() throws Exception {
        // in/a.txt gives the copy of a.txt a name to collide with, and in/deep/ is the target of
        // the later cut.
        File dir = Host.folder("paste", "a.txt", "b.txt", "c.txt", "in/a.txt", "in/deep/");
        MainActivity main = Host.start(dir.getPath());

        // Cancel drops the pending cut: the next folder offers no paste.
        select(main, "c.txt");
        Host.click(main, R.id.imgCut);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llPaste).getVisibility());
        Host.click(main, R.id.imgCancel);
        assertEquals(View.GONE, main.findViewById(R.id.llPaste).getVisibility());
        // Opening in after Cancel shows the dropped cut does not reach a newly built page.
        assertEquals(View.GONE, open(main, "in").findViewById(R.id.llPaste).getVisibility());

        // Copy two; the a.txt already there stays and the copy gets a free name.
        select(main, "a.txt", "b.txt");
        Host.click(main, R.id.imgCopy);
        // The paste bar shows on a page built after the copy, so the pending copy outlives the
        // page it was made on.
        MainActivity in = open(main, "in");
        assertEquals(View.VISIBLE, in.findViewById(R.id.llPaste).getVisibility());
        Host.click(in, R.id.imgPaste);
        // "a (1).txt" lists before "a.txt" because a space sorts before '.'.
        assertEquals(Arrays.asList("deep", "a (1).txt", "a.txt", "b.txt"), Host.shown(in));
        assertEquals("in/a.txt", read(new File(dir, "in/a.txt")));
        // The existing in/a.txt keeps its own content, and the numbered file holds the parent's
        // a.txt.
        assertEquals("a.txt", read(new File(dir, "in/a (1).txt")));
        assertEquals(View.GONE, in.findViewById(R.id.llPaste).getVisibility());
        // Copy leaves the sources in place, and c.txt survives the cancelled cut.
        assertTrue(new File(dir, "a.txt").isFile() && new File(dir, "c.txt").isFile());

        // Cut two and paste them one folder down: they move.
        select(in, "a (1).txt", "b.txt");
        Host.click(in, R.id.imgCut);
        MainActivity deep = open(in, "deep");
        Host.click(deep, R.id.imgPaste);
        assertEquals(Arrays.asList("a (1).txt", "b.txt"), Host.shown(deep));
        assertEquals("b.txt", read(new File(dir, "in/deep/b.txt")));
        // File.list gives no order, hence the sort; only a.txt and deep remain, so the cut removed
        // both sources.
        String[] left = new File(dir, "in").list();
        Arrays.sort(left);
        assertEquals(Arrays.asList("a.txt", "deep"), Arrays.asList(left));
    }

    @Test
    public void aPageShowsItsFolderAsItIsWhenTheUserComesBack() throws Exception {
        File dir = Host.folder("again", "move.txt", "keep.txt", "To/");
        MainActivity main = Host.start(dir.getPath());
        option(main, "move.txt", R.id.tvCut);
        // The option dialog's long press left selection mode on; back leaves it, so tapping To
        // opens the folder instead of checking the row.
        Host.back(main);
        MainActivity to = open(main, "To");
        // The system stops the page below and brings it back when the one on top finishes.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // main is stopped before the paste, so move.txt leaves the folder while the page is hidden
        // and only the restart calls can bring the change in.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        Host.click(to, R.id.imgPaste);
        Host.back(to);
        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);
        Host.idle();
        // move.txt is gone with no refresh by the test, so the page reloads its folder when it
        // comes back.
        assertEquals(Arrays.asList("To", "keep.txt"), Host.shown(main));
        assertEquals("2 items", Host.text(main, R.id.tvSize));
    }

    @Test
    public void optionDialogZipsExtractsSharesOpensDeletesCopiesAndRenames() throws Exception {
        File dir = Host.folder("option", "pack/a.txt", "pack/in/b.txt", "note.txt");
        MainActivity main = Host.start(dir.getPath());

        // Zip to packs the folder beside it; Extract to unpacks beside the archive, in a free name.
        option(main, "pack", R.id.tvZipTo);
        assertEquals(Arrays.asList("pack", "note.txt", "pack.zip"), Host.shown(main));
        option(main, "pack.zip", R.id.tvExtractTo);
        // The archive holds the folder itself, and extracting beside it cannot reuse the name
        // pack, so the result is pack (1)/pack.
        assertEquals(Arrays.asList("pack", "pack (1)", "note.txt", "pack.zip"), Host.shown(main));
        // Every relative path and content must match, so nesting, names and bytes all survive the
        // zip and extract.
        assertEquals(tree(new File(dir, "pack")), tree(new File(dir, "pack (1)/pack")));

        // Share of a folder sends its files; Open with offers the file by its type.
        option(main, "pack", R.id.tvShare);
        Intent send = chosen(main);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The file inside pack/in is not in the stream, only the one directly in pack.
        assertEquals(uris(dir, "pack/a.txt"), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        option(main, "note.txt", R.id.tvOpenWith);
        Intent view = chosen(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(dir, "note.txt")), view.getData());
        assertEquals("text/plain", view.getType());

        option(main, "pack.zip", R.id.tvDelete);
        assertFalse(new File(dir, "pack.zip").exists());
        assertEquals(Arrays.asList("pack", "pack (1)", "note.txt"), Host.shown(main));

        // Copy; the long press left selection mode on, so leave it, open a folder and paste.
        option(main, "note.txt", R.id.tvCopy);
        Host.click(main, R.id.imgSelect);
        MainActivity copy = open(main, "pack (1)");
        Host.click(copy, R.id.imgPaste);
        // The pasted file holds "note.txt", so it is the copy of the parent's note.txt.
        assertEquals("note.txt", read(new File(dir, "pack (1)/note.txt")));

        // Rename asks the new name.
        option(copy, "note.txt", R.id.tvRename);
        type("memo.txt");
        assertEquals(Arrays.asList("pack", "memo.txt"), Host.shown(copy));
        // Renaming the copy leaves the original in the parent folder.
        assertTrue(new File(dir, "note.txt").isFile());
    }

    @Test
    public void propertiesShowTypePathSizeAndResolution() throws Exception {
        File dir = Host.folder("props", "box/a.txt", "box/in/b.txt", "note.txt");
        // A PNG from the app's own resources gives the properties dialog a real image to measure.
        java.nio.file.Files.copy(new File("src/main/res/drawable/ic_folder1.png").toPath(), new File(dir, "pic.png").toPath());
        MainActivity main = Host.start(dir.getPath());

        // Sizes are content bytes: note.txt holds its 8-character name, and box totals "box/a.txt"
        // (9) plus "box/in/b.txt" (12), so 21 B counted through the sub-folder.
        String[][] expected = {{"box", "Folder", "21 B"}, {"note.txt", "Documents", "8 B"}};
        for (String[] item : expected) {
            option(main, item[0], R.id.tvProperties);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(item[0], ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(item[1], ((TextView) dialog.findViewById(R.id.tvType)).getText().toString());
            assertEquals(new File(dir, item[0]).getPath(), ((TextView) dialog.findViewById(R.id.tvPath)).getText().toString());
            assertEquals(item[2], ((TextView) dialog.findViewById(R.id.tvSize)).getText().toString());
            // The modified time depends on when the test runs, so only its presence is checked.
            assertFalse(((TextView) dialog.findViewById(R.id.tvModified)).getText().toString().isEmpty());
        }
        // A picture also shows its resolution.
        option(main, "pic.png", R.id.tvProperties);
        assertEquals("48x48", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDetail)).getText().toString());
    }
}
