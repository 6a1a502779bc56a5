/*
 * Shows a list of filter items where position 0 is a clear-all header, followed by the filters
 * with active ones first. setData sorts and stores the filters. getItemViewType picks the header,
 * active or default type. onBindViewHolder labels each filter from its selected options. Clicks
 * reach the FilterListener through two shared click listeners, with the bound filter carried in
 * the view's tag.
 */
package com.obvivio.basic.expert_selection.paid_user.views.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coach.booking.NewFilterUIData

class CoachFilterListAdapter(context: Context, private val listener: FilterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val FILTER_VIEW_TYPE_REMOVE = 0
        private const val FILTER_VIEW_TYPE_DEFAULT = 1
        private const val FILTER_VIEW_TYPE_ACTIVE = 2
    }

    private val inflater = LayoutInflater.from(context)
    private var filterItems = emptyList<NewFilterUIData>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(filterList: List<NewFilterUIData>) {
        // Sorting by a Boolean in descending order puts true first. The sort is stable, so each
        // group keeps its incoming order.
        filterItems = filterList.sortedByDescending { it.isActive }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra item is the clear-all header, so an empty filter list still shows one item.
        return filterItems.size + 1
    }

    /**
     * item position 0 -> cross button
     * after that should be:
     * filter items which are active, and then filter items which are not active
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                FILTER_VIEW_TYPE_REMOVE
            }
            // Subtract one because adapter positions are shifted by the header at 0.
            filterItems[position - 1].isActive -> {
                FILTER_VIEW_TYPE_ACTIVE
            }
            else -> {
                FILTER_VIEW_TYPE_DEFAULT
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterViewHolder) {
            // The tag set here is what itemClickListener reads back, so the click reports the
            // filter bound last to this view.
            val filterItem = filterItems[position - 1]
            holder.filterView.tag = filterItem

            val selectedCoachRoles = filterItem.filterGroup.options.filter { it.isSelected }
            val totalSelected = selectedCoachRoles.size
            (holder.filterView as TextView).text = when {
                totalSelected < 1 -> {
                    filterItem.title
                }
                totalSelected == 1 -> {
                    "${filterItem.title}: ${selectedCoachRoles.firstOrNull()?.displayName}"
                }
                else -> {
                    "${filterItem.title} (${totalSelected})"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == FILTER_VIEW_TYPE_REMOVE) {
            HeaderViewHolder.create(inflater, parent, headerClickListener)
        } else {
            // Passing the active flag lets active filters be created with a different look from
            // default ones.
            FilterViewHolder.create(inflater, parent, viewType == FILTER_VIEW_TYPE_ACTIVE, itemClickListener)
        }
    }

    /**
     * Property initializers run at construction, so this listener is set before onCreateViewHolder
     * first uses it.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val filterUIData = view.tag as NewFilterUIData
        listener.onFilterSelected(filterUIData)
    }

    private val headerClickListener = View.OnClickListener {
        listener.onClearFilters()
    }

    interface FilterListener {
        fun onClearFilters()
        fun onFilterSelected(filterUIData: NewFilterUIData)
    }
}
