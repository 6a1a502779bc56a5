/*
 * Lists filters as image-and-title rows: the image is enabled when a filter is applied, and the
 * title is enabled when the filter is the one currently shown. setFilterList stores the given list
 * as is. setItemSelection and selectOnly change the flags on its elements in place and then
 * refresh rows. The filters property hands back that same list.
 */
package pelmetor.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coach.booking.NewFilterUIData

class SelectableFilterAdapter(context: Context, private val listener: FilterClickListener) :
    RecyclerView.Adapter<FilterItemHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var filterList: List<NewFilterUIData> = emptyList()
    /**
     * The tag read here is set on the root view in onBindViewHolder.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener {
        val filterUIData = it.tag as NewFilterUIData
        listener.onFilterClicked(filterUIData)
    }

    override fun onBindViewHolder(holder: FilterItemHolder, position: Int) {
        val filterUIData = filterList[position]
        holder.binding.root.tag = filterUIData
        holder.binding.image.isEnabled = filterUIData.isApplied
        holder.binding.title.isEnabled = filterUIData.isCurrentlyShown
        holder.binding.title.text = filterUIData.filterValue
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemHolder {
        return FilterItemHolder.Factory.create(inflater, parent, itemClickListener)
    }

    fun setItemSelection(uiData: NewFilterUIData) {
        // The match is found with equals; the applied state is worked out from the argument's
        // options but written to the list's own element.
        val indexOf = filterList.indexOf(uiData)
        if (indexOf != -1) {
            val filterUIData = filterList[indexOf]
            // A filter counts as applied when at least one of its options is selected, so all
            // options cleared sets it back to false.
            filterUIData.isApplied = uiData.filterOptionsUIData.options.any {
                it.isSelected
            }
            notifyItemChanged(indexOf)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun selectOnly(uiData: NewFilterUIData) {
        filterList.forEach {
            // Every element whose filterId matches becomes shown and all others are cleared, so
            // any row may change, hence the full refresh.
            it.isCurrentlyShown = it.filterId == uiData.filterId
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFilterList(filterList: List<NewFilterUIData>) {
        this.filterList = filterList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = filterList.size

    /**
     * Returns the same list the adapter holds, so callers see the flag changes made by
     * setItemSelection and selectOnly.
     */
    val filters: List<NewFilterUIData>
        get() = filterList

    interface FilterClickListener {
        fun onFilterClicked(newFilterUIData: NewFilterUIData)
    }
}
