/*
 * Presents a question's options as chips inside a chip group and reports only whether the answer
 * is valid, with no hint text. Each chip shares one listener that sends the current validity to
 * the activity-scoped view model through RalreRiaUtils.updateProgress. Before base setup,
 * initViews passes the question to viewModel.persistSelection. After base setup it reports the
 * initial validity and fills the title and subtitle.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import app.binding3.ChipGroupLayoutBinding
import app.coach.onboarding.RalreRiaUtils
import app.questions.ui.CheckableQuestionFragment
import com.google.android.material.chip.Chip
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaPreferencesViewModel
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option

class RalreRiaLanguagesQuestionFragment : CheckableQuestionFragment<ChipGroupLayoutBinding, Chip>() {

    companion object Factory {
        fun create(question: FlowQuestion): RalreRiaLanguagesQuestionFragment {
            val fragment = RalreRiaLanguagesQuestionFragment()
            val bundle = Bundle().apply {
                putParcelable("question", question)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel: RalreRiaPreferencesViewModel by activityViewModels()

    /**
     * Created once and attached to every chip, so any toggle recomputes validity for the whole
     * question rather than for one chip.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            onOptionCheckedChanged(buttonView, isChecked)
        }

    private fun updateSelectionState() {
        RalreRiaUtils.updateProgress(viewModel, getQuestion(), isAnswerValid())
    }

    private fun onOptionCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateSelectionState()
    }

    override fun initViews() {
        // persistSelection runs before super.initViews, so the view model receives the question
        // before the base class sets up the options.
        getQuestion()?.let { flowQuestion ->
            viewModel.persistSelection(flowQuestion)
        }
        super.initViews()
        updateSelectionState()
        getQuestion()?.question?.let { container ->
            binding.apply {
                textView3.text = container.content.orEmpty()
                textView2.text = container.subtext.orEmpty()
            }
        }
    }

    override val toastMessage: String
        get() =getString(R.string.invalidAnswerMessage)
    override fun getExtraText(): String = ""

    override fun getCheckBoxContainer(): ViewGroup =binding.cgCspCheckbox

    override fun getCheckBox(
        parent: ViewGroup,
        option: Option,
        setBackGround: Boolean
    ): Chip {
        // Inflating with the parent but without attaching gives the chip layout params from the
        // container, and leaves adding it to the caller. The cast fails if the root of chipOption
        // is not a Chip.
        val chip = LayoutInflater.from(requireContext())
            .inflate(R.layout.chipOption, parent, false) as Chip

        chip.setOnCheckedChangeListener(checkedChangeListener)

        return chip
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChipGroupLayoutBinding {

        return ChipGroupLayoutBinding.inflate(inflater, container, false)
    }
}
