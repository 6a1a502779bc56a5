/*
 * Drives the CGM tracking screens. Each public method starts one RxJava request against
 * CgmLogService, either directly or through the food or workout action wrapper picked by
 * CGMLogType. The request runs on the io scheduler and its outcome arrives on the main thread.
 * Results reach the UI through the MutableLiveData fields, while progress and failures go through
 * showLoading, hideLoading and errors, and each subscription is handed to addDisposable, all under
 * one companion key per method. The ById and entry methods read or map a local food or workout log
 * inside the background callable and then block on the repository call there, so a failure of
 * either step ends in the same onError. isConfigAvailable compares against the key stored by
 * loadCgmConfig, so it stays false until loadCgmConfig has run.
 */
package app.cgm2

import android.annotation.SuppressLint
import android.app.Application
import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.async.ResultCallback
import app.cgm.data2.FoodCgmLogActions
import app.cgm.data2.WorkoutCgmLogActions
import cgmmapper.FoodItemMapper
import app.cgm.CGMScoreInfoConfig
import app.cgm.CGMTrackedActivityData
import app.cgm.CgmImageSummary
import app.cgm.CgmImageSummaryRequestBody
import app.cgm.CgmLogDetails
import app.cgm.PhotoNotesRequestBody
import app.cgm.CGMTagSummaryData as TagSummaryData
import app.cgm.repo.CgmLogService
import app.cgm.repo.CgmUtils
import com.google.gson.Gson
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DatabaseUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.models.WorkoutLog
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.basic.utils.WorkoutUtils
import app.database.DbUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.Single
import schedulers.IoScheduler as BackgroundSchedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import app.schedulers.android.MainScheduler as MainThreadSchedulers
import org.koin.java.KoinJavaComponent.inject
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.cgm.settings.FoodLogDataSource
import settings.fetchMealsForDate
import app.cgm.tracking.FoodLog as FoodLogEntry2
import app.cgm.tracking.WorkoutLog as WorkoutLog2

/**
 * trackingRepo is the one backend here: the food and workout action objects below both wrap it,
 * and the remaining methods call it directly.
 */
