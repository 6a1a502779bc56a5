/*
 * Immutable UI state for a meal-change bottom sheet, with its title and chip items; the defaults
 * mean no errors, no update running and a disabled call-to-action.
 */
package app.guide.ui

import kotlinx.collections.immutable.ImmutableList

data class MealChangeBottomSheetUIData(
    val title: String,
    val items: ImmutableList<ChipUIData>,
    val validationError: String? = null,
    val isUpdating: Boolean = false,
    val conflictErrorUI: ConflictErrorUIData? = null,
    val ctaEnabled: Boolean = false
)
