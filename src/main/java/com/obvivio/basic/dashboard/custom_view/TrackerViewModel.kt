/*
 * Loads the per-day figures behind the dashboard's tracker cards and publishes each through its
 * own LiveData. The figures cover meals, calories, water, workouts, sleep, macro split, fasting,
 * weekly calories, glucose and the snap card. Most loaders follow one pattern: a Single does the
 * work, and subscribing shows a loader and registers the disposable under an ERR_LOADING_* key.
 * Success or failure then hides that loader and either posts the value or records the error under
 * the same key. The snap card config is cached by date and fetch time, so a repeat request for the
 * same date within five seconds is dropped. The snap toggle flow reports its outcome as single-use
 * events, unwrapped into plain LiveData for observers, and several flags keep analytics events
 * from firing more than once per ViewModel instance.
 */
package com.obvivio.basic.dashboard.custom_view

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.prefs.AppPreferences
import app.drararo.SnapAnalytics
import app.drararo.SnapPermissions
import app.mellarex.DraraRoSetter
import app.glucose.data.CgmDayGlucoseData
import app.glucose.data.CgmPredictedGraphData
import offsethistory.OffsetHistoryItem
import app.cgm.repo.CgmRepository
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.dashboard.model.CaloriesConsumedWithDayModel
import com.obvivio.basic.dashboard.model.DashboardApiResponse
import com.obvivio.basic.dashboard.model.FoodCardHookData
import com.obvivio.basic.dashboard.model.FoodCardTopBar
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.LocalUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.WaterLogUtils
import com.obvivio.basic.utils.WorkoutLogUtils
import com.obvivio.cgm.libre1.data.GlucoseData
import com.obvivio.cgm.utils.SensorType
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import com.obvivio.lordevel.data.IFPlanLogsRepo
import com.obvivio.lordevel.data.local.IFDatabase
import com.obvivio.lordevel.domain.IFDashboardUseCase
import com.obvivio.snap.freemium.domain.SnapFreemiumConfigUseCase
import com.obvivio.trackers.sleep.data.model.SleepLog
import com.obvivio.trackers.sleep.data.model.SleepProgressData
import app.dashboard.tracking.DashboardHelper
import dashboard.model.FoodCardData
import dashboard.model.SocialDataResponse
import app.dashboard.AppDashboardPref
import app.dashboard.DashboardRepository
import daterange.DateRange
import dispatchers.DispatcherProvider
import fasting.tracking.FastingAnalytics
import fasting.FastingPreferences
import com.obvivio.basic.R
import app.fasting.FastingStatus
import resources.FastingColors
import app.featureflags2.FeatureFlagPreferences
import glucoserange.GlucoseTimeRange
import healthconnect.data.HealthConnectRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.base.rx.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mealtype.editor.IxraDexRepository
import medicine.reminder.MedicineRepository
import app.jalnoto.WaterLogUpdatedEvent
import com.obvivio.basic.rx.SingleObserverAdapter as AbstractApiObserver
import rxutils.RxSchedulers
import app.sleep.tracker.SleepTrackerRepository
import app.sleep.tracker.getSleepProgress
import app.snap.SnapCardTracker
import app.snap.data.SnapPreferences
import app.talrelia.TalreLiaCardUiModel
import viewutils.TaskRunner
import tracker.FoodTrackerVersion as TrackerVersion
import analytics.BaseAndroidViewModel
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData

/**
 * ViewModel for dashboard tracker cards.
 *
 * Handles data loading for:
 * - Calories (consumed vs goal)
 * - Water intake
 * - Sleep tracking
 * - Meal tracking (snap/diary)
 * - Glucose data
 * - Intermittent fasting status
 * - Workouts/activities
 * - Macro nutrients
 */
