/*
 * Shows slot groups as pages, one group per page, where each page is a chip group with one chip
 * per slot and no header. Chips are created once per page holder and reused; each bind overwrites
 * their id, text, tag, enabled and checked state and hides any chips beyond the group's size. A
 * checked-change listener that reacts only to presses keeps selectedChip on the last pressed chip
 * and unchecks the previous one, across pages. The click listener then turns the chip's checked
 * state into selectedSlot and passes it to the listener. The groups are fixed at construction,
 * since no method here replaces them or the selection.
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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import coachslot.ChipFactory
import coachslotbinding.ItemCoachSlotPagerBinding
import java.util.Locale

class OnboardingCoachSlotPagerAdapter(
    private val context: Context,
    slotsList: List<Pair<String, Set<BaseSlot>>>,
    private val initialSlot: BaseSlot?,
    private val listener: PagerSlotSelectedListener,
) : RecyclerView.Adapter<OnboardingCoachSlotPagerAdapter.PagerSlotViewHolder>() {

    /**
     * Shared by every page holder, so a press on one page unchecks the chip last pressed or bound
     * as checked on another page.
     */
    private var selectedChip: Chip? = null
    private val slotGroups = slotsList
    /**
     * Starts from initialSlot and changes only through a chip click; bindSlots checks the chip
     * whose slotId matches it.
     */
    var selectedSlot: BaseSlot? = initialSlot
        private set

    /**
     * Loaded once, on the first chip creation, and passed to the factory for every chip it makes.
     */
    private val chipColorStates by lazy {
        ContextCompat.getColorStateList(context, R.color.chip_color_states)
    }

    private val chipStrokeColorStates by lazy {
        ContextCompat.getColorStateList(context, R.color.chip_stroke_color_states)
    }

    private val paddingPx by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            context.resources.displayMetrics
        ).toInt()
    }

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        buttonView?.apply {
            // Only presses count, so the isChecked write in bindSlots, which also fires this
            // listener, leaves selectedChip alone.
            if (isPressed) {
                if (selectedChip != buttonView) {
                    selectedChip?.isChecked = false
                }
                selectedChip = if (isChecked) buttonView as Chip else null
            }
        }
    }


    private val clickListener = View.OnClickListener { onSlotChipClicked(it) }

    /**
     * Called after the press has toggled the chip, so a checked chip gives its tagged slot and an
     * unchecked one gives null; either value becomes selectedSlot and is passed to the listener.
     */
    private fun onSlotChipClicked(view: View) {
        var slot: BaseSlot? = null
        // A view that is not a Chip shows an error toast, is reported, and returns with the
        // selection unchanged; any failure while showing the toast is logged, not thrown.
        view as? Chip ?: run {
            try {
                Toast.makeText(view.context, R.string.error_toast_message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e, true)
            }
            ErrorLogger.logException(Exception("View to Chip casting Exception"))
            return
        }
        if (view.isChecked) {
            // A checked chip without a BaseSlot tag shows the toast and returns before
            // selectedSlot or the listener is touched.
            slot = view.tag as? BaseSlot ?: run {
                try {
                    Toast.makeText(view.context, R.string.error_toast_message, Toast.LENGTH_SHORT).show()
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
        listener.onSlotSelected(slot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerSlotViewHolder {
        return PagerSlotViewHolder(
            ItemCoachSlotPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: PagerSlotViewHolder, position: Int) {
        // The page position maps straight to the group index because there is no header page.
        holder.bindSlots(slotGroups[position])
    }

    override fun getItemCount(): Int = slotGroups.size

    inner class PagerSlotViewHolder(private val binding: ItemCoachSlotPagerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindSlots(dataSlot: Pair<String, Set<BaseSlot>>) {
            dataSlot.second.forEachIndexed { index: Int, slot: BaseSlot ->
                val slotId = slot.slotId
                // Reuses the chip already at this index and only creates, wires and adds one when
                // the holder has fewer chips. Creation-time arguments such as !slot.isAvailable
                // are therefore not reapplied on reuse, while isEnabled is set on every bind.
                val chip =
                    (binding.chipGroup.getChildAt(index) as? Chip) ?: ChipFactory.createColoredSlotChip(context, !slot.isAvailable, chipColorStates, chipStrokeColorStates).also { chip ->
                        chip.setOnClickListener(clickListener)
                        chip.setOnCheckedChangeListener(checkedChangeListener)
                        binding.chipGroup.setChipSpacingHorizontal(paddingPx)
                        binding.chipGroup.addView(chip)
                    }
                chip.id = slotId
                chip.text = slot.displayStartTime.uppercase(Locale.getDefault())
                chip.tag = slot
                chip.isEnabled = slot.isAvailable
                // Compares by slotId only; this programmatic check fires the checked-change
                // listener, which ignores it because the chip is not pressed.
                chip.isChecked = selectedSlot?.slotId == slotId
                if (chip.isChecked) {
                    selectedChip = chip
                }
                // Surplus chips from a larger earlier page are hidden after this loop, so a
                // recycled page shows only this group's chips.
                chip.visibility = View.VISIBLE
            }
            for (index in dataSlot.second.size until binding.chipGroup.childCount) {
                binding.chipGroup.getChildAt(index).visibility = View.GONE
            }
        }
    }

    /**
     * Receives null when the user unchecks the selected chip.
     */
    interface PagerSlotSelectedListener {
        fun onSlotSelected(selectedSlot: BaseSlot?)
    }
}
