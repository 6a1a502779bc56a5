/*
 * Holds a Long bpm value taken at an Instant, with optional Health Connect Metadata.
 */
package app.health.model

import androidx.health.connect.client.records.metadata.Metadata
import java.time.Instant

data class RestingHeartRateData(
    val uid: String,
    val bpm: Long,
    val metadata: Metadata?,
    val time: Instant
)
