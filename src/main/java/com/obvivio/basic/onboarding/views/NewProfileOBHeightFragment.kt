/*
 * Collects the user's height on one onboarding step, using two pickers of which only one is
 * visible at a time: a centimetre column or a feet column plus an inch column. initViews marks an
 * animation as running and animates the content in. When that animation ends or is cancelled,
 * setupPickers fills both pickers from the session height or a sex-based default, sets the unit
 * toggle and wires the listeners. Each selection stores the height in centimetres in userSession.
 * initialHeight keeps the first value saved, so the selected-height event can report whether the
 * user changed it, and onNavigate refuses to move on while the visible picker is still scrolling.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.obvivio.base.AppLogger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.basic.R
import com.obvivio.basic.databinding.ProfileObHeightBinding
import com.obvivio.basic.onboarding.domain.HeightMeasureHmeData
import com.obvivio.basic.onboarding.domain.NewProfileHeightSelectedHmeData
import com.obvivio.basic.onboarding.domain.NewProfileOBEvents
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.widgets.VerticalSnappingLayout
import com.obvivio.basic.widgets.SlidingToggleSwitchView
import com.obvivio.profile_units.HeightUnit
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Screen 6 of the new onboarding flow.
 * Captures the user's height using either a CM or a Feet/Inches picker.
 */
class NewProfileOBHeightFragment : BaseNewProfileObFragment<ProfileObHeightBinding>() {

    // --- Pickers setup ---
    private val feetOptions = (3..8).map { it.toString() }
    /**
     * Labels share their index with feetOptions, so a picker position maps back to a number
     * through feetOptions, never by parsing the label with its quote mark.
     */
    private val feetLabels = feetOptions.map { "$it\u2019" } // '
    private val inchOptions = (0..11).map { it.toString() }
    private val inchLabels = inchOptions.map { "$it\u201d" } // "
    /**
     * Covers 91 to 271 cm, 181 entries; a height outside this range falls back to the default when
     * the picker is set.
     */
    private val cmOptions = (91..271).map { it.toString() }

    /**
     * Makes sure the "scrolled_height" event is sent at most once per fragment instance, however
     * many selections follow.
     */
    private var hasUserScrolled = false
    /**
     * Set by whichever save runs first and never overwritten; trackHeightSelected compares it with
     * the final session height.
     */
    private var initialHeight: Float? = null

    private fun trackFirstScroll(scrolled: Boolean) {
        if (!hasUserScrolled && scrolled) {
            hasUserScrolled = true
            NewProfileOBEvents.track(NewProfileOBEvents.HEIGHT, "scrolled_height")
        }
    }

    /**
     * 1 means feet and 0 means centimetres, the same coding setHeightPickerValue takes; the unit
     * toggle uses the opposite indexes (0 = feet).
     */
    private fun getHeightUnitIndex(): Int {
        return if (userSession.heightUnit == HeightUnit.FEET) 1 else 0
    }

    /**
     * Male users start at 170 cm, everyone else at 160 cm.
     */
    private fun getDefaultHeightCm(): Int {
        return if (userSession.isMale) 170 else 160
    }

