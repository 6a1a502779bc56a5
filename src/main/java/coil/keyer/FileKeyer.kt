package coil.keyer

import coil3.util.m
import imagedata.ImageData
import imagedata.getFilePath
import imagerequest.ImageOptions
import imagerequest.isDiskCacheEnabled
import okio.Path.Companion.toPath

/**
 * A [Keyer] that uses the data and the file's last modified time as the key.
 */
class FileKeyer : Keyer<ImageData> {

    override fun key(data: ImageData, options: ImageOptions): String? {
        // No key is produced when the disk cache is disabled for this request.
        if (!data.m() || !isDiskCacheEnabled(options)) return null

        val filePath = getFilePath(data) ?: return null
        val path = filePath.toPath()
        // The file's metadata is read on each key call, so this call touches the file system.
        val metadata = options.fileSystem.B(path)
        val lastModified = metadata.c()
        // Example: data "/a.png" modified at 1000 gives "/a.png-1000", so a rewritten file gets a
        // new key.
        return buildString {
            append(data)
            append("-")
            append(lastModified)
        }
    }
}
