package com.pelvevex.libs.utils;

/**
 * Preference keys shared by the views and dialogs. COLOR holds the folder colour index as a
 * string ("0" to "5") and WALLPAPER holds the path of the background image.
 */
public class KeyWordUtils {
    public static final String COLOR = "COLOR";
    public static final String WALLPAPER = "WALLPAPER";
}
