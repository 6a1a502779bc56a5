/*
 * Turns a java.io.File into image data with the file scheme and the file's path as given.
 */
package app.image.mapper2

import image.data.ImageData
import image.data.createFileImageData
import image.request.ImageOptions
import java.io.File

class FileMapper : Mapper<File, ImageData> {
    override fun map(data: File, options: ImageOptions): ImageData {
        return createFileImageData(scheme = "file", path = data.path)
    }
}
