package feedback3

import com.google.gson.JsonObject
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

    /**
     * The user's published rating rows; each entry maps a table name, such as
     * "UserRatingPublishDetail", to the array of its rows.
     */
    @SerializedName("publish_details")
    val publishDetails: List<JsonObject>? = null

}
