/*
 * Gson-mapped object under the metadata key of both downloaded and uploaded workout rows; every
 * field is a nullable String, including last_modified_time.
 */
package app.exercise.sync

import com.google.gson.annotations.SerializedName

data class ExerciseMetaData(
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
