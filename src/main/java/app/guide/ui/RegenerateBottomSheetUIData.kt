package app.guide.ui

import kotlinx.collections.immutable.ImmutableList as e_2

/**
 * Data model for the regenerate bottom sheet.
 */
data class RegenerateBottomSheetUIData(
    val items: e_2<ChipUIData>,
    val isUpdating: Boolean = false,
    val validationError: String? = null,
    val conflictErrorUI: ConflictErrorUIData? = null,
)
