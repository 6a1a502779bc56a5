/*
 * Collects a free-text or numeric answer for one question passed in its arguments. setupInput
 * fills the activity's question text and sets the hint, the numeric input type and a watcher that
 * shows or hides the activity's footer. isAnswerValid parses numeric answers and checks their
 * range, and buildPostData pairs the question id with the typed text. storeAnswer keeps the
 * submitted text on the question, and restoreAnswer writes it back into the field.
 */
package com.obvivio.basic.questionnaire

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.base.utils.CrashReporter
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Question
import app.binding3.EditTextFrameBinding
import app.visibility.VisibilityListener

private const val ARG_QUESTION = "arg_question"

class TextQuestionFragment : BaseQuestionnaireFragment<EditTextFrameBinding>() {
    private var question: Question? = null

    companion object {
        fun newInstance(question: Question): TextQuestionFragment {
            return TextQuestionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_QUESTION, question)
                }
            }
        }
    }

    override fun readArguments(extras: Bundle) {
        // Android 13 and later use the typed getParcelable overload; older versions use the
        // untyped one.
        question = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(ARG_QUESTION, Question::class.java)
        } else {
            extras.getParcelable(ARG_QUESTION)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EditTextFrameBinding.inflate(inflater, container, false)

    override fun buildPostData() = Answer(question?.id, binding.editText.text.toString())

    override fun hasInput(): Boolean {
        val text = binding.editText.text
        // Text made only of whitespace counts as no input.
        return !text.isBlank()
    }

    override fun isAnswerValid(): Boolean {
        return try {
            when {
                // Numeric answers must parse as a Double and pass QuestionHelper.isInRange; for
                // example, "abc" throws while parsing, is logged below and rejected.
                question?.extraInfo?.answerType == "number" -> {
                    val answer = binding.editText.text.toString().toDouble()
                    QuestionHelper.isInRange(answer, question?.extraInfo)
                }

                else -> {
                    // Other answer types only need non-blank text.
                    hasInput()
                }
            }
        } catch (e: Exception) {
            // If parsing or the bounds check throws, the exception is logged and the answer is
            // rejected.
            CrashReporter.logException(e)
            false
        }
    }

    override fun restoreAnswer() {
        // Writes the stored answer back with the cursor at its end; this runs after setupInput, so
        // the text watcher already sees it and the footer appears.
        question?.answer?.apply {
            binding.editText.setText(this)
            binding.editText.setSelection(binding.editText.text.length)
        }
    }

    override fun setupInput() {
        (activity as? QuestionnaireActivity)?.showQuestionText(question)

        if (!TextUtils.isEmpty(question?.hint)) {
            binding.editText.hint = question?.hint
        }

        if (question?.extraInfo?.answerType == "number") {
            // TYPE_CLASS_NUMBER without extra flags limits entry to digits.
            binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val visibleListener = activity
                if (visibleListener is VisibilityListener) {
                    // Empty text hides the activity's footer; whitespace counts as text here, so
                    // hasInput still catches it on submit.
                    visibleListener.onVisibilityChanged(!s.isNullOrEmpty())
                }
            }
        })
    }

    override fun storeAnswer(questionnairePostData: Answer?) {
        // Keeps the submitted text on the question so restoreAnswer can refill the field.
        question?.answer = questionnairePostData?.descriptiveAnswer
    }
}