class TrackerViewModel(
        private val application: Application,
        private val dispatchProvider: DispatcherProvider,
        private val healthConnectRepo: HealthConnectRepository,
        private val faPreference: FeatureFlagPreferences,
        private val snapPreference: SnapPreferences,
        private val snapFreemiumUseCase: SnapFreemiumConfigUseCase,
        private val talreLiaUseCase: SnapCardTracker,
        private val snapDelegate: DraraRoSetter,
        private val ixraDexRepoLazy: dagger.Lazy<IxraDexRepository>,
) : BaseAndroidViewModel(application) {

    /**
     * The Kotlin lazy delegate calls get() on the dagger Lazy only on first access. Only
     * refreshMealSummary reads it, so the repository is not obtained until that call.
     */
    private val ixraDexRepo by lazy { ixraDexRepoLazy.get() }
    /**
     * Captured once at construction and used by the calorie and workout loaders.
     * loadTalreLiaConfig instead reads ObvivioApp.getInstance().profile fresh on each call.
     */
    private val profile = ObvivioApp.getInstance().profile
    /**
     * The Koin lookup runs on the first .value access, not at construction. sleepRepo,
     * snapDiaryRepo and elsaLorRepo all follow this pattern.
     */
    private val sleepRepo: Lazy<SleepTrackerRepository> = lazy { getKoin().get<SleepTrackerRepository>() }
    private val snapDiaryRepo: Lazy<MedicineRepository> = lazy { getKoin().get<MedicineRepository>() }
    /**
     * Built eagerly with its own IFPlanLogsRepo over the IF database and a new FastingPreferences.
     * It answers isIfEnabled and supplies the plan status read by loadValtaRiaStatus.
     */
    private val ifDashboardUseCase: IFDashboardUseCase =
            IFDashboardUseCase(
                    IFPlanLogsRepo(
                            IFDatabase.getDatabase(application),
                            FeatureFlagPreferences.instance
                    ),
                    FastingPreferences(ObvivioApp.getInstance())
            )

    /**
     * Backs the glucose readings, the sensor offset list, the Libre Pro scan check, the scan popup
     * config, the sensor settings and refreshFoodCard's cache clear.
     */
    private val elsaLorRepo: Lazy<CgmRepository> = lazy { getKoin().get<CgmRepository>() }
    private val localUtils: LocalUtils = LocalUtils.instance
    /**
     * Although lazy, this is resolved during construction, because the dashboardRepo initializer
     * below reads activityRepo.value.
     */
    private val activityRepo: Lazy<AppPreferences> = lazy { getKoin().get<AppPreferences>() }
    private val configRepo = AppDashboardPref.instance
    /**
     * Serves the dashboard response, the social summary and the CGM predicted graph fetch and
     * save. Field initializers run in order, so configRepo and activityRepo must be declared above
     * this one.
     */
    private val dashboardRepo =
            DashboardRepository(
                    configRepo,
                    activityRepo.value,
                    BaseHmePref.getInstance(),
                    profile
            )

    // LiveData holders
    private val summaryLiveData = MutableLiveData<SocialDataResponse>()
    /**
     * Receives mapToProgress output, either after a fresh fetch in fetchDashboard or when
     * refreshDashboard(false) re-emits the cached response.
     */
    private val progressLiveData = MutableLiveData<FoodCardData>()
    /**
     * Holds (budget, consumed) in that order, as built by loadCaloriesPair.
     */
    private val caloriesLiveData = MutableLiveData<Pair<Int, Int>>()
    /**
     * Holds (budget, burnt) in that order, as built by loadWorkoutPair. It is handed out by
     * getCaloriesLiveData.
     */
    private val workoutLiveData = MutableLiveData<Pair<Int, Int>>()
    /**
     * Holds (goal, logged) in that order, as built by loadWaterGoal.
     */
    private val waterLiveData = MutableLiveData<Pair<Int, Int>>()
    /**
     * Holds the pair exactly as snapDiaryRepo.getCountsForDate returns it, with no reordering.
     */
    private val mealTotalsLiveData = MutableLiveData<Pair<Int, Int>>()
    /**
     * Holds the total logged for the date after addWaterAndGetLogged has written a new amount.
     */
    private val waterLoggedLiveData = MutableLiveData<Int>()
    private val sleepLiveData = MutableLiveData<SleepProgressData>()
    /**
     * Filled by loadNutritionPercentage with the map that FoodLogUtils.getNutritionPercentage
     * emits.
     */
    private val macroNutrientsLiveData =
            MutableLiveData<Map<UtilityConstants.MacroNutrient, Int>>()
    /**
     * Set only through setFoodCardHook; null values are posted as given.
     */
    private val foodCardHookLiveData = MutableLiveData<FoodCardHookData>()
    /**
     * Set through setFoodCardTopBar and read by loadValtaRiaStatus to build an inactive fasting
     * status. Because postValue is delivered later on the main thread, a top bar posted just
     * before that load may not be visible to it yet.
     */
    private val foodCardTopBarLiveData = MutableLiveData<FoodCardTopBar>()
    private val weeklyCaloriesLiveData =
            MutableLiveData<List<CaloriesConsumedWithDayModel>>()

    /**
     * Each of these flags guards one analytics call. Each is set once and never reset in this
     * class, so each event fires at most once per ViewModel instance.
     */
    private var viewTracked = false
    private var shownTracked = false
    private var visibleTracked = false
    private var freemiumTracked = false
    /**
     * Written from the IO coroutine in loadValtaRiaStatus, so the inactive fasting card view is
     * logged at most once per instance.
     */
    private var fastingInactiveLogged = false

    /**
     * Keeps the last dashboard response. refreshDashboard(false) maps it again instead of fetching
     * from the network.
     */
    private val dashboardResponseLiveData = MutableLiveData<DashboardApiResponse>()
    /**
     * A single shared empty FoodCardData, posted whenever the feed flag is off.
     */
    private val defaultProgress = FoodCardData()
    /**
     * Receives null when there is no plan status and the today-with-top-bar fallback does not
     * apply, which clears the fasting card.
     */
    private val valtaRiaLiveData = MutableLiveData<FastingStatus?>()
    /**
     * Starts as null and is reset to null when both snap flags are off or the diary date changes.
     * toggleSnapForDiary and trackFreemiumStatus also read its current value.
     */
    private val snapConfigLiveData = MutableLiveData<TalreLiaCardUiModel?>(null)
    /**
     * Posted when auto snap is turned on without its permission. It is handed out by
     * getSnapToggleEvent and unwrapped into tabsRefreshEvents.
     */
    private val snapLockedEvent = SingleEventLiveData<Unit>()
    /**
     * Posted when auto snap is turned off. It is handed out by getSnapUpsellEvent and unwrapped
     * into draraRoDisableEvents.
     */
    private val snapToggleEvent = SingleEventLiveData<Unit>()
    /**
     * Carries the toggle deeplink after auto snap is turned on. It is unwrapped into
     * bookingEvents.
     */
    private val snapSequenceEvent = SingleEventLiveData<String>()

    // Cache for snap config to prevent excessive fetching
    private var lastSnapFetchTime: Long? = null
    /**
     * Set together with lastSnapFetchTime, and only after loadTalreLiaConfig succeeds.
     * fetchSnapConfigIfStale treats either field being null as never fetched. It holds the
     * caller's Calendar instance itself, so later changes to that object affect the next date
     * comparison.
     */
    private var lastSnapCalendar: Calendar? = null

    /**
     * Any status other than the two excluded here counts as available.
     */
    private fun isHealthConnectAvailable(): Boolean {
        val status = healthConnectRepo.status
        return status != HealthConnectStatus.NOT_SUPPORTED &&
                status != HealthConnectStatus.INSTALLED_UPDATE_REQUIRED
    }

    /**
     * When the feed flag is off, the response's cards are ignored and the shared empty
     * defaultProgress is returned.
     */
    private fun mapToProgress(response: DashboardApiResponse): FoodCardData {
        return if (DashboardHelper.isFeedEnabled(faPreference)) FoodCardData(response.cards)
        else defaultProgress
    }

    /**
     * Returns whatever the repository's stored CGM predicted graph source gives. loadMealSummary
     * writes into it through saveCgmPredictedGraph.
     */
    fun getDashboardStream() = dashboardRepo.getCgmPredictedGraph()

    fun getSnapConfigData(): LiveData<TalreLiaCardUiModel?> = snapConfigLiveData

    // --- Public data accessors ---

    fun getSummaryData(): LiveData<SocialDataResponse> = summaryLiveData

    /**
     * The date is formatted with Locale.ENGLISH. If getDateString returns null, the !! throws on
     * the caller's thread before subscription, so no loader is shown and no error is recorded.
     */
    fun loadMealTotals(diaryDate: Calendar) {
        snapDiaryRepo
                .value
                .getCountsForDate(DateUtils2.getDateString(diaryDate, Locale.ENGLISH)!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : AbstractApiObserver<Pair<Int, Int>>() {
                            // The loader is hidden before the pair is posted, so observers see the
                            // value after the loading flag clears.
                            override fun onSuccess(t: Pair<Int, Int>) {
                                super.onSuccess(t)
                                hideLoading(ERR_LOADING_MEAL_CONSUMED_TOTAL)
                                mealTotalsLiveData.postValue(t)
                            }

                            // The loader is shown and the disposable registered under the same
                            // key, so the ViewModel can dispose of it.
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                showLoading(ERR_LOADING_MEAL_CONSUMED_TOTAL)
                                addDisposable(ERR_LOADING_MEAL_CONSUMED_TOTAL, d)
                            }

                            // The error is recorded under the same key the loader used, so
                            // observers can match the two.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                hideLoading(ERR_LOADING_MEAL_CONSUMED_TOTAL)
                                errors.setError(ERR_LOADING_MEAL_CONSUMED_TOTAL, e)
                            }
                        }
                )
    }

    /**
     * Reads the goal for the date's Date and the logged amount for the Calendar, then emits (goal,
     * logged). doOnSubscribe fires at subscription even though it is chained after the success and
     * error hooks.
     */
    fun loadWaterGoal(diaryDate: Calendar) {
        Single.fromCallable {
                    // This is the same Calendar object as the parameter, not a copy, and it is
                    // read when the callable runs.
                    val calendar = diaryDate
                    val goal = WaterLogUtils.getUserWaterGoal(calendar.time)
                    val logged = WaterLogUtils.getWaterLogged(calendar)
                    Pair(goal, logged)
                }
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess {
                    hideLoading(ERR_LOADING_WATER_GOAL)
                    waterLiveData.postValue(it)
                }
                .doOnError {
                    hideLoading(ERR_LOADING_WATER_GOAL)
                    errors.setError(ERR_LOADING_WATER_GOAL, it)
                }
                .doOnSubscribe {
                    showLoading(ERR_LOADING_WATER_GOAL)
                    addDisposable(ERR_LOADING_WATER_GOAL, it)
                }
                .subscribe()
    }

    /**
     * Exposes the mutable holder itself, so callers can post into it. fetchDashboard also posts
     * through this accessor.
     */
    fun getDashboardResponseLiveData(): MutableLiveData<DashboardApiResponse> = dashboardResponseLiveData

    /**
     * Gives a read-only view of the same holder that getDashboardResponseLiveData exposes.
     */
    fun getDashboardResponse(): LiveData<DashboardApiResponse> = dashboardResponseLiveData

    /**
     * isFromSwipe picks one of two keys, so a pull-to-refresh and a normal load track their
     * loaders, disposables and errors separately. A non-swipe fetch shows no loader here, but its
     * success and error paths still call hideLoading on ERR_LOADING_DASHBOARD.
     */
    fun fetchDashboard(isFromSwipe: Boolean = false) {
        dashboardRepo.getDashboardData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : SingleObserverAdapter<DashboardApiResponse>() {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(
                                        if (isFromSwipe) ERR_LOADING_SWIPE_DASHBOARD
                                        else ERR_LOADING_DASHBOARD,
                                        d
                                )
                                // Only a swipe fetch turns on a loader, under
                                // ERR_LOADING_SWIPE_DASHBOARD.
                                if (isFromSwipe) {
                                    showLoading(ERR_LOADING_SWIPE_DASHBOARD)
                                }
                            }

                            // The raw response is posted first and the mapped progress second.
                            // Both come from the same response object.
                            override fun onSuccess(response: DashboardApiResponse) {
                                super.onSuccess(response)
                                hideLoading(
                                        if (isFromSwipe) ERR_LOADING_SWIPE_DASHBOARD
                                        else ERR_LOADING_DASHBOARD
                                )
                                // Storing the response here is what lets refreshDashboard(false)
                                // re-emit it later without a network call.
                                getDashboardResponseLiveData().postValue(response)
                                progressLiveData.postValue(mapToProgress(response))
                            }

                            // The error is recorded before the loader is hidden, under the same
                            // key the fetch used.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                errors.setError(
                                        if (isFromSwipe) ERR_LOADING_SWIPE_DASHBOARD
                                        else ERR_LOADING_DASHBOARD,
                                        e
                                )
                                hideLoading(
                                        if (isFromSwipe) ERR_LOADING_SWIPE_DASHBOARD
                                        else ERR_LOADING_DASHBOARD
                                )
                            }
                        }
                )
    }

    /**
     * Exposes the raw sequence event holder that bookingEvents also unwraps.
     */
    fun getSnapSequenceEvent(): BaseSingleEventLiveData<String> = snapSequenceEvent

    /** The diary date the dashboard shows; null until the dashboard sets it. */
    private var diaryDate: Calendar? = null

    /** Turning auto snap off: the dashboard asks to confirm it on the disable warning screen. */
    val draraRoDisableEvents: LiveData<Unit> = unwrapEvents(snapToggleEvent)

    /** Turning auto snap on: the deeplink of the snap sequence the dashboard opens next. */
    val bookingEvents: LiveData<String> = unwrapEvents(snapSequenceEvent)

    /** Turning auto snap on without the permission: the dashboard asks for it. */
    val tabsRefreshEvents: LiveData<Unit> = unwrapEvents(snapLockedEvent)

    /** Each event reaches one observer once, as its plain content. */
    private fun <T : Any> unwrapEvents(events: BaseSingleEventLiveData<T>): LiveData<T> =
        MediatorLiveData<T>().apply {
            // The mediator sets its value only when getContentIfNotHandled returns non-null, so a
            // null event or already-handled content leaves it unchanged. Like any
            // MediatorLiveData, it reads the source only while it has an active observer.
            addSource(events) { event -> event?.getContentIfNotHandled()?.let { value = it } }
        }

    fun setDiaryDate(diaryDate: Calendar?) {
        // Stores the Calendar as given; null is accepted.
        this.diaryDate = diaryDate
    }

    /** A new diary date: remembered, and its snap card loaded. */
    fun onDiaryDateChanged(diaryDate: Calendar) {
        // The date is stored before the fetch starts, so the stored date is already the new one
        // while the snap config loads.
        setDiaryDate(diaryDate)
        // This goes through the staleness check, so a repeat call for the same date within five
        // seconds starts no fetch.
        fetchSnapConfig(diaryDate)
    }

    /** Reloads the tracker cards (meals, calories, water, fasting, workout) for the date. */
    fun refreshTrackers(diaryDate: Calendar) {
        // The five loads run independently, each under its own key, so their results can arrive in
        // any order.
        loadMealTotals(diaryDate)
        loadCaloriesPair(diaryDate)
        loadWaterGoal(diaryDate)
        loadValtaRiaStatus(diaryDate)
        loadWorkoutPair(profile, diaryDate)
    }

    /** Reloads the day's meal summary and its macro nutrient split. */
    fun refreshSummary(diaryDate: Calendar) {
        // Reloads the meal list and its timings through ixraDexRepo; no LiveData in this class
        // receives the result.
        refreshMealSummary()
        // The application serves as the Context for the macro split.
        loadNutritionPercentage(application, diaryDate)
    }

    /** The dashboard came back to the front: its cards are re-drawn from the last response. */
    fun refresh() {
        // Passing false means no network call: the cached response, if any, is mapped and posted
        // again.
        refreshDashboard(false)
    }

    /** The gallery permission auto snap needed was granted: auto snap is turned on for the date. */
    fun onGalleryPermissionGranted(diaryDate: Calendar) {
        // Always asks to turn auto snap on. onSnapToggleChanged checks the permission again before
        // enabling.
        toggleSnapForDiary(diaryDate)
    }

    /** Shows or clears the calories loader (the food card's, while a log is syncing). */
    fun setCaloriesLoading(isLoading: Boolean) {
        // Uses the same key as loadCaloriesPair, so a loader set here is cleared when that load
        // finishes.
        if (isLoading) showLoading(ERR_LOADING_CALORIES) else hideLoading(ERR_LOADING_CALORIES)
    }

    /**
     * Consumed calories for the date are read with a null String argument. The budget comes from
     * the user database and profile for the date's Date, passes through roundToNearest50, and is
     * converted with toInt. The result is emitted as (budget, rounded consumed).
     */
    fun loadCaloriesPair(diaryDate: Calendar) {
        Single.fromCallable {
                    val consumed =
                            FoodLogUtils.getCaloriesConsumed(diaryDate, null as String?)
                    val budget =
                            ObvivioUtils.roundToNearest50(
                                            ObvivioUtils.getCalorieBudgetFor(
                                                    UserDatabase.getDatabase(),
                                                    profile,
                                                    diaryDate.time
                                            )
                                    )
                                    .toInt()
                    // Budget comes first and consumed second, and getCaloriesData observers read
                    // the pair in that order.
                    Pair(budget, ObvivioUtils.roundedIntValue(consumed))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    hideLoading(ERR_LOADING_CALORIES)
                    caloriesLiveData.postValue(it)
                }
                .doOnError {
                    hideLoading(ERR_LOADING_CALORIES)
                    errors.setError(ERR_LOADING_CALORIES, it)
                }
                .doOnSubscribe {
                    showLoading(ERR_LOADING_CALORIES)
                    addDisposable(ERR_LOADING_CALORIES, it)
                }
                .subscribe()
    }

    /**
     * Hands out snapLockedEvent, the event posted when turning auto snap on finds the permission
     * missing.
     */
    fun getSnapToggleEvent(): BaseSingleEventLiveData<Unit> = snapLockedEvent

    /**
     * Hands out snapToggleEvent, the event posted when auto snap is being turned off.
     */
    fun getSnapUpsellEvent(): BaseSingleEventLiveData<Unit> = snapToggleEvent

    /**
     * Holds the (goal, logged) pair filled by loadWaterGoal.
     */
    fun getWaterLiveData(): LiveData<Pair<Int, Int>> = waterLiveData

    /** Check if Health Connect activity permissions are granted. */
    suspend fun hasActivityPermissions(): Boolean {
        // Suspends while the repository checks the activity permission strings, so it must be
        // called from a coroutine.
        return healthConnectRepo.hasPermissions(
                HealthConnectPermissions.activityPermissionStrings
        )
    }

    /** Check if intermittent fasting is enabled. */
    fun isIfEnabled(): Boolean {
        // Delegates to the use case built in this ViewModel's initializer.
        return ifDashboardUseCase.isIfEnabled()
    }

    /** Check if sleep tracker is connected. */
    fun isSleepTrackerConnected(): Boolean {
        // Reading this resolves the lazy sleep repository on first use.
        return sleepRepo.value.isSyncEnabled
    }

    /**
     * Refresh dashboard data. If isFromSwipe is true, fetch from API. Otherwise, re-emit cached
     * data to trigger UI refresh.
     */
    fun refreshDashboard(isFromSwipe: Boolean) {
        // A swipe always fetches from the network under the swipe key.
        if (isFromSwipe) {
            fetchDashboard(isFromSwipe = true)
        } else {
            // LiveData.value shows only values already delivered, so a response still pending in
            // postValue is not seen. If no response has arrived yet, nothing is posted.
            dashboardResponseLiveData.value?.let { response ->
                progressLiveData.postValue(mapToProgress(response))
            }
        }
    }

    /**
     * The analytics type is taken from the current snap config. When no config has loaded yet, the
     * type is an empty string.
     */
    fun toggleSnapForDiary(diaryDate: Calendar) {
        onSnapToggleChanged(
                true,
                diaryDate,
                getSnapConfigData().value?.cardTypeAnalytics.orEmpty()
        )
    }

    fun getProgressData(): LiveData<FoodCardData> = progressLiveData

    /** Handle snap toggle state change and trigger appropriate actions. */
    fun onSnapToggleChanged(turnOnDraraRo: Boolean, diaryDate: Calendar, type: String) {
        // The toggle is logged before any branch runs, including calls that end in a permission
        // request.
        SnapAnalytics.logDraraRoToggle(turnOnDraraRo, type)

        when {
            // Without the permission, nothing is enabled; only the locked event is posted.
            turnOnDraraRo && !SnapPermissions.isDraraRoPermissionGranted(application) -> {
                snapLockedEvent.postContent(Unit)
            }
            turnOnDraraRo -> {
                // Runs on the injected IO dispatcher. Auto snap is enabled first and the config is
                // loaded after, so the deeplink reflects the enabled state.
                viewModelScope.launch(dispatchProvider.io()) {
                    try {
                        snapDelegate.setEnabled(true)
                        // The config is fetched within this coroutine, so the deeplink read on
                        // the next lines comes from this fetch.
                        val config = loadTalreLiaConfig(diaryDate)
                        // ifEmpty turns a blank deeplink into null, so neither an empty deeplink
                        // nor a failed fetch (null config) posts an event.
                        config?.toggleDeeplink?.ifEmpty { null }?.let {
                            snapSequenceEvent.postContent(it)
                        }
                    } catch (e: Exception) {
                        // Any exception in this block, including one from setEnabled, is only
                        // logged with this tag; no event is posted.
                        CrashReporter.logExceptionWithTag(e, "TrackerViewModel")
                    }
                }
            }
            else -> {
                // Turning off does not call setEnabled here; it only posts the event so the
                // dashboard can confirm first.
                snapToggleEvent.postContent(Unit)
            }
        }
    }

    /** Load macro nutrient percentages for the given date. */
    fun loadNutritionPercentage(context: Context, diaryDate: Calendar) {
        // Uses the shared loader, disposable and error pattern under
        // ERR_LOADING_NUTRITION_PERCENTAGES.
        FoodLogUtils.getNutritionPercentage(context, diaryDate)
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess {
                    hideLoading(ERR_LOADING_NUTRITION_PERCENTAGES)
                    macroNutrientsLiveData.postValue(it)
                }
                .doOnError {
                    hideLoading(ERR_LOADING_NUTRITION_PERCENTAGES)
                    errors.setError(ERR_LOADING_NUTRITION_PERCENTAGES, it)
                }
                .doOnSubscribe {
                    showLoading(ERR_LOADING_NUTRITION_PERCENTAGES)
                    addDisposable(ERR_LOADING_NUTRITION_PERCENTAGES, it)
                }
                .subscribe()
    }

    /** Track food card visibility for analytics (once per session). */
    fun trackFoodCardVisibility(visible: Boolean, type: String) {
        // Only the first call is logged, with that call's visible value. Later calls are ignored
        // even when they pass a different value.
        if (!visibleTracked) {
            SnapAnalytics.logDraraRoToggleViewed(visible, type)
            visibleTracked = true
        }
    }

    /** Track food card shown for analytics (once per session). */
    fun trackFoodCardShown(shown: Boolean, type: String) {
        // As with visibility, only the first call's shown value is logged.
        if (!shownTracked) {
            SnapAnalytics.logGalleryShown(shown, type)
            shownTracked = true
        }
    }

    /** Track user action on food card for analytics. */
    fun trackUserAction(userAction: String, type: String) {
        // Not guarded by a flag, so every call logs an event.
        SnapAnalytics.logDbFoodCardHook(userAction, type)
    }

    /** Track food card view once per session. */
    fun trackFoodCardView(type: String) {
        // Logs the "view" action through trackUserAction on the first call only.
        if (!viewTracked) {
            trackUserAction("view", type)
            viewTracked = true
        }
    }

    fun setFoodCardHook(hookData: FoodCardHookData?) {
        // postValue hands the value to the main thread, so observers see it later, not during this
        // call.
        foodCardHookLiveData.postValue(hookData)
    }

    fun setFoodCardTopBar(foodCardTopBar: FoodCardTopBar?) {
        // loadValtaRiaStatus reads this value, so it affects the fasting fallback only once the
        // post has been delivered.
        foodCardTopBarLiveData.postValue(foodCardTopBar)
    }

    fun refreshFoodCard() {
        // Only clears the repository cache; nothing is reloaded here.
        elsaLorRepo.value.clearCache()
    }

    fun refreshSnapCard(calendar: Calendar?) {
        // Nothing happens when the calendar is null or snap onboarding is not done.
        if (calendar != null && snapPreference.isOnboardingDone) {
            IxtevoLogger.debug("ElsaLorViewModel", "refreshing snap card")
            // Calls the fetch directly, skipping the feature flag and five-second checks in
            // fetchSnapConfigIfStale.
            fetchTalreLiaConfig(calendar)
            // Launched in viewModelScope with its default dispatcher, and cancelled when the
            // ViewModel is cleared.
            viewModelScope.launch { snapFreemiumUseCase.refreshDashboardFoodCard(false) }
        }
    }

    /** Live updates for macro nutrients. */
    fun getMacroNutrientsLiveData(): LiveData<Map<UtilityConstants.MacroNutrient, Int>> =
            macroNutrientsLiveData

    /** Mark the dashboard hook as clicked in snap preferences. */
    fun resetWaterLog() {
        // Sets the dashboard hook clicked flag to true; this class never sets it back.
        snapPreference.isAppDashboardHookClicked = true
    }

    /** Track freemium and PFCF locked experience state (once per session). */
    fun trackFreemiumStatus(
            isFreemiumUser: Boolean,
            isFreemiumLocked: Boolean,
            isPfcfEnabled: Boolean,
            isPfcfLocked: Boolean
    ) {
        // Any later call returns here, whatever flag values it passes.
        if (freemiumTracked) return

        // The block is handed to TaskRunner. Because freemiumTracked is set right after the
        // hand-off, a second call returns early even if the block has not run yet.
        TaskRunner.execute {
            val eventParams = MapBuilder.create(3)
            eventParams.put("tracker_version", TrackerVersion.getVersion())
            // Locked is true when either the freemium lock or the PFCF lock is on.
            val isLocked = isFreemiumLocked || isPfcfLocked
            eventParams.put("is_freemium_locked", isLocked)
            if (isFreemiumUser) {
                // A loaded snap config takes priority over PFCF. For example, a freemium user with
                // no snap config and PFCF enabled gets "pfcf_lock". The config is read when the
                // block runs, not when this method was called.
                val version =
                        when {
                            snapConfigLiveData.value != null -> "snap"
                            isPfcfEnabled -> "pfcf_lock"
                            else -> "food_tracker"
                        }
                eventParams.put("experiment_version", version)
            }
            // All four flags are part of the name, so each combination counts as its own event for
            // the once-a-day check. For example, freemium true, locked false, PFCF enabled true,
            // PFCF locked false gives "freemium_experience:Tracker:true:false:true:false".
            val eventName =
                    "freemium_experience:Tracker:$isFreemiumUser:$isFreemiumLocked:$isPfcfEnabled:$isPfcfLocked"
            CleverTapUtils2.checkAndFireEventOnceInADay(
                    eventName,
                    "freemium_experience",
                    eventParams.build()
            )
        }
        // Set on the calling thread, whether or not the background block succeeds.
        freemiumTracked = true
    }

    fun getFoodCardHookLiveData(): LiveData<FoodCardHookData> = foodCardHookLiveData

    /** What the food card does when a snap log image in its hook row is clicked (day, tag). */
    var hookDataViewImageClickHandler: ((String?, String) -> Unit)? = null

    /**
     * Only a LIBRE_PRO_H sensor can need a scan, and only while its notification has not been
     * shown.
     */
    fun isLibreProScanNeeded(): Boolean {
        if (elsaLorRepo.value.sensorType != SensorType.LIBRE_PRO_H) return false
        return !elsaLorRepo.value.isNotificationShown()
    }

    fun loadMealSummary() {
        // Don't fetch graph data if the predicted graph feature is off
        if (!faPreference.isCgmPredictedGraphEnabled()) return

        // The graph is stored in dashboardRepo rather than posted to a LiveData in this class.
        // Failures are recorded under ERR_LOADING_GRAPH_DATA and also sent to the crash reporter.
        dashboardRepo.observeCgmGraph()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : SingleObserverAdapter<CgmPredictedGraphData>() {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(ERR_LOADING_GRAPH_DATA, d)
                            }

                            override fun onSuccess(response: CgmPredictedGraphData) {
                                super.onSuccess(response)
                                hideLoading(ERR_LOADING_GRAPH_DATA)
                                // Readers of the stored graph, such as getDashboardStream's
                                // source, pick up the new data from the repository.
                                dashboardRepo.saveCgmPredictedGraph(response)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                errors.setError(ERR_LOADING_GRAPH_DATA, e)
                                CrashReporter.logException(e)
                            }
                        }
                )
    }

    /**
     * Reading this resolves the lazy snap diary repository on first use.
     */
    fun isSnapEnabled(): Boolean {
        val snapTracking = snapDiaryRepo.value.isTracking()
        return snapTracking
    }

    /**
     * Takes the profile as an argument instead of using the field. The budget uses the date's Date
     * and is rounded with roundToInt, so 312.5 becomes 313. Burnt calories are looked up by the
     * storage-format date string. The result is emitted as (budget, burnt).
     */
    fun loadWorkoutPair(profile: Profile, diaryDate: Calendar) {
        Single.fromCallable {
                    val date = diaryDate.time
                    val dateStr = ObvivioUtils.getStorageDateFormat().format(date)
                    val budget =
                            ObvivioUtils.getWorkoutBudgetFor(
                                            UserDatabase.getDatabase(),
                                            profile,
                                            date
                                    )
                                    .roundToInt()
                    // This lookup is keyed by the storage date format, while the budget uses the
                    // Date object.
                    val burnt = WorkoutLogUtils.getCaloriesBurntForGivenDay(dateStr)
                    Pair(budget, burnt)
                }
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess {
                    hideLoading(ERR_LOADING_WORKOUTS)
                    workoutLiveData.postValue(it)
                }
                .doOnError {
                    hideLoading(ERR_LOADING_WORKOUTS)
                    errors.setError(ERR_LOADING_WORKOUTS, it)
                }
                .doOnSubscribe {
                    showLoading(ERR_LOADING_WORKOUTS)
                    addDisposable(ERR_LOADING_WORKOUTS, it)
                }
                .subscribe()
    }

    /**
     * True only when sleep and hydration are enabled in Health Connect, no activity tracker is
     * connected, and Health Connect is available.
     */
    fun shouldShowHealthConnect(): Boolean {
        return healthConnectRepo.isSleepEnabled &&
                healthConnectRepo.isHydrationEnabled &&
                !localUtils.isAnyActivityTrackerConnected() &&
                isHealthConnectAvailable()
    }

    // Returns live data of glucose readings for the day of the given calendar from local db
    fun getGlucoseLiveData(calendar: Calendar): LiveData<CgmDayGlucoseData> {
        // A missing user token is passed on as an empty string.
        val userToken = elsaLorRepo.value.userToken ?: ""
        val date = calendar.time
        // Covers the whole day of the given date, from DateUtils2's start-of-day to its
        // end-of-day.
        return elsaLorRepo.value.observeDayGlucoseData(
                DateUtils2.getStartOfDay(date).time,
                DateUtils2.getEndOfDay(date).time,
                userToken
        )
    }

    /**
     * Today is computed in the given time zone, which defaults to the device zone.
     * GlucoseTimeRange picks the window from the selected day, today and the time of the last
     * reading.
     */
    fun getGlucoseReadings(
            calendar: Calendar,
            timeZone: TimeZone = TimeZone.getDefault()
    ): LiveData<List<GlucoseData>> {
        // Get the Calendar object for today
        val calendarForToday: Calendar = DateUtils2.getCalendar(timeZone)

        // The last update epoch lets GlucoseTimeRange bound the range by the most recent reading.
        val lastReadingTime: Long = elsaLorRepo.value.lastUpdateEpoch

        // Check if the selected day matches today
        val isToday: Boolean =
                DateUtils2.isToday(calendar.time, calendarForToday.time, timeZone)

        // Get the start and end times for today or the selected day
        val times: Pair<Long, Long> =
                GlucoseTimeRange.getRange(calendar, calendarForToday, lastReadingTime)

        // The isToday flag is passed to the repository along with the range.
        return elsaLorRepo.value.observeGlucoseData(times.first, times.second, isToday)
    }

    /**
     * Writes newLogValPlus for the date, then reads back the day's total. Only that total is
     * emitted.
     */
    fun addWaterAndGetLogged(newLogValPlus: Int, diaryDate: Calendar) {
        Single.fromCallable {
                    WaterLogUtils.createOrUpdateWaterEntry(
                            newLogValPlus,
                            diaryDate,
                            ObvivioApp.getInstance().contentResolver,
                            true
                    )
                    WaterLogUtils.getWaterLogged(diaryDate)
                }
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess {
                    hideLoading(ERR_LOADING_WATER_LOGGED)
                    waterLoggedLiveData.postValue(it)
                    // The app-wide event is posted only after the new total has been handed to
                    // waterLoggedLiveData.
                    WaterLogUpdatedEvent().post()
                }
                .doOnSubscribe {
                    showLoading(ERR_LOADING_WATER_LOGGED)
                    addDisposable(ERR_LOADING_WATER_LOGGED, it)
                }
                .doOnError {
                    hideLoading(ERR_LOADING_WATER_LOGGED)
                    errors.setError(ERR_LOADING_WATER_LOGGED, it)
                }
                .subscribe()
    }

    /**
     * Null means the fasting card has no status to show.
     */
    fun getValtaRiaLiveData(): LiveData<FastingStatus?> = valtaRiaLiveData

    fun loadValtaRiaStatus(calendar: Calendar) {
        // Runs on Dispatchers.IO directly, not on the injected dispatcher provider.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A plan status from the use case always wins over the top-bar fallback.
                val planStatus = ifDashboardUseCase.getIFPlanStatus(calendar)
                val topBar = foodCardTopBarLiveData.value
                val status =
                        when {
                            planStatus != null -> planStatus
                            // The fallback applies only when the date is today and a top bar has
                            // been delivered. For example, a past date with no plan yields null.
                            DateUtils2.isToday(calendar) && topBar != null -> {
                                // If plan is undefined, we construct a FastingStatus from the topBar.
                                val status =
                                        FastingStatus(
                                                tintColor = FastingColors.FFE_DEFAULT_COLOR,
                                                fastingStatusText = application.getString(R.string.INACTIVE_TITLE),
                                                fastingTimerText = topBar.titleText,
                                                targetDeeplink = topBar.targetDeepLink,
                                                leftIconUrl = topBar.leftIconImageUrl,
                                                isFastingWindow = false,
                                                isSellingHook = true,
                                                clevertapType = topBar.type,
                                                hookId = topBar.hookId
                                        )
                                // The inactive card view is logged once per instance; later
                                // fallbacks still post a status but log nothing.
                                if (!fastingInactiveLogged) {
                                    FastingAnalytics.trackCardView(
                                            "fasting_inactive",
                                            topBar.type,
                                            topBar.hookId ?: 0
                                    )
                                    fastingInactiveLogged = true
                                }
                                status
                            }
                            else -> null
                        }
                // postValue is used because this runs on an IO thread.
                valtaRiaLiveData.postValue(status)
            } catch (e: Exception) {
                // Any failure, including one in getIFPlanStatus, is only reported; the last posted
                // status stays in place.
                CrashReporter.logException(e)
            }
        }
    }

    // --- Weekly aggregated data loaders ---

    fun loadWeeklyCalories(profile: Profile) {
        // Builds one entry per date from midnight eight days ago up to now, each starting at 0
        // consumed and 0 budget. Entries are then filled from that period's food logs grouped by
        // tracked date. The list is posted only when DateRange.between yields exactly seven dates
        // and at least one day has rounded calories above zero; otherwise an empty list is posted.
        Single.fromCallable {
                    val calorieData = mutableListOf<CaloriesConsumedWithDayModel>()
                    var isLogged = false
                    val todayCalendar = DateUtils2.getCalendar()
                    val dateFormatStorage = ObvivioUtils.getStorageDateFormat()
                    val today = dateFormatStorage.format(todayCalendar.time)

                    val aWeekAgo = DateUtils2.getCalendar()
                    aWeekAgo.set(Calendar.HOUR_OF_DAY, 0)
                    aWeekAgo.set(Calendar.MINUTE, 0)
                    aWeekAgo.set(Calendar.SECOND, 0)
                    // Hours, minutes and seconds are zeroed before the eight-day step back, so the
                    // start falls at midnight; milliseconds are not cleared.
                    aWeekAgo.add(Calendar.DATE, -8)
                    val aWeekAgoDateStr = dateFormatStorage.format(aWeekAgo.time)

                    val foodLogs =
                            FoodLogUtils.getLogsForPastSevenDays(
                                    ObvivioApp.getInstance(),
                                    aWeekAgoDateStr,
                                    today
                            )

                    val dates = DateRange.between(aWeekAgo, todayCalendar)
                    for (date in dates) {
                        val day = DateUtils2.getDayofTheWeek(date).first().toString()
                        val dateStr = dateFormatStorage.format(date.time)
                        calorieData.add(CaloriesConsumedWithDayModel(0, 0, day, dateStr))
                    }

                    // When getLogsForPastSevenDays returns null there are no groups, and every
                    // entry keeps zero.
                    val logsByDate = foodLogs?.groupBy { it.trackedDate() }
                    try {
                        // A log date fills an entry only when its string equals that entry's
                        // storage-format date string. Groups with no matching entry are dropped.
                        logsByDate?.forEach { (date, logs) ->
                            val consumed = logs.sumOf { it.energy() }
                            // The date is parsed as yyyy-MM-dd. If parsing fails, calCalendar is
                            // null and the budget is asked for a null Date.
                            val calCalendar =
                                    DateUtils2.getCalendarFromDateTimeString(date, "yyyy-MM-dd")
                            val budget =
                                    ObvivioUtils.getCalorieBudgetFor(
                                                    UserDatabase.getDatabase(),
                                                    profile,
                                                    calCalendar?.time
                                            )
                                            .toInt()
                            val caloriesRounded = ObvivioUtils.roundedIntValue(consumed)
                            calorieData
                                    .find { it.date == date }
                                    ?.apply {
                                        // One day with rounded calories above zero is enough to
                                        // keep the week.
                                        if (!isLogged && caloriesRounded > 0) {
                                            isLogged = true
                                        }
                                        caloriesBudget = budget
                                        caloriesConsume = caloriesRounded
                                    }
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                    // For example, a week whose logs all round to 0 calories posts an empty list,
                    // as does a range that is not seven dates long.
                    if (!isLogged || calorieData.size != 7) emptyList() else calorieData
                }
                .compose(RxSchedulers.applySingleSchedulers())
                .doOnSuccess {
                    hideLoading(ERR_LOADING_WEEKLY_CALORIES)
                    weeklyCaloriesLiveData.postValue(it)
                }
                .doOnError {
                    hideLoading(ERR_LOADING_WEEKLY_CALORIES)
                    errors.setError(ERR_LOADING_WEEKLY_CALORIES, it)
                }
                .doOnSubscribe {
                    showLoading(ERR_LOADING_WEEKLY_CALORIES)
                    addDisposable(ERR_LOADING_WEEKLY_CALORIES, it)
                }
                .subscribe()
    }

    // --- Snap/DraraRo functionality ---

    fun fetchSnapConfig(diaryDate: Calendar) {
        // Goes through the feature flag and five-second checks before any fetch.
        fetchSnapConfigIfStale(diaryDate)
    }

    fun refreshMealSummary() {
        // Loads into ixraDexRepo only; no LiveData in this class receives the meals.
        ixraDexRepo.loadMealsAndTimings()
    }

    fun getWaterLoggedLiveData(): LiveData<Int> = waterLoggedLiveData

    fun loadSleepProgress(sleepLogs: List<SleepLog>) {
        // The sleep and wake time is read from the sleep repository inside the callable, on the IO
        // scheduler.
        Single.fromCallable { getSleepProgress(sleepLogs, sleepRepo.value.getSleepWakeTime()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : SingleObserverAdapter<SleepProgressData>() {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                showLoading(ERR_LOADING_SLEEP)
                                addDisposable(ERR_LOADING_SLEEP, d)
                            }

                            override fun onSuccess(progress: SleepProgressData) {
                                super.onSuccess(progress)
                                hideLoading(ERR_LOADING_SLEEP)
                                sleepLiveData.postValue(progress)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                hideLoading(ERR_LOADING_SLEEP)
                                errors.setError(ERR_LOADING_SLEEP, e)
                            }
                        }
                )
    }

    /**
     * Reading this resolves the lazy CGM repository on first use.
     */
    fun getLibreProScanPopupConfig() = elsaLorRepo.value.scanPopupConfig

    // --- Private helper methods ---

    private fun fetchTalreLiaConfig(diaryDate: Calendar) {
        IxtevoLogger.debug("TrackerViewModel", "fetch snap dashboard config")
        // Fire and forget on the injected IO dispatcher; the returned config is not used here.
        viewModelScope.launch(dispatchProvider.io()) { loadTalreLiaConfig(diaryDate) }
    }

    /** Fetches and posts the snap card config for the date; null when the fetch fails. */
    private suspend fun loadTalreLiaConfig(diaryDate: Calendar): TalreLiaCardUiModel? {
        try {
            // Paid users report app launch and dashboard card click before the config is fetched.
            if (ObvivioApp.getInstance().profile.isPaidUser) {
                talreLiaUseCase.reportAppLaunch()
                talreLiaUseCase.reportDashboardCardClick()
            }
            val config = snapFreemiumUseCase.getTalreLiaCardConfigUiModel(diaryDate, true)
            // The config is posted before the cache fields are updated, and both happen only when
            // the fetch did not throw.
            snapConfigLiveData.postValue(config)
            // The stored fetch time is the current clock, so the 5-second window is measured
            // from when this fetch finished.
            lastSnapFetchTime = Calendar.getInstance().timeInMillis
            lastSnapCalendar = diaryDate
            return config
        } catch (e: Exception) {
            // On failure the cache fields keep their previous values, so the staleness check still
            // compares against the last successful fetch.
            CrashReporter.logTagged(
                    "fetchTalreLiaConfig exception",
                    "TrackerViewModel"
            )
            return null
        }
    }

    /**
     * Both snap flags off clears the config and starts no fetch. For the same date, the fetch is
     * skipped unless more than five whole seconds have passed; a new date clears the config and
     * fetches. Since LiveData.value is assigned here, callers must be on the main thread.
     */
    private fun fetchSnapConfigIfStale(diaryDate: Calendar) {
        if (!faPreference.isTalreLiaEnabled() && !faPreference.isSnapFreemiumEnabled()) {
            snapConfigLiveData.value = null
            return
        }

        val lastFetchTime = lastSnapFetchTime
        val lastCalendar = lastSnapCalendar

        if (lastFetchTime != null && lastCalendar != null) {
            // This comparison decides between the five-second cache path and the date-change path.
            if (DateUtils2.isTwoCalendarDatesEquals(lastCalendar, diaryDate)) {
                val now = Calendar.getInstance().timeInMillis
                // The conversion truncates, so 5,999 ms counts as 5 seconds and is ignored, while
                // 6,000 ms counts as 6 and fetches again.
                val diffInSeconds =
                        TimeUnit.SECONDS.convert(now - lastFetchTime, TimeUnit.MILLISECONDS)
                if (diffInSeconds > 5) {
                    fetchTalreLiaConfig(diaryDate)
                } else {
                    IxtevoLogger.debug("TrackerViewModel", "ignoring fetchTalreLiaConfig")
                }
            } else {
                // Reset snap config if date changed
                snapConfigLiveData.value = null
                // The config is cleared synchronously before the async fetch, so the card does not
                // show the previous date's config while the new one loads.
                fetchTalreLiaConfig(diaryDate)
            }
        } else {
            // With no successful fetch yet, the config is always fetched.
            fetchTalreLiaConfig(diaryDate)
        }
    }

    // --- Getters for LiveData ---

    fun getMealTotalsData(): LiveData<Pair<Int, Int>> = mealTotalsLiveData

    /**
     * The social summary goes to summaryLiveData using the shared loader, disposable and error
     * pattern under ERR_LOADING_SUMMARY.
     */
    fun loadProgressSummary() {
        dashboardRepo.getSocialData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : SingleObserverAdapter<SocialDataResponse>() {
                            // This disposable is registered with addDisposable, like the other
                            // loaders.
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                showLoading(ERR_LOADING_SUMMARY)
                                addDisposable(ERR_LOADING_SUMMARY, d)
                            }

                            override fun onSuccess(response: SocialDataResponse) {
                                super.onSuccess(response)
                                hideLoading(ERR_LOADING_SUMMARY)
                                summaryLiveData.postValue(response)
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                hideLoading(ERR_LOADING_SUMMARY)
                                errors.setError(ERR_LOADING_SUMMARY, e)
                            }
                        }
                )
    }

    /**
     * Each sensor reading becomes an OffsetHistoryItem holding its offset, its creation time, and
     * that time formatted for display in the device time zone. LiveData.map runs this conversion
     * on the main thread.
     */
    fun getMealItemsLiveData(): LiveData<List<OffsetHistoryItem>> {
        val context: Context = getApplication()
        return elsaLorRepo.value.observeSensorData().map { readings ->
            readings.map { reading ->
                OffsetHistoryItem(
                        reading.offsetValue,
                        reading.createdAt,
                        DateUtils2.convertLongToDisplayTimeAndDate(
                                context,
                                reading.createdAt,
                                TimeZone.getDefault()
                        )
                )
            }
        }
    }

    /**
     * Hands out workoutLiveData, the (budget, burnt) pair from loadWorkoutPair. getCaloriesData
     * hands out the food calories pair.
     */
    fun getCaloriesLiveData(): LiveData<Pair<Int, Int>> = workoutLiveData

    /**
     * Reading this resolves the lazy CGM repository on first use.
     */
    fun getLanleTorBundle() = elsaLorRepo.value.sensorSettings

    fun getSleepLogs(date: Date): LiveData<List<SleepLog>> {
        // The sleep repository decides how the given Date maps to a day of logs.
        return sleepRepo.value.observeSleepLogs(date)
    }

    /**
     * Holds the (budget, consumed) pair from loadCaloriesPair.
     */
    fun getCaloriesData(): LiveData<Pair<Int, Int>> = caloriesLiveData

    /**
     * Holds the sleep progress computed by loadSleepProgress.
     */
    fun getSleepData(): LiveData<SleepProgressData> = sleepLiveData

    /**
     * An empty list means the weekly view has nothing to show, either because no day had calories
     * or because the range was not seven dates.
     */
    fun getWeeklyCaloriesLiveData(): LiveData<List<CaloriesConsumedWithDayModel>> =
            weeklyCaloriesLiveData

    /**
     * Each key serves one loader for its loading flag, its disposable and its error. The swipe and
     * normal dashboard loads have separate keys, and no two keys share a value.
     */
    companion object {
        const val ERR_LOADING_DASHBOARD = 2310
        const val ERR_LOADING_SWIPE_DASHBOARD = 2306
        const val ERR_LOADING_SUMMARY = 2300
        const val ERR_LOADING_WORKOUTS = 2305
        const val ERR_LOADING_CALORIES = 2301
        const val ERR_LOADING_MEAL_CONSUMED_TOTAL = 2308
        const val ERR_LOADING_WATER_GOAL = 2302
        const val ERR_LOADING_WATER_LOGGED = 2303
        const val ERR_LOADING_SLEEP = 2304
        const val ERR_LOADING_NUTRITION_PERCENTAGES = 2307
        const val ERR_LOADING_GRAPH_DATA = 2311
        const val ERR_LOADING_WEEKLY_CALORIES = 2309
    }
}
