package budget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.food_ui.meal_editor.di.CalorieBudgetEditorRepoModule
import com.obvivio.food_ui.meal_editor.di.CalorieBudgetEditorServiceModule
import com.obvivio.food_ui.meal_editor.domain.usecase.CalorieBudgetEditorUseCase
import com.obvivio.mealtype.data.model.CalorieBudgetItem
import com.obvivio.mealtype.data.model.DailyCalorieBudgetTotal
import com.obvivio.mealtype.data.model.LockStateInfo
import com.obvivio.mealtype.data.model.PostCalorieBudgetItems
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import mealtype.editor.CalorieBudgetRepository
import model.CalorieBudgetData

/**
 * State of the calorie budget editor (CalorieBudgetEditActivity): the budget loaded from the
 * server, the meals' budgets as edited, the daily total, the lock state, the mismatch between the
 * meals and the daily budget, and the save result. Its events go to CleverTap as
 * "meal_calorie_editing", like the editor's other view models.
 */
class CalorieBudgetViewModel(
    private val useCase: CalorieBudgetEditorUseCase = CalorieBudgetEditorUseCase(defaultRepository())
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val budgetStateData = MutableLiveData<UiState<CalorieBudgetData>>(UiState.Loading)
    private val dailyTotalStateData = MutableLiveData<UiState<Boolean>>()
    private val lockedStateData = MutableLiveData(false)
    private val lockStateInfoData = MutableLiveData<LockStateInfo?>(null)
    private val dailyTotalData = MutableLiveData<DailyCalorieBudgetTotal?>(null)

    private val items = mutableListOf<CalorieBudgetItem>()
    private var percentInput: String? = null
    private var mismatch = false
    private var mismatchMessages: Pair<String?, String?>? = null

    /** The budget as loaded: Loading, Success with the editor's data, or Error. */
    val budgetState: LiveData<UiState<CalorieBudgetData>> = budgetStateData

    /** The result of saving the meals' budgets. */
    val dailyTotalState: LiveData<UiState<Boolean>> = dailyTotalStateData

    /** True when a locked meal was touched and the upsell is to be offered. */
    val lockedState: LiveData<Boolean> = lockedStateData

    val lockStateInfo: LiveData<LockStateInfo?> = lockStateInfoData

    val dailyTotal: LiveData<DailyCalorieBudgetTotal?> = dailyTotalData

    /** The meals' budgets as edited, in meal type order. */
    val mealItems: List<CalorieBudgetItem>
        get() = items

    /** Set once an input was edited: the reset action is on and the edited field is highlighted. */
    var isCalorieEditable: Boolean = false
        private set

    val isHighlighted: Boolean
        get() = isCalorieEditable

    /** True while the meals' budgets don't add up to the daily budget. */
    val isCalorieSectionEnabled: Boolean
        get() = mismatch

    /** True until the keyboard was closed for the current mismatch. */
    var isBudgetMatched: Boolean = true
        private set

    fun resetBudget() {
        disposables.add(
            useCase.fetchCalBudgetEditorModels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { budgetStateData.value = UiState.Loading }
                .subscribe({ model ->
                    // The total is in place before the budget's observers bind it.
                    dailyTotalData.value = model.totalCalBudget
                    budgetStateData.value = UiState.Success(CalorieBudgetData(model))
                }, { e ->
                    dailyTotalData.value = null
                    budgetStateData.value = UiState.Error(e.message, e)
                })
        )
    }

    fun saveBudget(postBody: PostCalorieBudgetItems) {
        disposables.add(
            useCase.saveCalorieBudgetChanges(postBody)
                .doOnComplete { useCase.syncMealPreferences() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { dailyTotalStateData.value = UiState.Loading }
                .subscribe({
                    dailyTotalStateData.value = UiState.Success(true)
                }, { e ->
                    dailyTotalStateData.value = UiState.Error(e.message, e)
                })
        )
    }

    fun setMealItems(list: List<CalorieBudgetItem>) {
        // The list may be this one (the activity edits and hands back the same items).
        val copy = list.toList()
        items.clear()
        items.addAll(copy)
    }

    fun setDailyTotal(total: DailyCalorieBudgetTotal?) {
        dailyTotalData.value = total
    }

    fun setCustomTarget(lockStateInfo: LockStateInfo?) {
        lockStateInfoData.value = lockStateInfo
    }

    fun onLockStateClick() {
        lockedStateData.value = true
    }

    fun onLockHandled() {
        lockedStateData.value = false
    }

    fun setPercentInput(value: String?) {
        percentInput = value
    }

    fun getCurrentPercent(): String? = percentInput

    fun setPercentEnabled(enabled: Boolean) {
        isCalorieEditable = enabled
    }

    fun setMismatch(isMismatch: Boolean) {
        mismatch = isMismatch
    }

    fun setMismatchMessage(caloriesMessage: String?, percentMessage: String?) {
        mismatchMessages = caloriesMessage to percentMessage
    }

    /** The mismatch messages (in calories, in percent), or null when none was set. */
    fun percentLabels(): Pair<String?, String?>? =
        mismatchMessages?.takeIf { !it.first.isNullOrEmpty() }

    fun setSaveEnabled(enabled: Boolean) {
        isBudgetMatched = enabled
    }

    fun percentToCalories(percent: Double, totalCalories: Int): Int =
        (percent * totalCalories / 100).toInt()

    fun caloriesToPercent(calories: Double, totalCalories: Int): Double =
        calories * 100 / totalCalories

    /** "100." becomes "100"; any other text stays as it is. */
    fun formatPercent(caloriesInPercent: String): String =
        if (caloriesInPercent.length == 4 && caloriesInPercent.last() == '.') {
            caloriesInPercent.substringBefore('.')
        } else {
            caloriesInPercent
        }

    fun trackEvent(param: String, value: String) {
        CleverTapUtils2.sendEventWithMap(EVENT_NAME, hashMapOf<String, Any>(param to value))
    }

    fun trackCalorieChange(value: String, mealType: String) {
        CleverTapUtils2.sendEventWithMap(
            EVENT_NAME,
            hashMapOf<String, Any>("meal_calorie_change" to value, "meal_type" to mealType)
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val EVENT_NAME = "meal_calorie_editing"

        private fun defaultRepository(): CalorieBudgetRepository =
            CalorieBudgetEditorRepoModule().provideCalorieBudgetEditorRepo(
                CalorieBudgetEditorServiceModule().provideCalorieBudgetEditorService()
            )
    }
}
