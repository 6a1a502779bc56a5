/*
 * Parses a sync reply whose data is a list of maps from keys to JSON arrays.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class VitalsSyncGetResponse(
    @SerializedName("data")
    val data: List<Map<String, com.google.gson.JsonArray>>
)
