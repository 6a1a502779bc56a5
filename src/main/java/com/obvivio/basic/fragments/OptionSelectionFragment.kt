/*
 * Shows one single-choice question with an optional free-text "other" field, sends the chosen
 * answer through MoodViewModel and routes the user according to the result. newInstance packs the
 * question and an image URL into the arguments, readArguments pulls the URL back out, and
 * initViews wires the help text, image, submit button and text watcher. onViewCreated starts
 * observing the answer result, which handleSelectionChange turns into a deeplink, an error toast,
 * the coach-connect screen or the low-motivation flow. When the low-motivation flow returns
 * RESULT_OK, onActivityResult finishes the host activity with RESULT_OK as well.
 */
package com.obvivio.basic.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import databinding.FormScrollBinding
import app.questions.ui.RadioQuestionFragment
import com.obvivio.base.AppLogger as LogUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.activities.LowMotivationFlowActivity
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.reactive_nps.view.ReactiveNPSCoachConnectActivity
import com.obvivio.basic.utils.UrlUtils
import viewmodel.MoodViewModel

class OptionSelectionFragment : RadioQuestionFragment<FormScrollBinding>() {

    private val viewModel: MoodViewModel by viewModels()

    /**
     * One listener instance is shared by every radio button built in getRadioButton, so checking
     * any option re-evaluates whether submit is enabled.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        updateSubmitButton()
    }
    /**
     * Stays null until readArguments runs, and is handed to the image loader as is.
     */
    private var imageUrl: String? = null

    override fun readArguments(extras: Bundle) {
        super.readArguments(extras)
        imageUrl = extras.getString(EXTRA_SELECTED_IMAGE_URL)
    }

    override fun initViews() {
        super.initViews()
        // Help text and logo are set only when the question carries a question payload; otherwise
        // the layout defaults remain.
        getQuestion()?.question?.let {
            binding.helpText.text = it.content.orEmpty()
            ImageLoader.loadImage(context, imageUrl, binding.logoImage)
        }
        binding.submitButton.setOnClickListener {
            // An invalid answer calls showToast instead of submitting, so nothing reaches the view
            // model.
            if (!isAnswerValid()) {
                showToast()
            } else {
                val question = buildQuestion()
                // The event uses the content of the first option of the built question and is sent
                // even when that lookup yields null.
                val userSelection = question?.options?.get(0)?.content
                CleverTapUtils.sendEventWithExtra(
                    "user_concern",
                    "select_concern",
                    userSelection
                )
                if (question == null) {
                    val context = requireContext()
                    try {
                        Toast.makeText(context, StringResourceIds.generic_error, Toast.LENGTH_SHORT).show()
                        // The thread check only logs; the toast is still attempted first, and any
                        // exception it throws is reported rather than rethrown.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            LogUtils.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                } else viewModel.submitAnswer(question, question)
            }
        }

        binding.run {
            // Each edit of the "other" field re-runs isAnswerValid, so typing can enable or
            // disable submit just as checking a radio button does.
            etQuestionOther.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    submitButton.isEnabled = isAnswerValid()
                }

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                )= Unit
            })
        }
    }

    override val toastMessage: String get() = getString(R.string.mood_choose_an_option)

    override fun getTextField(): EditText = binding.etQuestionOther

    /**
     * The option and setBackground arguments are not used; each call inflates a new button with
     * the group as layout parent but does not attach it.
     */
    override fun getRadioButton(
        radioGroup: RadioGroup,
        option: Option,
        setBackground: Boolean
    ): RadioButton = (layoutInflater.inflate(R.layout.option_radio_button, radioGroup, false) as RadioButton).apply {
        setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun getRadioGroup(): RadioGroup = binding.rgOptionSelection

    override fun onOptionSelected(option: Option) {
        super.onOptionSelected(option)
        // Only an option flagged isOther reveals the text field; any other choice hides it again,
        // though its typed text is left in place.
        if (option.extraInfo?.isOther == true) {
            binding.etQuestionOther.let {
                it.isVisible = true
                it.requestFocus()

                // Scroll to bottom after layout update
                it.post {
                    // Posting defers the scroll until after the newly visible field is laid out,
                    // so the scroll reaches the real bottom; a failure here is swallowed.
                    try{
                        binding.scrollContainer.fullScroll(ScrollView.FOCUS_DOWN)
                    } catch (e: Exception){
                        // ignore
                    }
                }
            }
        } else {
            binding.etQuestionOther.isVisible = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1001 comes only from the launch in handleSelectionChange, so an OK result
        // from that flow closes the host activity with OK too.
        if (requestCode == REQ_CODE_BOTTOM_SHEET && resultCode == Activity.RESULT_OK) {
            val activity = requireActivity()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties delivery to the view's lifetime, so results stop
        // after the view is destroyed.
        observeViewModel()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FormScrollBinding.inflate(inflater, parent, false)

    private fun observeViewModel() {
        viewModel.getAnswerResult().observe(viewLifecycleOwner) { response ->
            handleSelectionChange(response)
        }
    }

    private fun handleSelectionChange(response: Triple<FlowQuestion, FlowQuestion, *>) {
        val (oldQuestion, newQuestion, _) = response
        // Takes the first selected option of the old question; it is null when options are null or
        // none is selected.
        val selectedOption = oldQuestion.options?.firstOrNull{it.isSelected}

        // An empty next question ends the flow here: a non-blank deeplink on the selected option
        // is opened and the activity finishes with OK, otherwise a generic error toast is shown
        // and the user stays on this screen.
        if (newQuestion.isEmpty){
            // Handle deeplink if provided
            val targetDeeplink = selectedOption?.extraInfo?.targetDeeplink
            if (!targetDeeplink.isNullOrBlank()) {
                UrlUtils.openStackedActivitiesOrWebView(requireContext(), targetDeeplink, null)
                val activity = requireActivity()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                val context = requireContext()
                try {
                    Toast.makeText(context, StringResourceIds.generic_error, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        LogUtils.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            }
            return
        }

        // For "negative_section" the coach screen opens only if an option was selected, with
        // expertType defaulting to 0, and this activity is not finished.
        if(newQuestion.sectionInfo?.id == "negative_section"){
            val expertType = selectedOption?.extraInfo?.expertType ?: 0
            if (selectedOption != null) {
                ReactiveNPSCoachConnectActivity.start(
                    requireContext(),
                    newQuestion,
                    expertType,
                    selectedOption
                )
            }
        }
        else {
            // Launched for a result so onActivityResult can match REQ_CODE_BOTTOM_SHEET and close
            // this screen afterwards.
            val intent = LowMotivationFlowActivity.newIntent(requireContext(), newQuestion)
            startActivityForResult(intent, REQ_CODE_BOTTOM_SHEET)
        }
    }

    private fun updateSubmitButton() {
        binding.submitButton.isEnabled = isAnswerValid()
    }

    companion object {

        private const val EXTRA_SELECTED_IMAGE_URL = "selected_image_url"
        private const val REQ_CODE_BOTTOM_SHEET = 1001

        /**
         * The question is stored under the literal key "question" and the image URL under
         * EXTRA_SELECTED_IMAGE_URL, which readArguments reads back.
         */
        @JvmStatic
        fun newInstance(
            question: FlowQuestion,
            selectedImageUrl: String,
        ): OptionSelectionFragment {
            return OptionSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("question", question)
                    putString(EXTRA_SELECTED_IMAGE_URL, selectedImageUrl)
                }
            }
        }
    }
}
