/*
 * Mutable Gson model of record metadata: ids, client version, origin, modification time and
 * recording method. Every field defaults to null, so keys absent from the JSON stay null; most of
 * these fields match SleepSession's.
 */
package app.sleep.data

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("metadata_id")
    var metaDataId: String? = null,
    @SerializedName("client_record_id")
    var clientRecordId: String? = null,
    @SerializedName("client_record_version")
    var clientRecordVersion: Long? = null,
    @SerializedName("data_origin")
    var dataOrigin: String? = null,
    @SerializedName("last_modified_time")
    var lastModifiedTime: Long? = null,
    @SerializedName("recording_method")
    var recordingMethod: Int? = null
)
