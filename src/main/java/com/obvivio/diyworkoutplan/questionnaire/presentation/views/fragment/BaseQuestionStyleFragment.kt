/*
 * Sets the order of view setup for every question-style fragment: it configures the input first
 * and then fills in any stored answer, leaving input checks and answer serialisation to
 * subclasses.
 */
package com.obvivio.diyworkoutplan.questionnaire.presentation.views.fragment

import androidx.viewbinding.ViewBinding
import com.google.gson.JsonObject
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.diyworkoutplan.questionnaire.data.model.QuestionnairePostData2

abstract class BaseQuestionStyleFragment<B : ViewBinding> : BaseViewBindingFragment<B>() {

    override fun initViews() {
        setupInput()
        populateAnswer()
    }

    abstract fun setupInput()

    abstract fun isValidInput(): Boolean

    abstract fun hasAnswer(): Boolean

    abstract fun createPostData(): QuestionnairePostData2

    abstract fun buildAnswerJson(): JsonObject

    abstract fun populateAnswer()

    abstract fun restoreAnswer(questionnairePostData: QuestionnairePostData2?)
}
