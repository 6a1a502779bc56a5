/*
 * Shows bookable call slots grouped by date. There is one row per key of the LinkedHashMap, in
 * insertion order, and each row holds a ChipGroup with one chip per slot. The selection lives in
 * each model's isSelected flag, and selectedChip tracks the chip view that shows it. A slot can be
 * preselected at construction without a callback. It can also be chosen later through selectSlot,
 * which marks the slot, rebinds every row and reports it, or by tapping a chip. Chips are reused
 * by index across binds, and any chips a row no longer needs are hidden.
 */
package app.booking.call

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
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ChipFilterBinding
import com.obvivio.basic.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import ralreria.CallSlotUIModel
import com.obvivio.cyronor.domain.model.SlotSchedule
import java.util.Locale

internal class SlotsAdapter(
    private val context: Context,
    private val slotsWrapper: LinkedHashMap<String, List<CallSlotUIModel>>,
    private val onSlotSelected: (CallSlotUIModel) -> Unit,
    initialSlot: SlotSchedule? = null
) :
    RecyclerView.Adapter<SlotsAdapter.SlotGroupViewHolder>() {

    private var selectedChip: Chip? = null
	/**
	 * The date order is fixed here from the map's insertion order, so position n binds the nth
	 * key.
	 */
	private var dates = slotsWrapper.keys.toList()

	init {
		// Marks the initial slot's flag only; onSlotSelected is not called for it.
		initialSlot?.let { markSelected(it) }
	}

	/**
	 * Selects the slot whose start time equals the given schedule's, clears every other slot and
	 * reports the pick through onSlotSelected. Nothing changes when no slot has that start time.
	 */
	fun selectSlot(schedule: SlotSchedule) {
		val slot = markSelected(schedule) ?: return
		// The chip reference is dropped because a full rebind follows, and onBindViewHolder points
		// it again at the chip whose slot is selected.
		selectedChip = null
		notifyDataSetChanged()
		onSlotSelected(slot)
	}

	/**
	 * The preferred slot given as a slot model: picked by its start time, as the schedule form
	 * does.
	 */
	fun selectSlot(slot: CallSlotUIModel) {
		val match = markSelectedAt(slot.startTime) ?: return
		selectedChip = null
		notifyDataSetChanged()
		onSlotSelected(match)
	}

	private fun markSelected(schedule: SlotSchedule): CallSlotUIModel? {
		// A schedule with no start time selects nothing, and the caller then returns without
		// rebinding.
		val startTime = schedule.startTime ?: return null
		return markSelectedAt(startTime)
	}

	private fun markSelectedAt(startTime: String): CallSlotUIModel? {
		// The first slot in map order with the same start time that is available and not booked
		// wins. If two dates hold a slot with that start time, the one in the earlier date group
		// is chosen.
		val match = slotsWrapper.values.flatten()
			.firstOrNull { it.startTime == startTime && it.isAvailable && !it.isBooked }
			?: return null
		// The identity check leaves only the matched object flagged, even if another slot compares
		// equal to it.
		slotsWrapper.values.flatten().forEach { it.isSelected = it === match }
		return match
	}

	fun deselectSlot(slot: CallSlotUIModel) {
		// Acts only when the slot is the tag of the tracked chip. That chip is unchecked and
		// disabled, and its slot becomes unavailable so later binds keep it disabled.
		if (selectedChip?.tag == slot) {
            selectedChip?.run {
                isChecked = false
                isEnabled = false
				slot.isAvailable = false
				slot.isSelected = false
            }
            selectedChip = null
        }
    }

	/**
	 * A checkable Chip toggles its checked state before this listener runs, so isChecked true
	 * means the chip has just been checked.
	 */
	private val chipClickListener = View.OnClickListener { view ->
		if (view is Chip) {
			if (view.isChecked) {
				// Unchecks the earlier chip only while its slot is still flagged selected.
				selectedChip?.takeIf { (it.tag as? CallSlotUIModel)?.isSelected == true }?.isChecked = false
				slotsWrapper.values.flatten().forEach { it.isSelected = false }
				selectedChip = view
				val slot = view.tag as? CallSlotUIModel
				slot?.run {
					isSelected = true
					onSlotSelected(slot)
				}
				IxtevoLogger.d("CallSlotsRecyclerViewAdapter", "chip clicked $slot")
			} else {
                // Tapping the chip that is already checked unchecks it, so the tracked chip is
                // checked again to keep a selection on screen.
                selectedChip?.isChecked = true
                IxtevoLogger.d("CallSlotsRecyclerViewAdapter", "chip already clicked")
            }
        }
    }

	/**
	 * Converts 16dp to pixels once, on first use.
	 */
	private val chipSpacingPx: Int by lazy {
		TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, 16f,
			context.resources.displayMetrics
		).toInt()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotGroupViewHolder {
		return SlotGroupViewHolder(
			ChipFilterBinding.inflate(
				LayoutInflater.from(context),
				parent,
				false
			)
		)
	}

	override fun onBindViewHolder(holder: SlotGroupViewHolder, position: Int) {
		val dateSlots: List<CallSlotUIModel>?
		holder.dateText.text = dates[position]
		dateSlots = slotsWrapper[dates[position]]
		// For example, 3 slots give the plural text for 3 remaining slots, while a null or empty
		// list leaves the text blank.
		if (dateSlots != null && dateSlots.isNotEmpty()) {
			holder.remainingSlotsText.text =
				context.resources.getQuantityString(
					R.plurals.coach_slots_remaining,
					dateSlots.size, dateSlots.size
				)
		} else {
			holder.remainingSlotsText.text = ""
		}
		dateSlots?.forEachIndexed { index, slot ->
			val chipView = holder.callSlots.getChildAt(index)
			val chip = chipView as? Chip ?: createChip(
				context,
                slot.isAvailable && !slot.isBooked
			).apply {
				setOnClickListener(chipClickListener)
				// The spacing is set again each time a chip is added.
				holder.callSlots.setChipSpacingHorizontal(chipSpacingPx)
				holder.callSlots.addView(this)
			}
			chip.apply {
				this.text = slot.displayStartTime.uppercase(Locale.ROOT)
				tag = slot
				isEnabled = slot.isAvailable && !slot.isBooked
				isChecked = slot.isSelected
				// Keeps the click listener able to clear a selection made through selectSlot.
				if (slot.isSelected) selectedChip = this
				visibility = View.VISIBLE
			}
        }
		// Hides chips left over from an earlier, longer binding; for example, 5 chips and 3 slots
		// hide indexes 3 and 4.
		for (i in (dateSlots?.size ?: 0) until holder.callSlots.childCount) {
			holder.callSlots.getChildAt(i).visibility = View.GONE
		}
    }

	override fun getItemCount(): Int = slotsWrapper.size

	class SlotGroupViewHolder(slotItemsBinding: ChipFilterBinding) : RecyclerView.ViewHolder(slotItemsBinding.root) {
		var dateText: TextView = slotItemsBinding.title
		var remainingSlotsText: TextView = slotItemsBinding.view
		var callSlots: ChipGroup = slotItemsBinding.chipGroup
	}

	companion object ChipFactory {
		/**
		 * Android matches states in order and uses the first match, so the disabled colour wins
		 * even for a checked chip.
		 */
		private fun createColorStateList(
			disabledHexColor: String,
			checkedHexColor: String,
			unCheckedHexColor: String
		): ColorStateList {
			val disabledHexColorParsed = Color.parseColor(disabledHexColor)
			val checkedHexColorParsed = Color.parseColor(checkedHexColor)
			val unCheckedHexColorParsed = Color.parseColor(unCheckedHexColor)
			val colors = intArrayOf(
				disabledHexColorParsed,
				checkedHexColorParsed,
				unCheckedHexColorParsed
			)
			val states = arrayOf(
				intArrayOf(-android.R.attr.state_enabled),
				intArrayOf(android.R.attr.state_checked),
				intArrayOf(-android.R.attr.state_checked)
			)
			return ColorStateList(states, colors)
		}

		@SuppressLint("ResourceType")
		private fun createChip(context: Context, isEnabled: Boolean): Chip {
			// Gives every corner the radius_28 dimension.
			val shape = ShapeAppearanceModel().toBuilder()
				.setAllCornerSizes(context.resources.getDimension(R.dimen.radius_28))
				.build()

			// Colour resources are read as hex strings and parsed into state lists
			val backgroundColorState = createColorStateList(
				context.getString(R.string.white),
				context.getString(R.string.health_green),
				context.getString(R.string.white)
			)

			val strokeColorState1 = createColorStateList(
				context.getString(R.string.k_ccc),
				context.getString(R.string.health_green),
				context.getString(R.string.health_green_other)
			)

			val textColorState = createColorStateList(
				context.getString(R.string.k_ccc),
				context.getString(R.string.white),
				context.getString(R.string.hme_blue)
			)

            return Chip(context).apply {
				setShapeAppearanceModel(shape)
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                elevation = 0f
                height = AppUtils2.dpToPx(32)
                width = AppUtils2.dpToPx(66)
                gravity = Gravity.CENTER
				TextViewCompat.setTextAppearance(this, R.style.select_slot_text)
                // The chip is checkable but has no check icon, so the checked state is shown only
                // by the colour state lists.
                isCheckable = true
                checkedIcon = null
                this.isEnabled = isEnabled
                setTextColor(textColorState)
                chipBackgroundColor = backgroundColorState
				chipStrokeColor = strokeColorState1
				chipStrokeWidth = AppUtils2.dpToPx(1).toFloat()
			}
		}
	}
}
