/*
 * Dialog that asks the user one feedback question and logs the chosen answer as a free_trial
 * analytics event. In initViews it picks the first survey from FreeTrialManager whose validations
 * are null or pass UserInfoUtils.isUserEligible, and falls back to string resources for the
 * question and options. Every option row gets the shared click listener, which reads the answer
 * from the view tag, sends the event, dismisses the dialog and notifies the listener. The
 * attaching context must implement FtFeedbackDialogListener, because onAttach throws otherwise.
 */
package com.obvivio.basic.free_trial.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.BaseViewBindingDialogFragment
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.basic.R
import com.obvivio.basic.databinding.FtFeedbackDialogBinding
import com.obvivio.basic.free_trial.data.model.FtBackSurvey
import com.obvivio.basic.free_trial.view.adapter.FtBackSurveyAdapter
import com.obvivio.basic.freetrial.FreeTrialManager
import com.obvivio.basic.user_info.util.UserInfoUtils
import java.util.HashMap

class FtFeedbackDialogFragment : BaseViewBindingDialogFragment<FtFeedbackDialogBinding>() {

    private var survey: FtBackSurvey? = null
    private var listener: FtFeedbackDialogListener? = null

    private val optionClickListener = View.OnClickListener { view ->
        val selectedOption = view.tag as? String
        if (selectedOption != null) {
            val eventDataMap = HashMap<String, Any>().apply {
                put("ft_back_press", selectedOption)
                // survey_tag is added only when a survey was found and has a tag, so the fallback
                // options send ft_back_press alone.
                survey?.surveyTag?.let { put("survey_tag", it) }
            }

            BaseClevertapUtils.sendEventWithMap("free_trial", eventDataMap)

            // Dismiss the dialog after an option is selected
            dismiss()
            listener?.onFeedbackDismissed()
        }
    }

    companion object {
        fun createInstance(): FtFeedbackDialogFragment {
            return FtFeedbackDialogFragment()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FtFeedbackDialogBinding {
        return FtFeedbackDialogBinding.inflate(inflater, parent, false)
    }

    fun findActiveSurvey(): FtBackSurvey? {
        FreeTrialManager.getInstance().ftBackSurveyResponse?.surveys?.forEach { tempSurvey ->
            if (tempSurvey.validations == null) {
                return tempSurvey
            } else if (UserInfoUtils.isUserEligible(tempSurvey.validations)) {
                return tempSurvey
            }
        }

        return null
    }

    override fun initViews() {
        survey = findActiveSurvey()
        var options = survey?.surveyOptions ?: listOf(
            getString(R.string.ft_feedback_option_1),
            getString(R.string.ft_feedback_option_2),
            getString(R.string.ft_feedback_option_3),
            getString(R.string.ft_feedback_option_4),
            getString(R.string.ft_feedback_option_5)
        )
        // Caps the list at five: seven server options show only the first five, and five or fewer
        // are kept as they are.
        if (options.size > 5) {
            options = options.subList(0, 5)
        }

        binding.questionText.text = survey?.surveyQuestion ?: getString(R.string.ft_feedback_question)

        val adapter = FtBackSurveyAdapter(requireActivity(), options, optionClickListener)
        binding.optionsList.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FtFeedbackDialogListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement FtFeedbackDialogListener")
        }
    }

    interface FtFeedbackDialogListener {
        fun onFeedbackDismissed()
    }
}
