/*
 * Shows a multiple-choice question as groups of chips and submits the checked options.
 * showQuestion parses the settings and option groups from JSON; renderOptionGroups then inflates
 * each group and each of its chips through AsyncLayoutInflater, adding the views in inflation
 * callbacks. Every chip shares one checked-change listener, which updates selectedOptions and,
 * when groups are exclusive, clears the other groups. It also refreshes a summary line that lists
 * the selected names. On forward navigation the set is checked, turned into a JsonArray and sent
 * to the view model as a UserResponse; back navigation calls navigateQuestion(false) directly.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import app.databinding.ChipOptionBinding
import app.databinding.OptionGroupBinding
import app.databinding.ScrollFormBinding
import json.GsonProvider
import com.obvivio.basic.R
import diet.plan.ui.ButtonStates
import app.onboarding6.FlowOption
import app.onboarding6.FlowQuestion2 as FlowQuestion
import app.onboarding6.OptionGroup
import app.onboarding6.QuestionSettings
import app.onboarding6.SummaryInfo
import app.onboarding6.UserResponse
import valnotix.ValnoTix

class DiyObMultiSelectionQuestionFragment : BaseDiyObQuestionFragment<ScrollFormBinding>
    () {

    private var selectedIcon: Drawable? = null
    private var unselectedIcon: Drawable? = null

    /**
     * Taken from the settings' feedbackTextConfig. While it is null, updateSummaryText changes
     * nothing.
     */
    private var summaryData: SummaryInfo? = null
    /**
     * When true, checking a chip in one group unchecks every chip in the other groups.
     */
    private var exclusiveGroups = false
    /**
     * A LinkedHashSet, so summary names and submitted answers follow the order of selection.
     */
    private val selectedOptions = mutableSetOf<FlowOption>()
    /**
     * Set from minItemsRequired, falling back to 1. Its only use is in validateSelection, where a
     * value of 0 or less lets an empty selection pass.
     */
    private var maxSelections = 1
    /**
     * Maps each group's index to its ChipGroup. Entries appear as inflation callbacks finish, and
     * clearOtherGroups reads the map.
     */
    private val groupChips = mutableMapOf<Int, ChipGroup>()

    private val gson: Gson = GsonProvider.gson

    /**
     * Refreshes the summary once the scroll view has animated in, on end or cancel. A second call
     * only rewrites the same text.
     */
    private val refreshListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            updateSummaryText()
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            updateSummaryText()
        }
    }

    private fun renderOptionGroups(
        question: QuestionSettings,
        list: List<OptionGroup>,
    ) {
        // Sets the title and subtitle from the settings, records the exclusivity flag and the
        // required count, then queues group inflation.
        binding.titleTextView.text = HtmlUtils.fromHtml(question.questionText)
        binding.subtitleTextView.text =
            HtmlUtils.fromHtml(question.questionSubtext)
        exclusiveGroups = question.isOnlySingleGroupAllowed
        maxSelections = question.minItemsRequired ?: 1

        val asyncLayoutInflater = AsyncLayoutInflater(requireActivity())

        // Groups are queued in list order. Each group's chips are queued only inside that group's
        // callback, so a group's chips arrive after the group view itself.
        list.forEachIndexed { index, optionGroup ->
            asyncLayoutInflater.inflate(
                R.layout.optionGroup,
                binding.linearLayout,
            ) { view, _, parent ->
                val optionGroupItem = OptionGroupBinding.bind(view)

                val scheme = viewModel.colorScheme
                optionGroupItem.tvMultiSelectGroupName.setTextColor(scheme.textColor)

                // The first group has no divider above it.
                if (index == 0) {
                    optionGroupItem.divider.visibility = View.GONE
                }

                // A blank or null header hides the group name.
                if (optionGroup.groupHeader.isNullOrBlank()) {
                    optionGroupItem.tvMultiSelectGroupName.visibility = View.GONE
                } else {
                    optionGroupItem.tvMultiSelectGroupName.visibility = View.VISIBLE
                    optionGroupItem.tvMultiSelectGroupName.text =
                        HtmlUtils.fromHtml(optionGroup.groupHeader)
                }

                optionGroup.options.forEach { option ->
                    addOptionChip(
                        optionGroupItem.cgMultiSelectGroup,
                        option,
                        asyncLayoutInflater,
                        optionGroup.isPositive,
                        index,
                    )
                }

                // Registered by index so that exclusivity can later find and clear this group.
                groupChips[index] = optionGroupItem.cgMultiSelectGroup

                parent?.addView(optionGroupItem.root)
            }

            // The entry animation starts once the last group has been queued
            if (list.isNotEmpty() && index == list.size - 1) {
                animateGroupIn(binding.contentGroup, binding.cardItem, object : AnimatorListenerAdapter() {
                    // Keeps the scroll view to a single animation even when both cancel and end
                    // fire.
                    private var scrollViewAnimated = false

                    private fun onAnimationFinished() {
                        if (scrollViewAnimated) return
                        scrollViewAnimated = true
                        try {
                            if (!isSafeToUpdateUi()) {
                                return
                            }
                            animateViewsIn(listOf(binding.scrollView), refreshListener, null)
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        onAnimationFinished()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        onAnimationFinished()
                    }
                })
            }
        }
    }

    /**
     * Passing true gives ButtonStates(1, 0) and passing false gives ButtonStates(0, 0).
     */
    private fun updateBackButton(disabled: Boolean) {
        viewModel.setButtonStates(ButtonStates(if (disabled) 1 else 0, 0))
    }

    private fun addOptionChip(
        optionGroupItem: ChipGroup,
        option: FlowOption,
        asyncLayoutInflater: AsyncLayoutInflater,
        isPositiveSelection: Boolean,
        groupIndex: Int,
    ) {
        // Each chip is inflated into its group's ChipGroup and added there in the callback.
        asyncLayoutInflater.inflate(
            R.layout.chipOption,
            optionGroupItem,
        ) { chipView: View, _: Int, optionGroup: ViewGroup? ->
            val chip = ChipOptionBinding.bind(chipView)
            val scheme = viewModel.colorScheme
            with(chip.chip) {
                setTextColor(scheme.textColor)
                chipBackgroundColor = ValnoTix.primaryColorStateList(scheme)
                chipStrokeColor = ValnoTix.secondaryColorStateList(scheme)
                elevation = 0F
                text = option.name
                // The initial checked state is set before the listener is attached, so preselected
                // options are added here directly. Because the listener is not yet attached,
                // setting this state does not clear the other groups.
                isChecked = option.isSelected
                if (option.isSelected) {
                    selectedOptions.add(option)
                }
                // Each chip gets a fresh view id, since ChipGroup tracks its checked chips by id.
                id = ViewUtils2.generateId()
                // The option and the group index travel as tags so that the shared listener can
                // recover them.
                setTag(R.id.option, option)
                setTag(R.id.groupIndex, groupIndex)
                setOnCheckedChangeListener(checkedChangeListener)
                // The icon depends on the whole group's isPositive flag, not on the individual
                // option.
                setChipIconResource(
                    if (isPositiveSelection) {
                        R.drawable.selectedIcon
                    } else {
                        R.drawable.unselectedIcon
                    }
                )
            }

            optionGroup?.addView(chip.root)
        }
    }

    private fun updateSummaryText() {
        if (!isSafeToUpdateUi()) {
            return
        }
        try {
            summaryData?.let { summary ->
                binding.divider.titleTextView.text = summary.title
                // The summary is hidden when nothing is selected or when the only choice has no
                // tag. For example, a single tagless option hides it, while a tagged option A
                // alone, or A together with a tagless one, shows it with those names
                // comma-separated.
                if (selectedOptions.isNotEmpty() && (selectedOptions.size != 1 || selectedOptions.first().tag != null)) {
                    binding.divider.root.visibility = View.VISIBLE
                    binding.divider.subtitleTextView.text =
                        StringUtils.getCommaSeparatedStringFromList(selectedOptions.map { it.name }.toList(), true)
                } else {
                    binding.divider.root.visibility = View.GONE
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun onChipChecked(button: CompoundButton, checked: Boolean) {
        // A chip without an option tag is ignored, and a missing group index counts as 0.
        val option = button.getTag(R.id.option) as? FlowOption ?: return
        val groupIndex = button.getTag(R.id.groupIndex) as? Int ?: 0
        if (!checked) {
            selectedOptions.remove(option)
        } else {
            selectedOptions.add(option)
            // Clearing the other groups fires this listener again with checked false for their
            // chips, which removes those options. Example: with exclusive groups, A checked in
            // group 0 and then B checked in group 1 leaves the set as {B}.
            clearOtherGroups(groupIndex)
        }
        updateSummaryText()
    }

    /**
     * One listener instance is shared by every chip and is created with the fragment, before any
     * chip callback runs.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        onChipChecked(button, isChecked)
    }

    private fun clearOtherGroups(groupIndex: Int) {
        // Does nothing unless groups are exclusive. Only groups whose chips have already been
        // registered get cleared.
        if (exclusiveGroups) {
            groupChips.forEach { (key, group) ->
                if (groupIndex != key) {
                    group.clearCheck()
                }
            }
        }
    }

    fun validateSelection(question: FlowQuestion): Boolean {
        val response = false
        // Fails only when the selection is empty and maxSelections is positive. It then shows a
        // toast, reports any failure to show it instead of throwing, and logs a debug line when
        // the call runs off the main looper.
        if (selectedOptions.isEmpty() && maxSelections > 0) {
            val activity = requireActivity()
            val message = getString(R.string.selectionRequiredMessage)
            try {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return response
        } else {
            return true
        }
    }

    override fun onNavigationChanged(isGoingForward: Boolean) {
        if (isGoingForward.not()) {
            navigateQuestion(false)
            return
        }

        // A null current screen stops here and nothing is submitted.
        val question = viewModel.getCurrentScreen().value as FlowQuestion? ?: return

        if (validateSelection(question).not()) {
            return
        }

        val displayedAnswers = JsonArray()

        selectedOptions.forEach { option ->
            if (option.tag == null) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("name", option.name)
                jsonObject.addProperty("tag", null as String?)
                jsonObject.addProperty("is_selected", true)
                displayedAnswers.add(jsonObject)
            } else {
                val userAnswer = gson.toJsonTree(option)
                displayedAnswers.add(userAnswer)
            }
        }

        val response = UserResponse(
            question.questionType,
            question.questionInfoId,
            question.flowQuestionLogId,
            displayedAnswers,
        )
        viewModel.submitPreferences(response, isGoingForward)
    }

    override fun showQuestion(question: FlowQuestion) {
        selectedIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.selectedIcon,
        )
        unselectedIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.unselectedIcon,
        )
        val settings: QuestionSettings = gson.fromJson(
            question.questionSettings,
            QuestionSettings::class.java,
        )
        val optionGroupsType = object : TypeToken<List<OptionGroup>>() {}.type
        // A parse failure, or a null result that fails the !! check, is logged and becomes an
        // empty list, so no groups or animation appear.
        val optionGroups = try {
            gson.fromJson<List<OptionGroup>>(
                question.optionGroups,
                optionGroupsType,
            )!!
        } catch (e: Exception) {
            CrashReporter.logError(e)
            emptyList<OptionGroup>()
        }

        // Assigned before rendering so that the summary refresh after the animation can read it.
        summaryData = settings.feedbackTextConfig

        renderOptionGroups(settings, optionGroups)
        // The back-button state follows the question's isDisableBackPress flag.
        updateBackButton(question.isDisableBackPress)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScrollFormBinding {
        val b = ScrollFormBinding.inflate(inflater, container, false)
        val scheme = viewModel.colorScheme
        // The root is painted with the scheme's background, and the title and subtitle take the
        // text and subtext colours.
        b.root.setBackgroundColor(scheme.backgroundColor())
        b.titleTextView.setTextColor(scheme.textColor)
        b.subtitleTextView.setTextColor(scheme.subtextColor)
        return b
    }
}
