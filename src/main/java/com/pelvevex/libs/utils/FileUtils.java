package com.pelvevex.libs.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Rename and delete on the file system. Both return whether the change happened.
 */
public class FileUtils {

    /**
     * Renames from to to. Refuses (returns false) when from is missing or when to already names a
     * different file, so an existing file is never overwritten. When to is the same file under
     * another spelling (a change of letter case on a case-insensitive card), the rename goes ahead.
     */
    public static boolean renameFile(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        if (to.exists() && !isSameFile(from, to)) {
            return false;
        }
        return from.renameTo(to);
    }

    /**
     * Compares the file system keys (device and inode) without following links, so a link is
     * never taken for its target. False when either key cannot be read.
     */
    private static boolean isSameFile(File a, File b) {
        try {
            Object keyA = Files.readAttributes(a.toPath(), BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS).fileKey();
            Object keyB = Files.readAttributes(b.toPath(), BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS).fileKey();
            return keyA != null && keyA.equals(keyB);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Deletes f, and for a folder everything inside it first. A symbolic link is removed as a
     * link; the folder it points to is left alone. Returns true when f is gone, false when f did
     * not exist or something could not be deleted (the rest is still deleted).
     */
    public static boolean deleteFiles(File f) {
        if (f == null) {
            return false;
        }
        boolean ok = true;
        if (f.isDirectory() && !isSymbolicLink(f)) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!deleteFiles(child)) {
                        ok = false;
                    }
                }
            }
        }
        return f.delete() && ok;
    }

    private static boolean isSymbolicLink(File f) {
        try {
            return Files.isSymbolicLink(f.toPath());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
