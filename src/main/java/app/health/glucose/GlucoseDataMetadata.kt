package app.health.glucose

/**
 * Every field is an optional string and defaults to null, so a record missing any key still
 * builds; each annotation gives the JSON key it maps to.
 */
data class GlucoseDataMetadata(
    @field:ed.c("client_record_id") val clientRecordId: String? = null,
    @field:ed.c("client_record_version") val clientRecordVersion: String? = null,
    @field:ed.c("data_origin") val dataOrigin: String? = null,
    @field:ed.c("id") val id: String? = null,
    @field:ed.c("last_modified_time") val lastModifiedTime: String? = null,
    @field:ed.c("recording_method") val recordingMethod: String? = null
)
