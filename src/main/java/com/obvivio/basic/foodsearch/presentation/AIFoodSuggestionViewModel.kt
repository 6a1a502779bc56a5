/*
 * Runs AI food-suggestion searches and custom-food lookups on the IO dispatcher. Each publishes
 * Loading first, then Success or Error, through its own LiveData, which starts null. A suggestion
 * search is tracked in searchJob so that a new search or cancelSearch can cancel it. The
 * searchCompleted flag records that a search has finished and stays set until resetSearchCompleted
 * clears it.
 */
package com.obvivio.basic.foodsearch.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.aifoodsuggestion.AIFoodResult
import com.obvivio.aifoodsuggestion.FoodSearchService
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.obvivio.basic.R

class AIFoodSuggestionViewModel : ViewModel(), KoinComponent {
    private val aiFoodService: FoodSearchService by inject()

    /**
     * Success holds the query, the non-empty result list and the allowCache flag passed to
     * getAIFoodSuggestions.
     */
    private val suggestionsState = MutableLiveData<UiState<Triple<String, List<AIFoodResult.FoodInfo>, Boolean>>>(null)
    /**
     * Success holds foodId, foodNameId and foodName from the custom lookup.
     */
    private val customFoodState = MutableLiveData<UiState<Triple<Long, Long, String>>>(null)
    private var searchJob: Job? = null
    /**
     * Set after a search finishes with any outcome, including failure or no results.
     */
    private var searchCompleted = false

    fun getAIFoodSuggestions(foodName: String, allowCache: Boolean) {
        // Cancels any earlier search job, and the new job then replaces it in searchJob.
        cancelSearch()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            suggestionsState.postValue(UiState.Loading)
            val result = try {
                aiFoodService.search(foodName)
            } catch (e: CancellationException) {
                // Rethrowing stops a cancelled search here, so it neither logs the cancellation
                // nor posts an Error or sets searchCompleted.
                throw e
            } catch (e: Exception) {
                CrashReporter.logException(e)
                // A failed call becomes null and ends in the same "no suggestions" Error as a
                // search with no matches.
                null
            }
            val foods = result?.foodsInfo ?: emptyList()
            searchCompleted = true
            if (foods.isEmpty()) {
                CrashReporter.logMessage("No food suggestions found for $foodName")
                suggestionsState.postValue(UiState.Error("No food suggestions found for $foodName"))
            } else {
                suggestionsState.postValue(UiState.Success(Triple(foodName, foods, allowCache)))
            }
        }
    }

    fun getSuggestions(): LiveData<UiState<Triple<String, List<AIFoodResult.FoodInfo>, Boolean>>> = suggestionsState
    fun getCustomFoodResult(): LiveData<UiState<Triple<Long, Long, String>>> = customFoodState

    fun isSearchCompleted(): Boolean = searchCompleted

    fun onCustomFoodSearch(context: Context, data: AIFoodResult.FoodInfo) {
        // This job is not kept in searchJob, so cancelSearch does not stop it.
        viewModelScope.launch(Dispatchers.IO) {
            customFoodState.postValue(UiState.Loading)
            try {
                val result = aiFoodService.customFoodSearch(data)
                customFoodState.postValue(UiState.Success(Triple(result.foodId, result.foodNameId, result.foodName)))
            } catch (e: Exception) {
                CrashReporter.logException(e)
                // Connection failures get the network message, anything else the generic one
                val errorMessage = if ((e is ConnectException).not() && BaseUtils.isNetworkAvailable() && (e is UnknownHostException).not()) {
                    context.getString(R.string.genericErrorMessage)
                } else {
                    context.getString(R.string.networkErrorMessage)
                }
                customFoodState.postValue(UiState.Error(errorMessage))
            }
        }
    }

    fun resetSearchCompleted() {
        searchCompleted = false
    }

    fun cancelSearch() {
        // Does nothing before the first search has started.
        searchJob?.let {
            try {
                it.cancel()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }
}
