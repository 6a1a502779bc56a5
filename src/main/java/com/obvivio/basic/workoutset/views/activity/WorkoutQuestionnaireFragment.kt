/*
 * Shows one workout questionnaire question and records the user's answers in the activity-scoped
 * PreferenceViewModel. When the view is ready, and again whenever the fragment becomes visible, it
 * loads the preference for the question key. It then renders radio buttons or a checkbox list
 * depending on questionType. User changes update the local preference (answers,
 * noOptionsAvailable, otherAnswer), and publishPreference writes that back and asks the view model
 * to save it. The isRendering flag makes publishing a no-op while the fragment is setting up its
 * own widgets.
 */
package com.obvivio.basic.workoutset.views.activity

import app.workoutset.adapter.OptionsAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.fragment.app.activityViewModels
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.models.Option
import com.obvivio.basic.brisaRia.presentation.models.Question
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreference
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WorkoutQuestionnaireUtils
import databinding.FormScrollBinding
import com.google.android.material.internal.TextWatcherAdapter
import app.workout.viewmodel.PreferenceViewModel

class WorkoutQuestionnaireFragment : BaseBindingFragment<FormScrollBinding>() {
    /**
     * Scoped to the activity, so every question fragment in the same activity reads and writes the
     * same selected preference.
     */
    private val viewModel: PreferenceViewModel by activityViewModels()
    private var question: Question? = null
    private var source: String? = null
    /**
     * Taken from selectedPreference in loadPreference; it is edited in place and then published as
     * a whole.
     */
    private var preference: UserWorkoutPreference? = null
    private var checkboxAdapter: OptionsAdapter? = null

    /**
     * Makes the analytics "edit" event fire at most once per fragment instance.
     */
    private var isFirstEdit = true

    /**
     * Set only around rendering, so widget state changes made by the code are not treated as user
     * edits.
     */
    private var isRendering = false

    /**
     * The group is emptied first because this runs again each time the fragment becomes visible.
     */
    private fun renderRadioOptions(questionAnswerMap: LinkedHashMap<Option, Boolean>) {
        binding.radioGroup.removeAllViews()
        binding.radioGroup.orientation = LinearLayout.VERTICAL
        for (item in questionAnswerMap) {
            val optionCheckBox = RadioButton(context)
            context?.let { WorkoutQuestionnaireUtils.createRadioButton(it, optionCheckBox, item) }
            // The generated id lets the RadioGroup track which button is checked and keep the
            // choice single.
            val id = View.generateViewId()
            optionCheckBox.id = id
            // Switching from A to B fires B checked and A unchecked, so A's id is removed from
            // answers and B's is added.
            optionCheckBox.setOnCheckedChangeListener { _, isChecked ->
                val itemId = item.key.id ?: return@setOnCheckedChangeListener
                updateSelectedOptions(isChecked, itemId)
            }

            binding.radioGroup.addView(optionCheckBox)
        }
    }

    /**
     * The preference is read after selectPreference, so it reflects the current question key.
     */
    private fun loadPreference(question: Question) {
        viewModel.selectPreference(question.questionKey)
        preference = viewModel.selectedPreference.value
    }

    /**
     * Called by the adapter for each checkbox. Checking any option unchecks "none", whose listener
     * then sets noOptionsAvailable to false and publishes.
     */
    private fun onOptionCheckChange(isChecked: Boolean, optionId: String) {
        updateSelectedOptions(isChecked, optionId)
        if (isChecked) binding.dontHaveOptionView.isChecked = false
    }

    /**
     * Duplicates are never added, and removing an absent id changes nothing. For example, answers
     * [a] becomes [a, b] when b is checked, and [b] when a is later unchecked. If the preference
     * or its answers are null, nothing is published.
     */
    private fun updateSelectedOptions(isChecked: Boolean, id: String) {
        preference?.answers?.let {
            if (isChecked) {
                if (!it.contains(id)) {
                    it.add(id)
                }
            } else {
                it.remove(id)
            }
            publishPreference()
        }
    }

    /**
     * The "none" and "other" checkboxes are set up only when the question defines them with a tag
     * name. Their initial state comes from noOptionsAvailable and from whether otherAnswer is
     * non-empty.
     */
    private fun renderCheckboxOptions(question: Question) {
        val questionAnswerMap = WorkoutQuestionnaireUtils.getMapOfQuestionAndAnswer(question, viewModel.selectedPreference.value)
        checkboxAdapter = context?.let {
            OptionsAdapter(
                it,
                WorkoutQuestionnaireUtils.geAnswersForGivenPosition(questionAnswerMap),
                this::onOptionCheckChange
            )
        }
        binding.recyclerView.adapter = checkboxAdapter
        question.dontHaveAnyOption?.let {
            it.getTagName()?.let {
                binding.divider.visibility = View.VISIBLE
                context?.let { it1 ->
                    WorkoutQuestionnaireUtils.setCheckboxValue(
                        it1,
                        it,
                        binding.dontHaveOptionView,
                        viewModel.selectedPreference.value?.noOptionsAvailable ?: false
                    )
                }
            }
        }

        question.otherOptionsModel?.let {
            it.getTagName()?.let {
                context?.let { it1 ->
                    WorkoutQuestionnaireUtils.setCheckboxValue(
                        it1,
                        it,
                        binding.otherOptionView,
                        !viewModel.selectedPreference.value?.otherAnswer.isNullOrEmpty()
                    )
                }
            }
        }
    }


