/*
 * Configuration for the call scheduler as Gson reads it from JSON: booking info, landing screen
 * content, the slot schedules, a flow type, a redirect URL and a source id. Its companion converts
 * it to and from JSON through a Gson instance the caller supplies.
 */
package com.obvivio.cyronor.domain.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class CallSchedulerConfig
    (
    @SerializedName("slot_booking_info")
    var slotBookingInfo: SlotBookingInfo? = null,
    @SerializedName("scheduler_landing_screen")
    var schedulerLandingScreen: SchedulerLandingScreen? = null,
    @SerializedName("slot_schedules")
    var slotSchedules: List<SlotSchedule>? = null,
    @SerializedName("flow_type")
    var flowType: String?   = null,
    @SerializedName("redirect_url")
    var redirectUrl: String? = null,
    @SerializedName("source_id")
    var sourceId: Int? = null,
) {

    // Content of the landing screen: titles, coach image and a button. Its Cta carries only text
    // and a background colour.
    data class SchedulerLandingScreen(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("sub_title")
        var subTitle: String? = null,
        @SerializedName("coach_image")
        var coachImage: String? = null,
        @SerializedName("cta")
        var cta: Cta? = null,
    ) {
        data class Cta(
            @SerializedName("text")
            var text: String? = null,
            @SerializedName("bg_color")
            var bgColor: String? = null,
        )
    }

    companion object {
        fun toJson(gson: Gson, data: CallSchedulerConfig): String = gson.toJson(data)
        /**
         * A TypeToken subclass passes the full class type to Gson.
         */
        fun fromJson(gson: Gson, data: String): CallSchedulerConfig =
            gson.fromJson(data, object : TypeToken<CallSchedulerConfig>() {}.type)
    }
}
