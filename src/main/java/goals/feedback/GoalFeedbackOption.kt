/*
 * One failure option that Gson fills from JSON. The setters are private and reason has no getter,
 * so other code can only read id, displayText and isDescriptive.
 */
package goals.feedback

import com.google.gson.annotations.SerializedName

class GoalFeedbackOption {
    @field:SerializedName("id")
    var id: Int = 0
        private set

    @field:SerializedName("reason")
    private var reason: String = ""

    @field:SerializedName("display_text")
    var displayText: String = ""
        private set

    @field:SerializedName("is_descriptive")
    var isDescriptive: Boolean = false
        private set
}
