/*
 * A horizontal RecyclerView that snaps items into place and, while it holds more than one item,
 * scrolls to the next item on a repeating timer, wrapping to the first item after the last.
 * Adapters must be set through setHorizontalSwipeAdapter, which registers SwipeAdapterObserver so
 * that data changes, visibility changes and adapter swaps all run enableSwipe. enableSwipe
 * installs the touch listener and the snap helper once, then restarts the timer. Touching, hiding
 * or detaching the list disposes the timer until enableSwipe runs again. Timer ticks are delivered
 * through MainScheduler.get() before scrollToNextItem runs.
 */
package com.obvivio.basic.cgm.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import schedulers.IoScheduler
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ResAttrs
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.schedulers.android.MainScheduler
import app.pager.snap.SnapPositionListener as OnSnapPositionChangeListener
import app.pager.snap.SnapPositionScrollListener as SnapOnScrollListener
import snaphelper.EdgeSnapHelper
import java.util.concurrent.TimeUnit

/**
 * A custom RecyclerView extended for horizontal swiping of elements easily with auto scrolling next item
 * after fixed delayed time
 *
 * This will handle clears of RV adapters automatically.
 */
class HorizontalSwipeRV(context: Context, attrs: AttributeSet?)
    : RecyclerView(context, attrs) {

    companion object

    /**
     * Set once the snap helper and scroll listener are attached, and never cleared, so the helper
     * picked for the first adapter with more than one item stays for the life of the view.
     */
    private var snapAttached: Boolean = false
    private var userTouched: Boolean = false
    private var swipeAdapter: HorizontalSwipeAdapter<*>? = null
    /**
     * Handle to the current interval subscription, replaced on each schedule and disposed by
     * cancelAutoScroll; it may hold a handle that is already disposed.
     */
    private var autoScrollDisposable: Disposable? = null
    /**
     * This is both the initial delay and the period of the timer, in seconds; nothing here changes
     * it from 3.
     */
    private var autoScrollDelaySec: Int = 3
    /**
     * Read from the autoScrollEnabled style attribute, with a default of true; when false,
     * snapping and touch handling still apply but no timer starts.
     */
    private var autoScrollEnabled = true
    private val adapterObserver: SwipeAdapterObserver = SwipeAdapterObserver(this)
    /**
     * Guards the one-time touch listener install in enableSwipe, since readAttributes clears the
     * listener during construction.
     */
    private var touchListenerPending = true

    init {
        readAttributes(attrs)
    }


    /**
     * Plain setAdapter calls are ignored, so every adapter goes through setHorizontalSwipeAdapter
     * and gets the data observer and swipe setup.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        //no-op
    }

    fun setHorizontalSwipeAdapter(horizontalSwipeAdapter: HorizontalSwipeAdapter<*>?) {
        // The observer is detached from the outgoing adapter first, so that adapter's later
        // changes no longer restart swiping here.
        adapter?.unregisterAdapterDataObserver(adapterObserver)
        super.setAdapter(horizontalSwipeAdapter)
        swipeAdapter = horizontalSwipeAdapter
        horizontalSwipeAdapter?.registerAdapterDataObserver(adapterObserver)
        // With a null adapter, enableSwipe only cancels the timer.
        enableSwipe()
    }

    fun setSwipeListener(swipeListener: SwipeListener?) {
    }

    private fun scrollToNextItem() {
        val size = adapter?.itemCount ?: 0
        if (size <= 1) {
            return
        }

        try {
            // If no item is completely visible, the finder returns NO_POSITION (-1), so the target
            // becomes 0. Example: with 5 items and item 2 fully visible it scrolls to 3; with item
            // 4 fully visible the target 5 is out of range, so the list wraps to 0.
            val mCurrentFirstVisible = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() + 1

            if (mCurrentFirstVisible < size) {
                this.smoothScrollToPosition(mCurrentFirstVisible)
            } else {
                this.smoothScrollToPosition(0)
            }
        } catch (e: Exception) {
            // Failures, such as a layout manager that is not a LinearLayoutManager, are reported
            // instead of being thrown out of the timer callback.
            ErrorLogger.reportException(e)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    internal fun enableSwipe() {
        val adapter = swipeAdapter
        // An empty or missing adapter stops any timer and skips all setup below.
        if (adapter == null || adapter.itemCount < 1) {
            cancelAutoScroll()
            return
        }
        if (touchListenerPending) {
            setOnTouchListener { v, event ->
                onUserTouch(v, event)
            }
            touchListenerPending = false
        }
        // Snapping is set up only once there are at least two items. Pager adapters get
        // PagerSnapHelper, which moves one page per fling; other adapters, whose items are
        // narrower than the view, get EdgeSnapHelper.
        if (adapter.itemCount > 1 && !snapAttached) {
            val snapHelper: SnapHelper = if (adapter.isPagerEnabled()) {
                PagerSnapHelper().also {
                    it.attachToRecyclerView(this)
                }
            } else {
                EdgeSnapHelper(Gravity.START).also {
                    it.attachToRecyclerView(this)
                }
            }
            val listener = PageScrollListener(adapter, this)
            this@HorizontalSwipeRV.addOnScrollListener(SnapOnScrollListener(snapHelper, listener, 101))
            snapAttached = true
        }
        // Each call restarts the timer from zero, so no tick follows a data or visibility change
        // sooner than the full delay.
        scheduleAutoScroll(autoScrollDelaySec.toLong())
    }

    private fun readAttributes(attrs: AttributeSet?) {
        try {
            val ta = context.obtainStyledAttributes(
                    attrs, ResAttrs.horizontalSwipeRV)

            autoScrollEnabled = ta.getBoolean(ResAttrs.autoScrollEnabled, true)

            ta.recycle()
        } catch (e: Exception) {
            ErrorLogger.reportException(e)
        }

        // SnapHelper.attachToRecyclerView fails if another fling listener is already set, so none
        // is left in place.
        setOnFlingListener(null)
        // scrollToNextItem casts to LinearLayoutManager, so this horizontal manager must stay in
        // place.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        setOnTouchListener(null)
        // Item changes do not resize the RecyclerView itself.
        setHasFixedSize(true)
    }

    private fun onUserTouch(view: View, event: MotionEvent): Boolean {
        userTouched = true
        cancelAutoScroll()
        // Returning false leaves the event unconsumed, so RecyclerView still handles the drag;
        // auto-scroll stays off until enableSwipe runs again.
        return false
    }

    private fun scheduleAutoScroll(swipeWaitTimeInSec: Long) {
        autoScrollDisposable?.let { d ->
            if (!d.isDisposed) {
                d.dispose()
            }
        }

        if ((adapter?.itemCount ?: 0) > 1 && autoScrollEnabled) {
            // interval waits the full delay before its first tick and then repeats at the same
            // period. onSubscribe runs during subscribe, so the handle is stored before any tick
            // can arrive. If the item count later drops to one, scrollToNextItem returns early.
            Observable.interval(
                    swipeWaitTimeInSec,
                    swipeWaitTimeInSec,
                    TimeUnit.SECONDS)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(object : AbstractApiObserver<Long>() {
                        override fun onNext(value: Long) {
                            scrollToNextItem()
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            autoScrollDisposable = d
                        }
                    })
        }
    }

    fun cancelAutoScroll() {
        autoScrollDisposable?.let { d ->
            if (!d.isDisposed) {
                d.dispose()
            }
        }
    }

    /**
     * This fires for visibility changes of this view or any of its ancestors; becoming visible
     * restarts the timer with a full delay.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            enableSwipe()
        } else {
            cancelAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        // A detached view stops the timer; attaching again reports visibility, which restarts it.
        cancelAutoScroll()
        super.onDetachedFromWindow()
    }

    /**
     * Listener to access scrolling events on Horizontal Swipe RecyclerView
     */
    interface SwipeListener

    /**
     * Subclasses must call super.onBindViewHolder to get the width rules. In non-pager mode, each
     * item is set to the screen width divided by 1.3 when there are several items, or to
     * MATCH_PARENT when there is one. Pager mode leaves widths alone.
     */
    abstract class HorizontalSwipeAdapter<T : RecyclerView.ViewHolder> : Adapter<T>() {

        /**
         * -1 means not yet computed; the width is taken from the first bound holder's context and
         * then reused for the adapter's lifetime.
         */
        private var cachedItemWidth = -1

        private fun computeItemWidth(context: Context): Int {
            // Example: a 1080 px wide screen gives 1080 / 1.3 = 830.77, truncated to 830 px,
            // leaving part of the next item visible.
            return (context.resources.displayMetrics.widthPixels / 1.3).toInt()
        }

        abstract fun isPagerEnabled(): Boolean

        override fun onBindViewHolder(holder: T, position: Int) {
            if (!isPagerEnabled()) {
                val width = holder.itemView.layoutParams.width
                if (this.itemCount > 1) {
                    if (cachedItemWidth <= 0) {
                        cachedItemWidth = computeItemWidth(holder.itemView.context)
                    }
                    // Layout params are written only when the width differs.
                    if (width != cachedItemWidth) {
                        holder.itemView.layoutParams.width = cachedItemWidth
                    }
                } else {
                    if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            }
        }
    }

    private class PageScrollListener(private val adapter: HorizontalSwipeAdapter<*>,
                                     private val rv: HorizontalSwipeRV) : OnSnapPositionChangeListener {

        override fun onSnapPositionChanged(position: Int) {
            if (position == RecyclerView.NO_POSITION) {
                adapter.itemCount
            }
        }
    }
}
