/*
 * Collects profile answers into a JSON payload. Each setter turns one raw input into a value under
 * a fixed key in profileExtraData and returns the builder so calls can be chained, and build()
 * nests that object under "data" in profileExtraDataWrapper. Inputs arrive in three shapes: plain
 * strings stored as given, JSON array text parsed with JSONArray, and Gson-serialized
 * GenericKeyValue objects or arrays of which only the value fields are kept. Most setters return
 * unchanged on blank input and log parse or put failures through ErrorLogger instead of throwing,
 * so one bad field is dropped while the rest survive. Setting the same field twice keeps the last
 * value.
 */
package com.obvivio.basic.utils

import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import json.GsonProvider
import app.onboarding.model.GenericKeyValue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ProfileExtrasFormBuilder {
    /**
     * Holds the collected fields; hasData and logProfileData read only this object, not the
     * wrapper.
     */
    private val profileExtraData: JSONObject
    /**
     * Outer envelope returned by build; it gains its "data" key only when build runs.
     */
    private val profileExtraDataWrapper: JSONObject

    init {
        profileExtraDataWrapper = JSONObject()
        profileExtraData = JSONObject()
    }

    fun build(): JSONObject {
        try {
            // org.json stores the object reference here, so setters called after build still
            // change the returned payload, and a second build just puts the same object again.
            profileExtraDataWrapper.put("data", profileExtraData)
        } catch (e: JSONException) {
            ErrorLogger.logException(e)
        }
        return profileExtraDataWrapper
    }

    /**
     * True once any setter has stored a key; a builder whose inputs were all blank or unparseable
     * reports false.
     */
    fun hasData(): Boolean = profileExtraData.length() > 0

    fun logProfileData() {
        // toString(2) pretty-prints with two-space indentation; the envelope itself is not logged.
        AppLogger.d("debug-profile-extras", "Profile Data: ${profileExtraData.toString(2)}")
    }


    fun setDietPreference(dietPreference: String): ProfileExtrasFormBuilder {
        if (dietPreference.isBlank()) {
            return this
        }

        // A diet value of "Select" in any letter case is skipped, so it never reaches the payload.
        if ("Select".equals(dietPreference, ignoreCase = true)) {
            return this
        }

        try {
            profileExtraData.put("diet_preference", dietPreference)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setMedicalConditions(medicalConditionArray: String): ProfileExtrasFormBuilder {
        if (medicalConditionArray.isBlank()) {
            return this
        }

        try {
            // Text that is not a JSON array throws JSONException, which is logged, and the key
            // stays absent. An input of "[]" is stored as an empty array here, unlike in
            // setFoodCategories.
            val array = JSONArray(medicalConditionArray)
            profileExtraData.put("medical_conditions", array)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setAllergies(allergiesArray: String): ProfileExtrasFormBuilder {
        if (allergiesArray.isBlank()) {
            return this
        }

        try {
            val array = JSONArray(allergiesArray)
            profileExtraData.put("allergies", array)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setFoodCategories(foodCategoryArray: String): ProfileExtrasFormBuilder {
        if (foodCategoryArray.isBlank()) {
            return this
        }

        // Unlike the other array setters, this skips empty array text, but only the exact string
        // "[]". A spaced form such as "[ ]" still passes and is stored as an empty array.
        if ("[]".equals(foodCategoryArray, ignoreCase = true)) {
            return this
        }

        try {
            val array = JSONArray(foodCategoryArray)
            profileExtraData.put("food_categories", array)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setCuisines(cuisineArray: String): ProfileExtrasFormBuilder {
        if (cuisineArray.isBlank()) {
            return this
        }

        try {
            val array = JSONArray(cuisineArray)
            profileExtraData.put("cuisines", array)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setUserBio(userBio: String): ProfileExtrasFormBuilder {
        try {
            // There is no blank check, so a blank bio is still written as an empty string after
            // trimming.
            val bioText = userBio.trim()
            profileExtraData.put("bio", bioText)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setProfileOnboardingState(profileObState: String): ProfileExtrasFormBuilder {
        if (profileObState.isBlank()) {
            return this
        }

        try {
            // The state must be JSON object text; array or malformed text throws and is only
            // logged, leaving ob_profile_state absent.
            val wrapper = JSONObject(profileObState)
            profileExtraData.put("ob_profile_state", wrapper)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }


    fun setPrimaryGoal(primaryGoal: String): ProfileExtrasFormBuilder {
        if (primaryGoal.isBlank()) {
            return this
        }
        try {
            profileExtraData.put("primary_goal", primaryGoal)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setUpdateTime(timeInMillis: Long): ProfileExtrasFormBuilder {
        // The raw millisecond value is stored without any range check and outside a try block,
        // unlike most setters.
        profileExtraData.put("update_time", timeInMillis)
        return this
    }

    fun setStepsGoal(stepsGoal: Int): ProfileExtrasFormBuilder {
        try {
            // Every int is stored, including zero and negatives; there is no unset value that
            // skips the key.
            profileExtraData.put("steps_goal", stepsGoal)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setWantsToBePartOfIBG(isPartOfIBG: Boolean): ProfileExtrasFormBuilder {
        // The flag is written whether true or false, so add_to_ibg is present after any call.
        profileExtraData.put("add_to_ibg", isPartOfIBG)
        return this
    }

    fun setGoalReasons(goalReasons: String): ProfileExtrasFormBuilder {
        if (goalReasons.isBlank()) {
            return this
        }

        try {
            // The text must be a JSON array of GenericKeyValue objects, and only each element's
            // value is kept. For example, two entries whose values are x and y become ["x","y"]
            // under goal_reasons.
            val goalReasonObjects = GsonProvider.gson.fromJson(goalReasons, Array<GenericKeyValue>::class.java)
            val goalReasonValues = goalReasonObjects.map { it.value }
            val array = JSONArray(goalReasonValues)

            profileExtraData.put("goal_reasons", array)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setStapleCuisine(stapleCuisine: String): ProfileExtrasFormBuilder {
        if (stapleCuisine.isBlank()) {
            return this
        }
        try {
            profileExtraData.put("staple_cuisine", stapleCuisine)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setFitnessAppsUsed(fitnessAppsArray: String): ProfileExtrasFormBuilder {
        if (fitnessAppsArray.isBlank()) {
            return this
        }

        try {
            val fitnessAppsUsedObject = GsonProvider.gson.fromJson(fitnessAppsArray, Array<GenericKeyValue>::class.java)
            val fitnessAppsUsedValues = fitnessAppsUsedObject.map { it.value }
            val array = JSONArray(fitnessAppsUsedValues)

            profileExtraData.put("fitness_apps_used", array)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setWorkoutFrequency(workoutFrequency: String): ProfileExtrasFormBuilder {
        if (workoutFrequency.isBlank()) {
            return this
        }

        try {
            // A single GenericKeyValue is expected. Gson returns null for the literal text null,
            // and the safe calls then skip the put. They also skip it when value is null, so this
            // key is never written with a null value.
            val workoutFrequencyObject = GsonProvider.gson.fromJson(workoutFrequency, GenericKeyValue::class.java)

            workoutFrequencyObject?.value?.let {
                profileExtraData.put("workout_frequency", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setDiscoverySource(discoverySource: String): ProfileExtrasFormBuilder {
        if (discoverySource.isBlank()) {
            return this
        }

        try {
            val discoverySourceObject = GsonProvider.gson.fromJson(
                discoverySource,
                GenericKeyValue::class.java
            )

            // This uses the same single-object pattern as setWorkoutFrequency; only the chosen
            // option's value is stored.
            discoverySourceObject?.value?.let {
                profileExtraData.put("discovery_source", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGLPStatus(glpStatus: String): ProfileExtrasFormBuilder {
        if (glpStatus.isBlank()) {
            return this
        }

        try {
            // glp_status receives only the value of the selected option, not the whole key/value
            // pair.
            val glpStatusObject = GsonProvider.gson.fromJson(glpStatus, GenericKeyValue::class.java)

            glpStatusObject?.value?.let {
                profileExtraData.put("glp_status", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGLPMedicationsDuration(glpMedicationsDuration: String): ProfileExtrasFormBuilder {
        if (glpMedicationsDuration.isBlank()) {
            return this
        }

        try {
            val glpMedicationsDurationObject = GsonProvider.gson.fromJson(glpMedicationsDuration, GenericKeyValue::class.java)

            glpMedicationsDurationObject?.value?.let {
                // The stored key is glp_medication_duration, not a name derived from this setter's
                // name.
                profileExtraData.put("glp_medication_duration", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGlpMedicationPastUsage(glpMedicationPastUsage: String): ProfileExtrasFormBuilder {
        if (glpMedicationPastUsage.isBlank()) {
            return this
        }

        try {
            val glpMedicationsPastUsageObject = GsonProvider.gson.fromJson(glpMedicationPastUsage, GenericKeyValue::class.java)

            glpMedicationsPastUsageObject?.value?.let {
                profileExtraData.put("glp_medication_past_usage", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGlpMedicationFutureUsage(glpMedicationFutureUsage: String): ProfileExtrasFormBuilder {
        if (glpMedicationFutureUsage.isBlank()) {
            return this
        }

        try {
            // This is a multi-select answer: an array of GenericKeyValue is reduced to its values,
            // as in setGoalReasons, and an empty array is stored as [].
            val glpMedicationsFutureUsageObject = GsonProvider.gson.fromJson(glpMedicationFutureUsage, Array<GenericKeyValue>::class.java)
            val glpMedicationsFutureUsageValues = glpMedicationsFutureUsageObject.map { it.value }
            val array = JSONArray(glpMedicationsFutureUsageValues)

            profileExtraData.put("glp_medication_future_usage", array)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGlpMedicationChallenges(glpMedicationChallenges: String): ProfileExtrasFormBuilder {
        if (glpMedicationChallenges.isBlank()) {
            return this
        }

        try {
            // The challenges are reduced to their values in input order and replace any earlier
            // glp_medication_challenges array.
            val glpMedicationsChallengesObject = GsonProvider.gson.fromJson(glpMedicationChallenges, Array<GenericKeyValue>::class.java)
            val glpMedicationsChallengesValues = glpMedicationsChallengesObject.map { it.value }
            val array = JSONArray(glpMedicationsChallengesValues)

            profileExtraData.put("glp_medication_challenges", array)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGlpWeightChange(glpWeightChange: String): ProfileExtrasFormBuilder {
        if (glpWeightChange.isBlank()) {
            return this
        }

        try {
            val glpWeightChangeObject = GsonProvider.gson.fromJson(glpWeightChange, GenericKeyValue::class.java)

            glpWeightChangeObject?.value?.let {
                // The key carries a glp_medication_ prefix that the setter name does not have.
                profileExtraData.put("glp_medication_weight_change", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGlpStopDuration(glpStopDuration: String): ProfileExtrasFormBuilder {
        if (glpStopDuration.isBlank()) {
            return this
        }

        try {
            val glpStopDurationObject = GsonProvider.gson.fromJson(glpStopDuration, GenericKeyValue::class.java)

            glpStopDurationObject?.value?.let {
                // Only a non-null value reaches glp_medication_stop_duration; malformed text is
                // logged and the key is left unchanged.
                profileExtraData.put("glp_medication_stop_duration", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGlpStopReason(glpStopReason: String): ProfileExtrasFormBuilder {
        if (glpStopReason.isBlank()) {
            return this
        }

        try {
            val glpStopReasonObject = GsonProvider.gson.fromJson(glpStopReason, GenericKeyValue::class.java)

            glpStopReasonObject?.value?.let {
                // Only a non-null value reaches glp_medication_stop_reason; malformed text is
                // logged and the key is left unchanged.
                profileExtraData.put("glp_medication_stop_reason", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGlpProcessedFoodIntake(glpProcessedFoodIntake: String): ProfileExtrasFormBuilder {
        if (glpProcessedFoodIntake.isBlank()) {
            return this
        }

        try {
            val glpProcessedFoodIntakeObject = GsonProvider.gson.fromJson(glpProcessedFoodIntake, GenericKeyValue::class.java)

            glpProcessedFoodIntakeObject?.value?.let {
                // The selected option's value is stored as-is under
                // glp_medication_processed_food_intake.
                profileExtraData.put("glp_medication_processed_food_intake", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }

    fun setGlpHighProteinIntake(glpHighProteinIntake: String): ProfileExtrasFormBuilder {
        if (glpHighProteinIntake.isBlank()) {
            return this
        }

        try {
            val glpHighProteinIntakeObject = GsonProvider.gson.fromJson(glpHighProteinIntake, GenericKeyValue::class.java)

            glpHighProteinIntakeObject?.value?.let {
                // The selected option's value is stored as-is under
                // glp_medication_high_protein_intake; a later call replaces it.
                profileExtraData.put("glp_medication_high_protein_intake", it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return this
    }
}
