/*
 * Builds one checkable row per activity level and pre-checks the row whose tag matches the
 * profile's stored activity factor. Checking a row unchecks the others and refreshes the
 * next-button state. It also saves at once through onProceed, which writes the row's tag to the
 * profile and commits before calling navigateAfterSave. onProceed also runs when the view model's
 * navigation event carries step index 5. After the group reveal animation ends or is cancelled,
 * the scroll view fades in, and that marks the screen as viewed.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.binding3.CheckableItemBinding5 as CheckableItemBinding
import app.binding3.ConstraintGroupBinding
import app.onboarding.model.ActivityLevelData
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.common_ui.widgets.CheckableConstraintLayout

/**
 * Onboarding fragment that collects the user's daily activity level.
 * Uses CheckableConstraintLayout for group-style selection.
 */
class ActivityFactorFragment : BaseOnboardingFragment<ConstraintGroupBinding>() {

    companion object {
        private const val SECTION_ID = "daily_activity"
    }

    override val stepIndex: Int = 5
    override val sectionId: String = SECTION_ID
    /**
     * Blank, so navigateAfterSave tracks no event when going forward; only going back is tracked.
     */
    override val forwardScreenName: String = ""
    override val backScreenName: String = "back_on_daily_activity_screen"

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintGroupBinding = ConstraintGroupBinding.inflate(inflater, container, false)

    override fun setupViews() {
        setSectionTexts(
            SECTION_ID,
            binding.tvProfileObActivityFactorTitle,
            binding.tvProfileObActivityFactorSubtitle,
            getString(R.string.dailyActivityTitle),
            getString(R.string.dailyActivitySubtitle)
        )

        // Rows must exist before updateNextButtonState, which reads them to choose the button
        // state.
        populateActivityOptions()
        observeSectionChanges()
        updateNextButtonState()
        animateActivityGroup()
    }

    private fun populateActivityOptions() {
        val activityLevels = OnboardingScreenHelper.getActivityLevels()
        val currentActivityFactor = profile.getActivityFactorName()

        val inflater = LayoutInflater.from(requireContext())
        for (activity in activityLevels) {
            val optionBinding = CheckableItemBinding.inflate(inflater, binding.linearContainer, false)
            ImageUtils.loadImage(requireContext(), activity.icon, optionBinding.icon)
            optionBinding.subtitleText.setText(activity.title)
            optionBinding.titleText.setText(activity.subtitle)
            // The tag holds the whole ActivityLevelData, which onProceed reads back to get the
            // value it saves.
            optionBinding.layout.setTag(activity)
            // The listener is attached after this, so the initial check does not run
            // onOptionCheckChanged.
            optionBinding.layout.setChecked(activity.tag == currentActivityFactor)
            optionBinding.layout.setCheckChangeListener { view, isChecked ->
                onOptionCheckChanged(view, isChecked)
            }
            binding.linearContainer.addView(optionBinding.getRoot())
        }
    }

    /**
     * Skips any container child that is not a CheckableConstraintLayout and keeps the container's
     * order.
     */
    private fun getCheckableItems(): List<CheckableConstraintLayout> {
        val itemCount = binding.linearContainer.childCount
        val items = mutableListOf<CheckableConstraintLayout>()
        for (i in 0 until itemCount) {
            val view = binding.linearContainer.getChildAt(i)
            if (view is CheckableConstraintLayout) {
                items.add(view)
            }
        }
        return items
    }

    /**
     * Compares by reference, so every row except the one just checked is cleared, which keeps at
     * most one selection.
     */
    private fun uncheckOthers(selectedItem: View) {
        getCheckableItems().forEach { item ->
            if (selectedItem != item) {
                item.setChecked(false)
            }
        }
    }

    private fun onOptionCheckChanged(layout: CheckableConstraintLayout, isChecked: Boolean) {
        // Clearing the other rows first makes the button state below see a single selection;
        // unchecking the only checked row leaves none.
        if (isChecked) {
            uncheckOthers(layout)
        }

        updateNextButtonState()

        if (isChecked) {
            // Saves and moves forward immediately; tracking runs after it so the event reads the
            // newly committed activity factor.
            onProceed(true)
            trackActivitySelected()
        }
    }

    private fun trackActivitySelected() {
        LongBasicInfoTracker.trackUserActionEvent(
            "clicked_daily_activity",
            "activity_selected",
            profile.getActivityFactorName()
        )
    }

    private fun updateNextButtonState() {
        val hasSelection = getCheckableItems().any { it.isChecked() }
        // 0 when any row is checked and 1 otherwise; if no stored factor matches a row, the screen
        // opens with 1.
        val position = if (hasSelection) 0 else 1
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), position)
        )
    }

    override fun onProceed(isGoingForward: Boolean) {
        // With nothing checked, nothing is saved, but navigateAfterSave is still called as a
        // successful save.
        val selectedItem = getCheckableItems().firstOrNull { it.isChecked() }
        if (selectedItem != null) {
            val selectedActivity = selectedItem.getTag() as? ActivityLevelData
            // A tag of the wrong type shows a generic error toast and returns without saving or
            // navigating; an exception from the toast is reported as handled.
            if (selectedActivity == null) {
                val context = requireContext()
                try {
                    Toast.makeText(context, StringResourceIds.genericErrorMessage, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logHandledException(e, true)
                }
                return
            }
            profile.setActivityFactoryName(selectedActivity.tag)
            profile.commit()
        }

        navigateAfterSave(isGoingForward, true)
    }

    private fun animateActivityGroup() {
        // Both end and cancel continue the sequence, so the scroll view is still revealed when
        // onStop cancels the animation. runIfBound skips the step once the binding is gone.
        animateGroup(binding.gProfileObActivityFactor, binding.clProfileObActivityFactor, object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                continueAfterAnimation()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                continueAfterAnimation()
            }
        })
    }

    private fun continueAfterAnimation() {
        runIfBound {
            animateOutAndContinue()
        }
    }

    private fun animateOutAndContinue() {
        // animateViews fades the scroll view in and slides it up, and its ShowViewsListener calls
        // markScreenViewed when the animation finishes or is cancelled.
        val viewsToAnimate = listOf(binding.scrollView)
        animateViews(viewsToAnimate)
    }
}
