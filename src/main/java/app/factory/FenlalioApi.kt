/*
 * Declares suspend Retrofit calls that fetch questions by type and post answers. The companion
 * factory builds the API from the authorized Retrofit adapter. The untyped result of submitAnswer
 * is left for callers to interpret.
 */
package app.factory

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.fenlalio_data.model.FenlalioQuestion
import app.fenlalio.request.AnswerRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FenlalioApi {

    @GET("fenlalio/")
    suspend fun fetchQuestions(@Query("question_type") questionType: Int): List<FenlalioQuestion>

    @POST("fenlalio/answer")
    suspend fun submitAnswer(@Body data: AnswerRequest): Any

    companion object ApiFactory {

        fun create(): FenlalioApi =
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FenlalioApi::class.java)
    }
}
