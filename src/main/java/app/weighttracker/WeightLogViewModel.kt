/*
 * Holds the weight tracker screen's state and runs its network, cache and storage work through
 * RxJava, publishing each result in LiveData for the screen to observe. The graph, measure, log
 * detail, timeline, delete and save requests each run on the io scheduler. Each one registers its
 * disposable under its own numeric key, and the same key tags its loading and error reports. A
 * WeightEntryCache is rebuilt from the full graph info and extended with each measure section.
 * Measure loads are gated by canRefresh, which reopens one second after scheduleReset; timeline
 * paging is guarded by hasMoreData and isFetching.
 */
package app.weighttracker

import android.app.Application
import android.content.ContentValues
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import app.base.rx.Schedulers
import app.weight.response.WeightLogSummaryResponse
import app.weight.response.WeightLogTimelineResponse
import app.weight.response.WeightToggle
import analytics.BaseAndroidViewModel
import com.google.gson.JsonElement
import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.AbstractApiObserver
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.basic.R
import com.obvivio.basic.providers.LogProvider
import com.obvivio.basic.rest.ApiUrls
import com.obvivio.basic.utils.ImageLoader
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.basic.weight_tracker.domain.WeightApiClient as WeightLogRepository
import com.obvivio.profile_units.WeightUnit
import io.reactivex.Single
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import io.reactivex.disposables.Disposable
import util.livedata.ConsumableState
import weight.tracking.WeightEntryCache

class WeightLogViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val weightDataLiveData: MutableLiveData<ConsumableState<WeightToggle>> = MutableLiveData()
    val weightData: MutableLiveData<ConsumableState<WeightToggle>>
        get() = weightDataLiveData
    /**
     * The Boolean is true when the measure was requested without a date.
     */
    private val measureResultLiveData: MutableLiveData<ConsumableState<Pair<Boolean, WeightToggle.ToggleOption>>> = MutableLiveData()
    val measureResult: MutableLiveData<ConsumableState<Pair<Boolean, WeightToggle.ToggleOption>>>
        get() = measureResultLiveData
    private val weightLogLiveData = MutableLiveData<WeightLogSummaryResponse?>()
    val weightLog: MutableLiveData<WeightLogSummaryResponse?>
        get() = weightLogLiveData
    private val timelineLiveData = MutableLiveData<WeightLogTimelineResponse>()
    val timeline: MutableLiveData<WeightLogTimelineResponse>
        get() = timelineLiveData
    /**
     * Posted false when a delete errors or the server does not report success; a null response
     * posts nothing.
     */
    val deleteResult =  MutableLiveData<Boolean>()
    /**
     * Posted with the saver's result, or false when saving throws; nothing is posted when
     * saveWeight returns early.
     */
    val saveResult =  MutableLiveData<Boolean>()


    /**
     * Closed by loadMeasureOnce and reopened only by the runnable that scheduleReset posts.
     */
    private var canRefresh = true
    /**
     * Cleared once a timeline page comes back empty or without a next date; set again only by a
     * request from today.
     */
    private var hasMoreData = true
    /**
     * True while a timeline request is running; reset on success or error.
     */
    private var isFetching = false
    /**
     * Kept so that the last posted reset can be removed from handler.
     */
    private var pendingRunnable: Runnable? = null

    private val weightCache = WeightEntryCache()
    private val handler = Handler(Looper.getMainLooper())
    private val resources = application.resources
    /**
     * Pixel size that prepareBitmaps uses for milestone icons.
     */
    private val thumbnailSize = resources.getDimensionPixelSize(R.dimen.milestoneIconSize)



    // Only one measure request passes until scheduleReset reopens the gate
    fun loadMeasureOnce(measureId: Int, dateInISO: String?) {
        // A call made while the gate is closed is dropped, not queued.
        if (!canRefresh) {
          return
        }
        canRefresh = false
        fetchMeasure(measureId, dateInISO)
    }

    fun loadTimeline(maxDate: String, limit: Int) {
        // Asking again from today restarts paging after an earlier page said there was no more
        // data, and replaces any page request still running.
        if (maxDate == DateUtils2.getStorageFormatNowString()) {
            hasMoreData = true
            isFetching = false
        }
        if (!hasMoreData) {
            return
        }
        fetchTimeline(maxDate, limit)
    }

    /**
     * Cancels any earlier reset before posting a new one 1000 ms later, so repeated calls push the
     * reopening back. Calls at 0 ms and 600 ms reopen the gate at 1600 ms.
     */
    fun scheduleReset() {
        cancelPendingRunnable()
        val runnable = Runnable { resetRefreshGate() }
        pendingRunnable = runnable
        handler.postDelayed(runnable, 1000L)
    }

    /**
     * persistLog calls this before refilling the cache.
     */
    fun clearCache() {
        weightCache.clearEntries()
    }

    /**
     * True once a measure graph has loaded; until then every graph load counts as the first one.
     */
    var isGraphLoaded = false
        private set

    /** Called by the screen on each successful measure graph result; ends the first-load state. */
    fun markGraphLoaded() {
        isGraphLoaded = true
    }

    /**
     * After the server delete, handleDeleteResponse clears the stored image locally and reports
     * the outcome; key 109990 ties loading, the disposable and errors together.
     */
    fun deleteWeightImage(storageDateFormatString: String) {
        WeightLogRepository.deleteByUrl(ApiUrls().getWeightImageLogURL(storageDateFormatString, true))
            .compose(Schedulers.ioToMainObservable())
            .subscribe(object : AbstractApiObserver<JsonElement>() {
                override fun onNext(response: JsonElement) {
                    hideLoading(109990)
                    handleDeleteResponse(response, storageDateFormatString)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    deleteResult.postValue(false)
                    errors.setError(109990, e)
                    hideLoading(109990)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(109990, disposable)
                    showLoading(109990)
                }
            })
    }

    /**
     * The observer sends Loading on subscribe, then Success or Failure. prepareBitmaps runs in
     * map, before observeOn moves results to the main thread. This path does not check the
     * canRefresh gate.
     */
    fun fetchMeasure(measureId: Int, dateInISO: String?) {
        val isDateNull = dateInISO == null
        WeightLogRepository.getGraphData(measureId, dateInISO, 18)
            .map { prepareBitmaps(it) }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<WeightToggle.ToggleOption>() {
                override fun onSuccess(toggleOption: WeightToggle.ToggleOption) {
                    super.onSuccess(toggleOption)
                    // value is set directly because observeOn delivers here on the main thread.
                    measureResultLiveData.value = ConsumableState.Success(Pair(isDateNull, toggleOption))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    measureResultLiveData.value = ConsumableState.Failure(e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(891, disposable)
                    measureResultLiveData.value = ConsumableState.Loading()
                }
            })
    }

    /**
     * persistLog runs in doOnSuccess before observeOn, so the cache holds every section before
     * observers see Success.
     */
    fun loadWeightData() {
        WeightLogRepository.getGraphInfo(18)
            .doOnSuccess { persistLog(it) }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<WeightToggle>() {
                override fun onSuccess(weightToggle: WeightToggle) {
                    super.onSuccess(weightToggle)
                    weightDataLiveData.value =  ConsumableState.Success(weightToggle)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    weightDataLiveData.value =  ConsumableState.Failure(e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(890, disposable)
                    weightDataLiveData.value =  ConsumableState.Loading()
                }
            })
    }

    /**
     * Failures go only to errors, so weightLog keeps its previous value.
     */
    fun loadWeightLog(date: String) {
        WeightLogRepository.getDetails(date)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<WeightLogSummaryResponse>() {
                override fun onSuccess(weightLogSummaryResponse: WeightLogSummaryResponse) {
                    super.onSuccess(weightLogSummaryResponse)
                    weightLogLiveData.postValue(weightLogSummaryResponse)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    errors.setError(109988, e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    addDisposable(109988, disposable)
                }
            })
    }

    private fun fetchTimeline( dateInISO: String, limit: Int) {
        // isFetching is set while a request runs and reset when it ends, so a call made meanwhile
        // is skipped, unless loadTimeline restarts from today.
        if (this.isFetching) {
            return
        }
        this.isFetching = true
        WeightLogRepository.getMetrics(dateInISO, limit)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<WeightLogTimelineResponse>() {
                override fun onSuccess(weightLogTimelineResponse: WeightLogTimelineResponse) {
                    super.onSuccess(weightLogTimelineResponse)
                    hideLoading(109987)
                    // An empty page or a missing nextDate ends paging. A page with entries but no
                    // nextDate is still posted, and later loadTimeline calls then return early.
                    if (weightLogTimelineResponse.weightLogTimelineResponse.isNullOrEmpty() || weightLogTimelineResponse.nextDate.isNullOrEmpty()) {
                        this@WeightLogViewModel.hasMoreData = false
                    }
                    this@WeightLogViewModel.isFetching = false
                    timelineLiveData.postValue(weightLogTimelineResponse)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(109987)
                    this@WeightLogViewModel.isFetching = false
                    errors.setError(109987, e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    showLoading(109987)
                    addDisposable(109987, disposable)
                }
            })
    }

    /**
     * A missing or non-boolean success flag is logged and counts as failure.
     */
    private fun handleDeleteResponse(response: JsonElement?, date: String) {
        if (response != null) {
            var success: Boolean
            try {
                success = response.asJsonObject.get("success").asBoolean
            } catch (e1: Exception) {
                CrashReporter.logException(e1)
                success = false
            }
            if (success) {
                // Clear the stored image of that day's log
                val values = ContentValues()
                values.putNull("image_url")
                // Sets image_url to null on the weight log rows whose date equals the given date
                // before success is reported.
                BaseApplication.AppComponentHolder.getContext().contentResolver.update(LogProvider.weightLogsUri, values, "date = '$date'", null)
                deleteResult.postValue(true)
            } else {
                errors.setError(109990, null)
                deleteResult.postValue(false)
                val exception = Exception("Photo delete Error : $response")
                CrashReporter.logException(exception)
            }
        }
    }


    /**
     * Removes the last posted reset so that an earlier one cannot reopen the gate ahead of the
     * newest schedule.
     */
    private fun cancelPendingRunnable() {
        pendingRunnable?.let { handler.removeCallbacks(it) }
    }

    private fun resetRefreshGate() {
        this.canRefresh = true
    }

    /**
     * Each milestone icon is loaded as a rounded bitmap at thumbnailSize and wrapped in a
     * drawable. The section is then added to the cache, and what attachEntries returns is the
     * value the measure observer receives.
     */
    private fun prepareBitmaps(option: WeightToggle.ToggleOption): WeightToggle.ToggleOption {
        option.data?.forEach { dataPoint ->
            dataPoint.milestoneInfo?.let { info ->
                val bitmap = ImageLoader.getOriginalSizeRoundedBitmap(info.iconUrl, thumbnailSize)
                info.iconDrawable = BitmapDrawable(resources, bitmap)
            }
        }
        weightCache.addSection(option)
        return weightCache.attachEntries(option)
    }

    /**
     * Replaces the cache contents with every section of the graph info.
     */
    private fun persistLog(toggle: WeightToggle) {
        clearCache()
        weightCache.addAllSections(toggle)
    }

    /**
     * Drops a pending gate reset so that it does not run after the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancelPendingRunnable()
    }

    /**
     * When currentDate or trackSource is null, returns without posting saveResult. Otherwise the
     * saver runs on the io scheduler and its Boolean is posted.
     */
    fun saveWeight(weight: String, currentDate: String?, weightUnit: WeightUnit, imagePath: String?, editText: EditText?, trackSource: Int?) {
        if (currentDate == null || trackSource == null) return
        Single.fromCallable {
            saveWeightWithImage(weight, currentDate, weightUnit, imagePath, editText, trackSource)
        }
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Boolean>() {
                override fun onSuccess(saved: Boolean) {
                    super.onSuccess(saved)
                    saveResult.postValue(saved)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    saveResult.postValue(false)
                    errors.setError(109989, e)
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                   addDisposable(109989, disposable)
                }
            })
    }


    /**
     * Passes the inputs to WeightTrackerUtils.addWeightFromInput with the application and returns
     * its result.
     */
    private fun saveWeightWithImage(weight: String?, currentDate: String, weightUnit: WeightUnit?, imagePath: String?, editText: EditText?, trackSource: Int): Boolean {
       return WeightTrackerUtils.addWeightFromInput(
            getApplication(),
            weight,
            currentDate,
            weightUnit,
            imagePath,
            editText,
            trackSource
        )
    }


    companion object
}
