/*
 * A reusable single-choice onboarding screen whose question, answers and titles are all looked up
 * in ProfileOptions by an integer screen type passed in through arguments. newInstance stores the
 * type and onCreate reads it back; the section texts, option list, saved-answer lookup and saving
 * all key off it. Setup builds radio buttons, checks the first stored answer, sends the initial
 * button state to the shared view model and animates the list in; each click sends that state
 * again. onProceed saves the checked option as a one-item list under the same screen type and
 * navigates.
 */
package profile.onboarding.multiselect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.children
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.onboarding.views.BaseOnboardingFragment
import app.binding3.RadioScrollLayoutBinding
import app.onboarding4.LongBasicInfoTracker
import app.onboarding.model.GLPOption

class SingleSelectionFragment :
    BaseOnboardingFragment<RadioScrollLayoutBinding>() {

    companion object Factory {
        /**
         * Create the fragment through this so the screen type travels in the arguments bundle,
         * which is restored when the fragment is re-created.
         */
        fun newInstance(screenType: Int): SingleSelectionFragment {
            val fragment = SingleSelectionFragment()
            fragment.arguments = Bundle().apply {
                putInt("screen_type", screenType)
            }
            return fragment
        }
    }

    /**
     * -1 marks a screen type that has not been set.
     */
    private var screenType: Int = -1

    /**
     * One listener is shared by all option buttons; it fires after the button has checked itself.
     */
    private val clickListener = View.OnClickListener { onOptionClick(it) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RadioScrollLayoutBinding {
        return RadioScrollLayoutBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenType = arguments?.getInt("screen_type") ?: -1
        // With no arguments bundle the type falls back to -1; that case is logged and the screen
        // navigates forward at once without asking anything.
        if (screenType == -1) {
            CrashReporter.logException(Exception("Screen type is not set, Moving to next screen"))
            navigateAfterSave(isGoingForward = true, isSaveSuccessful = true)
        }
    }

    private fun createOptionButton(): RadioButton {
        return layoutInflater.inflate(
            R.layout.itemSingleSelectionOption,
            binding.rgProfileObSingleSelection,
            false
        ).apply { setOnClickListener(clickListener) } as RadioButton
    }

    private fun hasCheckedOption(): Boolean {
        return binding.rgProfileObSingleSelection.checkedRadioButtonId != -1
    }

    private fun onOptionClick(view: View) {
        submitSelection()
    }

    private fun submitSelection() {
        val isDisabled = !hasCheckedOption()
        // 1 while no option is checked, 0 otherwise
        val stateKey = if (isDisabled) {
            1
        } else {
            0
        }
        // Pairs the view model's start index with the state key; it is sent at setup and again on
        // every click.
        val buttonStates = NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), stateKey)
        viewModel.setButtonStates(buttonStates)
    }

    /**
     * The screen type also serves as the step index, and lint's WrongConstant check is silenced on
     * this getter.
     */
    @get:SuppressLint("WrongConstant")
    override val stepIndex: Int
        get() = screenType

    override fun setupViews() {
        // The section key for the titles is looked up from the screen type.
        val screenActions = ProfileOptions.getScreenSection(screenType)

        setSectionTexts(
            sectionId = screenActions,
            titleView = binding.tvProfileObSingleSelectionTitle,
            subTitleView = binding.tvProfileObSingleSelectionSubtitle,
            defaultTitle = ProfileOptions.getScreenDefaultTitle(requireContext(), screenType),
            defaultSubTitle = ""
        )

        observeSectionChanges()
        populateOptions()
        // Options must be added, with any saved one checked, before this runs, so the first state
        // sent reflects the restored answer.
        submitSelection()
        setupAnimation()
    }

    private fun populateOptions() {
        val options = ProfileOptions.getAnswerOptions(screenType)
        // Only the first stored answer is used for pre-checking, which fits this screen's single
        // choice.
        val savedValue = ProfileOptions.getUserSelectedOptions(screenType).firstOrNull()

        options.forEach { option ->
            val button = createOptionButton().apply {
                // The id is derived from the option value so the RadioGroup can track it; equal
                // values would give equal ids.
                id = option.value.hashCode()
                text = option.name
                tag = option
                // This is set before addView, so RadioGroup registers this button as its checked
                // id when it is added.
                isChecked = savedValue?.value == option.value
            }
            binding.rgProfileObSingleSelection.addView(button)
        }
    }

    private fun setupAnimation() {
        binding.run {
            // Cancel and end both lead to the same reveal, so the list shows however the animation
            // stops.
            val animatorListener = object : AnimatorListenerAdapter() {
                private fun proceed() {
                    runIfBound {
                        revealViews(listOf(binding.scrollView))
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    proceed()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    proceed()
                }
            }
            animateGroup(gProfileObSingleSelection, clProfileObSingleSelection, animatorListener)
        }
    }

    override val forwardScreenName: String
        get() = "clicked_next_with_${screenName.lowercase()}"

    override val backScreenName: String
        get() = "back_on_${screenName.lowercase()}"

    override val sectionId: String
        get() = screenName

    override fun onProceed(isGoingForward: Boolean) {
        val selectedOption = binding.rgProfileObSingleSelection.children
            .filterIsInstance<RadioButton>()
            .find { it.isChecked }
            ?.tag as? GLPOption

        // Nothing is cleared here; with no checked option no answer is saved or tracked, and
        // navigation still proceeds.
        selectedOption?.let { option ->
            LongBasicInfoTracker.trackUserActionOnly(
                "clicked_to_add_${screenName.lowercase()}"
            )
            // The answer is saved as a one-item list, the shape getUserSelectedOptions returns
            // when populateOptions restores it.
            ProfileOptions.saveUserAnswers(
                screenType,
                listOf(option)
            )
        }

        navigateAfterSave(isGoingForward = isGoingForward, isSaveSuccessful = true)
    }
}
