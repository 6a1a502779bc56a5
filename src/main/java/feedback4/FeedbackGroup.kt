/*
 * Reads one group of feedback choices from JSON, with its title and a flag for offering contact
 * with support. The setters are private, so outside code can only read these values.
 */
package feedback4

import com.google.gson.annotations.SerializedName

public class FeedbackGroup {
    @SerializedName("feedback_list")
    public var feedbackList: List<String>? = null
        private set

    @SerializedName("feedback_title")
    public var feedbackTitle: String? = null
        private set

    @SerializedName("should_show_contact_support")
    public var shouldShowContactSupport: Boolean = false
        private set
}
