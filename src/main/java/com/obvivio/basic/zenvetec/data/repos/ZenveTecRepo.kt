/*
 * Fetches, caches and logs the yoga day plan, combining a lazily created authorized Retrofit API,
 * two DAOs from one database instance and a media workout preference store. Plan days are read
 * cache-first: a failed DAO read falls back to the network, and the plan's lastUpdatedAt is
 * compared with the stored timestamp to drop stale cached days before the new day is stored under
 * its index. Logging a yoga item writes a workout log through WorkoutUtils and then a plan log
 * that links the yoga id and storage date to that log id; removal looks the link up and deletes
 * both records. The rating LiveData is refreshed by a preference listener that
 * observeRatingEnabled registers and unregisterRatingListener removes, so calls should come in
 * pairs.
 */
package com.obvivio.basic.zenvetec.data.repos

import android.content.ContentResolver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.models.Workout
import com.obvivio.basic.models.WorkoutLog
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.WorkoutUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.basic.zenvetec.data.sources.YogaApi
import com.obvivio.basic.zenvetec.data.sources.YogaDayPlanDao
import com.obvivio.basic.zenvetec.data.sources.YogaDb
import com.obvivio.basic.zenvetec.data.sources.YogaPanLogDao as ZenveTecLogDao
import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.zenveTecRatingListener
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import app.base.rx.ErrorAwareObserver
import app.yoga.data.YogaDayPlan
import app.yoga.data.YogaPanLog as ZenveTecLog
import app.yoga.data.YogaVideoHoldPositionData
import zenvetec.ZenveTecHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Single reactive gateway for ZenveTec data.
 *
 * Composed of cache-first reads, network refresh, and log/config helpers.
 */
@Suppress("UNCHECKED_CAST", "MemberVisibilityCanBePrivate")
class ZenveTecRepo(private val preference: FeatureFlagPreferences) {

    /**
     * Each dependency is built on first use, so constructing the repo touches neither the network
     * nor the database.
     */
    private val apiService: YogaApi by lazy { createApi() }
    private val yogaDb: YogaDb by lazy { createYogaDb() }
    /**
     * Reading either DAO also forces yogaDb, so both DAOs share one database instance.
     */
    private val planItemDao: YogaDayPlanDao by lazy { createPlanItemDao() }
    private val planLogDao: ZenveTecLogDao by lazy { createPlanLogDao() }
    private val mediaWorkoutPreference: MediaWorkoutPreference by lazy { createMediaPreference() }
    /**
     * Written with setValue through setRatingLiveData, so any call that refreshes it must run on
     * the main thread.
     */
    private val ratingLive = MutableLiveData<Boolean>()
    /**
     * Held in a field so that the same listener instance is registered and later unregistered, and
     * so that it stays strongly referenced while registered.
     */
    private val ratingPrefChangeListener = zenveTecRatingListener {
        setRatingLiveData()
    }

    // region Reads & streams

    fun observeRatingEnabled(): LiveData<Boolean> {
        // Pushes the current flag first, so an observer gets a value before any preference change
        // happens.
        setRatingLiveData()
        preference.prefs.registerOnSharedPreferenceChangeListener(ratingPrefChangeListener)
        return ratingLive
    }

    /**
     * Reads the yogaPlayer flag directly rather than through PremiumAppUtils, which the LiveData
     * path uses.
     */
    fun isRatingEnabled(): Boolean = preference.yogaPlayer

    fun loadPlanItem(index: Int): Single<YogaDayPlan> = planItemDao.getDayPlan(index) as Single<YogaDayPlan>

    fun loadPlanItemWithFallback(index: Int): Single<YogaDayPlan> {
        // Errors from the network call propagate to the caller; the two save steps that follow
        // always emit the fetched item.
        return (apiService.getYogaDay(index) as Single<YogaDayPlan>)
            .flatMap { zenveTecItem -> saveZenveTecItem(zenveTecItem) }
            .flatMap { zenveTecItem -> savePlanItemAt(zenveTecItem, index) }
    }

