/*
 * Base for questionnaire question views. initViews calls setupInput and then restoreAnswer, so the
 * input is configured before any saved answer is written into it.
 */
package com.obvivio.basic.questionnaire

import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.questionnaire_data.models.QuestionnairePostData

/**
 * Base fragment for question styles
 */
abstract class BaseQuestionStyleFragment<VB : ViewBinding> : BaseViewBindingFragment<VB>() {

    override fun initViews() {
        setupInput()
        restoreAnswer()
    }

    abstract fun isValid(): Boolean

    abstract fun isNotEmpty(): Boolean

    abstract fun getPostData(): QuestionnairePostData

    abstract fun restoreAnswer()

    abstract fun setupInput()

    abstract fun setAnswer(questionnairePostData: QuestionnairePostData?)
}
