/*
 * Lets the user pick one of two items, stored on profile as "male" for bottomItem or "female" for
 * topItem, and advances as soon as one is checked. A saved gender is restored before the listeners
 * are attached, and the button state is then set from the two items. An animation on the group
 * ends by showing binding.row. Each listener keeps the items exclusive and refreshes the button
 * state; on a check it also saves through onProceed and records an analytics event.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import app.binding3.CheckableItemBinding2
import app.onboarding4.LongBasicInfoTracker

/**
 * Gender Selection Screen
 */
class SpacerKt2 : BaseOnboardingFragment<CheckableItemBinding2>() {

    override val sectionId = "gender"
    override val stepIndex = 3

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CheckableItemBinding2 {
        return CheckableItemBinding2.inflate(inflater, container, false)
    }

    override fun setupViews() {
        setSectionTexts(
            sectionId,
            binding.caption,
            binding.subtitle,
            getString(R.string.genderScreenTitle),
            getString(R.string.genderScreenSubtitle)
        )
        setupCheckListeners()
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), !(binding.bottomItem.isChecked || binding.topItem.isChecked))
        )
        observeSectionChanges()
        startGenderAnimation()
    }

    private fun setupCheckListeners() {
        // Restore the saved selection
        if (profile.isGenderSet()) {
            when (profile.gender) {
                "male" -> binding.bottomItem.isChecked = true
                "female" -> binding.topItem.isChecked = true
            }
        }

        binding.bottomItem.setCheckChangeListener { _, isChecked ->
            if (isChecked) {
                // Unchecking the other item fires that item's listener with isChecked false, which
                // only refreshes the button state.
                binding.topItem.isChecked = false
            }
            viewModel.setButtonStates(
                NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), !(binding.bottomItem.isChecked || binding.topItem.isChecked))
            )

            if (isChecked) {
                // Saving and navigation happen before the event is tracked.
                onProceed(true)
                LongBasicInfoTracker.trackUserActionEvent("clicked_gender", "gender_selected", "male")
            }
        }

        binding.topItem.setCheckChangeListener { _, isChecked ->
            if (isChecked) {
                binding.bottomItem.isChecked = false
            }
            viewModel.setButtonStates(
                NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), !(binding.bottomItem.isChecked || binding.topItem.isChecked))
            )

            if (isChecked) {
                onProceed(true)
                LongBasicInfoTracker.trackUserActionEvent("clicked_gender", "gender_selected", "female")
            }
        }
    }

    private fun startGenderAnimation() {
        animateGroup(binding.group, binding.container, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                navigateNextAfterAnimation()
            }

            // Cancel takes the same path as end, so binding.row is still shown.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                navigateNextAfterAnimation()
            }
        })
    }

    private fun navigateNextAfterAnimation() {
        runIfBound { showViews(listOf(binding.row)) }
    }

    override val forwardScreenName = ""
    override val backScreenName = "back_on_gender_screen"

    override fun onProceed(isGoingForward: Boolean) {
        AppLogger.d("debug-profileob", "saveAndExit: Gender screen")
        // Nothing is written when neither item is checked; if bottomItem is checked it wins, and
        // otherwise topItem's value is saved.
        if (binding.bottomItem.isChecked || binding.topItem.isChecked) {
            profile.gender = if (binding.bottomItem.isChecked) "male" else "female"
            profile.commit()
        }
        navigateAfterSave(isGoingForward, true)
    }
}
