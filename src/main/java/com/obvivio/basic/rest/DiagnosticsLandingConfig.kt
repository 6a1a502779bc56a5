/*
 * Holds a title, subtitle and deeplink, each read by Gson from the JSON key of the same name.
 */
package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName

data class DiagnosticsLandingConfig(

    @SerializedName("title")
    var title: String,

    @SerializedName("subtitle")
    var subtitle: String,

    @SerializedName("deeplink")
    var deeplink: String,
)
