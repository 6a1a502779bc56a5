/*
 * Turns repository requests for the weight screens into values on LiveData fields that the UI
 * reads. Each request is subscribed off the main thread and observed on the main thread, and its
 * observer registers the subscription with trackDisposable under a numeric key. Within each
 * request the same key also goes to showLoading, hideLoading and reportError. Timeline paging is
 * gated by the isLoadingMore and hasMore flags, and graph-data requests by isRequestAllowed, which
 * a main-looper Handler turns back on after a delay. fetchGraphInfo resets the shared disposables
 * object and stores graph info in it, while fetchGraphData adds its results to that same object. A
 * deleted photo also clears the image column of the matching local weight-log row.
 */
package com.obvivio.basic.weight_tracker.presenter.viewModel

import android.app.Application
import android.content.ContentValues
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.rx.DefaultApiObserver as ResponseObserver
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.basic.weight_tracker.domain.WeightGoalUtils
import com.obvivio.basic.weight_tracker.domain.WeightLogRepository
import com.obvivio.profile_units.WeightUnit
import io.reactivex.Single
import iz.RxSchedulers
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler as UiSchedulers
import nd.BaseViewModel
import nd.ErrorReporter
import rt.DataResult
import s41.RxDisposable
import w10.DietPlanRepository
import w10.EventUtils
import w10.WeightLogResponse
import x10.StatusModels
import com.obvivio.base.utils.DateUtils2 as CalendarProvider

/**
 * Handles the data operations of the weight screens: paginated timeline, graph data,
 * saving a weight entry and deleting a weight photo. Exposes live data for the UI to observe.
 */
class WeightLogViewModel(application: Application) : BaseViewModel(application) {

    private val resources: Resources = application.resources
    /**
     * getDimensionPixelSize turns the dimension resource into whole pixels; this size is used for
     * every rounded thumbnail built in fetchGraphData.
     */
    private val imageSizePx: Int = resources.getDimensionPixelSize(R.dimen.CHART_AVATAR_SIZE_DP)

    private var isLoadingMore: Boolean = false
    /**
     * Once false, later timeline calls do nothing until loadWeightTimeline is called again with
     * today's date.
     */
    private var hasMore: Boolean = true
    /**
     * Set to false when fetchGraphDataIfAllowed starts a request; only enableNextRequest sets it
     * back to true. Direct calls to fetchGraphData skip this gate.
     */
    private var isRequestAllowed: Boolean = true
    private val disposables = StatusModels()

    /**
     * Bound to the main looper, so the delayed re-enable runs on the main thread, the same thread
     * that reads the flag.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the most recently posted runnable, so only that one can be removed later.
     */
    private var pendingRunnable: Runnable? = null

    private val timelineLiveData = MutableLiveData<DietPlanRepository>()
    fun getTimelineLiveData(): MutableLiveData<DietPlanRepository> = timelineLiveData

    private val weightLogLiveData = MutableLiveData<WeightLogResponse>()
    fun getWeightLogLiveData(): MutableLiveData<WeightLogResponse> = weightLogLiveData

    private val graphInfoLiveData = MutableLiveData<DataResult<EventUtils>>()
    fun getGraphInfoLiveData(): MutableLiveData<DataResult<EventUtils>> = graphInfoLiveData

    /**
     * The Boolean in the Pair is true when fetchGraphData was called with a null date.
     */
    private val graphDataLiveData = MutableLiveData<DataResult<Pair<Boolean, EventUtils.GraphData>>>()
    fun getGraphDataLiveData(): MutableLiveData<DataResult<Pair<Boolean, EventUtils.GraphData>>> = graphDataLiveData

    private val saveWeightLiveData = MutableLiveData<Boolean>()
    fun getSaveWeightLiveData(): MutableLiveData<Boolean> = saveWeightLiveData

    private val photoDeleteLiveData = MutableLiveData<Boolean>()
    fun getPhotoDeleteLiveData(): MutableLiveData<Boolean> = photoDeleteLiveData

    private fun cancelPendingCallback() {
        // Does nothing if no runnable was ever posted.
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
    }

    fun clearDisposables() {
        disposables.clear()
    }

    /**
     * Loads the weight timeline for [maxDate]; asking for today's date enables paging again and is
     * not held back by a page request still running.
     */
    fun loadWeightTimeline(maxDate: String, limit: Int) {
        // This is exact string equality, so today's date written in any other format does not
        // reset paging.
        if (maxDate == CalendarProvider.getStorageFormatNowString()) {
            hasMore = true
            isLoadingMore = false
        }
        // When paging has ended, the call returns without posting anything to timelineLiveData.
        if (hasMore) {
            fetchWeightTimeline(maxDate, limit)
        }
    }

