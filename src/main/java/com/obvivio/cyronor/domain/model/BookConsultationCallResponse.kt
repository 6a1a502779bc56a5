/*
 * Holds the result of a consultation call booking as Gson reads it: confirmation screen content,
 * details of the booked slot, and error screen content. Each part is an optional nested object
 * under its snake_case JSON key. The companion converts whole responses to and from JSON text
 * through a Gson instance the caller supplies, so naming and null handling follow that instance's
 * settings.
 */
package com.obvivio.cyronor.domain.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Every property is a nullable var with a null default, so a response may carry any mix of the
 * three sections, including none of them.
 */
data class BookConsultationCallResponse(
    @SerializedName("booking_confirm") var bookingConfirm: BookingConfirm? = null,
    @SerializedName("slot_related_info") var bookingSlotInfo: BookingSlotInfo? = null,
    @SerializedName("error_config") var errorConfig: ErrorConfig? = null
) {
    /**
     * Unlike the other nested types, none of its parameters has a default, so Kotlin generates no
     * no-argument constructor for it.
     */
    data class ErrorConfig (
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("error_image")
        val errorImage: String?,
        @SerializedName("bg_color")
        val bgColor: String?,
        @SerializedName("text_color")
        val textColor: String?
    )

    /**
     * The slot times, rating and experience stay as strings and are not parsed here.
     */
    data class BookingSlotInfo(
        @SerializedName("client_name")
        var clientName: String? = null,
        @SerializedName("coach_name")
        var coachName: String? = null,
        @SerializedName("coach_experience")
        var coachExperience: String? = null,
        @SerializedName("slot_start_time")
        var slotStartTime: String? = null,
        @SerializedName("slot_end_time")
        var slotEndTime: String? = null,
        @SerializedName("coach_image")
        var coachImage: String? = null,
        @SerializedName("coach_rating")
        var coachRating: String? = null
    )

    /**
     * Only addToCalendar is non-null, and it defaults to false. showReschedule is read from the
     * reschedule key and stays nullable, so a missing flag can be told apart from false.
     */
    data class BookingConfirm(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("success_image")
        var successImage: String? = null,
        @SerializedName("coach_message")
        var coachMessage: String? = null,
        @SerializedName("phone_image")
        var phoneImage: String? = null,
        @SerializedName("calendar_image")
        var calendarImage: String? = null,
        @SerializedName("reschedule")
        var showReschedule: Boolean? = null,
        @SerializedName("add_to_calendar")
        var addToCalendar: Boolean = false,
        @SerializedName("dialer_coach_message")
        var dialerCoachMessage: String? = null,
        @SerializedName("dialer_coach_image")
        var dialerCoachImage: String? = null,
        @SerializedName("cta")
        var cta: Cta? = null
    ) {

        // This button type is separate from CallSchedulerConfig's own Cta, which has only text and
        // a background colour.
        data class Cta(
            @SerializedName("text")
            var text: String? = null,
            @SerializedName("bg_color")
            var bgColor: String? = null,
            @SerializedName("text_color")
            var textColor: String? = null,
            @SerializedName("cta_name")
            var ctaName: String? = null,
        )
    }

    /**
     * The anonymous TypeToken subclass hands Gson the target type. Malformed JSON makes Gson throw
     * instead of returning a partly filled object.
     */
    companion object {
        fun toJson(gson: Gson, data: BookConsultationCallResponse): String = gson.toJson(data)
        fun fromJson(gson: Gson, data: String): BookConsultationCallResponse =
            gson.fromJson(data, object : TypeToken<BookConsultationCallResponse>() {}.type)
    }
}
