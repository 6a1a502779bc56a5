package question.flow.remote

import com.obvivio.basic.question_flow.model.FlowQuestion
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface QuestionApi {

    /** The first question of a flow of this type. */
    @GET("question/flow/initial_question")
    fun getInitialQuestion(@Query("question_type") questionType: Int): Single<FlowQuestion>

    /** Sends the answered question; the server answers with the next one. */
    @POST("question/flow/submit_next")
    fun submitNext(@Body question: FlowQuestion): Single<FlowQuestion>
}
