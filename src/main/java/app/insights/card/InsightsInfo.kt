/*
 * Ties a feedback key to the extra feedback info attached to an insight.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

class InsightsInfo(
    @SerializedName("extra_info")
    val extraInfo: InsightFeedbackExtraInfo,
    @SerializedName("feedback_key")
    val feedbackKey: String,
)
