package feedback2

import com.google.gson.annotations.SerializedName

/**
 * Serialized names are fixed by the SerializedName annotations; extraInfo may be null.
 */
class RatingFeedback(
        @SerializedName("user_rating")
        private var rating: Int,
        @SerializedName("user_feedback")
        private var userFeedback: String,
        @SerializedName("rating_for")
        private val ratingFor: String,
        @SerializedName("extra_info")
        private var extraInfo: Answer?
)
