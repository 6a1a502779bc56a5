/*
 * Defines the contract shared by question screens: subclasses build an answered FlowQuestion,
 * report whether an answer exists and is valid, and show a toast message.
 */
package app.questions.ui

import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.question_flow.model.FlowQuestion

abstract class BaseQuestionFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

    override fun initViews() {
        // To be overridden by subclasses
    }

    abstract val toastMessage: String

    abstract fun buildQuestion(): FlowQuestion?

    abstract fun isAnswerValid(): Boolean

    abstract fun hasAnswer(): Boolean

    abstract fun showToast()
}
