/*
 * A dialog with a close button and a survey button. newInstance stores the survey link in the
 * fragment arguments, and onCreate reads it back into feedbackLink. The survey button dismisses
 * the dialog, opens the link in WebViewActivityv2 and logs a "go_to_survey" analytics event.
 */
package com.obvivio.basic.weeklyreport.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.BaseViewBindingDialogFragment
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.databinding.FeedbackDialogBinding
import com.obvivio.basic.weeklyreport.WeeklyReportAnalytics

@StabilityInferred(parameters = 0)
class FeedbackDialogFragment : BaseViewBindingDialogFragment<FeedbackDialogBinding>() {

    var feedbackLink: String? = null

    companion object {

        /**
         * Putting the link in the arguments Bundle, rather than in a field, lets it be restored
         * when Android recreates the fragment.
         */
        fun newInstance(feedbackLink: String): FeedbackDialogFragment {
            val args = Bundle()
            args.putString("feedback_link", feedbackLink)
            val fragment = FeedbackDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty string when the key is missing. It stays null when the fragment
        // has no arguments at all.
        feedbackLink = arguments?.getString("feedback_link", "")
    }

    override fun initViews() {
        val viewsBinding = binding
        viewsBinding.btnClose.setOnClickListener {
            dismiss()
        }
        // The dialog is dismissed first, then the stored link is opened and the event is sent.
        viewsBinding.btnGoToSurvey.setOnClickListener { view ->
            dismiss()
            val context: Context = requireContext()
            WebViewActivityv2.startActivity(context, feedbackLink, null)
            WeeklyReportAnalytics.sendEvent("go_to_survey")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackDialogBinding {
        return FeedbackDialogBinding.inflate(inflater, container, false)
    }
}
