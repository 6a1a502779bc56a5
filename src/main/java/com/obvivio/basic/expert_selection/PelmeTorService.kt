/*
 * Declares the Retrofit GET endpoints for expert connect and staff shifts. PelmeTorApi creates
 * this interface twice, once against each of its two authorized adapters, so the relative paths
 * here resolve against whichever adapter built the instance. Some paths appear more than once,
 * with different return wrappers or query parameters.
 */
package com.obvivio.basic.expert_selection

import com.obvivio.basic.expert_selection.model.AllocatedExpertInfoResponse
import com.obvivio.basic.expert_selection.model.AllocatedExpertResponse
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.expert_selection.model.ExpertsInfoResponse
import com.obvivio.basic.expert_selection.model.ShiftsResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PelmeTorService {

    /**
     * Three methods share this path; only the return type differs, which sets how success and HTTP
     * errors reach the caller.
     */
    @GET("expert_connect/experts/list/allocated/")
    fun getAllocatedExpertsResponse(): Single<Response<MutableList<AllocatedExpertResponse>>>

    @GET("expert_connect/experts/list/allocated/")
    fun getAllocatedExpertsRx(): Single<MutableList<AllocatedExpertResponse>>

    @GET("expert_connect/experts/list/allocated/")
    fun getAllocatedExpertsCall(): Call<MutableList<AllocatedExpertResponse>>

    /**
     * Retrofit sends the list as one expert_usernames parameter per element.
     */
    @GET("expert_connect/experts/info")
    fun getExpertInfo(
        @Query("expert_usernames") expertUserNames: List<String>
    ): Single<AllocatedExpertInfoResponse>

    @GET("expert_connect/experts/list/by_source")
    fun getExpertsBySource(@Query("source") source: String): Single<Response<Array<ExpertMinimalInfo>>>

    /**
     * Both eligible-list methods use the same path; this one filters by expert_type and leaves the
     * parameter out when it is null.
     */
    @GET("expert_connect/experts/list/eligible/")
    fun getEligibleExperts(@Query("expert_type") expertType: Int?): Single<Response<Array<ExpertMinimalInfo>>>

    @GET("expert_connect/experts/list/eligible/")
    fun getEligibleExpertsForDisplay(@Query("is_for_display") isForDisplay: Int): Single<Response<Array<ExpertMinimalInfo>>>

    /**
     * The Long sync_token is sent as a plain query value, so the server decides which changes come
     * back.
     */
    @GET("expert_connect/experts/list/all/synced/")
    fun getAllExpertsSynced(@Query("sync_token") syncToken: Long): Single<Response<ExpertsInfoResponse>>

    /**
     * This call has no parameters and returns the raw Response, so the caller checks the HTTP
     * status itself.
     */
    @GET("staff/shift")
    fun getStaffShift(): Single<Response<ShiftsResponse>>

}
