/*
 * Parses any string into a Uri with toUri; never returns null and ignores options.
 */
package app.image.mapper

import android.net.Uri
import androidx.core.net.toUri
import utils.DeviceUtils2

class StringUriMapper : Mapper<String, Uri> {

    override fun map(data: String, options: DeviceUtils2): Uri {
        return data.toUri()
    }
}
