/*
 * Backs the diet-plan screen for one fixed date. It loads the plan through the repository on the
 * IO scheduler, keeps the returned meals in a map keyed by meal-type int, and publishes screen
 * state, calories, navigation, toasts, scrolls and meal actions as LiveData for the UI to observe
 * on the main thread. Callbacks from the day selector, the calorie presenter and the diet-plan
 * list arrive through the implemented interfaces. Tracking or untracking a suggestion writes the
 * food log in the background and then reloads the calorie summary. Each loader id passed to
 * showLoading must be one that handleUiModel or showCachedMeals later hides.
 */
package lornevik

import android.app.Application
import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.Event
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter
import app.base.rx.ErrorAwareObserver
import app.calories.CalorieBudgetPresenter
import app.dashboard.FreemiumLockPref
import app.diet.plan.MealAction
import app.diy.LorneVikRepository
import app.diy.LorneVikRepositoryImpl
import app.diy.model.LikedItemsCount
import app.dietplan.CalorieListener
import app.dietplan.DietPlanActions
import app.dietplan.ElsaLorCallback
import app.norvotor.DaySelectorAdapter.DaySelectorListener
import app.jalnoto.HealthySuggestionPair
import app.sync2.FoodLogSyncController
import app.sync4.MealTypeUtils
import app.ui.events.FoodLogAddEvent
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.model.DietPlanState
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rest.models.HealthySuggestion
import com.obvivio.basic.services.HandleUserActionIntentService
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.mealtype.MealTypeInterface.MealType
import diy.ui.TextInputListener
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

