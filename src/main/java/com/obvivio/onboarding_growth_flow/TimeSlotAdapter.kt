/*
 * Shows rows of time-slot chips, one row per list entry, and keeps a single selected slot across
 * all rows. Each row reuses the chips already in its ChipGroup by position, creates only the
 * missing ones and hides any extras. A user tap first fires the checked-change listener, which
 * unchecks the previously selected chip, and then the click listener, which stores the tapped
 * slot, or null when the chip ended up unchecked, and reports it through SlotSelectedListener.
 */
package com.obvivio.onboarding_growth_flow

import android.content.Context
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import java.util.Locale
import app.binding4.ChipGroupScrollBinding
import app.res2.CoachOnboardingUtils
import com.obvivio.basic.R

class TimeSlotAdapter(
    private val context: Context,
    slotsList: List<Pair<String, Set<BaseSlot>>>,
    private val initialSlot: BaseSlot?,
    private val slotSelectedListener: SlotSelectedListener
) : RecyclerView.Adapter<TimeSlotAdapter.SlotViewHolder>() {

    private val slots = slotsList
    private val checkedColor by lazy { ContextCompat.getColorStateList(context, R.color.chipCheckedColor) }
    private val uncheckedColor by lazy { ContextCompat.getColorStateList(context, R.color.chipUncheckedColor) }
    private var selectedChip: Chip? = null
    private val chipSpacing: Int by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
        ).toInt()
    }
    /**
     * Starts as initialSlot and changes only on user taps; binding reads it to decide which chip
     * is checked.
     */
    var selectedSlot: BaseSlot? = initialSlot
        private set

    private val checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Chips checked or unchecked in code, during bind or when the previous chip is
            // cleared, are not pressed and are skipped.
            if (buttonView?.isPressed != true) {
                return
            }
            if (selectedChip != buttonView) {
                selectedChip?.isChecked = false
            }
            // Unchecking the same chip leaves no selected chip.
            selectedChip = if (isChecked) buttonView as Chip else null
        }
    }

    private fun onChipClicked(view: View) {
        val chip = view as? Chip ?: run {
            showToast(view.context, StringResourceIds.errorMessage)
            ErrorLogger.recordException(Exception("View to Chip casting Exception"))
            return
        }
        // Read after the tap has toggled the chip, so an unchecked chip means the user cleared the
        // selection and null is reported.
        val dataSlot = if (chip.isChecked) {
            // A chip without a slot tag shows an error toast and leaves the selection and the
            // listener untouched.
            chip.tag as? BaseSlot ?: run {
                showToast(chip.context, StringResourceIds.errorMessage)
                return
            }
        } else {
            null
        }
        selectedSlot = dataSlot
        slotSelectedListener.onSlotSelected(dataSlot)
    }

    // Shows a short toast; any failure while showing it is only logged.
    private fun showToast(context: Context, messageRes: Int) {
        try {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            // Runs after show, so it only notes that the toast came from another thread; a failure
            // inside makeText or show goes to the catch.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, true)
        }
    }

    private val clickListener = View.OnClickListener { onChipClicked(it) }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        holder.bind(slots[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val binding = ChipGroupScrollBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SlotViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return slots.size
    }

    interface SlotSelectedListener {
        fun onSlotSelected(selectedSlot: BaseSlot?)
    }

    inner class SlotViewHolder(private val binding: ChipGroupScrollBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(dataSlot: Pair<String, Set<BaseSlot>>) {
            dataSlot.second.forEachIndexed { index, slot ->
                val id = slot.getSlotId()
                // Reuses the chip at this position if the group has one; otherwise a new chip gets
                // the shared listeners and is appended, so listeners are attached once per chip.
                val chip = binding.chipGroup.getChildAt(index) as? Chip
                    ?: CoachOnboardingUtils.createChip(context, !slot.isAvailable, checkedColor, uncheckedColor).apply {
                        setOnClickListener(clickListener)
                        setOnCheckedChangeListener(checkedChangeListener)
                        binding.chipGroup.setChipSpacingHorizontal(chipSpacing)
                        binding.chipGroup.addView(this)
                    }
                chip.id = id
                chip.text = slot.displayStartTime.uppercase(Locale.getDefault())
                chip.tag = slot
                chip.isEnabled = slot.isAvailable
                // Set in code, so the checked-change listener ignores it and no selection is
                // reported during bind.
                chip.isChecked = id == selectedSlot?.getSlotId()
                if (chip.isChecked) {
                    selectedChip = chip
                }
                // Shows again a chip hidden when this holder last bound a shorter row.
                chip.isVisible = true
            }
            // Chips left over from a longer row are hidden.
            for (index in dataSlot.second.size until binding.chipGroup.childCount) {
                binding.chipGroup.getChildAt(index).isVisible = false
            }
        }
    }
}
