/*
 * Uploads each unsynced raw sensor record in its own request through the injected CgmApi, and
 * marks the record synced right after that upload returns. A failure on one record is logged and
 * leaves it unsynced, while the loop goes on with the rest. The overall result turns false if any
 * record failed. A response containing error_message is only reported, so that record is still
 * marked synced.
 */
package cgm.sync

import app.glucose.data.SensorRawData
import app.featureflags2.FeatureFlagPreferences

import com.google.gson.JsonElement
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.utils.Profile
import com.obvivio.cgm.data.db.CgmDatabase

import org.koin.core.context.GlobalContext

class CgmRawSyncTask(private val profile: Profile,
                     private val cgmDatabase: CgmDatabase,
                     private val faPref: FeatureFlagPreferences,
                     private val cgmApi: CgmApi) : RxApiCallHandler<Boolean, Boolean>() {

    private fun checkRawResponseError(
            jsonResponse: JsonElement,
            rawSensorData: SensorRawData
    ) {
        if (!jsonResponse.isJsonNull()) {
            val responseMsg = jsonResponse.toString()
            if (responseMsg.contains("error_message", ignoreCase = true)) {
                reportRawSyncError(rawSensorData, responseMsg)
            }
        }
    }

    private fun reportRawSyncError(
            rawSensorData: SensorRawData,
            responseMsg: String
    ) {
        EventLogger.logEventWithState("CgmRawSyncApiError", "timestamp:${rawSensorData.timestamp}", responseMsg)
        CrashReporter
                .reportThrowable(Exception("CGM Raw Sync API failure: $responseMsg, timestamp:${rawSensorData.timestamp}"))
    }

    override fun executeApiCall(forceRun: Boolean): ApiResult<Boolean> {
        if (!profile.isSignedIn || !BaseUtils.isNetworkAvailable() || !faPref.cgm) {
            return ApiResult(false, null)
        }

        var isSuccessful = true
        val toSyncData = cgmDatabase.sensorRawDao.getUnsynced()

        // An empty queue reports false, the same as an unmet precondition.
        if (toSyncData.isEmpty()) return ApiResult(false, null)

        for (it in toSyncData) {
            try {
                // blockingGet waits on the caller's thread and rethrows a network failure, which
                // the catch below turns into isSuccessful = false.
                val jsonResponse = CgmSyncFacade.logRawData(cgmApi, it).blockingGet()
                checkRawResponseError(jsonResponse, it)

                it.isSynced = true

                // Each record is saved as soon as it succeeds, so records uploaded before a later
                // failure stay flagged and are not sent again.
                cgmDatabase.sensorRawDao.update(it)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                isSuccessful = false
            }
        }

        return ApiResult(isSuccessful, null)
    }

    companion object {
        @JvmStatic
        fun getInstance(): CgmRawSyncTask {
            return GlobalContext.get().get()
        }
    }
}
