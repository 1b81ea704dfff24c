/*
 * Turns a file or content Uri into a filesystem path string.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

    /** file: (or scheme-less) Uris give their path; content: Uris give the provider's data column. */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A null cursor is allowed, since try-with-resources skips closing it.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Fallback when the provider returns no row: the Uri's own path, which may not name a real
        // file.
        return uri.getPath();
    }
}
