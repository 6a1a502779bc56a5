package analyticsmodel

import analyticscore.AnalyticsPayload

/**
 * A stored event as the analytics log shows it: the row id, its decoded payload, its type
 * ("db_popup", "c_tap", "fcm"), whether it was uploaded, and the time of the event before it.
 */
data class AnalyticsEvent(
    val id: Long,
    val payload: AnalyticsPayload?,
    val type: String?,
    val synced: Int,
    val lastEventTimestamp: Long
)
