/*
 * Holds per-record metadata read from and written to JSON under snake_case keys.
 */
package healthconfig

import com.google.gson.annotations.SerializedName

/**
 * Each field has a default, so absent keys leave null, except last_modified_time, which becomes 0.
 */
data class VitalsMetadata(
    @SerializedName("client_record_id")
    var clientRecordId: String? = null,
    @SerializedName("client_record_version")
    var clientRecordVersion: Int? = null,
    @SerializedName("data_origin")
    var dataOrigin: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("last_modified_time")
    var lastModifiedTime: Long = 0L,
    @SerializedName("recording_method")
    var recordingMethod: String? = null
)
