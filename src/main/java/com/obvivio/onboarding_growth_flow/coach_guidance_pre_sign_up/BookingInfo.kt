/*
 * Booking outcome nested in the slot-booking reply: a success flag, false by default, and an
 * optional error message.
 */
package com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BookingInfo(
    @SerializedName("success")
    var success : Boolean = false,

    @SerializedName("error")
    var errorMsg : String?  = null
)
