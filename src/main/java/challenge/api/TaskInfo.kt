/*
 * Gson maps the task object nested in ChallengeInfo here; every field is nullable, so a missing
 * key leaves null.
 */
package challenge.api

import com.google.gson.annotations.SerializedName

class TaskInfo {

    @SerializedName("display_text")
    val displayText: String? = null

    @SerializedName("link")
    val link: String? = null

    @SerializedName("task_type")
    val taskType: String? = null

    @SerializedName("is_submitted")
    val submitted: Boolean? = null
}
