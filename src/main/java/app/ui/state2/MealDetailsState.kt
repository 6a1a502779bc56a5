/*
 * Load state for meal details; only the loaded case holds the list of meal change items.
 */
package app.ui.state2

import app.guide.ui.MealChangeListItem
import kotlinx.collections.immutable.ImmutableList

sealed class MealDetailsState {
    data object Loading : MealDetailsState()
    data class MealDetailsLoaded(val items: ImmutableList<MealChangeListItem>) : MealDetailsState()
    data object Error : MealDetailsState()
}
