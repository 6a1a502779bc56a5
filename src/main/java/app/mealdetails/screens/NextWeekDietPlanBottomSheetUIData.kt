/*
 * Holds the sheet's input: selectable options, empty by default, and the call-to-action loading
 * flag.
 */
package app.mealdetails.screens

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import presentation.views.CheckableViewData

data class NextWeekDietPlanBottomSheetUIData(
  val options: ImmutableList<CheckableViewData> = persistentListOf(),
  val isLoading: Boolean = false,
)
