package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName

class Reminders {

    // region Variables

    @SerializedName("food")
    var food: Reminder? = null

    @SerializedName("walk")
    var walk: Reminder? = null

    @SerializedName("water")
    var water: Reminder? = null

    @SerializedName("weight")
    var weight: Reminder? = null

    @SerializedName("workout")
    var workout: Reminder? = null

    @SerializedName("health_log")
    var renmeNex: Reminder? = null

    @SerializedName("health")
    var health: Reminder? = null

    @SerializedName("is_user_modified")
    var userModified: Boolean? = null

    // Moves the health_log reminder into health when health is missing
    fun resolveHealth(): Reminder? {
        // Migration happens only when health is null. If both are set, renmeNex is left
        // untouched. Calling this mutates the object, so equals and hashCode change afterwards. A
        // repeat call returns the same health and changes nothing further.
        if (health == null) {
            health = renmeNex
            renmeNex = null
        }
        return health
    }

    // endregion

    // region Equals

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Reminders) return false

        if (food != other.food) return false
        if (walk != other.walk) return false
        if (water != other.water) return false
        if (weight != other.weight) return false
        if (workout != other.workout) return false
        if (renmeNex != other.renmeNex) return false
        if (health != other.health) return false
        // A null userModified is not equal to false.
        if (userModified != other.userModified) return false

        return true
    }

    override fun hashCode(): Int {
        var result = food?.hashCode() ?: 0
        result = 31 * result + (walk?.hashCode() ?: 0)
        result = 31 * result + (water?.hashCode() ?: 0)
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (workout?.hashCode() ?: 0)
        result = 31 * result + (renmeNex?.hashCode() ?: 0)
        result = 31 * result + (health?.hashCode() ?: 0)
        result = 31 * result + (userModified?.hashCode() ?: 0)
        return result
    }

    // endregion
}
