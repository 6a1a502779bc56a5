/*
 * Presents a question's options as full-width multi-line checkboxes stacked in a vertical
 * container, and keeps a hint line and the shared progress state in step with how many options are
 * checked. Every checkbox shares one listener, so any toggle goes through updateSelectionState.
 * That method builds the hint from the checked count and the min/max limits, then reports validity
 * to the activity-scoped view model through RalreRiaUtils.updateProgress. initViews also fills the
 * title and subtitle from the question and calls viewModel.checkExpertStatus, whose callback
 * re-applies option states.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.binding3.ChipGroupLayoutBinding
import app.coach.onboarding.RalreRiaUtils
import app.questions.ui.CheckableQuestionFragment
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.paid_user.viewmodel.RalreRiaPreferencesViewModel
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.widgets.MultiLineCheckBoxView

class RalreRiaCoachesQuestionFragment : CheckableQuestionFragment<ChipGroupLayoutBinding, MultiLineCheckBoxView>() {

    companion object Factory {
        /**
         * The question travels in the arguments Bundle under the key "question", so Android
         * restores it when the fragment is recreated.
         */
        fun create(question: FlowQuestion): RalreRiaCoachesQuestionFragment {
            val fragment = RalreRiaCoachesQuestionFragment()
            val bundle = Bundle().apply {
                putParcelable("question", question)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * activityViewModels gives every fragment in the same activity one shared instance, so
     * progress reported here is seen by the rest of the flow.
     */
    private val viewModel: RalreRiaPreferencesViewModel by activityViewModels()

    /**
     * Resolved at construction from the application context, so it does not need the fragment to
     * be attached yet.
     */
    private val itemMarginPx = BaseApplication
        .getContext()
        .resources
        .getDimensionPixelSize(R.dimen.optionMargin)

    private val checkedChangeListener = object : MultiLineCheckBoxView.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: MultiLineCheckBoxView, isChecked: Boolean) {
            onOptionCheckedChanged()
        }
    }

    /**
     * Called from the checkExpertStatus callback and re-applies option states through
     * restoreOptionStates.
     */
    private fun onValueChanged(checked: Boolean){
        restoreOptionStates()
    }
    private fun onOptionCheckedChanged(){
        updateSelectionState()
    }

    // Shows a hint when the number of checked options is outside the allowed range
    private fun updateSelectionState(){
        val isAnswerValid = isAnswerValid()
        val count = getCheckedCounts().first
        val min = getMinLength()
        val max = getMaxLength()
        // A hint appears only when the answer is invalid and at least one option is checked, so an
        // untouched question shows no hint. For example, with min 2 and one option checked it asks
        // for 1 more. With max 3 and four checked it uses the plural text with 3, and with max 1
        // and two checked it uses the singular text. An invalid count that is inside the range
        // gets the generic message.
        if (!isAnswerValid && count != 0) {
            binding.textView1.text = when {
                count < min -> getString(R.string.selectMoreOptions, min - count)
                count > max -> {
                    if (max > 1) {
                        getString(R.string.selectAtMostOptionsPlural, max)
                    } else {
                        getString(R.string.selectAtMostOptionsSingular, max)
                    }
                }
                else -> getString(R.string.invalidAnswerMessage)
            }
        } else {
            binding.textView1.text = ""
        }
        // Progress is reported on every call, whether or not a hint was shown.
        RalreRiaUtils.updateProgress(viewModel, getQuestion(), isAnswerValid)
    }
    override fun initViews() {
        super.initViews()
        // Runs right after base setup so the hint and progress match the state before the user
        // touches anything.
        updateSelectionState()
        getQuestion()?.question?.let { container ->
            binding.apply {
                textView3.text = container.content.orEmpty()
                textView2.text = container.subtext.orEmpty()
            }
        }
        getQuestion()?.let { flowQuestion ->
            viewModel.checkExpertStatus(flowQuestion) { isEligible ->
                onValueChanged(isEligible)
            }
        }
    }

    override val toastMessage: String
        get() =getString(R.string.invalidAnswerMessage)
    override fun getExtraText(): String = ""

    override fun getCheckBoxContainer(): ViewGroup =binding.llCspCheckbox

    override fun getCheckBox(
        parent: ViewGroup,
        option: Option,
        setBackGround: Boolean
    ): MultiLineCheckBoxView   {
        // Each option view is built in code rather than inflated, and gets itemMarginPx above and
        // below. LinearLayout does not collapse margins, so neighbouring items sit two margins
        // apart.
        return MultiLineCheckBoxView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, itemMarginPx, 0, itemMarginPx)
            }
            setTitle(option.content.orEmpty())
            setSubTitle(option.subtext.orEmpty())
            setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChipGroupLayoutBinding {
        return ChipGroupLayoutBinding.inflate(inflater, container, false)
    }
}
