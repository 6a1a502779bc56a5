/*
 * Converts a weekly workout plan, whose days are numbered 1 to 7, into the shapes the app uses:
 * workout detail records, plan items, summary maps, video lists and per-day totals. It also logs
 * and removes tracked workouts and clears stored plan data. Refresh helpers start repository
 * refreshes on the io scheduler and hand only completion or error to a DefaultCompletableObserver.
 * Read helpers turn a date into a day number with getPlanDayNumber, load that day's plan, and most
 * of them convert it only when getDayPlanStatus returns "data_available". Sections are ordered by
 * their order field, and toWorkoutDetails is the shared mapper behind the conversions.
 */
package com.obvivio.basic.brisaRia.domain

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.brisaRia.data.datasource.DietPlanRepository
import com.obvivio.basic.brisaRia.data.datasource.EventUtils
import com.obvivio.basic.brisaRia.data.datasource.WorkoutDayPlanDatabase
import com.obvivio.basic.brisaRia.data.models.FaDataGroup
import com.obvivio.basic.brisaRia.data.models.WorkoutDetailModel
import com.obvivio.basic.models.Workout
import com.obvivio.basic.models.WorkoutDetails
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.premium_onboarding.PremiumPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.WorkoutPlanUtil
import com.obvivio.basic.utils.WorkoutUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import observers.DefaultCompletableObserver
import plans.DayPlanItem
import plans.DayPlanItem.DayPlan
import plans.DayPlanItem.DayPlanDetails
import plans.DayPlanItem.DayPlanSection
import plans.DayPlanSummary
import plans.VideoConfig
import presentation.DayPlanState
import presentation.WorkoutPlanItem
import repository.WorkoutDayPlanRepo
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone
import kotlin.math.roundToInt

