/*
 * A vertical container that makes its ExpandableLayout children behave as an accordion. A
 * hierarchy listener adds one shared state listener to each ExpandableLayout child when it is
 * added, and removes it when that child is removed. That listener, a separate class, reports back
 * through onLayoutStateChanged, which collapses every other such child. Only direct children take
 * part.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat

class ExpandableLayoutGroup : LinearLayoutCompat {

    private val stateListener = ExpandableLayoutGroupStateListener(this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initListeners()
    }

    companion object {
        /** A child that finished expanding: the group's other children collapse. */
        internal fun onLayoutStateChanged(group: ExpandableLayoutGroup, expandableLayout: ExpandableLayout) =
            group.collapseOthers(expandableLayout)
    }

    private fun collapseOthers(expandableLayout: ExpandableLayout) {
        (0 until childCount).forEach { index ->
            val childView = getChildAt(index)
            if (childView is ExpandableLayout) {
                if (childView != expandableLayout) {
                    // Each collapses using its own animationEnabled setting, which is the default
                    // argument of collapseIfExpanded.
                    childView.collapseIfExpanded()
                }
            }
        }
    }

    private fun initListeners() {
        orientation = VERTICAL
        // Installed in the constructor, before any XML children are added, so those children are
        // registered too.
        super.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is ExpandableLayout) {
                    child.addListener(stateListener)
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                if (child is ExpandableLayout) {
                    child.removeListener(stateListener)
                }
            }
        })
    }
}
