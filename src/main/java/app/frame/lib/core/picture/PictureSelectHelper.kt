/*
 * Both open methods record the request code and its picture limit before launching, and
 * obtainResult consumes that record, so each started request is answered once. A result arrives as
 * a camera thumbnail Bitmap, a multi-select clip list or a single Uri. Each picture is written to
 * a timestamped cache file, and that file's path fills a Picture.
 */
package app.frame.lib.core.picture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.cj.frame.mylibrary.utils.Utils
import java.io.File

/**
 * Picks pictures from the gallery or the camera. obtainResult copies each pick into the app cache
 * dir and answers only for request codes this helper started.
 */
object PictureSelectHelper {
    class Picture(val compressPath: String)

    /** Request code -> the most pictures that request may return. */
    private val pending = HashMap<Int, Int>()

    fun openGallery(activity: Activity, maxCount: Int = 1, requestCode: Int = 1001) {
        pending[requestCode] = maxCount
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        activity.startActivityForResult(intent, requestCode)
    }

    fun openCamera(activity: Activity, compress: Boolean, requestCode: Int) {
        pending[requestCode] = 1
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode)
    }

    fun obtainResult(requestCode: Int, resultCode: Int, data: Intent?): List<Picture> {
        // The record is removed before the result is checked, so a cancelled request is also
        // forgotten, and a second call with the same code returns empty.
        val maxCount = pending.remove(requestCode) ?: return emptyList()
        if (resultCode != Activity.RESULT_OK || data == null) return emptyList()
        val context = Utils.getAppContext()
        val name = "pick_${System.currentTimeMillis()}"
        // Without an output Uri, the camera returns only a thumbnail bitmap in the data extra.
        val photo = data.extras?.get("data") as? Bitmap
        if (photo != null) {
            val file = File(context.cacheDir, "$name.jpg")
            file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return listOf(Picture(file.path))
        }
        val clip = data.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        // Picks beyond the limit are dropped: five pictures picked with a limit of 3 become
        // pick_<time>_0 through pick_<time>_2.jpg.
        return uris.take(maxCount).mapIndexed { i, uri ->
            val file = File(context.cacheDir, "${name}_$i.jpg")
            context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            Picture(file.path)
        }
    }
}
