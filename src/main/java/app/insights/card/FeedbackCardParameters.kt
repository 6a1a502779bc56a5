/*
 * Gson model of a feedback card: a title, question and feedback prompts, an answer placeholder,
 * required insights info and an optional card type.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class FeedbackCardParameters(
    @SerializedName("feedback_answer_placeholder")
    val feedbackAnswerPlaceholder: String,
    @SerializedName("feedback_question_text")
    val feedbackQuestionText: String,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo,
    @SerializedName("question_text")
    val questionText: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("card_type")
    val cardType: String?,
)
