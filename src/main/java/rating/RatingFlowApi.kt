/*
 * Retrofit endpoints for the rating question flow. The initial question comes wrapped in Response
 * so callers can read the status, while the submit call returns the body directly, so an HTTP
 * error surfaces as an exception.
 */
package rating

import com.google.gson.JsonElement
import com.obvivio.rating.data.model.RatingRemoteResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RatingFlowApi {
    @GET("question/flow/initial_question")
    suspend fun getInitialQuestion(
        @Query("question_type") questionType: Int
    ): Response<RatingRemoteResponse>

    @POST("question/flow/submit_next")
    suspend fun submitNextQuestion(
        @Body feedback: JsonElement
    ): RatingRemoteResponse
}
