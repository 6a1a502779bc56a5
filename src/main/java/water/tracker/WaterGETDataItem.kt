package water.tracker

/** The details of the Water log data from server. */
data class WaterGETDataItem(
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
