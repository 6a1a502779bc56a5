/*
 * Gson model for a timeline insight with an optional title and message.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class TimelineInsight(
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("title")
    val title: String? = null
)
