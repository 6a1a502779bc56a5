/*
 * Reward attached to a milestone item, with a target URL, a type string and an integer value.
 */
package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName

class Reward(
    @SerializedName("target_url") val targetUrl: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("value") val value: Int = 0
)
