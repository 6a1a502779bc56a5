/*
 * Reads Health Connect exercise sessions and daily aggregates for one day or a range of past days,
 * sorts the activity into Walking, Running and Others buckets, and writes the results through
 * HealthConnectRepository. The two public entry points check repository flags first and hold
 * syncInProgress while they run. For a range, checkAndSync walks the days newest first and calls
 * queryForDay for each one. queryForDay reads the sessions, each session's data, the day aggregate
 * and the minute aggregates, then passes them to checkAndStoreToDb. That method works out the
 * day's non-workout remainder and runs the four writes concurrently. With storeToDb false, all
 * data is still read but nothing is written.
 */
package com.obvivio.healthconnect.domain

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import healthconnect.data.ActivityData
import healthconnect.data.ExerciseMinuteAggregateData
import healthconnect.data.ExerciseSessionData
import healthconnect.data.HealthConnectRepository
import app.health.model.ExerciseAggregatedData
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Helper for syncing Health Connect Activity data (Exercise Sessions + Aggregates).
 */
@RequiresApi(Build.VERSION_CODES.O)
object HealthConnectActivitySyncHelper {
    /**
     * Every call to the sync entry points shares this flag; readers (PassiveTracking) skip a sync
     * while one runs.
     */
    @Volatile
    var syncInProgress = false
        private set

    /**
     * Writes or removes one bucket row for a date string. Any bucket with no activity is removed
     * rather than stored as zeros, so a bucket that had data on an earlier sync is cleared once it
     * is empty.
     */
    private suspend fun checkAndStoreActivityData(
        healthConnectRepo: HealthConnectRepository,
        dateString: String,
        activityName: String,
        activityData: ActivityData?,
        storeToDb: Boolean
    ) {
        // storeToDb false turns the call into a no-op, so a read-only pass leaves existing rows
        // untouched.
        if (!storeToDb) {
            IxtevoLogger.debug(
                "debug-hc",
                "Skipping db storage"
            )
            return
        }
        IxtevoLogger.debug(
            "debug-hc",
            "checkAndStoreActivityData: $activityName, $dateString"
        )
        // A null bucket takes the delete branch too, because the safe call yields null, which is
        // not equal to true.
        if (activityData?.hasActivity() == true) {
             healthConnectRepo.saveActivity(dateString, activityData.steps, activityData.distance, activityData.duration, activityData.getNetCalories(), activityName)
        } else {
            healthConnectRepo.deleteActivity(dateString, activityName)
        }
    }

    /**
     * Forwards the day's sessions and minute aggregates, together with the day bounds and the
     * isLastDay and isBgPassive flags, to the repository in a single call. How those values are
     * used is left to saveExercises.
     */
    private suspend fun checkAndStoreExerciseSessionData(
        healthConnectRepo: HealthConnectRepository,
        exerciseList: List<ExerciseSessionData>,
        minuteAggregateData: List<ExerciseMinuteAggregateData>,
        dayStartTs: Long,
        dayEndTs: Long,
        storeToDb: Boolean,
        isLastDay: Boolean,
        isBgPassive: Boolean
    ) {
        if (!storeToDb) {
            IxtevoLogger.debug(
                "debug-hc",
                "Skipping db storage"
            )
            return
        }
        IxtevoLogger.debug(
            "debug-hc",
            "checkAndStoreExerciseSessionData: exerciseList=${exerciseList.size}, aggregateList=${minuteAggregateData.size},start=$dayStartTs, end=$dayEndTs, isLastDay=$isLastDay"
        )
        // All day-level session storage goes through this one repository call; this helper keeps
        // no session state of its own.
        healthConnectRepo.saveExercises(exerciseList, minuteAggregateData, dayStartTs, dayEndTs, isLastDay, isBgPassive)
    }

