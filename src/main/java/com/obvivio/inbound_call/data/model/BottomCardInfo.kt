/*
 * Gson model of the bottom_card_info object; each field is null when its key is absent.
 */
package com.obvivio.inbound_call.data.model

import com.google.gson.annotations.SerializedName

data class BottomCardInfo(
    @SerializedName("coach_image")
    val coachImage: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null
)
