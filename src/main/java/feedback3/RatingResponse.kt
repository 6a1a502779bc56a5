package feedback3

import com.google.gson.annotations.SerializedName

/**
 * Feedback options keyed by rating, as sent under "rating_data".
 */
class RatingResponse {

    @SerializedName("rating_data")
    private var ratingData: Map<String, FeedbackOption>? = null
        fun getRatingData(): Map<String, FeedbackOption>? {
            return ratingData
        }

}
