/*
 * Shows booking slots as tappable time labels in a RecyclerView, limited to eight slots plus a
 * trailing show-more cell until that cell is tapped. Selection is held twice: selectedSlot is the
 * chosen data and selectedView is the row currently painted as highlighted. The click listener
 * repaints rows directly, while bind repaints recycled rows from selectedSlot, so the two stay in
 * step after scrolling. updateSlots collapses the list again but keeps the selected slot.
 */
package assistant.bookingslots

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextViewBinding14 as TextViewBinding18
import app.binding3.TextViewBinding19
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.rest.models.BookingSlot

class BookingSlotAdapter(context: Context, private var slots: List<BookingSlot> = ArrayList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matched with == in bind, so an equal slot in a new list is highlighted again.
     */
    private var selectedSlot: BookingSlot? = null
    private var selectedView: View? = null
    private var showAll: Boolean = false
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val defaultBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.bgBookingSlot)
    private val selectedBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.bgBookingSlotSelected)
    private val defaultTextColor: Int = ContextCompat.getColor(context, android.R.color.tab_indicator_text)
    private val selectedTextColor: Int = ContextCompat.getColor(context, android.R.color.white)

    /**
     * Resets the previously highlighted row first so only one row looks selected, then reads the
     * slot that bind stored in the view's tag.
     */
    private val slotClickListener: View.OnClickListener = View.OnClickListener { view ->
        if (selectedView != null) {
            clearSelection()
        }
        selectedSlot = view.tag as BookingSlot
        val textView: TextView = view.findViewById(R.id.tvSlotTime)
        textView.setTextColor(selectedTextColor)
        ViewUtils2.setViewBackground(textView, selectedBackground)
        selectedView = view
    }

    private val showMoreClickListener: View.OnClickListener = View.OnClickListener {
        showAll = true
        // Both the item count and the view type at position 8 change, so every row is rebound.
        notifyDataSetChanged()
    }

    companion object {
        private const val MAX_VISIBLE_SLOTS = 8
    }

    /**
     * Repaints the highlighted row with the defaults but leaves selectedSlot and selectedView set,
     * so a later rebind still highlights that slot.
     */
    fun clearSelection() {
        selectedView?.let {
            ViewUtils2.setViewBackground(it, defaultBackground)
            selectedView?.findViewById<TextView>(R.id.tvSlotTime)?.setTextColor(defaultTextColor)
        }
    }

    fun updateSlots(newSlots: List<BookingSlot>) {
        showAll = false
        slots = newSlots
        notifyDataSetChanged()
    }

    fun setSelectedView(view: View?) {
        selectedView = view
    }

    fun setSelectedSlot(slot: BookingSlot?) {
        selectedSlot = slot
    }

    fun getSelectedSlot(): BookingSlot? = selectedSlot

    /**
     * Example: with 12 slots and the list collapsed, this returns 9, meaning eight slots plus the
     * show-more cell; with 5 slots it returns 5 and no show-more cell appears.
     */
    override fun getItemCount(): Int {
        return when {
            showAll -> slots.size
            slots.size <= MAX_VISIBLE_SLOTS -> slots.size
            else -> MAX_VISIBLE_SLOTS + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 8 exists only when more than eight slots are collapsed, so type 1 marks the
        // show-more cell.
        return if (position == MAX_VISIBLE_SLOTS && !showAll) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            SlotViewHolder(TextViewBinding19.inflate(inflater, parent, false), slotClickListener)
        } else {
            ShowMoreViewHolder(TextViewBinding18.inflate(inflater, parent, false), showMoreClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The show-more cell has no per-position data to bind.
        if (holder is SlotViewHolder) {
            val slot = slots[position]
            holder.bind(slot)
        }
    }

    inner class ShowMoreViewHolder(binding: TextViewBinding18, clickListener: View.OnClickListener) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(clickListener)
        }
    }

    inner class SlotViewHolder(private val binding: TextViewBinding19, clickListener: View.OnClickListener) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(clickListener)
        }

        fun bind(slot: BookingSlot) {
            binding.textView.text = slot.displayStartTime
            binding.root.tag = slot
            if (slot == selectedSlot) {
                binding.textView.setTextColor(selectedTextColor)
                ViewUtils2.setViewBackground(binding.textView, selectedBackground)
                // Holders are recycled, so the view reference follows whichever row now shows the
                // selected slot.
                selectedView = binding.root
            } else {
                binding.textView.setTextColor(defaultTextColor)
                ViewUtils2.setViewBackground(binding.textView, defaultBackground)
                // Drops the reference when this recycled row now shows another slot, so
                // clearSelection does not repaint it.
                if (selectedView === binding.root) selectedView = null
            }
        }
    }
}
