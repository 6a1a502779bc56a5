/*
 * Passes the string straight to createUrlImageData to build URL image data.
 */
package app.image.mapper2

import image.data.ImageData
import image.data.createUrlImageData
import image.request.ImageOptions

class StringMapper: Mapper<String, ImageData> {
    override fun map(data: String, options: ImageOptions): ImageData {
        return data.createUrlImageData()
    }
}
