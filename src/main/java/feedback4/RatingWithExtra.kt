package feedback4

import com.google.gson.annotations.SerializedName as c

/**
 * Like EventWithExtra plus a rating; only the feedback text may be null.
 */
public class RatingWithExtra(
    @c("event_id")
    private val eventId: Int?,
    @c("event_type")
    private val eventType: String?,
    @c("extra_info")
    private val extraInfo: ExtraInfo2,
    @c("user_rating")
    private val userRating: Int,
    @c("user_feedback")
    private val userFeedback: String?,
)
