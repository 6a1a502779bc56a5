/*
 * Gson model for one selectable option; keys absent from the JSON keep the defaults below, because
 * Gson can call the no-arg constructor.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class Option {
    @SerializedName("label")
    var label = ""

    @SerializedName("response_text")
    var responseText = ""

    @SerializedName("thumb_url")
    var thumbUrl: String? = ""

    /**
     * Defaults to true when the key is absent.
     */
    @SerializedName("is_intercom")
    var isIntercom: Boolean = true

    @SerializedName("deep_link_url")
    var deepLinkUrl: String? = ""
}
