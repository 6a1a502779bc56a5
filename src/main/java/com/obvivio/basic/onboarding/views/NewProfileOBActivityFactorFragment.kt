/*
 * Shows the onboarding screen where the user picks one daily-activity level from a set of
 * checkable option rows. setupOptions fills each CheckableConstraintLayout under optionsContainer
 * from three parallel resource arrays, stores the row position in its tag and pre-checks the row
 * that matches the factor name saved in the profile. Checking a row unchecks the rest and pushes a
 * selection flag to the shared view model. It then calls onScreenStateChanged, which maps the tag
 * back to a factor name, commits it to the profile and hands off to handleNavigation.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import analytics.AnalyticsTracker
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.common_ui.widgets.CheckableConstraintLayout
import databinding.ActivityFactorOptionBinding
import databinding.ProfileObActivityFactorBinding

class NewProfileOBActivityFactorFragment : BaseNewProfileObFragment<ProfileObActivityFactorBinding>() {
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileObActivityFactorBinding {
        return ProfileObActivityFactorBinding.inflate(inflater, container, false)
    }

    override fun getCurrentScreenName(): String = "daily_activity"

    override fun getScreenIndex(): Int = 5

    /**
     * When no row is checked, nothing is written to the profile and navigation still goes ahead.
     * Only a checked row with a missing or negative tag stops the screen here.
     */
    override fun onScreenStateChanged(isGoingForward: Boolean) {
        val selectedLayout = getCheckableLayouts().firstOrNull { it.isChecked }
        if (selectedLayout != null) {
            // The tag is the row position written by bindOptionContent. A row that was never
            // bound, for example after setupOptions returned early on mismatched sizes, has no Int
            // tag and falls to -1.
            val selectedIndex = selectedLayout.tag as? Int ?: -1
            if (selectedIndex < 0) {
                val context = requireContext()
                try {
                    Toast.makeText(context, R.string.selectActivityError, Toast.LENGTH_SHORT).show()
                    // The toast is shown first and the thread check only logs. Any exception from
                    // building or showing the toast goes to the crash reporter instead of
                    // propagating.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Logger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e, true)
                }
                // Returning here skips both the profile write and navigation.
                return
            }
            // Example: a checked third row has tag 2, so the MODERATELY_ACTIVE value is set before
            // commit is called.
            profile.setActivityFactoryName(factorNameForIndex(selectedIndex))
            profile.commit()
        }
        handleNavigation(isGoingForward, true)
    }

    override fun getBackScreenName(): String = "back_on_daily_activity_screen"

    override fun getNextScreenName(): String = ""

    override fun getSectionId(): String = "activity_factor"

    /**
     * Order matters: setupOptions binds the tags and restores the saved check before
     * updateSelectionState reads the checked state.
     */
    override fun initViews() {
        setupOptions()
        collectScreenVisible()
        updateSelectionState()
        animateContentIn()
    }

    private fun animateContentIn() {
        // Both cancel and end start the content animation, so it runs whether the title animation
        // finishes or is interrupted.
        startTitleAnimation(binding.gProfileObActivityFactor, binding.clProfileObActivityFactor, object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                startActivityFactorAnimation()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                startActivityFactorAnimation()
            }
        })
    }

    private fun setupOptions() {
        // This is -1 when the profile holds no recognised factor name, so no row starts checked.
        val selectedFactorIndex = indexOfActivityFactor()
        val titles = resources.getStringArray(R.array.ACTIVITY_TITLES)
        val subtitles = resources.getStringArray(R.array.ACTIVITY_SUBTITLES).toList()
        val iconsArray = resources.obtainTypedArray(R.array.ACTIVITY_ICONS)
        val checkableLayouts = getCheckableLayouts()

        // The arrays and rows are paired by position, so all four counts must agree. On any
        // mismatch, no row gets content, a tag or a listener.
        if (titles.size != subtitles.size || titles.size != checkableLayouts.size || titles.size != iconsArray.length()) {
            requireContext()
            return
        }

        for (i in titles.indices) {
            val checkableLayout = checkableLayouts[i]
            // 0 is the fallback when the icon entry is not a resource reference.
            val iconRes = iconsArray.getResourceId(i, 0)
            // Set before the listener is attached so the initial state doesn't count as a user selection
            checkableLayout.isChecked = selectedFactorIndex == i
            // On a check, the other rows are cleared before the view model is updated. The screen
            // then saves and moves forward, and analytics reads the name just written.
            checkableLayout.bindOptionContent(titles[i], subtitles[i], iconRes, i) { checked ->
                if (checked) {
                    uncheckOthers(checkableLayout)
                }
                updateSelectionState()
                if (checked) {
                    onScreenStateChanged(true)
                    trackActivitySelected()
                }
            }
        }
        iconsArray.recycle()
    }

    /**
     * Collects, in layout order, the direct children of optionsContainer that are
     * CheckableConstraintLayout. Other views are skipped, so list position, not child index, pairs
     * a row with the arrays.
     */
    private fun getCheckableLayouts(): List<CheckableConstraintLayout> {
        val checkableLayouts = mutableListOf<CheckableConstraintLayout>()
        for (index in 0 until binding.optionsContainer.childCount) {
            val child = binding.optionsContainer.getChildAt(index)
            if (child is CheckableConstraintLayout) {
                checkableLayouts.add(child)
            }
        }
        return checkableLayouts
    }

    /**
     * Compares by reference, leaving only the passed row checked.
     */
    private fun uncheckOthers(selectedItem: View) {
        getCheckableLayouts().forEach {
            if (selectedItem != it) {
                it.isChecked = false
            }
        }
    }

    /**
     * Binds the row's inner views through ActivityFactorOptionBinding on the row itself. It then
     * sets a check listener that forwards only the new checked state.
     */
    private fun CheckableConstraintLayout.bindOptionContent(
        title: String,
        subtitle: String,
        iconRes: Int,
        index: Int,
        onCheckChanged: (isChecked: Boolean) -> Unit
    ) {
        val optionBinding = ActivityFactorOptionBinding.bind(this)
        tag = index
        optionBinding.ivIcon.setImageResource(iconRes)
        optionBinding.tvTitle.text = title
        optionBinding.tvSubtitle.text = subtitle
        setCheckChangeListener { _, isChecked ->
            onCheckChanged(isChecked)
        }
    }

    /**
     * Inverse of factorNameForIndex for the five known values. Any other name gives -1.
     */
    private fun indexOfActivityFactor(): Int {
        return when (profile.activityFactorName) {
            UtilityConstants.ActivityFactor.SEDENTARY.value -> 0
            UtilityConstants.ActivityFactor.LIGHTLY_ACTIVE.value -> 1
            UtilityConstants.ActivityFactor.MODERATELY_ACTIVE.value -> 2
            UtilityConstants.ActivityFactor.VERY_ACTIVE.value -> 3
            UtilityConstants.ActivityFactor.EXTREMELY_ACTIVE.value -> 4
            else -> -1
        }
    }

    /**
     * Indexes outside 0..4 fall back to SEDENTARY rather than failing.
     */
    private fun factorNameForIndex(index: Int): String {
        return when (index) {
            0 -> UtilityConstants.ActivityFactor.SEDENTARY.value
            1 -> UtilityConstants.ActivityFactor.LIGHTLY_ACTIVE.value
            2 -> UtilityConstants.ActivityFactor.MODERATELY_ACTIVE.value
            3 -> UtilityConstants.ActivityFactor.VERY_ACTIVE.value
            4 -> UtilityConstants.ActivityFactor.EXTREMELY_ACTIVE.value
            else -> UtilityConstants.ActivityFactor.SEDENTARY.value
        }
    }

    /**
     * Reads activityFactorName back from the profile, so it must run after the profile has been
     * updated.
     */
    private fun trackActivitySelected() {
        AnalyticsTracker.sendEventWithAttribute(
            "clicked_daily_activity",
            "activity_selected",
            profile.activityFactorName
        )
    }

    /**
     * Sends 0 while any row is checked and 1 while none is, together with the current view model
     * state.
     */
    private fun updateSelectionState() {
        val selectedItemClicked = getCheckableLayouts().any { it.isChecked }
        val enableNext = if (selectedItemClicked) 0 else 1
        profileObViewModel.updateState(
            NewProfileOBViewModel.UpdateNameParams(
                profileObViewModel.currentState(),
                enableNext
            )
        )
    }

    private fun startActivityFactorAnimation() = runWhenReady {
        startScreenAnimation(listOf(binding.contentLayout))
    }
}
