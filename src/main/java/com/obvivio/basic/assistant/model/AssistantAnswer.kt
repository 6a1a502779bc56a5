/*
 * Holds one message parsed by Gson, and the private setters mean values change only through
 * parsing. Keys absent from the JSON keep the defaults below (0, false or null), except text,
 * which stays uninitialized and throws on read.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantAnswer {
    @SerializedName("server_id")
    var serverId: Long = 0
        private set

    @SerializedName("text")
    lateinit var text: String
        private set

    @SerializedName("speech")
    var speech: String? = null
        private set

    @SerializedName("ts_ms")
    var tsMs: Long? = null
        private set

    @SerializedName("shouldShowRating")
    var shouldShowRating: Boolean = false
        private set

    @SerializedName("fromUser")
    var fromUser: Boolean = false
        private set

    @SerializedName("message_reply_for")
    var messageReplyFor: String? = null
        private set

    @SerializedName("extras")
    var extras: String? = null
        private set

    @SerializedName("delay")
    var delay: Long = 0
        private set

    @SerializedName("message_type")
    var messageType: String? = null
        private set
}
