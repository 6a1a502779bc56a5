/*
 * Shows a list of strings as checkable chips and records which ones the user has checked.
 * submitItems replaces the strings, clears all checks and picks the positive or negative colours.
 * Every chip shares one listener, which adds or removes the chip's tag in checkedItems. Binding
 * restores each chip's check state from that list, so recycled chips show the right state.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.obvivio.base.AppLogger
import com.obvivio.basic.R

class ChipGroupAdapter(context: Context) : RecyclerView.Adapter<ChipGroupAdapter.ItemViewHolder>() {

    private val items = mutableListOf<String>()
    /**
     * Holds the checked labels, each at most once. It is cleared on every submitItems call.
     */
    private val checkedItems = mutableListOf<String>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val positiveBackground =
        ContextCompat.getColorStateList(context, R.color.chipPositiveBackground)
    private val positiveStroke = ContextCompat.getColorStateList(context, R.color.chipStroke)
    private val negativeBackground =
        ContextCompat.getColorStateList(context, R.color.chipNegativeBackground)
    private val negativeStroke = ContextCompat.getColorStateList(context, R.color.chipStroke)

    /**
     * Applies to all chips at once and is set only through submitItems.
     */
    private var positive: Boolean = true

    inner class ItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.chipItem, parent, false)) {
        val chip: Chip = itemView.findViewById(R.id.chip)
    }

    /**
     * Chips without a String tag are ignored, so a label only counts once binding has tagged the
     * chip.
     */
    private val checkListener =
        CompoundButton.OnCheckedChangeListener { checkBox, isChecked ->
            val tag = checkBox.tag as? String ?: return@OnCheckedChangeListener
            AppLogger.d(TAG, "chip changed $isChecked")
            if (isChecked) {
                if (tag !in checkedItems) checkedItems.add(tag)
            } else {
                checkedItems.remove(tag)
            }
        }

    /**
     * Returns the internal list itself, not a copy. Later checks and submitItems calls change what
     * the caller already holds.
     */
    fun getCheckedItems(): List<String> {
        return checkedItems
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.chip.apply {
            text = item
            // The tag must be set before isChecked. Changing isChecked fires the listener, and it
            // must see the new label. With the old tag, a recycled chip could remove the previous
            // label from checkedItems.
            tag = item
            isChecked = checkedItems.contains(item)
            chipStrokeColor = if (positive) positiveStroke else negativeStroke
            chipBackgroundColor = if (positive) positiveBackground else negativeBackground
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflater, parent).apply {
            chip.setOnCheckedChangeListener(checkListener)
        }

    }

    fun submitItems(newItems: List<String>, positive: Boolean) {
        this.positive = positive
        // Checks from an earlier list are dropped even when a label appears again.
        checkedItems.clear()
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        private const val TAG = "chip"
    }
}
