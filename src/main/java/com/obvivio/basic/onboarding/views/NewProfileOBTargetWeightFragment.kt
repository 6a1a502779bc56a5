/*
 * Runs the onboarding step where the user picks a target weight on a two-column picker (whole
 * number and tenths) in kilograms or pounds, and keeps the choice in selectedWeight as kilograms.
 * initViews restores any saved target, shows the BMI subtitle, disables Next and plays the title
 * animation. When the animation finishes, setupTargetWeightWithAnimation fills both pickers and
 * wires the snap and unit-toggle listeners. Each snap converts the picked value to kg, recolours
 * the picker and checks it through NewProfileOBUtils.buildGoalOptions, which enables or disables
 * Next through the view model. When the screen state changes, onScreenStateChanged tracks the
 * choice, stores or clears the goal, and navigates.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import au.AnalyticsTracker
import bu.WeightPossibility
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.BaseAlertManager as Analytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileOBUtils
import com.obvivio.basic.onboarding.domain.NewProfileTargetWeightSelectedHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.WeightPrefs
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.weight_tracker.domain.WeightGoalUtils
import com.obvivio.basic.widgets.VerticalSnappingLayout
import com.obvivio.basic.widgets.SlidingToggleSwitchView
import com.obvivio.profile_units.WeightUnit
import mk.ProfileObTargetWeightBinding
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class NewProfileOBTargetWeightFragment : BaseNewProfileObFragment<ProfileObTargetWeightBinding>() {
    /**
     * Current target in kilograms, rounded to one decimal. Pound picks are converted to kg before
     * they are stored here, and every range check compares it with kg ranges.
     */
    private var selectedWeight = 0.0
    /**
     * Captured once, by the first applyWeightUnit call, and never reset. trackTargetWeightSelected
     * compares it for exact equality to report whether the user kept the preset value.
     */
    private var defaultWeight: Double? = null
    /**
     * The four colours stay 0 until initViews resolves them from resources, so the colour helpers
     * must not run before initViews.
     */
    private var inRangeColor = 0
    private var belowRangeColor = 0
    private var aboveRangeColor = 0
    private var defaultTextColor = 0
    /**
     * Latches true on the first user scroll, so the scroll event is sent at most once per fragment
     * instance.
     */
    private var hasUserScrolled = false

    /**
     * Written when leaving the screen: saveTargetWeightGoal stores either the goal's target or
     * -1.0f here.
     */
    private val targetWeightStore = WeightPrefs.getInstance()

    //region Weight Configuration
    private val kgWholeOptions: List<String> = (30..300).map { it.toString() }
    /**
     * Pound choices 66..660 give 595 entries, so index 0 is "66" and index 100 is "166". The kg
     * list gives 271 entries, 30..300.
     */
    private val lbWholeOptions: List<String> = (66..660).map { it.toString() }
    /**
     * Second picker column holding tenths. Digit d adds d * 0.1 to the whole value.
     */
    private val decimalOptions: List<String> = (0..9).map { it.toString() }

    /**
     * Read in initViews to seed selectedWeight. A value of 0 or less means no saved target, which
     * matches the -1.0f that saveTargetWeightGoal writes when there is no goal.
     */
    private val savedTargetWeight = WeightPrefs.getInstance()

    /**
     * Fed with isUserScrolled from the snap listeners. Snaps caused by setItems during setup do
     * not count as long as the picker reports them as not user-scrolled.
     */
    private fun markUserScrolled(isScrolling: Boolean) {
        if (!hasUserScrolled && isScrolling) {
            hasUserScrolled = true
            AnalyticsTracker.trackEvent("scrolled_target_weight")
        }
    }
    //endregion

    //region Unit Helpers
    private val selectedWeightUnit: WeightUnit
        get() = if (selectedUnitIndex == 0) WeightUnit.KG else WeightUnit.POUNDS

    /**
     * Derived from the stored profile unit, so it changes only after switchToKgUnit or
     * switchToLbUnit commits a new unit to the profile.
     */
    private val selectedUnitIndex: Int
        get() = if (profile.weightUnit == WeightUnit.KG) 0 else 1

    /**
     * diff is always in kg. For pounds it is converted before rounding, so a 4.0 kg gap is shown
     * as its pound equivalent with the lbs label.
     */
    private fun formatWeightWithUnit(weightUnit: WeightUnit, diff: Double, unitString: String): String {
        return if (weightUnit == WeightUnit.KG) {
            val weight = ObvivioUtils.roundHalfUpSingleDecimal(diff)
            "$weight $unitString"
        } else {
            val weight = ObvivioUtils.roundHalfUpSingleDecimal(BaseUtils.convertKgToPound(diff))
            "$weight $unitString"
        }
    }
    //endregion

    //region Weight Range Calculations
    private val idealRangeText: String
        get() {
            // For example, (KG, 56, 76) fills the ideal-range string with 56, 76 and the kg label.
            val (unit, minValue, maxValue) = idealRangeForCurrentUnit
            val unitString = if (unit == WeightUnit.KG) getString(R.string.unit_kg) else getString(R.string.unit_lbs)
            return getString(R.string.ideal_weight_range, minValue, maxValue, unitString)
        }

    private val idealRangeForCurrentUnit: Triple<WeightUnit, Int, Int>
        get() = getIdealRangeForUnit(profile.weightUnit)

    /**
     * Bounds come from the profile height in kg. For pounds they are converted first and then
     * rounded to whole numbers, so the pound bounds are not the rounded kg bounds times a factor.
     */
    private fun getIdealRangeForUnit(unit: WeightUnit): Triple<WeightUnit, Int, Int> {
        val height = profile.height
        val startWeight = ObvivioUtils.getIdealStartWeight(height)
        val endWeight = ObvivioUtils.getIdealEndWeight(height)
        val start = if (unit == WeightUnit.KG) startWeight.roundToInt() else BaseUtils.convertKgToPound(startWeight).roundToInt()
        val end = if (unit == WeightUnit.KG) endWeight.roundToInt() else BaseUtils.convertKgToPound(endWeight).roundToInt()
        return Triple(unit, start, end)
    }

    /**
     * Midpoint of the rounded integer bounds in the requested unit: a 56..76 range gives 66.0.
     * applyWeightUnit uses it as the fallback when selectedWeight is outside 30..300.
     */
    private fun getMidpointWeight(unit: WeightUnit): Double {
        val (_, start, end) = getIdealRangeForUnit(unit)
        return (start + end) / 2.0
    }
    //endregion

    //region Message Builders

    private fun buildWeightRangeMessage(): CharSequence {
        // Ranges are taken in kg because selectedWeight is kg. Only the displayed difference is
        // converted to the chosen unit, inside formatWeightWithUnit.
        val unitSelected = WeightUnit.KG
        val ranges = getIdealRangeForUnit(unitSelected)
        val idealStartWeight = ranges.second
        val idealEndWeight = ranges.third

        val unitString = if (selectedWeightUnit == unitSelected) {
            getString(R.string.unit_kg)
        } else {
            getString(R.string.unit_lbs)
        }

        // A null second element means no goal can be built for this weight, and the subtitle
        // switches to the not-possible message instead of a range comparison.
        val idealRangeResult = NewProfileOBUtils.buildGoalOptions(profile,
            selectedWeight, 30, 300, edc = profileObViewModel.getEdc(),
            NewProfileOBUtils.isNotLoading(profileObViewModel));

        if(idealRangeResult.second == null) {
            return getString(R.string.target_weight_not_possible)
        } else {
            // With an ideal range of 56..76 kg, picking 80.0 gives a diff of 4.0 (overweight) and
            // picking 50.0 gives a diff of 6.0 (underweight). Anything from 56 to 76 inclusive
            // shows the in-range HTML text.
            return if (selectedWeight > idealEndWeight) {
                val diff = abs(idealEndWeight - selectedWeight)
                val weightDiff = formatWeightWithUnit(selectedWeightUnit, diff, unitString)
                val overWeightString = getString(R.string.overweight)
                getString(R.string.target_weight_difference, weightDiff, overWeightString)

            } else if (selectedWeight < idealStartWeight) {
                val diff = abs(idealStartWeight - selectedWeight)
                val weightDiff = formatWeightWithUnit(selectedWeightUnit, diff, unitString)
                val underWeightString = getString(R.string.underweight).lowercase(Locale.getDefault())
                getString(R.string.target_weight_difference, weightDiff, underWeightString)

            } else {
                HtmlUtils.fromHtml(getString(R.string.target_weight_in_ideal_range, idealRangeText)) ?: ""
            }
        }

    }

    /**
     * Shown before the user scrolls, and again after a unit toggle if neither picker has been
     * user-scrolled.
     */
    private fun buildBmiMessage(): CharSequence {
        val bmi = profile.bmi
        // Locale.US keeps a dot as the separator, so a BMI of 23.46 becomes "23.5" in any device
        // locale.
        val formattedBmi = String.format(Locale.US, "%.1f", bmi)
        val idealRange = idealRangeText
        val bmiScale = ObvivioUtils.getBMIScale(bmi)

        // Scale 1 gets the plain normal-BMI message. Every other scale also shows the ideal range
        // for the current unit as HTML.
        return if (bmiScale == 1) {
            getString(R.string.bmi_normal, formattedBmi)
        } else {
            HtmlUtils.fromHtml(getString(R.string.bmi_with_ideal_range, formattedBmi, idealRange))
                ?: ""
        }
    }
    //endregion

    private fun isPickerScrolling(): Boolean {
        // Only the visible picker is checked, because the hidden one is not being scrolled by the
        // user.
        return if (binding.vslProfileObTargetWeightKg != null && binding.vslProfileObTargetWeightKg.visibility == View.VISIBLE) {
            binding.vslProfileObTargetWeightKg.isScrolling()
        } else if (binding.vslProfileObTargetWeightLb != null && binding.vslProfileObTargetWeightLb.visibility == View.VISIBLE) {
            binding.vslProfileObTargetWeightLb.isScrolling()
        } else {
            false
        }
    }

    //region Unit Switching
    private fun switchToKgUnit() {
        // The unit is committed before applyWeightUnit runs, so selectedWeightUnit and the later
        // message and value-text updates in the toggle listener already see the new unit.
        profile.setWeightUnit(WeightUnit.KG).commit()
        applyWeightUnit(0, isFirstTimeSet = false, changeViewVisibility = true)

        val unit = WeightUnit.KG.unitName
        WeightGoalUtils.trackWeightUnitChanged(unit.lowercase(Locale.getDefault()), "onboarding")
    }

    private fun switchToLbUnit() {
        profile.setWeightUnit(WeightUnit.POUNDS).commit()
        applyWeightUnit(1, isFirstTimeSet = false, changeViewVisibility = true)

        val unit = WeightUnit.POUNDS.unitName
        WeightGoalUtils.trackWeightUnitChanged(unit.lowercase(Locale.getDefault()), "onboarding")
    }
    //endregion

    //region Weight Selection Handlers
    private fun onWeightInKgSelected() {
        // Snaps from the hidden picker are ignored, so only the picker on screen can change
        // selectedWeight.
        if (binding.vslProfileObTargetWeightKg == null || binding.vslProfileObTargetWeightKg.visibility != View.VISIBLE) {
            Logger.d("debug-obweight", "onWeightInKgSelected: Skipping view not visible")
            return
        }
        val wholeIndex = binding.vslProfileObTargetWeightKg.selectedItem1
        val decimalIndex = binding.vslProfileObTargetWeightKg.selectedItem2
        // An index outside the option list returns without changing selectedWeight, validation or
        // colours.
        val wholeValue = kgWholeOptions.getOrNull(wholeIndex)?.toDoubleOrNull() ?: return
        val decimalValue = decimalOptions.getOrNull(decimalIndex)?.toDoubleOrNull() ?: return
        // Index 40 in the whole column ("70") plus index 5 in the tenths column gives 70.5 kg.
        val fullWeight = wholeValue + decimalValue * 0.1

        selectedWeight = ObvivioUtils.roundHalfUpSingleDecimal(fullWeight)

        updateSelectionColor(binding.vslProfileObTargetWeightKg)
        validateSelectedWeight()
        Logger.d("debug-obweight", "onWeightInKgSelected: $fullWeight")
    }

    /**
     * Mirrors the kg handler, but the value is read in pounds and stored in kg.
     */
    private fun onWeightInLbSelected() {
        if (binding.vslProfileObTargetWeightLb == null || binding.vslProfileObTargetWeightLb.visibility != View.VISIBLE) {
            Logger.d("debug-obweight", "onWeightInLbSelected: Skipping view not visible")
            return
        }
        val wholeIndex = binding.vslProfileObTargetWeightLb.selectedItem1
        val decimalIndex = binding.vslProfileObTargetWeightLb.selectedItem2
        val wholeValue = lbWholeOptions.getOrNull(wholeIndex)?.toDoubleOrNull() ?: return
        val decimalValue = decimalOptions.getOrNull(decimalIndex)?.toDoubleOrNull() ?: return
        // Index 100 ("166") plus tenths index 3 gives 166.3 lb. This is converted to kg and then
        // rounded to one decimal.
        val poundsValue = wholeValue + decimalValue * 0.1

        val kgValue = BaseUtils.convertPoundToKg(poundsValue)

        selectedWeight = (ObvivioUtils.roundHalfUpSingleDecimal(kgValue))

        updateSelectionColor(binding.vslProfileObTargetWeightLb)
        validateSelectedWeight()
        Logger.d("debug-obweight", "onWeightInLbSelected: $poundsValue $kgValue")
    }
    //endregion

    //region Validation & Navigation
    private fun validateSelectedWeight() {
        // When the view model asks to skip validation, the error text and Next state are left as
        // they are.
        if(profileObViewModel.shouldSkipValidation()) return
        val isNotLoading = NewProfileOBUtils.isNotLoading(profileObViewModel);
        val resPair = NewProfileOBUtils.buildGoalOptions(
            profile =  profile,
            selectedWeight = selectedWeight,
            lowerWeightBoundary = 30,
            upperWeightBoundary = 300,
            edc = profileObViewModel.getEdc(),
            isLoading = isNotLoading
        );

        val resWeight = resPair.first;

        // status.second from the goal result decides whether Next is allowed. A false value
        // disables Next and shows the error text.
        val disableNext = !resWeight.status.second
        if (disableNext) {
            // Outside the hard 30..300 bounds the error quotes the ideal range in the current
            // unit. Inside them, a rejected weight gets the generic invalid message.
            val showErrorMsg = !NewProfileOBUtils.isTargetWeightValid(selectedWeight, 30, 300)

            binding.errorText.text = if (showErrorMsg) {
                val (_, min, max) = idealRangeForCurrentUnit
                val unit = if (selectedWeightUnit == WeightUnit.KG) getString(R.string.unit_kg) else getString(R.string.unit_lbs)
                getString(R.string.target_weight_out_of_range, min, max, unit)
            } else {
                getString(R.string.target_weight_invalid)
            }
        }

        // The error text is hidden whenever Next is enabled, so an earlier error clears as soon as
        // a valid weight is picked.
        binding.errorText?.visibility = if (disableNext) View.VISIBLE else View.GONE
        updateNextButtonState(disableNext)

        Logger.d("debug-obweight", "Is below threshold: ${!resWeight.isAboveThreshold}")
    }

    // Does NOT save - saveTargetWeightGoal() does that
    private fun trackTargetWeightSelected() {
        // Track to analytics
        AnalyticsUtils.sendEventWithMap(
            AnalyticsTracker.eventName,
            EventMapBuilder.create(3)
                .put("is_default_target_weight", defaultWeight == selectedWeight)
                .put("target_weight_selected", selectedWeight)
                .put("unit_selected", profile.weightUnit.unitName)
                .build()
        )

        // Track to HME analytics
        BaseHmeAnalyticsHelper.sendHmeEvent(AnalyticsTracker.eventName, NewProfileTargetWeightSelectedHmeData(
            isDefaultTargetWeight = defaultWeight == selectedWeight,
            unitSelected = profile.weightUnit.unitName,
            targetWeightSelected = selectedWeight.toFloat()
        ));
    }

    /**
     * Called only from onScreenStateChanged, after tracking. It ends by calling handleNavigation,
     * so the writes happen before leaving the screen.
     */
    private fun saveTargetWeightGoal(
        possibleTargetWeightGoal: WeightGoal?,
        result: WeightPossibility,
        isGoingForward: Boolean
    ) {
        // The view model decides whether the profile goal itself is written or cleared. The
        // target-weight store is updated in both branches either way.
        if (possibleTargetWeightGoal != null) {
            targetWeightStore.setTargetWeight(possibleTargetWeightGoal.targetWeight)
            if (profileObViewModel.shouldSaveWeightGoal()) {
                profile.setWeightGoal(possibleTargetWeightGoal)
                profile.commit()
            }
        } else {
            // The -1.0f marker makes initViews treat the store as empty next time, and reseed it
            // from an active profile goal if there is one.
            targetWeightStore.setTargetWeight(-1.0f)
            if (profileObViewModel.shouldSaveWeightGoal()) {
                profile.clearWeightGoal()
                profile.commit()
            }

            // Fails fast if the fragment is no longer attached
            requireContext()
            // The out-of-range event is sent only when there is no goal and the weight is also
            // outside the 30..300 kg bounds, carrying profile weight, height and BMI.
            if(!NewProfileOBUtils.isTargetWeightValid(selectedWeight, 30, 300)) {
                Analytics.sendEvent(
                    "TargetWeightOutOfRange",
                    "${profile.weight}:$selectedWeight",
                    "$selectedWeight:${profile.height}:${profile.bmi}"
                );
            }
        }

        // Navigation runs after the store and profile writes, on both the goal and no-goal paths.
        handleNavigation(isGoingForward, true)
    }
    //endregion

    //region UI Updates
    private fun updateNextButtonState(disableNext: Boolean) {
        // Sends the current screen with state 1 when Next must be disabled and 0 when it is
        // allowed.
        profileObViewModel.setScreenState(NewProfileOBViewModel.ViewModelState(profileObViewModel.getCurrentScreen(), when(disableNext) {
            true -> 1
            false -> 0
        }))
    }

    /**
     * Called after every snap and toggle. The message compares the goal start weight from the
     * profile and EDC with selectedWeight, in the chosen unit.
     */
    private fun updateWeightValueText() {
        val edc  = profileObViewModel.getEdc();
        val startWeight = NewProfileOBUtils.getGoalStartWeightPair(profile, edc).second.toDouble();
        val message = NewProfileOBUtils.getWeightChangeMessage(requireContext(), startWeight, selectedWeight, selectedWeightUnit);

        binding.valueText.text = message

        // Colour is decided in kg: only a target above the kg ideal maximum is highlighted, and a
        // target below the range keeps the default colour.
        val (_, _, maxValue) = getIdealRangeForUnit(WeightUnit.KG)

        binding.valueText.setTextColor(
            if (maxValue < selectedWeight) {
                aboveRangeColor
            } else {
                defaultTextColor
            }
        )
    }

    private fun updateRangeMessage() {
        binding.tvProfileObTargetWeightSubtitle.text = buildWeightRangeMessage()
    }

    private fun updateBmiMessage() {
        binding.tvProfileObTargetWeightSubtitle.text = buildBmiMessage()
    }

    /**
     * Bands are inclusive at both ends. With a 56..76 range, 55.9 is below, 56.0 and 76.0 are in
     * range, and 76.1 is above.
     */
    private fun updateSelectionColor(targetView: VerticalSnappingLayout) {
        val (_, idealStartWeight, idealEndWeight) = getIdealRangeForUnit(WeightUnit.KG)
        when {
            selectedWeight < idealStartWeight -> targetView.setSelectionTextColor(belowRangeColor)
            selectedWeight <= idealEndWeight -> targetView.setSelectionTextColor(inRangeColor)
            else -> targetView.setSelectionTextColor(aboveRangeColor)
        }
    }
    //endregion

    //region Picker Setup
    private fun setKgPickerPosition(weightInKg: Double, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        // When visibility is switched, the kg picker becomes visible and the lb picker goes
        // INVISIBLE rather than GONE, so it keeps its place in the layout.
        if (changeViewVisibility) {
            binding.vslProfileObTargetWeightKg?.visibility = View.VISIBLE
            binding.vslProfileObTargetWeightLb?.visibility = View.INVISIBLE
        }

        val wholePart = ObvivioUtils.getWholeNumberAndDecimalPart(weightInKg)
        val wholeValue = wholePart.first
        val decimalValue = wholePart.second
        // Parts are matched against the option lists as strings. A value not found falls back to
        // index 0, which is 30 kg here.
        val wholeIndex = kgWholeOptions.indexOf(wholeValue.toString()).takeIf { it >= 0 } ?: 0
        val decimalIndex = decimalOptions.indexOf(decimalValue.toString()).takeIf { it >= 0 } ?: 0

        // Positions are applied on first setup and again on each unit switch, so the shown picker
        // matches selectedWeight.
        if (isFirstTimeSet || changeViewVisibility) {
            updateSelectionColor(binding.vslProfileObTargetWeightKg)
            binding.vslProfileObTargetWeightKg.setMiddleText(" .")
            binding.vslProfileObTargetWeightKg.setItems(kgWholeOptions, decimalOptions, wholeIndex, decimalIndex)
        }
    }

    private fun setLbPickerPosition(weightInLb: Double, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        if (changeViewVisibility) {
            binding.vslProfileObTargetWeightKg?.visibility = View.INVISIBLE
            binding.vslProfileObTargetWeightLb?.visibility = View.VISIBLE
        }

        val wholePart = ObvivioUtils.getWholeNumberAndDecimalPart(weightInLb)
        val wholeValue = wholePart.first
        val decimalValue = wholePart.second
        // An unmatched whole part falls back to index 0, which is 66 lb.
        val wholeIndex = lbWholeOptions.indexOf(wholeValue.toString()).takeIf { it >= 0 } ?: 0
        val decimalIndex = decimalOptions.indexOf(decimalValue.toString()).takeIf { it >= 0 } ?: 0

        if (isFirstTimeSet || changeViewVisibility) {
            updateSelectionColor(binding.vslProfileObTargetWeightLb)
            binding.vslProfileObTargetWeightLb.setMiddleText(" .")
            binding.vslProfileObTargetWeightLb.setItems(lbWholeOptions, decimalOptions, wholeIndex, decimalIndex)
        }
    }

    /**
     * Runs once the view is ready, after the title animation. Next stays disabled until the end of
     * this block enables it.
     */
    private fun setupTargetWeightWithAnimation() {
        runWhenViewReady {
            // The picker for the profile unit is shown and the toggle is set to match before
            // either picker is filled.
            if (selectedUnitIndex == 0) {
                binding.vslProfileObTargetWeightKg?.visibility = View.VISIBLE
                binding.vslProfileObTargetWeightLb?.visibility = View.INVISIBLE
                binding.unitToggle.setSelection(0)
            } else {
                binding.vslProfileObTargetWeightLb?.visibility = View.VISIBLE
                binding.vslProfileObTargetWeightKg?.visibility = View.INVISIBLE
                binding.unitToggle.setSelection(1)
            }

            binding.unitToggle?.visibility = View.VISIBLE

            // Both pickers are filled here, the kg one first and then the lb one; a toggle later
            // refills only the one it shows. Visibility has already been set above, so neither
            // call changes it.
            applyWeightUnit(0, isFirstTimeSet = true, changeViewVisibility = false)
            applyWeightUnit(1, isFirstTimeSet = true, changeViewVisibility = false)

            // The same listener object is passed for both snap callbacks, so a snap in either
            // column reruns the full read, validate and refresh sequence.
            val snapListenerKg = object : VerticalSnappingLayout.OnSnapListener {
                override fun onSnap(position: Int) {
                    executeIfViewAttached {
                        onWeightInKgSelected()
                        val isScrolling = binding.vslProfileObTargetWeightKg.isUserScrolled()
                        // The subtitle switches from the BMI message to the range message only
                        // when the snap came from the user.
                        if (isScrolling) {
                            updateRangeMessage()
                        }
                        updateWeightValueText()
                        markUserScrolled(isScrolling)
                    }
                }
            }
            binding.vslProfileObTargetWeightKg.setOnSnapListeners(snapListenerKg, snapListenerKg)

            val snapListenerLb = object : VerticalSnappingLayout.OnSnapListener {
                override fun onSnap(position: Int) {
                    executeIfViewAttached {
                        onWeightInLbSelected()
                        val isScrolling = binding.vslProfileObTargetWeightLb.isUserScrolled()
                        if (isScrolling) {
                            updateRangeMessage()
                        }
                        updateWeightValueText()
                        markUserScrolled(isScrolling)
                    }
                }
            }
            binding.vslProfileObTargetWeightLb.setOnSnapListeners(snapListenerLb, snapListenerLb)

            // Both the unit change and the message refresh run only while the view is attached.
            binding.unitToggle.setToggleListener(object : SlidingToggleSwitchView.ToggleListener {
                override fun onToggle(view: View, result: Int) {
                    executeIfViewAttached {
                        if (result == 0) {
                            switchToKgUnit()
                        } else {
                            switchToLbUnit()
                        }

                        // The range message appears if either picker has been user-scrolled.
                        // Otherwise the BMI message is rebuilt, now in the new unit.
                        if(binding.vslProfileObTargetWeightKg.isUserScrolled() || binding.vslProfileObTargetWeightLb.isUserScrolled()) {
                            updateRangeMessage()
                        } else {
                            updateBmiMessage()
                        }

                        updateWeightValueText()
                    }
                }

                // Blocks a unit switch while the visible picker is still scrolling, because its
                // final value has not been read yet, and shows a toast instead.
                override fun canToggle(): Boolean {
                    val isLoading = isPickerScrolling()
                    if (isLoading) {
                        showShortToast(getString(R.string.please_wait_scrolling))
                    }
                    return !isLoading
                }
            })

            // Enables Next once setup is complete, undoing the disabled state set in initViews.
            // The screen-shown notification follows.
            updateNextButtonState(false)
            notifyScreenShown()
        }
    }

    private fun animateInTargetWeightViews() {
        startTitleAnimation(
            binding.gProfileObTargetWeight,
            binding.clProfileObTargetWeight,
            object : AnimatorListenerAdapter() {
                // Cancelling an Animator reports both a cancel and an end. This flag stops
                // setupTargetWeightWithAnimation from running twice and attaching its listeners
                // twice.
                private var isSetupDone = false

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    if (!isSetupDone) { isSetupDone = true; setupTargetWeightWithAnimation() }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isSetupDone) { isSetupDone = true; setupTargetWeightWithAnimation() }
                }
            }
        )
    }

    /**
     * Index 0 stands for kg and 1 for pounds. Any selectedWeight outside 30..300 kg, such as the
     * 0.0 or -1.0 read when nothing is saved, is replaced by the midpoint of the ideal range in
     * that unit.
     */
    private fun applyWeightUnit(index: Int, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        if (index == 0) {
            var weight = selectedWeight
            if (weight < 30.0 || weight > 300.0) {
                weight = getMidpointWeight(WeightUnit.KG)
            }
            // selectedWeight gets the rounded value, while the picker is positioned with the
            // unrounded weight.
            selectedWeight = ObvivioUtils.roundHalfUpSingleDecimal(weight)
            setKgPickerPosition(weight, isFirstTimeSet, changeViewVisibility)
        } else {
            val weight = selectedWeight
            val lbWeight = if (weight < 30.0 || weight > 300.0) {
                val midLb = getMidpointWeight(WeightUnit.POUNDS)
                // For pounds the midpoint is taken in pounds for the picker and converted back to
                // kg for selectedWeight, so selectedWeight stays in kilograms.
                selectedWeight = ObvivioUtils.roundHalfUpSingleDecimal(BaseUtils.convertPoundToKg(midLb))
                midLb
            } else {
                val lb = BaseUtils.convertKgToPound(weight)
                // Converting to pounds and back, then rounding, can move selectedWeight slightly
                // from its previous kg value.
                selectedWeight = ObvivioUtils.roundHalfUpSingleDecimal(BaseUtils.convertPoundToKg(lb))
                lb
            }
            setLbPickerPosition(lbWeight, isFirstTimeSet, changeViewVisibility)
        }

        // During setup the kg call runs first, so defaultWeight records the kg value chosen before
        // the pound pass.
        if (defaultWeight == null) {
            defaultWeight = selectedWeight
        }
    }
    //endregion

    //region Lifecycle Overrides
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileObTargetWeightBinding {
        return ProfileObTargetWeightBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // If the store has no target (0 or less) but the profile has an active goal with a
        // positive target, that target seeds the store before it is read.
        if (savedTargetWeight.getTargetWeight() <= 0.0f && profile.isWeightGoalActive && profile.targetWeight > 0.0f) {
            savedTargetWeight.setTargetWeight(profile.targetWeight)
        }

        // This can still be 0 or negative here. applyWeightUnit replaces such values with the
        // ideal midpoint when the pickers are filled.
        selectedWeight = ObvivioUtils.roundHalfUpSingleDecimal(savedTargetWeight.getTargetWeight().toDouble())

        val ctx = requireContext()
        inRangeColor = ContextCompat.getColor(ctx, R.color.target_weight_in_range)
        aboveRangeColor = ContextCompat.getColor(ctx, R.color.target_weight_above_range)
        belowRangeColor = ContextCompat.getColor(ctx, R.color.target_weight_below_range)
        defaultTextColor = ContextCompat.getColor(ctx, R.color.target_weight_default_text)

        bindSectionText(SECTION_ID_TARGET_WEIGHT, binding.tvProfileObTargetWeightTitle, binding.tvProfileObTargetWeightSubtitle, getString(R.string.target_weight_title), "")
        updateBmiMessage()
        observeScreenChanges()

        // Next is disabled until the title animation finishes and the pickers are set up.
        updateNextButtonState(true)
        animateInTargetWeightViews()
    }

    /**
     * Leaving is refused while a picker is mid-scroll, since selectedWeight may not yet hold its
     * final value.
     */
    override fun onScreenStateChanged(isGoingForward: Boolean) {
        if (isPickerScrolling()) {
            showShortToast(getString(R.string.please_wait_scrolling))
            return
        }

        val isNotloading = NewProfileOBUtils.isNotLoading(profileObViewModel);
        // The goal is rebuilt from the current selectedWeight so that tracking and saving both use
        // the value the user is leaving with.
        val (resWeight, resGoal) = NewProfileOBUtils.buildGoalOptions(
            profile = profile,
            selectedWeight = selectedWeight,
            lowerWeightBoundary = 30,
            upperWeightBoundary = 300,
            edc = profileObViewModel.getEdc(),
            isLoading = isNotloading
        );

        // Track the selected target weight
        trackTargetWeightSelected();

        // Save target weight
        saveTargetWeightGoal(resGoal, resWeight, isGoingForward);
    }

    override fun getSectionId(): String = SECTION_ID_TARGET_WEIGHT

    override fun getFragmentName(): String = FRAGMENT_NAME_TARGET_WEIGHT

    override fun getScreenIndex(): Int = INDEX_TARGET_WEIGHT

    override fun getNextScreenName(): String = NEXT_SCREEN_NAME_TARGET_WEIGHT

    override fun getBackScreenName(): String = BACK_SCREEN_NAME_TARGET_WEIGHT
    //endregion

    companion object {
        private const val FRAGMENT_NAME_TARGET_WEIGHT = "target_weight"
        private const val SECTION_ID_TARGET_WEIGHT = "target_weight"
        private const val NEXT_SCREEN_NAME_TARGET_WEIGHT = "clicked_next_with_target_weight"
        private const val BACK_SCREEN_NAME_TARGET_WEIGHT = "back_on_target_weight_screen"
        /**
         * Position of this step in the onboarding sequence, returned by getScreenIndex.
         */
        private const val INDEX_TARGET_WEIGHT = 8
    }
}
