/*
 * Gson model of one feedback reason. Because every parameter has a default, JSON fields that are
 * missing keep -1, an empty string or true.
 */
package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName

class FeedbackReason(
    @SerializedName("order")
    val order: Int = -1,

    @SerializedName("reason")
    val reason: String = "",

    @SerializedName("should_ask_confirmation")
    val shouldAskConfirmation: Boolean = true
)
