// Stand-in for RongCloud IMKit's AsyncImageView: an ImageView that shows a default image while a URL loads.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(String url, int defaultResId) {
        setImageResource(defaultResId);
        if (url == null || url.isEmpty()) return;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) post(() -> setImageBitmap(bitmap));
            } catch (Exception e) {
                // the default image stays
            }
        }).start();
    }
}
