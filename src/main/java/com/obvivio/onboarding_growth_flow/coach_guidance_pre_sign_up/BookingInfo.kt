package com.obvivio.onboarding_growth_flow.coach_guidance_pre_sign_up

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Booking outcome nested in the sign-up response. Success defaults to false when the key is
 * absent.
 */
@Keep
data class BookingInfo(
    @c("success")
    var success : Boolean = false,

    @c("error")
    var errorMsg : String?  = null
)
