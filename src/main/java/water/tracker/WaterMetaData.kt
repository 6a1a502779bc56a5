package water.tracker

import com.google.gson.annotations.SerializedName

/** Details of device and type of entry of data */
data class WaterMetaData(
    @SerializedName("client_record_id")
    val clientRecordId: String?,
    @SerializedName("client_record_version")
    val clientRecordVersion: String?,
    @SerializedName("data_origin")
    val dataOrigin: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("last_modified_time")
    val lastModifiedTime: String?,
    @SerializedName("recording_method")
    val recordingMethod: String?
)
