/*
 * Shows one free-text question in a flow, labelled with the question's content, and sends the
 * typed answer to a view model that is shared across the activity. The companion builds the
 * fragment's arguments: the question is stored under "question", and an optional call-to-action
 * event bundle is stored with it. A text watcher added in initViews re-runs updateOtherInputState
 * on every edit. That method reports answer validity to the view model and shows the save button
 * only while the input has text. Answers reach the view model only when a network is available.
 */
package com.obvivio.basic.fragments

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.binding3.InputRowBinding
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.SimpleFlowUtils
import welnetor.viewmodel.WelneTorSectionViewModel
import app.questions.ui.TextInputQuestionFragment
import com.google.android.material.internal.TextWatcherAdapter

class SimpleInputFlowQuestionFragment :
    TextInputQuestionFragment<InputRowBinding>() {

    companion object {
        /**
         * When eventBundle is null the "cta_click_event" key is left out, so a reader of the
         * arguments sees it as absent rather than empty.
         */
        fun newInstance(
            question: FlowQuestion,
            eventBundle: Bundle?,
        ): SimpleInputFlowQuestionFragment {
            val bundle = Bundle()
            val fragment = SimpleInputFlowQuestionFragment()
            bundle.putParcelable("question", question)
            if (eventBundle != null) {
                bundle.putBundle("cta_click_event", eventBundle)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds the three-string bundle that newInstance accepts as eventBundle.
         */
        fun buildCtaClickBundle(
            event: String,
            param: String,
            value: String
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("cta_click_event_name", event)
            bundle.putString("cta_click_event_param_name", param)
            bundle.putString("cta_click_event_value", value)
            return bundle
        }
    }

    override val toastMessage: String
        get() = getString(R.string.simple_input_question_toast)

    /**
     * Scoped to the activity, so every fragment of the flow in the same activity shares this
     * instance and its state.
     */
    private val viewModel: WelneTorSectionViewModel by activityViewModels()

    override fun getSubmitButton(): Button? {
        // If reading the binding throws, the exception is logged and null is returned, so callers
        // must handle a missing button.
        return runCatching {
            binding.saveButton
        }.getOrElse {
            CrashReporter.logException(it)
            null
        }
    }

    override fun getInputField(): EditText {
        return binding.valueInput
    }

    private fun updateOtherInputState() {
        // Validity is pushed to the view model on every call, whatever the visibility result
        // below.
        SimpleFlowUtils.updateButtonStates(viewModel, isAnswerValid())
        val saveButton = binding.saveButton
        // Whitespace counts as empty, so input of "   " keeps the button hidden.
        val isTextEmpty = binding.valueInput.text.isNullOrBlank()
        // The button is shown only while the input has text
        if (!isTextEmpty) {
            saveButton?.visibility = View.VISIBLE
        } else {
            saveButton?.visibility = View.GONE
        }
    }

    override fun initViews() {
        super.initViews()
        // If there is no question, the unit label keeps its layout text; null content clears it to
        // "".
        getQuestion()?.question?.let {
            binding.unitText.text = it.content ?: ""
        }

        binding.valueInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                updateOtherInputState()
            }
        })

        // Runs once before any edit, so the button and view-model state match any text already in
        // the field.
        updateOtherInputState()
    }

    override fun onQuestionAnswered(
        currentQuestion: FlowQuestion,
        questionWithAnswer: FlowQuestion
    ) {
        // When offline, a message is shown and the view model is not called, so the answer is
        // dropped rather than queued.
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
            return
        }
        viewModel.answerQuestion(currentQuestion, questionWithAnswer)
    }

    override fun getInputText(): String {
        return runCatching {
            // Surrounding spaces are trimmed, so "  42 " becomes "42". A null text or a thrown
            // exception yields "", and the exception is logged.
            binding.valueInput.text?.trim()?.toString() ?: ""
        }.getOrElse {
            CrashReporter.logException(it)
            ""
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): InputRowBinding {
        // The view is not attached here; the fragment's container attaches the returned root.
        return InputRowBinding.inflate(inflater, container, false)
    }
}