    private fun fetchWeightTimeline(maxDate: String, limit: Int) {
        // A timeline request already in flight is not repeated. isLoadingMore stays true until
        // that request succeeds or fails.
        if (isLoadingMore) return
        isLoadingMore = true

        WeightLogRepository.getWeightLogTimelineData(maxDate, limit)
            .subscribeOn(IoScheduler.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<DietPlanRepository>() {
                override fun onSuccess(repository: DietPlanRepository) {
                    super.onSuccess(repository)
                    // The loading indicator is hidden before the page is posted, so the UI never
                    // gets a page while the indicator is still showing.
                    hideLoading(109987)
                    val timeline = repository.timelineData
                    val months = repository.nextMaxDate
                    // An empty page or a missing next date ends the paging
                    if (timeline.isNullOrEmpty() || months.isNullOrEmpty()) {
                        hasMore = false
                    }
                    // The flag is cleared after hasMore is updated, so the next call sees whether
                    // paging has ended.
                    isLoadingMore = false
                    // An empty last page is still posted, so observers see that the timeline
                    // ended.
                    timelineLiveData.postValue(repository)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(109987)
                    isLoadingMore = false
                    ErrorReporter.reportError(errorState(), 109987, e)
                }

                override fun onSubscribe(d: RxDisposable) {
                    super.onSubscribe(d)
                    // onSubscribe runs on the calling thread before the request starts, so the
                    // indicator appears right away.
                    showLoading(109987)
                    trackDisposable(109987, d)
                }
            })
    }

    /**
     * Shows no loading indicator, and posts a value only on success. Failures are only reported.
     */
    fun fetchWeightLog(date: String) {
        WeightLogRepository.getWeightLogWithToken(date)
            .subscribeOn(IoScheduler.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<WeightLogResponse>() {
                override fun onSuccess(response: WeightLogResponse) {
                    super.onSuccess(response)
                    weightLogLiveData.postValue(response)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ErrorReporter.reportError(errorState(), 109988, e)
                }

                override fun onSubscribe(d: RxDisposable) {
                    super.onSubscribe(d)
                    trackDisposable(109988, d)
                }
            })
    }

    fun saveWeightEntry(
        weight: String,
        currentDate: String?,
        weightUnit: WeightUnit,
        imagePath: String?,
        editText: EditText?,
        trackSource: Int?
    ) {
        // If either value is null, no save is attempted and saveWeightLiveData gets no value, so
        // observers see no result at all.
        if (currentDate == null || trackSource == null) return
        // fromCallable runs the save on the IO scheduler and emits its Boolean result.
        Single.fromCallable {
            WeightGoalUtils.saveWeightLog(
                getApplication<Application>(),
                weight,
                currentDate,
                weightUnit,
                imagePath,
                editText,
                trackSource
            )
        }.subscribeOn(IoScheduler.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<Boolean>() {
                override fun onSuccess(success: Boolean) {
                    super.onSuccess(success)
                    saveWeightLiveData.postValue(success)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Because of this line, observers get false both when saving returns false and
                    // when it throws.
                    saveWeightLiveData.postValue(false)
                    ErrorReporter.reportError(errorState(), 109989, e)
                }

                override fun onSubscribe(d: RxDisposable) {
                    super.onSubscribe(d)
                    trackDisposable(109989, d)
                }
            })
    }

