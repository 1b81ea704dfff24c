/*
 * Fetches an image from its URL and decodes it to a Bitmap on the calling thread.
 */
package com.cj.frame.mylibrary.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

    /** Blocking download and decode; throws when the image can't be had, never returns null. */
    public static Bitmap getBitMap(String url) throws IOException {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode; that case becomes an IOException
            // like a network failure.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        }
    }
}
