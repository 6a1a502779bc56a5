package app.velnorex.model

import analytics.event.EventPayload
import com.google.gson.annotations.SerializedName

/**
 * These fields are non-nullable, unlike VelnoRex. Callers must supply the ids and the action
 * when they report an event.
 */
data class InboundHmeAnalytics(
    @SerializedName("config_id")
    val configId: Int,
    @SerializedName("config_history_id")
    val configHistoryId: Int,
    @SerializedName("action")
    val action: String,
) : EventPayload()
