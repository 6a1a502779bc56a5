package com.obvivio.trackers.sleep.presentation.activities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal fun View?.gone() {
    this?.visibility = View.GONE
}

internal fun View?.visible() {
    this?.visibility = View.VISIBLE
}

/**
 * Makes viewGroup hold exactly desiredChildCount children: missing ones are inflated from
 * templateLayout and appended, extra ones are removed from the end, so callers can bind child i
 * for every i below the count.
 */
internal fun ViewGroup.setupFlexboxChildren(
    viewGroup: ViewGroup,
    desiredChildCount: Int,
    @LayoutRes templateLayout: Int
) {
    val inflater = LayoutInflater.from(viewGroup.context)
    while (viewGroup.childCount < desiredChildCount) {
        viewGroup.addView(inflater.inflate(templateLayout, viewGroup, false))
    }
    if (viewGroup.childCount > desiredChildCount) {
        viewGroup.removeViews(desiredChildCount, viewGroup.childCount - desiredChildCount)
    }
}
