package com.obvivio.basic.extensions

import android.view.View
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout

/** Shows the text, or hides the view when the text is empty. */
fun TextView.setTextOrHide(text: CharSequence?) = ViewUtils.setTextOrHide(this, text)

/** Starts the shimmer only while the layout is shown. */
fun ShimmerFrameLayout.startShimmerIfVisible() {
    if (visibility == View.VISIBLE) startShimmer()
}
