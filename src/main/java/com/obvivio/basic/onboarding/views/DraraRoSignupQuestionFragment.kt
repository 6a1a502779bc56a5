/*
 * Shows a single-select radio question in a signup flow and passes the chosen answer to a view
 * model shared with the activity. Each check change on an option re-runs validation and pushes the
 * result to that view model. The view model's button-state LiveData then shows or hides the
 * confirm button. Confirm builds the answer, logs its first option's content, and either submits
 * it or shows an error toast when the question or answer is missing.
 */
package com.obvivio.basic.onboarding.views

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import app.drararo.SnapAnalytics
import app.binding3.ConfirmRadioBinding
import app.questions.ui.RadioQuestionFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.utils.SimpleFlowUtils
import analytics.ChangeObserver
import welnetor.viewmodel.WelneTorSectionViewModel
import viewmodel.DraraRoSignupViewModel

/**
 * Single-select radio question shown in the auto-snap signup flow.
 */
class DraraRoSignupQuestionFragment :
    RadioQuestionFragment<ConfirmRadioBinding>() {

    override fun getRadioButton(radioGroup: RadioGroup, option: Option, setBackground: Boolean): RadioButton {
        // The button is returned without being attached to the group. The listener makes every
        // check change re-run validation.
        val rb = layoutInflater.inflate(R.layout.radioOption, radioGroup, false) as RadioButton
        rb.setOnCheckedChangeListener(checkedChangeListener)
        return rb
    }

    override val toastMessage: String
        get() = getString(R.string.toastMessage)

    override fun getRadioGroup(): RadioGroup = binding.radioGroup

    /**
     * Returning null means this question offers no free-text input.
     */
    override fun getTextField(): EditText? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConfirmRadioBinding = ConfirmRadioBinding.inflate(inflater, container, false)

    // The activity's flow view model, so an answer moves the activity on to the next question.
    private val viewModel: DraraRoSignupViewModel by activityViewModels()

    /**
     * The listener is created when the fragment is constructed, so it already exists before
     * getRadioButton builds any option.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        refreshButtonStates()
    }

    override fun onViewReady() {
        super.onViewReady()
        SnapAnalytics.logSignupScreenView("survey")

        // Observing with viewLifecycleOwner stops the updates once the view is destroyed.
        viewModel.getButtonStatesLiveData().observe(viewLifecycleOwner, ChangeObserver { buttonState ->
            updateProgressVisibility(buttonState)
        })

        // If the question or its prompt is null, the title keeps its layout text. A null content
        // gives an empty title.
        getQuestion()?.question?.let { prompt ->
            binding.titleText.text = prompt.content ?: ""
        }
        binding.confirmButton.text = getString(R.string.confirmButtonText)
        binding.confirmButton.setOnClickListener { view -> onNextClicked(view) }
        // This first call makes the button state match the current selection before the user taps
        // anything.
        refreshButtonStates()
    }

    private fun refreshButtonStates() {
        SimpleFlowUtils.updateButtonStates(viewModel, isAnswerValid())
    }

    private fun updateProgressVisibility(buttonState: WelneTorSectionViewModel.ButtonStates) {
        // Any other next state, such as INVISIBLE, collapses the button to GONE.
        binding.confirmButton.visibility =
            if (buttonState.nextBtnState == View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun onNextClicked(view: View) {
        val q = getQuestion()
        val answer = buildQuestion()
        val selId = answer?.options?.firstOrNull()?.content ?: ""
        // The option is logged before the null check, so the log also runs when no answer could be
        // built.
        SnapAnalytics.logSignupSurveyOption(selId)
        if (q != null && answer != null) {
            viewModel.answerQuestion(q, answer)
        } else {
            val context = requireContext()
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Toasts are expected on the main thread only
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // Exceptions from showing the toast are reported rather than thrown.
                CrashReporter.logException(e, true)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(question: FlowQuestion): DraraRoSignupQuestionFragment {
            return DraraRoSignupQuestionFragment().apply {
                // The question travels in the fragment's arguments, which Android keeps when it
                // recreates the fragment.
                arguments = Bundle().apply {
                    putParcelable("question", question)
                }
            }
        }
    }
}
