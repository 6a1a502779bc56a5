/*
 * Pairs a Double temperature with optional Health Connect Metadata and an Int measurementLocation
 * code.
 */
package app.health.model

import androidx.health.connect.client.records.metadata.Metadata

data class BodyTempData(
    val uid: String,
    val temperature: Double,
    val metadata: Metadata?,
    val measurementLocation: Int
)