class CgmTrackingViewModel(
    application: Application,
    private val trackingRepo: CgmLogService
) : BaseAndroidViewModel(application) {

    /**
     * inject returns a Lazy, so Koin resolves this only on first access; only loadFoodLog uses it,
     * to check for a pending sync and to fetch meals.
     */
    private val cgmSettings by inject<FoodLogDataSource>(FoodLogDataSource::class.java)
    /**
     * Built on first use around trackingRepo; the when blocks below send CGMLogType.FOOD here and
     * every other type, plus a null type in fetchTagSummary, to workoutRepository.
     */
    private val foodRepository by lazy { FoodCgmLogActions(trackingRepo) }
    private val workoutRepository by lazy { WorkoutCgmLogActions(trackingRepo) }

    /**
     * Receives the details loaded by fetchCgmLogEntry; it is left unchanged on failure.
     */
    val logEntry = MutableLiveData<CGMTrackedActivityData>()
    /**
     * Gets true when deleteCgmLogs completes and false when it fails, so an observer can react to
     * both outcomes without reading errors.
     */
    val batchSaved = MutableLiveData<Boolean>()
    /**
     * Outcome of trackFoodItems: true on completion, false on failure.
     */
    val itemsSaved = MutableLiveData<Boolean>()
    /**
     * Outcome of trackWorkoutItem: true on completion, false on failure.
     */
    val workoutSaved = MutableLiveData<Boolean>()
    /**
     * Holds the TagSummaryData that fetchImageResult gets from the food repository.
     */
    val imageResult = MutableLiveData<TagSummaryData?>()
    /**
     * Set to true by both trackFoodLogEntry and trackFoodLogById; neither posts false, so their
     * failures show up only through errors.
     */
    val foodLogged = MutableLiveData<Boolean>()
    /**
     * Set to true by both trackWorkoutLog and trackWorkoutLogById; their failures show up only
     * through errors.
     */
    val workoutLogged = MutableLiveData<Boolean>()
    /**
     * Written only by loadCgmConfig, as Success with the config or Error; isConfigAvailable reads
     * it together with configKey.
     */
    val configState = MutableLiveData<UiState<CGMScoreInfoConfig?>>()
    /**
     * Keys are minute offsets from the graph start as returned by minutesBetween, so the graph can
     * place each icon by its time.
     */
    val imageDrawables = MutableLiveData<Map<Float, Drawable>>()
    val tagSummary = MutableLiveData<CgmLogDetails?>()
    val tagData = MutableLiveData<CgmImageSummary?>()
    /**
     * Set to true when submitCgmLogUpdate completes.
     */
    val requestSucceeded = MutableLiveData<Boolean>()
    /**
     * Shared by saveCgmResultData and deleteTaggedImage, so an observer sees true after either one
     * succeeds and cannot tell which.
     */
    val syncCompleted = MutableLiveData<Boolean>()

    /**
     * Whole minutes from startDate to date. Long division truncates, so 10:00:00 to 10:45:30 gives
     * 2,730,000 / 60,000 = 45, and a date 90 seconds before startDate gives -1.
     */
    private fun minutesBetween(startDate: Long, date: Long): Long =
        (date - startDate) / TimeUnit.MINUTES.toMillis(1)


    /**
     * Loads each activity's icon off the main thread and posts a map from minute offset to
     * drawable. No loading indicator is shown, and failures are left to ErrorAwareObserver. Two
     * activities in the same minute get the same key, so the later one in the list replaces the
     * earlier. An empty list posts an empty map.
     */
    fun loadTagDrawables(
        resources: Resources,
        iconSize: Int,
        startDate: Long,
        taggedActivities: List<TagSummaryData.TaggedActivity>
    ) {
        // The callable does the blocking image loads; subscribeOn moves it to the io scheduler, so
        // the caller's thread is not held.
        Single.fromCallable(Callable {
            val drawableMap = HashMap<Float, Drawable>()
            taggedActivities.forEach {
                // Converted to Float so it matches the map's key type; an activity 45 minutes
                // after startDate gets the key 45.0.
                val minutes = minutesBetween(
                    startDate, it.cgmLogTimestamp
                ).toFloat()
                // Activities whose icon could not be loaded are left out of the map
                ImageLoader.getOriginalSizeRoundedBitmap(
                    it.graphIconUrl, iconSize
                )
                    ?.run { drawableMap[minutes] = BitmapDrawable(resources, this) }
            }
            // Returned as HashMap to match the observer's type parameter.
            drawableMap
        })
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<HashMap<Float, Drawable>>() {
                override fun onSuccess(t: HashMap<Float, Drawable>) {
                    super.onSuccess(t)
                    imageDrawables.postValue(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered under CGM_IMAGE_MINUTES, the only key this method uses.
                    addDisposable(CGM_IMAGE_MINUTES, d)
                }
            })
    }

    /**
     * Loads one CGM log's details from the repository chosen by logType. The loading state starts
     * on subscribe and is hidden on either outcome before the result or the error is published.
     */
    fun fetchCgmLogEntry(cgmLogId: String, cgmTimeStamp: Long, logType: CGMLogType) {
        (when (logType) {
            CGMLogType.FOOD -> foodRepository
            else -> workoutRepository
        })
            .getLogDetails(cgmLogId, cgmTimeStamp)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<CGMTrackedActivityData>() {
                override fun onSuccess(t: CGMTrackedActivityData) {
                    super.onSuccess(t)
                    // Hidden before posting, so an observer reacting to logEntry does not see the
                    // spinner still on.
                    hideLoading(ID_CGM_LOG_ENTRY)
                    logEntry.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_LOG_ENTRY)
                    // The error is filed under the same key as the loading state, so the UI can
                    // match the two.
                    errors.setError(ID_CGM_LOG_ENTRY, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_CGM_LOG_ENTRY)
                    addDisposable(ID_CGM_LOG_ENTRY, d)
                }
            })
    }

    /**
     * Key of the latest loadCgmConfig call. It stays null until then, so isConfigAvailable returns
     * false for every key before any load.
     */
    private var configKey: String? = null

    /**
     * The null check is already covered by the is-check, which fails for null; only a loaded
     * Success for this key counts, so an Error, an unset state or another key's config give false.
     */
    fun isConfigAvailable(configKey: String) =
        this.configKey == configKey && configState.value != null && configState.value is UiState.Success<*>

    /**
     * Reads the flag that setCgmEnabled writes through the same repository.
     */
    fun isTrackingEnabled(): Boolean = trackingRepo.isLogSyncEnabled()

    /**
     * Sends the request body through saveLogRequest and reports completion on requestSucceeded. A
     * failure goes only to errors, and requestSucceeded is not set.
     */
    fun submitCgmLogUpdate(requestBody: PhotoNotesRequestBody) {
        trackingRepo.saveLogRequest(requestBody)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread()).subscribe(object : CompletableCallback() {

                override fun onComplete() {
                    super.onComplete()
                    hideLoading(CGM_REQUEST_SUCCESS)
                    requestSucceeded.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(CGM_REQUEST_SUCCESS)
                    errors.setError(CGM_REQUEST_SUCCESS, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Here the disposable is registered before loading is shown; for the outcome,
                    // the order of these two calls makes no difference.
                    addDisposable(CGM_REQUEST_SUCCESS, d)
                    showLoading(CGM_REQUEST_SUCCESS)
                }
            })
    }

    /**
     * Runs synchronously on the calling thread, with no scheduler, loading state or error
     * reporting.
     */
    fun setCgmEnabled(enabled: Boolean) {
        trackingRepo.setLogSyncEnabled(enabled)
    }

    /**
     * Passes logIds for the given CGM log to linkLogs on the repository chosen by logType; the
     * list, even an empty one, is passed on unchanged. The outcome lands in batchSaved.
     */
    fun deleteCgmLogs(
        cgmLogId: String,
        cgmTimeStamp: Long,
        logType: CGMLogType,
        logIds: List<Long>,
        cgmLogSource: String
    ) {
        when (logType) {
            CGMLogType.FOOD -> foodRepository
            else -> workoutRepository
        }.linkLogs(cgmLogId, cgmTimeStamp, logIds, cgmLogSource)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_DELETE_LOGS)
                    batchSaved.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_DELETE_LOGS)
                    // false is posted before the error is filed, so batchSaved observers hear of
                    // the failure even if they ignore errors.
                    batchSaved.postValue(false)

                    errors.setError(ID_DELETE_LOGS, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_DELETE_LOGS)
                    addDisposable(ID_DELETE_LOGS, d)
                }
            })
    }

    /**
     * Sends the whole list to foodRepository.trackItems and reports the outcome on itemsSaved.
     */
    fun trackFoodItems(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemsToTrack: List<FoodLogEntry2>
    ) {
        // Makes a new Gson each call; the JSON string goes only to the debug log and is not sent
        // with the request.
        val gs = Gson()
        val json = gs.toJson(itemsToTrack)
        IxtevoLogger.debug("debug-cgm-track", json)
        foodRepository.trackItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToTrack)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_CGM_FOOD_ITEM_TRACK)
                    itemsSaved.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_FOOD_ITEM_TRACK)
                    errors.setError(ID_CGM_FOOD_ITEM_TRACK, e)
                    itemsSaved.postValue(false)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_CGM_FOOD_ITEM_TRACK)
                    addDisposable(ID_CGM_FOOD_ITEM_TRACK, d)
                }
            })
    }

    /**
     * Wraps the single workout in a one-element list, so it can use the same list-based trackItems
     * call as trackFoodItems.
     */
    fun trackWorkoutItem(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemToTrack: WorkoutLog2
    ) {
        val gs = Gson()
        val json = gs.toJson(itemToTrack)
        IxtevoLogger.debug("debug-cgm-track", json)
        // listOf keeps the request to exactly one item.
        workoutRepository.trackItems(cgmLogId, cgmTimeStamp, cgmLogSource, listOf(itemToTrack))
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_CGM_WORKOUT_ITEM_TRACK)
                    workoutSaved.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_WORKOUT_ITEM_TRACK)
                    errors.setError(ID_CGM_WORKOUT_ITEM_TRACK, e)
                    workoutSaved.postValue(false)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_CGM_WORKOUT_ITEM_TRACK)
                    addDisposable(ID_CGM_WORKOUT_ITEM_TRACK, d)
                }
            })
    }

    /**
     * Maps the entry and calls editItems inside one callable, so both steps run on the io
     * scheduler. blockingAwait makes the callable wait for editItems and rethrows its error, which
     * then reaches onError here.
     */
    fun trackFoodLogEntry(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        foodLogEntry: FoodLogEntry
    ) {
        Completable.fromCallable(Callable {
            // The mapper gets false and the entry's own serverId. trackFoodLogById passes true
            // here for the same mapper.
            val item = FoodItemMapper.buildCgmFoodLog(foodLogEntry, false, foodLogEntry.serverId)
            foodRepository.editItems(cgmLogId, cgmTimeStamp, cgmLogSource, listOf(item)).blockingAwait()
        })
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY)
                    foodLogged.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY)
                    errors.setError(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY)
                    addDisposable(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY, d)
                }
            })
    }

    /**
     * Workout counterpart of trackFoodLogEntry. cgmTimeStamp is passed to the mapper as well as to
     * editItems, and the mapper gets false and the log's serverId.
     */
    fun trackWorkoutLog(
        cgmLogId: String, cgmTimeStamp: Long, cgmLogSource: String, workoutLog: WorkoutLog
    ) {
        Completable.fromCallable(Callable {
            val item =
                CgmUtils.buildCgmWorkoutLog(workoutLog, cgmTimeStamp, false, workoutLog.serverId)
            // blockingAwait keeps the Completable open until the edit finishes, so onComplete
            // means the server call has completed.
            workoutRepository.editItems(cgmLogId, cgmTimeStamp, cgmLogSource, listOf(item)).blockingAwait()
        })
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY)
                    workoutLogged.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY)
                    errors.setError(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY)
                    addDisposable(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY, d)
                }
            })
    }


    /**
     * resultData may be null and is handed on as is. Completion is reported on syncCompleted, and
     * a failure goes only to errors.
     */
    fun saveCgmResultData(
        cgmLogId: String,
        cgmTimeStamp: Long,
        resultData: Map<Any, Any>?,
        cgmLogSource: String
    ) {
        trackingRepo.saveLogResult(cgmLogId, cgmTimeStamp, resultData, cgmLogSource)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread()).subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_CGM_SYNC_RESULT)
                    syncCompleted.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_SYNC_RESULT)
                    errors.setError(ID_CGM_SYNC_RESULT, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(ID_CGM_SYNC_RESULT, d)
                    showLoading(ID_CGM_SYNC_RESULT)
                }
            })
    }

    /**
     * Looks up the local food log by its server id. If a row is found, it is mapped with true and
     * foodLoggedId and sent to deleteItems; the outcome is reported like trackFoodLogEntry, on
     * foodLogged and the same key.
     */
    fun trackFoodLogById(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        foodLoggedId: Long
    ) {
        Completable.fromCallable(Callable {
            var item: FoodLogEntry2? = null


            var cursor: Cursor? = null
            try {
                // Reads local storage through the application context, which is why this runs
                // inside the io callable.
                cursor = FoodLogUtils.getFoodCursorForServerId(getApplication<Application>(), foodLoggedId)
                // hasRows is checked first; the null test lets the compiler treat cursor as
                // non-null for the calls below.
                if (DatabaseUtils2.hasRows(cursor) && cursor != null) {
                    cursor.moveToFirst()
                    val foodLog = FoodLogUtils.getFoodLogFromCursor(cursor)
                    item = FoodItemMapper.buildCgmFoodLog(foodLog, true, foodLoggedId)
                }
            } finally {
                // Runs whether the mapping throws or not, so the cursor is closed before any
                // network call starts.
                DbUtils.closeCursor(cursor)
            }

            // When no row matched, nothing is sent and the callable returns null;
            // Completable.fromCallable ignores the value and completes, so foodLogged still gets
            // true.
            return@Callable if (item != null) foodRepository.deleteItems(
                cgmLogId,
                cgmTimeStamp,
                cgmLogSource,
                listOf(item)
            ).blockingAwait() else null
        })
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY)
                    foodLogged.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY)
                    errors.setError(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY)
                    addDisposable(ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY, d)
                }
            })
    }

    /**
     * Deletes a tagged image by id and reports completion on syncCompleted, the same field
     * saveCgmResultData uses.
     */
    fun deleteTaggedImage(
        taggedImageId: String
    ) {
        trackingRepo.deleteTaggedImage(taggedImageId)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread()).subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_CGM_DELETE_TAGGED_IMAGE)
                    syncCompleted.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_DELETE_TAGGED_IMAGE)
                    errors.setError(ID_CGM_DELETE_TAGGED_IMAGE, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(ID_CGM_DELETE_TAGGED_IMAGE, d)
                    showLoading(ID_CGM_DELETE_TAGGED_IMAGE)
                }
            })
    }

    /**
     * Workout counterpart of trackFoodLogById. The log is read by server id without a context,
     * mapped with true, and sent to deleteItems.
     */
    fun trackWorkoutLogById(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        workoutLoggedId: Long
    ) {
        Completable.fromCallable(Callable {
            var item: WorkoutLog2? = null
            // A null result means no local log with this server id exists.
            val log: WorkoutLog? = WorkoutUtils.getWorkoutLogForServerId(workoutLoggedId)
            if (log != null) {
                item =
                    CgmUtils.buildCgmWorkoutLog(log, cgmTimeStamp, true, workoutLoggedId)
            }
            // As in the food case, a missing log sends nothing and still completes, so
            // workoutLogged gets true.
            return@Callable if (item != null) workoutRepository.deleteItems(
                cgmLogId,
                cgmTimeStamp,
                cgmLogSource,
                listOf(item)
            ).blockingAwait() else null
        })
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    hideLoading(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY)
                    workoutLogged.postValue(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY)
                    errors.setError(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY)
                    addDisposable(ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY, d)
                }
            })
    }


    /**
     * Looks up a food log by server id and hands the result to resultListener. The callback gets
     * an OptionalValue because a Single cannot emit null. Failures show a toast instead of going
     * to errors, and no loading indicator is shown.
     */
    @SuppressLint("CheckResult")
    fun loadFoodLog(
        id: Long,
        resultListener: ResultCallback<OptionalValue<FoodLogEntry>>
    ) {
        Single.fromCallable(Callable {
            var entry: FoodLogEntry? = null
            var cursor: Cursor? = null

            try {
                cursor = FoodLogUtils.getFoodCursorForServerId(getApplication<Application>(), id)
                // The fetch runs only when the first query found nothing and no sync is pending.
                // blockingGet waits for it on the io thread, and an error there rethrows into
                // onError.
                if (!DatabaseUtils2.hasRows(cursor) && !cgmSettings.hasPendingSync()) {
                    // Entry not found locally: sync today's meals and query again
                    cgmSettings.fetchMealsForDate(
                        DateUtils2.getCalendar(),
                        "cgm"
                    ).blockingGet()
                    // The first cursor stays open until the second query returns and is closed
                    // after; the finally block then closes whichever cursor is current.
                    val emptyCursor = cursor
                    cursor = FoodLogUtils.getFoodCursorForServerId(getApplication<Application>(), id)
                    DbUtils.closeCursor(emptyCursor)
                }
                // Checked again, since the second query can also come back without rows.
                if (DatabaseUtils2.hasRows(cursor) && cursor != null) {
                    cursor.moveToFirst()
                    entry = FoodLogUtils.getFoodLogFromCursor(cursor)
                }
            } finally {
                DbUtils.closeCursor(cursor)
            }
            // entry stays null when no query found a row, and OptionalValue carries that empty
            // result to the callback.
            return@Callable OptionalValue<FoodLogEntry>(entry)
        })
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<OptionalValue<FoodLogEntry>>() {
                override fun onSuccess(t: OptionalValue<FoodLogEntry>) {
                    super.onSuccess(t)
                    resultListener.onResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ObvivioUtils.showErrorToast()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registered under WORKOUT_LOG, the same key loadWorkoutLog uses.
                    addDisposable(WORKOUT_LOG, d)
                }
            })
    }

    /**
     * Reads a workout log by server id off the main thread and passes it to resultListener. A
     * missing log arrives as an empty OptionalValue, and a failure shows a toast. Unlike
     * loadFoodLog, there is no fallback fetch.
     */
    fun loadWorkoutLog(
        id: Long,
        resultListener: ResultCallback<OptionalValue<WorkoutLog>>
    ) {
        Single.fromCallable(Callable {
            OptionalValue(
                WorkoutUtils.getWorkoutLogForServerId(id)
            )
        })
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<OptionalValue<WorkoutLog>>() {
                override fun onSuccess(t: OptionalValue<WorkoutLog>) {
                    super.onSuccess(t)
                    resultListener.onResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ObvivioUtils.showErrorToast()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(WORKOUT_LOG, d)
                }
            })
    }


    /**
     * Stores configKey before the request, so isConfigAvailable compares against the latest
     * requested key. configState ends as Success only for a present value; an empty result and a
     * failure both become Error with the same message, and only the failure carries the throwable.
     * No loading indicator is shown.
     */
    fun loadCgmConfig(configKey: String) {
        this.configKey = configKey
        trackingRepo.fetchLogOptions(configKey)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<OptionalValue<CGMScoreInfoConfig>>() {
                override fun onSuccess(t: OptionalValue<CGMScoreInfoConfig>) {
                    super.onSuccess(t)

                    when {
                        // An empty optional is a successful response with no config, so it becomes
                        // Error and isConfigAvailable stays false for this key.
                        t.isEmpty() -> configState.postValue(
                            UiState.Error(
                                "Data not available"
                            )
                        )

                        else -> configState.postValue(UiState.Success(t.get()))
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    configState.postValue(UiState.Error("Data not available", e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(CGM_LOAD_CONFIG, d)
                }
            })
    }

    /**
     * Fetches the image summary for the request body and posts it to tagData. Loading is shown on
     * subscribe and hidden on either outcome.
     */
    fun fetchTagData(requestBody: CgmImageSummaryRequestBody) {
        trackingRepo.fetchLogs(requestBody)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<CgmImageSummary>() {
                override fun onSuccess(t: CgmImageSummary) {
                    super.onSuccess(t)
                    hideLoading(ID_CGM_TAGS)
                    tagData.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_TAGS)
                    errors.setError(ID_CGM_TAGS, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(ID_CGM_TAGS, d)
                    showLoading(ID_CGM_TAGS)
                }
            })
    }


    /**
     * Loads one day's logs from the repository chosen by logType; a null logType goes to
     * workoutRepository. tagImage, even null, is passed on unchanged, and the result goes to
     * tagSummary.
     */
    fun fetchTagSummary(logDateTime: Long, logType: CGMLogType?, tagImage: Boolean?) {
        (when (logType) {
            CGMLogType.FOOD -> foodRepository
            else -> workoutRepository
        })
            .getDayLogs(logDateTime, tagImage)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<CgmLogDetails>() {
                override fun onSuccess(t: CgmLogDetails) {
                    super.onSuccess(t)
                    hideLoading(ID_CGM_LOG_SUMMARY)
                    tagSummary.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_LOG_SUMMARY)
                    errors.setError(ID_CGM_LOG_SUMMARY, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showLoading(ID_CGM_LOG_SUMMARY)
                    addDisposable(ID_CGM_LOG_SUMMARY, d)
                }
            })
    }

    /**
     * Always uses foodRepository, whatever the log type; the width and height are passed on to
     * analyzeImage unchanged, and the result goes to imageResult.
     */
    fun fetchImageResult(cgmLogId: String, cgmTimeStamp: Long, imageWidth: Int, imageHeight: Int) {
        foodRepository.analyzeImage(cgmLogId, cgmTimeStamp, imageWidth, imageHeight)
            .subscribeOn(BackgroundSchedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<TagSummaryData>() {
                override fun onSuccess(t: TagSummaryData) {
                    super.onSuccess(t)
                    hideLoading(ID_CGM_FOOD_IMAGE_SCAN)
                    imageResult.postValue(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(ID_CGM_FOOD_IMAGE_SCAN)
                    errors.setError(ID_CGM_FOOD_IMAGE_SCAN, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(ID_CGM_FOOD_IMAGE_SCAN, d)
                    showLoading(ID_CGM_FOOD_IMAGE_SCAN)
                }
            })


    }

    /**
     * Keys that tie each request's loading state, error slot and disposable together. Each method
     * uses one key for all of the calls it makes.
     */
    companion object {
        private const val CGM_IMAGE_MINUTES = 47643698
        private const val ID_CGM_LOG_ENTRY = 47643689
        private const val ID_DELETE_LOGS = 47643690
        private const val ID_CGM_FOOD_IMAGE_SCAN = 47643691
        private const val ID_CGM_FOOD_ITEM_TRACK = 47643692
        private const val ID_CGM_WORKOUT_ITEM_TRACK = 47643693
        private const val ID_CGM_FOOD_ITEM_TRACK_BY_ENTRY = 47643694
        private const val ID_CGM_WORKOUT_ITEM_TRACK_BY_ENTRY = 47643695
        private const val WORKOUT_LOG = 47643696
        private const val CGM_LOAD_CONFIG = 47643697
        private const val ID_CGM_LOG_SUMMARY = 47643697
        private const val ID_CGM_TAGS = 48643789
        private const val CGM_REQUEST_SUCCESS = 48643799
        private const val ID_CGM_SYNC_RESULT = 48643812
        private const val ID_CGM_DELETE_TAGGED_IMAGE = 48643813
    }
}
