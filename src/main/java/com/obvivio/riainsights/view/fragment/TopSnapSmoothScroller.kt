/*
 * A LinearSmoothScroller that stops with the target item's top edge at the list's top.
 */
package com.obvivio.riainsights.view.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSnapSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference() = SNAP_TO_START
}
