package com.obvivio.basic.intercom.events

import com.google.gson.annotations.SerializedName

/**
 * One Intercom event as the backend takes it when the app doesn't fire it through the SDK: when it
 * happened (epoch seconds), its name, its attributes and the user it belongs to.
 */
class IntercomEvent(
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("event_name") val eventName: String,
    @SerializedName("metadata") val metadata: Map<String, String>,
    @SerializedName("user_id") val userId: Long
)
