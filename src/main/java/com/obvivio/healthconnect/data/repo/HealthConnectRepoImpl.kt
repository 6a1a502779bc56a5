package com.obvivio.healthconnect.data.repo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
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
import com.obvivio.base.persistence.LastSyncPreference
import com.obvivio.base.utils.CrashReporter
import com.obvivio.healthconnect.domain.HealthConnectHelper
import com.obvivio.healthconnect.domain.HealthConnectPermissions
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import healthconnect.data.ExerciseMinuteAggregateData
import healthconnect.data.ExerciseSessionData
import healthconnect.data.HealthConnectHydrationData
import healthconnect.data.HealthConnectManager
import healthconnect.data.HealthConnectRepository
import healthconnect.data.HealthDataStore

/**
 * The Health Connect repository: reads, aggregates and permissions go to the Health Connect client
 * of the manager; sync settings and the app's own writes go to the health data store. Both are
 * lazy, so neither is built until first used.
 */
class HealthConnectRepoImpl(
    private val clientManager: Lazy<HealthConnectManager>,
    private val healthDataStore: Lazy<HealthDataStore>
) : HealthConnectRepository {

    private val manager: HealthConnectManager get() = clientManager.value

    private val store: HealthDataStore get() = healthDataStore.value

    private val client: HealthConnectClient get() = manager.client

    override val permissionContract: ActivityResultContract<Set<String>, Set<String>>
        get() = PermissionController.createRequestPermissionResultContract()

    override val status: HealthConnectStatus
        get() = HealthConnectHelper.getHealthConnectStatus(store, manager)

    /** When Health Connect data was last synced (the passive tracking's sync time). */
    override val lastSyncTime: Long
        get() = LastSyncPreference.getInstance().hcLastSyncTs

    override val isClientAvailable: Boolean get() = manager.isAvailable

    override val isConnected: Boolean get() = store.isConnected

    override val isHydrationEnabled: Boolean get() = store.isHydrationEnabled
    override val isStepsEnabled: Boolean get() = store.isStepsEnabled
    override val isSleepEnabled: Boolean get() = store.isSleepEnabled
    override val isExerciseEnabled: Boolean get() = store.isExerciseEnabled
    override val isCaloriesEnabled: Boolean get() = store.isCaloriesEnabled
    override val isSyncEnabled: Boolean get() = store.isSyncEnabled

    override val lastSyncDate: String get() = store.lastSyncDate
    override val isMigrated: Boolean get() = store.isMigrated
    override val isSyncing: Boolean get() = store.isSyncing

    override suspend fun isSyncNeeded(): Boolean = store.isSyncNeeded()

    override fun clearCache() = store.clearCache()

    override suspend fun uploadProfile(syncProfile: Boolean): Boolean = store.uploadProfile(syncProfile)

    override suspend fun downloadProfile(syncProfile: Boolean): Boolean = store.downloadProfile(syncProfile)

    override suspend fun syncAll(): Boolean = store.syncAll()

    override suspend fun saveActivity(
        dateString: String,
        steps: Int,
        distance: Double,
        duration: Int,
        calories: Double,
        activityName: String
    ) = store.saveActivity(dateString, steps, distance, duration, calories, activityName)

    override suspend fun saveSleepSessions(
        hcSleepLogSessionData: List<SleepStageData>,
        sessionStartDate: Long,
        sessionEndDate: Long,
        isBgPassive: Boolean
    ) = store.saveSleepSessions(hcSleepLogSessionData, sessionStartDate, sessionEndDate, isBgPassive)

    override suspend fun saveExercises(
        exerciseList: List<ExerciseSessionData>,
        minuteAggregateData: List<ExerciseMinuteAggregateData>,
        dayStartTs: Long,
        dayEndTs: Long,
        syncWithServer: Boolean,
        isBgPassive: Boolean
    ) = store.saveExercises(exerciseList, minuteAggregateData, dayStartTs, dayEndTs, syncWithServer, isBgPassive)

    override suspend fun saveWater(
        waterList: List<HealthConnectHydrationData>,
        dayStartTs: Long,
        dayEndTs: Long,
        syncWithServer: Boolean,
        isBgPassive: Boolean
    ) = store.saveWater(waterList, dayStartTs, dayEndTs, syncWithServer, isBgPassive)

    override suspend fun saveWeight(
        dateString: String,
        weightInKg: Double,
        syncWithServer: Boolean,
        isBgPassive: Boolean
    ) = store.saveWeight(dateString, weightInKg, syncWithServer, isBgPassive)

    override suspend fun deleteActivity(dateString: String, activityName: String) =
        store.deleteActivity(dateString, activityName)

    /** The permissions Health Connect has granted now; the store keeps the latest answer. */
    private suspend fun queryGrantedPermissions(): Set<String> {
        val granted = client.permissionController.getGrantedPermissions()
        store.savePermissions(granted)
        return granted
    }

    override suspend fun hasPermissions(permissions: Set<String>): Boolean =
        queryGrantedPermissions().containsAll(permissions)

    /**
     * Each permission group with whether it is granted (weight only when the request holds the
     * weight permissions), and whether all or some of the requested permissions are granted.
     */
    override suspend fun getGrantedPermissions(permission: Set<String>): PermissionStatus {
        val granted = queryGrantedPermissions()
        val weightRequested = permission.containsAll(HealthConnectPermissions.bodyMeasurementPermissionStrings)
        return PermissionStatus(
            HealthConnectHelper.getPermissionGrants(granted, weightRequested),
            granted.containsAll(permission),
            permission.any { it in granted }
        )
    }

    override suspend fun revokeAllPermissions() {
        client.permissionController.revokeAllPermissions()
        store.savePermissions(emptySet())
    }

    override fun initialize(context: Context) = manager.initialize(context)

    override fun release(context: Context) = manager.release(context)

    override suspend fun aggregateByDuration(
        request: AggregateGroupByDurationRequest
    ): List<AggregationResultGroupedByDuration> = client.aggregateGroupByDuration(request)

    /**
     * The apps whose data is read: the source filter of the health data config while source
     * filtering is on; empty (every source) otherwise. The source names the read, for the logs.
     */
    override fun getDataOrigins(source: String): Set<DataOrigin> =
        store.writePermissions.map { DataOrigin(it) }.toSet()

    override suspend fun aggregate(request: AggregateRequest): AggregationResult =
        client.aggregate(request)

    override suspend fun <T : Record> readRecords(
        request: ReadRecordsRequest<T>
    ): ReadRecordsResponse<T> = client.readRecords(request)

    /** The glucose sources of the health data config, as getDataOrigins. */
    override fun getPackageDataOrigins(source: String): Set<DataOrigin> =
        store.requiredPermissions.map { DataOrigin(it) }.toSet()

    /**
     * Opens Health Connect's page of this app's permissions (Android 14 and later), else the
     * Health Connect settings, where the user grants or removes access.
     */
    override fun connect(context: Context) {
        try {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                Intent(ACTION_MANAGE_HEALTH_PERMISSIONS).putExtra(Intent.EXTRA_PACKAGE_NAME, context.packageName)
            } else {
                Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS)
            }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (tr: Throwable) {
            CrashReporter.logException(tr)
        }
    }

    companion object {
        private const val ACTION_MANAGE_HEALTH_PERMISSIONS = "android.health.connect.action.MANAGE_HEALTH_PERMISSIONS"
    }
}
