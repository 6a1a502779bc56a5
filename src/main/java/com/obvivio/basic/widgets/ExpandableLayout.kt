/*
 * A vertical layout that shows only its first child, the header, while collapsed, and every child
 * while expanded, switching between the two heights with or without an animation. An Adapter
 * supplies the child count (header included), the layouts to inflate and the binding of each
 * child; setAdapter inflates or hides children to match, then binds them. onMeasure records the
 * header height and the full content height, then reports one of them according to state; while
 * the state is STATE_MOVING it reports layoutParams.height instead, which the separate animation
 * classes reach through the companion accessors. Header clicks toggle the state, and listeners
 * hear each finished expand or collapse.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.obvivio.base.AppLogger as IxtevoLogger
import app.extensions.identityHash

class ExpandableLayout : LinearLayoutCompat {

    companion object {
        private const val TAG = "ExpandableLayout"

        // Values of state
        private const val STATE_COLLAPSED = 0
        private const val STATE_MOVING = 1
        private const val STATE_EXPANDED = 2

        // The layout's private state, as its animations and their listeners (separate classes) read and change it.
        internal fun expandedHeightOf(layout: ExpandableLayout): Int = layout.expandedHeight
        internal fun headerHeightOf(layout: ExpandableLayout): Int = layout.headerHeight
        internal fun headerViewOf(layout: ExpandableLayout): View? = layout.getHeaderView()
        internal fun adapterOf(layout: ExpandableLayout): Adapter? = layout.adapter
        internal fun animationDurationOf(layout: ExpandableLayout): Long = layout.animationDuration
        internal fun setStateOf(layout: ExpandableLayout, state: Int) { layout.state = state }
        internal fun notifyExpandedOf(layout: ExpandableLayout) = layout.notifyExpanded()
        internal fun notifyCollapsedOf(layout: ExpandableLayout) = layout.notifyCollapsed()
        internal fun callDisableParentScroll(layout: ExpandableLayout) = layout.disableParentScroll()
        internal fun callEnableParentScroll(layout: ExpandableLayout) = layout.enableParentScroll()
    }

    abstract class Adapter {

        private var _expandableLayout: ExpandableLayout? = null
        val expandableLayout: ExpandableLayout?
            get() = _expandableLayout

        abstract fun isExpandable(): Boolean

        @LayoutRes
        abstract fun getHeaderLayoutRes(): Int

        @LayoutRes
        abstract fun getChildLayoutRes(): Int

        abstract fun getChildViewCount(): Int
        abstract fun onHeaderExpanded(headerView: View)
        abstract fun onHeaderCollapsed(headerView: View)
        abstract fun onExpandProgress(headerView: View, fraction: Float)
        abstract fun onCollapseProgress(headerView: View, fraction: Float)
        abstract fun bindChildView(view: View, position: Int)

        fun attachTo(expandableLayout: ExpandableLayout) {
            this._expandableLayout = expandableLayout
        }
    }

    interface OnStateChangedListener {
        fun onStateChanged(expandableLayout: ExpandableLayout, state: Int)
    }

    /**
     * Readable from outside; changed only inside this class or through setStateOf, which is the
     * one path here to STATE_MOVING.
     */
    var state: Int = STATE_COLLAPSED
        private set

    private var expandedHeight: Int = 0
    private var headerHeight: Int = 0

    private var currentAnimation: Animation? = null

    private var adapter: Adapter? = null

    private var recyclerView: LockableRecyclerView? = null

    private var animationInterpolator: Interpolator = DecelerateInterpolator()
    private var animationDuration: Long = 300
    private var animationEnabled: Boolean = true

    /**
     * A set, so adding the same listener twice registers it only once.
     */
    private val listeners: MutableSet<OnStateChangedListener> = mutableSetOf()

    /**
     * Built on first use and reused for every expand; the interpolator and duration are reapplied
     * at each start, so setter changes take effect on the next run.
     */
    private val expandAnimation: ExpandableLayoutExpandAnimation by lazy {
        createExpandAnimation()
    }

    private val collapseAnimation: ExpandableLayoutCollapseAnimation by lazy {
        createCollapseAnimation()
    }

    private val headerClickListener = View.OnClickListener {
        onHeaderClick(it)
    }

    val isExpanded get() = state == STATE_EXPANDED

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initVertical()
    }

    private fun initVertical() {
        orientation = VERTICAL
    }

    private fun canToggle(): Boolean {
        // Without an adapter, the layout can always toggle.
        return adapter?.isExpandable() ?: true
    }

    private fun notifyCollapsed() {
        state = STATE_COLLAPSED
        getHeaderView()?.let {
            adapter?.onHeaderCollapsed(it)
        }

        listeners.forEach {
            it.onStateChanged(this, state)
        }
    }

    private fun notifyExpanded() {
        state = STATE_EXPANDED

        getHeaderView()?.let {
            adapter?.onHeaderExpanded(it)
        }

        listeners.forEach {
            it.onStateChanged(this, state)
        }
    }

    private fun bindHeaderClickListener() {
        getHeaderView()?.run {
            setOnClickListener(headerClickListener)
        }
    }

    private fun refreshFromAdapter() {
        adapter?.run {
            val childCount = getChildViewCount()
            updateChildViews(childCount, getHeaderLayoutRes(), getChildLayoutRes())

            val canToggle = canToggle()

            // An adapter that reports expandable resets an expanded layout to collapsed, and one
            // that does not forces the layout expanded; neither path animates, and requestLayout
            // lets onMeasure report the new height.
            if (state == STATE_EXPANDED && canToggle) {
                // Adapter told us it should switch expandability.
                // Collapse the view but keep the UI unanimated.
                state = STATE_COLLAPSED
                requestLayout()
            } else if (state == STATE_COLLAPSED && !canToggle) {
                // Adapter told us it should switch expandability.
                // Expand the view but keep the UI unanimated.
                state = STATE_EXPANDED
                requestLayout()
            }

            // Headers inflated from the adapter need the click listener here; headers from XML get
            // it in onFinishInflate.
            bindHeaderClickListener()

            (0 until childCount).forEach { childIndex ->
                val childView = getChildAt(childIndex)
                bindChildView(childView, childIndex)
            }
        }
    }

    private fun showView(v: View) {
        v.visibility = View.VISIBLE
    }

    private fun hide(v: View) {
        v.visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindHeaderClickListener()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED height lets the children take their full natural height whatever the
        // parent allows, so measuredHeight covers the whole expanded content.
        val wrapHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        super.onMeasure(widthMeasureSpec, wrapHeightSpec)

        // Skipped while moving, so the animated intermediate height does not overwrite the
        // recorded heights; for example, a 48 px header and two 100 px children record 48 and 248.
        if (state != STATE_MOVING) {
            val measuredHeight = measuredHeight
            headerHeight = if (childCount > 0) {
                getChildAt(0).measuredHeight
            } else 0
            expandedHeight = measuredHeight
        }

        when (state) {
            STATE_EXPANDED -> {
                setMeasuredDimension(measuredWidth, expandedHeight)
            }

            STATE_COLLAPSED -> {
                setMeasuredDimension(measuredWidth, headerHeight)
            }

            else -> {
                // Relies on layoutParams.height holding a pixel height while the layout is moving.
                setMeasuredDimension(measuredWidth, layoutParams.height)
            }
        }
    }

    private fun getHeaderView(): View? {
        return if (childCount > 0) {
            getChildAt(0)
        } else null
    }

    fun collapseIfExpanded(animate: Boolean = animationEnabled) {
        if (state == STATE_EXPANDED) {
            collapse(animate)
        }
    }

    private fun cancelAnimation() {
        currentAnimation?.cancel()
    }

    private fun createExpandAnimation(): ExpandableLayoutExpandAnimation {
        return ExpandableLayoutExpandAnimation(this).apply {
            setAnimationListener(ExpandableLayoutExpandListener(this@ExpandableLayout))
        }
    }

    private fun createCollapseAnimation(): ExpandableLayoutCollapseAnimation {
        return ExpandableLayoutCollapseAnimation(this).apply {
            setAnimationListener(ExpandableLayoutCollapseListener(this@ExpandableLayout))
        }
    }

    private fun collapse(animate: Boolean) {
        // Also runs while moving, cancelling an expand in flight; a layout that cannot toggle
        // never collapses here.
        if (state != STATE_COLLAPSED && canToggle()) {
            cancelAnimation()
            if (!animate) {
                // Without animation, the final height is written straight into the layout params
                // before listeners are notified.
                layoutParams.height = headerHeight
                notifyCollapsed()
                requestLayout()
                return
            }

            currentAnimation = collapseAnimation.also {
                it.setInterpolator(animationInterpolator)
                it.setDuration(animationDuration)
                startAnimation(it)
            }
        }
    }

    private fun expand(animate: Boolean) {
        // Unlike collapse, this does not check canToggle; the header click path checks it before
        // calling.
        if (state == STATE_EXPANDED) {
            return
        }
        cancelAnimation()
        if (!animate) {
            layoutParams.height = expandedHeight
            notifyExpanded()
            requestLayout()
            return
        }

        currentAnimation = expandAnimation.also {
            it.setInterpolator(animationInterpolator)
            it.setDuration(animationDuration)
            startAnimation(it)
        }
    }

    private fun updateChildViews(
            totalChildCount: Int,
            @LayoutRes headerLayoutRes: Int,
            @LayoutRes childLayoutRes: Int
    ) {
        // When fewer views are needed, the extras are hidden rather than removed, so they can be
        // reused when the count grows again. For example, 5 existing views and a count of 3 show
        // views 0 to 2 and hide views 3 and 4.
        val childrenToAdd = totalChildCount - childCount
        if (childrenToAdd < 0) {
            (0 until childCount).forEach { childIndex ->
                val childView = getChildAt(childIndex)
                if (childIndex < totalChildCount) {
                    showView(childView)
                } else {
                    hide(childView)
                }
            }

        } else if (childrenToAdd > 0) {
            (0 until childCount).forEach { index ->
                val childView = getChildAt(index)
                showView(childView)
            }

            (1..Math.abs(childrenToAdd)).forEach { _ ->
                if (childCount == 0) {
                    View.inflate(context, headerLayoutRes, this)
                } else {
                    View.inflate(context, childLayoutRes, this)
                }
            }
        } else {
            (0 until childCount).forEach { index ->
                val childView = getChildAt(index)
                showView(childView)
            }
        }
    }

    private fun disableParentScroll() {
        (parent as? ViewGroup)?.run {
            // Asks the direct parent, and through it its ancestors, to stop intercepting touches,
            // turns off the parent's nested scrolling, and locks the registered
            // LockableRecyclerView.
            requestDisallowInterceptTouchEvent(true)
            isNestedScrollingEnabled = false
        }
        recyclerView?.setScrollable(false)
    }

    private fun enableParentScroll() {
        (parent as? ViewGroup)?.run {
            requestDisallowInterceptTouchEvent(false)
            // Reverses each step of disableParentScroll.
            isNestedScrollingEnabled = true
        }
        recyclerView?.setScrollable(true)
    }

    private fun onHeaderClick(v: View) {
        if (!canToggle()) return

        if (state == STATE_COLLAPSED) {
            expand(animationEnabled)
        } else {
            collapse(animationEnabled)
        }
    }

    fun removeListener(listener: OnStateChangedListener) {
        listeners.remove(listener)
    }

    fun getAdapter(): Adapter? {
        return adapter
    }

    fun addListener(listener: OnStateChangedListener) {
        listeners.add(listener)
    }

    fun setAdapter(adapter: Adapter) {
        IxtevoLogger.debug(TAG, "setAdapter: id= ${identityHash()}, count=${adapter.getChildViewCount()}")
        this.adapter = adapter
        adapter.attachTo(this)
        // A second adapter does not clear existing children: they are reused, hidden or added to
        // match the new count, then rebound.
        refreshFromAdapter()
    }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
    }

    fun setAnimationInterpolator(interpolator: Interpolator) {
        animationInterpolator = interpolator
    }

    fun setRecyclerView(recyclerView: LockableRecyclerView) {
        this.recyclerView = recyclerView
    }
}
