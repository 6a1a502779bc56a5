/*
 * Flattens one Health Connect exercise session and its aggregated totals into a plain record.
 * Times are epoch milliseconds, energy is in kilocalories and distance is in meters, and metadata
 * is stored as strings and numbers. The secondary constructor does this conversion.
 * lastModifiedTime is the only var, so it alone can change after creation.
 */
package healthconnect.data

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.health.connect.client.records.ExerciseSessionRecord
import app.health.model.ExerciseAggregatedData

data class ExerciseSessionData(
    val uid: String,
    val title: String?,
    val startTime: Long,
    val endTime: Long,
    val exerciseType: Int,
    val steps: Int,
    val distanceInMeters: Double,
    val totalCalories: Double,
    val activeCalories: Double,
    val bmrCalories: Double,
    val metadataId: String?,
    val clientRecordId: String?,
    val clientRecordVersion: Long?,
    val dataOrigin: String?,
    var lastModifiedTime: Long?,
    val recordingMethod: Int?
) {
    /**
     * Needs API 26 because it converts java.time Instants with toEpochMilli. Missing aggregate
     * values become 0, steps is narrowed to Int with toInt, and both uid and metadataId are filled
     * from the record's metadata id.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    constructor(
        record: ExerciseSessionRecord,
        data: ExerciseAggregatedData
    ) : this(
        uid = record.metadata.id,
        title = record.title,
        startTime = record.startTime.toEpochMilli(),
        endTime = record.endTime.toEpochMilli(),
        exerciseType = record.exerciseType,
        steps = data.totalSteps?.toInt() ?: 0,
        distanceInMeters = data.totalDistance?.inMeters ?: 0.0,
        totalCalories = data.totalEnergyBurned?.inKilocalories ?: 0.0,
        activeCalories = data.activeEnergyBurned?.inKilocalories ?: 0.0,
        bmrCalories = data.bmr?.inKilocalories ?: 0.0,
        metadataId = record.metadata.id,
        clientRecordId = record.metadata.clientRecordId,
        clientRecordVersion = record.metadata.clientRecordVersion,
        dataOrigin = record.metadata.dataOrigin.packageName,
        lastModifiedTime = record.metadata.lastModifiedTime.toEpochMilli(),
        recordingMethod = record.metadata.recordingMethod
    )
}
