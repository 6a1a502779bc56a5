/*
 * Body for the sensor replacement post; as a data class it compares and prints by all four private
 * fields.
 */
package cgm.tagging

import com.google.gson.annotations.SerializedName

data class ReplaceCgmPostData(
    @field:SerializedName("device_id")
    private val deviceId: String,

    @field:SerializedName("device_type")
    private val deviceType: Int,

    @field:SerializedName("replacement_reason")
    private val replacementReason: String,

    @field:SerializedName("replacement_type")
    private val replacementType: Int
)
