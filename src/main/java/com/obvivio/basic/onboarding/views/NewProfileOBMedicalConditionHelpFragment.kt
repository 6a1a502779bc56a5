/*
 * Runs the onboarding step that asks whether the user wants help with their medical conditions,
 * offering three checkable options: all conditions, chosen conditions, or no help. initViews fills
 * in the title and the options from the section config and sends the view events. It then sets the
 * starting next-button state. selectedOption is the shared state: onOptionClicked writes it, and
 * updateNextButtonState, sendConsentEvent and onScreenStateChanged read it. medicalConditionChips
 * is filled while the options are bound and is read to work out the ticked conditions, so binding
 * must run before any of those reads.
 */
package com.obvivio.basic.onboarding.views

import app.onboarding.adapters.TransformedPeopleAdapter
import adapter.TransformedStoriesAdapter
import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.chip.Chip
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileMedicalConditionConsentHmeData
import com.obvivio.basic.onboarding.domain.NewProfileMedicalConditionViewHmeData
import com.obvivio.basic.onboarding.domain.NewProfileOBUtils
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.utils.ProfileUtils
import databinding.MedicalConditionHelpBinding
import decoration.DrawableItemDecoration
import medical.MedicalCondition
import kotlin.math.abs

class NewProfileOBMedicalConditionHelpFragment : BaseNewProfileObFragment<MedicalConditionHelpBinding>() {

    companion object

    /**
     * Instance flag that limits the scroll analytics event to the first scroll while this fragment
     * lives; nothing resets it.
     */
    private var scrollTracked = false

    /**
     * Rebuilt on each bind with one chip per listed condition, in list order; each chip's tag
     * holds its MedicalCondition, which getCheckedConditions casts back.
     */
    private val medicalConditionChips = mutableListOf<Chip>()
    /**
     * Starts as "all" to match bindMedicalConditionOptions, which pre-checks the all option, so
     * the next button is enabled from the first state update.
     */
    private var selectedOption: String = "all_medical_conditions"

