package app.userrating.data

import com.google.gson.annotations.SerializedName as c
import analytics.AnalyticsEvent

/**
 * Serialized answer to a rating prompt; shownAt records when the prompt was displayed.
 */
class RatingAnswerEvent(
    @field:c("id") private val id: Int,
    @field:c("ratings_answer") private val answer: RatingConfig,
    @field:c("shown_at") private val shownAt: Long,
) : AnalyticsEvent()
