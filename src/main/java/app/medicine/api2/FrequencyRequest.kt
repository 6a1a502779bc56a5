/*
 * Frequency sent inside create requests, with the same shape as the received frequency model.
 */
package app.medicine.api2

import com.google.gson.annotations.SerializedName

data class FrequencyRequest(
    @SerializedName("frequency_type") val frequencyType: String,
    @SerializedName("frequency") val frequency: Map<String, List<Int>>
)
