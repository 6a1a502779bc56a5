/*
 * Shows a single free-text question whose title, image, subtexts and input hint come from a JSON
 * settings string, and submits the typed text as a goal response. showQuestion parses the settings
 * with the shared Gson instance, fills the views and attaches a text watcher. The watcher and
 * isAnswerValid apply the same non-blank rule, so the button states sent to the view model match
 * whether moving forward submits anything. Moving back skips the check and navigates directly.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ProfileScrollBinding
import app.onboarding6.FlowQuestion2
import app.onboarding6.QuestionInfo
import app.onboarding6.UserResponse
import app.util5.hideView
import app.util5.showView
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import viewutils.TextUtils2
import diet.plan.ui.ButtonStates
import json.GsonProvider

class TextInputQuestionFragment : BaseDiyObQuestionFragment<ProfileScrollBinding>() {

    private val gson = GsonProvider.get()

    /**
     * Maps validity to one of two ButtonStates for the view model. Any exception from
     * setButtonStates is logged and not rethrown, so typing does not crash through this path.
     */
    private fun updateBackNavigation(isAnswerValid: Boolean) {
        try {
            val buttonStates = if (isAnswerValid) ButtonStates(0, 0) else ButtonStates(0, 1)
            viewModel.setButtonStates(buttonStates)
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    override fun onNavigationChanged(isGoingForward: Boolean) {
        if (!isGoingForward) {
            navigateQuestion(false)
            return
        }

        viewModel.getCurrentScreen().value?.let { flowQuestion ->
            if (isAnswerValid(flowQuestion)) {
                val userResponse = UserResponse(
                    questionType = flowQuestion.questionType,
                    questionInfoId = flowQuestion.questionInfoId,
                    flowQuestionLogId = flowQuestion.flowQuestionLogId,
                    goalResponse = binding.editText.text.toString()
                )
                viewModel.submitPreferences(userResponse, isGoingForward)
            }
        }
    }

    override fun showQuestion(question: FlowQuestion2) {
        // A null result, as Gson returns for null JSON, skips all view binding below; the watcher
        // is still attached and the button states are still reset.
        val questionSettings = gson.fromJson(question.questionSettings, QuestionInfo::class.java)

        questionSettings?.let {
            binding.titleTextView.text = questionSettings.questionText
            val hasImage = TextUtils2.hasText(questionSettings.imageUrl)
            if (hasImage) {
                binding.imageView.showView()
            } else {
                binding.imageView.hideView()
            }
            // When the URL has no text, null is passed so that the loader receives no address at
            // all, rather than an empty or blank one.
            ImageLoader2.loadImage(
                requireContext(),
                if (TextUtils2.hasText(questionSettings.imageUrl)) questionSettings.imageUrl else null,
                binding.imageView
            )
            if (TextUtils2.hasText(questionSettings.questionSubtext)) {
                binding.textView.showView()
            } else {
                binding.textView.hideView()
            }
            // The text is assigned whether or not the view is shown, after HtmlUtils converts the
            // markup.
            binding.textView.text = HtmlUtils.fromHtml(questionSettings.questionSubtext)
            if (TextUtils2.hasText(questionSettings.questionShortText)) {
                binding.subtitleTextView.showView()
            } else {
                binding.subtitleTextView.hideView()
            }
            binding.subtitleTextView.text = HtmlUtils.fromHtml(questionSettings.questionShortText)
            // Without an inputLabel, the hint set in the layout stays.
            if (TextUtils2.hasText(questionSettings.inputLabel)) {
                binding.editText.hint = questionSettings.inputLabel
            }
        }
        binding.editText.addTextChangedListener(textWatcher)
        // Starts in the invalid state; the watcher switches it to valid once non-blank text is
        // typed.
        updateBackNavigation(false)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileScrollBinding {
        return ProfileScrollBinding.inflate(inflater, container, false).apply {
            // Colors are applied once, at inflation, from the view model's color scheme.
            val colorScheme = viewModel.getColorScheme()
            root.setBackgroundColor(colorScheme.background)
            titleTextView.setTextColor(colorScheme.titleText)
            editText.setTextColor(colorScheme.inputText)
        }
    }

    /**
     * Initialized when the fragment is constructed, so it exists before showQuestion attaches it.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when {
                // Reads the EditText itself instead of s, and whitespace-only text such as "  "
                // counts as invalid.
                binding.editText.text.isNullOrBlank() -> updateBackNavigation(isAnswerValid = false)
                else -> updateBackNavigation(isAnswerValid = true)
            }
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * Uses the same blank check as the watcher, so a forward attempt is refused exactly when the
     * button state was set to invalid.
     */
    fun isAnswerValid(question: FlowQuestion2): Boolean {
        return when {
            binding.editText.text.isNullOrBlank() -> false
            else -> true
        }
    }
}
