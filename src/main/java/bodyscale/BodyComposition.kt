/*
 * Holds one body-composition reading as 28 values: 27 Doubles and the String device id. All are
 * private vals set through the constructor, so the class itself never reassigns them, and Gson
 * maps each one to the key in its annotation. The class is not a data class, so equals, hashCode
 * and toString are written by hand and each walks every field. Adding or removing a property means
 * editing all three and the constructor so they stay in step.
 */
package bodyscale

import com.google.gson.annotations.SerializedName

/**
 * Field names come from the SerializedName annotation's value, not the property names, so renaming
 * a property leaves the mapped key unchanged while editing a value string changes it.
 */
class BodyComposition(
    @field:SerializedName(value = "BMI") private val bmi: Double,
    @field:SerializedName(value = "BMR") private val bmr: Double,
    @field:SerializedName(value = "bone_mass") private val boneMass: Double,
    @field:SerializedName(value = "device_id") private val deviceId: String,
    @field:SerializedName(value = "fat_mass") private val fatMass: Double,
    @field:SerializedName(value = "fat_mass_kg") private val fatMassKg: Double,
    @field:SerializedName(value = "hydration") private val hydration: Double,
    @field:SerializedName(value = "hydration_kg") private val hydrationKg: Double,
    @field:SerializedName(value = "metabolic_age") private val metabolicAge: Double,
    @field:SerializedName(value = "muscle_mass") private val muscleMass: Double,
    @field:SerializedName(value = "muscle_mass_percent") private val muscleMassRate: Double,
    @field:SerializedName(value = "protein") private val protein: Double,
    @field:SerializedName(value = "protein_kg") private val proteinKg: Double,
    @field:SerializedName(value = "skeletal_muscle_kg") private val skeletalMuscleKg: Double,
    @field:SerializedName(value = "skeletal_muscle_percent") private val skeletalMuscleRate: Double,
    @field:SerializedName(value = "subcutaneous_fat_kg") private val subcutaneousFatKg: Double,
    @field:SerializedName(value = "subcutaneous_fat_percent") private val subcutaneousFatRate: Double,
    @field:SerializedName(value = "visceral_fat") private val visceralFat: Double,
    @field:SerializedName(value = "weight") private val weight: Double,
    @field:SerializedName(value = "lean_body_mass_kg") private val leanBodyMassKg: Double,
    @field:SerializedName(value = "health_score") private val healthScore: Double,
    @field:SerializedName(value = "obesity_degree_percentage") private val obesityDegreePercentage: Double,
    @field:SerializedName(value = "mineral_salt_kg") private val mineralSaltKg: Double,
    @field:SerializedName(value = "best_visual_weight_kg") private val bestVisualWeightKg: Double,
    @field:SerializedName(value = "standard_weight_kg") private val standardWeightKg: Double,
    @field:SerializedName(value = "weight_control_kg") private val weightControlKg: Double,
    @field:SerializedName(value = "fat_control_kg") private val fatControlKg: Double,
    @field:SerializedName(value = "muscle_control_kg") private val muscleControlKg: Double,
) {
    // Two readings are equal only when all 28 fields match. The identity check short-circuits
    // self-comparison, and any object that is not a BodyComposition, null included, returns false.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyComposition) return false

        // Doubles are compared with compareTo rather than ==, which uses a total order: two NaN
        // values count as equal, while 0.0 and -0.0 count as different because
        // (-0.0).compareTo(0.0) is -1. This agrees with Double.hashCode, which also separates the
        // two zeros and gives every NaN the same hash, so readings that are equal here hash alike.
        if (bmi.compareTo(other.bmi) != 0) return false
        if (bmr.compareTo(other.bmr) != 0) return false
        if (boneMass.compareTo(other.boneMass) != 0) return false
        // deviceId is the only non-numeric field and uses String equality, so ids that differ only
        // in case or whitespace make two readings unequal.
        if (deviceId != other.deviceId) return false
        if (fatMass.compareTo(other.fatMass) != 0) return false
        if (fatMassKg.compareTo(other.fatMassKg) != 0) return false
        if (hydration.compareTo(other.hydration) != 0) return false
        if (hydrationKg.compareTo(other.hydrationKg) != 0) return false
        if (metabolicAge.compareTo(other.metabolicAge) != 0) return false
        if (muscleMass.compareTo(other.muscleMass) != 0) return false
        if (muscleMassRate.compareTo(other.muscleMassRate) != 0) return false
        if (protein.compareTo(other.protein) != 0) return false
        if (proteinKg.compareTo(other.proteinKg) != 0) return false
        if (skeletalMuscleKg.compareTo(other.skeletalMuscleKg) != 0) return false
        if (skeletalMuscleRate.compareTo(other.skeletalMuscleRate) != 0) return false
        if (subcutaneousFatKg.compareTo(other.subcutaneousFatKg) != 0) return false
        if (subcutaneousFatRate.compareTo(other.subcutaneousFatRate) != 0) return false
        if (visceralFat.compareTo(other.visceralFat) != 0) return false
        if (weight.compareTo(other.weight) != 0) return false
        if (leanBodyMassKg.compareTo(other.leanBodyMassKg) != 0) return false
        if (healthScore.compareTo(other.healthScore) != 0) return false
        if (obesityDegreePercentage.compareTo(other.obesityDegreePercentage) != 0) return false
        if (mineralSaltKg.compareTo(other.mineralSaltKg) != 0) return false
        if (bestVisualWeightKg.compareTo(other.bestVisualWeightKg) != 0) return false
        if (standardWeightKg.compareTo(other.standardWeightKg) != 0) return false
        if (weightControlKg.compareTo(other.weightControlKg) != 0) return false
        if (fatControlKg.compareTo(other.fatControlKg) != 0) return false
        if (muscleControlKg.compareTo(other.muscleControlKg) != 0) return false

        return true
    }

    // Folds the fields in the same order as equals using the usual multiply-by-31 step, and Int
    // overflow simply wraps. With only bmi and bmr the result would be 31 * bmi.hashCode() +
    // bmr.hashCode(), so reordering these lines changes every hash even though equality stays the
    // same.
    override fun hashCode(): Int {
        var result = bmi.hashCode()
        result = 31 * result + bmr.hashCode()
        result = 31 * result + boneMass.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + fatMass.hashCode()
        result = 31 * result + fatMassKg.hashCode()
        result = 31 * result + hydration.hashCode()
        result = 31 * result + hydrationKg.hashCode()
        result = 31 * result + metabolicAge.hashCode()
        result = 31 * result + muscleMass.hashCode()
        result = 31 * result + muscleMassRate.hashCode()
        result = 31 * result + protein.hashCode()
        result = 31 * result + proteinKg.hashCode()
        result = 31 * result + skeletalMuscleKg.hashCode()
        result = 31 * result + skeletalMuscleRate.hashCode()
        result = 31 * result + subcutaneousFatKg.hashCode()
        result = 31 * result + subcutaneousFatRate.hashCode()
        result = 31 * result + visceralFat.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + leanBodyMassKg.hashCode()
        result = 31 * result + healthScore.hashCode()
        result = 31 * result + obesityDegreePercentage.hashCode()
        result = 31 * result + mineralSaltKg.hashCode()
        result = 31 * result + bestVisualWeightKg.hashCode()
        result = 31 * result + standardWeightKg.hashCode()
        result = 31 * result + weightControlKg.hashCode()
        result = 31 * result + fatControlKg.hashCode()
        result = 31 * result + muscleControlKg.hashCode()
        return result
    }

    // Prints short keys that differ from the JSON keys, so this text cannot be read back by Gson.
    // Each number is passed through roundTo2Decimals. obesityDegreePercentage is printed last
    // under od, even though it sits before mineralSaltKg in the constructor and in equals.
    override fun toString(): String {
        return "bmi=${bmi.roundTo2Decimals()}, " +
                "bmr=${bmr.roundTo2Decimals()}, " +
                "bm=${boneMass.roundTo2Decimals()}, " +
                "did='$deviceId', " +
                "fm=${fatMass.roundTo2Decimals()}, " +
                "fmKg=${fatMassKg.roundTo2Decimals()}, " +
                "hyn=${hydration.roundTo2Decimals()}, " +
                "hynKg=${hydrationKg.roundTo2Decimals()}, " +
                "ma=${metabolicAge.roundTo2Decimals()}, " +
                "mm=${muscleMass.roundTo2Decimals()}, " +
                "mmr=${muscleMassRate.roundTo2Decimals()}, " +
                "pro=${protein.roundTo2Decimals()}, " +
                "proKg=${proteinKg.roundTo2Decimals()}, " +
                "smKg=${skeletalMuscleKg.roundTo2Decimals()}, " +
                "smr=${skeletalMuscleRate.roundTo2Decimals()}, " +
                "sfKg=${subcutaneousFatKg.roundTo2Decimals()}, " +
                "sfr=${subcutaneousFatRate.roundTo2Decimals()}, " +
                "vf=${visceralFat.roundTo2Decimals()}, " +
                "w=${weight.roundTo2Decimals()}, " +
                "lbmKg=${leanBodyMassKg.roundTo2Decimals()}, " +
                "hs=${healthScore.roundTo2Decimals()}," +
                "msKg=${mineralSaltKg.roundTo2Decimals()}, " +
                "bvwKg=${bestVisualWeightKg.roundTo2Decimals()}, " +
                "swKg=${standardWeightKg.roundTo2Decimals()}, " +
                "wcKg=${weightControlKg.roundTo2Decimals()}, " +
                "fcKg=${fatControlKg.roundTo2Decimals()}, " +
                "mcKg=${muscleControlKg.roundTo2Decimals()}, " +
                "od=${obesityDegreePercentage.roundTo2Decimals()}"
    }
}
