/*
 * Drives an onboarding screen that asks the user for diet types. It loads a question for the
 * current flow id from the diet-type view model, parses the question's settings and option groups
 * from JSON, and shows one chip for each option in the first group. Each chip toggle tells the
 * shared profile view model whether the step counts as skipped, which is when no chip is checked.
 * Going forward packs the checked chips' labels and values into a save request, and either a
 * SUCCESS status or an error event then navigates onward; going back navigates back without
 * saving. The title animation runs first, and the screen animation follows when it ends or is
 * cancelled.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.obvivio.auth.AuthPreference
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBDietTypeViewModel
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import databinding.ProfileObDietPreferenceBinding
import events.EventUtils
import kotlin.math.abs
import preferencemodel.DiyPreferenceFlowResponse
import preferencemodel.DiyPreferenceRequest
import preferencemodel.DietOption
import preferencemodel.QuestionSettings
import fasting.options.OptionGroup







class NewProfileOBDietPreferenceFragment :
    BaseNewProfileObFragment<ProfileObDietPreferenceBinding>() {
    override val currentScreenName: String
        get() = "Diet_Preference"

    /**
     * The analytics name is chosen from the chip state at the moment it is read: any checked chip
     * gives the "with_diet_type" name.
     */
    override val nextScreenName: String
        get() = if (hasCheckedChip()) {
            "clicked_next_with_diet_type"
        } else {
            "clicked_next_with_no_diet_type"
        }

    override val backScreenName: String
        get() = "back_on_diet_type_screen"

    override val screenIndex: Int
        get() = 12

    override val sectionId: String
        get() = "diet_preference"

    private val gson = Gson()
    /**
     * Obtained lazily, so viewModelProvider is first read on use inside initViews.
     */
    private val dietTypeViewModel: NewProfileOBDietTypeViewModel by lazy {
        viewModelProvider.get(
            NewProfileOBDietTypeViewModel::class.java
        )
    }
    /**
     * Falls back to -1 when the onboarding data or its selling-screen config is absent; the same
     * value is used both to load the question and to save the answer.
     */
    private val flowId by lazy {
        AuthPreference.instanceLazy.onboardingData?.coachSellingScreenConfig?.flowId ?: -1
    }

    /**
     * Holds only the chips bound to the current options and is rebuilt on each bind; hidden
     * leftover children of the chip group are never added, so checks and analytics see only option
     * chips.
     */
    private val dietChips = mutableListOf<Chip>()
    
    private fun hasCheckedChip(): Boolean {
        return dietChips.any { it.isChecked }
    }
    private fun getCheckedChips(): List<Chip> {
        return dietChips.filter { it.isChecked }
    }
    /**
     * One listener is shared by every bound chip; any toggle re-sends the skipped flag computed
     * from all chips rather than from the toggled one.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        submitDietTypeSelection()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view; the submit call below
     * reports the step as skipped because no chips are bound yet.
     */
    override fun initViews() {
        dietTypeViewModel.loadDietType(flowId)
        dietTypeViewModel.dietType.observe(viewLifecycleOwner) {
            setQuestionAndOptions(it)
        }

        observeScreenChanges()

        // Any status other than the exact string SUCCESS only shows a toast and keeps the user on
        // this screen.
        dietTypeViewModel.saveStatus.observe(viewLifecycleOwner) {
            if (it == "SUCCESS") {
                handleNavigation(shouldNavigateToNext = true, true)
            } else {
                showShortToast(R.string.unexpected_error)
            }
        }

        // An error event still moves forward, so a failed save does not hold the user on this
        // step.
        dietTypeViewModel.errorEvents.observe(viewLifecycleOwner, EventUtils {
            handleNavigation(shouldNavigateToNext = true, true)
        })
        submitDietTypeSelection()

        startAnimation()
    }

    // Shows a short toast and logs when called off the main thread
    private fun showShortToast(messageRes: Int) {
        val context: Context = requireContext()
        try {
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
            // The toast is shown first; this looper check only logs and does not move the call to
            // the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, true)
        }
    }

    private fun submitDietTypeSelection() {
        // Skipped is true exactly when no chip is checked, e.g. unchecking the last checked chip
        // sends skipped = true.
        val shouldSkip = !hasCheckedChip()
        profileObViewModel.sendEvent(
            NewProfileOBViewModel.NameUpdateParams(
                step = profileObViewModel.currentStep,
                skipped = shouldSkip,
            )
        )
    }

    private fun setQuestionAndOptions(flowQuestion: DiyPreferenceFlowResponse) {
        // Only the first question is used; a missing or empty questions list shows the error toast
        // and binds nothing.
        val question = flowQuestion.questions?.getOrNull(0)
        if (question == null) {
            showShortToast(R.string.unexpected_error)
            return
        }

        val questionSettingType =
            object : TypeToken<QuestionSettings>() {}.type
        // A malformed settings string throws, and a null result trips the !!; both fall back to
        // local title and subtitle strings with a subtitle size of 1.
        val questionSettings = try {
            gson.fromJson<QuestionSettings>(question.settingsJson, questionSettingType)!!
        } catch (e: Exception) {
            ErrorLogger.e(e)
            QuestionSettings(
                subTitleTextSize = 1,
                title = getString(R.string.diet_type_title),
                subtitle = getString(R.string.diet_type_subtitle)
            )
        }
        bindQuestion(questionSettings)

        val optionGroupType = object : TypeToken<List<OptionGroup>>() {}.type
        // A parsing failure yields an empty list, so the early return below leaves the chip group
        // and dietChips as they were.
        val optionGroups = try {
            gson.fromJson<List<OptionGroup>>(question.optionGroupsJson, optionGroupType)!!
        } catch (e: Exception) {
            ErrorLogger.e(e)
            emptyList()
        }

        val optionsGroup = optionGroups.getOrNull(0) ?: return  // return if options are empty
        bindOptionChips(optionsGroup)
    }

    private fun bindQuestion(questionSettings: QuestionSettings) {
        bindSectionText(
            sectionName = "diet_preference",
            titleView = binding.tvProfileObDietPreferenceTitle,
            subtitleView = binding.tvProfileObDietPreferenceSubtitle,
            titleText = questionSettings.title,
            subTitleText = questionSettings.subtitle
        )
    }

    /**
     * Reuses the chip group's existing children so that child index i holds option i: surplus
     * children are hidden and missing ones are inflated. Example: 3 children and 5 options give a
     * difference of -2, so all 3 are shown and 2 are inflated; 6 children and 4 options show
     * children 0 to 3 and hide 4 and 5.
     */
    private fun bindOptionChips(optionsGroup: OptionGroup) {
        dietChips.clear()

        val chipResId = R.layout.row_diet_chip
        val optionsSize = optionsGroup.options.size
        binding.cgProfileObDietPreference?.let { managedGroup ->
            val differenceInChipCount = managedGroup.childCount - optionsSize
            when {
                // child count > options size: show the chips needed for the options and hide the rest
                differenceInChipCount > 0 -> {
                    repeat(managedGroup.childCount) { chipIndex ->
                        val currentChip = managedGroup.getChildAt(chipIndex)
                        if (chipIndex < optionsSize) {
                            currentChip?.visibility = View.VISIBLE
                        } else {
                            currentChip?.visibility = View.GONE
                        }
                    }
                }

                // child count < options size: just set the visibility for existing chip to visible and inflate the rest
                differenceInChipCount < 0 -> {
                    repeat(managedGroup.childCount) { chipIndex ->
                        val currentChip = managedGroup.getChildAt(chipIndex)
                        currentChip?.visibility = View.VISIBLE
                    }

                    val chipToInflate = abs(differenceInChipCount)
                    repeat(chipToInflate) {
                        // Passing the group as the root attaches each new chip to it, which the
                        // index lookup below depends on.
                        View.inflate(managedGroup.context, chipResId, managedGroup)
                    }
                }

                else -> {
                    repeat(managedGroup.childCount) { chipIndex ->
                        val currentChip = managedGroup.getChildAt(chipIndex)
                        currentChip?.visibility = View.VISIBLE
                    }
                }

            }
        }

        // The cast expects every child at these indices to be a Chip; the option value is kept in
        // the tag and read back when saving.
        optionsGroup.options.forEachIndexed { index, option ->
            val currentChip =
                binding.cgProfileObDietPreference.getChildAt(index) as Chip
            currentChip.text = option.label
            currentChip.tag = option.value
            currentChip.setOnCheckedChangeListener(checkedChangeListener)
            dietChips.add(currentChip)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileObDietPreferenceBinding {
        return ProfileObDietPreferenceBinding.inflate(inflater, container, false)
    }

    override fun onScreenStateChanged(isGoingForward: Boolean) {
        // Going back skips saving entirely; going forward needs the loaded question for its ids.
        if (!isGoingForward) {
            handleNavigation(shouldNavigateToNext = false, true)
            return
        }

        val flowQuestion = dietTypeViewModel.dietType.value// get saved question from viewmodel
        if (flowQuestion == null) {
            showShortToast(R.string.unexpected_error)
            return
        }

        val question = flowQuestion.questions?.getOrNull(0)
        if (question == null) {
            showShortToast(R.string.unexpected_error)
            return
        }

        // Each checked chip becomes a DietOption built from its shown label and tagged value; with
        // none checked the answer is an empty array.
        val selectedOptions = JsonArray()
        getCheckedChips().forEach {
            selectedOptions.add(
                gson.toJsonTree(
                    DietOption(
                        label = it.text.toString(),
                        value = it.tag.toString()
                    )
                )
            )
        }

        // The question, section and flow ids come from the loaded question, while the save call
        // also receives the fragment's own flowId.
        val request = DiyPreferenceRequest(
            questionId = question.id,
            sectionId = question.sectionId,
            flowId = question.flowId,
            answer = selectedOptions
        )

        dietTypeViewModel.saveUserPreference(request, flowId)
    }

    private fun startAnimation() {
        startTitleAnimation(
            gTitle = binding.gProfileObDietPreference,
            cvQuestionHeader = binding.clProfileObDietPreference,
            listener = object : AnimatorListenerAdapter() {
                // Guards against starting the screen animation twice, because Android calls
                // onAnimationEnd after onAnimationCancel.
                private var finished = false

                private fun onAnimationFinished() {
                    if (finished) return
                    finished = true
                    // The screen container animation is requested only after the title animation
                    // has ended or been cancelled.
                    runWhenAttached {
                        startScreenAnimation(listOf(binding.screenContainer))
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onAnimationFinished()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    onAnimationFinished()
                }
            }
        )
    }

}
