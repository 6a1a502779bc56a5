/*
 * Holds a Double rate taken at an Instant, with optional Health Connect Metadata.
 */
package app.health.model

import androidx.health.connect.client.records.metadata.Metadata
import java.time.Instant

data class RespiratoryRateData(
    val uid: String,
    val rate: Double,
    val metadata: Metadata?,
    val time: Instant
)
