package app.chat.models

/**
 * eventUserId defaults to -1 and timeStamp to null when those values are not set.
 */
data class OneConnectAnalyticsPostData(
        @ed.c("message_id")
        val messageId: String? = null,
        @ed.c("event_user_id")
        val eventUserId: Int = -1,
        @ed.c("event_name")
        val eventName: String? = null,
        @ed.c("timestamp")
        val timeStamp: Long? = null,
        @ed.c("type_of_message")
        val typeOfMessage: String? = null
)
