package scaledata

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * One smart scale reading as the calibration screen keeps it: the scale's body composition
 * values. The JSON keys are those of the scale's stored reading (GarbeRioPref's scan data), so a
 * stored scan reads straight into it.
 */
data class SmartScaleDeviceData(
    @SerializedName("BMI") val bmi: Double = 0.0,
    @SerializedName("muscle_mass") val muscleMass: Double = 0.0,
    @SerializedName("bone_mass") val boneMass: Double = 0.0,
    @SerializedName("device_id") val deviceId: String? = "",
    @SerializedName("fat_mass") val bodyFat: Double = 0.0,
    @SerializedName("subcutaneous_fat_percent") val subcutaneousFat: Double = 0.0,
    @SerializedName("visceral_fat") val visceralFat: Double = 0.0,
    @SerializedName("obesity_degree_percentage") val obesityDegree: Double = 0.0,
    @SerializedName("BMR") val basalMetabolism: Double = 0.0,
    @SerializedName("metabolic_age") val metabolicAge: Double = 0.0,
    @SerializedName("hydration") val bodyWater: Double = 0.0,
    @SerializedName("protein") val protein: Double = 0.0,
    @SerializedName("muscle_mass_percent") val muscleMassRate: Double = 0.0,
    @SerializedName("health_score") val healthScore: Double = 0.0,
    @SerializedName("body_age") val bodyAge: Double = 0.0,
    @SerializedName("standard_weight_kg") val standardWeight: Double = 0.0,
    @SerializedName("skeletal_muscle_percent") val skeletalMuscle: Double = 0.0,
    @SerializedName("lean_body_mass_kg") val fatFreeMass: Double = 0.0,
    @SerializedName("weight") val weight: Double = 0.0
)

/** A value as the calibration form shows it: rounded to two decimals. */
fun roundValue(value: Double): Double =
    if (value.isNaN() || value.isInfinite()) 0.0 else BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()
