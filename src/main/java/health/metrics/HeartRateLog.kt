/*
 * One heart-rate reading: a timestamp and its beats-per-minute value.
 */
package health.metrics

data class HeartRateLog(val timestamp: Long, val bpm: Long)
