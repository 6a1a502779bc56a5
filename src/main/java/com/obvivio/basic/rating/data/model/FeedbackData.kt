/*
 * Gson-filled feedback prompt settings: a title, the list of choices and whether to offer
 * contacting support. The setters are private, so other code can only read these values.
 */
package com.obvivio.basic.rating.data.model

import com.google.gson.annotations.SerializedName

class FeedbackData {

    @SerializedName("feedback_title")
    var feedbackTitle: String? = null
        private set

    @SerializedName("feedback_list")
    var feedbackList: List<String>? = null
        private set

    @SerializedName("should_show_contact_support")
    var shouldShowContactSupport = false
        private set
}
