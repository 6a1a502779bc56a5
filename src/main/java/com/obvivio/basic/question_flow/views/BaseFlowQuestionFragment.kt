package com.obvivio.basic.question_flow.views

import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.basic.question_flow.model.FlowQuestion

/**
 * Abstract base class for all flow question fragments.
 * Provides common functionality and enforces consistent behavior across question types.
 *
 * @param VB The ViewBinding type for this fragment
 */
abstract class BaseFlowQuestionFragment<VB : ViewBinding> : BaseViewBindingFragment<VB>() {

    /**
     * Returns the toast message to display when the question is not answered.
     * Called from [showErrorToast].
     */
    protected abstract fun getToastMessage(): String

    /**
     * Collect the answer from the fragment UI.
     * @return Updated [FlowQuestion] with selected options, or null if no answer
     */
    abstract fun collectAnswer(): FlowQuestion?

    /**
     * Validates if the user has provided a valid answer.
     * @return true if the question is answered correctly
     */
    abstract fun isValid(): Boolean

    /**
     * Empty base hook; subclasses call super and then build their own views.
     */
    override fun initViews() {
    }

    /**
     * Checks if the user has provided any answer.
     * @return true if any option is selected or input provided
     */
    abstract fun hasAnswer(): Boolean

    /**
     * Shows an error toast with the message from [getToastMessage].
     */
    abstract fun showErrorToast()

}
