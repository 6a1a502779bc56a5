/*
 * Holds five reminder timings, one each for breakfast, lunch, dinner, sleep and wake-up, as
 * non-nullable Int values with no defaults.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class CGMReminderSettings(
    @SerializedName("breakfast_timing") val breakFastTiming: Int,
    @SerializedName("lunch_timing") val lunchTiming: Int,
    @SerializedName("dinner_timing") val dinnerTiming: Int,
    @SerializedName("sleep_timing") val sleepTiming: Int,
    @SerializedName("wake_up_timing") val wakeUpTiming: Int,
)
