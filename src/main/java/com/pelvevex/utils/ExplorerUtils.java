package com.pelvevex.utils;

import android.content.Context;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import com.pelvevex.explorer.R;
import com.pelvevex.model.ItemModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * File listing, typing and the copy, zip and unzip jobs behind the explorer's actions.
 */
public class ExplorerUtils {
    private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";
    private static final int BUFFER_SIZE = 8192;

    private static final Set<String> PICTURE_EXT = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));
    private static final Set<String> MUSIC_EXT = new HashSet<>(Arrays.asList(
            "mp3", "wav", "ogg", "oga", "m4a", "aac", "flac", "amr", "mid", "midi", "wma", "opus"));
    private static final Set<String> VIDEO_EXT = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "m4v", "mpg", "mpeg"));
    private static final Set<String> DOCUMENT_EXT = new HashSet<>(Arrays.asList(
            "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "odt", "ods", "odp",
            "csv", "htm", "html", "xml", "epub", "md"));

    /**
     * Folders first, then by name ignoring case.
     */
    private static final Comparator<ItemModel> ORDER = new Comparator<ItemModel>() {
        @Override
        public int compare(ItemModel a, ItemModel b) {
            if (a.mIsDirectory != b.mIsDirectory) {
                return a.mIsDirectory ? -1 : 1;
            }
            return a.mName.compareToIgnoreCase(b.mName);
        }
    };

    /**
     * Lower-case text after the last dot of the name, or "" when there is none.
     */
    private static String getExtension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    /**
     * One of the KeyUtils file types for a file name; NONE when the extension is unknown.
     */
    private static String getType(String name) {
        String ext = getExtension(name);
        if (PICTURE_EXT.contains(ext)) return KeyUtils.PICTURES;
        if (MUSIC_EXT.contains(ext)) return KeyUtils.MUSIC;
        if (VIDEO_EXT.contains(ext)) return KeyUtils.VIDEOS;
        if (DOCUMENT_EXT.contains(ext)) return KeyUtils.DOCUMENT;
        if (ext.equals("apk")) return KeyUtils.APK;
        if (ext.equals("zip")) return KeyUtils.ZIP;
        return KeyUtils.NONE;
    }

    private static String formatDate(long time) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(time));
    }

    /**
     * The folder's children, folders first and then by name. Empty when path is not a readable
     * folder.
     */
    public static ArrayList<ItemModel> getItems(Context context, String path) {
        ArrayList<ItemModel> items = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return items;
        }
        for (File file : files) {
            items.add(getItemFromFile(context, file));
        }
        Collections.sort(items, ORDER);
        return items;
    }

    /**
     * Builds the list item for a file or folder, or returns null when it does not exist. mType is
     * null for folders; mSize is "N items" for a folder.
     */
    public static ItemModel getItemFromFile(Context context, File file) {
        if (!file.exists()) {
            return null;
        }
        ItemModel item = new ItemModel();
        item.mDir = file.getAbsolutePath();
        item.mName = file.getName();
        item.mPath = item.mDir.split("/");
        item.mIsDirectory = file.isDirectory();
        item.mDate = formatDate(file.lastModified());

        if (item.mIsDirectory) {
            File[] children = file.listFiles();
            item.mSize = (children == null ? 0 : children.length) + " items";
        } else {
            item.mType = getType(item.mName);
            item.mImageId = R.drawable.ic_file;
            if (item.mType.equals(KeyUtils.PICTURES)) {
                item.mImageString = item.mDir;
            }
            item.mSize = Formatter.formatFileSize(context, file.length());
        }
        return item;
    }

    /**
     * getItemFromFile plus what the properties dialog shows: the total size (a folder counts
     * everything below it), the creation time and the last-modified time.
     */
    public static ItemModel getProperty(Context context, File file) {
        ItemModel item = getItemFromFile(context, file);
        item.mSize = Formatter.formatFileSize(context, getTotalSize(file));
        try {
            item.mDate = formatDate(Files.readAttributes(file.toPath(), BasicFileAttributes.class).creationTime().toMillis());
        } catch (IOException e) {
            e.printStackTrace();
        }
        item.mModified = formatDate(file.lastModified());
        return item;
    }

    /**
     * Size in bytes of a file, or of everything under a folder.
     */
    private static long getTotalSize(File file) {
        long total = file.length();
        File[] children = file.listFiles();
        if (children != null) {
            total = 0;
            for (File child : children) {
                total += getTotalSize(child);
            }
        }
        return total;
    }

    /**
     * "folder" for a directory, otherwise the mime type for the extension, or any type when it is
     * unknown.
     */
    public static String getTypeShare(Context context, String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            return "folder";
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
        return mime == null ? "*/*" : mime;
    }

    /**
     * name when no item is called that, otherwise the first free "base (n).ext" for n = 1, 2, ...
     * For example "photo.jpg" becomes "photo (1).jpg" and "notes" becomes "notes (1)".
     */
    public static String getNewName(String name, ArrayList<ItemModel> items) {
        if (!isNameUsed(name, items)) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String base = name;
        String ext = "";
        if (dot > 0) {
            base = name.substring(0, dot);
            ext = name.substring(dot);
        }
        int i = 1;
        String newName = base + " (" + i + ")" + ext;
        while (isNameUsed(newName, items)) {
            i++;
            newName = base + " (" + i + ")" + ext;
        }
        return newName;
    }

    private static boolean isNameUsed(String name, ArrayList<ItemModel> items) {
        for (ItemModel item : items) {
            if (name.equals(item.mName)) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<ItemModel> getDocument(Context context) {
        return findByType(context, KeyUtils.DOCUMENT);
    }

    public static ArrayList<ItemModel> getMusic(Context context) {
        return findByType(context, KeyUtils.MUSIC);
    }

    public static ArrayList<ItemModel> getVideo(Context context) {
        return findByType(context, KeyUtils.VIDEOS);
    }

    public static ArrayList<ItemModel> getPicture(Context context) {
        return findByType(context, KeyUtils.PICTURES);
    }

    /**
     * Every file of the given type anywhere under KeyUtils.SDCARD_PATH, sorted by name.
     */
    private static ArrayList<ItemModel> findByType(Context context, String type) {
        ArrayList<ItemModel> items = new ArrayList<>();
        findByType(context, new File(KeyUtils.SDCARD_PATH), type, items);
        Collections.sort(items, ORDER);
        return items;
    }

    private static void findByType(Context context, File folder, String type, ArrayList<ItemModel> items) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    findByType(context, child, type, items);
                } else if (getType(child.getName()).equals(type)) {
                    items.add(getItemFromFile(context, child));
                }
            }
        }
    }

    /**
     * Copies a file, or a folder with everything in it, to dst. A folder's children are listed
     * before dst is made, so copying a folder into itself ends.
     */
    public static void copy(File src, File dst) throws IOException {
        File[] children = src.listFiles();
        if (children != null) {
            dst.mkdirs();
            for (File child : children) {
                copy(child, new File(dst, child.getName()));
            }
        } else {
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(dst)) {
                copyStream(in, out);
            }
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /**
     * Writes src into zipFile. A folder keeps its own name as the top entry, so "a" with "a/b.txt"
     * gives the entries "a/" and "a/b.txt".
     */
    public static void zip(File src, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            addToZip(out, src, src.getName());
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String entryName) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            out.putNextEntry(new ZipEntry(entryName + "/"));
            out.closeEntry();
            for (File child : children) {
                addToZip(out, child, entryName + "/" + child.getName());
            }
        } else {
            out.putNextEntry(new ZipEntry(entryName));
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                copyStream(in, out);
            }
            out.closeEntry();
        }
    }

    /**
     * Extracts zipFile into dir, making it.
     */
    public static void unzip(File zipFile, File dir) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                        copyStream(in, os);
                    }
                }
            }
        }
    }
}
