/*
 * Backs a food log screen: it turns a food log cursor into a UiState<LanleTorState> through
 * FoodLogUseCase, decides whether to post a snap bottom sheet timing value, and sends analytics
 * maps through CleverTapUtils2. loadFoodLogs runs the use case's Single on the IO scheduler and
 * publishes Loading, then Success or Error on the main thread, and each successful load also
 * starts the snap hook. syncObserver is registered at construction and again in onResume, which
 * also starts syncFoodLogs, and each sync result is counted and exposed once through
 * syncUpdates(). selectedDate feeds sync, loading and the bottom sheet check, so
 * updateSelectedDate should come before those calls, and setItemToMove must come before
 * logOrMoveFood.
 */
package com.obvivio.food_ui.food_logs.view

import analytics.BaseSingleEventLiveData
import analytics.BaseViewModel
import analytics.SingleEventLiveData
import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.async.ResultCallback
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.base.rx.OptionalValue
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.food_ui.food_logs.domain.FoodLogUseCase
import com.obvivio.food_ui.food_logs.domain.SnapHookUseCase
import com.obvivio.mealtype.MealTypeInterface
import app.cgm.settings.FoodLogDataSource
import viewutils.TaskRunner
import app.foodlog2.FoodLoggingHelper
import lanletor.items.FoodLogItem
import lanletor.items.LanleTorState
import app.insights.data.InsightsPreferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.koin.java.KoinJavaComponent
import calsafen.hook.CalsaFenHookData
import tracker.FoodTrackerVersion as TrackerVersionHelper

