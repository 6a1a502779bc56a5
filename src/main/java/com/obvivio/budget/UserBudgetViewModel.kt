/*
 * Loads a budget response and a fibre target on an IO thread, then publishes the loaded response,
 * the calorie stepper state, the shown diet type, a macro warning and a combined validity flag
 * through LiveData. Calorie stepper calls recompute the calorie message and combine it with the
 * last published macro warning. Macro steps and diet selection do the reverse. Macro edits go to a
 * separate custom diet type that is seeded from the shown preset on the first edit.
 * buildGoalUpdationValues turns the current state into the values that saveNewBudgets persists
 * before budgets are refreshed.
 */
package com.obvivio.budget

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
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.Resource
import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.rx.subscribeBy
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.NetworkUtils2
import com.obvivio.budget.constants.MacroNutrient
import com.obvivio.budget.models.GoalUpdationValues
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import k30.MacroCalculator
import n30.FetchBudgetUseCase
import n30.SaveBudgetUseCase
import nd.BaseViewModel
import o30.BudgetResponse
import o30.CalorieBudgetConfig
import o30.CalorieBudgetState
import o30.DietType
import o30.MacroBudgetConfig
import p50.AppColors
import kotlin.math.roundToInt

/**
 * The stepper and selection methods set LiveData values directly, so they must run on the main
 * thread. Before a successful fetch, getCurrentBudget is null and the calorie bounds fall back to
 * their defaults.
 */
