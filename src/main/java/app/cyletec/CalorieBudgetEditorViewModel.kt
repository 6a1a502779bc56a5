/*
 * Holds the state of the calorie budget editor screen and exposes it through LiveData. It also
 * converts between calorie and percent values and sends editing analytics events. The load and
 * save calls run on the computation scheduler and deliver results on the main thread. Each call
 * publishes Loading on subscribe, then Success or Error. Plain fields hold the screen's working
 * values between UI events: the item list, the percent text, the error texts and the flags. These
 * fields are read back through getters and are not observable.
 */
package app.cyletec

import analytics.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.answer.Answer
import com.obvivio.base.UiState
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.food_ui.food_logs.view.FoodLogQueries
import com.obvivio.food_ui.meal_editor.domain.usecase.CalorieBudgetEditorUseCase
import com.obvivio.mealtype.data.model.CalorieBudgetItem
import com.obvivio.mealtype.data.model.DailyCalorieBudgetTotal
import com.obvivio.mealtype.data.model.LockStateInfo
import com.obvivio.mealtype.data.model.PostCalorieBudgetItems
import app.schedulers.android.MainScheduler
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler

class CalorieBudgetEditorViewModel(
    private val editorUseCase: CalorieBudgetEditorUseCase
) : BaseViewModel() {

    private var calValueError: String? = null
    private var calPercentError: String? = null

    private var showError = false
    /**
     * The profile value is read once when the view model is built, and every analytics event
     * reuses it.
     */
    private val userType: String = FoodLogQueries.getUserProfileValue()

    private var percentValue: String? = null
    var shouldShowKeyboard: Boolean = true
    var isResetEnabled: Boolean = false
    private val budgetItems: ArrayList<CalorieBudgetItem> = ArrayList()

    private val saveResultMutable = MutableLiveData<UiState<Answer>>(UiState.Loading)
    private val progressVisibleMutable = MutableLiveData(false)
    private val postResultMutable = MutableLiveData<UiState<Boolean>>(UiState.Loading)
    private val lockStateMutable = MutableLiveData<LockStateInfo?>(null)
    private val totalBudgetMutable = MutableLiveData<DailyCalorieBudgetTotal?>(null)

    val saveResultLive: LiveData<UiState<Answer>> = saveResultMutable
    val postResultLive: LiveData<UiState<Boolean>> = postResultMutable
    val lockStateLive: LiveData<LockStateInfo?> = lockStateMutable
    val totalBudgetLive: LiveData<DailyCalorieBudgetTotal?> = totalBudgetMutable
    val progressVisibleLive: LiveData<Boolean> = progressVisibleMutable

    /**
     * Returns the backing ArrayList itself, so a caller holding this list sees the changes made by
     * later setBudgetItems calls.
     */
    val budgetItemList: List<CalorieBudgetItem>
        get() = budgetItems

    val isShowError: Boolean
        get() = showError

    /**
     * Null whenever the calorie-value error is null or empty, even if a percent error is set.
     */
    val errorMessages: Pair<String?, String?>?
        get() = if (calValueError.isNullOrEmpty()) {
            null
        } else {
            Pair(calValueError, calPercentError)
        }

    fun loadCalorieBudget() {
        editorUseCase.fetchCalBudgetEditorModels()
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<Answer>() {
                override fun onSuccess(t: Answer) {
                    super.onSuccess(t)
                    // setValue updates observers synchronously, while postValue is queued for the
                    // main thread, so observers see the total before the Success state arrives.
                    totalBudgetMutable.value = t.dailyCalorieBudgetTotal
                    saveResultMutable.postValue(UiState.Success(t))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    saveResultMutable.postValue(UiState.Error(e.message))
                    totalBudgetMutable.value = null
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    saveResultMutable.postValue(UiState.Loading)
                    // Clears any previous total so that stale numbers are not shown while a reload
                    // is in flight.
                    totalBudgetMutable.value = null
                }
            })
    }

    /**
     * Truncates toward zero rather than rounding, for example 10 percent of 1999 gives 199.9,
     * which becomes 199.
     */
    fun percentToCalories(currentCalPercent: Double, totalCalCount: Int): Int {
        return (currentCalPercent * totalCalCount / 100).toInt()
    }

    /**
     * The division is in Double, so a total of 0 yields Infinity, or NaN when the calorie value is
     * also 0, instead of throwing. For example, 450 of 1800 gives 25.0.
     */
    fun caloriesToPercent(currentCalValue: Double, totalCalCount: Int): Double {
        return (currentCalValue * 100 / totalCalCount)
    }

    fun setPercentValue(percentValue: String?) {
        this.percentValue = percentValue
    }

    fun getPercentValue(): String? = this.percentValue

    fun setBudgetItems(list: List<CalorieBudgetItem>) {
        this.budgetItems.clear()
        this.budgetItems.addAll(list)
    }

    /**
     * errorMessages later reports both texts only if errorForCalValue is non-empty.
     */
    fun setErrorMessages(errorForCalValue: String, errorForCalPercentValue: String) {
        this.calValueError = errorForCalValue
        this.calPercentError = errorForCalPercentValue
    }

    fun setShowError(shouldShowError: Boolean) {
        this.showError = shouldShowError
    }

    fun postBudgetItems(postBody: PostCalorieBudgetItems) {
        editorUseCase.saveCalorieBudgetChanges(postBody)
            .doOnComplete { dispatchSaveComplete() }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    postResultMutable.postValue(UiState.Success(true))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    postResultMutable.postValue(UiState.Error(e.message))
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    postResultMutable.postValue(UiState.Loading)
                }
            })
    }

    fun showProgress() {
        progressVisibleMutable.value = true
    }

    fun hideProgress() {
        progressVisibleMutable.value = false
    }

    fun trackFieldEdit(param: String, value: String) {
        // A param named "user_type" would be overwritten by the profile value put on the next
        // line.
        val eventProps = HashMap<String, Any>(2).apply {
            put(param, value)
            put("user_type", userType)
        }
        CleverTapUtils2.sendEventWithMap("meal_calorie_editing", eventProps)
    }

    fun trackCalorieChange(value: String, mealType: String) {
        val eventProps = HashMap<String, Any>(3).apply {
            put("meal_calorie_change", value)
            put("meal_type", mealType)
            put("user_type", userType)
        }
        CleverTapUtils2.sendEventWithMap("meal_calorie_editing", eventProps)
    }

    private fun dispatchSaveComplete() {
        editorUseCase.syncMealPreferences()
    }

    fun setLockState(lockStateInfo: LockStateInfo?) {
        lockStateMutable.value = lockStateInfo
    }

    fun setTotalCalBudget(totalCalBudget: DailyCalorieBudgetTotal?) {
        totalBudgetMutable.value = totalCalBudget
    }

    fun trimPercentDecimal(caloriesInPercent: String): String {
        // if length is 4 and the last character is '.',
        // drop everything from the '.' on
        return if (caloriesInPercent.length == 4 && caloriesInPercent.last() == '.') {
            caloriesInPercent.substringBefore('.')
        } else {
            caloriesInPercent
        }
    }
}
