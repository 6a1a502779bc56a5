/*
 * Shows a coach's bookable slots as a vertical list, with a header naming the coach at position 0
 * followed by one row per group. Each row has a title, a count of available slots and one chip per
 * slot. Chips are created once per row and reused, so each bind overwrites every chip's id, text,
 * tag, enabled and checked state from the group. The checked-change listener unchecks the
 * previously pressed chip whenever another is pressed, so user presses leave at most one chip
 * checked across all rows. The click listener turns that chip's checked state into selectedSlot
 * and reports it, and updateSlots and updateSelectedSlot reset the shared selection and rebind
 * every row.
 */
package com.obvivio.onboarding_growth_flow

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import coachslot.ChipFactory
import coachslotbinding.ItemCoachSlotHeaderBinding
import coachslotbinding.ItemCoachSlotRowBinding
import java.util.Locale

class OnboardingCoachSlotAdapter(
    private val context: Context,
    private val coachName: String,
    slotsData: MutableList<Pair<String, Set<BaseSlot>>>,
    private val selectedListener: OnSlotSelectedListener,
    initialSelectSlot: BaseSlot?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is not a copy but the list passed to the constructor, so when updateSlots clears and
     * refills it, the caller's list changes too.
     */
    private val slotGroups = slotsData
    /**
     * The chip last pressed or bound as checked, shared by every row so that a press in one row
     * can uncheck a chip in another; it is null when nothing is selected.
     */
    private var selectedChip: Chip? = null
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Callers can read this, but only a chip click or the two update methods change it;
     * onBindViewHolder uses it to decide which chip to check.
     */
    var selectedSlot: BaseSlot? = initialSelectSlot
        private set

    /**
     * 16 dp converted to whole pixels for this display, for example 32 px at density 2.0 with any
     * fraction truncated; it is used as the horizontal chip spacing.
     */
    private val paddingPx by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            context.resources.displayMetrics
        ).toInt()
    }

    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            buttonView?.apply {
                // Only presses are handled, so the isChecked writes made while binding, which also
                // fire this listener, do not move selectedChip here.
                if (isPressed) {
                    // Pressing the same chip again skips the uncheck, so toggling it off only
                    // clears selectedChip.
                    if (selectedChip != buttonView){
                        selectedChip?.isChecked = false
                    }
                    selectedChip = if (isChecked) buttonView as Chip else null
                }
            }
        }


    private val clickListener = View.OnClickListener { onSlotChipClicked(it) }

    /**
     * This runs after the press has toggled the chip, so isChecked already holds the new state. A
     * checked chip yields its slot and an unchecked one yields null, and either value is stored in
     * selectedSlot and passed to the listener.
     */
    private fun onSlotChipClicked(view: View) {
        var slot: BaseSlot? = null
        // A view that is not a Chip shows an error toast, is reported, and leaves the selection
        // unchanged; any failure while showing the toast is logged rather than thrown.
        val chipView = view as? Chip ?: run {
            try {
                Toast.makeText(context, R.string.error_toast_message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e, true)
            }
            ErrorLogger.logException(Exception("View to Chip casting Exception"))
            return
        }
        if (chipView.isChecked) {
            // A checked chip whose tag is not a BaseSlot shows the toast and returns without
            // changing selectedSlot or notifying the listener.
            slot = chipView.tag as? BaseSlot ?: run {
                try {
                    Toast.makeText(context, R.string.error_toast_message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e, true)
                }
                return
            }
        }
        selectedSlot = slot
        selectedListener.onSlotSelected(slot)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSlots(slots: List<Pair<String, Set<BaseSlot>>>, selectedSlot: BaseSlot?) {
        slotGroups.clear()
        slotGroups += slots
        this.selectedSlot = selectedSlot
        // The chip from the old data is unchecked before it is forgotten; rebinding then checks
        // whichever chip matches the new selectedSlot.
        selectedChip?.isChecked = false
        selectedChip = null
        notifyDataSetChanged()
    }

    /**
     * Moves the selection without replacing the data, then rebinds every row so that only chips
     * whose slotId equals the new slot's id end up checked.
     */
    fun updateSelectedSlot(selectedSlot: BaseSlot?) {
        this.selectedSlot = selectedSlot
        selectedChip?.isChecked = false
        selectedChip = null
        notifyDataSetChanged()
    }

    override fun getItemCount() =
        slotGroups.size + 1 //First view is always the header, so increasing size by 1

    /**
     * Type 0 is the header and type 1 a slot row; onCreateViewHolder chooses the holder by the
     * same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.headerText.text = context.getString(R.string.coach_slot_header, coachName)
            }

            is SlotRowViewHolder -> {
                val dataSlot = slotGroups[position - 1] // -1 to account for header(pos 0)
                holder.titleText.text = dataSlot.first
                // Counts the available slots in this group; for example, a group of four slots
                // with three available shows 3 in countText.
                var availableStartsAt = 0
                dataSlot.second.forEachIndexed { index: Int, slot: BaseSlot ->
                    val slotId = slot.slotId
                    availableStartsAt += if (slot.isAvailable) 1 else 0

                    // Chips are matched to slots by index in the set's iteration order. A chip
                    // already at that index is reused, and a new one is only created, wired to
                    // both listeners and added when it is missing. As a result the factory's
                    // second argument applies only at creation, while isEnabled is refreshed on
                    // every bind.
                    val chip =
                        (holder.chipGroup.getChildAt(index) as? Chip) ?: ChipFactory.createSlotChip(context, !slot.isAvailable).also { chip ->
                            chip.setOnClickListener(clickListener)
                            chip.setOnCheckedChangeListener(checkedChangeListener)
                            holder.chipGroup.setChipSpacingHorizontal(paddingPx)
                            holder.chipGroup.addView(chip)
                        }
                    chip.id = slotId
                    chip.text = slot.displayStartTime.uppercase(Locale.getDefault())
                    chip.tag = slot
                    chip.isEnabled = slot.isAvailable
                    // Selection is compared by slotId, so a slot from new data that shares only
                    // the id still shows as checked.
                    chip.isChecked = selectedSlot?.slotId == slotId
                    if (chip.isChecked) {
                        selectedChip = chip
                    }
                    chip.visibility = View.VISIBLE
                }
                // Hides chips left over from a larger group bound earlier to this recycled row;
                // for example, five existing chips and a three-slot group leave indices 3 and 4
                // GONE.
                if ((holder.chipGroup.childCount - dataSlot.second.size) > 0) {
                    for (i in dataSlot.second.size until holder.chipGroup.childCount) {
                        holder.chipGroup.getChildAt(i)?.visibility = View.GONE
                    }
                }
                holder.countText.text = context.getString(R.string.available_slots_count, availableStartsAt)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> HeaderViewHolder(layoutInflater, parent)
            else -> SlotRowViewHolder(layoutInflater, parent)
        }

    inner class HeaderViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(ItemCoachSlotHeaderBinding.inflate(layoutInflater, parent, false).root) {
        val headerText: TextView = itemView.findViewById(R.id.header_text)
    }

    inner class SlotRowViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(ItemCoachSlotRowBinding.inflate(layoutInflater, parent, false).root) {
        val titleText: TextView = itemView.findViewById(R.id.title_text)
        val countText: TextView = itemView.findViewById(R.id.count_text)
        val chipGroup: ChipGroup = itemView.findViewById(R.id.chip_group)
    }

    /**
     * Receives null when the user unchecks the selected chip.
     */
    interface OnSlotSelectedListener {
        fun onSlotSelected(selectedSlot: BaseSlot?)
    }
}
