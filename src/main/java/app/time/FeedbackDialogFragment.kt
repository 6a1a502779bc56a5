/*
 * Shows a dialog with two tap targets: one only closes it, and the other closes it, opens a web
 * view on the link given at creation and records a "go_to_survey" feedback event. The link is
 * stored in the fragment's arguments under "feedback_link" by newInstance and read back in
 * onCreate, so it is still there after the fragment is recreated.
 */
package app.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.events.trackFeedback
import app.binding3.ConstraintTextsBinding2
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.basic.activities.WebViewActivityv2

class FeedbackDialogFragment : BaseBindingDialogFragment<ConstraintTextsBinding2>() {
    /**
     * Null until onCreate runs; it is passed to the web view as it is, whether it is empty or
     * null.
     */
    private var feedbackLink: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConstraintTextsBinding2 {
        return ConstraintTextsBinding2.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        binding.firstText.setOnClickListener {
            dismiss()
        }

        binding.thirdText.setOnClickListener {
            dismiss()
            WebViewActivityv2.start(requireContext(), feedbackLink, null)
            trackFeedback("go_to_survey")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is missing, the value is "", but it is null if the fragment was created with
        // no arguments bundle.
        feedbackLink = arguments?.getString("feedback_link", "")
    }

    companion object {
        fun newInstance(feedbackLink: String): FeedbackDialogFragment {
            val frag = FeedbackDialogFragment()
            frag.arguments = Bundle().apply {
                putString("feedback_link", feedbackLink)
            }
            return frag
        }
    }
}
