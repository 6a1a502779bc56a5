/*
 * Immutable sleep session with id, start and end dates, optional stage type and nullable record
 * metadata.
 */
package app.sleep.data

import java.util.Date

class SleepSession constructor(
    val sessionId: String,
    val startDate: Date,
    val endDate: Date,
    val stageType: Int?,
    val metaDataId: String?,
    val clientRecordId: String?,
    val clientRecordVersion: Long?,
    val dataOrigin: String?,
    val lastModifiedTime: Long?
)
