/*
 * Shows the onboarding screen where the user picks their current weight on two-column wheels:
 * whole kg from 30 to 300 or whole lb from 66 to 660, plus a tenths column. A toggle switches
 * between kg and lb. initViews starts the title animation. When that animation ends or is
 * cancelled, setup runs once: it shows the wheel for the saved unit, fills both wheels from the
 * saved weight and attaches the snap and toggle listeners. Each snap converts the wheel positions
 * to kilograms and saves the weight to the profile and to WeightPrefs. Leaving the screen is
 * blocked with a toast while the visible wheel is still moving; otherwise analytics are sent and
 * navigation proceeds.
 */
package com.obvivio.basic.onboarding.views

import analytics.AnalyticsTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileWeightSelectedHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.WeightPrefs
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightGoalUtils
import com.obvivio.basic.widgets.VerticalSnappingLayout
import com.obvivio.basic.widgets.SlidingToggleSwitchView
import com.obvivio.profile_units.WeightUnit
import databinding.ProfileObWeightBinding
import java.util.Locale

class NewProfileOBWeightFragment : BaseNewProfileObFragment<ProfileObWeightBinding>() {

    /**
     * Wheel labels; the index maps to a value of 30 plus the index, so index 50 is "80".
     */
    private val kgWholeValues = (30..300).map { it.toString() }
    /**
     * Pound labels; the index maps to a value of 66 plus the index, so index 110 is "176".
     */
    private val lbWholeValues = (66..660).map { it.toString() }
    private val decimalValues = (0..9).map { it.toString() }

    /**
     * Kilogram weight the wheels were first filled with; trackWeightAnalytics compares it with the
     * saved weight to report whether the user kept the preset value.
     */
    private var defaultWeight: Float = 80f
    /**
     * Latches to true on the first user-driven snap, so scrolled_current_weight is sent at most
     * once per fragment instance.
     */
    private var hasUserScrolled = false
    private val weightStore = WeightPrefs.getInstance()

    companion object

    private fun trackUserScrolled(userScrolled: Boolean) {
        if (!hasUserScrolled && userScrolled) {
            hasUserScrolled = true
            AnalyticsTracker.sendEvent("scrolled_current_weight")
        }
    }

    /**
     * Returns 0 for kilograms and 1 for any other unit, matching the toggle positions and the unit
     * argument of updateWeightPicker.
     */
    private fun computeUnitIndex(): Int {
        return if (profile.weightUnit == WeightUnit.KG) 0 else 1
    }

    /**
     * Returns true while the visible wheel is still scrolling, and false if neither wheel is
     * visible. Both callers treat true as busy and block the toggle or navigation.
     */
    private fun isWeightPickerValid(): Boolean {
        return if (binding.kgPicker?.isVisible == true) {
            binding.kgPicker.isScrolling()
        } else if (binding.lbPicker?.isVisible == true) {
            binding.lbPicker.isScrolling()
        } else {
            false
        }
    }

    /**
     * Saves the unit, then refills the kg wheel from the saved weight and swaps visibility so it
     * appears in place of the lb wheel. The analytics event gets the lower-cased unit name.
     */
    private fun selectKgUnit() {
        profile.setWeightUnit(WeightUnit.KG).commit()
        updateWeightPicker(0, isFirstTimeSet = false, changeViewVisibility = true)
        WeightGoalUtils.sendWeightUnitChangedEvent(WeightUnit.KG.unitName.lowercase(Locale.getDefault()), "onboarding")
    }

    private fun selectPoundsUnit() {
        profile.setWeightUnit(WeightUnit.POUNDS).commit()
        updateWeightPicker(1, isFirstTimeSet = false, changeViewVisibility = true)
        WeightGoalUtils.sendWeightUnitChangedEvent(WeightUnit.POUNDS.unitName.lowercase(Locale.getDefault()), "onboarding")
    }

    /**
     * Reads both column positions and turns them into a weight. For example, whole index 50 with
     * tenths index 3 gives 80 + 3 × 0.1 = 80.3 kg. If either index is outside its list, the method
     * returns without saving. If the wheel is hidden, only a debug line is logged.
     */
    private fun commitKgWheel() {
        if (binding.kgPicker?.isVisible == true) {
            val kgWholeIndex = binding.kgPicker.selectedItem1
            val decimalIndex = binding.kgPicker.selectedItem2
            val wholeKg = (kgWholeValues.getOrNull(kgWholeIndex)?.toDoubleOrNull() ?: return)
            val decimalKg = (decimalValues.getOrNull(decimalIndex)?.toDoubleOrNull() ?: return)
            val weightInKg = wholeKg + decimalKg * 0.1

            saveWeightKg(weightInKg)
            Logger.d("debug-obweight", "onWeightInKgSelected: $weightInKg")
        } else {
            Logger.d("debug-obweight", "onWeightInKgSelected: Skipping view not visible")
        }
    }

