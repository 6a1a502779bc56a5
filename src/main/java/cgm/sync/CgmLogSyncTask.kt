/*
 * Uploads all unsynced glucose rows in one batch and, once the post completes, flags those rows as
 * synced in the local database. executeApiCall gathers the rows, uploadAndMarkSynced builds the
 * post body and chains the upload ahead of markAsSynced, and the caller blocks until that chain
 * ends. An error_message in the response body is logged and reported but does not stop the chain.
 */
package cgm.sync

import app.cgm.data.CGMSyncPostBody
import app.cgm.data.TableData
import app.featureflags2.FeatureFlagPreferences
import app.glucose.data.GlucoseRawData

import com.google.gson.JsonElement
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.Profile
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.libre1.data.GlucoseData

import org.koin.core.context.GlobalContext

import io.reactivex.Completable

class CgmLogSyncTask(private val profile: Profile,
                     private val cgmDatabase: CgmDatabase,
                     private val faPref: FeatureFlagPreferences) : RxApiCallHandler<Boolean, Boolean>() {

    private fun checkResponseError(
            logsResponse: JsonElement,
            dataContent: List<TableData>
    ) {
        if (!logsResponse.isJsonNull()) {
            val jsonString = logsResponse.toString()
            if (jsonString.contains("error_message", true)) {
                ObvivioApp.getInstance()
                EventLogger.logEventWithState("CgmSyncApiError", "size:${dataContent.size}", jsonString)
                CrashReporter.reportThrowable(Exception("CGM Sync API failure: $jsonString, size:${dataContent.size}"))
            }
        }
    }

    override fun executeApiCall(forceRun: Boolean): ApiResult<Boolean> {
        if (!profile.isSignedIn || !BaseUtils.isNetworkAvailable() || !faPref.cgm) {
            return ApiResult(false, null)
        }

        val toSyncData = cgmDatabase.glucoseDao.getUnsynced()
        if (toSyncData.isEmpty()) return ApiResult(false, null)

        val uploadCompletable = uploadAndMarkSynced(toSyncData)

        // Completable.blockingGet returns the error that ended the chain, or null if it completed.
        // A failed upload or database update therefore yields false and a full run yields true.
        return if (uploadCompletable.blockingGet() != null) {
            ApiResult(false, null)
        } else {
            ApiResult(true, null)
        }
    }

    private fun uploadAndMarkSynced(unSyncedData: List<GlucoseData>): Completable {
        // convert unsync list to GlucoseRawData
        val glucoseRawData = unSyncedData.map { GlucoseRawData(it) }
        val dataContent = listOf(
                TableData(glucoseRawData)
        )

        val postBody = CGMSyncPostBody(dataContent, BaseUtils.getDeviceId())

        // Upload
        val logPostCompletable = CgmSyncFacade.postSyncData(postBody)
                .map { checkResponseError(it, dataContent) }
                .ignoreElement()

        // andThen subscribes to markAsSynced only after the post completes, and fromCallable
        // defers the update until then, so no rows are flagged when the upload fails.
        return logPostCompletable.andThen(markAsSynced(unSyncedData))
    }

    private fun markAsSynced(list: List<GlucoseData>): Completable {
        return Completable.fromCallable {
            // apply mutates the loaded entities in place before they are handed to the DAO's
            // update.
            cgmDatabase.glucoseDao.update(list.map { it.apply { isSynced = true } })
        }
    }

    companion object {

        @JvmStatic
        fun getInstance() : CgmLogSyncTask {
            return GlobalContext.get().get()
        }
    }
}