    fun deletePhoto(storageDateFormatString: String) {
        // The URL is built from the same date string that later selects the local row to update.
        val url = ApiUrls().getWeightImageLogURL(storageDateFormatString, true)
        WeightLogRepository.deleteWeightImage(url)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseObserver<JsonElement>() {
                override fun onNext(response: JsonElement) {
                    // onNext does not call super. The indicator is hidden before the response is
                    // parsed.
                    hideLoading(109990)
                    handleDeletePhotoResponse(response, storageDateFormatString)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    photoDeleteLiveData.postValue(false)
                    ErrorReporter.reportError(errorState(), 109990, e)
                    hideLoading(109990)
                }

                override fun onSubscribe(d: RxDisposable) {
                    super.onSubscribe(d)
                    trackDisposable(109990, d)
                    // The subscription is tracked before the indicator is shown.
                    showLoading(109990)
                }
            })
    }

    private fun handleDeletePhotoResponse(response: JsonElement?, date: String) {
        // With a null response no LiveData value is posted, so observers get no result.
        if (response == null) return
        // Example: {"success":true} gives true. {"success":false} gives false. {} gives false,
        // because get returns null and the NullPointerException is caught. A non-object response
        // also gives false, because asJsonObject throws.
        val isDeleted = try {
            response.asJsonObject.get("success").asBoolean
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            false
        }
        if (isDeleted) {
            // Sets image_url to NULL on every local row whose date column equals the given date
            // string. The number of rows updated is not checked.
            val contentValues = ContentValues()
            contentValues.putNull("image_url")
            BaseApplication.getInstance().contentResolver.update(
                LogProvider.WEIGHT_LOG_URI,
                contentValues,
                "date = ?",
                arrayOf(date)
            )
            photoDeleteLiveData.postValue(true)
        } else {
            // Reports with a null throwable, then logs a separate exception whose message holds
            // the raw response.
            ErrorReporter.reportError(errorState(), 109990, null)
            photoDeleteLiveData.postValue(false)
            ErrorLogger.logException(Exception("Photo delete Error : $response"))
        }
    }

    fun fetchGraphDataIfAllowed(measureId: Int, dateInISO: String?) {
        // Example: three calls in a row start only the first request. The next one can start only
        // after scheduleEnableRefresh has run and its delay has passed.
        if (isRequestAllowed) {
            isRequestAllowed = false
            fetchGraphData(measureId, dateInISO)
        }
    }

    fun fetchGraphData(measureId: Int, dateInISO: String?) {
        // A null date is passed on to the repository as is and marks the result as the month case.
        val forMonth = dateInISO == null
        // The map block runs before the switch to the main thread, so bitmap loading stays off the
        // main thread.
        WeightLogRepository.getWeightGraphData(measureId, dateInISO, 18)
            .map { info ->
                // Entries that carry an image get a rounded thumbnail drawable
                info.items?.forEach { item ->
                    val weightData = item.weightData
                    // Items without weightData, or a null items list, get no drawable.
                    if (weightData != null) {
                        val bitmap = ImageLoader.getOriginalSizeRoundedBitmap(weightData.imageUrl, imageSizePx)
                        weightData.imageDrawable = BitmapDrawable(resources, bitmap)
                    }
                }
                disposables.addGraphData(info)
                // Whatever processGraphData returns becomes the GraphData that observers receive.
                disposables.processGraphData(info)
            }
            .subscribeOn(IoScheduler.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<EventUtils.GraphData>() {
                override fun onSuccess(graphData: EventUtils.GraphData) {
                    super.onSuccess(graphData)
                    // This uses setValue rather than postValue, which is allowed here because
                    // results arrive on the main thread. onSubscribe also calls setValue on the
                    // calling thread, so fetchGraphData must be called from the main thread.
                    graphDataLiveData.value = DataResult.Success(Pair(forMonth, graphData))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    graphDataLiveData.value = DataResult.Error(e)
                }

                override fun onSubscribe(d: RxDisposable) {
                    super.onSubscribe(d)
                    trackDisposable(891, d)
                    graphDataLiveData.value = DataResult.Loading()
                }
            })
    }

    /**
     * Allows graph data requests again one second after the last call.
     */
    fun scheduleEnableRefresh() {
        // Cancelling first means only the last call counts. Example: calls at 0 ms and 600 ms
        // enable requests at 1600 ms.
        cancelPendingCallback()
        val runnable = Runnable { enableNextRequest() }
        pendingRunnable = runnable
        mainHandler.postDelayed(runnable, 1000)
    }

    private fun enableNextRequest() {
        isRequestAllowed = true
    }

    fun fetchGraphInfo() {
        // The same setValue rule applies here: onSubscribe sets Loading on the caller's thread, so
        // call this from the main thread.
        WeightLogRepository.getWeightGraphInfo(18)
            .doOnSuccess { info ->
                clearDisposables()
                // doOnSuccess runs before the switch to the main thread. It clears the shared
                // disposables object and then stores the new info, all before observers are
                // notified.
                disposables.setGraphInfo(info)
            }
            .subscribeOn(IoScheduler.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<EventUtils>() {
                override fun onSuccess(graphInfo: EventUtils) {
                    super.onSuccess(graphInfo)
                    graphInfoLiveData.value = DataResult.Success(graphInfo)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    graphInfoLiveData.value = DataResult.Error(e)
                }

                override fun onSubscribe(d: RxDisposable) {
                    super.onSubscribe(d)
                    trackDisposable(890, d)
                    graphInfoLiveData.value = DataResult.Loading()
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the pending re-enable so the handler does not call into this view model after it
        // is cleared.
        cancelPendingCallback()
    }
}
