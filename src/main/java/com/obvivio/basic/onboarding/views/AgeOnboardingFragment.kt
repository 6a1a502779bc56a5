/*
 * Lets the user pick an age from 13 to 99 on a vertical snapping list during profile onboarding,
 * then saves it on the profile and reports it to analytics. setupViews fills the texts, sets the
 * navigation button states and starts the section animation. The picker is filled only after that
 * animation ends or is cancelled. onProceed reads the settled row, saves it and navigates, but
 * shows a toast instead while the list is still moving. currentAge is set when the picker is built
 * and is later compared with the chosen age to report whether the first shown age was kept.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.binding3.SnappingLayoutBinding
import app.onboarding4.LongBasicInfoTracker
import com.obvivio.base.AppLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileAgeSelectedHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.widgets.VerticalSnappingLayout

class AgeOnboardingFragment : BaseOnboardingFragment<SnappingLayoutBinding>() {
    /**
     * Index i holds the age 13 + i, so index 0 is "13" and index 17 is "30"; picker positions
     * index straight into this list.
     */
    private val ageOptions = (13..99).map { it.toString() }
    /**
     * Guards markUserScrolled so "scrolled_age" is tracked at most once per fragment instance.
     */
    private var hasUserScrolled = false
    /**
     * The age the picker first shows; it stays 0 until setupAgePicker runs.
     */
    private var currentAge = 0

    override val sectionId: String get() = "age"
    override val stepIndex: Int get() = 4
    override val forwardScreenName: String get() = "clicked_next_with_age"
    override val backScreenName: String get() = "back_on_age_screen"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SnappingLayoutBinding.inflate(inflater, container, false)

    override fun setupViews() {
        setSectionTexts("age", binding.tvProfileObAgeTitle, binding.tvProfileObAgeSubtitle, getString(R.string.age_onboarding_default_title), getString(R.string.age_onboarding_default_info))
        observeSectionChanges()
        dispatchAgeState()
        animateAgeSection()
    }

    override fun onProceed(isGoingForward: Boolean) {
        // Saving happens only once the list has stopped, so the row read is the one that settled;
        // while it moves the user gets a toast and nothing is saved.
        if (!binding.snappingLayout.isScrolling()) {
            val selectedAgeIndex = binding.snappingLayout.selectedItem1
            // A negative index means no row is selected, so the method returns without saving or
            // navigating.
            if (selectedAgeIndex < 0) {
                requireContext()
                return
            }
            // getOrNull gives null instead of throwing when the index is past the last age.
            var selectedAge = ageOptions.getOrNull(selectedAgeIndex)
            if (selectedAge == null) {
                requireContext()
                return
            } else {
                profile.setAgeWithoutDoB(selectedAge)
                trackAgeSelected(selectedAge)
                navigateAfterSave(isGoingForward, true)
            }
        } else {
            val context = requireContext()
            val message = getString(R.string.re_type_age)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT)
                    .show()
                // The toast is still shown either way; a call from a thread other than the main
                // one is only logged for debugging.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d(
                        "debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (e: Exception) {
                // Any failure while showing the toast is recorded and swallowed, so this branch
                // does not propagate the exception.
                CrashReporter.recordException(e, true)
            }
        }
    }

    private fun setupAgePicker() {
        val ageWithoutDoB = profile.ageIntWithoutDoB
        // Ages below 13 or above 99 use the section's configured default, or 30 when none is set.
        // This matches the range held in the list.
        val profileAge: Int = if (ageWithoutDoB < 13 || ageWithoutDoB > 99) {
            // Example: a stored age of 10 falls back to the configured default, or to 30, which
            // sits at index 17.
            getSectionConfig(screenName)?.defaultValue ?: 30
        } else {
            ageWithoutDoB
        }
        currentAge = profileAge
        // If the configured default is itself outside 13..99, indexOf returns -1 and the picker
        // starts on index 0, showing 13, while currentAge keeps that default.
        val indexFromAge = ageOptions.indexOf(profileAge.toString())
        val finalIndex =
            if (indexFromAge >= 0) indexFromAge else 0
        binding.snappingLayout.visibility = View.VISIBLE
        binding.snappingLayout.setItems(
            ageOptions,
            null,
            finalIndex,
            0
        )
        binding.snappingLayout.setListeners(
            object : VerticalSnappingLayout.OnItemSettledListener {
                override fun onItemSettled(position: Int) {
                    runIfBound {
                        // Only settles reported as user scrolling reach the tracking call in
                        // markUserScrolled.
                        markUserScrolled(binding.snappingLayout.isUserScrolling())
                    }
                }
            }, null
        )
        markScreenViewed()
    }

    private fun markUserScrolled(scrolled: Boolean) {
        if (!hasUserScrolled && scrolled) {
            hasUserScrolled = true
            LongBasicInfoTracker.trackUserActionOnly("scrolled_age")
        }
    }

    private fun dispatchAgeState() {
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(
                viewModel.getStartIndex(),
                0
            )
        )
    }

    private fun trackAgeSelected(age: String) {
        val tracker = LongBasicInfoTracker
        // is_default_age is true when the chosen age equals the first shown one: shown 30 and
        // picked "30" gives true, and picked "31" gives false. The same pair goes to both
        // analytics calls.
        CleverTapUtils2.sendEventWithMap(
            tracker.flowName,
            EventMapBuilder.create(2).put(
                "is_default_age",
                currentAge == age.toInt()
            ).put("age_selected", age).build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            tracker.flowName,
            NewProfileAgeSelectedHmeData(currentAge == age.toInt(), age.toInt())
        )
    }

    private fun animateAgeSection() {
        animateGroup(
            binding.gProfileObAge,
            binding.clProfileObAge,
            object : AnimatorListenerAdapter() {
                private var pickerBuilt = false

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!pickerBuilt) initAgePicker()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // Android calls onAnimationEnd after onAnimationCancel, so setting pickerBuilt
                    // here stops that following end call from building the picker a second time.
                    pickerBuilt = true
                    initAgePicker()
                }
            },
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initAgePicker() {
        runIfBound {
            setupAgePicker()
        }
    }
}
