/*
 * Lets the user pick a target weight in kilograms or pounds on one onboarding step, keeps it in
 * targetWeightKg as kilograms, and colors the choice against an ideal range worked out from the
 * profile height. setupViews loads the stored value from preferences or the profile, then starts
 * an entry animation. When that animation ends or is cancelled, both pickers are built once and
 * only then get their picker and toggle listeners. Each settled scroll turns the picker indices
 * back into kilograms, recolors the selection, checks the goal again and refreshes the range
 * summary. onProceed will not continue while a picker is scrolling; otherwise it resolves a weight
 * goal, saves or clears it, sends analytics and navigates.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.obvivio.base.AppLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileTargetWeightSelectedHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.basic.widgets.VerticalSnappingLayout
import com.obvivio.basic.widgets.SlidingToggleSwitchView
import com.obvivio.profile_units.WeightUnit
import databinding.SlidingToggleBinding
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper
import app.onboarding.model.WeightGoalState2 as WeightGoalState
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Target Weight step (Step 8).
 */
class TargetWeightStepFragment : BaseOnboardingFragment<SlidingToggleBinding>() {

    /**
     * STEP_ID is what stepIndex returns.
     */
    companion object {
        const val STEP_ID = 8
    }

    /**
     * One drawable instance, loaded in setupViews, is recolored on every summary update and set
     * again as the title background; it is lateinit, so any read before setupViews throws.
     */
    private lateinit var bgRectangleGoal : GradientDrawable

    /**
     * Always in kilograms, and every write goes through ObvivioUtils.roundHalfUpSingleDecimal;
     * both pickers feed it, so a unit switch converts from this value rather than from the picker
     * on screen.
     */
    private var targetWeightKg = 0.0
    /**
     * Set by the first setPickerUnit call to the value first shown; analytics compare the final
     * choice with it, and while it is null that comparison is false.
     */
    private var initialWeightKg: Double? = null
    /**
     * Lets the scrolled_target_weight event fire at most once per fragment instance.
     */
    private var hasUserScrolled = false

    /**
     * Text and background colors are read from resources in setupViews and stay zero until then.
     */
    private var colorInRange = 0
    private var colorOutOfRange = 0
    private var colorPrimary = 0
    private var colorAccent = 0

    private var backgroundOutOfRange = 0
    private var backgroundInRange = 0
    /**
     * tempGoalPrefs and targetWeightPrefs both come from OnboardingPreferences.getInstance(); the
     * outcome is written through the first and the starting value is read through the second.
     */
    private val tempGoalPrefs = OnboardingPreferences.getInstance()

    /**
     * Picker item i stands for 30 + i kilograms, so index 0 is 30 and the last is 300, the same
     * bounds passed to the validity checks.
     */
    private val kgWholeNumbers = (30..300).map { it.toString() }
    /**
     * Pound whole numbers run from 66 to 660, with item i standing for 66 + i.
     */
    private val lbWholeNumbers = (66..660).map { it.toString() }
    /**
     * Tenths column shared by both pickers: item i is the digit i.
     */
    private val decimalDigits = (0..9).map { it.toString() }

    private val targetWeightPrefs = OnboardingPreferences.getInstance()

    override val sectionId: String get() = "target_weight"

    override val backScreenName: String get() = "back_on_target_weight_screen"

    override val forwardScreenName: String get() = "clicked_next_with_target_weight"

