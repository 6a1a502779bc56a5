package app.growth

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is optional and defaults to null, so any subset can be sent in the payload.
 */
data class GrowthTriggerHmeEvent(
    @c("deeplink")
    private val deeplink: String? = null,
    @c("type")
    private val type: List<String>? = null,
    @c("config_id")
    private val configId: Int? = null,
    @c("user_action")
    private val userAction: String? = null
) : EventPayload()
