package valbevel.question

import androidx.viewbinding.ViewBinding
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.valbevel.data.model.ValbeVelQuestion

/**
 * A question page; the host sets a SubmitListener to show submit and to advance.
 */
abstract class BaseQuestionFragment<B : ViewBinding> : BaseViewBindingFragment<B>() {
    private var listener: SubmitListener? = null

    /**
     * Null until setSubmitListener is called, so callers use safe calls.
     */
    val submitListener: SubmitListener?
        get() = listener

    fun setSubmitListener(submitListener: SubmitListener) {
        this.listener = submitListener
    }

    override fun initViews() {
    }

    /**
     * Checks if the question has been answered.
     */
    abstract fun hasSelection(): Boolean

    /**
     * Show a toast.
     */
    abstract fun showSelectionToast()

    /**
     * Whether the host may move past this question.
     */
    abstract fun isNextEnabled(): Boolean

    abstract val question: ValbeVelQuestion?

    interface SubmitListener {
        /**
         * Show/Hide submit
         *
         * @param show `true` to show and `false` to hide
         */
        fun setSubmitVisible(show: Boolean)

        // Advances to the next question.
        fun moveToNext()
    }
}
