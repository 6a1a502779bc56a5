/*
 * Shows booking slots in a RecyclerView as a list of start times the user can select. Until the
 * "more" item is tapped, only the first eight slots appear, followed by that item. Two fields hold
 * the selection: selectedSlot holds the data and selectedView holds the row currently styled as
 * selected. Clicks set both fields, and binding restyles rows from selectedSlot, so recycled rows
 * match it. setSlots replaces the data and clears both the selection and the expansion.
 */
package booking.slots

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.rest.models.BookingSlot
import databinding.TextViewBinding

class SlotAdapter(
    private val context: Context,
    private var slots: List<BookingSlot> = emptyList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater
    private val slotViewType = 0
    private val moreViewType = 1
    private val defaultBackground: Drawable?
    private val selectedBackground: Drawable?
    private val defaultTextColor: Int
    private val selectedTextColor: Int
    var selectedView: View? = null
    var selectedSlot: BookingSlot? = null
    private var showAll = false

    init {
        inflater = LayoutInflater.from(context)
        defaultBackground = ContextCompat.getDrawable(context, R.drawable.bg_slot_default)
        selectedBackground = ContextCompat.getDrawable(context, R.drawable.bg_slot_selected)
        defaultTextColor = ContextCompat.getColor(context, android.R.color.tab_indicator_text)
        selectedTextColor = ContextCompat.getColor(context, android.R.color.white)
    }

    /**
     * Only restores default styling on the last selected row; callers must clear selectedView and
     * selectedSlot themselves if needed.
     */
    fun resetSelection() {
        selectedView?.let { ViewUtils.setViewBackground(it, defaultBackground) }
        selectedView?.findViewById<TextView>(R.id.tv_slot)?.setTextColor(defaultTextColor)
    }

    fun setSlots(slots: List<BookingSlot>) {
        // New data always starts collapsed, and any previous selection is cleared.
        resetSelection()
        selectedView = null
        selectedSlot = null
        showAll = false
        this.slots = slots
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Until expanded, at most 8 slots plus the "more" item are shown
        return if (showAll) {
            slots.size
        } else {
            // For example, 12 slots collapsed give 9 items: positions 0–7 are slots and position 8
            // is "more". With exactly 8 slots there are 8 items and no "more".
            if (slots.size > 8) 9 else slots.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 8 exists while collapsed only when there are more than 8 slots, so this never
        // hides a real slot.
        if (position == 8 && !showAll) {
            return moreViewType
        }

        return slotViewType
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, i: Int) {
        if (vh is SlotViewHolder) {
            val slot = slots[i]
            vh.slotText.text = slots[i].displayStartTime
            // The tag carries the slot to the click handler, since a recycled holder may show a
            // different slot than when it was created.
            vh.itemView.tag = slot
            // When a selected slot scrolls back into view, its newly bound row is restyled and
            // becomes selectedView again.
            if (slot == selectedSlot) {
                vh.slotText.setTextColor(selectedTextColor)
                ViewUtils.setViewBackground(vh.slotText, selectedBackground)
                selectedView = vh.itemView
            } else {
                vh.slotText.setTextColor(defaultTextColor)
                ViewUtils.setViewBackground(vh.slotText, defaultBackground)
                // This row was selected but now shows another slot, so it must stop being
                // selectedView.
                if (selectedView === vh.itemView) {
                    selectedView = null
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == slotViewType) {
            val binding = TextViewBinding.inflate(inflater, parent, false)
            return SlotViewHolder(binding)
        } else {
            val view = inflater.inflate(R.layout.item_more_slots, parent, false)
            return MoreViewHolder(view)
        }
    }

    inner class SlotViewHolder(private val binding: TextViewBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        val slotText = binding.tvSlot

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            view ?: return

            // Un-styles the old row before styling the new one; selectedSlot is simply overwritten
            // below.
            if (selectedView != null) {
                resetSelection()
            }
            // Depends on onBindViewHolder having set the tag before any click can happen.
            val slot = view.tag as BookingSlot
            selectedSlot = slot
            binding.tvSlot.setTextColor(selectedTextColor)
            ViewUtils.setViewBackground(binding.tvSlot, selectedBackground)
            selectedView = view
        }
    }

    inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // After this, getItemCount returns every slot and position 8 becomes a normal slot, so
            // the whole list is rebound.
            showAll = true
            notifyDataSetChanged()
        }
    }
}
