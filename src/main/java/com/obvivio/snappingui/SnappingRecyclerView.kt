package com.obvivio.snappingui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that settles on one card at a time and tells its listener which card is selected.
 * With isScrollEnabled off the user cannot drag it at all; with isSwipeEnabled off a fling does not
 * move it on to another card.
 */
class SnappingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun interface OnViewSelectedListener {
        fun onViewSelected(view: View, position: Int)
    }

    var isScrollEnabled: Boolean = true
    var isSwipeEnabled: Boolean = true

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewSelectedListener? = null
    private var selectedPosition = NO_POSITION

    init {
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifySelected()
                }
            }
        })
    }

    fun setOnViewSelectedListener(listener: OnViewSelectedListener?) {
        this.listener = listener
    }

    // Reports the card the snap helper settled on, once for each change of position.
    private fun notifySelected() {
        val manager = layoutManager ?: return
        val view = snapHelper.findSnapView(manager) ?: return
        val position = getChildAdapterPosition(view)
        if (position == NO_POSITION || position == selectedPosition) return
        selectedPosition = position
        listener?.onViewSelected(view, position)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        isScrollEnabled && super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean =
        isScrollEnabled && super.onTouchEvent(e)

    override fun fling(velocityX: Int, velocityY: Int): Boolean =
        isSwipeEnabled && super.fling(velocityX, velocityY)
}
