/*
 * Renders a single-choice question in a scrolling layout, with the title and subtitle taken from
 * the question and one option button per choice, all built from a shared layout and background. No
 * free-text field is offered. Progress goes to a view model shared across the activity, once on
 * setup and again whenever any option's checked state changes. newInstance stores the question in
 * the arguments under the key "question".
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import databinding.ScrollRadioBinding
import app.coach.onboarding.RalreRiaUtils
import app.questions.ui.RadioQuestionFragment
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaPreferencesViewModel
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

class RalreRiaRadioQuestionFragment : RadioQuestionFragment<ScrollRadioBinding>() {

    /**
     * Scoped to the host activity, so every fragment of this type in that activity reports into
     * one view model instance.
     */
    private val viewModel: RalreRiaPreferencesViewModel by activityViewModels()

    override fun initViews() {
        super.initViews()
        getQuestion()?.question?.let { question ->
            binding.titleText.text = question.content.orEmpty()
            binding.subtitleText.text = question.subtext.orEmpty()
        }
        // Reports once on setup, so the view model reflects the current answer even if the user
        // never changes an option.
        saveSelection()
    }

    override val toastMessage: String
        get() = getString(R.string.radio_question_toast_message)

    override fun getTextField(): EditText? {
        // Returning null means this question never has a free-text input.
        return null
    }

    override fun getRadioButton(
        radioGroup: RadioGroup,
        option: Option,
        setBackground: Boolean
    ): RadioButton {
        // Inflated without attaching, so the returned button is not yet a child of radioGroup;
        // setBackground is not consulted.
        return (layoutInflater.inflate(R.layout.radio_option_button, radioGroup, false) as RadioButton).apply {
            // The fragment's context, which is null once the fragment is detached
            background = this@RalreRiaRadioQuestionFragment.context?.let {
                AppCompatResources.getDrawable(it, R.drawable.radio_option_background)
            }
            // Every button shares one listener, so any check or uncheck leads to saveSelection.
            setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    override fun getRadioGroup(): RadioGroup {
        return binding.radioGroup
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ScrollRadioBinding {
        return ScrollRadioBinding.inflate(inflater, container, false)
    }

    private fun saveSelection() {
        // The validity flag is read at call time, so each option change sends the answer's current
        // state.
        RalreRiaUtils.updateProgress(viewModel, getQuestion(), isAnswerValid())
    }

    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            onOptionChecked(button, isChecked)
        }

    private fun onOptionChecked(button: CompoundButton, isChecked: Boolean) {
        // The button and flag are unused; switching choice in a RadioGroup also unchecks the old
        // button, so this can run twice per tap.
        saveSelection()
    }

    companion object {
        @JvmStatic
        fun newInstance(question: FlowQuestion): RalreRiaRadioQuestionFragment {
            return RalreRiaRadioQuestionFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("question", question)
                arguments = bundle
            }
        }
    }
}
