/*
 * Gson model holding the options list; reading it before deserialization throws.
 */
package goals

import com.google.gson.annotations.SerializedName

class GoalRejectionResponse {
    @SerializedName("options")
    lateinit var options: List<GoalFeedbackOption>
        private set
}
