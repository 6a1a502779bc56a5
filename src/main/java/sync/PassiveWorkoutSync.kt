/*
 * Keeps raw workout logs in step with the server: it first downloads remote rows into the local
 * database, then uploads local unsynced exercises and stores the rows the server sends back. Until
 * the initial-sync flag in PassiveTrackingPreferences is set, the download uses the forced reverse
 * fetch; after that, the normal fetch. requestSync wraps the background flag in a SyncParam for
 * the inherited requestApiCall, and executeApiCall does the blocking network and database work.
 * Success or failure is returned as the Boolean in ApiResult. A single cached instance is shared
 * through the companion object.
 */
package sync

import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase
import exercise.sync.ExerciseSync
import app.health.data.PassiveTrackingPreferences
import app.exercise.sync.ExerciseGETDataItem
import app.exercise.sync.ExercisePOSTData

class PassiveWorkoutSync(
    private val baseProfile: AppPreferences,
    private val preference: PassiveTrackingPreferences,
    private val passiveTrackingDatabase: PassiveTrackingDatabase,
    private val api: SyncApi
) : RxApiCallHandler<PassiveWorkoutSync.SyncParam, Boolean>() {

    /**
     * When isBgPassive is true, the upload sends sync_mode "passive_passive"; otherwise it sends
     * null, and Retrofit leaves a null query parameter out of the URL.
     */
    data class SyncParam(val isBgPassive: Boolean)

    companion object {
        /**
         * Set by the first getInstance call and reused afterwards.
         */
        private var instance: PassiveWorkoutSync? = null

        @JvmStatic
        @JvmOverloads
        fun getInstance(
            baseProfile: AppPreferences = BaseApplication.getInstance().getProfile(),
            preference: PassiveTrackingPreferences = PassiveTrackingPreferences.instanceLazy,
            database: PassiveTrackingDatabase = PassiveTrackingDatabase.getDatabase(BaseApplication.getInstance()),
            api: SyncApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SyncApi::class.java)
        ): PassiveWorkoutSync {
            // Only the first call's arguments take effect; later calls return the cached object
            // and ignore whatever they pass.
            var syncInstance = instance
            if (syncInstance == null) {
                syncInstance = PassiveWorkoutSync(baseProfile, preference, database, api)
                instance = syncInstance
            }
            return syncInstance
        }
    }

    override fun executeApiCall(syncParam: SyncParam): ApiResult<Boolean> {
        // Being signed out or offline fails the run before any network or database work.
        if (!baseProfile.isSignedIn || !BaseUtils.isNetworkAvailable()) {
            return ApiResult(false, null)
        }
        // Until the initial sync is done, fetch with the forced reverse sync
        if (!preference.isExerciseInitialSyncDone()) {
            // If this throws, the method returns before markExerciseInitialSyncDone, so the next
            // run repeats the forced fetch and this run uploads nothing.
            try {
                val response = api.fetchRawLogsForced(
                    installId = baseProfile.installId,
                    deviceId = BaseUtils.getDeviceId() ?: ""
                )
                    .blockingGet()


                // Only the rows of the first data item are stored; a null body, empty list or null
                // rows writes nothing.
                saveRemoteLogs(response.data?.firstOrNull()?.rows)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
                return ApiResult(false, null)
            }
            // Reached only after the forced response was fetched and its rows inserted without
            // throwing.
            preference.markExerciseInitialSyncDone()
        } else {
            try {
                val response = api.fetchRawLogs(
                    installId = baseProfile.installId,
                    deviceId = BaseUtils.getDeviceId() ?: ""
                ).blockingGet()


                saveRemoteLogs(response.data?.firstOrNull()?.rows)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
                return ApiResult(false, null)
            }
        }

        // The upload step runs after either download branch succeeds, so remote rows are stored
        // before local ones are sent.
        try {
            val deviceId = BaseUtils.getDeviceId() ?: ""

            val exerciseEntities = passiveTrackingDatabase.getExerciseDao().getUnsyncedExercises()
            val logs =
                exerciseEntities.map { with(ExerciseSync) { it.toExerciseSessionModel() } }

            // When nothing is unsynced, the run counts as a success and no POST is made.
            if (logs.isEmpty()) {
                return ApiResult(true, null)
            }

            val syncData = ExercisePOSTData(
                deviceId = deviceId,
                data = listOf(
                    ExercisePOSTData.Data(rows = logs)
                )
            )

            // blockingGet waits on the current thread for the response; an error is thrown into
            // the catch below.
            val response = api.uploadRawLogs(
                installId = baseProfile.installId,
                deviceId = deviceId,
                syncMode = if (syncParam.isBgPassive) "passive_passive" else null,
                data = syncData
            ).blockingGet()

            // Rows in the upload response are written back through the same insert path as
            // downloaded rows.
            saveRemoteLogs(response.data?.firstOrNull()?.rows)
        } catch (t: Throwable) {
            return ApiResult(false, null)
        }
        return ApiResult(true, null)
    }

    fun requestSync(isBgPassive: Boolean) {
        requestApiCall(SyncParam(isBgPassive))
    }

    private fun saveRemoteLogs(data: List<ExerciseGETDataItem>?) {
        // This guard keeps insert from being called with an empty list.
        if (!data.isNullOrEmpty()) {
            passiveTrackingDatabase.getExerciseDao()
                .insert(
                    data.map { with(ExerciseSync) { it.recordToExerciseEntity() } }
                )
        }
    }
}
