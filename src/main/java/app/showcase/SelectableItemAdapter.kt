/*
 * Shows the items of one config as selection cards and lets only one card be shown as selected at
 * a time. submitConfig loads the items and resets the tracked holder. Binding reports the first
 * card already marked selected, and each tap clears the previous holder before reporting the new
 * choice to the listener.
 */
package app.showcase

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.SelectionCardItem
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener
import app.ui.items.SelectionCardHolder

class SelectableItemAdapter(
    private val context: Context,
    val listener: SnapConfigListener
) : RecyclerView.Adapter<SelectionCardHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var config: WebviewConfigItem? = null
    private var items: MutableList<SelectionCardItem> = mutableListOf()

    override fun onBindViewHolder(holder: SelectionCardHolder, position: Int) {
        // Rows bind nothing until submitConfig has supplied a config.
        val config = config ?: return
        val item = items[position]
        holder.bindItem(config = config, selectionCardItem = item)

        // Only the first bound item that is marked selected is reported after each submitConfig,
        // because selectedHolder is set here and cleared only in submitConfig.
        if (selectedHolder == null && item.selected) {
            selectedHolder = holder
            listener.onConfigItemChanged(config, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionCardHolder {
        return SelectionCardHolder(inflater, parent, selectionListener)
    }

    private var selectedHolder: SelectionCardHolder? = null

    private val selectionListener = object : SelectionCardHolder.SelectionListener {
        override fun onSelected(item: SelectionCardItem, newSelectionHolder: SelectionCardHolder) {
            config?.let {
                val selectedHolder = selectedHolder
                // Tapping the card that is already selected doesn't deselect it.
                if (selectedHolder != newSelectionHolder) {
                    selectedHolder?.updateSelection(config = it, selected = false)
                }
            }
            selectedHolder = newSelectionHolder
            listener.onConfigItemChanged(config, item)
        }
    }

    /**
     * The items are copied into the existing list, and a null items list leaves it empty.
     */
    fun submitConfig(config: WebviewConfigItem) {
        val oldItems = items
        val newItems = mutableListOf<SelectionCardItem>()
        newItems.addAll(config.items.orEmpty())
        oldItems.clear()
        oldItems.addAll(newItems)
        this.config = config
        selectedHolder = null
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