    override val stepIndex: Int get() = STEP_ID

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SlidingToggleBinding {
        return SlidingToggleBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        val savedTargetWeight = targetWeightPrefs.targetWeight
        // A stored value of zero or less counts as unset (onPossibleGoalResolved writes -1 when no
        // goal is possible), so an active profile goal with a positive target is copied into
        // preferences first.
        if (savedTargetWeight <= 0f && profile.isWeightGoalActive && profile.targetWeight > 0f) {
            targetWeightPrefs.targetWeight = profile.targetWeight
        }
        // A stored -1 stays outside the 30..300 band, and setPickerUnit later replaces it with the
        // midpoint of the ideal range.
        targetWeightKg = ObvivioUtils.roundHalfUpSingleDecimal(targetWeightPrefs.targetWeight.toDouble())
        val ctx = requireContext()
        colorInRange = ContextCompat.getColor(ctx, R.color.weightInRange)
        colorPrimary = ContextCompat.getColor(ctx, R.color.primary)
        colorOutOfRange = ContextCompat.getColor(ctx, R.color.weightOutOfRange)
        colorAccent = ContextCompat.getColor(ctx, R.color.accent)
        backgroundInRange = ContextCompat.getColor(ctx, R.color.weightInRangeBackground)
        backgroundOutOfRange = ContextCompat.getColor(ctx, R.color.weightOutOfRangeBackground)

        // The cast throws ClassCastException if the resource is not a GradientDrawable.
        bgRectangleGoal = ContextCompat.getDrawable(ctx, R.drawable.goalRectangleBackground) as GradientDrawable

        setSectionTexts(
            "target_weight",
            binding.tvProfileObTargetWeightTitle,
            binding.tvProfileObTargetWeightSubtitle,
            getString(R.string.targetWeightTitle),
            getString(R.string.targetWeightSubtitle)
        )

        observeSectionChanges()
        // true maps to button state 1 here; setupPickers later passes false, which is state 0,
        // once the pickers exist.
        setNextButtonEnabled(true)

        // Pickers and listeners are only built when the animation ends or is cancelled, so no
        // picker callback can run before the colors and drawable above are loaded.
        animateTargetWeightGroup()
    }

    override fun onProceed(isGoingForward: Boolean) {
        // A picker that is still snapping has not reported its final index yet, so targetWeightKg
        // could be stale; the step stays where it is and shows a toast.
        if (isAnyPickerScrolling()) {
            val context = requireContext()
            val message = getString(R.string.waitForScrollToFinish)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // The thread check only logs. An exception while showing the toast is reported,
                // not thrown, and the method still returns.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
            return
        }

        val incompleteProfile = OnboardingScreenHelper.isProfileIncomplete(viewModel)
        // result.first holds the goal state and result.second the goal, which is null when the
        // chosen weight cannot become a goal; 30 and 300 are the kilogram bounds used throughout.
        val result = OnboardingScreenHelper.buildWeightGoalOptions(
            profile,
            targetWeightKg,
            30,
            300,
            viewModel.isFirstScreenShown(),
            incompleteProfile
        )
        val possValues = result.first
        val possibleTargetWeightGoal = result.second

        // Analytics are sent before the goal is saved or cleared, using the unit stored in the
        // profile.
        sendTargetWeightAnalytics()
        onPossibleGoalResolved(possibleTargetWeightGoal, possValues, isGoingForward)
    }

    private fun onPossibleGoalResolved(
        possibleTargetWeightGoal: WeightGoal?,
        weightPossibility: WeightGoalState,
        isGoingForward: Boolean
    ) {
        // The preference always records the outcome, but the profile goal is replaced or cleared,
        // and committed, only when the view model reports the skip option.
        if (possibleTargetWeightGoal != null) {
            tempGoalPrefs.setTargetWeight(possibleTargetWeightGoal.targetWeight)
            if (viewModel.getShowSkipOption()) {
                profile.weightGoal = possibleTargetWeightGoal
                profile.commit()
            }
        } else {
            // -1 means "no goal" on the next visit; setupViews treats any value at or below zero
            // as unset.
            tempGoalPrefs.targetWeight = -1f
            if (viewModel.getShowSkipOption()) {
                profile.clearWeightGoal()
                profile.commit()
            }
            requireContext()
            // Only a weight outside 30..300 kg is logged as out of range; a weight inside the band
            // that still gives no goal is not logged.
            if (!OnboardingScreenHelper.isTargetWeightValid(
                    targetWeightKg,
                    30,
                    300
                )
            ) {
                AnalyticsLogger.logEventWithState(
                    "TargetWeightOutOfRange",
                    "${profile.weight}:$targetWeightKg",
                    "${targetWeightKg}:${profile.height}:${profile.bmi}"
                )
            }
        }
        // Both branches end in navigation.
        navigateAfterSave(isGoingForward, true)
    }

