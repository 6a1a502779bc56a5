package water.tracker

/** Details of device and type of entry of data */
data class WaterMetaData(
    @ed.c("client_record_id")
    val clientRecordId: String?,
    @ed.c("client_record_version")
    val clientRecordVersion: String?,
    @ed.c("data_origin")
    val dataOrigin: String?,
    @ed.c("id")
    val id: String?,
    @ed.c("last_modified_time")
    val lastModifiedTime: String?,
    @ed.c("recording_method")
    val recordingMethod: String?
)
