// Stand-in for Groupie's adapter (com.xwray.groupie:groupie), which no registry here serves.
// Only the members the app calls, written from its callers: a RecyclerView adapter over a flat
// list of BindableItems, each shown with its own layout and binding.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

class GroupieAdapter : RecyclerView.Adapter<GroupieAdapter.BindingViewHolder>() {

    private val items = mutableListOf<BindableItem<*>>()

    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    fun add(item: BindableItem<*>) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun clear() {
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
    }

    /** The position of [item] in the list, or -1 when it is not there. */
    fun getAdapterPosition(item: BindableItem<*>): Int = items.indexOf(item)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getLayout()

    override fun getItemId(position: Int): Long = items[position].getId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Every item of one layout builds the same binding type, so any of them can build it.
        val prototype = items.first { it.getLayout() == viewType }
        return BindingViewHolder(prototype.initializeViewBinding(view))
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        items[position].bindUnchecked(holder.binding, position)
    }
}
