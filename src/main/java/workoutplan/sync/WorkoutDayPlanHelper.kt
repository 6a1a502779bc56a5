/*
 * Turns cached workout day plans into the forms the app shows and logs, and starts background
 * refreshes of that cache. Plans are keyed by a day index where Monday is 1 and Sunday is 7,
 * computed by getDayIndex from a Calendar, so every lookup by date goes through it.
 * getDayPlanStatus first sorts a WorkoutDayPlanItem into not_generated, rest_day or
 * data_available. Only data_available plans are converted into WorkoutDetails, display models or
 * video playlists, with sections sorted by order and then each section's workouts by order. The
 * @WorkerThread methods block on repository or DAO calls, while the refresh methods subscribe on
 * the IO scheduler and return at once.
 */
package workoutplan.sync

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.workout.data.WorkoutDayRepository
import app.workoutplan.WorkoutDayPlanData
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem.DayPlan
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem.DayPlanDetails
import com.obvivio.basic.brisaRia.data.models.WorkoutDayPlanItem.Section
import com.obvivio.basic.brisaRia.data.models.MediaWorkoutDataInfo as WorkoutPlayback
import app.caltatix.CaltaTixDisplayModel
import app.caltatix.CaltaTixResponse
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanLogDao
import com.obvivio.basic.brisaRia.data.datasource.hasLogForDate
import com.obvivio.basic.brisaRia.data.models.VideoFile
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.models.Workout
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WorkoutPlanUtil
import com.obvivio.basic.utils.WorkoutUtils
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.roundToInt
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler

/**
 * Holds no state of its own; members work only on their arguments and on the database and
 * preference singletons they look up.
 */
object WorkoutDayPlanHelper {

