/*
 * Builds one multi-select onboarding step whose content depends on an integer screen type read in
 * onCreate. setupViews asks ProfileOptions for the answer options and saved answers, adds one
 * check box per option to the options container, sets the next button state and animates the group
 * into view. Every check toggle rescans the container to recompute the button state. onProceed
 * gathers the checked options from the views' tags, saves them through ProfileOptions and
 * navigates on. The check boxes themselves hold the selection; no separate list is kept.
 */
package profile.onboarding.multiselect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import app.binding3.GroupScrollBinding
import app.onboarding.model.GLPOption
import app.onboarding4.LongBasicInfoTracker
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.onboarding.views.BaseOnboardingFragment
import com.obvivio.basic.widgets.BrewMultiLineCheckBoxView

/**
 * Onboarding screen that shows the answer options of one GLP medication question as check boxes.
 * The screen type comes from the "screen_type" argument; the next button stays disabled until an option is checked.
 */
class OnboardingMultiSelectFragment : BaseOnboardingFragment<GroupScrollBinding>() {

    /**
     * Stays -1 until onCreate reads the argument; onCreate treats -1 as unset.
     */
    private var screenType: Int = -1

    companion object {
        /**
         * The type goes into the fragment arguments, which Android restores when it recreates the
         * fragment, so onCreate can read it again.
         */
        fun newInstance(screenType: Int): OnboardingMultiSelectFragment {
            val bundle = Bundle()
            bundle.putInt("screen_type", screenType)
            return OnboardingMultiSelectFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * One listener is shared by all option views; it ignores which view changed and rebuilds the
     * button state from every check box.
     */
    private val checkChangeListener =
        BrewMultiLineCheckBoxView.OnCheckedChangeListener { buttonView, isChecked ->
            updateNextButton()
        }

    /**
     * Inflated without attaching so populateOptions can set id, title, tag and check state before
     * adding the view to the container itself.
     */
    private fun createOptionView(): BrewMultiLineCheckBoxView {
        val optionView = layoutInflater.inflate(
            R.layout.multiLineCheckBoxOption, binding.llOptionsContainer, false
        )

        return (optionView as BrewMultiLineCheckBoxView).apply {
            setBackgroundResource(R.drawable.optionBackground)
            setOnCheckedChangeListener(checkChangeListener)
        }
    }

    private fun isOptionChecked(view: BrewMultiLineCheckBoxView): Boolean {
        return view.isChecked
    }

    /**
     * The safe cast yields null for a view whose tag is not a GLPOption, and onProceed drops such
     * views.
     */
    private fun getOptionTag(view: BrewMultiLineCheckBoxView): GLPOption? {
        return view.tag as? GLPOption?
    }

    private fun hasCheckedOption(): Boolean {
        return binding.llOptionsContainer.children.filterIsInstance<BrewMultiLineCheckBoxView>()
            .any { isOptionChecked(it) }
    }

    /**
     * Recomputed from the views on every call, so repeated calls agree; for example, two boxes
     * with one checked give 0.
     */
    private fun updateNextButton() {
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(
                viewModel.getStartIndex(),
                // 1 marks next as disabled, 0 as enabled.
                if (!hasCheckedOption()) 1 else 0,
            )
        )
    }

    private fun populateOptions() {
        val options = ProfileOptions.getAnswerOptions(screenType)
        val previousSelectedData = ProfileOptions.getUserSelectedOptions(screenType)

        for (option in options) {
            val optionView = createOptionView()
            optionView.id = option.hashCode()
            optionView.title = option.name
            optionView.tag = option
            // Options are matched to saved answers by value, not by equality, so a renamed option
            // stays checked. Animation is off while the saved check is restored, and on again for
            // later user toggles.
            optionView.animationEnabled = false
            optionView.isChecked = previousSelectedData.firstOrNull { it.value == option.value } != null
            binding.llOptionsContainer.addView(optionView)
            optionView.animationEnabled = true
        }
    }

    private fun showOptionsGroup() {
        // Both cancel and end call the same handler; a cancelled Animator also reports end, so
        // showViews may run twice for one animation and must tolerate that.
        animateGroup(binding.gProfileObMultiSelection, binding.clProfileObMultiSelection, object : AnimatorListenerAdapter() {
            private fun onGroupAnimationEnd() {
                runIfBound {

                    showViews(listOf(binding.scrollView))
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)

                onGroupAnimationEnd()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                onGroupAnimationEnd()
            }
        })
    }

    override fun setupViews() {
        val section = ProfileOptions.getScreenSection(screenType)
        setSectionTexts(
            section,
            binding.tvProfileObMultiSelectionTitle,
            binding.tvProfileObMultiSelectionSubtitle,
            defaultTitle = ProfileOptions.getScreenDefaultTitle(requireContext(), screenType),
            "",
        )

        observeSectionChanges()

        populateOptions()
        // Runs after populateOptions so the state reflects every restored check, without relying
        // on the check listener having fired during restoration.
        updateNextButton()
        showOptionsGroup()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GroupScrollBinding {
        return GroupScrollBinding.inflate(inflater, container, false)
    }

    /**
     * Answers are saved whichever way the user moves; because saveUserAnswers ignores an empty
     * list, leaving with nothing checked keeps earlier answers.
     */
    override fun onProceed(isGoingForward: Boolean) {

        // Get options value from the checked options
        val selectedOptions: List<GLPOption> =
            binding.llOptionsContainer.children.filterIsInstance<BrewMultiLineCheckBoxView>()
                .filter { isOptionChecked(it) }
                .mapNotNull { getOptionTag(it) }
                .toList()

        ProfileOptions.saveUserAnswers(screenType, selectedOptions)
        val screenName = screenName

        LongBasicInfoTracker.trackUserActionOnly("clicked_to_add_${screenName.lowercase()}")
        navigateAfterSave(isGoingForward, true)
    }

    override val backScreenName: String
        get() = "back_on_${screenName.lowercase()}"

    override val forwardScreenName: String
        get() = "clicked_next_with_${screenName.lowercase()}"

    override val sectionId: String
        get() = screenName

    @get:SuppressLint("WrongConstant")
    override val stepIndex: Int
        get() = screenType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null arguments bundle gives -1; a bundle lacking the key gives 0 from getInt, which
        // ProfileOptions logs as an invalid type and answers with empty lists.
        screenType = arguments?.getInt("screen_type") ?: -1

        if (screenType == -1) {
            CrashReporter.logException(Exception("Screen type is not set, Moving to next screen"))
            // Skips this step at once while still in onCreate, before any views are built.
            navigateAfterSave(true, true)
        }
    }

}
