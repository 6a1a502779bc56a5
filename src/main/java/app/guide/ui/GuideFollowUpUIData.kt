/*
 * Follow-up question state that combines option chips and an input field, with flags for
 * multi-select (on by default), edit mode, updating and CTA enablement, plus optional validation
 * and conflict errors that default to null.
 */
package app.guide.ui

data class GuideFollowUpUIData(
    val iconUrl: String,
    val title: String,
    val followUpTitle: String,
    val followUpSubTitle: String,
    val optionsUIData: OptionsUIData,
    val inputFieldUIData: InputFieldUIData,
    val isMultiSelect: Boolean = true,
    val isEditMode: Boolean = false,
    val isUpdating: Boolean = false,
    val ctaEnabled: Boolean = false,
    val validationError: String? = null,
    val conflictErrorUI: ConflictErrorUIData? = null,
)
