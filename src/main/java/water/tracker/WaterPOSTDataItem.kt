package water.tracker

/** The details of a water log entry sent to the server. */
data class WaterPOSTDataItem(
    @ed.c("record_id")
    val uid: String,
    @ed.c("id")
    val serverId: String?,
    @ed.c("start_time")
    val startTime: Long,
    @ed.c("end_time")
    val endTime: Long,
    @ed.c("volume")
    val volumeInML: Double?,
    @ed.c("measure_source")
    val source: Int,
    @ed.c("platform_source")
    val platformSource: Int,
    @ed.c("is_deleted")
    val isDeleted: Boolean,
    @ed.c("metadata")
    val metaData: WaterMetaData?
)
