/*
 * Analytics event carrying a rating id, the answer config and when it was shown, under Gson keys.
 */
package app.userrating.data

import com.google.gson.annotations.SerializedName
import analytics.AnalyticsEvent

class RatingAnswerEvent(
    @field:SerializedName("id") private val id: Int,
    @field:SerializedName("ratings_answer") private val answer: RatingConfig,
    @field:SerializedName("shown_at") private val shownAt: Long,
) : AnalyticsEvent()
