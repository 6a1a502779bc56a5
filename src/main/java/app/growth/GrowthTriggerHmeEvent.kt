/*
 * Carries an analytics event payload with four optional fields, all defaulting to null, which Gson
 * serializes under the snake_case keys in their annotations.
 */
package app.growth

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

data class GrowthTriggerHmeEvent(
    @SerializedName("deeplink")
    private val deeplink: String? = null,
    @SerializedName("type")
    private val type: List<String>? = null,
    @SerializedName("config_id")
    private val configId: Int? = null,
    @SerializedName("user_action")
    private val userAction: String? = null
) : EventPayload()
