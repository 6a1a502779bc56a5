/*
 * Describes a scan popup made of a header, a description and one button, each mapped by Gson from
 * snake_case keys.
 */
package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName

data class LibreProScanPopupConfig(

    @SerializedName("button_config")
    var buttonConfig: ButtonConfig,

    @SerializedName("description")
    var description: String,

    @SerializedName("header")
    var header: String
) {
    /**
     * Holds the button label and a url that may be null.
     */
    data class ButtonConfig(

        @SerializedName("text")
        var text: String,

        @SerializedName("url")
        var url: String?
    )
}
