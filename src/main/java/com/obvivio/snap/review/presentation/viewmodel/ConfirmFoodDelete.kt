/*
 * Handles a confirmed food deletion: closes the dialog, clears the edited food, deletes it,
 * announces the removal and reloads review data.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.drararo.SnapAnalytics
import ui.info.FoodDeleteConfirmationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun SnapReviewViewModel.confirmFoodDelete(
    scope: CoroutineScope,
    info: FoodDeleteConfirmationInfo
) {
    foodDeleteDialogState.value = null
    editedFoodFlow.value = null
    deleteFoodUseCase.deleteFood(info.food)
    // Launched in the given scope so the message emit does not hold up the reload below.
    scope.launch { announceFoodRemoved(info) }
    SnapAnalytics.logReviewAutoTrackedActions("remove_food_click")
    // reload
    loadReviewDataAccess()
}

private suspend fun SnapReviewViewModel.announceFoodRemoved(info: FoodDeleteConfirmationInfo) {
    messageChannel.emit("${info.food.foodName} Has Been Removed")
}