@StabilityInferred(parameters = 0)
class FoodLogsViewModel(
    private val riaInsightPreference: InsightsPreferences,
    private val foodLogUseCase: FoodLogUseCase,
    private val snapHookUseCase: SnapHookUseCase,
) : BaseViewModel() {
    /**
     * Null and empty are treated alike: searchQueryOrNull returns null for both.
     */
    private var searchQuery: String? = null
    /**
     * Holds the last checkFoodSearch result, and loadFoodLogs also reads it to decide whether the
     * onboarding tooltip counts as shown.
     */
    private var foodSearchFound = false
    /**
     * Set true when syncObserver receives a sync result and set back to false after each
     * successful load.
     */
    private var isSyncComplete = false
    /**
     * Starts from CalendarSingleton and is replaced by updateSelectedDate; sync, loading and the
     * snap sheet check all read the current value.
     */
    private var selectedDate = CalendarSingleton.getCalendar()
    /**
     * Fixed for the life of the view model and passed to the snap hook and onboarding checks as
     * "today".
     */
    private val todayCalendar = CalendarSingleton.getCalendar()
    /**
     * Koin injection is lazy, but the init block reads dataSource, so it is resolved when the view
     * model is built.
     */
    private val dataSourceLazy: Lazy<FoodLogDataSource> = KoinJavaComponent.inject(FoodLogDataSource::class.java)
    /**
     * The entry that logOrMoveFood moves or copies; null means nothing is selected.
     */
    private var itemToMove: FoodLogItem? = null

    /**
     * Starts as Loading so observers see a loading state before the first cursor arrives.
     */
    private val foodLogLiveData = MutableLiveData<UiState<LanleTorState>>(UiState.Loading)
    private val syncUpdateEvent = SingleEventLiveData<Int>()
    /**
     * Taken once at construction; riaHookState() exposes the same StateFlow.
     */
    private val riaHookFlow = snapHookUseCase.getHookState()
    /**
     * Null means no snap sheet should show; a number is the seconds between the stored search
     * start and the check.
     */
    private val bottomSheetTimeLiveData = MutableLiveData<Int?>()
    /**
     * Makes sendMealSuggestionScrolled send at most one event per view model instance.
     */
    private var mealSuggestionSent = false
    /**
     * Set once sendBannerValueOnce has sent its event.
     */
    private var bannerValueSent = false
    /**
     * Set once sendBannerNamesOnce has sent its event.
     */
    private var bannerNamesSent = false

    /**
     * Clears the stored snap preferences and posts null, so the sheet is hidden. postValue is used
     * because this also runs inside IO coroutines.
     */
    private fun resetSnapSheetState() {
        foodLogUseCase.resetFoodLogPrefs()
        bottomSheetTimeLiveData.postValue(null)
    }

    private val dataSource: FoodLogDataSource get() = dataSourceLazy.value

    private fun initSnapHook(isOnboardingToolTipShown: Boolean) {
        // The snap hook setup runs off the main thread on the view model scope, so clearing the
        // view model cancels it.
        viewModelScope.launch(Dispatchers.IO) {
            snapHookUseCase.init(isOnboardingToolTipShown, todayCalendar)
        }
    }

    /**
     * With the sync feature flag off, the data source is cleared on the calling thread and nothing
     * is scheduled. Otherwise the check runs on the IO scheduler: with no pending sync it fetches
     * meals for selectedDate, and with a pending sync it clears the data source instead of
     * fetching.
     */
    @SuppressLint("CheckResult")
    private fun syncFoodLogs() {
        if (!app.featureflags2.FeatureFlagPreferences.getInstance().isFoodLogSyncEnabled()) {
            dataSource.clear()
            return
        }

        Single.fromCallable<Unit> {
            if (!dataSource.hasPendingSync()) {
                dataSource.fetchMealsForDate(selectedDate, "food_logs", false).subscribe()
            } else {
                dataSource.clear()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserverAdapter<Unit>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Registers the subscription under the sync key so the base view model can track
                // it.
                addDisposable(FOOD_LOG_SYNC_DISPOSABLE_KEY, d)
            }
        })
    }

    /**
     * The event name carries the type and both flags. For example, type "snap_x" with freemium
     * true and pfcf false gives "freemium_experience:Click:snap_x:true:false", and a null type is
     * written as "null". checkAndFireEventOnceInADay receives this full name.
     */
    fun trackRibbonBannerClick(type: String?, isFreemiumUser: Boolean, isPfcfEnabled: Boolean) {
        TaskRunner.runInBackground {
            val eventName = java.lang.StringBuilder().append("freemium_experience:Click:").append(type)
                .append(":").append(isFreemiumUser).append(":").append(isPfcfEnabled)
            CleverTapUtils2.checkAndFireEventOnceInADay(
                eventName.toString(), "freemium_experience", MapBuilder.create(4)
                    .put(
                        "food_tracker_ribbon_banner_actions",
                        "click"
                    )
                    .apply {
                        // The type key is left out when type is null.
                        type?.let { put("type", it) }
                        if (isFreemiumUser) {
                            // A type that starts with "snap" in any case wins over the pfcf flag.
                            // A null type fails that test, so it falls through to the pfcf or
                            // food_tracker choice.
                            val string = when {
                                type?.startsWith("snap", true) == true -> "snap"
                                isPfcfEnabled -> "pfcf_lock"
                                else -> "food_tracker"
                            }
                            put("experiment_version", string)
                        }
                        // tracker_version is added for every user, freemium or not.
                        put("tracker_version", TrackerVersionHelper.getVersion())
                    }.build()
            )
        }
    }

    /**
     * Mirrors trackRibbonBannerClick for views. Null and empty types skip the "snap" test and fall
     * through to pfcf_lock or food_tracker, and the type entry is always put, even when it is
     * null.
     */
    fun trackRibbonBannerView(type: String?, isFreemiumUser: Boolean, isPfcfEnabled: Boolean) {
        TaskRunner.runInBackground {
            val eventName = "freemium_experience:View:" + type + ":" + isFreemiumUser + ":" + isPfcfEnabled
            val payload = MapBuilder.create(4)
                .put("food_tracker_ribbon_banner_actions", "view")
                .apply {
                    if (isFreemiumUser) {
                        val string = if (type != null && type.isNotEmpty()) {
                            if (type.startsWith("snap", ignoreCase = true)) "snap"
                            else if (isPfcfEnabled) "pfcf_lock"
                            else "food_tracker"
                        } else if (isPfcfEnabled) {
                            "pfcf_lock"
                        } else {
                            "food_tracker"
                        }
                        put("experiment_version", string)
                    }
                    put("tracker_version", TrackerVersionHelper.getVersion())
                    put("type", type)
                }.build()
            CleverTapUtils2.checkAndFireEventOnceInADay(eventName, "freemium_experience", payload)
        }
    }

    /**
     * Only the default "food_track_actions" event gets the two freemium keys. Any other event name
     * sends just tracker_version and the given param.
     */
    fun sendTrackerEvent(
        eventName: String = "food_track_actions",
        param: String,
        value: String,
        isUserFreemium: Boolean,
        isFreemiumLocked: Boolean,
    ) {
        val payload = HashMap<String, Any>(4).apply {
            put("tracker_version", TrackerVersionHelper.getVersion())
            put(param, value)

            if (eventName == "food_track_actions") {
                put("is_user_freemium", isUserFreemium)
                put("is_freemium_locked", isFreemiumLocked)
            }
        }
        CleverTapUtils2.sendEventWithMap(eventName, payload)
    }

    /**
     * Non-freemium users always get experiment_version "none". Freemium users get "pfcf_lock" or
     * "food_tracker", depending on isPfcfEnabled.
     */
    fun sendInsightsV2Event(
        userType: String,
        param: String,
        value: String,
        isFreemiumUser: Boolean,
        isPfcfEnabled: Boolean,
    ) {
        val payload = HashMap<String, Any>(4).apply {
            put("user_type", userType)
            if (isFreemiumUser) {
                val string = if (isPfcfEnabled) "pfcf_lock" else "food_tracker"
                put("experiment_version", string)
            } else {
                put("experiment_version", "none")
            }
            put("is_user_freemium", isFreemiumUser)
            put(param, value)
        }
        CleverTapUtils2.sendEventWithMap("insights_v2", payload)
    }

    /**
     * Sends once per view model instance. The flag is set only after the send call, so later calls
     * return at once.
     */
    fun sendMealSuggestionScrolled(userType: String, loadedState: String) {
        if (mealSuggestionSent) return
        HashMap<String, Any>(3).apply {
            put("user_type", userType)
            put("user_actions", "food_scrolled")
            put("loaded_state", loadedState)
            CleverTapUtils2.sendEventWithMap("food_track_meal_suggestion", this)
            mealSuggestionSent = true
        }
    }

    /**
     * Has no once-only guard, unlike sendMealSuggestionScrolled; every call sends an event.
     */
    fun sendMealSuggestionEvent(param: String, value: String, loadedState: String, userType: String) {
        HashMap<String, Any>(3).apply {
            put("user_type", userType)
            put(param, value)
            put("loaded_state", loadedState)
            CleverTapUtils2.sendEventWithMap("food_track_meal_suggestion", this)
        }
    }

    fun updateSelectedDate(selectedDate: Calendar) {
        this.selectedDate = selectedDate
    }

    /**
     * Passes straight to foodLogUseCase.refreshIfDashboard.
     */
    fun refreshDashboard() {
        foodLogUseCase.refreshIfDashboard()
    }

    fun setItemToMove(item: FoodLogItem) {
        itemToMove = item
    }

    fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
    }

    /**
     * The analytics event is sent at once on the calling thread, and the shown state is recorded
     * for todayCalendar on the IO dispatcher.
     */
    fun setSnapHookShown() {
        CleverTapUtils2.sendEventWithExtra(
            "new_snap", "new_snap_discovery",
            "food_tracker_fab_animation_shown",
            true
        )
        viewModelScope.launch(Dispatchers.IO) {
            snapHookUseCase.setSnapHookShown(todayCalendar)
        }
    }

    fun shouldRefreshBudgets(): Boolean = foodLogUseCase.shouldRefreshBudgets()

    fun checkWeeklyFoodLogs(date: Calendar) = foodLogUseCase.checkWeeklyFoodLogs(date)

    fun checkOnboardingSuccess(
        context: Context,
        isOnboarding: Boolean,
        foodCardIntroUi: FoodCardIntroUiData?,
    ) = foodLogUseCase.checkOnboardingSuccess(context, isOnboarding, todayCalendar, foodCardIntroUi)

    /**
     * Each early exit resets the snap state, so a stale sheet time is never left posted. The date
     * string is built from selectedDate before the coroutine starts.
     */
    fun checkAndShowSnapBottomSheet() {
        if (!foodLogUseCase.shouldShowFaBanner()) {
            CrashReporter.logMessage("isBraroTroSheetEnabled is false")
            resetSnapSheetState()
            return
        }
        val selectedDataInString = DateUtils2.getDateString(selectedDate, Locale.ENGLISH)
        if (selectedDataInString.isNullOrEmpty()) {
            CrashReporter.logMessage("selectedDataInString is null or empty")
            resetSnapSheetState()
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val count = foodLogUseCase.getFoodLogCount(selectedDataInString)
                AppLogger.log("FoodLogsViewModel", "shouldShowSnapBottomSheet - count: $count")
                val searchStartTime = foodLogUseCase.getPreferenceTimestamp()
                // A timestamp of -1 or less ends the check with a reset.
                if (searchStartTime <= -1) {
                    AppLogger.log("FoodLogsViewModel", "searchStartTime - $searchStartTime")
                    resetSnapSheetState()
                    return@launch
                } else {
                    AppLogger.log("FoodLogsViewModel", "searchStartTime - $searchStartTime")
                }
                // The sheet is offered only when the log count for the date exceeds the stored
                // count. For example, a stored count of 2, a current count of 3 and a start 90,500
                // ms ago give 90 seconds, because toSeconds truncates. The prefs are then reset
                // and 90 is posted.
                if (count > foodLogUseCase.getPreferenceCount()) {
                    val timeDifferenceInMillis = System.currentTimeMillis() - searchStartTime
                    val timeDiff = TimeUnit.MILLISECONDS.toSeconds(timeDifferenceInMillis).toInt()
                    AppLogger.log("FoodLogsViewModel", "time diff in sec - $timeDiff")
                    foodLogUseCase.resetFoodLogPrefs()
                    bottomSheetTimeLiveData.postValue(timeDiff)
                } else {
                    resetSnapSheetState()
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                resetSnapSheetState()
            }
        }
    }

    fun checkFoodSearch(
        context: Context,
        arguments: Bundle?,
        trackingCalendarListener: ResultCallback<Pair<String, Calendar>?>,
    ) {
        // Keeps the use case's result for hasFoodSearch and for the tooltip check in loadFoodLogs.
        foodSearchFound = foodLogUseCase.checkFoodSearch(context, arguments, trackingCalendarListener)
    }

    fun syncUpdates(): BaseSingleEventLiveData<Int> = syncUpdateEvent

    fun foodLogContentUri(): Uri = foodLogUseCase.getFoodLogContentUri()

    fun searchQueryOrNull(): String? = searchQuery.takeIf { !it.isNullOrEmpty() }

    fun bottomSheetTime(): LiveData<Int?> = bottomSheetTimeLiveData

    fun riaHookState(): kotlinx.coroutines.flow.StateFlow<CalsaFenHookData> = riaHookFlow

    fun lanleTorState(): LiveData<UiState<LanleTorState>> = foodLogLiveData

    fun hasFoodSearch(): Boolean = foodSearchFound

    fun shouldShowFaCard(): Boolean = foodLogUseCase.shouldShowFaCard()

    fun isSnapHookActive(): Boolean = snapHookUseCase.isSnapHookActive()

    /**
     * itemToMove is read when the returned Completable is subscribed, not when this method is
     * called. It is wrapped in OptionalValue because an RxJava Single cannot emit null.
     */
    fun logOrMoveFood(
        context: Context,
        lanleTorHelper: FoodLoggingHelper,
        mealType: MealTypeInterface.MealType,
        diaryDate: Calendar?,
        isEntryToMove: Boolean,
    ): Completable {
        return Single.fromCallable {
            // Nothing to do when no item is selected or it already belongs to this meal type
            val item = itemToMove
            if (item != null && mealType == item.getMealType()) OptionalValue(null) else OptionalValue(item)
        }.flatMapCompletable { optionalFoodLogItem ->
            if (optionalFoodLogItem.isEmpty) {
                // No item, or an item already in the target meal type, completes without doing
                // anything.
                Completable.complete()
            } else {
                val item = optionalFoodLogItem.get()
                // isEntryToMove chooses between moving and copying. shouldShowFaCard() is
                // evaluated at this moment and passed along.
                if (isEntryToMove) {
                    lanleTorHelper.moveFoodLog(context, item.getFoodLogId(), mealType, diaryDate, shouldShowFaCard())
                } else {
                    lanleTorHelper.copyFoodLog(context, item.getFoodLogId(), mealType, diaryDate, shouldShowFaCard())
                }
            }
        }
    }

    /**
     * Unregisters the sync observer before the base class clears its own state.
     */
    override fun onCleared() {
        dataSource.removeObserver(syncObserver)
        super.onCleared()
    }

    /**
     * A null cursor is ignored. The previous state is passed only when the current value is
     * Success; during Loading or Error it is null.
     */
    fun updateCalorieUi(data: Cursor?) {
        if (data == null) return
        val previousStateData: LanleTorState? = (foodLogLiveData.value as? UiState.Success)?.data
        foodLogUseCase.updateCalorieUiModel(data, previousStateData)
    }

    /**
     * A null cursor does nothing. onSubscribe runs on the caller's thread and uses
     * LiveData.setValue, so this must be called from the main thread.
     */
    fun loadFoodLogs(foodLogsCursor: Cursor?, mealtypeCharToScroll: String?) {
        foodLogsCursor?.apply {
            foodLogUseCase.loadFoodLogs(foodLogsCursor, selectedDate, todayCalendar, mealtypeCharToScroll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<LanleTorState>() {
                    override fun onSuccess(t: LanleTorState) {
                        super.onSuccess(t)
                        isSyncComplete = false
                        // The tooltip counts as shown if the loaded state says so or if a food
                        // search was found.
                        val isOnboardingToolTipShown = t.isShowValtaRia() || hasFoodSearch()
                        initSnapHook(isOnboardingToolTipShown)
                        // initSnapHook is started before publishing, and this assignment runs on
                        // the main thread because of observeOn.
                        foodLogLiveData.value = UiState.Success(t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        foodLogLiveData.value = UiState.Error(e.message)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registered under the load key, so it is kept apart from the sync
                        // subscription.
                        addDisposable(LOAD_FOOD_LOG_DISPOSABLE_KEY, d)
                        foodLogLiveData.value = UiState.Loading
                    }
                })
        }
    }

    fun markDiscoveryPopupShown() {
        riaInsightPreference.markDiscoveryPopupShown()
    }

    fun selectMealType(context: Context, mealType: MealTypeInterface.MealType?, isOnboarding: Boolean, diaryDate: Calendar?) {
        foodLogUseCase.onMealTypeSelect(context, mealType, isOnboarding, diaryDate)
    }

    fun onRiaHookVariantSeen(variant: String) {
        viewModelScope.launch(Dispatchers.IO) {
            snapHookUseCase.setVariantId(variant)
        }
    }

    /**
     * Each sync result marks the sync complete and posts the meal count as a one-time event.
     * postContent is used, so any thread can deliver the result.
     */
    private val syncObserver = object : DefaultApiObserver<List<com.google.gson.JsonObject>>() {
        override fun onNext(t: List<com.google.gson.JsonObject>) {
            super.onNext(t)
            isSyncComplete = true
            val updatesCount = dataSource.countMeals(t)
            syncUpdateEvent.postContent(updatesCount)
            AppLogger.log(TAG, "Food log sync complete: $updatesCount updates")
        }
    }

    init {
        // Registers the observer as soon as the view model exists; onResume registers it again
        // before syncing.
        dataSource.addObserver(syncObserver)
    }

    fun onResume() {
        dataSource.addObserver(syncObserver)
        syncFoodLogs()
    }

    /**
     * The two integer keys keep the load and sync subscriptions apart in addDisposable.
     */
    companion object {
        private const val TAG = "FoodLogsActivity"

        private const val FOOD_LOG_SYNC_DISPOSABLE_KEY = 837
        private const val LOAD_FOOD_LOG_DISPOSABLE_KEY = 836
    }

    fun resetBudgetRefresh() = foodLogUseCase.resetBudgetRefresh()

    fun clearSearchQuery() {
        searchQuery = null
    }

    /**
     * Sends on every call, with no once-only flag.
     */
    fun sendBannerEvent(bannerName: String, value: String) {
        HashMap<String, Any>(3).apply {
            put("tracker_version", TrackerVersionHelper.getVersion())
            put("user_action", value)
            put("banner_name", bannerName)
            CleverTapUtils2.sendEventWithMap("food_log_banner", this)
        }
    }
    /**
     * The first call sends the event; later calls on the same instance return at once, whatever
     * their arguments.
     */
    fun sendBannerNamesOnce(bannerNameList: String, action: String) {
        if (bannerNamesSent) return
        HashMap<String, Any>(3).apply {
            put("tracker_version", TrackerVersionHelper.getVersion())
            put("banner_name", bannerNameList)
            put("user_action", action)
            CleverTapUtils2.sendEventWithMap("food_log_banner", this)
            bannerNamesSent = true
        }
    }

    /**
     * Sends at most once per instance, with only tracker_version and user_action and no banner
     * name.
     */
    fun sendBannerValueOnce(value: String) {
        if (bannerValueSent) return
        HashMap<String, Any>(2).apply {
            put("tracker_version", TrackerVersionHelper.getVersion())
            put("user_action", value)
            CleverTapUtils2.sendEventWithMap("food_log_banner", this)
            bannerValueSent = true
        }
    }
}
