package coachadapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coach.booking.NewFilterUIData
import com.google.android.material.chip.Chip

/**
 * The row of filter chips above the coach list: a filter-icon chip first, then one chip per filter,
 * checked when that filter is applied. A chip click opens the filter sheet on that filter.
 */
class FilterChipAdapter(
    private val context: Context,
    private val listener: Listener
) : RecyclerView.Adapter<FilterChipAdapter.ChipViewHolder>() {

    interface Listener {
        fun onFilterChipClick(filterUIData: NewFilterUIData)
        fun onFilterIconClick()
    }

    private var filters: List<NewFilterUIData> = emptyList()

    /** Null entries are dropped. */
    @SuppressLint("NotifyDataSetChanged")
    fun applyFilters(filters: List<NewFilterUIData?>) {
        this.filters = filters.filterNotNull()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filters.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val chip = Chip(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            isCheckable = false
        }
        return ChipViewHolder(chip)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val chip = holder.chip
        if (position == 0) {
            chip.text = ""
            chip.setChipIconResource(android.R.drawable.ic_menu_sort_by_size)
            chip.isChipIconVisible = true
            chip.isSelected = filters.any { it.isApplied }
            chip.setOnClickListener { listener.onFilterIconClick() }
            return
        }
        val filter = filters[position - 1]
        chip.isChipIconVisible = false
        chip.text = filter.filterOptionsUIData.title
        chip.isSelected = filter.isApplied
        chip.setOnClickListener { listener.onFilterChipClick(filter) }
    }

    class ChipViewHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)
}
