/*
 * Shows one questionnaire question as a radio group and publishes a QuestionAnswer event whenever
 * the user checks an option. newInstance packs the question, its number and any earlier selection
 * into the fragment arguments. readArguments unpacks them before initViews builds one radio button
 * per option and maps each generated view id back to its Option.
 */
package app.questionnaire

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import app.binding3.RadioScrollBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.direct_conversion.DirectConversion
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question

class QuestionFragment : BaseBindingFragment<RadioScrollBinding>() {

    /**
     * Lets the checked-change listener turn a checked view id back into the option it was built
     * for.
     */
    private val optionsById = HashMap<Int, Option>()
    private var question: Question? = null
    private var questionNumber: Int = 0
    private var selectedOption: Option? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RadioScrollBinding {
        return RadioScrollBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // API 33 and up uses the typed getParcelable, and older versions use the untyped overload.
        // A missing key leaves question null, and initViews then shows no options.
        question = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("hra_question", Question::class.java)
        } else {
            extras.getParcelable("hra_question")
        }
        questionNumber = extras.getInt("question_number")
        selectedOption = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("selected_answer", Option::class.java)
        } else {
            extras.getParcelable("selected_answer")
        }
    }

    override fun initViews() {
        val layoutInflator = LayoutInflater.from(activity)
        binding.subtitleText.text = DirectConversion.WHO.getSubtitleText()
        question?.let { question ->
            if ((question.options?.size ?: 0) <= 0) return
            for (option in question.options) {
                val radioButton = layoutInflator.inflate(R.layout.RADIO_BUTTON_INLINE_BORDERED, binding.radioGroup, false) as RadioButton
                radioButton.text = option.text
                val viewId = ViewUtils2.generateId()
                radioButton.id = viewId
                optionsById[viewId] = option
                binding.radioGroup.addView(radioButton)
                // Restores an earlier answer by comparing option ids. With no earlier selection,
                // no button is checked.
                selectedOption?.let {
                    radioButton.isChecked = option.id == it.id
                }
            }
            binding.titleText.text = HtmlUtils.fromHtml(question.text)
            // Attached only after the restore loop, so checking the earlier answer does not
            // publish a duplicate event.
            binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                // Announce the chosen answer for this question
                optionsById[checkedId]?.let { option ->
                    QuestionAnswer(question, option, questionNumber).publish()
                }
            }
        }
    }

    companion object {
        /**
         * Both Parcelables are optional, but questionNumber is always stored, so readArguments
         * falls back to null for the missing ones.
         */
        fun newInstance(question: Question?, questionNumber: Int, selectedOption: Option?): QuestionFragment {
            val fragment = QuestionFragment()
            val extras = Bundle().apply {
                putInt("question_number", questionNumber)
                question?.let { putParcelable("hra_question", it) }
                selectedOption?.let { putParcelable("selected_answer", it) }
            }
            fragment.arguments = extras
            return fragment
        }
    }
}
