package com.obvivio.basic.feeds.models

import com.google.gson.annotations.SerializedName

class FeedMuteStatus {

    @SerializedName("data")
    val data: List<Status> = listOf()

    /**
     * Nested class with a no-arg constructor, so field defaults apply during deserialization.
     */
    class Status {
        @SerializedName("notification_type")
        var notificationType: Int = 0
            private set
        // Defaults to enabled when the field is absent from the JSON.
        @SerializedName("enable")
        val isEnabled: Boolean = true
    }
}