    @JvmStatic
    fun refreshDays(workoutDayPlanRepository: WorkoutDayRepository, days: List<Int>) {
        // Subscribes to the load of every listed day index through flatMap without waiting for
        // earlier ones, drops the loaded items and completes when all loads finish; the caller
        // gets nothing back and cannot wait on it.
        Observable.fromIterable(days)
            .flatMap {
                workoutDayPlanRepository.loadDay(it).toObservable()
            }
            .ignoreElements()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

    @JvmStatic
    fun refreshCurrentDay(workoutDayPlanRepository: WorkoutDayRepository) {
        // Takes today's calendar from DateUtils2, so the day refreshed follows the device's
        // current date in the default time zone.
        val diaryDate = DateUtils2.getCalendar()
        workoutDayPlanRepository.loadDay(getDayIndex(diaryDate))
            .ignoreElement()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

    @JvmStatic
    fun resetWorkoutDayPlanCache() {
        // The delete runs before the first-time-sync flag is cleared, both inside one callable on
        // the IO scheduler; if deleteAll throws, the flag is left as it was and the error goes to
        // CompletableObserverAdapter.
        Completable
            .fromCallable {
                val db = WorkoutDayPlanDatabase.getInstance()
                db.dayPlanDao().deleteAll()
                ProfileExtrasPref.getInstance().setFirstTimeSyncCompleted(false).applyChanges()
            }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

    /**
     * For storage purpose, we are keeping the first day index(1) as Monday. This helper converts device time calendar
     * day index into that.
     */
    @JvmStatic
    fun getDayIndex(diaryDate: Calendar): Int {
        return getDayIndexInZone(diaryDate, TimeZone.getDefault())
    }

    @JvmStatic
    fun getDayIndexInZone(diaryDate: Calendar, timeZone: TimeZone): Int {
        // Re-creates the calendar in the requested zone so DAY_OF_WEEK is read for that zone; the
        // !! throws if DateUtils2 returns null.
        val calendar = DateUtils2.getCalendar(diaryDate.time, timeZone)!!
        // Rejects any calendar whose week does not start on Monday by throwing instead of
        // returning an index.
        if (calendar.firstDayOfWeek != Calendar.MONDAY) {
            throw IllegalStateException("Calendar week should start with monday")
        }
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7; Sunday moves to the end and the rest shift
        // down, so Monday gives 2-2+1=1, Saturday 7-2+1=6 and Sunday 6+1=7.
        val calendarDay = calendar.get(Calendar.DAY_OF_WEEK)
        val day = if (calendarDay == Calendar.SUNDAY) {
            6
        } else {
            calendarDay - 2
        }
        return day + 1
    }

    @WorkerThread
    fun getDayWorkoutSummary(
        workoutDayPlanRepository: WorkoutDayRepository,
        diaryDate: Calendar,
    ): Triple<Int, Int, List<String>> {
        // A null day or a missing plan leaves both totals at zero and the URL list empty.
        val dayWithWorkouts = workoutDayPlanRepository.getDayBlocking(getDayIndex(diaryDate))
        val imageUrls = mutableListOf<String>()
        var totalTime = 0.0
        var totalCalorie = 0.0
        dayWithWorkouts?.dayPlan?.sections?.forEach {
            it.workouts.forEach { workout ->
                val workoutConfig = workout.videoConfig
                if (workoutConfig != null) {
                    // Each workout's time is its set count times its total duration, doubled for
                    // unilateral work; the division by 60000 below treats the sum as milliseconds,
                    // so 3 sets of 40000 doubled is 240000, returned as 4 minutes.
                    totalTime += workoutConfig.setCount * workoutConfig.workoutTotalDuration *
                        if (workoutConfig.isUnilateral) 2 else 1
                }
                // Missing calories count as zero; totals are summed as doubles and rounded only at
                // the end.
                totalCalorie += workout.calories ?: 0.0
                // Keeps the first five non-empty image URLs in plan order and ignores the rest.
                workout.imageUrl.takeIf { url -> !url.isNullOrEmpty() }
                    ?.let { url -> if (imageUrls.size < 5) imageUrls.add(url) }
            }
        }
        // The triple holds minutes, calories and image URLs, in that order.
        return Triple(
            (totalTime / 60000).roundToInt(),
            totalCalorie.roundToInt(),
            imageUrls
        )
    }

    /**
     * For WorkoutUtils.java v1 workout -> duration is in minutes
     * For WorkoutUtils.java v2 workout -> duration is in secs
     */
    @VisibleForTesting
    fun getDisplayTime(
        timePerRepInSecs: Double,
        durationInSecs: Double,
        workoutType: Int,
        displayType: Int
    ): Int {
        // An unknown workoutType gives a null type, which falls to the else branch. That branch
        // uses the per-rep time when it is positive and the duration otherwise, so 0.0 and 45.5
        // yield 45.
        val type: UtilityConstants.WorkoutType? = UtilityConstants.getWorkoutTypeByValue(workoutType)
        val displayTime: Int = when (type) {
            // V2 workouts show the per-rep time only when displayed as reps, and the duration
            // otherwise, both truncated to whole seconds.
            UtilityConstants.WorkoutType.V2 -> if (displayType == UtilityConstants.WorkoutPlanDisplayType.REPS.value) {
                timePerRepInSecs.toInt()
            } else {
                durationInSecs.toInt()
            }

            UtilityConstants.WorkoutType.REPS -> {
                timePerRepInSecs.toInt()
            }

            // Distance and level types show whole minutes, truncated: 600.0 seconds gives 10 and
            // 59.0 gives 0.
            UtilityConstants.WorkoutType.DISTANCE,
            UtilityConstants.WorkoutType.DISTANCE_OTHERS,
            UtilityConstants.WorkoutType.DISTANCE_CYCLING,
            UtilityConstants.WorkoutType.DISTANCE_RUNNING,
            UtilityConstants.WorkoutType.DISTANCE_WALKING,
            UtilityConstants.WorkoutType.DISTANCE_TREADMILL_WALKING,
            UtilityConstants.WorkoutType.DISTANCE_TREADMILL_RUNNING,
            UtilityConstants.WorkoutType.LEVELS -> {
                (durationInSecs / 60).toInt()
            }

            else -> if (timePerRepInSecs > 0) timePerRepInSecs.toInt() else durationInSecs.toInt()
        }
        return displayTime
    }

    @VisibleForTesting
    fun isDayPlanEmpty(dayPlan: DayPlan): Boolean {
        return dayPlan.run {
            // True when there are no sections or when every section has an empty workout list.
            sections.isEmpty() || sections.flatMap { it.workouts }.isEmpty()
        }
    }

    /**
     * Maps the workoutDetails to a workout and logs it
     */
    @WorkerThread
    fun trackWorkoutDetails(
        context: Context,
        workoutDetail: WorkoutDetails,
        diaryDate: Calendar,
    ): WorkoutDetails {
        // Converts to a Workout first because trackWorkout takes both the workout and its details;
        // the same input object is returned to the caller.
        val workout = toWorkout(workoutDetail)
        WorkoutPlanUtil.trackWorkout(context, workout, workoutDetail, diaryDate, true)
        return workoutDetail
    }

    @WorkerThread
    fun trackNewWorkouts(
        context: Context,
        workoutDayPlanLogDao: WorkoutDayPlanLogDao,
        workoutDetails: List<WorkoutDetails>,
        diaryDate: Calendar,
    ): List<WorkoutDetails> {
        // The filter both logs and selects. A workout already logged for the date is dropped; any
        // other workout is tracked at once and kept. The result therefore lists only the workouts
        // newly tracked by this call.
        return workoutDetails
            .filter {
                // A null serverId is looked up under an empty id.
                val workoutId = it.serverId ?: ""
                val dateString = ObvivioUtils.getStorageDateStringFromDate(diaryDate)
                if (workoutDayPlanLogDao.hasLogForDate(workoutId, dateString)) {
                    false
                } else {
                    trackWorkoutDetails(context, it, diaryDate)
                    true
                }
            }
    }

    @WorkerThread
    fun deleteWorkoutLogForPlan(
        context: Context,
        workoutDayPlanLogDao: WorkoutDayPlanLogDao,
        planId: String,
        dateString: String,
    ): Boolean {

        // Returns false without calling WorkoutUtils when there is no log row for the plan and
        // date, or when its entry id is not positive.
        val workoutLog = workoutDayPlanLogDao.findByPlanAndDate(planId, dateString)
            ?: return false
        if (workoutLog.workoutLogEntryId <= 0L) {
            return false
        }
        val deleted =
            WorkoutUtils.deleteWorkoutLog(
                context,
                workoutLog.workoutLogEntryId.toInt(),
                dateString
            )
        // Success means WorkoutUtils returned a count above zero.
        return deleted > 0
    }

    fun refreshDayPlan(workoutDayPlanRepository: WorkoutDayRepository, diaryDate: Calendar) {
        // Same refresh as refreshCurrentDay, but for the day index of the given date.
        workoutDayPlanRepository.loadDay(getDayIndex(diaryDate))
            .ignoreElement()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(CompletableObserverAdapter())
    }

    @VisibleForTesting
    fun getActivityCodeForWorkoutType(workoutType: Int) = when (workoutType) {
        UtilityConstants.WorkoutType.DISTANCE_WALKING.value -> 1122
        UtilityConstants.WorkoutType.DISTANCE_RUNNING.value -> 12029
        UtilityConstants.WorkoutType.DISTANCE_TREADMILL_WALKING.value -> 1123
        UtilityConstants.WorkoutType.DISTANCE_TREADMILL_RUNNING.value -> 1124
        UtilityConstants.WorkoutType.DISTANCE_CYCLING.value -> 1010
        else -> 0
    }

    @VisibleForTesting
    fun getVideoModels(videoConfig: WorkoutPlayback): List<VideoFile> {
        // A null video list yields an empty result.
        val videoFiles = (videoConfig.videosData ?: emptyList())
            .map { VideoFile(it.durationInMs, it.fileName, it.id, it.videoUrl) }
        // Every video becomes a VideoFile stamped with its workout id, so the returned files can
        // be grouped by workout.
        videoFiles.forEach { file ->
            file.position = videoConfig.workoutId
        }
        return videoFiles
    }

    @VisibleForTesting
    fun attachWorkoutDetails(
        workoutDetails: WorkoutDetails,
        videoConfig: WorkoutPlayback,
    ): WorkoutPlayback {
        // Mutates and returns the same playback object, so every reference the caller holds also
        // sees the attached details.
        videoConfig.workoutDetails = workoutDetails
        return videoConfig
    }

    // Sorts the day plan groups and details with order
    @VisibleForTesting()
    fun getDayPlanDetailsList(dayPlan: DayPlan) = dayPlan.run {
        // Orders the sections first, then the workouts inside each section, and flattens the
        // result into one list; sortedWith is stable, so equal orders keep their input order.
        getSortedDayPlanGroups(this)
            .flatMap { group ->
                group.workouts.sortedWith(DayPlanDetailsOrderComparator())
            }
    }

    @WorkerThread
    fun getLoggedWorkoutsForDay(
        workoutDayPlanDatabase: WorkoutDayPlanDatabase,
        diaryDate: Calendar,
    ): List<WorkoutDetails> {
        val dayPlanDao = workoutDayPlanDatabase.dayPlanDao()
        // Reads the plan straight from the DAO on the calling thread, without going through the
        // repository.
        val dayPlan = dayPlanDao.findByDay(getDayIndex(diaryDate))
        val dateString = ObvivioUtils.getStorageDateStringFromDate(diaryDate)
        val workoutLogDao = workoutDayPlanDatabase.workoutDayPlanLogDao()
        // Only data_available plans produce workouts, and of those only the ones with a log entry
        // for the storage date string are returned.
        return getWorkoutDetailsForItem(dayPlan).filter {
            val workoutId = it.serverId ?: ""
            workoutLogDao.hasLogForDate(workoutId, dateString)
        }
    }

    @VisibleForTesting
    fun toWorkoutDetails(dayPlanDetails: DayPlanDetails): WorkoutDetails {
        return WorkoutDetails().apply {
            // Missing numeric fields default to 0.0, while reps and sets below default to 1.
            isWorkoutDetailsV2 = true
            distanceInKm = dayPlanDetails.distance ?: 0.0
            timePerRepInSecs = dayPlanDetails.timePerRep ?: 0.0
            durationInSecs = dayPlanDetails.duration ?: 0.0
            calories = dayPlanDetails.calories ?: 0.0
            category = dayPlanDetails.category
            met = dayPlanDetails.met ?: 0.0
            activityCode = getActivityCodeForWorkoutType(dayPlanDetails.workoutType)
            workoutType = dayPlanDetails.workoutType
            displayType = dayPlanDetails.displayType
            isUnilateral = dayPlanDetails.isUnilateral
            additionalComments = dayPlanDetails.comment

            // Distance is kept twice, as a double in distanceInKm and truncated to an int here, so
            // 2.7 becomes 2.
            distance = (dayPlanDetails.distance ?: 0.0).toInt()
            // Must stay after the assignments of the four fields it reads, which happen earlier in
            // this apply block.
            time = getDisplayTime(timePerRepInSecs, durationInSecs, workoutType, displayType)
            level = dayPlanDetails.level
            reps = dayPlanDetails.reps ?: 1
            // Both ids are stored as strings built from the numeric ids.
            serverId = "${dayPlanDetails.id}"
            sets = dayPlanDetails.sets ?: 1
            workoutDbId = "${dayPlanDetails.workoutId}"
            description = dayPlanDetails.workoutDescription
            descriptionDetails = dayPlanDetails.displayText
            imageUrl = dayPlanDetails.imageUrl
            muscleGroups = dayPlanDetails.muscleGroups?.toString()
            youtubeVideoUrl = dayPlanDetails.youtubeVideoUrl
            hmeVideoUrl = dayPlanDetails.hmeVideoUrl
            workoutName = dayPlanDetails.name
            workoutDetailsText = dayPlanDetails.displayText
            order = dayPlanDetails.order
            setHasVideo(dayPlanDetails.hasVideo)
        }
    }

    @VisibleForTesting
    fun toWorkout(workoutDetails: WorkoutDetails): Workout {
        return Workout().apply {
            // The id comes from workoutDbIdInLong, and timePerRep is truncated to whole seconds.
            id = workoutDetails.workoutDbIdInLong
            name = workoutDetails.workoutName
            level = workoutDetails.level
            category = workoutDetails.category
            met = workoutDetails.met
            activityCode = workoutDetails.activityCode.toLong()
            description = workoutDetails.description

            val workoutType: UtilityConstants.WorkoutType? =
                UtilityConstants.getWorkoutTypeByValue(workoutDetails.workoutType)
            timePerRep = workoutDetails.timePerRepInSecs.toInt()
            // The flags and the version are derived from the type resolved above, which is null
            // for an unknown value.
            distanceFlag = WorkoutUtils.getDistanceFlag(workoutType)
            repsFlag = WorkoutUtils.getRepsFlag(workoutType, workoutDetails.displayType)
            version = WorkoutUtils.getWorkoutVersion(workoutType)
            isUnilateral = workoutDetails.isUnilateral
        }
    }

    internal fun toDayPlanWithDetails(item: WorkoutDayPlanItem?): WorkoutDayPlanData {
        // The status is computed even when the plan is null, so the returned data still tells a
        // day that was never generated apart from a rest day.
        val dayPlanStatus = getDayPlanStatus(item)
        return with(item?.dayPlan) {
            val workoutGroups = this?.run {
                // A LinkedHashMap keeps the sections in sorted order, each mapped to its workouts
                // sorted by order and converted, and a null plan gives an empty map. Status is not
                // checked here, so a plan whose sections are all empty yields keys with empty
                // lists.
                getSortedDayPlanGroups(this)
                    .associateWithTo(LinkedHashMap<Section, List<WorkoutDetails>>(sections.size)) { group ->
                        group.workouts
                            .sortedWith(DayPlanDetailsSortComparator())
                            .map { toWorkoutDetails(it) }
                    }
            } ?: LinkedHashMap<Section, List<WorkoutDetails>>(0)
            WorkoutDayPlanData(dayPlanStatus, workoutGroups)
        }
    }

    @VisibleForTesting
    fun toWorkoutDetailsList(dayPlan: DayPlan): List<WorkoutDetails> {
        return dayPlan.run {
            // Only the sections are sorted here, and the workouts inside each section keep their
            // stored order, unlike in getDayPlanDetailsList.
            getSortedDayPlanGroups(this)
                .flatMap { group -> group.workouts }
                .map { toWorkoutDetails(it) }
        }
    }

    @VisibleForTesting
    fun getWorkoutDetailsForItem(workoutDayPlanItem: WorkoutDayPlanItem?): List<WorkoutDetails> {
        val dayPlanStatus = getDayPlanStatus(workoutDayPlanItem)
        val dayPlan = workoutDayPlanItem?.dayPlan
        // Needs both a non-null plan and the data_available status; anything else yields an empty
        // list.
        return if (dayPlan != null && dayPlanStatus == "data_available") {
            toWorkoutDetailsList(dayPlan)
        } else {
            emptyList()
        }
    }

    @VisibleForTesting
    fun toDayPlanState(workoutDayPlanItem: WorkoutDayPlanItem?): CaltaTixResponse {
        val dayPlanStatus = getDayPlanStatus(workoutDayPlanItem)
        val dayPlan = workoutDayPlanItem?.dayPlan

        // Other statuses pass through with no items, so the receiver can tell a rest day from a
        // plan that was never generated.
        return if (dayPlan != null && dayPlanStatus == "data_available") {
            CaltaTixResponse("data_available", toWorkoutPlanItems(dayPlan))
        } else {
            CaltaTixResponse(dayPlanStatus, emptyList())
        }
    }

    @WorkerThread
    fun getDayPlanState(
        workoutDayPlanRepository: WorkoutDayRepository,
        diaryDate: Calendar,
    ): CaltaTixResponse {
        // Blocking load, so it must be called off the main thread.
        val dayPlan = workoutDayPlanRepository.getDayBlocking(getDayIndex(diaryDate))
        return toDayPlanState(dayPlan)
    }

    fun getDayPlanStatus(workoutDayPlanItem: WorkoutDayPlanItem?): String {
        return when {
            // A missing item, or one whose plan was not generated, takes precedence over every
            // other check.
            workoutDayPlanItem == null || !workoutDayPlanItem.isPlanGenerated -> {
                "not_generated"
            }

            // A generated item counts as a rest day when flagged as one, when it has no plan, or
            // when no section holds a workout.
            workoutDayPlanItem.isRestDay || workoutDayPlanItem.dayPlan == null
                    || isDayPlanEmpty(workoutDayPlanItem.dayPlan) -> {
                "rest_day"
            }

            else -> {
                "data_available"
            }
        }
    }

    fun getDayPlanContent(
        workoutDayPlanItem: WorkoutDayPlanItem?,
    ): Triple<WorkoutDetailModel, List<VideoFile>, List<WorkoutPlayback>> {
        // The detail model is always built with two nulls, whatever the status.
        val workoutDetailModel = WorkoutDetailModel(null, null)
        val dayPlanStatus = getDayPlanStatus(workoutDayPlanItem)
        val dayPlan = workoutDayPlanItem?.dayPlan
        return if (dayPlan != null && dayPlanStatus == "data_available") {
            val (videoFiles, videoConfigs) = getVideosAndConfigs(dayPlan)
            Triple(workoutDetailModel, videoFiles, videoConfigs)
        } else {
            Triple(workoutDetailModel, emptyList(), emptyList())
        }
    }

    @VisibleForTesting
    fun getVideosAndConfigs(dayPlan: DayPlan): Pair<List<VideoFile>, List<WorkoutPlayback>> {
        // The fold fills two mutable lists. Each workout that has a video config gets its
        // converted details attached, the config is added, and then its video files are added.
        // Workouts without a config are skipped in both lists, and one config can add several
        // files, so the two lists line up only per workout.
        return getDayPlanDetailsList(dayPlan)
            .fold(
                ArrayList<VideoFile>() to ArrayList<WorkoutPlayback>(),
                { acc, dayPlanDetails ->
                    dayPlanDetails.videoConfig?.run {

                        val workoutConfig = attachWorkoutDetails(
                            toWorkoutDetails(dayPlanDetails),
                            this
                        )
                        acc.second.add(workoutConfig)
                        acc.first.addAll(getVideoModels(workoutConfig))
                    }
                    acc
                })
    }

    @VisibleForTesting
    fun toWorkoutPlanItem(dayPlanDetails: DayPlanDetails): CaltaTixDisplayModel {
        // A null name or display text becomes an empty string, and the fully converted details
        // travel with the item.
        return CaltaTixDisplayModel(
            title = dayPlanDetails.name ?: "",
            subtitle = dayPlanDetails.displayText ?: "",
            id = dayPlanDetails.workoutId,
            imageUrl = dayPlanDetails.imageUrl,
            workoutData = toWorkoutDetails(dayPlanDetails),
            webViewUrl = null
        )
    }

    @VisibleForTesting
    fun toWorkoutPlanItems(dayPlan: DayPlan): List<CaltaTixDisplayModel> {
        return getDayPlanDetailsList(dayPlan)
            .map { toWorkoutPlanItem(it) }
    }


    @VisibleForTesting
    fun getSortedDayPlanGroups(dayPlan: DayPlan): List<Section> {
        // Returns a new sorted list and leaves the plan's own section list as it is.
        return dayPlan.run { sections.sortedWith(DayPlanGroupComparator()) }
    }

    class DayPlanGroupComparator : Comparator<Section> {
        override fun compare(workoutA: Section, workoutB: Section): Int {
            // Sections are compared by order alone.
            return compareValues(workoutA.order, workoutB.order)
        }
    }

    class DayPlanDetailsOrderComparator : Comparator<DayPlanDetails> {
        override fun compare(workoutA: DayPlanDetails, workoutB: DayPlanDetails): Int {
            return compareValues(workoutA.order, workoutB.order)
        }
    }

    /**
     * Orders the same way as DayPlanDetailsOrderComparator; toDayPlanWithDetails uses this one,
     * while getDayPlanDetailsList uses the other.
     */
    class DayPlanDetailsSortComparator : Comparator<DayPlanDetails> {
        override fun compare(workoutA: DayPlanDetails, workoutB: DayPlanDetails): Int {
            return compareValues(workoutA.order, workoutB.order)
        }
    }
}
