/*
 * Asks whether the user wants help with all of their suggested conditions, only chosen ones, or
 * none. Three radio buttons are kept exclusive by hand, and a chip group appears only for the
 * chosen-conditions option. Chips are built from the checked medical conditions plus the
 * emotional-health entries that are neither other nor none. The section config supplies the option
 * titles and optional story and people lists. The selectedOption string is the shared state:
 * clicks set it, updateNextButton reads it together with the chip states, and onProceed maps it to
 * the list it saves. setupViews sends view analytics, binds the options, sets the next-button
 * state, reveals the layout and then starts logging the first scroll.
 */
package com.obvivio.basic.onboarding.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.onboarding.adapters.TransformedPeopleAdapter
import app.onboarding.adapters.TransformedStoryAdapter as TransformedStoriesAdapter
import com.google.android.material.chip.Chip
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileMedicalConditionConsentHmeData
import com.obvivio.basic.onboarding.domain.NewProfileMedicalConditionViewHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.utils.ProfileUtils
import decoration.DrawableItemDecoration
import medical.MedicalCondition
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import app.binding3.ScrollFilterBinding
import kotlin.math.abs

/**
 * Screen 11: Medical Condition Management
 * Single select with optional chip multi-select: all conditions / chosen conditions (chips) / no help needed
 */
class MedicalConditionScreen : BaseOnboardingFragment<ScrollFilterBinding>() {

    /**
     * Holds only the chips bound in the last bindOptions run, in the same order as the conditions.
     * Surplus hidden chips are left out.
     */
    private val chips = ArrayList<Chip>()
    /**
     * Lazy so the drawable is read only once a context exists. One instance is reused, so the
     * remove-then-add in bindOptions never stacks duplicates.
     */
    private val itemDecoration: DrawableItemDecoration by lazy { createItemDecoration() }
    private fun createItemDecoration(): DrawableItemDecoration {
        return DrawableItemDecoration(
            ContextCompat.getDrawable(requireContext(), R.drawable.transformedPeopleDivider),
            true
        )
    }
    /**
     * The default matches firstRadio, which bindOptions checks at start.
     */
    private var selectedOption: String = "all_medical_conditions"
    private var hasTrackedScroll = false

