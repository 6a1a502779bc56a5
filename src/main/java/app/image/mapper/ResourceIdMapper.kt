package app.image.mapper

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.net.toUri
import utils.DeviceUtils2

/**
 * Converts an [Int] to a [Uri].
 */
class ResourceIdMapper : Mapper<Int, Uri> {

    override fun map(@DrawableRes data: Int, options: DeviceUtils2): Uri? {
        // Returns null instead of throwing when this app has no resource entry for the id.
        if (!isValidResourceId(data, options.context)) return null

        return "android.resource://${options.context.packageName}/$data".toUri()
    }

    private fun isValidResourceId(@DrawableRes data: Int, context: Context): Boolean {
        return try {
            // Ensure the resource id is valid.
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            // Ignore invalid resource ids.
            false
        }
    }
}
