/*
 * Binds the SelectionCardItem list of a WebviewConfigItem to selection holders and keeps one
 * selected holder at a time. Holders call selectionListener on click, which clears the previous
 * holder's state and reports the choice through onConfigItemChanged. During binding, the first
 * item marked selected becomes the initial selection and is reported the same way. Binding does
 * nothing while config is null, so setConfig must run first.
 */
package app.showcase

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.SelectionCardItem
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener
import app.ui.items.SelectionItemViewHolder

/**
 * RecyclerView Adapter for selectable items.
 * Tracks the selected holder during bind, ensuring only one item is selected at a time.
 */
class SelectableAdapter(
    private val context: Context,
    val listener: SnapConfigListener
) : RecyclerView.Adapter<SelectionItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<SelectionCardItem>()
    private var config: WebviewConfigItem? = null
    private var selectedHolder: SelectionItemViewHolder? = null

    private val selectionListener = object : SelectionItemViewHolder.OnSelectionClickListener {
        override fun onSelected(
            item: SelectionCardItem,
            newSelectionHolder: SelectionItemViewHolder
        ) {
            // The previous holder is deselected only when a config exists and that holder differs
            // from the clicked one. The new holder is recorded and reported even when config is
            // null.
            config?.let { currentConfig ->
                // Deselect previous
                if (selectedHolder != newSelectionHolder) {
                    selectedHolder?.setSelectedState(currentConfig, false)
                }
            }
            selectedHolder = newSelectionHolder
            listener.onConfigItemChanged(config, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionItemViewHolder {
        return SelectionItemViewHolder(inflater, parent, selectionListener)
    }

    override fun onBindViewHolder(holder: SelectionItemViewHolder, position: Int) {
        config?.let { config ->
            val cardItem = items[position]
            holder.bind(config, cardItem)
            if (selectedHolder== null && cardItem.selected ) {
                selectedHolder = holder
                listener.onConfigItemChanged(config, cardItem)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun setConfig(config: WebviewConfigItem) {
        items.clear()
        config.items?.let { items.addAll(it) }
        this.config = config
        // Clearing the selection lets the next bind of a selected item report it as the initial
        // choice for the new config.
        selectedHolder = null
        notifyDataSetChanged()
    }
}
