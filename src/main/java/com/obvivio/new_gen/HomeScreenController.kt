package com.obvivio.new_gen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.obvivio.basic.R
import analytics2.NextGenAnalytics
import app.ui.components.ExpandableFabState
import app.ui.components.FabAction
import app.featureflags2.FeatureFlagPreferences
import app.dashboard.items.HeaderInfo2 as HeaderInfo
import app.dashboard.items.NutritionTrackerData
import app.dashboard.items.OnboardingData
import app.dashboard.items.SectionCard
import app.dashboard.items.TabInfo
import app.dashboard.model3.ExpandableFabInfo
import app.dashboard.model3.FabInfo
import app.dashboard.model3.GrowthData
import app.snackbar.AppUpdateSnackBarInfo
import app.snackbar.AppUpdateSnackBarState
import com.obvivio.base.BaseApplication
import com.obvivio.base.debug
import com.obvivio.base.singleton.Singletons
import com.obvivio.brew.CalendarSelectionState
import com.obvivio.new_gen.dashboard.DashboardViewOrder
import com.obvivio.new_gen.timeline.ui.TimelineData
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Controller layer for orchestrating event handling and lightweight state management
 * from the Home screen composables.
 *
 * Responsibilities:
 * - Logging user interactions and events via [NextGenAnalytics].
 * - Exposing observable Compose state for UI elements (e.g., scroll progress, banner visibility).
 * - Prevent duplicate analytics logs with [trackedTypes].
 */
