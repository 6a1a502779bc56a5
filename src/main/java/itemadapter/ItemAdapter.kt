package itemadapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One row of an [ItemAdapter]: it makes its own view and fills it. */
abstract class Item {
    abstract fun createView(parent: ViewGroup): View
    open fun bind(view: View) {}
}

/** A list of mixed rows, each an [Item]; rows are added in order and cleared together. */
class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
    private val items = mutableListOf<Item>()
    private var typeBase = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun add(item: Item) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun clear() {
        typeBase += items.size
        items.clear()
        notifyDataSetChanged()
    }

    // Each row has its own view type (its position, offset past all rows cleared before), since every item makes a different view.
    override fun getItemViewType(position: Int) = typeBase + position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(items[viewType - typeBase].createView(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) = items[position].bind(holder.itemView)

    override fun getItemCount() = items.size
}
