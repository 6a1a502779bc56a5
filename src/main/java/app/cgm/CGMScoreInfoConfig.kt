/*
 * Models a score info screen read from JSON: a header, question summaries and a titled list of
 * score ranges, with Gson matching each property to its annotated key.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class CGMScoreInfoConfig(
    @SerializedName("header")
    val header: String?,
    @SerializedName("questions_list")
    val questions: List<Question>?,
    @SerializedName("score_breakup_title")
    val scoreBreakupTitle: String?,
    @SerializedName("score_breakup")
    val scoreBreakups: List<ScoreBreakup>?
) {
    data class Question(
        @SerializedName("summary_title") val summaryTitle: String?,
        @SerializedName("summary_text") val summaryText: String?
    )

    /**
     * One score range, whose fields are declared non-null, and whose color arrives as a plain
     * string rather than a parsed color.
     */
    data class ScoreBreakup(
        @SerializedName("range_text") val rangeText: String,
        @SerializedName("range_text_color") val rangeTextColor: String,
        @SerializedName("range_description") val rangeDescription: String
    )
}
