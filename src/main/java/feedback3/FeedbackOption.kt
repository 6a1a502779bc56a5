/*
 * Gson model for one value in RatingResponse's rating_data map. Gson fills its private fields from
 * JSON, and getters expose only the title and the feedback list. shouldShowContactSupport stays
 * false when its key is absent.
 */
package feedback3

import com.google.gson.annotations.SerializedName

class FeedbackOption {

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("feedback_title")
    private var feedbackTitle: String? = null
        fun getFeedbackTitle(): String? {
            return feedbackTitle
        }

    @SerializedName("feedback_list")
    private var feedbackList: List<String>? = null
        fun getFeedbackList(): List<String>? {
            return feedbackList
        }

    @SerializedName("should_show_contact_support")
    private var shouldShowContactSupport: Boolean = false
}