    /**
     * Reads the lb wheel the same way; whole index 110 with tenths index 5 gives 176.5 lb. The
     * value is converted with BaseUtils.convertPoundToKg before saving, so stored weight stays in
     * kilograms whichever unit is shown.
     */
    private fun commitLbWheel() {
        if (binding.lbPicker?.isVisible == true) {
            val poundIndex = binding.lbPicker.selectedItem1
            val decimalIndex = binding.lbPicker.selectedItem2
            val wholePound = lbWholeValues.getOrNull(poundIndex)?.toDoubleOrNull() ?: return
            val decimalPound = decimalValues.getOrNull(decimalIndex)?.toDoubleOrNull() ?: return
            val weightInLb = wholePound + decimalPound * 0.1
            val weightInKg = BaseUtils.convertPoundToKg(weightInLb)

            saveWeightKg(weightInKg)
            Logger.d("debug-obweight", "onWeightInLbSelected: $weightInLb, $weightInKg")
        } else {
            Logger.d("debug-obweight", "onWeightInLbSelected: Skipping view not visible")
        }
    }

    /**
     * Sends one event name to two trackers with the same data: whether the saved weight equals
     * defaultWeight, the saved weight itself and the unit name.
     */
    private fun trackWeightAnalytics() {
        AnalyticsUtils.sendEventWithMap(
            AnalyticsTracker.eventName,
            EventMapBuilder.newInstance(3)
                .put(
                    "is_default_current_weight",
                    defaultWeight.toDouble() == profile.weight
                )
                .put("current_weight_selected", profile.weight)
                .put("unit_selected", profile.weightUnit?.unitName)
                .build()
        )

        BaseHmeAnalyticsHelper.trackEvent(
            AnalyticsTracker.eventName,
            NewProfileWeightSelectedHmeData(
                isDefault = defaultWeight.toDouble() == profile.weight,
                unitSelected = profile.weightUnit.unitName,
                currentWeightSelected = profile.weight
            )
        )
    }

    /**
     * Writes the same kilogram value, narrowed to Float, both to the profile and to WeightPrefs.
     */
    private fun saveWeightKg(weightInKg: Double) {
        profile.setWeight(weightInKg.toFloat()).commit()
        weightStore.setWeight(weightInKg.toFloat())
    }

    /**
     * Posts the current weight state with flag 1 while the intro animation runs and 0 once setup
     * has finished. initViews posts 1 and setupWeightScreenWithAnimation posts 0.
     */
    private fun postAnimationState(duringAnimation: Boolean) {
        viewModel.updateState(
            NewProfileOBViewModel.NameUpdateParams(
                viewModel.currentWeightState(),
                if (duringAnimation) 1 else 0
            )
        )
    }

    /**
     * Only the first fill records a default, so later unit toggles never change what counts as the
     * preset weight.
     */
    private fun updateDefaultWeight(
        isFirstTimeSet: Boolean,
        weightInKg: Double
    ) {
        if (isFirstTimeSet) {
            defaultWeight = weightInKg.toFloat()
        }
    }

    /**
     * Positions the kg wheel for a weight. The whole part is looked up as text in kgWholeValues.
     * If it is not found, the index falls back to "80" (index 50). A tenths digit that is not
     * found falls back to index 0.
     */
    private fun setKgPicker(
        weightInKg: Double,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean
    ) {
        if (changeViewVisibility) {
            binding.kgPicker?.isVisible = true
            binding.lbPicker?.visibility = View.INVISIBLE
        }

        val (wholeNumber, decimalPart) = ObvivioUtils.getWholeNumberAndDecimalPart(weightInKg)

        var wholeNumberIndex = kgWholeValues.indexOf(wholeNumber.toString())
        if (wholeNumberIndex < 0) {
            wholeNumberIndex = kgWholeValues.indexOf("80")
        }
        // Keeps the index valid even if "80" is not in the list.
        if (wholeNumberIndex < 0) wholeNumberIndex = 0

        val decimalIndex = (decimalValues.indexOf(decimalPart.toString())).let {
            if (it >= 0) it else 0
        }

        // Values and positions are pushed to the wheel only on the first fill or when a toggle
        // makes this wheel visible; with both flags false the indexes are computed but not used.
        if (isFirstTimeSet || changeViewVisibility) {
            binding.kgPicker.setMiddleText(" .")
            binding.kgPicker.setValues(
                kgWholeValues,
                decimalValues,
                wholeNumberIndex,
                decimalIndex
            )
        }
    }

