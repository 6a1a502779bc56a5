/*
 * Forwards a layout's state change to its group, but only when the new state is 2.
 */
package com.obvivio.basic.widgets

class ExpandableLayoutGroupStateListener(private val group: ExpandableLayoutGroup) : ExpandableLayout.OnStateChangedListener {

    override fun onStateChanged(expandableLayout: ExpandableLayout, state: Int) {
        if (state == 2) {
            ExpandableLayoutGroup.onLayoutStateChanged(group, expandableLayout)
        }
    }
}
