/*
 * Reads the profile's weight, height, distance and volume settings to choose unit labels and to
 * convert values for display. A setting counts as imperial only when it equals POUNDS, FEET, MILES
 * or FL_OZ; any other value counts as metric. saveUnits and the toggle methods change these
 * settings and commit the profile. The food helpers first look at the measure name and fall back
 * to the profile's unit only when the name shows no unit.
 */
package com.obvivio.basic.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.profile_units.DistanceUnit
import com.obvivio.profile_units.HeightUnit
import com.obvivio.profile_units.VolumeUnit
import com.obvivio.profile_units.WeightUnit

/**
 * Handles all metric and imperial units calculations and conversions.
 * Loads all imperial values from the metric ones.
 */
object MetricAndImperialUtils {
    private const val MEASURE_UNIT_FL_OZ = "fl oz"
    private const val MEASURE_UNIT_GRAM = "gram"
    private const val MEASURE_UNIT_GRAMS = "grams"
    private const val MEASURE_UNIT_ML = "ml"
    private const val MEASURE_UNIT_OZ = "oz"

    @JvmStatic
    fun getWeightUnitString(context: Context, profile: Profile): String {
        val unit = if (isImperialWeight(profile)) R.string.lbs else R.string.kg
        return context.getString(unit)
    }

    @JvmStatic
    fun getDistanceUnitString(context: Context, profile: Profile, isPlural: Boolean): String {
        val unit = if (isImperialDistanceOrSpeed(profile)) {
            if (isPlural) {
                R.string.miles
            } else {
                R.string.mile
            }
        } else {
            R.string.km
        }
        return context.getString(unit)
    }

    @JvmStatic
    fun getMetricValueBasedOnCurrentDistanceUnit(
        profile: Profile,
        value: Double
    ): Double {
        // For example, 5 miles becomes about 8.0467 km; metric values pass through unchanged.
        return if (isImperialDistanceOrSpeed(profile)) {
            // miles to km
            1.60934 * value
        } else {
            value
        }
    }

    fun isImperialWeight(profile: Profile): Boolean {
        return profile.weightUnit == WeightUnit.POUNDS
    }

    fun isImperialHeight(profile: Profile): Boolean {
        return profile.heightUnit == HeightUnit.FEET
    }

    /**
     * A null argument leaves that unit unchanged. commit runs even when all four are null.
     */
    fun saveUnits(
        profile: Profile,
        heightUnit: Int?,
        weightUnit: Int?,
        distanceUnit: Int?,
        volumeUnit: Int?
    ) {
        if (heightUnit != null) {
            profile.setHeightUnit(HeightUnit.findByValue(heightUnit))
        }
        if (weightUnit != null) {
            profile.setWeightUnit(WeightUnit.findByValue(weightUnit))
        }
        if (distanceUnit != null) {
            profile.setDistanceUnit(DistanceUnit.findByValue(distanceUnit))
        }
        if (volumeUnit != null) {
            profile.setVolumeUnit(VolumeUnit.findByValue(volumeUnit))
        }
        profile.commit()
    }

    @JvmStatic
    fun toggleDistanceOrSpeedUnit(profile: Profile) {
        // MILES becomes KM, and any other distance unit becomes MILES.
        profile.setDistanceUnit(
            if (isImperialDistanceOrSpeed(profile)) DistanceUnit.KM else DistanceUnit.MILES
        ).commit()
    }

    @JvmStatic
    fun isImperialDistanceOrSpeed(profile: Profile): Boolean {
        return profile.distanceUnit == DistanceUnit.MILES
    }

    @JvmStatic
    fun convertSpeedOrDistanceToUserUnits(profile: Profile, valueInKph: Double): Double {
        // For example, 10 kph becomes about 6.2137 mph.
        return if (isImperialDistanceOrSpeed(profile)) {
            // km to miles
            valueInKph * 0.621371
        } else {
            valueInKph
        }
    }

    fun toggleVolumeUnit(profile: Profile) {
        // FL_OZ becomes ML, and any other volume unit becomes FL_OZ.
        profile.setVolumeUnit(
            if (isImperialVolume(profile)) VolumeUnit.ML else VolumeUnit.FL_OZ
        ).commit()
    }

