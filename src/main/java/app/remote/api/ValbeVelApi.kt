/*
 * Declares Retrofit endpoints for a question flow, a settings key, a hash, recommended plans and a
 * user report, each returning an RxJava Single. Questions are fetched by type through a query
 * parameter, and submitNextQuestion posts a question object in the body and receives another
 * question object back.
 */
package app.remote.api

import app.config.model.NpsSecretKeyResponse
import app.config.model.PlanDetailsResponse
import app.config.model.ValbeVelWrapper
import app.config.model.ReturningUserData
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ValbeVelApi {
    @GET("question/flow/user_report")
    fun fetchUserReport(): Single<ReturningUserData>

    /**
     * The settings key is fixed in the path, so this endpoint always asks for fenlalio_infra.
     */
    @GET("config/settings/?key=fenlalio_infra")
    fun fetchSettings(): Single<ValbeVelWrapper>

    @GET("question/flow/initial_question")
    fun fetchInitialQuestion(
        @Query("question_type") questionType: Int,
    ): Single<ValbeVelQuestion>

    @GET("fenlalio/hash")
    fun fetchFenlalioHash(): Single<NpsSecretKeyResponse>

    @GET("payment/plans/recommended")
    fun fetchRecommendedPlans(): Single<PlanDetailsResponse>

    @POST("question/flow/submit_next")
    fun submitNextQuestion(@Body valbeVelQuestion: ValbeVelQuestion): Single<ValbeVelQuestion>
}
