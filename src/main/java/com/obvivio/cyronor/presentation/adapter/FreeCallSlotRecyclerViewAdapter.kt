/*
 * Shows a RecyclerView accordion with one row per DaySchedule key of daySlotSchedule, where each
 * row is a header above a ChipGroup of that section's SlotSchedule entries as checkable chips. The
 * daySlots list clones the keys and decides which section starts expanded. onBindViewHolder reuses
 * chips by index and records each holder in boundHolders, so a header click can animate the other
 * sections closed. A single selection is tracked through selectedChip together with each slot's
 * isSelected flag and is reported through onSlotSelected. Callers can clear the selection with
 * deselectSlot or turn it into a booked slot with disableSelectedSlot.
 */
package com.obvivio.cyronor.presentation.adapter

import analytics.SchedulerAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.ArrayMap
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.cyronor.domain.model.ChipColorSelection
import com.obvivio.cyronor.domain.model.ChipColors
import com.obvivio.cyronor.domain.model.DaySchedule
import com.obvivio.cyronor.domain.model.SlotBookingInfo
import com.obvivio.cyronor.domain.model.SlotSchedule
import databinding.SchedulerSlotItemBinding
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import resources.SchedulerResources
import viewholder.BaseViewHolder

/**
 * The expanded state lives on the cloned DaySchedule copies in daySlots. The isSelected and
 * isBooked flags are written onto the SlotSchedule objects held in the supplied map.
 */
