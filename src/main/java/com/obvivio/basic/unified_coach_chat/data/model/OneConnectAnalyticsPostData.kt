/*
 * Gson model of one analytics event posted for a message. Nullable fields default to null.
 */
package com.obvivio.basic.unified_coach_chat.data.model

import com.google.gson.annotations.SerializedName

data class OneConnectAnalyticsPostData(
    @SerializedName("message_id") val messageId: String? = null,
    @SerializedName("event_user_id") val eventUserId: Int = -1,
    @SerializedName("event_name") val eventName: String? = null,
    @SerializedName("timestamp") val timeStamp: Long? = null,
    @SerializedName("type_of_message") val typeOfMessage: String? = null,
) {

    override fun toString(): String {
        return "OneConnectAnalyticsPostData(messageId=$messageId, eventUserId=$eventUserId, eventName=$eventName, timeStamp=$timeStamp, typeOfMessage=$typeOfMessage)"
    }

}
