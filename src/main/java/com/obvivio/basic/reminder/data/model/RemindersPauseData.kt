/*
 * Gson-mapped pause timestamps, one nullable Long per reminder kind. Each starts at -1L, so a key
 * absent from the JSON keeps that default, while an explicit JSON null stores null. Equality
 * compares all seven fields.
 */
package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName

class RemindersPauseData {
    @SerializedName("food_paused_date")
    var foodPausedDate: Long? = -1L

    @SerializedName("water_paused_date")
    var waterPausedDate: Long? = -1L

    @SerializedName("health_log_paused_date")
    var renmeNexPausedDate: Long? = -1L

    @SerializedName("workout_paused_date")
    var workoutPausedDate: Long? = -1L

    @SerializedName("walk_paused_date")
    var walkPausedDate: Long? = -1L

    @SerializedName("weight_paused_date")
    var weightPausedDate: Long? = -1L

    @SerializedName("medicine_paused_date")
    var medicinePausedDate: Long? = -1L


    /**
     * Requires the exact same runtime class, then checks each field in turn, so -1L and null count
     * as different values.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as RemindersPauseData
        if (foodPausedDate != that.foodPausedDate) return false
        if (waterPausedDate != that.waterPausedDate) return false
        if (renmeNexPausedDate != that.renmeNexPausedDate) return false
        if (workoutPausedDate != that.workoutPausedDate) return false
        if (walkPausedDate != that.walkPausedDate) return false
        return if (weightPausedDate != that.weightPausedDate) false else medicinePausedDate == that.medicinePausedDate
    }

    /**
     * Long.hashCode folds the high and low 32 bits together, so -1L hashes to 0, the same as null.
     * Two instances that differ only by -1L versus null therefore share a hash but are unequal.
     */
    override fun hashCode(): Int {
        var result = foodPausedDate?.hashCode() ?: 0
        result = 31 * result + (waterPausedDate?.hashCode() ?: 0)
        result = 31 * result + (renmeNexPausedDate?.hashCode() ?: 0)
        result = 31 * result + (workoutPausedDate?.hashCode() ?: 0)
        result = 31 * result + (walkPausedDate?.hashCode() ?: 0)
        result = 31 * result + (weightPausedDate?.hashCode() ?: 0)
        result = 31 * result + (medicinePausedDate?.hashCode() ?: 0)
        return result
    }
}
