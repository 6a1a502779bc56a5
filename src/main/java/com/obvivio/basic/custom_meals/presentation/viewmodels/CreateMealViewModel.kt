/*
 * Holds the state behind a custom-meal edit screen: a meal model, a working food list that reports
 * its item count and duplicate state, and LiveData streams the screen observes. Foods are loaded
 * into the list with setMeal, setMealForEdit or setFoods, then changed through the add, remove and
 * replace calls, which find entries by isSameFood. The list's listener turns each change into a
 * count and error pair. Repository and validity checks run as RxJava streams that publish Loading,
 * then Success or Failure. buildMeal attaches the list to the meal for saving.
 */
package com.obvivio.basic.custom_meals.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.BaseAndroidViewModel
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.custom_meals.utils.DuplicateAndExternalFoodCheckArrayList
import com.obvivio.mealtype.MealTypeInterface
import util.livedata.ConsumableState
import util.livedata.Event
import meals.MealRepository as MealQueries
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import app.renretra.MyMealsUtils
import java.util.Calendar
import java.util.Locale

class CreateMealViewModel(
    application: Application
) : BaseAndroidViewModel(application) {

    private val repository: MealQueries by inject()
    /**
     * Replaced wholesale by setMeal and setMealForEdit, and edited in place by setMealName and
     * setMealType.
     */
    private var meal = MealListModel()
    private var foodList: DuplicateAndExternalFoodCheckArrayList
    /**
     * Set only by setMealForEdit. Once set, checkMealNameExists accepts that name without querying
     * the repository.
     */
    private var originalMealName: String? = null
    private var foodsLoaded = false

    // Live Data
    private val mealNameCheckResult = MutableLiveData<ConsumableState<Boolean>>()
    private val submitEnabled = MutableLiveData<Event<Boolean>>()
    /**
     * The base class tracks each stream's Disposable under a numeric id passed to addDisposable.
     */
    private val foodLogResult = MutableLiveData<ConsumableState<List<FoodDetails>>>()
    private val addFoodEvents = MutableLiveData<Event<String>>()
    private val foodModifiedEvents = MutableLiveData<Event<String>>()
    private val editResult = MutableLiveData<ConsumableState<Pair<Boolean, FoodDetails>>>()
    private val removedFood = MutableLiveData<FoodDetails>()
    private val itemCountState = MutableLiveData<Pair<Int, Boolean>>()

    /**
     * Both branches need equal localId. The id branch applies only when foodNameId is positive.
     * For example, two foods with foodNameId 0, the same name and foodId, and the same localId
     * match through the second branch.
     */
    private fun isSameFood(food: FoodDetails, foodDetails: FoodDetails): Boolean {
        // Match on the food name id when it is set, otherwise on name and food id
        return (food.foodNameId > 0 && food.foodNameId == foodDetails.foodNameId && food.localId == foodDetails.localId) ||
            (food.foodName == foodDetails.foodName && food.foodId == foodDetails.foodId && food.localId == foodDetails.localId)
    }

    private val foodListListener = object : DuplicateAndExternalFoodCheckArrayList.DuplicateListener {
        // Publishes a pair of the item count and an error flag. For example, 31 unique items give
        // (31, true), and 5 items with a duplicate give (5, true).
        override fun onDuplicatesChanged(hasDuplicateFoods: Boolean, itemCount: Int) {
            // Flag an error when there are duplicates or more than 30 items
            itemCountState.value = Pair(itemCount, hasDuplicateFoods || itemCount > 30)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order. foodListListener must
     * stay declared above this block, or setListener would receive null.
     */
    init {
        foodList = DuplicateAndExternalFoodCheckArrayList()
        foodList.setListener(foodListListener)
    }

    // --- Food Operations ---

    fun containsFood(foodDetails: FoodDetails): Boolean {
        val itemIndex = foodList.indexOfFirst { f -> isSameFood(f, foodDetails) }
        return itemIndex >= 0
    }

    fun isFoodsLoaded(): Boolean = foodsLoaded

    /** Reports the held list's count and duplicate state again, as after a change to the list. */
    fun refreshFoods() {
        // A food counts as a duplicate when the list's isUniqueFood returns false for it. One such
        // item is enough to set the flag.
        foodListListener.onDuplicatesChanged(foodList.any { !foodList.isUniqueFood(it) }, foodList.size)
    }

    fun editFood(foodDetails: FoodDetails) {
        // No schedulers are set here, so the callbacks run on whatever thread observeFoodValid
        // emits on.
        val disposable = MyMealsUtils.observeFoodValid(foodDetails)
            .doOnSubscribe {
                editResult.value = ConsumableState.Loading()
            }
            .doOnSuccess {
                // The Boolean result is paired with the food it was checked for, so the observer
                // knows which item the answer belongs to.
                editResult.value = ConsumableState.Success(Pair(it, foodDetails))
            }
            .doOnError {
                CrashReporter.logException(it)
                editResult.value = ConsumableState.Failure(it)
                EventLogger.logEventWithParam("MyMealEditFail", "status", it.message)
            }
            .subscribe({ }, { })
        addDisposable(4554, disposable)
    }

    fun setMeal(meal: MealListModel) {
        this.meal = meal
        foodList.clear()
        // toList copies the meal's foods, so later edits to foodList do not change meal.foods
        // until buildMeal assigns the list.
        foodList.addAll(meal.foods.toList())
    }

    fun setMealName(mealName: String) {
        meal.name = mealName
    }

    fun removeFood(foodDetails: FoodDetails): Int {
        IxtevoLogger.debug("debug-meal", "remove Food = ${foodDetails.foodNameId}")
        val requiredFoodIndex = foodList.indexOfFirst { f -> isSameFood(f, foodDetails) }
        IxtevoLogger.debug("debug-meal", "Food at index $requiredFoodIndex")
        if (requiredFoodIndex >= 0) {
            foodList.removeAt(requiredFoodIndex)
        }
        // This is published even when no match was found. The returned index is -1 in that case.
        removedFood.value = foodDetails
        return requiredFoodIndex
    }

    fun replaceFood(foodDetails: FoodDetails): Int {
        IxtevoLogger.debug("debug-meal", "Replace Food = ${foodDetails.foodNameId}")
        val requiredFoodIndex = foodList.indexOfFirst { f -> isSameFood(f, foodDetails) }
        IxtevoLogger.debug("debug-meal", "Food at index $requiredFoodIndex")
        if (requiredFoodIndex >= 0) {
            // Removing and re-inserting at the same index keeps the item's position, and the count
            // ends unchanged.
            foodList.removeAt(requiredFoodIndex)
            foodList.add(requiredFoodIndex, foodDetails)
        }
        return requiredFoodIndex
    }

    fun setMealForEdit(meal: MealListModel) {
        this.meal = meal
        originalMealName = meal.name
        foodList.clear()
        // Unlike setMeal, this records the original name and adds the meal's foods without copying
        // them first.
        foodList.addAll(meal.foods)
    }

    fun setMealType(mealType: String?) {
        meal.mealType = mealType
    }

    fun addFoodAt(foodDetails: FoodDetails, position: Int) {
        foodList.add(position, foodDetails)
    }

    fun emitAddFood() {
        addFoodEvents.value = Event("add_food")
    }

    fun addFood(foodDetails: FoodDetails) {
        foodList.add(foodDetails)
    }

    fun setFoods(listFoodDetails: List<FoodDetails>) {
        foodList.clear()
        // The flag is set before addAll, so a listener reacting to the add already sees the foods
        // as loaded.
        foodsLoaded = true
        foodList.addAll(listFoodDetails)
    }

    // --- Repository Operations (RxJava) ---

    fun checkMealNameExists(mealName: String) {
        // If editing and name hasn't changed, it's valid
        originalMealName?.let {
            // The comparison ignores case using the default locale. For example, an original name
            // "Lunch" and a typed "lunch" publish Success(false) straight away.
            if (it.lowercase(Locale.getDefault()) == mealName.lowercase(Locale.getDefault())) {
                mealNameCheckResult.value = ConsumableState.Success(false)
                return
            }
        }

        // The query runs on the io scheduler, and results return to the main thread, where
        // LiveData.value must be set.
        val disposable = repository.checkMealNameExists(mealName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                mealNameCheckResult.value = ConsumableState.Loading()
            }
            .subscribe({ result ->
                mealNameCheckResult.value = ConsumableState.Success(result)
            }, {
                mealNameCheckResult.value = ConsumableState.Failure(it)
                CrashReporter.logException(it)
                EventLogger.logEventWithParam("MyMealNameCheckFail", "status", it.message)
            })
        addDisposable(4553, disposable)
    }

    fun updateSubmitState(showView: Boolean = true) {
        // Enabled only when showView is true, the name is non-empty, and the list has at least one
        // food. Duplicates and the item limit are not checked here.
        val enabled = showView && !meal.name.isEmpty() && !foodList.isEmpty()
        submitEnabled.value = Event(enabled)
    }

    fun notifyFoodModified() {
        // The submit state is refreshed before the modification event, so observers of the event
        // see the current submit state.
        updateSubmitState()
        foodModifiedEvents.value = Event("food_modified")
    }

    fun loadFoodLog(mealType: MealTypeInterface.MealType, trackDate: Calendar) {
        val disposable = repository.getFoodDetailsForMeal(mealType, trackDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                foodLogResult.value = ConsumableState.Loading()
            }
            .subscribe({ foodLogList ->
                foodLogResult.value = ConsumableState.Success(foodLogList)
            }, { error ->
                foodLogResult.value = ConsumableState.Failure(error)
                CrashReporter.logException(error)
                EventLogger.logEventWithParam("MyMealFoodLogFail", "status", error.message)
            })
        addDisposable(4552, disposable)
    }

    // region Accessors
    val nameCheckLiveData: LiveData<ConsumableState<Boolean>> get() = mealNameCheckResult
    val submitEnabledLiveData: LiveData<Event<Boolean>> get() = submitEnabled
    val foodLogLiveData: LiveData<ConsumableState<List<FoodDetails>>> get() = foodLogResult
    val addFoodLiveData: LiveData<Event<String>> get() = addFoodEvents
    val foodModifiedLiveData: LiveData<Event<String>> get() = foodModifiedEvents
    val editResultLiveData: LiveData<ConsumableState<Pair<Boolean, FoodDetails>>> get() = editResult
    val removedFoodLiveData: LiveData<FoodDetails> get() = removedFood
    val itemCountLiveData: LiveData<Pair<Int, Boolean>> get() = itemCountState

    fun getFoodList(): DuplicateAndExternalFoodCheckArrayList = foodList
    fun buildMeal(): MealListModel {
        // This assigns the live list rather than a copy, so foods changed after this call also
        // change the returned meal.
        meal.foods = foodList
        return meal
    }
    fun getMealName(): String = meal.name
}
