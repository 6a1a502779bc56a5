/*
 * Gson model whose "schedule_screen_sooner_config" object maps to a nested holder of title,
 * description and phone number; every field is mutable and defaults to null, so absent keys stay
 * null.
 */
package app.config7

import com.google.gson.annotations.SerializedName

data class BookingScreenConfig(
        @SerializedName("schedule_screen_sooner_config")
        var soonerConfig: ScheduleScreenSoonerConfig? = null,
) {
    data class ScheduleScreenSoonerConfig(
            @SerializedName("description")
            var description: String? = null,
            @SerializedName("phone_no")
            var phoneNo: String? = null,
            @SerializedName("title")
            var title: String? = null
    )
}
