/*
 * Analytics event body for a chat message, with message id, user, event name, timestamp and
 * message type. eventUserId defaults to -1 and the rest default to null.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class OneConnectAnalyticsPostData(
        @SerializedName("message_id")
        val messageId: String? = null,
        @SerializedName("event_user_id")
        val eventUserId: Int = -1,
        @SerializedName("event_name")
        val eventName: String? = null,
        @SerializedName("timestamp")
        val timeStamp: Long? = null,
        @SerializedName("type_of_message")
        val typeOfMessage: String? = null
)
