/*
 * Single-choice radio question screen in the simple question flow. Each inflated radio button
 * shares one listener that, on every check change, pushes isAnswerValid into the activity-scoped
 * view model through SimpleFlowUtils. initViews shows the question content and sets the initial
 * button state. newInstance packs the FlowQuestion under "question".
 */
package com.obvivio.basic.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.activityViewModels
import com.obvivio.basic.R
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.utils.SimpleFlowUtils
import app.binding3.ScrollRadioBinding
import welnetor.viewmodel.WelneTorSectionViewModel
import app.questions.ui.RadioQuestionFragment

/**
 * Radio fragment for the simple single-select question flow.
 */
class SimpleRadioFlowQuestionFragment : RadioQuestionFragment<ScrollRadioBinding>() {
    /**
     * Activity-scoped, so the button state is shared with the host activity and other fragments in
     * that activity.
     */
    private val sharedViewModel: WelneTorSectionViewModel by activityViewModels()

    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean -> this.onOptionChecked(buttonView, isChecked) }

    override fun getRadioGroup(): RadioGroup =
        binding.radioGroup

    /**
     * This question type has no free-text field.
     */
    override fun getTextField(): EditText? =
        null

    /**
     * Both arguments are ignored; any check or uncheck triggers a new validity check.
     */
    private fun onOptionChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        refreshButtons()
    }

    override val toastMessage: String
        get() = getString(R.string.flowQuestionToast)

    override fun initViews() {
        super.initViews()
        val questionModel = getQuestion()
        // Leaves the description unchanged when there is no question or no question content.
        if (questionModel != null && questionModel.question != null) {
            binding.descriptionText.text = questionModel.question!!.content.orEmpty()
        }
        refreshButtons()
    }

    private fun refreshButtons() {
        SimpleFlowUtils.updateButtonStates(sharedViewModel, isAnswerValid())
    }

    override fun getRadioButton(rg: RadioGroup, option: Option, isSpecialDesign: Boolean): RadioButton {
        // Every option uses the same layout and ignores isSpecialDesign. Inflating with attach
        // false leaves adding the button to the group to the caller.
        val view = layoutInflater.inflate(R.layout.simpleRadioButton, rg, false)
        val radioButton = view as RadioButton
        radioButton.setOnCheckedChangeListener(this.checkedChangeListener)
        return radioButton
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollRadioBinding {
        return ScrollRadioBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(flowQuestion: FlowQuestion): SimpleRadioFlowQuestionFragment {
            val fragment = SimpleRadioFlowQuestionFragment()
            val args = Bundle()
            args.putParcelable("question", flowQuestion)
            fragment.arguments = args
            return fragment
        }
    }
}
