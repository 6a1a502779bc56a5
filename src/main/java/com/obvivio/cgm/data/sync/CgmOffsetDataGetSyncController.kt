/*
 * Fetches CGM offset pages from the remote sync API and saves them into the local offset table,
 * reporting the outcome as an ApiResult. executeApiCall checks the preconditions, then blocks on
 * an rxSingle that calls callAndSaveCgmOffsetUserSyncData again for as long as the response
 * reports a next page. loopCount is instance state that caps this paging.
 */
package com.obvivio.cgm.data.sync

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.rx.ApiResult
import com.obvivio.base.rx.RxApiCallHandler
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.cgm.data.db.CgmDatabase
import app.featureflags2.FeatureFlagPreferences
import app.di.koin.KoinHostImpl
import kotlinx.coroutines.rx2.rxSingle
import cgm.preferences.CgmPreferences as CgmPreference
import cgm.sync.api.CgmSyncApi

class CgmOffsetDataGetSyncController internal constructor(
    private val profile: AppPreferences,
    private val cgmDatabase: CgmDatabase,
    private val cgmPreference: CgmPreference,
    private val faPreference: FeatureFlagPreferences,
    private val cgmRemoteService: CgmSyncApi,
) : RxApiCallHandler<Boolean, Boolean>() {

    private var loopCount = 0

    override fun executeApiCall(param: Boolean): ApiResult<Boolean> {
        IxtevoLogger.debug("offset_tag", "CgmOffsetDataGetSyncController - executeApiCall called")
        // Returns false without any request when the user is not signed in, there is no network,
        // or the cgmOffset flag is off.
        if (!profile.isSignedIn || !BaseUtils.isNetworkAvailable() || !faPreference.cgmOffset) {
            return ApiResult(false, null)
        }
        // blockingGet keeps the calling thread waiting until every page is fetched and saved.
        val isSuccess: Boolean = rxSingle {
            try {
                // With this reset the cap counts per run: one first fetch plus at most 100 more in
                // the loop, so 101 fetches at most.
                loopCount = 0
                var callSubsequentCallRecursively = callAndSaveCgmOffsetUserSyncData()
                while (callSubsequentCallRecursively) {
                    // Stops paging when the server keeps reporting a next page
                    if (loopCount++ >= 100) {
                        CrashReporter.logException(Exception("Cgm Offset Sync Api Infinite Loop"))
                        EventLogger.logEvent("CgmOffsetSyncApiInfiniteLoop")
                        break
                    }
                    callSubsequentCallRecursively = callAndSaveCgmOffsetUserSyncData()
                }
                // Hitting the cap still counts as success.
                true
            } catch (e: Exception) {
                CrashReporter.logException(e)
                false
            }
        }.blockingGet()
        return ApiResult(isSuccess, null)
    }

    private suspend fun callAndSaveCgmOffsetUserSyncData(): Boolean {
        // Sends true until the first offset sync is marked started, and null after that.
        val isSignedIn = true.takeUnless { cgmPreference.isOffsetFirstSyncStarted() }
        val installId = profile.getInstallId()
        val deviceId = BaseUtils.getDeviceId().orEmpty()
        val response = cgmRemoteService.fetchCgmOffsets(installId, deviceId, isSignedIn, null)
        val cgmOffsets = response.data?.firstOrNull()?.offsets
        // An empty or missing page still returns nextPage, so paging goes on past empty pages.
        if (cgmOffsets.isNullOrEmpty()) {
            return response.nextPage
        }
        cgmDatabase.cgmOffsetDao.insertAll(cgmOffsets)
        // The marker is set only after a non-empty page has been saved.
        if (cgmPreference.isOffsetFirstSyncStarted().not()) {
            cgmPreference.markOffsetFirstSyncStarted()
        }
        return response.nextPage
    }

    companion object {
        @JvmStatic
        fun getInstance(): CgmOffsetDataGetSyncController =
            KoinHostImpl.get().get<CgmOffsetDataGetSyncController>()
    }
}
