/*
 * Runs one round of water log sync for a signed-in user: it pulls server rows into the local water
 * table, then pushes every local row and stores the rows the server returns. The first pull uses
 * the reverse endpoint and sets the initial-sync flag only once that pull succeeds, so a failed
 * first pull is tried in reverse again next time. Any thrown error is reported and ends the round
 * with a false result. getOrCreate hands out a single shared task, and requestSync queues a call
 * through the base handler.
 */
package app.lanvefen

import app.health.data.PassiveTrackingPreferences
import app.water.sync.WaterDataSync
import com.obvivio.base.BaseApplication
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.passive_tracking.PassiveTrackingDatabase
import water.tracker.WaterGETDataItem as WaterGetDataItem
import water.tracker.WaterPOSTData as WaterPostData

class RawLanveFenTask(
    private val baseProfile: AppPreferences,
    private val preference: PassiveTrackingPreferences,
    private val passiveTrackingDatabase: PassiveTrackingDatabase,
    private val api: RawLanveFenApi
) : RxApiCallHandler<RawLanveFenTask.SyncParam, Boolean>() {

    override fun executeApiCall(syncParam: SyncParam): ApiResult<Boolean> {
        // Signed-out users get a false result without any network call.
        if (!baseProfile.isSignedIn()) {
            return ApiResult(false, null)
        }

        val initialDone = preference.isWaterInitialSyncDone()
        // Until the first sync is done, the full history is pulled in reverse mode
        if (!initialDone) {
            try {
                val installId = baseProfile.installId
                val deviceId = BaseUtils.getDeviceId()
                // A missing device ID is sent as an empty string.
                val response = api.fetchRawWaterLogsReverse(installId, deviceId ?: "")
                    .blockingGet()
                saveFetchedLogs(response.data?.firstOrNull()?.rows)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                return ApiResult(false, null)
            }
            // Reached only when the fetch and save above did not throw.
            preference.markWaterInitialSyncDone()
        } else {
            try {
                val installId = baseProfile.installId
                val deviceId = BaseUtils.getDeviceId()
                val response = api.fetchRawWaterLogs(installId, deviceId ?: "")
                    .blockingGet()
                saveFetchedLogs(response.data?.firstOrNull()?.rows)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
                return ApiResult(false, null)
            }
        }

        try {
            val deviceId = BaseUtils.getDeviceId() ?: ""
            // Every row returned by getAll is converted and pushed, whatever was sent before.
            val rows = passiveTrackingDatabase.getWaterDao().getAll().map { with(WaterDataSync) { it.toDataEntity() } }
            // With no local rows the push is skipped and the round still succeeds.
            if (rows.isNotEmpty()) {
                val postData = WaterPostData(
                    deviceId,
                    listOf(WaterPostData.Data(rows = rows))
                )
                // Background passive runs send sync_mode=passive_passive; otherwise null leaves
                // the parameter out.
                val syncMode = if (syncParam.isBgPassive) "passive_passive" else null
                val response = api.pushRawWaterLogs(
                    baseProfile.installId,
                    deviceId,
                    syncMode,
                    postData
                ).blockingGet()
                saveFetchedLogs(response.data?.firstOrNull()?.rows)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            return ApiResult(false, null)
        }

        return ApiResult(true, null)
    }

    private fun saveFetchedLogs(data: List<WaterGetDataItem>?) {
        // Null or empty row lists write nothing.
        if (!data.isNullOrEmpty()) {
            passiveTrackingDatabase.getWaterDao().insert(data.map { with(WaterDataSync) { it.toEntity() } })
        }
    }

    fun requestSync(isBgPassive: Boolean) {
        requestApiCall(SyncParam(isBgPassive))
    }

    data class SyncParam(val isBgPassive: Boolean)

    companion object {
        private var instance: RawLanveFenTask? = null

        /**
         * JvmOverloads lets Java callers omit trailing arguments to take the defaults.
         */
        @JvmStatic
        @JvmOverloads
        fun getOrCreate(
            baseProfile: AppPreferences = defaultBaseProfile(),
            preference: PassiveTrackingPreferences = PassiveTrackingPreferences.instanceLazy,
            database: PassiveTrackingDatabase = defaultDatabase(),
            api: RawLanveFenApi = createApi()
        ): RawLanveFenTask {
            // Once an instance exists the arguments are ignored, though their defaults are still
            // evaluated on each call.
            val current = instance
            if (current != null) {
                return current
            }
            val created = RawLanveFenTask(baseProfile, preference, database, api)
            instance = created
            return created
        }

        private fun defaultBaseProfile(): AppPreferences =
            BaseApplication.getInstance().getProfile()

        private fun defaultDatabase(): PassiveTrackingDatabase =
            PassiveTrackingDatabase.getDatabase(BaseApplication.getInstance())

        private fun createApi(): RawLanveFenApi =
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RawLanveFenApi::class.java)
    }
}
