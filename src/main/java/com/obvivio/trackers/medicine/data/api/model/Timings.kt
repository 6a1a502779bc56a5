/*
 * Pairs the raw frequency JSON object with its frequency type string for the schedule payload.
 * Equality relies on Gson's JsonObject comparing its members, so identical objects that were
 * parsed separately still match.
 */
package com.obvivio.trackers.medicine.data.api.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class Timings(
    @SerializedName("frequency") val frequency: JsonObject = JsonObject(),
    @SerializedName("frequency_type") val frequencyType: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timings) return false

        if (frequency != other.frequency) return false
        if (frequencyType != other.frequencyType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = frequency.hashCode()
        result = 31 * result + frequencyType.hashCode()
        return result
    }
}
