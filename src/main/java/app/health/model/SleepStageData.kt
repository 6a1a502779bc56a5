/*
 * Holds a sleep stage span with Long start and end values and a nullable stage type.
 */
package app.health.model

/**
 * As a plain class, instances compare by reference and get no copy method.
 */
class SleepStageData(
    val sessionId: String,
    val startDate: Long,
    val endDate: Long,
    val stageType: Int?,
    val metaDataId: String?,
    val clientRecordId: String?,
    val clientRecordVersion: Long?,
    val dataOrigin: String?,
    val lastModifiedTime: Long?
)
