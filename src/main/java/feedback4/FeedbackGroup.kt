package feedback4

import com.google.gson.annotations.SerializedName as c

/**
 * One group of feedback options; shouldShowContactSupport defaults to false.
 */
public class FeedbackGroup {
    @c("feedback_list")
    public var feedbackList: List<String>? = null
        private set

    @c("feedback_title")
    public var feedbackTitle: String? = null
        private set

    @c("should_show_contact_support")
    public var shouldShowContactSupport: Boolean = false
        private set
}
