/*
 * Builds the main browsing screen: it inflates the activity_main layout, looks up its widgets into
 * fields, and restores the wallpaper, colour index and view mode from preferences into Globals.
 * The constructor has to run before anything else, because it sets the content view and fills
 * every field the other methods read. After that, resetColum sets the grid's column count from
 * Globals.sView and the orientation, and processAds either places an ad view or, when ads are
 * removed, re-anchors the floating controls to the bottom edge. onClick and the grid's scroll
 * listener share mIsSearch, Globals.sItemPaths and the visibility of the floating buttons and
 * panels.
 */
package com.pelvevex.view;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvevex.dialog.ViewDialog;
import com.pelvevex.explorer.R;
import com.pelvevex.libs.utils.AnimationUtils;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.KeyWordUtils;
import com.pelvevex.libs.utils.TouchEffectUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.utils.AdsUtils;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;

import java.util.ArrayList;

/**
 * Most widget fields are public so that code holding this object can show, hide or wire them. The
 * private ones are handled only here, by click handling or ad placement.
 */
public class MainView extends InterfaceUtils implements View.OnClickListener {
    public DrawerLayout drawer;
    public EditText etSearch;
    public RecyclerView gridView;
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout llSearch;
    public LinearLayout llSelect;
    public LinearLayout llSetting;
    public EditText etTopBarSearch;
    public GroupSlideMenuView mSlideMenu;
    public ImageView tvEdit;
    public FloatingActionButton tvSelect;
    public TextView tvSize;

    public RelativeLayout rlTopBar;
    public RelativeLayout rlTopBarSearch;
    public ImageView imgTopBarSearch;
    public ImageView imgBackground;
    public ImageView imgMenu;
    public FrameLayout ads;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout fmAds;
    public LinearLayout llPaste;
    private FloatingActionButton rlSearch;
    public FloatingActionButton rlNew;
    public FloatingActionButton rlPaste;
    public FloatingActionButton rlCancel;
    public FloatingActionButton rlView;
    public FloatingActionButton rlWallpaper;
    private FloatingActionButton rlColor;
    private FrameLayout banner;
    public FloatingActionButton imgSetting;
    public FloatingActionButton tvSelectAll;
    public FloatingActionButton imgCopy;
    public FloatingActionButton imgCut;
    public FloatingActionButton imgDelete;
    public FloatingActionButton imgRename;
    public FloatingActionButton imgShare;

