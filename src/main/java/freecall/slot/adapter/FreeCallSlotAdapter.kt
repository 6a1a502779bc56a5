/*
 * Shows bookable time slots as an accordion list: each row is a day part with a header and a group
 * of checkable chips, one per slot, and at most one row is kept open through the selected flag on
 * the cloned day items. Header taps go through onHeaderClick, which closes other open rows via
 * collapseAllExcept and toggles the tapped one with setAccordionExpanded. Chip taps go through
 * onChipClick, which keeps a single checked chip across all rows in selectedChip, marks its slot
 * highlighted and reports it to onSlotSelected. Because highlighted and selected live on the
 * SlotSchedule objects, onBindViewHolder rebuilds a recycled row's chip states from them, and
 * resetSelection and disableSlot let the caller clear or retire the current choice.
 */
package freecall.slot.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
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
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import app.ui.binding3.ChipLayoutBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.cyronor.domain.model.DaySlot
import com.obvivio.cyronor.domain.model.SlotBookingInfo
import com.obvivio.cyronor.domain.model.SlotDefaultColor
import com.obvivio.cyronor.domain.model.SlotSchedule
import com.obvivio.cyronor.domain.model.SlotSelectionColor
import app.scheduler.analytics.SchedulerAnalytics
import scheduler.ColorResources
import java.util.Locale
import ui.recycler.SwipeViewHolder

/**
 * Rows follow the key order of daySlotSchedule, a LinkedHashMap, and each row's chips follow the
 * order of that key's slot list.
 */
