/*
 * Builds a RecyclerView adapter with at most one item, whose content can be hidden and shown again
 * without removing the item. Subclasses create and bind an inner holder; the adapter wraps it in a
 * holder of its own, optionally inside a FrameLayout, and remembers the last holder it created so
 * hide() and show() can act on it directly. The enabled flag fixes the item count at one or zero,
 * while shown decides whether the content is visible and bound.
 */
package ui.pager

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

abstract class ToggleableAdapter<T : ToggleableAdapter.InnerViewHolder>(
    private val enabled: Boolean = true,
    private var shown: Boolean = true
) : RecyclerView.Adapter<ToggleableAdapter<T>.WrapperViewHolder>() {

    private var currentHolder: WrapperViewHolder? = null

    private fun wrapView(innerViewHolder: T): View {
        val wrap = innerViewHolder.shouldWrap()
        val itemView = innerViewHolder.itemView
        if (!wrap) return itemView

        // Wrapping puts the item view inside a full-width, content-height FrameLayout, which then
        // becomes the RecyclerView item.
        val frameLayout = FrameLayout(itemView.context)
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        frameLayout.layoutParams = layoutParams
        frameLayout.addView(itemView)
        return frameLayout
    }

    private fun setInnerVisibility(innerViewHolder: T, show: Boolean) {
        val contentView = innerViewHolder.getContentView()
        contentView?.let {
            if (show) contentView.visibility = View.VISIBLE else contentView.visibility = View.GONE
        }
    }

    fun hide() {
        shown = false
        currentHolder?.getInnerHolder()?.let {
            setInnerVisibility(it, false)
        }
    }

    fun show() {
        shown = true
        currentHolder?.let {
            // Rebinding at position 0 makes the content visible again and lets the subclass bind
            // it afresh.
            onBindViewHolder(it, 0)
        }
    }

    final override fun onBindViewHolder(holder: WrapperViewHolder, position: Int) {
        setInnerVisibility(holder.getInnerHolder(), shown)
        // While hidden, the subclass is not asked to bind, so its content keeps whatever state it
        // last had.
        if (shown) {
            onBindInnerViewHolder(holder.getInnerHolder())
        }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrapperViewHolder {
        val inner = createInnerViewHolder(parent)
        val wrapperViewHolder = WrapperViewHolder(wrapView(inner), inner)
        currentHolder = wrapperViewHolder
        return wrapperViewHolder
    }

    final override fun getItemCount(): Int = if (enabled) 1 else 0

    abstract fun createInnerViewHolder(
        parent: ViewGroup
    ): T

    abstract fun onBindInnerViewHolder(holder: T)

    abstract class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun shouldWrap(): Boolean

        abstract fun getContentView(): View
    }

    inner class WrapperViewHolder(
        itemView: View,
        private val innerHolder: T
    ) : RecyclerView.ViewHolder(itemView) {
        private val wrapperView: View = itemView

        fun getInnerHolder(): T = innerHolder
    }
}
