/*
 * Keeps a current and a target body weight, stored in kilograms, in step with two ruler scales and
 * with the text shown for them in the chosen unit. Ruler positions are the weight in the display
 * unit times ten, so one ruler step is a tenth of a kilogram or pound. Ruler moves reach the
 * weights, labels and difference text only while listenChanges is being collected.
 * updateWeightUnit switches the unit, rewrites the labels and animates both rulers to the
 * converted positions. The labels, ideal weight and unit are Compose state, so UI that reads them
 * recomposes when they change.
 */
package com.obvivio.returninguser.presentation.states

import android.content.Context
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.common_compose.components.ruler_scale.RulerScaleState as RulerScale
import com.obvivio.profile_units.WeightUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import welcomeback.R as WelcomeBackR
import kotlin.math.roundToInt

/**
 * The weights passed in are in kilograms whatever initialWeightUnit is; idealWeightInKg is only
 * converted for display and never changed.
 */
class WeightGoalState(
    private val context: Context,
    initialWeightUnit: WeightUnit,
    private val idealWeightInKg: Double,
    currentWeightInKg: Double,
    targetWeightInKg: Double,
) {

    /**
     * Both weights stay in kilograms; pound input is converted back and rounded to one decimal
     * before it is stored.
     */
    private var currentWeight = currentWeightInKg
    private var targetWeight = targetWeightInKg
    private val idealWeightState = mutableDoubleStateOf(0.0)
    private val currentWeightLabel = mutableStateOf("")
    private val targetWeightLabel = mutableStateOf("")
    private val differenceLabel = mutableStateOf("")
    /**
     * Declared before the ruler states because their initializers read the unit through
     * getWeightUnit, and properties initialize from top to bottom.
     */
    private val weightUnitState = mutableStateOf(initialWeightUnit)
    /**
     * The position is in tenths of the display unit, so 72.5 kg starts this ruler at 725.
     */
    private val currentRulerState =
        RulerScale((getCurrentWeightInUnit().times(10)).roundToInt())
    private val targetRulerState =
        RulerScale((getTargetWeightInUnit().times(10)).roundToInt())

    init {
        // Rounded to one decimal in both units, here and in updateWeightUnit.
        idealWeightState.doubleValue = if (getWeightUnit() == WeightUnit.KG) {
            idealWeightInKg.format(1).toDouble()
        } else {
            AppUtils2.convertKgToPound(idealWeightInKg).format(1).toDouble()
        }
        updateCurrentWeightLabel(getCurrentWeightInUnit())
        updateTargetWeightLabel(getTargetWeightInUnit())
    }


    fun getCurrentWeight(): Double {
        return currentWeight
    }

    fun getCurrentRulerState(): RulerScale {
        return currentRulerState
    }

    fun getCurrentWeightLabel(): MutableState<String> {
        return currentWeightLabel
    }

    fun getDifferenceLabel(): MutableState<String> {
        return differenceLabel
    }

    fun getIdealWeightState(): MutableDoubleState {
        return idealWeightState
    }

    fun getTargetWeight(): Double {
        return targetWeight
    }

    fun getTargetRulerState(): RulerScale {
        return targetRulerState
    }

    fun getTargetWeightLabel(): MutableState<String> {
        return targetWeightLabel
    }

    fun getWeightUnit(): WeightUnit {
        return weightUnitState.value
    }

    /**
     * In pounds the value is converted from kilograms and cut to one decimal, which matches the
     * tenth-sized ruler steps.
     */
    private fun getCurrentWeightInUnit(): Double {
        return if (getWeightUnit() == WeightUnit.KG) {
            this.currentWeight
        } else {
            AppUtils2.convertKgToPound(currentWeight).format(1).toDouble()
        }
    }

    private fun getTargetWeightInUnit(): Double {
        return if (getWeightUnit() == WeightUnit.KG) {
            this.targetWeight
        } else {
            AppUtils2.convertKgToPound(targetWeight).format(1).toDouble()
        }
    }

    private fun setWeightUnit(weightUnit: WeightUnit) {
        weightUnitState.value = weightUnit
    }

    /**
     * The weight argument is in the display unit; the label shows it as given, while the stored
     * kilogram value may be rounded after a pound conversion.
     */
    private fun setCurrentWeight(weight: Double) {
        if (getWeightUnit() == WeightUnit.KG) {
            currentWeight = weight
        } else {
            currentWeight = AppUtils2.convertPoundToKg(weight).format(1).toDouble()
        }
        updateCurrentWeightLabel(weight)
        updateDifferenceLabel()
    }

    private fun updateCurrentWeightLabel(weight: Double) {
        currentWeightLabel.value = "$weight ${getWeightUnit().displayName}"
    }

    private fun updateDifferenceLabel() {
        // Equal weights fall to the gain text with a difference of 0; a current weight of 80 kg
        // and a target of 72 kg give the lose text with 8.0.
        val differenceId = if (currentWeight > targetWeight) {
            WelcomeBackR.string.return_user_weight_to_lose
        } else {
            WelcomeBackR.string.return_user_weight_to_gain
        }
        val difference = if (currentWeight > targetWeight) {
            currentWeight - targetWeight
        } else {
            targetWeight - currentWeight
        }
        // The difference is taken in kilograms and converted only at the end, so the shown value
        // is rounded once.
        val value = if (getWeightUnit() != WeightUnit.KG) {
            AppUtils2.convertKgToPound(difference)
        } else {
            difference
        }
        differenceLabel.value = context.getString(
            differenceId,
            value.format(1).toDouble(),
            getWeightUnit().displayName
        )
    }

    private fun setTargetWeight(weight: Double) {
        if (getWeightUnit() == WeightUnit.KG) {
            targetWeight = weight
        } else {
            targetWeight = AppUtils2.convertPoundToKg(weight).format(1).toDouble()
        }
        updateTargetWeightLabel(weight)
        updateDifferenceLabel()
    }

    private fun updateTargetWeightLabel(weight: Double) {
        targetWeightLabel.value = "$weight ${getWeightUnit().displayName}"
    }

    private fun getCurrentRulerValue(): Int {
        // toInt truncates the ruler position, so a position of 704.9 reads as 704.
        return this.currentRulerState.position.value.toInt()
    }

    private fun getTargetRulerValue(): Int {
        return this.targetRulerState.position.value.toInt()
    }

    /**
     * Sets the unit first so that both setters read their argument in the new unit; in kilograms
     * the stored value is passed straight back, while in pounds it is converted, which also
     * re-rounds the stored kilograms.
     */
    suspend fun updateWeightUnit(weightUnit: WeightUnit) {
        setWeightUnit(weightUnit)
        setCurrentWeight(
            if (getWeightUnit() == WeightUnit.KG) {
                currentWeight
            } else {
                AppUtils2.convertKgToPound(currentWeight).format(1).toDouble()
            }
        )
        setTargetWeight(
            if (getWeightUnit() == WeightUnit.KG) {
                targetWeight
            } else {
                AppUtils2.convertKgToPound(targetWeight).format(1).toDouble()
            }
        )

        // Moving the rulers changes their positions, which listenChanges, while it runs, feeds
        // back through the setters as the position divided by ten.
        this.currentRulerState
            .animateToPosition((getCurrentWeightInUnit().times(10)).roundToInt())

        this.targetRulerState
            .animateToPosition((getTargetWeightInUnit().times(10)).roundToInt())

        idealWeightState.doubleValue = if (getWeightUnit() == WeightUnit.KG) {
            idealWeightInKg.format(1).toDouble()
        } else {
            AppUtils2.convertKgToPound(idealWeightInKg).format(1).toDouble()
        }
    }

    suspend fun listenChanges() {
        // coroutineScope keeps this call suspended while both collectors run, so cancelling the
        // caller stops both of them.
        coroutineScope {
            launch {
                // distinctUntilChanged skips repeated positions, so a position of 705 sets 70.5
                // once until the ruler moves again.
                snapshotFlow { getCurrentRulerValue() }.distinctUntilChanged().collect { currentRulerValue ->
                    this@WeightGoalState.setCurrentWeight(currentRulerValue / 10.0)
                }
            }

            launch {
                snapshotFlow { getTargetRulerValue() }.distinctUntilChanged().collect { targetRulerValue ->
                    this@WeightGoalState.setTargetWeight(targetRulerValue / 10.0)
                }
            }
        }
    }
}
