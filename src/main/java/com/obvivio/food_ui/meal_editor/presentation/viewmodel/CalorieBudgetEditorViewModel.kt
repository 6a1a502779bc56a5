/*
 * Backs a meal calorie budget editor screen: it loads the budget through the use case, saves edits
 * back, and exposes loading, result, save, lock and total state as read-only LiveData over private
 * mutable holders. Fetch and save both do their work on the io scheduler and deliver callbacks on
 * the main thread, where the observers turn each stage into a Resource of loading, success or
 * error. Between those calls the screen keeps working state here: the editable item list, error
 * strings, flags and the percent text. Helpers convert between calories and a percentage of the
 * daily total, and edits are reported as analytics events tagged with the user type.
 */
package com.obvivio.food_ui.meal_editor.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obvivio.base.Resource
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.rx.BaseSingleObserverAdapter as RxSingleObserver
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.food_ui.food_logs.view.FoodLogViewUtils
import com.obvivio.food_ui.meal_editor.domain.usecase.CalorieBudgetEditorUseCase
import com.obvivio.mealtype.data.model.CalorieBudgetItem
import com.obvivio.mealtype.data.model.DailyCalorieBudgetTotal
import com.obvivio.mealtype.data.model.LockStateInfo
import com.obvivio.mealtype.data.model.PostCalorieBudgetItems

import kotlin.Pair

import viewmodelbase.BaseViewModel

import rxschedulers.BackgroundScheduler
import app.schedulers.android.MainScheduler as MainThreadScheduler
import rxdisposables.SubscriptionToken
import caloriebudget.CalorieBudgetData

class CalorieBudgetEditorViewModel(private val useCase: CalorieBudgetEditorUseCase) :
    BaseViewModel() {

    /**
     * getBudgetItems hands out this list as-is, and updateBudgetItems refills the same instance,
     * so a caller holding it sees later replacements.
     */
    private val items = mutableListOf<CalorieBudgetItem>()
    /**
     * Read once when the view model is built and attached to every analytics event sent here.
     */
    private val userType = FoodLogViewUtils.getUserType()

    private val resultData =
        MutableLiveData<Resource<CalorieBudgetData>>(Resource.UiLoading)
    private val isLoading =
        MutableLiveData(false)
    private val saveData =
        MutableLiveData<Resource<Boolean>>(Resource.UiLoading)
    private val lockData = MutableLiveData<LockStateInfo?>(null)
    private val totalData = MutableLiveData<DailyCalorieBudgetTotal?>(null)

    var shouldShowError: Boolean = false
    var shouldShowKeyboard: Boolean = true
    var percentValue: String? = null
    var isResetEnabledAndSaveCtaVisible: Boolean = false
    private var calValueError: String? = null
    private var calPercentError: String? = null

    val result: LiveData<Resource<CalorieBudgetData>> = resultData
    val loading: LiveData<Boolean> = isLoading
    val saveResult: LiveData<Resource<Boolean>> = saveData
    val lockState: LiveData<LockStateInfo?> = lockData
    val totalBudget: LiveData<DailyCalorieBudgetTotal?> = totalData
    fun getBudgetItems() = items

    /**
     * Scales a percentage of the total to calories and truncates toward zero: 12.5% of 1500 is
     * 187.5, which becomes 187.
     */
    fun percentToCalories(currentCalPercent: Double, totalCalCount: Int): Int {
        return (currentCalPercent * totalCalCount / 100).toInt()
    }

    /**
     * Inverse of percentToCalories without rounding: 500 calories of 2000 gives 25.0. A zero total
     * yields Infinity, or NaN when the value is also zero, because this is floating-point
     * division.
     */
    fun caloriesToPercent(currentCalValue: Double, totalCalCount: Int): Double {
        return currentCalValue * 100 / totalCalCount
    }

    /**
     * Returns both messages only when the calorie-value error is non-empty; the percent error is
     * passed through even if it is null or empty. A null result means there is no error to show.
     */
    fun errorMessages(): Pair<String?, String?>? {
        val q = calValueError
        return if (q.isNullOrEmpty().not()) {
            (calValueError to calPercentError)
        } else {
            null
        }
    }

    fun setCalorieErrors(errorForCalValue: String, errorForCalPercentValue: String) {
        calValueError = errorForCalValue
        calPercentError = errorForCalPercentValue
    }

    fun showLoading() {
        isLoading.value = true
    }

    fun updateLockState(lockStateInfo: LockStateInfo?) {
        lockData.value = lockStateInfo
    }

    fun updateBudgetItems(list: List<CalorieBudgetItem>) {
        items.clear()
        items.addAll(list)
    }

    fun updateTotalBudget(totalCalBudget: DailyCalorieBudgetTotal?) {
        totalData.value = totalCalBudget
    }

    fun hideLoading() {
        isLoading.value = false
    }

    /**
     * onSubscribe marks the result as loading and clears the total. On success the total is stored
     * before the data is posted, so it is already set when the posted result reaches observers. An
     * error posts the exception message and clears the total again.
     */
    fun fetchCalorieBudget() {
        val observer = object : RxSingleObserver<CalorieBudgetData>() {

            override fun onSuccess(t: CalorieBudgetData) {
                super.onSuccess(t)
                totalData.value = t.total
                resultData.postValue(Resource.UiSuccess(t))
            }

            override fun onSubscribe(disposable: SubscriptionToken) {
                super.onSubscribe(disposable)

                resultData.postValue(Resource.UiLoading)
                totalData.value = null
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                resultData.postValue(Resource.UiError(e.message))
                totalData.value = null
            }
        }
        useCase
            .fetchBudget()
            .subscribeOn(BackgroundScheduler.io())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(observer)
    }

    /**
     * resetBudget runs in doOnComplete, upstream of observeOn, so it executes on the io thread
     * after the save completes and before success is posted. If it throws, onError receives the
     * exception instead of a success.
     */
    fun saveCalorieBudget(postBody: PostCalorieBudgetItems) {
        val observer = object : CompletableCallback() {
            override fun onSubscribe(disposable: SubscriptionToken) {
                super.onSubscribe(disposable)
                saveData.postValue(Resource.UiLoading)
            }

            override fun onComplete() {
                super.onComplete()
                saveData.postValue(Resource.UiSuccess(true))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                saveData.postValue(Resource.UiError(e.message))
            }
        }
        useCase
            .saveBudget(postBody)
            .doOnComplete { useCase.resetBudget() }
            .subscribeOn(BackgroundScheduler.io())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(observer)
    }

    fun formatPercent(caloriesInPercent: String): String {
        return if (caloriesInPercent.length == 4 && caloriesInPercent.first() == '.')
            caloriesInPercent.substringBefore('.')
        else
            caloriesInPercent
    }

    //region Events
    fun sendEditEvent(param: String, value: String) {
        // Sends under the shared event name, with the caller's key mapped to its value plus the
        // user type.
        EventUtils.sendEventWithMap(
            name,
            hashMapOf<String, Any>(param to value, "user_type" to userType)
        )
    }

    /**
     * Reports a calorie change for one meal type under the same event name.
     */
    fun sendChangeEvent(value: String, mealType: String) {
        EventUtils.sendEventWithMap(
            name,
            hashMapOf<String, Any>(
                "meal_calorie_change" to value,
                "meal_type" to mealType,
                "user_type" to userType
            )
        )
    }
    //endregion

    companion object {
        private const val name = "meal_calorie_editing"
    }
}
