/*
 * Runs a food search screen that logs the food it finds. The user's text goes to the autocomplete
 * call, the first match goes to the custom-food search, and the returned id and name are logged
 * for the current meal type. A suggestion picked in advance can skip autocomplete through
 * checkAndDoFoodDetailsSearchDirectly. searchState goes from Init to Loading, then back to Init on
 * success or to Error on any failure. While it is Loading, no new search can start.
 */
package com.obvivio.aifoodsuggestion

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.BaseSingleEventLiveData
import analytics.SingleEventLiveData
import com.obvivio.base.utils.CrashReporter
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.basic.R
import foodlog.FoodLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AIFoodSuggestionViewModel : ViewModel(), KoinComponent {

    private val foodName = mutableStateOf("")
    private val searchState: MutableState<SearchState> = mutableStateOf(SearchState.Init)
    private val mealTypeLiveData = SingleEventLiveData<Int>()

    private var mealType: Int? = null

    private val foodLogger: FoodLogger by inject()

    private val foodSearchService: FoodSearchService by inject()

    private var selectedFood: AIFoodResult.FoodInfo? = null

    fun getMealTypeLiveData(): BaseSingleEventLiveData<Int> {
        return mealTypeLiveData
    }

    fun getMealTypeLabel(context: Context): String {
        // With no meal type set, the label is empty, so the caller has nothing to show.
        val mealTypeToDisplay = mealType ?: return ""
        val mealType = MealType.getMealTypeFromInt(mealTypeToDisplay)
        return context.getString(R.string.mealTypeLabel, mealType.displayName)
    }

    fun getSearchState(): State<SearchState> {
        return searchState
    }

    fun getFoodName(): State<String> {
        return foodName
    }

    fun onSearchButtonClicked(context: Context) {
        // Taps are ignored while a search runs. Empty text does nothing and leaves the state as it
        // is.
        if (searchState.value == SearchState.Loading)
            return
        val foodName = foodName.value
        if (foodName.isNotEmpty()) {
            // Loading is set before launching, so a second quick tap is stopped by the check above.
            searchState.value = SearchState.Loading
            // The application context is kept because the coroutine can outlive the Context passed
            // in.
            val appContext = context.applicationContext
            viewModelScope.launch(Dispatchers.IO) {
                // Only the first autocomplete match is used for the detail search
                val foodInfo: AIFoodResult.FoodInfo? = try {
                    foodSearchService.search(foodName).foodsInfo?.firstOrNull()
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    null
                }
                if (foodInfo != null) {
                    onCustomFoodSearch(appContext, foodInfo)
                } else {
                    // This branch runs when foodsInfo is null or empty, or when the call threw, so
                    // the screen leaves Loading.
                    searchState.value = SearchState.Error
                    CrashReporter.logMessage("No data found")
                }
            }
        }
    }

    private fun onCustomFoodSearch(context: Context, foodInfo: AIFoodResult.FoodInfo) {
        // This starts its own coroutine, so callers return at once. Loading stays set until this
        // coroutine sets Init or Error.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val searchResult = foodSearchService.customFoodSearch(foodInfo)
                logFood(context, searchResult.foodId, searchResult.foodName)
                // Returning to Init lets the screen start another search.
                searchState.value = SearchState.Init
            } catch (e: Exception) {
                CrashReporter.logException(e)
                searchState.value = SearchState.Error
            }
        }
    }

    private fun logFood(context: Context, foodId: Long, foodName: String) {
        // No meal number is sent. If setMealType was never called, BREAKFAST's ordinal is used.
        foodLogger.logFood(
            context = context,
            foodName = foodName,
            food_id = foodId,
            meal_number = null,
            meal_type = mealType ?: MealType.BREAKFAST.ordinal
        )
    }

    fun setFoodName(newFoodName: String) {
        foodName.value = newFoodName
    }

    fun logSearchedFood(activity: Activity) {
        // The source tag marks the search as coming from this AI screen, with the same breakfast
        // fallback for the meal type.
        foodLogger.searchFood(
            activity = activity,
            searchTerm = foodName.value,
            meal_type = mealType ?: MealType.BREAKFAST.ordinal,
            source = "ai_food_search"
        )
    }

    fun setSelectedFood(foodResult: AIFoodResult.FoodInfo) {
        // Only checkAndDoFoodDetailsSearchDirectly reads this, and it stays set after use.
        selectedFood = foodResult
    }

    fun setMealType(mealType: Int) {
        this.mealType = mealType
    }

    fun checkAndDoFoodDetailsSearchDirectly(context: Context) {
        if (searchState.value == SearchState.Loading)
            return
        // If no suggestion was chosen, nothing happens.
        val selectedFood = selectedFood ?: return
        val appContext = context.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            searchState.value = SearchState.Loading
            // The autocomplete step is skipped, and the stored suggestion goes straight to the
            // detail search.
            onCustomFoodSearch(appContext, selectedFood)
        }
    }
}
