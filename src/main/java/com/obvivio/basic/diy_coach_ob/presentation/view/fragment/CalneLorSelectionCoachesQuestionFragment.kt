/*
 * Renders a single-choice question as a scrollable radio list and reports whether the current
 * answer is valid to a view model shared with the hosting activity. initViews fills the two header
 * texts and logs a view event, and every button from getRadioButton carries one shared listener,
 * so each toggle re-runs isAnswerValid and passes the result to setValidData.
 */
package com.obvivio.basic.diy_coach_ob.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import databinding.RadioScrollBinding
import app.questions.ui.RadioQuestionFragment
import com.obvivio.basic.R
import com.obvivio.basic.diy_coach_ob.presentation.viewmodel.CalneLorInfoObViewModel
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

class CalneLorSelectionCoachesQuestionFragment : RadioQuestionFragment<RadioScrollBinding>() {

    /**
     * Scoped to the activity, so the valid flag written here is the same instance that the
     * activity and sibling fragments observe.
     */
    private val viewModel: CalneLorInfoObViewModel by activityViewModels()

    // Re-validates the current answer whenever an option is toggled.
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        onOptionCheckedChanged(isChecked)
    }

    private fun onOptionCheckedChanged(isChecked: Boolean) {
        // The flag is recomputed from the whole answer rather than from isChecked, because
        // switching options fires one callback for the old button turning off and one for the new
        // button turning on.
        viewModel.setValidData(this.isAnswerValid())
    }

    override fun initViews() {
        super.initViews()
        viewModel.trackExpertTypeScreen("view")
        // The texts stay unchanged when there is no question, and a null content or subtext shows
        // as empty.
        getQuestion()?.question?.let {
            binding.secondText.text = it.content.orEmpty()
            binding.firstText.text = it.subtext.orEmpty()
        }
    }

    override val toastMessage: String
        get() = getString(R.string.ralreRiaMessage)

    override fun getRadioButton(
        radioGroup: RadioGroup,
        option: Option,
        setBackground: Boolean
    ): RadioButton {
        val radioButton =
            layoutInflater.inflate(R.layout.radio_button_item, radioGroup, false) as RadioButton
        // Without a context, the background is set to null.
        radioButton.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.radio_option_background) }
        radioButton.setOnCheckedChangeListener(checkedChangeListener)
        return radioButton
    }

    override fun getRadioGroup(): RadioGroup {
        return binding.radioGroup
    }

    override fun getTextField(): EditText? {
        return null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RadioScrollBinding {
        return RadioScrollBinding.inflate(inflater, container, false)
    }

    companion object {
        fun newInstance(question: FlowQuestion): CalneLorSelectionCoachesQuestionFragment {
            val fragment = CalneLorSelectionCoachesQuestionFragment()
            val arguments = Bundle()
            // The question is stored as a Parcelable under the key "question", so it survives
            // fragment recreation.
            arguments.putParcelable("question", question)
            fragment.arguments = arguments
            return fragment
        }
    }
}