    private GridLayoutManager gridLayoutManager;
    private AppCompatActivity mActivity;
    /**
     * Records whether the top-bar search is expanded. visibleSearch and inVisibleSearch set it,
     * and onClick reads it to decide which of the two to call.
     */
    public boolean mIsSearch;
    /**
     * setContentView has to come before the findViewById calls. Without it, every lookup returns
     * null and the listener setup below would fail.
     */
    public MainView(final AppCompatActivity activity) {
        mActivity = activity;
        activity.setContentView(R.layout.activity_main);
        String color;
        tvSize = activity.findViewById(R.id.tvSize);
        gridView = activity.findViewById(R.id.gridView);
        etSearch = activity.findViewById(R.id.etSearch);
        llSearch = activity.findViewById(R.id.llSearch);
        tvEdit = activity.findViewById(R.id.tvEdit);
        tvSelect = activity.findViewById(R.id.imgSelect);
        llSetting = activity.findViewById(R.id.llSetting);
        imgSetting = activity.findViewById(R.id.imgSetting);
        rlNew = activity.findViewById(R.id.imgNew);
        rlSearch = activity.findViewById(R.id.imgSearch);
        rlWallpaper = activity.findViewById(R.id.imgWallpaper);
        rlView = activity.findViewById(R.id.imgView);
        rlColor = activity.findViewById(R.id.imgColor);
        rlTopBar = activity.findViewById(R.id.rlTopBar);
        rlTopBarSearch = activity.findViewById(R.id.rlTopBarSearch);
        etTopBarSearch = activity.findViewById(R.id.etTopBarSearch);
        imgTopBarSearch = activity.findViewById(R.id.imgTopBarSearch);
        imgBackground = activity.findViewById(R.id.imgBackground);
        imgMenu = activity.findViewById(R.id.imgMenu);
        drawer = activity.findViewById(R.id.drawer_layout);
        horizontalScrollView = activity.findViewById(R.id.horizontalScrollView);
        ads = activity.findViewById(R.id.ads);
        mSwipeRefreshLayout = activity.findViewById(R.id.swipeRefreshLayout);
        fmAds = activity.findViewById(R.id.fmAds);
        llPaste = activity.findViewById(R.id.llPaste);
        rlPaste = activity.findViewById(R.id.imgPaste);
        rlCancel = activity.findViewById(R.id.imgCancel);
        banner = activity.findViewById(R.id.banner);
        llSelect = activity.findViewById(R.id.llSelect);
        tvSelectAll = activity.findViewById(R.id.imgSelectAll);
        imgCopy = activity.findViewById(R.id.imgCopy);
        imgCut = activity.findViewById(R.id.imgCut);
        imgDelete = activity.findViewById(R.id.imgDelete);
        imgRename = activity.findViewById(R.id.imgRename);
        imgShare = activity.findViewById(R.id.imgShare);
        // The scroll to the right end is posted with a 100 ms delay so the scroll view gets a
        // chance to lay out and measure its children first. Before layout there is no scrollable
        // width, so an immediate fullScroll would have nothing to scroll.
        horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(
                        View.FOCUS_RIGHT);

            }} ,100);
        // Only these five buttons get this class as their click listener. The other public buttons
        // are left for outside code to wire.
        rlSearch.setOnClickListener(this);
        rlColor.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        rlCancel.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        TouchEffectUtils.attach(tvEdit);

        TouchEffectUtils.attach(imgMenu);

        // A null or empty stored path means no custom wallpaper has been set. In that case
        // imgBackground keeps whatever the layout gives it.
        String value = Utils.getStringPreferences(mActivity,
                KeyWordUtils.WALLPAPER);
        if (value != null && !value.equals("")) {
            String url = Uri.decode("file://"
                    + Utils.getStringPreferences(mActivity,
                    KeyWordUtils.WALLPAPER));
            Globals.sImageLoader.displayImage(url, imgBackground,
                    Globals.optionsWall);
        }
        // An empty colour preference falls back to index "0". Any stored value that is not a plain
        // integer would make the parseInt below throw NumberFormatException.
        if (Utils.getStringPreferences(mActivity.getApplicationContext(),
                KeyWordUtils.COLOR).equals("")) {
            color = "0";
        } else {
            color = Utils.getStringPreferences(mActivity.getApplicationContext(),
                    KeyWordUtils.COLOR);
        }
        Globals.sColor = Integer.parseInt(color);

        // The view mode is read from preferences only while Globals.sView is still null. A mode
        // already held in memory wins over the stored one, and an empty stored value falls back to
        // LARGE_ICON.
        if (Globals.sView == null) {
            Globals.sView = Utils.getStringPreferences(
                    mActivity.getApplicationContext(), KeyUtils.VIEW);
            if (Globals.sView.equals("")) {
                Globals.sView = KeyUtils.LARGE_ICON;
            }
        }
        // resetColum has to run after the block above, because it calls equals on Globals.sView
        // and so needs it to be non-null.
        resetColum();
        mSlideMenu = new GroupSlideMenuView(activity);
        // Only the opened callback does work. Bringing the drawer view to the front and requesting
        // layout makes it draw above its siblings in the DrawerLayout.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View arg0) {
            }

            public void onDrawerOpened(@NonNull View drawerView) {
                drawerView.bringToFront();
                drawerView.requestLayout();
            }

            @Override
            public void onDrawerSlide(@NonNull View arg0, float arg1) {
            }

            @Override
            public void onDrawerStateChanged(int arg0) {
            }
        });
        // A positive dy means the list content moved up as the user scrolled down; the settings
        // button, the select button and the size label are then hidden. A negative dy brings them
        // back.
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (imgSetting.isShown()) {
                        imgSetting.hide();
                    }
                    // The select button stays visible while the settings or selection panel is
                    // open, since those panels are shown beside it.
                    if (tvSelect.isShown() && !llSetting.isShown() && !llSelect.isShown()) {
                        tvSelect.hide();
                    }
                    if (tvSize.isShown()) {
                        tvSize.setVisibility(View.GONE);
                    }
                } else if (dy < 0) {
                    // The settings button is not re-shown while llSetting is open, because onClick
                    // replaces the button with that panel.
                    if (!imgSetting.isShown() && !llSetting.isShown()) {
                        imgSetting.show();
                    }
                    if (!tvSelect.isShown()) {
                        tvSelect.show();
                    }
                    if (!tvSize.isShown()) {
                        tvSize.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * The slide distance is one medium control size plus the normal margin. visibleSearch and
     * inVisibleSearch compute the same width; they differ only in the boolean passed to
     * AnimationUtils and the mIsSearch value they set.
     */
    private void visibleSearch() {
        mIsSearch = true;
        int width = mActivity.getResources().getDimensionPixelSize(
                R.dimen.width_height_medium)
                + mActivity.getResources().getDimensionPixelSize(
                R.dimen.margin_panding_normal);
        AnimationUtils animationUtils = new AnimationUtils(rlTopBarSearch,
                width, true);
        animationUtils.setDuration(150);
        rlTopBarSearch.startAnimation(animationUtils);
    }

    public void inVisibleSearch() {
        mIsSearch = false;
        int width = mActivity.getResources().getDimensionPixelSize(
                R.dimen.width_height_medium)
                + mActivity.getResources().getDimensionPixelSize(
                R.dimen.margin_panding_normal);
        AnimationUtils animationUtils = new AnimationUtils(rlTopBarSearch,
                width, false);
        animationUtils.setDuration(150);
        rlTopBarSearch.startAnimation(animationUtils);

    }

    /**
     * The listener matches the clicked view by reference against the stored fields. A view that
     * matches none of the five is ignored.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View v) {
        if (v == rlSearch) {
            if (mIsSearch) {
                inVisibleSearch();
            } else {
                visibleSearch();
            }
        } else if (v == rlColor) {
            ViewDialog.showColorDialog(mActivity);
        } else if (v == imgMenu) {
            drawer.openDrawer(Gravity.START);
        } else if (v == rlCancel) {
            // Cancelling a paste hides the paste bar and replaces Globals.sItemPaths with a new
            // empty list, which drops the pending item paths.
            llPaste.setVisibility(View.GONE);
            Globals.sItemPaths = new ArrayList<>();
        } else if (v == imgSetting) {
            // The settings button swaps itself for the settings panel. The scroll listener then
            // keeps it hidden until llSetting is closed.
            imgSetting.setVisibility(View.GONE);
            llSetting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ad placement follows the current orientation. Landscape puts the ad in banner and hides
     * fmAds; portrait puts it in ads and shows fmAds.
     */
    public void processAds() {
        if (!Utils.getBooleanPreferences(mActivity.getApplicationContext(), KeyUtils.IS_REMOVE_ADS)) {
            FrameLayout frameLayout = AdsUtils.getView(mActivity);
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AdsUtils.refreshAd(frameLayout, false);
                fmAds.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                // Each target container is cleared before the ad view is added, so calling this
                // again keeps a single ad child instead of stacking copies.
                banner.removeAllViews();
                banner.addView(frameLayout);
            } else {
                AdsUtils.refreshAd(frameLayout, true);
                banner.setVisibility(View.GONE);
                fmAds.setVisibility(View.VISIBLE);
                ads.removeAllViews();
                ads.addView(frameLayout);
            }
        } else {
            // With ads removed, fresh wrap-content layout params replace those from the layout,
            // which discards any rules and margins the layout set. The settings button is anchored
            // bottom-left and the select button bottom-right.
            RelativeLayout.LayoutParams lp_setting = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_setting.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imgSetting.setLayoutParams(lp_setting);

            RelativeLayout.LayoutParams lp_view = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_view.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp_view.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvSelect.setLayoutParams(lp_view);

            // The size label is centred at the bottom and lifted by a bottom margin derived from
            // margin_panding_large. This keeps it clear of the bottom edge.
            RelativeLayout.LayoutParams lp_size = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_size.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp_size.addRule(RelativeLayout.CENTER_HORIZONTAL);
            float padding = mActivity.getResources().getDimension(R.dimen.margin_panding_large);
            lp_size.setMargins(0, 0, 0, Utils.convertDpToPixels(padding, mActivity.getApplicationContext()));
            tvSize.setLayoutParams(lp_size);

            // The settings panel spans the width at the bottom up to the left edge of the select
            // button, so it never overlaps that button.
            RelativeLayout.LayoutParams lp_setting_option = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp_setting_option.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp_setting_option.addRule(RelativeLayout.LEFT_OF, R.id.imgSelect);
            llSetting.setLayoutParams(lp_setting_option);

            // Both ad containers are hidden, so no space is reserved for an ad.
            fmAds.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the grid's span count from the view mode. In portrait, rateScreen is 1, so the large,
     * medium and small icon modes get 4, 5 and 6 columns, and the list and detail modes get 1
     * column.
     */
    public void resetColum() {
        float rateScreen = 1.0F;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, the screen rate is scaled by 4/5 and the casts below truncate. A rate
            // of 1.5 gives 1.2, so large icons get (int) 4.8 = 4 columns and small icons get (int)
            // 7.2 = 7.
            rateScreen = Utils.getRateScreen(mActivity) * 4.0F / 5.0F;
        }
        // The list and detail modes ignore rateScreen and use this count: 1 column in portrait, 2
        // in landscape.
        int numberColum = 1;

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numberColum = 2;
        }
        // If sView matches none of the five modes, no new manager is built and gridLayoutManager
        // keeps its previous value.
        if (Globals.sView.equals(KeyUtils.LARGE_ICON)) {
            gridLayoutManager = new GridLayoutManager(
                    mActivity.getApplicationContext(), (int) (rateScreen * 4.0F));
        } else if (Globals.sView.equals(KeyUtils.MEDIUM_ICON)) {
            gridLayoutManager = new GridLayoutManager(
                    mActivity.getApplicationContext(), (int) (rateScreen * 5.0F));
        } else if (Globals.sView.equals(KeyUtils.SMALL_ICON)) {
            gridLayoutManager = new GridLayoutManager(
                    mActivity.getApplicationContext(), (int) (rateScreen * 6.0F));
        } else if (Globals.sView.equals(KeyUtils.LIST)) {
            gridLayoutManager = new GridLayoutManager(
                    mActivity.getApplicationContext(), numberColum);
        } else if (Globals.sView.equals(KeyUtils.DETAIL)) {
            gridLayoutManager = new GridLayoutManager(
                    mActivity.getApplicationContext(), numberColum);
        }
        gridView.setLayoutManager(gridLayoutManager);
    }
}
