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
import java.util.ArrayDeque;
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
    private static final String ANY_TYPE = "*/*";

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
     * Folders first, then by name ignoring case; the path breaks ties so the order is stable.
     */
    private static final Comparator<ItemModel> ORDER = new Comparator<ItemModel>() {
        @Override
        public int compare(ItemModel a, ItemModel b) {
            if (a.mIsDirectory != b.mIsDirectory) {
                return a.mIsDirectory ? -1 : 1;
            }
            int result = a.mName.compareToIgnoreCase(b.mName);
            if (result == 0) {
                result = a.mDir.compareTo(b.mDir);
            }
            return result;
        }
    };

    /**
     * Lower-case text after the last dot of the name, or "" when there is none ("a.tar.gz" gives
     * "gz", ".nomedia" and "notes" give "").
     */
    private static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.US);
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
            ItemModel item = getItemFromFile(context, file);
            if (item != null) {
                items.add(item);
            }
        }
        Collections.sort(items, ORDER);
        return items;
    }

    /**
     * Builds the list item for a file or folder, or returns null when it does not exist. mType is
     * null for folders; mSize is "N items" for a folder.
     */
    public static ItemModel getItemFromFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        ItemModel item = new ItemModel();
        item.mDir = file.getAbsolutePath();
        item.mName = file.getName();
        if (item.mName.equals("")) {
            // The root folder has no name of its own.
            item.mName = item.mDir;
        }
        item.mPath = item.mDir.split("/");
        item.mIsDirectory = file.isDirectory();
        item.mDate = formatDate(file.lastModified());

        if (item.mIsDirectory) {
            item.mType = null;
            item.mImageId = R.drawable.ic_folder1;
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
        if (item == null) {
            return null;
        }
        item.mSize = Formatter.formatFileSize(context, getTotalSize(file));
        long created;
        try {
            BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
            created = attributes.creationTime().toMillis();
        } catch (IOException | UnsupportedOperationException e) {
            created = file.lastModified();
        }
        item.mDate = formatDate(created);
        item.mModified = formatDate(file.lastModified());
        return item;
    }

    /**
     * Size in bytes of a file, or of everything under a folder. Linked folders are not entered, so
     * a link loop cannot make it run forever.
     */
    private static long getTotalSize(File root) {
        long total = 0;
        ArrayDeque<File> stack = new ArrayDeque<>();
        stack.push(root);
        while (!stack.isEmpty()) {
            File file = stack.pop();
            if (file.isDirectory()) {
                if (file != root && Files.isSymbolicLink(file.toPath())) {
                    continue;
                }
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        stack.push(child);
                    }
                }
            } else {
                total += file.length();
            }
        }
        return total;
    }

    /**
     * "folder" for a directory, otherwise the mime type for the extension, or ANY_TYPE when it is
     * unknown.
     */
    public static String getTypeShare(Context context, String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            return "folder";
        }
        String ext = getExtension(file.getName());
        String mime = ext.equals("") ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? ANY_TYPE : mime;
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
        if (items == null) {
            return false;
        }
        for (ItemModel item : items) {
            if (item != null && name.equals(item.mName)) {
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
     * Every file of the given type anywhere under KeyUtils.SDCARD_PATH, sorted by name. Linked
     * folders are not entered.
     */
    private static ArrayList<ItemModel> findByType(Context context, String type) {
        ArrayList<ItemModel> items = new ArrayList<>();
        ArrayDeque<File> stack = new ArrayDeque<>();
        stack.push(new File(KeyUtils.SDCARD_PATH));
        boolean isRoot = true;
        while (!stack.isEmpty()) {
            File folder = stack.pop();
            if (!isRoot && Files.isSymbolicLink(folder.toPath())) {
                continue;
            }
            isRoot = false;
            File[] children = folder.listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    stack.push(child);
                } else if (getType(child.getName()).equals(type)) {
                    ItemModel item = getItemFromFile(context, child);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }
        Collections.sort(items, ORDER);
        return items;
    }

    /**
     * Copies a file, or a folder with everything in it, to dst. A folder's children are listed
     * before dst is created, so copying a folder into itself ends. Copying a file onto itself is
     * refused, since opening the target would empty the source.
     */
    public static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            File[] children = src.listFiles();
            if (children == null) {
                throw new IOException("Cannot read " + src.getAbsolutePath());
            }
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("Cannot create " + dst.getAbsolutePath());
            }
            for (File child : children) {
                copy(child, new File(dst, child.getName()));
            }
        } else {
            if (src.getCanonicalPath().equals(dst.getCanonicalPath())) {
                throw new IOException("Cannot copy " + src.getAbsolutePath() + " onto itself");
            }
            File parent = dst.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent.getAbsolutePath());
            }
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
     * gives the entries "a/" and "a/b.txt". The zip file itself is skipped when it lies inside src.
     */
    public static void zip(File src, File zipFile) throws IOException {
        if (!src.exists()) {
            throw new IOException(src.getAbsolutePath() + " does not exist");
        }
        String zipPath = zipFile.getCanonicalPath();
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            addToZip(out, src, src.getName(), zipPath);
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String entryName, String zipPath) throws IOException {
        if (file.isDirectory()) {
            ZipEntry entry = new ZipEntry(entryName + "/");
            entry.setTime(file.lastModified());
            out.putNextEntry(entry);
            out.closeEntry();
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                addToZip(out, child, entryName + "/" + child.getName(), zipPath);
            }
        } else {
            if (file.getCanonicalPath().equals(zipPath)) {
                return;
            }
            ZipEntry entry = new ZipEntry(entryName);
            entry.setTime(file.lastModified());
            out.putNextEntry(entry);
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                copyStream(in, out);
            }
            out.closeEntry();
        }
    }

    /**
     * Extracts zipFile into dir, creating it. Every entry is checked first, and the whole archive
     * is refused, before anything is written, if one would land outside dir ("../x", "/x").
     */
    public static void unzip(File zipFile, File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir.getAbsolutePath());
        }
        String dirPath = dir.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String target = new File(dir, entry.getName()).getCanonicalPath() + File.separator;
                if (!target.startsWith(dirPath)) {
                    throw new IOException("Entry " + entry.getName() + " is outside the target folder");
                }
            }

            entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) {
                        throw new IOException("Cannot create " + out.getAbsolutePath());
                    }
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Cannot create " + parent.getAbsolutePath());
                    }
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                        copyStream(in, os);
                    }
                    if (entry.getTime() != -1) {
                        out.setLastModified(entry.getTime());
                    }
                }
            }
        }
    }
}
