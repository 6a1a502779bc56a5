/*
 * One heart-rate sample parsed from JSON, with the same keys and types as RestingHeartRateItem.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by key, so a missing bpm or time stays 0 and a missing string stays null.
 */
data class HeartRateItem(
    @SerializedName("bpm")
    val bpm: Long,
    @SerializedName("measure_source")
    val measureSource: String?,
    @SerializedName("metadata")
    val metadata: VitalsMetadata?,
    @SerializedName("platform_source")
    val platformSource: String?,
    @SerializedName("record_id")
    val recordId: String?,
    @SerializedName("time")
    val time: Long
)