class UserBudgetViewModel(
    application: Application,
    private val useCase: FetchBudgetUseCase,
    private val saveBudgetUseCase: SaveBudgetUseCase
) : BaseViewModel(application) {

    /**
     * Holds the loading, success or error state of the last fetch; getCurrentBudget reads data
     * only from a success.
     */
    private val _budgetState = MutableLiveData<Resource<BudgetResponse>>()
    val budgetState: LiveData<Resource<BudgetResponse>> get() = _budgetState

    private val _calorieState = MutableLiveData<CalorieBudgetState>()
    val calorieState: LiveData<CalorieBudgetState> get() = _calorieState

    private val _dietTypeState = MutableLiveData<DietType?>()
    val dietTypeState: LiveData<DietType?> get() = _dietTypeState

    private val _macroWarning = MutableLiveData<Spanned?>()
    val macroWarning: LiveData<Spanned?> get() = _macroWarning

    /**
     * The first element is true only when the calorie budget is inside its bounds and no macro
     * warning is present. The second carries the message from whichever update ran last: a macro
     * warning from a diet or macro change, or the calorie message from a stepper.
     */
    private val _errorState = MutableLiveData<Pair<Boolean, Spanned?>>()
    val errorState: LiveData<Pair<Boolean, Spanned?>> get() = _errorState

    /**
     * On success this carries "action_finish".
     */
    private val _saveState = MutableLiveData<Resource<String>>()
    val saveState: LiveData<Resource<String>> get() = _saveState

    /**
     * This value is copied into the goal values and stays 300 until a fetch reads the target.
     */
    private var fibreTarget: Int = 300
    /**
     * Only fetchCalorieBudgets sets this. selectDietType changes the shown diet type but not this
     * field, so getMacroCalories keeps using the fetched selection.
     */
    private var selectedDietType: DietType? = null
    /**
     * Holds the diet type named "Custom" from the response, or null if there is none; macro steps
     * edit this object.
     */
    private var customDietType: DietType? = null

    private fun buildMacroWarning(
        context: Context,
        macroBudgetConfig: List<MacroBudgetConfig>
    ): Spanned? {
        // Each non-fibre percentage is rounded before summing. For example, 33.4, 33.4 and 33.4
        // give 33+33+33 = 99 and raise the warning, although the exact sum is 100.2. An empty list
        // sums to 0 and also warns.
        var totalPercent = 0
        macroBudgetConfig.forEach { config ->
            if (config.macroNutrient != MacroNutrient.FIBRE) totalPercent += config.percentage.roundToInt()
        }
        return if (totalPercent != 100) {
            SpannedString.valueOf(context.getString(R.string.macroTotalError))
        } else {
            null
        }
    }

    private fun buildAdjustedMacroWarning(
        budgetConfig: MacroBudgetConfig,
        currentValue: Double,
        increment: Boolean,
        customDietType: DietType?
    ): Spanned? {
        val maxBudgetLimit = budgetConfig.maxLimit
        val minBudgetLimit = budgetConfig.minLimit
        // The new value is one step away from the current one; for example, 30 with step 5 gives
        // 35 on increment and 25 on decrement.
        val newValue = if (increment) {
            currentValue + budgetConfig.step
        } else {
            currentValue - budgetConfig.step
        }

        val context = getApplication<Application>()
        // A missing custom diet type returns null before anything is written.
        if (customDietType == null) return null

        // The new percentage is stored even when it falls outside the limits checked below, so an
        // out-of-range value is kept and shown along with its warning.
        customDietType.macroConfigs.find { it.macroNutrient == budgetConfig.macroNutrient }?.let {
            it.percentage = newValue
        }
        // Publishing here makes the edited custom type the shown diet type, so later reads of the
        // shown diet type see the new percentage.
        _dietTypeState.value = customDietType

        // The range checks take priority; only an in-range value falls through to the 100-percent
        // total check over all custom configs.
        return when {
            (newValue) < minBudgetLimit ->
                context.getString(
                    R.string.macroBelowMin,
                    budgetConfig.macroNutrient.displayName,
                    minBudgetLimit
                ).let { SpannedString.valueOf(it) }

            (newValue) > maxBudgetLimit ->
                context.getString(
                    R.string.macroAboveMax,
                    budgetConfig.macroNutrient.displayName,
                    maxBudgetLimit
                ).let { SpannedString.valueOf(it) }

            else -> buildMacroWarning(context, customDietType.macroConfigs)
        }
    }

    // Returns (min, max, step, recommended) with defaults when the config is missing.
    private fun calorieBudgetBounds(
        calorieBudgetConfig: CalorieBudgetConfig?
    ): Quadruple<Int, Int, Int, Int> {
        // With a null config the result is (900, 2500, 50, 2500).
        val lowerBound = calorieBudgetConfig?.step ?: 50
        val maxBudget = calorieBudgetConfig?.maxCalories ?: 2500
        val recommended = calorieBudgetConfig?.minCalories ?: 900
        val currentCalories = calorieBudgetConfig?.recommendedCalories ?: 2500

        return Quadruple(recommended, maxBudget, lowerBound, currentCalories)
    }

    private fun validateCalorieIntake(
        context: Context,
        newValue: Int,
        minValue: Int,
        maxValue: Int,
        recommendedBudget: Int
    ): Pair<Spanned?, Int> {
        // A value equal to the max or min is not rejected and goes on to the comparison with the
        // recommended budget. Out-of-range values return a plain message with the error text
        // drawable.
        if (newValue > maxValue) {
            return SpannedString.valueOf(
                context.getString(R.string.calorieAboveMax, maxValue)
            ) to R.drawable.errorTextColor
        }

        if (newValue < minValue) {
            return SpannedString.valueOf(
                context.getString(
                    R.string.calorieBelowMin,
                    minValue
                )
            ) to R.drawable.errorTextColor
        }

        // For example, 2300 against a recommended 2500 gives a difference of 200 with the
        // less-than text. 2700 gives 200 with the more-than text. Exactly 2500 gives no message.
        val (errorPart, statusPart) = when {
            (newValue - recommendedBudget) < 0 -> {
                context.getString(
                    R.string.calorieDifference,
                    kotlin.math.abs(newValue - recommendedBudget)
                ) to context.getString(
                    R.string.lessThanRecommended
                )
            }

            (newValue - recommendedBudget) > 0 -> {
                context.getString(
                    R.string.calorieDifference,
                    (newValue - recommendedBudget)
                ) to context.getString(
                    R.string.moreThanRecommended
                )
            }

            else -> {
                null to null
            }
        }

        // Only the difference text gets the alert color; the prefix, status and suffix keep the
        // default color.
        val errorMsg = errorPart?.let {
            val builder = SpannableStringBuilder()
            builder.append(context.getString(R.string.calorieMessagePrefix))

            val highlightedColor = ContextCompat.getColor(context, AppColors.alertColor)
            val colorSpan = ForegroundColorSpan(highlightedColor)
            val start = builder.length
            builder.append(errorPart)
            builder.setSpan(colorSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            builder.append(statusPart)

            builder.append(context.getString(R.string.calorieMessageSuffix))
            SpannedString(builder)
        }

        // Every in-range value is paired with the default text drawable, whether or not there is a
        // message.
        return errorMsg to R.drawable.defaultTextColor
    }

    fun fetchCalorieBudgets(context: Context) {
        // This passes true when the device has no connection.
        val forced = !NetworkUtils2.isConnected(context)
        // Observers see the loading state before the request starts.
        _budgetState.value = Resource.UiState

        useCase.getBudgets(forced)
            .flatMap { response ->
                // The fibre target is loaded synchronously on the worker thread before emitting the budget.
                val date = BaseUtils.getDateString(CalendarProvider.getCalendar())
                // blockingGet runs on the IO thread because subscribeOn applies upstream. An error
                // thrown here fails the chain and reaches onError.
                fibreTarget = useCase.getFibreTarget(date).blockingGet()
                Single.just(response)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSingleObserver<BudgetResponse>() {
                override fun onSuccess(t: BudgetResponse) {
                    super.onSuccess(t)
                    val calorieBudget = t.calorieBudgetConfig
                    // A response without a calorie config is reported as an error and logged, and
                    // the shown diet type is cleared.
                    if (calorieBudget == null) {
                        NullPointerException("Cal Budget Config is null").also {
                            _budgetState.value = Resource.UiError(error = it)
                            _dietTypeState.postValue(null)
                            ErrorLogger.logException(it)
                        }
                        return
                    }

                    // postValue applies later, so getCurrentBudget can still return the previous
                    // value during the rest of this callback.
                    _budgetState.postValue(Resource.UiSuccess(t))
                    // This must run before the validity flag below, because the flag reads the
                    // calorie status color that this call sets.
                    updateCalorieState(context, t)

                    val dietTypes = t.dietTypes
                    if (!dietTypes.isNullOrEmpty()) {
                        // The name match here is exact and case-sensitive, unlike the one in
                        // selectDietType.
                        customDietType = dietTypes.find { it.name == "Custom" }

                        // If no diet type is marked selected, the first one is used.
                        val selected = dietTypes.find { it.isSelected } ?: dietTypes[0]
                        selectedDietType = selected
                        _dietTypeState.postValue(selected)
                        val warning = buildMacroWarning(
                            context = getApplication<Application>(),
                            macroBudgetConfig = selected.macroConfigs
                        )
                        _macroWarning.value = warning?.let { buildWarning ->
                            SpannedString.valueOf(buildWarning)
                        }
                        // The flag is true only when the macro percentages total 100 and the
                        // calorie budget is within its bounds.
                        val isCalBudgetOkay = warning == null && _calorieState.value?.budgetStatusColor != AppColors.alertColor
                        // When dietTypes is null or empty, macroWarning and errorState keep their
                        // earlier values.
                        _errorState.value = isCalBudgetOkay to warning
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _budgetState.value = Resource.UiError(error = e)
                    _dietTypeState.postValue(null)
                    ErrorLogger.logException(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(1001, d)
                }
            })
    }

    /**
     * This is null until a fetch succeeds; the names follow the order of the response list.
     */
    val dietTypeNames
        get() = getCurrentBudget()
            ?.dietTypes
            ?.map { dietType -> dietType.name }
            ?.toTypedArray()

    fun buildGoalUpdationValues(): GoalUpdationValues {
        val k = getCurrentBudget()
        // bmr comes from the fetched config, while dailyBudget comes from the stepper state, so
        // the two differ after any stepper change. Both default to 2500.
        val bmr = k?.calorieBudgetConfig?.calorieBudget?.toInt() ?: 2500
        val calorieBudget = _calorieState.value?.calorieBudget?.toInt() ?: 2500
        val types = _dietTypeState.value

        // The Cal fields use bmr with the fetched selection, while the percent and value fields
        // use the shown diet type with the stepper budget. A missing macro counts as 5 percent in
        // both.
        val proteinCal = getMacroCalories(MacroNutrient.PROTEIN, bmr, selectedDietType)
        val proteinPercent = getCurrentMacroPercent(MacroNutrient.PROTEIN)
        val proteinValue = calculateMacroCalories(MacroNutrient.PROTEIN, proteinPercent, calorieBudget)

        val fatCal = getMacroCalories(MacroNutrient.FAT, bmr, selectedDietType)
        val fatPercent = getCurrentMacroPercent(MacroNutrient.FAT)
        val fatValue = calculateMacroCalories(MacroNutrient.FAT, fatPercent, calorieBudget)

        val carbsCal = getMacroCalories(MacroNutrient.CARB, bmr, selectedDietType)
        val carbsPercent = getCurrentMacroPercent(MacroNutrient.CARB)
        val carbsValue = calculateMacroCalories(MacroNutrient.CARB, carbsPercent, calorieBudget)

        val fibreValue = fibreTarget
        // This is 20 percent of the daily budget; for example, 2000 gives 400.
        val fibrePercent = calorieBudget * 0.2

        val defaultDiets = k?.dietInfo
        return GoalUpdationValues(
            bmr = bmr,
            dailyBudget = calorieBudget,
            proteinCal = proteinCal,
            proteinValue = proteinValue,
            fatCal = fatCal,
            fatGrams = fatValue,
            carbsCal = carbsCal,
            carbsValue = carbsValue,
            fibreValue = fibreValue,
            fibrePercent = fibrePercent.roundToInt(),
            proteinPercent = proteinPercent,
            fatPercent = fatPercent,
            carbsPercent = carbsPercent,
            dietTypeKey = types?.id,
            dietTypeText = defaultDiets?.title,
            dietTypeDescription = defaultDiets?.description
        )
    }

    fun calculateMacroCalories(
        macroNutrient: MacroNutrient,
        macroPercentage: Int,
        userCalBudget: Int
    ): Int {
        // Integer math truncates: a budget of 1999 at 33 percent gives 65967 / 100 = 659 before
        // MacroCalculator.calculate.
        val macroBudget = userCalBudget * macroPercentage / 100
        return MacroCalculator.calculate(macroNutrient, macroBudget)
    }

    fun getDietTypeLabel(): String = getCurrentBudget()?.calorieBudgetConfig?.label.orEmpty()

    /**
     * Loading and error states both give null.
     */
    fun getCurrentBudget(): BudgetResponse? =
        (_budgetState.value as? Resource.UiSuccess<BudgetResponse>)?.data

    fun increaseCalorieBudget() {
        // With no calorie state, stepping starts from 0.0.
        val currentBudget = _calorieState.value?.calorieBudget ?: 0.0
        val (minVal, maxVal, delta, recommendedBudget) =
            calorieBudgetBounds(getCurrentBudget()?.calorieBudgetConfig)
        // For example, 2450 with step 50 gives 2500, which equals the default max and raises no
        // above-max message. One more step gives 2550 and the above-max message.
        val newBudget = currentBudget + delta

        val (errorMsg, statusColor) = validateCalorieIntake(
            context = getApplication<Application>(),
            newValue = newBudget.toInt(),
            minValue = minVal,
            maxValue = maxVal,
            recommendedBudget = recommendedBudget
        )

        _calorieState.value = CalorieBudgetState(
            recommendedCalorieBudget = recommendedBudget,
            calorieBudget = newBudget,
            budgetStatusColor = calorieStatusColor(newBudget, maxVal, minVal),
            errorMsg = errorMsg,
            errorMsgColor = statusColor
        )
        // Setting the same value again notifies diet type observers once more.
        _dietTypeState.value = _dietTypeState.value
        // The flag also depends on the published macro warning, so it stays false while a macro
        // warning is present.
        updateErrorState(errorMsg, calorieStatusColor(newBudget, maxVal, minVal))
    }

    fun decreaseCalorieBudget() {
        val currentBudget = _calorieState.value?.calorieBudget ?: 0.0
        val (minVal, maxVal, delta, recommendedBudget) =
            calorieBudgetBounds(getCurrentBudget()?.calorieBudgetConfig)
        // This mirrors increaseCalorieBudget with the step subtracted. From an empty state it
        // gives -50, which is below the min.
        val newBudget = currentBudget - delta

        val (errorMsg, statusColor) = validateCalorieIntake(
            context = getApplication<Application>(),
            newValue = newBudget.toInt(),
            minValue = minVal,
            maxValue = maxVal,
            recommendedBudget = recommendedBudget
        )

        _calorieState.value = CalorieBudgetState(
            recommendedCalorieBudget = recommendedBudget,
            calorieBudget = newBudget,
            budgetStatusColor = calorieStatusColor(newBudget, maxVal, minVal),
            errorMsg = errorMsg,
            errorMsgColor = statusColor
        )
        _dietTypeState.value = _dietTypeState.value
        updateErrorState(errorMsg, calorieStatusColor(newBudget, maxVal, minVal))
    }

    fun selectDietType(dietType: String) {
        // The name match ignores case; an unknown name or a missing budget changes nothing.
        val selected = getCurrentBudget()?.dietTypes?.find { it.name.equals(dietType, true) }
        if (selected != null) {
            _dietTypeState.value = selected
            val warning = buildMacroWarning(
                context = getApplication<Application>(),
                macroBudgetConfig = selected.macroConfigs
            )
            _macroWarning.value = warning

            val isCalBudgetOkay = warning == null && _calorieState.value?.budgetStatusColor != AppColors.alertColor
            _errorState.value = isCalBudgetOkay to warning
        }
    }

    fun adjustMacro(macroNutrient: MacroNutrient, increment: Boolean) {
        // This must run before the lookup, so that a preset's percentages are copied into the
        // custom type before they are edited.
        ensureCustomDietType()

        // If the response had no custom diet type, nothing happens.
        customDietType?.macroConfigs?.find {
            it.macroNutrient == macroNutrient
        }?.let {

            val currentValue = it.percentage
            val warning =
                buildAdjustedMacroWarning(it, currentValue, increment, customDietType?.copy())
            _macroWarning.value = warning

            val isCalBudgetOkay = warning == null && _calorieState.value?.budgetStatusColor != AppColors.alertColor
            _errorState.value = isCalBudgetOkay to warning
        }
    }

    fun saveNewBudgets(goalUpdationValues: GoalUpdationValues) {
        // saveBudgets must complete before the budget refresh runs. The three callbacks set
        // loading, error and success states.
        saveBudgetUseCase.saveBudgets(goalUpdationValues)
            .andThen(BaseApplication.getInstance().configProvider?.refreshBudgets())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({
                _saveState.value = Resource.UiState
            }, {
                _saveState.value = Resource.UiError(error = it)
            }, {
                _saveState.value = Resource.UiSuccess(data = "action_finish")
            })
    }

    // Copies the macros of a preset diet type into the custom diet type before editing.
    private fun ensureCustomDietType() {
        // If no diet type is shown, nothing is copied.
        val currentDietType = _dietTypeState.value ?: return
        // A shown custom type is edited as it stands. For a preset, the custom type's configs are
        // replaced by the result of copy() on each preset config.
        if (currentDietType.name != "Custom") {
            // If customDietType is null, the safe calls leave it null and this method changes
            // nothing.
            customDietType = customDietType?.copy()
            val newDietType = mutableListOf<MacroBudgetConfig>()
            currentDietType.macroConfigs.forEach { config ->
                newDietType.add(config.copy())
            }
            customDietType?.macroConfigs = newDietType
        }
    }

    private fun getCurrentMacroPercent(macroNutrient: MacroNutrient): Int {
        // The percentage is truncated by toInt, so 32.9 counts as 32; a missing macro gives 5.
        return _dietTypeState.value?.macroConfigs?.find {
            it.macroNutrient == macroNutrient
        }?.percentage?.toInt() ?: 5
    }

    private fun getMacroCalories(
        macroNutrient: MacroNutrient,
        userCalBudget: Int,
        selectedDietType: DietType?
    ): Int {
        val macroPercent = selectedDietType?.macroConfigs?.find {
            it.macroNutrient == macroNutrient
        }?.percentage?.toInt() ?: 5
        return calculateMacroCalories(macroNutrient, macroPercent, userCalBudget)
    }

    @VisibleForTesting
    fun calorieStatusColor(
        newValue: Double,
        maxValue: Int,
        minValue: Int,
    ): Int {
        // A value equal to the min or max gets the normal color, matching validateCalorieIntake.
        return if (newValue > maxValue || newValue < minValue) {
            AppColors.alertColor
        } else R.color.normalColor
    }

    fun updateCalorieState(context: Context, budget: BudgetResponse) {
        val (minVal, maxVal, _, recommendedBudget) =
            calorieBudgetBounds(budget.calorieBudgetConfig)

        // A missing calorie budget becomes 0.0, which is below the default min of 900 and so gets
        // the alert color.
        val calBudget = budget.calorieBudgetConfig?.calorieBudget ?: 0.0
        val (errorMsg, statusColor) = validateCalorieIntake(
            context = context,
            newValue = calBudget.toInt(),
            minValue = minVal,
            maxValue = maxVal,
            recommendedBudget = recommendedBudget
        )

        // This does not touch errorState; fetchCalorieBudgets computes that flag itself right
        // after this call.
        _calorieState.value = CalorieBudgetState(
            recommendedCalorieBudget = recommendedBudget,
            calorieBudget = calBudget,
            budgetStatusColor = calorieStatusColor(calBudget, maxVal, minVal),
            errorMsg = errorMsg,
            errorMsgColor = statusColor
        )
    }

    private fun updateErrorState(errorMsg: Spanned?, statusColor: Int) {
        // The second element is the calorie message, replacing any macro warning text in the pair.
        // The flag stays false while the macro warning is published.
        val isCalBudgetOk = statusColor != AppColors.alertColor
        _errorState.value = (isCalBudgetOk && _macroWarning.value == null) to errorMsg
    }
}