    /**
     * Both branches emit the item, so a failure while reading the timestamp or clearing days never
     * fails the fetch; the cache just keeps its old rows.
     */
    private fun saveZenveTecItem(zenveTecItem: YogaDayPlan): Single<YogaDayPlan> {
        return Single.create<YogaDayPlan> { emitter ->
            try {
                // A different plan timestamp means a new plan, so the cached days are dropped
                if (mediaWorkoutPreference.getZenveTecTimestamp() != zenveTecItem.lastUpdatedAt) {
                    planItemDao.deleteAll()
                }
                mediaWorkoutPreference.setZenveTecTimestamp(zenveTecItem.lastUpdatedAt)
                emitter.onSuccess(zenveTecItem)
            } catch (e: Exception) {
                emitter.onSuccess(zenveTecItem)
            }
        }
    }

    /**
     * Only days with a non-null restDay are stored. The day field is overwritten with the
     * requested index, so fetching index 3 inserts a row with day 3 that a later loadPlanItem(3)
     * can read.
     */
    private fun savePlanItemAt(zenveTecItem: YogaDayPlan, day: Int): Single<YogaDayPlan> {
        return Single.create<YogaDayPlan> { emitter ->
            try {
                if (zenveTecItem.restDay != null) {
                    zenveTecItem.day = day
                    planItemDao.insert(zenveTecItem)
                }
                emitter.onSuccess(zenveTecItem)
            } catch (e: Exception) {
                emitter.onSuccess(zenveTecItem)
            }
        }
    }

    fun getPlanItem(index: Int): Single<YogaDayPlan> {
        // Any error from the DAO read, not only a missing row, switches to the network path.
        return loadPlanItem(index).onErrorResumeNext(Function<Throwable, Single<YogaDayPlan>> {
            loadPlanItemWithFallback(index)
        })
    }

