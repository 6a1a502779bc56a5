/*
 * Shows one free-text or numeric survey question in a single input field and hands the typed text
 * back as the answer. The question arrives as a parcelable under "question", placed there by
 * newInstance and read back in readArguments, and must be present before initViews runs. Each edit
 * refreshes the submit button and input tint and hides the error line. getCurrentQuestion writes
 * the entry into the held question object itself, and that object is returned.
 */
package com.obvivio.valbevel.presentation.fragments

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.valbevel.data.model.Option
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import com.obvivio.valbevel.databinding.FragmentValbeVelEtQuestionsBinding
import com.obvivio.valbevel.utils.ValbeVelStyleUtils
import com.obvivio.valbevel.utils.ValbeVelUtils

class ValbeVelETQuestionsFragment : BaseValbeVelQuestionStyleFragment<FragmentValbeVelEtQuestionsBinding>() {

    private var question: ValbeVelQuestion? = null

    // When set, the question counts as answered even with an empty input
    private var isPrefilled: Boolean = false

    override fun readArguments(extras: Bundle) {
        question = if (Build.VERSION.SDK_INT >= 33) {
            // The typed getParcelable overload exists only from API 33, so older versions use the
            // deprecated untyped call.
            extras.getParcelable("question", ValbeVelQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<ValbeVelQuestion>("question")
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentValbeVelEtQuestionsBinding.inflate(inflater, container, false)

    /**
     * Returns null when there is no question or no answer yet; otherwise it replaces the options
     * with one Option holding the raw text and stores the same text in extraInfo.answer.
     */
    override fun getCurrentQuestion(): ValbeVelQuestion? {
        val q = question ?: return null
        if (!isAnswerSelected()) return null

        val options = arrayListOf<Option>()

        val option = Option()
        val entered = binding.etQuestion.text.toString()
        option.value = binding.etQuestion.text.toString()

        q.extraInfo?.answer = entered

        options.add(option)

        q.options = options

        return q
    }

    override fun isAnswerSelected(): Boolean {
        if (isPrefilled) {
            return true
        }

        return binding.etQuestion.text.isNullOrEmpty().not()
    }

    /**
     * For "number" questions, text such as "12.5" is parsed to 12.5 and checked against extraInfo
     * by ValbeVelUtils.isValid; other questions only need an answer.
     */
    override fun isNextEnabled(): Boolean {
        return try {
            if ("number".equals(question?.extraInfo?.inputType, ignoreCase = true)) {
                val entered = binding.etQuestion.text.toString().toDouble()
                ValbeVelUtils.isValid(entered, question?.extraInfo)
            } else {
                isAnswerSelected()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            true
        }
    }

    override fun showInvalidMessage() {
        binding.tvError.text = buildHelperText()
        binding.tvError.visibility = View.VISIBLE
    }

    override fun initViews() {
        question?.let { q ->
            val questionInfo = q.question
            binding.includeQuestion.tvQuestion.text = (questionInfo?.title ?: "")

            // Optional questions set isPrefilled, so they count as answered while empty.
            isPrefilled = q.extraInfo?.isOptional == true

            val helper = questionInfo?.subtitle
            if (!helper.isNullOrEmpty()) {
                binding.includeQuestion.tvHelperText.text =
                    BaseHmeStringUtils.fromHtml(helper) ?: ""
                binding.includeQuestion.tvHelperText.visibility = View.VISIBLE
            } else {
                binding.includeQuestion.tvHelperText.visibility = View.GONE
            }

            val hint = q.extraInfo?.placeholder
            // When there is a placeholder, only its text is set and its visibility is left as the
            // layout has it.
            if (!hint.isNullOrEmpty()) {
                binding.tvPlaceHolder.text = hint
            } else {
                binding.tvPlaceHolder.visibility = View.GONE
            }

            if ("number".equals(q.extraInfo?.inputType, ignoreCase = true)) {
                // TYPE_CLASS_NUMBER alone gives a digits-only keyboard, without decimal or sign
                // flags.
                binding.etQuestion.inputType = (InputType.TYPE_CLASS_NUMBER)
            }

            binding.etQuestion.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateNextButton()
                    binding.tvError.visibility = View.GONE
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Restores an earlier answer and puts the cursor at its end; setText also fires the
            // watcher added above.
            q.extraInfo?.answer?.let {
                binding.etQuestion.setText(it)
                binding.etQuestion.setSelection(binding.etQuestion.text?.length ?: 0)
            }

            // Runs again here so the button and tint are right even when no saved answer triggered
            // the watcher.
            updateNextButton()
        }
    }

    private fun updateNextButton() {
        // Submit visibility follows isAnswerSelected, not the range check in isNextEnabled.
        val isValid = isAnswerSelected()
        submitListener?.setSubmitVisible(isValid)

        // The input background is the section color at 20% alpha once answered and 5% before, with
        // CARD_PRIMARY_COLOR passed to getParsedColor as the fallback.
        val tintAlpha = if (isValid) 0.20f else 0.05f
        binding.etQuestion.background = ValbeVelStyleUtils.withAlpha(
            BaseUiUtils.getParsedColor(
                question?.sectionInfo?.color.orEmpty(),
                ContextCompat.getColor(requireContext(), R.color.CARD_PRIMARY_COLOR)
            ), tintAlpha
        )
    }

    private fun buildHelperText(): String {
        val min = question?.extraInfo?.minValue
        val max = question?.extraInfo?.maxValue

        // The range message needs both bounds; with min 1 and max 10 it is formatted with "1" and
        // "10", and if either bound is missing the generic invalid message is shown.
        return if (min != null && max != null) {
            getString(R.string.RANGE_MESSAGE_FORMAT, min.toString(), max.toString())
        } else {
            getString(R.string.INVALID_VALUE)
        }
    }

    companion object {
        fun newInstance(question: ValbeVelQuestion): ValbeVelETQuestionsFragment {
            return ValbeVelETQuestionsFragment().apply {
                arguments = bundleOf("question" to question)
            }
        }
    }
}