    /**
     * Builds the three activity buckets for one day and stores them. Each session bucket is
     * summed. Whatever the day aggregate holds beyond the sum of all sessions is added to Others,
     * so walking or running outside a recorded session is still counted under Others.
     */
    private suspend fun checkAndStoreToDb(
        healthConnectRepo: HealthConnectRepository,
        exerciseList: List<ExerciseSessionData>,
        minuteAggregateData: List<ExerciseMinuteAggregateData>,
        aggregatedData: Map<String, List<ExerciseAggregatedData>>,
        dayAggregate: ExerciseAggregatedData,
        date: Calendar,
        dayStartTs: Long,
        dayEndTs: Long,
        storeToDb: Boolean,
        isLastDay: Boolean,
        isBgPassive: Boolean
    ) {

        IxtevoLogger.debug(
            "debug-hc",
            "Activity storeToDb: Date: ${date.time}, size: ${aggregatedData.size}"
        )

        // Initialize types
        var walkingData: ActivityData? = null
        var runningData: ActivityData? = null
        var othersData: ActivityData? = null

        // The date string is formatted with the device's default time zone and English locale, and
        // all three bucket rows for the day share it as their key.
        val dateStr = DateUtils2.getDateString(date, Locale.ENGLISH, TimeZone.getDefault())

        // Keys are "Walking", "Running", "Others":
        // We iterate through the map and map keys to our specific buckets.
        for ((activity, aggList) in aggregatedData) {
            // Keys other than these three are ignored; queryForDay only ever produces these three.
            when (activity) {
                "Walking" -> {
                    walkingData = aggregateActivities(aggList)
                }
                "Running" -> {
                    runningData = aggregateActivities(aggList)
                }
                "Others" -> {
                    othersData = aggregateActivities(aggList)
                }
            }
        }

        // Calculate values accounted for by workouts
        val workoutSteps = (walkingData?.steps ?: 0) + (runningData?.steps ?: 0) + (othersData?.steps ?: 0)
        // Each workout total adds the three buckets, using 0 for a missing bucket, so sessions of
        // every kind are subtracted from the day total together.
        val workoutDuration = (walkingData?.duration ?: 0) + (runningData?.duration ?: 0) + (othersData?.duration ?: 0)
        val workoutDistance = (walkingData?.distance ?: 0.0) + (runningData?.distance ?: 0.0) + (othersData?.distance ?: 0.0)
        val workoutCalories = (walkingData?.totalCalories ?: 0.0) + (runningData?.totalCalories ?: 0.0) + (othersData?.totalCalories ?: 0.0)
        val workoutActiveCalories = (walkingData?.activeCalories ?: 0.0) + (runningData?.activeCalories ?: 0.0) + (othersData?.activeCalories ?: 0.0)
        val workoutBmr = (walkingData?.bmr ?: 0.0) + (runningData?.bmr ?: 0.0) + (othersData?.bmr ?: 0.0)

        // Calculate General Activity (Fallback/Baseline)
        val dayData = aggregateActivities(listOf(dayAggregate))
        
        if (dayData != null) {
            // Subtract workout data from Aggregate data -> Result is "Others" (General Activity)
            val generalSteps = max(dayData.steps - workoutSteps, 0)
            // Example: day steps 10000, walking sessions 3000, running 2000, no other sessions:
            // general steps = max(10000 - 5000, 0) = 5000. If sessions exceed the day total, the
            // clamp gives 0 instead of a negative remainder.
            val generalDuration = max(dayData.duration - workoutDuration, 0)
            val generalDistance = max(dayData.distance - workoutDistance, 0.0)
            val generalCalories = max(dayData.totalCalories - workoutCalories, 0.0)
            val generalActiveCalories = max(dayData.activeCalories - workoutActiveCalories, 0.0)
            val generalBmr = max(dayData.bmr - workoutBmr, 0.0)
            
            // "Others" gets the remainder
            if (generalSteps > 0 || generalDuration > 0 || generalDistance > 0.0 || generalCalories > 0.0 || generalActiveCalories > 0.0) {
                // Others becomes its own session sums plus the remainder. In the example above,
                // Others starts null and becomes 5000 steps. A remainder made up only of BMR does
                // not pass the check above, so Others keeps its session-only value in that case.
                othersData = ActivityData(
                    steps = (othersData?.steps ?: 0) + generalSteps,
                    duration = (othersData?.duration ?: 0) + generalDuration,
                    distance = (othersData?.distance ?: 0.0) + generalDistance,
                    totalCalories = (othersData?.totalCalories ?: 0.0) + generalCalories,
                    activeCalories = (othersData?.activeCalories ?: 0.0) + generalActiveCalories,
                    bmr = (othersData?.bmr ?: 0.0) + generalBmr
                )
            }
        }

        // coroutineScope returns only after all four children finish. If one write throws, the
        // scope cancels the others and rethrows the error to the caller.
        coroutineScope {
            // The session write and the three bucket writes do not depend on each other, so they
            // start together rather than one after another.
            val exerciseSessionDataFuture = async {
                checkAndStoreExerciseSessionData(
                    healthConnectRepo,
                    exerciseList,
                    minuteAggregateData,
                    dayStartTs,
                    dayEndTs,
                    storeToDb,
                    isLastDay,
                    isBgPassive
                )
            }

            // Walking (Workout or null)
            val walkingDataFuture = async {
                checkAndStoreActivityData(
                    healthConnectRepo,
                    dateStr,
                    "Walking",
                    walkingData,
                    storeToDb
                )
            }

            // Running (Workout or null)
            val runningDataFuture = async {
                checkAndStoreActivityData(
                    healthConnectRepo,
                    dateStr,
                    "Running",
                    runningData,
                    storeToDb
                )
            }

            // Others (General or Workout-Other)
            val othersDataFuture = async {
                checkAndStoreActivityData(
                    healthConnectRepo,
                    dateStr,
                    "Others",
                    othersData,
                    storeToDb
                )
            }
            // The awaits rethrow any child failure here, and they keep the method from returning
            // before every write has finished.
            exerciseSessionDataFuture.await()
            walkingDataFuture.await()
            runningDataFuture.await()
            othersDataFuture.await()
        }
    }

