package com.pelvevex.libs.utils;

import java.io.File;

/**
 * Rename and delete on the file system. Both return whether the change happened.
 */
public class FileUtils {

    /**
     * Renames from to to; an existing file is never overwritten.
     */
    public static boolean renameFile(File from, File to) {
        return !to.exists() && from.renameTo(to);
    }

    /**
     * Deletes f, and for a folder everything inside it first.
     */
    public static boolean deleteFiles(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        return f.delete();
    }
}
