/*
 * Adapts Coil image types to Android platform types. It covers animation callbacks that wrap
 * optional start and end lambdas, a post-processor that reports pixel opacity, and small helpers
 * for bitmap configs and size dimensions.
 */
package extensions

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.PostProcessor
import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil.size.Scale
import coil.transform.PixelOpacity
import coil.size.Dimension
import image.transform.PixelOpacityCalculator

/**
 * Platform variant for API 23 and up. A null lambda makes that event a no-op.
 */
@RequiresApi(23)
internal fun createAnimatable2Callback(
    onStart: (() -> Unit)?,
    onEnd: (() -> Unit)?,
) = object : Animatable2.AnimationCallback() {

    override fun onAnimationStart(drawable: Drawable?) {
        onStart?.invoke()
    }

    override fun onAnimationEnd(drawable: Drawable?) {
        onEnd?.invoke()
    }
}

/**
 * Support-library counterpart with the same behavior, usable below API 23.
 */
internal fun createAnimatable2CompatCallback(
    onStart: (() -> Unit)?,
    onEnd: (() -> Unit)?,
) = object : Animatable2Compat.AnimationCallback() {

    override fun onAnimationStart(drawable: Drawable?) {
        onStart?.invoke()
    }

    override fun onAnimationEnd(drawable: Drawable?) {
        onEnd?.invoke()
    }
}

/**
 * The post-processor returns the PixelFormat that flag() maps from the computed opacity.
 */
@RequiresApi(Build.VERSION_CODES.P)
internal inline fun PixelOpacityCalculator.createPostProcessor() =
    PostProcessor { canvas -> computePixelOpacity(canvas).flag() }

/** Maps a [PixelOpacity] to the matching [PixelFormat] value. */
internal fun PixelOpacity.flag(): Int {
    return when (this) {
        PixelOpacity.UNCHANGED -> PixelFormat.UNKNOWN
        PixelOpacity.TRANSLUCENT -> PixelFormat.TRANSLUCENT
        PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
    }
}

internal fun Bitmap.Config.isHardware(): Boolean {
    // HARDWARE exists only from API 26, so the SDK check comes first and short-circuits on older
    // devices.
    return Build.VERSION.SDK_INT >= 26 && this == Bitmap.Config.HARDWARE
}

internal fun Dimension.getSizeOrDefault(scale: Scale): Int {
    // A pixel dimension returns its px, so Pixels(300) gives 300. Any other dimension becomes
    // Int.MIN_VALUE for FILL or Int.MAX_VALUE for FIT.
    return (this as? Dimension.Pixels)?.px ?: when (scale) {
        Scale.FILL -> Int.MIN_VALUE
        Scale.FIT -> Int.MAX_VALUE
    }
}
