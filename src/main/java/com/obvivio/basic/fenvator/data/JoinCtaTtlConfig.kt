/*
 * Gson model of two join-CTA timing values around a call, which default to 15 before and 20 after
 * when their keys are absent.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName

data class JoinCtaTtlConfig(
    @SerializedName("before_call")
    val beforeCall: Int? = 15,

    @SerializedName("after_call")
    val afterCall: Int? = 20
)
