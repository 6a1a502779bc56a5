/*
 * Shows the diet preference choices as radio buttons built at runtime in one radio group, and
 * preselects the one that matches the stored preference. It keeps the view model's button state in
 * step with whether any option is checked. Each tap on a checked option saves its value
 * asynchronously and tracks it, so the choice is stored at click time and not in onProceed.
 * setupViews runs in a fixed order: texts and section observation, then the options, then the
 * button state, then the entry animation.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import app.binding3.ScrollFormBinding
import app.onboarding.model.DietPreferenceData
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences

/**
 * Onboarding step where the user picks a diet preference.
 */
class DietPreferenceFragment : BaseOnboardingFragment<ScrollFormBinding>() {

    /**
     * One listener is shared by every option button and runs on each click, so tapping the already
     * checked button saves and tracks again. The button state is refreshed even when the clicked
     * view is not a checked RadioButton.
     */
    private val optionClickListener = View.OnClickListener { view ->
        if (view is RadioButton && view.isChecked) {
            val option = view.tag as? DietPreferenceData
            option?.let { OnboardingScreenHelper.saveDietPreferenceAsync(it.value) }
            // This is tracked even when the tag is not a DietPreferenceData; in that case null is
            // passed.
            LongBasicInfoTracker.trackDietPreferenceSelected(option?.value)
        }
        updateNextEnabled()
    }

    override val sectionId: String get() = "diet_preference"
    override val stepIndex: Int get() = 12
    override val forwardScreenName: String get() = "clicked_next_with_diet_preference"
    override val backScreenName: String get() = "back_on_diet_preference"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollFormBinding =
        ScrollFormBinding.inflate(inflater, container, false)

    override fun setupViews() {
        setSectionTexts(
            "diet_preferences",
            binding.tvProfileObDietPreferenceTitle,
            binding.tvProfileObDietPreferenceSubtitle,
            getString(R.string.profileObDietPreferenceTitle),
            getString(R.string.profileObDietPreferenceSubtitle)
        )
        observeSectionChanges()
        populateOptions()
        updateNextEnabled()
        runEntryAnimation()
    }

    override fun onProceed(isGoingForward: Boolean) {
        // Nothing is saved here because the click listener has already stored the selection.
        navigateAfterSave(isGoingForward, true)
    }

    /**
     * RadioGroup reports NO_ID until a button is checked, either by preselection in
     * populateOptions or by a tap.
     */
    private fun hasCheckedOption(): Boolean = binding.radioGroup.checkedRadioButtonId != View.NO_ID

    /**
     * The second argument is true while nothing is checked. The start index from the view model is
     * passed through unchanged.
     */
    private fun updateNextEnabled() {
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(
                viewModel.getStartIndex(),
                !hasCheckedOption()
            )
        )
    }

    private fun populateOptions() {
        val options = OnboardingScreenHelper.getDietPreferenceOptions()
        val selected = OnboardingScreenHelper.findDietPreference(
            OnboardingPreferences.getInstance().dietPreference,
            options
        )
        options.forEach { option ->
            val radioButton = createRadioButton()
            // The id comes from the hash of the option's value, and the group tracks the checked
            // button by this id.
            radioButton.id = option.value.hashCode()
            radioButton.text = option.name
            radioButton.tag = option
            binding.radioGroup.addView(radioButton)
            // The check is set after addView. If the stored preference equals the third option,
            // that button starts checked and hasCheckedOption then returns true.
            radioButton.isChecked = option == selected
        }
    }

    private fun createRadioButton(): RadioButton {
        // The button is inflated against the group so it gets the group's layout params, but it is
        // not attached (false). populateOptions adds it.
        return (layoutInflater.inflate(R.layout.profileObRadioOption, binding.radioGroup, false) as RadioButton)
            .apply { setOnClickListener(optionClickListener) }
    }

    private fun runEntryAnimation() {
        // Both end and cancel lead to proceed, so the scroll view is still animated when the entry
        // animation is interrupted.
        animateGroup(binding.gProfileObDietPreference, binding.clProfileObDietPreference, object : AnimatorListenerAdapter() {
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
