/*
 * Shows one group of booking slots as a titled row of chips in a single-item RecyclerView and
 * tracks which slot the user picked. Binding rebuilds every chip from slots, checks the chip whose
 * slot id matches selectedSlot, and passes each slot's unavailability to the chip factory. A chip
 * click sets selectedSlot, which is null when the chip ends up unchecked, sends one of three
 * analytics events chosen by isSpFc and isLowCostFc, and reports adapterId to the SlotListener.
 * clearSelection unchecks the most recently bound chip group and drops the selection.
 */
package app.coach4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ChipGroupBinding2
import app.analytics6.FreemiumPaidConsultationAnalytics
import app.diy.analytics.DiyConsultationAnalytics
import app.res2.CoachOnboardingUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ToastUtils
import consultation.analytics.ConsultationAnalytics

class SlotAdapter(
    private val context: Context,
    private val adapterId: Int,
    private val titleString: String,
    private val slots: Set<BookingSlot>,
    private val listener: SlotListener,
    private val isSpFc: Boolean,
    selectedSlot: BookingSlot?,
    private val isLowCostFc: Boolean
) : RecyclerView.Adapter<SlotAdapter.SlotViewHolder>() {
    private var chipGroup: ChipGroup? = null 
    /**
     * Slot id to chip, emptied and refilled on each bind.
     */
    private val chipToSlotMap: HashMap<Int, Chip> = HashMap<Int, Chip>()

    /**
     * Seeded from the constructor so an earlier choice shows as checked on the first bind; only
     * the click listener and clearSelection change it afterwards.
     */
    var selectedSlot: BookingSlot? = selectedSlot
        private set

    class SlotViewHolder constructor(val binding: ChipGroupBinding2) :
        RecyclerView.ViewHolder(binding.root)

    interface SlotListener {
        fun onSlotSelected(adapterId: Int)
    }

    fun getAdapterId(): Int {
        return adapterId
    }

    /**
     * Does not call the listener, so callers that clear one group must update any other state
     * themselves; before the first bind chipGroup is null and only the field is reset.
     */
    fun clearSelection() {
        if (this.chipGroup != null) {
            this.chipGroup!!.clearCheck()
        }
        this.selectedSlot = null
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val binding: ChipGroupBinding2 = holder.binding
        val chipGroup = binding.cgSlotsParent
        IxtevoLogger.debugInternal(
            "FcCoachSlotAdapter",
            "adapterId: " + adapterId
        )
        // Clearing the old chips and map first keeps a rebind from adding duplicate chips.
        chipGroup.removeAllViews()
        this.chipToSlotMap.clear()
        binding.label.text = this.titleString
        for (slot: BookingSlot in this.slots) {
            val slotId: Int = slot.getSlotId()
            val chip: Chip = CoachOnboardingUtils.createChip(this.context, !slot.isAvailable)
            // Using the slot id as the view id lets the ChipGroup track the checked chip, so slot
            // ids need to be unique within a group.
            chip.id = slotId
            chip.setChecked(this.selectedSlot != null && slotId == this.selectedSlot!!.getSlotId())
            chip.text = (slot.displayStartTime ?: "")
            chip.tag = slot
            chip.setOnClickListener(this.clickListener)
            this.chipToSlotMap.put(slotId, chip)
            chipGroup.addView(chip)
        }
        // Kept so clearSelection can reach the chips outside of binding.
        this.chipGroup = chipGroup
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val binding: ChipGroupBinding2 =
            ChipGroupBinding2.inflate(LayoutInflater.from(this.context), parent, false)
        return SlotViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Always one row, because the whole slot set lives in a single ChipGroup.
        return 1
    }

    private val clickListener: View.OnClickListener = View.OnClickListener { view: View ->
        val chip: Chip? = view as? Chip
        if (chip == null) {
            ToastUtils.showMessage(R.string.slot_selection_error)
            CrashReporter.logException(Exception("View to Chip casting Exception"))
            return@OnClickListener
        }

        // An unchecked chip clears the selected slot
        val slot: BookingSlot? = if (chip.isChecked) chip.getTag() as? BookingSlot else null

        // A checked chip whose tag is not a BookingSlot stops here, before selectedSlot changes,
        // so the previous selection is kept.
        if (chip.isChecked && slot == null) {
            ToastUtils.showMessage(R.string.slot_selection_error)
            CrashReporter.logException(Exception("View to BookingSlot casting Exception"))
            return@OnClickListener
        }

        this.selectedSlot = slot

        // isSpFc takes priority when both flags are true; only the default branch sends the start
        // time, and it sends an empty string when the chip was unchecked.
        if (this.isSpFc) {
            DiyConsultationAnalytics.trackUserActionWithoutFlag("slot_click")
        } else if (this.isLowCostFc) {
            FreemiumPaidConsultationAnalytics.trackUserAction("slot_click")
        } else {
            ConsultationAnalytics.sendEvent(
                "slot_selected",
                slot?.displayStartTime ?: ""
            )
        }

        // Called on both select and deselect, so the listener has to read selectedSlot to tell
        // them apart.
        listener.onSlotSelected(adapterId)
    }
}
