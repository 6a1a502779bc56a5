/*
 * Gson-mapped set of reminder schedules, one per kind, keyed by JSON names such as "food" and
 * "health", plus a modified flag, a sync flag, a settings block and an enabled flag. A schedule
 * may arrive under either "health" or the older "health_log" key, and resolveHealthSchedule()
 * folds the old key into the new field. Equality and hashing cover the seven schedules and
 * userModified only.
 */
package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName

class ReminderSchedules {

    @SerializedName("food")
    var foodSchedule: ReminderSettingsData? = null

    @SerializedName("walk")
    var walkSchedule: ReminderSettingsData? = null

    @SerializedName("water")
    var waterSchedule: ReminderSettingsData? = null

    @SerializedName("weight")
    var weightSchedule: ReminderSettingsData? = null

    @SerializedName("workout")
    var workoutSchedule: ReminderSettingsData? = null

    // Legacy key, moved into healthSchedule by resolveHealthSchedule()
    @SerializedName("health_log")
    private var renmeNexSchedule: ReminderSettingsData? = null

    @SerializedName("health")
    var healthSchedule: ReminderSettingsData? = null

    @SerializedName("is_user_modified")
    var userModified: Boolean? = null

    /**
     * False while a local change (a throttle, for one) still has to reach the server.
     */
    @SerializedName("synced")
    var synced: Boolean? = null

    /** The reminder settings block; when the server sends one, the app turns [enabled] on. */
    @SerializedName("settings")
    var settings: Any? = null

    @SerializedName("enabled")
    var enabled: Boolean? = null

    /**
     * Mutates on the first call: when only "health_log" was present, its value moves to
     * healthSchedule and the old field is cleared, so later calls return the same object. If both
     * keys were sent, "health" wins and the old value stays in place. Both fields take part in
     * equals and hashCode, so calling this on an instance held in a hash-based set or map changes
     * its hash.
     */
    fun resolveHealthSchedule(): ReminderSettingsData? {
        if (healthSchedule == null) {
            healthSchedule = renmeNexSchedule
            renmeNexSchedule = null
        }
        return healthSchedule
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReminderSchedules) return false

        if (foodSchedule != other.foodSchedule) return false
        if (walkSchedule != other.walkSchedule) return false
        if (waterSchedule != other.waterSchedule) return false
        if (weightSchedule != other.weightSchedule) return false
        if (workoutSchedule != other.workoutSchedule) return false
        if (renmeNexSchedule != other.renmeNexSchedule) return false
        if (healthSchedule != other.healthSchedule) return false
        if (userModified != other.userModified) return false

        return true
    }

    override fun hashCode(): Int {
        var result = foodSchedule?.hashCode() ?: 0
        result = 31 * result + (walkSchedule?.hashCode() ?: 0)
        result = 31 * result + (waterSchedule?.hashCode() ?: 0)
        result = 31 * result + (weightSchedule?.hashCode() ?: 0)
        result = 31 * result + (workoutSchedule?.hashCode() ?: 0)
        result = 31 * result + (renmeNexSchedule?.hashCode() ?: 0)
        result = 31 * result + (healthSchedule?.hashCode() ?: 0)
        result = 31 * result + (userModified?.hashCode() ?: 0)
        return result
    }
}
