/*
 * Shows a single-choice list of discovery sources as radio buttons and saves the checked one. Each
 * option comes from OnboardingScreenHelper, and a button starts checked when its value matches the
 * JSON stored in OnboardingPreferences. setupViews sets the title, builds the buttons, sets the
 * next-button state, then animates the group in and reveals the scroll view afterwards. Each click
 * on an option recomputes the button state from the group's checked id. onProceed reads the
 * checked button's tag, saves it and navigates.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.children
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import app.onboarding.model.GenericKeyValue
import json.GsonProvider
import app.binding3.RadioScrollLayoutBinding

/**
 * Screen 14: discovery source.
 * Single select - radio button list.
 */
class DiscoverySourceScreen : BaseOnboardingFragment<RadioScrollLayoutBinding>() {

    /**
     * One listener instance is shared by every inflated option, so each click routes to
     * onOptionClicked.
     */
    private val onOptionClickListener = View.OnClickListener { onOptionClicked(it) }

    private fun createRadioButton(): RadioButton {
        // attachToRoot is false so the button gets the group's layout params; it is added to the
        // group later, in addDiscoverySourceOptions.
        val radioButton = layoutInflater.inflate(
            R.layout.discoverySourceOption,
            binding.rgProfileObSingleSelection,
            false
        ) as RadioButton
        radioButton.setOnClickListener(onOptionClickListener)
        return radioButton
    }

    private fun hasCheckedOption(): Boolean {
        // NO_ID means nothing is checked, for example when no source was stored or none matched an
        // option.
        return binding.rgProfileObSingleSelection.checkedRadioButtonId != View.NO_ID
    }

    private fun onOptionClicked(view: View) {
        updateNextState()
    }

    private fun updateNextState() {
        val isEnabled = hasCheckedOption()
        // The second value is the inverse of hasCheckedOption, so it is true while no option is
        // checked.
        viewModel.setButtonStates(NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), !isEnabled))
    }

    private fun addDiscoverySourceOptions() {
        val options = OnboardingScreenHelper.getDiscoverySourceOptions()
        // Any failure while parsing the stored JSON is reported and treated as no earlier
        // selection, so no button starts checked.
        val selectedSource = try {
            GsonProvider.gson.fromJson(
                OnboardingPreferences.getInstance().discoverySource,
                GenericKeyValue::class.java
            )
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }

        options.forEach { option ->
            val radioButton = createRadioButton().apply {
                // The RadioGroup tracks its checked child by view id, so each button gets an id
                // derived from its option's value.
                id = option.value.hashCode()
                text = option.name
            }
            // The tag holds the whole option so onProceed can save it without looking it up again.
            radioButton.tag = option
            // Matching is by value, not by display name.
            radioButton.isChecked = selectedSource?.value == option.value
            binding.rgProfileObSingleSelection.addView(radioButton)
        }
    }

    private fun animateSingleSelectionIn() {
        animateGroup(binding.gProfileObSingleSelection, binding.clProfileObSingleSelection, object : AnimatorListenerAdapter() {
            private fun revealAfterAnimation() {
                // The reveal runs only while the binding exists, because the callback can fire
                // after the view is gone.
                runIfBound {
                    revealViews(listOf(binding.scrollView))
                }
            }

            // Both cancel and end trigger the reveal, so the scroll view still appears if the
            // animation is interrupted.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                revealAfterAnimation()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                revealAfterAnimation()
            }
        })
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RadioScrollLayoutBinding {
        return RadioScrollLayoutBinding.inflate(inflater, container, false)
    }

    override val sectionId: String = "discovery_source"

    override fun setupViews() {
        setSectionTexts(
            sectionId,
            binding.tvProfileObSingleSelectionTitle,
            binding.tvProfileObSingleSelectionSubtitle,
            getString(R.string.discoverySourceTitle),
            ""
        )
        observeSectionChanges()
        addDiscoverySourceOptions()
        // This runs after the options are added, so a restored selection enables next straight
        // away.
        updateNextState()
        animateSingleSelectionIn()
    }

    override fun onProceed(isGoingForward: Boolean) {
        // Scanning the children yields the checked button itself, whose tag carries the option to
        // save.
        val checkedOption =
            binding.rgProfileObSingleSelection.children.filterIsInstance<RadioButton>().firstOrNull { it.isChecked }
        LongBasicInfoTracker.trackUserActionOnly("clicked_to_add_discovery_source")
        (checkedOption?.tag as? GenericKeyValue)?.let {
            OnboardingScreenHelper.saveDiscoverySource(OnboardingPreferences.getInstance(), it)
        }
        navigateAfterSave(isGoingForward, true)
    }

    override val forwardScreenName: String = "clicked_next_with_discovery_source"
    override val backScreenName: String = "back_on_discovery_source"
    override val stepIndex: Int = 14
}
