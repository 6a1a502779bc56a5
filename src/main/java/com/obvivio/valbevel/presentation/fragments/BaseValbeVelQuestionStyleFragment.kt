/*
 * Base for question fragments that a host screen drives: the host registers a SubmitListener, asks
 * for the current question and the answer and next-button state, and the fragment calls back to
 * show the submit control or move on.
 */
package com.obvivio.valbevel.presentation.fragments

import androidx.viewbinding.ViewBinding
import com.obvivio.valbevel.base.BaseValbeVelFragment
import com.obvivio.valbevel.data.model.ValbeVelQuestion

abstract class BaseValbeVelQuestionStyleFragment<B : ViewBinding> : BaseValbeVelFragment<B>() {

    var submitListener : SubmitListener? = null
        private set

    fun registerSubmitListener(submitListener: SubmitListener) {
        this.submitListener = submitListener
    }

    override fun initViews() = Unit

    abstract fun getCurrentQuestion(): ValbeVelQuestion?

    abstract fun isAnswerSelected(): Boolean

    abstract fun showInvalidMessage()

    abstract fun isNextEnabled(): Boolean

    /**
     * The fragment calls setSubmitVisible and moveToNext; submitListener stays null until a
     * listener is registered.
     */
    interface SubmitListener {
        fun setSubmitVisible(show: Boolean = true)
        fun moveToNext()
    }
}
