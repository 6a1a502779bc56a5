/*
 * Analytics event for an answered rating prompt: an id, answers that may contain nulls, and a
 * shown_at timestamp, serialized by Gson.
 */
package app.workout.model

import analytics.AnalyticsEvent
import com.google.gson.annotations.SerializedName
import com.obvivio.questionnaire_data.models.Answer

class RatingPromptAnswer(
    @field:SerializedName("id") private val id: Int,
    @field:SerializedName("ratings_answer") private val answers: List<Answer?>,
    @field:SerializedName("shown_at") private val shownAt: Long
) : AnalyticsEvent()
