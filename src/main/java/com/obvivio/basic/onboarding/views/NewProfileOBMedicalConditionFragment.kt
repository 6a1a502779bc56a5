/*
 * Shows an onboarding screen where the user picks medical conditions as chips, plus a separate
 * "none" chip that is exclusive with the others. bindMedicalConditions sizes the chip group to the
 * options from NewProfileOBUtils, tags each chip with its MedicalCondition and fills the chips
 * list. Both chip listeners call updateCtaAndNudge, which reads chips and noneChip, so binding
 * must happen before it. On a screen change the checked conditions are split: emotional names go
 * to the profile and health conditions go to WeightPrefs, then analytics and navigation follow.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileMedicalConditionCheckedListHmeData
import com.obvivio.basic.onboarding.domain.NewProfileOBUtils
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.WeightPrefs
import analytics.AnalyticsTracker
import medical.MedicalCondition
import databinding.FragmentNewProfileObMedicalConditionBinding
import kotlin.math.abs

class NewProfileOBMedicalConditionFragment :
    BaseNewProfileObFragment<FragmentNewProfileObMedicalConditionBinding>() {

    // The first chip in the conditions layout is the "none" option
    private val noneChip: Chip get() {
        // Found again on every access by scanning the layout's children; first() throws if that
        // layout holds no Chip.
        return binding.llProfileObMedConditions.children.filterIsInstance<Chip>().first()
    }
    /**
     * Condition chips from the latest bind, in option order; the none chip is not in it.
     */
    private val chips: MutableList<Chip> = mutableListOf()

    /**
     * Shared by every condition chip. Checking one clears the none chip, and that fires the none
     * chip's listener, which clears chips only when none becomes checked, so the two listeners do
     * not loop.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                noneChip.isChecked = false
            }
            updateCtaAndNudge()
        }

    private fun updateCtaAndNudge() {
        // Example: none unchecked and no chip checked gives false, so CtaState gets true as its
        // second argument.
        val hasConditionSelected = noneChip.isChecked || chips.any { it.isChecked }
        viewModel.setCtaState(
            NewProfileOBViewModel.CtaState(viewModel.getCurrentScreen(), !hasConditionSelected)
        )
    }

    private fun getCheckedConditions(): List<MedicalCondition> {
        // The cast relies on bindMedicalConditions having set each chip's tag to its
        // MedicalCondition.
        return chips.filter { it.isChecked }.map { it.tag as MedicalCondition }
    }

    private fun bindMedicalConditions() {
        val hmePref = HmePref.getInstance()
        val medicalConditions =
            NewProfileOBUtils.getMedicalConditionOptions(hmePref, profile)
        val chipGroup = binding.chipGroup

        val targetCount = medicalConditions.size
        val layoutId = R.layout.medicalConditionChip

        // Example: 3 existing children and 5 options give diff -2, so all 3 stay visible and 2
        // more are inflated; 7 children give diff 2, so the last 2 are hidden.
        val diff = chipGroup.childCount - targetCount

        if (diff > 0) {
            // extra views, show only n
            (0 until chipGroup.childCount).forEach { i ->
                chipGroup.getChildAt(i)?.visibility = if (i < targetCount) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        } else if (diff < 0) {
            // less views, add n
            // show all views
            (0 until chipGroup.childCount).forEach { i ->
                chipGroup.getChildAt(i)?.visibility = View.VISIBLE
            }
            // add `abs(diff)` more views
            (0 until abs(diff)).forEach {
                // Passing the group as parent appends the new chip at the end, so the indices up
                // to targetCount - 1 exist for the loop below.
                View.inflate(chipGroup.context, layoutId, chipGroup)
            }
        } else {
            // perfect match
            (0 until chipGroup.childCount).forEach { i ->
                chipGroup.getChildAt(i)?.visibility = View.VISIBLE
            }
        }

        // Reset so chips from an earlier bind are not kept alongside the new ones.
        chips.clear()
        var hasCheckedChip = false

        medicalConditions.forEachIndexed { index, medicalCondition ->
            val chip = chipGroup.getChildAt(index) as Chip
            chip.text = medicalCondition.name
            chip.tag = medicalCondition
            // The checked state is set before this bind attaches its listener.
            chip.isChecked = medicalCondition.isChecked
            chip.setOnCheckedChangeListener(checkedChangeListener)
            chips.add(chip)
            hasCheckedChip = hasCheckedChip || medicalCondition.isChecked
        }

        noneChip.apply {
            text = getString(R.string.noneChipText)
            // The none chip starts checked only when no option came in pre-checked.
            isChecked = !hasCheckedChip
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    chips.forEach {
                        it.isChecked = false
                    }
                }
                updateCtaAndNudge()
            }
        }
    }

    override fun onScreenStateChanged(isGoingForward: Boolean) {
        // Read from the chips before anything is saved, so both stores and analytics see the same
        // selection.
        val medicalConditions = getCheckedConditions()

        val checkedHealthConditions = mutableListOf<MedicalCondition>()
        val checkedEmotionalConditions = mutableListOf<String>()

        medicalConditions.forEach {
            if (it.isEmotional) {
                checkedEmotionalConditions.add(it.name)
            } else {
                checkedHealthConditions.add(it)
            }
        }

        // Saved even when no health condition is checked, so that case stores an empty list.
        NewProfileOBUtils.saveMedicalConditions(WeightPrefs.getInstance(), checkedHealthConditions)

        // Analytics are sent only when at least one condition chip is checked; choosing "none"
        // sends none.
        if (medicalConditions.isNotEmpty()) {
            AnalyticsUtils.sendEventWithExtra(
                AnalyticsTracker.getEventName(),
                "medical_condition_checked_list",
                medicalConditions.map { it.name }.toString()
            )
            BaseHmeAnalyticsHelper.sendEvent(
                AnalyticsTracker.getEventName(),
                NewProfileMedicalConditionCheckedListHmeData(
                    medicalConditions.map { it.name }.toString()
                )
            )
        }

        NewProfileOBUtils.saveEmotionalHealth(profile, checkedEmotionalConditions)

        handleNavigation(isGoingForward, forceCtaState = true)
    }

    override fun getBackScreenName() = "back_on_medical_condition_screen"

    override fun getNextScreenName(): String {
        // This reads the none chip directly, so leaving every chip unchecked still reports
        // "with_medical_condition".
        return if (noneChip.isChecked) {
            "clicked_next_with_no_medical_condition"
        } else {
            "clicked_next_with_medical_condition"
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNewProfileObMedicalConditionBinding {
        return FragmentNewProfileObMedicalConditionBinding.inflate(inflater, container, false)
    }

    override fun getCurrentSectionId(): String {
        return "medical_condition"
    }

    override fun getCurrentScreenName(): String {
        return "Medical_Condition"
    }

    override fun initViews() {
        binding.apply {
            bindSectionText(
                "medical_condition",
                tvProfileObMedConditionsTitle,
                tvProfileObMedConditionsSubtitle,
                getString(R.string.medicalConditionsTitle),
                getString(R.string.medicalConditionsSubtitle)
            )

            observeScreenChanges()
            // Must run before updateCtaAndNudge, which reads the chips list this fills.
            bindMedicalConditions()
            updateCtaAndNudge()

            startChipGroupAnimation()
        }
    }

    override fun getScreenIndex(): Int {
        return 10
    }

    private fun startChipGroupAnimation() {
        val chipGroup = binding.gProfileObMedConditions
        val container = binding.clProfileObMedConditions
        // Both the end and the cancel path start the content animation, so the content still
        // animates if the title animation is cancelled.
        startTitleAnimation(chipGroup, container, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                startMedicalConditionAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                startMedicalConditionAnimation()
            }
        })
    }

    private fun startMedicalConditionAnimation() {
        postToViewReady {
            startScreenAnimation(listOf(binding.llContent))
        }
    }
}
