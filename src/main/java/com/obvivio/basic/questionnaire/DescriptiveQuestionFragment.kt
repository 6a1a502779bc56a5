/*
 * Shows one free-text questionnaire question in a single EditText. newInstance stores the Question
 * in the arguments, and onArgumentsReceived reads it back. The base initViews then runs setupInput
 * and restoreAnswer. setupInput registers the question with the hosting QuestionnaireActivity,
 * applies the hint and number input type, and reports empty or non-empty text to the activity.
 * getPostData pairs the question id with the typed text, and setAnswer stores an answer on the
 * question so that restoreAnswer can show it later.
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
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.databinding.DescriptiveQuestionBinding
import com.obvivio.basic.questionnaire.interfaces.QuestionInputListener
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnairePostData

class DescriptiveQuestionFragment : BaseQuestionStyleFragment<DescriptiveQuestionBinding>() {
    companion object {
        /**
         * The key "arg_question" must match the one that onArgumentsReceived reads.
         */
        fun newInstance(question: Question): DescriptiveQuestionFragment {
            val bundle = Bundle()
            bundle.putParcelable("arg_question", question)
            val fragment = DescriptiveQuestionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var question: Question? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DescriptiveQuestionBinding = DescriptiveQuestionBinding.inflate(inflater, container, false)

    override fun onArgumentsReceived(extras: Bundle) {
        question = if (Build.VERSION.SDK_INT >= 33) {
            extras.getParcelable("arg_question", Question::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Question>("arg_question")
        }
    }

    override fun getPostData(): QuestionnairePostData {
        // The text is sent as typed, without trimming; the id is null when no question was
        // received.
        return QuestionnairePostData(question?.id, binding.etQuestionnaire.text.toString())
    }

    override fun isNotEmpty(): Boolean {
        // Text made only of whitespace counts as empty here, so "  " fails, even though
        // getPostData would send it.
        return binding.etQuestionnaire.text.isNotBlank()
    }

    /**
     * "number" answers must parse as a Double and pass QuestionnaireUtils.isValidNumber; other
     * types only need non-blank text. Any exception, such as an unparseable number, is logged and
     * counts as invalid.
     */
    override fun isValid(): Boolean {
        return try {
            val type = question?.extraInfo?.answerType
            when (type) {
                "number" -> {
                    QuestionnaireUtils.isValidNumber(
                        binding.etQuestionnaire.text.toString().toDouble(),
                        question?.extraInfo
                    )
                }

                else -> isNotEmpty()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            false
        }
    }

    override fun restoreAnswer() {
        // Runs only when the question has a saved answer, and places the cursor after it.
        question?.answer?.let {
            binding.etQuestionnaire.setText(it)
            binding.etQuestionnaire.setSelection(binding.etQuestionnaire.text.length)
        }
    }

    override fun setupInput() {
        (activity as? QuestionnaireActivity)?.setCurrentQuestion(question)
        if (!TextUtils.isEmpty(question?.hint)) {
            binding.etQuestionnaire.setHint(question?.hint)
        }

        when (question?.extraInfo?.answerType) {
            "number" -> {
                // Only the "number" answer type changes the input type; every other type keeps the
                // one from the layout.
                binding.etQuestionnaire.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }

        binding.etQuestionnaire.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit. Unlike isNotEmpty, whitespace counts as input here, so "  "
            // reports true. Nothing is reported unless the activity implements
            // QuestionInputListener.
            override fun afterTextChanged(s: Editable?) {
                //If user types anything in box and clear it, check also clears. This handles that.
                val fragment = activity
                if (fragment is QuestionInputListener) {
                    if (s.isNullOrEmpty()) {
                        fragment.onInputStateChanged(false)
                    } else {
                        fragment.onInputStateChanged(true)
                    }
                }
            }
        })

    }

    override fun setAnswer(questionnairePostData: QuestionnairePostData?) {
        // A null argument, or one without a descriptive answer, clears the stored answer.
        question?.answer = questionnairePostData?.descriptiveAnswer
    }
}
