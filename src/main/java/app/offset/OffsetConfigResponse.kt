/*
 * Describes, for Gson, the JSON shape of an offset configuration. The top-level response wraps one
 * OffsetConfig under cgm_offset_config, and that object holds one nested object per screen
 * section. Each property reads the JSON key named in its SerializedName annotation, so renaming a
 * Kotlin property keeps parsing intact, but editing an annotation string changes which key is
 * read.
 */
package app.offset

import com.google.gson.annotations.SerializedName

/**
 * Gson fills objects reflectively, so a key missing from the JSON can leave a non-null Kotlin
 * property holding null. Reading it then throws.
 */
data class OffsetConfigResponse(
    @SerializedName("cgm_offset_config")
    val cgmOffsetConfig: OffsetConfig
) {
    data class OffsetConfig(
        @SerializedName("onboarding_config")
        val onboardingConfig: OnboardingConfig,
        @SerializedName("adjustment_config")
        val adjustmentConfig: AdjustmentConfig,
        @SerializedName("confirmation_config")
        val confirmationConfig: ConfirmationConfig,
        @SerializedName("current_adjustment_screen_config")
        val currentAdjustmentScreenConfig: CurrentAdjustmentScreenConfig,
        @SerializedName("feedback_config")
        val feedbackConfig: FeedbackConfig
    )

    data class OnboardingConfig(
        @SerializedName("adjust_cgm_button_config")
        val buttonConfig: ButtonConfig,
        @SerializedName("bar_text")
        val barText: String?,
        @SerializedName("description")
        val description: String,
        @SerializedName("header_text")
        val headerText: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("notes")
        val notes: List<String>
    )

    /**
     * One shape is shared by every button in every section, so any field added here must be
     * present for all of them.
     */
    data class ButtonConfig(
        @SerializedName("text")
        val text: String
    )

    data class AdjustmentConfig(
        @SerializedName("adjustment_max_value")
        val adjustmentMaxValue: Int,
        @SerializedName("adjustment_min_value")
        val adjustmentMinValue: Int,
        @SerializedName("adjustment_update_text")
        val adjustmentUpdateText: String,
        @SerializedName("button_config")
        val buttonConfig: ButtonConfig,
        @SerializedName("description")
        val description: String,
        @SerializedName("header_text")
        val headerText: String,
        @SerializedName("notes")
        val notes: List<String>
    )

    data class ConfirmationConfig(
        @SerializedName("cancel_button_config")
        val cancelButtonConfig: ButtonConfig,
        @SerializedName("confirm_button_config")
        val confirmButtonConfig: ButtonConfig,
        @SerializedName("description")
        val description: String,
        @SerializedName("example_glucose_value")
        val exampleGlucoseValue: Int,
        @SerializedName("header_text")
        val headerText: String,
        @SerializedName("notes")
        val notes: List<String>,
        @SerializedName("notes_title")
        val notesTitle: String
    )

    data class CurrentAdjustmentScreenConfig(
        @SerializedName("edit_button_config")
        val editButtonConfig: ButtonConfig,
        @SerializedName("header_text")
        val headerText: String,
        @SerializedName("history_config")
        val historyConfig: HistoryConfig,
        @SerializedName("notes")
        val notes: List<String>?,
        @SerializedName("notes_title")
        val notesTitle: String,
        @SerializedName("reset_config")
        val resetConfig: ResetConfig
    )

    data class FeedbackConfig(
        @SerializedName("button_config")
        val buttonConfig: ButtonConfig,
        @SerializedName("description")
        val description: String,
        @SerializedName("header_text")
        val headerText: String
    )

    data class HistoryConfig(
        @SerializedName("title")
        val title: String
    )

    data class ResetConfig(
        @SerializedName("cancel_button_config")
        val cancelButtonConfig: ButtonConfig,
        @SerializedName("confirm_button_config")
        val confirmButtonConfig: ButtonConfig,
        @SerializedName("description")
        val description: String,
        @SerializedName("title")
        val title: String
    )
}
