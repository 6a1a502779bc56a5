/*
 * Shows a single-choice list of medication usage options, restores any earlier answer and saves
 * the new one when the user moves on. setupViews sets the section texts and builds one radio
 * button per option from OnboardingScreenHelper. It checks the button matching the JSON answer
 * kept in OnboardingPreferences, sends the initial button state to the shared view model, then
 * animates the group in. Each click sends that state again, and onProceed reads the checked
 * button's tag, clears earlier answers, tracks and saves the choice, and navigates.
 */
package profile.onboarding.multiselect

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
import com.obvivio.basic.onboarding.views.BaseOnboardingFragment
import com.obvivio.basic.persistence.OnboardingPreferences
import app.binding3.RadioScrollLayoutBinding
import app.onboarding4.OnboardingScreenHelper
import app.onboarding4.LongBasicInfoTracker
import app.onboarding.model.GLPOption
import app.onboarding.model.GenericKeyValue
import json.GsonProvider

class MedicationUsageFragment : BaseOnboardingFragment<RadioScrollLayoutBinding>() {

    /**
     * One listener is shared by all option buttons; it runs after the radio button has checked
     * itself, so submitSelection already sees the click.
     */
    private val clickListener = View.OnClickListener { onOptionClick(it) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RadioScrollLayoutBinding {
        return RadioScrollLayoutBinding.inflate(inflater, container, false)
    }

    private fun createOptionButton(): RadioButton {
        return layoutInflater.inflate(
            R.layout.itemSingleSelectionOption,
            binding.rgProfileObSingleSelection,
            false
        ).apply { setOnClickListener(clickListener) } as RadioButton
    }

    private fun hasCheckedOption(): Boolean {
        // RadioGroup reports -1 when no child is checked.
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
        // Pairs the view model's start index with the state key; it runs at setup and on each
        // click, so the buttons follow the selection.
        val buttonStates = NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), stateKey)
        viewModel.setButtonStates(buttonStates)
    }

    override val stepIndex: Int
        get() = 18

    override fun setupViews() {
        setSectionTexts(
            sectionId = "medication_usage",
            titleView = binding.tvProfileObSingleSelectionTitle,
            subTitleView = binding.tvProfileObSingleSelectionSubtitle,
            defaultTitle = getString(R.string.medicationUsageTitle),
            defaultSubTitle = ""
        )

        observeSectionChanges()
        // Options must exist, with any saved one checked, before submitSelection runs; otherwise
        // the first state sent would report nothing checked.
        populateOptions()
        submitSelection()
        setupAnimation()
    }

    private fun populateOptions() {
        val options = OnboardingScreenHelper.getGlpStatusOptions()
        // A stored value that fails to parse is logged and treated as no saved answer, so the list
        // shows with nothing checked.
        val savedValue = try {
            GsonProvider.getGson()
                .fromJson(OnboardingPreferences.getInstance().medicationUsage, GenericKeyValue::class.java)
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }

        options.forEach { option ->
            val button = createOptionButton().apply {
                // The id comes from the option value so the RadioGroup can track the checked
                // button; two options with equal values would share an id.
                id = option.value.hashCode()
                text = option.name
                tag = option
                // This is set before addView, so RadioGroup takes this button as its checked id
                // when it is added.
                isChecked = savedValue?.value == option.value
            }
            binding.rgProfileObSingleSelection.addView(button)
        }
    }

    private fun setupAnimation() {
        binding.run {
            // Cancel and end both lead to the same reveal, so the scroll view appears however the
            // animation stops.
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

    override fun onProceed(isGoingForward: Boolean) {
        val selectedOption = binding.rgProfileObSingleSelection.children
            .filterIsInstance<RadioButton>()
            .find { it.isChecked }
            ?.tag as? GLPOption

        val preferences = OnboardingPreferences.getInstance()!!
        // This runs before the null check, so earlier answers are cleared even when no option is
        // checked and nothing new is saved.
        ProfileOptions.clearOnboardingAnswers(preferences)
        selectedOption?.let { option ->
            LongBasicInfoTracker.trackUserActionWithValue(
                "clicked_to_add_medication_usage",
                option.value
            )
            ProfileOptions.saveSelectedOption(preferences, option)
        }
        // Navigation goes ahead whether or not an option was chosen, and it is always flagged as a
        // successful save.
        navigateAfterSave(isGoingForward = isGoingForward, isSaveSuccessful = true)
    }

    override val forwardScreenName: String
        get() = "clicked_next_with_medication_usage"

    override val backScreenName: String
        get() = "back_on_medication_usage"

    override val sectionId: String
        get() = "medication_usage"
}
