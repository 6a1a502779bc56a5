/*
 * Holds feedback content read from JSON by Gson: the title and the list of strings can be read
 * from outside, while the name and the contact-support flag stay private.
 */
package com.obvivio.trackers.common.models

import com.google.gson.annotations.SerializedName

class FeedbackData {

    @SerializedName("feedback_title")
    var feedbackTitle: String? = null
        private set

    @SerializedName("feedback_list")
    var feedbackList: List<String>? = null
        private set

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("should_show_contact_support")
    private var shouldShowContactSupport = false
}
