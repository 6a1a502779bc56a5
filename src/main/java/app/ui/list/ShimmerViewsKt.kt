/*
 * Null-tolerant helpers for styling, showing and hiding a ShimmerFrameLayout; a null receiver
 * makes each one do nothing.
 */
package app.ui.list

import android.view.View
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

fun ShimmerFrameLayout?.applyShimmerStyle() {
    // Sets an alpha highlight with a 1000 ms duration and 0.35 intensity.
    Shimmer.AlphaHighlightBuilder().apply {
        setDuration(1000)
        setIntensity(0.35f)
    }.also {
        this?.setShimmer(it.build())
    }
}

fun ShimmerFrameLayout?.showShimmer() {
    this?.apply {
        startShimmer()
        visibility = View.VISIBLE
    }
}

fun ShimmerFrameLayout?.stopAndHideShimmer() {
    this?.apply {
        stopShimmer()
        visibility = View.GONE
    }
}
