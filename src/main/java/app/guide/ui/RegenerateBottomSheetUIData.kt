package app.guide.ui

import kotlinx.collections.immutable.ImmutableList

/**
 * Data model for the regenerate bottom sheet.
 */
data class RegenerateBottomSheetUIData(
    val items: ImmutableList<ChipUIData>,
    val isUpdating: Boolean = false,
    val validationError: String? = null,
    val conflictErrorUI: ConflictErrorUIData? = null,
)