    // Syncs each day of the range, from the last day back towards the start
     private suspend fun checkAndSync(
        healthConnectRepo: HealthConnectRepository,
        start: Long,
        end: Long,
        storeToDb: Boolean,
        isBgPassive: Boolean
    ): Boolean {

        // Expands start and end to whole days. It queries each day with a window from that day's
        // start to its end, starting with the day that contains end and stepping back one day at a
        // time. It returns false at the first negative timestamp and true after the last day.
        IxtevoLogger.debug(
            "debug-hc",
            "Activity checkAndSync: start= $start, end= $end"
        )
        // get start and end of day based on timestamp
        val startOfDay = DateUtils2.getStartOfDay(DateUtils2.getCalendar(start))
        // On the first pass, the window ends at the end of the day that contains end, not at end
        // itself.
        val endOfDay = DateUtils2.getEndOfDay(DateUtils2.getCalendar(end))

        // init loop vars
        val lastDayStart: Calendar = DateUtils2.getStartOfDay(DateUtils2.getCalendar(end))
        // loopDate and loopEnd are clones, so moving them back each iteration does not alter
        // startOfDay or endOfDay.
        val loopDate: Calendar = lastDayStart.clone() as Calendar
        val loopEnd: Calendar = endOfDay.clone() as Calendar

        // The comparison is strict, so the day whose start equals startOfDay is never queried.
        // Example: start on Monday and end on Wednesday: Wednesday and Tuesday are queried, then
        // loopDate reaches Monday 00:00 and the loop stops.
        while (loopDate.time.after(startOfDay.time)) {
            val loopStartTs = loopDate.timeInMillis
            val loopEndTs = loopEnd.timeInMillis
            // check for blank time
            if (loopStartTs < 0 || loopEndTs < 0) {
                // A negative timestamp stops the whole range with false. Days already processed
                // stay stored and the caller clears `syncInProgress`.
                return false
            }

            val previousDate = loopDate.clone() as Calendar
            previousDate.add(Calendar.DATE, -1)
            // isLastDay is true only for the final day the loop visits. In the Monday-to-Wednesday
            // example, Tuesday gets true because the day before it, Monday, is not after
            // startOfDay.
            val isLastDay = !previousDate.time.after(startOfDay.time)
            
            // Sequential day processing
             queryForDay(healthConnectRepo, loopDate.clone() as Calendar, loopStartTs, loopEndTs, storeToDb, isLastDay, isBgPassive)

            // Both bounds move back one calendar day. Calendar.add adjusts for days that are not
            // 24 hours long, such as across a daylight-saving change.
            loopDate.add(Calendar.DATE, -1)
            loopEnd.add(Calendar.DATE, -1)
        }
        // The flag is cleared here after every day has been processed.
        syncInProgress = false
        return true
    }