    private fun setupListeners() {
        // Each picker gets one settled listener, passed as both arguments; these listeners are
        // attached only after setPickerUnit has filled both pickers.
        val kgListener = this@TargetWeightStepFragment.KgPickerSettledListener(this@TargetWeightStepFragment)
        binding.vslProfileObTargetWeightKg.setListeners(kgListener, kgListener)
        val lbListener = this@TargetWeightStepFragment.LbPickerSettledListener(this@TargetWeightStepFragment)
        binding.vslProfileObTargetWeightLb.setListeners(lbListener, lbListener)
        binding.toggleSwitch.setToggleListener(this@TargetWeightStepFragment.TargetWeightToggleListener(this@TargetWeightStepFragment))
    }

    /**
     * One CleverTap map and one HME record carry the same facts: whether the choice equals
     * initialWeightKg, the chosen kilograms, and the display name of the profile's unit.
     */
    private fun sendTargetWeightAnalytics() {
        val tracker = LongBasicInfoTracker
        CleverTapUtils.sendEventWithMap(tracker.flowName, EventMapBuilder.create(3).put(
            "is_default_target_weight",
            initialWeightKg == targetWeightKg
        )
            .put("target_weight_selected", targetWeightKg)
            .put("unit_selected", profile.weightUnit.displayName)
            .build()
        )

        val data = NewProfileTargetWeightSelectedHmeData(
            initialWeightKg == targetWeightKg,
            profile.weightUnit.displayName,
            targetWeightKg.toFloat()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(tracker.flowName, data)
    }

    /**
     * The unit comes from profile.weightUnit, not from the toggle's own state; selectKgUnit and
     * selectLbUnit commit the profile unit before anything reads it here.
     */
    private fun getSelectedWeightUnit(): WeightUnit {
        return if (getSelectedUnitIndex() == 0) {
            WeightUnit.KG
        } else {
            WeightUnit.POUNDS
        }
    }

    private fun getSelectedUnitIndex(): Int {
        // 0 means kilograms and 1 means pounds, the same indices the toggle and setPickerUnit use.
        return if (profile.weightUnit == WeightUnit.KG) 0 else 1
    }

    private fun updateWeightSummary() {
        // The second value of the pair from getWeightForGoal is taken as the current weight in
        // kilograms.
        val currentWeightKg =
            OnboardingScreenHelper.getWeightForGoal(profile, viewModel.isFirstScreenShown()).second
                .toDouble()
        val unit = getSelectedWeightUnit()
        OnboardingScreenHelper.formatWeightChange(
            requireContext(),
            currentWeightKg,
            targetWeightKg,
            unit
        )

        binding.titleText.text = buildRangeFeedback()

        // The range test runs in kilograms against integer bounds. With a 55..74 range, 74.0 is in
        // range but 74.4 is out, even though the label shows 74.
        val (_, minKg, maxKg) = computeIdealRange(WeightUnit.KG)
        val outOfRange = maxKg < targetWeightKg || minKg > targetWeightKg
        val color = if (outOfRange) colorOutOfRange else colorInRange
        val bgColor = if (outOfRange) backgroundOutOfRange else backgroundInRange

        binding.titleText.setTextColor(color)
        bgRectangleGoal.setColor(bgColor)
        binding.titleText.background = bgRectangleGoal
    }

    /**
     * Returns the ideal range in the profile's unit for labels; range tests use
     * computeIdealRange(WeightUnit.KG) instead.
     */
    private fun getIdealRangeForCurrentUnit(): Triple<WeightUnit, Int, Int> {
        return computeIdealRange(profile.weightUnit)
    }

    private fun buildRangeText(): String {
        val (unit, minValue, maxValue) = getIdealRangeForCurrentUnit()
        val unitText = if (unit == WeightUnit.KG) {
            getString(R.string.KG)
        } else {
            getString(R.string.LBS)
        }
        return getString(R.string.idealWeightRange, minValue, maxValue, unitText)
    }

    /**
     * The bounds start in kilograms from the height and are rounded only after any conversion. So
     * the pound bounds are the exact kilogram bounds converted and then rounded, not the rounded
     * kilogram bounds converted.
     */
    private fun computeIdealRange(unit: WeightUnit): Triple<WeightUnit, Int, Int> {
        val height = profile.height
        val minKg = ObvivioUtils.getIdealStartWeight(height.toDouble())
        val maxKg = ObvivioUtils.getIdealEndWeight(height.toDouble())
        val minValue = if (unit == WeightUnit.KG) {
            minKg.roundToInt()
        } else {
            AppUtils.convertKgToPound(minKg).roundToInt()
        }
        val maxValue = if (unit == WeightUnit.KG) {
            maxKg.roundToInt()
        } else {
            AppUtils.convertKgToPound(maxKg).roundToInt()
        }
        return Triple(unit, minValue, maxValue)
    }

    /**
     * Averages the rounded bounds, so the result can end in .5: bounds of 55 and 74 give 64.5.
     * setPickerUnit uses it when the current weight is outside 30..300 kg.
     */
    private fun computeMidpointWeight(unit: WeightUnit): Double {
        val (_, minValue, maxValue) = computeIdealRange(unit)
        return ((minValue + maxValue) / 2.0)
    }

    private fun buildRangeFeedback(): String {
        val (_, minKg, maxKg) = computeIdealRange(WeightUnit.KG)
        val rangeText = buildRangeText()
        // Both ends are inclusive, matching updateWeightSummary and colorPickerSelection.
        return if (targetWeightKg >= minKg && targetWeightKg <= maxKg) {
            getString(R.string.targetWeightInIdealRange, rangeText)
        } else {
            getString(R.string.targetWeightOutsideIdealRange, rangeText)
        }
    }

    /**
     * Only the visible picker is checked. The other is set invisible rather than gone, so
     * isVisible picks out the one on screen.
     */
    private fun isAnyPickerScrolling(): Boolean {
        return if (binding.vslProfileObTargetWeightKg.isVisible) {
            binding.vslProfileObTargetWeightKg.isScrolling()
        } else if (binding.vslProfileObTargetWeightLb.isVisible) {
            binding.vslProfileObTargetWeightLb.isScrolling()
        } else {
            false
        }
    }

    /**
     * Commits the unit first so getSelectedWeightUnit sees it, then rebuilds the kg picker from
     * targetWeightKg and swaps which picker is visible.
     */
    private fun selectKgUnit() {
        profile.setWeightUnit(WeightUnit.KG).commit()
        setPickerUnit(0, false, true)
        val unit = WeightUnit.KG.displayName.lowercase(Locale.getDefault())
        WeightTrackerUtils.trackWeightMeasure(unit, "onboarding")
    }

    /**
     * Same steps for pounds; setPickerUnit's round trip through pounds can shift targetWeightKg
     * slightly.
     */
    private fun selectLbUnit() {
        profile.setWeightUnit(WeightUnit.POUNDS).commit()
        setPickerUnit(1, false, true)
        val unit = WeightUnit.POUNDS.displayName.lowercase(Locale.getDefault())
        WeightTrackerUtils.trackWeightMeasure(unit, "onboarding")
    }

    /**
     * Returns early when the kg picker is hidden, so a stray callback cannot overwrite a value
     * chosen in pounds.
     */
    private fun handleKgPickerChange() {
        if (!binding.vslProfileObTargetWeightKg.isVisible) {
            AppLogger.debug("debug-obweight", "onWeightInKgSelected: Skipping view not visible")
            return
        }
        val wholeIndex = binding.vslProfileObTargetWeightKg.selectedItem1
        val decimalIndex = binding.vslProfileObTargetWeightKg.selectedItem2
        // An index with no matching item returns with nothing changed. For example, whole index 42
        // and decimal index 3 give 72 + 0.3; that double is a tiny bit off 72.3, so the rounding
        // helper is applied before storing.
        val wholeValue = kgWholeNumbers.getOrNull(wholeIndex)?.toDoubleOrNull() ?: return
        val decimalValue = decimalDigits.getOrNull(decimalIndex)?.toDoubleOrNull() ?: return
        val weightKg = wholeValue + decimalValue * 0.1
        targetWeightKg = ObvivioUtils.roundHalfUpSingleDecimal(weightKg)
        colorPickerSelection(binding.vslProfileObTargetWeightKg)
        validateTargetWeight()
        AppLogger.debug("debug-obweight", "onWeightInKgSelected: $weightKg")

    }

    private fun handleLbPickerChange() {
        if (!binding.vslProfileObTargetWeightLb.isVisible) {
            AppLogger.debug("debug-obweight", "onWeightInLbSelected: Skipping view not visible")
            return
        }
        val wholeIndex = binding.vslProfileObTargetWeightLb.selectedItem1
        val decimalIndex = binding.vslProfileObTargetWeightLb.selectedItem2
        val wholeValue = lbWholeNumbers.getOrNull(wholeIndex)?.toDoubleOrNull() ?: return
        val decimalValue = decimalDigits.getOrNull(decimalIndex)?.toDoubleOrNull() ?: return
        // For example, whole index 84 is 150 lb and decimal 5 makes 150.5 lb. This is converted to
        // kilograms before rounding, so the kilograms, not the pounds, get one decimal.
        val weightInLb = wholeValue + decimalValue * 0.1
        val weightKg = AppUtils.convertPoundToKg(weightInLb)
        targetWeightKg = ObvivioUtils.roundHalfUpSingleDecimal(weightKg)
        colorPickerSelection(binding.vslProfileObTargetWeightLb)
        validateTargetWeight()
        AppLogger.debug("debug-obweight", "onWeightInLbSelected: $weightInLb $weightKg")
    }

    /**
     * Does nothing in auto-advance mode. Otherwise it rebuilds the goal options for the current
     * weight. When no goal is possible, the subtitle shows the ideal range if the weight is
     * outside 30..300 kg, and a general message otherwise.
     */
    private fun validateTargetWeight() {
        if (viewModel.getAutoAdvance()) {
            return
        }
        val weightPossibility = OnboardingScreenHelper.buildWeightGoalOptions(
            profile,
            targetWeightKg,
            30,
            300,
            viewModel.isFirstScreenShown(),
            OnboardingScreenHelper.isProfileIncomplete(viewModel)
        )
        val values = weightPossibility.first
        val isPossible = values.possibility.second
        if (!isPossible) {
            val inRange = OnboardingScreenHelper.isTargetWeightValid(targetWeightKg, 30, 300)
            binding.subtitleText?.text = if (!inRange) {
                // Despite their names, these bounds are in the profile's unit.
                val (_, minKg, maxKg) = getIdealRangeForCurrentUnit()
                val unitName = if (getSelectedWeightUnit() == WeightUnit.KG) {
                    getString(R.string.KG)
                } else {
                    getString(R.string.LBS)
                }
                getString(R.string.targetWeightOutOfRange, minKg, maxKg, unitName)
            } else {
                getString(R.string.targetWeightNotPossible)
            }
        }
        // The subtitle shows only when no goal is possible, and the button state follows: 1 when
        // impossible, 0 otherwise.
        binding.subtitleText?.isVisible = !isPossible
        setNextButtonEnabled(!isPossible)
        AppLogger.debug("debug-obweight", "Is below threshold: ${values.isBudgetAboveDefaultThreshold.not()}")
    }

    /**
     * When changeViewVisibility is set, shows the kg picker and hides the lb picker, then turns
     * the weight into a whole index and a tenths index.
     */
    private fun setKgPickerValue(
        weightInKg: Double,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean
    ) {
        if (changeViewVisibility) {
            binding.vslProfileObTargetWeightKg?.isVisible = true
            binding.vslProfileObTargetWeightLb?.isInvisible = true
        }

        val (wholeInt, decimalInt) = ObvivioUtils.getWholeNumberAndDecimalPart(weightInKg)
        // A whole or tenths part with no matching item falls back to index 0, which is 30 kg or
        // .0.
        val indexInt = kgWholeNumbers.indexOf(wholeInt.toString()).takeIf { it >= 0 } ?: 0
        val indexDec = decimalDigits.indexOf(decimalInt.toString()).takeIf { it >= 0 } ?: 0

        // Items are set on first setup and again on each unit switch, so the picker position
        // always matches targetWeightKg.
        if (isFirstTimeSet || changeViewVisibility) {
            colorPickerSelection(binding.vslProfileObTargetWeightKg)
            // Text drawn between the whole and tenths columns.
            binding.vslProfileObTargetWeightKg.middleText = " ."
            binding.vslProfileObTargetWeightKg.setItems(
                kgWholeNumbers,
                decimalDigits,
                indexInt,
                indexDec
            )
        }
    }

    /**
     * Same as setKgPickerValue for pounds. weightInLb arrives unrounded from the conversion, and a
     * whole part outside 66..660 falls back to index 0, which is 66 lb.
     */
    private fun setLbPickerValue(weightInLb: Double, isFirstTimeSet: Boolean,changeViewVisibility:Boolean ) {

        if (changeViewVisibility) {
            binding.vslProfileObTargetWeightKg?.isInvisible = true
            binding.vslProfileObTargetWeightLb?.isVisible = true
        }

        val (wholeInt, decimalInt) = ObvivioUtils.getWholeNumberAndDecimalPart(weightInLb)
        val indexInt = lbWholeNumbers.indexOf(wholeInt.toString()).takeIf { it >= 0 } ?: 0
        val indexDec = decimalDigits.indexOf(decimalInt.toString()).takeIf { it >= 0 } ?: 0

        if (isFirstTimeSet || changeViewVisibility) {
            colorPickerSelection(binding.vslProfileObTargetWeightLb)
            binding.vslProfileObTargetWeightLb.middleText = " ."
            binding.vslProfileObTargetWeightLb.setItems(
                lbWholeNumbers,
                decimalDigits,
                indexInt,
                indexDec
            )
        }
    }

    /**
     * Below the rounded minimum or above the rounded maximum gets the out-of-range color; a value
     * equal to either bound counts as in range.
     */
    private fun colorPickerSelection(view: VerticalSnappingLayout) {
        val (_, minKg, maxKg) = computeIdealRange(WeightUnit.KG)
        if (targetWeightKg < minKg) {
            view.selectionTextColor = colorOutOfRange
        } else if (targetWeightKg <= maxKg) {
            view.selectionTextColor = colorInRange
        } else {
            view.selectionTextColor = colorOutOfRange
        }
    }


    /**
     * Runs only while the binding exists. Both pickers are filled with kg first, so the first call
     * sets initialWeightKg, and listeners are attached last.
     */
    private fun setupPickers() = runIfBound {
        if (getSelectedUnitIndex() == 0) {
            binding.vslProfileObTargetWeightKg?.isVisible = true
            binding.vslProfileObTargetWeightLb?.isInvisible = true
            binding.toggleSwitch.setSelection(0)
        } else {
            binding.vslProfileObTargetWeightLb?.isVisible = true
            binding.vslProfileObTargetWeightKg?.isInvisible = true
            binding.toggleSwitch.setSelection(1)
        }
        binding.toggleSwitch?.isVisible = true
        // The kg call may first replace an out-of-band targetWeightKg with the midpoint; the lb
        // call then converts that value, and its round trip through pounds can shift
        // targetWeightKg slightly.
        setPickerUnit(0, true, false)
        setPickerUnit(1, true, false)
        setupListeners()
        // false maps to button state 0 once the pickers are ready.
        setNextButtonEnabled(false)
        markScreenViewed()
    }

    /**
     * Sends the start index with 1 when disableNext is true and 0 when it is false.
     */
    private fun setNextButtonEnabled(disableNext: Boolean) {
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), if (disableNext) 1 else 0)
        )
    }

    /**
     * The pickersSetUp flag matters because a cancelled Android animator calls onAnimationCancel
     * and then onAnimationEnd; without it, pickers and listeners would be set up twice.
     */
    private fun animateTargetWeightGroup() {
        animateGroup(
            binding.gProfileObTargetWeight,
            binding.clProfileObTargetWeight,
            object : AnimatorListenerAdapter() {
                private var pickersSetUp = false

                private fun onEnd() {
                    if (pickersSetUp) return
                    pickersSetUp = true
                    setupPickersAfterAnimation()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    onEnd()
                }
            })
    }

    private fun setupPickersAfterAnimation() {
        setupPickers()
    }

    /**
     * Unit 0 rebuilds the kg picker and any other value rebuilds the lb picker; either way
     * targetWeightKg is rewritten. For example, -1 with a 55..74 range becomes 64.5 kg. In pounds,
     * the midpoint comes from the rounded pound bounds and is converted back to kilograms.
     */
    private fun setPickerUnit(unit: Int, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        if (unit == 0) {
            val currentWeight = targetWeightKg
            val weightKg = if (currentWeight < 30.0 || currentWeight > 300.0) {
                computeMidpointWeight(WeightUnit.KG)
            } else {
                currentWeight
            }
            targetWeightKg = ObvivioUtils.roundHalfUpSingleDecimal(weightKg)
            setKgPickerValue(weightKg, isFirstTimeSet, changeViewVisibility)
        } else {
            val currentWeight = targetWeightKg
            val weightLb = if (currentWeight in 30.0..300.0) {
                AppUtils.convertKgToPound(currentWeight)
            } else {
                computeMidpointWeight(WeightUnit.POUNDS)
            }
            val rawKg = AppUtils.convertPoundToKg(weightLb)
            targetWeightKg = ObvivioUtils.roundHalfUpSingleDecimal(rawKg)
            setLbPickerValue(weightLb, isFirstTimeSet, changeViewVisibility)
        }
        // Only the first call in the fragment's life sets this, so later unit switches do not
        // change the default that analytics compare against.
        if (initialWeightKg == null) {
            initialWeightKg = targetWeightKg
        }
    }

    /**
     * canToggle blocks a switch while the visible picker scrolls and shows the same toast as
     * onProceed; onPositionChanged maps 0 to kilograms and any other value to pounds, then
     * refreshes the summary.
     */
    private inner class TargetWeightToggleListener(
        private val fragment: TargetWeightStepFragment
    ) : SlidingToggleSwitchView.ToggleListener {

        override fun canToggle(): Boolean {
            val scrolling = fragment.isAnyPickerScrolling()
            if (scrolling) {
                val context = fragment.requireContext()
                val message = fragment.getString(R.string.waitForScrollToFinish)
                try {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    ErrorLogger.reportException(e, true)
                }
            }
            return !scrolling
        }

        override fun onPositionChanged(result: Int) {
            // Does nothing once views can no longer be updated; any exception is logged and not
            // rethrown.
            if (!fragment.canUpdateViews()) {
                return
            }
            try {
                if (result == 0) {
                    fragment.selectKgUnit()
                } else {
                    fragment.selectLbUnit()
                }
                fragment.updateWeightSummary()
            } catch (ex: Throwable) {
                ErrorLogger.logException(ex)
            }
        }
    }

    /**
     * On each settled kg pick, it updates the value, reads whether the user is scrolling,
     * refreshes the summary and then reports the scrolling state, all inside the same guard and
     * catch.
     */
    private inner class KgPickerSettledListener(
        private val fragment: TargetWeightStepFragment
    ) : VerticalSnappingLayout.OnItemSettledListener {

        override fun onItemSettled(position: Int) {
            if (!fragment.canUpdateViews()) {
                return
            }
            try {
                fragment.handleKgPickerChange()
                val newScrolled = fragment.binding.vslProfileObTargetWeightKg.isUserScrolling()
                fragment.updateWeightSummary()
                fragment.onScrollingStateChanged(newScrolled)
            } catch (ex: Throwable) {
                ErrorLogger.logException(ex)
            }
        }
    }

    /**
     * Same steps as the kg listener, for the pound picker.
     */
    private inner class LbPickerSettledListener(
        private val fragment: TargetWeightStepFragment
    ) : VerticalSnappingLayout.OnItemSettledListener {

        override fun onItemSettled(position: Int) {
            if (!fragment.canUpdateViews()) {
                return
            }
            try {
                fragment.handleLbPickerChange()
                val newScrolled = fragment.binding.vslProfileObTargetWeightLb.isUserScrolling()
                fragment.updateWeightSummary()
                fragment.onScrollingStateChanged(newScrolled)
            } catch (ex: Throwable) {
                ErrorLogger.logException(ex)
            }
        }
    }

    /**
     * Tracks only the first settle reported as user scrolling; later ones are ignored because
     * hasUserScrolled stays true.
     */
    private fun onScrollingStateChanged(newScrolled: Boolean) {
        if (!hasUserScrolled && newScrolled) {
            hasUserScrolled = true
            LongBasicInfoTracker.trackUserActionOnly("scrolled_target_weight")
        }
    }
}
