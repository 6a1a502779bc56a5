/*
 * Fetches the set of screens on which the Intercom popup is enabled and caches it in
 * IntercomFunnelPref. A flag in FaPreference gates the fetch. When the flag is off, it returns
 * early and leaves the stored set untouched. An unsuccessful response, an empty body or any thrown
 * exception resets the stored set to empty, so stale screens are not kept. Coroutine cancellation
 * is the one failure passed back to the caller.
 */
package com.obvivio.basic.intercom.funnel.domain.repository

import `as`.IntercomApi
import bs.EnabledScreensResponse
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.intercom.funnel.data.persistence.IntercomFunnelPref
import com.obvivio.fa.FaPreference
import ds.IntercomConfigRepo
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

class IntercomConfigRepoImpl(
    private val intercomPref: IntercomFunnelPref = IntercomFunnelPref.instance,
    private val faPreference: FaPreference = FaPreference.getInstanceHolder()
) : IntercomConfigRepo {

    /**
     * Built on first use, so constructing the repository makes no Retrofit call.
     */
    private val apiService: IntercomApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(IntercomApi::class.java)
    }

    override suspend fun fetchIntercomEnabledScreens() {
        try {
            if (faPreference.isIntercomV1Enabled.not()) {
                Logger.d(TAG, "Intercom screen based popup disabled")
                return
            }
            val response = apiService.getEnabledScreens()
            if (response.isSuccessful) {
                saveEnabledScreens(response)
            } else {
                intercomPref.setEnabledScreens(emptySet())
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the calling coroutine is not swallowed by the generic
            // Exception branch below.
            throw e
        } catch (e: Exception) {
            intercomPref.setEnabledScreens(emptySet())
        }
    }

    private fun saveEnabledScreens(response: Response<EnabledScreensResponse>) {
        val screens = response.body()?.screens
        // A null body, a null list and an empty list all store an empty set.
        if (!screens.isNullOrEmpty()) {
            intercomPref.setEnabledScreens(screens.toSet())
        } else {
            intercomPref.setEnabledScreens(emptySet())
        }
    }

    companion object {
        private const val TAG = "IntercomConfigRepoImpl"
    }

}
