/*
 * Shows a header row followed by one row per titled group of slots, each group drawn as chips
 * inside a ChipGroup, and keeps track of one selected slot. A chip click sets selectedSlot and
 * reports it to the listener. The checked-change listener unchecks the previously pressed chip
 * when the user presses a different one, across rows. Binding derives each chip's checked state
 * from selectedSlot by comparing slot ids, reuses chips already in the group and hides surplus
 * ones. updateSlots and resetSelection replace the data or the selection, forget the remembered
 * chip and rebind every row.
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
import app.view.binding2.ChipGroupBinding
import app.binding4.LinearTwoTextBinding
import app.res2.CoachOnboardingUtils
import com.obvivio.basic.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import java.util.Locale

/**
 * slotsData is cleared and refilled in place by updateSlots, so the caller's list changes too;
 * each pair is a row title and the slots shown as chips in that row.
 */
class SlotAdapter(
    private val context: Context,
    private val coachName: String,
    private val slotsData: MutableList<Pair<String, Set<BaseSlot>>>,
    private val slotSelectedListener: SlotSelectedListener,
    initialSelectSlot: BaseSlot?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SlotSelectedListener{
        fun onSlotSelected(selectedSlot: BaseSlot?)
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Chip currently shown as checked, set by user presses and during binding, so that a later
     * press or reset can uncheck it.
     */
    private var selectedChip: Chip? = null

    private var selectedSlot: BaseSlot? = initialSelectSlot

    /**
     * Computed once, when the first chip is created; at a display density of 2.0, 16dp gives 32
     * px.
     */
    private val chipSpacingPx: Int by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Acts only when the user is pressing the chip, so checked changes made in code (binding,
     * reset, or the unchecking on the next line) don't alter selectedChip here.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener{ buttonView, isChecked ->
        if(buttonView?.isPressed == true) {
            if (selectedChip != buttonView){
                selectedChip?.isChecked = false
            }
            // Pressing the already checked chip again leaves it unchecked, so nothing is
            // remembered.
            selectedChip = if(isChecked) buttonView as Chip else null
        }
    }

    /**
     * Runs after the click has toggled the chip, so isChecked is already the new state.
     */
    private val chipClickListener = View.OnClickListener {
        // A non-Chip view shows a generic error toast, is reported, and leaves the selection and
        // listener untouched.
        val chip = it as? Chip
        if(chip == null) {
            try {
                Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                }
            }
            catch (e: Exception){
                CrashReporter.recordException(e, true)
            }
            CrashReporter.logException(Exception("View to Chip casting Exception"))
            return@OnClickListener
        }
        // An unchecked chip clears the selection
        var chipSlot: BaseSlot? = null
        if(chip.isChecked){
            // A checked chip without a BaseSlot tag shows an error and returns before the
            // selection changes.
            chipSlot = chip.tag as? BaseSlot ?: run {
                try {
                    Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debugInternal("debug-toast", "Toast on non UI Thread")
                        return@OnClickListener
                    }
                }
                catch (e: Exception){
                    CrashReporter.recordException(e, true)
                }
                return@OnClickListener
            }
        }

        // A null value tells the listener the selection was cleared.
        selectedSlot = chipSlot
        slotSelectedListener.onSlotSelected(selectedSlot)
    }

    /**
     * Unchecks and forgets the old chip before the full rebind, so binding can mark the chip that
     * matches the new selection.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSlots(slots: List<Pair<String, Set<BaseSlot>>>, selectedSlot: BaseSlot?) {
        slotsData.clear()
        slotsData.addAll(slots)
        this.selectedSlot = selectedSlot
        selectedChip?.isChecked = false
        selectedChip = null
        notifyDataSetChanged()
    }

    /**
     * Same as updateSlots but keeps the current rows.
     */
    fun resetSelection(selectedSlot: BaseSlot?) {
        this.selectedSlot = selectedSlot
        selectedChip?.isChecked = false
        selectedChip = null
        notifyDataSetChanged()
    }

    fun getSelectedSlot(): BaseSlot?{
        return selectedSlot
    }

    override fun getItemCount(): Int {
        // Three slot groups give four items, with the header at position 0.
        return slotsData.size + 1 // add 1 for header
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_SLOT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HeaderViewHolder -> {
                holder.headerTitle.text = context.getString(R.string.coachSlotsHeader, coachName)
            }
            is SlotViewHolder -> {
                // Position 1 maps to slotsData[0].
                val data = slotsData[position - 1] // for header
                holder.titleView.text = data.first
                var availableCount = 0
                // The chip at the same index in the group is reused if present; otherwise a new
                // one is created and appended.
                data.second.forEachIndexed { index, slot ->
                    val slotId = slot.getSlotId()
                    if(slot.isAvailable) availableCount++

                    val chip: Chip = ((holder.chipGroup.getChildAt(index) as? Chip)
                        ?: CoachOnboardingUtils.createChip(context, !slot.isAvailable).apply {
                            // Listeners and spacing are set only on newly created chips; reused
                            // chips keep the ones they already have.
                            setOnClickListener(chipClickListener)
                            setOnCheckedChangeListener(checkedChangeListener)
                            holder.chipGroup.setChipSpacingHorizontal(chipSpacingPx)
                            holder.chipGroup.addView(this)
                        })

                    chip.id = slotId
                    chip.text = slot.displayStartTime.uppercase(Locale.getDefault())
                    chip.tag = slot
                    chip.isEnabled = slot.isAvailable
                    // Matches by slot id; a null selection leaves every chip unchecked.
                    chip.isChecked = selectedSlot?.let {
                        slotId == it.getSlotId()
                    } ?: false
                    if(chip.isChecked) selectedChip = chip
                    chip.visibility = View.VISIBLE
                }

                // Hide excess chips instead of removing them
                if (holder.chipGroup.childCount - data.second.size > 0){
                    // A recycled row with six chips showing four slots hides indices 4 and 5; they
                    // get shown again when a later bind reuses them.
                    for(i in data.second.size until holder.chipGroup.childCount) {
                        holder.chipGroup.getChildAt(i)?.visibility = View.GONE
                    }
                }
                // Counts only available slots, not every chip in the row.
                holder.countView.text = context.getString(R.string.availableSlotsCount, availableCount)
            }
        }
    }

    /**
     * Position 0 gives TYPE_HEADER; every other position is a slot row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                HeaderViewHolder(layoutInflater, parent)
            }

            else -> {
                SlotViewHolder(layoutInflater, parent)
            }
        }
    }

    inner class HeaderViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LinearTwoTextBinding.inflate(layoutInflater, parent, false).root
    ) {
        val headerTitle: TextView = itemView.findViewById(R.id.headerTitle)
    }

    inner class SlotViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        ChipGroupBinding.inflate(layoutInflater, parent, false).root
    ) {
        val titleView: TextView = itemView.findViewById(R.id.slotTitle)
        val countView: TextView = itemView.findViewById(R.id.slotCount)
        val chipGroup: ChipGroup = itemView.findViewById(R.id.chipGroup)
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_SLOT = 1
    }
}
