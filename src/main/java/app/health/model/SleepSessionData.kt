/*
 * Holds one sleep session read from Health Connect: start and end instants with optional zone
 * offsets, optional title, notes, duration and metadata, plus its stage list.
 */
package app.health.model

import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.metadata.Metadata
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

data class SleepSessionData(
   val uid: String,
   val title: String?,
   val notes: String?,
   val startTime: Instant,
   val startZoneOffset: ZoneOffset?,
   val endTime: Instant,
   val endZoneOffset: ZoneOffset?,
   val duration: Duration?,
   val stages: List<SleepSessionRecord.Stage>,
   val metadata: Metadata?,
)
