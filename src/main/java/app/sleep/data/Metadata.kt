package app.sleep.data

import com.google.gson.annotations.SerializedName as c

/**
 * Record metadata from the health data source. Every field is nullable, so records without
 * metadata still deserialize.
 */
data class Metadata(
    @c("metadata_id")
    var metaDataId: String? = null,
    @c("client_record_id")
    var clientRecordId: String? = null,
    @c("client_record_version")
    var clientRecordVersion: Long? = null,
    @c("data_origin")
    var dataOrigin: String? = null,
    @c("last_modified_time")
    var lastModifiedTime: Long? = null,
    @c("recording_method")
    var recordingMethod: Int? = null
)
