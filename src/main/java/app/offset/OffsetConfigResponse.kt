package app.offset

data class OffsetConfigResponse(
    @ed.c("cgm_offset_config")
    val cgmOffsetConfig: OffsetConfig
) {
    data class OffsetConfig(
        @ed.c("onboarding_config")
        val onboardingConfig: OnboardingConfig,
        @ed.c("adjustment_config")
        val adjustmentConfig: AdjustmentConfig,
        @ed.c("confirmation_config")
        val confirmationConfig: ConfirmationConfig,
        @ed.c("current_adjustment_screen_config")
        val currentAdjustmentScreenConfig: CurrentAdjustmentScreenConfig,
        @ed.c("feedback_config")
        val feedbackConfig: FeedbackConfig
    )

    /**
     * Only barText may be absent in this section; every other field is declared non-null.
     */
    data class OnboardingConfig(
        @ed.c("adjust_cgm_button_config")
        val buttonConfig: ButtonConfig,
        @ed.c("bar_text")
        val barText: String?,
        @ed.c("description")
        val description: String,
        @ed.c("header_text")
        val headerText: String,
        @ed.c("image_url")
        val imageUrl: String,
        @ed.c("notes")
        val notes: List<String>
    )

    /**
     * Shared by every button in the response, which carries only its label text.
     */
    data class ButtonConfig(
        @ed.c("text")
        val text: String
    )

    /**
     * The range is given as two separate values and nothing here checks that the minimum is at
     * most the maximum.
     */
    data class AdjustmentConfig(
        @ed.c("adjustment_max_value")
        val adjustmentMaxValue: Int,
        @ed.c("adjustment_min_value")
        val adjustmentMinValue: Int,
        @ed.c("adjustment_update_text")
        val adjustmentUpdateText: String,
        @ed.c("button_config")
        val buttonConfig: ButtonConfig,
        @ed.c("description")
        val description: String,
        @ed.c("header_text")
        val headerText: String,
        @ed.c("notes")
        val notes: List<String>
    )

    /**
     * exampleGlucoseValue is a whole number, so any fractional example value cannot be represented
     * by this field.
     */
    data class ConfirmationConfig(
        @ed.c("cancel_button_config")
        val cancelButtonConfig: ButtonConfig,
        @ed.c("confirm_button_config")
        val confirmButtonConfig: ButtonConfig,
        @ed.c("description")
        val description: String,
        @ed.c("example_glucose_value")
        val exampleGlucoseValue: Int,
        @ed.c("header_text")
        val headerText: String,
        @ed.c("notes")
        val notes: List<String>,
        @ed.c("notes_title")
        val notesTitle: String
    )

    /**
     * Here notes is nullable, unlike the other sections, so readers of this screen must handle a
     * missing list, while notesTitle is still non-null.
     */
    data class CurrentAdjustmentScreenConfig(
        @ed.c("edit_button_config")
        val editButtonConfig: ButtonConfig,
        @ed.c("header_text")
        val headerText: String,
        @ed.c("history_config")
        val historyConfig: HistoryConfig,
        @ed.c("notes")
        val notes: List<String>?,
        @ed.c("notes_title")
        val notesTitle: String,
        @ed.c("reset_config")
        val resetConfig: ResetConfig
    )

    data class FeedbackConfig(
        @ed.c("button_config")
        val buttonConfig: ButtonConfig,
        @ed.c("description")
        val description: String,
        @ed.c("header_text")
        val headerText: String
    )

    data class HistoryConfig(
        @ed.c("title")
        val title: String
    )

    data class ResetConfig(
        @ed.c("cancel_button_config")
        val cancelButtonConfig: ButtonConfig,
        @ed.c("confirm_button_config")
        val confirmButtonConfig: ButtonConfig,
        @ed.c("description")
        val description: String,
        @ed.c("title")
        val title: String
    )
}
