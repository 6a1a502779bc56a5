/*
 * Picks an ImageDecoder.Source that reads the image where it already lives. A real path on the
 * system filesystem comes first; otherwise the metadata type selects an asset, file descriptor,
 * own-package resource or ByteBuffer source. A null result means no direct source fits.
 */
package app.image

import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import androidx.annotation.RequiresApi
import image.request.ImageOptions
import okio.FileSystem

@RequiresApi(Build.VERSION_CODES.P)
fun BufferedImageSource.createImageSource(
    options: ImageOptions,
    animated: Boolean,
): ImageDecoder.Source? {
    // Skip if this fileSystem does not point to the platform's filesystem.
    if (fileSystem == FileSystem.SYSTEM) {
        pathOrNull()?.let { file ->
            return ImageDecoder.createSource(file.toFile())
        }
    }

    when (val metadata = metadata) {
        is AssetMetadata -> {
            return ImageDecoder.createSource(options.context.assets, metadata.fileName)
        }
        is FileDescriptorMetadata -> {
            // The callable-based createSource overload below needs API 29, so on API 28 this case
            // falls through to null.
            if (Build.VERSION.SDK_INT >= 29) {
                val fd = metadata.descriptor
                return try {
                    // Moves the shared descriptor to the asset's start offset so reading begins at
                    // the asset; a failed seek returns null instead of throwing.
                    Os.lseek(fd.fileDescriptor, fd.startOffset, OsConstants.SEEK_SET)
                    ImageDecoder.createSource { fd }
                } catch (errnoException: ErrnoException) {
                    null
                }
            }
        }
        is ResourceMetadata -> {
            // Ids from another package are not looked up in this app's resources and end in null.
            if (metadata.packageName == options.context.packageName) {
                return ImageDecoder.createSource(options.context.resources, metadata.resId)
            }
        }
        is ByteBufferMetadata -> {
            // An animated heap buffer below API 30 gets no source and falls through to null.
            if (Build.VERSION.SDK_INT >= 30 || !animated || metadata.buffer.isDirect) {
                return ImageDecoder.createSource(metadata.buffer)
            }
        }
    }

    return null
}
