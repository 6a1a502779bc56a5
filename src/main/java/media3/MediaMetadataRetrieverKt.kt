/*
 * Adds extension functions that pull frames out of MediaMetadataRetriever and let the caller ask
 * for a preferred bitmap config. The time-based helpers use the BitmapParams overloads on API 30
 * and above. Below that they fall back to the older overloads, which take no config.
 */
package media3

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Callers must be on API 28 or higher, where this BitmapParams overload exists, so no version
 * branch is needed.
 */
@RequiresApi(Build.VERSION_CODES.P)
internal fun MediaMetadataRetriever.frameAtIndex(
    frameIndex: Int,
    config: Bitmap.Config,
) = getFrameAtIndex(
    /* frameIndex = */ frameIndex,
    /* params = */ MediaMetadataRetriever.BitmapParams().apply { preferredConfig = config },
)

/**
 * Below API 30 the config argument is ignored, and the retriever picks the bitmap format itself.
 */
internal fun MediaMetadataRetriever.frameAtTime(
    timeUs: Long,
    option: Int,
    config: Bitmap.Config,
) = if (Build.VERSION.SDK_INT >= 30) {
    getFrameAtTime(
        /* timeUs = */ timeUs,
        /* option = */ option,
        /* params = */ MediaMetadataRetriever.BitmapParams().apply { preferredConfig = config },
    )
} else {
    getFrameAtTime(timeUs, option)
}

/**
 * Callers must be on API 27 or higher. The scaled overload without params serves API 27 to 29, and
 * there the config is dropped.
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
internal fun MediaMetadataRetriever.scaledFrameAtTime(
    timeUs: Long,
    option: Int,
    dstWidth: Int,
    dstHeight: Int,
    config: Bitmap.Config,
) = if (Build.VERSION.SDK_INT >= 30) {
    getScaledFrameAtTime(
        /* timeUs = */ timeUs,
        /* option = */ option,
        /* dstWidth = */ dstWidth,
        /* dstHeight = */ dstHeight,
        /* params = */ MediaMetadataRetriever.BitmapParams().apply { preferredConfig = config },
    )
} else {
    getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight)
}
