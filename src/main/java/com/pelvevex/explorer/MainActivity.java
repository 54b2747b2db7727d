/*
 * Lists one folder's items, filters them by the top-bar text and runs file actions on them.
 * TaskItem loads the full listing into mData off the UI thread, searchData narrows it into
 * mDataTemp, and resetSelect hands that list to the adapter. Both the select-row buttons and
 * dialog results arriving in eventCompleted build Globals.sItemPaths. OptionTask snapshots and
 * empties that list, does the file work in the background, then starts a fresh TaskItem. onResume
 * makes this screen the receiver of the shared dialog listener.
 */
package com.pelvevex.explorer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevex.adapter.MainAdapter;
import com.pelvevex.data.Database;
import com.pelvevex.dialog.ViewDialog;
import com.pelvevex.libs.custom.CustomDialog;
import com.pelvevex.libs.utils.FileUtils;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.KeyWordUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.ItemModel;
import com.pelvevex.utils.ExplorerUtils;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.utils.OpenFileUtils;
import com.pelvevex.utils.ReplaceTo;
import com.pelvevex.view.MainView;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one folder, the KeyUtils.PATH extra, and runs the file actions on it. Like the library
 * screen, multi-select actions pass their paths through Globals.sItemPaths followed by one
 * trailing action marker; a list ending in COPY or CUT is the pending paste.
 */
