/*
 * Shows one row holding a title and a chip group with one chip per booking slot, and tracks which
 * slot the user picked. onBindViewHolder rebuilds all chips from the slot set, tags each chip with
 * its slot and checks the one matching selectedSlot by id. A chip click updates selectedSlot and
 * passes the adapter's id to the listener. The owner reads the choice through getSelectedSlot and
 * can reset it with clearSelection, which acts on the chip group kept from the last bind.
 */
package app.coach.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ChipTextBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ToastUtils
import freetrial.analytics.FreeTrialChipFactory
import freetrial.analytics.FreeTrialV4Analytics
import java.util.HashMap

class SlotAdapter(
    private val context: Context,
    private val adapterId: Int,
    private val titleString: String,
    private val slots: Set<BookingSlot>,
    private val listener: SlotSelectionListener,
    selectedSlot: BookingSlot?
) : RecyclerView.Adapter<SlotAdapter.SlotViewHolder>() {
    /**
     * Set only at the end of onBindViewHolder, so clearSelection before the first bind resets only
     * selectedSlot.
     */
    private var chipGroup: ChipGroup? = null

    /**
     * Filled on every bind with each chip, keyed by slot id. Nothing in this class reads it.
     */
    private var chipsById = HashMap<Int, Chip>()
    private val chipClickListener = View.OnClickListener { view ->
        onChipClicked(view)
    }
    private var selectedSlot: BookingSlot?

    init {
        this.selectedSlot = selectedSlot
    }

    /**
     * Call this method to clear parent chip group and selected slot
     */
    fun clearSelection() {
        chipGroup?.clearCheck()
        selectedSlot = null
    }

    fun getAdapterId(): Int {
        return adapterId
    }

    fun getSelectedSlot(): BookingSlot? {
        return selectedSlot
    }

    private fun onChipClicked(view: View) {
        if (view is Chip) {
            var slot: BookingSlot? = null
            // An unchecked chip leaves slot null, so deselecting clears selectedSlot. Only a
            // checked chip without a BookingSlot tag stops here with an error.
            if (view.isChecked) {
                if (view.getTag() is BookingSlot) {
                    slot = view.getTag() as BookingSlot?
                }
                if (slot == null) {
                    ToastUtils.showMessage(R.string.genericError)
                    ErrorLogger.logException(Exception("View to BookingSlot casting Exception"))
                    return
                }
            }
            selectedSlot = slot
            FreeTrialV4Analytics.trackSlotSelectionAction("slot_click")
            // Only the id is passed, so callers must ask getSelectedSlot for the slot itself.
            listener.onSlotSelected(adapterId)
        } else {
            ToastUtils.showMessage(R.string.genericError)
            ErrorLogger.logException(Exception("View to Chip casting Exception"))
        }
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val chipGroup =
            holder.getBinding().chipGroup
        AppLogger.debug("FcCoachSlotAdapter", "adapterId: $adapterId")
        // Chips are removed and rebuilt on each bind so that a rebind does not add duplicates.
        chipGroup.removeAllViews()
        chipsById.clear()


        holder.getBinding().firstText.setText(titleString)

        for (slot in slots) {
            val slotId = slot.getSlotId()
            val available = slot.isAvailable
            // The factory receives the negated availability of the slot.
            val chip = FreeTrialChipFactory.createChip(context, !available)

            // Chip ids are slot ids, so two slots sharing an id would give two chips with the same
            // id in one group.
            chip.setId(slotId)
            // A chip is checked when its id equals the selected slot's id. The !! is needed
            // because selectedSlot is a mutable property and cannot be smart-cast.
            chip.setChecked(selectedSlot != null && slotId == selectedSlot!!.getSlotId())

            chip.setText(slot.displayStartTime)
            // The tag carries the slot that onChipClicked reads back.
            chip.setTag(slot)
            chip.setOnClickListener(chipClickListener)

            chipsById.put(slotId, chip)
            chipGroup.addView(chip)
        }

        this.chipGroup = chipGroup
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val binding = ChipTextBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return SlotViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return 1
    }

    class SlotViewHolder(private val binding: ChipTextBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun getBinding(): ChipTextBinding {
            return binding
        }
    }

    fun interface SlotSelectionListener {
        fun onSlotSelected(adapterId: Int)
    }
}
