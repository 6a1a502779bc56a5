/*
 * Resolves a local file path from the image data and wraps the file as a lazily read image source.
 * The factory builds a fetcher only when a shared check on the data passes. The fetcher guesses
 * the MIME type from the file extension and always reports the data as coming from disk.
 */
package image.fetch

import app.image.ImageSources
import coil.ImageLoader
import com.bumptech.glide.load.DataSource
import image.core.ImageData
import image.core.filePath
import image.request.ImageOptions
import image.util.MimeTypes
import image.util.PathExtensions
import okio.Path.Companion.toPath

class FileFetcher(
    private val uri: ImageData,
    private val options: ImageOptions,
) : Fetcher {
    override suspend fun fetch(): FetchResult {
        // When the data yields no file path, error throws an IllegalStateException instead of
        // returning a partial result.
        val filePath = uri.filePath() ?: error("filePath == null")
        val path = filePath.toPath()
        return SourceFetchResult(
            source = ImageSources.fromFile(path, options.fileSystem),
            mimeType = MimeTypes.fromExtension(PathExtensions.extensionOf(path)),
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<ImageData> {
        override fun create(
            data: ImageData,
            options: ImageOptions,
            imageLoader: ImageLoader,
        ): Fetcher? {
            // A failed check returns null, so no fetcher is built for this data.
            if (!coil3.util.f.m(data)) {
                return null
            }
            return FileFetcher(data, options)
        }
    }
}
