/*
 * Gson request body for updating a fasting plan, holding the plan ids, an active flag, fasting
 * start and end values, and nested reminder settings.
 */
package fasting

import com.google.gson.annotations.SerializedName

/**
 * The properties are private, so values go in only through the constructor and are read out by
 * Gson's reflection.
 */
data class IFPlanUpdateBody(
    @SerializedName("plan_id")
    private var planId: Int? = null,

    @SerializedName("id")
    private var id: Int? = null,

    @SerializedName("is_active")
    private var isActive: Boolean? = null,

    @SerializedName("fasting_starts_at")
    private var fastingStartsAt: Int? = null,

    @SerializedName("fasting_ends_at")
    private var fastingEndsAt: Int? = null,

    @SerializedName("reminders_info")
    private var remindersInfo: RemindersInfo? = null,

    ) {
    /**
     * Reminder settings serialized under reminders_info; the option ids are strings, unlike the
     * integer plan fields.
     */
    data class RemindersInfo(
        @SerializedName("is_enabled")
        private var isEnabled: Boolean? = null,

        @SerializedName("start_of_fast_option_id")
        private var startOfFastOptionId: String? = null,

        @SerializedName("end_of_fast_option_id")
        private var endOfFastOptionId: String? = null,
    )
}
