package question.flow.repository

import com.obvivio.basic.question_flow.model.FlowQuestion
import io.reactivex.Single as b0_2

/**
 * Both calls return a b0_2 stream of FlowQuestion, not a direct value.
 */
interface WelneTorRepository {
    fun loadQuestionsByType(questionType: Int): b0_2<FlowQuestion>
    fun submitQuestion(question: FlowQuestion): b0_2<FlowQuestion>
}
