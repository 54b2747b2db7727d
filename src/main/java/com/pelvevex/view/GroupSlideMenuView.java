/*
 * Drives the side drawer of an activity whose content view already holds the drawer ids. The
 * constructor finds the menu rows and registers itself as the click listener for six of them. It
 * fills the favourites list asynchronously and adds a native banner unless ads were removed. Taps
 * route to a library category page or to a storage root. FavTask reads favourites from the local
 * database on a background thread and swaps them into the adapter on the main thread.
 */
package com.pelvevex.view;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvevex.adapter.FavouriteAdapter;
import com.pelvevex.data.Database;
import com.pelvevex.explorer.R;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.ItemModel;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.utils.NativeBannerUtils;
import com.pelvevex.utils.ReplaceTo;

import java.util.ArrayList;

public class GroupSlideMenuView implements View.OnClickListener {
    public RelativeLayout rlDocument;
    public RelativeLayout rlMusic;
    public RelativeLayout rlPictures;
    public RelativeLayout rlVideos;
    public RelativeLayout rlExternal;
    public RelativeLayout rlInternal;
    public RelativeLayout rlRemoveAds;
    public ListView listView;

    private FavouriteAdapter fAdapter;

    private AppCompatActivity mActivity;

    /**
     * Must run after the activity's setContentView; LibraryView calls setContentView before
     * constructing this.
     */
    GroupSlideMenuView(AppCompatActivity activity) {
        mActivity = activity;
        rlDocument = activity.findViewById(R.id.rlDocument);
        rlMusic = activity.findViewById(R.id.rlMusic);
        rlPictures = activity.findViewById(R.id.rlPictures);
        rlVideos = activity.findViewById(R.id.rlVideos);
        rlExternal = activity.findViewById(R.id.rlExternal);
        rlInternal = activity.findViewById(R.id.rlInternal);
        rlRemoveAds = activity.findViewById(R.id.rlRemoveAds);
        listView = activity.findViewById(R.id.listView);

        rlDocument.setOnClickListener(this);
        rlMusic.setOnClickListener(this);
        rlPictures.setOnClickListener(this);
        rlVideos.setOnClickListener(this);
        rlExternal.setOnClickListener(this);
        rlInternal.setOnClickListener(this);

        // The adapter starts empty so the list can render at once; FavTask fills it when the query
        // finishes.
        fAdapter = new FavouriteAdapter(mActivity, new ArrayList<ItemModel>());
        listView.setAdapter(fAdapter);
        showFavourites();

        // The banner is added only while IS_REMOVE_ADS is false; clearing the frame first keeps a
        // repeated construction from stacking banners.
        if (!Utils.getBooleanPreferences(mActivity.getApplicationContext(), KeyUtils.IS_REMOVE_ADS)) {
            final FrameLayout fBanner = activity.findViewById(R.id.fmBannerAds);
            fBanner.removeAllViews();
            fBanner.addView(NativeBannerUtils.getView(mActivity.getApplicationContext()));
        }
    }

    @Override
    public void onClick(View view) {
        // Matches by reference against the stored row views; clicks from any other view do
        // nothing.
        if (view == rlDocument) {
            ReplaceTo.libraryPage(mActivity, KeyUtils.DOCUMENT);
        } else if (view == rlMusic) {
            ReplaceTo.libraryPage(mActivity, KeyUtils.MUSIC);
        } else if (view == rlPictures) {
            ReplaceTo.libraryPage(mActivity, KeyUtils.PICTURES);
        } else if (view == rlVideos) {
            ReplaceTo.libraryPage(mActivity, KeyUtils.VIDEOS);
        } else if (view == rlExternal) {
            ReplaceTo.mainPage(mActivity, KeyUtils.SDCARD_PATH);
        } else if (view == rlInternal) {
            ReplaceTo.mainPage(mActivity, KeyUtils.ROOT_PATH);
        }
    }

    /**
     * May be called again to reload favourites; each call starts a new task with its own database
     * connection.
     */
    public void showFavourites() {
        new FavTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class FavTask extends AsyncTask<Void, Void, Void> {
        Database fDatabase;
        ArrayList<ItemModel> fItems;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The database stays open until onPostExecute, after the loaded list has been handed
            // to the adapter.
            fDatabase = new Database();
            fDatabase.openOrCreateLocalDatabase(mActivity.getApplicationContext());
            fItems = fDatabase.getFav(mActivity.getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so the adapter is updated where list views may be touched.
            fAdapter.swap(fItems);
            fDatabase.closeDatabase();
        }
    }
}
