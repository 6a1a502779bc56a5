/*
 * Gson model carrying the list of screen names read from the ic_enabled_screen_names key.
 */
package com.obvivio.basic.intercom.funnel.data.model

import com.google.gson.annotations.SerializedName

data class IntercomScreenConfig(
    @SerializedName("ic_enabled_screen_names")
    val screens: List<String>? = emptyList()
)
