package measure

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A smart scale reading to upload: when it was taken, where it came from and its values. */
data class MeasurementMap(
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("source_type")
    val sourceType: Int,
    @SerializedName("measurements")
    val measurements: List<MeasurementKeyValue>
) {
    companion object {
        /** The reading as the JSON object the measurement cache and upload take. */
        @JvmStatic
        fun toJsonObject(gson: Gson, map: MeasurementMap): JsonObject {
            return gson.toJsonTree(map).asJsonObject
        }
    }
}
