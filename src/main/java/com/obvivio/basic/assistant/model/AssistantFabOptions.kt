/*
 * Gson model for a list of items, each with header, url, message, colour and icon strings. options
 * is null when its key is absent, and a missing item key leaves that lateinit field uninitialized.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

class AssistantFabOptions {
    @SerializedName("options")
    private var options: List<AssistantFabItem>? = null

    class AssistantFabItem {
        @SerializedName("header")
        private lateinit var header: String

        @SerializedName("url")
        private lateinit var url: String

        @SerializedName("msg_to_send")
        private lateinit var msgToSend: String

        @SerializedName("primary_color")
        private lateinit var primaryColor: String

        @SerializedName("icon_url")
        private lateinit var iconUrl: String
    }
}
