/*
 * One respiratory-rate sample; rate is a Double, unlike the whole-number bpm of the heart-rate
 * items.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

data class RespiratoryRateItem(
    @SerializedName("rate")
    val rate: Double,
    @SerializedName("time")
    val time: Long,
    @SerializedName("metadata")
    val metadata: VitalsMetadata?,
    @SerializedName("platform_source")
    val platformSource: String?
)
