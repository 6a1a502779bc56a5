/*
 * Holds a medicine's timing rule as an untyped JSON object under "frequency", next to a string
 * under "frequency_type" that tells readers how to interpret that object.
 */
package app.medicine.api

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class MedicineFrequency2(
        @SerializedName("frequency")
        val frequency: JsonObject = JsonObject(),
        @SerializedName("frequency_type")
        val frequencyType: String = ""
) {
    /**
     * Equality relies on JsonObject's own equals for the frequency part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedicineFrequency2) return false

        if (frequency != other.frequency) return false
        if (frequencyType != other.frequencyType) return false

        return true
    }

    /**
     * With 31 as the multiplier, two instances that are equal by equals always produce the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = frequency.hashCode()
        result = 31 * result + frequencyType.hashCode()
        return result
    }
}
