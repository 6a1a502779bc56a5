/*
 * Gson-mapped config response; bookingScreenConfig stays null when "booking_screen_config" is
 * absent.
 */
package app.config7

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(
        @SerializedName("booking_screen_config")
        val bookingScreenConfig: BookingScreenConfig? = null
)
