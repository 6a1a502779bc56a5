package feedback4

import com.google.gson.annotations.SerializedName as c

/**
 * All three values are required and not nullable.
 */
public class RatingSubmission(
    @c("user_rating")
    private val userRating: Int,
    @c("user_feedback")
    private val userFeedback: String,
    @c("rating_for")
    private val ratingFor: String,
)
