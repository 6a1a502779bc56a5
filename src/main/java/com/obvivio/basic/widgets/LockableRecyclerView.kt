/*
 * A RecyclerView that setScrollable(false) can lock; ExpandableLayout calls it from its
 * parent-scroll methods.
 */
package com.obvivio.basic.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class LockableRecyclerView : RecyclerView {

    private var scrollable = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While locked, it never intercepts touches headed for its children.
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event is refused while locked, so a locked list never starts a gesture of
        // its own, while events of a gesture already under way are still handled.
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            scrollable && super.onTouchEvent(ev)
        } else {
            super.onTouchEvent(ev)
        }
    }

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }
}
