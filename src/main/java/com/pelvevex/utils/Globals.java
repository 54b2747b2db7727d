package com.pelvevex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.StrictMode;

import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelvevex.explorer.R;

import java.util.ArrayList;

/**
 * Process-wide state shared by the screens. sItemPaths holds selected paths followed by one
 * action marker (COPY, CUT, DELETE or RENAME).
 */
public class Globals {
    public static ArrayList<String> sRoot;
    public static ImageLoader sImageLoader;
    public static DisplayImageOptions optionsNormal;
    public static DisplayImageOptions optionsWall;
    public static AdRequest sAds;
    public static int sColor;
    /**
     * Null until MainView reads the VIEW preference.
     */
    public static String sView;
    public static boolean sIsPickup;
    public static ArrayList<String> sItemPaths = new ArrayList<>();

    private static Globals sInstance;

    /**
     * The activity that asked to pick a file; it gets the chosen path back.
     */
    public Activity sPickActivity;

    public static synchronized Globals getInstance() {
        if (sInstance == null) {
            sInstance = new Globals();
        }
        return sInstance;
    }

    /**
     * Sets up the image loader and its two display options, and clears the selection and the
     * pick-up flag. The default VM policy lets OpenFileUtils hand file:// uris to other apps.
     * Safe to call again: the loader is only initialised once per process.
     */
    public static void initData(Context context) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        if (sRoot == null) {
            sRoot = new ArrayList<>();
        }
        sItemPaths = new ArrayList<>();
        sIsPickup = false;

        sImageLoader = ImageLoader.getInstance();
        if (!sImageLoader.isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            sImageLoader.init(config);
        }

        // Thumbnails of local pictures: kept in memory only, since the files are already on the
        // device, and decoded at the view's size.
        optionsNormal = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_file)
                .showImageOnFail(R.drawable.ic_file)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The wallpaper behind the lists: full colour, subsampled by powers of two.
        optionsWall = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }
}
