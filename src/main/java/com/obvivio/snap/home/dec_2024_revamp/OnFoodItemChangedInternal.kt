/*
 * Sends an edit of one food in a snapped meal to the server, then reloads the meal's items. The
 * request depends on the ids: when both the item id and the name id differ from the old ones, a
 * replace request goes to editCustomFood. In every other case, an edit request goes to
 * editSnapFood. Failures other than cancellation become an error state.
 */
package com.obvivio.snap.home.dec_2024_revamp

import app.food.api.SnapEditRequestModel
import app.food.api.SnapReplaceRequestModel
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import kotlin.coroutines.cancellation.CancellationException

private suspend fun SnapReviewSheetViewModel.onFoodItemChangedInternal(
    foodItemId: Long,
    oldFoodItemId: Long,
    foodItemNameId: Long,
    oldFoodItemNameId: Long,
    snapMealUiModel: SnapMealUiModel,
    selectedQuantity: Double,
    measureId: Long,
) {
    try {
        // A replace needs both ids to change. For example, item 5→9 with name 7→7 still goes to
        // the edit branch.
        if (foodItemId != oldFoodItemId && foodItemNameId != oldFoodItemNameId) {
            snapApi.editCustomFood(
                SnapReplaceRequestModel(
                    foodId = snapMealUiModel.mealFoodId,
                    mealType = snapMealUiModel.mealType,
                    updates = listOf(
                        SnapReplaceRequestModel.ReplaceFoodUpdate(
                            foodItemId = foodItemId,
                            foodItemNameId = foodItemNameId,
                            oldFoodItemId = oldFoodItemId,
                            oldFoodItemNameId = oldFoodItemNameId,
                            quantity = selectedQuantity,
                            measureId = measureId
                        )
                    )
                )
            )
        } else {
            snapApi.editSnapFood(
                SnapEditRequestModel(
                    foodId = snapMealUiModel.mealFoodId,
                    mealType = snapMealUiModel.mealType,
                    updates = listOf(
                        SnapEditRequestModel.EditUpdate(
                            foodItemId = foodItemId,
                            foodItemNameId = foodItemNameId,
                            quantity = selectedQuantity,
                            measureId = measureId
                        )
                    )
                )
            )
        }

        // Runs only after the API call returns without throwing.
        reloadFoodItems()
    } catch (exception: CancellationException) {
        // Rethrown so the coroutine can still be cancelled rather than being caught as an error.
        throw exception
    } catch (exception: Exception) {
        CrashReporter.logException(exception, "snap_dec_2024_revamp")
        // The error message is shown through foodScanState, and the edit state is cleared so the
        // sheet leaves edit mode.
        foodScanState.value = FoodScanState.ErrorState(ApiErrorUtils.getErrorMessage(exception))
        resetEditState()
    }
}
