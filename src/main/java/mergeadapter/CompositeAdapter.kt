package mergeadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One list made of several adapters, shown one after the other in the order they were added (the DIY screens build
 * their lists of header, option and card sections this way). Written from its callers: `add` and
 * `notifyDataSetChanged`. Each section keeps its own view types; a change in any section redraws the whole list.
 */
class CompositeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val adapters = mutableListOf<RecyclerView.Adapter<RecyclerView.ViewHolder>>()

    /** The list's view types: each is one section's own view type. */
    private val viewTypes = mutableListOf<Pair<RecyclerView.Adapter<RecyclerView.ViewHolder>, Int>>()

    private val sectionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun add(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        val section = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapters.add(section)
        section.registerAdapterDataObserver(sectionObserver)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = adapters.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int {
        val (section, local) = locate(position)
        val key = section to section.getItemViewType(local)
        val index = viewTypes.indexOf(key)
        if (index >= 0) return index
        viewTypes.add(key)
        return viewTypes.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val (section, localType) = viewTypes[viewType]
        return section.onCreateViewHolder(parent, localType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, local) = locate(position)
        section.onBindViewHolder(holder, local)
    }

    /** The section that holds the list's position, and the position within it. */
    private fun locate(position: Int): Pair<RecyclerView.Adapter<RecyclerView.ViewHolder>, Int> {
        var start = 0
        for (section in adapters) {
            val count = section.itemCount
            if (position < start + count) return section to position - start
            start += count
        }
        throw IndexOutOfBoundsException("position $position of $start")
    }
}
