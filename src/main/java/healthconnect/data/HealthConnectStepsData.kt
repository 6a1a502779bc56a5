/*
 * Holds the step count for one span between a start and end timestamp.
 */
package healthconnect.data

data class HealthConnectStepsData(val startTs: Long, val endTs: Long, val steps: Int)