    private val onOptionClickListener = View.OnClickListener { onOptionClicked(it) }
    private val onChipCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onChipCheckedChanged(buttonView, isChecked)
    }

    /**
     * The other two radios are unchecked here by hand, so only one stays checked. The chip group
     * is visible only for the second radio.
     */
    private fun onOptionClicked(view: View) {
        when {
            view == binding.firstRadio -> {
                selectedOption = "all_medical_conditions"
                binding.secondRadio.isChecked = false
                binding.thirdRadio.isChecked = false
                binding.chipGroup.visibility = View.GONE
            }
            view == binding.secondRadio -> {
                selectedOption = "chosen_medical_conditions"
                binding.firstRadio.isChecked = false
                binding.thirdRadio.isChecked = false
                binding.chipGroup.visibility = View.VISIBLE
            }
            view == binding.thirdRadio -> {
                selectedOption = "dont_need_help"
                binding.secondRadio.isChecked = false
                binding.firstRadio.isChecked = false
                binding.chipGroup.visibility = View.GONE
            }
        }
        updateNextButton()
    }

    private fun onChipCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateNextButton()
    }

    private fun getChosenConditions(): List<MedicalCondition> {
        // The tags are set to MedicalCondition items in bindOptions, which makes this cast hold
        // for every chip in the list.
        return chips.filter { it.isChecked }.map { it.tag as MedicalCondition }
    }

    private fun hasAnyChipChecked(): Boolean {
        return chips.any { it.isChecked }
    }

    private fun sendConsentEvent() {
        // Consent is "no" only when help is declined. Both the all option and the chosen option
        // report "yes".
        if (selectedOption == "dont_need_help") {
            CleverTapUtils.sendEventWithExtra(
                "medcon_management",
                "consent",
                "no"
            )
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                "medcon_management",
                NewProfileMedicalConditionConsentHmeData("no")
            )
        } else {
            CleverTapUtils.sendEventWithExtra(
                "medcon_management",
                "consent",
                "yes"
            )
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                "medcon_management",
                NewProfileMedicalConditionConsentHmeData("yes")
            )
        }
    }

    private fun updateNextButton() {
        // For example, if chosen is selected and no chip is checked, isValid is false and the
        // second ButtonStates value is true.
        val isValid = when (selectedOption) {
            "all_medical_conditions" -> true
            "dont_need_help" -> true
            "chosen_medical_conditions" -> hasAnyChipChecked()
            else -> false
        }
        viewModel.setButtonStates(NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), !isValid))
    }

    private fun bindOptions() {
        // Emotional-health entries are appended to the conditions. For example, one condition plus
        // one emotion that is not other or none gives two entries, so the chosen option is shown.
        val checkedSuggestedMedicalConditions = ProfileUtils.getAllCheckedMedicalConditions()
        val emotionalHealth = ProfileUtils.getCheckedEmotionalHealth()
        for (emotion in emotionalHealth) {
            if (!emotion.isOther() && !emotion.isNone()) {
                checkedSuggestedMedicalConditions.add(emotion)
            }
        }

        val sectionConfig = getSectionConfig("medical_condition_help")
        val medicalConditionHelpOptions = sectionConfig?.medicalConditionHelpOptions

        // Without a config or any options, the method returns before any radio, chip or list is
        // bound.
        if (sectionConfig == null || medicalConditionHelpOptions.isNullOrEmpty()) return

        // With zero or one entry, the chosen option and its chips are hidden.
        if (checkedSuggestedMedicalConditions.size <= 1) {
            binding.secondRadio.visibility = View.GONE
            binding.chipGroup.visibility = View.GONE
        } else {
            binding.secondRadio.visibility = View.VISIBLE
        }

        for (option in medicalConditionHelpOptions) {
            // Options without an id are skipped. Ids matching no branch are ignored.
            when (option.id ?: continue) {
                "all_medical_conditions" -> {
                    binding.firstRadio.apply {
                        text = option.title
                        // First radio starts checked, matching the default selectedOption.
                        isChecked = true
                        setOnClickListener(onOptionClickListener)
                    }
                }
                "chosen_medical_conditions" -> {
                    binding.secondRadio.apply {
                        text = option.title
                        setOnClickListener(onOptionClickListener)
                    }
                    binding.chipGroup.also {
                        val chipsNeeded = checkedSuggestedMedicalConditions.size
                        // Existing chip children are reused across binds. For example, 5 children
                        // and 3 needed gives a diff of 2, so children 3 and 4 are hidden. 2
                        // children and 4 needed gives a diff of -2, so 2 chips are inflated.
                        val diff = it.childCount - chipsNeeded
                        when {
                            // Hide the surplus chips
                            diff > 0 -> {
                                for (index in 0 until it.childCount) {
                                    it.getChildAt(index)?.visibility =
                                        if (index < chipsNeeded) View.VISIBLE else View.GONE
                                }
                            }
                            // Show all chips and inflate the missing ones
                            diff < 0 -> {
                                for (index in 0 until it.childCount) {
                                    it.getChildAt(index)?.visibility = View.VISIBLE
                                }
                                for (count in 1..abs(diff)) {
                                    // Passing the group as the root attaches each new chip to it.
                                    View.inflate(it.context, R.layout.medicalConditionChip, it)
                                }
                            }
                            else -> {
                                for (index in 0 until it.childCount) {
                                    it.getChildAt(index)?.visibility = View.VISIBLE
                                }
                            }
                        }

                        // The list is cleared so it ends up holding only the chips bound in this
                        // pass.
                        chips.clear()

                        var isAnyChecked = false
                        checkedSuggestedMedicalConditions.forEachIndexed { index, item ->
                            val chip = it.getChildAt(index) as Chip
                            chip.apply {
                                text = item.name
                                tag = item
                                isChecked = item.isSelected
                                setOnCheckedChangeListener(onChipCheckedListener)
                            }
                            chips.add(chip)
                            isAnyChecked = isAnyChecked || item.isSelected
                        }
                        // The chip group starts hidden because the first radio starts selected. It
                        // is shown only by clicking the second radio.
                        it.visibility = View.GONE
                    }
                }
                "dont_need_help" -> {
                    binding.thirdRadio.apply {
                        text = option.title
                        setOnClickListener(onOptionClickListener)
                    }
                }
            }
        }

        // sectionConfig is known to be non-null here because of the early return above.
        val philosophyData = sectionConfig.philosophyData
        if (philosophyData != null) {
            binding.secondText.visibility = View.VISIBLE
            binding.secondList.visibility = View.VISIBLE
            binding.secondText.text = philosophyData.title
            val storyList = philosophyData.transformedStories
            val transformedStoriesAdapter =
                if (storyList != null) TransformedStoriesAdapter(requireContext(), storyList) else null
            binding.secondList.adapter = transformedStoriesAdapter
        } else {
            binding.secondText.visibility = View.GONE
            binding.secondList.visibility = View.GONE
        }

        val transformedPeopleData = sectionConfig.transformedPeopleData
        if (transformedPeopleData != null) {
            val transPeopleList = transformedPeopleData.transformationPeople
            val transformedPeopleAdapter =
                if (transPeopleList != null) TransformedPeopleAdapter(requireContext(), transPeopleList)
                else null

            binding.secondDivider.visibility = View.VISIBLE
            binding.firstText.visibility = View.VISIBLE
            binding.firstList.visibility = View.VISIBLE
            binding.firstText.text = transformedPeopleData.title
            // Removing before adding keeps at most one copy of the decoration if bindOptions runs
            // again.
            binding.firstList.removeItemDecoration(itemDecoration)
            binding.firstList.addItemDecoration(itemDecoration)
            binding.firstList.adapter = transformedPeopleAdapter
        } else {
            binding.secondDivider.visibility = View.GONE
            binding.firstText.visibility = View.GONE
            binding.firstList.visibility = View.GONE
        }
    }

    /**
     * hasTrackedScroll lives on the fragment, so only one scroll event is logged per fragment
     * instance.
     */
    private fun setupScrollListener() {
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                // Track the first scroll only
                if (!hasTrackedScroll) {
                    LongBasicInfoTracker.trackUserActionEvent("scrolled_medical_condition_management")
                    hasTrackedScroll = true
                }
            }
        )
    }

    override val sectionId: String = "Medical_Condition_Management"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollFilterBinding {
        return ScrollFilterBinding.inflate(inflater, container, false)
    }

    private fun scheduleReveal() {
        // The layout is made visible and the screen marked viewed only while the binding exists.
        runIfBound {
            binding.constraintLayout.visibility = View.VISIBLE
            markScreenViewed()
        }
    }

    override fun setupViews() {
        setSectionTexts(
            "medical_condition_help",
            binding.tvProfileObMedConditionsHelpTitle,
            binding.tvProfileObMedConditionsHelpSubtitle,
            getString(R.string.medicalConditionHelpTitle),
            getString(R.string.medicalConditionHelpSubtitle)
        )

        CleverTapUtils.sendEventWithExtra(
            "medcon_management",
            "user_action",
            "view"
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "medcon_management",
            NewProfileMedicalConditionViewHmeData("view")
        )

        observeSectionChanges()
        bindOptions()
        // This runs after bindOptions so the default first-radio selection is reflected in the
        // button state.
        updateNextButton()
        scheduleReveal()
        setupScrollListener()
    }

    override fun onProceed(isGoingForward: Boolean) {
        // Declining help saves null; choosing all saves every checked condition and emotional
        // health entry the chips are built from, not only the visible chips.
        val chosenConditions = when (selectedOption) {
            "chosen_medical_conditions" -> getChosenConditions()
            "all_medical_conditions" -> ProfileUtils.getAllCheckedMedicalConditions() +
                ProfileUtils.getCheckedEmotionalHealth().filter { !it.isOther() && !it.isNone() }
            else -> null
        }
        // The consent event is sent on every proceed, whichever direction, before the save.
        sendConsentEvent()
        // chosenConditions is null when help is declined or the option is unrecognised.
        OnboardingScreenHelper.saveMedicalConditionHelp(profile, chosenConditions)
        navigateAfterSave(isGoingForward, true)
    }

    override val forwardScreenName: String = "clicked_next_on_medical_condition_management"
    override val backScreenName: String = "back_on_medical_condition_management_screen"
    override val stepIndex: Int = 11

    companion object
}
