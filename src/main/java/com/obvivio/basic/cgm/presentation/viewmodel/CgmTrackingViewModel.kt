/*
 * Drives CGM log tracking: each public method starts one RxJava call on the io scheduler, moves
 * its result to the main thread, and publishes the outcome into one of several LiveData fields
 * that the accessor methods at the end hand to observers. Food work goes to a FoodTrackingUseCase
 * and workout work to a WorkoutTrackingUseCase; both are built lazily over the same
 * CgmTrackingRepository, and a few calls go to the repository directly. Each subscription
 * registers its Disposable with trackDisposable under a numeric key, and most calls also pass that
 * key to notifyLoadStart, notifyLoadEnd and ErrorReporter. Local food and workout rows are read
 * inside fromCallable blocks, so those reads and any nested blocking waits run off the main
 * thread.
 */
package com.obvivio.basic.cgm.presentation.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.Resource
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.RxResource
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CursorUtils
import com.obvivio.basic.cgm.domain.CGMUtils
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.models.WorkoutLog
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.basic.utils.WorkoutUtils

import ig.CgmTrackingRepository

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import iz.ApiCompletableObserver
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver

import jg.CgmLogResponse
import jg.CgmLogsResponse
import jg.CgmRequest
import jg.CgmSubmitResponse
import jg.CgmTagResponse
import jg.FaDataGroup
import jg.ItemCallbacks

import kg.FoodTrackingUseCase
import kg.WorkoutTrackingUseCase

import md.ResultListener

import nd.BaseViewModel
import nd.ErrorReporter

import nk.CloseUtils

import qg.FoodLogMapper

import wm0.DietPlanRepository
import wm0.StatusModels

import yd.InsightSyncService

import org.koin.java.KoinJavaComponent

import java.util.concurrent.TimeUnit

/**
 * Results reach callers only through postValue on the LiveData fields, so a caller invokes an
 * action method and then observes the matching accessor rather than reading a return value.
 */
