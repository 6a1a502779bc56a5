package app.insight.viewmodel

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.DateUtils2 as BaseDateUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.riainsights.data.model.v3.InsightPendingSyncException
import com.obvivio.riainsights.mealtype.MealType
import io.reactivex.disposables.Disposable
import app.cgm.settings.FoodLogDataSource
import app.cards.UiModelV3 as InsightsUiModel
import insights.parser.parseInsightPage
import io.reactivex.Completable
import app.cyvidex.CyviDexRepository
import org.koin.java.KoinJavaComponent
import app.schedulers.RxSchedulerProvider as SchedulerProvider
import java.util.Calendar
import java.util.Locale

/**
 * ViewModel that manages the state of meal insights.
 *
 * Responsibilities:
 * - Calls the use case for data
 * - Handles loading / success / error states
 * - Registers RxJava disposables with the base view model
 * - Checks for pending sync issues
 */
class InsightViewModel(
    application: Application,
    private val rxScheduler: SchedulerProvider,
    private val date: Calendar,
    private val mealType: MealType,
    private val useCase: CyviDexRepository
) : BaseAndroidViewModel(application) {

    /**
     * Resolved lazily through Koin on first use, not at construction.
     */
    private val insightRepository: Lazy<FoodLogDataSource> =
        KoinJavaComponent.inject(FoodLogDataSource::class.java)

    /**
     * Starts in Loading, so observers see a loading state before any fetch finishes.
     */
    private val uiState = MutableLiveData<UiState<InsightsUiModel>>(UiState.Loading)

    private var syncTimer: CountDownTimer? = null
    /**
     * Kept so startSyncTimer can register the same observer that was passed to
     * observeMealsForDate.
     */
    private var syncSubscriber: DefaultApiObserver<List<JsonObject>>? = null

    private fun checkPendingSync(mealTypeChar: String, dateString: String) {
        // Checks if any local logs (food or workout) are waiting to sync to the server.
        // If pending, throws [InsightPendingSyncException].
        Completable.fromCallable {
            val syncChecker = BaseApplication.AppComponentHolder.getInstance().planBudgetProvider()
            val isFoodLogSyncPending =
                syncChecker?.isFoodLogSyncPending(dateString) ?: false
            val isWorkoutLogSyncPending =
                syncChecker?.isWorkoutLogSyncPending(dateString)
                    ?: false

            // Both pending is checked first, so the message names both logs rather than only food.
            if (isFoodLogSyncPending && isWorkoutLogSyncPending) {
                val errMsg =
                    "Insight call with Food log and Workout log sync pending, meal type: " + mealTypeChar +
                            ", date: " + dateString
                throw InsightPendingSyncException(errMsg)
            } else if (isFoodLogSyncPending) {
                val errMsg =
                    "Insight call with Food log sync pending, meal type: " + mealTypeChar + ", date: " + dateString
                throw InsightPendingSyncException(errMsg)
            } else if (isWorkoutLogSyncPending) {
                val errMsg =
                    "Insight call with Workout log sync pending, meal type: " + mealTypeChar + ", date: " + dateString
                throw InsightPendingSyncException(errMsg)
            }
            Completable.complete()
        }.subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            .subscribe(PendingSyncObserver())
    }

    /**
     * Fetches meal insights for [mealType] and [date] from [useCase].
     *
     * Behavior:
     * - Emits the result to the LiveData stream:
     *   - [UiState.Success] → when data is successfully retrieved.
     *   - [UiState.Error] → when the call fails or throws an exception.
     * - Once subscribed, checks for pending log sync.
     *
     * @param forced passed on to the use case.
     */
    private fun fetchInsights(forced: Boolean) {
            val dateString = BaseDateUtils.getDateString(date, Locale.ENGLISH)
            // The date string is assumed non-null here; a null would throw before the fetch
            // starts.
            useCase.fetchCyviDex(
                mealType, dateString!!, forced
            ).map { parseInsightPage(gson, it) }
                .subscribeOn(rxScheduler.ioScheduler())
                .observeOn(rxScheduler.mainScheduler())
                .subscribe(object : SingleObserverAdapter<InsightsUiModel>() {
                    override fun onSuccess(t: InsightsUiModel) {
                        super.onSuccess(t)
                        postUiModel(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        uiState.postValue(
                            UiState.Error(
                                exception = e
                            )
                        )
                        // 1216: request id of the insights fetch
                        errors.setError(requestId = 1216, e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registered under 1216 so that the base view model can dispose of it.
                        addDisposable(1216, d)
                        // The pending sync check runs alongside the fetch and does not hold it
                        // back.
                        checkPendingSync(mealType.mealTypeChar, dateString)
                    }
                })

    }

    /**
     * Declared after fetchInsights but initialised at construction, so it is ready before any
     * fetch.
     */
    private val gson = Gson()

    private fun getInsightRepository(): FoodLogDataSource {
        return insightRepository.value
    }

    /**
     * Either outcome of the sync leads to a fetch, so the UI never waits on a failed sync.
     */
    private fun createSyncSubscriber(forced: Boolean): DefaultApiObserver<List<JsonObject>> {
        return object : DefaultApiObserver<List<JsonObject>>() {
            override fun onComplete() {
                super.onComplete()
                // Sync completed successfully → cancel timer and fetch insights
                syncTimer?.cancel()
                fetchInsights(forced)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                syncTimer?.cancel()
                fetchInsights(forced)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // 1218: request id of the meal sync
                addDisposable(1218, d)
            }
        }
    }

    private fun startSyncTimer(forced: Boolean) {
        syncSubscriber?.let { subscriber ->
            getInsightRepository().addObserver(subscriber)
        }
        //Timer 7 sec, will just onFinish and fetch its own
        syncTimer?.cancel()
        syncTimer = object : CountDownTimer(7000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // After timeout, dispose the sync request, fetch and log the issue
                disposeRequest(1218)
                fetchInsights(forced)
                val error = Exception("Food log sync timed out")
                // Logged as a non-fatal exception, not shown to the user.
                CrashReporter.logException(error)
            }
        }.start()
    }

    private fun postUiModel(uiModel: InsightsUiModel) {
        // postValue is safe from any thread. Rapid posts may coalesce so only the last value is
        // seen.
        uiState.postValue(UiState.Success(uiModel))
    }

    private fun checkSyncLogPending(forced: Boolean) {
        // 1️⃣ Check if food log sync is pending using repository
        val insightLogRepository = getInsightRepository()
        // A fresh subscriber is made on each refresh, so its forced flag matches this call.
        syncSubscriber=  createSyncSubscriber(forced)
        insightLogRepository.observeMealsForDate(date, this.syncSubscriber!!)
            .subscribeOn(rxScheduler.ioScheduler())
            .observeOn(rxScheduler.mainScheduler())
            // 1217: request id of the sync check
            .doOnSubscribe { addDisposable(1217, it) }
            .doOnSuccess { isSyncPending ->
                if (!isSyncPending) {
                    // 2️⃣ No pending sync → fetch insights immediately
                    fetchInsights(forced)
                } else {
                    // 3️⃣ Pending sync → start 7s timer
                    startSyncTimer(forced)
                }
            }
            .doOnError { throwable ->
                fetchInsights(forced)
                val error = Exception("Check isSyncLogPending failed", throwable)
                CrashReporter.logException(error)
            }
            .subscribe({ }, { })
    }

    /**
     * Fetches insights for the meal type and date of this ViewModel.
     *
     * This method is exposed to external components (e.g., Activities or Fragments)
     * which observe [uiState] for UI updates.
     *
     * The data flow works as follows:
     * 1. This method is called to request data.
     * 2. It checks for pending food log sync, then triggers [fetchInsights].
     * 3. Upon receiving a response or an error, the result is mapped into [UiState]
     *    and posted to [uiState].
     *
     * @param forced passed on to the use case.
     */
    fun refresh(forced: Boolean) {
        checkSyncLogPending(forced)
    }

    fun onUiModelChanged(uiModel: InsightsUiModel?) {
        if (uiModel == null) {
            // A null model means no cached data, so a non-forced refresh is started instead.
            refresh(false)
            return
        }
        postUiModel(uiModel)
    }

    /**
     * Exposes the immutable UI state for external observation.
     *
     * UI components can observe changes in [uiState] to automatically react
     * to updates emitted from the ViewModel layer.
     *
     * @return LiveData representing current [UiState] of the insights screen.
     */
    fun getUiState(): LiveData<UiState<InsightsUiModel>> = uiState

    override fun onCleared() {
        // Cancelled here because the timer is not a disposable, and its onFinish would otherwise
        // fetch after clearing.
        syncTimer?.cancel()
        super.onCleared()
    }

    /**
     * Observer that listens for the result of [checkPendingSync].
     */
    class PendingSyncObserver : CompletableCallback()


}