    /**
     * Bound before rendering, so any callbacks caused by rendering reach publishPreference while
     * isRendering is true and are dropped.
     */
    private fun bindListeners() {
        binding.dontHaveOptionView.setOnCheckedChangeListener { _, isChecked ->
            preference?.apply { noOptionsAvailable = isChecked }
            publishPreference()
            // Unchecking "other" here clears the input. The text watcher then sets otherAnswer to
            // an empty string. After that, the chosen options are wiped and the adapter's checked
            // state is reset.
            if (isChecked) {
                binding.otherOptionView.isChecked = false
                preference?.apply { answers = arrayListOf() }
                publishPreference()
                checkboxAdapter?.resetAnswerState()
            }
        }

        binding.otherOptionView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.inputText.visibility = View.VISIBLE
                binding.dontHaveOptionView.isChecked = false
                binding.inputText.setText(viewModel.selectedPreference.value?.otherAnswer ?: "")
            } else {
                // Clearing the text fires the watcher, which publishes an empty otherAnswer.
                binding.inputText.setText("")
                binding.inputText.visibility = View.GONE
            }
        }
        binding.inputText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                preference?.apply {
                    // Stored trimmed, so "  bands " is saved as "bands".
                    otherAnswer = binding.inputText.text?.trim().toString()
                }
                publishPreference()
            }
        })
    }

    /**
     * The first real edit sends the analytics event. Every edit then stores the preference in the
     * view model and triggers addOrUpdateSelectedPreference.
     */
    private fun publishPreference() {
        if (isRendering) return
        if (isFirstEdit) {
            CleverTapUtils.sendEventWithExtra(
                "workout_plan_questionnaire",
                "user_actions",
                "edit"
            )
            isFirstEdit = false
        }
        viewModel.selectedPreference.value = preference
        viewModel.addOrUpdateSelectedPreference()
    }

    companion object {
        /**
         * The keys used here must match the ones readArguments reads back.
         */
        fun newInstance(question: Question, source: String?): WorkoutQuestionnaireFragment {
            val fragment = WorkoutQuestionnaireFragment()
            val args = Bundle()
            args.putParcelable("question", question)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    override fun readArguments(extras: Bundle) {
        source = extras.getString("source")
        // Uses the typed getParcelable on Android 13 and above, and the older overload below that.
        question =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) extras.getParcelable(
                "question",
                Question::class.java
            )
            else extras.getParcelable("question")
    }

    /**
     * Labels and listeners are set once here. If no question could be read, a toast is shown and
     * the hosting activity is closed.
     */
    override fun onViewReady() {
        question?.let { question ->
            loadPreference(question)
            binding.firstLabel.text = question.questionDisplayText
            binding.secondLabel.text = question.questionSubText
            bindListeners()
            isRendering = true
            when (question.questionType) {
                "radio" -> {
                    renderRadioOptions(
                        WorkoutQuestionnaireUtils.getMapOfQuestionAndAnswer(
                            question,
                            viewModel.selectedPreference.value
                        )
                    )
                }

                "checkbox" -> {
                    renderCheckboxOptions(question)
                }
            }
            isRendering = false
        } ?: run {
            ToastUtils.showMessage(getString(R.string.error_message))
            requireActivity().finish()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FormScrollBinding.inflate(inflater, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the shared selected preference so it survives recreation.
        outState.putParcelable("answer", viewModel.selectedPreference.value)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // Puts the saved preference back into the view model, or null if the stored value is
            // not a UserWorkoutPreference.
            viewModel.selectedPreference.value =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    savedInstanceState.getParcelable(
                        "answer",
                        UserWorkoutPreference::class.java
                    )
                else savedInstanceState.getParcelable<Parcelable>("answer")) as? UserWorkoutPreference
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Re-reads the preference and re-renders the options, so the question shows the current
        // answers each time it becomes visible. Listeners bound in onViewReady are kept rather
        // than bound again.
        if (isVisibleToUser) {
            question?.let { question ->
                loadPreference(question)
                isRendering = true
                when (question.questionType) {
                    "radio" -> {
                        renderRadioOptions(
                            WorkoutQuestionnaireUtils.getMapOfQuestionAndAnswer(
                                question,
                                viewModel.selectedPreference.value
                            )
                        )
                    }

                    "checkbox" -> {
                        renderCheckboxOptions(question)
                    }
                }
                isRendering = false
            }
        }
    }
}
