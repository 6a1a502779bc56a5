/*
 * A user's rating and optional text feedback on an insight, keyed by feedback key, insight type
 * and date. The fields are private, yet Gson still reads them under these keys.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

class MealFeedback(
    @SerializedName("meal_type")
    private val mealTypeChar: String?,
    @SerializedName("feedback_key")
    private val feedbackKey: String,
    @SerializedName("rating")
    private val rating: Int,
    @SerializedName("text_feedback")
    private val textFeedback: String?,
    @SerializedName("extra_info")
    private val extraInfo: com.google.gson.JsonElement?,
    @SerializedName("insight_type")
    private val insightType: Int,
    @SerializedName("date")
    private val date: String,
)
