package com.pelvevex.utils;

import android.os.Environment;

/**
 * Shared string keys: intent extras, preference and database names, view modes, file types and
 * the action keys that dialogs send as the first element of their events.
 */
public class KeyUtils {
    // Intent extra and database column
    public static final String PATH = "PATH";
    public static final String ID = "Id";
    public static final String NAME = "NAME";
    public static final String FAVOURITE = "FAVOURITE";

    // Preferences
    public static final String HISTORY_PATH = "HISTORY_PATH";
    public static final String VIEW = "VIEW";
    public static final String IS_REMOVE_ADS = "IS_REMOVE_ADS";

    // View modes, stored under VIEW
    public static final String LARGE_ICON = "LARGE_ICON";
    public static final String MEDIUM_ICON = "MEDIUM_ICON";
    public static final String SMALL_ICON = "SMALL_ICON";
    public static final String LIST = "LIST";
    public static final String DETAIL = "DETAIL";

    // File types. They are shown to the user, in the properties dialog and the library hint.
    public static final String DOCUMENT = "Documents";
    public static final String MUSIC = "Music";
    public static final String VIDEOS = "Videos";
    public static final String PICTURES = "Pictures";
    public static final String APK = "Apk";
    /**
     * Also the "Zip to" event key.
     */
    public static final String ZIP = "Zip";
    public static final String NONE = "None";

    // Event keys, and the markers that end Globals.sItemPaths
    public static final String OPEN_WITH = "OPEN_WITH";
    public static final String COPY = "COPY";
    public static final String CUT = "CUT";
    public static final String DELETE = "DELETE";
    public static final String RENAME = "RENAME";
    public static final String RENAME2 = "RENAME2";
    public static final String ADD_TO_FAVORITE = "ADD_TO_FAVORITE";
    public static final String ADD_TO_DESKTOP = "ADD_TO_DESKTOP";
    public static final String EXTRAC_TO = "EXTRAC_TO";
    public static final String SHARE = "SHARE";
    public static final String PROPERTIES = "PROPERTIES";
    public static final String SELECT_ALL = "SELECT_ALL";
    public static final String DELETE_FAV = "DELETE_FAV";
    public static final String NEW_FOLDER = "NEW_FOLDER";

    // Start folders
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String ROOT_PATH = "/";
}
