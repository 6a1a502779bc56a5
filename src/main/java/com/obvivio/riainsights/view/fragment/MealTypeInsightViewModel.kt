/*
 * Loads the insight for one meal type and date and exposes it as a LiveData of Resource. A fetch
 * first asks the sync service to sync the day's logs. If it reports a sync running, a seven-second
 * timer starts, and whichever ends first, the sync observer or the timer, triggers the insight
 * request; otherwise the request runs at once. Each request runs on the io scheduler and is
 * observed on main, then posts success or error. On subscribe it also starts a check that errors
 * with InsightPendingSyncException when food or workout logs for the date are still pending.
 */
package com.obvivio.riainsights.view.fragment

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.k_2
import com.obvivio.base.BaseApplication
import com.obvivio.base.Resource
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.ListCallbackObserver
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.riainsights.data.model.v3.InsightPendingSyncException
import com.obvivio.riainsights.domain.v3.toInsightUiModel
import com.obvivio.riainsights.mealtype.MealType
import uimodel.InsightUiModel
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Locale
import usecase.InsightUseCase
import viewmodel.BaseViewModel
import viewmodel.ErrorReporter
import org.koin.java.KoinJavaComponent
import scheduler.SchedulerProvider
import sync.InsightSyncService

class MealTypeInsightViewModel(
    application: Application,
    private val rxScheduler: SchedulerProvider,
    private val date: Calendar,
    private val mealType: MealType,
    private val useCase: InsightUseCase
) : BaseViewModel(application) {

    private val gson = Gson()

    /**
     * Starts as Resource.loading, so observers see a loading state before the first request
     * finishes.
     */
    private val _uiState: MutableLiveData<Resource<InsightUiModel>> = MutableLiveData(Resource.loading)
    val uiState: LiveData<Resource<InsightUiModel>>
        get() = _uiState

    private var timer: CountDownTimer? = null

    /**
     * Kept so the timeout can unregister it from the sync service; each syncThenFetch call
     * replaces it.
     */
    private var syncObserver: ListCallbackObserver<List<k_2>>? = null

    private val syncService: InsightSyncService by KoinJavaComponent.inject(InsightSyncService::class.java)

    companion object {
        // Keys under which subscriptions are stored with addDisposable, so each can be disposed or
        // replaced by key.
        private const val INSIGHTS_REQ_DISPOSABLE = 1216

        private const val INSIGHTS_SYNC_DISPOSABLE = 1217

        private const val INSIGHTS_ON_SYNC_DISPOSABLE = 1218

        // Timeout in milliseconds; the timer ticks every 1000 ms but ignores the ticks.
        private const val TIMEOUT: Long = 7000
    }

    /**
     * Throwing inside fromCallable turns a pending sync into an error on the Completable, and the
     * message says which logs are pending. When both are pending, the first branch wins. A null
     * config provider counts as nothing pending.
     */
    private fun runSyncCheck(mealType: String, date: String) {
        val syncCheckObservable = Completable.fromCallable {
            val configProvider = BaseApplication.getInstance().configProvider
            val foodLogSyncPending = configProvider?.isFoodLogSyncPending(date) ?: false
            val workoutLogSyncPending = configProvider?.isWorkoutLogSyncPending(date) ?: false
            when {
                foodLogSyncPending && workoutLogSyncPending ->
                    throw InsightPendingSyncException("Insight call with Food log and Workout log sync pending, meal type: $mealType, date: $date")
                foodLogSyncPending ->
                    throw InsightPendingSyncException("Insight call with Food log sync pending, meal type: $mealType, date: $date")
                workoutLogSyncPending ->
                    throw InsightPendingSyncException("Insight call with Workout log sync pending, meal type: $mealType, date: $date")
            }
            Completable.complete()
        }

        syncCheckObservable.subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(SyncCheckObserver())
    }

    fun fetchInsights(forced: Boolean) {
        syncThenFetch(forced)
    }

    /**
     * A null model causes a non-forced fetch, which still goes through the sync step; a non-null
     * model is posted as success with no request.
     */
    fun refreshUiModel(uiModel: InsightUiModel?) {
        if (uiModel == null) fetchInsights(false) else postUiModel(uiModel)
    }

    private fun fetchInsightsInternal(forced: Boolean) {
        // A fixed locale keeps the date string the same for the use case and the sync check on any
        // device locale.
        val dateFormatted = CalendarProvider.getDateString(date, Locale.ENGLISH)
        val insightsObservable = useCase.getInsights(mealType, dateFormatted, forced)
            .map { toInsightUiModel(gson, it) }

        insightsObservable.subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(object : RxSingleObserver<InsightUiModel>() {
                override fun onSuccess(insights: InsightUiModel) {
                    super.onSuccess(insights)
                    postUiModel(insights)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The error state carries the exception, and it is also reported under the
                    // request key.
                    _uiState.postValue(Resource.UiError(exception = e))
                    ErrorReporter.report(tag(), INSIGHTS_REQ_DISPOSABLE, e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(INSIGHTS_REQ_DISPOSABLE, d)

                    // Reports pending food or workout log syncs for this meal type and date
                    runSyncCheck(mealType.char, dateFormatted)
                }
            })
    }

    /**
     * The observer is stored before syncLogs is called, so the timer can later unregister the same
     * instance. If syncLogs fails, insights are fetched anyway and the failure is logged. The
     * empty subscribe handlers are there because all the work happens in the doOn callbacks.
     */
    private fun syncThenFetch(forced: Boolean) {
        syncService.syncLogs(date, createFetchObserver(forced).also { syncObserver = it })
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .doOnSubscribe { addDisposable(INSIGHTS_SYNC_DISPOSABLE, it) }
            .doOnSuccess {
                // true: a sync is running, its observer fetches once it ends or the timer runs out
                if (it) startTimeoutTimer(forced)
                else fetchInsightsInternal(forced)
            }
            .doOnError {
                fetchInsightsInternal(forced)
                ErrorLogger.log(Exception("Check isSyncLogPending failed", it))
            }
            .subscribe({ }, { })
    }

    /**
     * Both the completion and the error path cancel the timer and fetch, so insights load whether
     * the sync succeeds or fails.
     */
    private fun createFetchObserver(forced: Boolean): ListCallbackObserver<List<k_2>> {
        return object : ListCallbackObserver<List<k_2>>() {
            override fun onComplete() {
                super.onComplete()
                timer?.cancel()
                fetchInsightsInternal(forced)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                timer?.cancel()
                fetchInsightsInternal(forced)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(INSIGHTS_ON_SYNC_DISPOSABLE, d)
            }
        }
    }

    /**
     * Cancelling first leaves at most one timer pending.
     */
    private fun startTimeoutTimer(forced: Boolean) {
        timer?.cancel()
        timer = object : CountDownTimer(TIMEOUT, 1000) {
            override fun onFinish() {
                // Unregistering the observer and disposing its subscription stops a late sync
                // result from starting a second fetch after the timeout has already fetched.
                syncObserver?.let { syncService.unregisterObserver(it) }
                dispose(INSIGHTS_ON_SYNC_DISPOSABLE)
                fetchInsightsInternal(forced)
                ErrorLogger.log(Exception("Food log sync timed out"))
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()
    }

    private fun postUiModel(uiModel: InsightUiModel) {
        _uiState.postValue(Resource.UiSuccess(uiModel))
    }

    /**
     * Cancelling here stops the timer from firing and fetching after the view model is cleared.
     */
    override fun onCleared() {
        timer?.cancel()
        super.onCleared()
    }

    class SyncCheckObserver internal constructor() : CompletableCallback()
}
