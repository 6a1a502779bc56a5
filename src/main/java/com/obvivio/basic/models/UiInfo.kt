/*
 * Holds an icon string and its type, read from JSON by Gson.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

data class UiInfo(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("icon_type")
    val iconType: String
)
