package com.obvivio.basic.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A list row that can be slid open to reveal its action panel. The first child is the action
 * panel (the secondary view) and the other children are the row's content: opening slides the
 * content aside by the action panel's width, closing slides it back. A locked row stays closed.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var opened = false
    private var locked = false

    val isOpened: Boolean
        get() = opened

    fun open(animation: Boolean) {
        if (locked) return
        opened = true
        slideContent(-(getChildAt(0)?.width ?: 0).toFloat(), animation)
    }

    fun close(animation: Boolean) {
        opened = false
        slideContent(0f, animation)
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        if (locked && opened) close(false)
    }

    private fun slideContent(offset: Float, animation: Boolean) {
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (animation) child.animate().translationX(offset).setDuration(200L).start()
            else child.translationX = offset
        }
    }
}
