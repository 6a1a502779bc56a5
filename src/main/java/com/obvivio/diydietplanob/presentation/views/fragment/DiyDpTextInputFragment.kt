/*
 * Shows a free-text question and submits the typed text as goalResponse. showQuestion fills the
 * title, optional image, subtitle, hint and placeholder from the settings JSON, then attaches a
 * text watcher. The watcher calls setButtonStates with one state while the input is blank and
 * another once it has text. Going forward with blank input does nothing. Going back navigates
 * without submitting.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.extensions.isValidString
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.HtmlUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import diet.plan.ui.ButtonStates as NavigationState
import app.onboarding6.UserResponse as DiyDpAnswerRequest
import app.onboarding6.FlowQuestion2 as DiyDpQuestion
import com.obvivio.diydietplanob.data.model.TextInputQuestionInfo
import com.obvivio.diydietplanob.databinding.FragmentDiyDpTextInputBinding

internal class DiyDpTextInputFragment : BaseDiyObQuestionFragment<FragmentDiyDpTextInputBinding>() {

    private val gson = BaseGsonSingleton.getGson()

    private val textWatcher: TextChangeWatcher = TextChangeWatcher()

    override fun onNavigationChanged(isGoingForward: Boolean) {
        if (!isGoingForward) {
            navigateQuestion(false)
            return
        }
        val question = viewModel.getCurrentScreen().value ?: return
        // Blank input means null, empty or whitespace only, so "   " stops submission with no
        // message.
        if (hasInput(question).not()) {
            return
        }

        val answerRequest = DiyDpAnswerRequest(
            question.questionType,
            question.questionInfoId,
            question.flowQuestionLogId,
            goalResponse = binding.answerInput.text.toString()
        )
        viewModel.submitPreferences(answerRequest, isGoingForward)
    }

    override fun showQuestion(question: DiyDpQuestion) {
        // If the settings are null, all view setup is skipped, but the watcher and the initial
        // button state are still applied.
        gson.fromJson(question.questionSettings, TextInputQuestionInfo::class.java)?.let {
            binding.questionTitle.text = it.title
            val imageUrl: String? = it.imageUrl
            // An invalid URL hides the image view, and null is passed to the loader instead of the
            // URL.
            binding.questionImage.visibility = if (imageUrl.isValidString()) View.VISIBLE else View.GONE
            BaseImageLoader.loadImage(requireContext(), if (imageUrl.isValidString()) imageUrl else null, binding.questionImage)
            binding.tvQuestionSubtitle.visibility =
                if (it.subtitle.isValidString()) View.VISIBLE else View.GONE
            // The text is set even when the view is hidden.
            binding.tvQuestionSubtitle.text =
                BaseHmeStringUtils.fromHtml(it.subtitle)
            binding.tvQuestionHint.visibility =
                if (it.hint.isValidString()) View.VISIBLE else View.GONE
            binding.tvQuestionHint.text =
                BaseHmeStringUtils.fromHtml(it.hint)
            // The layout's own hint is replaced only when the placeholder is valid.
            if (it.placeholder.isValidString()) {
                binding.answerInput.hint = it.placeholder
            }
        }
        binding.answerInput.addTextChangedListener(textWatcher)
        // The starting state is NavigationState(0, 1), the same as the watcher sets for empty
        // input.
        updateBackNavigation(false)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiyDpTextInputBinding {
        val binding = FragmentDiyDpTextInputBinding.inflate(inflater, container, false)
        // The colors are applied when the binding is created, before any question is shown.
        val colors = viewModel.getColorScheme()
        binding.root.setBackgroundColor(colors.backgroundColor)
        binding.questionTitle.setTextColor(colors.titleText)
        binding.answerInput.setTextColor(colors.inputText)
        return binding
    }

    /**
     * true gives NavigationState(0, 0) and false gives (0, 1). Any exception from setButtonStates
     * is logged and not rethrown.
     */
    private fun updateBackNavigation(disableBack: Boolean) {
        try {
            val navigationState = if (disableBack) {
                NavigationState(0, 0)
            } else {
                NavigationState(0, 1)
            }
            viewModel.setButtonStates(navigationState)
        } catch (ex: Throwable) {
            ErrorLogger.logException(ex)
        }
    }

    private fun hasInput(question: DiyDpQuestion): Boolean {
        return !binding.answerInput.text.isNullOrBlank()
    }

    private inner class TextChangeWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        /**
         * This reads the field's current text, not s, and runs on every edit. Typing "a" sets (0,
         * 0), and deleting back to "" sets (0, 1) again.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!binding.answerInput.text.isNullOrBlank()) {
                updateBackNavigation(true)
            } else {
                updateBackNavigation(false)
            }
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }
}
