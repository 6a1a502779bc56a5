/*
 * Gson-mapped metadata for a glucose record: every field is an optional string defaulting to null,
 * and SerializedName maps each field to a snake_case JSON key.
 */
package app.health.glucose

import com.google.gson.annotations.SerializedName

data class GlucoseDataMetadata(
    @field:SerializedName("client_record_id") val clientRecordId: String? = null,
    @field:SerializedName("client_record_version") val clientRecordVersion: String? = null,
    @field:SerializedName("data_origin") val dataOrigin: String? = null,
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("last_modified_time") val lastModifiedTime: String? = null,
    @field:SerializedName("recording_method") val recordingMethod: String? = null
)
