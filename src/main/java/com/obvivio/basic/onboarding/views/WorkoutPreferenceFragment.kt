/*
 * Presents the workout frequency choices as radio buttons in one group and keeps the view model's
 * button state tied to whether one is checked. The stored preference is JSON, which is decoded
 * into a GenericKeyValue to pick the preselected option. Unlike a click-to-save step, tapping here
 * only refreshes the button state; the checked option's tag is saved in onProceed just before
 * navigation. Setup order and the entry animation follow the same sequence of texts, observation,
 * options, button state and then animation.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.children
import app.binding3.RadioScrollLayoutBinding
import app.onboarding.model.GenericKeyValue
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import json.GsonProvider

/**
 * Onboarding step where the user picks a workout frequency.
 */
class WorkoutPreferenceFragment : BaseOnboardingFragment<RadioScrollLayoutBinding>() {

    /**
     * Nothing is saved or tracked on click; persistence waits for onProceed.
     */
    private val optionClickListener = View.OnClickListener { view ->
        updateNextEnabled()
    }

    override val sectionId: String get() = "workout_preferences"
    override val stepIndex: Int get() = 16
    override val forwardScreenName: String get() = "clicked_next_with_workout_preferences"
    override val backScreenName: String get() = "back_on_workout_preferences"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RadioScrollLayoutBinding =
        RadioScrollLayoutBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // The subtitle is passed as an empty string, so only the title text comes from resources.
        setSectionTexts(
            "workout_frequency",
            binding.tvProfileObSingleSelectionTitle,
            binding.tvProfileObSingleSelectionSubtitle,
            getString(R.string.profileObWorkoutFrequencyTitle),
            ""
        )
        observeSectionChanges()
        populateOptions()
        updateNextEnabled()
        runEntryAnimation()
    }

    override fun onProceed(isGoingForward: Boolean) {
        // The children are scanned for the checked button; the result is null when none is
        // checked.
        val selectedOption = binding.rgProfileObSingleSelection.children
            .filterIsInstance<RadioButton>()
            .firstOrNull { it.isChecked }

        // This is tracked on every proceed, going forward or back, and before any save.
        LongBasicInfoTracker.trackUserActionOnly("clicked_to_add_workout_preferences")
        (selectedOption?.tag as? GenericKeyValue)?.let {
            // The selection is saved only when the tag is a GenericKeyValue. isGoingForward is not
            // checked, so going back also saves the current choice.
            OnboardingScreenHelper.saveWorkoutPreference(OnboardingPreferences.getInstance(), it)
        }
        navigateAfterSave(isGoingForward, true)
    }

    private fun hasCheckedOption(): Boolean = binding.rgProfileObSingleSelection.checkedRadioButtonId != View.NO_ID

    private fun updateNextEnabled() {
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(
                viewModel.getStartIndex(),
                !hasCheckedOption()
            )
        )
    }

    private fun populateOptions() {
        val options = OnboardingScreenHelper.getWorkoutFrequencyOptions()
        // A stored value that fails to decode is logged and treated as no selection, so no button
        // starts checked.
        val selectedValue = try {
            GsonProvider.gson.fromJson(
                OnboardingPreferences.getInstance().workoutPreference,
                GenericKeyValue::class.java
            )
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }

        options.forEach { option ->
            val radioButton = createRadioButton()
            // The id comes from the option object's own hashCode, not from its value.
            radioButton.id = option.hashCode()
            radioButton.text = option.name
            radioButton.tag = option
            // Options are matched by value only, so a stored entry whose name differs from the
            // option's name still preselects the option with the same value.
            radioButton.isChecked = selectedValue?.value == option.value
            binding.rgProfileObSingleSelection.addView(radioButton)
        }
    }

    private fun createRadioButton(): RadioButton {
        return (layoutInflater.inflate(R.layout.profileObRadioOption, binding.rgProfileObSingleSelection, false) as RadioButton)
            .apply { setOnClickListener(optionClickListener) }
    }

    private fun runEntryAnimation() {
        // Both end and cancel lead to proceed, so the scroll view is still animated when the entry
        // animation is interrupted.
        animateGroup(binding.gProfileObSingleSelection, binding.clProfileObSingleSelection, object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                proceed()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                proceed()
            }

            private fun proceed() {
                // The callback can arrive after the view is gone, so the binding is touched only
                // inside runIfBound.
                runIfBound {
                    animateViews(listOf(binding.scrollView))
                }
            }
        })
    }
}