@Stable
class HomeScreenController(
    private val viewmodelScope: CoroutineScope,
    private val onOnboardingShown: () -> Unit,
    val showClosableFAB: State<Boolean>,
    private val onFABCloseClicked: () -> Unit,
    private val isFABInteracted: Boolean
) {


    private var topHookShown: Boolean = false
    private var topRightChipLogged: Boolean = false
    /**
     * Starts from the value passed in and only moves to true through onFabClose.
     */
    private var fabInteracted: Boolean = isFABInteracted

    /** Scroll state of the dashboard list. */
    val lazyListState = LazyListState()


    /**
     * Derived so readers recompose only when the first visible index changes, not on every scroll
     * offset change.
     */
    val firstVisibleIndexState: State<Int> = derivedStateOf {
        lazyListState.firstVisibleItemIndex
    }
    val showScrollTop: State<Boolean> = derivedStateOf {
        // Scroll-to-top appears once the first visible item is past index 1.
        firstVisibleIndexState.value > 1
    }
    private val expandedState: MutableState<Boolean> = mutableStateOf(false)
    val expanded: State<Boolean> = expandedState
    private val refreshingState: MutableState<Boolean> = mutableStateOf(false)
    val refreshing: State<Boolean> = refreshingState
    val busyState: MutableState<Boolean> = mutableStateOf(false)
    private var homeData: ExpandableFabInfo? = null

    /** Logs a single "view" event for [text] the first time it is called. */
    fun logViewOnce(text: String) {
        // The flag is shared across all texts, so only the first call ever logs; later calls with
        // a different text are dropped.
        if (!viewLogged) {
            NextGenAnalytics.trackDashboardButton("view", text)
            viewLogged = true
        }
    }

    /** Marks the FAB as interacted and refreshes the expandable FAB. */
    fun onFabClose() {
        onFABCloseClicked.invoke()
        // Set before the refresh so hasFeedCards sees the interaction when the delayed update
        // runs.
        fabInteracted = true
        checkAndRefreshExpandableFAB()
    }

    /** Timeline Date handling. */
    private val selectedDate = mutableStateOf(CalendarSelectionState.toLocalDate(Singletons.CalendarSingleton.getCalendar()))
    /**
     * Emits the current date on collection and again whenever selectedDate changes.
     */
    val selectedDateFlow: Flow<LocalDate> = snapshotFlow { selectedDate.value }

    /** Dashboard items and view order. */
    private val itemsState = mutableStateOf<ImmutableList<TabInfo>?>(null)
    val items: State<ImmutableList<TabInfo>?>
        get() = itemsState
    private val viewOrderState = mutableStateOf<ImmutableList<DashboardViewOrder>>(persistentListOf())
    val viewOrder: State<ImmutableList<DashboardViewOrder>>
        get() = viewOrderState

    private val headerState = mutableStateOf(HeaderInfo.default())
    val headerData: State<HeaderInfo>
        get() = headerState
    private val dialogState: MutableState<OnboardingData?> = mutableStateOf(null)
    val dialogData: State<OnboardingData?>
        get() = dialogState
    private val contentState: MutableState<GrowthData?> = mutableStateOf(null)
    val contentData: State<GrowthData?>
        get() = contentState
    private val cardState: MutableState<FabInfo?> = mutableStateOf(null)
    val cardData: State<FabInfo?>
        get() = cardState
    private val summaryState = mutableStateOf<ExpandableFabState?>(null)
    val summary: State<ExpandableFabState?>
        get() = summaryState
    private val showBanner: MutableState<Boolean> = mutableStateOf(false)
    private val timelineData = mutableStateOf<TimelineData?>(null)

    /** Dashboard data set through [setDashboardState]. */
    private val dataState: MutableState<NutritionTrackerData?> = mutableStateOf(null)
    val dashboardData: State<NutritionTrackerData?>
        get() = dataState

    private val trackerState: MutableState<SectionCard?> = mutableStateOf(null)
    val trackerData: State<SectionCard?>
        get() = trackerState

    /** Visibility state of the actions. */
    private val actionVisibleState: MutableState<Boolean> = mutableStateOf(false)
    val actionVisible: State<Boolean>
        get() = actionVisibleState

    /** Tile types whose "view" event was already logged. */
    private val trackedTypes: MutableSet<String> = mutableSetOf()

    /** App update snack bar state. */
    private val uiState: MutableState<AppUpdateSnackBarState> = mutableStateOf(AppUpdateSnackBarState.Hide)
    val snackBarState: State<AppUpdateSnackBarState>
        get() = uiState

    private val topHookState: MutableState<Boolean> = mutableStateOf(false)
    private val pendingScroll: MutableState<Boolean> = mutableStateOf(false)
    val weightTrackerHidden = mutableStateOf(false)

    private var viewLogged: Boolean = false

    val isFeatureEnabled: Boolean
        get() = FeatureFlagPreferences.instance.betaTagEnabled

    val isTopHookShown: Boolean
        get() = topHookShown

    val isTopHookVisible: Boolean
        get() = topHookState.value

    val isPendingScroll: Boolean
        get() = pendingScroll.value

    /**
     * Retrieves the index to scroll into LazyColumn.
     */
    fun getItemPosition(item: DashboardViewOrder): Int {
        return when (item) {
            DashboardViewOrder.Header -> 0
            DashboardViewOrder.Tabs -> 2
            DashboardViewOrder.Onboarding -> {
                // The list index is the item's position in viewOrder plus a fixed lead of 3 rows,
                // plus one more while onboarding dialog data is set. Example: viewOrder [Stories,
                // Onboarding] with dialog data present gives 1 + 3 + 1 = 5. An item missing from
                // viewOrder gives indexOf -1, coerced to 0, so it maps to the first row after the
                // lead.
                val startIndex = 3 + (if (dialogData.value != null) 1 else 0)
                val finalIndex = viewOrder.value.indexOf(item).coerceAtLeast(0) + startIndex
                return finalIndex
            }

            DashboardViewOrder.DalvaTro,
            DashboardViewOrder.Path,
            DashboardViewOrder.GrowthBanner,
            DashboardViewOrder.Stories,
            DashboardViewOrder.WeightTracker,
            DashboardViewOrder.NutritionTrackerV2,
            DashboardViewOrder.NutritionTracker,
            DashboardViewOrder.SymptomTracker,
            DashboardViewOrder.MedicineTracker,
            DashboardViewOrder.Appointments,
            DashboardViewOrder.AllTrackers,
            DashboardViewOrder.Cgm,
            DashboardViewOrder.ExternalCgm -> {
                // Same rule as Onboarding: position in viewOrder plus 3, plus 1 while dialog data
                // is set. Example: WeightTracker at position 2 with no dialog gives 5. If the lead
                // rows of the list change, both branches and the fixed Header and Tabs indices
                // must change with them.
                val startIndex = 3 + (if (dialogData.value != null) 1 else 0)
                val finalIndex = viewOrder.value.indexOf(item).coerceAtLeast(0) + startIndex
                return finalIndex
            }
        }
    }

    fun dismissed(animate: Boolean) {
        uiState.value = AppUpdateSnackBarState.Hide
    }

    fun setSelectedDate(date: LocalDate) {
        selectedDate.value = date
    }

    fun setExpanded(expand: Boolean) {
        expandedState.value = expand
    }

    /**
     * Logs "view" events for generic cards via [NextGenAnalytics],
     * but only once per type to avoid duplicate analytics.
     *
     * @param type Tile identifier to record view.
     */
    fun logViewType(type: String) =
        trackedTypes.run {
            // add returns false for a type already in the set, so each type logs at most one view
            // event for the life of this controller.
            if (add(type)) NextGenAnalytics.trackFoodCardHook("view", type)
        }

    fun hideActions() {
        actionVisibleState.value = false
    }

    fun dismissDialog() {
        // Clearing the dialog also removes its extra row from the list indices computed in
        // getItemPosition.
        dialogState.value = null
        onOnboardingShown()
    }

    fun setTrackerData(data: SectionCard?) {
        trackerState.value = data
    }

    fun setHomeData(data: ExpandableFabInfo?) {
        homeData = data
        updateSummary()
    }

    fun setCardData(data: FabInfo?) {
        cardState.value = data
    }

    fun setDialogData(data: OnboardingData) {
        dialogState.value = data
    }

    fun setContentData(data: GrowthData?) {
        contentState.value = data
    }

    fun setHeaderData(data: HeaderInfo) {
        data.freemium?.apply {
            val key = ctType
            // Logged at most once per controller; a header without a key does not consume the
            // single log, so a later header with a key can still log.
            if (key != null && !topRightChipLogged) {
                NextGenAnalytics.trackFreemiumExperience("top_right_chip_$key", "view", userTypeString)
                topRightChipLogged = true
            }
        }
        // Header state is stored whether or not the chip was logged.
        headerState.value = data
    }

    suspend fun scrollToIndex(index: Int, offset: Int = 0, animateScroll: Boolean = true) {
        val totalItemsCount = lazyListState.layoutInfo.totalItemsCount
        // Out-of-range indices and an empty or not yet measured list are ignored without
        // scrolling, so callers may pass indices computed before layout without failing.
        if (totalItemsCount > 0 && index > -1 && index < totalItemsCount) {
            debug(
                "dashboard_v3",
                "ScrollToIndex for LazyColumn Index:$index"
            )
            if (animateScroll) {
                lazyListState.animateScrollToItem(index, offset)
            } else {
                lazyListState.scrollToItem(index, offset)
            }
        }
    }

    fun setDashboardState(newData: NutritionTrackerData) {
        dataState.value = newData
    }

    fun setRefreshing(refreshing: Boolean) {
        refreshingState.value = refreshing
    }

    /**
     * Refreshes the expandable FAB summary after a 500ms delay.
     */
    fun checkAndRefreshExpandableFAB() {
        // Runs on the main dispatcher after 500 ms, so the summary reflects homeData as it stands
        // at that moment, not at call time. Several quick calls each launch their own update.
        viewmodelScope.launch(Dispatchers.Main) {
            delay(500)
            updateSummary()
        }
    }

    /**
     * Sets the list of dashboard items.
     */
    fun setItems(newList: ImmutableList<TabInfo>?) {
        // If the incoming list is null, set the current item list to null.
        if (newList == null) {
            itemsState.value = null
            return
        }

        // If the current item list is null, set it to the incoming list.
        val currentList = itemsState.value
        if (currentList == null) {
            itemsState.value = newList
            return
        }

        // If the current and incoming list are not same, set the current list to incoming list
        if (currentList != newList) itemsState.value = newList
    }


    /**
     * Updates the summary of items for Fab.
     */
    fun updateSummary() {
        // Feed cards need both non-empty FAB items and a prior FAB interaction. When they exist
        // the single card is cleared so only the expandable summary is shown.
        if (hasFeedCards()) {
            cardState.value = null
            // Null text, icon or deeplink fields become empty strings; null homeData or items
            // yields an empty action list.
            val iconUrl = homeData?.mainIconUrl.orEmpty()
            val immutableAction = homeData?.items?.map {
                FabAction(it.text.orEmpty(), it.iconUrl.orEmpty(), it.deeplink.orEmpty(), it.clickEvent)
            }?.toImmutableList() ?: persistentListOf()
            summaryState.value = ExpandableFabState(iconUrl, immutableAction)
        } else summaryState.value = null
    }

    /**
     * Controller function to set Timeline data.
     */
    fun setTimelineData(data: TimelineData?) {
        timelineData.value = data
    }

    /**
     * Sets the dashboard view order and whether the weight tracker is hidden.
     */
    fun setViewOrder(newList: ImmutableList<DashboardViewOrder>) {
        // An equal order leaves both states untouched; a new order recomputes whether the weight
        // tracker is hidden before the order is published.
        if (viewOrderState.value != newList) {
            weightTrackerHidden.value = !newList.contains(DashboardViewOrder.WeightTracker)
            viewOrderState.value = newList
        }
    }

    fun hasFeedCards(): Boolean =
        if (!homeData?.items.isNullOrEmpty() && fabInteracted) true else false

    fun maybeScrollToTop() {
        // Only sets the pending flag once; it stays true here since nothing in this class resets
        // it to false.
        if (dashboardData.value?.bottomCta != null && !isPendingScroll) setPendingScroll(true)
    }

    /**
     * Control actions visibility on [actionVisible].
     */
    fun showActions() {
        actionVisibleState.value = true
    }

    /**
     * method to show or hide banner based on [show] boolean
     */
    fun setShowBanner(show: Boolean) {
        showBanner.value = show
    }

    /**
     * Shows the top hook animation once when the dashboard data has a top call-to-action.
     */
    fun showTopHookAnimation() {
        // Requires a top call-to-action and runs only until the first launched block completes,
        // after which topHookShown stays true.
        if (dashboardData.value?.topCta != null && !topHookShown) {
            setTopHookState(true)
            // The coroutine resets the visible state right after it was set and then marks the
            // hook as shown.
            viewmodelScope.launch {
                setTopHookState(false)
                topHookShown = true
            }
        }
    }

    /**
     * Shows the app update snack bar with [uiInfo].
     */
    fun showUiInfo(uiInfo: AppUpdateSnackBarInfo) {
        uiState.value = AppUpdateSnackBarState.Show(uiInfo)
    }

    private fun setTopHookState(value: Boolean) {
        topHookState.value = value
    }

    private fun setPendingScroll(value: Boolean) {
        pendingScroll.value = value
    }

    /**
     * Flow that transforms the selected date into a friendly title for UI consumption.
     */
    val titleFlow: Flow<String> = selectedDateFlow.map { formatDateTitle(it) }

    /**
     * Flow that transforms the selected date into a descriptive subtitle.
     */
    val subtitleFlow: Flow<String> = selectedDateFlow.map { formatDateSubtitle(it) }

    private fun formatDateTitle(date: LocalDate): String {
        val context = BaseApplication.AppComponentHolder.getContext()
        val today = LocalDate.now()

        // Today and yesterday get fixed strings; any other date, including future ones, uses day
        // and short English month, e.g. 5 and "Mar".
        return when {
            date.isEqual(today) -> context.getString(R.string.titleToday)
            date.isEqual(today.minusDays(1)) -> context.getString(R.string.titleYesterday)
            else -> {
                val day = date.dayOfMonth
                val month = date.month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                context.getString(R.string.titleDate, "$day", month)
            }
        }
    }

    private fun formatDateSubtitle(date: LocalDate): String {
        val context = BaseApplication.AppComponentHolder.getContext()
        val today = LocalDate.now()

        // Same rule as the title: today, yesterday, otherwise day and short English month.
        return when {
            date.isEqual(today) -> context.getString(R.string.subtitleToday)
            date.isEqual(today.minusDays(1)) -> context.getString(R.string.subtitleYesterday)
            else -> {
                val day = date.dayOfMonth
                val month = date.month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                context.getString(R.string.subtitleDate, "$day", month)
            }
        }
    }
}
