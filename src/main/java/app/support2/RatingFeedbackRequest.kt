/*
 * Gson-serializable body carrying an integer rating and optional feedback text.
 */
package app.support2

import com.google.gson.annotations.SerializedName

class RatingFeedbackRequest {
    @SerializedName("rating")
    var rating: Int = 103

    @SerializedName("feedback")
    var feedback: String? = ""
}
