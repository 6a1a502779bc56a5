package com.obvivio.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A simple RecyclerView Adapter that always represents one item. Subclasses must override
 * {@link #createInnerHolder(ViewGroup)} and {@link #bindInnerHolder(InnerViewHolder)}.
 *
 * @param enabled If false, the adapter will be effectively inactive and will return an {@link #getItemCount()} of 0.
 * @param shown The initial shown state. If false, the inner view is hidden and {@link #bindInnerHolder(InnerViewHolder)} is not called.
 * @param <T> The type of the inner ViewHolder.
 */
abstract class SingleItemRVAdapter<T : SingleItemRVAdapter.InnerViewHolder>(protected val enabled: Boolean = true, var shown: Boolean = true) : RecyclerView.Adapter<SingleItemRVAdapter<T>.ItemHolder>() {
    /**
     * Holds the last holder created so show() and hide() can update the view outside a bind pass;
     * it stays null until RecyclerView asks for a holder.
     */
    private var holder: ItemHolder? = null

    protected abstract fun createInnerHolder(parent: ViewGroup): T

    /**
     * Should bind data to the inner ViewHolder. It is called by Android's [.onBindViewHolder] method, after checking to see whether
     * the inner view should be shown.
     */
    protected abstract fun bindInnerHolder(holder: T)

    abstract class InnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * @return The view that should be used for show/hide behavior.
         */
        abstract val visibilityView: View

        /**
         * @return true if the holder's `itemView` should be wrapped in a
         * FrameLayout ViewGroup before it is passed to the [ItemHolder].
         */
        abstract fun needsFrame(): Boolean
    }

    private fun setViewVisibility(innerViewHolder: T, show: Boolean) {
        val view = innerViewHolder.visibilityView
        if (view != null) {
            if (show) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    private fun wrapItemView(innerViewHolder: T): View {
        // When framed, the FrameLayout gets the RecyclerView layout params (full width,
        // wrap-content height), and the inner itemView becomes its only child.
        return if (innerViewHolder.needsFrame()) {
            val frame = FrameLayout(innerViewHolder.itemView.context)
            val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            frame.layoutParams = layoutParams
            frame.addView(innerViewHolder.itemView!!)
            frame
        } else {
            innerViewHolder.itemView!!
        }
    }

    /**
     * Only changes visibility. Nothing is rebound and the item count stays the same.
     */
    fun hide() {
        shown = false
        if (holder != null && holder!!.innerHolder != null) {
            setViewVisibility(holder!!.innerHolder, false)
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Visibility is applied on every bind, so a recycled holder matches the current shown flag
        // before any data is bound.
        setViewVisibility(holder.innerHolder, shown)
        if (shown) {
            bindInnerHolder(holder.innerHolder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val innerViewHolder = createInnerHolder(parent)
        holder = ItemHolder(wrapItemView(innerViewHolder), innerViewHolder!!)
        return holder!!
    }

    /**
     * Rebinds the cached holder at position 0 directly rather than through a notify call, so
     * bindInnerHolder runs at once if a holder exists.
     */
    fun show() {
        shown = true
        if (holder != null) {
            onBindViewHolder(holder!!, 0)
        }
    }

    override fun getItemCount(): Int {
        // A disabled adapter reports 0 items, so RecyclerView never asks it to create a holder.
        return if (enabled) 1 else 0
    }

    inner class ItemHolder(val view: View, val innerHolder: T) :
        RecyclerView.ViewHolder(view)
}
