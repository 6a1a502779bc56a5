/*
 * Wraps a string-keyed map of FeedbackGroup entries, read from the rating_data key.
 */
package feedback4

import com.google.gson.annotations.SerializedName

public class RatingResponse {
    @SerializedName("rating_data")
    public var ratingData: Map<String, FeedbackGroup>? = null
        private set
}
