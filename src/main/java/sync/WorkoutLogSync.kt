/*
 * Uploads unsynced aggregated workout logs to the server in batches and marks each batch synced
 * only after the server accepts it. Nothing is downloaded. requestSync hands a SyncParam to the
 * inherited requestApiCall, and executeApiCall performs the blocking work and reports success as a
 * Boolean in ApiResult. A single cached instance is shared through the companion object, built
 * from the arguments of the first getInstance call.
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
import app.exercise.sync.AggregatedExercisePOSTData
import app.exercise.sync.AggregatedExercisePOSTDataItem

class WorkoutLogSync(
    private val baseProfile: AppPreferences,
    private val passiveTrackingDatabase: PassiveTrackingDatabase,
    private val api: SyncApi
) : RxApiCallHandler<WorkoutLogSync.SyncParam, Boolean>() {

    /**
     * isBgPassive is forwarded to each batch upload, where it selects sync_mode "passive_passive"
     * or null.
     */
    data class SyncParam(val isBgPassive: Boolean)

    companion object {
        private var instance: WorkoutLogSync? = null

        @JvmStatic
        @JvmOverloads
        fun getInstance(
            baseProfile: AppPreferences = BaseApplication.getInstance().getProfile(),
            database: PassiveTrackingDatabase = PassiveTrackingDatabase.getDatabase(BaseApplication.getInstance()),
            api: SyncApi = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(SyncApi::class.java)
        ): WorkoutLogSync {
            // Arguments passed after the first call are ignored, because the cached instance is
            // returned.
            var syncInstance = instance
            if (syncInstance == null) {
                syncInstance = WorkoutLogSync(baseProfile, database, api)
                instance = syncInstance
            }
            return syncInstance
        }
    }

    override fun executeApiCall(syncParam: SyncParam): ApiResult<Boolean> {

        // A signed-out user or a missing network ends the run as a failure without touching the
        // database.
        if (!baseProfile.isSignedIn || !BaseUtils.isNetworkAvailable()) {
            return ApiResult(false, null)
        }
        try {
            val deviceId = BaseUtils.getDeviceId() ?: ""

            val aggregatedExerciseEntities = passiveTrackingDatabase.getAggregatedExerciseDao().getUnsyncedExercises()
            val logs = aggregatedExerciseEntities.map { with(ExerciseSync) { it.toAggregatedModel() } }

            // An empty backlog counts as success without any request.
            if (logs.isEmpty()) {
                return ApiResult(true, null)
            }

            // Upload in batches of 1440 logs, stopping at the first failed batch
            for (logsToSync in logs.chunked(24 * 60)) {
                // For example, 3000 logs form batches of 1440, 1440 and 120. If the second batch
                // fails, the first stays marked synced, the remaining 1560 stay unmarked, and the
                // method returns false.
                if (!uploadBatch(deviceId, logsToSync, syncParam.isBgPassive)) {
                    return ApiResult(false, null)
                }
            }
        } catch (t: Throwable) {
            return ApiResult(false, null)
        }
        return ApiResult(true, null)
    }

    fun requestSync(isBgPassive: Boolean) {
        requestApiCall(SyncParam(isBgPassive))
    }

    /**
     * Returns false if the server rejects the batch and true once its uids have been marked
     * synced.
     */
    private fun uploadBatch(
        deviceId: String,
        logsToSync: List<AggregatedExercisePOSTDataItem>,
        isBgPassive: Boolean
    ): Boolean {
        val syncData = AggregatedExercisePOSTData(
            deviceId = deviceId,
            data = listOf(
                AggregatedExercisePOSTData.Data(rows = logsToSync)
            )
        )
        // Completable.blockingGet does not throw on failure; it returns the error, or null on
        // success.
        val error = api.uploadAggrLogs(
            installId = baseProfile.installId,
            deviceId = deviceId,
            syncMode = if (isBgPassive) "passive_passive" else null,
            data = syncData
        )
            .blockingGet()
        if (error != null) {
            CrashReporter.logException(error)
            return false
        }
        // Marking happens only after a successful upload, so a failed batch is not marked and
        // stays unsynced.
        insertLogs(logsToSync.map { it.uid })
        return true
    }

    /**
     * Receives the uids of one accepted batch and passes them to markSynced on the aggregated
     * exercise DAO.
     */
    private fun insertLogs(data: List<String>) {
        passiveTrackingDatabase.getAggregatedExerciseDao().markSynced(data)
    }

}
