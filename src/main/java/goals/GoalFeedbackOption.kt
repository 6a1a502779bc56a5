/*
 * Gson model for one feedback option. reason is private with no getter, so it is deserialized but
 * never readable from outside.
 */
package goals

import com.google.gson.annotations.SerializedName

class GoalFeedbackOption {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("reason")
    private lateinit var reason: String

    @SerializedName("display_text")
    lateinit var displayText: String
        private set

    @SerializedName("is_descriptive")
    var isDescriptive: Boolean = false
        private set
}
