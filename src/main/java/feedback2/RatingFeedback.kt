package feedback2

import com.google.gson.annotations.SerializedName as c

/**
 * Serialized names are fixed by the c annotations; extraInfo may be null.
 */
class RatingFeedback(
        @c("user_rating")
        private var rating: Int,
        @c("user_feedback")
        private var userFeedback: String,
        @c("rating_for")
        private val ratingFor: String,
        @c("extra_info")
        private var extraInfo: Answer?
)
