/*
 * Shows medicine schedules as an expandable list. Each group is one MedicineTimings entry with a
 * text header, and its children are that group's schedules. An optional last group holds a
 * feedback card. A child with no medicine log becomes a track row, whose button tracks and whose
 * image opens a menu. A child with a log becomes an overflow row with an edit menu. Shared
 * listeners read the MedicineSchedule from view tags and call the constructor callbacks, and menu
 * actions also receive date. setLoggedThrice changes whether feedback is due and refreshes the
 * list.
 */
package viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.binding3.ImageButtonRowBinding
import app.binding.RoundedImageRowBinding
import app.binding.layout.TextOnlyBinding
import app.feedback2.TrackerFeedbackPreference
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.trackers.medicine.data.MedicineTimings
import com.obvivio.trackers.medicine.data.model.MedicineSchedule
import medicine.reminder.MedicineScheduler
import medicine.ui2.loadMedicineImageSmall
import medicine.ui2.setScheduleDetails
import medicine.ui2.setScheduleStatus
import medicine.ui2.setTimeText
import tracker.feedback.TrackerFeedbackHelper
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import ui.recycler.SwipeViewHolder

class ScheduleAdapter(
    private val context: Context,
    private val onBeforeTrackClick: (MedicineSchedule) -> Unit,
    private val onDeleteSchedule: (MedicineSchedule, String) -> Unit,
    private val onEditScheduleLog: (MedicineSchedule, String) -> Unit,
    private val onFeedbackClick: () -> Unit
) : AbstractExpandableItemAdapter<SwipeViewHolder, RecyclerView.ViewHolder>() {
    init {
        // With stable ids on, the ids come from getGroupId and getChildId.
        setHasStableIds(true)
    }

    private val inflater = LayoutInflater.from(context)
    private var timings: List<MedicineTimings> = listOf()
    /**
     * Keyed by group position, matching indices in timings; a missing key reads as null and counts
     * as zero children.
     */
    private var schedulesByGroup: SparseArray<List<MedicineSchedule>> = SparseArray(0)
    /**
     * Read at click time when the menu listener is built, so callbacks receive the value current
     * when the popup opens.
     */
    private var date: String = ""
    /**
     * Input to TrackerFeedbackHelper.isFeedbackDue, which decides whether getGroupCount adds the
     * feedback group.
     */
    private var loggedThrice = false

    private val onItemClickListener = View.OnClickListener { v ->
        val medicineSchedule = v.tag as? MedicineSchedule
        if (medicineSchedule == null) {
            try {
                Toast.makeText(v.context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Toasts belong on the main thread; log when one is shown from elsewhere
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else {
            onBeforeTrackClick(medicineSchedule)
        }
    }
    /**
     * Takes the schedule stored in the tag at bind time and opens the untracked-schedule menu
     * anchored to the end of the tapped view.
     */
    private val onDeleteClickListener = View.OnClickListener { v ->
        val schedule = v.tag as MedicineSchedule
        PopupMenu(context, v, Gravity.END).apply {
            inflate(R.menu.untrackedSchedule)
            setOnMenuItemClickListener(ScheduleMenuClickListener(schedule, date))
        }.show()
    }

    /**
     * Same flow with the tracked-schedule menu; attached to overflow rows, whose schedules have a
     * log.
     */
    private val onEditClickListener = View.OnClickListener { v ->
        val schedule = v.tag as MedicineSchedule
        PopupMenu(context, v, Gravity.END).apply {
            inflate(R.menu.trackedSchedule)
            setOnMenuItemClickListener(ScheduleMenuClickListener(schedule, date))
        }.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLoggedThrice(isLoggedThrice: Boolean) {
        this.loggedThrice = isLoggedThrice
        // Full refresh, because the group count may gain or lose the feedback group.
        notifyDataSetChanged()
    }

    override fun onBindGroupViewHolder(holder: SwipeViewHolder, groupPosition: Int, viewType: Int) {
        // Group holders come in two kinds chosen by getGroupItemViewType; timing headers read
        // timings at the same position.
        if (holder is ProgressViewHolder) {
            val timing = timings[groupPosition]
            val label = MedicineScheduler.getTimingLabel(context, timing)
            holder.binding.root.text = label
            return
        }
        // The feedback group sits at position timings.size, so this branch must not index timings.
        if (holder is FeedbackViewHolder) {
            holder.binding.titleView.text = context.getString(
                R.string.feedbackTitleFormat,
                context.getString(R.string.feedbackTitleArgument)
            )
            return
        }
    }

    override fun onBindChildViewHolder(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        viewType: Int
    ) {
        if (holder is TrackerViewHolder) {
            val binding = holder.binding
            // Returns early when the group or child is absent, since SparseArray.get gives null
            // for a missing key.
            val schedule = schedulesByGroup[groupPosition]?.get(childPosition) ?: return
            // Tags the button and image with the schedule for the listeners set once in
            // onCreateChildViewHolder.
            binding.button.tag = schedule
            binding.image.tag = schedulesByGroup[groupPosition]?.get(childPosition)
            binding.rivThumb.loadMedicineImageSmall(schedule.medicine)
            binding.textOne.text = schedule.medicine.name
            binding.tvStatus.setScheduleStatus(schedule)
            binding.tvTime.setTimeText(schedule.prescriptionTime)
        }

        if (holder is OverflowMenuViewHolder) {
            val binding = holder.binding
            val schedule = schedulesByGroup[groupPosition]?.get(childPosition) ?: return
            // Unlike track rows, this listener is set on every bind.
            holder.overflowMenu.setOnClickListener(onEditClickListener)
            holder.overflowMenu.tag =
                schedulesByGroup[groupPosition]?.get(childPosition)
            binding.rivThumb.loadMedicineImageSmall(schedule.medicine)
            binding.textOne.text = schedule.medicine.name
            binding.tvQuantity.setScheduleDetails(schedule)
            binding.tvTime.setTimeText(schedule.prescriptionTime)
        }
    }

    override fun onCheckCanExpandOrCollapseGroup(
        holder: SwipeViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        // Allows any expand request but refuses every collapse request.
        return expand
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Concatenates the two positions as digits: group 2, child 5 gives "25", which becomes 25.
        val id = "$groupPosition$childPosition"
        return id.toLong()
    }

    // When feedback is due, one extra group after the timings holds the feedback card
    override fun getGroupCount(): Int {

        // Reads the preference on every call, so the count follows the stored last feedback date.
        val appSharedPreferences = TrackerFeedbackPreference(context)
        val feedbackDate = appSharedPreferences.lastMedicineFeedbackLogDate
        val shouldShowFeedback = TrackerFeedbackHelper.isFeedbackDue(loggedThrice, feedbackDate)
        // Example: 3 timings with feedback due gives 4 groups, and group 3 is the feedback card.
        return if (shouldShowFeedback) timings.size + 1 else timings.size
    }

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildCount(groupPosition: Int): Int {
        return schedulesByGroup[groupPosition]?.size ?: 0
    }

    override fun getGroupItemViewType(groupPosition: Int): Int {
        // Type 2 marks the feedback group after the last timing; every timing header is type 1.
        if (groupPosition >= timings.size) return 2
        return 1
    }

    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        val schedule = schedulesByGroup[groupPosition]?.get(childPosition)
        val hasLog = schedule?.medicineLog != null
        // Tracker view type (3) -> [Medicine icon] [Medicine name/status/time] [Track button]
        // Overflow view type (4) -> [Medicine icon] [Medicine name/details]    [Overflow btn]
        return if (hasLog) 4 else 3
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): SwipeViewHolder {
        // Any type other than 1 builds the feedback card holder.
        if (viewType == 1) {
            val binding = TextOnlyBinding.inflate(inflater, parent, false)
            return ProgressViewHolder(binding)
        }
        val binding = CardItemBinding.inflate(inflater, parent, false)
        return FeedbackViewHolder(onFeedbackClick, binding)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 3 gets the overflow row.
        if (viewType == 3) {
            val binding = ImageButtonRowBinding.inflate(inflater, parent, false)
            // On track rows, the image opens the untracked menu and the button starts tracking;
            // both read the schedule from tags set during binding.
            binding.image.setOnClickListener(onDeleteClickListener)
            binding.button.setOnClickListener(onItemClickListener)
            return TrackerViewHolder(binding)
        }
        val binding = RoundedImageRowBinding.inflate(inflater, parent, false)
        return OverflowMenuViewHolder(binding)
    }

    /**
     * Ties one schedule and date to a popup; the delete and edit items forward both to the
     * matching callback.
     */
    inner class ScheduleMenuClickListener(
        private val schedule: MedicineSchedule,
        private val dateString: String
    ) : PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {

            when (item.itemId) {
                R.id.delete -> onDeleteSchedule(schedule, dateString)
                R.id.edit -> {
                    onEditScheduleLog(schedule, dateString)
                }
            }
            // Returns true for every item, so a click counts as handled even when it matches
            // neither id.
            return true
        }
    }
}
