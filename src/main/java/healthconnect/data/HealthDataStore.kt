/*
 * Declares the same enable flags, sync state, profile sync, and save and delete methods as
 * HealthConnectRepository. It adds the required, read and write permission sets and
 * savePermissions, but has no Context lifecycle and no raw Health Connect client queries.
 */
package healthconnect.data

import app.health.model.SleepStageData

interface HealthDataStore {
    val isConnected: Boolean
    /**
     * The three permission sets are separate, and nothing here ties requiredPermissions to the
     * read and write sets.
     */
    val requiredPermissions: Set<String>
    val writePermissions: Set<String>
    val readPermissions: Set<String>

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

    /**
     * Unlike the health-data saves, savePermissions does not suspend.
     */
    fun savePermissions(permissions: Set<String>)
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
        isBgPassive : Boolean
    )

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

    /**
     * This flag is named bgPassive here but isBgPassive in HealthConnectRepository, so named
     * arguments must follow the interface being called.
     */
    suspend fun saveWeight(
        dateString: String,
        weightInKg: Double,
        syncWithServer: Boolean,
        bgPassive: Boolean
    )

    suspend fun deleteActivity(dateString: String, activityName: String)
}
