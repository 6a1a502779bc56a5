/*
 * Loads an image named by an android.resource URI whose authority is a package name and whose
 * first path segment is a numeric resource id. It picks the Resources of this app or of another
 * installed package. It then reads the resource's file name to guess a MIME type, and takes one of
 * two routes. XML resources are inflated as drawables, optionally rasterized, and returned as a
 * decoded image. Any other resource is opened as a raw stream and returned as a buffered source
 * for a later decoding step.
 */
package image.fetch

import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import app.image.ImageSources
import app.image.ResourceMetadata
import coil.ImageLoader
import com.bumptech.glide.load.DataSource
import coil.size.Precision
import image.core.CachedImages
import image.core.ImageData
import image.core.pathSegments
import image.request.ImageOptions
import image.request.bitmapConfig
import image.util.ContextDrawables
import image.util.DrawableConverter
import image.util.MimeTypes
import okio.buffer
import okio.source

class ResourceFetcher(
    private val data: ImageData,
    private val options: ImageOptions,
) : Fetcher {

    /**
     * Returns Nothing, so callers can use it on the right of an elvis operator to abort parsing.
     */
    private fun throwInvalidUri(data: ImageData): Nothing {
        error("Invalid android.resource URI: $data")
    }

    override suspend fun fetch(): FetchResult {
        // A null or blank authority aborts, because the package name is needed to pick the
        // Resources below.
        val pkgName = data.authority
            ?.takeIf { it.isNotBlank() }
            ?: throwInvalidUri(data)
        val resId = data.pathSegments().firstOrNull()
            ?.toIntOrNull()
            ?: throwInvalidUri(data)

        val context = options.context
        // The app's own resources are used directly. Any other package goes through the package
        // manager, which throws NameNotFoundException if that package is not installed.
        val resources = when (pkgName) {
            context.packageName -> context.resources
            else -> context.packageManager.getResourcesForApplication(pkgName)
        }

        // Determine the MIME type.
        val typedValue = TypedValue()
        // With resolveRefs set to true, references are followed to the final value. Its string is
        // the resource's file path, for example "res/drawable/icon.xml", which is what the MIME
        // lookup needs.
        resources.getValue(resId, typedValue, true)
        val mimeType = MimeTypes.fromUrl(typedValue.string.toString())

        // Decode the drawable.
        if (mimeType == "text/xml") {
            var drawable = when (pkgName) {
                // Drawables from this app load through the context. Another package's XML is
                // inflated against that package's Resources.
                context.packageName -> ContextDrawables.getDrawable(context, resId)
                else -> ContextDrawables.getXmlDrawable(context, resources, resId)
            }

            // The result of this check decides two things: whether the drawable is turned into a
            // bitmap, and the isSampled flag reported below.
            val isValidData = coil3.util.g.j(drawable)
            drawable = if (isValidData) {
                // The bitmap is drawn at the requested size, scale and config. An inexact size is
                // allowed only when the request's precision is INEXACT.
                BitmapDrawable(
                    context.resources,
                    DrawableConverter.toBitmap(
                        drawable = drawable,
                        config = options.bitmapConfig,
                        size = options.size,
                        scale = options.scale,
                        allowInexactSize = options.precision == Precision.INEXACT,
                    )
                )
            } else {
                drawable
            }
            val cachedImage = CachedImages.fromDrawable(drawable)

            return ImageFetchResult(
                image = cachedImage,
                isSampled = isValidData,
                dataSource = DataSource.DISK,
            )
        } else {
            // A fresh TypedValue is filled by openRawResource. Its density goes into the metadata
            // so the decoder can scale the image for the resource's density bucket.
            val typedValue = TypedValue()
            val source = resources.openRawResource(resId, typedValue).source().buffer()
            return SourceFetchResult(
                source = ImageSources.fromSource(
                    source = source,
                    fileSystem = options.fileSystem,
                    metadata = ResourceMetadata(pkgName, resId, typedValue.density),
                ),
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        }
    }

    class Factory : Fetcher.Factory<ImageData> {

        private fun isAndroidResourceUri(data: ImageData): Boolean {
            // The scheme must match exactly. Any other scheme makes create return null.
            return data.scheme == "android.resource"
        }

        override fun create(
            data: ImageData,
            options: ImageOptions,
            imageLoader: ImageLoader,
        ): Fetcher? {
            if (!isAndroidResourceUri(data)) {
                return null
            }
            return ResourceFetcher(data, options)
        }
    }
}
