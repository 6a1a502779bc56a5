/*
 * Shows one questionnaire question as a radio group built from its options and submits the answer
 * the user picks. newInstance packs the question, its position and any earlier answer into the
 * arguments bundle, and readArguments reads them back under the same keys into the fields that
 * initViews then uses. initViews inflates a RadioButton for each option, registers each button's
 * generated id in optionsById, and pre-checks the earlier answer. A later check looks the option
 * up by id and hands it, with the question number, to AnswerSubmitter.
 */
package com.obvivio.basic.direct_conversion

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.basic.R
import com.obvivio.basic.databinding.FragmentQuestionBinding
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question

class QuestionFragment : BaseViewBindingFragment<FragmentQuestionBinding>() {

    var question: Question? = null
    var questionNumber:Int = 0
    var selectedOption: Option? = null
    /**
     * Keys are the generated view ids. Entries are added in initViews and looked up in
     * onOptionChecked.
     */
    val optionsById = HashMap<Int, Option>()

    override fun readArguments(extras: Bundle) {
        // From API 33 the class-typed getParcelable is used; older versions fall back to the
        // untyped overload.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(
                "hra_question",
                Question::class.java
            )
        } else {
            extras.getParcelable("hra_question")
        }
        // getInt returns 0 when the key is absent.
        questionNumber = extras.getInt("question_number")
        selectedOption =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(
                "selected_answer",
                Option::class.java
            )
        } else {
            extras.getParcelable("selected_answer")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuestionBinding {
        return FragmentQuestionBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        val layoutInflater = LayoutInflater.from(activity)
        binding.headerText.setText(QuestionStrings.header())

        // If question is null or has no options, only the header is set: the question text stays
        // empty and no listener is attached.
        question?.let {
            val options = it.options
            if (!options.isNullOrEmpty()) {
                for (option in options) {
                    val rb = layoutInflater.inflate(
                        R.layout.RADIO_BUTTON,
                        binding.optionsGroup,
                        false
                    ) as RadioButton
                    rb.text = option.text
                    // Views get generated ids; the map resolves them back to their options
                    val id = BaseUiUtils.generateId()
                    rb.id = id
                    optionsById[id] = option
                    binding.optionsGroup.addView(rb)
                    // Options are matched by id, not by object identity. With no earlier answer,
                    // every button stays unchecked.
                    selectedOption?.let { op ->
                        rb.isChecked = option.id == op.id
                    }
                }
                binding.questionText.text = BaseHmeStringUtils.fromHtml(it.text)
                // The listener is attached only after the earlier answer has been checked, so
                // restoring that answer does not submit it again.
                binding.optionsGroup.setOnCheckedChangeListener { group, checkedId ->
                    onOptionChecked(it, group, checkedId)
                }
            }
        }
    }

    private fun onOptionChecked(question: Question, group: RadioGroup?, checkedId: Int) {
        // An id with no mapped option, as when the group's check is cleared, submits nothing.
        optionsById[checkedId]?.let { option ->
            AnswerSubmitter(question, option, questionNumber).submit()
        }
    }


    companion object QuestionFragmentFactory {

        /**
         * A null question or selectedOption is left out of the bundle, so readArguments reads it
         * back as null.
         */
        fun newInstance(question: Question?, position: Int, selectedOption: Option?): QuestionFragment {
            val fragment = QuestionFragment()
            val bundle = Bundle()
            bundle.putInt("question_number", position)
            if (question != null) {
                bundle.putParcelable("hra_question", question)
            }
            if (selectedOption != null) {
                bundle.putParcelable("selected_answer", selectedOption)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
