/*
 * Retrofit interface for consultation endpoints: fetching flow configuration, booking a call and
 * posting app configs, all as suspend calls.
 */
package consultation.api

import android.util.ArrayMap
import app.config7.AppConfigPostBody
import app.config7.AppConfigResponse
import com.obvivio.cyronor.domain.model.BookConsultationCallResponse
import com.obvivio.cyronor.domain.model.CallSchedulerConfig
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConsultationApi {

    /**
     * A null returningUserKey omits that query parameter.
     */
    @GET("user/consultation/flow-info")
    suspend fun getCallFlowInfo(
        @Query("source") source: String,
        @Query("pre_auth_key") preAuthKey: String,
        @Query("returning_user_flow") returningUserKey: String?
    ): Response<CallSchedulerConfig>

    @POST("booking/consultation/call")
    suspend fun bookCall(@Body params: ArrayMap<String, Any>): Response<BookConsultationCallResponse>


    /**
     * The leading slash resolves this path from the host root; with no Response wrapper, a non-2xx
     * reply throws HttpException.
     */
    @POST("/api/v2/infra/config/app_configs/")
    suspend fun postAppConfig(@Body body: AppConfigPostBody): AppConfigResponse
}
