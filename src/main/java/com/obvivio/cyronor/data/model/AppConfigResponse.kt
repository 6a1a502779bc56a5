/*
 * Gson-mapped response whose booking screen settings stay null when the key is absent.
 */
package com.obvivio.cyronor.data.model

import com.google.gson.annotations.SerializedName
import app.config7.BookingScreenConfig

data class AppConfigResponse(
    @SerializedName("booking_screen_config")
    val bookingScreenConfig: BookingScreenConfig? = null
)
