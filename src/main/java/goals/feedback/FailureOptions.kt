/*
 * Holds the list of failure options that Gson reads from the options field.
 */
package goals.feedback

import com.google.gson.annotations.SerializedName

class FailureOptions {
    @field:SerializedName("options")
    var options: List<GoalFeedbackOption> = emptyList()
        private set
}
