package com.obvivio.basic.ria_daily_reports.data.model

import com.google.gson.annotations.SerializedName

/**
 * The daily report reminder the user chose: whether it is on, its time in minutes after midnight
 * (480 is 08:00) and the slot's name ("morning", "never" ...); the keys of the server's
 * daily_report_reminder.
 */
data class ReminderOptions2(
    @SerializedName("status")
    val isEnabled: Boolean,
    @SerializedName("time")
    val timeInMinutes: Int,
    @SerializedName("type")
    val type: String,
)
