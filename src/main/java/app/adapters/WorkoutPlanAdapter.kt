package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextViewBinding
import app.binding3.ImageTwoTextsViewBinding
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem
import com.obvivio.basic.models.Expert
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.utils.CalendarUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlin.math.roundToInt
import workoutplan.sync.WorkoutDayPlanHelper

private const val TYPE_BANNER = 0
private const val TYPE_SECTION = 1

/**
 * The day's workout plan: a banner group (when the plan was made, and the trainer) and one group a
 * section with its workouts. Each workout row tracks or untracks the workout for the plan's date
 * through [TrackItemListener]; which workouts are tracked is read from the day plan's log whenever
 * the list is redrawn.
 */
class WorkoutPlanAdapter(
    private val context: Context,
    private var calendar: Calendar,
    private val trainerExpert: Expert?,
    private val planCreationTime: CharSequence,
    private val trackItemListener: TrackItemListener
) : AbstractExpandableItemAdapter<WorkoutPlanAdapter.GroupViewHolder, WorkoutPlanAdapter.WorkoutViewHolder>() {

    interface TrackItemListener {
        fun onTrack(workoutDetail: WorkoutDetails, calendar: Calendar)
        fun onUntrack(workoutDetail: WorkoutDetails, calendar: Calendar)
        fun onBannerAction(isBanner: Boolean)
    }

    private val layoutInflater = LayoutInflater.from(context)
    private val sections = arrayListOf<Pair<WorkoutDayPlanItem.Section, List<WorkoutDetails>>>()
    private var trackedIds: Set<String> = emptySet()
    private var trackedLoad: Disposable? = null
    private var skipNextReload = false

    private val trackedStateObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // A redraw asked for by the screen (after a track, untrack or track all) reads the
            // tracked workouts again; the redraw that follows that read does not.
            if (skipNextReload) {
                skipNextReload = false
            } else {
                loadTrackedWorkouts()
            }
        }
    }

    init {
        setHasStableIds(true)
        registerAdapterDataObserver(trackedStateObserver)
    }

    fun setWorkoutData(workoutData: Map<WorkoutDayPlanItem.Section, List<WorkoutDetails>>, calendar: Calendar) {
        this.calendar = calendar
        sections.clear()
        workoutData.entries
            .sortedBy { it.key.order }
            .forEach { sections.add(it.key to it.value) }
        notifyDataSetChanged()
    }

    fun getAllWorkouts(): List<WorkoutDetails> = sections.flatMap { it.second }

    fun getTrackableItemCount(): Int = getAllWorkouts().size

    /** Stops a tracked-state read still running; the screen calls this when it goes. */
    fun release() {
        trackedLoad?.dispose()
        trackedLoad = null
        unregisterAdapterDataObserver(trackedStateObserver)
    }

    private fun loadTrackedWorkouts() {
        trackedLoad?.dispose()
        val date = calendar
        trackedLoad = Single.fromCallable {
            WorkoutDayPlanHelper.getLoggedWorkoutsForDay(WorkoutDayPlanDatabase.getInstance(), date)
                .mapNotNull { it.serverId }
                .toSet()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ids ->
                trackedIds = ids
                skipNextReload = true
                notifyDataSetChanged()
            }, { CrashReporter.logException(it) })
    }

    private fun isTrackable(): Boolean = !CalendarUtils.isDateInFuture(calendar, DateUtils2.getCalendar())

    override fun getGroupCount(): Int = sections.size + 1

    override fun getChildCount(groupPosition: Int): Int =
        if (groupPosition == 0) 0 else sections[groupPosition - 1].second.size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getGroupItemViewType(groupPosition: Int): Int =
        if (groupPosition == 0) TYPE_BANNER else TYPE_SECTION

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(ImageTextViewBinding.inflate(layoutInflater, parent, false))

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): WorkoutViewHolder =
        WorkoutViewHolder(ImageTwoTextsViewBinding.inflate(layoutInflater, parent, false))

    override fun onBindGroupViewHolder(holder: GroupViewHolder, groupPosition: Int, viewType: Int) {
        val binding = holder.binding
        if (viewType == TYPE_BANNER) {
            val trainerName = trainerExpert?.name
            binding.text.text = if (trainerName.isNullOrEmpty()) {
                planCreationTime
            } else {
                context.getString(R.string.workout_plan_banner_with_trainer, planCreationTime, trainerName)
            }
            binding.image.setImageResource(R.drawable.ic_share_screen_activity)
            binding.image.visibility = View.VISIBLE
            binding.root.setOnClickListener { trackItemListener.onBannerAction(true) }
        } else {
            binding.text.text = sections[groupPosition - 1].first.name
            binding.image.visibility = View.GONE
            binding.root.setOnClickListener(null)
        }
    }

    override fun onBindChildViewHolder(holder: WorkoutViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        val workout = sections[groupPosition - 1].second[childPosition]
        val binding = holder.binding
        val tracked = trackedIds.contains(workout.serverId)
        binding.firstText.text = workout.workoutName
        binding.secondText.text = context.getString(
            R.string.workout_duration_and_calories,
            workout.time.toString(),
            workout.calories.roundToInt().toString()
        )
        binding.imageView.setImageResource(if (tracked) R.drawable.ic_track_done else R.drawable.ic_track_default)
        binding.imageView.visibility = if (isTrackable()) View.VISIBLE else View.INVISIBLE
        binding.imageView.setOnClickListener {
            // The row shows its new state at once; the screen redraws the list when the change is
            // stored, which reads the tracked workouts again.
            val serverId = workout.serverId.orEmpty()
            if (tracked) {
                trackedIds = trackedIds - serverId
                trackItemListener.onUntrack(workout, calendar)
            } else {
                trackedIds = trackedIds + serverId
                trackItemListener.onTrack(workout, calendar)
            }
            skipNextReload = true
            notifyDataSetChanged()
        }
    }

    override fun onCheckCanExpandOrCollapseGroup(holder: GroupViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean =
        groupPosition != 0

    class GroupViewHolder(val binding: ImageTextViewBinding) : AbstractExpandableItemViewHolder(binding.root)

    class WorkoutViewHolder(val binding: ImageTwoTextsViewBinding) : AbstractExpandableItemViewHolder(binding.root)
}
