/*
 * Maps an okio Path to file-scheme image data using the path's string form, the same shape
 * FileMapper builds for a File.
 */
package app.image.mapper2

import image.data.ImageData
import image.data.createFileImageData
import image.request.ImageOptions
import okio.Path

class OkioSourceMapper : Mapper<Path, ImageData> {
    override fun map(data: Path, options: ImageOptions): ImageData {
        return createFileImageData(scheme = "file", path = data.toString())
    }
}
