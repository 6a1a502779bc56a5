/*
 * Fetches remote images as bitmaps through Glide and saves them as JPEG files in a subfolder of
 * the app cache directory, one file per image id.
 */
package snap.image

import android.app.Application
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class SnapImageCache(private val application: Application) {
    /**
     * submit().get() blocks the calling thread until Glide finishes, so this must run off the main
     * thread; load failures come out of get() as exceptions.
     */
    suspend fun loadBitmap(url: String): Bitmap {
        return Glide
            .with(application)
            .asBitmap()
            .load(url)
            .submit()
            .get()
    }

    suspend fun cacheBitmap(bitmap: Bitmap, imageId: Long): File {
        val filesDir = File(application.cacheDir, "snap_logs_caches")
        if (!filesDir.exists()) {
            filesDir.mkdir()
        }
        val imageFile = File(
            filesDir,
            "snap_log_image_id_$imageId"
        )
        // An existing file for the id is returned unchanged, so a later bitmap for the same id is
        // never written.
        if (!imageFile.exists()) {
            BufferedOutputStream(FileOutputStream(imageFile)).use { out ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    out
                )
            }
        }
        return imageFile
    }
}