    /**
     * Sums a list of aggregates into one ActivityData, treating each missing field as 0. It
     * returns null only for an empty list, which a bucket without sessions never reaches because
     * callers only pass lists that hold entries.
     */
    private fun aggregateActivities(data: List<ExerciseAggregatedData>): ActivityData? {
        if (data.isEmpty()) {
            return null
        }
        var duration = 0
        var steps = 0
        var distance = 0.0
        var calories = 0.0
        var activeCalories = 0.0
        var bmrCalories = 0.0
        data.forEach { aggregatedData ->
            steps += aggregatedData.totalSteps?.toInt() ?: 0
            distance += aggregatedData.totalDistance?.inKilometers ?: 0.0
            // Duration is summed in milliseconds as an Int. Steps are cast to Int before they are
            // added, and distance is converted to kilometres.
            duration += aggregatedData.totalActiveTime?.toMillis()?.toInt() ?: 0
            val totalCalorie = aggregatedData.totalEnergyBurned?.inKilocalories ?: 0.0
            val activeCalorie = aggregatedData.activeEnergyBurned?.inKilocalories ?: 0.0
            calories += totalCalorie
            activeCalories += activeCalorie
            bmrCalories += aggregatedData.bmr?.inKilocalories ?: 0.0
        }
        // The arguments are positional, in the order duration, steps, distance, calories, active
        // calories and BMR, so the order must match ActivityData's constructor.
        return ActivityData(duration, steps, distance, calories, activeCalories, bmrCalories)
    }

    /**
     * Reads everything for one day window and passes it to checkAndStoreToDb. The sessions are
     * handled one at a time, with a read of each session's data before it is bucketed. After the
     * session loop come one day aggregate read and one minute aggregate read.
     */
    private suspend fun queryForDay(
        healthConnectRepo: HealthConnectRepository,
        date: Calendar,
        startTime: Long,
        endTime: Long,
        storeToDb: Boolean,
        isLastDay: Boolean,
        isBgPassive: Boolean
    ) {

        val startInstant: Instant = Instant.ofEpochMilli(startTime)
        val endInstant: Instant = Instant.ofEpochMilli(endTime)
        
        val startDate = Date(startTime)
        val endDate = Date(endTime)

        IxtevoLogger.debug(
            "debug-hc",
            "queryForDay: Date=${date.time}, start= $startDate, end= $endDate"
        )

        // An empty origin list means no source filter, so sessions from every app are read;
        // otherwise only the listed origins are included.
        val dataOrigins = healthConnectRepo.getDataOrigins("ActivityForDay")

        // Exercise session record request
        val exerciseRequest = if (dataOrigins.isEmpty()) {
            ReadRecordsRequest(
                recordType = ExerciseSessionRecord::class,
                timeRangeFilter = TimeRangeFilter.between(startInstant, endInstant),
            )
        } else {
            ReadRecordsRequest(
                recordType = ExerciseSessionRecord::class,
                timeRangeFilter = TimeRangeFilter.between(startInstant, endInstant),
                dataOriginFilter = dataOrigins,
            )
        }

        // check if there was exercise for this day
        val records = healthConnectRepo.readRecords(exerciseRequest)
        val aggregatedData = HashMap<String, ArrayList<ExerciseAggregatedData>>()
        val exerciseList = ArrayList<ExerciseSessionData>()
        if (records.records.isEmpty()) {
            IxtevoLogger.debug(
                "debug-hc",
                "No records found for date: ${date.time}"
            )
        }
        for (exercise in records.records) {

            val type = exercise.exerciseType
            val exerciseId = exercise.metadata.id

            // get activity data based on session (exerciseId)
            val bmrAggregatedData = HealthConnectHelper.readAssociatedSessionData(
                healthConnectRepo,
                exercise,
                exerciseId
            )
            // append the current exercise to the list
            exerciseList.add(ExerciseSessionData(exercise, bmrAggregatedData))
            
            // The bucket is chosen by exercise type code. Each session's data goes both into
            // exerciseList, for the session write, and into exactly one bucket list, for the
            // subtraction in checkAndStoreToDb.
            when (type) {
                // Walking
                79 -> {
                    aggregatedData.getOrPut("Walking") { ArrayList() }.add(bmrAggregatedData)
                }
                // Running / Treadmill
                56, 57 -> {
                    aggregatedData.getOrPut("Running") { ArrayList() }.add(bmrAggregatedData)
                }
                // Others
                else -> {
                    aggregatedData.getOrPut("Others") { ArrayList() }.add(bmrAggregatedData)
                }
            }
        }

        // get activity data based on day
        val dayAggregateData =
            HealthConnectHelper.readAggregatedDataForDay(healthConnectRepo, startInstant, endInstant)
        IxtevoLogger.debug(
            "debug-hc",
            "Aggregate: Date=${date.time}, start= $startDate, end= $endDate"
        )

        // fetch minute wise aggregate data 
        val minuteAggregate = HealthConnectHelper.readMinuteAggregatedDataForDay(
            healthConnectRepo,
            startInstant,
            endInstant
        )

        // These come from the same Instants that bound the queries, so the stored day bounds match
        // the window that was read.
        val dayStartTs = startInstant.toEpochMilli()
        val dayEndTs = endInstant.toEpochMilli()
        

        return checkAndStoreToDb(
            healthConnectRepo,
            exerciseList,
            minuteAggregate,
            aggregatedData,
            dayAggregateData,
            date,
            dayStartTs,
            dayEndTs,
            storeToDb,
            isLastDay,
            isBgPassive,
        )
    }

