package com.obvivio.basic.streaks.model

import com.google.gson.annotations.SerializedName as c

/**
 * A reward; value defaults to 0 when it is absent.
 */
class Reward(
    @c("target_url") val targetUrl: String? = "",
    @c("type") val type: String? = "",
    @c("value") val value: Int = 0
)
