/*
 * Shows a list whose first row is a clear control and whose other rows are filter tags built from
 * NewFilterUIData. setFilters sorts the filters, getItemViewType picks a row type from position
 * and applied state, and onCreateViewHolder turns that type into a layout. Adapter position p maps
 * to filterList[p - 1] throughout. Clicks reach FilterListener through the filter stored on each
 * tag view's tag.
 */
package pelmetor.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coach.booking.NewFilterUIData

class FilterAdapter(context: Context, private val listener: FilterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the sorted copy from setFilters; it stays empty until the first call, so only the
     * header row shows.
     */
    private var filterList: List<NewFilterUIData> = emptyList()
    private val itemClickListener: View.OnClickListener
    private val tagClickListener: View.OnClickListener

    init {
        // The cast holds because onBindViewHolder stores the row's NewFilterUIData on the tag of
        // every FilterTagHolder view, and this listener is only attached to those views.
        val itemClickListener = View.OnClickListener {
            val filterUIData = it.tag as NewFilterUIData
            listener.onFilterSelected(filterUIData)
        }
        val tagClickListener = View.OnClickListener {
            listener.onClearRequested()
        }

        this.itemClickListener = itemClickListener
        this.tagClickListener = tagClickListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFilters(filterList: List<NewFilterUIData>) {
        // Kotlin's sortedWith is stable, so filters keep their incoming order within the applied
        // group and within the unapplied group.
        this.filterList = filterList.sortedWith(FilterComparator())

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra row for the clear header, so an empty list still gives a count of 1.
        return filterList.size + 1
    }

    // Position 0 holds the clear header; filters follow, typed by whether they are applied
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 0
            // Type 2 means applied and type 1 means not applied; onCreateViewHolder relies on
            // exactly these values.
            filterList[position - 1].isApplied -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder has nothing to bind, so position 0 is skipped.
        if (holder is FilterTagHolder) {
            val filterUIData = filterList[position - 1]
            holder.mainView.tag = filterUIData

            val options = filterUIData.filterOptionsUIData.options
            val selectedOptions = options.filter { it.isSelected }
            val requiredSize = selectedOptions.size

            // With filterValue "Size": no selected options gives "Size", three gives "Size (3)",
            // and one option named "M" gives "Size: M".
            val name = when {
                requiredSize < 1 -> filterUIData.filterValue
                requiredSize > 1 -> "${filterUIData.filterValue} ($requiredSize)"
                else -> "${filterUIData.filterValue}: ${options.firstOrNull { it.isSelected }?.name}"
            }
            (holder.mainView as TextView).text = name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            // Only the header row uses tagClickListener, which requests a clear.
            return ClickableViewHolder.create(inflater, parent, tagClickListener)
        }
        // The applied flag chooses between the applied and the plain tag layout.
        return FilterTagHolder.Factory.create(
            inflater,
            parent,
            viewType == 2,
            itemClickListener
        )
    }

    companion object

    interface FilterListener {
        fun onFilterSelected(filterUIData: NewFilterUIData)
        fun onClearRequested()
    }

    // Orders applied filters before the others
    class FilterComparator : Comparator<NewFilterUIData> {
        override fun compare(first: NewFilterUIData, second: NewFilterUIData): Int {
            // The arguments are swapped, and false sorts before true, so an applied first against
            // an unapplied second gives a negative result and the applied one comes first.
            return compareValues(second.isApplied, first.isApplied)
        }
    }
}
