package valbevel.utils

import android.view.View
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Extension function to show and start a ShimmerFrameLayout.
 *
 * This function starts the shimmer animation effect on a ShimmerFrameLayout
 * and makes the view visible. Does nothing if the view is null.
 *
 * Usage:
 * `myShimmerView.startShimmerView()`
 */
fun ShimmerFrameLayout?.startShimmerView() {
    // A null receiver is allowed and does nothing.
    if (this == null) return
    startShimmer()
    visibility = View.VISIBLE
}

fun ShimmerFrameLayout?.applyShimmerConfig() {
    val builder = Shimmer.AlphaHighlightBuilder()
    // Alpha highlight with a 1000 ms sweep at 0.35 intensity. On a null receiver the config is
    // built but not applied.
    builder.setDuration(1000).setIntensity(0.35f)

    this?.setShimmer(builder.build())
}

/**
 * Extension function to stop and hide a ShimmerFrameLayout.
 *
 * This function stops the shimmer animation and then hides the view.
 *
 * Usage:
 * `myShimmerView.stopShimmerView()`
 */
fun ShimmerFrameLayout?.stopShimmerView() {
    if (this == null) return
    stopShimmer()
    // GONE also frees the layout space the placeholder held.
    visibility = View.GONE
}
