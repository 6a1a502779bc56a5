/*
 * Onboarding step that shows medical and emotional-health conditions as checkable chips next to a
 * separate "none of these" chip, and saves what the user picked. setupViews sets the texts and
 * builds the chips from the profile's options, restoring earlier choices from
 * OnboardingPreferences. It then sets the Next button state and animates the content in, showing
 * the scroll view when the animation stops. The two kinds of chip exclude each other, and Next
 * stays disabled until at least one chip is checked. onProceed splits the selection into
 * emotional-health names and medical conditions, saves both, and navigates.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.binding3.ChipScrollBinding
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import com.google.android.material.chip.Chip
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileMedicalConditionCheckedListHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.utils.ProfileUtils
import medical.MedicalCondition
import json.GsonProvider
import kotlin.math.abs

class MedicalConditionFragment : BaseOnboardingFragment<ChipScrollBinding>() {

    // The first Chip inside the conditions layout is the "none" option.
    private val noneChip: Chip get() {
        val container = binding.conditionsLayout
        // Scans the children on every access; `first` throws NoSuchElementException if the layout
        // holds no Chip.
        return (0 until container.childCount).map { container.getChildAt(it) }.first { it is Chip } as Chip
    }

    /**
     * Condition chips in option order, each tagged with its MedicalCondition; refilled by
     * populateChips and read by getSelectedConditions and hasAnyChipChecked.
     */
    private val chips = mutableListOf<Chip>()
    /**
     * Checking a condition clears the none chip; unchecking one only recomputes the Next state.
     */
    private val chipListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            uncheckNoneChip()
        }

        updateNextState()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = ChipScrollBinding.inflate(inflater, container, false)

    override val sectionId: String get() = "Medical_Condition"

    /**
     * Chosen from the none chip's state at the moment the name is read.
     */
    override val forwardScreenName: String get() {
        return if (noneChip.isChecked) "clicked_next_with_no_medical_condition"
        else "clicked_next_with_medical_condition"
    }

    override val backScreenName: String get() {
        return "back_on_medical_condition_screen"
    }

    override val stepIndex: Int get() {
        return 10
    }

    /**
     * populateChips must run before updateNextState, which reads the chips list and the none chip.
     */
    override fun setupViews() {
        setSectionTexts(
                "medical_condition",
                binding.title, binding.subtitle,
                getString(R.string.medicalConditionsTitle),
                getString(R.string.medicalConditionsSubtitle)
        )
        observeSectionChanges()

        populateChips()
        updateNextState()

        animateChipsIn()
    }

    override fun onProceed(isGoingForward: Boolean) {
        val selectedConditions = getSelectedConditions()

        val allConditions = mutableListOf<medical.MedicalCondition>()
        val emotional: ArrayList<String> = arrayListOf()

        // Conditions of the emotional health list (the same list populateChips offers) are saved
        // as emotional health by name; every other selected condition goes into the medical
        // conditions JSON.
        val emotionalConditions = ProfileUtils.getEmotionalHealthListForCountry(HmePref.getInstance(), profile.country ?: "")
        selectedConditions.forEach {
            val toEmotional = emotionalConditions.contains(it)
            if (toEmotional) {
                emotional.add(it.name)
            } else {
                allConditions.add(it)
            }
        }

        // Also called when allConditions is empty, for example when only emotional conditions or
        // none were picked.
        OnboardingScreenHelper.saveMedicalConditionsJson(OnboardingPreferences.getInstance(), allConditions)

        // A "none" answer sends no event; picking A and B sends the string "[A, B]" from
        // List.toString.
        if (selectedConditions.isNotEmpty()) {
            CleverTapUtils2.sendEventWithExtra(
                LongBasicInfoTracker.flowName,
                    "medical_condition_checked_list",
                    selectedConditions.map { it.name }.toString()
            )
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                    LongBasicInfoTracker.flowName,
                    NewProfileMedicalConditionCheckedListHmeData(
                            selectedConditions.map { it.name }.toString()
                    )
            )
        }

        OnboardingScreenHelper.saveEmotionalHealth(profile, emotional)

        navigateAfterSave(isGoingForward, true)
    }

    private fun scheduleNext() {
        // Runs from animation callbacks that may fire later, so the view work goes through
        // runIfBound.
        runIfBound {
            showViews(
                    listOf(binding.scroll)
            )
        }
    }

    private fun getSelectedConditions(): List<medical.MedicalCondition> {
        return chips.filter { it.isChecked }
                .map {
                    // Relies on populateChips having set every chip's tag to its MedicalCondition;
                    // any other tag makes the cast throw.
                    it.tag as medical.MedicalCondition
                }
    }

    private fun populateChips() {
        val mePref = HmePref.getInstance()
        val options = OnboardingScreenHelper.getMedicalAndEmotionalOptions(
                mePref, profile
        )

        // A parse failure is logged and treated like no saved selection, leaving every chip
        // unchecked.
        val preselectedConditions: Array<medical.MedicalCondition>? = try {
            GsonProvider.getGson().fromJson(
                    OnboardingPreferences.getInstance().checkedMedConditions,
                    Array<medical.MedicalCondition>::class.java
            )
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }

        val chipHolder = binding.chips

        // Match the chip views to the number of options, inflating extra chips when needed.
        if (chipHolder != null) {
            // With 5 chip views and 3 options the difference is 2: views 0 to 2 are shown and 3
            // and 4 are hidden. With 3 views and 5 options it is -2: all views are shown and two
            // more chips are inflated into chipHolder.
            val chipCountDiff = chipHolder.childCount - options.size

            when {
                chipCountDiff > 0 -> {
                    (0 until chipHolder.childCount).forEach { index ->
                        val chip = chipHolder.getChildAt(index)

                        if (index < options.size) {
                            chip?.visibility = View.VISIBLE
                        } else {
                            chip?.visibility = View.GONE
                        }
                    }
                }

                chipCountDiff < 0 -> {
                    (0 until chipHolder.childCount).forEach { index ->
                        val chip = chipHolder.getChildAt(index)
                        chip?.visibility = View.VISIBLE
                    }

                    repeat(abs(chipCountDiff)) {
                        View.inflate(chipHolder.context, LAYOUT_CHIP, chipHolder)
                    }
                }

                else -> {
                    (0 until chipHolder.childCount).forEach { index ->
                        val chip = chipHolder.getChildAt(index)
                        chip?.visibility = View.VISIBLE
                    }
                }
            }
        }

        chips.clear()
        // Option i is bound to child i, so every child up to options.size must be a Chip.
        val shouldUncheckNoneChip = options.foldIndexed(false) { index, acc, condition ->
            val chip = binding.chips.getChildAt(index) as Chip

            chip.text = condition.name
            chip.tag = condition
            // A chip is restored as checked when a saved condition has the same name; names are
            // matched, not objects.
            chip.isChecked = preselectedConditions
                    ?.firstOrNull { it.name == condition.name } != null
            // Attached after the checked state is restored.
            chip.setOnCheckedChangeListener(chipListener)

            chips.add(chip)

            acc || condition.isSelected
        }

        noneChip.text = getString(R.string.noneOfTheseLabel)
        // Checking none unchecks every condition chip, which also calls chipListener with false
        // for each chip that was checked.
        noneChip.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                uncheckAllChips()
            }
            updateNextState()
        }
    }

    private fun uncheckNoneChip() {
        noneChip.isChecked = false
    }

    private fun uncheckAllChips() {
        chips.forEach {
            it.isChecked = false
        }
    }

    private fun updateNextState() {
        // Next is disabled only when neither the none chip nor any condition chip is checked.
        val shouldDisableNextBtn = !hasAnyChipChecked()

        viewModel.setButtonStates(
                NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), shouldDisableNextBtn)
        )
    }

    private fun hasAnyChipChecked(): Boolean {
        if (noneChip.isChecked) {
            return true
        }

        return chips.any { it.isChecked }
    }

    private fun animateChipsIn() {
        val group = binding.group
        val content = binding.content

        // Both end and cancel call scheduleNext, so the scroll view is shown even when the
        // animation is cancelled.
        animateGroup(group, content, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                scheduleNext()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                scheduleNext()
            }
        })
    }

    /**
     * Layout inflated for each extra chip when there are more options than chip views.
     */
    private val LAYOUT_CHIP: Int
        get() = R.layout.chipLayout

}
