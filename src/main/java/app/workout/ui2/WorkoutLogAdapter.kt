/*
 * Shows a day's workout log entries in a RecyclerView. A workout-sets card can head the list, and
 * when there are more than two entries a row follows that collapses the list to one entry or
 * expands it. setLogItems supplies the entries, date and card flag. getItemCount and
 * getItemViewType derive the row layout from those and from isCollapsed, and onBindViewHolder maps
 * each adapter position back to a logItems index by skipping the card. Tapping an entry opens its
 * editor, its overflow menu offers edit or delete, and deletion runs off the main thread through
 * RxJava with the subscription kept so it can be disposed on detach.
 */
package app.workout.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardLayoutBinding2
import app.binding3.ImageButtonCardBinding
import app.binding3.TextViewBinding6
import app.schedulers.android.MainScheduler
import app.workout.WorkoutEntry
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.R
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.workoutset.views.activity.WorkoutSetsHomeActivity
import com.obvivio.basic.zenvetec.data.repos.ZenveTecRepo
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.Calendar
import java.util.concurrent.Callable
import schedulers.IoScheduler

class WorkoutLogAdapter(
    private val context: Context,
    private val profile: Profile,
    private var diaryDate: Calendar?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder to pick the
     * row layout.
     */
    companion object {
        private const val WORKOUT_ITEM: Int = 100
        private const val VIEW_MORE_ITEM: Int = 101
        private const val WORKOUT_SETS_ITEM: Int = 102
    }

    /**
     * When true, position 0 is the workout-sets card and every other row shifts down by one.
     */
    private var showWorkoutSetCard: Boolean = false

    private var logItems: List<WorkoutEntry> = emptyList()

    /**
     * Only matters when hasExtraItems is true; it starts collapsed and setLogItems does not reset
     * it, so an expanded list stays expanded across data updates.
     */
    private var isCollapsed: Boolean = true
    /**
     * True when there are more than two entries; only then is the view-more row added and the list
     * collapsible.
     */
    private var hasExtraItems: Boolean = false

    private val layoutInflater: LayoutInflater
    private val dimensionSize: Int
    private val thumbSize: Int
    /**
     * Holds only the latest delete subscription; each new delete overwrites it, and
     * onDetachedFromRecyclerView disposes it.
     */
    private var disposable: Disposable? = null

    init {
        layoutInflater = LayoutInflater.from(context)
        dimensionSize = context.resources.getDimensionPixelSize(R.dimen.listThumbSize)
        // Third size argument for the generated placeholder, a fraction of the thumbnail edge,
        // e.g. 100 px gives 100 / 2.5 = 40.
        thumbSize = (dimensionSize / 2.5).toInt()
    }

    private val onOverflowClickListener = View.OnClickListener { v: View -> onOverflowMenuClick(v) }

    /**
     * Reads the logItems index that onBindViewHolder stored in the button's tag, and getOrNull
     * returns quietly if the list has since shrunk. The entry is captured when the menu opens, so
     * the chosen action applies to it. The two hidden menu entries are never offered from here.
     */
    private fun onOverflowMenuClick(view: View) {
        val position = view.getTag(R.id.positionTag) as Int
        val item = logItems.getOrNull(position) ?: return
        val popupMenu = PopupMenu(context, view)
        popupMenu.inflate(R.menu.workoutLogMenu)
        popupMenu.getMenu().findItem(R.id.otherLogAction).isVisible = false
        popupMenu.getMenu().findItem(R.id.extraLogAction).isVisible = false
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem? ->
            this.onMenuItemClick(
                item,
                menuItem!!
            )
        }
        popupMenu.show()
    }

    /**
     * Always returns true, marking the click handled for every menu item, including ones neither
     * branch matches.
     */
    private fun onMenuItemClick(item: WorkoutEntry, menuItem: MenuItem): Boolean {
        when (menuItem.getItemId()) {
            R.id.deleteLogAction -> {
                // Deletion needs the diary date; with no date set, choosing delete does nothing.
                if (diaryDate != null) {
                    val deleteItemCallable: Callable<out CompletableSource> =
                        Callable { this.deleteLog(item) }
                    // Completable.fromCallable runs deleteLog on the computation scheduler and
                    // ignores the CompletableSource it returns; completion is observed on the main
                    // thread by DeleteLogObserver.
                    Completable.fromCallable(deleteItemCallable)
                        .subscribeOn(IoScheduler.computation())
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(DeleteLogObserver())
                }
            }

            R.id.editLogAction -> WorkoutUtils.editWorkoutLogItem(context, item)
        }
        return true
    }

    private fun deleteLog(item: WorkoutEntry): CompletableSource {
        // Removes the log for the current diary date, then from the yoga plan repo. Both calls
        // take the entry's log row id, which WorkoutLogUtils stores in durationMinutes.
        WorkoutUtils.deleteWorkoutLog(context, item.getDurationMinutes(), diaryDate)
        @SuppressLint("CheckResult") val repo = ZenveTecRepo(
            FeatureFlagPreferences.instance
        )
        repo.deleteLogByWorkoutLogId(item.getDurationMinutes().toLong())
        return Completable.complete()
    }

    /**
     * Every row is redrawn because toggling changes both the item count and the view-more row's
     * position and text.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setCollapsed(isCollapsed: Boolean) {
        this.isCollapsed = isCollapsed
        notifyDataSetChanged()
    }

    private val onExpandClickListener = View.OnClickListener { v: View -> onExpandClick(v) }

    private fun onExpandClick(v: View) {
        setCollapsed(!isCollapsed)
    }

    private val onWorkoutSetsClickListener =
        View.OnClickListener { v: View -> onWorkoutSetsClick(v) }

    /**
     * Opens the workout sets screen from the card's own context, passing null as the second
     * argument.
     */
    private fun onWorkoutSetsClick(v: View) {
        WorkoutSetsHomeActivity.start(v.context, null)
    }

    /**
     * Replaces the entries and derived state, then redraws all rows. Example: three entries set
     * hasExtraItems to true, so a collapsed list shows one entry plus the view-more row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setLogItems(
        logItems: List<WorkoutEntry>,
        diaryDate: Calendar,
        showWorkoutSetCard: Boolean
    ) {
        this.diaryDate = diaryDate
        this.logItems = logItems
        this.hasExtraItems = logItems.size > 2
        this.showWorkoutSetCard = showWorkoutSetCard
        this.notifyDataSetChanged()
    }

    /**
     * Example with five entries and the card shown: collapsed gives 2 + 1 = 3 rows (card, first
     * entry, view-more), expanded gives 5 + 1 + 1 = 7. With two entries there is no view-more row,
     * so the count is 2 + 1 = 3.
     */
    override fun getItemCount(): Int {
        val workoutSetCardSize = if (showWorkoutSetCard) 1 else 0
        if (!hasExtraItems) return logItems.size + workoutSetCardSize
        return if (isCollapsed) {
            2 + workoutSetCardSize// includes the one item we will show along with from logItems
        } else {
            logItems.size + 1 + workoutSetCardSize //+1 for ViewMoreView type and return full list
        }
    }

    /**
     * Must agree with getItemCount. With five entries and the card: position 0 is the card;
     * collapsed, position 2 (cardSize + 1) is view-more; expanded, position 6 (size + cardSize) is
     * view-more; all other positions are entries.
     */
    override fun getItemViewType(position: Int): Int {
        val size = logItems.size
        val workoutSetCardSize = if (showWorkoutSetCard) 1 else 0
        if (showWorkoutSetCard && 0 == position) {
            return WORKOUT_SETS_ITEM
        }
        if (!hasExtraItems) return WORKOUT_ITEM
        return if (isCollapsed && position == workoutSetCardSize + 1) VIEW_MORE_ITEM
        else if (!isCollapsed && position == size + workoutSetCardSize - 1 + 1) VIEW_MORE_ITEM
        else WORKOUT_ITEM
    }

    /**
     * Disposes the latest delete subscription so its observer gets no events after the adapter is
     * detached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        RxSchedulers.disposeQuietly(this.disposable)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The card's content comes from its layout, so there is nothing to bind.
        if (viewHolder is WorkoutSetsViewHolder) {
            return
        }
        // Converts the adapter position to a logItems index, e.g. with the card shown position 1
        // is entry 0.
        val tmpPosition = if (showWorkoutSetCard) position - 1 else position
        if (viewHolder is ViewMoreViewHolder) {
            // Collapsed, the label gets the hidden-entry count logItems.size - 1, since only one
            // entry is shown; five entries pass 4.
            viewHolder.viewMoreText.text = if (isCollapsed) {
                context.getString(R.string.viewMoreCount, logItems.size - 1)
            } else {
                context.getString(R.string.viewLess)
            }
            return
        }
        val item = logItems[tmpPosition]
        val workoutDetails = item.getDetails()
        val holder = viewHolder as WorkoutViewHolder
        val workoutType = item.getSets()
        var workoutName = workoutDetails.getWorkoutName()
        // Type value 3 gets its first letter capitalised; a non-empty device name is then appended
        // in parentheses, giving "Name (Device)".
        if (workoutType == 3) {
            workoutName = AppUtils2.capitalizeFirstLetter(workoutName)
        }
        if (!ObvivioUtils.isEmpty(workoutDetails.getDeviceName())) {
            val formattedWorkoutName: String =
                workoutName + " (" + workoutDetails.getDeviceName() + ")"
            workoutName = formattedWorkoutName
        }
        holder.workoutNameView.text = workoutName

        val workoutExpectedType = UtilityConstants.getWorkoutTypeByValue(workoutType)
        var workoutDetailsText = ""
        // If building the details text throws, the exception is reported and the subtitle falls
        // back to an empty string.
        try {
            workoutDetailsText =
                WorkoutUtils.getWorkoutDetailsText(
                    context,
                    profile,
                    workoutDetails,
                    workoutExpectedType
                )
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        // Types beyond the last WorkoutType index hide the overflow button while keeping its
        // space.
        if (workoutType > UtilityConstants.WorkoutType.entries.size - 1) {
            holder.overflowButton?.visibility = View.INVISIBLE
        } else {
            holder.overflowButton?.visibility = View.VISIBLE
        }
        // This device-name check runs after the type check and so sets the final visibility:
        // entries with a device name get no overflow menu.
        if (TextUtils.isEmpty(workoutDetails.getDeviceName())) {
            holder.overflowButton?.visibility = View.VISIBLE
        } else {
            holder.overflowButton?.visibility = View.INVISIBLE
        }
        // Type 4 shows a fixed summary string instead of the computed details text.
        holder.deviceNameView.text = if (workoutType == 4) context.getString(R.string.workoutTypeFourSummary)
        else workoutDetailsText

        // Picks the calorie label by size: 1 or more uses the display formatter on the value's
        // string form, values between 0 and 1 use single-decimal rounding, and 0 or less hides the
        // label while keeping its space. E.g. 0.4 takes the second branch.
        val calorieBurnedT0: Double = item.getMetValue()
        if (calorieBurnedT0 >= 1) {
            holder.calBurntView.visibility = View.VISIBLE
            holder.calBurntView.text = context.getString(
                R.string.caloriesBurntLabel, WorkoutUtils.formatDisplayCalories(
                    calorieBurnedT0.toString()
                )
            )
        } else if (calorieBurnedT0 > 0) {
            holder.calBurntView.visibility = View.VISIBLE
            holder.calBurntView.text = context.getString(
                R.string.caloriesBurntLabel, ObvivioUtils.roundHalfUpSingleDecimalString(
                    calorieBurnedT0
                )
            )
        } else {
            holder.calBurntView.visibility = View.INVISIBLE
        }

        // Passes a drawable generated from the workout name, sized by dimensionSize and thumbSize,
        // as the image's fallback.
        ImageLoader2.loadImage(
            context,
            workoutDetails.getImageUrl(),
            holder.workoutImageView,
            UIUtils.getRectTextDrawable(
                workoutDetails.getWorkoutName(),
                dimensionSize, dimensionSize, thumbSize
            )
        )

        // The position tag is the logItems index, not the adapter position, so onOverflowMenuClick
        // can index logItems directly.
        holder.overflowButton?.setOnClickListener(onOverflowClickListener)
        holder.overflowButton?.setTag(R.id.positionTag, tmpPosition)

        // The entry itself is tagged on the row so WorkoutViewHolder.onClick can open its editor
        // without a position lookup.
        holder.itemView.setTag(R.id.logItemTag, item)
    }

    /**
     * The view-more row toggles collapse, and the card opens the workout sets screen; every other
     * view type gets an entry row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_MORE_ITEM) {
            val binding = TextViewBinding6.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener(onExpandClickListener)
            return ViewMoreViewHolder(binding)
        }
        if (viewType == WORKOUT_SETS_ITEM) {
            val binding = CardLayoutBinding2.inflate(layoutInflater, parent, false)
            binding.root.setOnClickListener(onWorkoutSetsClickListener)
            return WorkoutSetsViewHolder(binding)
        }
        val binding = ImageButtonCardBinding.inflate(layoutInflater, parent, false)
        return WorkoutViewHolder(binding)
    }

    /**
     * Entry row; tapping it edits the entry that onBindViewHolder tagged on the row, and does
     * nothing if no tag has been set yet.
     */
    internal inner class WorkoutViewHolder(binding: ImageButtonCardBinding) :
        RecyclerView.ViewHolder(binding.getRoot()), View.OnClickListener {
        val workoutNameView: TextView = binding.valueText
        val calBurntView: TextView = binding.titleText
        val overflowButton: ImageButton = binding.closeButton
        val workoutImageView: ImageView = binding.avatar
        val deviceNameView: TextView = binding.subtitleText

        init {
            binding.getRoot().setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val item =
                binding.getRoot().getTag(R.id.logItemTag) as WorkoutEntry? ?: return
            WorkoutUtils.editWorkoutLogItem(context, item)
        }

        private val binding: ImageButtonCardBinding = binding

    }

    /**
     * Keeps the card's binding; the adapter sets no data on it.
     */
    internal class WorkoutSetsViewHolder(binding: CardLayoutBinding2) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        private val binding: CardLayoutBinding2

        init {
            this.binding = binding;
        }
    }


    /**
     * Holds the view-more row's label, which onBindViewHolder switches between the hidden-entry
     * count and the view-less string.
     */
    internal class ViewMoreViewHolder(private val binding: TextViewBinding6) : RecyclerView.ViewHolder(
        binding.getRoot()
    ) {
        val viewMoreText: TextView

        init {
            this.viewMoreText = binding.text
        }


    }

    /**
     * On subscribe it stores the subscription in the adapter's disposable field; other callbacks
     * come from CompletableCallback.
     */
    private inner class DeleteLogObserver : CompletableCallback() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            this@WorkoutLogAdapter.disposable = d
        }
    }
}
