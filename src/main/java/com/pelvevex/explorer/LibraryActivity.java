/*
 * Shows one library category (documents, music, videos or pictures) as a searchable grid and runs
 * file actions on it. TaskItem loads the category on a background thread into mData. searchData
 * then filters it by the search box text into mDataTemp, which the adapter shows and whose items
 * carry the check marks. Actions pass through the shared Globals.sItemPaths list, which holds the
 * chosen paths followed by one marker naming the action. Copy and cut lists are kept for a later
 * paste, while delete and rename run here and end in a reload; dialog and adapter callbacks arrive
 * in eventCompleted as an action key and a path.
 */
package com.pelvevex.explorer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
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
import com.pelvevex.model.ItemModel;
import com.pelvevex.utils.ExplorerUtils;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.InterstitialUtils;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.utils.OpenFileUtils;
import com.pelvevex.utils.ReplaceTo;
import com.pelvevex.view.LibraryView;

import java.io.File;
import java.util.ArrayList;

public class LibraryActivity extends AppCompatActivity implements
        InterfaceUtils.EventListener, View.OnClickListener {

    private LibraryView mView;
    private CustomDialog mCustomDialog;
    private ViewDialog mDialog;
    /**
     * mData is the whole category as loaded and mDataTemp is the filtered subset on screen; they
     * share the same ItemModel objects, so a check set through one list is seen through the other.
     */
    private ArrayList<ItemModel> mData, mDataTemp;
    private MainAdapter mAdapter;
    /**
     * Category key read from the intent in onCreate; getData compares it against the four library
     * keys.
     */
    private String mKey = "";
    /**
     * Value that the next Select All click writes into every item. It starts true in onCreate and
     * flips after each click, so clicks alternate between checking and unchecking everything.
     */
    private boolean mIsAll;

    /**
     * Result list filled by search; nothing here creates it, so it must be set before search runs.
     */
    ArrayList<File> mFiles;

    /**
     * Puts the checked items' paths in a new Globals.sItemPaths. Returns true if any is checked.
     */
    private boolean addItemPaths() {
        Globals.sItemPaths = new ArrayList<>();
        if (mDataTemp != null) {
            for (ItemModel model : mDataTemp) {
                if (model != null && model.mIsCheck) Globals.sItemPaths.add(model.mDir);
            }
        }
        return Globals.sItemPaths.size() > 0;
    }

    /**
     * Handles every button of the selection bar. The select button toggles selection mode. The
     * action buttons first gather checked paths through addItemPaths and do nothing when none are
     * checked. Copy and cut only append their marker and leave the list in Globals.sItemPaths for
     * a paste elsewhere, since resetSelect(false) keeps lists ending in COPY or CUT.
     */
    @SuppressLint("RestrictedApi")
    private void clickSelect(View view) {
        if (view == mView.tvSelect) {
            try {
                if (mView.llSelect.getVisibility() == View.GONE) {
                    mView.tvSelect.setImageResource(R.drawable.ic_close);
                    mAdapter.mIsSelect = true;
                    mView.llSelect.setVisibility(View.VISIBLE);
                    mView.tvSelectAll.setVisibility(View.VISIBLE);
                    // Entering selection mode starts from an empty shared list, so a pending copy
                    // or cut is dropped here.
                    Globals.sItemPaths = new ArrayList<>();
                    mAdapter.swap(mDataTemp);
                } else {
                    resetSelect(true);
                }
            } catch (Exception ignored) {
            }
        } else if (view == mView.tvSelectAll) {
            if (mDataTemp != null) {
                for (int i = 0; i < mDataTemp.size(); i++) {
                    mDataTemp.get(i).mIsCheck = mIsAll;
                }

                Globals.sItemPaths = new ArrayList<>();
                addItemPaths();
                mAdapter.swap(mDataTemp);
                mIsAll = !mIsAll;
            }
        } else if (view == mView.imgCopy) {
            if (addItemPaths()) {
                Globals.sItemPaths.add(KeyUtils.COPY);
                resetSelect(false);
            }
        } else if (view == mView.imgCut) {
            if (addItemPaths()) {
                Globals.sItemPaths.add(KeyUtils.CUT);
                resetSelect(false);
            }
        } else if (view == mView.imgDelete) {
            if (addItemPaths()) {
                Globals.sItemPaths.add(KeyUtils.DELETE);
                // OptionTask copies the list with the DELETE marker as its last element and reads
                // that element as its type.
                new OptionTask().execute();
            }
        } else if (view == mView.imgRename) {
            if (addItemPaths()) {
                Globals.sItemPaths.add(KeyUtils.RENAME);
                // The dialog answers through eventCompleted with RENAME2, which calls rename; the
                // name of the first checked item is prefilled.
                mCustomDialog.showEditTextDialog(
                        this,
                        KeyUtils.RENAME2,
                        "Rename",
                        new File(Globals.sItemPaths.get(0)).getName(),
                        new File(Globals.sItemPaths.get(0)).getName());
            }
        } else if (view == mView.imgShare) {
            if (addItemPaths()) {
                // Directories are dropped before sharing. i is decremented after each removal so
                // the element shifted into slot i is tested too, e.g. [dirA, dirB, f] loses both
                // folders and leaves [f].
                for (int i = 0; i < Globals.sItemPaths.size(); i++) {
                    if (new File(Globals.sItemPaths.get(i)).isDirectory() ) {
                        Globals.sItemPaths.remove(i);
                        i--;
                    }
                }
                OpenFileUtils.shareMulti(this, Globals.sItemPaths, "*/*");
                resetSelect(false);
            }
        }
    }

    private void enterSearch() {
        // The soft keyboard's Done action arrives with a null event, while a hardware key arrives
        // as a KeyEvent. Both take the same path, and only key down is acted on, so one press runs
        // the search once; returning true consumes the action.
        mView.tvName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        searchData();
                        resetSelect(true);
                        hidekeyBoard();
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        searchData();
                        resetSelect(true);
                        hidekeyBoard();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Runs on the TaskItem background thread. If the key matches none of the four categories,
     * mData is left as it was. Filtering follows on the UI thread, where typing filters too.
     */
    private void getData() {
        if (mKey.equals(KeyUtils.DOCUMENT)) {
            mData = ExplorerUtils.getDocument(this);
        } else if (mKey.equals(KeyUtils.MUSIC)) {
            mData = ExplorerUtils.getMusic(this);
        } else if (mKey.equals(KeyUtils.VIDEOS)) {
            mData = ExplorerUtils.getVideo(this);
        } else if (mKey.equals(KeyUtils.PICTURES)) {
            mData = ExplorerUtils.getPicture(this);
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view there is no
     * window token and nothing is done.
     */
    private void hidekeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * The last list element is the RENAME marker and is skipped. Only the first item gets newName
     * exactly. Later items get their index inserted before the last extension: with "photo.jpg",
     * item 2 becomes "photo2.jpg", "notes" becomes "notes2", and "a.b.c" becomes "a.b2.c".
     */
    private void rename(String name) {
        String newName = ExplorerUtils.getNewName(name, mDataTemp);

        for (int i = 0; i < (Globals.sItemPaths.size() - 1); i++) {
            String fileName = newName;

            if (i > 0) {
                // Duplicate name: the number goes before the last extension.
                int dot = newName.lastIndexOf('.');
                fileName = dot > 0 ? newName.substring(0, dot) + i + newName.substring(dot) : newName + i;
            }

            File oldFile = new File(Globals.sItemPaths.get(i));

            FileUtils.renameFile(oldFile, new File(oldFile.getParent() + "/" + fileName));
        }
        new TaskItem().execute();
    }

    /**
     * Leaves selection mode and redraws the grid from mDataTemp. Globals.sItemPaths is cleared
     * unless it holds at least one path followed by a COPY or CUT marker, so a pending paste
     * survives while a finished delete or rename list does not. With isClean true every check mark
     * is also cleared; copy, cut and share pass false, so their items stay checked until the next
     * reload.
     */
    @SuppressLint("RestrictedApi")
    private void resetSelect(boolean isClean) {
        if (mAdapter != null) {
            mView.tvSelect.setImageResource(R.drawable.ic_check_all);
            mAdapter.mIsSelect = false;
            mView.llSelect.setVisibility(View.GONE);
            mView.tvSelectAll.setVisibility(View.GONE);

            if (Globals.sItemPaths == null) {
                Globals.sItemPaths = new ArrayList<>();
            }
            if (Globals.sItemPaths.size() < 2
                    || !(Globals.sItemPaths.get(Globals.sItemPaths.size() - 1).equals(KeyUtils.COPY)
                    || Globals.sItemPaths.get(Globals.sItemPaths.size() - 1).equals(KeyUtils.CUT))) {

                Globals.sItemPaths = new ArrayList<>();
            }
            if (isClean && mDataTemp != null) {
                for (int i = 0; i < mDataTemp.size(); i++) {
                    if (mDataTemp.get(i) != null) mDataTemp.get(i).mIsCheck = false;
                }
            }
            mAdapter.swap(mDataTemp);
        }
    }

    /**
     * Rebuilds mDataTemp from mData by case-insensitive substring match on the search box text. An
     * empty box matches every item, since every string contains the empty string. The adapter is
     * not updated here; callers follow with resetSelect, which swaps mDataTemp in.
     */
    private void searchData() {
        if (mData == null) mData = new ArrayList<>();
        mDataTemp = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).mName.toLowerCase().contains(mView.tvName.getText().toString().toLowerCase())) {
                mDataTemp.add(mData.get(i));
            }
        }
    }

    /**
     * Reloads the category: a progress animation runs on the menu icon while getData works off the
     * UI thread, then filtering, the selection reset and the item count run on the UI thread. It
     * is started from onCreate, after rename, and at the end of every OptionTask.
     */
    @SuppressLint("StaticFieldLeak")
    private class TaskItem extends AsyncTask<Void, Void, Void> {

        TaskItem() {
        }

        @Override
        protected void onPreExecute() {
            // The animation resource is set as the image and started by hand; the
            // AnimationDrawable does not start on its own.
            mView.imgMenu.setImageResource(R.anim.progress_bg);
            ((AnimationDrawable) mView.imgMenu.getDrawable()).start();
        }

        @Override
        protected Void doInBackground(Void... arg) {
            getData();

            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void result) {
            mView.imgMenu.setImageResource(R.drawable.ic_menu);
            searchData();
            resetSelect(true);
            // The count is of the filtered list, e.g. 3 of 40 pictures matching the search text
            // gives "3 items".
            mView.tvSize.setText(mDataTemp.size() + " items");
        }
    }

    /**
     * The action and its paths are fixed when the task is constructed. Only DELETE does work
     * in the background; every type ends with a reload.
     */
    private class OptionTask extends AsyncTask<Void, Void, Void> {

        String mType;
        // Its own copy: the user may select and Copy again while the delete still runs.
        ArrayList<String> mPaths;

        /**
         * Requires a non-empty Globals.sItemPaths whose last element is an action marker;
         * clickSelect and eventCompleted both append the marker before constructing the task.
         */
        OptionTask() {
            mPaths = new ArrayList<>(Globals.sItemPaths);
            mType = mPaths.get(mPaths.size() - 1);
        }

        @Override
        protected void onPreExecute() {
            mView.imgMenu.setImageResource(R.anim.progress_bg);
            ((AnimationDrawable) mView.imgMenu.getDrawable()).start();
        }

        @Override
        protected Void doInBackground(Void... arg) {
            if (mType.equals(KeyUtils.DELETE)) {
                // Stops before the last element, the marker, so only paths reach deleteFiles.
                for (int i = 0; i < (mPaths.size() - 1); i++) {
                    FileUtils.deleteFiles(new File(mPaths.get(i)));
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mView.imgMenu.setImageResource(R.drawable.ic_menu);
            new TaskItem().execute();
        }
    }


    /**
     * paramObject is a String array of an action key followed by a path. Single-item actions set
     * Globals.sItemPaths to [path, marker], the same layout the selection bar builds, so
     * OptionTask, rename and a later paste treat one item like a selection. Any key not listed
     * ends in the toast for unsupported functions.
     */
    @Override
    public void eventCompleted(Object paramObject) {
        String[] s = (String[]) paramObject;
        if (s[0].equals(KeyUtils.DELETE)) {
            Globals.sItemPaths = new ArrayList<>();
            Globals.sItemPaths.add(s[1]);
            Globals.sItemPaths.add(s[0]);
            new OptionTask().execute();
        } else if (s[0].equals(KeyUtils.OPEN_WITH)) {
            OpenFileUtils.openWith(this, s[1]);
        } else if (s[0].equals(KeyUtils.ADD_TO_DESKTOP)) {
            ReplaceTo.createShortcut(this, s[1]);
        } else if (s[0].equals(KeyUtils.PROPERTIES)) {
            ItemModel mItem = ExplorerUtils.getProperty(getApplicationContext(), new File(s[1]));
            mDialog.showPropertiesDialog(this, mItem);
        } else if (s[0].equals(KeyUtils.ADD_TO_FAVORITE)) {
            // Each favourite change opens the local database, writes and closes it, and then the
            // slide menu list is redrawn.
            Database mDatabase = new Database();
            mDatabase.openOrCreateLocalDatabase(getApplicationContext());
            mDatabase.insertFav(s[1], s[1]);
            mDatabase.closeDatabase();

            Toast.makeText(getApplicationContext(), "Added to favourite !", Toast.LENGTH_LONG).show();
            mView.mSlideMenu.showFavourites();
            mView.drawer.openDrawer(GravityCompat.START);
        } else if (s[0].equals(KeyUtils.DELETE_FAV)) {
            Database mDatabase = new Database();
            mDatabase.openOrCreateLocalDatabase(getApplicationContext());
            mDatabase.deleteFav(s[1]);
            mDatabase.closeDatabase();

            Toast.makeText(getApplicationContext(), "deleted !", Toast.LENGTH_LONG).show();

            mView.mSlideMenu.showFavourites();
        } else if (s[0].equals(KeyUtils.COPY) || s[0].equals(KeyUtils.CUT)) {
            Globals.sItemPaths = new ArrayList<>();
            Globals.sItemPaths.add(s[1]);
            Globals.sItemPaths.add(s[0]);
        } else if (s[0].equals(KeyUtils.RENAME)) {
            Globals.sItemPaths = new ArrayList<>();
            Globals.sItemPaths.add(s[1]);
            Globals.sItemPaths.add(s[0]);
            mCustomDialog.showEditTextDialog(this, KeyUtils.RENAME2, "Rename", new File(s[1]).getName(), new File(s[1]).getName());
        } else if (s[0].equals(KeyUtils.RENAME2)) {
            rename(s[1]);
        } else if (s[0].equals(KeyUtils.SHARE)) {
            // For a folder, the non-directory entries that getItems returns are shared together.
            // Anything else is shared alone with the type getTypeShare reports.
            String type = ExplorerUtils.getTypeShare(getApplicationContext(), s[1]);
            if (type.equals("folder")) {
                ArrayList<ItemModel> mItemsTemp = ExplorerUtils.getItems(getApplicationContext(), s[1]);
                ArrayList<String> mItemsPathTemp = new ArrayList<>();
                for (int i = 0; i < mItemsTemp.size(); i++) {
                    if (!mItemsTemp.get(i).mIsDirectory) mItemsPathTemp.add(mItemsTemp.get(i).mDir);
                }
                OpenFileUtils.shareMulti(this, mItemsPathTemp, "*/*");
            } else {
                OpenFileUtils.share(this, s[1], type);
            }

        } else if (s[0].equals(KeyUtils.SELECT_ALL)) {
            // s[1] is the pressed position in mDataTemp, the list the adapter shows. The item is
            // checked, then selection mode is toggled through the same path as the select button.
            int mPos = Integer.parseInt(s[1]);
            if (mDataTemp.size() >= mPos - 1)
                mDataTemp.get(mPos).mIsCheck = true;
            clickSelect(mView.tvSelect);
        } else {
            Toast.makeText(getApplicationContext(), "Cannot use this function on libraries", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back undoes one layer at a time: the open drawer, then selection mode, then the search text,
     * and only then leaves. Clearing the text fires afterTextChanged, which refilters to the whole
     * list.
     */
    @Override
    public void onBackPressed() {
        if (mView.drawer.isDrawerOpen(GravityCompat.START)) {
            mView.drawer.closeDrawer(GravityCompat.START);
        } else if (mView.llSelect.getVisibility() != View.GONE) {
            resetSelect(true);
        } else if (!mView.tvName.getText().toString().equals("")) {
            mView.tvName.setText("");
        } else {
            // An interstitial is shown before finishing, and overridePendingTransition(0, 0) turns
            // off the exit animation.
            InterstitialUtils.ShowInterstitial();
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        clickSelect(view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mView.resetColum();
    }

    /**
     * Builds the view, routes all selection bar buttons to onClick, and registers this activity
     * with both dialogs so their results come to eventCompleted. The adapter starts empty until
     * TaskItem fills it for the category key from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new LibraryView(this);
        mView.mSlideMenu.rlRemoveAds.setVisibility(View.GONE);
        mView.tvSelect.setOnClickListener(this);
        mView.imgCopy.setOnClickListener(this);
        mView.imgCut.setOnClickListener(this);
        mView.imgDelete.setOnClickListener(this);
        mView.imgRename.setOnClickListener(this);
        mView.imgShare.setOnClickListener(this);
        mView.tvSelectAll.setOnClickListener(this);

        mCustomDialog = new CustomDialog();
        mDialog = new ViewDialog();
        mDialog.setListener(this);
        mCustomDialog.setListener(this);

        overridePendingTransition(0, 0);
        try {
            mView.resetColum();
            mData = new ArrayList<>();
            mAdapter = new MainAdapter(this, new ArrayList<ItemModel>(), mDialog);
            mView.gridView.setAdapter(mAdapter);

            // data
            mKey = getIntent().getStringExtra(KeyUtils.PATH);

            // Loading is asynchronous, so the grid stays empty until onPostExecute while the hint
            // below is set right away.
            new TaskItem().execute();

            mView.tvName.setHint("Enter " + mKey + " name...");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // add listener
        mView.tvName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change refilters and clears check marks, so a selection never spans
                // two searches.
                searchData();
                resetSelect(true);
            }
        });

        // Set after the listeners are in place, so the first Select All click checks every item.
        mIsAll = true;

        InterstitialUtils.LoadInterstitial(getApplicationContext());

        enterSearch();
    }

    @Override
    public void onDestroy() {
        overridePendingTransition(0, 0);
        super.onDestroy();
        if (mView.ads != null) {
            mView.ads.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is shared by every screen, so the one in front takes it back.
        mDialog.setListener(this);
        if (mView.ads != null) {
            mView.ads.resume();
        }
    }

    @Override
    public void onStop() {
        // Closing the drawer on stop means the screen comes back with it shut.
        mView.drawer.closeDrawers();
        super.onStop();
    }

    /**
     * Walks dir recursively and appends to mFiles each child whose name contains the query in all
     * upper or all lower case. For example, the query "pic" finds "PIC.jpg" and "pic.jpg" but not
     * "Pic.jpg". Matching directories are both added and descended into, and a null listFiles
     * result ends that branch.
     */
    @SuppressLint("DefaultLocale")
    public void search(File dir, String name){
        File[] listFile = dir.listFiles();
        if (listFile != null){
            for (File child : listFile){
                if (child.getName().contains(name.toUpperCase()) || child.getName().contains(name.toLowerCase())) {
                    mFiles.add(child);
                }
                if (child.isDirectory()){
                    search(child, name);
                }
            }
        }
    }
}
