package feedback4

import com.google.gson.annotations.SerializedName

/**
 * Has the same event id, type and ExtraInfo2 fields as EventWithExtra, plus a numeric rating and
 * optional feedback text. userFeedback may be null, while userRating always needs a value.
 */
public class RatingWithExtra(
    @SerializedName("event_id")
    private val eventId: Int?,
    @SerializedName("event_type")
    private val eventType: String?,
    @SerializedName("extra_info")
    private val extraInfo: ExtraInfo2,
    @SerializedName("user_rating")
    private val userRating: Int,
    @SerializedName("user_feedback")
    private val userFeedback: String?,
)
