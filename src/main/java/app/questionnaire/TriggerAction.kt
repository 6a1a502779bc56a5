package app.questionnaire

import com.google.gson.annotations.SerializedName as c

class TriggerAction {
    /**
     * Null when the payload carries no "action" key.
     */
    @c("action")
    val action: String? = null

    @c("count")
    val count = 0
}
