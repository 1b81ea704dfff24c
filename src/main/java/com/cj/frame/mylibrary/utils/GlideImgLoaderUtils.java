/*
 * Small image loader. load() records the latest source for each view, then decodes on a
 * three-thread pool, fetching http(s) sources through BitmapUtils and reading other sources as
 * file paths. The result is posted to the main thread and set only if the view still asks for that
 * source. The shared REQUESTS map is guarded by synchronising on itself, both when recording and
 * when checking.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cj.frame.mylibrary.utils.bitmap.BitmapUtils;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an image (http(s) URL or local file path) on a background thread and sets it on the main thread. */
public class GlideImgLoaderUtils {

    /**
     * At most three decodes run at once, and further requests queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    /** The last source asked for each view, so a recycled row never shows an older answer. */
    private static final Map<ImageView, String> REQUESTS = new WeakHashMap<>();

    public static void show(Context context, ImageView imageView, String url) {
        load(imageView, url);
    }

    /**
     * file must not be null, since its path is read before load() runs.
     */
    public static void showHead(Context context, ImageView imageView, File file) {
        load(imageView, file.getAbsolutePath());
    }

    private static void load(ImageView imageView, String source) {
        if (imageView == null) {
            return;
        }
        // Recorded before the empty check, so an empty source also makes any pending result for
        // this view be dropped.
        synchronized (REQUESTS) {
            REQUESTS.put(imageView, source);
        }
        // An empty or missing source leaves the view's placeholder as it is.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                // decodeFile returns null for a missing or unreadable file, which is handled like
                // a failed download.
                bitmap = source.startsWith("http://") || source.startsWith("https://")
                        ? BitmapUtils.getBitMap(source) : BitmapFactory.decodeFile(source);
            } catch (Exception e) {
                LogUtils.e("GlideImgLoaderUtils", source + " " + e);
            }
            // With no bitmap the view keeps whatever it already shows.
            if (bitmap == null) {
                return;
            }
            Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (REQUESTS) {
                    // For example, a row bound to a and then to b drops a's result if it arrives
                    // late, because the map now holds b.
                    if (!source.equals(REQUESTS.get(imageView))) {
                        return;
                    }
                }
                imageView.setImageBitmap(result);
            });
        });
    }
}