    /**
     * Lazy so requireContext is only called on first use, once the fragment is attached; the
     * single instance lets the transformation list remove and re-add the same decoration.
     */
    private val itemDecoration: DrawableItemDecoration by lazy {
        DrawableItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.divider), true)
    }
    private val optionClickListener = View.OnClickListener { onOptionClicked(it) }

    /**
     * Ticking or unticking a chip only matters in "chosen" mode, where the next button depends on
     * at least one chip being checked.
     */
    private val chipCheckedListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        updateNextButtonState()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        MedicalConditionHelpBinding.inflate(inflater, container, false)

    /**
     * Options must be bound before updateNextButtonState, because the chosen branch reads
     * medicalConditionChips.
     */
    override fun initViews() {
        bindSectionText(
            sectionId = getSectionId(),
            titleView = requireBinding().tvProfileObMedConditionsHelpTitle,
            subTitleView = requireBinding().tvProfileObMedConditionsHelpSubtitle,
            fallbackTitle = getString(R.string.medicalConditionHelpTitle),
            fallbackSubTitle = getString(R.string.medicalConditionHelpSubtitle)
        )

        AnalyticsUtils.sendEventWithExtra(
            "medcon_management",
            "user_action",
            "view"
        )
        BaseHmeAnalyticsHelper.sendEvent(
            "medcon_management",
            NewProfileMedicalConditionViewHmeData("view")
        )

        observeScreenChanges()
        bindMedicalConditionOptions()
        updateNextButtonState()
        startHelpAnimation()
        setupScrollTracking()
    }

    override fun onScreenStateChanged(isGoingForward: Boolean) {
        // "chosen" saves only the ticked chips, "all" saves every checked condition and emotional
        // health entry the chips are built from, and "dont_need_help" saves null.
        val selectedConditions = if (selectedOption == "chosen_medical_conditions") {
            getCheckedConditions()
        } else if (selectedOption == "all_medical_conditions") {
            ProfileUtils.getAllCheckedMedicalConditions() +
                ProfileUtils.getCheckedEmotionalHealth().filter { !it.isWarrior() && !it.isSaver() }
        } else {
            null
        }
        // The consent event goes out before the selection is saved and before navigation, in both
        // directions.
        sendConsentEvent()
        NewProfileOBUtils.saveMedicalConditionHelp(profile, selectedConditions)
        handleNavigation(isGoingForward, true)
    }

    /**
     * The three options are separate views, so exclusivity is kept by hand: clicking one unchecks
     * the other two. The chip group is shown only for "chosen". A view matching none of them
     * leaves the state unchanged, but the button state is still refreshed.
     */
    private fun onOptionClicked(view: View) {
        when (view) {
            requireBinding().rbAllMedicalConditions -> {
                selectedOption = "all_medical_conditions"
                requireBinding().rbChosenMedicalConditions.isChecked = false
                requireBinding().rbDontNeedHelp.isChecked = false
                requireBinding().chipGroupMedicalConditions?.visibility = View.GONE
            }
            requireBinding().rbChosenMedicalConditions -> {
                selectedOption = "chosen_medical_conditions"
                requireBinding().rbAllMedicalConditions.isChecked = false
                requireBinding().rbDontNeedHelp.isChecked = false
                requireBinding().chipGroupMedicalConditions?.visibility = View.VISIBLE
            }
            requireBinding().rbDontNeedHelp -> {
                selectedOption = "dont_need_help"
                requireBinding().rbChosenMedicalConditions.isChecked = false
                requireBinding().rbAllMedicalConditions.isChecked = false
                requireBinding().chipGroupMedicalConditions?.visibility = View.GONE
            }
        }
        updateNextButtonState()
    }

    /**
     * The cast holds because every chip in the list had its tag set to a MedicalCondition during
     * binding.
     */
    private fun getCheckedConditions(): List<MedicalCondition> {
        return medicalConditionChips
            .filter { it.isChecked }
            .map { it.tag as MedicalCondition }
    }

    private fun sendConsentEvent() {
        // Any option other than "dont_need_help", including "chosen" with chips ticked, is
        // reported as consent "yes".
        if (selectedOption == "dont_need_help") {
            AnalyticsUtils.sendEventWithExtra(
                "medcon_management",
                "consent",
                "no"
            )
            BaseHmeAnalyticsHelper.sendEvent(
                "medcon_management",
                NewProfileMedicalConditionConsentHmeData("no")
            )
        } else {
            AnalyticsUtils.sendEventWithExtra(
                "medcon_management",
                "consent",
                "yes"
            )
            BaseHmeAnalyticsHelper.sendEvent(
                "medcon_management",
                NewProfileMedicalConditionConsentHmeData("yes")
            )
        }
    }

    /**
     * Passes 0 when the user may proceed and 1 otherwise. For example, "chosen" with no chip
     * ticked gives hasCheckedChip false, so 1. An unrecognised option string also blocks.
     */
    private fun updateNextButtonState() {
        val canProceed = when (selectedOption) {
            "all_medical_conditions", "dont_need_help" -> true
            "chosen_medical_conditions" -> hasCheckedChip()
            else -> false
        }
        profileObViewModel.updateNextButton(
            NewProfileOBViewModel.NameUpdateParams(profileObViewModel.getNextButtonText(), if (canProceed) 0 else 1)
        )
    }

    private fun bindMedicalConditionOptions() {
        // Checked medical conditions plus emotional health entries that are neither warrior nor saver
        val allMedicalConditions = ProfileUtils.getAllCheckedMedicalConditions()
        ProfileUtils.getCheckedEmotionalHealth().forEach { em ->
            val isWarrior = em.isWarrior()
            val isSaver = em.isSaver()
            
            if (!isWarrior && !isSaver) {
                allMedicalConditions.add(em)
            }
        }

        // Section config supplies the option texts plus the optional philosophy and transformation
        // content.
        val sectionData = getScreenConfig(getSectionId())
        val options = sectionData?.medicalConditionHelpOptions.orEmpty()
        // With no configured options the method returns here, so no click listeners are set and
        // neither story section is shown or hidden.
        if (options.isEmpty()) {
            return
        }

        // Show/hide "chosen_medical_conditions" radio based on number of MC selections
        if (allMedicalConditions.size <= 1) {
            requireBinding().rbChosenMedicalConditions?.visibility = View.GONE
            requireBinding().chipGroupMedicalConditions?.visibility = View.GONE
        } else {
            requireBinding().rbChosenMedicalConditions?.visibility = View.VISIBLE
        }

        options.forEach { option ->
            when (option.id ?: return@forEach) {
                "all_medical_conditions" -> {
                    val radioAllMedicalConditions = requireBinding().rbAllMedicalConditions
                    radioAllMedicalConditions.text = option.text
                    // Pre-checked to agree with the default selectedOption.
                    radioAllMedicalConditions.isChecked = true
                    radioAllMedicalConditions.setOnClickListener(optionClickListener)
                }
                "chosen_medical_conditions" -> {
                    val radioChosenMedicalConditions = requireBinding().rbChosenMedicalConditions
                    radioChosenMedicalConditions.text = option.text
                    radioChosenMedicalConditions.setOnClickListener(optionClickListener)

                    val cgMedicalConditions = requireBinding().chipGroupMedicalConditions
                    val mcCount = allMedicalConditions.size
                    
                    cgMedicalConditions?.apply {
                        val existingChips = childCount
                        // Sizes the chip group to the condition count. For example, with 5
                        // existing chips and 3 conditions, diff is 2, so chips 0 to 2 are shown
                        // and 3 to 4 are hidden. With 2 chips and 4 conditions, diff is -2, so two
                        // chips are inflated.
                        val diff = existingChips - mcCount
                        if (diff > 0) {
                            // Reuse existing chips: show first mcCount, hide the rest
                            for (i in 0 until existingChips) {
                                val chip = getChildAt(i)
                                if (i < mcCount) {
                                    chip?.visibility = View.VISIBLE
                                } else {
                                    chip?.visibility = View.GONE
                                }
                            }
                        } else if (diff < 0) {
                            // Need more chips than existing: show all existing, inflate the deficit
                            for (i in 0 until existingChips) {
                                getChildAt(i)?.visibility = View.VISIBLE
                            }
                            repeat(abs(diff)) {
                                // Inflating with the group as root appends the new chip to the
                                // group, so the chip count reaches mcCount.
                                View.inflate(context, R.layout.medicalConditionChip, this)
                            }
                        } else {
                            // Exact match: show all existing chips
                            for (i in 0 until existingChips) {
                                getChildAt(i)?.visibility = View.VISIBLE
                            }
                        }
                    }

                    // Cleared so a repeated bind does not keep chips from the earlier pass.
                    medicalConditionChips.clear()
                    var anySelected = false
                    for (i in allMedicalConditions.indices) {
                        // Index i is always below the child count, because the sizing step above
                        // ensures at least mcCount children.
                        val chip = requireBinding().chipGroupMedicalConditions.getChildAt(i) as Chip
                        val mc = allMedicalConditions[i]
                        chip.text = mc.name
                        chip.tag = mc
                        // The chip's initial state mirrors the condition's saved checked flag; in
                        // practice, "chosen" may start with some chips ticked.
                        chip.isChecked = mc.checked
                        chip.setOnCheckedChangeListener(chipCheckedListener)
                        medicalConditionChips.add(chip)
                        if (mc.checked) anySelected = true
                    }
                    // Hidden at first because "all" is the pre-selected option; onOptionClicked
                    // shows it when "chosen" is picked.
                    requireBinding().chipGroupMedicalConditions?.visibility = View.GONE
                }
                "dont_need_help" -> {
                    val radioDontNeedHelp = requireBinding().rbDontNeedHelp
                    radioDontNeedHelp.text = option.text
                    radioDontNeedHelp.setOnClickListener(optionClickListener)
                }
            }
        }

        // Philosophy section with stories
        val warriorStoriesData = sectionData?.philosophyData
        // Shown only when the config carries philosophy data; a null story list leaves the adapter
        // null while the title stays visible.
        if (warriorStoriesData != null) {
            requireBinding().tvPhilosophyTitle?.visibility = View.VISIBLE
            requireBinding().rvTransformedStories?.visibility = View.VISIBLE
            requireBinding().tvPhilosophyTitle.text = warriorStoriesData.title
            requireBinding().rvTransformedStories?.adapter = warriorStoriesData.stories?.let {
                TransformedStoriesAdapter(requireContext(), it)
            }
        } else {
            requireBinding().tvPhilosophyTitle?.visibility = View.GONE
            requireBinding().rvTransformedStories?.visibility = View.GONE
        }

        // Transformation section with people
        val nutritionistData = sectionData?.transformationData
        // The people adapter is null when the config has no people list, but the section is still
        // shown with its title.
        if (nutritionistData != null) {
            val savers = nutritionistData.people
            val gurusFromMc = savers?.let {
                TransformedPeopleAdapter(requireContext(), it)
            }

            requireBinding().viewTransformationSection?.visibility = View.VISIBLE
            requireBinding().tvTransformationTitle?.visibility = View.VISIBLE
            requireBinding().rvTransformedPeople?.visibility = View.VISIBLE
            requireBinding().tvTransformationTitle.text = nutritionistData.title

            requireBinding().rvTransformedPeople.apply {
                // Removing before adding keeps a repeated bind from stacking the same divider
                // decoration twice.
                removeItemDecoration(itemDecoration)
                addItemDecoration(itemDecoration)
                adapter = gurusFromMc
            }
        } else {
            requireBinding().viewTransformationSection?.visibility = View.GONE
            requireBinding().tvTransformationTitle?.visibility = View.GONE
            requireBinding().rvTransformedPeople?.visibility = View.GONE
        }
    }

    /**
     * Only counts chips bound in the current pass, which is why binding must come first.
     */
    private fun hasCheckedChip(): Boolean {
        return medicalConditionChips.any { it.isChecked }
    }

    override fun getCurrentScreenName(): String =
        "Medical_Condition_Management"

    override fun getSectionId(): String = "medical_condition_help"

    /**
     * Position of this screen in the onboarding sequence, as reported to the base class.
     */
    override fun getScreenIndex(): Int = 11

    override fun getNextScreenName(): String =
        "clicked_next_on_medical_condition_management"

    override fun getBackScreenName(): String =
        "back_on_medical_condition_management_screen"

    private fun setupScrollTracking() {
        requireBinding().nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int ->
            onScrollChanged(v, x, y, oldX, oldY)
        }
    }

    private fun onScrollChanged(v: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        // Only the first scroll change sends the event; later callbacks do nothing.
        if (!scrollTracked) {
            AnalyticsTracker.trackEvent("scrolled_medical_condition_management")
            scrollTracked = true
        }
    }

    private fun startHelpAnimation() {
        // Content stays hidden until the enter animation ends; it is then made visible and the
        // screen is reported as shown.
        runAfterEnterAnimation {
            requireBinding().groupContent?.visibility = View.VISIBLE
            notifyScreenShown()
        }
    }
}
