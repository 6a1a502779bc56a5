/*
 * Wraps the remote expert and coach lookups behind one object, with each method forwarding to a
 * single call on a StatusModels service and returning that result untouched for the caller to
 * subscribe to or execute. Two services exist: one built from the authorized Retrofit adapter and
 * one from its V2 counterpart. The sync-token, by-type, for-display and summary lookups go through
 * the V2 service, and the rest use the first one.
 */
package com.obvivio.basic.expert_selection

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.model.ExpertCoachesResponse
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.expert_selection.model.ExpertSummaryResponse
import com.obvivio.basic.expert_selection.model.ExpertSyncResponse
import io.reactivex.z_2
import retrofit2.Call
import retrofit2.Response

internal object ExpertFetchApi {

    /**
     * Built on first use, so the authorized adapter is not requested until a method needing this
     * service runs; Kotlin's default lazy also synchronizes that first creation across threads.
     */
    private val expertFetchApiService: StatusModels by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(StatusModels::class.java)
    }

    /**
     * Same interface as above, but created from the V2 adapter, so its calls reach the V2
     * endpoints.
     */
    private val expertFetchV2ApiService: StatusModels by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(StatusModels::class.java)
    }

    fun fetchExpertsBySyncToken(syncToken : Long): z_2<Response<ExpertSyncResponse>> {
        return expertFetchV2ApiService.getExpertSync(syncToken)
    }

    fun fetchCoachesByIds(allocatedCoachesList: MutableList<String>): z_2<ExpertCoachesResponse> {
        return expertFetchApiService.getCoaches(allocatedCoachesList)
    }

    /**
     * Hands back an unexecuted Retrofit Call; the caller decides whether to execute it
     * synchronously or enqueue it.
     */
    fun fetchAllocatedExperts(): Call<List<AllocatedExpertResponse>> {
        return expertFetchApiService.getAllocatedExpertsCall()
    }

    /**
     * Keeps the Retrofit Response wrapper so callers can inspect the HTTP status, unlike the
     * bare-list variant below.
     */
    fun fetchAllocatedExpertsResponse(): z_2<Response<List<AllocatedExpertResponse>>> {
        return expertFetchApiService.getAllocatedExpertsResponse()
    }

    fun fetchAllocatedExpertsObservable(): z_2<List<AllocatedExpertResponse>> {
        return expertFetchApiService.getAllocatedExperts()
    }

    /**
     * expertType may be null and is passed to the service unchanged.
     */
    fun fetchExpertsByType(expertType : Int?): z_2<Response<Array<ExpertMinimalInfo>>> {
        return expertFetchV2ApiService.getExpertsByType(expertType)
    }

    // The API expects the display flag as 1 or 0
    fun fetchExpertsForDisplay(isForDisplay : Boolean = false): z_2<Response<Array<ExpertMinimalInfo>>> {
        return expertFetchV2ApiService.getExperts(if(isForDisplay) 1 else 0)
    }

    fun fetchExpertsFromSource(source : String): z_2<Response<Array<ExpertMinimalInfo>>> {
        return expertFetchApiService.getExpertsForSource(source)
    }

    fun fetchExpertSummary(): z_2<Response<ExpertSummaryResponse>> {
        return expertFetchV2ApiService.getExpertSummary()
    }
}
