package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Each timing is a plain Int whose unit the class does not fix; all five are required.
 */
data class CGMReminderSettings(
    @c("breakfast_timing") val breakFastTiming: Int,
    @c("lunch_timing") val lunchTiming: Int,
    @c("dinner_timing") val dinnerTiming: Int,
    @c("sleep_timing") val sleepTiming: Int,
    @c("wake_up_timing") val wakeUpTiming: Int,
)
