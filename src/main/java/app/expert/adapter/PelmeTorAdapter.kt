/*
 * Drives an expandable filter panel. Its first group holds one radio-group child for coach tags.
 * When shifts are present, a second group holds one checkbox per shift plus a footer row. Group
 * and child positions map to view types, which choose the holder, and binding fills radio buttons
 * from coachTags and checkboxes from shifts. The user's choices reach selectedCoachTag and
 * selectedShifts through the two listeners. setSelection seeds them from outside, and getSelection
 * reads them back.
 */
package app.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CheckBoxBinding
import app.ui.binding6.IconTextBinding
import app.binding3.RadioGroupBinding
import app.ui.binding6.TextViewBinding
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.model.ExpertShift
import com.obvivio.basic.models.CoachTag
import com.obvivio.basic.utils.CalendarUtils
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class PelmeTorAdapter(private val context: Context, private var showWorkTiming: Boolean, private val itemManager: RecyclerViewExpandableItemManager)
	: AbstractExpandableItemAdapter<AbstractExpandableItemViewHolder, RecyclerView.ViewHolder>() {

	private val inflater = LayoutInflater.from(context)
	/**
	 * Holds the shiftId values of ticked checkboxes, not list positions, so a selection still
	 * matches its shift after setShifts replaces the list.
	 */
	private val selectedShifts: MutableSet<Int> = mutableSetOf()
	private var coachTags = emptyList<CoachTag>()
	private var shifts = emptyList<ExpertShift>()
	private var selectedCoachTag: CoachTag? = null

	init {
		// The stable ids come from getGroupId and getChildId.
		setHasStableIds(true)
	}

	override fun getChildId(groupPosition: Int, childPosition: Int): Long {
		// Joins the two positions as decimal text, so group 1, child 3 becomes 13.
		return ("" + groupPosition + childPosition).toLong()
	}

	override fun getGroupCount(): Int {
		// setShifts sets showWorkTiming, so the shift group exists only while there are shifts.
		return if (showWorkTiming) {
			2
		} else 1
	}

	override fun getGroupId(groupPosition: Int): Long {
		return groupPosition.toLong()
	}

	override fun getChildCount(groupPosition: Int): Int {
		return if (groupPosition == FILTER_TYPE) {
			1
		} else if (showWorkTiming && groupPosition == FILTER_BY_SHIFT) {
			shifts.size + 1
		} else 0
	}

	override fun getGroupItemViewType(groupPosition: Int): Int {
		return SELECTION_HEADER
	}

	override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): AbstractExpandableItemViewHolder {
		// Every group reports SELECTION_HEADER, so viewType is not checked here.
		val binding = IconTextBinding.inflate(inflater, parent, false)
		return FilterTypeViewHolder(binding)
	}

	override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			FILTER_BY_TAG -> RadioGroupBinding.inflate(inflater, parent, false).run {
				// The radio listener is attached once per holder, and bindCoachTags only rebuilds
				// the buttons inside the group.
				RadioGroupViewHolder(this).apply { radioGroup.setOnCheckedChangeListener(radioListener) }
			}
			FILTER_BY_SHIFT_SPECIFIC -> CheckBoxBinding.inflate(inflater, parent, false).run {
				ShiftCheckViewHolder(this)
			}
			FILTER_BY_LAST_SHIFT -> TextViewBinding.inflate(inflater, parent, false).run {
				SimpleTextViewHolder(this)
			}
			else -> TextViewBinding.inflate(inflater, parent, false).run {
				SimpleTextViewHolder(this)
			}
		}
	}

	override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
		if (holder is RadioGroupViewHolder) {
			bindCoachTags(holder)
		} else if (holder is ShiftCheckViewHolder) {
			bindShift(holder, childPosition)
		} else if (holder is SimpleTextViewHolder) {
			// getChildItemViewType gives this holder only to the footer row, so its text is always
			// the same.
			holder.textView.text = context.getString(R.string.shiftListFooter)
		}
	}

	override fun onCheckCanExpandOrCollapseGroup(holder: AbstractExpandableItemViewHolder,
	                                             groupPosition: Int,
	                                             x: Int, y: Int,
	                                             expand: Boolean): Boolean {
		// Every group present has at least one child, so both groups can always be toggled.
		return getChildCount(groupPosition) > 0
	}

	override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
		return if (groupPosition == FILTER_TYPE) {
			FILTER_BY_TAG
		} else if (childPosition == shifts.size) {
			FILTER_BY_LAST_SHIFT
		} else {
			FILTER_BY_SHIFT_SPECIFIC
		}
	}

	override fun onBindGroupViewHolder(holder: AbstractExpandableItemViewHolder, groupPosition: Int, viewType: Int) {
		if (holder !is FilterTypeViewHolder) return
		when (groupPosition) {
			FILTER_TYPE -> holder.title.text = context.getString(R.string.specialityFilterTitle)
			FILTER_BY_SHIFT -> holder.title.text = context.getString(R.string.shiftFilterTitle)
		}
		holder.dropDown.setImageDrawable(
			ContextCompat.getDrawable(
				context,
				R.drawable.dropDownArrow
			)
		)
		// The arrow is flipped 180 degrees while the group is expanded. Both cases are set so that
		// a recycled holder does not keep an old rotation.
		if (itemManager.isGroupExpanded(groupPosition)) {
			holder.dropDown.rotation = 180f
		} else {
			holder.dropDown.rotation = 0f
		}
	}

	private val radioListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
		if (checkedId == 0) return@OnCheckedChangeListener
		val tag = group?.findViewById<RadioButton>(checkedId)?.tag
		// A button's tag is its index in coachTags. The trailing option's tag equals
		// coachTags.size, and a missing tag gives -1, so both set the selection to null. For
		// example, with 2 tags the third button carries 2 and clears the selection.
		val index = tag as? Int ?: -1
		selectedCoachTag = if (index != -1 && index < coachTags.size) {
			coachTags[index]
		} else {
			null
		}
	}

	/**
	 * The returned set is the adapter's own instance, which checkListener keeps changing as boxes
	 * are toggled.
	 */
	fun getSelection(): Pair<CoachTag?, Set<Int>> = Pair(selectedCoachTag, selectedShifts)

	fun setSelection(coachTag: CoachTag?, selectedShifts: Set<Int>) {
		selectedCoachTag = coachTag
		// Refills the existing set rather than replacing it, since getSelection hands out this
		// same instance.
		this.selectedShifts.clear()
		this.selectedShifts.addAll(selectedShifts)
		notifyDataSetChanged()
	}

	fun setShifts(list: List<ExpertShift>) {
		this.shifts = list
		// An empty list removes the shift group, because getGroupCount drops to 1.
		showWorkTiming = list.isNotEmpty()
		notifyDataSetChanged()
	}

	fun setCoachTags(list: List<CoachTag>) {
		this.coachTags = list
		notifyDataSetChanged()
	}

	private val checkListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
		val id = buttonView.tag as Int
		if (isChecked) {
			selectedShifts.add(id)
		} else {
			selectedShifts.remove(id)
		}
	}

	private fun bindShift(holder: ShiftCheckViewHolder, childPosition: Int) {
		// The footer child sits at position shifts.size and never reaches this method, because it
		// uses a text holder.
		if (childPosition < 0 || childPosition >= shifts.size) {
			// ignore invalid positions
			return
		}
		// reset before updating for recycle view to avoid being triggered by
		// wrong listener.
		holder.checkBox.setOnCheckedChangeListener(null)
		val shift = shifts[childPosition]
		holder.checkBox.text = context.getString(R.string.shiftTimeRange,
				CalendarUtils.getTimeInUsersTimeZone(shift.startTime) ?: "",
				CalendarUtils.getTimeInUsersTimeZone(shift.endTime) ?: "")
		holder.checkBox.tag = shift.shiftId
		holder.checkBox.isChecked = selectedShifts.contains(shift.shiftId)
		// The listener is attached only after the checked state is restored, so rebinding never
		// adds or removes ids and only user taps change selectedShifts.
		holder.checkBox.setOnCheckedChangeListener(checkListener)
	}

	private fun bindCoachTags(holder: RadioGroupViewHolder) {
		// Buttons are rebuilt on every bind, each with a freshly generated id. For that reason the
		// stored selection is matched by the tag field of CoachTag and not by view id.
		holder.radioGroup.removeAllViews()
		var selectedOptId = -1
		coachTags.forEachIndexed { index, tag ->
			val button: RadioButton = inflater.inflate(
				R.layout.radioButtonItem,
				holder.radioGroup,
				false
			) as RadioButton
			button.text = tag.display_name
			button.id = ViewUtils.generateId()
			holder.radioGroup.addView(button)
			// Matches on the tag field, so an equal CoachTag passed to setSelection still selects
			// its button.
			if (selectedCoachTag?.tag == tag.tag) selectedOptId = button.id
			button.tag = index
		}
		// Trailing option: its tag lies past the last coach tag, so choosing it clears the selection
		val button: RadioButton = inflater.inflate(
			R.layout.radioButtonItem,
			holder.radioGroup,
			false
		) as RadioButton
		button.text = context.getString(R.string.anySpecialityOption)
		button.id = ViewUtils.generateId()
		button.tag = coachTags.size
		holder.radioGroup.addView(button)
		// Checking a button fires radioListener, which saves the selection again. That is the
		// matched tag, or null when nothing matched and the trailing option is checked.
		if (selectedOptId > -1) {
			holder.radioGroup.check(selectedOptId)
		} else {
			holder.radioGroup.check(button.id)
		}
	}

	class RadioGroupViewHolder(binding: RadioGroupBinding)
		: AbstractExpandableItemViewHolder(binding.root) {
		val radioGroup: RadioGroup = binding.radioGroup
	}

	class ShiftCheckViewHolder(binding: CheckBoxBinding)
		: AbstractExpandableItemViewHolder(binding.root) {
		val checkBox: CheckBox = binding.checkBox
	}

	class SimpleTextViewHolder(binding: TextViewBinding)
		: AbstractExpandableItemViewHolder(binding.root) {
		val textView: TextView = binding.textView
	}

	class FilterTypeViewHolder(binding: IconTextBinding)
		: AbstractExpandableItemViewHolder(binding.root) {
		val title: TextView = binding.label
		val dropDown: ImageView = binding.icon
	}

	/**
	 * Group positions are 0 and 1. The child view types 101 to 103 and the group type 100 are kept
	 * distinct, so each type maps to one holder.
	 */
	companion object {
		private const val FILTER_TYPE = 0
		private const val FILTER_BY_SHIFT = 1
		private const val FILTER_BY_TAG = 101
		private const val FILTER_BY_SHIFT_SPECIFIC = 102
		private const val FILTER_BY_LAST_SHIFT = 103
		const val SELECTION_HEADER = 100
	}
}
