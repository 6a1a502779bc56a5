/*
 * Gson-serialized body for an IF plan update. All fields are nullable vars, so a caller can set
 * only the fields it changes, and Gson by default leaves null fields out of the JSON.
 */
package com.obvivio.lordevel.data

import com.google.gson.annotations.SerializedName

data class IFPlanUpdateBody(
    @SerializedName("plan_id") var planId: Int? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("is_active") var isActive: Boolean? = null,
    @SerializedName("fasting_starts_at") var fastingStartsAt: Int? = null,
    @SerializedName("fasting_ends_at") var fastingEndsAt: Int? = null,
    @SerializedName("reminders_info") var remindersInfo: RemindersInfo? = null,
) {
    /**
     * Reminder settings sent under reminders_info, where the two option ids are strings rather
     * than ints.
     */
    data class RemindersInfo(
        @SerializedName("is_enabled") var isEnabled: Boolean? = null,
        @SerializedName("start_of_fast_option_id") var startOfFastOptionId: String? = null,
        @SerializedName("end_of_fast_option_id") var endOfFastOptionId: String? = null
    )
}
