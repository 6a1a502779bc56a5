/*
 * Holds the diet-plan meals for one fixed date and turns meal-card callbacks into LiveData updates
 * for the screen. Loads go through the interactor on the IO scheduler, and results land on the
 * main thread in the meals map, which is then posted to mealsData. Most user actions become
 * one-shot Event values carrying a MealAction string for the screen to act on. refreshMealsForDate
 * and resetDietPlan set a refresh state before fetching; setMealsAndRefresh later reads that state
 * to choose the final load status. While a view is attached, several callbacks hand off to the
 * view's onActionBlocked and emit nothing.
 */
package com.obvivio.basic.diy.view.viewmodel

import android.app.Application
import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.model.NorreLiaMeals.Meal
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.domain.NorreLiaInteractor
import com.obvivio.basic.elsalor.recipe.view.RecipeDetailActivity
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.basic.norrelia.domain.model.MealItemResponse
import el.hasMeals
import el.mealTypeFromInt
import fl.DietPlanRepository
import fo.FoodSuggestionItem
import g00.UserPrefs
import hl.DietPlanView
import app.diet.plan.MealAction
import io.reactivex.Completable
import io.reactivex.Single
import iz.ApiCompletableObserver
import com.obvivio.basic.rx.SingleObserverAdapter as ApiObserver
import mm.DietPlanEventListener
import nd.BaseViewModel
import yoga.plan.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.IoScheduler
import retrofit2.Response
import io.reactivex.disposables.Disposable
import u60.ChangeMealEvent
import u60.EventTracker
import vk.DietPlanRefresher
import app.dietplan.CalorieListener
import xk.ElsaLorCallback
import xk.MealCardListener
import yj.EventUtils
import ym.FoodLogEvent

/**
 * The date passed in is fixed for the model's lifetime, and every load, log, deletion and refresh
 * uses it.
 */
