package feedback2

import com.google.gson.annotations.SerializedName as c

/**
 * Holds the feedback_list entries; the list may be null when that key is absent.
 */
class Answer(
    @c("feedback_list")
    private val feedbackList: List<String>?
)
