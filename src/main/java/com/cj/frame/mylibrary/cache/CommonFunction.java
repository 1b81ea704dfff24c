/*
 * Cache helpers for the settings screen: device id lookup, and measuring or emptying the app's
 * internal and external cache directories. Both size methods go through cacheDirs(), which can
 * yield a null external directory. The recursive sizeOf and delete helpers treat anything that
 * lists no children as a single file.
 */
package com.cj.frame.mylibrary.cache;

import android.content.Context;
import android.provider.Settings;

import com.cj.frame.mylibrary.utils.Utils;

import java.io.File;
import java.util.Locale;

public class CommonFunction {

    /** The ANDROID_ID; "" where the system has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Total size of the app's internal and external cache directories, e.g. "1.25MB". */
    public static String getCacheSize() {
        // getExternalCacheDir() is null when external storage is unavailable; sizeOf counts null
        // as 0.
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /** Empties the cache directories and returns the size left afterwards. */
    public static String clearCacheAndGetSize() {
        for (File dir : cacheDirs()) {
            // Only the contents are removed, so both cache directories themselves remain.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // Measured again after deleting, so any file that could not be deleted still shows in the
        // result.
        return getCacheSize();
    }

    private static File[] cacheDirs() {
        Context context = Utils.getAppContext();
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        // listFiles() returns null for a plain file, which is then counted by its length.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete() fails on a directory that is not empty.
        file.delete();
    }

    private static String formatSize(long size) {
        // Examples: 1023 gives "1023B", 1024 gives "1.00KB" and 1310720 gives "1.25MB"; Locale.US
        // keeps the decimal point a dot.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
