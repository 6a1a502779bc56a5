/*
 * Maps a drawable resource id to an android.resource URL under the app's package, or to null when
 * the id does not resolve, so a bad id gives no image data instead of a thrown NotFoundException.
 */
package app.image.mapper2

import android.content.Context
import androidx.annotation.DrawableRes
import image.data.ImageData
import image.data.createUrlImageData
import image.request.ImageOptions

class ResourceMapper : Mapper<Int, ImageData?> {
    override fun map(@DrawableRes data: Int, options: ImageOptions): ImageData? {
        return if (resourceExists(data, options.context)) {
            "android.resource://${options.context.packageName}/$data".createUrlImageData()
        } else {
            null
        }
    }

    private fun resourceExists(@DrawableRes data: Int, context: Context) = try {
        context.resources.getResourceEntryName(data) != null
    } catch (_: android.content.res.Resources.NotFoundException) {
        false
    }
}