public class MainActivity extends AppCompatActivity implements
        InterfaceUtils.EventListener, View.OnClickListener {
    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private static final int PICK_WALLPAPER = 1;

    private MainView mView;
    private CustomDialog mCustomDialog;
    private ViewDialog mDialog;
    /**
     * mData is the whole listing from the last load and mDataTemp the filtered part on screen.
     * They share the same ItemModel objects, so a check set through one is seen through the other.
     */
    private ArrayList<ItemModel> mData, mDataTemp;
    private MainAdapter mAdapter;
    /**
     * Folder on screen, and the destination for paste, zip, extract and new folder.
     */
    private String mPath;
    /**
     * Value the next Select All press gives every shown item. It flips on each press, and
     * resetSelect sets it back to true.
     */
    private boolean mIsAll;

    /**
     * Puts the checked items' paths in a new Globals.sItemPaths. Returns true if any is checked.
     */
    private boolean addItemPaths() {
        // A fresh list replaces whatever was there, including a pending COPY or CUT list.
        Globals.sItemPaths = new ArrayList<>();
        for (ItemModel model : mDataTemp) {
            if (model.mIsCheck) Globals.sItemPaths.add(model.mDir);
        }
        return Globals.sItemPaths.size() > 0;
    }

    @SuppressLint("RestrictedApi")
    private void clickSelect(View view) {
        // tvSelect toggles selection mode: it shows the action row, or leaves the mode through
        // resetSelect.
        if (view == mView.tvSelect) {
            if (mView.llSelect.getVisibility() == View.GONE) {
                mView.tvSelect.setImageResource(R.drawable.ic_close);
                mAdapter.mIsSelect = true;
                mView.llSelect.setVisibility(View.VISIBLE);
                mView.tvSelectAll.setVisibility(View.VISIBLE);
                // Redraws now that mIsSelect is true, so the items show their checkboxes.
                mAdapter.swap(mDataTemp);
            } else {
                resetSelect(true);
            }
        } else if (view == mView.tvSelectAll) {
            // Only the filtered items are touched. Hidden items keep their flags.
            for (ItemModel model : mDataTemp) {
                model.mIsCheck = mIsAll;
            }
            mAdapter.swap(mDataTemp);
            // The first press checks every item and sets mIsAll to false, so the second press
            // unchecks them.
            mIsAll = !mIsAll;
        } else if (view == mView.imgCopy || view == mView.imgCut) {
            if (addItemPaths()) {
                // No file work happens yet. resetSelect keeps this list because it ends in COPY or
                // CUT, and shows the paste row.
                Globals.sItemPaths.add(view == mView.imgCopy ? KeyUtils.COPY : KeyUtils.CUT);
                resetSelect(true);
            }
        } else if (view == mView.imgDelete) {
            if (addItemPaths()) {
                Globals.sItemPaths.add(KeyUtils.DELETE);
                // OptionTask copies Globals.sItemPaths in its field initializers, so the list is
                // read here, on construction.
                new OptionTask().execute();
            }
        } else if (view == mView.imgRename) {
            if (addItemPaths()) {
                // The RENAME marker stays last, so rename() walks size() - 1 paths. The dialog's
                // OK returns through eventCompleted as RENAME2.
                Globals.sItemPaths.add(KeyUtils.RENAME);
                String name = new File(Globals.sItemPaths.get(0)).getName();
                mCustomDialog.showEditTextDialog(this, KeyUtils.RENAME2, "Rename", name, name);
            }
        } else if (view == mView.imgShare) {
            if (addItemPaths()) {
                ArrayList<String> files = new ArrayList<>();
                for (String path : Globals.sItemPaths) {
                    // Folders are left out; only the checked files are shared.
                    if (!new File(path).isDirectory()) files.add(path);
                }
                OpenFileUtils.shareMulti(this, files, "*/*");
                // The list ends in neither COPY nor CUT, so resetSelect empties it.
                resetSelect(true);
            }
        }
    }

    private void hidekeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, and hiding the keyboard needs a focused
        // window's token.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The address bar's Done: a folder opens as a new main page, anything else is refused.
     */
    private void openTypedPath() {
        String path = mView.etSearch.getText().toString().trim();
        // Anything that is not an existing folder, such as a file or a missing path, is refused
        // with a toast.
        if (new File(path).isDirectory()) {
            ReplaceTo.mainPage(this, path);
        } else {
            Toast.makeText(getApplicationContext(), path + " is not a folder", Toast.LENGTH_LONG).show();
        }
        // Whatever happened, the bar returns to this page's path and stays read-only until tvEdit
        // is pressed again.
        mView.etSearch.setText(mPath);
        mView.etSearch.setFocusableInTouchMode(false);
        mView.etSearch.clearFocus();
        hidekeyBoard();
    }

    /**
     * The first item gets name itself; later ones get their index before the last extension, so
     * with "a.b.c" the second becomes "a.b1.c".
     */
    private void rename(String name) {
        // ExplorerUtils.getNewName gets the typed name and the items on screen, and its result is
        // the name for the first item.
        String newName = ExplorerUtils.getNewName(name, mDataTemp);
        // dot > 0 treats a name that starts with its only dot as having no extension. For example,
        // ".cfg" becomes ".cfg1" for the second item.
        int dot = newName.lastIndexOf('.');
        // size() - 1 skips the trailing RENAME marker. For example, three checked files renamed
        // "pic.jpg" become pic.jpg, pic1.jpg and pic2.jpg.
        for (int i = 0; i < (Globals.sItemPaths.size() - 1); i++) {
            String fileName = newName;
            if (i > 0) {
                fileName = dot > 0 ? newName.substring(0, dot) + i + newName.substring(dot) : newName + i;
            }
            File oldFile = new File(Globals.sItemPaths.get(i));
            // renameFile refuses to overwrite an existing file, and a refused or failed rename is
            // not reported.
            FileUtils.renameFile(oldFile, new File(oldFile.getParent(), fileName));
        }
        // Drops the marker so resetSelect does not see a leftover action.
        Globals.sItemPaths = new ArrayList<>();
        new TaskItem().execute();
    }

    /**
     * Leaves selection mode, keeping Globals.sItemPaths only as a pending COPY or CUT, which then
     * shows the paste row.
     */
    @SuppressLint("RestrictedApi")
    private void resetSelect(boolean isClean) {
        mView.tvSelect.setImageResource(R.drawable.ic_check_all);
        mAdapter.mIsSelect = false;
        mView.llSelect.setVisibility(View.GONE);
        mView.tvSelectAll.setVisibility(View.GONE);
        // On an empty list last is -1. last > 0 needs at least one path before the marker, so a
        // lone marker is not a paste.
        int last = Globals.sItemPaths.size() - 1;
        boolean isPaste = last > 0 && (Globals.sItemPaths.get(last).equals(KeyUtils.COPY)
                || Globals.sItemPaths.get(last).equals(KeyUtils.CUT));
        if (!isPaste) {
            Globals.sItemPaths = new ArrayList<>();
        }
        mView.llPaste.setVisibility(isPaste ? View.VISIBLE : View.GONE);
        // onResume passes false, so the items' check flags survive a trip to another screen.
        if (isClean) {
            for (ItemModel model : mDataTemp) {
                model.mIsCheck = false;
            }
        }
        // After a reset, the next Select All press checks everything.
        mIsAll = true;
        mAdapter.swap(mDataTemp);
    }

    /**
     * Keeps the items whose name holds the top bar's text, ignoring case.
     */
    private void searchData() {
        // The query is lower-cased like each name. An empty query matches every item, because
        // contains("") is true.
        String query = mView.etTopBarSearch.getText().toString().toLowerCase();
        // A new list, so mData is never changed by filtering.
        mDataTemp = new ArrayList<>();
        for (ItemModel model : mData) {
            if (model.mName.toLowerCase().contains(query)) mDataTemp.add(model);
        }
    }

    /**
     * A picked picture comes back as a file uri from a file picker or a content uri from the
     * gallery.
     */
    private String getPicturePath(Uri uri) {
        // A file uri already holds the path. Other uris are looked up in the MediaStore DATA
        // column, giving null when the cursor is null or empty.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }

    /**
     * Reloads the folder off the UI thread, then redraws and updates the item count.
     */
    @SuppressLint("StaticFieldLeak")
    private class TaskItem extends AsyncTask<Void, Void, ArrayList<ItemModel>> {

        @Override
        protected void onPreExecute() {
            // The menu icon turns into an animated progress drawable until onPostExecute puts
            // ic_menu back.
            mView.imgMenu.setImageResource(R.anim.progress_bg);
            ((AnimationDrawable) mView.imgMenu.getDrawable()).start();
        }

        @Override
        protected ArrayList<ItemModel> doInBackground(Void... arg) {
            // Runs off the UI thread and reads mPath.
            return ExplorerUtils.getItems(getApplicationContext(), mPath);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(ArrayList<ItemModel> result) {
            mData = result;
            // Applies the current search text to the new listing.
            searchData();
            mView.imgMenu.setImageResource(R.drawable.ic_menu);
            mView.mSwipeRefreshLayout.setRefreshing(false);
            // true clears every check, and the swap inside redraws the new list.
            resetSelect(true);
            // The count shown is of the filtered items, not the whole folder.
            mView.tvSize.setText(mDataTemp.size() + " items");
        }
    }

    /**
     * Runs the action named by the last element of Globals.sItemPaths on the paths before it,
     * then reloads. Paste never overwrites: each item gets a free name in this folder.
     */
    @SuppressLint("StaticFieldLeak")
    private class OptionTask extends AsyncTask<Void, Void, Void> {
        /**
         * Field initializers run on the UI thread when the task is built, so the copy is taken
         * before onPreExecute clears the global list.
         */
        final ArrayList<String> mPaths = new ArrayList<>(Globals.sItemPaths);
        /**
         * The last element is the action key, which leaves only paths in mPaths. The list must
         * hold at least one element or remove(-1) throws.
         */
        final String mType = mPaths.remove(mPaths.size() - 1);

        @Override
        protected void onPreExecute() {
            // Emptying the list makes a paste run once. TaskItem's resetSelect then finds no COPY
            // or CUT and hides the paste row.
            Globals.sItemPaths = new ArrayList<>();
            mView.imgMenu.setImageResource(R.anim.progress_bg);
            ((AnimationDrawable) mView.imgMenu.getDrawable()).start();
        }

        @Override
        protected Void doInBackground(Void... arg) {
            // Each path is handled on its own. An exception on one is printed and the loop goes on
            // to the next.
            for (String path : mPaths) {
                File file = new File(path);
                try {
                    if (mType.equals(KeyUtils.DELETE)) {
                        FileUtils.deleteFiles(file);
                    } else if (mType.equals(KeyUtils.ZIP)) {
                        // The archive lands in this folder. For example, "docs" becomes docs.zip,
                        // or a free variant of it.
                        ExplorerUtils.zip(file, getFreeFile(file.getName() + ".zip"));
                    } else if (mType.equals(KeyUtils.EXTRAC_TO)) {
                        String name = file.getName();
                        // The folder name drops the last extension, so "photos.zip" extracts to
                        // "photos". Math.max keeps at least the first character: "backup" gives
                        // "b".
                        ExplorerUtils.unzip(file, getFreeFile(name.substring(0, Math.max(name.lastIndexOf('.'), 1))));
                    } else {
                        File target = getFreeFile(file.getName());
                        // COPY skips the rename through short-circuit and copies. CUT tries a
                        // rename first, which moves the file. If that fails, as File.renameTo can
                        // across storage volumes, it copies and then deletes the source.
                        if (mType.equals(KeyUtils.COPY) || !FileUtils.renameFile(file, target)) {
                            ExplorerUtils.copy(file, target);
                            if (mType.equals(KeyUtils.CUT)) FileUtils.deleteFiles(file);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        private File getFreeFile(String name) {
            // The folder is listed again for each item, so earlier items in the same batch count.
            // Two "a.txt" files from different folders get different names.
            return new File(mPath, ExplorerUtils.getNewName(name, ExplorerUtils.getItems(getApplicationContext(), mPath)));
        }

        @Override
        protected void onPostExecute(Void result) {
            // Reloads so the listing shows the result.
            new TaskItem().execute();
        }
    }

    @Override
    public void eventCompleted(Object paramObject) {
        // s[0] is the action key and s[1] its argument, usually a path.
        String[] s = (String[]) paramObject;
        // A single item's menu action builds the same list the select row builds: one path, then
        // the marker.
        if (s[0].equals(KeyUtils.DELETE) || s[0].equals(KeyUtils.ZIP) || s[0].equals(KeyUtils.EXTRAC_TO)) {
            Globals.sItemPaths = new ArrayList<>();
            Globals.sItemPaths.add(s[1]);
            Globals.sItemPaths.add(s[0]);
            new OptionTask().execute();
        } else if (s[0].equals(KeyUtils.OPEN_WITH)) {
            OpenFileUtils.openWith(this, s[1]);
        } else if (s[0].equals(KeyUtils.ADD_TO_DESKTOP)) {
            ReplaceTo.createShortcut(this, s[1]);
        } else if (s[0].equals(KeyUtils.PROPERTIES)) {
            mDialog.showPropertiesDialog(this, ExplorerUtils.getProperty(getApplicationContext(), new File(s[1])));
        } else if (s[0].equals(KeyUtils.ADD_TO_FAVORITE) || s[0].equals(KeyUtils.DELETE_FAV)) {
            // The database is opened for this one change and closed right after.
            Database mDatabase = new Database();
            mDatabase.openOrCreateLocalDatabase(getApplicationContext());
            if (s[0].equals(KeyUtils.ADD_TO_FAVORITE)) {
                mDatabase.insertFav(s[1], s[1]);
            } else {
                mDatabase.deleteFav(s[1]);
            }
            mDatabase.closeDatabase();
            // Refreshes the drawer's favourites so the change shows at once.
            mView.mSlideMenu.showFavourites();
            if (s[0].equals(KeyUtils.ADD_TO_FAVORITE)) {
                Toast.makeText(getApplicationContext(), "Added to favourite !", Toast.LENGTH_LONG).show();
                mView.drawer.openDrawer(GravityCompat.START);
            } else {
                Toast.makeText(getApplicationContext(), "deleted !", Toast.LENGTH_LONG).show();
            }
        } else if (s[0].equals(KeyUtils.COPY) || s[0].equals(KeyUtils.CUT)) {
            // Replaces any pending paste with this one item and shows the paste row directly,
            // without going through resetSelect.
            Globals.sItemPaths = new ArrayList<>();
            Globals.sItemPaths.add(s[1]);
            Globals.sItemPaths.add(s[0]);
            mView.llPaste.setVisibility(View.VISIBLE);
        } else if (s[0].equals(KeyUtils.RENAME)) {
            // The same list shape as a multi-select rename, so rename() handles one path the same
            // way.
            Globals.sItemPaths = new ArrayList<>();
            Globals.sItemPaths.add(s[1]);
            Globals.sItemPaths.add(s[0]);
            String name = new File(s[1]).getName();
            mCustomDialog.showEditTextDialog(this, KeyUtils.RENAME2, "Rename", name, name);
        } else if (s[0].equals(KeyUtils.RENAME2)) {
            rename(s[1]);
        } else if (s[0].equals(KeyUtils.NEW_FOLDER)) {
            // mkdir returns false when the name already exists or the folder cannot be made. The
            // list reloads either way.
            if (!new File(mPath, s[1]).mkdir()) {
                Toast.makeText(getApplicationContext(), "Cannot create folder " + s[1], Toast.LENGTH_LONG).show();
            }
            new TaskItem().execute();
        } else if (s[0].equals(KeyUtils.SHARE)) {
            String type = ExplorerUtils.getTypeShare(getApplicationContext(), s[1]);
            // A folder is shared as the non-folder items getItems lists for it. Anything else is
            // shared as one file with its type.
            if (type.equals("folder")) {
                ArrayList<String> files = new ArrayList<>();
                for (ItemModel model : ExplorerUtils.getItems(getApplicationContext(), s[1])) {
                    if (!model.mIsDirectory) files.add(model.mDir);
                }
                OpenFileUtils.shareMulti(this, files, "*/*");
            } else {
                OpenFileUtils.share(this, s[1], type);
            }
        } else if (s[0].equals(KeyUtils.SELECT_ALL)) {
            // A long press checks the pressed item and toggles selection mode.
            mDataTemp.get(Integer.parseInt(s[1])).mIsCheck = true;
            // If selection mode is already on, this toggle leaves it instead, and
            // resetSelect(true) clears the check just set.
            clickSelect(mView.tvSelect);
        } else if (s[0].equals(KeyUtils.VIEW)) {
            // Kept both in memory and in preferences, so later pages and later starts use the same
            // layout.
            Globals.sView = s[1];
            Utils.setStringPreferences(getApplicationContext(), KeyUtils.VIEW, s[1]);
            mView.resetColum();
            // A new adapter, so no holder of the old layout is reused.
            mAdapter = new MainAdapter(this, mDataTemp, mDialog);
            mView.gridView.setAdapter(mAdapter);
        } else if (s[0].equals(KeyWordUtils.COLOR)) {
            // s[1] is the colour index as a string. Redrawing makes the items pick up the new
            // Globals.sColor.
            Globals.sColor = Integer.parseInt(s[1]);
            Utils.setStringPreferences(getApplicationContext(), KeyWordUtils.COLOR, s[1]);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also covers a cancelled pick and a result with no uri.
        if (requestCode == PICK_WALLPAPER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = getPicturePath(data.getData());
            if (path != null) {
                Utils.setStringPreferences(getApplicationContext(), KeyWordUtils.WALLPAPER, path);
                Globals.sImageLoader.displayImage(Uri.decode("file://" + path), mView.imgBackground, Globals.optionsWall);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes, in order: the drawer, the settings row, selection mode, the search text.
        if (mView.drawer.isDrawerOpen(GravityCompat.START)) {
            mView.drawer.closeDrawer(GravityCompat.START);
        } else if (mView.llSetting.getVisibility() == View.VISIBLE) {
            mView.llSetting.setVisibility(View.GONE);
            mView.imgSetting.setVisibility(View.VISIBLE);
        } else if (mView.llSelect.getVisibility() != View.GONE) {
            resetSelect(true);
        } else if (!mView.etTopBarSearch.getText().toString().equals("")) {
            mView.etTopBarSearch.setText("");
        } else {
            // With nothing left to close, back leaves this page.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mView.rlNew) {
            // OK comes back to eventCompleted as NEW_FOLDER with the typed name.
            mCustomDialog.showEditTextDialog(this, KeyUtils.NEW_FOLDER, "New folder", "", "Folder name");
        } else if (view == mView.rlPaste) {
            // Runs whatever COPY or CUT list is pending in Globals.sItemPaths.
            new OptionTask().execute();
        } else if (view == mView.rlView) {
            mDialog.showViewDialog(this);
        } else if (view == mView.rlWallpaper) {
            // The picked image returns in onActivityResult under PICK_WALLPAPER.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_WALLPAPER);
        } else if (view == mView.tvEdit) {
            // The address bar becomes editable with the cursor at the end. Done then goes to
            // openTypedPath.
            mView.etSearch.setFocusableInTouchMode(true);
            mView.etSearch.requestFocus();
            mView.etSearch.setSelection(mView.etSearch.getText().length());
        } else {
            // The remaining registered views are the selection buttons, which clickSelect tells
            // apart.
            clickSelect(view);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Column count is recomputed for the new screen shape.
        mView.resetColum();
        mView.processAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Another app's GET_CONTENT may start this page in a new process, where SplashActivity
        // never ran.
        if (Globals.sImageLoader == null) Globals.initData(getApplicationContext());
        mView = new MainView(this);
        mView.mSlideMenu.rlRemoveAds.setVisibility(View.GONE);
        // Every view listed reports to onClick, which dispatches by identity.
        for (View view : new View[]{mView.tvSelect, mView.tvSelectAll, mView.imgCopy, mView.imgCut,
                mView.imgDelete, mView.imgRename, mView.imgShare, mView.rlNew, mView.rlPaste,
                mView.rlView, mView.rlWallpaper, mView.tvEdit}) {
            view.setOnClickListener(this);
        }
        mCustomDialog = new CustomDialog();
        mDialog = new ViewDialog();

        // A start for GET_CONTENT picks a file for the caller: GroupMainView hands it back.
        if (Intent.ACTION_GET_CONTENT.equals(getIntent().getAction())) {
            Globals.sIsPickup = true;
            Globals.getInstance().sPickActivity = this;
        }
        // The path comes from the extra, then the last stored HISTORY_PATH, then SDCARD_PATH when
        // getStringPreferences returns "".
        mPath = getIntent().getStringExtra(KeyUtils.PATH);
        if (mPath == null) {
            mPath = Utils.getStringPreferences(getApplicationContext(), KeyUtils.HISTORY_PATH);
            if (mPath.equals("")) mPath = KeyUtils.SDCARD_PATH;
        }
        // Saved so that a later start without the extra opens this folder again.
        Utils.setStringPreferences(getApplicationContext(), KeyUtils.HISTORY_PATH, mPath);

        mData = new ArrayList<>();
        // Both lists start as the same empty list until the first TaskItem finishes.
        mDataTemp = mData;
        mAdapter = new MainAdapter(this, mDataTemp, mDialog);
        mView.gridView.setAdapter(mAdapter);
        mView.etSearch.setText(mPath);
        mView.etSearch.setFocusableInTouchMode(false);
        mView.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for a soft-keyboard action. A hardware Enter sends both down and
                // up, and only the down is handled.
                if (actionId == EditorInfo.IME_ACTION_DONE && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    openTypedPath();
                    return true;
                }
                return false;
            }
        });
        mView.etTopBarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters, leaves selection mode and clears all checks.
                searchData();
                resetSelect(true);
            }
        });
        mView.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new TaskItem().execute();
            }
        });
        mIsAll = true;
        mView.processAds();
        // First load of the folder.
        new TaskItem().execute();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Another page may have moved, deleted or renamed this folder's items meanwhile.
        new TaskItem().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is shared by every screen, so the one in front takes it back.
        mDialog.setListener(this);
        // Another screen may have set or used Globals.sItemPaths, so the paste row is re-evaluated
        // and the list redrawn.
        resetSelect(false);
    }

    @Override
    public void onStop() {
        // Closing the drawer here means it is shut when the page is shown again.
        mView.drawer.closeDrawers();
        super.onStop();
    }
}