class NorreLiaViewModel(
    private val dateShowingFor: String,
    application: Application
) : BaseAndroidViewModel(application),
    DietPlanActions, DaySelectorListener, CalorieListener {

    /**
     * Keyed by the meal-type int that MealTypeUtils maps back to a MealType. It is replaced as a
     * whole by a successful non-empty load or by the cache fallback, and it is emptied by
     * refreshDietPlan.
     */
    private val meals: HashMap<Int, NorreLiaMeals.Meal> = hashMapOf()
    private val sessionManager = FreemiumLockPref.instance
    private val userProfile = ObvivioApp.getInstance().profile
    /**
     * Entries are matched on their HealthySuggestion with ==, so that type's equality decides both
     * isSelected and updateItem.
     */
    private val pendingSuggestions = mutableListOf<Triple<HealthySuggestion, String, ElsaLorCallback>>()
    /**
     * The presenter gets this view model, which implements CalorieListener; fetchPlanSummary asks
     * it for the date's consumed calories, and onCaloriesConsumed publishes the count.
     */
    private val dietPlanActions = CalorieBudgetPresenter(this)
    private val dietPlanRepository: LorneVikRepository = LorneVikRepositoryImpl()


    /**
     * Holds logged entries by food id, filled by onFoodLogEntryEvent; only the entry under
     * selectedFoodId is ever read or deleted.
     */
    private val loggedEntries = LongSparseArray<FoodLogEntry>()


    private val _navigationEvent = MutableLiveData<Event<MealAction>>()
    private val _calorieCount = MutableLiveData<Int>()
    private val _uiModel = MutableLiveData<com.obvivio.basic.diy.data.model.DietPlanScreenState>()
    private val _selectedDate = MutableLiveData<String>()
    private val _toastMessage = MutableLiveData<Pair<Boolean, String>>()
    private val _mealActionEvent = MutableLiveData<Event<Triple<Long, MealType, Boolean>>>()
    private val _loaderEvent = MutableLiveData<Event<Boolean>>()
    private val _refreshEvent = MutableLiveData<Event<Boolean>>()
    private val _scrollEvent = MutableLiveData<Event<Pair<Boolean, MealType?>>>()

    /**
     * -1 marks "no selection"; getSelectedEntry and deleteSelectedEntry find nothing unless an
     * entry is stored under that key.
     */
    private var selectedFoodId: Long = -1
    private var _fromUser: Boolean = false
    private var _accepting: Boolean = false
    /**
     * Seeded from the current clock only when the shown date equals today's storage string,
     * ignoring case; any other date starts with no meal type.
     */
    private var _mealType: MealType? = if (ObvivioUtils.getTodayStorageDateString().equals(dateShowingFor, true)) FoodLogUtils.getMealType(DateUtils2.getCalendar()) else null


    private var view: TextInputListener? = null


    fun setView(view: TextInputListener?) {
        this.view = view
    }

    fun setMealType(mealType: MealType?) {
        _mealType = mealType
    }

    fun setFromUser(fromUser: Boolean) {
        _fromUser = fromUser
    }

    fun setAccepting(accepting: Boolean) {
        _accepting = accepting
    }

    val refreshEvent: LiveData<Event<Boolean>> = _refreshEvent
    val calorieCount: LiveData<Int> = _calorieCount
    val toastMessage: LiveData<Pair<Boolean, String>> = _toastMessage
    val navigationEvent: LiveData<Event<MealAction>> = _navigationEvent
    val uiModel: LiveData<com.obvivio.basic.diy.data.model.DietPlanScreenState> = _uiModel
    val loaderEvent: LiveData<Event<Boolean>> = _loaderEvent
    val selectedDate: LiveData<String> = _selectedDate
    fun getSelectedEntry(): FoodLogEntry? = loggedEntries.get(selectedFoodId)
    fun getMealType(): MealType? = _mealType
    val scrollEvent: LiveData<Event<Pair<Boolean, MealType?>>> = _scrollEvent
    val mealActionEvent: LiveData<Event<Triple<Long, MealType, Boolean>>> = _mealActionEvent

    fun getFromUser(): Boolean = _fromUser

    fun getAccepting(): Boolean = _accepting

    fun getDateShowingFor(): String = dateShowingFor

    /** Whether this date's plan has been shown on screen at least once. */
    private var planLoaded: Boolean = false

    fun setPlanLoaded(loaded: Boolean) {
        planLoaded = loaded
    }

    fun isPlanLoaded(): Boolean = planLoaded

    /**
     * Steps run in order: delete any selected entry and reload calories, drop the in-memory meals
     * and the repository's DIY data, show loader 4445, then load with forced as both the accepted
     * and the regenerate flag. handleUiModel later hides 4445 unless 4444 or 3336 is the current
     * request.
     */
    fun refreshDietPlan(forced: Boolean) {
        resetState()
        meals.clear()
        dietPlanRepository.resetDiyData()
        showLoading(4445)
        loadDietPlan(forced, forced)
    }

    /**
     * The toast value is reset to false and an empty string, so the observer never sees a stale
     * success toast after a refresh.
     */
    private fun resetState() {
        deleteSelectedEntry()
        _toastMessage.value = false to ""
        fetchPlanSummary()
    }

    override fun onCaloriesConsumed(calorieConsumed: Int) {
        _calorieCount.value = calorieConsumed
    }

    override fun onCalorieBudgetSet(calorieBudget: Int) {
        // ignored
    }


    fun emitRefresh() {
        _refreshEvent.value = Event(true)
    }

    /**
     * True only when the accepting flag is set and a meal type is known; setMealType(null) or
     * scrollToMeal(..., null) makes it false.
     */
    fun hasAcceptedMeal(): Boolean {
        return _accepting && _mealType != null
    }

    /**
     * The counts choose the action in order. With the defaults (-1, -1) the result is
     * "feedback_error". Meals 2 gives "open_liked_meals" whatever the food count. Meals 1 with
     * foods 3 gives "open_liked_foods", and meals 1 with foods 0 gives "open_spotify_ui".
     */
    private fun postMealFlow(
        mealType: MealType,
        accepted: Boolean,
        likedMealCounts: Int = -1,
        likedFoodsCount: Int = -1
    ) {
        val action =
            when {
                likedMealCounts > 1 -> "open_liked_meals"
                likedFoodsCount > 0 -> "open_liked_foods"
                likedFoodsCount == -1 -> "feedback_error"
                else -> "open_spotify_ui"
            }
        _navigationEvent.value = Event(MealAction(action, mealType, accepted))
        CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "change_meal_flow", "default")
    }

    /**
     * Does nothing when no entry is stored for the selection. The entry is removed and the
     * selection cleared before the background delete starts, so a second call cannot delete it
     * again.
     */
    fun deleteSelectedEntry() {
        loggedEntries[selectedFoodId]?.let { entry ->
            loggedEntries.remove(selectedFoodId)
            selectedFoodId = -1
            // The entry's mealType int indexes MealType.entries, so it must be a valid ordinal of
            // that enum.
            val mealType = MealType.entries[entry.mealType]
            // If the shown date cannot be parsed, the delete uses the current calendar.
            val calendar = DpUtils.parseDate(dateShowingFor) ?: DateUtils2.getCalendar()
            Completable.fromCallable {
                FoodLogUtils.deleteFoodEntry(entry, calendar, mealType, false)
            }
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(DeleteEntryObserver())
        }
    }

    /**
     * Returns the first accepted meal found in HashMap order, which is not defined, so with
     * several accepted meals the pick is not fixed. Keys with no MealType fall back to BREAKFAST.
     */
    fun findSelectedMeal(): Pair<NorreLiaMeals.Meal, MealType>? {
        return meals.entries.firstOrNull { it.value.accepted }?.let { entry ->
            val mealType = MealTypeUtils.getMealTypeFromInt(entry.key) ?: MealType.BREAKFAST
            entry.value to mealType
        }
    }

    fun fetchPlanSummary() {
        dietPlanActions.loadCaloriesConsumed(dateShowingFor)
    }

    /**
     * A success goes to handleUiModel. A failure falls back to the cached meals for the date, and
     * if there are none it shows an error toast. The disposable is registered under 4444.
     */
    private fun loadDietPlan(accepted: Boolean, regenerate: Boolean?) {
        dietPlanRepository.getDietPlan(dateShowingFor, accepted, regenerate)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main()).subscribe(object : ErrorAwareObserver<com.obvivio.basic.diy.data.model.DietPlanScreenState>() {
                override fun onSuccess(uiModel: com.obvivio.basic.diy.data.model.DietPlanScreenState) {
                    handleUiModel(uiModel)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The cached map takes over the in-memory meals and is published as a SUCCESS
                    // state, so the screen still shows the last known plan.
                    val cached = dietPlanRepository.getCachedMeals(dateShowingFor)
                    if (cached != null) {
                        showCachedMeals(cached)
                    } else {
                        val re = getApplication<Application>().getString(R.string.diet_plan_load_error)
                        ToastUtils.showMessage(re)
                        onNoChanges()
                    }

                    val message = hashMapOf<String, String?>()
                    // The "forced" label records the accepted argument, which refreshDietPlan sets
                    // from its forced flag.
                    message["state"] = "forced:$accepted"
                    message["status"] = e.message ?: "Error"
                    EventLogger.logEventWithParams("NorreLiaFailure", message)
                    if (isTodayPlan()) {
                        // The analytics event for a failed load is sent only when the shown date
                        // is today.
                        CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "load_status", "api_failure")
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(4444, d)
                }
            })
    }

    private fun onNoChanges() {
        // ignored
    }

    /**
     * Loader 3335 is shown on subscribe and hidden on both outcomes. Every outcome ends in
     * postMealFlow with accepted set to true, but only a successful response with a body passes
     * the liked counts; other outcomes get the defaults and so the "feedback_error" action.
     */
    private fun loadMealOptions(mealTypeInt: Int) {
        val mealType = MealTypeUtils.getMealTypeFromInt(mealTypeInt) ?: MealType.BREAKFAST
        dietPlanRepository.fetchMealTypeDetails(mealTypeInt)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .doOnSubscribe { showLoading(3335) }
            .subscribe(object : ErrorAwareObserver<Response<LikedItemsCount>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoading(3335)
                    postMealFlow(mealType, true)
                }

                override fun onSuccess(data: Response<LikedItemsCount>) {
                    super.onSuccess(data)
                    hideLoading(3335)
                    if (!data.isSuccessful || data.body() == null) {
                        postMealFlow(mealType, true)
                        return
                    }
                    val parsedOptions = data.body()
                    if (parsedOptions != null) {
                        postMealFlow(mealType, true, parsedOptions.numLikedMeals, parsedOptions.numLikedFoods)
                    } else {
                        postMealFlow(mealType, true)
                    }
                }
            })
    }

    /**
     * The meals map is replaced only for a SUCCESS state with a non-empty map; otherwise the
     * previous meals stay while the new state is still published. For example, updateAcceptance
     * with isAcceptingMeal true shows 3336, and this hides 3336. When the current loader is
     * neither 4444 nor 3336, 4445 is hidden.
     */
    private fun handleUiModel(uiModel: com.obvivio.basic.diy.data.model.DietPlanScreenState) {
        if (uiModel.status == DietPlanState.SUCCESS) {
            uiModel.dietPlanMap?.takeIf { it.isNotEmpty() }?.let {
                meals.clear()
                meals.putAll(it)
            }
        }

        val loading = loading.value

        // Hide the loader of whichever request is currently showing
        when (loading?.requestId) {
            4444 -> {
                hideLoading(4444)
                _uiModel.value = uiModel
                return
            }
            else -> {
                val loader = if (loading?.requestId == 3336) 3336 else 4445
                hideLoading(loader)
                _uiModel.value = uiModel
            }
        }
    }

    /**
     * The published state wraps this.meals itself, not a copy of the argument, and passes null as
     * its third value. Loader hiding follows the same 4444 / 3336 / 4445 rule as handleUiModel.
     */
    private fun showCachedMeals(meals: HashMap<Int, NorreLiaMeals.Meal>) {
        this.meals.clear()
        this.meals.putAll(meals)
        _uiModel.value = com.obvivio.basic.diy.data.model.DietPlanScreenState(DietPlanState.SUCCESS, this.meals, null)
        when (loading.value?.requestId) {
            4444 -> hideLoading(4444)
            else -> {
                val loader = if (loading.value?.requestId == 3336) 3336 else 4445
                hideLoading(loader)
            }
        }
    }

    /**
     * The accepting flag is stored first, even when the method returns early. A reload is skipped
     * only when the meals are empty and the call is not forced. Accepting uses loader 3336,
     * otherwise 4444, and regenerate is passed as null.
     */
    fun updateAcceptance(forced: Boolean, isAcceptingMeal: Boolean) {
        _accepting = isAcceptingMeal
        if (MealTypeUtils.areMealsEmpty(meals) && !forced) {
            onNoChanges()
            return
        }
        val loaderId = if (isAcceptingMeal) 3336 else 4444
        showLoading(loaderId)
        loadDietPlan(forced, null)
    }

    override fun onEditPrefs() {
        _loaderEvent.value = Event(true)
    }

    /**
     * With no view set, the date is published. With a view set, onCancel is called, and the date
     * is published only if that call yields null.
     */
    override fun onDateConfirmed(selectedDate: String) {
        view?.onCancel() ?: run {
            _selectedDate.value = selectedDate
        }
    }

    override fun onDateChanged(selectedDate: String, isFromUser: Boolean) {
    }

    override fun isSelected(hs: HealthySuggestion): Boolean {
        val index = pendingSuggestions.indexOfFirst { it.first == hs }
        return index != -1
    }

    /**
     * The match is removed only when removeItem is true and a match exists. The (true, "") toast
     * value is published in every case.
     */
    override fun updateItem(triple: Triple<HealthySuggestion?, String, ElsaLorCallback>, removeItem: Boolean) {
        val index = pendingSuggestions.indexOfFirst { it.first == triple.first }
        if (index != -1 && removeItem) {
            pendingSuggestions.removeAt(index)
        }
        _toastMessage.value = Pair(true, "")
    }

    /**
     * The same rule on view applies. A suggestion already tracked for the meal type and
     * selectedDate is untracked by marking its food log deleted for the shown date. Otherwise it
     * is saved through the track path below.
     */
    override fun addToPlan(
        dietPlanItem: HealthySuggestion,
        mealType: MealType,
        selectedDate: String,
        elsaLorCallback: ElsaLorCallback
    ) {
        view?.onCancel() ?: run {
            if (DpUtils.isTracked(dietPlanItem, mealType, selectedDate)) {
                elsaLorCallback.onStarted()
                Single.fromCallable<Boolean> {
                    FoodLogUtils.markFoodLogAsDeleted(
                        getApplication(), dietPlanItem.foodId, dateShowingFor, mealType.mealTypeChar
                    )
                }
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.main())
                    .subscribe(UntrackObserver(selectedDate, mealType, this, elsaLorCallback))
                // Returns so that an untrack never also logs the item again.
                return
            }

            val suggestionPair = HealthySuggestionPair(mealType.mealTypeChar, dietPlanItem)
            val list = hashSetOf<HealthySuggestionPair>().apply { add(suggestionPair) }
            // defer evaluates the save, including the freemium and lock-state arguments, at
            // subscription on the IO thread. An exception from the save or from
            // addTrackedSuggestion reaches onError.
            Completable.defer {
                FoodLogUtils.saveFoodToLogs(
                    FoodLoggingSource.DIET_PLAN,
                    "diet_plan",
                    list,
                    dateShowingFor,
                    userProfile.isFreemiumUser,
                    sessionManager.getLanleTorLockInfo()?.isShouldShowLockState() ?: false
                )
                DpUtils.addTrackedSuggestion(dietPlanItem, mealType, dateShowingFor)
                return@defer Completable.complete()
            }
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(object : CompletableObserverAdapter() {
                override fun onComplete() {
                    super.onComplete()
                    fetchPlanSummary()
                    elsaLorCallback.onTracked(dateShowingFor)
                    elsaLorCallback.onCompleted()
                    DpUtils.sendDiyEvent("food_swipe_actions", "track")
                    // The toast carries the food name, or an empty string when the name is null.
                    _toastMessage.value = true to (dietPlanItem.foodName ?: "")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // onError is sent before onCompleted here, while UntrackObserver sends them in
                    // the reverse order.
                    elsaLorCallback.onError(e)
                    elsaLorCallback.onCompleted()
                }
            })
        }
    }

    /**
     * The meal action is emitted only when no view is set, or when onCancel yields null.
     */
    override fun showMealActions(mealId: Long, mealType: MealType, showButton: Boolean) {
        view?.onCancel() ?: run {
            _mealActionEvent.value = Event(Triple(mealId, mealType, showButton))
        }
    }

    fun noMealsSelected() = meals.values.none { it.accepted }

    /**
     * Both a missing cache and an empty cache count as having no cached plan.
     */
    fun hasNoCachedPlan(): Boolean {
        val cachedMeals = dietPlanRepository.getCachedMeals(dateShowingFor)
        return cachedMeals.isNullOrEmpty()
    }

    fun hasNoMeals(): Boolean {
        return meals.isEmpty()
    }

    fun needsRefresh(): Boolean {
        return dietPlanRepository.canShowDiyCard()
    }

    /**
     * With a view set, this only calls onCancel. Otherwise it opens the edit sheet with the meal
     * and its accepted flag; an unknown type int falls back to BREAKFAST.
     */
    override fun showMeal(meal: NorreLiaMeals.Meal) {
        if (view != null) {
            view!!.onCancel()
        } else {
            val mealType = MealTypeUtils.getMealTypeFromInt(meal.mealType) ?: MealType.BREAKFAST
            _navigationEvent.value =
                Event(MealAction("open_edit_meal_bottomsheet", mealType, meal.accepted, meal = meal))
            CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "user_actions", "change_it")
        }
    }

    fun isTodayPlan(): Boolean {
        return ObvivioUtils.getTodayStorageDateString().equals(dateShowingFor, ignoreCase = true)
    }

    /**
     * A generated meal that has a change prompt goes straight to that prompt and skips the click
     * counter. If that meal has no prompt, it continues with the normal path.
     */
    fun onMealTapped(meal: NorreLiaMeals.Meal) {
        val mealTypeId = meal.mealType
        val type = MealTypeUtils.getMealTypeFromInt(mealTypeId) ?: MealType.BREAKFAST

        if (meal.isRiaGenerated) {
            meal.changeMealPrompt?.let { deeplink ->
                _navigationEvent.value = Event(MealAction("open_ria_change_meal", type, meal.accepted, extra = deeplink))
                CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "change_meal_flow", "new_ria")
                return
            }
        }

        val pref = DiyFeaturePreference.instance
        // The count is incremented before it is read, so the current tap counts. With an interval
        // of 3, the reads 3, 6 and 9 open the deeplink.
        pref.incrementDietPlanChangeClickCount()

        val clicks = pref.getDietPlanChangeClickCount()
        val profilePref = ProfileExtrasPref.getInstance()
        val interval = profilePref.dpChangeMealMod
        val deeplink = profilePref.getDpChangeMealDeeplink(meal.mealType)
        // An interval of 0 turns off the deeplink rule and also prevents a modulo by zero. A blank
        // or missing deeplink turns it off as well.
        if (!deeplink.isNullOrBlank() && interval != 0 && clicks % interval == 0) {
            openRiaDeeplink(meal.mealType, deeplink, meal.accepted)
            return
        }
        // A pending plan, and any plan that is neither pending nor active, opens all meal options.
        // Only an active plan fetches liked counts through loadMealOptions.
        if (dietPlanRepository.isPlanPending()) {
            _navigationEvent.value = Event(MealAction("open_all_meal_options", type, true))
        } else if (dietPlanRepository.isPlanActive()) {
            loadMealOptions(mealTypeId)
        } else {
            _navigationEvent.value = Event(MealAction("open_all_meal_options", type, true))
        }
    }

    /**
     * The newest entry becomes the selection. A second entry with the same food id replaces the
     * first.
     */
    fun onFoodLogEntryEvent(event: FoodLogAddEvent) {
        event.entry?.let {
            val foodId = it.foodItem.foodId
            loggedEntries.put(foodId, it)
            selectedFoodId = foodId
        }
    }

    fun scrollToMeal(shouldRefreshDietPlan: Boolean, mealTypeToScroll: MealType?) {
        // The stored meal type is overwritten even with null, which changes hasAcceptedMeal and
        // getMealType.
        _mealType = mealTypeToScroll
        _scrollEvent.value = Event(shouldRefreshDietPlan to mealTypeToScroll)
    }

    fun openRiaDeeplink(mealTypeInt: Int, deeplink: String, accepted: Boolean) {
        val type = MealTypeUtils.getMealTypeFromInt(mealTypeInt) ?: MealType.BREAKFAST
        CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "change_meal_flow", "ria")
        // The deeplink is passed as MealAction's fourth positional argument.
        _navigationEvent.value = Event(MealAction("open_ria_change_meal", type, accepted, deeplink))
    }

    /**
     * Runs on the main thread after the food log is marked deleted. On success it broadcasts the
     * meal change for the selected date, reloads the calorie summary and reports removal, whatever
     * Boolean the call returned.
     */
    class UntrackObserver(
        private val selectedDate: String,
        private val mealType: MealType,
        private val viewModel: NorreLiaViewModel,
        private val elsaLorCallback: ElsaLorCallback
    ) : ErrorAwareObserver<Boolean>() {

        override fun onSuccess(mealRemoved: Boolean) {
            super.onSuccess(mealRemoved)
            FoodLogSyncController.getInstance() // the app-wide controller is never postponed
            HandleUserActionIntentService.broadcastMealLogged(selectedDate, mealType.mealTypeChar)
            viewModel.fetchPlanSummary()
            elsaLorCallback.onRemoved(true)
            elsaLorCallback.onCompleted()
            DpUtils.sendDiyEvent("food_swipe_actions", "untrack")
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            elsaLorCallback.onCompleted()
            elsaLorCallback.onError(e)
        }
    }

    /**
     * Adds nothing to the adapter, so the result of a background delete is handled only by the
     * adapter's own callbacks.
     */
    class DeleteEntryObserver : CompletableObserverAdapter()

}
