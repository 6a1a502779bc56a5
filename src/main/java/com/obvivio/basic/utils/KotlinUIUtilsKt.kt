/*
 * Provides RecyclerView helpers: one reads the adapter position a SnapHelper currently snaps to,
 * and one collapses or restores an item view inside a RecyclerView.
 */
@file:JvmName("KotlinUIUtilsKt")

package com.obvivio.basic.utils

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.getSnapHelperSnappedPosition(recyclerView: RecyclerView): Int {
    // Returns NO_POSITION when the RecyclerView has no layout manager or there is no view to snap
    // to.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

fun hideOrShowRecyclerViewItem(childView: View, hide: Boolean) {
    when (hide) {
        true -> {
            if (childView.visibility != View.GONE) {
                childView.visibility = View.GONE
                // Zero-size layout params stop a gone item from taking space. The visibility check
                // skips the work when the item is already gone.
                childView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }

        false -> {
            if (childView.visibility != View.VISIBLE) {
                // Full width and wrap-content height are set back before the item is shown, and
                // they replace any params set earlier.
                childView.layoutParams =
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                childView.visibility = View.VISIBLE
            }
        }
    }
}
