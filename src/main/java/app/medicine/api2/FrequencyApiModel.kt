/*
 * Frequency as received from the server: a type string plus lists of integers keyed by name.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class FrequencyApiModel(
    @SerializedName("frequency_type") val frequencyType: String,
    @SerializedName("frequency") val frequency: Map<String, List<Int>>
)
