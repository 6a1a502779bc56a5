/*
 * Holds shared state for the diet plan list screen: theme colors, one-shot event signals, fetched
 * CTA cards and a queue of per-date diet plan requests. queueApiCall adds a request keyed by date
 * and starts it at once through updateAcceptance if the queue was empty. onApiCallFinished removes
 * the finished date and starts the new head in the same way, so at most one queued request is
 * started at a time. clearAndRefresh, scrollToMealType and setForcedRefresh drop every pending
 * request before acting.
 */
package lornevik

import android.app.Application
import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import analytics.Event
import app.assistant.api.RiaApi
import app.base.rx.ErrorAwareObserver
import app.diy.model.CardContent as DietCta
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.common_theme.ThemeManager
import com.obvivio.mealtype.MealTypeInterface
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import app.theme.config.ThemeConfig
import retrofit2.Response

class DietPlanListViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Both colors are parsed once in init from the theme config, and each falls back to the
     * default theme color.
     */
    private var secondaryColor: Int? = null
    private var primaryColor: Int? = null

    private var refreshing: Boolean = false

    /**
     * When false, queueApiCall and onApiCallFinished do nothing, so requests are neither tracked
     * nor advanced.
     */
    private var queueEnabled: Boolean = true
    // Pending diet plan requests; only the head of the queue is being executed.
    private val apiQueue = mutableListOf<QueuedRequest>()
    /**
     * The value last passed to setForcedRefresh, readable through isForced.
     */
    private var forced: Boolean = false

    private val currentViewModel = MutableLiveData<NorreLiaViewModel>()
    private val mealSelected = MutableLiveData<Event<NorreLiaMeals.Meal>>()
    private val loadingSignal = MutableLiveData<Event<Boolean>>()
    private val resetSignal = MutableLiveData<Event<Boolean>>()
    private val successSignal = MutableLiveData<Event<Boolean>>()
    private val dietPlans = MutableLiveData<List<DietCta>>()
    private val placeholderHidden = MutableLiveData<Boolean>()
    private val showBanner = MutableLiveData<Boolean>()
    /**
     * Insertion-ordered and free of duplicates. A date leaves this set when its queued request
     * finishes.
     */
    private val selectedDates = LinkedHashSet<String>()

    init {
        // Runs during construction, so primaryColor and secondaryColor are set before any getter
        // reads them.
        initColors(application)
    }

    private fun clearQueue() {
        apiQueue.clear()
    }

    private fun fetchDietPlans() {
        // CTAs are fetched only when the flag is on and no list is loaded yet, so after a
        // successful load, repeat calls do not refetch.
        if (FeatureFlagPreferences.getInstance().dietRiaCtas) {
            if (dietPlans.value.isNullOrEmpty()) {
                RiaApi.getDietCtas()
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.main())
                    .subscribe(object : ErrorAwareObserver<Response<List<DietCta>?>>() {

                        // Errors go to the base observer only, and dietPlans keeps its previous
                        // value.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onSuccess(t: Response<List<DietCta>?>) {
                            super.onSuccess(t)

                            // An unsuccessful response or a null body leaves dietPlans unchanged,
                            // so a later call will try again.
                            if (!t.isSuccessful || t.body() == null) return
                            dietPlans.value = t.body()
                        }
                    })
            }
        }
    }

    fun onApiCallFinished(viewModel: NorreLiaViewModel) {
        AppLogger.debug("dietplan/list", "finishApiCall ${viewModel.getDateShowingFor()} : apicount=${queueSize()}")
        if (queueEnabled) {
            // Matches by date rather than by object, in line with QueuedRequest.equals.
            val request = apiQueue.find { it.getViewModel().getDateShowingFor() ==
                                           viewModel.getDateShowingFor() }
            // If no request for this date is queued, for example after clearQueue, nothing is
            // removed and no next request is started.
            request?.let {
                apiQueue.remove(it)
                selectedDates.remove(viewModel.getDateShowingFor())

                // The next head starts with its own stored flags. The queue moves forward only
                // through this callback.
                apiQueue.firstOrNull()?.apply {
                    getViewModel().updateAcceptance(isForced(), isAcceptingMeal())
                }
            }
        }
    }

    private fun queueSize(): Int {
        return apiQueue.size
    }

    fun setViewModel(dietViewModel: NorreLiaViewModel) {
        currentViewModel.value = dietViewModel
        // The banner's visibility follows getFromUser of the view model just set.
        showBanner.value = dietViewModel.getFromUser()
    }

    fun onRetry() {
        currentViewModel.value?.emitRefresh()
    }

    fun selectMeal(meal: NorreLiaMeals.Meal) {
        mealSelected.value = Event(meal)
    }

    fun signalSuccess() {
        successSignal.value = Event(true)
    }

    /**
     * Pending requests are dropped first, so earlier dates are not started after this refresh.
     */
    fun clearAndRefresh(dietViewModel: NorreLiaViewModel, forced: Boolean) {
        clearQueue()
        dietViewModel.refreshDietPlan(forced)
    }

    fun signalReset() {
        resetSignal.value = Event(true)
    }

    fun signalLoading() {
        loadingSignal.value = Event(true)
    }

    private val tipSignal = MutableLiveData<Event<Boolean>>()

    /** Asks the host screen to show the diet plan tip once. */
    fun showTip() {
        tipSignal.value = Event(true)
    }

    fun getTipSignal(): LiveData<Event<Boolean>> {
        return tipSignal
    }

    fun getMealSelected(): LiveData<Event<NorreLiaMeals.Meal>> {
        return mealSelected
    }

    fun getColorConfig(): ThemeConfig? {
        return ThemeManager
            .getInstance(getApplication())
            .getThemeConfig()
    }

    fun getDietPlans(): LiveData<List<DietCta>> {
        return dietPlans
    }

    fun getResetSignal(): LiveData<Event<Boolean>> {
        return resetSignal
    }

    fun getSuccessSignal(): LiveData<Event<Boolean>> {
        return successSignal
    }

    fun getLoadingSignal(): LiveData<Event<Boolean>> {
        return loadingSignal
    }

    fun getBannerVisible(): LiveData<Boolean> {
        return showBanner
    }

    fun getPlaceholderHidden(): LiveData<Boolean> {
        return placeholderHidden
    }

    @ColorInt
    fun getPrimaryColor(defaultColor: Int): Int {
        return primaryColor ?: defaultColor
    }

    @ColorInt
    fun getConfigColor(defaultColor: Int): Int {
        // Reads the theme config on every call, unlike the colors cached in init.
        val parsedColor = getColorConfig()?.brandPrimaryTonal
        return ViewUtils2.getParsedColor(parsedColor, defaultColor)
    }

    fun getViewModel(): LiveData<NorreLiaViewModel> {
        return currentViewModel
    }

    fun isFeatureEnabled(): Boolean {
        return FeatureFlagPreferences.getInstance().aiDietPlan
    }

    fun isRefreshing() = refreshing

    fun isQueueEnabled() = queueEnabled

    fun isForced() = forced

    fun addSelectedDates(datesArray: Array<String>) {
        datesArray.forEach { date ->
            if (!selectedDates.contains(date)) {
                selectedDates.add(date)
            }
        }
    }

    fun isDateSelected(date: String?): Boolean {
        // A null date counts as not selected.
        return date?.let { selectedDates.contains(date) } ?: false
    }

    fun initColors(context: Context) {
        val colorConfig = getColorConfig()
        // Primary and secondary fall back to the same default color.
        val defaultColor = ContextCompat.getColor(context, R.color.defaultThemeColor)
        val colorPrimary = colorConfig?.brandPrimary
        val colorSecondary = colorConfig?.brandPrimaryTonal
        primaryColor = ViewUtils2.getParsedColor(colorPrimary, defaultColor)
        secondaryColor = ViewUtils2.getParsedColor(colorSecondary, defaultColor)
    }

    /**
     * A request for one date, with its forced and accepting-meal flags. Equality and hash use only
     * the date, so two requests for the same date count as duplicates whatever their flags are.
     */
    inner class QueuedRequest(
        private val viewModel: NorreLiaViewModel,
        private val forced: Boolean,
        private val acceptingMeal: Boolean
    ) {

        fun isForced() = forced

        fun getViewModel() = viewModel

        fun isAcceptingMeal() = acceptingMeal

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QueuedRequest) return false
            return viewModel.getDateShowingFor() == other.viewModel.getDateShowingFor()
        }

        override fun hashCode(): Int {
            return viewModel.getDateShowingFor().hashCode()
        }
    }

    fun scrollToMealType(shouldRefreshDietPlan: Boolean, mealTypeToScroll: MealTypeInterface.MealType?) {
        val viewModel = currentViewModel.value
        // The queue is cleared before scrolling, which may itself refresh the diet plan.
        clearQueue()
        viewModel?.scrollToMeal(shouldRefreshDietPlan, mealTypeToScroll)
    }

    fun queueApiCall(viewModel: NorreLiaViewModel, forced: Boolean, isAcceptingMeal: Boolean) {
        AppLogger.debug("dietplan/list", "queueApiCall ${viewModel.getDateShowingFor()} : apicount=${queueSize()}")
        if (queueEnabled) {
            // An empty queue means this request starts at once. Otherwise it waits. For example,
            // with dates A then B queued, B starts only when A's onApiCallFinished arrives.
            if (queueSize() <= 0) {
                viewModel.updateAcceptance(forced, isAcceptingMeal)
            }

            val request = QueuedRequest(viewModel, forced, isAcceptingMeal)
            // A second request for a date already queued is ignored, so the earlier flags win.
            if (!apiQueue.contains(request)) {
                apiQueue.add(request)
            }
        }
    }

    fun setForcedRefresh(forced: Boolean) {
        // The flag is stored even when no view model is set, but the refresh runs only if one is.
        this.forced = forced
        currentViewModel.value?.let {
            clearAndRefresh(it, forced)
        }
    }

    fun loadDietPlans() {
        fetchDietPlans()
    }

    fun setRefreshing(isRefreshing: Boolean) {
        refreshing = isRefreshing
    }

    fun setQueueEnabled(enabled: Boolean) {
        queueEnabled = enabled
    }

    fun setPlaceholderHidden(visible: Boolean) {
        // Stores the inverse: passing true sets placeholderHidden to false.
        placeholderHidden.value = !visible
    }

    fun setBannerVisible(show: Boolean) {
        showBanner.value = show
    }
}
