/*
 * Describes a URL to load, its size values and a flag for appending API keys, all filled from JSON
 * by Gson.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

class WebviewData {

    @SerializedName("url")
    var url: String? = null
        private set

    @SerializedName("height")
    private var height: Int = 0

    @SerializedName("width")
    private var width: Int = 0

    @SerializedName("should_append_api_keys")
    var shouldAppendApiKeys: Boolean = false
        private set

}
