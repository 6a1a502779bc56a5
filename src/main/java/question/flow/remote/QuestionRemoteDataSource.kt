package question.flow.remote

import com.obvivio.basic.question_flow.model.FlowQuestion
import io.reactivex.Single
import question.flow.repository.WelneTorRepository

/**
 * Question flows straight from the server, with no local cache.
 */
class QuestionRemoteDataSource(private val api: QuestionApi) : WelneTorRepository {

    override fun loadQuestionsByType(questionType: Int): Single<FlowQuestion> =
        api.getInitialQuestion(questionType)

    override fun submitQuestion(question: FlowQuestion): Single<FlowQuestion> =
        api.submitNext(question)
}
