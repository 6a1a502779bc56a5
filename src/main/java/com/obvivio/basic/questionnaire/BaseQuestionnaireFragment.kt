/*
 * Defines what each question fragment must provide: input setup, validity checks, and building,
 * storing and restoring an answer. When the view is ready, input is set up before the saved answer
 * is restored.
 */
package com.obvivio.basic.questionnaire

import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.questionnaire_data.models.Answer

abstract class BaseQuestionnaireFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

    abstract fun setupInput()

    abstract fun storeAnswer(questionnairePostData: Answer?)

    abstract fun buildPostData(): Answer

    abstract fun restoreAnswer()

    abstract fun isAnswerValid(): Boolean

    abstract fun hasInput() : Boolean

    override fun onViewReady() {
        setupInput()
        restoreAnswer()
    }
}
