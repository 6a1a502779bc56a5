package viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.question_flow.model.FlowQuestion
import welnetor.viewmodel.WelneTorViewModel

/**
 * Question flow of the mood/NPS option screen: each submitted answer is reported as
 * (the question with the answer, the next question from the server, the question asked).
 */
class MoodViewModel(application: Application) : WelneTorViewModel(application) {

    private val answerResult = MutableLiveData<Triple<FlowQuestion, FlowQuestion, FlowQuestion>>()

    fun getAnswerResult(): LiveData<Triple<FlowQuestion, FlowQuestion, FlowQuestion>> = answerResult

    override fun onAnswerSubmitted(
        question: FlowQuestion,
        questionWithAnswer: FlowQuestion,
        newQuestion: FlowQuestion
    ) {
        answerResult.value = Triple(questionWithAnswer, newQuestion, question)
    }
}
