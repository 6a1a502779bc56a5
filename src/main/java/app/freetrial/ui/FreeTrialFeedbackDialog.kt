/*
 * Shows a free-trial exit survey as a question above a list of at most five answers. onViewReady
 * takes the first stored survey that passes its validations, or built-in strings when there is
 * none, and binds its options through FeedbackAdapter with one click listener. A click sends the
 * answer read from the view's tag, plus any survey tag, as an analytics event, then closes the
 * dialog and tells the host that onAttach captured.
 */
package app.freetrial.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding3.RecyclerTextLinearBinding
import app.coach.ui.SurveyQuestion
import app.coach.ui2.FeedbackAdapter
import app.template.UserValidationChecker

import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.freetrial.FreeTrialPrefs

class FreeTrialFeedbackDialog : BaseBindingDialogFragment<RecyclerTextLinearBinding>() {

    /**
     * Host callback assigned in onAttach, which throws if the host context doesn't implement
     * FeedbackListener.
     */
    private var listener: FeedbackListener? = null
    /**
     * Survey chosen in onViewReady, or null when built-in strings are used; the click listener
     * reads its tag for the event.
     */
    private var survey: SurveyQuestion? = null

    private val backPressListener = View.OnClickListener {
        // Views without a String tag are ignored, so no event is sent and the dialog stays open.
        val feedbackText = it.tag as? String ?: return@OnClickListener

        val ctMap = HashMap<String, Any>()
        ctMap["ft_back_press"] = feedbackText
        survey?.surveyTag?.let { tag -> ctMap["survey_tag"] = tag }
        CleverTapUtils2.sendEventWithMap("free_trial", ctMap)

        dismiss()
        listener?.onFeedbackDismissed()
    }

    companion object {
        fun newInstance() = FreeTrialFeedbackDialog()
    }

    override fun onViewReady() {
        survey = pickActiveSurvey()

        val data: List<String> = survey?.surveyOptions ?: listOf(
                getString(R.string.ft_feedback_not_ready),
                getString(R.string.ft_feedback_bad_experience),
                getString(R.string.ft_feedback_busy),
                getString(R.string.ft_feedback_like_to_explore),
                getString(R.string.ft_feedback_not_relevant))

        // At most five options are shown
        val feedbackList: List<String> = if (data.size > 5) {
            // For example, seven survey options give a view of the first five.
            data.subList(0, 5)
        } else {
            data
        }

        val mainQuestion = survey?.surveyQuestion ?: getString(R.string.ft_feedback_main_question)
        binding.emptyText.text = mainQuestion

        val adapter = FeedbackAdapter(requireActivity(), feedbackList, backPressListener)
        binding.recyclerView.adapter = adapter
    }

    // First survey that has no validations or whose validations all pass
    private fun pickActiveSurvey(): SurveyQuestion? {
        val all = FreeTrialPrefs.getInstance().backSurveyData?.surveyData ?: return null
        for (sq in all) {
            // A survey with null validations is returned at once, ending the search.
            val v = sq.validations ?: return sq
            if (UserValidationChecker.areAllValid(v)) return sq
        }
        return null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerTextLinearBinding {
        return RecyclerTextLinearBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FeedbackListener
                ?: throw RuntimeException("$context must implement FtFeedbackDialogListener")
    }

    interface FeedbackListener {
        fun onFeedbackDismissed()
    }
}
