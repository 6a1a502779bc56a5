/*
 * Runs the onboarding height step, where the user picks a height in centimetres on the left panel
 * or in feet and inches on the right panel, switched by a sliding toggle. setupViews sets the
 * texts, marks the buttons as mid-animation and starts the entry animation. The pickers are filled
 * and wired only when that animation ends or is cancelled. Each time a picker settles, the visible
 * panel's value is converted to centimetres and committed to profile, and the first such value is
 * kept in initialHeightCm. On proceed, analytics compare that first value with the final height
 * before navigating, unless a picker is still scrolling.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import app.onboarding4.LongBasicInfoTracker
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.HeightMeasureHmeData
import com.obvivio.basic.onboarding.domain.NewProfileHeightSelectedHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.widgets.VerticalSnappingLayout
import com.obvivio.basic.widgets.SlidingToggleSwitchView
import com.obvivio.profile_units.HeightUnit
import app.binding3.SlidingToggleBinding
import java.util.Locale
import kotlin.math.roundToInt

class ProfileHeightFragment : BaseOnboardingFragment<SlidingToggleBinding>() {

    /**
     * Set on the first settle caused by the user and never reset, so scrolled_height is tracked at
     * most once per fragment instance.
     */
    private var hasUserScrolled = false
    /**
     * First height committed by either picker, in centimetres, and null until a picker settles
     * with a readable value. Later compared with profile.height to report whether the user kept
     * the starting value.
     */
    private var initialHeightCm: Float? = null

    /**
     * Picker rows map index to value by offset: feet index 0 is 3, so index 2 is 5 feet, and inch
     * indices equal the inches. The label lists add the prime marks and keep the same indices.
     */
    private val feetOptions = (3..8).map { it.toString() }
    private val feetLabels = feetOptions.map { "$it\u2019" }
    private val inchOptions = (0..11).map { it.toString() }
    private val inchLabels = inchOptions.map { "$it\u201d" }
    /**
     * Index i stands for 91 + i centimetres, so 170 cm sits at index 79 and the last index, 180,
     * is 271 cm.
     */
    private val cmOptions = (91..271).map { it.toString() }

    private fun trackScrolled(hasUserScrolled: Boolean) {
        // Reacts only to the change from not scrolled to scrolled, so later user settles send
        // nothing.
        if (!this.hasUserScrolled && hasUserScrolled) {
            this.hasUserScrolled = true
            LongBasicInfoTracker.trackUserActionOnly("scrolled_height")
        }
    }

    /**
     * This is 1 only for FEET, and any other unit, including none set, selects the centimetre
     * picker.
     */
    private val unitIndex get() = if (profile.heightUnit == HeightUnit.FEET) 1 else 0

    private val defaultHeightCm get() = if (profile.isMale) 170 else 160

    /**
     * Male profiles default to 5 ft 7 in, and all others to 5 ft 3 in.
     */
    private val defaultFeetInches get() = profile.isMale.let { Pair(5, if (it) 7 else 3) }

    /**
     * Reads the first column of the centimetre panel, and an index outside cmOptions yields null
     * rather than throwing.
     */
    private fun getCmValue(): Double? {
        val index = binding.leftPanel.selectedItem1
        return cmOptions.getOrNull(index)?.toDoubleOrNull()
    }

    /**
     * Each half is null on its own when its column index is out of range, and the caller then
     * skips saving.
     */
    private fun getFeetInchesValue(): Pair<Int?, Int?> {
        val index1 = binding.rightPanel.selectedItem1
        val index2 = binding.rightPanel.selectedItem2
        val feetValue = feetOptions.getOrNull(index1)?.toIntOrNull()
        val inchValue = inchOptions.getOrNull(index2)?.toIntOrNull()
        return Pair(feetValue, inchValue)
    }

    /**
     * Only the visible panel counts, and the left panel is checked first. With neither panel
     * visible, nothing blocks toggling or proceeding.
     */
    private fun isPickerScrolling(): Boolean {
        return when {
            binding.leftPanel?.isVisible == true -> binding.leftPanel.isScrolling()
            binding.rightPanel?.isVisible == true -> binding.rightPanel.isScrolling()
            else -> false
        }
    }

    /**
     * Commits CM as the unit and then shows the centimetre panel that is already filled by only
     * swapping visibility. Both analytics sinks get the unit change, and the stored height itself
     * is not rewritten here.
     */
    private fun selectCmUnit() {
        profile.setHeightUnit(HeightUnit.CM).commit()
        setPickerValue(0, isFirstTimeSet = false, changeViewVisibility = true)
        val unitSelected = HeightUnit.CM.displayName.lowercase(Locale.getDefault())
        CleverTapUtils2.sendEventWithMap(
            "height_measure",
            MapBuilder.create(2).put("active_unit", unitSelected).put("source", "onboarding").build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "height_measure",
            HeightMeasureHmeData(HeightUnit.CM.displayName.lowercase(Locale.getDefault()), "onboarding")
        )
    }

    private fun selectFeetUnit() {
        profile.setHeightUnit(HeightUnit.FEET).commit()
        setPickerValue(1, isFirstTimeSet = false, changeViewVisibility = true)
        val unitSelected = HeightUnit.FEET.displayName.lowercase(Locale.getDefault())
        CleverTapUtils2.sendEventWithMap(
            "height_measure",
            MapBuilder.create(2).put("active_unit", unitSelected).put("source", "onboarding").build()
        )
        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            "height_measure",
            HeightMeasureHmeData(HeightUnit.FEET.displayName.lowercase(Locale.getDefault()), "onboarding")
        )
    }

    /**
     * Saves only while the centimetre panel is visible, so a settle on the hidden panel cannot
     * overwrite the height chosen in the other unit.
     */
    private fun onHeightCmSelected() {
        if (binding.leftPanel?.isVisible == true) {
            val calculatedHeight = getCmValue()
            if (calculatedHeight != null) {
                IxtevoLogger.debug("debug-obheight", "onHeightInCmSelected: $calculatedHeight")
                profile.setHeight(calculatedHeight).commit()
                if (initialHeightCm == null) {
                    initialHeightCm = calculatedHeight.toFloat()
                }
            }
        } else {
            IxtevoLogger.debug("debug-obheight", "onHeightInCmSelected: Skipping view not visible")
        }
    }

    private fun onHeightFtSelected() {
        if (binding.rightPanel?.isVisible == true) {
            val (ft, inches) = getFeetInchesValue()
            IxtevoLogger.debug("debug-obheight", "onHeightInFtSelected: $ft $inches")
            if (ft != null && inches != null) {
                // Example: 5 ft at row 2 and 7 in at row 7 give 5 * 12 + 7 = 67 inches, which are
                // converted before saving, so both pickers store centimetres in profile.
                val result = ObvivioUtils.convertInchesToCm(ft * 12 + inches)
                profile.setHeight(result).commit()
                if (initialHeightCm == null) {
                    initialHeightCm = result.toFloat()
                }
            }
        } else {
            IxtevoLogger.debug("debug-obheight", "onHeightInFtSelected: Skipping view not visible")
        }
    }

    /**
     * Each analytics call has its own runCatching, so a failure in the first still lets the second
     * run. is_default_height is true when the final height equals the first committed value, and a
     * missing unit falls back to the CM display name without lowercasing.
     */
    private fun trackHeightSelected() {
        runCatching {
            CleverTapUtils2.sendEventWithMap(
                LongBasicInfoTracker.flowName,
                MapBuilder.create(3)
                    .put("is_default_height", initialHeightCm == profile.height)
                    .put("height_selected", profile.height)
                    .put(
                        "unit_selected",
                        profile.heightUnit?.displayName?.lowercase(Locale.getDefault()) ?: HeightUnit.CM.displayName
                    )
                    .build()
            )
        }.onFailure { CrashReporter.logException(it) }
        runCatching {
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                LongBasicInfoTracker.flowName,
                NewProfileHeightSelectedHmeData(
                    initialHeightCm == profile.height,
                    profile.heightUnit?.displayName?.lowercase(Locale.getDefault()) ?: HeightUnit.CM.displayName,
                    profile.height
                )
            )
        }.onFailure { CrashReporter.logException(it) }
    }

    private fun postHeightState(duringAnimation: Boolean) {
        // The second value is 1 while the entry animation runs and 0 once the pickers are ready.
        val states = NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), if (duringAnimation) 1 else 0)
        viewModel.setButtonStates(states)
    }

    private fun setCmPickerValue(height: Int, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        if (changeViewVisibility) {
            binding.rightPanel?.visibility = View.INVISIBLE
            binding.leftPanel?.visibility = View.VISIBLE
        }

        // Falls back to the sex-based default and then to row 0. For example, 300 is not listed,
        // so a male profile lands on 170 at row 79.
        var optionIndex = cmOptions.indexOf(height.toString())
        if (optionIndex < 0) {
            optionIndex = cmOptions.indexOf(defaultHeightCm.toString())
        }
        if (optionIndex < 0) optionIndex = 0

        // Rows are loaded only on the first call, so later unit switches just change visibility
        // and keep the current scroll position.
        if (isFirstTimeSet) {
            binding.leftPanel.setItems(cmOptions, null, optionIndex, 0)
        }
    }

    private fun setFeetInchPickerValue(
        feet: Int,
        inches: Int,
        isFirstTimeSet: Boolean,
        changeViewVisibility: Boolean
    ) {
        if (changeViewVisibility) {
            binding.leftPanel?.visibility = View.INVISIBLE
            binding.rightPanel?.visibility = View.VISIBLE
        }

        val (feetDefault, inchDefault) = defaultFeetInches

        // Each column falls back on its own: 9 ft is outside 3 to 8, so the default 5 at row 2 is
        // used, while a valid inch value is still kept.
        var feetIdx = feetOptions.indexOf(feet.toString())
        if (feetIdx < 0) feetIdx = feetOptions.indexOf(feetDefault.toString())
        if (feetIdx < 0) feetIdx = 0

        var inchIdx = inchOptions.indexOf(inches.toString())
        if (inchIdx < 0) inchIdx = inchOptions.indexOf(inchDefault.toString())
        if (inchIdx < 0) inchIdx = 0

        if (isFirstTimeSet) {
            binding.rightPanel.setItems(feetLabels, inchLabels, feetIdx, inchIdx)
        }
    }

    // option 1 is the feet/inches picker, anything else the centimetre picker
    private fun setPickerValue(option: Int, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        if (option == 1) {
            // A stored height is split from total inches, so 67 becomes 5 ft 7 in, and without one
            // the sex-based default is used.
            val feetInches = if (profile.isHeightSet) {
                val heightInInches = profile.heightInInches
                Pair(heightInInches / 12, heightInInches % 12)
            } else {
                defaultFeetInches
            }
            val (feet, inch) = feetInches
            setFeetInchPickerValue(feet, inch, isFirstTimeSet, changeViewVisibility)
        } else {
            // No height, or zero or less, falls back to defaultHeightCm, and otherwise the value
            // is rounded, so 170.4 lands on row 79.
            val heightInCm = if (profile.isHeightSet) profile.height else 0f
            setCmPickerValue(if (heightInCm > 0f) heightInCm.roundToInt() else defaultHeightCm, isFirstTimeSet, changeViewVisibility)
        }
    }

    private fun setupHeightPickers() {
        // Called only once the entry animation finishes, and does nothing if the views can no
        // longer be updated.
        if (!canUpdateViews()) return
        runCatching {
            // Toggle positions run opposite to unitIndex: position 0 is feet and 1 is centimetres,
            // matching the toggle listener below.
            if (unitIndex == 1) {
                binding.leftPanel?.visibility = View.INVISIBLE
                binding.rightPanel?.visibility = View.VISIBLE
                binding.toggleSwitch.setSelection(0)
            } else {
                binding.leftPanel?.visibility = View.VISIBLE
                binding.rightPanel?.visibility = View.INVISIBLE
                binding.toggleSwitch.setSelection(1)
            }
            binding.toggleSwitch?.isVisible = true

            // Both panels are filled here, the hidden one included, so later unit switches only
            // need to change visibility.
            setPickerValue(1, isFirstTimeSet = true, changeViewVisibility = false)
            setPickerValue(0, isFirstTimeSet = true, changeViewVisibility = false)

            // Each callback checks canUpdateViews again when it fires, because settling happens
            // after this setup has returned.
            binding.leftPanel.setListeners(object : VerticalSnappingLayout.OnItemSettledListener {
                override fun onItemSettled(position: Int) {
                    if (!canUpdateViews()) return
                    runCatching {
                        onHeightCmSelected()
                        trackScrolled(binding.leftPanel.isUserScrolling())
                    }.onFailure { CrashReporter.logException(it) }
                }
            }, null)
            // The same listener serves the feet and inch columns, so a settle in either one
            // recomputes the whole height.
            object : VerticalSnappingLayout.OnItemSettledListener {
                override fun onItemSettled(position: Int) {
                    if (!canUpdateViews()) return
                    runCatching {
                        onHeightFtSelected()
                        trackScrolled(binding.rightPanel.isUserScrolling())
                    }.onFailure { CrashReporter.logException(it) }
                }
            }.let { binding.rightPanel.setListeners(it, it) }

            binding.toggleSwitch.setToggleListener(object : SlidingToggleSwitchView.ToggleListener {
                override fun onPositionChanged(result: Int) {
                    if (!canUpdateViews()) return
                    runCatching {
                        if (result == 0) {
                            selectFeetUnit()
                        } else {
                            selectCmUnit()
                        }
                    }.onFailure { CrashReporter.logException(it) }
                }

                // Refuses the switch while the visible panel is still moving, so the unit cannot
                // change before the scrolled height is committed, and a toast tells the user why.
                override fun canToggle(): Boolean {
                    val shouldBlock = isPickerScrolling()
                    if (shouldBlock) {
                        val context = requireContext()
                        val message = getString(R.string.toast_please_either_scroll_or_enter_manually)
                        try {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                            }
                        } catch (e: Exception) {
                            CrashReporter.reportException(e, true)
                        }
                    }
                    return !shouldBlock
                }
            })

            // The buttons leave the animating state only after the pickers are wired.
            postHeightState(false)
            markScreenViewed()
        }.onFailure { CrashReporter.logException(it) }
    }

    private fun animateHeightGroup() {
        val contentGroups = binding.contentGroup
        val contentLayouts = binding.contentLayout

        animateGroup(contentGroups, contentLayouts, object : AnimatorListenerAdapter() {
            // Stops a second setup: on cancel, Android animators also call onAnimationEnd, and
            // this flag makes that later call skip.
            private var pickersSetUp = false

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                pickersSetUp = true
                setupHeightPickers()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!pickersSetUp) setupHeightPickers()
            }
        })
    }

    override val sectionId: String get() = "height"

    override val forwardScreenName: String get() = "clicked_next_with_height"

    override val backScreenName: String get() = "back_on_height_screen"

    override val stepIndex: Int get() = 6

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SlidingToggleBinding {
        return SlidingToggleBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        setSectionTexts(
            sectionId = "height",
            titleView = binding.rightLabel,
            subTitleView = binding.leftLabel,
            defaultTitle = getString(R.string.onboarding_title_height),
            defaultSubTitle = getString(R.string.onboarding_desc_height)
        )
        observeSectionChanges()
        // Keeps the buttons in the animating state until setupHeightPickers posts the settled one.
        postHeightState(true)
        animateHeightGroup()
    }

    override fun onProceed(isGoingForward: Boolean) {
        // Proceeding is refused while a picker is still scrolling, because the stored height may
        // not yet match the row shown. In that case nothing is tracked and no navigation happens.
        if (isPickerScrolling()) {
            val context = requireContext()
            val message = getString(R.string.toast_please_either_scroll_or_enter_manually)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        } else {
            trackHeightSelected()
            navigateAfterSave(isGoingForward, true)
        }
    }

    companion object
}
