/*
 * Wraps an android.net.Uri as image data through the createUriImageData extension.
 */
package app.image.mapper2

import android.net.Uri
import image.data.ImageData
import image.data.createUriImageData
import image.request.ImageOptions

class UriMapper : Mapper<Uri, ImageData> {
    override fun map(data: Uri, options: ImageOptions): ImageData {
        return data.createUriImageData()
    }
}