    /**
     * Mirrors setKgPicker for pounds. An unknown whole part falls back to "176" (index 110), and
     * visibility is swapped the other way when a toggle shows this wheel.
     */
    private fun setLbPicker(
        weightInLb: Double,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean
    ) {
        if (changeViewVisibility) {
            binding.kgPicker?.visibility = View.INVISIBLE
            binding.lbPicker?.isVisible = true
        }
        val (wholeNumber, decimalPart) = ObvivioUtils.getWholeNumberAndDecimalPart(weightInLb)

        var wholeNumberIndex = lbWholeValues.indexOf(wholeNumber.toString())
        if (wholeNumberIndex < 0) {
            wholeNumberIndex = lbWholeValues.indexOf("176")
        }
        if (wholeNumberIndex < 0) wholeNumberIndex = 0

        val decimalIndex = (decimalValues.indexOf(decimalPart.toString())).let {
            if (it >= 0) it else 0
        }

        if (isFirstTimeSet || changeViewVisibility) {
            binding.lbPicker.setMiddleText(" .")
            binding.lbPicker.setValues(
                lbWholeValues,
                decimalValues,
                wholeNumberIndex,
                decimalIndex
            )
        }
    }

    private fun setupWeightScreenWithAnimation() {
        runAfterViewCreated {
            // The initially visible wheel and the toggle position both follow the saved unit, so
            // the toggle and the wheel start in agreement.
            if (computeUnitIndex() == 0) {
                binding.kgPicker?.isVisible = true
                binding.lbPicker?.visibility = View.INVISIBLE
                binding.unitToggle.setSelection(0)
            } else {
                binding.lbPicker?.isVisible = true
                binding.kgPicker?.visibility = View.INVISIBLE
                binding.unitToggle.setSelection(1)
            }
            binding.unitToggle?.isVisible = true

            // Both wheels are filled on first setup, whichever unit is shown. After that,
            // setKgPicker and setLbPicker set values again only when a unit toggle changes
            // visibility, so the newly shown wheel matches the saved weight.
            updateWeightPicker(
                unit = 0,
                isFirstTimeSet = true,
                changeViewVisibility = false
            )
            updateWeightPicker(
                unit = 1,
                isFirstTimeSet = true,
                changeViewVisibility = false
            )

            // Handles snaps on the kg wheel. Each snap saves the whole weight, then counts it as a
            // user scroll only if the wheel reports a user-driven scroll. Any error is logged
            // instead of thrown.
            val listener = object : VerticalSnappingLayout.OnSnapListener {
                override fun onSnap(selectedIndex: Int) {
                    // Snaps are ignored and save nothing while isAnimating() is true; once the
                    // setup has finished they are committed.
                    if (isAnimating()) {
                        return
                    }
                    try {
                        commitKgWheel()
                        trackUserScrolled(binding.kgPicker.isScrolledByUser())
                    } catch (e: Throwable) {
                        ErrorLogger.logThrowable(e)
                    }
                }
            }
            // The same listener is passed for both columns, so a snap on either the whole or the
            // tenths column saves the combined weight.
            binding.kgPicker.setSnapListeners(listener, listener)

            val lbListener = object : VerticalSnappingLayout.OnSnapListener {
                override fun onSnap(selectedIndex: Int) {
                    if (isAnimating()) {
                        return
                    }
                    try {
                        commitLbWheel()
                        trackUserScrolled(binding.lbPicker.isScrolledByUser())
                    } catch (e: Throwable) {
                        ErrorLogger.logThrowable(e)
                    }
                }
            }
            binding.lbPicker.setSnapListeners(lbListener, lbListener)

            binding.unitToggle.setToggleListener(object : SlidingToggleSwitchView.ToggleListener {
                override fun onToggle(view: View, result: Int) {
                    // The unit change is run through runAfterViewCreated, so the binding is used
                    // only once the view exists.
                    runAfterViewCreated {
                        if (result == 0) {
                            selectKgUnit()
                        } else {
                            selectPoundsUnit()
                        }
                    }
                }

                // While the visible wheel is scrolling, the toggle is refused and the busy toast
                // is shown. A failure while showing the toast is logged, and the toggle is still
                // refused.
                override fun canToggle(): Boolean {
                    val shouldBlock = isWeightPickerValid()
                    if (shouldBlock) {
                        val context = requireContext()
                        val message = getString(R.string.weight_picker_busy)
                        try {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                Logger.d("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            ErrorLogger.logException(e, true)
                        }
                    }
                    return !shouldBlock
                }
            })

            // The state is posted as not animating only after both wheels are filled and every
            // listener is attached.
            postAnimationState(false)
            notifyScreenShown()
        }
    }

    /**
     * Starts the title animation on the weight card; setup is driven from its listener rather than
     * from initViews.
     */
    private fun animateWeightCardIn() {
        startTitleAnimation(
            group = binding.gProfileObWeight,
            target = binding.clProfileObWeight,
            listener = object : AnimatorListenerAdapter() {
                // A per-listener guard: cancel and end can both fire, and without it the wheels
                // and listeners would be set up twice.
                private var isSetupDone = false

                // Setup runs once, on cancel or on end, whichever comes first, so the pickers are
                // still filled if the title animation is interrupted.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    if (!isSetupDone) {
                        isSetupDone = true
                        setupWeightScreenWithAnimation()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isSetupDone) {
                        isSetupDone = true
                        setupWeightScreenWithAnimation()
                    }
                }
            }
        )
    }

    /**
     * Unit 0 fills the kg wheel and any other value fills the lb wheel. In both branches, an unset
     * or non-positive saved weight becomes 80 kg. The lb branch converts that kilogram value with
     * BaseUtils.convertKgToPound but records defaultWeight in kilograms, so both branches leave
     * the same default.
     */
    private fun updateWeightPicker(
        unit: Int,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean
    ) {
        if (unit == 0) {
            val kgWeightValue = if (profile.isWeightSet) profile.weight.toDouble() else 80.0
            val weightInKg = if (kgWeightValue > 0) kgWeightValue else 80.0
            setKgPicker(weightInKg, isFirstTimeSet, changeViewVisibility)
            updateDefaultWeight(isFirstTimeSet, weightInKg)
        } else {
            val lbWeightValue = if (profile.isWeightSet) profile.weight.toDouble() else 0.0
            val lbWeightValueInKg = if (lbWeightValue > 0) lbWeightValue else 80.0
            val lbWeightInPound = BaseUtils.convertKgToPound(lbWeightValueInKg)
            updateDefaultWeight(isFirstTimeSet, lbWeightValueInKg)
            setLbPicker(lbWeightInPound, isFirstTimeSet, changeViewVisibility)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileObWeightBinding {
        return ProfileObWeightBinding.inflate(inflater, container, false)
    }

    /**
     * Runs on next or back. If the visible wheel is still moving, it shows the toast and returns
     * without analytics or navigation. Otherwise it tracks the weight already saved by the snap
     * listeners and navigates with the data always marked valid.
     */
    override fun onScreenStateChanged(isGoingForward: Boolean) {
        val isWeightPickerValid = isWeightPickerValid()
        if (isWeightPickerValid) {
            val context = requireContext()
            val message = getString(R.string.weight_picker_busy)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            return
        }
        trackWeightAnalytics()
        handleNavigation(isGoingForward = isGoingForward, isDataValid = true)
    }

    override fun getCurrentScreenName(): String = "current_weight"

    override fun getSectionId(): String = "weight"

    override fun getNextScreenName(): String = "clicked_next_with_current_weight"

    override fun getBackScreenName(): String = "back_on_current_weight_screen"

    override fun getScreenIndex(): Int = 7

    /**
     * Binds the title texts first, then marks the screen as animating, then starts the card
     * animation whose end or cancel performs the rest of the setup.
     */
    override fun initViews() {
        bindViews(
            "current_weight",
            binding.tvProfileObWeightTitle,
            binding.tvProfileObWeightSubtitle,
            getString(R.string.profile_ob_weight_title),
            getString(R.string.profile_ob_weight_subtitle)
        )
        observeScreenChanges()
        postAnimationState(true)
        animateWeightCardIn()
    }
}
