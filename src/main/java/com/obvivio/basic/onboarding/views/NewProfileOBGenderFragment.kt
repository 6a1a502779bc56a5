/*
 * Onboarding step where the user picks male or female, kept in two options that act like a radio
 * pair. initViews restores any saved choice and only then attaches listeners. Checking an option
 * clears the other, refreshes the continue state, saves and moves forward at once, and sends an
 * analytics event. The title group animates first, and the options animate after it ends or is
 * cancelled.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import au.AnalyticsTracker
import com.obvivio.base.AppLogger as Logger
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import mk.FragmentNewProfileObGenderBinding

class NewProfileOBGenderFragment :
    BaseNewProfileObFragment<FragmentNewProfileObGenderBinding>() {

    override val currentScreenName: String
        get() = "gender"
    override val backScreenName: String
        get() = "back_on_gender_screen"
    /**
     * Empty here, while the other screen names are non-empty.
     */
    override val nextScreenName: String
        get() = ""
    override val screenIndex: Int
        get() = 3
    override val sectionId: String
        get() = "gender"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNewProfileObGenderBinding {
        return FragmentNewProfileObGenderBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        bindSectionText(
            "gender",
            binding.tvProfileObGenderTitle,
            binding.tvProfileObGenderSubtitle,
            getString(R.string.gender_screen_title),
            getString(R.string.gender_screen_subtitle)
        )

        // Runs before the listeners are attached, so restoring a saved gender does not fire
        // saveAndExit or analytics.
        restoreGenderSelection()
        updateContinueState()
        observeScreenChanges()
        animateGenderGroupIn()
    }

    private fun restoreGenderSelection() {
        if (profile.isGenderSet) {
            // Any value other than "male" or "female" leaves both options unchecked.
            when (profile.gender) {
                "male" -> binding.maleOption.isChecked = true
                "female" -> binding.femaleOption.isChecked = true
            }
        }

        binding.maleOption.setCheckChangeListener { _, isChecked ->
            if (isChecked) {
                // Unchecking the other option fires its listener with isChecked false, which only
                // refreshes the continue state.
                binding.femaleOption.isChecked = false
            }
            updateContinueState()
            if (isChecked) {
                // Picking an option saves and moves forward at once, before the analytics event is
                // sent.
                saveAndExit(true)
                AnalyticsTracker.sendEvent("clicked_gender", "gender_selected", "male")
            }
        }

        binding.femaleOption.setCheckChangeListener { _, isChecked ->
            if (isChecked) {
                binding.maleOption.isChecked = false
            }
            updateContinueState()
            if (isChecked) {
                saveAndExit(true)
                AnalyticsTracker.sendEvent("clicked_gender", "gender_selected", "female")
            }
        }
    }

    private fun updateContinueState() {
        val isGenderChecked = binding.maleOption.isChecked || binding.femaleOption.isChecked
        // Passes the negation of whether any option is checked as the second state argument,
        // keeping the view model's current state value.
        profileObViewModel.updateState(
            NewProfileOBViewModel.ViewModelState(
                profileObViewModel.currentState(),
                !isGenderChecked
            )
        )
    }

    private fun animateGenderGroupIn() {
        val genderGroup = binding.gProfileObGender
        val parentCl = binding.clProfileObGender

        startTitleAnimation(
            genderGroup,
            parentCl,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The options animate after the title group whether its animation ends or is
                    // cancelled.
                    startGenderAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    startGenderAnimation()
                }
            }
        )
    }

    private fun startGenderAnimation() {
        runWhenReady {
            animateScreen(listOf(binding.genderOptions))
        }
    }

    override fun saveAndExit(isGoingForward: Boolean) {
        Logger.d("debug-profileob", "saveAndExit: Gender screen")
        if (binding.maleOption.isChecked || binding.femaleOption.isChecked) {
            // When both options are checked, male wins.
            val selectedGender =
                if (binding.maleOption.isChecked) "male" else "female"
            profile.setGender(selectedGender)
            profile.commit()
        }
        // Navigation happens even when nothing is checked; in that case no gender is saved.
        handleNavigation(isGoingForward, true)
    }
}
