/*
 * Helpers for reading an int-array attribute with a fallback and for testing right-to-left layout.
 */
package app.ui.util

import android.content.res.TypedArray
import android.view.View
import androidx.core.view.ViewCompat

fun TypedArray.getIntArrayOrDefault(
    resourceId: Int,
    default: IntArray,
): IntArray {
    // When the attribute holds no resource reference, getResourceId returns the -1 fallback, so
    // the default array is returned.
    val resId = getResourceId(resourceId, -1)
    return if (resId >= 0) {
        resources.getIntArray(resId)
    } else {
        default
    }
}

val View.isRtlLayout: Boolean
    get() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
    }
