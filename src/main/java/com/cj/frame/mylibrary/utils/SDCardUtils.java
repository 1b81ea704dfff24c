/*
 * Deletes a directory tree under the app's external files area, children before parents.
 */
package com.cj.frame.mylibrary.utils;

import java.io.File;

public class SDCardUtils {

    /** Deletes the app's external files directory of that name, with everything in it. */
    public static void delDir(String dirName) {
        delete(Utils.getAppContext().getExternalFilesDir(dirName));
    }

    static void delete(File file) {
        if (file == null) {
            return;
        }
        // listFiles gives null for a plain file or an unreadable directory, so recursion stops
        // there and only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
