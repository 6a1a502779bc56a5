/*
 * Gson model for a book-call reply with one nullable success flag.
 */
package com.obvivio.realtimecallingv2.data

import com.google.gson.annotations.SerializedName

class RTCV3BookCallResponse(
    @SerializedName("success")
    val success: Boolean? = null
)
