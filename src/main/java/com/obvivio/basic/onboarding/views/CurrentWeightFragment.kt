/*
 * Runs the onboarding step where the user picks a current weight on one of two two-column snapping
 * pickers, kg or lb, with a toggle between them. Once the intro animation ends or is cancelled,
 * both pickers are seeded from the saved profile weight (80 kg if none), and their settle
 * listeners and the toggle listener are attached. Each settled selection on the visible picker is
 * converted to kg and committed to the profile and the onboarding preferences, so the lb picker
 * only converts on read and write. Proceeding or toggling is refused with a toast while the
 * visible picker still scrolls; otherwise analytics compare the chosen weight with the first
 * seeded one before navigating.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.onboarding4.LongBasicInfoTracker
import app.binding3.SlidingToggleBinding3
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.BaseUtils as UnitConversionUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileWeightSelectedHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.basic.widgets.VerticalSnappingLayout
import com.obvivio.basic.widgets.SlidingToggleSwitchView
import com.obvivio.profile_units.WeightUnit
import java.util.Locale

class CurrentWeightFragment : BaseOnboardingFragment<SlidingToggleBinding3>() {

    /**
     * Kg weight the pickers were first seeded with; only storeInitialWeight with isFirstTimeSet
     * true changes it, and sendWeightAnalytics compares it with profile.weight to report whether
     * the default was kept.
     */
    private var initialWeight = 80.0f
    private val preferences = OnboardingPreferences.getInstance()
    /**
     * A list position is the picker index: "30".."300" gives 271 entries, so "80" sits at index
     * 50. The lb list "66".."660" has 595 entries with "176" at index 110.
     */
    private val kgOptions = (30..300).map { it.toString() }
    private val lbOptions = (66..660).map { it.toString() }
    private val decimalOptions = (0..9).map { it.toString() }
    /**
     * Makes the scroll analytics event fire at most once per fragment instance, whichever picker
     * is scrolled.
     */
    private var hasScrolled = false

    override val sectionId: String get() = "current_weight"

    override val stepIndex: Int get() = 7

    override val forwardScreenName: String get() = "clicked_next_with_current_weight"

    override val backScreenName: String get() = "back_on_current_weight_screen"

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SlidingToggleBinding3 = SlidingToggleBinding3.inflate(inflater, container, false)

    override fun setupViews() {
        setSectionTexts(
            sectionId = "current_weight",
            titleView = binding.rightLabel,
            subTitleView = binding.leftLabel,
            defaultTitle = getString(R.string.currentWeightTitle),
            defaultSubTitle = getString(R.string.currentWeightSubtitle),
        )
        observeSectionChanges()
        // Posts a second button-state value of 1 while the animation runs; configurePickers later
        // posts the same state with 0.
        postViewModelEvent(true)
        setupAnimationListener()
    }

    private fun setupAnimationListener() {
        animateGroup(
            binding.optionGroup,
            binding.contentLayout,
            object : AnimatorListenerAdapter() {
                // End and cancel can both reach this listener, so the flag keeps pickers and
                // listeners from being set up twice.
                private var pickersSetUp = false

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    setupPickersOnce()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    setupPickersOnce()
                }

                private fun setupPickersOnce() {
                    if (pickersSetUp) return
                    pickersSetUp = true
                    setupPickers()
                }
            },
        )
    }

    private fun setupPickers() = runIfBound {
        configurePickers()
    }

    private fun configurePickers() {
        // Only the picker for the saved unit is shown; the other is made INVISIBLE by the
        // extension below, and the toggle is moved to match.
        if (unitIndex == 0) {
            // Prefer kg
            binding.leftSnappingLayout?.isVisible = true
            binding.rightSnappingLayout?.isVisible = false
            binding.toggleSwitch.setSelection(0)
        } else {
            // Prefer lb
            binding.rightSnappingLayout?.isVisible = true
            binding.leftSnappingLayout?.isVisible = false
            binding.toggleSwitch.setSelection(1)
        }

        binding.toggleSwitch.isVisible = true

        // Both pickers are seeded up front; a unit switch re-seeds the one it shows.
        updatePickerForUnit(0, true, false)
        updatePickerForUnit(1, true, false)

        val kgListener = KgPickerScrollListener()
        binding.leftSnappingLayout.setListeners(kgListener, kgListener)
        val lbListener = LbPickerScrollListener()
        binding.rightSnappingLayout.setListeners(lbListener, lbListener)
        binding.toggleSwitch.setToggleListener(UnitToggleListener())
        postViewModelEvent()
        markScreenViewed()
    }

    private fun updatePickerForUnit(
        unit: Int,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean,
    ) {
        when (unit) {
            0 -> {
                val weightInKg = if (profile.isWeightSet) profile.weight.toDouble() else 80.0
                updateWeightInKg(weightInKg, isFirstTimeSet, changeViewVisibility)
            }

            else -> {
                // The 0.0 here differs from the kg branch's 80.0, but updateWeightInPounds
                // replaces any value of 0 or below with 80.0, so both branches default to 80 kg.
                val weightInKg = if (profile.isWeightSet) profile.weight.toDouble() else 0.0
                updateWeightInPounds(weightInKg, isFirstTimeSet, changeViewVisibility)
            }
        }
    }

    private fun updateWeightInKg(
        weightInKg: Double,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean,
    ) {
        val validWeightInKg = if (weightInKg > 0) weightInKg else 80.0
        showKgPicker(validWeightInKg, isFirstTimeSet, changeViewVisibility)
        storeInitialWeight(isFirstTimeSet, validWeightInKg)
    }

    private fun updateWeightInPounds(
        weightInKg: Double,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean,
    ) {
        val validWeightInKg = if (weightInKg > 0) weightInKg else 80.0
        // The kg value, not the lb value, goes to storeInitialWeight, so initialWeight stays in kg
        // whichever picker shows it.
        val validWeightInLb = UnitConversionUtils.convertKgToPound(validWeightInKg)
        storeInitialWeight(isFirstTimeSet, validWeightInKg)
        showLbPicker(validWeightInLb, isFirstTimeSet, changeViewVisibility)
    }

    private fun showLbPicker(
        weightInLb: Double,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean,
    ) {
        val wholeAndDecimal = ObvivioUtils.getWholeNumberAndDecimalPart(weightInLb)

        val wholePart = wholeAndDecimal.first
        val decimalPart = wholeAndDecimal.second

        // The whole part is matched as text against the option list; a value outside 66..660, such
        // as 700, gives -1 and falls back to "176", the whole-pound value nearest the 80 kg
        // default, at index 110.
        var wholeIndex = lbOptions.indexOf(wholePart.toString())
        if (wholeIndex < 0) {
            wholeIndex = lbOptions.indexOf("176")
        }
        wholeIndex = if (wholeIndex < 0) 0 else wholeIndex

        // Any decimal part whose text is not a single digit 0..9 falls back to index 0.
        var decimalIndex = decimalOptions.indexOf(decimalPart.toString())
        decimalIndex = if (decimalIndex < 0) 0 else decimalIndex

        if (changeViewVisibility) {
            binding.leftSnappingLayout?.isVisible = false
            binding.rightSnappingLayout?.isVisible = true
        }

        // Options are set on the first pass and again on a unit toggle, so the shown picker
        // matches the saved weight.
        if (isFirstTimeSet || changeViewVisibility) {
            // " ." is the separator drawn between the whole and decimal columns.
            binding.rightSnappingLayout.setMiddleText(" .")
            binding.rightSnappingLayout.setItems(
                lbOptions,
                decimalOptions,
                wholeIndex,
                decimalIndex,
            )
        }
    }

    private fun storeInitialWeight(
        isFirstTimeSet: Boolean,
        weightInKg: Double,
    ) {
        if (isFirstTimeSet) {
            initialWeight = weightInKg.toFloat()
        }
    }

    private fun showKgPicker(
        weightInKg: Double,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean,
    ) {
        val wholeAndDecimal = ObvivioUtils.getWholeNumberAndDecimalPart(weightInKg)

        val wholePart = wholeAndDecimal.first
        val decimalPart = wholeAndDecimal.second

        // Same matching as the lb picker: a whole kg outside 30..300 falls back to "80", index 50,
        // and a bad decimal to 0.
        var wholeIndex = kgOptions.indexOf(wholePart.toString())
        if (wholeIndex < 0) {
            wholeIndex = kgOptions.indexOf("80")
        }
        wholeIndex = if (wholeIndex < 0) 0 else wholeIndex

        var decimalIndex = decimalOptions.indexOf(decimalPart.toString())
        decimalIndex = if (decimalIndex < 0) 0 else decimalIndex

        if (changeViewVisibility) {
            binding.leftSnappingLayout?.isVisible = true
            binding.rightSnappingLayout?.isVisible = false
        }

        if (isFirstTimeSet || changeViewVisibility) {
            binding.leftSnappingLayout.setMiddleText(" .")
            binding.leftSnappingLayout.setItems(
                kgOptions,
                decimalOptions,
                wholeIndex,
                decimalIndex,
            )
        }
    }

    /**
     * Called for forward and back navigation alike; a scrolling picker blocks both.
     */
    override fun onProceed(isGoingForward: Boolean) {
        if (isPickerScrolling()) {
            // Ask the user to wait until the picker settles
            val context = requireContext()
            val message = getString(R.string.pickerScrollingMessage)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // The toast is still attempted off the main thread; this only logs that case, and
                // any exception from it is reported instead of thrown, leaving the user on this
                // screen.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
            return
        }
        // Analytics run before navigateAfterSave so they read the weight and unit last committed
        // by the picker listeners.
        sendWeightAnalytics()
        navigateAfterSave(isGoingForward, true)
    }

    /**
     * Only the visible picker is asked; kg is checked first, and when neither picker is visible
     * the answer is false.
     */
    private fun isPickerScrolling(): Boolean =
        when {
            // Kg is visible
            binding.leftSnappingLayout?.isVisible == true -> {
                binding.leftSnappingLayout.isScrolling()
            }

            // Lb is visible
            binding.rightSnappingLayout?.isVisible == true -> {
                binding.rightSnappingLayout.isScrolling()
            }

            else -> {
                false
            }
        }

    private fun sendWeightAnalytics() {
        val tracker = LongBasicInfoTracker
        val flowName = tracker.flowName

        CleverTapUtils.sendEventWithMap(
            flowName,
            MapBuilder
                .create(3)
                .put("is_default_current_weight", initialWeight == profile.weight)
                .put("current_weight_selected", profile.weight)
                .put("unit_selected", profile.weightUnit?.displayName)
                .build(),
        )

        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            tracker.flowName,
            NewProfileWeightSelectedHmeData(
                initialWeight == profile.weight,
                profile.weightUnit.displayName,
                profile.weight,
            ),
        )
    }

    /**
     * The first value always comes from viewModel.getStartIndex(); only the second depends on the
     * animation flag.
     */
    private fun postViewModelEvent(duringAnimation: Boolean = false) {
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), if (duringAnimation) 1 else 0),
        )
    }

    /**
     * Compared by reference with KG; every other value of weightUnit maps to 1, the lb picker.
     */
    private val unitIndex: Int
        get() =
            if (profile.weightUnit === WeightUnit.KG) {
                0
            } else {
                1
            }

    private fun switchToKg() {
        val unit = WeightUnit.KG
        // The unit is committed first and the weight is left as is; the lb or kg picker is then
        // re-seeded from the saved kg weight, so 72.5 kg shows as its converted pound value when
        // switching to lb.
        profile.setWeightUnit(unit).commit()
        // Passing isFirstTimeSet as false keeps the initial weight; the shown picker is re-seeded
        // from the saved weight.
        updatePickerForUnit(0, false, true)
        // The unit name is lowercased with the device's default locale before being tracked.
        WeightTrackerUtils.trackWeightMeasure(unit.displayName.lowercase(Locale.getDefault()), "onboarding")
    }

    private fun switchToPounds() {
        val unit = WeightUnit.POUNDS
        profile.setWeightUnit(unit).commit()
        updatePickerForUnit(1, false, true)
        WeightTrackerUtils.trackWeightMeasure(unit.displayName.lowercase(Locale.getDefault()), "onboarding")
    }

    // Extension to simplify view visibility
    private var View?.isVisible: Boolean
        get() = this?.visibility == View.VISIBLE
        set(value) {
            // Hiding uses INVISIBLE rather than GONE, so the hidden picker keeps its layout space;
            // a null view reads as not visible and ignores writes.
            this?.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    private fun onKgPickerChanged() {
        // Settle events from the hidden picker are dropped, so only the unit on screen ever writes
        // the weight.
        if (binding.leftSnappingLayout?.isVisible != true) {
            IxtevoLogger.debug("debug-obweight", "onWeightInKgSelected: Skipping view not visible")
            return
        }
        val wholeIndex = binding.leftSnappingLayout.selectedItem1
        val decimalIndex = binding.leftSnappingLayout.selectedItem2

        // An index outside the option list makes this return without saving anything.
        val wholePart =
            kgOptions
                .getOrNull(wholeIndex)
                ?.toDoubleOrNull()
                ?: return
        val decimalPart =
            decimalOptions
                .getOrNull(decimalIndex)
                ?.toDoubleOrNull()
                ?.let { it * 0.1 }
                ?: return

        // Whole index 42 gives "72", decimal index 5 gives 0.5, so 72.5 kg is saved.
        val finalWeightKg = wholePart + decimalPart
        saveWeight(finalWeightKg)

        IxtevoLogger.debug("debug-obweight", "onWeightInKgSelected: $finalWeightKg")
    }

    private fun onLbPickerChanged() {
        if (binding.rightSnappingLayout?.isVisible != true) {
            IxtevoLogger.debug("debug-obweight", "onWeightInLbSelected: Skipping view not visible")
            return
        }
        val wholeIndex = binding.rightSnappingLayout.selectedItem1
        val decimalIndex = binding.rightSnappingLayout.selectedItem2

        val wholePart =
            lbOptions
                .getOrNull(wholeIndex)
                ?.toDoubleOrNull()
                ?: return
        val decimalPart =
            decimalOptions
                .getOrNull(decimalIndex)
                ?.toDoubleOrNull()
                ?.let { it * 0.1 }
                ?: return

        // Whole index 110 gives 176 and decimal index 4 gives 0.4, so about 176.4 lb is converted
        // to kg before saving; the profile never holds pounds.
        val finalWeightLb = wholePart + decimalPart
        val finalWeightKg = UnitConversionUtils.convertPoundToKg(finalWeightLb)
        saveWeight(finalWeightKg)

        IxtevoLogger.debug("debug-obweight", "onWeightInLbSelected: $finalWeightLb, $finalWeightKg")
    }

    private fun onUserScrolled(hasUserScrolled: Boolean) {
        // Fires only for a user-driven scroll and only the first time, whichever picker it comes
        // from.
        if (!hasScrolled && hasUserScrolled) {
            hasScrolled = true
            LongBasicInfoTracker.trackUserActionOnly("scrolled_current_weight")
        }
    }

    private fun saveWeight(weightInKg: Double) {
        // The same Float goes to both the profile and preferences.startWeight, the profile first.
        profile.setWeight(weightInKg.toFloat()).commit()
        preferences.startWeight = weightInKg.toFloat()
    }

    private inner class KgPickerScrollListener : VerticalSnappingLayout.OnItemSettledListener {
        override fun onItemSettled(position: Int) {
            // Nothing runs unless canUpdateViews() allows it; any Throwable is logged and not
            // rethrown, so a bad selection cannot crash the picker callback.
            if (!canUpdateViews()) return
            try {
                onKgPickerChanged()
                // isUserScrolling is read after the weight is saved, so a programmatic settle
                // still saves but is not tracked as a scroll.
                onUserScrolled(binding.leftSnappingLayout.isUserScrolling())
            } catch (th: Throwable) {
                com.obvivio.base.utils.CrashReporter
                    .logException(th)
            }
        }
    }

    private inner class LbPickerScrollListener : VerticalSnappingLayout.OnItemSettledListener {
        override fun onItemSettled(position: Int) {
            if (!canUpdateViews()) return
            try {
                onLbPickerChanged()
                onUserScrolled(binding.rightSnappingLayout.isUserScrolling())
            } catch (th: Throwable) {
                com.obvivio.base.utils.CrashReporter
                    .logException(th)
            }
        }
    }

    private inner class UnitToggleListener : SlidingToggleSwitchView.ToggleListener {
        override fun onPositionChanged(
            result: Int,
        ) = runIfBound {
            // Position 0 selects kg; any other position selects pounds.
            when (result) {
                0 -> switchToKg()
                else -> switchToPounds()
            }
        }

        /**
         * Shows the same wait toast as onProceed and refuses the toggle while the visible picker
         * is still scrolling, so a half-settled value is not re-seeded in the other unit.
         */
        override fun canToggle(): Boolean {
            val isScrolling = isPickerScrolling()
            if (isScrolling) {
                val context = requireContext()
                val message = getString(R.string.pickerScrollingMessage)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }

            return !isScrolling
        }
    }

    companion object
}
