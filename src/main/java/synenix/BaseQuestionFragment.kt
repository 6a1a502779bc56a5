package synenix

import androidx.viewbinding.ViewBinding
import com.google.gson.JsonObject
import com.obvivio.base.BaseBindingFragment
import com.obvivio.diyworkoutplan.questionnaire.data.model.Answer

/**
 * Base for questionnaire question fragments. Subclasses implement [getAnswerJson],
 * [getQuestionnairePostData], [hasValidInput], [isAnswerValid], [restoreAnswer] and [setupInput];
 * once the view is ready the input is set up and any saved answer is restored.
 */
abstract class BaseQuestionFragment<B : ViewBinding> : BaseBindingFragment<B>() {

    /**
     * setupInput must run before restoreAnswer, because subclasses create their input views there
     * and restoring writes into those views.
     */
    override fun onViewReady() {
        setupInput()
        restoreAnswer()
    }

    abstract fun getAnswerJson(): JsonObject

    abstract fun getQuestionnairePostData(): Answer

    abstract fun hasValidInput(): Boolean

    abstract fun isAnswerValid(): Boolean

    abstract fun restoreAnswer()

    abstract fun setupInput()

    /**
     * This stores a submitted answer back onto the question model rather than into the views.
     */
    abstract fun setAnswer(questionnairePostData: Answer?)
}
