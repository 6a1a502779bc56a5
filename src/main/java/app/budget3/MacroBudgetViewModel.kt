/*
 * Manages a calorie and macro budget editing screen: loadBudget fetches the user's budget, caches
 * a dated count, and seeds the goal, diet-type and validation LiveData. The increment/decrement
 * and adjustMacro methods then change the calorie value or macro percentages, re-validating on
 * each step. Each step publishes a message and a validity flag through errorState.
 * buildGoalUpdationValues compares the originally selected diet at the initial budget with the
 * current diet at the edited budget, and saveBudget sends the result and then refreshes budgets.
 * loadBudget must finish first, because most methods read the loaded budget through
 * getCurrentBudget.
 */
package app.budget3

import android.app.Application
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import app.budget.goal.GoalStatsSource
import app.budget.goal.GoalUpdateService
import com.obvivio.basic.R
import app.schedulers.android.MainScheduler
import budget.config.BudgetErrorState
import budget.config.CalorieBudgetConfig as CalBudgetConfig
import budget.config.DietType
import budget.config.MacroBudgetConfig
import budget.config.UserBudgetResponse as UserBudgetResponse2
import com.obvivio.base.BaseApplication
import com.obvivio.base.UiState
import com.obvivio.base.extensions.Quadruple
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.rx.subscribeBy
import com.obvivio.base.utils.ActivityUtils
import com.obvivio.base.utils.CalendarUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.budget.constants.MacroNutrient
import com.obvivio.budget.models.GoalUpdationValues
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import app.macronutrient.MacroNutrientCalculator
import schedulers.IoScheduler
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * ViewModel for editing the calorie budget and the macro split of a diet type.
 */
