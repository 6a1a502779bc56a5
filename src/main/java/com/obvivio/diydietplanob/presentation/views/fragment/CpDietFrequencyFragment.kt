/*
 * Shows one grouped question with up to three single-choice spinners (beverage, eating out, living
 * with) and a free-text field, all built from the question's settings JSON. showQuestion parses
 * the settings and binds them. Each spinner gets a listener that stores the chosen option in one
 * of three fields. Going forward reads those fields and the text into one QuestionGroupResponse
 * and submits it through the view model. Going back navigates without submitting.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import app.onboarding6.UserResponse as DiyDpAnswerRequest
import app.onboarding6.FlowQuestion2 as DiyDpQuestion
import com.obvivio.diydietplanob.data.model.questionGroup.DietPreferenceExtraInfoResponse
import com.obvivio.diydietplanob.data.model.questionGroup.Option
import com.obvivio.diydietplanob.data.model.questionGroup.QuestionGroupResponse
import com.obvivio.diydietplanob.data.model.questionGroup.QuestionSettings
import com.obvivio.diydietplanob.data.model.questionGroup.SelectedOption
import com.obvivio.diydietplanob.data.model.questionGroup.SelectedOptionBase
import com.obvivio.diydietplanob.databinding.FragmentCpDietFrequencyBinding

internal class CpDietFrequencyFragment :
    BaseDiyObQuestionFragment<FragmentCpDietFrequencyBinding>() {

    /**
     * Each of these three fields is null until its spinner reports a real option, and it is reset
     * to null when the placeholder is chosen.
     */
    private var beverageOption: SelectedOption? = null
    private var eatOutOption: SelectedOption? = null
    private var stayWithOption: SelectedOption? = null

    /**
     * Going back sends nothing, so spinner choices and typed text are not submitted. Going forward
     * does nothing if there is no current screen.
     */
    override fun onNavigationChanged(isGoingForward: Boolean) {
        if (!isGoingForward) {
            navigateQuestion(false)
            return
        }

        val currentQuestion = viewModel.getCurrentScreen().value ?: return
        // An unset option is sent as an empty list and a set one as a one-element list. The
        // beverage choice goes into teaConsumptionFrequency.
        val answer = DiyDpAnswerRequest(
            questionType = currentQuestion.questionType,
            questionInfoId = currentQuestion.questionInfoId,
            flowQuestionLogId = currentQuestion.flowQuestionLogId,
            questionGroupResponses = QuestionGroupResponse(
                dietPreferenceExtraInfo = DietPreferenceExtraInfoResponse(
                    binding.dietPreferenceInput.text.toString()
                ),
                eatOutFrequency = SelectedOptionBase(eatOutOption?.let { listOf(it) } ?: emptyList()),
                teaConsumptionFrequency = SelectedOptionBase(beverageOption?.let { listOf(it) } ?: emptyList()),
                stayWith = SelectedOptionBase(stayWithOption?.let { listOf(it) } ?: emptyList())
            )
        )
        viewModel.submitPreferences(answer, isGoingForward)
    }

    override fun showQuestion(question: DiyDpQuestion) {
        val questionSettings = Gson().fromJson(question.questionSettings, QuestionSettings::class.java)
        bindQuestionSettings(questionSettings!!)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCpDietFrequencyBinding {
        return FragmentCpDietFrequencyBinding.inflate(inflater, container, false)
    }

    /**
     * A null list leaves the spinner with no adapter and no listener.
     */
    private fun populateSpinner(options: List<Option>?, spinner: Spinner) {
        if (options == null) return
        // Options without a name are left out, so display position n maps to shownOptions[n - 1].
        val shownOptions = options.filter { it.name != null }
        // Index 0 is the placeholder entry. If several options are flagged selected, the last one
        // wins. For example, options [A, unnamed B, C selected] give the list [placeholder, A, C]
        // and selectedIndex 2.
        var selectedIndex = 0
        val spinnerList = ArrayList<String>().apply {
            add(0, getString(R.string.spinnerDefaultOption))
            shownOptions.forEach { option ->
                option.name?.let { add(it) }
                if (option.isSelected == true) {
                    selectedIndex = shownOptions.indexOf(option) + 1
                }
            }
        }

        val spinnerAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item,
            spinnerList
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        }

        spinner.apply {
            adapter = spinnerAdapter
            setSelection(selectedIndex)
            // The listener is given shownOptions rather than options, so its position - 1 lookup
            // matches what the spinner displays.
            onItemSelectedListener = SpinnerItemSelectedListener(spinner, shownOptions)
        }
    }

    /**
     * Each spinner section is shown only when its options list is non-null. An empty list still
     * shows the section, with only the placeholder. The diet input is prefilled with
     * questionSubtext.
     */
    private fun bindQuestionSettings(questionSettings: QuestionSettings) = with(binding) {
        beverageQuestion.requestFocus()
        beverageQuestion.text = questionSettings.teaConsumptionFrequency?.questionText ?: ""
        eatOutQuestion.text = questionSettings.eatOutFrequently?.questionText ?: ""
        stayWithQuestion.text = questionSettings.stayWith?.questionText ?: ""
        dietPreferenceQuestion.text = questionSettings.dietPreferenceExtraInfo?.questionText ?: ""
        dietPreferenceInput.setText(questionSettings.dietPreferenceExtraInfo?.questionSubtext)
        // populateSpinner returns Unit, so the let block is never null. The run branch therefore
        // runs only when the settings or options are null.
        questionSettings.teaConsumptionFrequency?.options?.let { options ->
            beverageQuestion.visibility = View.VISIBLE
            spinnerBeverageCount.visibility = View.VISIBLE
            populateSpinner(options, spinnerBeverageCount)
        } ?: run {
            beverageQuestion.visibility = View.GONE
            spinnerBeverageCount.visibility = View.GONE
        }
        questionSettings.eatOutFrequently?.options?.let { options ->
            eatOutQuestion.visibility = View.VISIBLE
            spinnerEatOutCount.visibility = View.VISIBLE
            populateSpinner(options, spinnerEatOutCount)
        } ?: run {
            spinnerEatOutCount.visibility = View.GONE
            eatOutQuestion.visibility = View.GONE
        }

        questionSettings.stayWith?.options?.let { options ->
            populateSpinner(options, spinnerStayWith)
            stayWithQuestion.visibility = View.VISIBLE
            spinnerStayWith.visibility = View.VISIBLE
        } ?: run {
            stayWithQuestion.visibility = View.GONE
            spinnerStayWith.visibility = View.GONE
        }

        // Hide the Group Views
        groupQuestionFrequency.visibility = View.INVISIBLE
        // Each referenced id is looked up in clBeverage. Ids that resolve to null, or that throw,
        // are dropped (a throw is also logged), so only the views that were found are passed to
        // animateViewsIn.
        animateViewsIn(
            groupQuestionFrequency.referencedIds.toList().mapNotNull { id ->
                runCatching {
                    clBeverage.getViewById(id)
                }.onFailure {
                    ErrorLogger.logException(it)
                }.getOrNull()
            }
        )
    }

    /**
     * One listener class serves all three spinners. It picks the field to update from spinner.id,
     * so a spinner with any other id changes nothing.
     */
    private inner class SpinnerItemSelectedListener(
        private val spinner: Spinner,
        private val options: List<Option>
    ) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Position 0 is the placeholder, so choosing it clears that spinner's stored option.
            if (position <= 0) {
                when (spinner.id) {
                    R.id.spinnerBeverageCount -> {
                        beverageOption = null
                    }
                    R.id.spinnerEatOutCount -> {
                        eatOutOption = null
                    }
                    R.id.spinnerStayWith -> {
                        stayWithOption = null
                    }
                }
                return
            }
            // position - 1 maps back into options, which holds only the named options shown.
            val selectedOption = SelectedOption(
                options[position - 1].name,
                options[position - 1].tag
            )

            when (spinner.id) {
                R.id.spinnerBeverageCount -> {
                    beverageOption = selectedOption
                }
                R.id.spinnerEatOutCount -> {
                    eatOutOption = selectedOption
                }
                R.id.spinnerStayWith -> {
                    stayWithOption = selectedOption
                }
            }
        }

        /**
         * When nothing is selected, the previously stored option is kept.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }
}