    /**
     * Unlike the save helpers, a failure of deleteAll reaches the subscriber as an error.
     */
    fun clearAllPlanItems(): Completable {
        return Completable.create { emitter ->
            try {
                planItemDao.deleteAll()
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    fun subscribeToPlanItems() {
        // The fetched video configuration is stored in the preference; the subscription is not
        // kept, so the caller cannot dispose it, and both subscription and preference write run on
        // the IO scheduler.
        apiService.getWorkoutVideoConfig()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(object : ErrorAwareObserver<YogaVideoHoldPositionData>() {
                override fun onSuccess(yogaVideoHoldPositionData: YogaVideoHoldPositionData) {
                    super.onSuccess(yogaVideoHoldPositionData)
                    mediaWorkoutPreference.saveVideoHoldPositionData(yogaVideoHoldPositionData)
                }
            })
    }

    fun removeWorkoutLogs(yogaInfoListItems: List<YogaInfoItem>, contentResolver: ContentResolver): Single<List<YogaInfoItem>> {
        // An empty list yields an empty result list, and the first failed removal fails the whole
        // Single.
        return Observable.fromIterable(yogaInfoListItems)
            .flatMapSingle { yogaInfoListItem -> removeWorkoutLog(yogaInfoListItem, contentResolver) }
            .toList()
    }

    fun insertYogaInfos(yogaInfoListItems: List<YogaInfoItem>, contentResolver: ContentResolver): Single<List<YogaInfoItem>> {
        // Items already logged for their date pass through unchanged; any single failed insert
        // fails the whole result.
        return Observable.fromIterable(yogaInfoListItems)
            .flatMapSingle { yogaInfoListItem -> insertYogaInfo(yogaInfoListItem, contentResolver) }
            .toList()
    }

    fun insertYogaInfo(yogaInfoItem: YogaInfoItem, contentResolver: ContentResolver): Single<YogaInfoItem> {
        return Single.create<YogaInfoItem> { emitter ->
            try {
                // Keeps at most one plan log per yoga id and date; hasLogFor answers false on its
                // own errors, so a failed lookup leads to an insert attempt.
                if (!hasLogFor(yogaInfoItem.yogaId, yogaInfoItem.diaryDate)) {
                    val workoutLog = toWorkoutLog(yogaInfoItem)
                    val logId = WorkoutUtils.insertLog(workoutLog, yogaInfoItem.diaryDate, contentResolver)
                    // A key below 1 aborts before the plan log is written, so no plan log is
                    // created for a failed workout insert.
                    if (logId < 1L) {
                        throw IllegalStateException("Invalid workout log key")
                    }

                    // This yoga id and storage date pair is the key that hasLogFor and
                    // removeWorkoutLog later use to find the log.
                    val planLog = ZenveTecLog().apply {
                        this.logId = logId
                        this.yogaId = yogaInfoItem.yogaId
                        this.date = ObvivioUtils.getStorageDateStringFromDate(yogaInfoItem.diaryDate)
                    }
                    planLogDao.insert(planLog)
                }
                emitter.onSuccess(yogaInfoItem)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    fun removeWorkoutLog(yogaInfoListItem: YogaInfoItem, contentResolver: ContentResolver): Single<YogaInfoItem> {
        return Single.create<Long> { emitter ->
            try {
                val date = ObvivioUtils.getStorageDateStringFromDate(yogaInfoListItem.diaryDate)
                // A null storage date throws at the non-null assertion, and a missing plan log
                // throws; both are caught and emitted as errors.
                val planLog = planLogDao.getLog(yogaInfoListItem.yogaId, date!!)
                    ?: throw IllegalStateException("Invalid yoga plan log key")
                emitter.onSuccess(planLog.logId)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.flatMap { logId ->
            val planLog = ZenveTecLog().apply {
                this.logId = logId
                this.yogaId = yogaInfoListItem.yogaId
                this.date = ObvivioUtils.getStorageDateStringFromDate(yogaInfoListItem.diaryDate)
            }
            // The item is emitted only when both deletes succeed; their row counts are discarded,
            // and an error from either delete fails the result.
            Single.zip(
                deletePlanLogSingle(planLog),
                deleteWorkoutLogSingle(logId, yogaInfoListItem.diaryDate),
                BiFunction<Int, Int, YogaInfoItem> { planResult, workoutResult -> yogaInfoListItem }
            )
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike the Rx-wrapped operations above.
     */
    fun deleteLogByWorkoutLogId(workoutLogId: Long) {
        planLogDao.deleteLog(workoutLogId)
    }

    // endregion

    // region Helpers

    private fun createApi(): YogaApi =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(YogaApi::class.java)

    private fun createYogaDb(): YogaDb = YogaDb.getInstance()

    private fun createPlanItemDao(): YogaDayPlanDao = yogaDb.getYogaDayPlanDao()

    private fun createPlanLogDao(): ZenveTecLogDao = yogaDb.getYogaPanLogDao()

    private fun createMediaPreference(): MediaWorkoutPreference =
        MediaWorkoutPreference(BaseApplication.getInstance())

    /**
     * Any error, including a null storage date, is reported as no log.
     */
    fun hasLogFor(yogaId: Int, diaryDate: Calendar): Boolean {
        return try {
            val date = ObvivioUtils.getStorageDateStringFromDate(diaryDate)
            planLogDao.getLog(yogaId, date!!) != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The boolean repsFlag becomes 1 or 0, and a timePerRep of 0 becomes 3, so an item with
     * timePerRep 0 gets a workout with 3.
     */
    private fun toWorkoutLog(yogaInfoListItem: YogaInfoItem): WorkoutLog {
        val workout = Workout().apply {
            this.name = yogaInfoListItem.name
            this.level = yogaInfoListItem.level
            this.category = yogaInfoListItem.category
            this.repsFlag = if (yogaInfoListItem.repsFlag) 1 else 0
            this.description = yogaInfoListItem.description
            this.version = yogaInfoListItem.version
            this.timePerRep =
                if (yogaInfoListItem.timePerRep == 0) DEFAULT_TIME_PER_REP else yogaInfoListItem.timePerRep
            this.met = yogaInfoListItem.met
        }

        val workoutLog = WorkoutLog().apply {
            this.workout = workout
            // The derived type decides which of reps and duration applyWorkoutTypeValues fills in.
            this.workoutType = WorkoutUtils.getWorkoutType(workout)
        }

        return applyWorkoutTypeValues(workoutLog, yogaInfoListItem)
    }

    private fun applyWorkoutTypeValues(workoutLog: WorkoutLog, yogaInfoListItem: YogaInfoItem): WorkoutLog {
        // REPS fills only reps, LEVELS only duration, V2 both; any other type returns the log
        // untouched.
        return when (workoutLog.workoutType) {
            UtilityConstants.WorkoutType.REPS -> applyReps(workoutLog, yogaInfoListItem)
            UtilityConstants.WorkoutType.LEVELS -> applyDuration(workoutLog, yogaInfoListItem)
            UtilityConstants.WorkoutType.V2 -> applyRepsAndDuration(workoutLog, yogaInfoListItem)
            else -> workoutLog
        }
    }

    private fun applyReps(log: WorkoutLog, item: YogaInfoItem): WorkoutLog {
        val reps = item.reps
        // Zero or negative reps leave the log's own value in place.
        if (reps > 0) {
            log.reps = reps
        }
        return log
    }

    private fun applyDuration(log: WorkoutLog, item: YogaInfoItem): WorkoutLog {
        // The duration is narrowed with toInt first; a result below 1 leaves the log's own value
        // in place.
        val duration = item.duration.toInt()
        if (duration > 0) {
            log.duration = duration
        }
        return log
    }

    /**
     * Unlike the single-field helpers, values are always written, including zero. For type 2 with
     * reps 0 and duration 0, the log gets reps 0 and duration 1.
     */
    private fun applyRepsAndDuration(log: WorkoutLog, item: YogaInfoItem): WorkoutLog {
        var reps = item.reps
        var duration = item.duration.toInt()

        if (item.type == 1 && reps == 0) {
            reps = DEFAULT_REPS
        }
        if ((item.type == 2 || item.type == 3) && duration == 0) {
            duration = DEFAULT_DURATION
        }

        log.reps = reps
        log.duration = duration
        return log
    }

    private fun deleteWorkoutLogSingle(logId: Long, diaryDate: Calendar): Single<Int> {
        return Single.create<Int> { emitter ->
            try {
                val context = ObvivioApp.getInstance()
                // The Long id is narrowed to Int for WorkoutUtils, so ids above Int.MAX_VALUE
                // wrap.
                val deleted = WorkoutUtils.deleteWorkoutLog(context, logId.toInt(), diaryDate)
                emitter.onSuccess(deleted)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    private fun deletePlanLogSingle(planLog: ZenveTecLog): Single<Int> {
        return Single.create<Int> { emitter ->
            try {
                // The returned row count is ignored by the zip in removeWorkoutLog.
                val deleted = planLogDao.delete(planLog)
                emitter.onSuccess(deleted)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    private fun setRatingLiveData() {
        ratingLive.value = PremiumAppUtils.isYogaRatingEnabled(preference)
    }

    /**
     * Reads the same timestamp that saveZenveTecItem stores from the plan's lastUpdatedAt and
     * treats it as seconds; 0 or any error yields false.
     */
    fun isRecentlyCompleted(): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                val lastCompletedMillis = mediaWorkoutPreference.getZenveTecTimestamp()
                if (lastCompletedMillis == 0L) {
                    emitter.onSuccess(false)
                } else {
                    val lastCompleted = TimeUnit.SECONDS.toMillis(lastCompletedMillis)
                    val now = DateUtils2.getCalendar().timeInMillis
                    // The stored seconds become milliseconds, so a value of 100 is compared as
                    // 100000 against the current calendar time.
                    emitter.onSuccess(ZenveTecHelper.isWithinDayRange(lastCompleted, now, 0, 6))
                }
            } catch (e: Exception) {
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * Should follow each observeRatingEnabled call; otherwise the listener stays registered and
     * keeps refreshing ratingLive.
     */
    fun unregisterRatingListener() {
        preference.prefs.unregisterOnSharedPreferenceChangeListener(ratingPrefChangeListener)
    }

    // endregion

    companion object {
        /**
         * Used when a V2 item of type 1 has 0 reps.
         */
        private const val DEFAULT_REPS = 1
        /**
         * Used when a V2 item of type 2 or 3 has 0 duration.
         */
        private const val DEFAULT_DURATION = 1
        /**
         * Used when an item has a timePerRep of 0.
         */
        private const val DEFAULT_TIME_PER_REP = 3
    }
}
