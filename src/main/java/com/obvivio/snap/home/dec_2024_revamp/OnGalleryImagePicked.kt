/*
 * Decodes an image picked from the gallery and reads its EXIF location and orientation. It then
 * passes the upright bitmap, with the caller's timestamp and location, to the view model's snap
 * processing. Errors other than cancellation are only logged.
 */
package com.obvivio.snap.home.dec_2024_revamp

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import kotlin.coroutines.cancellation.CancellationException
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import app.geo.LatLng as LatLng2

suspend fun onGalleryImagePicked(
    contentResolver: ContentResolver,
    uri: Uri,
    timestamp: Long,
    model: SnapReviewSheetViewModel
) {
    try {
        // use closes the descriptor once decoding and processing finish.
        contentResolver.openFileDescriptor(uri, "r").use { pfd ->
            val fileDescriptor = pfd?.fileDescriptor
            val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            val exif = fileDescriptor?.let { ExifInterface(it) }
            val latLong = exif?.latLong
            // If there is no EXIF or no GPS tag, the location falls back to 0.0, 0.0 rather than
            // null.
            val latitude = latLong?.getOrNull(0) ?: 0.0
            val longitude = latLong?.getOrNull(1) ?: 0.0
            val location = LatLng2(latitude, longitude)
            IxtevoLogger.debug(
                "snap_dec_2024_revamp",
                "onGalleryImagePicked LatLan: $location"
            )

            // The bitmap is rotated by the EXIF rotation angle, for example 90 for a portrait shot
            // stored sideways, with filtering on. Without EXIF, the decoded image is used as is.
            val rotatedImage = exif?.rotationDegrees?.toFloat()?.let { angle ->
                val matrix = Matrix()
                matrix.postRotate(angle)
                Bitmap.createBitmap(
                    image,
                    0,
                    0,
                    image.width,
                    image.height,
                    matrix,
                    true
                )
            } ?: image

            IxtevoLogger.debug("snap_dec_2024_revamp", "Timestamp $timestamp")
            model.processSnapBitmap(rotatedImage, timestamp, location)
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        // Errors are logged without setting an error state, and processSnapBitmap is not reached.
        CrashReporter.logException(exception, "snap_tag")
    }
}
