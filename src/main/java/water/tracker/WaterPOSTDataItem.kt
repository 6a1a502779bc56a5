package water.tracker

import com.google.gson.annotations.SerializedName

/** The details of a water log entry sent to the server. */
data class WaterPOSTDataItem(
    @SerializedName("record_id")
    val uid: String,
    @SerializedName("id")
    val serverId: String?,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("volume")
    val volumeInML: Double?,
    @SerializedName("measure_source")
    val source: Int,
    @SerializedName("platform_source")
    val platformSource: Int,
    @SerializedName("is_deleted")
    val isDeleted: Boolean,
    @SerializedName("metadata")
    val metaData: WaterMetaData?
)
