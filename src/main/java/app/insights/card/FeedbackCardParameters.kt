package app.insights.card

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike the other card parameters, insights_info is declared non-null here.
 */
data class FeedbackCardParameters(
    @c("feedback_answer_placeholder")
    val feedbackAnswerPlaceholder: String,
    @c("feedback_question_text")
    val feedbackQuestionText: String,
    @c("insights_info")
    val insightsInfo: InsightsInfo,
    @c("question_text")
    val questionText: String,
    @c("title")
    val title: String,
    @c("card_type")
    val cardType: String?,
)