class FreeCallSlotAdapter(
    private val context: Context,
    private val daySlotSchedule: LinkedHashMap<DaySlot, List<SlotSchedule>>?,
    private val slotBookingInfo: SlotBookingInfo?,
    private val onSlotSelected: (SlotSchedule) -> Unit,
) : RecyclerView.Adapter<FreeCallSlotAdapter.SlotViewHolder>() {

    /**
     * Holders keyed by the position they were last bound to, so collapseAllExcept can reach rows
     * that are still on screen. A rebound holder is first dropped from its old position.
     */
    private val viewHolders: MutableMap<Int, SlotViewHolder> = ArrayMap<Int, SlotViewHolder>()
    /**
     * Built on first access from clones of the map keys, so the selected flags toggled by this
     * adapter are set on these clones; row positions index this list.
     */
    private val dayItems: List<DaySlot> by lazy { initialDays() }
    /**
     * The one chip currently checked across all rows; onChipClick and onBindViewHolder replace it,
     * and resetSelection and disableSlot clear it.
     */
    private var selectedChip: Chip? = null

    /**
     * One listener is shared by every chip created in onBindViewHolder.
     */
    private val chipClickListener = View.OnClickListener { view -> onChipClick(view) }

    private fun onChipClick(view: View) {
        val chip = view as? Chip ?: return
        // isChecked is read after the tap has already toggled the chip, so true means this tap
        // newly checked it: the previous chip is unchecked, unhighlighted and set back to normal
        // weight before this one takes its place.
        if (chip.isChecked) {
            (selectedChip?.tag as? SlotSchedule)?.highlighted = false
            selectedChip?.isChecked = false
            selectedChip?.typeface = Typeface.DEFAULT
            selectedChip = chip
            val slot = chip.tag as? SlotSchedule

            if (slot != null) {
                slot.highlighted = true

                SchedulerAnalytics.trackUserAction(
                    "slot_click",
                    "slot_value",
                    slot.getFormattedTime()
                )

                onSlotSelected.invoke(slot)
            }

            // selectedChip is the tapped chip by now, so the bold weight marks the new choice even
            // when its tag holds no slot.
            selectedChip?.typeface = Typeface.DEFAULT_BOLD

            IxtevoLogger.d("FreeCallSlotRecyclerViewAdapter", "chip clicked $slot")
        } else {
            // A tap on the chip that was already checked has just unchecked it; checking it again
            // means a choice cannot be cleared by tapping it.
            selectedChip?.isChecked = true
            IxtevoLogger.d("FreeCallSlotRecyclerViewAdapter", "chip already clicked")
        }
    }

    /**
     * Only rows that are expanded are collapsed, which skips running the collapse animation on
     * rows already closed. Rows without a bound holder only have their flag cleared.
     */
    private fun collapseAllExcept(exceptPosition: Int) {
        dayItems.forEachIndexed { position, day ->
            if (position != exceptPosition) {
                if (day.selected) {
                    val holder = viewHolders[position]
                    if (holder != null) {
                        setAccordionExpanded(
                            position,
                            false,
                            holder.actionDown,
                            holder.slotChipGroupHolder
                        )
                    } else {
                        // onBindViewHolder reapplies this flag through setAccordionExpanded, so
                        // the row comes back closed when it is next bound.
                        day.selected = false
                    }
                }
            }
        }
    }

    /**
     * Opens exactly one starting row when the slots are not for today. For today, the first day
     * part whose hour range contains the current hour is opened, and first() throws on an empty
     * schedule.
     */
    private fun initialDays(): MutableList<DaySlot> {
        // A null schedule gives an empty list.
        val days = daySlotSchedule?.keys?.map { it.clone() }?.toMutableList() ?: mutableListOf()
        var isDateToday = false
        try {
            // Uses the start time of the first entry whose first slot parses to a non-null time;
            // an empty slot list, no parsable time or any other exception is swallowed and treated
            // as not today.
            if (DateUtils2.isToday(daySlotSchedule?.entries?.firstNotNullOf { it.value[0].parseStartTime() })) {
                isDateToday = true
            }
        } catch (e: Exception) {
            //no op
        }
        if (isDateToday) {
            val currentHour = DateUtils2.getHourOfTheDay()
            var isCurrentDaySelected = false
            days.forEachIndexed { index, daySlot ->
                val startHour = daySlot.startHour
                val endHour = daySlot.endHour
                // Both bounds are inclusive, so with currentHour 12 only the 6..12 part of a 6..12
                // and a 12..18 part is selected.
                if (!isCurrentDaySelected && startHour != null && endHour != null && currentHour in startHour..endHour) {
                    days[index].selected = true
                    isCurrentDaySelected = true
                }
            }
            // No day part covered the current hour, for example hour 23 when the last part ends at
            // 18, so the first row is opened instead.
            if (!isCurrentDaySelected) {
                days.first().selected = true
            }
            return days
        } else {
            days.first().selected = true
        }
        return days
    }

    /**
     * Stores the flag before animating so collapseAllExcept, onHeaderClick and the next bind see
     * the new state. The arrow sits at 0 degrees when open and 180 when closed, turning over 200
     * ms.
     */
    private fun setAccordionExpanded(
        position: Int,
        expand: Boolean,
        actionDown: View,
        slotHolder: View
    ) {
        dayItems[position].selected = expand
        if (expand) {
            actionDown.animate().setDuration(200).rotation(0f)
            ViewUtils2.expandView(slotHolder)
        } else {
            actionDown.animate().setDuration(200).rotation(180f)
            ViewUtils2.collapseView(slotHolder)
        }
    }

    /**
     * Position and views come from tags set in onBindViewHolder, since the listener is attached
     * once per holder and the holder may have been rebound to another row. Other rows close first,
     * then this row flips, so tapping the open row leaves none open.
     */
    private fun onHeaderClick(view: View) {
        val position = view.getTag(R.id.tagPosition) as Int
        val actionDown = view.getTag(R.id.tagActionDown) as View
        val slotHolder = view.getTag(R.id.tagChipGroupHolder) as View

        collapseAllExcept(position)
        setAccordionExpanded(position, !dayItems[position].selected, actionDown, slotHolder)

        SchedulerAnalytics.trackUserAction(
            "accordion_click",
            "time_of_day",
            dayItems[position].displayName
        )
    }

    /**
     * 8 dp converted to whole pixels and truncated: at density 2.0 this is 16 px, at 1.5 it is 12
     * px; computed once on first use.
     */
    private val chipSpacing by lazy {
        fun chipSpacingPx(): Int {
            val spacingDp = 8

            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                spacingDp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }
        chipSpacingPx()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val binding = ChipLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        // The header listener is set once here; per-row data reaches it through tags.
        return SlotViewHolder(binding).also { holder ->
            holder.headerLayout.setOnClickListener { onHeaderClick(it) }
        }
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val day = dayItems[position]
        holder.headerTitle.text =
            "" + day.displayName + "  (" + day.displayTime + ")"
        var choiceIndex = 0
        // Chips already in the group are reused by index and new ones are created only when the
        // row has more slots than chips, so a recycled holder with 5 chips bound to a row of 3
        // slots reuses 3 and hides the other 2 below. The cloned day is the key here, so slots are
        // found only when a clone equals its original key.
        daySlotSchedule?.get(dayItems[position])?.forEach { slot ->
            val chip =
                (holder.chipGroup.getChildAt(choiceIndex++) as? Chip)
                    ?: createChip(
                        context,
                        false,
                        slotBookingInfo?.slotDefaultColor,
                        slotBookingInfo?.slotSelectionColor
                    ).also {
                        it.setOnClickListener(chipClickListener)
                        holder.chipGroup.setChipSpacingHorizontal(chipSpacing)
                        holder.chipGroup.addView(it)
                    }
            chip.text = slot.getFormattedTime().uppercase(Locale.getDefault())
            chip.tag = slot

            // A slot whose selected flag is set, as disableSlot does, is shown as a disabled chip;
            // only enabled chips get their text colors reset, with the resource color as the
            // fallback for either state.
            chip.isEnabled = !slot.selected
            if (!slot.selected) {
                chip.setTextColor(
                    createColorStateList(
                        slotBookingInfo?.slotSelectionColor?.textColor
                            ?: context.getString(R.string.chipForeground),
                        slotBookingInfo?.slotDefaultColor?.textColor
                            ?: context.getString(R.string.chipForeground)
                    )
                )
            }

            // The checked state comes from highlighted, which lives on the SlotSchedule and so
            // survives recycling of the chip.
            chip.isChecked = slot.highlighted
            chip.visibility = View.VISIBLE

            if (chip.isChecked) {
                selectedChip = chip
                selectedChip?.typeface = Typeface.DEFAULT_BOLD
                // The callback fires again for the highlighted slot on every bind of its row, not
                // only on taps.
                onSlotSelected(slot)
                IxtevoLogger.d("FreeCallSlotRecyclerViewAdapter", "auto selected slot- $slot")
            }
        }
        // Hides chips left over from the row this holder showed before.
        while (choiceIndex < holder.chipGroup.childCount) {
            holder.chipGroup.getChildAt(choiceIndex++).visibility = View.GONE
        }

        // Read back by onHeaderClick when the header is tapped.
        holder.headerLayout.setTag(R.id.tagPosition, position)
        holder.headerLayout.setTag(R.id.tagActionDown, holder.actionDown)
        holder.headerLayout.setTag(R.id.tagChipGroupHolder, holder.slotChipGroupHolder)

        ImageLoader2.loadImage(context, dayItems[position].imageUrl, holder.dayNightIcon)
        // Reapplies the row's open or closed state to a holder that may have come from another
        // row.
        setAccordionExpanded(
            position,
            dayItems[position].selected,
            holder.actionDown,
            holder.slotChipGroupHolder
        )
        viewHolders.values.remove(holder)
        viewHolders[position] = holder
    }

    override fun getItemCount(): Int {
        // Same count as dayItems, which is built from the same keys.
        return daySlotSchedule?.size ?: 0
    }

    /**
     * Unchecks the current chip unless it holds the given slot, compared with equals; when it
     * does, nothing changes.
     */
    fun resetSelection(slotSchedule: SlotSchedule) {
        selectedChip?.let {
            if (selectedChip?.tag as? SlotSchedule != slotSchedule) {
                (it.tag as? SlotSchedule)?.highlighted = false
                it.isChecked = false
                it.typeface = Typeface.DEFAULT
                selectedChip = null
            }
        }
    }

    /**
     * Acts only when the current chip holds the given slot: the chip is unchecked, disabled and
     * given the disabled text color, and selected is set on the slot so later binds keep its chip
     * disabled. Otherwise nothing changes.
     */
    fun disableSlot(slotSchedule: SlotSchedule) {
        selectedChip?.let { chip ->
            val chipSlot = chip.tag as? SlotSchedule
            if (chipSlot == slotSchedule) {
                chip.isChecked = false
                chip.isEnabled = false
                chip.setTextColor(
                    ContextCompat.getColorStateList(
                        /* context = */ context,
                        ColorResources.disabledChipText
                    )
                )
                chip.typeface = Typeface.DEFAULT
                selectedChip = null

                slotSchedule.selected = true
                slotSchedule.highlighted = false
            }
        }
    }

    class SlotViewHolder(schedulerSlotItemBinding: ChipLayoutBinding) :
        SwipeViewHolder(schedulerSlotItemBinding.root) {
        val headerLayout: ViewGroup = schedulerSlotItemBinding.container
        val headerTitle: TextView = schedulerSlotItemBinding.title
        val dayNightIcon: ImageView = schedulerSlotItemBinding.icon
        /**
         * actionDown is the arrow rotated by setAccordionExpanded, and slotChipGroupHolder is the
         * view it expands and collapses.
         */
        val actionDown: ImageView = schedulerSlotItemBinding.badge
        val slotChipGroupHolder: LinearLayout = schedulerSlotItemBinding.content
        val chipGroup: ChipGroup = schedulerSlotItemBinding.chips
    }

    companion object {

        // Default colors come from color resources read as strings and parsed.
        @SuppressLint("ResourceType")
        fun createChip(
            context: Context,
            isDisabled: Boolean,
            defaultColor: SlotDefaultColor?,
            selectedColor: SlotSelectionColor?
        ): Chip {
            val shapeAppearanceModel = ShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(context.resources.getDimension(R.dimen.chipCornerRadius))
                .build()

            // Colors passed in win over the resource defaults; every value must be a string
            // Color.parseColor accepts, or creation throws IllegalArgumentException.
            val selectedBackground =
                selectedColor?.backgroundColor ?: context.getString(ColorResources.chipAccent)

            val unselectedBackground =
                defaultColor?.backgroundColor ?: context.getString(R.string.chipBackground)

            val backgroundColorStateList = createColorStateList(
                selectedBackground,
                unselectedBackground,
            )

            val selectedBorder =
                selectedColor?.borderColor ?: context.getString(R.string.chipForeground)

            val unselectedBorder =
                defaultColor?.borderColor ?: context.getString(ColorResources.chipAccent)
            val strokeColorStateList = createColorStateList(
                selectedBorder, unselectedBorder
            )


            val selectedText =
                selectedColor?.textColor ?: context.getString(R.string.chipForeground)

            val unselectedText =
                defaultColor?.textColor ?: context.getString(R.string.chipForeground)

            val textColorStateList = createColorStateList(
                selectedText, unselectedText
            )

            return Chip(context).apply {
                this.shapeAppearanceModel = shapeAppearanceModel
                this.elevation = 0f
                this.height = AppUtils2.dpToPx(60)
                this.gravity = Gravity.CENTER
                TextViewCompat.setTextAppearance(this, R.style.chipTextAppearance)
                this.isCheckable = true
                // No check icon is drawn, so the checked state shows only through the background,
                // stroke and text colors.
                this.checkedIcon = null
                this.isEnabled = !isDisabled
                this.setTextColor(textColorStateList)
                this.chipBackgroundColor = backgroundColorStateList
                this.chipStrokeColor = strokeColorStateList
                this.chipStrokeWidth = AppUtils2.dpToPx(1).toFloat()
            }
        }

        private fun createColorStateList(checkedColor: String, unCheckedColor: String): ColorStateList {
            // The checked spec comes first because a ColorStateList returns the color of the first
            // spec the view's state matches; the second covers every unchecked state.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
            val colors = intArrayOf(Color.parseColor(checkedColor), Color.parseColor(unCheckedColor))
            return ColorStateList(states, colors)
        }

    }
}
