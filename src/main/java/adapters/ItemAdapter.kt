package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that shows the adapters added to it one after another and passes their changes on
 * to its list. Each added adapter creates and binds its own rows.
 */
class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val adapters = mutableListOf<RecyclerView.Adapter<RecyclerView.ViewHolder>>()
    private val typeOwners = HashMap<Int, RecyclerView.Adapter<RecyclerView.ViewHolder>>()

    private val forward = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = notifyDataSetChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun addAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        val added = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapters.add(added)
        added.registerAdapterDataObserver(forward)
        notifyDataSetChanged()
    }

    /** The adapter that shows [position] and the position within it. */
    private fun locate(position: Int): Pair<RecyclerView.Adapter<RecyclerView.ViewHolder>, Int> {
        var local = position
        for (adapter in adapters) {
            if (local < adapter.itemCount) return adapter to local
            local -= adapter.itemCount
        }
        throw IndexOutOfBoundsException("No row at $position")
    }

    override fun getItemCount(): Int = adapters.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int {
        val (adapter, local) = locate(position)
        return adapter.getItemViewType(local).also { typeOwners[it] = adapter }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        typeOwners.getValue(viewType).onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (adapter, local) = locate(position)
        adapter.onBindViewHolder(holder, local)
    }
}