object WorkoutDayPlanUtils {
    @JvmStatic
    fun refreshWorkoutPlan(workoutDayPlanRepository: WorkoutDayPlanRepo, days: List<Int>) {
        // Each day number starts its own refresh inside flatMap, so refreshes may overlap and
        // finish in any order. ignoreElements keeps only completion or the first error. A repeated
        // day is refreshed twice, and an empty list completes at once.
        Observable.fromIterable(days)
            .flatMap {
                workoutDayPlanRepository.refreshDayPlan(it).toObservable()
            }
            .ignoreElements()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DefaultCompletableObserver())
    }

    @JvmStatic
    fun fetchWorkoutPlanForToday(workoutDayPlanRepository: WorkoutDayPlanRepo) {
        // The day number is taken in the device's default time zone, through getPlanDayNumber.
        val today = CalendarProvider.getCalendar()
        workoutDayPlanRepository.refreshDayPlan(
            getPlanDayNumber(today)
        )
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DefaultCompletableObserver())
    }

    @JvmStatic
    fun clearWorkoutPlanDataAsync() {
        // fromCallable runs the reset on the io scheduler, so the database delete does not run on
        // the calling thread.
        Completable.fromCallable { resetWorkoutPlanData() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DefaultCompletableObserver())
    }

    /**
     * The three steps run in order, and if one throws, the steps after it do not run. Stored day
     * plans are deleted, the synced flag is set to false, and the last sync time is set to -1L.
     */
    private fun resetWorkoutPlanData() {
        WorkoutDayPlanDatabase.getInstance().workoutDayPlanDao().deleteAll()
        ProfileExtrasPref.getInstance().setWorkoutPlanSynced(false).applyChanges()
        PremiumPreference.getInstance().lastWorkoutPlanSync = -1L
    }

    @JvmStatic
    fun getPlanDayNumber(diaryDate: Calendar): Int {
        // The device's current default zone is read on each call, so the same instant can map to
        // different plan days if the zone changes.
        val userTimeZone = TimeZone.getDefault()
        return getPlanDayNumberInZone(diaryDate, userTimeZone)
    }

    // Monday is day 1 and Sunday is day 7 of the plan week.
    @JvmStatic
    fun getPlanDayNumberInZone(diaryDate: Calendar, timeZone: TimeZone): Int {
        // The calendar from CalendarProvider must start its week on Monday, otherwise this throws
        // IllegalStateException whatever date is passed.
        val calendar = CalendarProvider.getCalendar(diaryDate.time, timeZone)
        if (calendar.firstDayOfWeek != Calendar.MONDAY) {
            throw IllegalStateException("Calendar week should start with monday")
        }
        // Calendar numbers Sunday 1 through Saturday 7. Monday (2) gives 0 + 1 = 1, Saturday (7)
        // gives 5 + 1 = 6, and Sunday is special-cased to 6 + 1 = 7.
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        return (if (day == Calendar.SUNDAY) 6 else day - 2) + 1
    }

    fun fetchWorkoutPlanForDate(workoutDayPlanRepository: WorkoutDayPlanRepo, diaryDate: Calendar) {
        workoutDayPlanRepository.refreshDayPlan(
            getPlanDayNumber(diaryDate)
        )
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DefaultCompletableObserver())
    }

    @VisibleForTesting
    fun getActivityCodeForWorkoutType(workoutType: Int): Int {
        // Only these five distance types get a nonzero code. Every other type, including unknown
        // values, gets 0.
        return when (workoutType) {
            UtilityConstants.WorkoutType.DISTANCE_WALKING.value -> 1122
            UtilityConstants.WorkoutType.DISTANCE_RUNNING.value -> 12029
            UtilityConstants.WorkoutType.DISTANCE_TREADMILL_WALKING.value -> 1123
            UtilityConstants.WorkoutType.DISTANCE_TREADMILL_RUNNING.value -> 1124
            UtilityConstants.WorkoutType.DISTANCE_CYCLING.value -> 1010
            else -> 0
        }
    }

    @VisibleForTesting
    fun getDisplayDuration(
        timePerRepInSecs: Double,
        durationInSecs: Double,
        workoutType: Int,
        displayType: Int
    ): Int {
        // The workout type picks the unit. Distance and level types give whole minutes, truncated,
        // so 150 s gives 2. REPS gives the per-rep time. V2 gives per-rep time only for the REPS
        // display type, and seconds otherwise.
        when (UtilityConstants.workoutTypeOf(workoutType)) {
            UtilityConstants.WorkoutType.DISTANCE,
            UtilityConstants.WorkoutType.DISTANCE_OTHERS,
            UtilityConstants.WorkoutType.DISTANCE_CYCLING,
            UtilityConstants.WorkoutType.DISTANCE_RUNNING,
            UtilityConstants.WorkoutType.DISTANCE_WALKING,
            UtilityConstants.WorkoutType.DISTANCE_TREADMILL_WALKING,
            UtilityConstants.WorkoutType.DISTANCE_TREADMILL_RUNNING,
            UtilityConstants.WorkoutType.LEVELS -> {
                return (durationInSecs / 60).toInt()
            }
            UtilityConstants.WorkoutType.REPS -> {
                return timePerRepInSecs.toInt()
            }
            UtilityConstants.WorkoutType.V2 -> {
                if (displayType == UtilityConstants.WorkoutPlanDisplayType.REPS.value) {
                    return timePerRepInSecs.toInt()
                }
                return durationInSecs.toInt()
            }
            else -> {}
        }
        // Types not listed above fall through to this line. They use the per-rep time when it is
        // positive, so 0.0 or a negative value falls back to the duration.
        return if (timePerRepInSecs > 0.0) {
            timePerRepInSecs.toInt()
        } else durationInSecs.toInt()
    }

    @VisibleForTesting
    fun isDayPlanEmpty(dayPlan: DayPlan): Boolean {
        // No sections, or sections that all have empty detail lists, both count as empty.
        // getDayPlanStatus then reports such a plan as "rest_day".
        if (dayPlan.sections.isEmpty()) {
            return true
        }

        val dayPlanDetails = mutableListOf<DayPlanDetails>()
        for (dayPlanSection in dayPlan.sections) {
            dayPlanDetails.addAll(dayPlanSection.details)
        }
        return dayPlanDetails.isEmpty()
    }

    @WorkerThread
    fun trackWorkoutDetails(
        context: Context,
        workoutDetail: WorkoutDetails,
        diaryDate: Calendar,
    ): WorkoutDetails {
        // The Workout is built from the details by toWorkout and tracked with a final flag of
        // true. This method hands back the same instance it was given.
        val workout = toWorkout(workoutDetail)
        WorkoutPlanUtil.trackWorkout(
            context,
            workout,
            workoutDetail,
            diaryDate,
            true
        )
        return workoutDetail
    }

    @WorkerThread
    fun trackNewWorkouts(
        context: Context,
        workoutDayPlanLogDao: EventUtils,
        workoutDetails: List<WorkoutDetails>,
        diaryDate: Calendar
    ): List<WorkoutDetails> {
        val newlyTrackedWorkouts = mutableListOf<WorkoutDetails>()

        for (workoutDetail in workoutDetails) {
            // A null serverId becomes "", so the log lookup still runs. All details without a
            // server id share that one key.
            val planId = workoutDetail.serverId ?: ""
            val dateString = ObvivioUtils.getStorageDateStringFromDate(diaryDate)
            val logExists =
                DietPlanRepository.existsLogForDay(workoutDayPlanLogDao, planId, dateString)

            // Only details with no log for this plan id and date are tracked and returned, so
            // calling again for the same date skips those already logged.
            if (!logExists) {
                trackWorkoutDetails(context, workoutDetail, diaryDate)
                newlyTrackedWorkouts.add(workoutDetail)
            }
        }
        return newlyTrackedWorkouts
    }

    @WorkerThread
    fun removeWorkoutLogForDay(
        context: Context,
        workoutDayPlanLogDao: EventUtils,
        planId: String,
        dateString: String,
    ): Boolean {
        // Returns false without deleting when there is no log or its id is not positive. Otherwise
        // the result is true only when the delete reports at least one row removed.
        val workoutLog = workoutDayPlanLogDao.getLog(planId, dateString)
        if (workoutLog == null || workoutLog.id <= 0) {
            return false
        }
        val count = WorkoutUtils.deleteWorkoutLog(context, workoutLog.id.toInt(), dateString)
        return count > 0
    }

    @VisibleForTesting
    fun getVideoPairs(dayPlan: DayPlan): Pair<List<FaDataGroup>, List<VideoConfig>> {
        // Details are walked in section order, then detail order, and those without a videoConfig
        // are skipped. Each kept config is changed in place to carry its WorkoutDetails, and its
        // groups are appended in the same order as the configs.
        val videoConfigs = mutableListOf<VideoConfig>()
        val items = mutableListOf<FaDataGroup>()
        for (dayPlanDetails in getSortedDayPlanDetails(dayPlan)) {
            val videoConfig = dayPlanDetails.videoConfig
            if (videoConfig != null) {
                videoConfigs.add(
                    attachWorkoutDetails(
                        toWorkoutDetails(dayPlanDetails),
                        videoConfig = videoConfig
                    )
                )
                items.addAll(getVideoItems(videoConfig))
            }
        }
        return items to videoConfigs
    }

    @VisibleForTesting
    fun getVideoItems(videoConfig: VideoConfig): List<FaDataGroup> {
        // A null videoItems gives an empty list. Otherwise every group in the config's own list is
        // stamped with the config's sourceId, and that same list is returned.
        val items = videoConfig.videoItems ?: emptyList()
        for (group in items) {
            group.sourceId = videoConfig.sourceId
        }
        return items
    }

    @VisibleForTesting
    fun attachWorkoutDetails(
        workoutDetails: WorkoutDetails,
        videoConfig: VideoConfig
    ): VideoConfig {
        // Changes the passed config and returns the same object, not a copy.
        videoConfig.workoutDetails = workoutDetails
        return videoConfig
    }

    @VisibleForTesting
    fun getSortedDayPlanDetails(dayPlan: DayPlan): List<DayPlanDetails> {
        val sortedDetails = mutableListOf<DayPlanDetails>()
        // Sections are sorted first, then the details inside each section. sortedWith is stable,
        // so equal orders keep their input order.
        for (dayPlanSection in getSortedDays(dayPlan)) {
            sortedDetails.addAll(dayPlanSection.details.sortedWith(DetailsByOrderComparator()))
        }
        return sortedDetails
    }

    @WorkerThread
    fun getLoggedWorkoutsForDay(
        workoutDayPlanDatabase: WorkoutDayPlanDatabase,
        diaryDate: Calendar
    ): List<WorkoutDetails> {
        // Reads the stored plan for the date's day number. getWorkoutDetailsFromItem yields
        // nothing unless the status is "data_available". The filter then keeps only details whose
        // serverId has a log on that date.
        val planDayNumber = getPlanDayNumber(diaryDate)
        val dateString = ObvivioUtils.getStorageDateStringFromDate(diaryDate)
        val workoutDayPlanDao = workoutDayPlanDatabase.workoutDayPlanDao()
        val workoutDetailsFromItem = getWorkoutDetailsFromItem(workoutDayPlanDao.getDayPlan(planDayNumber))
        val logDao = workoutDayPlanDatabase.logDao()
        return workoutDetailsFromItem.filter {
            DietPlanRepository.existsLogForDay(
                logDao,
                it.serverId ?: "",
                dateString
            )
        }
    }

    @VisibleForTesting
    fun toWorkoutDetails(dayPlanDetails: DayPlanDetails) = WorkoutDetails().apply {
        // Missing numeric values default to 0.0, and missing reps and sets default to 1.
        workoutDetailsV2 = true

        distanceInKm = dayPlanDetails.distance ?: 0.0
        timePerRepInSecs = dayPlanDetails.timePerRepInSecs ?: 0.0
        durationInSecs = dayPlanDetails.durationInSecs ?: 0.0
        calories = dayPlanDetails.calories ?: 0.0
        category = dayPlanDetails.category
        met = dayPlanDetails.met ?: 0.0
        activityCode = getActivityCodeForWorkoutType(dayPlanDetails.workoutType)
        workoutType = dayPlanDetails.workoutType
        displayType = dayPlanDetails.displayType
        isUnilateral = dayPlanDetails.unilateral
        additionalComments = dayPlanDetails.additionalComments

        // distance is truncated to an Int while distanceInKm keeps the fraction, so 2.7 km gives 2
        // and 2.7.
        distance = dayPlanDetails.distance?.toInt() ?: 0
        // Inside apply, these arguments are the receiver's own fields assigned just above, so
        // those assignments must stay before this call.
        time = getDisplayDuration(
            timePerRepInSecs,
            durationInSecs,
            workoutType,
            displayType
        )
        level = dayPlanDetails.level
        reps = dayPlanDetails.reps ?: 1
        // serverId is the key that the log lookups in this object use for a plan detail.
        serverId = dayPlanDetails.id.toString()
        sets = dayPlanDetails.sets ?: 1
        workoutDbId = dayPlanDetails.workoutDbId.toString()
        description = dayPlanDetails.description
        descriptionDetails = dayPlanDetails.descriptionDetails
        imageUrl = dayPlanDetails.imageUrl
        muscleGroups = dayPlanDetails.muscleGroups?.toString()
        youtubeVideoUrl = dayPlanDetails.youtubeVideoUrl
        hmeVideoUrl = dayPlanDetails.hmeVideoUrl
        workoutName = dayPlanDetails.workoutName
        // descriptionDetails is copied into both descriptionDetails and workoutDetailsText.
        workoutDetailsText = dayPlanDetails.descriptionDetails
        order = dayPlanDetails.order
        hasVideo = dayPlanDetails.hasVideo
    }

    @VisibleForTesting
    fun toWorkout(workoutDetails: WorkoutDetails) = Workout().apply {
        // The Workout id comes from workoutDbIdInLong, and timePerRep is truncated to whole
        // seconds.
        id = workoutDetails.workoutDbIdInLong
        name = workoutDetails.workoutName
        level = workoutDetails.level
        category = workoutDetails.category
        met = workoutDetails.met
        activityCode = workoutDetails.activityCode
        description = workoutDetails.description

        // The type is resolved once here, and the distance flag, reps flag and version are all
        // derived from it through WorkoutUtils.
        val type = UtilityConstants.workoutTypeOf(workoutDetails.workoutType)
        timePerRep = workoutDetails.timePerRepInSecs.toInt()
        distanceFlag = WorkoutUtils.getDistanceFlag(type)
        repsFlag = WorkoutUtils.getRepsFlag(type, workoutDetails.displayType)
        version = WorkoutUtils.getWorkoutVersion(type)
        isUnilateral = workoutDetails.isUnilateral
    }

    /**
     * The status is computed even when there is no plan, and a null plan gives an empty map. A
     * non-null plan is mapped whatever the status, so a "rest_day" plan with sections still fills
     * the map.
     */
    fun buildDayPlanSummary(item: DayPlanItem?): DayPlanSummary {
        val status = getDayPlanStatus(item)
        val plan = item?.dayPlan
            ?: return DayPlanSummary(status, LinkedHashMap(0))
        // LinkedHashMap keeps the sections in the sorted order in which they are inserted.
        val map = LinkedHashMap<DayPlanSection, List<WorkoutDetails>>(plan.sections.size)
        for (section in getSortedDays(plan)) {
            val workoutDetails =
                section.details
                    .sortedWith(DetailsByOrderComparatorAlt())
                    .map { toWorkoutDetails(it) }
            map[section] = workoutDetails
        }
        return DayPlanSummary(status, map)
    }

    @VisibleForTesting
    fun getWorkoutDetailsList(dayPlan: DayPlan): List<WorkoutDetails> {
        val details = mutableListOf<DayPlanDetails>()
        for (section in getSortedDays(dayPlan)) {
            details.addAll(section.details)
        }
        return details.map { toWorkoutDetails(it) }
    }

    @VisibleForTesting
    fun getWorkoutDetailsFromItem(workoutDayPlanItem: DayPlanItem?): List<WorkoutDetails> {
        val status = getDayPlanStatus(workoutDayPlanItem)
        val plan = workoutDayPlanItem?.dayPlan
        // Returns nothing unless the plan exists and the status is exactly "data_available".
        if (plan == null || status != "data_available") {
            return emptyList()
        }
        return getWorkoutDetailsList(plan)
    }

    @VisibleForTesting
    fun toPlanItems(dayPlan: DayPlan): List<WorkoutPlanItem> =
        getSortedDayPlanDetails(dayPlan).map { toPlanItem(it) }

    @VisibleForTesting
    fun toPlanItem(dayPlanDetails: DayPlanDetails) = WorkoutPlanItem(
        name = dayPlanDetails.workoutName ?: "",
        description = dayPlanDetails.descriptionDetails ?: "",
        workoutDbId = dayPlanDetails.workoutDbId,
        img = dayPlanDetails.imageUrl,
        workoutDetails = toWorkoutDetails(dayPlanDetails),
        null
    )

    fun getDayPlanStatus(workoutDayPlanItem: DayPlanItem?): String {
        // Checked in this order: null or not generated gives "not_generated". Then a rest-day
        // flag, a null plan or an empty plan gives "rest_day". Anything else gives
        // "data_available". Callers compare against these exact strings.
        if (workoutDayPlanItem == null || !workoutDayPlanItem.isGenerated) {
            return "not_generated"
        }

        val dayPlan = workoutDayPlanItem.dayPlan
        return if (workoutDayPlanItem.isRestDay || dayPlan == null || isDayPlanEmpty(dayPlan)) {
            "rest_day"
        } else "data_available"
    }

    @VisibleForTesting
    fun toDayPlanState(workoutDayPlanItem: DayPlanItem?): DayPlanState {
        // Any status other than "data_available" returns that status with no items.
        val status = getDayPlanStatus(workoutDayPlanItem)
        val plan = workoutDayPlanItem?.dayPlan
        if (plan == null || status != "data_available") {
            return DayPlanState(status, emptyList())
        }
        return DayPlanState(status, toPlanItems(plan))
    }

    @WorkerThread
    fun getDayPlanState(
        workoutDayPlanRepository: WorkoutDayPlanRepo,
        diaryDate: Calendar
    ): DayPlanState {
        // Reads the plan synchronously through the repository, hence @WorkerThread.
        val dayPlanItem = workoutDayPlanRepository.getDayPlan(getPlanDayNumber(diaryDate))
        return toDayPlanState(dayPlanItem)
    }

    fun getVideos(dayPlanItem: DayPlanItem?): Triple<WorkoutDetailModel, List<FaDataGroup>, List<VideoConfig>> {
        // The WorkoutDetailModel is always created with two nulls, including when data is
        // available.
        val data = WorkoutDetailModel(null, null)
        val status = getDayPlanStatus(dayPlanItem)
        val dayPlan = dayPlanItem?.dayPlan
        if (dayPlan == null || status != "data_available") {
            return Triple(data, emptyList(), emptyList())
        }
        val (items, videoConfigs) = getVideoPairs(dayPlan)
        return Triple(data, items, videoConfigs)
    }

    @WorkerThread
    fun getWeeklySummary(
        workoutDayPlanRepository: WorkoutDayPlanRepo,
        diaryDate: Calendar
    ): Triple<Int, Int, List<String>> {
        // Only the one day plan for the date's day number is read, and the status is not checked,
        // so any non-null plan is counted.
        val planDayNumber = getPlanDayNumber(diaryDate)
        val dayPlanItem = workoutDayPlanRepository.getDayPlan(planDayNumber)
        var calories = 0.0
        val names = mutableListOf<String>()

        var workoutDurationInMs = 0.0
        val dayPlan = dayPlanItem?.dayPlan
        if (dayPlan != null) {
            for (section in dayPlan.sections) {
                for (details in section.details) {
                    val videoConfig = details.videoConfig
                    if (videoConfig != null) {
                        // Adds sets × duration per video, doubled when unilateral. For example, 3
                        // sets × 40000 × 2 = 240000, which gives 4 at the end.
                        workoutDurationInMs += videoConfig.let {
                            it.sets.toDouble() * it.duration * (if (it.isUnilateral) 2.0 else 1.0)
                        }
                    }
                    calories += details.calories ?: 0.0
                    val img = details.imageUrl
                    // Keeps the first five non-empty image URLs in unsorted section and detail
                    // order, and further ones are skipped.
                    if (!img.isNullOrEmpty() && names.size < 5) {
                        names.add(img)
                    }
                }
            }
        }
        // roundToInt rounds to the nearest value, with halves going up, so 90000 gives 1.5 and
        // then 2. Calories round the same way, so 12.4 gives 12.
        val workoutDurationInMins = (workoutDurationInMs / 60000).roundToInt()
        val caloriesCeil = calories.roundToInt()
        return Triple(workoutDurationInMins, caloriesCeil, names)
    }

    @VisibleForTesting
    fun getSortedDays(dayPlan: DayPlan): List<DayPlanSection> {
        // A stable sort by section order, with the section list itself left unchanged.
        return dayPlan.sections.sortedWith(DayPlanOrderComparator())
    }

    /**
     * Compares only the order fields through compareValues, which treats a null as smaller than
     * any value.
     */
    private class DetailsByOrderComparator : Comparator<DayPlanDetails> {
        override fun compare(o1: DayPlanDetails, o2: DayPlanDetails): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    /**
     * Same ordering as DetailsByOrderComparator. buildDayPlanSummary uses this one.
     */
    private class DetailsByOrderComparatorAlt : Comparator<DayPlanDetails> {
        override fun compare(o1: DayPlanDetails, o2: DayPlanDetails): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    /**
     * Orders sections by their order field, and getSortedDays applies it.
     */
    private class DayPlanOrderComparator : Comparator<DayPlanSection> {
        override fun compare(o1: DayPlanSection, o2: DayPlanSection): Int {
            return compareValues(o1.order, o2.order)
        }
    }
}
