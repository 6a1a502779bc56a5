/*
 * A single step-count entry keyed by a local ID, with a Long timestamp, an Int value and an
 * is_deleted flag.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class StepData(
    @SerializedName("local_id") val localId: String,
    @SerializedName("timestamp") val time: Long,
    @SerializedName("value") val value: Int,
    @SerializedName("is_deleted") val isDeleted: Boolean,
)
