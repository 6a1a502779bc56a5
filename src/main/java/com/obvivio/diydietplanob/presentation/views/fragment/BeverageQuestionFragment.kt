/*
 * Shows up to three dropdown choices and a free-text field described by a JSON settings string,
 * and turns the user's picks into one grouped answer when moving forward. showQuestion parses the
 * settings with Gson and binds each option list to its spinner, hiding any label and spinner pair
 * whose list is absent. Each spinner's listener writes the chosen label and value into one of
 * three nullable fields, picked by the spinner's view id, and the placeholder row resets that
 * field to null. onNavigationChanged reads only those fields, so a pick reaches the submitted
 * response only after the listener has stored it.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.databinding.FormSpinnerBinding
import app.util5.hideView
import app.util5.showView
import app.onboarding6.FlowQuestion2
import app.onboarding6.UserResponse
import com.google.gson.Gson
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import questions.QuestionSelections
import questions.QuestionSettings
import questions.SelectedOption2
import questions.SelectedOptions
import questions.SpinnerOption
import questions.TextAnswer

class BeverageQuestionFragment : BaseDiyObQuestionFragment<FormSpinnerBinding>() {

    /**
     * Current pick for each spinner; null means the placeholder is showing or the spinner was
     * never populated. Only the listener in populateSpinner writes these fields, and
     * onNavigationChanged reads them.
     */
    private var beverageSelection: SelectedOption2? = null
    private var stayWithSelection: SelectedOption2? = null
    private var eatOutSelection: SelectedOption2? = null

    /**
     * A null option list leaves the spinner untouched. Every spinner gets a placeholder at
     * position 0, so spinner position n maps to the n-th option that has a label.
     */
    private fun populateSpinner(options: List<SpinnerOption>?, spinner: Spinner) {
        if (options == null) {
            return
        }

        val stringOptions = mutableListOf<String>()
        // Stays 0, the placeholder, when no option is flagged selected; if several are flagged,
        // the last one in the loop wins. Example: labeled options [A, B(selected), C] give
        // selectedId 2.
        var selectedId = 0

        // Options with a null label are left out, so display position n maps to
        // shownOptions[n - 1].
        val shownOptions = options.filter { it.label != null }
        for (item in shownOptions) {
            item.label?.let { label ->
                stringOptions += label
            }

            if (item.selected == true) {
                selectedId = shownOptions.indexOf(item) + 1 // + 1 for the placeholder at the top
            }
        }

        // Inserting at index 0 after the loop shifts every label down one place, which is why
        // selectedId above adds 1.
        stringOptions.add(0, getString(R.string.a))

        val adapter =
            ArrayAdapter(requireContext(), R.layout.F, stringOptions).apply {
                setDropDownViewResource(R.layout.e)
            }
        spinner.adapter = adapter
        // This call does not write the selection fields directly; they change only through the
        // listener attached below.
        spinner.setSelection(selectedId)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position <= 0) { // the first item is the placeholder and clears the selection
                    // The same listener code serves every spinner, so the view id decides which
                    // field to clear; an id not listed here changes nothing.
                    when (spinner.id) {
                        R.id.v0 -> stayWithSelection = null
                        R.id.u0 -> beverageSelection = null
                        R.id.t0 -> eatOutSelection = null
                    }
                } else {
                    // Example: position 3 reads shownOptions[2], the third labeled option, so
                    // options dropped for a null label are skipped consistently with the display.
                    val index = position - 1
                    val selectedOption = SelectedOption2(
                        label = shownOptions[index].label,
                        value = shownOptions[index].value
                    )

                    when (spinner.id) {
                        R.id.v0 -> stayWithSelection = selectedOption
                        R.id.u0 -> beverageSelection = selectedOption
                        R.id.t0 -> eatOutSelection = selectedOption
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * Each call parses the raw settings string again with a new Gson instance.
     */
    override fun showQuestion(question: FlowQuestion2) {
        val gson = Gson()
        val questionSettings =
            gson.fromJson(question.questionSettings, QuestionSettings::class.java)

        bindQuestionSettings(questionSettings!!)
    }

    private fun bindQuestionSettings(questionSettings: QuestionSettings) {
        binding.apply {
            firstLabel.requestFocus()
            // Missing sections or titles fall back to empty strings. The third option list's title
            // goes to fourthLabel, and the hint label goes to thirdLabel.
            firstLabel.text = questionSettings.firstOptions?.title.orEmpty()
            secondLabel.text = questionSettings.secondOptions?.title.orEmpty()
            fourthLabel.text = questionSettings.thirdOptions?.title.orEmpty()
            thirdLabel.text = questionSettings.hint?.label.orEmpty()
            borderedEditText.setText(questionSettings.hint?.inputText)

            // A section is shown only when both it and its options list are non-null. Otherwise
            // its label and spinner are hidden, and its selection field keeps its null.
            questionSettings.firstOptions?.options?.let { options ->
                firstLabel.showView()
                firstSpinner.showView()
                populateSpinner(options, firstSpinner)
            } ?: run {
                firstLabel.hideView()
                firstSpinner.hideView()
            }

            questionSettings.secondOptions?.options?.let { options ->
                secondLabel.showView()
                secondSpinner.showView()
                populateSpinner(options, secondSpinner)
            } ?: run {
                secondSpinner.hideView()
                secondLabel.hideView()
            }

            questionSettings.thirdOptions?.options?.let { options ->
                populateSpinner(options, thirdSpinner)
                fourthLabel.showView()
                thirdSpinner.showView()
            } ?: run {
                fourthLabel.hideView()
                thirdSpinner.hideView()
            }

            // The group is set invisible before its referenced views are passed, one by one, to
            // the inherited animateViewsIn.
            group.visibility = View.INVISIBLE

            // Collect the views referenced by the group from the layout
            val referencedViews = mutableListOf<View>()
            for (viewId in group.referencedIds) {
                // A lookup that throws is reported to CrashReporter and skipped, so the remaining
                // referenced views are still collected.
                try {
                    layout.getViewById(viewId)?.let { referencedViews += it }
                } catch (t: Throwable) {
                    CrashReporter.logException(t)
                }
            }
            animateViewsIn(referencedViews)
        }
    }

    override fun onNavigationChanged(isGoingForward: Boolean) {
        // Going back navigates without building or submitting an answer, so the current picks are
        // not sent.
        if (!isGoingForward) {
            navigateQuestion(false)
            return
        }

        // Nothing is submitted when no current screen is set.
        viewModel.getCurrentScreen().value?.let { flowQuestion ->
            val textAnswer = TextAnswer(input = binding.borderedEditText.text.toString())
            // listOfNotNull turns an unset pick into an empty list rather than a list holding
            // null.
            val stayWithOptions = SelectedOptions(
                options = listOfNotNull(stayWithSelection)
            )
            val beverageOptions = SelectedOptions(
                options = listOfNotNull(beverageSelection)
            )
            val eatOutOptions = SelectedOptions(
                options = listOfNotNull(eatOutSelection)
            )
            // The beverage pick goes into options, stay-with into options2 and eat-out into
            // options3. This mapping must stay in step with the view ids used in populateSpinner.
            val questionGroupResponses = QuestionSelections(
                input = textAnswer,
                options = beverageOptions,
                options2 = stayWithOptions,
                options3 = eatOutOptions
            )
            val userResponse = UserResponse(
                questionType = flowQuestion.questionType,
                questionInfoId = flowQuestion.questionInfoId,
                flowQuestionLogId = flowQuestion.flowQuestionLogId,
                questionGroupResponses = questionGroupResponses
            )
            // isGoingForward is always true at this point, because the backward case returned
            // earlier.
            viewModel.submitPreferences(userResponse, isGoingForward)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FormSpinnerBinding {
        return FormSpinnerBinding.inflate(inflater, container, false)
    }
}
