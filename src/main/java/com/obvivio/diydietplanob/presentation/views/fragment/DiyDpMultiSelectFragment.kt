/*
 * Shows a multiple-choice question as a list of checkbox rows and sends the checked options as the
 * answer. showQuestion parses the question's settings and options from JSON and adds one row per
 * option; tapping a row calls toggleOption, which keeps selectedOptions in step with the checkbox
 * and updates the view model's button states. On forward navigation, onNavigationChanged checks
 * that something is selected, turns the set into a JsonArray inside a UserResponse and passes it
 * to viewModel.submitPreferences. Back navigation skips all of this and calls
 * navigateQuestion(false).
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import app.databinding.DiyDpCheckboxItemBinding
import app.databinding.ListRowBinding
import json.GsonProvider
import com.obvivio.basic.R
import diet.plan.ui.ButtonStates
import app.onboarding6.FlowOption
import app.onboarding6.FlowQuestion2 as FlowQuestion
import app.onboarding6.QuestionTextPair
import app.onboarding6.UserResponse
import valnotix.ValnoTix

class DiyDpMultiSelectFragment : BaseDiyObQuestionFragment<ListRowBinding>() {

    /**
     * The set of checked options and the only state read when the answer is built. Membership
     * follows FlowOption's own equality.
     */
    private val selectedOptions = mutableSetOf<FlowOption>()

    private val gson: Gson = GsonProvider.gson

    /**
     * The checkbox is flipped here by hand because the tap lands on the row. Example: tap A, then
     * B, and the set is {A, B}; untap A and it is {B}, so the button state stays; untap B and the
     * set is empty, so updateNextButton(false) runs.
     */
    private fun toggleOption(
        check: CheckBox,
        option: FlowOption,
    ) {
        if (!check.isChecked) {
            check.isChecked = true
            selectedOptions.add(option)
            updateNextButton(true)
        } else {
            check.isChecked = false
            selectedOptions.remove(option)
            if (selectedOptions.isEmpty()) {
                updateNextButton(false)
            }
        }
    }

    /**
     * Passing true gives ButtonStates(0, 0) and passing false gives ButtonStates(0, 1). Selecting
     * an option passes true; clearing the last choice and rendering each row pass false.
     */
    private fun updateNextButton(disableNext: Boolean) {
        val states =
            (if (disableNext) ButtonStates(0, 0) else ButtonStates(0, 1))
        viewModel.setButtonStates(states)
    }

    override fun onNavigationChanged(isGoingForward: Boolean) {
        if (isGoingForward.not()) {
            navigateQuestion(false)
            return
        }
        // A null current screen stops here and nothing is submitted.
        val question = viewModel.getCurrentScreen().value as FlowQuestion? ?: return
        // On an empty selection, validateSelection has already shown a toast, so this just
        // returns.
        if (!validateSelection(question)) {
            return
        }
        val displayedAnswers = JsonArray()
        val iterator: Iterator<FlowOption> = selectedOptions.iterator()
        while (iterator.hasNext()) {
            val option = iterator.next()
            // An option without a tag is sent as a small object holding its name, a null tag and
            // is_selected true. A tagged option is serialized whole by Gson.
            if (option.tag == null) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("name", option.name)
                jsonObject.addProperty("tag", null as String?)
                jsonObject.addProperty("is_selected", true)
                displayedAnswers.add(jsonObject)
            } else {
                val userAnswer = gson.toJsonTree(option)
                displayedAnswers.add(userAnswer)
            }
        }
        val response = UserResponse(
            question.questionType,
            question.questionInfoId,
            question.flowQuestionLogId,
            displayedAnswers,
        )
        viewModel.submitPreferences(response, isGoingForward)
    }

    override fun showQuestion(question: FlowQuestion) {
        val inflator = LayoutInflater.from(requireContext())
        // If parsing gives null, the title and subtitle keep their inflated text.
        val pair = gson.fromJson(question.questionSettings, QuestionTextPair::class.java)
        pair?.let {
            binding.titleTextView.setText(pair.questionText)
            binding.subtitleTextView.setText(pair.questionSubtext)
        }
        val type = object : TypeToken<List<FlowOption>>() {}.type
        // A parse failure, or a null result that fails the !! check, is logged and becomes an
        // empty list, so no rows are added.
        val options = try {
            gson.fromJson<List<FlowOption>>(question.options, type)!!
        } catch (ex: Exception) {
            CrashReporter.logError(ex)
            emptyList<FlowOption>()
        }
        animateGroupIn(binding.contentGroup, binding.cardItem, object : AnimatorListenerAdapter() {
            // Keeps the rows to a single entry animation even when both the cancel and end
            // callbacks arrive.
            private var answersRendered = false

            private fun renderAnswers() {
                if (answersRendered) return
                answersRendered = true
                try {
                    if (!isSafeToUpdateUi()) {
                        return
                    }
                    // Children are read at this point, so only rows already in the container take
                    // part in the animation.
                    val container = binding.linearLayout
                    animateViewsIn(mutableListOf<View>().apply {
                        repeat(container.childCount) { i ->
                            val view = container.getChildAt(i)
                            add(view)
                        }
                    })
                } catch (e: Throwable) {
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                renderAnswers()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                renderAnswers()
            }
        })
        // Rows are inflated without being attached and are then added in option order, each styled
        // from the view model's colour scheme.
        options.forEach { option ->
            val itemBinding =
                DiyDpCheckboxItemBinding.inflate(inflator, binding.linearLayout, false)
            val scheme = viewModel.colorScheme
            with(itemBinding) {
                tvCheckboxItem.setTextColor(scheme.textColor)
                cbCheckboxItem.buttonTintList = ValnoTix.secondaryColorStateList(scheme)
                tvCheckboxItem.text = HtmlUtils.fromHtml(option.name)
                // The option is stored as the row's tag, and the row's click listener handles the
                // toggle.
                cclMultiSelect.tag = option
                cclMultiSelect.setOnClickListener {
                    toggleOption(
                        cbCheckboxItem,
                        option,
                    )
                }
                binding.linearLayout.addView(root)
            }
            // Runs once for each row, so with an empty option list the button state is never set
            // here.
            updateNextButton(false)
        }
    }

    /**
     * Colours come from the view model's scheme, which must be available when the binding is
     * created.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListRowBinding {
        val b = ListRowBinding.inflate(inflater, container, false)
        val scheme = viewModel.colorScheme
        b.cardItem.setBackgroundColor(scheme.backgroundColor())
        b.titleTextView.setTextColor(scheme.textColor)
        b.subtitleTextView.setTextColor(scheme.subtextColor)
        return b
    }

    /**
     * An empty selection shows a toast and returns false. Failures while showing the toast are
     * reported rather than thrown, and a debug line is logged when the call runs off the main
     * looper.
     */
    fun validateSelection(question: FlowQuestion): Boolean {
        val response = false
        if (selectedOptions.isEmpty()) {
            val activity = requireActivity()
            val message = getString(R.string.selectionRequiredMessage)
            try {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return response
        } else {
            return true
        }
    }
}