    /**
     * Syncs the single day that contains date. Today's window ends at the current time, and any
     * other day ends at the end of that day. It returns without doing anything, and without
     * touching syncInProgress, when any of the three gates fails.
     */
    suspend fun checkAndSyncForDate(
        healthConnectRepo: HealthConnectRepository,
        isFirstWorkoutLogSyncDone: Boolean,
        date: Date,
        storeToDb: Boolean,
        isBgPassive: Boolean
    ) {
        // Health connect is disabled, or first workout log is not completed
        if (!healthConnectRepo.isHydrationEnabled) {
            return
        }
        // Each gate returns before the flag is set, so an early exit cannot leave syncInProgress
        // stuck at true.
        if (!isFirstWorkoutLogSyncDone) return 
        if (!healthConnectRepo.isClientAvailable) return
        
        // The flag is set before the query and cleared once it finishes.
        syncInProgress = true
        
        // For today, an end of now keeps the window from reaching past the present.
        val endDate: Calendar =
            if (DateUtils2.isToday(date)) DateUtils2.getCalendar() else DateUtils2.getEndOfDay(DateUtils2.getCalendar(date.time))
        val startDate: Calendar = DateUtils2.getStartOfDay(DateUtils2.getCalendar(date.time))
        
        IxtevoLogger.debug(
            "debug-hc",
            "Activity checkAndSyncForDate: startDate= $date, start= ${startDate.time}, end= ${endDate.time}"
        )
        try {
            // Single day sync, treated as the last day
            queryForDay(healthConnectRepo, startDate, startDate.timeInMillis, endDate.timeInMillis, storeToDb, true, isBgPassive) 
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, while every other error is
            // only reported to CrashReporter.
            throw e
        } catch (th: Throwable) {
            CrashReporter.recordException(th)
        } finally {
            // finally also runs on cancellation, so the flag is cleared however the query ends.
            syncInProgress = false
        }
    }

    /**
     * Syncs from now minus days back to now through checkAndSync. It returns false when a gate
     * fails, when a timestamp is negative or when an error is caught, and true when every day was
     * processed.
     */
    suspend fun checkAndSyncForPastDays(
        healthConnectRepo: HealthConnectRepository,
        isFirstWorkoutLogSyncDone: Boolean,
        days: Int,
        storeToDb: Boolean,
        isBgPassive: Boolean
    ): Boolean {
        // Health connect is disabled, or first workout log is not completed
        if (!healthConnectRepo.isHydrationEnabled) {
            return false
        }
        if (!isFirstWorkoutLogSyncDone) return false
        if (!healthConnectRepo.isClientAvailable) return false
        
        syncInProgress = true
        IxtevoLogger.debug(
            "debug-hc",
            "Activity checkAndSyncForPastDays: days= $days"
        )

        val endDate: Calendar = DateUtils2.getCalendar()
        val startDate: Calendar = DateUtils2.getCalendar()
        // The range goes back days calendar days from the current time. With days = 0, start and
        // end fall on the same day, so the loop in checkAndSync queries no day.
        startDate.add(Calendar.DATE, -days)

        return try {
            checkAndSync(healthConnectRepo, startDate.timeInMillis, endDate.timeInMillis, storeToDb, isBgPassive)
        } catch (e: CancellationException) {
            throw e
        } catch (th: Throwable) {
            CrashReporter.recordException(th)
            // A caught error reports false, but days that were already stored before the error
            // remain in the database.
            false
        } finally {
            syncInProgress = false
        }
    }

}
