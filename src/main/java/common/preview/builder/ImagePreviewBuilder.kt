/*
 * Collects preview settings through chained setters that each return the builder. start() then
 * opens a full-screen dialog holding one ImageView, which the chosen loader fills.
 */
package common.preview.builder

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import common.app.module.support.PreviewImageLoader

/**
 * Shows one picture full screen in a dialog; a tap closes it.
 */
class ImagePreviewBuilder private constructor(private val context: Context) {
    private var index = 0
    private var loader = PreviewImageLoader()
    private var urls: List<String> = emptyList()

    fun setCurrentIndex(index: Int) = apply { this.index = index }

    fun setImageLoader(loader: PreviewImageLoader) = apply { this.loader = loader }

    fun setImageUrls(urls: List<String>) = apply { this.urls = urls }

    fun setImageUrl(url: String) = apply { urls = listOf(url) }

    /** An index past the urls (as with a single url) shows the first one. */
    fun start() {
        // With urls [a, b], index 1 shows b and a negative index falls back to a. An empty list
        // returns without any dialog.
        val url = urls.getOrNull(index) ?: urls.firstOrNull() ?: return
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(context)
        image.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(image)
        // Loading starts before show(), into the view already set as content.
        loader.load(context, url, image)
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun from(context: Context) = ImagePreviewBuilder(context)
    }
}