class CgmTrackingViewModel(
    application: Application,
    private val trackingRepo: CgmTrackingRepository,
) : BaseViewModel(application) {

    /**
     * Filled only by fetchCgmLog on success and read through cgmLogData(); LiveData keeps its last
     * value, so a new observer sees the previous log until another fetch succeeds.
     */
    private val cgmLogLiveData: MutableLiveData<CgmLogResponse> = MutableLiveData()

    /**
     * KoinJavaComponent.inject returns a lazy delegate, so the service is resolved on first
     * access; only loadFoodLog uses it, to check for and trigger a sync when a food row is missing
     * locally.
     */
    private val insightSyncService by KoinJavaComponent.inject<InsightSyncService>(InsightSyncService::class.java)

    /**
     * Written by deleteCgmLogs for both log types, true on completion and false on failure, and
     * exposed as foodLogTrackingData().
     */
    private val trackedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Written by trackItems: true on completion, false after the error has been reported.
     */
    private val foodTagLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Written by trackItem, the workout counterpart of trackItems, with the same true and false
     * rule.
     */
    private val workoutTagLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val tagImageLiveData: MutableLiveData<CgmTagResponse> = MutableLiveData()

    /**
     * Shared by logFoodEntry and linkFoodLog; both post true only on success and post nothing on
     * error, so failures show up only through the error LiveData.
     */
    private val foodLogLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Shared by logWorkoutEntry and linkWorkoutLog under the same rule as foodLogLiveData.
     */
    private val workoutLogLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Holds the outcome of fetchConfig as UiSuccess with data or UiError; isDataAvailable reads it
     * and configData() exposes it.
     */
    private val foodLogResultLiveData: MutableLiveData<Resource<FaDataGroup>> = MutableLiveData()

    /**
     * Filled by loadActivityIcons; keys are whole minutes after the start time, stored as Float.
     */
    private val activityIconsLiveData: MutableLiveData<Map<Float, Drawable>> = MutableLiveData()

    private val cgmLogSubmitLiveData: MutableLiveData<CgmSubmitResponse> = MutableLiveData()

    /**
     * Filled by fetchLogResponse on success only.
     */
    private val requestResponseLiveData: MutableLiveData<CgmLogsResponse> = MutableLiveData()

    /**
     * Written only by uploadCgmRequest, and exposed as uploadStatusData().
     */
    private val deleteStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set true by both saveResultData and tagImage, so an observer of resultDataStatus() cannot
     * tell which of the two completed.
     */
    private val resultDataLiveData = MutableLiveData<Boolean>()

    /**
     * Both use cases wrap the same repository and are built on first use; methods taking a
     * CGMLogType pick the food one for FOOD and the workout one for every other value.
     */
    private val foodTackingUseCase by lazy { FoodTrackingUseCase(trackingRepo) }
    private val workoutTackingUseCase by lazy { WorkoutTrackingUseCase(trackingRepo) }

    /**
     * Loads one CGM log through the use case chosen by logType and posts it to cgmLogLiveData; on
     * failure the LiveData is left unchanged and only the error is reported.
     */
    fun fetchCgmLog(cgmLogId: String, cgmTimeStamp: Long, logType: CGMLogType) {
        val foodLog = logType == CGMLogType.FOOD
        val single = (if (foodLog) foodTackingUseCase else workoutTackingUseCase)
            .getCgmLog(cgmLogId, cgmTimeStamp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : RxSingleObserver<CgmLogResponse>() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                // The same key is repeated in onSuccess and onError of this observer; keep all
                // uses in step when changing it.
                notifyLoadStart(47643689)
                trackDisposable(47643689, disposable)
            }

            override fun onSuccess(t: CgmLogResponse) {
                super.onSuccess(t)
                notifyLoadEnd(47643689)
                cgmLogLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643689)
                ErrorReporter.report(getErrorLiveData(), 47643689, e)
            }
        })
    }


    /**
     * True only after fetchConfig has posted a UiSuccess; the is-check alone already rejects null.
     * Since postValue applies its value later on the main thread, a call made right after the post
     * may still see the old value.
     */
    fun isDataAvailable() = foodLogResultLiveData.value != null &&
            foodLogResultLiveData.value is Resource.UiSuccess<FaDataGroup>

    /**
     * Answers synchronously on the calling thread straight from the repository.
     */
    fun isCgmConnected(): Boolean {
        return trackingRepo.isConnected()
    }

    /**
     * Sends the request body through the repository; completion posts true to
     * deleteStatusLiveData, and failure reports the error without posting.
     */
    fun uploadCgmRequest(requestBody: CgmRequest) {
        val completable = trackingRepo.uploadRequest(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        completable.subscribe(object : CompletableCallback() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                trackDisposable(48643799, disposable)
                notifyLoadStart(48643799)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(48643799)
                deleteStatusLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(48643799)
                ErrorReporter.report(getErrorLiveData(), 48643799, e)
            }
        })
    }

    /**
     * Runs synchronously on the caller's thread with no Rx wrapping or result LiveData.
     */
    fun setCgmEnabled(enabled: Boolean) {
        trackingRepo.setEnabled(enabled)
    }

    /**
     * Deletes the given log ids through the use case chosen by logType; like trackItems, it posts
     * false on failure as well as true on success, so observers always get a value.
     */
    fun deleteCgmLogs(
        cgmLogId: String,
        cgmTimeStamp: Long,
        logType: CGMLogType,
        logIds: List<Long>,
        cgmLogSource: String,
    ) {
        val foodLog = logType == CGMLogType.FOOD
        val single = (if (foodLog) foodTackingUseCase else workoutTackingUseCase)
            .deleteLogs(cgmLogId, cgmTimeStamp, logIds, cgmLogSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                notifyLoadStart(47643690)
                trackDisposable(47643690, disposable)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(47643690)
                trackedLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643690)
                trackedLiveData.postValue(false)
                ErrorReporter.report(getErrorLiveData(), 47643690, e)
            }
        })
    }

    /**
     * Always goes through the food use case; success or failure ends up as true or false in
     * foodTagLiveData.
     */
    fun trackItems(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemsToTrack: List<StatusModels>,
    ) {
        // Serialised only for the debug log, on the calling thread before the request is
        // scheduled.
        val trackedItems = Gson().toJson(itemsToTrack)
        Logger.d("debug-cgm-track", trackedItems)

        val single = foodTackingUseCase
            .trackItems(cgmLogId, cgmTimeStamp, cgmLogSource, itemsToTrack)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                notifyLoadStart(47643692)
                trackDisposable(47643692, disposable)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(47643692)
                foodTagLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643692)
                ErrorReporter.report(getErrorLiveData(), 47643692, e)
                foodTagLiveData.postValue(false)
            }
        })
    }

    /**
     * Wraps the single item in a one-element list for the workout use case and reports through
     * workoutTagLiveData.
     */
    fun trackItem(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        itemToTrack: DietPlanRepository,
    ) {
        val trackedItems = Gson().toJson(itemToTrack)
        Logger.d("debug-cgm-track", trackedItems)

        val single = workoutTackingUseCase
            .trackItems(
                cgmLogId, cgmTimeStamp,
                cgmLogSource, listOf(itemToTrack)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                notifyLoadStart(47643693)
                trackDisposable(47643693, disposable)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(47643693)
                workoutTagLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643693)
                ErrorReporter.report(getErrorLiveData(), 47643693, e)
                workoutTagLiveData.postValue(false)
            }
        })
    }

    fun logFoodEntry(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        foodLogEntry: com.obvivio.basic.models.FoodLogEntry,
    ) {
        // Mapping runs inside fromCallable so that both it and the blocking wait below happen on
        // the io scheduler; the mapper gets false and the entry's own serverId, whereas
        // linkFoodLog passes true and the looked-up id.
        val single = Completable.fromCallable {
            val itemToTrack = FoodLogMapper.toItem(foodLogEntry, false, foodLogEntry.serverId)
            val status = foodTackingUseCase.logItems(
                cgmLogId, cgmTimeStamp,
                cgmLogSource, listOf(itemToTrack)
            )
            // Blocks the io thread until the use case call finishes, so the outer Completable
            // completes only after it.
            status.blockingGet()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Uses the same key as linkFoodLog and posts to the same LiveData, so the two calls share
        // loading and error handling.
        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                notifyLoadStart(47643694)
                trackDisposable(47643694, disposable)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(47643694)
                foodLogLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643694)
                ErrorReporter.report(getErrorLiveData(), 47643694, e)
            }
        })
    }

    fun logWorkoutEntry(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        workoutLog: WorkoutLog,
    ) {
        // Builds the workout request item off the main thread from the log, the CGM timestamp,
        // false and the log's serverId; linkWorkoutLog passes true and the looked-up id instead.
        val single = Completable.fromCallable {
            val itemToTrack = CGMUtils.createCgmWorkoutEntity(
                workoutLog, cgmTimeStamp,
                false, workoutLog.serverId
            )
            val status = workoutTackingUseCase.logItems(
                cgmLogId, cgmTimeStamp, cgmLogSource,
                listOf(itemToTrack)
            )
            // Holds the io thread until the inner call ends, tying the outer Completable's
            // completion to it.
            status.blockingGet()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                notifyLoadStart(47643695)
                trackDisposable(47643695, disposable)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(47643695)
                workoutLogLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643695)
                ErrorReporter.report(getErrorLiveData(), 47643695, e)
            }
        })
    }

    /**
     * resultData may be null and is passed to the repository unchanged; success sets
     * resultDataLiveData to true, and failure is only reported.
     */
    fun saveResultData(
        cgmLogId: String,
        cgmTimeStamp: Long,
        resultData: Map<Any, Any>?,
        cgmLogSource: String,
    ) {

        val single = trackingRepo.saveResultData(cgmLogId, cgmTimeStamp, resultData, cgmLogSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                trackDisposable(48643812, disposable)
                notifyLoadStart(48643812)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(48643812)
                resultDataLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(48643812)
                ErrorReporter.report(getErrorLiveData(), 48643812, e)
            }
        })
    }

    fun linkFoodLog(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        foodLoggedId: Long,
    ) {
        // Looks up the already logged food row by server id, maps it with true and that id, and
        // asks the food use case to link it, all on the io scheduler.
        val single = Completable.fromCallable {
            var itemToTrack: StatusModels? = null
            var cursor: Cursor? = null

            try {
                cursor = FoodLogUtils.getFoodCursorForServerId(
                    getApplication<Application>(),
                    foodLoggedId
                )
                // The null check gives the smart cast needed to use cursor; only the first row is
                // read, so further rows with the same server id are ignored.
                if (CursorUtils.isValid(cursor) && cursor != null) {
                    cursor.moveToFirst()
                    val foodLog: com.obvivio.basic.models.FoodLogEntry = FoodLogUtils.getFoodLogFromCursor(cursor)
                    itemToTrack = FoodLogMapper.toItem(foodLog, true, foodLoggedId)
                }
            } finally {
                // Runs whether or not reading or mapping throws, so the cursor is closed before
                // any exception fails the Completable.
                CloseUtils.closeQuietly(cursor)
            }
            // With no matching local row the block returns null without calling linkItems;
            // Completable.fromCallable ignores the returned value, so the call still completes and
            // foodLogLiveData receives true.
            if (itemToTrack != null) {
                val status = foodTackingUseCase.linkItems(
                    cgmLogId, cgmTimeStamp,
                    cgmLogSource, listOf(itemToTrack)
                )
                status.blockingGet()
            } else null
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                notifyLoadStart(47643694)
                trackDisposable(47643694, disposable)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(47643694)
                foodLogLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643694)
                ErrorReporter.report(getErrorLiveData(), 47643694, e)
            }
        })
    }

    /**
     * Sends the tag for the given image id; completion sets resultDataLiveData to true, the same
     * signal saveResultData uses.
     */
    fun tagImage(taggedImageId: String) {
        val single = trackingRepo.tagImage(taggedImageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                trackDisposable(48643813, disposable)
                notifyLoadStart(48643813)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(48643813)
                resultDataLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(48643813)
                ErrorReporter.report(getErrorLiveData(), 48643813, e)
            }
        })
    }

    fun linkWorkoutLog(
        cgmLogId: String,
        cgmTimeStamp: Long,
        cgmLogSource: String,
        workoutLoggedId: Long,
    ) {
        // Reads the workout log by server id on the io scheduler; a null result leaves itemToTrack
        // null.
        val single = Completable.fromCallable {
            val workoutLog = WorkoutUtils.getWorkoutLogForServerId(workoutLoggedId)
            val itemToTrack: DietPlanRepository? = workoutLog?.let {
                CGMUtils.createCgmWorkoutEntity(
                    it,
                    cgmTimeStamp, true, workoutLoggedId
                )
            }
            // As in linkFoodLog, a missing local workout means no link request is made, yet the
            // Completable completes and workoutLogLiveData receives true.
            if (itemToTrack != null) {
                val status = workoutTackingUseCase.linkItems(
                    cgmLogId, cgmTimeStamp, cgmLogSource,
                    listOf(itemToTrack)
                )
                status.blockingGet()
            } else null
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : ApiCompletableObserver() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                notifyLoadStart(47643695)
                trackDisposable(47643695, disposable)
            }

            override fun onComplete() {
                super.onComplete()
                notifyLoadEnd(47643695)
                workoutLogLiveData.postValue(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643695)
                ErrorReporter.report(getErrorLiveData(), 47643695, e)
            }
        })
    }

    /**
     * Resolves a food entry by server id for the listener, running at most one sync when the entry
     * is absent and the service reports it has not synced yet.
     */
    @SuppressLint("CheckResult")
    fun loadFoodLog(
        id: Long,
        resultListener: ResultListener<RxResource<com.obvivio.basic.models.FoodLogEntry>>,
    ) {
        Single.fromCallable {
            var cursor: Cursor? = null
            var foodLog: com.obvivio.basic.models.FoodLogEntry? = null
            try {
                cursor = FoodLogUtils.getFoodCursorForServerId(getApplication<Application>(), id)
                // Entry not found locally: sync once and query again
                if (!CursorUtils.isValid(cursor) && !insightSyncService.isSynced()) {
                    // The first cursor is closed here before it is replaced, because the finally
                    // block closes only the one held last.
                    CloseUtils.closeQuietly(cursor)
                    // blockingAwait waits for the sync on the io thread and rethrows its error,
                    // which fails the Single and leads to the toast in onError.
                    insightSyncService.scheduleSync(
                        CalendarProvider.getCalendar()
                    ).blockingAwait()
                    cursor = FoodLogUtils.getFoodCursorForServerId(getApplication<Application>(), id)
                }
                if (CursorUtils.isValid(cursor) && cursor != null) {
                    cursor.moveToFirst()
                    foodLog = FoodLogUtils.getFoodLogFromCursor(cursor)
                }
            } finally {
                CloseUtils.closeQuietly(cursor)
            }
            // foodLog stays null when neither query finds a row, and that null is wrapped and
            // delivered rather than treated as an error.
            RxResource(foodLog)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<RxResource<com.obvivio.basic.models.FoodLogEntry>>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    // No loading start or end is signalled here, and loadWorkoutLog registers its
                    // disposable under the same key.
                    trackDisposable(47643696, disposable)
                }

                override fun onSuccess(t: RxResource<com.obvivio.basic.models.FoodLogEntry>) {
                    super.onSuccess(t)
                    // The listener is called only on success; on error it gets nothing and the
                    // user sees only a toast.
                    resultListener.onResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ObvivioUtils.showErrorToast()
                }
            })
    }

    fun loadWorkoutLog(
        id: Long,
        resultListener: ResultListener<RxResource<WorkoutLog>>,
    ) {
        // Unlike loadFoodLog there is no sync retry, so a workout missing locally is delivered at
        // once as a wrapped null.
        Single.fromCallable { RxResource(WorkoutUtils.getWorkoutLogForServerId(id)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<RxResource<WorkoutLog>>() {
                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    trackDisposable(47643696, disposable)
                }

                override fun onSuccess(t: RxResource<WorkoutLog>) {
                    super.onSuccess(t)
                    resultListener.onResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ObvivioUtils.showErrorToast()
                }
            })
    }

    /**
     * Loads the config for the key without loading signals; failures are not sent to ErrorReporter
     * but stored as UiError in foodLogResultLiveData.
     */
    fun fetchConfig(configKey: String) {
        val single = trackingRepo.fetchConfig(configKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : RxSingleObserver<RxResource<FaDataGroup>>() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                // Registered under the same key that submitCgmLog uses.
                trackDisposable(47643697, disposable)
            }

            override fun onSuccess(t: RxResource<FaDataGroup>) {
                super.onSuccess(t)
                // An empty RxResource becomes UiError with the same message as a failure; only a
                // non-empty one yields the UiSuccess that isDataAvailable looks for.
                if (t.isEmpty) {
                    foodLogResultLiveData.postValue(Resource.UiError("Data not available"))
                } else {
                    foodLogResultLiveData.postValue(Resource.UiSuccess(t.data))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                foodLogResultLiveData.postValue(Resource.UiError("Data not available", e))
            }
        })
    }

    /**
     * Sends the request body through the repository and posts the response to
     * requestResponseLiveData; failure is only reported.
     */
    fun fetchLogResponse(requestBody: ItemCallbacks) {
        val single = trackingRepo.fetchLogResponse(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        single.subscribe(object : RxSingleObserver<CgmLogsResponse>() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                trackDisposable(48643789, disposable)
                notifyLoadStart(48643789)
            }

            override fun onSuccess(t: CgmLogsResponse) {
                super.onSuccess(t)
                notifyLoadEnd(48643789)
                requestResponseLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(48643789)
                ErrorReporter.report(getErrorLiveData(), 48643789, e)
            }
        })
    }

    /**
     * logType is nullable, and null, like any non-FOOD value, selects the workout use case;
     * tagImage is passed on unchanged, null included.
     */
    fun submitCgmLog(
        logDateTime: Long,
        logType: CGMLogType?,
        tagImage: Boolean?,
    ) {
        val foodLog = logType == CGMLogType.FOOD
        val single = (if (foodLog) foodTackingUseCase else workoutTackingUseCase)
            .submitCgmLog(logDateTime, tagImage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : RxSingleObserver<CgmSubmitResponse>() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                notifyLoadStart(47643697)
                trackDisposable(47643697, disposable)
            }

            override fun onSuccess(t: CgmSubmitResponse) {
                super.onSuccess(t)
                notifyLoadEnd(47643697)
                cgmLogSubmitLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643697)
                ErrorReporter.report(getErrorLiveData(), 47643697, e)
            }
        })
    }

    fun fetchTagImage(
        cgmLogId: String,
        cgmTimeStamp: Long,
        imageWidth: Int,
        imageHeight: Int,
    ) {
        // Always uses the food use case, whatever kind of log the id belongs to; width and height
        // are passed through unchanged.
        val single = foodTackingUseCase.getTaggedImages(cgmLogId, cgmTimeStamp, imageWidth, imageHeight)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : RxSingleObserver<CgmTagResponse>() {

            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                trackDisposable(47643691, disposable)
                notifyLoadStart(47643691)
            }

            override fun onSuccess(t: CgmTagResponse) {
                super.onSuccess(t)
                notifyLoadEnd(47643691)
                tagImageLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                notifyLoadEnd(47643691)
                ErrorReporter.report(getErrorLiveData(), 47643691, e)
            }
        })
    }

    /**
     * Loads one rounded icon per tagged activity on the io scheduler and posts a map from minutes
     * after startDate to drawable.
     */
    fun loadActivityIcons(
        resources: Resources,
        iconSize: Int,
        startDate: Long,
        taggedActivities: List<CgmTagResponse.TaggedActivity>,
    ) {
        val single = Single.fromCallable {
            val bitmaps = HashMap<Float, Drawable>()
            taggedActivities.forEach {
                // For example, startDate 10:00:00 and a timestamp at 10:07:45 differ by 465000 ms,
                // which gives 7 and so the key 7.0.
                val time = minutesBetween(startDate, it.timestamp)
                val bitmap = ImageLoader.getOriginalSizeRoundedBitmap(it.imageUrl, iconSize)
                // A null bitmap skips that activity; two activities in the same whole minute share
                // a key, so the later one in the list replaces the earlier one.
                bitmap?.let { bm -> bitmaps[time.toFloat()] = BitmapDrawable(resources, bm) }
            }
            bitmaps
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        single.subscribe(object : ApiObserver<HashMap<Float, Drawable>>() {
            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                trackDisposable(47643698, disposable)
            }

            override fun onSuccess(t: HashMap<Float, Drawable>) {
                super.onSuccess(t)
                activityIconsLiveData.postValue(t)
            }
        })
    }

    /**
     * Long division truncates toward zero: a difference of 150000 ms gives 2, and -90000 ms gives
     * -1 rather than -2.
     */
    private fun minutesBetween(startDate: Long, date: Long) =
        (date - startDate) / TimeUnit.MINUTES.toMillis(1)


    /**
     * Each accessor returns the MutableLiveData itself; names differ from their fields, so
     * foodLogTrackingData is fed by deleteCgmLogs and foodImageTaggedData by fetchTagImage.
     */
    fun cgmLogData(): MutableLiveData<CgmLogResponse> = cgmLogLiveData
    fun foodLogTrackingData(): MutableLiveData<Boolean> = trackedLiveData
    fun foodTagTrackingData(): MutableLiveData<Boolean> = foodTagLiveData
    fun workoutTagTrackingData(): MutableLiveData<Boolean> = workoutTagLiveData
    fun foodImageTaggedData(): MutableLiveData<CgmTagResponse> = tagImageLiveData

    /**
     * Each has two writers: the log call and the matching link call.
     */
    fun saveBasicFoodLog(): MutableLiveData<Boolean> = foodLogLiveData
    fun saveBasicWorkoutLog(): MutableLiveData<Boolean> = workoutLogLiveData

    fun configData(): MutableLiveData<Resource<FaDataGroup>> = foodLogResultLiveData
    fun activityIconsData(): MutableLiveData<Map<Float, Drawable>> = activityIconsLiveData
    fun cgmLogSubmitData(): MutableLiveData<CgmSubmitResponse> = cgmLogSubmitLiveData
    fun logResponseData(): MutableLiveData<CgmLogsResponse> = requestResponseLiveData
    /**
     * Reports uploadCgmRequest completion, not a delete.
     */
    fun uploadStatusData(): MutableLiveData<Boolean> = deleteStatusLiveData
    fun resultDataStatus(): MutableLiveData<Boolean> = resultDataLiveData

}
