/*
 * Passes a preview's URL to GlideImgLoaderUtils; ImagePreviewBuilder uses one by default.
 */
package common.app.module.support

import android.content.Context
import android.widget.ImageView
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils

/**
 * Loads the pictures of an image preview.
 */
class PreviewImageLoader {
    fun load(context: Context, url: String, imageView: ImageView) = GlideImgLoaderUtils.show(context, imageView, url)
}
