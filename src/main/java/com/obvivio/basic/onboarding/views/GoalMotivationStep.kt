/*
 * An onboarding step that adds one checkbox per goal-reason option to a scrolling container,
 * pre-checks the options that match previously saved values, and saves the checked options when
 * the user proceeds. setupViews fixes the order: it sets the section texts and starts observing,
 * then adds the options, then computes the button state from the filled container, then runs the
 * entry animation. Every checkbox shares one change listener that recomputes the button state. The
 * container's children hold the selection, and each view carries its option object on its tag so
 * it can be read back on proceed.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import app.binding3.GroupScrollBinding
import app.onboarding.model.GenericKeyValue
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.widgets.BrewMultiLineCheckBoxView
import json.GsonProvider

/**
 * Step for selecting the motivations behind the user's goal.
 * Displays multi-select options loaded from [OnboardingScreenHelper].
 * Requires at least one selection to enable the "Next" button.
 */
class GoalMotivationStep : BaseOnboardingFragment<GroupScrollBinding>() {

    override val sectionId: String get() = "goal_motivation"
    override val stepIndex: Int get() = 15
    override val backScreenName: String get() = "back_on_goal_motivation"
    override val forwardScreenName: String get() = "clicked_next_with_goal_motivation"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GroupScrollBinding {
        return GroupScrollBinding.inflate(inflater, container, false)
    }

    /**
     * One listener instance is reused by every option view, so any toggle re-evaluates the
     * selection through updateButtonState.
     */
    private val checkChangeListener =
        BrewMultiLineCheckBoxView.OnCheckedChangeListener { _, _ ->
            updateButtonState()
        }

    override fun setupViews() {
        setSectionTexts(
            "goal_motivation",
            binding.tvProfileObMultiSelectionTitle,
            binding.tvProfileObMultiSelectionSubtitle,
            getString(R.string.goalMotivationPrompt),
            ""
        )
        observeSectionChanges()

        populateOptions()
        // This must run after populateOptions. On an empty container none returns true, so the
        // state would report no selection even when saved choices were restored.
        updateButtonState()
        startEntryAnimation()
    }

    override fun onProceed(isGoingForward: Boolean) {
        // The safe cast drops any view whose tag is not a GenericKeyValue, so only the option
        // objects attached in populateOptions are saved.
        val selectedItems = selectedOptions
            .mapNotNull { it.tag as? GenericKeyValue }

        LongBasicInfoTracker.trackUserActionOnly("clicked_to_add_goal_motivation")

        OnboardingScreenHelper
            .saveGoalMotivation(OnboardingPreferences.getInstance(), selectedItems)

        navigateAfterSave(isGoingForward, true)
    }

    private fun populateOptions() {
        val options = OnboardingScreenHelper.getGoalReasonOptions()
        val persistedValues = persistedValues()

        options.forEach { option ->
            val optionView = createOptionView()
            // The view id is derived from the option's hashCode, and the tag below keeps the
            // option itself so onProceed can recover it without a separate list.
            optionView.id = option.hashCode()
            optionView.title = option.name
            optionView.tag = option
            // Matching is by value only, so a saved entry whose name differs from the current
            // option still restores the check.
            // Disabled around the initial isChecked so that restoring saved selections does not
            // animate; later user toggles animate again.
            optionView.animationEnabled = false
            optionView.isChecked = persistedValues.any { it.value == option.value }
            binding.llOptionsContainer.addView(optionView)
            optionView.animationEnabled = true
        }
    }

    // Previously saved selections; an unreadable value is reported and treated as none.
    private fun persistedValues(): List<GenericKeyValue> {
        val rawValue = OnboardingPreferences.getInstance().getGoalMotivation()
        // runCatching wraps only the parse. A throw becomes null, and ?.toList().orEmpty() turns
        // that null, or a null parse result, into an empty list, so populateOptions leaves every
        // box unchecked.
        return rawValue.runCatching {
            GsonProvider.gson.fromJson(this, Array<GenericKeyValue>::class.java)
        }.getOrElse { throwable ->
            CrashReporter.logException(throwable)
            null
        }?.toList().orEmpty()
    }

    private fun createOptionView(): BrewMultiLineCheckBoxView =
        layoutInflater.inflate(R.layout.multiLineCheckBox, binding.llOptionsContainer, false)
            .let { it as BrewMultiLineCheckBoxView }
            .apply {
                setBackgroundResource(R.drawable.optionCheckBoxBackground)
                setOnCheckedChangeListener(checkChangeListener)
            }

    private fun startEntryAnimation() {
        animateGroup(
            binding.gProfileObMultiSelection,
            binding.clProfileObMultiSelection,
            object : AnimatorListenerAdapter() {
                // Cancellation goes to the same handler as completion, so the options scroll view
                // still appears if the animation is interrupted.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    onAnimationEnd()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onAnimationEnd()
                }

                private fun onAnimationEnd() {
                    // The listener fires after setupViews has returned, so binding access is
                    // wrapped in runIfBound.
                    runIfBound {
                        showViews(listOf(binding.svOptions))
                    }
                }
            })
    }

    /**
     * This is recomputed on each read by scanning the container, so it reflects the current
     * checkbox states. Only BrewMultiLineCheckBoxView children count.
     */
    private val selectedOptions
        get() = binding.llOptionsContainer.children
            .filterIsInstance<BrewMultiLineCheckBoxView>()
            .filter { it.isChecked }
            .toList()

    private fun updateButtonState() {
        // The second argument is true only when no option is checked. For example, with three
        // options and one of them checked, none gives false.
        val buttonStates = NewProfileOBViewModel.ButtonStates(
            viewModel.getStartIndex(),
            binding.llOptionsContainer.children
                .filterIsInstance<BrewMultiLineCheckBoxView>()
                .none { it.isChecked }
        )
        viewModel.setButtonStates(buttonStates)
    }
}
