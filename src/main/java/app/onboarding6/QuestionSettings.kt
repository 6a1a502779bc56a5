/*
 * Question settings: feedback text config, texts, a single-group rule and an optional minimum item
 * count.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName
import app.onboarding6.SummaryInfo

class QuestionSettings {
    @SerializedName("feedback_text_config")
    lateinit var feedbackTextConfig: SummaryInfo
        private set

    @SerializedName("question_subtext")
    lateinit var questionSubtext: String
        private set

    @SerializedName("question_text")
    lateinit var questionText: String
        private set

    /**
     * False unless the JSON limits answers to one group.
     */
    @SerializedName("only_single_group_allowed")
    var isOnlySingleGroupAllowed: Boolean = false
        private set

    /**
     * Null rather than zero when no minimum is given, so callers can tell the two cases apart.
     */
    @SerializedName("min_items_required")
    var minItemsRequired: Int? = null
        private set
}
