/*
 * Holds one hydration record between a start and end timestamp, with its volume in millilitres and
 * its Health Connect metadata.
 */
package healthconnect.data

data class HealthConnectHydrationData(
    val uid: String,
    val startTs: Long,
    val endTs: Long,
    val volumeInML: Double,
    val metadataId: String,
    val clientRecordId: String?,
    val clientRecordVersion: Long,
    val dataOrigin: String?,
    val lastModifiedTime: Long,
    val recordingMethod: Int
)
