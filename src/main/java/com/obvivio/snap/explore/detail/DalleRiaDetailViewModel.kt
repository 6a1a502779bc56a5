/*
 * Loads the detail for one image id, maps it into a UI model and exposes the result as Compose
 * state that moves between loading, success and error. setImageId must be called first, because
 * fetchData and startPolling return without doing anything while the id is null. startPolling
 * flags the current success model as generating and hands the id to the polling helper. When
 * generation settles or fails, the helper calls back here, which clears the auto-generate flag and
 * fetches the detail again.
 */
package com.obvivio.snap.explore.detail

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import app.explore.DalleRiaDetailUIModel
import snap.explore.ui.Ingredient
import snap.explore.ui.MealHealthInfo
import snap.explore.ui.RecipeInstruction
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dalleria.LazyServiceHolder
import app.dalleria.DalleRiaDetail

class DalleRiaDetailViewModel : ViewModel() {
    /**
     * Both holders are built only on first use, so the polling helper exists only once
     * startPolling reaches it; the helper runs on viewModelScope, so its coroutines end when this
     * ViewModel is cleared.
     */
    private val apiServiceLazy = lazy { createApiService() }
    private val pollingHelperLazy = lazy { createPollingHelper() }

    private fun createApiService(): LazyServiceHolder = LazyServiceHolder()

    private fun createPollingHelper(): SnapRecipePollingHelper {
        // The flag is cleared before fetchData because the mapping copies it into
        // autoTriggerRecipe, so the refreshed model does not ask to start generation again.
        return SnapRecipePollingHelper(viewModelScope, getApiService()) {
            autoGenerateRecipe = false
            fetchData()
        }
    }

    private fun getApiService(): LazyServiceHolder = apiServiceLazy.value

    private fun getPollingHelper(): SnapRecipePollingHelper = pollingHelperLazy.value

    /**
     * Stays null until setImageId is called.
     */
    private var imageId: Int? = null
    private val _uiState = mutableStateOf<UiState>(UiState.LoadingState)
    val uiState: State<UiState> = _uiState
    private var autoGenerateRecipe: Boolean = false

    fun setAutoGenerateRecipe(autoGenerateRecipe: Boolean) {
        this.autoGenerateRecipe = autoGenerateRecipe
    }

    fun setImageId(imageId: Int) {
        this.imageId = imageId
    }

    sealed class UiState {
        data class Success(val uiData: DalleRiaDetailUIModel) : UiState()
        object LoadingState : UiState()
        data class Error(val error: String) : UiState()
    }

    /**
     * Missing fields become empty strings, empty lists or zero servings, so the UI model never
     * holds nulls for them.
     */
    private fun mapDetailToUiData(detail: DalleRiaDetail): DalleRiaDetailUIModel {
        val mealInfo = detail.mealInfo
        val recipe = mealInfo?.recipeSection
        val nutrition = mealInfo?.nutritionSummary

        return DalleRiaDetailUIModel(
            headerImageUrl = detail.headerImageUrl ?: "",
            mealName = mealInfo?.name ?: "",
            metadataTexts = (
                mealInfo?.metadata?.mapNotNull { it.text } ?: emptyList()
            ).toImmutableList(),
            caloriesText = nutrition?.totalCalories?.let {
                // The calorie value is converted with toInt before it is inserted into the format
                // string.
                BaseApplication.getContext().getString(R.string.calorieValueFormat, it.toInt())
            } ?: "",
            servingInfo = nutrition?.servingInfo ?: "",
            protein = nutrition?.macros?.protein ?: "",
            fat = nutrition?.macros?.fat ?: "",
            carbs = nutrition?.macros?.carbs ?: "",
            fibre = nutrition?.macros?.fibre ?: "",
            instructions = (recipe?.instructions?.steps ?: emptyList()).mapIndexed { index, step ->
                RecipeInstruction(stepNumber = index + 1, description = step.text ?: "")
            }.toImmutableList(),
            totalTime = recipe?.instructions?.timingInfo?.getOrNull(0)?.label ?: "",
            prepTime = recipe?.instructions?.timingInfo?.getOrNull(1)?.label ?: "",
            cookTime = recipe?.instructions?.timingInfo?.getOrNull(2)?.label ?: "",
            ingredients = (recipe?.ingredients?.items ?: emptyList()).map { ingredient ->
                Ingredient(
                    name = ingredient.name ?: "",
                    quantity = buildString {
                        append(
                            ingredient.quantity?.let {
                                // A quantity that formats as "2.0" becomes "2", and with the
                                // suffix "cups" the result is "2 cups"; with neither a quantity
                                // nor a suffix, the result is "-".
                                String.format("%s", it)
                                    .removeSuffix(".0")
                            } ?: ""
                        )
                        if (!ingredient.suffix.isNullOrBlank()) {
                            // The space is added only after a quantity, so a suffix on its own has
                            // no leading space.
                            if (isNotEmpty()) append(" ")
                            append(ingredient.suffix)
                        }
                    }.ifBlank { "-" },
                    false
                )
            }.toImmutableList(),
            serves = recipe?.ingredients?.servingCount ?: 0,
            healthInfos = (mealInfo?.healthBenefits?.items ?: emptyList()).map { item ->
                MealHealthInfo(
                    nutrientName = item.ingredient ?: "",
                    description = item.benefit ?: ""
                )
            }.toImmutableList(),
            // The generate-recipe call to action is only offered while there is no recipe yet
            generateRecipeCta = if (recipe != null) {
                null
            } else {
                mealInfo?.generateRecipeCta
            },
            autoTriggerRecipe = autoGenerateRecipe
        )
    }

    fun fetchData() {
        val id = imageId ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Loading is set on every call, including the refetch after polling, so the screen
                // drops back to loading before new data arrives.
                _uiState.value = UiState.LoadingState
                val result = getApiService().service.getDetails(id)
                val uiData = mapDetailToUiData(result)
                _uiState.value = UiState.Success(uiData)
            } catch (e: Exception) {
                // Any exception from the call or the mapping ends in Error, with the text taken
                // from ErrorMessageUtils.
                ErrorLogger.logException(e)
                _uiState.value =
                    UiState.Error(ErrorMessageUtils.getErrorMessage(e))
            }
        }
    }

    fun startPolling() {
        val id = imageId ?: return
        val currentState = _uiState.value
        // Polling starts only from a success state; in loading or error state nothing is flagged
        // and no request is sent.
        if (currentState is UiState.Success) {
            _uiState.value = currentState.copy(
                uiData = currentState.uiData.copy(isRecipeGenerating = true)
            )
            // The helper later calls back into fetchData, which replaces this flagged model with a
            // freshly mapped one.
            getPollingHelper().startPolling(id)
        }
    }
}
