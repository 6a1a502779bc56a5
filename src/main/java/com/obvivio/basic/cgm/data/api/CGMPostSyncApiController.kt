/*
 * Uploads locally stored glucose readings that are not yet synced, then flags them as synced in
 * the database. executeApiCall runs synchronously on the calling thread. It checks sign-in,
 * network and the CGM flag, then loads unsynced rows and blocks until the upload and the update
 * finish. logSyncFailure only reports failures and does not change the result.
 */
package com.obvivio.basic.cgm.data.api

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.i_2
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.BaseSyncApiController
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.libre1.data.GlucoseData
import com.obvivio.fa.FaPreference

import cgmmodels.GlucoseReading

import cgmsync.GlucoseDataContent
import cgmsync.WaterEntry

import io.reactivex.Completable

import wb1.b_2

@StabilityInferred(parameters = 0)
class CGMPostSyncApiController(
    private val profile: Profile,
    private val cgmDatabase: CgmDatabase,
    private val faPref: FaPreference
) : BaseSyncApiController<Boolean>() {
    /**
     * Reports only when m() is false and the response text contains "error_message" in any case.
     * The batch size is attached, e.g. "size:1" for one content wrapper.
     */
    private fun logSyncFailure(response: i_2, dataContent: List<GlucoseDataContent>) {
        if (!response.m()) {
            val errorMessage = response.toString()
            if (errorMessage.contains("error_message", ignoreCase = true)) {
                Analytics.sendEventWithExtra(
                    "CgmSyncApiError",
                    "size:" + dataContent.size,
                    errorMessage
                )
                ErrorLogger.logError(Exception("CGM Sync API failure: $errorMessage, size:${dataContent.size}"))
            }
        }
    }

    /**
     * All unsynced rows go in one request, wrapped as a single GlucoseDataContent. andThen runs
     * the database update only after the upload emits a response.
     */
    private fun syncUnsyncedData(unSyncedData: List<GlucoseData>): Completable {
        val dataContent = unSyncedData.map { GlucoseReading(it) }
        val unprocessedGlucoseData = listOf(GlucoseDataContent(dataContent))

        val waterEntry = WaterEntry(unprocessedGlucoseData, BaseUtils.getDeviceId())
        return CGMApiHelper.uploadSyncBody(waterEntry).map { response ->
            logSyncFailure(response, unprocessedGlucoseData)
        }
            .ignoreElement()
            .andThen(markSyncedCompletable(unSyncedData))
    }

    /**
     * fromCallable defers the update until subscription. onEach sets the flag on the same objects
     * and hands the list on to update.
     */
    private fun markSyncedCompletable(list: List<GlucoseData>): Completable {
        return Completable.fromCallable {
            cgmDatabase.glucoseDataDao().update(list.onEach { it.setSynced(true) })
        }
    }

    public override fun executeApiCall(param: Boolean): ApiResult<Boolean> {
        if (profile.isSignedIn && BaseUtils.isNetworkAvailable() && faPref.isCgm) {
            val unSyncedData = cgmDatabase.glucoseDataDao().getUnsyncedData()

            return when {
                // No rows means false without any network call.
                unSyncedData.isEmpty() -> ApiResult(false, null)
                // blockingGet on a Completable returns the error or null, so a failed upload or
                // update yields false.
                syncUnsyncedData(unSyncedData).blockingGet() != null -> ApiResult(false, null)
                else -> ApiResult(true, null)
            }
        }
        // Any failed guard yields false.
        return ApiResult(false, null)
    }

    companion object {
        @JvmStatic
        fun getInstance(): CGMPostSyncApiController {
            return b_2.a.get().f().e().e<CGMPostSyncApiController>(CGMPostSyncApiController::class, null, null)
        }
    }
}
