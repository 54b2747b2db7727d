/*
 * Builds the library screen for an activity and holds references to its controls. The constructor
 * sets the content view first, then creates the side menu and looks up views from that layout. It
 * then applies the saved wallpaper and folder colour and loads or hides the banner ad. It also
 * hooks up the drawer and a scroll listener that hides or shows the select button and size label.
 * resetColum picks the grid span count from Globals.sView and screen orientation, and is called
 * separately from construction.
 */
package com.pelvevex.view;

import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelvevex.explorer.R;
import com.pelvevex.libs.utils.InterfaceUtils;
import com.pelvevex.libs.utils.KeyWordUtils;
import com.pelvevex.libs.utils.TouchEffectUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.utils.Globals;
import com.pelvevex.utils.KeyUtils;
import com.pelvevex.utils.ReplaceTo;

public class LibraryView extends InterfaceUtils implements View.OnClickListener {
    public ImageView imgMenu;
    public AdView ads;
    public DrawerLayout drawer;
    public GroupSlideMenuView mSlideMenu;

    public RecyclerView gridView;
    public EditText tvName;
    public TextView tvSize;

    public LinearLayout llSelect;
    public FloatingActionButton tvSelect;
    public FloatingActionButton imgCopy;
    public FloatingActionButton imgCut;
    public FloatingActionButton imgDelete;
    public FloatingActionButton imgRename;
    public FloatingActionButton imgShare;
    public FloatingActionButton tvSelectAll;

    private GridLayoutManager gridLayoutManager;
    private AppCompatActivity mActivity;

    /**
     * setContentView must come first: every findViewById below and the GroupSlideMenuView
     * constructor rely on the inflated activity_library layout.
     */
    public LibraryView(AppCompatActivity activity) {
        mActivity = activity;
        mActivity.setContentView(R.layout.activity_library);
        tvSize = activity.findViewById(R.id.tvSize);
        mSlideMenu = new GroupSlideMenuView(activity);
        gridView = activity.findViewById(R.id.gridView);
        tvName = activity.findViewById(R.id.tvName);

        ImageView imgBackground = activity.findViewById(R.id.imgBackground);
        imgMenu = activity.findViewById(R.id.imgMenu);
        ads = activity.findViewById(R.id.ads);
        drawer = activity.findViewById(R.id.drawer_layout);

        llSelect = activity.findViewById(R.id.llSelect);
        tvSelect = activity.findViewById(R.id.imgSelect);
        imgCopy = activity.findViewById(R.id.imgCopy);
        imgCut = activity.findViewById(R.id.imgCut);
        imgDelete = activity.findViewById(R.id.imgDelete);
        imgRename = activity.findViewById(R.id.imgRename);
        imgShare = activity.findViewById(R.id.imgShare);
        tvSelectAll = activity.findViewById(R.id.imgSelectAll);

        imgMenu.setOnClickListener(this);
        TouchEffectUtils.attach(imgMenu);
        // An empty or missing wallpaper preference leaves the background as laid out; the image
        // loader is also checked because it may not be set up yet.
        String wallpaper = Utils.getStringPreferences(activity,  KeyWordUtils.WALLPAPER);
        if (!(wallpaper == null || wallpaper.equals(""))) {
            String imageUri = Uri.decode("file://" + wallpaper);
            if (imageUri != null && Globals.sImageLoader != null)
                Globals.sImageLoader.displayImage(imageUri, imgBackground, Globals.optionsWall);
        }

        // An empty colour preference defaults to "0"; the parsed value becomes Globals.sColor,
        // which row binding uses to pick the folder icon.
        String color = Utils.getStringPreferences(activity.getApplicationContext(), KeyWordUtils.COLOR);
        if (color.equals(""))
            color = "0";
        Globals.sColor = Integer.parseInt(color);

        // A banner is requested only when ads are not removed and the network is available; the
        // AdRequest is built once and cached in Globals.sAds for later screens.
        if (!Utils.getBooleanPreferences(mActivity.getApplicationContext(), KeyUtils.IS_REMOVE_ADS)) {
            if (Utils.isNetworkAvailable(mActivity.getApplicationContext())) {
                if (Globals.sAds == null)
                    Globals.sAds = new AdRequest.Builder().build();
                ads.loadAd(Globals.sAds);
            } else {
                // Without network the banner is shrunk to 0×0 at the bottom and hidden, so it
                // takes no space in the layout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ads.setLayoutParams(layoutParams);
                ads.setVisibility(View.INVISIBLE);
            }
        } else {
            // With ads removed the banner is collapsed the same way as when offline.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ads.setLayoutParams(layoutParams);
            ads.setVisibility(View.INVISIBLE);
        }

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                // Bringing the opened drawer to the front makes it draw above sibling views;
                // requestLayout re-lays out the parent after the reorder.
                view.bringToFront();
                view.requestLayout();
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });

        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the select button unless the selection bar is
                // showing, and hides the size label; scrolling up shows both again; dy == 0
                // changes nothing.
                if (dy > 0) {
                    if (tvSelect.isShown()) {
                        if (!llSelect.isShown()) {
                            tvSelect.hide();
                        }
                    }

                    if (tvSize.isShown()) {
                        tvSize.setVisibility(View.GONE);
                    }
                } else if (dy < 0) {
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

    @Override
    public void onClick(View view) {
        if (view == imgMenu) {
            drawer.openDrawer(Gravity.START);
        }
    }

    /**
     * Portrait keeps rateScreen 1 and one list column. Landscape takes rateScreen from
     * Utils.getRateScreen and uses two columns for list and detail. Icon spans are truncated to
     * int: large icons give 4 in portrait, and with a rate of 1.3 in landscape they give
     * (int)(5.2) = 5.
     */
    public void resetColum() {
        float rateScreen = 1.0F;
        int numberColum = 1;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rateScreen = Utils.getRateScreen(mActivity);
            numberColum = 2;
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            numberColum = 2;

        // With no view mode set, the user is sent to the splash page instead of the grid getting a
        // layout manager.
        if (Globals.sView != null) {
            if (Globals.sView.equals(KeyUtils.LARGE_ICON)) {
                gridLayoutManager = new GridLayoutManager(mActivity.getApplicationContext(), (int) (rateScreen * 4.0F));
            } else if (Globals.sView.equals(KeyUtils.MEDIUM_ICON)) {
                gridLayoutManager = new GridLayoutManager(mActivity.getApplicationContext(), (int) (rateScreen * 5.0F));
            } else if (Globals.sView.equals(KeyUtils.SMALL_ICON)) {
                gridLayoutManager = new GridLayoutManager(mActivity.getApplicationContext(), (int) (rateScreen * 6.0F));
            } else if (Globals.sView.equals(KeyUtils.LIST)) {
                gridLayoutManager = new GridLayoutManager(mActivity.getApplicationContext(), numberColum);
            } else if (Globals.sView.equals(KeyUtils.DETAIL)) {
                gridLayoutManager = new GridLayoutManager(mActivity.getApplicationContext(), numberColum);
            }
            // If sView matches none of the five modes, the field keeps whatever manager an earlier
            // call stored, which is null on the first call.
            gridView.setLayoutManager(gridLayoutManager);
        } else
            ReplaceTo.splashPage(mActivity);
    }
}
