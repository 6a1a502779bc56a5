/*
 * Gives the rest of the app one place for expert-selection network calls and forwards each one to
 * a PelmeTorService. There are two services, built lazily from two authorized Retrofit adapters.
 * serviceV1 answers the allocated-experts, expert-info and by-source calls. serviceV2 answers the
 * eligible-experts, synced-list and staff-shift calls. Each service is created on first use and
 * reused after that.
 */
package com.obvivio.basic.expert_selection

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.expert_selection.model.AllocatedExpertInfoResponse
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.expert_selection.model.ExpertsInfoResponse
import com.obvivio.basic.expert_selection.model.ShiftsResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response

object PelmeTorApi {

    /**
     * Both fields use the same interface; which adapter serves a request depends only on which
     * field the method calls.
     */
    private val serviceV1: PelmeTorService by lazy { createServiceV1() }
    private val serviceV2: PelmeTorService by lazy { createServiceV2() }

    private fun createServiceV1(): PelmeTorService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter()
            .create(PelmeTorService::class.java)
    }

    private fun createServiceV2(): PelmeTorService {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapterV2()
            .create(PelmeTorService::class.java)
    }

    /**
     * Wrapping the list in Response lets callers read the HTTP status and error body instead of
     * getting an error signal.
     */
    fun getAllocatedExpertsResponse(): Single<Response<MutableList<AllocatedExpertResponse>>> {
        return serviceV1.getAllocatedExpertsResponse()
    }

    /**
     * With the body-only Single, a non-2xx reply arrives as an error rather than as a value.
     */
    fun getAllocatedExpertsList(): Single<MutableList<AllocatedExpertResponse>> {
        return serviceV1.getAllocatedExpertsRx()
    }

    /**
     * Returns a Retrofit Call, which the caller can execute synchronously or enqueue.
     */
    fun getAllocatedExpertsCall(): Call<MutableList<AllocatedExpertResponse>> {
        return serviceV1.getAllocatedExpertsCall()
    }

    fun getExpertInfo(allocatedCoachesList: List<String>): Single<AllocatedExpertInfoResponse> {
        return serviceV1.getExpertInfo(allocatedCoachesList)
    }

    fun getExpertsBySource(source: String): Single<Response<Array<ExpertMinimalInfo>>> {
        return serviceV1.getExpertsBySource(source)
    }

    /**
     * A null expertType leaves the expert_type query parameter out of the request.
     */
    fun getEligibleExperts(expertType: Int?): Single<Response<Array<ExpertMinimalInfo>>> {
        return serviceV2.getEligibleExperts(expertType)
    }

    fun getEligibleExpertsForDisplay(isForDisplay: Boolean = false): Single<Response<Array<ExpertMinimalInfo>>> {
        // The flag is sent as an integer, so true becomes is_for_display=1 and the default false
        // becomes is_for_display=0.
        return serviceV2.getEligibleExpertsForDisplay(if (isForDisplay) 1 else 0)
    }

    fun getAllExpertsSynced(syncToken: Long): Single<Response<ExpertsInfoResponse>> {
        return serviceV2.getAllExpertsSynced(syncToken)
    }

    fun getStaffShift(): Single<Response<ShiftsResponse>> {
        return serviceV2.getStaffShift()
    }
}
