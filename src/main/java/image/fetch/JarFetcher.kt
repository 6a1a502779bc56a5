/*
 * Reads an image stored inside a jar archive. The data path is split at its first '!' into the
 * archive path and the entry path. The archive is then opened as a zip file system and the entry
 * is exposed as a disk-backed image source. The factory only produces a fetcher when the scheme is
 * exactly "jar:file".
 */
package image.fetch

import app.image.ImageSources
import coil.ImageLoader
import com.bumptech.glide.load.DataSource
import image.core.ImageData
import image.request.ImageOptions
import image.util.MimeTypes
import image.util.PathExtensions
import okio.Path.Companion.toPath
import okio.openZip

class JarFetcher(
    private val uri: ImageData,
    private val options: ImageOptions,
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        // A null path becomes an empty string, which has no '!' and so fails the check below with
        // an IllegalStateException.
        val entireUri = uri.path.orEmpty()
        val bangIndex = entireUri.indexOf('!')
        check(bangIndex != -1) { "Invalid jar:file URI: $uri" }

        // Example: "/libs/a.jar!/img/x.png" gives jar "/libs/a.jar" and entry "/img/x.png". Only
        // the first '!' splits the string, so any later '!' stays in the entry path.
        val jarPath = entireUri.substring(0, bangIndex).toPath()
        val entryPath = entireUri.substring(bangIndex + 1, entireUri.length).toPath()
        // The MIME type comes from the entry's extension, not the jar's.
        return SourceFetchResult(
            source = ImageSources.fromFile(
                fileSystem = options.fileSystem.openZip(jarPath),
                path = entryPath,
            ),
            mimeType = MimeTypes.fromExtension(PathExtensions.extensionOf(entryPath)),
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<ImageData> {

        private fun isJarUri(data: ImageData): Boolean {
            return data.scheme == "jar:file"
        }

        override fun create(
            data: ImageData,
            options: ImageOptions,
            imageLoader: ImageLoader,
        ): Fetcher? {
            if (!isJarUri(data)) {
                return null
            }
            return JarFetcher(data, options)
        }
    }
}
