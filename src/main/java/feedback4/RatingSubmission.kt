package feedback4

import com.google.gson.annotations.SerializedName

/**
 * Carries a rating to send: the numeric score, the feedback text and the rating_for target string.
 */
public class RatingSubmission(
    @SerializedName("user_rating")
    private val userRating: Int,
    @SerializedName("user_feedback")
    private val userFeedback: String,
    @SerializedName("rating_for")
    private val ratingFor: String,
)