    /**
     * Male users start at 5 ft 7 in, everyone else at 5 ft 3 in.
     */
    private fun getDefaultFeetInches(): Pair<Int, Int> {
        val feet = 5
        val inches = if (userSession.isMale) 7 else 3
        return Pair(feet, inches)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileObHeightBinding {
        return ProfileObHeightBinding.inflate(inflater, container, false)
    }

    /**
     * Looks up the position of the value, then the default, then 0. For example, 300 cm is not
     * listed, so 170 is used at index 79 (170 - 91). Items are only loaded when isFirstTimeSet is
     * true; otherwise only visibility can change.
     */
    private fun setCmPickerValue(heightInCm: Int, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        if (changeViewVisibility) {
            binding.feetPicker?.visibility = View.INVISIBLE
            binding.cmPicker?.visibility = View.VISIBLE
        }

        var selectedValueIndex = cmOptions.indexOf(heightInCm.toString())
        if (selectedValueIndex < 0) {
            selectedValueIndex = cmOptions.indexOf(getDefaultHeightCm().toString())
        }
        if (selectedValueIndex < 0) selectedValueIndex = 0

        if (isFirstTimeSet) {
            binding.cmPicker.setItems(cmOptions, null, selectedValueIndex, 0)
        }
    }

    /**
     * Returns null when the picker reports a position outside cmOptions.
     */
    private fun getSelectedCm(): Double? {
        val index = binding.cmPicker.getSelectedItem1()
        return cmOptions.getOrNull(index)?.toDoubleOrNull()
    }

    /**
     * Each column falls back on its own. For example, 2 ft and 7 in give the default 5 ft at index
     * 2 and keep 7 in at index 7.
     */
    private fun setFeetPickerValue(feet: Int, inch: Int, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        if (changeViewVisibility) {
            binding.cmPicker?.visibility = View.INVISIBLE
            binding.feetPicker?.visibility = View.VISIBLE
        }

        val defaultFeetInches = getDefaultFeetInches()

        var selectedFeetIndex = feetOptions.indexOf(feet.toString())
        if (selectedFeetIndex < 0) {
            selectedFeetIndex = feetOptions.indexOf(defaultFeetInches.first.toString())
        }
        if (selectedFeetIndex < 0) selectedFeetIndex = 0

        var selectedInchIndex = inchOptions.indexOf(inch.toString())
        if (selectedInchIndex < 0) {
            selectedInchIndex = inchOptions.indexOf(defaultFeetInches.second.toString())
        }
        if (selectedInchIndex < 0) selectedInchIndex = 0

        if (isFirstTimeSet) {
            binding.feetPicker.setItems(feetLabels, inchLabels, selectedFeetIndex, selectedInchIndex)
        }
    }

    /**
     * Either value is null if its column reports a position outside its options, and
     * saveFeetHeight then saves nothing.
     */
    private fun getSelectedFeetInches(): Pair<Int?, Int?> {
        val feetIndex = binding.feetPicker.getSelectedItem1()
        val inchIndex = binding.feetPicker.getSelectedItem2()
        val feet = feetOptions.getOrNull(feetIndex)?.toIntOrNull()
        val inches = inchOptions.getOrNull(inchIndex)?.toIntOrNull()
        return Pair(feet, inches)
    }

    /**
     * For feet, the stored inches are split, so 67 gives 5 ft 7 in. For centimetres, the stored
     * height is rounded, so 172.6 gives 173, and a height of zero or less uses the default.
     */
    private fun setHeightPickerValue(unit: Int, isFirstTimeSet: Boolean, changeViewVisibility: Boolean) {
        if (unit == 1) {
            val feetInches = if (userSession.isHeightSet) {
                val heightInches = userSession.heightInInches
                val feet = heightInches / 12
                val inches = heightInches % 12
                Pair(feet, inches)
            } else {
                getDefaultFeetInches()
            }
            setFeetPickerValue(feetInches.first, feetInches.second, isFirstTimeSet, changeViewVisibility)
        } else {
            val height = if (userSession.isHeightSet) userSession.height else 0f
            val cm = if (height > 0) height.roundToInt() else getDefaultHeightCm()
            setCmPickerValue(cm, isFirstTimeSet, changeViewVisibility)
        }
    }

    /**
     * Tags the flag with the current page, so the view model knows which page is animating.
     */
    private fun updateAnimationState(duringAnimation: Boolean) {
        val state = NewProfileOBViewModel.AnimationState(viewModel.getCurrentPage(), duringAnimation)
        viewModel.setAnimationState(state)
    }

    private fun animateHeightPickerIn() {
        val group = binding.gProfileObHeight
        animateIn(
            group,
            binding.clProfileObHeight,
            object : AnimatorListenerAdapter() {
                // Stops onAnimationEnd from filling the pickers a second time after a cancel has
                // already done it.
                private var pickersSetUp = false

                // Cancel also runs setup, so the pickers get filled even when the entrance
                // animation is cut short; the end that follows a cancel then skips it.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    pickersSetUp = true
                    setupPickers()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!pickersSetUp) setupPickers()
                }
            }
        )
    }

    /**
     * Returns early if the view is gone, since the animation callback may fire after teardown. Any
     * exception is logged rather than thrown.
     */
    private fun setupPickers() {
        if (!isViewReady()) return

        runCatching {
            if (getHeightUnitIndex() == 1) {
                binding.cmPicker?.visibility = View.INVISIBLE
                binding.feetPicker?.visibility = View.VISIBLE
                // The toggle index is the reverse of getHeightUnitIndex: feet is 0 here.
                binding.unitToggle.setSelection(0) // 0 = Feet
            } else {
                binding.cmPicker?.visibility = View.VISIBLE
                binding.feetPicker?.visibility = View.INVISIBLE
                binding.unitToggle.setSelection(1) // 1 = Cm
            }

            binding.unitToggle?.visibility = View.VISIBLE

            // Both pickers are filled whatever the unit, so a later toggle only swaps visibility
            // and never reloads items. Visibility was already set above, so it is not changed
            // here.
            setHeightPickerValue(1, true, false) // Values for Feet
            setHeightPickerValue(0, true, false) // Values for CM

            // The selection is saved first and the first-scroll check comes after; the second
            // listener slot is left null because this picker has one column.
            binding.cmPicker.setOnItemSelectedListeners(object : VerticalSnappingLayout.OnItemSelectedListener {
                override fun onItemSelected(position: Int) {
                    if (!isViewReady()) return
                    runCatching {
                        saveCmHeight()
                        trackFirstScroll(binding.cmPicker.isScrolledByUser())
                    }.onFailure(ErrorLogger::logException)
                }
            }, null)

            // The same listener serves both the feet and the inch column
            val feetListener = object : VerticalSnappingLayout.OnItemSelectedListener {
                override fun onItemSelected(position: Int) {
                    if (!isViewReady()) return
                    runCatching {
                        saveFeetHeight()
                        trackFirstScroll(binding.feetPicker.isScrolledByUser())
                    }.onFailure(ErrorLogger::logException)
                }
            }
            // Any change in either column saves the full feet-plus-inches height again.
            binding.feetPicker.setOnItemSelectedListeners(feetListener, feetListener)

            binding.unitToggle.setToggleListener(object : SlidingToggleSwitchView.ToggleListener {
                override fun onToggle(view: View, result: Int) {
                    if (!isViewReady()) return
                    runCatching {
                        // The toggle reports 0 for feet and anything else for centimetres.
                        if (result == 0) {
                            selectFeetUnit()
                        } else {
                            selectCmUnit()
                        }
                    }.onFailure(ErrorLogger::logException)
                }

                // Refuses the switch while the visible picker is still moving, so an unfinished
                // value is not saved under the wrong unit, and shows the same toast as onNavigate.
                override fun canToggle(): Boolean {
                    return !isPickerScrolling().also { scrolling ->
                        if (scrolling) {
                            val context = requireContext()
                            val message = getString(R.string.height_picker_still_scrolling)
                            try {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                ErrorLogger.reportException(e, true)
                            }
                        }
                    }
                }
            })

            // Runs only after all listeners are set, clearing the running flag that initViews set
            // before the animation.
            updateAnimationState(false)
            onPickersReady()
        }.onFailure(ErrorLogger::logException)
    }

    /**
     * Checks only the visible picker, centimetres first; if neither is visible it reports false.
     */
    private fun isPickerScrolling(): Boolean {
        return when {
            binding.cmPicker?.visibility == View.VISIBLE -> binding.cmPicker.isScrolling()
            binding.feetPicker?.visibility == View.VISIBLE -> binding.feetPicker.isScrolling()
            else -> false
        }
    }

    /**
     * Commits the unit, shows the already filled cm picker, then saves its current value so the
     * session height matches what is shown; the unit change is then reported to both analytics
     * helpers.
     */
    private fun selectCmUnit() {
        val newUnit = HeightUnit.CM
        userSession.setHeightUnit(newUnit).commit()
        setHeightPickerValue(0, false, true)
        saveCmHeight()

        var builder = EventMapBuilder.create(2)
        builder = builder.put("active_unit", newUnit.getUnitName().lowercase(Locale.getDefault()))
        builder = builder.put("source", "onboarding")
        BaseClevertapUtils.sendEventWithMap("height_measure", builder.build())

        BaseHmeAnalyticsHelper.sendEvent("height_measure", HeightMeasureHmeData(
            newUnit.getUnitName().lowercase(Locale.getDefault()),
            "onboarding"
        ))
    }

    /**
     * Commits the unit and shows the feet picker. No height is saved here, so the session keeps
     * the last saved value until a feet or inch selection fires.
     */
    private fun selectFeetUnit() {
        val newUnit = HeightUnit.FEET
        userSession.setHeightUnit(newUnit).commit()
        setHeightPickerValue(1, false, true)

        var builder = EventMapBuilder.create(2)
        builder = builder.put("active_unit", newUnit.getUnitName().lowercase(Locale.getDefault()))
        builder = builder.put("source", "onboarding")
        BaseClevertapUtils.sendEventWithMap("height_measure", builder.build())

        BaseHmeAnalyticsHelper.sendEvent("height_measure", HeightMeasureHmeData(
            newUnit.getUnitName().lowercase(Locale.getDefault()),
            "onboarding"
        ))
    }

    /**
     * Saves only while the cm picker is visible, so callbacks from the hidden picker cannot
     * overwrite a height chosen in the other unit.
     */
    private fun saveCmHeight() {
        if (binding.cmPicker?.visibility == View.VISIBLE) {
            getSelectedCm()?.let { cm ->
                AppLogger.d("debug-obheight", "onHeightInCmSelected: $cm")
                userSession.setHeight(cm).commit()
                if (initialHeight == null) {
                    initialHeight = cm.toFloat()
                }
            }
        } else {
            AppLogger.d("debug-obheight", "onHeightInCmSelected: Skipping view not visible")
        }
    }

    private fun saveFeetHeight() {
        if (binding.feetPicker?.visibility == View.VISIBLE) {
            val (feet, inches) = getSelectedFeetInches()
            AppLogger.d("debug-obheight", "onHeightInFtSelected: $feet $inches")

            if (feet != null && inches != null) {
                // 5 ft 7 in gives 67 inches, which ObvivioUtils converts to centimetres; the
                // session always stores centimetres.
                val totalCm = ObvivioUtils.convertInchesToCm((feet * 12) + inches)
                userSession.setHeight(totalCm).commit()
                if (initialHeight == null) {
                    initialHeight = totalCm.toFloat()
                }
            }
        } else {
            AppLogger.d("debug-obheight", "onHeightInFtSelected: Skipping view not visible")
        }
    }

    /**
     * While the visible picker is still scrolling, only a toast is shown and navigation is
     * dropped. Otherwise the selection event is sent before navigating.
     */
    override fun onNavigate(isGoingForward: Boolean) {
        if (isPickerScrolling()) {
            val context = requireContext()
            val message = getString(R.string.height_picker_still_scrolling)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
            return
        }
        trackHeightSelected()
        navigate(isGoingForward, true)
    }

    /**
     * Fixed position of this screen in the onboarding sequence.
     */
    override fun getStepNumber(): Int = 6

    override fun getAnalyticsKey(): String = "height"

    override fun getNextClickEventName(): String = "clicked_next_with_height"

    override fun getBackEventName(): String = "back_on_height_screen"

    override fun getScreenKey(): String = "height"

    /**
     * The animation flag is set to true before the entrance animation starts; setupPickers clears
     * it once the pickers are ready.
     */
    override fun initViews() {
        setTitleAndSubtitle(
            "height",
            binding.tvProfileObHeightTitle,
            binding.tvProfileObHeightSubtitle,
            getString(R.string.height_screen_title),
            getString(R.string.height_screen_subtitle)
        )
        setupButtons()
        updateAnimationState(true)
        animateHeightPickerIn()
    }

    /**
     * Each analytics call has its own runCatching, so a failure in one does not stop the other.
     * is_default_height compares the Float initialHeight with the session height and is false
     * while initialHeight is null. The unit falls back to the CM name, which is not lowercased.
     */
    private fun trackHeightSelected() {
        runCatching {
            BaseClevertapUtils.sendEventWithMap(
                NewProfileOBEvents.HEIGHT.eventName(),
                EventMapBuilder.create(3)
                    .put("is_default_height", initialHeight == userSession.height)
                    .put("height_selected", userSession.height)
                    .put("unit_selected", userSession.heightUnit?.getUnitName()?.lowercase(Locale.getDefault()) ?: HeightUnit.CM.getUnitName())
                    .build()
            )
        }.onFailure(ErrorLogger::logException)

        runCatching {
            BaseHmeAnalyticsHelper.sendEvent(
                NewProfileOBEvents.HEIGHT.eventName(),
                NewProfileHeightSelectedHmeData(
                    initialHeight == userSession.height,
                    userSession.heightUnit?.getUnitName()?.lowercase(Locale.getDefault()) ?: HeightUnit.CM.getUnitName(),
                    userSession.height
                )
            )
        }.onFailure(ErrorLogger::logException)
    }

    companion object
}
