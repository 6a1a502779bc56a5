/*
 * Immutable holder for a blood glucose value with a required id, time and Int level; the zone
 * offset and every record metadata field may be null.
 */
package app.health.model

import java.time.ZoneOffset

data class BloodGlucoseData(
    val id: String,
    val time: Long,
    val glucoseLevel: Int,
    val zoneOffset: ZoneOffset?,
    val clientRecordId: String?,
    val clientRecordVersion: String?,
    val dataOrigin: String?,
    val lastModifiedTime: String?,
    val recordingMethod: String?
)
