/*
 * Gson payload holding an optional list of feedback strings.
 */
package feedback2

import com.google.gson.annotations.SerializedName

class Answer(
    @SerializedName("feedback_list")
    private val feedbackList: List<String>?
)
