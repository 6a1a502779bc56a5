/*
 * Reads weekly frequency JSON whose keys "1" to "7" map Monday through Sunday to lists of
 * integers, built through the companion parse helper. Equality and hashing compare all seven
 * lists.
 */
package com.obvivio.trackers.medicine.data.api.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class WeeklyScheduleFrequency {
    /**
     * Keys are day numbers starting at 1 for Monday. A day missing from the JSON keeps its empty
     * list, because Gson runs these initializers through the implicit no-argument constructor.
     */
    @SerializedName("1")
    var monday: List<Int> = emptyList()
    @SerializedName("2")
    var tuesday: List<Int> = emptyList()
    @SerializedName("3")
    var wednesday: List<Int> = emptyList()
    @SerializedName("4")
    var thursday: List<Int> = emptyList()
    @SerializedName("5")
    var friday: List<Int> = emptyList()
    @SerializedName("6")
    var saturday: List<Int> = emptyList()
    @SerializedName("7")
    var sunday: List<Int> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeeklyScheduleFrequency) return false

        if (monday != other.monday) return false
        if (tuesday != other.tuesday) return false
        if (wednesday != other.wednesday) return false
        if (thursday != other.thursday) return false
        if (friday != other.friday) return false
        if (saturday != other.saturday) return false
        if (sunday != other.sunday) return false

        return true
    }

    /**
     * Days are folded Monday first, so swapping the lists of two days changes the hash.
     */
    override fun hashCode(): Int {
        var result = monday.hashCode()
        result = 31 * result + tuesday.hashCode()
        result = 31 * result + wednesday.hashCode()
        result = 31 * result + thursday.hashCode()
        result = 31 * result + friday.hashCode()
        result = 31 * result + saturday.hashCode()
        result = 31 * result + sunday.hashCode()
        return result
    }

    companion object {
        /**
         * For example, {"1":[8,20]} fills monday with [8, 20] and leaves the other days empty.
         * Malformed JSON makes Gson throw JsonSyntaxException.
         */
        fun parse(frequencyString: String): WeeklyScheduleFrequency {
            return Gson().fromJson(frequencyString, WeeklyScheduleFrequency::class.java)
        }
    }
}