internal class FreeCallSlotRecyclerViewAdapter private constructor(
    val context: Context,
    val daySlotSchedule: LinkedHashMap<DaySchedule, List<SlotSchedule>>?,
    private val slotBookingInfo: SlotBookingInfo?,
    private val onSlotSelected: (SlotSchedule) -> Unit,
) : RecyclerView.Adapter<FreeCallSlotRecyclerViewAdapter.DaySlotViewHolder>() {

    /**
     * Holds the chip that currently shows the selected slot, or null when nothing is selected. It
     * is set by a chip click or by binding a slot whose isSelected is true, and cleared by
     * deselectSlot and disableSelectedSlot.
     */
    private var selectedChip: Chip? = null

    /**
     * Maps each adapter position to the holder last bound there. collapseOthers uses it to reach
     * views on screen without asking the RecyclerView.
     */
    private var boundHolders = ArrayMap<Int, DaySlotViewHolder>()

    /**
     * Keeps the accordion to one open section. The header listener calls this before toggling the
     * clicked section.
     */
    private fun collapseOthers(exceptPosition: Int) {
        // Every section is visited; bound holders are animated, and sections without one only
        // have their expanded flag cleared.
        daySlots.forEachIndexed { position, daySchedule ->
            if (position != exceptPosition && daySchedule.isExpanded) {
                // A position with no holder has no views to animate. Its flag alone decides how it
                // looks at its next bind.
                val holder = boundHolders[position]
                if (holder != null) setExpanded(position, false, holder.actionDown, holder.chipGroupHolder)
                else daySchedule.isExpanded = false
            }
        }
    }

    /**
     * Stores the flag before animating, so onBindViewHolder restores the same state when the row
     * is rebound.
     */
    private fun setExpanded(
        position: Int,
        expand: Boolean,
        actionDownView: View,
        chipGroupHolderView: View,
    ) {
        daySlots[position].isExpanded = expand
        if (expand) {
            // The arrow sits at 0 degrees while open and 180 degrees while closed, and each turn
            // takes 200 ms.
            actionDownView.animate().setDuration(200L).rotation(0f)
            KeyboardUtils.expandView(chipGroupHolderView)
        } else {
            actionDownView.animate().setDuration(200L).rotation(180f)
            KeyboardUtils.collapseView(chipGroupHolderView)
        }
    }

    /**
     * Clears the current selection unless the selected chip already shows the given slot. The
     * given slot object itself is never changed here.
     */
    fun deselectSlot(slotSchedule: SlotSchedule) {
        // The comparison uses equals, so a slot equal to the chip's tag leaves the selection in
        // place.
        if (selectedChip?.tag != slotSchedule) {
            (selectedChip?.tag as? SlotSchedule)?.isSelected = false
            selectedChip?.isChecked = false
            selectedChip?.typeface = Typeface.DEFAULT
            selectedChip = null
        }
    }

    /**
     * Acts only when the selected chip shows this slot; any other slot leaves everything
     * unchanged.
     */
    fun disableSelectedSlot(slotSchedule: SlotSchedule) {
        selectedChip?.apply {
            if (tag == slotSchedule) {
                isChecked = false
                isEnabled = false
                setTextColor(
                    ContextCompat.getColorStateList(
                        this@FreeCallSlotRecyclerViewAdapter.context,
                        SchedulerResources.disabledSlotTextColor
                    )
                )
                typeface = Typeface.DEFAULT
                // Marking the slot booked makes later binds keep the chip disabled, because
                // onBindViewHolder derives isEnabled from isBooked.
                slotSchedule.isBooked = true
                slotSchedule.isSelected = false
                selectedChip = null
            }
        }
    }

    // Expands the section covering the current hour when the slots are for today, else the first one
    private val daySlots: List<DaySchedule> by lazy {
        // The keys are cloned, so expanding or collapsing never changes the DaySchedule objects in
        // the caller's map.
        val slots: MutableList<DaySchedule> =
            daySlotSchedule?.keys?.map { it.clone() }?.toMutableList() ?: ArrayList()
        var hasCurrentSlot = false
        var isToday = false
        try {
            // This reads the date of the first slot of the first section that yields a non-null
            // date. An empty slot list or an empty map throws here, and isToday then stays false.
            isToday = CalendarProvider.isToday(daySlotSchedule?.firstNotNullOf { it.value[0].date })
        } catch (e: Exception) {
        }
        if (isToday) {
            val currentHour = CalendarProvider.getHourOfTheDay()
            slots.forEach { daySchedule ->
                val startTime = daySchedule.startHour
                val endTime = daySchedule.endHour
                // Both bounds are inclusive; only the first section covering the hour is expanded.
                if (!hasCurrentSlot && startTime != null && endTime != null && currentHour in startTime..endTime) {
                    daySchedule.isExpanded = true
                    hasCurrentSlot = true
                }
            }
        }
        // The first() call is safe here, because the list is only read from a bind or a click, and
        // both need at least one item.
        if (!isToday || !hasCurrentSlot) {
            slots.first().isExpanded = true
        }
        slots
    }

    /**
     * A checkable Chip has already flipped isChecked when this runs. A true value therefore means
     * the tapped chip has just become checked.
     */
    private val onChipClickListener: View.OnClickListener = View.OnClickListener { view ->
        if (view is Chip) {
            // The old chip is unchecked, unbolded and its slot unflagged before the tapped chip
            // takes over. This keeps one selection across all sections.
            if (view.isChecked) {
                (selectedChip?.tag as? SlotSchedule)?.isSelected = false
                selectedChip?.isChecked = false
                selectedChip?.typeface = Typeface.DEFAULT
                selectedChip = view
                val slotSchedule = view.tag as? SlotSchedule
                slotSchedule?.let {
                    it.isSelected = true
                    SchedulerAnalytics.sendEvent("slot_click", "slot_value", it.slotTime)
                    onSlotSelected.invoke(it)
                }

                selectedChip?.typeface = Typeface.DEFAULT_BOLD
                Logger.d("FreeCallSlotRecyclerViewAdapter", "chip clicked $slotSchedule")
            } else {
                // Tapping the selected chip unchecked it, and checking it again means a tap can
                // never clear the selection.
                selectedChip?.isChecked = true
                Logger.d("FreeCallSlotRecyclerViewAdapter", "chip already clicked")
            }
        }
    }

    /**
     * Caches the views from the binding so each bind avoids repeated lookups.
     */
    class DaySlotViewHolder(schedulerSlotItemBinding: SchedulerSlotItemBinding) :
        BaseViewHolder(schedulerSlotItemBinding.root) {
        val headerLayout: ViewGroup = schedulerSlotItemBinding.headerLayout
        val headerTitle: TextView = schedulerSlotItemBinding.headerTitle
        val dayNightIcon: ImageView = schedulerSlotItemBinding.dayNightIcon
        val actionDown: ImageView = schedulerSlotItemBinding.actionDown
        val chipGroupHolder: LinearLayout = schedulerSlotItemBinding.slotChipGroupHolder
        val chipGroup: ChipGroup = schedulerSlotItemBinding.cgSlotsParent
    }

    override fun onBindViewHolder(holder: DaySlotViewHolder, position: Int) {
        val daySchedule = daySlots[position]
        holder.headerTitle.text = daySchedule.title + "  (${daySchedule.timeRange})"
        // Chips are reused by index, and a new chip is created only when the group has fewer
        // children than the section has slots.
        daySlotSchedule?.get(daySlots[position])?.forEachIndexed { index, slotSchedule ->
            val chip =
                holder.chipGroup.getChildAt(index) as? Chip ?: createChip(
                    context,
                    false,
                    slotBookingInfo?.defaultSlotColor,
                    slotBookingInfo?.selectedSlotColor
                ).apply {
                    // The shared listener is attached once, when the chip is created. Reused chips
                    // keep it.
                    setOnClickListener(onChipClickListener)
                    holder.chipGroup.setChipSpacingHorizontal(padding8)
                    holder.chipGroup.addView(this)
            }

            chip.apply {
                text = slotSchedule.slotTime.uppercase(Locale.getDefault())
                tag = slotSchedule
                // Booked chips are disabled, and their text color is not replaced here.
                isEnabled = slotSchedule.isBooked.not()
                if (!slotSchedule.isBooked) setTextColor(
                    createColorStateList(
                        slotBookingInfo?.selectedSlotColor?.textColor ?: context.getString(R.string.defaultForegroundColor),
                        slotBookingInfo?.defaultSlotColor?.textColor ?: context.getString(R.string.defaultForegroundColor)
                    )
                )
                // Selection is restored from the slot's flag, so a recycled chip shows the state
                // of its new slot.
                setChecked(slotSchedule.isSelected)
                visibility = View.VISIBLE
            }

            // Binding an already selected slot makes its chip the selectedChip again. It also
            // invokes onSlotSelected again, on every such bind.
            if (chip.isChecked) {
                selectedChip = chip
                chip.typeface = Typeface.DEFAULT_BOLD
                onSlotSelected.invoke(slotSchedule)
                Logger.d("FreeCallSlotRecyclerViewAdapter", "auto selected slot- $slotSchedule")
            }

        }
        // Hides the chips left over from a larger section. For example, a holder with 5 chips
        // rebound to a 3-slot section hides children 3 and 4.
        for (i in (daySlotSchedule?.get(daySlots[position])?.size ?: 0) until holder.chipGroup.childCount) {
            holder.chipGroup.getChildAt(i).visibility = View.GONE
        }

        // The header click listener reads its position and views from these tags
        holder.headerLayout.apply {
            setTag(R.id.tagPosition, position)
            setTag(R.id.tagActionDown, holder.actionDown)
            setTag(R.id.tagChipGroupHolder, holder.chipGroupHolder)
        }

        ImageUtils.loadImage(context, daySlots[position].iconUrl, holder.dayNightIcon)
        // Applies the stored state on every bind, which also runs the 200 ms arrow animation.
        setExpanded(position, daySlots[position].isExpanded, holder.actionDown, holder.chipGroupHolder)
        // A holder rebound to a new position is first dropped from its old position, so
        // collapseOthers only animates views for the section they show.
        boundHolders.values.remove(holder)
        boundHolders[position] = holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaySlotViewHolder {
        val binding =
            SchedulerSlotItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val daySlotViewHolder = DaySlotViewHolder(binding)
        daySlotViewHolder.headerLayout.setOnClickListener { view ->
            val position = view.getTag(R.id.tagPosition) as Int
            val actionDown = view.getTag(R.id.tagActionDown) as View
            val chipGroupHolder = view.getTag(R.id.tagChipGroupHolder) as View
            collapseOthers(position)
            // Toggles after the others are collapsed. Clicking the section that is already open
            // therefore leaves every section closed.
            setExpanded(position, daySlots[position].isExpanded.not(), actionDown, chipGroupHolder)
            SchedulerAnalytics.sendEvent(
                "accordion_click",
                "time_of_day",
                daySlots[position].title
            )
        }
        return daySlotViewHolder
    }

    override fun getItemCount(): Int {
        // Matches the size of daySlots, because that list holds one clone per key of the same map.
        return daySlotSchedule?.size ?: 0
    }

    /**
     * Converts 8 dp to whole pixels; at a density of 2.0 this gives 16 px.
     */
    private val padding8 by lazy {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
        ).toInt()
    }

    companion object {

        /**
         * The first color applies to the checked state and the second to the unchecked state. Each
         * string is parsed with toColorInt, which throws on a string it cannot parse as a color.
         */
        private fun createColorStateList(checkedColor: String, unCheckedColor: String): ColorStateList {
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                checkedColor.toColorInt(),
                unCheckedColor.toColorInt()
            )
            return ColorStateList(states, colors)
        }

        @SuppressLint("ResourceType")
        fun createChip(
            context: Context,
            isDisabled: Boolean,
            defaultColor: ChipColors?,
            selectedColor: ChipColorSelection?,
        ): Chip {
            // Every corner uses the cornerRadius dimension.
            val shapeAppearanceModel = ShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(context.resources.getDimension(R.dimen.cornerRadius))
                .build()

            // Colors from slotBookingInfo take precedence, and any color left null falls back to a
            // string resource.
            val backgroundStateList = createColorStateList(
                selectedColor?.backgroundColor ?: context.getString(SchedulerResources.schedulerPrimaryColor),
                defaultColor?.backgroundColor ?: context.getString(R.string.defaultBackgroundColor)
            )

            val borderStateList = createColorStateList(
                selectedColor?.borderColor ?: context.getString(R.string.defaultForegroundColor),
                defaultColor?.borderColor ?: context.getString(SchedulerResources.schedulerPrimaryColor)
            )

            val textColorStateList = createColorStateList(
                selectedColor?.textColor ?: context.getString(R.string.defaultForegroundColor),
                defaultColor?.textColor ?: context.getString(R.string.defaultForegroundColor)
            )

            return Chip(context).apply {
                this.shapeAppearanceModel = shapeAppearanceModel
                elevation = 0f
                setHeight(BaseUtils.dpToPx(60))
                gravity = Gravity.CENTER
                TextViewCompat.setTextAppearance(this, R.style.slotChipText)
                isCheckable = true
                // Removing the checked icon means a selected chip is shown only by its colors,
                // plus the bold typeface that the adapter sets.
                checkedIcon = null
                isEnabled = !isDisabled
                setTextColor(textColorStateList as ColorStateList)
                chipBackgroundColor = backgroundStateList as ColorStateList
                chipStrokeColor = borderStateList as ColorStateList

                // Draws a 1 dp border whose color follows the checked state through
                // borderStateList.
                chipStrokeWidth = BaseUtils.dpToPx(1).toFloat()
            }
        }
    }
}
