/*
 * Declares the app-facing contract over Health Connect. It covers permission requests and checks,
 * connection status, and per-type enable flags and sync state. It also covers saving and deleting
 * activity, sleep, exercise, water and weight, and passes raw aggregate and read requests through.
 * Its flags, sync and save methods match HealthDataStore's member for member, and initialize and
 * release take a Context just as HealthConnectManager's do.
 */
package healthconnect.data

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.aggregate.AggregationResultGroupedByDuration
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.request.AggregateGroupByDurationRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ReadRecordsResponse
import app.health.model.PermissionStatus
import app.health.model.SleepStageData
import com.obvivio.healthconnect.domain.model.HealthConnectStatus

interface HealthConnectRepository {
    /**
     * The contract's input is a set of permission strings, and its result is also a set of
     * strings.
     */
    val permissionContract: ActivityResultContract<Set<String>, Set<String>>
    val status: HealthConnectStatus

    val lastSyncTime: Long

    val isClientAvailable: Boolean

    val isConnected: Boolean

    // is enabled
    val isHydrationEnabled: Boolean
    val isStepsEnabled: Boolean
    val isSleepEnabled: Boolean
    val isExerciseEnabled: Boolean
    val isCaloriesEnabled: Boolean
    val isSyncEnabled: Boolean

    val lastSyncDate: String
    val isMigrated: Boolean
    val isSyncing: Boolean

    suspend fun isSyncNeeded(): Boolean

    fun clearCache()

    suspend fun uploadProfile(syncProfile: Boolean): Boolean
    suspend fun downloadProfile(syncProfile: Boolean): Boolean
    suspend fun syncAll(): Boolean

    suspend fun saveActivity(
        dateString: String,
        steps: Int,
        distance: Double,
        duration: Int,
        calories: Double,
        activityName: String
    )

    suspend fun saveSleepSessions(
        hcSleepLogSessionData: List<SleepStageData>,
        sessionStartDate: Long,
        sessionEndDate: Long,
        isBgPassive: Boolean
    )

    /**
     * syncWithServer appears on the exercise, water and weight saves but not on the activity or
     * sleep saves. isBgPassive appears on every save except saveActivity.
     */
    suspend fun saveExercises(
        exerciseList: List<ExerciseSessionData>,
        minuteAggregateData: List<ExerciseMinuteAggregateData>,
        dayStartTs: Long,
        dayEndTs: Long,
        syncWithServer: Boolean,
        isBgPassive: Boolean
    )

    suspend fun saveWater(
        waterList: List<HealthConnectHydrationData>,
        dayStartTs: Long,
        dayEndTs: Long,
        syncWithServer: Boolean,
        isBgPassive: Boolean
    )

    suspend fun saveWeight(
        dateString: String,
        weightInKg: Double,
        syncWithServer: Boolean,
        isBgPassive: Boolean
    )

    suspend fun deleteActivity(dateString: String, activityName: String)

    suspend fun hasPermissions(permissions: Set<String>): Boolean
    /**
     * hasPermissions answers with a Boolean, while this method returns a PermissionStatus for the
     * given set.
     */
    suspend fun getGrantedPermissions(permission: Set<String>): PermissionStatus
    suspend fun revokeAllPermissions()

    fun initialize(context: Context)
    fun release(context: Context)
    /**
     * aggregate, aggregateByDuration and readRecords take and return Health Connect client request
     * and response types unchanged, so callers build the requests themselves.
     */
    suspend fun aggregateByDuration(
        request: AggregateGroupByDurationRequest
    ): List<AggregationResultGroupedByDuration>

    /**
     * Both this method and getPackageDataOrigins map a source string to a set of DataOrigin
     * values.
     */
    fun getDataOrigins(source: String): Set<DataOrigin>

    suspend fun aggregate(request: AggregateRequest): AggregationResult

    suspend fun <T : Record> readRecords(
        request: ReadRecordsRequest<T>
    ): ReadRecordsResponse<T>

    fun getPackageDataOrigins(source: String): Set<DataOrigin>

    /**
     * connect takes a Context, like initialize and release.
     */
    fun connect(context: Context)
}