class MacroBudgetViewModel(
    application: Application,
    private val useCase: GoalStatsSource,
    private val saveBudgetUseCase: GoalUpdateService
) : BaseAndroidViewModel(application) {

    // State trackers exposed by the ViewModel.

    // Emits UI state (Loading, Success, or Error)
    private val _budgetState = MutableLiveData<UiState<UserBudgetResponse2>>()
    /**
     * Only a Success state exposes data to getCurrentBudget, so every reader sees null while
     * loading or after an error.
     */
    val budgetState: LiveData<UiState<UserBudgetResponse2>> get() = _budgetState

    /**
     * Holds the edited calorie value with its min/max status; iconAndTextColorInt is the colour
     * resource that validity checks compare against R.color.errorColor.
     */
    private val _goalState = MutableLiveData<BudgetErrorState?>()
    val goalState: LiveData<BudgetErrorState?> get() = _goalState

    /**
     * Diet currently shown, which may be a preset or the custom copy; getMacroPercentage reads the
     * final percentages from it.
     */
    private val _dietTypeState = MutableLiveData<DietType?>()
    val dietTypeState: LiveData<DietType?> get() = _dietTypeState

    /**
     * Non-null only while the macro percentages (fibre excluded) do not total 100 or a macro is
     * outside its range; postErrorState treats null as macros valid.
     */
    private val _macroMessage = MutableLiveData<Spanned?>()
    val macroMessage: LiveData<Spanned?> get() = _macroMessage

    /**
     * First is true only when both the calorie value and the macros are valid; second is the
     * message to show.
     */
    private val _errorState = MutableLiveData<Pair<Boolean, Spanned?>>()
    val errorState: LiveData<Pair<Boolean, Spanned?>> get() = _errorState

    /**
     * Reports saveBudget progress; on success it carries the string "action_finish".
     */
    private val _budgetEvents = MutableLiveData<UiState<String>>()
    val budgetEvents: LiveData<UiState<String>> get() = _budgetEvents

    // Internal state variables.

    private var cachedCalorieBudget = 300
    /**
     * The diet marked selected at load time; it stays fixed so buildGoalUpdationValues can compute
     * the starting macro grams.
     */
    private var selectedDietType: DietType? = null
    /**
     * Working copy for macro edits, first set to the loaded diet named exactly "Custom";
     * adjustMacro does nothing while it is null.
     */
    private var customDietType: DietType? = null

    // Public macro and validation logic.

    val calorieBudgetNote: String
        get() = getCurrentBudget()?.calBudgetConfig?.ctaText.orEmpty()

    /**
     * When nothing is loaded, both budgets default to 2500. Initial grams use selectedDietType at
     * the loaded budget, and final grams use the displayed diet at the edited budget. For example,
     * a final budget of 2000 with protein at 30% passes 600 calories to the calculator. The
     * workout budget is 20% of the final budget, rounded: 2000 gives 400.
     */
    fun buildGoalUpdationValues(): GoalUpdationValues {
        val goalData = getCurrentBudget()
        val calBudgetConfig = goalData?.calBudgetConfig
        val initialCalBudget = calBudgetConfig?.budget?.toInt() ?: 2500
        val finalCalBudget = goalState.value?.calorieBudget?.toInt() ?: 2500
        val dietTypeId = dietTypeState.value
        val initialProteinQty = getMacroGrams(MacroNutrient.PROTEIN, initialCalBudget, selectedDietType)
        val finalProteinPerc = getMacroPercentage(MacroNutrient.PROTEIN)
        val finalProteinQty = computeMacroGrams(MacroNutrient.PROTEIN, finalProteinPerc, finalCalBudget)
        val initialFatQty = getMacroGrams(MacroNutrient.FAT, initialCalBudget, selectedDietType)
        val finalFatPerc = getMacroPercentage(MacroNutrient.FAT)
        val finalFatQty = computeMacroGrams(MacroNutrient.FAT, finalFatPerc, finalCalBudget)
        val initialCarbQty = getMacroGrams(MacroNutrient.CARB, initialCalBudget, selectedDietType)
        val finalCarbPerc = getMacroPercentage(MacroNutrient.CARB)
        val finalCarbQty = computeMacroGrams(MacroNutrient.CARB, finalCarbPerc, finalCalBudget)
        // Value stored by cacheCalorieBudget during loadBudget; it stays 300 if loading never
        // reached that step.
        val macroGramsToCalorie = cachedCalorieBudget
        val workoutBudget = (finalCalBudget * 0.2).roundToInt()
        val confirmationScreenConfig = getCurrentBudget()?.confirmationScreenConfig
        val initialCalorieBudget = calBudgetConfig?.budget?.toInt() ?: 2500
        val finalCalorieBudget = goalState.value?.calorieBudget?.toInt() ?: 2500
        val dietTypeIdStr = dietTypeId?.id

        val workoutBudgetDecrementMessage = confirmationScreenConfig?.workoutBudgetDecrementMessage
        val workoutBudgetIncrementMessage = confirmationScreenConfig?.workoutBudgetIncrementMessage

        return GoalUpdationValues(
            initialCalorieBudget,
            finalCalorieBudget,
            initialProteinQty,
            finalProteinQty,
            initialFatQty,
            finalFatQty,
            initialCarbQty,
            finalCarbQty,
            macroGramsToCalorie,
            workoutBudget,
            finalProteinPerc,
            finalFatPerc,
            finalCarbPerc,
            dietTypeIdStr,
            workoutBudgetDecrementMessage,
            workoutBudgetIncrementMessage
        )
    }

    /**
     * Integer arithmetic multiplies before dividing, so 1850 at 25% gives 46250 / 100 = 462
     * calories, with the fraction dropped, before grams conversion.
     */
    fun computeMacroGrams(macroNutrient: MacroNutrient, macroPercentage: Int, userCalBudget: Int): Int {
        return MacroNutrientCalculator.caloriesToGrams(macroNutrient, userCalBudget * macroPercentage / 100)
    }

    // Calorie adjustment and validation logic.

    // Returns the user's current budget from state.
    fun getCurrentBudget(): UserBudgetResponse2? {
        // Safe cast: Loading, Error or an unset state yields null rather than throwing.
        return (budgetState.value as? UiState.Success<UserBudgetResponse2>)?.data
    }

    // Names of all diet types in the current budget.
    fun getDietTypeNames() = getCurrentBudget()?.dietTypes?.map { it.name }?.toTypedArray()

    /**
     * With no goal state the value starts from 0.0, so one step with the default 50 gives -50,
     * which validates as below minimum. Normally 2000 becomes 1950.
     */
    fun decrementCalories() {
        val currentCal = _goalState.value?.calorieBudget ?: 0.0
        val budgetConfig = getCurrentBudget()?.calBudgetConfig
        val (minCal, maxCal, step, recommended) = getCalorieBudgetRange(budgetConfig)
        val newValue = currentCal - step
        val (errOrInfoMsg, textColor) = validateCalorieValue(getApplication(), newValue.toInt(), minCal, maxCal, recommended)
        val errorCode = checkBudgetStatus(newValue, maxCal, minCal)
        _goalState.value = BudgetErrorState(
            recommendedBudget = recommended,
            calorieBudget = newValue,
            iconAndTextColorInt = errorCode,
            errorMessage = errOrInfoMsg,
            errorIcon = textColor
        )
        // Assigning the same object still notifies observers, so views bound to the diet recompute
        // grams for the new calorie value.
        _dietTypeState.value = _dietTypeState.value // re-emit so observers refresh the macro values
        // Validity combines this calorie status with the existing macro message, so a macro error
        // keeps the flag false.
        postErrorState(errOrInfoMsg, errorCode)
    }

    /**
     * Mirror of decrementCalories; going past max keeps the value but marks it as an error, e.g.
     * 2500 + 50 = 2550 with max 2500.
     */
    fun incrementCalories() {
        val currentCal = _goalState.value?.calorieBudget ?: 0.0
        val budgetConfig = getCurrentBudget()?.calBudgetConfig
        val (minCal, maxCal, step, recommended) = getCalorieBudgetRange(budgetConfig)
        val newValue = currentCal + step
        val (errOrInfoMsg, textColor) = validateCalorieValue(getApplication(), newValue.toInt(), minCal, maxCal, recommended)
        val errorCode = checkBudgetStatus(newValue, maxCal, minCal)
        _goalState.value = BudgetErrorState(
            recommendedBudget = recommended,
            calorieBudget = newValue,
            iconAndTextColorInt = errorCode,
            errorMessage = errOrInfoMsg,
            errorIcon = textColor
        )
        _dietTypeState.value = _dietTypeState.value // re-emit so observers refresh the macro values
        postErrorState(errOrInfoMsg, errorCode)
    }

    /**
     * Each bound falls back separately when the config or that field is null: 900 min, 2500 max,
     * 2500 recommended, step 50.
     */
    private fun getCalorieBudgetRange(calorieBudgetConfig: CalBudgetConfig?): Quadruple<Int, Int, Int, Int> {
        val minCal = calorieBudgetConfig?.min ?: 900
        val maxCal = calorieBudgetConfig?.max ?: 2500
        val recommendedBudget = calorieBudgetConfig?.recommendedBudget ?: 2500
        val step = calorieBudgetConfig?.stepValue ?: 50
        return Quadruple(minCal, maxCal, step, recommendedBudget)
    }

    // Calorie validation in single step.
    @Suppress("ReturnCount")
    private fun validateCalorieValue(
        context: Context,
        newValue: Int,
        minValue: Int,
        maxValue: Int,
        recommendedBudget: Int
    ): Pair<Spanned?, Int> {
        // Out-of-range results pair their message with the error icon; in-range results use the
        // info icon.
        val textColor = R.drawable.errorIcon
        // Range checks come first and return early, so a recommendation message only appears for
        // values within [min, max], bounds included.
        if (newValue > maxValue) {
            return Pair(
                SpannedString.valueOf(context.getString(R.string.calorieAboveMax, maxValue)),
                textColor
            )
        }

        if (newValue < minValue) {
            return Pair(
                SpannedString.valueOf(context.getString(R.string.calorieBelowMin, minValue)),
                textColor
            )
        }

        var optimal: String? = null
        var less: String? = null
        var more: String? = null
        
        // Example: recommended 2500 and value 2300 give -200, shown as 200 with the "less" text.
        // At exactly the recommended value neither branch matches, so the message stays null.
        when (val calDifference = newValue - recommendedBudget) {
            in Int.MIN_VALUE..-1 -> {
                optimal = context.getString(R.string.calorieDifference, abs(calDifference))
                less = context.getString(R.string.lessThanRecommended)
            }
            in 1..Int.MAX_VALUE -> {
                optimal = context.getString(R.string.calorieDifference, calDifference)
                more = context.getString(R.string.moreThanRecommended)
            }
        }
        val finalMessage = if (optimal != null) {
            val spannableBuilder = SpannableStringBuilder()
            spannableBuilder.append(context.getString(R.string.recommendationPrefix))
            // Only the difference text is coloured; INCLUSIVE_EXCLUSIVE stops the colour from
            // spreading to the suffix appended after it.
            spannableBuilder.append(
                optimal,
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.errorColor)
                ),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.append(less ?: more)
            spannableBuilder.append(context.getString(R.string.recommendationSuffix))
            SpannedString.valueOf(spannableBuilder)
        } else {
            null
        }
        return Pair(finalMessage, R.drawable.infoIcon)
    }

    // The initialization logic for loading and caching user budget data

    fun loadBudget(context: Context) {
        // Passes true when there is no connectivity; fetchGoalSummary decides what that flag
        // means.
        val forceRefresh = !ActivityUtils.isConnected(context)
        _budgetState.value = UiState.Loading
        // The count fetch in cacheCalorieBudget runs inside flatMap, so it blocks a computation
        // thread rather than the main thread. Results are delivered on the main thread.
        useCase.fetchGoalSummary(forceRefresh)
            .flatMap { cacheCalorieBudget(it) }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<UserBudgetResponse2>() {
                override fun onSubscribe(da: Disposable) {
                    super.onSubscribe(da)
                    // Registers the subscription under a fixed key so the base ViewModel can
                    // dispose it.
                    addDisposable(1001, da)
                }

                override fun onSuccess(budget: UserBudgetResponse2) {
                    super.onSuccess(budget)
                    // A budget without calorie config is treated as a failure: the diet state is
                    // cleared and the exception is reported like a network error.
                    if (budget.calBudgetConfig == null) {
                        val exception = NullPointerException("Cal Budget Config is null")
                        _budgetState.value = UiState.Error(exception = exception)
                        _dietTypeState.postValue(null)
                        CrashReporter.logException(exception)
                        return
                    }
                    // postValue is applied later on the main thread, so updateGoalState receives
                    // the budget directly instead of reading budgetState.
                    _budgetState.postValue(UiState.Success(budget))
                    // Must run before the validity check below, which reads the goal state this
                    // call sets.
                    updateGoalState(context, budget)
                    val dietTypes = budget.dietTypes
                    if (!dietTypes.isNullOrEmpty()) {
                        // Exact, case-sensitive match; if no diet has this name, macro adjustment
                        // stays disabled.
                        customDietType = dietTypes.firstOrNull {
                            it.name == "Custom"
                        }
                        // Falls back to the first diet when none is flagged selected; the empty
                        // check above guarantees first() has an element.
                        val dietType = dietTypes.firstOrNull(DietType::is_selected)
                            ?: dietTypes.first()
                        selectedDietType = dietType
                        _dietTypeState.postValue(dietType)
                        val configs = dietType.macroBudgetConfig
                        val message = checkMacroTotal(getApplication(), configs)?.toSpanned()
                        _macroMessage.value = message
                        // Validity requires a valid macro total and a calorie budget that is not
                        // flagged as an error by updateGoalState above.
                        val valid = message == null && _goalState.value?.iconAndTextColorInt != R.color.errorColor
                        _errorState.value = Pair(valid, message)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _budgetState.value = UiState.Error(exception = e)
                    _dietTypeState.postValue(null)
                    CrashReporter.logException(e)
                }
            })
    }

    /**
     * Caches today's value fetched from [useCase] for use in [buildGoalUpdationValues]
     * and passes the budget on unchanged.
     */
    private fun cacheCalorieBudget(budget: UserBudgetResponse2): Single<UserBudgetResponse2> {
        // blockingGet waits on the current worker thread for today's value, and any error there
        // propagates and fails the load.
        cachedCalorieBudget = useCase.fetchCountByDate(
            DateUtils2.getDateString(DateUtils2.getCalendar())
        ).blockingGet().toInt()
        return Single.just(budget)
    }

    /**
     * The error range is exclusive of the bounds: with min 900 and max 2500, both 900 and 2500
     * count as normal.
     */
    @VisibleForTesting
    fun checkBudgetStatus(newValue: Double, maxValue: Int, minValue: Int): Int =
        if (newValue > maxValue || newValue < minValue) {
            // The errorColor resource id doubles as the error code, and callers compare errorCode
            // against R.color.errorColor.
            R.color.errorColor
        } else {
            R.color.normalColor
        }

    /**
     * Fibre is excluded, and each value is rounded before summing. For example, 30.4 + 39.6 + 30
     * becomes 30 + 40 + 30 = 100, which is valid.
     */
    private fun checkMacroTotal(context: Context, macroBudgetConfig: List<MacroBudgetConfig>): String? {
        var currentMacroSum = 0
        for (config in macroBudgetConfig) {
            val value = if (config.macroNutrient == MacroNutrient.FIBRE) 0 else config.value.roundToInt()
            currentMacroSum += value
        }
        if (currentMacroSum != 100) {
            return context.getString(R.string.macroTotalInvalid)
        }
        return null
    }

    private fun adjustMacroValue(
        budgetConfig: MacroBudgetConfig,
        currentValue: Double,
        increment: Boolean,
        customDietType: DietType?
    ): Spanned? {
        // The new value is stored even when it falls outside [minValue, maxValue]; the returned
        // message reports the breach. For example, 35 + 5 with max 35 stores 40 and returns the
        // above-max text.
        val maxValue = budgetConfig.maxValue
        val minValue = budgetConfig.minValue
        val newValue = if (increment) {
            currentValue + budgetConfig.stepValue
        } else {
            currentValue - budgetConfig.stepValue
        }
        val context = getApplication<Application>()

        // Without a custom diet nothing changes and null is returned, which callers read as no
        // macro error.
        val customDiet = customDietType ?: return null
        customDiet.macroBudgetConfig.find { it.macroNutrient == budgetConfig.macroNutrient }?.value = newValue
        // Switching the displayed diet to the custom one means later getMacroPercentage calls read
        // the edited values.
        _dietTypeState.value = customDiet
        return when {
            newValue < minValue -> {
                SpannedString.valueOf(
                    context.getString(
                        R.string.macroBelowMin,
                        budgetConfig.macroNutrient.displayName,
                        minValue
                    )
                )
            }

            newValue > maxValue -> {
                SpannedString.valueOf(
                    context.getString(
                        R.string.macroAboveMax,
                        budgetConfig.macroNutrient.displayName,
                        maxValue
                    )
                )
            }

            else -> {
                // Within range, the only remaining check is whether all non-fibre macros still
                // total 100.
                checkMacroTotal(context, customDiet.macroBudgetConfig)?.toSpanned()
            }
        }
    }

    /** Returns the percentage for [macroNutrient] based on the current dietTypeState selection. */
    private fun getMacroPercentage(
        macroNutrient: MacroNutrient
    ): Int {
        // Missing diet or nutrient falls back to 5%, and toInt truncates, so 29.9 becomes 29.
        return _dietTypeState.value?.macroBudgetConfig?.find {
            it.macroNutrient == macroNutrient
        }?.value?.toInt() ?: 5
    }

    /** Returns the grams for [macroNutrient] based on [selectedDietType] (the original active diet). */
    private fun getMacroGrams(
        macroNutrient: MacroNutrient,
        userCalBudget: Int,
        selectedDietType: DietType?
    ): Int {
        // Same lookup as getMacroPercentage, but against the diet passed in rather than the
        // displayed one, with the same 5% fallback.
        val macroPercentage = selectedDietType?.macroBudgetConfig?.find {
            it.macroNutrient == macroNutrient
        }?.value?.toInt() ?: 5
        return computeMacroGrams(macroNutrient, macroPercentage, userCalBudget)
    }

    // Keeps customDietType in sync with dietTypeState before any adjustMacro call.
    private fun syncCustomDietType() {
        // While the custom diet is already shown, its edits are kept. Otherwise its configs are
        // replaced by element copies of the shown preset's, so editing starts from the preset's
        // percentages.
        val currentDiet = _dietTypeState.value ?: return
        if (currentDiet.name == "Custom") return
        customDietType = customDietType?.copy()
        customDietType?.macroBudgetConfig = currentDiet.macroBudgetConfig.map { it.copy() }.toMutableList()
    }

    // The public logic for handling user actions

    fun selectDietType(dietType: String) {
        // Matching ignores case; an unknown name or an unloaded budget leaves every state
        // unchanged.
        val budgetData = getCurrentBudget()
        val selectedDiet = budgetData?.dietTypes?.firstOrNull {
            it.name.equals(dietType, true)
        } ?: return

        _dietTypeState.value = selectedDiet

        val context = getApplication<Application>()
        // Only the total is checked here, not per-macro ranges, because presets are shown as
        // configured.
        val message = checkMacroTotal(context, selectedDiet.macroBudgetConfig)?.toSpanned()
        _macroMessage.value = message
        val isValid = message == null && _goalState.value?.iconAndTextColorInt != R.color.errorColor
        _errorState.value = Pair(isValid, message)
    }

    // Adjusts the macro for a specific nutrient.
    fun adjustMacro(macroNutrient: MacroNutrient, increment: Boolean) {
        // Must run first, so the config looked up next reflects the diet the user is looking at.
        syncCustomDietType()

        val currentConfig = customDietType
            ?.macroBudgetConfig
            ?.find { it.macroNutrient == macroNutrient }
            ?: return

        val currentValue = currentConfig.value
        val copy = customDietType?.copy()
        val message = adjustMacroValue(
            budgetConfig = currentConfig,
            currentValue = currentValue,
            increment = increment,
            customDietType = copy
        )

        _macroMessage.value = message
        // Combines the macro result with the current calorie status, matching the rule used by
        // postErrorState.
        val isValid = message == null && _goalState.value?.iconAndTextColorInt != R.color.errorColor
        _errorState.value = Pair(isValid, message)
    }

    // Saves the goal values, then refreshes the budgets.
    fun saveBudget(goalUpdationValues: GoalUpdationValues) {
        // Goals are updated first; andThen subscribes to the refresh only after the update
        // completes, and an update error skips the refresh.
        val updateGoals = saveBudgetUseCase.updateGoals(goalUpdationValues)
        val refreshBudgets = BaseApplication.Companion.getInstance().planBudgetProvider().refreshBudgets()

        updateGoals.andThen(refreshBudgets)
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribeBy(
                onSubscribe = { _budgetEvents.value = UiState.Loading },
                onError = { throwable -> _budgetEvents.value = UiState.Error(exception = throwable) }
            ) { _budgetEvents.value = UiState.Success("action_finish") }
    }

    /**
     * A missing budget value counts as 0.0, which falls below the minimum and produces the
     * below-min error state. Unlike increment/decrement, this does not touch errorState;
     * loadBudget sets it right after.
     */
    fun updateGoalState(context: Context, budget: UserBudgetResponse2) {
        val (minCal, maxCal, _, recommendedBudget) = getCalorieBudgetRange(budget.calBudgetConfig)
        val calorieBudget = budget.calBudgetConfig?.budget ?: 0.0
        val (errOrInfoMsg, textColor) = validateCalorieValue(context, calorieBudget.toInt(), minCal, maxCal, recommendedBudget)
        val errorCode = checkBudgetStatus(calorieBudget, maxCal, minCal)
        _goalState.value = BudgetErrorState(
            recommendedBudget = recommendedBudget,
            calorieBudget = calorieBudget,
            iconAndTextColorInt = errorCode,
            errorMessage = errOrInfoMsg,
            errorIcon = textColor
        )
    }

    /**
     * Valid only if the calorie status is not an error and no macro message is pending.
     */
    private fun postErrorState(errorMsg: Spanned?, colorRes: Int) {
        _errorState.value = Pair(
            colorRes != R.color.errorColor && _macroMessage.value == null,
            errorMsg
        )
    }
}

/**
 * Wraps the text with no styling spans, so callers get a Spanned like the styled messages.
 */
private fun String.toSpanned(): Spanned = SpannedString.valueOf(this)
