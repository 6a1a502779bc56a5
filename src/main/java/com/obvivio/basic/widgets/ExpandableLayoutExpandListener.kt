/*
 * Handles the side effects around the expand animation. When it starts, the state is set to 1 and
 * parent scrolling is disabled. When it ends, the layout is notified as expanded, and a task
 * re-enables parent scrolling one animation duration later.
 */
package com.obvivio.basic.widgets

import android.view.animation.Animation

class ExpandableLayoutExpandListener(private val layout: ExpandableLayout) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        ExpandableLayout.setStateOf(layout, 1)
        ExpandableLayout.callDisableParentScroll(layout)
    }

    override fun onAnimationEnd(animation: Animation) {
        ExpandableLayout.notifyExpandedOf(layout)
        layout.postDelayed(ExpandableLayoutExpandTask(layout), ExpandableLayout.animationDurationOf(layout))
    }

    override fun onAnimationRepeat(animation: Animation) {
        // nothing to do
    }

    class ExpandableLayoutExpandTask(private val layout: ExpandableLayout) : Runnable {
        override fun run() {
            // Exceptions from re-enabling scroll are caught and ignored, so the delayed task
            // cannot throw.
            try {
                ExpandableLayout.callEnableParentScroll(layout)
            } catch (e: Exception) {
            }

        }
    }
}
