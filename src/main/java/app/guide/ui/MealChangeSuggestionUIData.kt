package app.guide.ui

import presentation.views.ContentState
import kotlinx.collections.immutable.ImmutableList

/**
 * Any loading suggestion counts as a conflict, even when isUpdating is false.
 */
data class MealChangeSuggestionUIData(
    val items : ImmutableList<ContentState>,
    val isUpdating : Boolean = false,
    val errorUiData: MealChangeErrorUIData? = null
){
    // True while an update runs or any suggestion is still loading
    val hasConflict : Boolean
        get() = isUpdating || items.any{it is ContentState.LoadingState}
}
