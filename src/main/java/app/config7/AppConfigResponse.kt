package app.config7

import com.google.gson.annotations.SerializedName as c

/**
 * Null when the response carries no booking_screen_config entry.
 */
data class AppConfigResponse(
        @c("booking_screen_config")
        val bookingScreenConfig: BookingScreenConfig? = null
)
