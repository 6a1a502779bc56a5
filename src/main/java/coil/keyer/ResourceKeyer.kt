package coil.keyer

import coil3.util.d
import imagedata.ImageData
import imagerequest.ImageOptions

/**
 * A [Keyer] for android.resource data that adds a value of the resources' configuration to the key.
 */
class ResourceKeyer : Keyer<ImageData> {

    /**
     * The key for android.resource data includes a configuration value, so a configuration change
     * gives a separate cache entry.
     */
    override fun key(data: ImageData, options: ImageOptions): String? {
        if (data.scheme == "android.resource") {
            return "$data:${options.context.resources.configuration.d()}"
        }
        // Other schemes yield no key from this keyer.
        return null
    }
}
