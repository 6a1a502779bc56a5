package app.cgm

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable; an absent key leaves it null rather than failing to build the config.
 */
data class CGMScoreInfoConfig(
    @c("header")
    val header: String?,
    @c("questions_list")
    val questions: List<Question>?,
    @c("score_breakup_title")
    val scoreBreakupTitle: String?,
    @c("score_breakup")
    val scoreBreakups: List<ScoreBreakup>?
) {
    /**
     * Each entry pairs a summary title with its text; either may be null.
     */
    data class Question(
        @c("summary_title") val summaryTitle: String?,
        @c("summary_text") val summaryText: String?
    )

    /**
     * Unlike the outer fields, all three strings here are declared non-null.
     */
    data class ScoreBreakup(
        @c("range_text") val rangeText: String,
        @c("range_text_color") val rangeTextColor: String,
        @c("range_description") val rangeDescription: String
    )
}
