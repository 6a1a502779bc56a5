package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are non-null, so each key is expected in the parsed data.
 */
data class UiInfo(
    @c("icon")
    val icon: String,
    @c("icon_type")
    val iconType: String
)
