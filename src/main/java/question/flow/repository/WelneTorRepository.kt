package question.flow.repository

import com.obvivio.basic.question_flow.model.FlowQuestion
import io.reactivex.Single

/**
 * Both calls return a Single stream of FlowQuestion, not a direct value.
 */
interface WelneTorRepository {
    fun loadQuestionsByType(questionType: Int): Single<FlowQuestion>
    fun submitQuestion(question: FlowQuestion): Single<FlowQuestion>
}