class NorreLiaViewModel(dateShowingFor: String, application: Application) :
        BaseViewModel(application),
        MealCardListener,
        DietPlanEventListener,
        CalorieListener {

    /**
     * When non-null, onMealTriggered, onSelectedDateChanged, onTrackFood and onChangeMeal call
     * onActionBlocked on it and return before emitting anything.
     */
    private var view: DietPlanView? = null
    /**
     * onSelectedDateChanged only emits the new date string; it never changes this value or reloads
     * meals.
     */
    private val date: String = dateShowingFor
    /**
     * Written by setAcceptingMeal and refreshMealsForDate; in refreshMealsForDate it picks refresh
     * state 3336 when true and 4444 when false.
     */
    private var acceptingMeal = false
    private var forcedRegenerate = false
    /**
     * Starts with the meal type derived from the current calendar only when the date equals
     * today's storage date, compared ignoring case; any other date starts as null.
     */
    private var _selectedMealType: MealType? =
            if (ObvivioUtils.getTodayStorageDateString()
                            .equals(dateShowingFor, true)) FoodLogUtils.getMealType(
                CalendarProvider.getCalendar()
            )
            else null

    /**
     * Keyed by meal type integer. It is filled by clear-then-putAll and posted as the same
     * instance, so observers of mealsData hold this map itself, not a copy.
     */
    private val meals: HashMap<Int, NorreLiaMeals.Meal> = HashMap()
    /**
     * Lookups and removals match on the suggestion alone, using equals; the string and callback
     * parts are never compared.
     */
    private val trackedSuggestions: MutableList<Triple<HealthySuggestion, String, ElsaLorCallback>> =
            mutableListOf()
    private val dietPlanRefresher: DietPlanRefresher = DietPlanRefresher(this)
    private val interactor: DietPlanRepository = NorreLiaInteractor()

    /**
     * Each value wraps a MealAction whose mealAction string tells the screen which sheet or flow
     * to open.
     */
    private val _mealActionData: MutableLiveData<Event<MealAction>> = MutableLiveData()
    private val _calorieConsumedData: MutableLiveData<Int> = MutableLiveData()
    private val _mealsData: MutableLiveData<HashMap<Int, NorreLiaMeals.Meal>> =
            MutableLiveData()
    private val _selectedDateData: MutableLiveData<String> = MutableLiveData()
    private val _toastData: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()
    /**
     * Carries mealId, mealType and showButton, in that order, from onMealTriggered.
     */
    private val _mealTriggerData: MutableLiveData<Event<Triple<Long, MealType, Boolean>>> =
            MutableLiveData()
    private val _refreshData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val _loadingData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val _scrollData: MutableLiveData<Event<Pair<Boolean, MealType?>>> =
            MutableLiveData()
    /**
     * Keyed by the logged entry's foodId. selectedFoodId starts at -1, which normally matches no
     * entry, so selectedFoodEntry is null until onFoodLogged runs.
     */
    private val foodLogEntries = LongSparseArray<FoodLogEntry>()
    private var selectedFoodId: Long = -1

    // Dependencies
    private val premiumState = EventUtils.getInstance()
    /**
     * Read once at construction; onTrackFood reads isFreemiumUser from it at save time.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile


    //region Public / state accessors
    val dateShowingFor: String
        get() = date

    /**
     * Recomputed on each access, so a model kept alive past midnight starts returning false for
     * the day it was created with.
     */
    val isTodayDate: Boolean get() {
        return ObvivioUtils.getTodayStorageDateString().equals(date, true)
    }

    val calorieConsumedData: LiveData<Int> get() = _calorieConsumedData
    val mealActionData: LiveData<Event<MealAction>> get() = _mealActionData
    val mealsData: LiveData<HashMap<Int, NorreLiaMeals.Meal>> get() = _mealsData
    val mealTriggerData: LiveData<Event<Triple<Long, MealType, Boolean>>> get() = _mealTriggerData
    val refreshData: LiveData<Event<Boolean>> get() = _refreshData
    val selectedDateData: LiveData<String> get() = _selectedDateData
    val scrollData: LiveData<Event<Pair<Boolean, MealType?>>> get() = _scrollData
    val loadingData: LiveData<Event<Boolean>> get() = _loadingData
    val toastData: LiveData<Pair<Boolean, String>> get() = _toastData
    val isForcedRegenerate: Boolean get() = forcedRegenerate
    val selectedMealType: MealType? get() = _selectedMealType
    val isAcceptingMeal: Boolean get() = acceptingMeal
    /**
     * Also true when meals is empty, because none on an empty map is true.
     */
    val noMealsAccepted: Boolean get() = meals.none { it.value.isAccepted }
    val hasSelectedMealTypeAndAccepting: Boolean get() = acceptingMeal && _selectedMealType != null
    val hasNoMeals: Boolean get() = meals.isEmpty()
    /**
     * Checks the interactor's cache for the date, not the local meals map, and treats a null cache
     * the same as an empty one.
     */
    val isEmptyPlan: Boolean get() {
        return interactor.getCachedMeals(date).isNullOrEmpty()
    }
    val isDietPlanEnabled: Boolean get() = interactor.isDietPlanActive()
    /**
     * LongSparseArray returns null for a missing key, so an unknown or -1 id gives null.
     */
    val selectedFoodEntry: FoodLogEntry? get() = foodLogEntries[selectedFoodId]
    //endregion

    //region Initialization & Setters

    fun setSelectedMealType(mealType: MealType?) {
        this._selectedMealType = mealType
    }

    fun setForcedRegenerate(forcedRegenerate: Boolean) {
        this.forcedRegenerate = forcedRegenerate
    }

    fun setAcceptingMeal(acceptingOptions: Boolean) {
        this.acceptingMeal = acceptingOptions
    }

    fun setView(dietPlanView: DietPlanView?) {
        this.view = dietPlanView
    }
    //endregion

    //region Public Actions: Tracking & Interaction

    fun onFoodLogged(event: FoodLogEvent) {
        // An event with no entry is ignored. Logging the same foodId again replaces the stored
        // entry, and the latest logged food always becomes the selection.
        val entry = event.entry ?: return
        val logId = entry.foodItem.foodId
        foodLogEntries.put(logId, entry)
        selectedFoodId = logId
    }

    /**
     * Does nothing when there is no selected entry. Neither foodLogEntries nor selectedFoodId is
     * cleared here, so a later call targets the same entry again.
     */
    fun deleteFoodLogEntry() {
        val entry = foodLogEntries[selectedFoodId] ?: return
        // Uses the stored meal type integer as an index into MealType.entries; a value outside
        // that range throws.
        val mealType = MealType.entries[entry.mealType]
        // Falls back to the current calendar when DpUtils cannot produce one for the date.
        val calendar = DpUtils.getCalendarFor(date) ?: CalendarProvider.getCalendar()
        // Runs the deletion on IO and subscribes a no-op observer, so callers get no completion
        // signal.
        Completable.fromCallable { FoodLogUtils.deleteFoodEntry(entry, calendar, mealType, false) }
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(NoOpCompletableObserver())
    }

    //endregion

    //region Dietplan UI Events
    override fun onCaloriesConsumed(calorieConsumed: Int) {
        _calorieConsumedData.value = calorieConsumed
    }
    override fun onMealTriggered(mealId: Long, mealType: MealType, showButton: Boolean) {
        // Only emits a trigger event while no view is attached.
        if (view != null){
            view?.onActionBlocked()
            return
        }
        _mealTriggerData.value = Event(Triple(mealId, mealType, showButton))
    }
    /**
     * Budget updates are accepted but not forwarded to any LiveData.
     */
    override fun onCalorieBudget(calorieBudget: Int) {}

    /**
     * Date selections are ignored here; onSelectedDateChanged is the callback that emits a date.
     */
    override fun onDateSelected(selectedDate: String, isFromUser: Boolean) {}

    override fun onSelectedDateChanged(selectedDate: String) {
        if (view != null) {
            view?.onActionBlocked()
            return
        }
        _selectedDateData.value = selectedDate
    }

    override fun onRefreshRequested() {
        _refreshData.value = Event(true)
    }

    override fun isSuggestionTracked(hs: HealthySuggestion): Boolean {
        return trackedSuggestions.indexOfFirst { tracked -> tracked.first == hs } != -1
    }

    /**
     * Records the view-options event first, then chooses one of three routes: the deeplink flow,
     * the all-options sheet, or a network fetch of liked items.
     */
    fun openMealOptions(meal: Meal) {
        val mealTypeId = meal.mealTypeId
        val preference = DiyFeaturePreference.getInstance().apply { ensureLoaded() }
        val trackedCount = preference.trackedCount
        val pref = ProfileExtrasPref.getInstance()
        val interval = pref.trackingInterval
        val deeplink = pref.getDeeplink(meal.mealTypeId)
        trackChangeMealViewOptions(meal)
        // The deeplink wins only when it is non-blank and the tracked count is a multiple of the
        // interval. With interval 3, counts 0, 3 and 6 open it and count 7 falls through. The
        // interval != 0 check runs before the modulo and prevents division by zero.
        if (!deeplink.isNullOrBlank() && interval != 0 && trackedCount % interval == 0) {
            openRiaChangeMeal(meal.mealTypeId, deeplink, meal.isAccepted)
            return
        }
        // An unknown meal type integer falls back to BREAKFAST.
        val mealType = mealTypeId.mealTypeFromInt() ?: MealType.BREAKFAST
        // Regenerate-enabled and setup-incomplete post the same all-options action with accepted
        // true. Only a completed setup with regenerate disabled reaches the liked-items fetch.
        if (interactor.isRegenerateEnabled) {
            _mealActionData.value =
                    Event(
                        MealAction(
                            mealAction = "open_all_meal_options",
                            mealType = mealType,
                            accepted = true
                        )
                    )
        } else {
            if (interactor.isSetupComplete) {
                fetchLikesAndRedirectToLikedFoods(mealTypeId)
            } else {
                _mealActionData.value =
                        Event(
                            MealAction(
                                mealAction = "open_all_meal_options",
                                mealType = mealType,
                                accepted = true
                            )
                        )
            }
        }
    }

    /**
     * Acts as a toggle: an item DpUtils already counts as in the plan for this meal type and date
     * is untracked; otherwise it is saved to the food log.
     */
    override fun onTrackFood(
            dietPlanItem: HealthySuggestion,
            mealType: MealType,
            selectedDate: String,
            elsaLorCallback: ElsaLorCallback
    ) {
        if (view != null) {
            view?.onActionBlocked()
            return
        }
        if (DpUtils.isDietPlanItem(dietPlanItem, mealType, selectedDate)) {
            // onStart fires before the async work, and onFinish is called on both success and
            // failure of either path.
            elsaLorCallback.onStart()
            // The deletion is marked against the model's own date, while selectedDate goes to the
            // plan check and to UntrackObserver.
            Single.fromCallable {
                FoodLogUtils.markFoodLogAsDeleted(
                    getApplication(),
                    dietPlanItem.foodId,
                    date,
                    mealType.mealTypeChar
                )
            }
                    .subscribeOn(IoScheduler.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            UntrackObserver(selectedDate, mealType, this@NorreLiaViewModel, elsaLorCallback)
                    )
            return
        }

        // Wraps the single suggestion with the meal type's char, as saveFoodToLogs expects a set.
        val set = HashSet<FoodSuggestionItem>().apply {
            add(FoodSuggestionItem(mealType.mealTypeChar, dietPlanItem))
        }

        // Completable.defer runs the save and markLogged at subscription time on the IO scheduler,
        // and an exception thrown inside reaches onError instead of the caller.
        Completable.defer {
            val trackingSource = FoodLoggingSource.DIET_PLAN
            // A missing premium status counts as not premium.
            val isPremiumUser = premiumState.getPremiumStatus()?.isPremium ?: false
            FoodLogUtils.saveFoodToLogs(
                trackingSource,
                "diet_plan",
                set,
                date,
                profile.isFreemiumUser,
                isPremiumUser
            )
            // Runs only after saveFoodToLogs returns, so a failed save skips marking the item as
            // logged.
            DpUtils.markLogged(dietPlanItem, mealType, date)
            Completable.complete()
        }
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : ApiCompletableObserver() {
                            override fun onComplete() {
                                super.onComplete()
                                // On success the plan is refreshed, the callback is told the
                                // tracked date, and a toast event is posted with the food name, or
                                // an empty string when the name is null.
                                refreshDietPlan()
                                elsaLorCallback.onTracked(dateShowingFor)
                                elsaLorCallback.onFinish()
                                DpUtils.logSwipeAction("food_swipe_actions", "track")
                                _toastData.value = Pair(true, dietPlanItem.foodName ?: "")
                            }

                            // On failure there is no refresh and no toast; the callback gets the
                            // error before onFinish.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                elsaLorCallback.onError(e)
                                elsaLorCallback.onFinish()
                            }
                        }
                )
    }

    /**
     * Posts the edit-meal sheet action with the meal and its accepted flag, then sends the
     * analytics event, then records the change-meal-initiated event.
     */
    override fun onChangeMeal(meal: Meal) {
        if (view != null) {
            view?.onActionBlocked()
            return
        }
        val mealType = meal.mealTypeId.mealTypeFromInt() ?: MealType.BREAKFAST
        this._mealActionData.value =
                Event(
                        MealAction(
                            mealAction = "open_edit_meal_bottomsheet",
                            mealType = mealType,
                            accepted = meal.isAccepted,
                            meal = meal
                        )
                )
        AnalyticsUtils.sendEventWithExtra(
            "diy_diet_plan",
            "user_actions",
            "change_it"
        )

        trackChangeMealInitiated(meal)
    }

    /**
     * Removes the suggestion only when it is found and removeItem is true, but the (true, "")
     * toast event is posted in every case.
     */
    override fun onItemUntracked(triple: Triple<HealthySuggestion, String, ElsaLorCallback>, removeItem: Boolean) {
        val index =
                trackedSuggestions.indexOfFirst { tracked -> tracked.first == triple.first }
        if (index != -1 && removeItem) {
            trackedSuggestions.removeAt(index)
        }
        _toastData.value = Pair(true, "")
    }

    /**
     * The source label passed to the recipe screen depends only on whether the meal is accepted.
     */
    override fun onRecipeClicked(foodId: String, accepted: Boolean) {
        RecipeDetailActivity.openRecipeDetail(
            getApplication(),
            foodId,
            if (accepted) "accepted_meal_click" else "unaccepted_meal_click"
        )
    }
    //endregion

    //region Data & Refresh Logic

    fun refreshMealsForDate(forced: Boolean, isAcceptingMeal: Boolean) {
        this.acceptingMeal = isAcceptingMeal
        // Fetches from the interactor when forced or when hasMeals(meals) holds; otherwise the
        // current map is reposted with no network call. The refresh state is set before fetchMeals
        // so that setMealsAndRefresh keeps 3336 or 4444, and regenerate is passed as null.
        if (forced || hasMeals(meals)) {
            setRefreshState(if (isAcceptingMeal) 3336 else 4444)
            fetchMeals(forced, null)
        } else {
            postMeals()
        }
    }

    fun refreshDietPlan() {
        // Always refreshes for the model's fixed date, whatever date the caller has in view.
        dietPlanRefresher.refreshForDate(date)
    }

    fun showLoading() {
        _loadingData.value = Event(true)
    }

    private fun postMeals() {
        _mealsData.value = meals
    }

    /**
     * Returns the first accepted meal in HashMap iteration order, which is unspecified. If more
     * than one meal is accepted, which one comes back is not defined; null means none is accepted.
     */
    fun findSelectedMeal(): Pair<Meal, MealType>? {
        for ((mealTypeInt, meal) in meals) {
            if (meal.isAccepted) {
                return Pair(meal, mealTypeInt.mealTypeFromInt() ?: MealType.BREAKFAST)
            }
        }
        return null
    }

    /**
     * Updates the selection and emits the scroll request together, so the stored selection matches
     * what the screen scrolls to.
     */
    fun scrollToMealType(shouldRefreshDietPlan: Boolean, mealTypeToScroll: MealType?) {
        _selectedMealType = mealTypeToScroll
        _scrollData.value = Event(Pair(shouldRefreshDietPlan, mealTypeToScroll))
    }


    /**
     * Clears the selected log entry, toast and refresh state first, then empties both the local
     * map and the interactor's plans, so nothing stale can be reposted. State 4445 is set before
     * fetching, and the forced flag doubles as the regenerate argument.
     */
    fun resetDietPlan(forced: Boolean) {
        resetTrackState()
        meals.clear()
        interactor.clearPlans()
        setRefreshState(4445)
        fetchMeals(forced, forced)
    }

    fun openRiaChangeMeal(mealTypeInt: Int, deeplink: String, accepted: Boolean) {
        val mealType = mealTypeInt.mealTypeFromInt() ?: MealType.BREAKFAST

        // The analytics event is sent before the action is posted, even if nothing observes the
        // action.
        AnalyticsUtils.sendEventWithExtra(
            "diy_diet_plan",
            "change_meal_flow",
            "ria"
        )
        _mealActionData.value =
            Event(
                MealAction(
                    mealAction = "open_ria_change_meal",
                    mealType = mealType,
                    accepted = accepted,
                    deepLink = deeplink
                )
            )
    }
    //endregion

    //region Internal Helper Methods


    private fun fetchMeals(forced: Boolean, regenerate: Boolean?) {
        // Every call registers its disposable under key 4444 in onSubscribe, whichever refresh
        // state was set.
        interactor.getDietPlanMeals(date, forced, regenerate)
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : ApiObserver<HashMap<Int, NorreLiaMeals.Meal>>() {
                            override fun onSuccess(t: HashMap<Int, Meal>) {
                                setMealsAndRefresh(t)
                            }

                            override fun onError(err: Throwable) {
                                super.onError(err)

                                // On failure the cached meals for the date are shown when present.
                                // Without a cache a failure toast is shown and the current map is
                                // reposted, which is empty after resetDietPlan. The load status
                                // set before the fetch is then left unchanged.
                                var isFallbackShown = false
                                interactor.getCachedMeals(dateShowingFor)?.let {
                                    setMealsAndRefresh(it)
                                    isFallbackShown = true
                                }

                                if (!isFallbackShown) {
                                    ToastUtils.showMessage(
                                        getApplication<Application>().getString(R.string.dietPlanLoadFailed)
                                    )
                                    postMeals()
                                }
                                // The failure event is sent on every error, and the extra
                                // load_status event only when the date is today.
                                Analytics.trackEvent(
                                    "NorreLiaFailure", mapOf(
                                        "state" to "forced:$forced",
                                        "status" to (err.message ?: "Error"))
                                )
                                if (isTodayDate) {
                                    AnalyticsUtils.sendEventWithExtra(
                                        "diy_diet_plan",
                                        "load_status",
                                        "api_failure"
                                    )
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                setSubscription(4444, d)
                            }
                        }
                )
    }

    private fun fetchLikesAndRedirectToLikedFoods(mealTypeInt: Int) {

        val mealType1 = mealTypeInt.mealTypeFromInt() ?: MealType.BREAKFAST

        // State 3335 is set on subscription and updated again on every outcome before the action
        // is posted.
        interactor.fetchMealByType(mealTypeInt)
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setRefreshState(3335) }
            .subscribe(object: ApiObserver<Response<MealItemResponse>>(){
                override fun onSuccess(t: Response<MealItemResponse>) {
                    super.onSuccess(t)
                    updateLoadStatus(3335)
                    // A non-2xx response, a null body or a thrown error all post with the default
                    // counts, which resolve to feedback_error.
                    if (t.isSuccessful && t.body() != null) {
                        val body = t.body()
                        if(body != null){
                            postMealOpenEvent(
                                mealType = mealType1,
                                accepted = true,
                                likedMealCounts = body.likedMealsCount,
                                likedFoodsCount = body.likedFoodsCount
                            )
                        }else{
                            postMealOpenEvent(mealType1, true)
                        }

                    } else {
                        postMealOpenEvent(mealType1, true)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    updateLoadStatus(3335)
                    postMealOpenEvent(mealType1, true)
                }
            })
    }


    /**
     * The counts are checked in order. (2, 0) gives open_liked_meals, and (1, 3) gives
     * open_liked_foods because a single liked meal is not enough. The defaults (-1, -1) give
     * feedback_error, and (1, 0) gives the last action string.
     */
    private fun postMealOpenEvent(mealType: MealType, accepted: Boolean,  likedMealCounts: Int = -1, likedFoodsCount: Int = -1) {
        val event =
            if (likedMealCounts > 1) {
                "open_liked_meals"
            } else if (likedFoodsCount > 0) {
                "open_liked_foods"
            } else if (likedFoodsCount == -1){
                "feedback_error"
            } else{
                "open_spotify_ui"
            }
        this._mealActionData.value =
                Event(MealAction(mealAction = event, mealType = mealType, accepted = accepted))
    }

    /**
     * Copies the entries into the existing map rather than replacing the field, so the instance
     * posted to mealsData never changes.
     */
    private fun setMealsAndRefresh(meals: HashMap<Int, Meal>) {
        this.meals.clear()
        this.meals.putAll(meals)
        postMeals()
        // Initial (4444) and accepting (3336) loads keep their state, anything else becomes 4445
        val modifiedLoadState =
                when (getLoadStatusData().value?.state) {
                    4444 -> 4444
                    3336 -> 3336
                    else -> 4445
                }
        // An unset status, where value or state is null, also maps to 4445, as do 3335 and 4445
        // themselves.
        updateLoadStatus(modifiedLoadState)
    }


    /** To clear any state from track menu/actions sheet */
    private fun resetTrackState() {
        // Deletion is only started here and finishes later on IO; the toast is cleared with
        // (false, "") and the plan refreshed right away.
        deleteFoodLogEntry()
        _toastData.value = Pair(false, "")
        refreshDietPlan()
    }

    /**
     * Any exception while building or sending the event is logged and swallowed, so onChangeMeal
     * still completes.
     */
    private fun trackChangeMealInitiated(meal: Meal) {
        try {
            val dishIds = meal.items.map { it.id }
            val event = ChangeMealEvent(
                event = "change-meal-initiated",
                dishIds = dishIds,
                variant = null,
                mealId = meal.mealId,
                mealTypeId = meal.mealTypeId
            )
            EventTracker.track(event)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Called at the start of openMealOptions, before any route is chosen, and swallows errors the
     * same way.
     */
    private fun trackChangeMealViewOptions(meal: Meal) {
        try {
            val dishIds = meal.items.map { it.id }
            val event = ChangeMealEvent(
                event = "change-meal-view-options",
                dishIds = dishIds,
                variant = null,
                mealId = meal.mealId,
                mealTypeId = meal.mealTypeId
            )
            EventTracker.track(event)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Handles the result of the untrack deletion. On success the untracked flag is reset, the
     * untrack action is sent for selectedDate and the meal type char, and the plan is refreshed
     * through the model. The Boolean result is not inspected, so true and false take the same
     * path.
     */
    private class UntrackObserver(private val selectedDate: String, private val mealType: MealType, private val model: NorreLiaViewModel, private val callback: ElsaLorCallback)
        : ApiObserver<Boolean>() {

        override fun onSuccess(t: Boolean) {
            super.onSuccess(t)
            UserPrefs.get().setUntracked(false)

            HandleUserActionIntentService.sendUntrackAction(selectedDate, mealType.mealTypeChar)

            model.refreshDietPlan()
            callback.onUntracked(true)
            callback.onFinish()
            DpUtils.logSwipeAction("food_swipe_actions", "untrack")
        }

        /**
         * Unlike onTrackFood's error path, onFinish is called before onError here.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onFinish()
            callback.onError(e)
        }
    }
    /**
     * Adds nothing to ApiCompletableObserver; it lets deleteFoodLogEntry subscribe without
     * handling the result.
     */
    private class NoOpCompletableObserver : ApiCompletableObserver()
    //endregion
}
