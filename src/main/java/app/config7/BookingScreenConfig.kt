package app.config7

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so callers must handle a missing sooner config or missing text.
 */
data class BookingScreenConfig(
        @c("schedule_screen_sooner_config")
        var soonerConfig: ScheduleScreenSoonerConfig? = null,
) {
    data class ScheduleScreenSoonerConfig(
            @c("description")
            var description: String? = null,
            @c("phone_no")
            var phoneNo: String? = null,
            @c("title")
            var title: String? = null
    )
}