    fun isImperialVolume(profile: Profile): Boolean {
        return profile.volumeUnit == VolumeUnit.FL_OZ
    }

    @JvmStatic
    fun isFoodDisplayingInGram(foodMeasureName: String): Boolean {
        return foodMeasureName.contains(MEASURE_UNIT_GRAM, ignoreCase = true) ||
                foodMeasureName.contains(MEASURE_UNIT_GRAMS, ignoreCase = true)
    }

    @JvmStatic
    fun isFoodDisplayingInMl(foodMeasureName: String): Boolean {
        return foodMeasureName.contains(MEASURE_UNIT_ML, ignoreCase = true)
    }

    @JvmStatic
    fun isFoodDisplayingInFlOz(foodMeasureName: String): Boolean {
        return foodMeasureName.contains(MEASURE_UNIT_FL_OZ, ignoreCase = true)
    }

    @JvmStatic
    fun isFoodDisplayingInOz(foodMeasureName: String): Boolean {
        // Any name containing fl oz also matches here, because it contains oz.
        return foodMeasureName.contains(MEASURE_UNIT_OZ, ignoreCase = true)
    }

    /**
     * The measure is taken to be in millilitres. A name containing ml shows it as is, a name
     * containing fl oz converts it (100 ml gives about 3.38 fl oz), and any other name follows the
     * profile's volume unit.
     */
    fun getFoodInfoForLiquidFood(context: Context, foodMeasureName: String, measure: Float): String {
        if (isFoodDisplayingInMl(foodMeasureName)) return context.getString(R.string.ml_value, measure)
        if (isFoodDisplayingInFlOz(foodMeasureName)) return context.getString(
            R.string.fl_oz_value,
            convertMLToFlOz(
                measure
            )
        )

        return convertLiquidValueToUserUnits(
            context,
            ObvivioApp.getInstance().profile, measure
        )
    }

    /**
     * The measure is taken to be in grams. The gram check comes first, so a name matching both
     * shows grams; any other name follows the profile's weight unit.
     */
    fun getFoodInfoForSolidFood(context: Context, foodMeasureName: String, measure: Float): String {
        if (isFoodDisplayingInGram(foodMeasureName))
            return context.getString(R.string.grams_value, measure)
        if (isFoodDisplayingInOz(foodMeasureName))
            return context.getString(R.string.oz_value, convertGramToOz(measure))

        return convertFoodGramValueToUserUnits(
            context,
            ObvivioApp.getInstance().profile, measure
        )
    }

    @JvmStatic
    fun convertFoodGramValueToUserUnits(
        context: Context,
        profile: Profile,
        valueInGram: Float
    ): String {
        // Only POUNDS switches to ounces, so 56.7 g shows as 2.0 oz; every other weight unit shows
        // grams.
        return if (profile.weightUnit == WeightUnit.POUNDS)
            context.getString(R.string.oz_value, convertGramToOz(valueInGram))
        else
            context.getString(R.string.grams_value, valueInGram)

    }

    @JvmStatic
    fun convertLiquidValueToUserUnits(
        context: Context,
        profile: Profile,
        valueInMl: Float
    ): String {
        // Only ML shows millilitres; every other volume unit is converted to fluid ounces.
        return if (profile.volumeUnit == VolumeUnit.ML)
            context.getString(R.string.ml_value, valueInMl)
        else
            context.getString(R.string.fl_oz_value, convertMLToFlOz(valueInMl))

    }

    // grams per ounce
    @VisibleForTesting
    fun convertGramToOz(valueInGram: Float): Double {
        // For example, 100 g gives about 3.527 oz. Dividing a Float by a Double literal yields a
        // Double.
        return valueInGram / 28.35
    }

    // fluid ounces per millilitre
    @VisibleForTesting
    fun convertMLToFlOz(valueInMl: Float): Double {
        // For example, 250 ml gives about 8.4535 fl oz.
        return valueInMl * 0.033814
    }
}
