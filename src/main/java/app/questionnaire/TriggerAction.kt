/*
 * Gson model of an action name and its count.
 */
package app.questionnaire

import com.google.gson.annotations.SerializedName

class TriggerAction {
    @SerializedName("action")
    val action: String? = null

    @SerializedName("count")
    val count = 0
}
