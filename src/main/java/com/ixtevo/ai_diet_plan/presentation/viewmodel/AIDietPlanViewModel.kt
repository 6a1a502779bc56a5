package com.ixtevo.ai_diet_plan.presentation.viewmodel

import android.content.Context
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ai.dietplan.AIDietPlanConfig
import ai.dietplan.DietPlanData
import app.guide.ui.AIDietPlanUIData
import app.guide.ui.AiDietPlanItem
import app.guide.ui.ChipUIData
import app.guide.ui.ConflictErrorUIData
import app.guide.ui.MealCardUIData
import app.guide.ui.MealChangeListItem
import app.guide.ui.PlanNotReadyUIData
import app.guide.ui.RegenerateBottomSheetUIData
import app.guide.ui.WeekPlanNotReadyUIData
import app.guide.ui2.buildRegenerateDialog
import app.mealdetails.screens.NextWeekDietPlanBottomSheetUIData
import app.ui.state2.DayStatus
import base.BaseViewModel
import com.ixtevo.ai_diet_plan.data.model.MealType
import com.ixtevo.ai_diet_plan.domain.constants.DietPlanStatus
import com.ixtevo.ai_diet_plan.domain.constants.WeekStatus
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceProvider
import diet.plan.repository.DietRepository
import dietplan.analytics.DietPlanAnalytics
import feedback.FeedbackMessage
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mapper.buildMealCards
import mapper.buildProfileFrom
import mapper.defaultProfile
import mapper.toFoodLogs
import presentation.views.CheckableViewData
import presentation.views.DietPlanPagerViewState
import presentation.views.WeekViewDate
import presentation.views.WeekViewState
import retrofit2.HttpException
import com.obvivio.basic.R

private const val OTHER_REASON_ID = "other"
private const val NEXT_WEEK_COPY_ID = "copy_current_week"
private const val NEXT_WEEK_NEW_ID = "new_plan"
private const val POLL_INTERVAL_MS = 3000L
private const val HTTP_CONFLICT = 409

/**
 * The AI diet plan screen's state: the week strip, one DayStatus a date for the pager, the
 * regenerate and next-week sheets, and the feedback toast. Days are loaded when they are selected;
 * a day being generated is polled until the server reports it done or failed.
 */
