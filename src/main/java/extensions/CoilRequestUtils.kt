/*
 * Decides, for each image request, whether a loosely matched size is acceptable and which
 * placeholder drawable to show. It reads the request's precision, size resolver, target and
 * context.
 */
package extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.size.Precision
import coil.size.ViewSizeResolver
import image.request.DefaultRequestOptions
import image.request.ImageRequest
import image.size.DefaultSizeResolver
import image.target.ViewTarget

internal val defaultOptions = DefaultRequestOptions()

/** Whether this request accepts an inexact size, based on its [Precision]. */
internal fun ImageRequest.allowInexactSize(): Boolean {
    // Both values are copied into locals so the type checks below can smart-cast them.
    val sizeResolver = sizeResolver
    val target = target
    return when (precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC ->
            if (defaults.placeholder == null && sizeResolver is DefaultSizeResolver) {
                true
            } else {
                // Otherwise an inexact size is allowed only when the target and the size resolver
                // share the same ImageView.
                target is ViewTarget<*> && sizeResolver is ViewSizeResolver<*> &&
                        target.view is ImageView &&
                        target.view === sizeResolver.view
            }
    }
}

/** Returns [placeholder] if set, else the drawable for [placeholderId] (null when it is 0), else [fallback]. */
internal fun ImageRequest.resolvePlaceholder(
    placeholder: Drawable?,
    @DrawableRes placeholderId: Int?,
    fallback: Drawable?,
): Drawable? {
    return when {
        placeholder != null -> placeholder
        placeholderId != null -> when (placeholderId) {
            // An ID of 0 means no placeholder, so null is returned without a lookup and without
            // using the fallback.
            0 -> null
            else -> context.getDrawableOrThrow(placeholderId)
        }
        else -> fallback
    }
}
