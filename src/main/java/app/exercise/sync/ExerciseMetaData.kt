package app.exercise.sync

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so any of them may be missing from a record.
 */
data class ExerciseMetaData(
    @c("client_record_id")
    val clientRecordId: String?,
    @c("client_record_version")
    val clientRecordVersion: String?,
    @c("data_origin")
    val dataOrigin: String?,
    @c("id")
    val id: String?,
    @c("last_modified_time")
    val lastModifiedTime: String?,
    @c("recording_method")
    val recordingMethod: String?
)
