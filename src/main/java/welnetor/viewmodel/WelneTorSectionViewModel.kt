/*
 * Extends the question-flow view model with section progress and a next-button state, each held in
 * its own LiveData. Showing and answering a question are handed to the base class stack and submit
 * logic. Because onAnswerSubmitted is empty here, a submitted answer only pushes the returned
 * question.
 */
package welnetor.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvivio.basic.question_flow.model.FlowQuestion

open class WelneTorSectionViewModel(application: Application) : WelneTorViewModel(application) {

    private val progressLiveData = MutableLiveData<Progress>()
    private val buttonStates = MutableLiveData<ButtonStates>()

    override fun onAnswerSubmitted(
        question: FlowQuestion,
        questionWithAnswer: FlowQuestion,
        newQuestion: FlowQuestion
    ) {

    }

    fun showQuestion(flowQuestion: FlowQuestion) {
        pushQuestion(flowQuestion)
    }


    fun getButtonStatesLiveData(): LiveData<ButtonStates> = buttonStates

    fun answerQuestion(question: FlowQuestion, questionWithAnswer: FlowQuestion) {
        submitAnswer(question, questionWithAnswer)
    }

    fun setButtonStates(buttonStates: ButtonStates) {
        // LiveData.setValue must be called on the main thread.
        this.buttonStates.value = buttonStates
    }

    /**
     * If sectionInfo or either of its fields is null, that value falls back to 1. For example, a
     * null sectionInfo gives Progress(1, 1), meaning section one of one.
     */
    fun updateProgress(flowQuestion: FlowQuestion) {
        progressLiveData.value = Progress(
            flowQuestion.sectionInfo?.currentSection ?: 1,
            flowQuestion.sectionInfo?.totalSections ?: 1
        )
    }

    class Progress(private val current: Int, private val total: Int)

    data class ButtonStates(val nextBtnState: Int)
}
