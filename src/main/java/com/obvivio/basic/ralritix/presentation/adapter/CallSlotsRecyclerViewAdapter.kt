/*
 * Shows one row per date, each holding a ChipGroup of time-slot chips, and tracks one selected
 * slot across all rows. Binding reuses the chips already in a group by index, builds more through
 * ChipFactory only when the group has too few, and hides the rest. Each chip carries its TimeSlot
 * in its tag, and the shared click listener reads it back, updates the isSelected flags and
 * reports the choice through onSlotSelected. selectedChip and selectedTimeSlot are shared by the
 * listener, binding and clearSelectedSlot. The TimeSlot objects are themselves changed, so a
 * selection is restored when a row is bound again.
 */
package com.obvivio.basic.ralritix.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import databinding.ItemSlotsBinding
import coachslots.TimeSlot
import java.util.LinkedHashMap
import java.util.Locale

class CallSlotsRecyclerViewAdapter private constructor(
    val context: Context,
    private val slotsWrapper: LinkedHashMap<String, List<TimeSlot>>,
    private val onSlotSelected: (TimeSlot) -> Unit

) : RecyclerView.Adapter<CallSlotsRecyclerViewAdapter.SlotViewHolder>() {

    /**
     * May point to a recycled chip that now shows a different slot, which is why the listener
     * checks the tag before unchecking it.
     */
    private var selectedChip: Chip? = null

    private var selectedTimeSlot: TimeSlot? = null

    /**
     * LinkedHashMap keeps insertion order, so row positions follow the order in which the dates
     * were put into the map.
     */
    private var dates = slotsWrapper.keys.toList()
    private val chipClickListener = View.OnClickListener { view: View ->
        if (view is Chip) {
            if (view.isChecked) {
                // Unchecks the old chip only if it still carries the selected slot, so a recycled
                // chip bound to another slot is left alone.
                selectedChip?.takeIf { it.tag === selectedTimeSlot }?.isChecked = false

                // Uncheck the previously selected slot
                selectedTimeSlot?.isSelected = false

                selectedChip = view

                // Check the newly selected slot
                val selectedSlot = view.tag as? TimeSlot
                selectedSlot?.let {
                    it.isSelected = true
                    selectedTimeSlot = it
                    onSlotSelected(it)
                }
                Logger.d("CallSlotsRecyclerViewAdapter", "chip clicked $selectedSlot")
            } else {
                // This click has just unchecked the chip. Re-checking the tracked chip stops a
                // click on the selected slot from clearing the selection.
                selectedChip?.isChecked = true
                Logger.d("CallSlotsRecyclerViewAdapter", "chip already clicked")
            }
        }
    }

    /**
     * Converts 16dp to pixels for the screen density, e.g. 32 px at density 2.0.
     */
    private val padding16 by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            context.resources.displayMetrics
        ).toInt()
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        holder.dateText.text = dates[position]
        val slots = slotsWrapper[dates[position]]

        // The remaining-slots text is set only for a non-empty list. Otherwise the text is
        // cleared.
        if (slots != null && slots.isNotEmpty()) {
            // The slot count serves as both the plural quantity and the format argument, e.g. 3
            // slots picks the form for 3 and inserts 3.
            holder.remainingSlotsText.text = context.resources.getQuantityString(R.plurals.B, slots.size, slots.size)
        } else {
            holder.remainingSlotsText.text = ""
        }

        // Chips are matched to slots by index, so a recycled row reuses its existing chips and
        // builds new ones only past its current child count.
        slots?.forEachIndexed { index, timeSlot ->
            val chip = (holder.callSlots.getChildAt(index) as? Chip) ?: ChipFactory.buildChip(
                context,
                timeSlot.isAvailable && !timeSlot.isBooked
            ).apply {
                setOnClickListener(chipClickListener)
                // Applied to the group again for every new chip. The value is the same each time.
                holder.callSlots.setChipSpacingHorizontal(padding16)
                holder.callSlots.addView(this)
            }

            chip.text = timeSlot.time.uppercase(Locale.ROOT)
            chip.tag = timeSlot
            // A reused chip was built for another slot, so the enabled and checked states must be
            // set again from this slot.
            chip.isEnabled = timeSlot.isAvailable && !timeSlot.isBooked
            chip.isChecked = timeSlot.isSelected
            // Restores the tracked selection when the row is bound again, since isSelected lives
            // on the TimeSlot itself.
            if (timeSlot.isSelected) {
                selectedChip = chip
                selectedTimeSlot = timeSlot
            }
            chip.isVisible = true
        }
        // Hides chips left over from an earlier binding, e.g. 3 slots in a group of 5 chips hides
        // indices 3 and 4. With no list, every chip is hidden.
        for (i in (slots?.size ?: 0) until holder.callSlots.childCount) {
            holder.callSlots.getChildAt(i).isVisible = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val slotItemsBinding = ItemSlotsBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return SlotViewHolder(slotItemsBinding)
    }

    /**
     * Acts only when the tracked chip still shows this slot. It then disables the chip and marks
     * the slot unavailable and unselected. selectedTimeSlot keeps its value.
     */
    fun clearSelectedSlot(slot: TimeSlot) {
        selectedChip?.apply {
            if (tag == slot) {
                isChecked = false
                isEnabled = false
                slot.isAvailable = false
                slot.isSelected = false
                selectedChip = null
            }
        }
    }

    /**
     * One row per date key.
     */
    override fun getItemCount() = slotsWrapper.size

    class SlotViewHolder(slotItemsBinding: ItemSlotsBinding) : RecyclerView.ViewHolder(
        slotItemsBinding.root
    ) {
        val dateText: TextView = slotItemsBinding.dateText
        val remainingSlotsText: TextView = slotItemsBinding.remainingSlotsText
        val callSlots: ChipGroup = slotItemsBinding.callSlots
    }

    companion object ChipFactory {

        /**
         * States are matched first to last, so a disabled chip takes disabledColor even when it is
         * checked. Each string must be parseable by Color.parseColor, which throws
         * IllegalArgumentException otherwise.
         */
        private fun createColorStateList(
            disabledColor: String,
            checkedColor: String,
            unCheckedColor: String
        ): ColorStateList {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled), // Disabled state
                intArrayOf(android.R.attr.state_checked), // Checked state
                intArrayOf(-android.R.attr.state_checked) // Default state
            )
            val colors = intArrayOf(
                Color.parseColor(disabledColor),
                Color.parseColor(checkedColor),
                Color.parseColor(unCheckedColor)
            )
            return ColorStateList(states, colors)
        }

        /**
         * Builds a checkable chip whose background, stroke and text each change color for the
         * disabled, checked and unchecked states. The enabled flag only sets its initial state,
         * because binding sets isEnabled again.
         */
        @SuppressLint("ResourceType")
        private fun buildChip(context: Context, enabled: Boolean): Chip {
            val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                .setAllCornerSizes(context.resources.getDimension(R.dimen.p))
                .build()
            val disableBgChipColor = context.getString(R.string.v)
            val checkedBgChipColor = context.getString(R.string.M1)
            val unCheckedBgChipColor = context.getString(R.string.v)
           val colorBackgroundState = createColorStateList(
               disableBgChipColor,
               checkedBgChipColor,
               unCheckedBgChipColor
           )
            val disableBorderChipColor = context.getString(R.string.a)
            val checkedBorderChipColor = context.getString(R.string.M1)
            val unCheckedBorderChipColor = context.getString(R.string.L0)
           val colorBorderState = createColorStateList(
               disableBorderChipColor,
               checkedBorderChipColor,
               unCheckedBorderChipColor
           )
            val disableTextChipColor = context.getString(R.string.a)
            val checkedTextChipColor = context.getString(R.string.v)
            val unCheckedTextChipColor = context.getString(R.string.k)
           val colorTextState = createColorStateList(
               disableTextChipColor,
               checkedTextChipColor,
               unCheckedTextChipColor
           )

            return Chip(context).apply {
                this.shapeAppearanceModel = shapeAppearanceModel
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                elevation = 0f
                // Fixed size of 32dp by 66dp, converted to pixels.
                setHeight(BaseUtils.dpToPx(32))
                setWidth(BaseUtils.dpToPx(66))
                gravity = Gravity.CENTER
                TextViewCompat.setTextAppearance(this, R.style.y)
                isCheckable = true
                // With no check icon, the checked state shows only through the color lists.
                checkedIcon = null
                isEnabled = enabled
                setTextColor(colorTextState)
                chipBackgroundColor = colorBackgroundState
                chipStrokeColor = colorBorderState
                chipStrokeWidth = BaseUtils.dpToPx(1).toFloat()
            }
        }

    }


}