class AIDietPlanViewModel(
    private val repository: DietRepository,
    private val resProvider: StringResourceProvider
) : BaseViewModel() {

    private val today: LocalDate = LocalDate.now()

    /** Read once, the first time the screen needs it. */
    private val config: AIDietPlanConfig? by lazy { repository.getLocalSource() }

    private var obFlowEnabled = false
    private var mealDetailOpen = false
    private var pollJob: Job? = null
    private var otherReason = ""

    private val selectedDateFlow = MutableStateFlow(today)
    val selectedDate: StateFlow<LocalDate> = selectedDateFlow

    private val pagerStateMutable = mutableStateOf(
        DietPlanPagerViewState(
            pagerDates = weekDatesOf(today).toImmutableList(),
            dietPlanState = emptyMap<String, DayStatus>().toImmutableMap()
        )
    )
    val dietPlanPagerState: State<DietPlanPagerViewState> = pagerStateMutable

    private val weekViewStateMutable = mutableStateOf(weekStateOf(today))
    val weekViewState: State<WeekViewState> = weekViewStateMutable

    private val selectedTabMutable = mutableIntStateOf(0)
    val selectedTab: IntState = selectedTabMutable

    private val feedbackMessageMutable = mutableStateOf<FeedbackMessage?>(null)
    val feedbackMessage: State<FeedbackMessage?> = feedbackMessageMutable

    private val loadingMutable = mutableStateOf(false)

    // The names the first-commit pieces (GenerateDietPlan.kt, CheckAndTrackOrUnTrackMeal.kt) call them by.
    internal val diet: DietRepository get() = repository
    internal val resourceProvider: StringResourceProvider get() = resProvider
    internal val feedbackMessageState: MutableState<FeedbackMessage?> get() = feedbackMessageMutable

    private val showRegenerateSheetMutable = mutableStateOf(false)
    val showRegenerateSheet: State<Boolean> = showRegenerateSheetMutable

    private val regenerateUiDataMutable = mutableStateOf(RegenerateBottomSheetUIData(items = persistentListOf()))
    val regenerateUiData: State<RegenerateBottomSheetUIData> = regenerateUiDataMutable

    private val regenerateTitleMutable = mutableStateOf("")
    val regenerateTitle: State<String> = regenerateTitleMutable

    private val showNextWeekSheetMutable = mutableStateOf(false)
    val showNextWeekSheet: State<Boolean> = showNextWeekSheetMutable

    private val nextWeekUiDataMutable = mutableStateOf(NextWeekDietPlanBottomSheetUIData())
    val nextWeekUiData: State<NextWeekDietPlanBottomSheetUIData> = nextWeekUiDataMutable

    private val context: Context
        get() = resProvider.context

    /** The status of the selected day; Loading until it has been fetched. */
    val dayStatus: DayStatus
        get() = statusOf(selectedDateFlow.value.toString())

    /** The selected day has a plan and at least one of its meals is tracked. */
    fun isDayLogged(): Boolean =
        (dayStatus as? DayStatus.Generated)?.data?.items
            ?.any { it is AiDietPlanItem.MealCardItem && it.data.trackState.tracked } == true

    // region Session

    fun isValidSession(): Boolean = repository.isRepoEnabled()

    /** Before the diet preferences are set, the pre-onboarding lock sends the user elsewhere. */
    fun needsRedirect(): Boolean = !repository.isPreferencesSet() && redirectDeeplink().isNotEmpty()

    fun redirectDeeplink(): String = config?.preObLockStateConfig?.deeplink.orEmpty()

    fun initialize(obFlowEnabled: Boolean) {
        this.obFlowEnabled = obFlowEnabled
        loadPlan(isRefreshed = false, isAutoGenerated = obFlowEnabled)
    }

    fun isDataLoading(): Boolean = loadingMutable.value

    fun setMealDetailOpen(open: Boolean) {
        mealDetailOpen = open
    }

    /** A return from the meal details screen may have changed what is tracked, so the day reloads. */
    fun shouldRefresh(): Boolean = mealDetailOpen

    // endregion

    // region Dates, weeks and tabs

    fun selectTab(index: Int) {
        selectedTabMutable.intValue = index
    }

    fun selectDate(date: String) {
        val localDate = runCatching { LocalDate.parse(date) }.getOrNull() ?: return
        showDate(localDate)
        loadPlan(isRefreshed = false, isAutoGenerated = false)
    }

    fun navigateToCurrentWeek() {
        showDate(today)
        loadPlan(isRefreshed = false, isAutoGenerated = false)
    }

    /**
     * Opens next week. When none of its days has a plan yet, the user first chooses how to make
     * one (repeat this week or build a new plan) in the next-week sheet.
     */
    fun navigateToNextWeek() {
        val nextWeekStart = weekStartOf(today).plusWeeks(1)
        viewModelScope.launch(Dispatchers.IO) {
            val weekStatus = runCatching {
                WeekStatus.findByStatus(repository.fetchWeekPlan(nextWeekStart.toString()).status)
            }.getOrElse {
                CrashReporter.logException(it)
                launch(Dispatchers.Main) { showFailure(R.string.errorMessage) }
                return@launch
            }
            launch(Dispatchers.Main) {
                if (weekStatus == WeekStatus.NOT_FOUND || weekStatus == WeekStatus.FAILED) {
                    nextWeekUiDataMutable.value = NextWeekDietPlanBottomSheetUIData(options = nextWeekOptions())
                    showNextWeekSheetMutable.value = true
                } else {
                    showDate(nextWeekStart)
                    loadPlan(isRefreshed = false, isAutoGenerated = false)
                }
            }
        }
    }

    fun selectNextWeekOption(option: CheckableViewData) {
        val nextWeekStart = weekStartOf(today).plusWeeks(1)
        val nextWeekDates = weekDatesOf(nextWeekStart)
        nextWeekUiDataMutable.value = nextWeekUiDataMutable.value.copy(isLoading = true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (option.id == NEXT_WEEK_COPY_ID) {
                    repository.copyWeekPlan(weekDatesOf(today), nextWeekStart.toString())
                } else {
                    repository.fetchPlansForDates(nextWeekDates)
                }
                DietPlanAnalytics.trackDietPlanAction("next_week_${option.id}")
                launch(Dispatchers.Main) {
                    nextWeekUiDataMutable.value = nextWeekUiDataMutable.value.copy(isLoading = false)
                    showNextWeekSheetMutable.value = false
                    showDate(nextWeekStart)
                    loadPlan(isRefreshed = false, isAutoGenerated = false)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                launch(Dispatchers.Main) {
                    nextWeekUiDataMutable.value = nextWeekUiDataMutable.value.copy(isLoading = false)
                    showFailure(R.string.errorMessage)
                }
            }
        }
    }

    /** Closes the next-week sheet. */
    fun dismissError() {
        showNextWeekSheetMutable.value = false
        nextWeekUiDataMutable.value = nextWeekUiDataMutable.value.copy(isLoading = false)
    }

    // endregion

    // region Loading a day

    /**
     * Loads the selected day. [isRefreshed] keeps what is on screen until the answer arrives;
     * otherwise the day shows the loader. [isAutoGenerated] starts generation for a day that has
     * no plan yet and may still get one. [showTimeSwap] offers the regenerate menu on the day.
     */
    fun loadPlan(isRefreshed: Boolean, isAutoGenerated: Boolean, showTimeSwap: Boolean = true) {
        val date = selectedDateFlow.value
        val dateString = date.toString()
        if (!isRefreshed) {
            updateDayStatus(dateString, DayStatus.Loading)
        }
        loadingMutable.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val status = try {
                fetchDayStatus(date, isAutoGenerated, showTimeSwap)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                DayStatus.Error(isGenerationFailure = false, isWeekGeneration = false)
            }
            launch(Dispatchers.Main) {
                loadingMutable.value = false
                updateDayStatus(dateString, status)
                if (status is DayStatus.Generating) {
                    pollDay(date, showTimeSwap)
                }
            }
        }
    }

    private suspend fun fetchDayStatus(date: LocalDate, isAutoGenerated: Boolean, showTimeSwap: Boolean): DayStatus {
        val dateString = date.toString()
        val planStatus = repository.getDailyPlan(dateString)
        return when (DietPlanStatus.findByStatus(planStatus.status)) {
            DietPlanStatus.GENERATED -> {
                val requestId = planStatus.requestId
                if (requestId == null) {
                    DayStatus.Error(isGenerationFailure = false, isWeekGeneration = false)
                } else {
                    generatedStatus(date, repository.fetchDietPlan(requestId), showTimeSwap)
                }
            }
            DietPlanStatus.QUEUED, DietPlanStatus.GENERATING -> generatingStatus(isRegenerating = false)
            DietPlanStatus.FAILED -> DayStatus.Error(isGenerationFailure = true, isWeekGeneration = false)
            DietPlanStatus.NOT_FOUND -> {
                if (isAutoGenerated && canGenerate(date)) {
                    repository.fetchPlansForDates(listOf(dateString))
                    generatingStatus(isRegenerating = false)
                } else {
                    notGeneratedStatus(date)
                }
            }
        }
    }

    private suspend fun generatedStatus(date: LocalDate, dietPlan: DietPlanData, showTimeSwap: Boolean): DayStatus {
        val dateString = date.toString()
        val foodLogs = repository.fetchMealFoods(dateString)
        val mealCards = MealType.entries.mapNotNull { mealType ->
            buildMealCards(context, dietPlan, mealType, foodLogs)
                .filterIsInstance<MealChangeListItem.HeaderItem>()
                .firstOrNull()
                ?.mealCardUIData
        }
        val dayCalories = dietPlan.getMealForStartDate()?.totalCalories ?: 0f
        val items = buildList {
            add(
                AiDietPlanItem.HeaderItem(
                    title = dayLabel(date),
                    subTitle = resProvider.getFormattedString(R.string.aiDietPlanDayCalories, dayCalories.toInt())
                )
            )
            mealCards.forEach { add(AiDietPlanItem.MealCardItem(it)) }
            if (canGenerate(date)) {
                add(AiDietPlanItem.ModifyPlanItem(dateString))
            }
        }
        val bannerUiData = if (repository.isMealsLocked()) {
            config?.bottomBarUiConfig?.let { buildProfileFrom(it, resProvider) } ?: defaultProfile(resProvider)
        } else {
            null
        }
        return DayStatus.Generated(
            showRegenerateMenu = showTimeSwap && canGenerate(date),
            data = AIDietPlanUIData(
                requestId = dietPlan.requestId,
                items = items.toImmutableList(),
                paywallBannerUIData = bannerUiData
            )
        )
    }

    private suspend fun notGeneratedStatus(date: LocalDate): DayStatus {
        val isCurrentWeek = weekStartOf(date) == weekStartOf(today)
        val weekStatus = runCatching {
            WeekStatus.findByStatus(repository.fetchWeekPlan(weekStartOf(date).toString()).status)
        }.getOrDefault(WeekStatus.NOT_FOUND)
        return if (weekStatus == WeekStatus.NOT_FOUND) {
            DayStatus.WeekNotGenerated(
                WeekPlanNotReadyUIData(
                    imageRes = R.drawable.weekPlanNotReady,
                    title = resProvider.getString(if (isCurrentWeek) R.string.currentWeekTitle else R.string.nextWeekTitle),
                    subTitle = resProvider.getString(
                        if (isCurrentWeek) R.string.currentWeekDescription else R.string.nextWeekDescription
                    ),
                    generateCta = resProvider.getString(R.string.generatePlan),
                    backButtonCta = resProvider.getString(R.string.backToToday),
                    isCurrentWeek = isCurrentWeek,
                    canGenerate = canGenerate(date)
                )
            )
        } else {
            DayStatus.NotGenerated(
                PlanNotReadyUIData(
                    imageRes = R.drawable.planNotReadyIllustration,
                    title = resProvider.getString(R.string.noPlanTitle),
                    subTitle = resProvider.getString(R.string.noPlanDescription),
                    canGenerate = canGenerate(date),
                    isCurrentWeek = isCurrentWeek
                )
            )
        }
    }

    private fun generatingStatus(isRegenerating: Boolean): DayStatus =
        DayStatus.Generating(buildRegenerateDialog(context = context, isRegenerating = isRegenerating))

    /** Asks for the day's status every few seconds while it is queued or being generated. */
    private fun pollDay(date: LocalDate, showTimeSwap: Boolean) {
        pollJob?.cancel()
        pollJob = viewModelScope.launch(Dispatchers.IO) {
            var status: DayStatus
            do {
                delay(POLL_INTERVAL_MS)
                status = try {
                    fetchDayStatus(date, isAutoGenerated = false, showTimeSwap = showTimeSwap)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    DayStatus.Error(isGenerationFailure = true, isWeekGeneration = false)
                }
            } while (status is DayStatus.Generating)
            val result = status
            launch(Dispatchers.Main) {
                updateDayStatus(date.toString(), result)
            }
        }
    }

    /** Generates the missing plans of the selected week (the week-not-ready screen's button). */
    fun refreshWeek() {
        val selected = selectedDateFlow.value
        val dates = weekDatesOf(weekStartOf(selected)).filter { canGenerate(LocalDate.parse(it)) }
        if (dates.isEmpty()) {
            return
        }
        updateDayStatus(selected.toString(), generatingStatus(isRegenerating = false))
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.fetchPlansForDates(dates)
                launch(Dispatchers.Main) { pollDay(selected, showTimeSwap = true) }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                launch(Dispatchers.Main) {
                    updateDayStatus(selected.toString(), DayStatus.Error(isGenerationFailure = true, isWeekGeneration = true))
                }
            }
        }
    }

    /** Closes the error of a failed day generation: the day goes back to its plan-not-ready state. */
    fun dismissDialog() {
        val date = selectedDateFlow.value
        viewModelScope.launch(Dispatchers.IO) {
            val status = notGeneratedStatus(date)
            launch(Dispatchers.Main) { updateDayStatus(date.toString(), status) }
        }
    }

    // endregion

    // region Regenerate

    fun isGenerationBlocked(): Boolean = repository.isMealsLocked() || dayStatus is DayStatus.Generating

    fun isRegenerateUpsellRequired(): Boolean = repository.isMealsLocked()

    fun regenerateUpsellDeeplink(): String = config?.bottomBarUiConfig?.ctaDeeplink.orEmpty()

    /**
     * A day with a plan asks for the reasons first (the regenerate sheet); a day without one is
     * generated straight away (generateDietPlan).
     */
    fun regeneratePlan() {
        val date = selectedDateFlow.value
        if (dayStatus is DayStatus.Generated) {
            otherReason = ""
            regenerateTitleMutable.value = dayLabel(date)
            regenerateUiDataMutable.value = RegenerateBottomSheetUIData(items = regenerateReasons())
            showRegenerateSheetMutable.value = true
        } else {
            viewModelScope.launch { generateDietPlan(date) }
        }
    }

    fun onRegenerateOptionSelect(chip: ChipUIData) {
        val current = regenerateUiDataMutable.value
        regenerateUiDataMutable.value = current.copy(
            items = current.items.map { if (it.id == chip.id) it.copy(isSelected = !it.isSelected) else it }
                .toPersistentList(),
            validationError = null
        )
    }

    fun onRegenerateOtherReasonChange(input: String) {
        otherReason = input
    }

    fun onRegenerateBottomSheetDismiss() {
        if (!regenerateUiDataMutable.value.isUpdating) {
            showRegenerateSheetMutable.value = false
        }
    }

    fun onConflictErrorBottomSheetDismiss() {
        regenerateUiDataMutable.value = regenerateUiDataMutable.value.copy(conflictErrorUI = null, isUpdating = false)
        showRegenerateSheetMutable.value = false
    }

    /**
     * The regenerate sheet's button: checks the chosen reasons, then regenerates the day with them
     * and closes the sheet. A conflict answer (the plan can't be remade with the saved
     * preferences) is shown in the sheet's conflict error.
     */
    fun dismissGuide() {
        val current = regenerateUiDataMutable.value
        if (current.isUpdating) {
            return
        }
        val selected = current.items.filter { it.isSelected }
        val other = otherReason.trim()
        val error = when {
            selected.isEmpty() -> resProvider.getString(R.string.select_reason_error)
            selected.any { it.id == OTHER_REASON_ID } && other.isEmpty() -> resProvider.getString(R.string.enter_reason_error)
            else -> null
        }
        if (error != null) {
            regenerateUiDataMutable.value = current.copy(validationError = error)
            return
        }
        val reasons = selected.filter { it.id != OTHER_REASON_ID }.joinToString(",") { it.title }
        val date = selectedDateFlow.value
        val requestId = (dayStatus as? DayStatus.Generated)?.data?.requestId.orEmpty()
        regenerateUiDataMutable.value = current.copy(isUpdating = true, validationError = null)
        DietPlanAnalytics.trackRegenerateReasons(reasons, other)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.updateReason(date.toString(), requestId, reasons, other)
                launch(Dispatchers.Main) {
                    regenerateUiDataMutable.value = regenerateUiDataMutable.value.copy(isUpdating = false)
                    showRegenerateSheetMutable.value = false
                    updateDayStatus(date.toString(), generatingStatus(isRegenerating = true))
                    pollDay(date, showTimeSwap = true)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                launch(Dispatchers.Main) {
                    regenerateUiDataMutable.value = if (e is HttpException && e.code() == HTTP_CONFLICT) {
                        regenerateUiDataMutable.value.copy(
                            isUpdating = false,
                            conflictErrorUI = ConflictErrorUIData(
                                title = resProvider.getString(R.string.conflictErrorTitle),
                                message = resProvider.getString(R.string.aiDietPlanConflictErrorMessage)
                            )
                        )
                    } else {
                        regenerateUiDataMutable.value.copy(
                            isUpdating = false,
                            validationError = resProvider.getString(R.string.errorMessage)
                        )
                    }
                }
            }
        }
    }

    private fun regenerateReasons() = persistentListOf(
        ChipUIData(id = "taste", title = resProvider.getString(R.string.meal_change_reason_taste)),
        ChipUIData(id = "ingredients", title = resProvider.getString(R.string.meal_change_reason_ingredients)),
        ChipUIData(id = "cooking_time", title = resProvider.getString(R.string.meal_change_reason_cooking_time)),
        ChipUIData(id = "availability", title = resProvider.getString(R.string.meal_change_reason_availability)),
        ChipUIData(id = OTHER_REASON_ID, title = resProvider.getString(R.string.otherLabel), requireInputField = true),
    )

    // endregion

    // region Meals

    /**
     * Tracks every food of the meal, or untracks them all when the meal is already tracked; the
     * day's logs that come back are applied by checkAndTrackOrUnTrackMeal.
     */
    fun onMealCardSelected(meal: MealCardUIData) {
        val track = !meal.trackState.tracked
        val status = statusOf(meal.date)
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            val logs = try {
                if (track) {
                    repository.trackFoods(meal.date, meal.toFoodLogs())
                } else {
                    repository.untrackFoods(meal.date, meal.toFoodLogs())
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
            launch(Dispatchers.Main) {
                checkAndTrackOrUnTrackMeal(logs, meal.date, status, track, meal)
            }
        }
    }

    fun submitMealFeedback(requestId: String, date: String, mealType: MealType, isLiked: Boolean, isTip: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.submitFeedback(requestId, date, mealType, isLiked, isTip)
                launch(Dispatchers.Main) {
                    if (!isTip) {
                        markMealLiked(date, requestId, mealType, isLiked)
                    }
                    feedbackMessageMutable.value = FeedbackMessage.LikeFeedbackMessage("meal_feedback")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                launch(Dispatchers.Main) { showFailure(R.string.errorMessage) }
            }
        }
    }

    private fun markMealLiked(date: String, requestId: String, mealType: MealType, isLiked: Boolean) {
        val status = statusOf(date) as? DayStatus.Generated ?: return
        val items = status.data.items.map { item ->
            if (item is AiDietPlanItem.MealCardItem && item.data.requestId == requestId && item.data.mealType == mealType) {
                AiDietPlanItem.MealCardItem(item.data.copy(isLiked = isLiked))
            } else {
                item
            }
        }
        updateDayStatus(date, status.copy(data = status.data.copy(items = items.toImmutableList())))
    }

    // endregion

    // region Feedback toast

    /** The feedback toast was dismissed. */
    fun saveChanges() {
        feedbackMessageMutable.value = null
    }

    fun feedbackDispatcher(): FeedbackDispatcher = FeedbackDispatcher()

    /** Drops the feedback message still waiting to be shown (the screen is closing). */
    inner class FeedbackDispatcher {
        fun dismissFeedback(context: Context) {
            feedbackMessageMutable.value = null
        }
    }

    private fun showFailure(messageRes: Int) {
        feedbackMessageMutable.value = FeedbackMessage.Show(
            "ai_diet_plan",
            resProvider.getString(messageRes),
            R.drawable.failureIcon
        )
    }

    // endregion

    // region Helpers

    private fun statusOf(date: String): DayStatus =
        pagerStateMutable.value.dietPlanState[date] ?: DayStatus.Loading

    internal fun setLoading(loading: Boolean) {
        loadingMutable.value = loading
    }

    internal fun updateDayStatus(date: LocalDate, status: DayStatus) = updateDayStatus(date.toString(), status)

    /** Puts a day's status with its meals' logs applied (or as it was, when tracking failed) into the pager. */
    internal fun updateMealLogs(date: String, status: DayStatus) = updateDayStatus(date, status)

    /**
     * Loads [date]'s day again once its plan was asked for (generateDietPlan), as [loadPlan] loads
     * the selected day.
     */
    internal fun refreshPager(isRefreshed: Boolean, isAutoGenerated: Boolean, date: LocalDate) {
        if (date == selectedDateFlow.value) {
            loadPlan(isRefreshed, isAutoGenerated)
        }
    }

    private fun updateDayStatus(date: String, status: DayStatus) {
        val pager = pagerStateMutable.value
        val states = pager.dietPlanState.toMutableMap()
        states[date] = status
        pagerStateMutable.value = pager.copy(dietPlanState = states.toImmutableMap())
    }

    /** Selects the date, moving the week strip and the pager to its week. */
    private fun showDate(date: LocalDate) {
        selectedDateFlow.value = date
        val weekDates = weekDatesOf(weekStartOf(date))
        val pager = pagerStateMutable.value
        if (pager.pagerDates != weekDates) {
            pagerStateMutable.value = pager.copy(pagerDates = weekDates.toImmutableList())
        }
        weekViewStateMutable.value = weekStateOf(date)
    }

    /** Plans can be made for today and later, up to the end of next week. */
    private fun canGenerate(date: LocalDate): Boolean =
        !date.isBefore(today) && !date.isAfter(weekStartOf(today).plusWeeks(2).minusDays(1))

    private fun dayLabel(date: LocalDate): String =
        if (date == today) {
            resProvider.getString(R.string.today)
        } else {
            date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
        }

    private fun weekStartOf(date: LocalDate): LocalDate =
        date.minusDays((date.dayOfWeek.value - DayOfWeek.MONDAY.value).toLong())

    private fun weekDatesOf(date: LocalDate): List<String> {
        val start = weekStartOf(date)
        return (0L..6L).map { start.plusDays(it).toString() }
    }

    private fun weekStateOf(date: LocalDate): WeekViewState {
        val start = weekStartOf(date)
        val todayWeekStart = weekStartOf(today)
        return WeekViewState(
            dates = (0L..6L).map { start.plusDays(it) }
                .map { WeekViewDate(date = it.dayOfMonth, dateString = it.toString()) }
                .toImmutableList(),
            selectedDate = date.toString(),
            currentDate = today.toString(),
            enabled = start == todayWeekStart || start == todayWeekStart.plusWeeks(1)
        )
    }

    private fun nextWeekOptions() = persistentListOf(
        CheckableViewData(
            id = NEXT_WEEK_COPY_ID,
            title = resProvider.getString(R.string.nextWeekRepeatPlanTitle),
            subTitle = resProvider.getString(R.string.nextWeekRepeatPlanSubtitle),
            isSelected = true
        ),
        CheckableViewData(
            id = NEXT_WEEK_NEW_ID,
            title = resProvider.getString(R.string.nextWeekNewPlanTitle),
            subTitle = resProvider.getString(R.string.nextWeekNewPlanSubtitle),
            isSelected = false
        ),
    )

    // endregion
}
