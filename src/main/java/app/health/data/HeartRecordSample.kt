/*
 * Plain value pairing a beats-per-minute reading with its timestamp.
 */
package app.health.data

data class HeartRecordSample(val beatsPerMinute: Long, val timeInMillis: Long)
