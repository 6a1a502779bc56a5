/*
 * Holds a heart-rate interval as start and end Instants, each with an optional zone offset, plus
 * optional Metadata and the HeartRateRecord samples in it.
 */
package app.health.model

import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.metadata.Metadata
import java.time.Instant
import java.time.ZoneOffset

data class HeartRateData(
    val uid: String,
    val startTime: Instant,
    val startTimeOffset: ZoneOffset?,
    val endTime: Instant,
    val endTimeOffset: ZoneOffset?,
    val metadata: Metadata?,
    val samples: List<HeartRateRecord.Sample>
)
